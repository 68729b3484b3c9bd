/*
 * WebChromeClient that shows HTML5 fullscreen video over the activity's decor view and reports
 * page-load progress. onShowCustomView saves the current system UI flags, requested orientation
 * and callback, adds the video view full size and switches to immersive fullscreen.
 * onHideCustomView undoes these steps and tells WebView the view is gone. The activity field must
 * be assigned before either is called, since the constructor does not set it. Mode 0 reports
 * progress through the static progressController and picks one poster drawable. Other modes toggle
 * LinkInWebView's progressIndicator through the static linkHolder and use another poster.
 */
package app.ui3;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.sydenex.apartment.LinkInWebView;
import com.sydenex.apartment.R;

import app.dispatch.ActionDispatcher;

public final class FullscreenWebChromeClient extends WebChromeClient {
    /**
     * Static, so every instance shares it. It must be assigned before any mode-0 page reports
     * progress, or onProgressChanged throws NullPointerException.
     */
    public static PrivacyPolicyCallback progressController;
    /**
     * Its target is cast to LinkInWebView in non-zero modes, so it must hold one when progress
     * arrives.
     */
    public static ActionDispatcher linkHolder;
    public final int mode;
    public Activity activity;
    /**
     * Set by onShowCustomView and cleared by onHideCustomView, so it is non-null only while a
     * fullscreen view is attached. The poster and the show logic test it.
     */
    public View customView;
    public CustomViewCallback customViewCallback;
    /**
     * Captured at show time and restored at hide time, together with savedOrientation.
     */
    public int savedUiVisibility;
    public int savedOrientation;

    public FullscreenWebChromeClient(int mode) {
        super();
        this.mode = mode;
    }

    @Override
    public final Bitmap getDefaultVideoPoster() {
        Bitmap bitmap;
        switch (mode) {
            case 0:
                // Returns null when no fullscreen view is attached, so the drawable is decoded
                // only during fullscreen playback.
                if (this.customView == null) {
                    bitmap = null;
                } else {
                    Activity activity = this.activity;
                    bitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.ic_video_24dp);
                }
                return bitmap;
            default:
                if (this.customView == null) {
                    bitmap = null;
                } else {
                    Activity activity = this.activity;
                    bitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.ic_play_button);
                }
                return bitmap;
        }
    }

    @Override
    public final void onHideCustomView() {
        switch (mode) {
            case 0:
                ((FrameLayout) this.activity.getWindow().getDecorView()).removeView(this.customView);
                this.customView = null;
                this.activity.getWindow().getDecorView().setSystemUiVisibility(this.savedUiVisibility);
                this.activity.setRequestedOrientation(this.savedOrientation);
                // Flags and orientation are restored before WebView is told, which returns the
                // window to its state at show time. The callback is then dropped.
                this.customViewCallback.onCustomViewHidden();
                this.customViewCallback = null;
                break;

            default:
                ((FrameLayout) this.activity.getWindow().getDecorView()).removeView(this.customView);
                this.customView = null;
                this.activity.getWindow().getDecorView().setSystemUiVisibility(this.savedUiVisibility);
                this.activity.setRequestedOrientation(this.savedOrientation);
                this.customViewCallback.onCustomViewHidden();
                this.customViewCallback = null;
                break;
        }
    }

    @Override
    public final void onProgressChanged(WebView view, int newProgress) {
        switch (mode) {
            case 0:
                super.onProgressChanged(view, newProgress);
                // Progress runs from 0 to 100. Only 100 hides the indicator, and any lower value
                // shows it again, for example when a new load starts.
                if (newProgress >= 100) {
                    progressController.hideLoading();
                } else {
                    progressController.showLoading();
                }
                break;

            default:
                super.onProgressChanged(view, newProgress);
                if (newProgress >= 100) {
                    ((LinkInWebView) linkHolder.target).progressIndicator.setVisibility(View.GONE);
                } else {
                    ((LinkInWebView) linkHolder.target).progressIndicator.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    @Override
    public final void onShowCustomView(View view, CustomViewCallback callback) {
        switch (mode) {
            case 0: {
                // A show request while a view is already active hides the current one and returns
                // without showing the new view.
                if (this.customView != null) {
                    onHideCustomView();
                    return;
                }
                this.customView = view;
                Activity activity = this.activity;
                // Saved before the flags and layout change below, so onHideCustomView can put them
                // back.
                this.savedUiVisibility = activity.getWindow().getDecorView().getSystemUiVisibility();
                this.savedOrientation = activity.getRequestedOrientation();
                this.customViewCallback = callback;
                ((FrameLayout) activity.getWindow().getDecorView()).addView(this.customView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                // HIDE_NAVIGATION and FULLSCREEN hide both system bars, and IMMERSIVE keeps them
                // hidden until the user swipes from an edge. The LAYOUT_* flags lay content out as
                // if the bars were absent, so it does not jump when they change.
                int flags = View.SYSTEM_UI_FLAG_IMMERSIVE
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN;
                activity.getWindow().getDecorView().setSystemUiVisibility(flags);
                break;
            }

            default: {
                if (this.customView != null) {
                    onHideCustomView();
                    return;
                }
                this.customView = view;
                Activity activity = this.activity;
                this.savedUiVisibility = activity.getWindow().getDecorView().getSystemUiVisibility();
                this.savedOrientation = activity.getRequestedOrientation();
                this.customViewCallback = callback;
                ((FrameLayout) activity.getWindow().getDecorView()).addView(this.customView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                int flags = View.SYSTEM_UI_FLAG_IMMERSIVE
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN;
                activity.getWindow().getDecorView().setSystemUiVisibility(flags);
                break;
            }
        }
    }
}
