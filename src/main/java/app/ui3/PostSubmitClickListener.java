/*
 * Handles, by mode, the send button of a post form and the OK button of a limit dialog. For a
 * post, it reads four text views and rejects a form that is wholly empty and also has no picture.
 * It refuses a second upload while the owner's flag is set; otherwise it queues a
 * PostUploadRequest on the app's Volley queue and sets that flag. For the limit, it parses the
 * typed number, fetches that many patients, shows and stores the number, and closes the dialog.
 */
package app.ui3;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import app.callback.ProfileCallback;
import app.dispatch.ResponseDispatcher;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.sydenex.apartment.HospitalProfile;
import com.sydenex.apartment.R;
import com.google.android.material.progressindicator.CircularProgressIndicator;

public final class PostSubmitClickListener
implements View.OnClickListener
{
    public final int mode;
    public final Object owner;
    public final Object target;
    public final Object label;
    public final EditText input;
    public final Object source;
    public final Object extra;

    /**
     * Used for the post modes. Pass 0 with a HospitalFragment owner, or any mode other than 0 and
     * 1 with a HospitalProfile owner, because onClick casts owner and the four views according to
     * mode.
     */
    public PostSubmitClickListener(Object owner, CircularProgressIndicator progress, TextView labelView, EditText inputView, TextView sourceView, TextView extraView, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.target = progress;
        this.label = labelView;
        this.input = inputView;
        this.source = sourceView;
        this.extra = extraView;
    }

    /**
     * Always sets mode 1. target and label become the first and third arguments of
     * fetch_apartment, the places where SaveLimitClickListener passes the doctor and hospital
     * names. source is the preference file in which key receives the limit.
     */
    public PostSubmitClickListener(DoctorHomeFragment owner, EditText inputView, String target, String label, SharedPreferences prefs, String key) {
        this.mode = 1;
        this.owner = owner;
        this.input = inputView;
        this.target = target;
        this.label = label;
        this.source = prefs;
        this.extra = key;
    }

    // mode 0: form fragment upload, mode 1: limit dialog, other modes: hospital profile upload
    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0: {
                // This outer indicator shows at once and is hidden only on the two rejected paths;
                // the upload path leaves it visible.
                CircularProgressIndicator progress = (CircularProgressIndicator) target;
                progress.setVisibility(View.VISIBLE);
                String labelText = ((TextView) label).getText().toString();
                String inputText = input.getText().toString();
                String sourceText = ((TextView) source).getText().toString();
                String extraText = ((TextView) extra).getText().toString();
                HospitalFragment fragment = (HospitalFragment) owner;
                // The form counts as empty only when all four texts are empty and no picture has
                // been encoded, so one filled field or a picture alone is enough to send.
                if (labelText.isEmpty() && inputText.isEmpty() && sourceText.isEmpty() && extraText.isEmpty() && fragment.profileImageBase64 == null) {
                    progress.setVisibility(View.GONE);
                    Toast.makeText(fragment.getActivity(), fragment.postDeletedText, Toast.LENGTH_SHORT).show();
                } else if (!fragment.uploadInProgress) {
                    CircularProgressIndicator uploadProgress = fragment.shareDialog.findViewById(R.id.progress_bar2);
                    uploadProgress.setVisibility(View.VISIBLE);
                    // The dispatcher and the error listener get the share dialog's own indicator,
                    // not the outer one.
                    Request postUploadRequest = new PostUploadRequest(fragment, new ResponseDispatcher(fragment, uploadProgress, sourceText, labelText, 16), new ProgressErrorListener(uploadProgress, 0), labelText, inputText, sourceText, extraText, 0);
                    // Each try times out after 10000 ms, with Volley's default retry count and
                    // backoff multiplier.
                    postUploadRequest.setRetryPolicy(new DefaultRetryPolicy(10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                    com.sydenex.apartment.ApiClient.requestQueue(fragment.getActivity()).add(postUploadRequest);
                    // The flag is set only after the request is queued. While it is true, later
                    // clicks take the branch below and only show a toast.
                    fragment.uploadInProgress = true;
                } else {
                    progress.setVisibility(View.GONE);
                    Toast.makeText(fragment.getActivity(), fragment.alreadyUploadingText, Toast.LENGTH_SHORT).show();
                }
                return;
            }
            default: {
                CircularProgressIndicator progress = (CircularProgressIndicator) target;
                progress.setVisibility(View.VISIBLE);
                String labelText = ((TextView) label).getText().toString();
                String inputText = input.getText().toString();
                String sourceText = ((TextView) source).getText().toString();
                String extraText = ((TextView) extra).getText().toString();
                HospitalProfile profile = (HospitalProfile) owner;
                if (labelText.isEmpty() && inputText.isEmpty() && sourceText.isEmpty() && extraText.isEmpty() && profile.imageBase64 == null) {
                    progress.setVisibility(View.GONE);
                    Toast.makeText(profile, profile.emptyPostText, Toast.LENGTH_SHORT).show();
                } else if (!profile.loaded) {
                    CircularProgressIndicator uploadProgress = profile.bottomSheet.findViewById(R.id.progress_bar2);
                    uploadProgress.setVisibility(View.VISIBLE);
                    // Same flow as mode 0, with profile.loaded as the in-progress flag. Here the
                    // source text is passed before the input text, and the request gets mode flag
                    // 1.
                    Request postUploadRequest = new PostUploadRequest(profile, new ProfileCallback(profile, uploadProgress, labelText, 27, false), new ProgressErrorListener(uploadProgress, 1), labelText, sourceText, inputText, extraText, 1);
                    postUploadRequest.setRetryPolicy(new DefaultRetryPolicy(10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                    com.sydenex.apartment.ApiClient.requestQueue(profile).add(postUploadRequest);
                    profile.loaded = true;
                } else {
                    progress.setVisibility(View.GONE);
                    Toast.makeText(profile, profile.alreadyUploadingText, Toast.LENGTH_SHORT).show();
                }
                return;
            }
            // Java still matches case 1 here even though default is written above it.
            case 1: {
                String value = input.getText().toString();
                DoctorHomeFragment doctorHomeFragment = (DoctorHomeFragment) owner;
                // Empty input skips the fetch and the stored limit but still dismisses the dialog.
                // Text that is not a valid int, such as 3000000000, makes parseInt throw before
                // anything changes.
                if (!value.isEmpty()) {
                    int limit = Integer.parseInt(value);
                    doctorHomeFragment.fetch_apartment((String) target, limit, (String) label);
                    doctorHomeFragment.counterEdit.setText(String.valueOf(limit));
                    input.getText().clear();
                    SharedPreferences.Editor editor = ((SharedPreferences) source).edit();
                    editor.putInt((String) extra, limit);
                    editor.apply();
                }
                doctorHomeFragment.limitDialog.dismiss();
                return;
            }
        }
    }
}
