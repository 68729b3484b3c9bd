/*
 * One click-listener class for HospitalProfile whose mode picks the action. Mode 2 builds and
 * shows a non-cancelable bottom sheet whose WebView loads the privacy-policy link. Its accept
 * button gets a mode-0 instance of this class, which dismisses the sheet, and its decline button
 * gets a ClickDispatcher. Mode 3 checks a fixed set of runtime permissions: it calls
 * activity.openBottomDialog() when all are held, otherwise asks for the missing ones through
 * permissionLauncher. Mode 1 opens a file picker for images and videos. Any other mode opens
 * Edit_hospital_info.
 */
package app.ui3;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.core.content.ContextCompat;

import com.sydenex.apartment.Edit_hospital_info;
import com.sydenex.apartment.HospitalProfile;
import com.sydenex.apartment.R;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import java.util.ArrayList;

public final class HospitalProfileClickListener implements View.OnClickListener {
    public final int mode;
    public final HospitalProfile profile;

    public HospitalProfileClickListener(HospitalProfile hospitalProfile, int mode) {
        this.mode = mode;
        profile = hospitalProfile;
    }

    @Override
    public final void onClick(View v) {
        HospitalProfile activity = this.profile;

        switch (mode) {
            case 0: {
                // bottomSheet is the sheet built by mode 2, which must have run first or this
                // throws NullPointerException.
                activity.bottomSheet.dismiss();
                break;
            }

            case 1: {
                // CATEGORY_OPENABLE limits results to content that can be opened as a stream.
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(android.content.Intent.CATEGORY_OPENABLE);
                String[] mimeTypes = {"image/*", "video/*"};
                intent.setType("*/*");
                intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
                // Request code 2 identifies this pick when the result returns to the activity.
                activity.startActivityForResult(intent, 2);
                break;
            }

            case 2: {
                Log.d("OpenPostPolicy", "Inside openBottomDialog()");
                // A fresh sheet replaces the field each time, so the accept handler dismisses the
                // latest one.
                activity.bottomSheet = new BottomSheetDialog(activity);
                activity.bottomSheet.requestWindowFeature(Window.FEATURE_NO_TITLE);
                activity.bottomSheet.setContentView(R.layout.dialog_privacy_policy);
                // With setCancelable(false), Back and outside taps do not dismiss the sheet.
                activity.bottomSheet.setCancelable(false);

                Button btnAccept = activity.bottomSheet.findViewById(R.id.btnAccept);
                Button btnDecline = activity.bottomSheet.findViewById(R.id.btnDecline);
                LinearLayout placeholderLayout = activity.bottomSheet.findViewById(R.id.placeholderLayout);
                TextView editTextView = activity.bottomSheet.findViewById(R.id.editText);
                TextView titleTextView = activity.bottomSheet.findViewById(R.id.titleTextView);
                WebView webView = activity.bottomSheet.findViewById(R.id.webView);
                CircularProgressIndicator progressIndicator = activity.bottomSheet.findViewById(R.id.privacyProgressIndicator);

                // These ids must exist in dialog_privacy_policy. Otherwise findViewById returns
                // null and these calls throw.
                titleTextView.setText(activity.getString(R.string.customLimit));
                editTextView.setText(activity.getString(R.string.appTitle));
                WebSettings webSettings = webView.getSettings();

                webSettings.setMediaPlaybackRequiresUserGesture(false);
                webSettings.setAllowContentAccess(true);
                webSettings.setDomStorageEnabled(true);
                webSettings.setSaveFormData(true);
                webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
                webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
                webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
                webSettings.setUseWideViewPort(true);
                webSettings.setEnableSmoothTransition(true);
                webSettings.setJavaScriptEnabled(true);
                webSettings.setBlockNetworkLoads(false);
                webSettings.setMediaPlaybackRequiresUserGesture(false);
                webSettings.setDomStorageEnabled(true);
                webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
                // clearCache(true) empties the application's whole WebView cache, disk files
                // included, so the policy page is fetched from the network.
                webView.clearCache(true);
                webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
                progressIndicator.setVisibility(View.VISIBLE); // Show indicator by default
                placeholderLayout.setVisibility(View.GONE);
                // A one-element array is passed by reference to both PolicyWebViewClient and
                // ClickDispatcher. A change one of them makes to the flag is therefore seen by the
                // other.
                boolean[] isErrorLoading = {false};
                webView.setWebViewClient(new PolicyWebViewClient(isErrorLoading,
                        progressIndicator, placeholderLayout, 1));
                webView.loadUrl(activity.getString(R.string.privacyPolicyLink));

                btnAccept.setOnClickListener(new HospitalProfileClickListener(activity, 0));
                btnDecline.setOnClickListener(new ClickDispatcher(progressIndicator, placeholderLayout, isErrorLoading, webView, 1));

                Window window = activity.bottomSheet.getWindow();
                if (window != null) {
                    // The window is pinned to the top centre with wrap-content height.
                    // ADJUST_RESIZE shrinks it when the keyboard opens.
                    window.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
                    WindowManager.LayoutParams wlp = window.getAttributes();
                    wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                    window.setAttributes(wlp);
                    window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                }
                activity.bottomSheet.show();
                break;
            }

            case 3: {
                int sdkVersion = Build.VERSION.SDK_INT;
                ActivityResultLauncher<String[]> launcher = activity.permissionLauncher;

                // From API 33 the READ_MEDIA_* permissions are requested. Older releases use
                // READ_EXTERNAL_STORAGE instead; they have no POST_NOTIFICATIONS and, from API 29,
                // never grant this app WRITE_EXTERNAL_STORAGE, so neither is asked there.
                if (sdkVersion >= 33) {
                    // Android 13+
                    String[] perms = {
                            android.Manifest.permission.POST_NOTIFICATIONS,
                            android.Manifest.permission.CAMERA,
                            android.Manifest.permission.ACCESS_FINE_LOCATION,
                            android.Manifest.permission.READ_CALENDAR,
                            android.Manifest.permission.READ_CONTACTS,
                            android.Manifest.permission.READ_MEDIA_IMAGES,
                            android.Manifest.permission.READ_MEDIA_AUDIO,
                            android.Manifest.permission.READ_MEDIA_VIDEO
                    };

                    // Only permissions not yet granted go to the launcher. For example, with
                    // CAMERA and READ_CONTACTS missing, the launcher receives just those two.
                    ArrayList<String> notGranted = new ArrayList<>();
                    for (String perm : perms) {
                        if (ContextCompat.checkSelfPermission(activity, perm)
                                != PackageManager.PERMISSION_GRANTED) {
                            notGranted.add(perm);
                        }
                    }

                    // When every listed permission is already held, the dialog opens at once
                    // without prompting.
                    if (notGranted.isEmpty()) {
                        activity.openBottomDialog();
                    } else {
                        launcher.launch(notGranted.toArray(new String[0]));
                    }

                } else {
                    // Android 12 and below
                    String[] perms = {
                            android.Manifest.permission.READ_EXTERNAL_STORAGE,
                            android.Manifest.permission.CAMERA,
                            android.Manifest.permission.ACCESS_FINE_LOCATION,
                            android.Manifest.permission.READ_CALENDAR,
                            android.Manifest.permission.READ_CONTACTS
                    };

                    ArrayList<String> notGranted = new ArrayList<>();
                    for (String perm : perms) {
                        if (ContextCompat.checkSelfPermission(activity, perm)
                                != PackageManager.PERMISSION_GRANTED) {
                            notGranted.add(perm);
                        }
                    }

                    if (notGranted.isEmpty()) {
                        activity.openBottomDialog();
                    } else {
                        launcher.launch(notGranted.toArray(new String[0]));
                    }
                }
                break;
            }

            default:
                // Any mode outside 0 to 3, including negative values, opens the edit screen.
                activity.startActivity(new Intent(activity, Edit_hospital_info.class));
                break;
        }
    }
}
