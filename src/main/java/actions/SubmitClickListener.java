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
    public final Object target;
    public final int mode;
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
                addDoctor.hospitalLocation = addDoctor.addressEditText.getText().toString();
                addDoctor.doctorName = addDoctor.doctorNameEditText.getText().toString();
                addDoctor.expert = addDoctor.certificationNameEditText.getText().toString();
                addDoctor.degree = addDoctor.certificationEditText.getText().toString();
                addDoctor.contact = addDoctor.countryNumberEditText.getText().toString();
                addDoctor.registerNo = addDoctor.departmentIdEditText.getText().toString();
                addDoctor.room = addDoctor.testRoomEditText.getText().toString();
                addDoctor.satAm = addDoctor.titleEditText.getText().toString();
                addDoctor.satPm = addDoctor.hospitalNameEditText.getText().toString();
                addDoctor.sunAm = addDoctor.streetNameEditText.getText().toString();
                addDoctor.sunPm = addDoctor.zoneNumberEditText.getText().toString();
                addDoctor.monAm = addDoctor.zoneNameEditText.getText().toString();
                addDoctor.monPm = addDoctor.lgaNumberEditText.getText().toString();
                addDoctor.tueAm = addDoctor.lgaNameEditText.getText().toString();
                addDoctor.tuePm = addDoctor.stateNumberEditText.getText().toString();
                addDoctor.wedAm = addDoctor.stateNameEditText.getText().toString();
                addDoctor.wedPm = addDoctor.countryNameEditText.getText().toString();
                addDoctor.thuAm = addDoctor.countryEditText.getText().toString();
                addDoctor.thuPm = addDoctor.stateEditText.getText().toString();
                addDoctor.friAm = addDoctor.divisionEditText.getText().toString();
                addDoctor.friPm = addDoctor.genotypeEditText.getText().toString();
                addDoctor.address = addDoctor.addressLine1EditText.getText().toString();
                addDoctor.regularFees = addDoctor.priceEditText.getText().toString();
                addDoctor.ampm1 = addDoctor.bloodGroupEditText.getText().toString();
                addDoctor.ampm2 = addDoctor.dateOfBirthEditText.getText().toString();
                addDoctor.ampm3 = addDoctor.zoneDropdown.getText().toString();
                addDoctor.ampm4 = addDoctor.lgaDropdown.getText().toString();
                addDoctor.ampm5 = addDoctor.prevName0EditText.getText().toString();
                addDoctor.ampm6 = addDoctor.prevName1EditText.getText().toString();
                addDoctor.ampm7 = addDoctor.prevName2EditText.getText().toString();
                addDoctor.ampm8 = addDoctor.prevName3EditText.getText().toString();
                addDoctor.ampm9 = addDoctor.prevName4EditText.getText().toString();
                addDoctor.ampm10 = addDoctor.prevId0EditText.getText().toString();
                addDoctor.ampm11 = addDoctor.prevId1EditText.getText().toString();
                addDoctor.ampm12 = addDoctor.prevId2EditText.getText().toString();
                addDoctor.ampm13 = addDoctor.prevId3EditText.getText().toString();
                addDoctor.ampm14 = addDoctor.prevId4EditText.getText().toString();
                // One-shot guard: AddDoctorCallback clears submitted again when the upload fails.
                if (addDoctor.submitted) {
                    Toast.makeText(addDoctor, addDoctor.countryCodeText, Toast.LENGTH_SHORT).show();
                    return;
                }
                // Sending needs at least one non-empty field or a picked image.
                boolean empty = addDoctor.photoBase64 == null && addDoctor.certificateBase64 == null && addDoctor.bannerBase64 == null;
                for (String value : new String[]{addDoctor.hospitalLocation, addDoctor.doctorName, addDoctor.expert,
                        addDoctor.degree, addDoctor.contact, addDoctor.registerNo, addDoctor.room, addDoctor.satAm,
                        addDoctor.satPm, addDoctor.sunAm, addDoctor.sunPm, addDoctor.monAm, addDoctor.monPm,
                        addDoctor.tueAm, addDoctor.tuePm, addDoctor.wedAm, addDoctor.wedPm, addDoctor.thuAm,
                        addDoctor.thuPm, addDoctor.friAm, addDoctor.friPm, addDoctor.address, addDoctor.regularFees,
                        addDoctor.ampm1, addDoctor.ampm2, addDoctor.ampm3, addDoctor.ampm4, addDoctor.ampm5,
                        addDoctor.ampm6, addDoctor.ampm7, addDoctor.ampm8, addDoctor.ampm9, addDoctor.ampm10,
                        addDoctor.ampm11, addDoctor.ampm12, addDoctor.ampm13, addDoctor.ampm14}) {
                    empty = empty && value.isEmpty();
                }
                if (empty) {
                    Toast.makeText(addDoctor, addDoctor.titleText, Toast.LENGTH_SHORT).show();
                    return;
                }
                addDoctor.progressIndicator.setVisibility(View.VISIBLE);
                ParamsRequest request = new ParamsRequest(addDoctor, new AddDoctorCallback(addDoctor), new AddDoctorCallback(addDoctor), this.extra);
                request.setRetryPolicy(new DefaultRetryPolicy(10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                com.sydenex.apartment.ApiClient.requestQueue(addDoctor).add(request);
                addDoctor.submitted = true;
                return;
        }
    }
}
