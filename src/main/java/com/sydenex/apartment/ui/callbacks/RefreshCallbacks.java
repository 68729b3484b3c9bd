/*
 * Follows the same pattern as LoadCallbacks for another set of screens: target, extra and mode are
 * stored, and each callback switches on mode, ignoring modes it does not list. Two further
 * constructors cover the session role, which also keeps a Context and its login_session
 * preferences, and the Doctor_Live refresh. The Doctor_Live mode number sits outside the others so
 * it cannot collide with a listed mode. Mode 15 fills FavoriteApartment's doctor list and attaches
 * an adapter; the refresh modes rerun each screen's loaders.
 */
package com.sydenex.apartment.ui.callbacks;

import android.content.Context;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.ui3.DoctorCommentsFragment;
import app.ui3.FavoriteAdapter;
import app.ui3.HashtagPostViewHolder;
import app.ui3.AllPostViewHolder;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.Callback;
import com.sydenex.apartment.BookList;
import com.sydenex.apartment.Doctor_Live;
import com.sydenex.apartment.FavoriteApartment;
import com.sydenex.apartment.HospitalProfile;
import com.sydenex.apartment.Live;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Callback of several screens, (target, extra, mode); mode selects the role:
 * - 13, 16 cover image of a post row loaded (or failed): its spinner goes away.
 * - 15 answer of details.php: the doctor shown by FavoriteApartment.
 * - 17 HospitalProfile, 18 Live and (4-argument constructor) Doctor_Live pull-to-refresh.
 * - 19 hospital / doctor session: context is the Context, prefs the session preferences
 *   "login_session" (the hospital's name, read by the comment lists); setLoggedIn sets the
 *   login flag that WelcomeActivity reads.
 * - 20 answer of a doctor's reply: the comments of post extra are loaded again.
 */
public final class RefreshCallbacks implements Response.Listener, SwipeRefreshLayout.OnRefreshListener, Callback {
    /**
     * Set only by the Doctor_Live constructor within this class.
     */
    private static final int DOCTOR_LIVE = 21;

    public final int mode;
    public final Object target;
    public final Object extra;
    /**
     * Only the session constructor fills context and prefs; they stay null for every other mode,
     * so setLoggedIn needs an instance built that way.
     */
    public Object context;
    public Object prefs;

    public RefreshCallbacks(Object target, Object extra, int mode, boolean unused) {
        this.mode = mode;
        this.target = target;
        this.extra = extra;
    }

    /**
     * target and context hold the same object, and prefs is opened once here.
     */
    public RefreshCallbacks(Context context, int mode) {
        this.mode = mode;
        this.target = context;
        this.extra = null;
        this.context = context;
        this.prefs = context.getSharedPreferences("login_session", Context.MODE_PRIVATE);
    }

    /**
     * Doctor_Live refresh for a date; the list request takes the doctor and hospital from
     * BookList, so the two names are not kept.
     */
    public RefreshCallbacks(Doctor_Live activity, String doctorName, String hospitalName, String date) {
        this.mode = DOCTOR_LIVE;
        this.target = activity;
        this.extra = date;
    }

    /** Mode 19: the hospital / doctor login flag. */
    public void setLoggedIn(boolean loggedIn) {
        // Writes to the default preferences, not to prefs; apply updates the in-memory value at
        // once and saves to disk afterwards.
        PreferenceManager.getDefaultSharedPreferences((Context) this.context).edit().putBoolean("isLoggedIn", loggedIn).apply();
    }

    @Override
    public void onResponse(Object response) {
        switch (this.mode) {
            case 15: {
                FavoriteApartment activity = (FavoriteApartment) this.target;
                JSONArray rows = (JSONArray) response;
                // The spinner is hidden before parsing, so it goes away on every outcome.
                activity.loadingIndicator.setVisibility(View.GONE);
                Log.d("devRes", rows.toString());
                try {
                    for (int i = 0; i < rows.length(); i++) {
                        // Rows are appended to doctors; row prefixes image names with this
                        // screen's own base address.
                        activity.doctors.add(ScreenCallbacks.row(rows.getJSONObject(i), "https://backend.example/api/upload_image/"));
                    }
                } catch (JSONException e) {
                    // Unlike LoadCallbacks mode 15, a malformed row keeps the rows parsed before
                    // it and still shows them; only an empty list shows the empty state.
                    e.printStackTrace();
                }
                if (activity.doctors.isEmpty()) {
                    FavoriteApartment.showEmptyState(activity);
                    return;
                }
                // A new adapter and layout manager are attached on every response.
                FavoriteAdapter adapter = new FavoriteAdapter(activity, activity.doctors);
                activity.doctorRecycler.setLayoutManager(new LinearLayoutManager(activity));
                activity.doctorRecycler.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                return;
            }
            case 20: {
                // Here extra is the post id as a String; the reply answer is logged and all
                // comments of that post are reloaded.
                Log.d("ServerCommentRes", String.valueOf(response));
                ((DoctorCommentsFragment) this.target).loadComments((String) this.extra);
                return;
            }
        }
    }

    @Override
    public void onRefresh() {
        switch (this.mode) {
            case 17: {
                HospitalProfile profile = (HospitalProfile) this.target;
                String name = (String) this.extra;
                // Here extra is the hospital name; the data and image reload with it, then
                // setupRefresh runs.
                profile.loadHospitalData(name);
                profile.loadHospitalImage(name);
                profile.setupRefresh();
                return;
            }
            case 18: {
                // The saved entries are read again from the JSON the screen started with.
                Live live = (Live) this.target;
                // extra must be the JSON text of a list of objects; each object becomes a map, so
                // its numbers come back as Double.
                List saved = new Gson().fromJson((String) this.extra, new TypeToken<ArrayList<HashMap<String, Object>>>() {}.getType());
                // A null or empty parse leaves savedItems as it was; otherwise clearing first
                // keeps repeated refreshes from duplicating entries.
                if (saved != null && !saved.isEmpty()) {
                    BookList.savedItems.clear();
                    BookList.savedItems.addAll(saved);
                    live.loadSavedItems();
                    // The list may have no adapter yet, hence the null check.
                    RecyclerView.Adapter adapter = live.recyclerView.getAdapter();
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
                // Runs on every refresh, even when nothing was restored.
                live.updateConnectionState();
                return;
            }
            case DOCTOR_LIVE: {
                Doctor_Live activity = (Doctor_Live) this.target;
                // Here extra holds the date given to the Doctor_Live constructor.
                activity.loadAppointments((String) this.extra);
                activity.updateConnectionState();
                return;
            }
        }
    }

    @Override
    public void onSuccess() {
        // Here extra is the row's view holder, and mode fixes its type; other modes do nothing.
        switch (this.mode) {
            case 13:
                ((AllPostViewHolder) this.extra).loadingIndicator.setVisibility(View.GONE);
                return;
            case 16:
                ((HashtagPostViewHolder) this.extra).progressBar.setVisibility(View.GONE);
                return;
        }
    }

    @Override
    public void onError(Exception e) {
        // Without an image the spinner goes away all the same.
        onSuccess();
    }
}
