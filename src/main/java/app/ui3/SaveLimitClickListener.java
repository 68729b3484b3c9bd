/*
 * Applies a new patient limit in one click: parse, fetch, show, clear the field and persist. It
 * does the same work as mode 1 of PostSubmitClickListener, but reads the fragment's own field and
 * closes no dialog.
 */
package app.ui3;

import android.content.SharedPreferences;
import android.view.View;

/**
 * Save button of DoctorHomeFragment: reads the limit typed into the fragment's own field, fetches
 * that many patients, shows the limit and stores it under limitNumberKey.
 */
public final class SaveLimitClickListener implements View.OnClickListener {
    public final DoctorHomeFragment fragment;
    public final String doctorName;
    public final String hospitalName;
    public final SharedPreferences prefs;
    public final String limitNumberKey;

    public SaveLimitClickListener(DoctorHomeFragment fragment, String doctorName, String hospitalName, SharedPreferences prefs, String limitNumberKey) {
        this.fragment = fragment;
        this.doctorName = doctorName;
        this.hospitalName = hospitalName;
        this.prefs = prefs;
        this.limitNumberKey = limitNumberKey;
    }

    @Override
    public final void onClick(View view) {
        String value = fragment.editTextIntegers.getText().toString();
        // An empty field changes nothing. The field holds at most digits (inputType number).
        if (!value.isEmpty()) {
            // Only digits reach this point, but parseInt still throws NumberFormatException for
            // values past Integer.MAX_VALUE, such as 3000000000, before anything changes.
            int limit = Integer.parseInt(value);
            fragment.fetch_apartment(doctorName, limit, hospitalName);
            fragment.counterEdit.setText(String.valueOf(limit));
            // The field is cleared only after its value has been used, so a later click with
            // nothing typed does nothing.
            fragment.editTextIntegers.getText().clear();
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt(limitNumberKey, limit);
            editor.apply();
        }
    }
}
