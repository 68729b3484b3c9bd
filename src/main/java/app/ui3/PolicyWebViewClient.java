/*
 * Drives the loading and error views around a WebView page load, sharing a one-element boolean
 * array with whoever created it. The error callbacks set the flag, hide the progress indicator and
 * show the error layout. onPageFinished hides both views only while the flag is still false, so a
 * failed page keeps its error panel after loading ends. The mode field picks a switch branch, but
 * the branches in each method run the same steps.
 */
package app.ui3;

import android.util.Log;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.google.android.material.progressindicator.CircularProgressIndicator;

import app.log.AppLog;

public final class PolicyWebViewClient extends WebViewClient {

   public final int mode;

   public final CircularProgressIndicator indicator;

   /**
    * This is an array rather than a boolean so that the flag set here is seen by other holders of
    * the same array; this class only ever sets it to true.
    */
   public final boolean[] errorState;

   public final LinearLayout layout;

   public PolicyWebViewClient(boolean[] errorState, CircularProgressIndicator indicator, LinearLayout layout, int mode) {
      this.mode = mode;
      this.errorState = errorState;
      this.indicator = indicator;
      this.layout = layout;
   }

   @Override
   public final void onPageFinished(WebView view, String url) {
      switch (mode) {
         case 0:
            super.onPageFinished(view, url);
            AppLog.log("onPageFinished - URL: ", url, "Privacy_Policy");
            // For a failing load an error callback runs first and sets the flag, so this check
            // leaves the error layout visible instead of hiding it.
            if (!this.errorState[0]) {
               this.indicator.setVisibility(View.GONE);
               this.layout.setVisibility(View.GONE);
            }
            break;
         default:
            super.onPageFinished(view, url);
            AppLog.log("onPageFinished - URL: ", url, "Privacy_Policy");
            if (!this.errorState[0]) {
               this.indicator.setVisibility(View.GONE);
               this.layout.setVisibility(View.GONE);
            }
            break;
      }
   }

   @Override
   public final void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
      switch (mode) {
         case 0:
            super.onReceivedError(view, request, error);
            Log.e("Privacy_Policy", "onReceivedError - Error: " + error.toString());
            this.errorState[0] = true;
            this.indicator.setVisibility(View.GONE);
            this.layout.setVisibility(View.VISIBLE);
            break;
         default:
            super.onReceivedError(view, request, error);
            Log.e("Privacy_Policy", "onReceivedError - Error: " + error.toString());
            this.errorState[0] = true;
            this.indicator.setVisibility(View.GONE);
            this.layout.setVisibility(View.VISIBLE);
            break;
      }
   }

   @Override
   public final void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse response) {
      switch (mode) {
         case 0:
            super.onReceivedHttpError(view, request, response);
            Log.e("Privacy_Policy", "onReceivedHttpError - Error: " + response.toString());
            this.errorState[0] = true;
            this.indicator.setVisibility(View.GONE);
            this.layout.setVisibility(View.VISIBLE);
            break;
         default:
            super.onReceivedHttpError(view, request, response);
            Log.e("Privacy_Policy", "onReceivedHttpError - Error: " + response.toString());
            this.errorState[0] = true;
            this.indicator.setVisibility(View.GONE);
            this.layout.setVisibility(View.VISIBLE);
            break;
      }
   }
}
