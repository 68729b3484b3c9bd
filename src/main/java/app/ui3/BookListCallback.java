/*
 * Handles one booking screen's network replies and its pull-to-refresh, with an int mode choosing
 * which kind of reply to expect. As a Volley listener, mode 1 reads a JSON array and fills the
 * doctor name, hospital name, current-serial and patient-limit views from its last element. Every
 * other mode treats the reply as a string, hides the progress indicator and shows a confirmation
 * dialog. The error path hides the indicator, clears the loading flag and shows the empty state.
 * As a refresh listener it refetches the doctor list for the statically held names and, while
 * connected, schedules a delayed task.
 */
package app.ui3;

import android.app.AlertDialog;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sydenex.apartment.BookList;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.sydenex.apartment.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.task.DelayedTask;
import session.PatientSession;

public final class BookListCallback implements SwipeRefreshLayout.OnRefreshListener, Response.Listener, Response.ErrorListener {
    /**
     * Chooses the branch in onResponse: 1 expects a JSONArray and any other value a String. The
     * mode must therefore match the request this object is attached to, or the cast throws
     * ClassCastException.
     */
    public final int mode;
    public final BookList bookList;

    public BookListCallback(BookList activity, int mode) {
        this.mode = mode;
        bookList = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Clearing isLoading lets the screen start another load. error.getMessage() can be null,
        // so a fixed text is logged in its place.
        BookList activity = bookList;
        activity.progressIndicator.setVisibility(View.GONE);
        activity.isLoading = false;
        activity.showEmptyState();
        Log.e("submitDataToServer", error.getMessage() != null ? error.getMessage() : "Unknown error");
    }

    @Override
    public void onResponse(Object response) {
        switch (mode) {
            default: {
                String body = (String) response;
                BookList activity = bookList;
                activity.progressIndicator.setVisibility(View.GONE);
                activity.isLoading = true;
                Log.d("submitDataToServer", body.toString());
                // The dialog shows the static BookList.doctorName. The screen's doctorNameView
                // below takes PatientSession.doctorName instead, so the two texts come from
                // different sources.
                View dialogView = activity.getLayoutInflater().inflate(R.layout.activity_my_reg, null);
                ImageView successImage = dialogView.findViewById(R.id.AppoinmentImage);
                TextView doctorText = dialogView.findViewById(R.id.Doctormsg);
                TextView closeButton = dialogView.findViewById(R.id.okBtn);
                successImage.setImageResource(R.drawable.checkb);
                doctorText.setText(BookList.doctorName);
                closeButton.setText(activity.okLabel);

                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setView(dialogView);
                builder.show();

                // A null session name leaves doctorNameView as it was and is only logged.
                String doctorName = PatientSession.doctorName;
                if (doctorName != null) {
                    activity.doctorNameView.setText(doctorName);
                } else {
                    Log.e("submitDataToServer", "Doctor name is null");
                }
                break;
            }
            case 1: {
                JSONArray jsonArray = (JSONArray) response;
                BookList activity = bookList;
                try {
                    // An empty array leaves every view unchanged. Only the last element is read,
                    // so with three entries index 2 supplies the values.
                    if (jsonArray.length() > 0) {
                        JSONObject jsonObject = jsonArray.getJSONObject(jsonArray.length() - 1);
                        // All four keys are read before any view is set. A missing key therefore
                        // leaves every view untouched, and the catch logs the raw array.
                        String doctorName = jsonObject.getString("doctor_name");
                        String hospitalName = jsonObject.getString("hospital_name");
                        String correnPa = jsonObject.getString("corren_pa");
                        String patientLimit = jsonObject.getString("patient_limit");
                        activity.doctorNameView.setText(doctorName);
                        activity.currentSerialEdit.setText(correnPa);
                        activity.hospitalNameView.setText(hospitalName);
                        activity.patientLimitEdit.setText("" + patientLimit);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.d("robinEr", jsonArray.toString());
                }
                break;
            }
        }
    }

    @Override
    public void onRefresh() {
        BookList activity = bookList;
        // Both names come from static fields of BookList, so they hold whatever was last stored
        // there.
        String doctorName = BookList.doctorName;
        String hospitalName = BookList.hospitalName;
        // The fetch is issued before the connectivity check, so it runs even when offline. The
        // check only decides whether the refresh layout is shown and spinning.
        activity.fetchDoctorList(doctorName, hospitalName);
        if (!com.sydenex.apartment.util.network.NetworkState.isConnected(activity)) {
            activity.swipeRefreshLayout.setVisibility(View.GONE);
        } else {
            activity.swipeRefreshLayout.setVisibility(View.VISIBLE);
            activity.swipeRefreshLayout.setRefreshing(true);
            // new Handler() binds to the calling thread's looper, here the UI thread that delivers
            // refresh callbacks. The task runs after 2000 ms.
            new Handler().postDelayed(new DelayedTask(activity, 16), 2000);
        }
        // The spinner colours are set again on every refresh, after the visibility decision.
        activity.swipeRefreshLayout.setColorSchemeColors(
                activity.getResources().getColor(android.R.color.holo_blue_dark),
                activity.getResources().getColor(android.R.color.holo_orange_dark),
                activity.getResources().getColor(android.R.color.holo_green_dark),
                activity.getResources().getColor(android.R.color.holo_red_dark)
        );
    }
}
