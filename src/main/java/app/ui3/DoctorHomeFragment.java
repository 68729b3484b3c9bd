/*
 * Drives a doctor's home screen. onCreateView reads the saved switch, limit, serial, doctor and
 * hospital values from shared preferences, fills the header views and queues Volley requests whose
 * replies go to FragmentResponseHandler instances told apart by an integer code. patientList holds
 * the rows behind adapter: moveItem and renumberItems reorder and renumber it, and savePatientList
 * writes it as JSON under a per-doctor key. When the stored limit is 0, onCreateView opens
 * showLimitDialog instead of fetching. Connectivity changes reach onConnectionLost and
 * onConnectionRestored through a receiver registered in onResume and released in onPause, and
 * these switch between the list, empty and offline layouts.
 */
package app.ui3;

import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.android.volley.Request;
import com.android.volley.toolbox.JsonArrayRequest;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.sydenex.apartment.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.state.LoadState;

/**
 * Implements ConnectionListener so connectivityReceiver can call back into this fragment once it
 * is set as the receiver's listener.
 */
public class DoctorHomeFragment extends Fragment implements ConnectionListener {

    public ImageView doctorPicture;
    public SharedPreferences doctorPrefs;
    public SharedPreferences dropDownPrefs;
    /**
     * A single editor on dropDownPrefs, created in onCreateView and reused by savePatientList for
     * each write.
     */
    public SharedPreferences.Editor dropDownEditor;
    public String SaveTitle;
    public String SaveCaption;
    public String SaveAlert;
    public String DeleteTitle;
    public String DeleteCaption;
    public String DeleteAlert;
    public String DeleteJoinTitle;
    public String DeleteJoinCaption;
    public String DeleteJoinAlert;
    public String failedMessage;
    public String noConnection;
    public String DeleteRequest;
    public String limitExceededText;
    public LinearLayout emptyLayout;
    public LinearLayout clickcontaner2;
    public TextView emptyTitle;
    public TextView emptyMessage;
    public TextView emptyStatusText;
    public TextView emptyReasonText;
    public Button retryButton;
    public TextView noticeText;
    public BottomSheetDialog limitDialog;
    public ConnectivityReceiver connectivityReceiver;
    public SwipeRefreshLayout swipeRefresh;
    public LinearLayout linearLayoutOffline;
    public TextView txtStatus;
    public TextView userTVreason;
    public TextView doctorName;
    public RecyclerView recyclerView;
    public ArrayList items_buffer;
    public MixedRowAdapter adapter;
    public Switch switchButton;
    public LottieAnimationView lottieAnimationView;
    public TextView hospitalNameText;
    public SharedPreferences mPrefs;
    public Button saveButton;
    public TextView counterEdit;
    public TextView currentPatientText;
    public TextView tvserial;
    public EditText editTextIntegers;
    public ArrayList items = new ArrayList<>();
    /**
     * Rows behind adapter. The code here reads each map's user_id and writes item_id, and
     * savePatientList and renumberItems both lock on this list object.
     */
    public ArrayList<HashMap<String, Object>> patientList = new ArrayList<>();
    /**
     * Final, so this object stays the same for the life of the fragment; this class only reads it,
     * in the merge step of onCreateView.
     */
    public final ArrayList<HashMap<String, Object>> fetchedList = new ArrayList<>();
    /**
     * Restored from the MyAppPrefs key switch_state; true selects the red thumb and shows the
     * animation view, false the green thumb with the view hidden.
     */
    public boolean switchState = false;

    // Shows the empty state with a retry button
    public static void showErrorState(DoctorHomeFragment page) {
        // Hides the list, refresh, offline and click-container views so the empty layout and its
        // retry button are the only ones left visible.
        page.recyclerView.setVisibility(View.GONE);
        page.swipeRefresh.setVisibility(View.GONE);
        page.emptyLayout.setVisibility(View.VISIBLE);
        page.linearLayoutOffline.setVisibility(View.GONE);
        page.clickcontaner2.setVisibility(View.GONE);
        page.emptyMessage.setText(page.getString(R.string.no_connection_text));
        page.emptyTitle.setText(page.getString(R.string.empty_profsessional));
        // Code 0 tells this ActionClickListener apart from the code 1 instance set on
        // doctorPicture; the action itself lives in ActionClickListener.
        page.retryButton.setOnClickListener(new ActionClickListener(page, 0));
    }

    // Moves an item by the given offset and saves the new order
    public static void moveItem(DoctorHomeFragment page, int position, int shift) {
        // For position 2 and shift -1, newPosition is 1. position itself must be a valid index,
        // since only the target is range-checked.
        int newPosition = shift + position;
        if (newPosition >= 0 && newPosition < page.patientList.size()) {
            // Copies the row into a new map, then removes the old one by index before inserting
            // the copy at the target.
            HashMap<String, Object> item = new HashMap<>(page.patientList.get(position));
            page.patientList.remove(position);
            // Gives the moved row its 1-based id for the new slot; renumberItems below then
            // rewrites the id of every row.
            item.put("item_id", String.valueOf(newPosition + 1));
            page.patientList.add(newPosition, item);
            // Reports the move to the adapter before renumberItems triggers a full refresh.
            page.adapter.notifyItemMoved(position, newPosition);
            page.renumberItems();
        }
        // Runs even when the target was out of range, so the stored JSON is rewritten unchanged in
        // that case.
        page.savePatientList();
    }

    /**
     * Builds the screen. It wires the views, restores the switch, limit and serial values, merges
     * fetched entries into patientList and sends the list and notice requests. The value set into
     * com.sydenex.apartment.ApiClient.key must be assigned before the notice body is built below.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false; the fragment host attaches the returned view.
        View view = inflater.inflate(R.layout.fragment_web_doctor, container, false);

        // The keep-screen-on flag goes on the activity's window and is not cleared anywhere in
        // this class.
        if (null != getActivity()) {
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        // mPrefs is reassigned to the MyAppPrefs file further down, before any read.
        mPrefs = getActivity().getPreferences(Context.MODE_PRIVATE);

        try {
            // Any exception from configuredKey is rethrown unchecked, so building the view fails
            // instead of going on without a key.
            com.sydenex.apartment.ApiClient.key = com.sydenex.apartment.ApiClient.configuredKey();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }

        swipeRefresh = view.findViewById(R.id.swipeRefreshy);
        noticeText = view.findViewById(R.id.loading_text_view);
        // Stays hidden until loadData shows it on the online path.
        swipeRefresh.setVisibility(View.GONE);

        linearLayoutOffline = view.findViewById(R.id.linearLayout);
        txtStatus = view.findViewById(R.id.txtStatus);
        userTVreason = view.findViewById(R.id.userTVreason);
        recyclerView = view.findViewById(R.id.recyclerView);

        // Both lists are recreated each time the view is built, so entries from an earlier view
        // are dropped.
        items_buffer = new ArrayList<>();
        items = new ArrayList<>();

        hospitalNameText = view.findViewById(R.id.hosppitalName);
        doctorPicture = view.findViewById(R.id.dooctorpicture);
        doctorName = view.findViewById(R.id.doctorName);
        tvserial = view.findViewById(R.id.tvserial);
        editTextIntegers = view.findViewById(R.id.edText);
        counterEdit = view.findViewById(R.id.counterEdit);
        currentPatientText = view.findViewById(R.id.messageTV);
        switchButton = view.findViewById(R.id.switchButton);
        saveButton = view.findViewById(R.id.saveButton);
        lottieAnimationView = view.findViewById(R.id.lottie_red_tick);
        emptyLayout = view.findViewById(R.id.empty_layout2);
        clickcontaner2 = view.findViewById(R.id.clickcontaner2);
        emptyTitle = view.findViewById(R.id.empty_title);
        emptyStatusText = view.findViewById(R.id.empty_status_text);
        emptyReasonText = view.findViewById(R.id.empty_reason_text);
        emptyMessage = view.findViewById(R.id.empty_message);
        retryButton = view.findViewById(R.id.retry_button2);

        // Resource strings are cached once per view creation in public fields.
        SaveTitle = getString(R.string.save_title);
        SaveCaption = getString(R.string.save_caption);
        SaveAlert = getString(R.string.save_alert);
        DeleteTitle = getString(R.string.delete_title);
        DeleteCaption = getString(R.string.delete_caption);
        DeleteAlert = getString(R.string.delete_alert);
        DeleteJoinTitle = getString(R.string.delete_join_title);
        DeleteJoinCaption = getString(R.string.delete_join_caption);
        DeleteJoinAlert = getString(R.string.delete_join_alert);
        DeleteRequest = getString(R.string.delete_request);
        failedMessage = getString(R.string.failed_message2);
        noConnection = getString(R.string.no_connection);
        limitExceededText = getString(R.string.limit_exceeded_text);

        // connectivityReceiver instance and set the listener
        connectivityReceiver = new ConnectivityReceiver();
        // The receiver is only created here. It is registered in onResume() and unregistered in
        // onPause().
        connectivityReceiver.setListener(DoctorHomeFragment.this);

        mPrefs = requireActivity().getSharedPreferences("MyAppPrefs", Context.MODE_PRIVATE);
        // Defaults to false when nothing was saved, which gives the green thumb and a hidden
        // animation view below.
        switchState = mPrefs.getBoolean("switch_state", false);
        // Set the switch state to the saved value
        switchButton.setChecked(switchState);

        // Same file as mPrefs. This local is captured by the refresh and save listeners created
        // below.
        SharedPreferences appPrefs = requireActivity().getSharedPreferences("MyAppPrefs", Context.MODE_PRIVATE);
        String intent_hospital_name = appPrefs.getString("hospitalName", "");
        // Copies the saved hospital name, or an empty string if none is saved, into the static
        // CurrentHospital.name.
        com.sydenex.apartment.CurrentHospital.name = intent_hospital_name;

        // Saved counter text, "0" when absent; it shows in counterEdit until a stored limit
        // replaces it.
        String userText = appPrefs.getString("userText", "0");

        requireActivity().getSharedPreferences("Emergency", Context.MODE_PRIVATE).edit();

        dropDownPrefs = requireActivity().getSharedPreferences("DropDown", Context.MODE_PRIVATE);
        // One editor is kept for the fragment's life and reused by savePatientList.
        dropDownEditor = dropDownPrefs.edit();

        // for doctor information
        doctorPrefs = requireActivity().getSharedPreferences(getString(R.string.doctor_prefs), Context.MODE_PRIVATE);
        String doctor_name = doctorPrefs.getString("doctorName", "");
        String doctor_Id = doctorPrefs.getString("doctor_id", "");

        counterEdit.setText(userText + "");
        tvserial.setText(" " + 0);
        doctorName.setText(doctor_name + "");
        hospitalNameText.setText(intent_hospital_name + "");
        Log.d("doctor_nameData", doctor_name + "doctor_id" + doctor_Id);

        if (doctor_name != null) {
            doctorName.setText(doctor_name);
            Log.d("doctor_nameData", doctor_name + "doctor_id" + doctor_Id);
        }

        // This listener only stops the spinner, and the second setOnRefreshListener further down
        // replaces it with one that refetches.
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipeRefresh.setRefreshing(false);
            }
        });

        // Retrieve the serial number from SharedPreferences
        int serialNumber = appPrefs.getInt("serialNumber", 0);
        tvserial.setText(" " + serialNumber);

        // Fetch saved numberOfItems for this doctor
        String limitNumberKey = "limitNumber_" + doctor_name;
        // The limit is stored per doctor name, so a doctor named X uses the key limitNumber_X; the
        // default 0 means no limit was saved.
        int savedNumberOfItems = appPrefs.getInt(limitNumberKey, 0);

        // Check if data exists
        if (savedNumberOfItems != 0) {
            // A nonzero limit fetches that many entries, while 0 shows a toast and the limit
            // dialog instead.
            counterEdit.setText(" " + savedNumberOfItems);
            // Only queues the request, whose result arrives later through FragmentResponseHandler
            // code 3.
            fetch_apartment(doctor_name, savedNumberOfItems, intent_hospital_name);
            loadData();
            // Replace saved items with fetched ones of the same user_id, add the rest
            for (HashMap<String, Object> apart : fetchedList) {
                boolean itemFound = false;
                // The cast expects user_id to be a String, and a null user_id throws at equals
                // below.
                String newUserId = (String) apart.get("user_id");
                // Linear scan where the first matching user_id wins. For saved [A, B] and fetched
                // [B', C] the result is [A, B', C].
                for (int i = 0; i < patientList.size(); i++) {
                    if (newUserId.equals(patientList.get(i).get("user_id"))) {
                        patientList.set(i, apart);
                        itemFound = true;
                        break;
                    }
                }
                if (!itemFound) {
                    patientList.add(apart);
                }
            }
        } else {
            Toast.makeText(getActivity(), limitExceededText, Toast.LENGTH_SHORT).show();
            // The dialog reads a new limit and hands it to PostSubmitClickListener.
            showLimitDialog();
        }

        // Log the values for debugging
        Log.d("DeleteRequest", "Before showCustomDialog(): limitNumberKey=" + limitNumberKey);
        Log.d("DeleteRequest", "Before showCustomDialog(): savedNumberOfItems=" + savedNumberOfItems);
        Log.d("DeleteRequest", "Before showCustomDialog(): savedSerialNumber=" + serialNumber);
        Log.d("DeleteRequest", "Before showCustomDialog(): doctor_Id=" + doctor_Id);

        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The limit is read from preferences at refresh time, so a limit saved after the
                // view was built is used.
                fetch_apartment(doctor_name, appPrefs.getInt("limitNumber_" + doctor_name, 0), intent_hospital_name);
                swipeRefresh.setRefreshing(false);
            }
        });

        // Set the initial thumb color based on the saved switch state
        int thumbColor = switchState ? R.color.red : R.color.green;
        // The thumb drawable is tinted directly here, and later clicks go to ButtonClickListener
        // with code 5 and appPrefs.
        switchButton.getThumbDrawable().setTint(ContextCompat.getColor(requireContext(), thumbColor));

        if (switchState) {
            lottieAnimationView.setVisibility(View.VISIBLE);
        } else {
            lottieAnimationView.setVisibility(View.GONE);
        }

        switchButton.setOnClickListener(new ButtonClickListener(this, 5, appPrefs));

        doctorPicture.setOnClickListener(new ActionClickListener(this, 1));

        // Starts with no current-patient text.
        currentPatientText.setText(null);

        // Query values are URL-encoded. Replies go to FragmentResponseHandler code 0 and errors to
        // a ResponseLogger given 21.
        JsonArrayRequest listRequest = new JsonArrayRequest(Request.Method.GET,
                "https://api.clinic-host.example/appointments/upload_image/listapi.php?doctor_name=" + encodeParam(doctor_name)
                        + "&hospital_name=" + encodeParam(intent_hospital_name),
                null,
                new FragmentResponseHandler(this, 0),
                new com.sydenex.apartment.ui.callbacks.ResponseLogger(21));
        // Goes onto ApiClient's request queue. Volley sends it off the main thread and delivers
        // its callbacks on the main thread.
        com.sydenex.apartment.ApiClient.requestQueue(getActivity()).add(listRequest);

        saveButton.setOnClickListener(new SaveLimitClickListener(this, doctor_name, intent_hospital_name, appPrefs, limitNumberKey));

        noticeText.setVisibility(View.GONE);

        // The POST body is a one-element JSON array holding a single object whose "key" is
        // ApiClient.key.
        JSONArray jsonArray = new JSONArray();

        JSONObject keyObject = new JSONObject();
        try {
            keyObject.put("key", com.sydenex.apartment.ApiClient.key);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        jsonArray.put(keyObject);

        // Success goes to handler code 1 and errors to code 2 of the same handler class.
        JsonArrayRequest noticeRequest = new JsonArrayRequest(Request.Method.POST, "https://api.clinic-host.example/appointments/upload_image/doctor_notice.php",
                jsonArray, new FragmentResponseHandler(this, 1), new FragmentResponseHandler(this, 2));
        com.sydenex.apartment.ApiClient.requestQueue(getActivity()).add(noticeRequest);
        return view;
    }

    /**
     * Counterpart of onResume(). unregisterReceiver throws IllegalArgumentException if the receiver was
     * never registered.
     */
    @Override
    public final void onPause() {
        // Unregisters before super.onPause, so broadcasts stop before the fragment counts as
        // paused.
        getActivity().unregisterReceiver(connectivityReceiver);
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The receiver was given this fragment as its listener in onCreateView, so connectivity
        // broadcasts lead back to the callbacks below.
        getActivity().registerReceiver(connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /**
     * Picks the offline layout or the list based on NetworkState.isConnected; the online path
     * shows the refresh spinner for a fixed time and does not fetch anything itself.
     */
    public final void loadData() {
        if (!com.sydenex.apartment.util.network.NetworkState.isConnected(getActivity())) {
            // No internet connection
            swipeRefresh.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.GONE);
            clickcontaner2.setVisibility(View.GONE);
            linearLayoutOffline.setVisibility(View.VISIBLE);
        } else {
            swipeRefresh.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);

            swipeRefresh.setRefreshing(true);

            linearLayoutOffline.setVisibility(View.GONE);

            // The no-argument Handler binds to the calling thread's Looper, which is the main
            // thread when called from onCreateView. The spinner stops after 2000 ms on this timer,
            // not when a fetch returns.
            new Handler().postDelayed(() -> swipeRefresh.setRefreshing(false), 2000L);
        }

        // Configure SwipeRefreshLayout
        swipeRefresh.setColorSchemeColors(
                getResources().getColor(android.R.color.holo_blue_dark),
                getResources().getColor(android.R.color.holo_orange_dark),
                getResources().getColor(android.R.color.holo_green_dark),
                getResources().getColor(android.R.color.holo_red_dark)
        );
    }

    /**
     * Sends a GET with both names URL-encoded and the limit as numberOfItems, so a limit of 10
     * ends the query with &numberOfItems=10. Success goes to handler code 3 and failure to code 4.
     */
    public final void fetch_apartment(String doctorName, int savedNumberOfItems, String intent_hospital_name) {
        String url = "https://api.clinic-host.example/appointments/upload_image/apart_list.php?doctor_name=" + encodeParam(doctorName)
                + "&hospital_name=" + encodeParam(intent_hospital_name) + "&numberOfItems=" + savedNumberOfItems;
        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(Request.Method.GET, url, null, new FragmentResponseHandler(this, 3), new FragmentResponseHandler(this, 4));

        // Add the request to the RequestQueue.
        com.sydenex.apartment.ApiClient.requestQueue(getActivity()).add(jsonArrayRequest);
    }

    // Encodes a value for use in a URL query string
    private static String encodeParam(String value) {
        if (value == null) {
            // A null value becomes the literal text null in the query, not an empty parameter.
            return "null";
        }
        try {
            // Form encoding turns a space into +, so "a b" becomes a+b.
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a charset every Java platform must support, so this raw-value fallback is
            // not reached in practice.
            return value;
        }
    }

    /**
     * Builds a bottom sheet that asks for the per-doctor limit, with its views looked up in the
     * dialog's own layout.
     */
    public final void showLimitDialog() {
        limitDialog = new BottomSheetDialog(getActivity());
        limitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        limitDialog.setContentView(R.layout.activity_limit_dialog);

        // editTextIntegers and saveButton also shadow fields, and the click listener below gets
        // these dialog instances.
        EditText editTextIntegers = limitDialog.findViewById(R.id.edText);
        TextView hospitalNameText = limitDialog.findViewById(R.id.hosppitalName);
        Button saveButton = limitDialog.findViewById(R.id.saveButton);

        // Set hospital and doctor name in TextViews
        SharedPreferences appPrefs = requireActivity().getSharedPreferences("MyAppPrefs", Context.MODE_PRIVATE);
        String hospital_name = appPrefs.getString("hospitalName", "");
        com.sydenex.apartment.CurrentHospital.name = hospital_name;

        String doctor_name = doctorPrefs.getString("doctorName", "");

        String limitNumberKey = "limitNumber_" + doctor_name;
        int savedNumberOfItems = appPrefs.getInt(limitNumberKey, 0);
        // Only a positive limit fetches here; with 0 the list is left as it is while the dialog
        // opens.
        if (savedNumberOfItems > 0) {
            fetch_apartment(doctor_name, savedNumberOfItems, hospital_name);
            counterEdit.setText(savedNumberOfItems + "");
        }
        // hospitalNameText here is the dialog's view (the local shadows the field). doctorName is
        // the fragment's field.
        if (doctor_name != null && hospital_name != null) {
            doctorName.setText(doctor_name);
            hospitalNameText.setText(hospital_name);
        }
        // Limit the input length to 5 characters
        editTextIntegers.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(5)
        });

        // The listener gets the dialog's input field and the same limitNumber_ key that
        // onCreateView and the refresh listener read.
        saveButton.setOnClickListener(new PostSubmitClickListener(this, editTextIntegers, doctor_name, hospital_name, appPrefs, limitNumberKey));

        // Adjust dialog size and gravity
        Window window = limitDialog.getWindow();
        // The sizing and keyboard setup is skipped when the dialog has no window.
        if (window != null) {
            window.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(layoutParams);
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE); // Adjust for keyboard
        }

        // Show the dialog
        limitDialog.show();
    }

    /**
     * Writes patientList as JSON under patientList_ plus the doctor name in the DropDown file, so
     * doctor X's list is stored at patientList_X.
     */
    public final void savePatientList() {
        // Locks the list so Gson does not read it while renumberItems rewrites ids under the same
        // lock.
        synchronized (patientList) {
            Gson gson = new Gson();
            String doctorName = doctorPrefs.getString("doctorName", "");
            String jsonPatientList = gson.toJson(patientList);

            dropDownEditor.putString("patientList" + "_" + doctorName, jsonPatientList);
            // apply() updates the in-memory value at once and writes to disk in the background.
            dropDownEditor.apply();
        }
    }

    /**
     * Sets item_id to 1-based list order. For three entries that gives "1", "2", "3". It also
     * calls adapter.notifyDataSetChanged() under the same lock.
     */
    public final void renumberItems() {
        synchronized (patientList) {
            for (int i = 0; i < patientList.size(); i++) {
                patientList.get(i).put("item_id", String.valueOf(i + 1));
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void onConnectionLost() {
        // Marks the shared LoadState as disconnected before the views switch to the offline
        // layout.
        LoadState.connected = false;
        linearLayoutOffline.setVisibility(View.VISIBLE);
        emptyLayout.setVisibility(View.GONE);
        clickcontaner2.setVisibility(View.GONE);

        txtStatus.setText(failedMessage);
        userTVreason.setText(noConnection);

        if (LoadState.connected) {
            emptyLayout.setVisibility(View.GONE);
            clickcontaner2.setVisibility(View.GONE);
            linearLayoutOffline.setVisibility(View.VISIBLE);
            txtStatus.setText("Website Load Failed");
            userTVreason.setText("Error Reason:\n" + LoadState.errorReason);
        }
    }

    /**
     * The flag is set before the pageLoadFailed check, so the failure is recorded even when the
     * error view stays hidden.
     */
    @Override
    public final void onConnectionRestored() {
        LoadState.connected = true;
        // pageLoadFailed decides the outcome: false hides the offline layout and returns early,
        // and true shows it with LoadState.errorReason.
        if (!LoadState.pageLoadFailed) {
            // Error view disabled, keep the error layout hidden
            linearLayoutOffline.setVisibility(View.GONE);
            return;
        }
        emptyLayout.setVisibility(View.GONE);
        clickcontaner2.setVisibility(View.GONE);
        linearLayoutOffline.setVisibility(View.VISIBLE);
        txtStatus.setText("Website Load Failed");
        userTVreason.setText("Error Reason:\n" + LoadState.errorReason);
    }
}
