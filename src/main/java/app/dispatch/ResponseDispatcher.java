package app.dispatch;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;

import com.sydenex.apartment.R;

import app.ui3.HospitalFragment;

/**
 * Volley success listener; mode selects what target is cast to and what runs. Mode 16 ends the
 * post upload of HospitalFragment's share dialog.
 */
public final class ResponseDispatcher implements Response.Listener {

    public final int mode;
    public final Object target;
    public final Object view;
    public final Object first;
    public final Object second;

    public ResponseDispatcher(Object target, Object view, Object first, Object second, int mode) {
        this.mode = mode;
        this.target = target;
        this.view = view;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onResponse(Object response) {
        switch (this.mode) {
            default:
                // The post is stored: the next post is allowed, and since first and second are the
                // doctor and hospital names of the dialog, the list is reloaded with the new post.
                HospitalFragment fragment = (HospitalFragment) this.target;
                ((View) this.view).setVisibility(View.GONE);
                Log.d("sarRes", String.valueOf(response));
                fragment.uploadInProgress = false;
                fragment.encodedImage = null;
                fragment.shareDialog.dismiss();
                Toast.makeText(fragment.getActivity(), R.string.hospital_post_shared, Toast.LENGTH_SHORT).show();
                fragment.loadDoctorProfile((String) this.first, (String) this.second);
                return;
        }
    }
}
