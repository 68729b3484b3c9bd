/*
 * Shows the doctors of the hospital whose name is saved in MyAppPrefs, or opens HospitalLogin when
 * none is saved. loadHospital clears doctorList, which the MultiViewAdapter shares, and queues a
 * JSON array request handled by DoctorSearchHandler. A banner pager is fed four image URLs and
 * stepped by bannerRunnable through handler, first after 5000 ms. The ConnectivityReceiver
 * registered in onResume and removed in onPause reports through onConnectionLost and
 * onConnectionRestored, which swap the offline and error panels using the static LoadState.
 * Search, swipe refresh and delayed refresh are handled by DoctorSearchHandler, RefreshListener
 * and DelayedTask instances that receive this fragment.
 */
package app.ui3;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import app.log.AppLog;
import app.runnables.FocusRunnable;
import app.state.LoadState;
import app.task.DelayedTask;
import app.ui.RefreshListener;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonArrayRequest;

import com.sydenex.apartment.HospitalLogin;
import com.sydenex.apartment.R;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;

/**
 * Fragment for one hospital's doctor list, banner pager and connection panels. It registers itself
 * as connectivityReceiver's listener.
 */
public class HospitalDoctorsFragment extends Fragment implements ConnectionListener{

    /**
     * Recreated in every onCreateView; onPause unregisters whichever instance is current, so it
     * must be the one onResume registered.
     */
    public ConnectivityReceiver connectivityReceiver;
    public int currentBannerIndex = 0;
    public final HashMap doctorDetails = new HashMap( );
    /**
     * Set in onCreateView from page_subtitle and page_title; onConnectionLost shows them in the
     * offline panel.
     */
    public String noInternetMessage;
    public String noInternetTitle;
    /**
     * These labels hold strings whose ids differ from the field names: goBackLabel
     * no_internet_message, deleteLabel loading_message, deleteQuestionStart load_error_message,
     * deleteQuestionEnd empty_message, deleteToastText empty_title.
     */
    public String goBackLabel;
    public String deleteLabel;
    public String deleteQuestionStart;
    public String deleteQuestionEnd;
    public String deleteToastText;
    public Button actionButton;
    public RecyclerView doctorListView;
    /**
     * Raw list created once per onCreateView and handed to the adapter; loadHospital empties it in
     * place.
     */
    public ArrayList doctorList;
    public HashMap currentDoctor;
    public SharedPreferences.Editor prefsEditor;
    public SearchView searchView;
    /**
     * Created in onCreateView and cancelled in onDestroy.
     */
    public Timer slideTimer;
    public ViewPager bannerPager;
    public TextView hospitalNameText;
    /**
     * Read once when the fragment is constructed, so it holds the static's value from that moment,
     * not the name saved later in onCreateView().
     */
    public final String savedHospitalName = com.sydenex.apartment.CurrentHospital.name;
    /**
     * new Handler() binds to the looper of the thread that constructs the fragment; bannerRunnable
     * is posted to it.
     */
    public final Handler handler;
    public final ArrayList bannerUrls;
    public final FocusRunnable bannerRunnable;
    public TextView titleText;
    public TextView subtitleText;
    public LinearLayout loadingLayout;
    public LinearLayout errorLayout;
    public TextView errorTitleText;
    public TextView errorMessageText;
    public Button retryButton;
    public SwipeRefreshLayout swipeRefreshLayout;
    public LinearLayout offlineLayout;
    public TextView statusTextSecondary;
    public TextView footerText;
    public CircularProgressIndicator progressIndicator;

    /**
     * The handler, banner list and banner runnable are final, so they exist before any view is
     * built.
     */
    public HospitalDoctorsFragment() {
        super();
        this.handler = new Handler( );
        this.bannerUrls = new ArrayList( );
        this.bannerRunnable = new FocusRunnable(this, 10);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.newfragment_hospital, container, false);

        this.loadingLayout = view.findViewById(R.id.loading_layout);
        this.errorLayout = view.findViewById(R.id.error_layout);
        this.errorTitleText = view.findViewById(R.id.error_title_text);
        this.retryButton = view.findViewById(R.id.retry_button);
        this.actionButton = view.findViewById(R.id.action_button);
        this.errorMessageText = view.findViewById(R.id.error_message_text);
        this.subtitleText = view.findViewById(R.id.subtitle_text);
        this.footerText = view.findViewById(R.id.footer_text);
        this.doctorListView=view.findViewById(R.id.doctor_list_view);
        this.doctorListView.setLayoutManager(new LinearLayoutManager(getActivity()));
        this.swipeRefreshLayout = view.findViewById(R.id.swipe_refresh_layout);
        this.offlineLayout = view.findViewById(R.id.offline_layout);
        this.titleText = view.findViewById(R.id.title_text);
        this.statusTextSecondary = view.findViewById(R.id.status_text_secondary);
        this.progressIndicator = view.findViewById(R.id.progress_indicator);
        this.bannerPager=view.findViewById(R.id.banner_slidepager);
        this.hospitalNameText=view.findViewById(R.id.hospital_name);
        this.searchView=view.findViewById(R.id.search_view);
        this.doctorListView = view.findViewById(R.id.doctor_list_view);
        // The listener is set before onResume registers the receiver, and onCreateView always runs
        // before onResume, so every broadcast reaches this fragment.
        this.connectivityReceiver=new ConnectivityReceiver();
        this.connectivityReceiver.setListener(this);
        this.doctorListView.setLayoutManager(new LinearLayoutManager(getActivity()));
        this.doctorList = new ArrayList();
        // The adapter holds this same doctorList instance. loadHospital clears it rather than
        // replacing it, so the adapter keeps the same list.
        MultiViewAdapter doctorAdapter = new MultiViewAdapter(this,(AppCompatActivity) getActivity(),doctorList);
        this.doctorListView.setAdapter(doctorAdapter);
        // An editor on the prefs file named by R.string.shared_prefs_name; nothing is written or
        // committed through it in this method.
        this.prefsEditor = requireActivity().getSharedPreferences(getString(R.string.shared_prefs_name), Context.MODE_PRIVATE).edit();
        this.goBackLabel = getString(R.string.no_internet_message);
        this.deleteLabel = getString(R.string.loading_message);
        this.deleteQuestionStart = getString(R.string.load_error_message);
        this.deleteQuestionEnd = getString(R.string.empty_message);
        this.deleteToastText = getString(R.string.empty_title);
        this.noInternetTitle = getString(R.string.page_title);
        this.noInternetMessage = getString(R.string.page_subtitle);
        // A SwipeRefreshLayout keeps only one refresh listener, so this one is replaced by the
        // RefreshListener set further down.
        this.swipeRefreshLayout
                .setOnRefreshListener(new DoctorSearchHandler(this));

        // Shows the stored static name first. It is replaced below when a saved hospital name is
        // found.
        this.hospitalNameText.setText(""+savedHospitalName);
        // MyAppPrefs is a different file from the one prefsEditor edits; a missing key yields the
        // empty string.
        SharedPreferences sharedPreferences = requireActivity().getSharedPreferences("MyAppPrefs", Context.MODE_PRIVATE);
        String hospitalName = sharedPreferences.getString( "hospitalName", "" );
        // The static takes the saved name even when it is empty.
        com.sydenex.apartment.CurrentHospital.name=hospitalName;

        this.swipeRefreshLayout.setOnRefreshListener(new RefreshListener(this,12));
        // The refresh spinner cycles through these four colours in order.
        this.swipeRefreshLayout.setColorSchemeColors(getResources().getColor(android.R.color.holo_blue_dark),
                getResources().getColor(android.R.color.holo_orange_dark),
                getResources().getColor(android.R.color.holo_green_dark), getResources().getColor(android.R.color.holo_red_dark));
        // With a saved name, its doctors are fetched. With an empty one, the login screen is
        // opened instead.
        if (hospitalName != null && !hospitalName.isEmpty()) {
            com.sydenex.apartment.CurrentHospital.name=hospitalName;
            this.hospitalNameText.setText(hospitalName);
            loadHospital(hospitalName);
        } else {
            if (hospitalName.length() <= 0) {
                Intent intent = new Intent(getActivity(), HospitalLogin.class);
                this.startActivity(intent);
            }
        }
        // The pager shows the banners in the order they are added here.
        this.bannerUrls.add("https://clinic-portal.example/doctor-appointment/upload_image/slide_Image/Banner-2-1.png");
        this.bannerUrls.add("https://clinic-portal.example/doctor-appointment/upload_image/slide_Image/Bengali.png");
        this.bannerUrls.add("https://clinic-portal.example/doctor-appointment/upload_image/slide_Image/images.jpg");
        this.bannerUrls.add("https://clinic-portal.example/doctor-appointment/upload_image/slide_Image/slide-2.jpg");
        // The adapter receives the bannerUrls list itself, filled just above.
        ContextListPagerAdapter bannerAdapter = new ContextListPagerAdapter(getActivity(),bannerUrls);
        bannerPager.setAdapter(bannerAdapter);
        slideTimer = new Timer();
        // The first banner step runs 5000 ms after the view is built.
        handler.postDelayed(bannerRunnable, 5000L);
        // This query listener is a separate DoctorSearchHandler instance from the ones
        // loadHospital creates.
        searchView.setOnQueryTextListener(new DoctorSearchHandler(this));
        return view;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Relies on slideTimer having been created in onCreateView().
        slideTimer.cancel();
    }

    @Override
    public final void onPause() {
        // Must stay paired with the registration in onResume(). Unregistering a receiver that is
        // not registered throws IllegalArgumentException.
        getActivity().unregisterReceiver(connectivityReceiver);
        super.onPause();
    }
    @Override
    public final void onResume() {
        super.onResume();
        // Connectivity broadcasts are received from here until onPause() unregisters the receiver.
        getActivity().registerReceiver(connectivityReceiver, new IntentFilter(
                "android.net.conn.CONNECTIVITY_CHANGE"));
    }

    /**
     * When the check fails, the list is hidden and the offline panel shown. Otherwise the refresh
     * spinner starts and DelayedTask(this, 24) runs 2000 ms later.
     */
    public final void refreshConnectionState( ) {
        // With no network, the refresh container and list go GONE and offlineLayout VISIBLE, and
        // no delayed task is scheduled.
        if (! com.sydenex.apartment.util.network.NetworkState.isConnected( getActivity() )) {
            swipeRefreshLayout.setVisibility(View.GONE);
            doctorListView.setVisibility(View.GONE);
            offlineLayout.setVisibility(View.VISIBLE);
        } else {
            swipeRefreshLayout.setVisibility(View.VISIBLE);
            doctorListView.setVisibility(View.VISIBLE);
            swipeRefreshLayout.setRefreshing(true);
            offlineLayout.setVisibility(View.GONE);
            // new Handler() uses the calling thread's looper, so this method must run on a thread
            // that has one, such as the main thread.
            new Handler().postDelayed(
                    new DelayedTask(this,24),
                    2000L);
        }
    }

    /**
     * Shows the error panel and hides both the offline panel and the refresh container. Retry goes
     * to DoctorFragmentClickListener mode 0.
     */
    public static void updateEmptyView(HospitalDoctorsFragment instance) {
        instance.offlineLayout.setVisibility( View.GONE);
        instance.swipeRefreshLayout.setVisibility( View.GONE);
        instance.errorLayout.setVisibility( View.VISIBLE);
        instance.errorTitleText.setText( instance.getString(R.string.error_title));
        instance.errorMessageText.setText( instance.getString(R.string.error_message));
        // A new listener replaces any earlier one each time this runs.
        instance.retryButton
                .setOnClickListener(new DoctorFragmentClickListener(instance,0));

    }

    /**
     * Progress is shown and doctorList emptied before the request is queued, so results are not
     * appended to a previous hospital's doctors.
     */
    public final void loadHospital(String hospitalName){
        this.progressIndicator.setVisibility(View.VISIBLE);
        this.doctorList.clear(  );
        // Two separate DoctorSearchHandler instances take the response and the error callback.
        JsonArrayRequest hospitalRequest = new JsonArrayRequest(
                Request.Method.GET,
                AppLog.buildUrl("https://clinic-portal.example/doctor-appointment/upload_image/hospital_list.php?hospital_name=",Uri.encode(hospitalName)),
                null,
                new DoctorSearchHandler(this),
                new DoctorSearchHandler(this));
        // The request runs asynchronously, so this method returns with the spinner showing and the
        // list empty until a handler acts.
        com.sydenex.apartment.ApiClient.requestQueue( getActivity() ).add(hospitalRequest);
    }

    /**
     * Shows the offline panel with the page title and subtitle, and hides the error panel.
     */
    @Override
    public final void onConnectionLost() {
        // LoadState.connected is shared static state; this method and onConnectionRestored record
        // each receiver report there.
        LoadState.connected = false;
        this.offlineLayout.setVisibility( View.VISIBLE);
        // These texts are set in onCreateView, and the receiver is only registered in onResume,
        // which comes after it.
        this.titleText.setText(this.noInternetTitle);
        this.statusTextSecondary.setText(this.noInternetMessage);
        this.errorLayout.setVisibility( View.GONE);
        if (LoadState.connected) {
            this.offlineLayout.setVisibility( View.VISIBLE);
            this.titleText.setText( "Website Load Failed");
            TextView statusView = this.statusTextSecondary;
            StringBuilder reason = new StringBuilder().append("Error Reason:\n");
            reason.append(LoadState.errorReason);
            statusView.setText(reason.toString());
        }

    }

    /**
     * The connection is recorded in LoadState before the panel check. With pageLoadFailed false,
     * the offline panel is only hidden.
     */
    @Override
    public final void onConnectionRestored() {
        LoadState.connected = true;
        // pageLoadFailed is not set in this class. Example: with it true and errorReason
        // "timeout", the panel reads "Website Load Failed" over "Error Reason:" and "timeout".
        if (! LoadState.pageLoadFailed) {
            this.offlineLayout.setVisibility( View.GONE);
        } else {
            this.errorLayout.setVisibility( View.GONE);
            this.offlineLayout.setVisibility( View.VISIBLE);
            // The failure panel shows LoadState.errorReason under an "Error Reason:" line.
            this.titleText.setText(  "Website Load Failed");
            TextView statusView = this.statusTextSecondary;
            StringBuilder reason = new StringBuilder().append("Error Reason:\n");
            reason.append(LoadState.errorReason);
            statusView.setText(reason.toString());
        }

    }

}
