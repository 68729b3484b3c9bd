/*
 * Handles taps on the host fragment's buttons, with the action number given at construction
 * choosing the branch inside one onClick. Action 0 builds a non-cancelable bottom sheet holding a
 * WebView and stores it in the host's shareDialog field. It wires the sheet's close button to a
 * new listener with action 2 and its retry button to a ClickDispatcher. Action 2 dismisses that
 * same stored dialog, so it relies on action 0 having run first. Action 1 requests whichever
 * listed permissions are still missing before opening the create-post dialog, and any other action
 * starts a picker for images and videos.
 */
package app.ui3;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.core.content.ContextCompat;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.sydenex.apartment.R;

import java.util.ArrayList;

public final class DialogClickListener implements OnClickListener {
   public final int action;
   public final HospitalFragment host;

   public DialogClickListener(HospitalFragment host, int action) {
      this.action = action;
      this.host = host;
   }

   @Override
   public final void onClick(View view) {
      HospitalFragment host = this.host;
      switch (action) {
         case 0: {
            host.getClass();
            Log.d("OpenPostPolicy", "Inside openBottomDialog()");
            (host.shareDialog = new BottomSheetDialog(host.getActivity())).requestWindowFeature(Window.FEATURE_NO_TITLE);
            host.shareDialog.setContentView(R.layout.dialog_policy);
            // Back presses and outside taps do not close the sheet, which leaves the close button
            // wired below as the way out.
            host.shareDialog.setCancelable(false);
            View closeButton = host.shareDialog.findViewById(R.id.close_button);
            View reloadButton = host.shareDialog.findViewById(R.id.retry_button2);
            LinearLayout errorLayout = host.shareDialog.findViewById(R.id.empty_layout2);
            TextView titleText = host.shareDialog.findViewById(R.id.empty_title);
            TextView subtitleText = host.shareDialog.findViewById(R.id.empty_message);
            WebView webView = host.shareDialog.findViewById(R.id.web_view);
            CircularProgressIndicator indicator = host.shareDialog.findViewById(R.id.progress_bar2);
            subtitleText.setText(host.getString(R.string.online_title));
            titleText.setText(host.getString(R.string.online_message));
            WebSettings settings = webView.getSettings();
            settings.setMediaPlaybackRequiresUserGesture(false);
            settings.setAllowContentAccess(true);
            settings.setDomStorageEnabled(true);
            settings.setSaveFormData(true);
            settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
            settings.setCacheMode(WebSettings.LOAD_DEFAULT);
            settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
            settings.setUseWideViewPort(true);
            settings.setEnableSmoothTransition(true);
            settings.setJavaScriptEnabled(true);
            settings.setBlockNetworkLoads(false);
            settings.setMediaPlaybackRequiresUserGesture(false);
            settings.setDomStorageEnabled(true);
            settings.setJavaScriptCanOpenWindowsAutomatically(true);
            webView.clearCache(true);
            webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
            // The sheet starts in the loading state, with the spinner shown and the error panel
            // hidden; PolicyWebViewClient switches these when the page finishes or fails.
            indicator.setVisibility(View.VISIBLE);
            errorLayout.setVisibility(View.GONE);
            // Shared flag set by the web client when loading fails
            boolean[] hasError = {false};
            // The same array object goes to both the web client and the retry dispatcher, so a
            // failure recorded by one is seen by the other; a plain boolean local could not be
            // shared this way.
            webView.setWebViewClient(new PolicyWebViewClient(hasError, indicator, errorLayout, 0));
            webView.loadUrl(host.getString(R.string.string_0068));
            // Action 2 dismisses host.shareDialog, which at that point is the dialog built here.
            closeButton.setOnClickListener(new DialogClickListener(host, 2));
            reloadButton.setOnClickListener(new ClickDispatcher(indicator, errorLayout, hasError, webView, 0));
            Window window = host.shareDialog.getWindow();
            if (window != null) {
               // Pins the sheet to the top and lets its height follow its content; the null check
               // skips this layout step when the dialog has no window.
               window.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
               WindowManager.LayoutParams attributes = window.getAttributes();
               attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
               window.setAttributes(attributes);
               window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            }
            host.shareDialog.show();
            return;
         }
         case 1: {
            int sdkInt = Build.VERSION.SDK_INT;
            ActivityResultLauncher<String[]> launcher = host.permissionLauncher;
            // From API 33 the granular media permissions are requested; older versions ask for
            // reading external storage instead (they have no POST_NOTIFICATIONS and, from API 29,
            // never grant this app WRITE_EXTERNAL_STORAGE).
            if (sdkInt >= Build.VERSION_CODES.TIRAMISU) {
               String[] permissions = {"android.permission.POST_NOTIFICATIONS", "android.permission.CAMERA",
                     "android.permission.ACCESS_FINE_LOCATION", "android.permission.READ_CALENDAR",
                     "android.permission.READ_CONTACTS", "android.permission.READ_MEDIA_IMAGES",
                     "android.permission.READ_MEDIA_AUDIO", "android.permission.READ_MEDIA_VIDEO"};
               ArrayList missing = new ArrayList<>();
               // The bound 8 matches the array length, so adding or removing a permission means
               // changing it too. Only permissions not yet granted are kept: if only CAMERA is
               // denied, the launcher receives just that one entry.
               for (int i = 0; i < 8; i++) {
                  String permission = permissions[i];
                  if (ContextCompat.checkSelfPermission(host.requireContext(), permission) != PackageManager.PERMISSION_GRANTED) {
                     missing.add(permission);
                  }
               }
               // With nothing missing the dialog opens at once; otherwise the result goes to the
               // launcher's callback and this click ends without opening it.
               if (missing.isEmpty()) {
                  host.openCreatePostDialog();
               } else {
                  launcher.launch((String[]) missing.toArray(new String[0]));
               }
            } else {
               String[] permissions = {"android.permission.READ_EXTERNAL_STORAGE",
                     "android.permission.CAMERA", "android.permission.ACCESS_FINE_LOCATION",
                     "android.permission.READ_CALENDAR", "android.permission.READ_CONTACTS"};
               ArrayList missing = new ArrayList<>();
               // This is the same check over the five permissions for older versions, and the
               // bound 5 must track that array.
               for (int i = 0; i < 5; i++) {
                  String permission = permissions[i];
                  if (ContextCompat.checkSelfPermission(host.requireContext(), permission) != PackageManager.PERMISSION_GRANTED) {
                     missing.add(permission);
                  }
               }
               if (missing.isEmpty()) {
                  host.openCreatePostDialog();
               } else {
                  launcher.launch((String[]) missing.toArray(new String[0]));
               }
            }
            return;
         }
         case 2:
            // This throws NullPointerException if shareDialog was never assigned, so the action is
            // only valid once action 0 has built the dialog.
            host.shareDialog.dismiss();
            return;
         default: {
            Intent intent = new Intent("android.intent.action.GET_CONTENT");
            intent.addCategory("android.intent.category.OPENABLE");
            String[] mimeTypes = new String[]{"image/*", "video/*"};
            intent.setType("*/*");
            intent.putExtra("android.intent.extra.MIME_TYPES", mimeTypes);
            // The picked content comes back through the host's onActivityResult with request code
            // 2.
            host.startActivityForResult(intent, 2);
            return;
         }
      }
   }
}
