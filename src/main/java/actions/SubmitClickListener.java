/*
 * Copies AddDoctor's form into the activity's string fields, then stops when a submission is
 * already pending or the whole form is blank. Otherwise it shows the progress indicator and queues
 * a ParamsRequest built from the activity and extra. Two AddDoctorCallback instances act as the
 * success and error listeners. The submitted flag on AddDoctor is the state shared with that
 * callback: it is set here after queueing and cleared there when the upload fails. The copy always
 * runs before the request is built, and ParamsRequest is given the activity itself rather than the
 * copied values.
 */
package actions;

import android.view.View;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.sydenex.apartment.AddDoctor;

import app.ui3.AddDoctorCallback;
import app.ui3.ParamsRequest;

/**
 * Click listener whose mode selects the screen: mode 1 is AddDoctor's submit button, which copies
 * the form into the activity's fields and uploads them with extra as the hospital name.
 */
public final class SubmitClickListener implements View.OnClickListener {
    /**
     * Cast to AddDoctor on every click, so any other object fails there with ClassCastException.
     */
    public final Object target;
    /**
     * Stored but never compared: the switch below has only a default branch, so every mode, 1
     * included, runs the same submit steps.
     */
    public final int mode;
    /**
     * Passed unchanged as ParamsRequest's last argument on every submit.
     */
    public final String extra;

    public SubmitClickListener(Object target, int mode, String extra) {
        this.target = target;
        this.mode = mode;
        this.extra = extra;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            default:
                // Every input is copied before the guard check, as in UpdateClickListener.
                AddDoctor addDoctor = (AddDoctor) this.target;
                // getText().toString() gives an empty string, never null, for an empty box, which
                // the isEmpty loop below relies on.
                addDoctor.hospitalLocation = addDoctor.locationEditText.getText().toString();
                addDoctor.doctorName = addDoctor.doctorNameEditText.getText().toString();
                addDoctor.expert = addDoctor.expertEditText.getText().toString();
                addDoctor.degree = addDoctor.degreeEditText.getText().toString();
                addDoctor.contact = addDoctor.contactEditText.getText().toString();
                addDoctor.registerNo = addDoctor.registerNoEditText.getText().toString();
                addDoctor.room = addDoctor.roomEditText.getText().toString();
                addDoctor.satAm = addDoctor.satAmEditText.getText().toString();
                addDoctor.satPm = addDoctor.satPmEditText.getText().toString();
                addDoctor.sunAm = addDoctor.sunAmEditText.getText().toString();
                addDoctor.sunPm = addDoctor.sunPmEditText.getText().toString();
                addDoctor.monAm = addDoctor.monAmEditText.getText().toString();
                addDoctor.monPm = addDoctor.monPmEditText.getText().toString();
                addDoctor.tueAm = addDoctor.tueAmEditText.getText().toString();
                addDoctor.tuePm = addDoctor.tuePmEditText.getText().toString();
                addDoctor.wedAm = addDoctor.wedAmEditText.getText().toString();
                addDoctor.wedPm = addDoctor.wedPmEditText.getText().toString();
                addDoctor.thuAm = addDoctor.thuAmEditText.getText().toString();
                addDoctor.thuPm = addDoctor.thuPmEditText.getText().toString();
                addDoctor.friAm = addDoctor.friAmEditText.getText().toString();
                addDoctor.friPm = addDoctor.friPmEditText.getText().toString();
                addDoctor.address = addDoctor.addressEditText.getText().toString();
                addDoctor.regularFees = addDoctor.regularFeesEditText.getText().toString();
                addDoctor.ampm1 = addDoctor.ampm1EditText.getText().toString();
                addDoctor.ampm2 = addDoctor.ampm2EditText.getText().toString();
                addDoctor.ampm3 = addDoctor.ampm3EditText.getText().toString();
                addDoctor.ampm4 = addDoctor.ampm4EditText.getText().toString();
                addDoctor.ampm5 = addDoctor.ampm5EditText.getText().toString();
                addDoctor.ampm6 = addDoctor.ampm6EditText.getText().toString();
                addDoctor.ampm7 = addDoctor.ampm7EditText.getText().toString();
                addDoctor.ampm8 = addDoctor.ampm8EditText.getText().toString();
                addDoctor.ampm9 = addDoctor.ampm9EditText.getText().toString();
                addDoctor.ampm10 = addDoctor.ampm10EditText.getText().toString();
                addDoctor.ampm11 = addDoctor.ampm11EditText.getText().toString();
                addDoctor.ampm12 = addDoctor.ampm12EditText.getText().toString();
                addDoctor.ampm13 = addDoctor.ampm13EditText.getText().toString();
                addDoctor.ampm14 = addDoctor.ampm14EditText.getText().toString();
                // One-shot guard: AddDoctorCallback clears submitted again when the upload fails.
                if (addDoctor.submitted) {
                    Toast.makeText(addDoctor, addDoctor.alreadySubmittedMessage, Toast.LENGTH_SHORT).show();
                    return;
                }
                // Sending needs at least one non-empty field or a picked image.
                boolean empty = addDoctor.photoBase64 == null && addDoctor.certificateBase64 == null && addDoctor.bannerBase64 == null;
                // empty starts true only when no image was picked, and the loop ANDs in every text
                // box (37 in all), so one image or one character anywhere makes it false. Example:
                // a form whose only input is a single space in room counts as filled, because
                // isEmpty does not trim.
                for (String value : new String[]{addDoctor.hospitalLocation, addDoctor.doctorName, addDoctor.expert,
                        addDoctor.degree, addDoctor.contact, addDoctor.registerNo, addDoctor.room, addDoctor.satAm,
                        addDoctor.satPm, addDoctor.sunAm, addDoctor.sunPm, addDoctor.monAm, addDoctor.monPm,
                        addDoctor.tueAm, addDoctor.tuePm, addDoctor.wedAm, addDoctor.wedPm, addDoctor.thuAm,
                        addDoctor.thuPm, addDoctor.friAm, addDoctor.friPm, addDoctor.address, addDoctor.regularFees,
                        addDoctor.ampm1, addDoctor.ampm2, addDoctor.ampm3, addDoctor.ampm4, addDoctor.ampm5,
                        addDoctor.ampm6, addDoctor.ampm7, addDoctor.ampm8, addDoctor.ampm9, addDoctor.ampm10,
                        addDoctor.ampm11, addDoctor.ampm12, addDoctor.ampm13, addDoctor.ampm14}) {
                    // Once empty is false the && short-circuits, so isEmpty is not called for the
                    // remaining values, although the loop still visits them.
                    empty = empty && value.isEmpty();
                }
                if (empty) {
                    Toast.makeText(addDoctor, addDoctor.emptyFormMessage, Toast.LENGTH_SHORT).show();
                    return;
                }
                // The indicator is made visible before the request is queued, so it is already up
                // when any answer arrives.
                addDoctor.progressIndicator.setVisibility(View.VISIBLE);
                // Two separate AddDoctorCallback objects serve as the success and error listeners,
                // and both point at the same activity.
                ParamsRequest request = new ParamsRequest(addDoctor, new AddDoctorCallback(addDoctor), new AddDoctorCallback(addDoctor), this.extra);
                // Each attempt waits 10000 ms instead of Volley's 2500 ms default, while retries
                // and backoff keep Volley's defaults (1 retry, multiplier 1.0). A slow server
                // therefore gets a second try with a 20000 ms timeout.
                request.setRetryPolicy(new DefaultRetryPolicy(10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                // add only enqueues the request and returns at once; the network work runs on
                // Volley's own threads.
                com.sydenex.apartment.ApiClient.requestQueue(addDoctor).add(request);
                // Set only after the request is queued, so an exception while building or queueing
                // leaves the flag false and the button usable again.
                addDoctor.submitted = true;
                return;
        }
    }
}
