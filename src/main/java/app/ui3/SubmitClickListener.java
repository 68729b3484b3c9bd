/*
 * Submits a patient booking from the BookList screen. A click reloads the saved doctor list from
 * the "save" JSON preference into the static BookList.savedItems. It then checks that the doctor
 * is available and not full, validates the form fields, and stores the mobile and date values.
 * Next it queues a HospitalSubmitRequest carrying the patient count plus one. After queuing, the
 * doctor and hospital pair is added to the saved list unless it is already there. While isLoading
 * is true, a click shows a dialog instead of submitting again.
 */
package app.ui3;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sydenex.apartment.BookList;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sydenex.apartment.R;

import app.dialog.CancelClickListener;
import session.PatientSession;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public final class SubmitClickListener implements View.OnClickListener {
    public final BookList bookList;
    /**
     * prefs is a different object from bookList.sharedPreferences. It receives the mobile number
     * and the two date strings.
     */
    public final SharedPreferences prefs;
    public final String dateTime;
    public final String date;
    public final String location;

    public SubmitClickListener(BookList bookList, SharedPreferences prefs, String dateTime, String date, String location) {
        this.bookList = bookList;
        this.prefs = prefs;
        this.dateTime = dateTime;
        this.date = date;
        this.location = location;
    }

    @Override
    public final void onClick(View view) {
        final BookList bookListInstance;
        bookListInstance = bookList;
        // The default is "", and Gson returns null for empty input. So with no saved JSON the
        // in-memory list is left unchanged.
        String savedJson = bookListInstance.sharedPreferences.getString("save", "");
        // This is the static BookList.savedItems list, so every change below is shared by all
        // BookList instances.
        List list = BookList.savedItems;

        // Restore the saved doctor list from its JSON form
        if (savedJson != null) {
            // StringMapListType supplies the generic type, so Gson builds a list of string-keyed
            // maps instead of raw objects.
            TypeToken typeHolder = new StringMapListType();
            Gson converter = new Gson();
            List loaded = (List) converter.fromJson(savedJson, typeHolder.getType());
            // Only a non-empty result replaces the list. A stored empty list leaves the current
            // entries in place.
            if (loaded != null && loaded.size() > 0) {
                list.clear();
                list.addAll(loaded);
            }
        }

        // maxPatients has no null check here, so it must be non-null before this runs. A doctor name
        // that is not set also ends here.
        // currentPatients may be null. A capacity of the literal "0" counts as no capacity.
        if (BookList.doctorName == null || BookList.maxPatients.isEmpty() || (BookList.currentPatients == null || BookList.currentPatients.isEmpty() || BookList.maxPatients.equals("0"))) {
            bookListInstance.progressIndicator.setVisibility(View.GONE);
            View nullBookView = bookListInstance.getLayoutInflater().inflate(R.layout.nullbook, null);
            ImageView nullIcon = nullBookView.findViewById(R.id.dialog_status_icon);
            TextView nullTitle = nullBookView.findViewById(R.id.dialog_title);
            TextView nullMessage = nullBookView.findViewById(R.id.dialog_message);
            nullIcon.setImageResource(R.drawable.ic_nullbook);
            nullTitle.setText(BookList.doctorName);
            nullMessage.setText(bookListInstance.notAvailableMessage);
            AlertDialog.Builder nullBuilder = new AlertDialog.Builder(bookListInstance);
            nullBuilder.setView(nullBookView);
            nullBuilder.show();
            return;
        }

        if (BookList.maxPatients.isEmpty() || BookList.currentPatients.isEmpty()) {
            bookListInstance.showEmptyState();
            return;
        }

        // parseInt throws on non-numeric text. With a max of "20" and a current of "20", the full
        // dialog is shown. With a current of "7", booking goes on and the count sent is 8.
        int maxPatients = Integer.parseInt(BookList.maxPatients);
        int currentPatients = Integer.parseInt(BookList.currentPatients);
        if (currentPatients >= maxPatients) {
            bookListInstance.progressIndicator.setVisibility(View.GONE);
            View fullView = bookListInstance.getLayoutInflater().inflate(R.layout.badge_based_dialog, null);
            ImageView fullIcon = fullView.findViewById(R.id.dialog_status_icon);
            TextView fullTitle = fullView.findViewById(R.id.dialog_title);
            TextView fullMessage = fullView.findViewById(R.id.dialog_message);
            fullIcon.setImageResource(R.drawable.ic_arrowreach);
            fullTitle.setText(BookList.doctorName);
            fullMessage.setText(bookListInstance.oopsMessage);
            AlertDialog.Builder fullBuilder = new AlertDialog.Builder(bookListInstance);
            fullBuilder.setView(fullView);
            fullBuilder.show();
            return;
        }

        // Only this local value is incremented. BookList.currentPatients keeps its old text.
        int incrementedCount = currentPatients + 1;
        // The static BookList values are overwritten before validation, so they hold the typed
        // text even when a check below rejects the form. mobileValue comes from mobileView.
        BookList.patientNewValue = bookListInstance.patientNewView.getText().toString();
        BookList.mobileValue = bookListInstance.mobileView.getText().toString();
        BookList.patientNameValue = bookListInstance.patientNameEdit.getText().toString();
        BookList.weightValue = bookListInstance.weightEdit.getText().toString();
        BookList.ageValue = bookListInstance.ageEdit.getText().toString();

        // Fields are checked in this order: patientName, patientNew, mobile, weight, age. Only the first
        // failing field gets the error and the focus.
        if (BookList.patientNameValue.isEmpty()) {
            bookListInstance.patientNameEdit.setError(bookListInstance.noDataMessage);
            bookListInstance.patientNameEdit.requestFocus();
            return;
        }
        if (BookList.patientNewValue.isEmpty()) {
            bookListInstance.patientNewView.setError(bookListInstance.cancelTitle);
            bookListInstance.patientNewView.requestFocus();
            return;
        }
        // The mobile number must be exactly 11 characters. Its characters are not checked to be
        // digits.
        if (BookList.mobileValue.length() != 11) {
            bookListInstance.mobileView.setError(bookListInstance.cancelMessage);
            bookListInstance.mobileView.requestFocus();
            return;
        }
        if (BookList.weightValue.isEmpty()) {
            bookListInstance.weightEdit.setError("*");
            bookListInstance.weightEdit.requestFocus();
            return;
        }
        if (BookList.ageValue.isEmpty()) {
            bookListInstance.ageEdit.setError("*");
            bookListInstance.ageEdit.requestFocus();
            return;
        }
        // The mobile number is read again from the view. It is kept in PatientSession and written
        // to prefs under "PatientMobile".
        PatientSession.mobile = bookListInstance.mobileView.getText().toString();
        PatientSession.patientNote = "";
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("PatientMobile", PatientSession.mobile);
        editor.putString("DateTime", this.dateTime);
        editor.putString("DaTe", this.date);
        // apply writes the preferences in the background. The values are already readable from
        // prefs once it returns.
        editor.apply();
        bookListInstance.mobileView.setText(PatientSession.mobile);
        // isLoading turns true only after a request has been queued. From then on, a click skips
        // to the dialog at the end.
        if (!bookListInstance.isLoading) {
            String hospitalName = BookList.hospitalName;
            String doctorName = BookList.doctorName;
            String patientName = BookList.patientNewValue;
            // The local names do not match their content: phone holds the patient name, address
            // the weight and email the age. The request receives them in the order mobile, email,
            // address.
            String phone = BookList.patientNameValue;
            String mobile = BookList.mobileValue;
            String address = BookList.weightValue;
            String email = BookList.ageValue;
            String submitDateTime = this.dateTime;
            String submitDate = this.date;
            String submitLocation = this.location;
            bookListInstance.progressIndicator.setVisibility(View.VISIBLE);
            // Concatenating with "" turns a null date into the text "null" instead of throwing.
            bookListInstance.currentDateView.setText("" + submitDate);
            bookListInstance.currentTimeView.setText("" + submitDateTime);

            // The same callback class serves both outcomes: action 2 for the server reply and
            // action 3 for an error.
            BookListCallback listener = new BookListCallback(bookListInstance, 2);
            BookListCallback errorListener = new BookListCallback(bookListInstance, 3);

            HospitalSubmitRequest hospitalSubmitRequest = new HospitalSubmitRequest(
                    bookListInstance.uploadUrl, listener, errorListener, hospitalName, doctorName, patientName, phone, mobile, email, address, submitDateTime, submitDate, submitLocation, incrementedCount
            );

            try {
                com.sydenex.apartment.ApiClient.requestQueue(bookListInstance).add(hospitalSubmitRequest);
            } catch (Exception e) {
                bookListInstance.progressIndicator.setVisibility(View.GONE);
                Log.e("submitDataToServer", "Failed to add request to queue", e);
                String errorMessage = e.getMessage();
                // A dialog is built only while the activity is alive, because showing one on a
                // finishing or destroyed activity can throw.
                if (!bookListInstance.isFinishing() && !bookListInstance.isDestroyed()) {
                    new AlertDialog.Builder(bookListInstance)
                            .setTitle("Error")
                            .setMessage("Failed to submit data: " + errorMessage)
                            .setPositiveButton("OK", new CancelClickListener(2))
                            .create()
                            .show();
                }
                return;
            }

            // This is set only once the request is queued, so a failed attempt can be retried.
            bookListInstance.isLoading = true;
            // Skip saving when this doctor and hospital pair is already stored
            Iterator<HashMap<String, Object>> iterator = list.iterator();
            while (iterator.hasNext()) {
                HashMap<String, Object> next = iterator.next();
                String savedDoctor = (String) next.get("doctorName");
                String savedHospital = (String) next.get("hospitalName");
                // A saved entry matches only when both its doctor and its hospital equal the
                // current static values. Entries missing either key never match.
                if (savedDoctor != null && savedHospital != null && savedDoctor.equals(BookList.doctorName) && savedHospital.equals(BookList.hospitalName)) {
                    return;
                }
            }

            // The new entry is also kept in bookCache. It records the doctor id, names and the
            // type "LIVE".
            HashMap<String, Object> entry = new HashMap<>();
            bookListInstance.bookCache = entry;
            entry.put("itemType", "LIVE");
            bookListInstance.bookCache.put("doctor_Ids", BookList.doctorIdText);
            bookListInstance.bookCache.put("doctorName", BookList.doctorName);
            bookListInstance.bookCache.put("hospitalName", BookList.hospitalName);
            list.add(bookListInstance.bookCache);
            // The whole list is written back under "save", the key read at the start of each
            // click.
            String json = new Gson().toJson(list);
            bookListInstance.editor.putString("save", json);
            bookListInstance.editor.apply();
            return;
        }

        // Reached only when isLoading was already true, so the dialog reports that a booking is in
        // progress or done.
        bookListInstance.progressIndicator.setVisibility(View.GONE);
        View dialogView = bookListInstance.getLayoutInflater().inflate(R.layout.dialog, null);
        ImageView dialogIcon = dialogView.findViewById(R.id.dialog_status_icon);
        TextView dialogTitle = dialogView.findViewById(R.id.dialog_title);
        TextView dialogMessage = dialogView.findViewById(R.id.dialog_message);
        dialogIcon.setImageResource(R.drawable.ic_day);
        dialogTitle.setText(BookList.doctorName);
        dialogMessage.setText(bookListInstance.imageLoadFailedMessage);
        AlertDialog.Builder builder = new AlertDialog.Builder(bookListInstance);
        builder.setView(dialogView);
        builder.show();
    }
}
