/*
 * A third mode-switched callback like LoadCallbacks and RefreshCallbacks, but its constructor
 * takes target, mode and extra in that order. Besides reply reloads, post-row spinners, the
 * HashtagActivity refresh and the hospital's post list, it holds the static row helper. The other
 * two classes use that helper to turn a server JSON object into a string map with full image
 * addresses. A reflective setShadowPadding serves the CardView role.
 */
package com.sydenex.apartment.ui.callbacks;

import android.content.Context;
import android.util.Log;
import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.ui3.UserCommentsFragment;
import app.ui3.HospitalCommentsFragment;
import app.ui3.SavedPostViewHolder;
import app.ui3.MultiViewAdapter;
import app.ui3.PostViewHolder;

import com.android.volley.Response;
import com.squareup.picasso.Callback;
import com.sydenex.apartment.HashtagActivity;
import com.sydenex.apartment.HospitalProfile;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Callback of several screens, (target, mode, extra); mode selects the role:
 * - 12, 15 answer of a posted reply: the comments of post extra are loaded again.
 * - 13, 17 cover image of a post row loaded (or failed): its spinner goes away.
 * - 14 HashtagActivity pull-to-refresh for hashtag extra.
 * - 16 answer of hospital_profile.php: the hospital's posts.
 * - 18 user session: target is the Context and extra the session preferences "login_session".
 * The CardView role of GmsgHandler.updateCardPadding uses target as the card and extra as its background.
 */
public final class ScreenCallbacks implements Response.Listener, SwipeRefreshLayout.OnRefreshListener, Callback {

    public final int mode;
    /**
     * Not final: the session constructor fills it with a SharedPreferences object, and other modes
     * with whatever their case casts it to.
     */
    public Object extra;
    public Object target;
    public Object context;

    public ScreenCallbacks(Object target, int mode, Object extra) {
        this.mode = mode;
        this.target = target;
        this.extra = extra;
    }

    /**
     * target must be a Context, or the cast below throws ClassCastException; target and context
     * then hold the same object.
     */
    public ScreenCallbacks(Object target, int mode) {
        this.mode = mode;
        this.target = target;
        this.context = target;
        // Mode 18: the session values (the user's name and mobile) live in "login_session", where the
        // comment lists look for their owner; the login flags stay in the default preferences.
        this.extra = ((Context) target).getSharedPreferences("login_session", Context.MODE_PRIVATE);
    }

    @Override
    public void onResponse(Object response) {
        switch (this.mode) {
            // Here extra is the post id as a String; both reply modes log the answer and reload
            // all comments of that post, and differ only in the fragment type of target.
            case 12: {
                Log.d("ServerCommentRes", String.valueOf(response));
                UserCommentsFragment fragment = (UserCommentsFragment) this.target;
                fragment.loadComments((String) this.extra);
                return;
            }
            case 15: {
                Log.d("ServerCommentRes", String.valueOf(response));
                HospitalCommentsFragment fragment = (HospitalCommentsFragment) this.target;
                fragment.loadComments((String) this.extra);
                return;
            }
            case 16: {
                // The posts replace the list shown under the hospital's profile.
                HospitalProfile profile = (HospitalProfile) this.target;
                JSONArray rows = (JSONArray) response;
                Log.d("DataToServer", rows.toString());
                // Cleared first, so each response replaces the list instead of appending to it.
                profile.posts.clear();
                try {
                    for (int i = 0; i < rows.length(); i++) {
                        profile.posts.add(row(rows.getJSONObject(i), "https://clinic-api.example/doctor-appointment/upload_image/"));
                    }
                } catch (JSONException e) {
                    // A malformed row stops parsing but keeps the rows before it, and the adapter
                    // is still attached, so a partial list may show.
                    e.printStackTrace();
                }
                // A new adapter and layout manager replace the previous ones each time.
                MultiViewAdapter adapter = new MultiViewAdapter(profile, profile);
                profile.recyclerView.setLayoutManager(new LinearLayoutManager(profile));
                profile.recyclerView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                return;
            }
        }
    }

    @Override
    public void onRefresh() {
        // Mode 14.
        HashtagActivity activity = (HashtagActivity) this.target;
        // Does not check mode, so it serves only mode 14; here extra is the hashtag.
        activity.loadHashtagPosts((String) this.extra);
        activity.refreshConnectionState();
    }

    @Override
    public void onSuccess() {
        // Here extra is the row's view holder, and mode fixes its type; other modes do nothing.
        switch (this.mode) {
            case 13:
                ((PostViewHolder) this.extra).progressIndicator.setVisibility(View.GONE);
                return;
            case 17:
                ((SavedPostViewHolder) this.extra).progressBar.setVisibility(View.GONE);
                return;
        }
    }

    @Override
    public void onError(Exception e) {
        // Without an image the spinner goes away all the same.
        onSuccess();
    }

    /**
     * CardView role (its delegate's setShadowPadding): the card's padding becomes this shadow padding plus its content
     * padding. CardView ignores setPadding and keeps that delegate private, so it is reached by reflection.
     */
    public void setShadowPadding(int left, int top, int right, int bottom) {
        try {
            // getDeclaredField finds the field whatever its access and setAccessible lifts the
            // private check; target must be a CardView, or field.get throws
            // IllegalArgumentException.
            Field field = CardView.class.getDeclaredField("mCardViewDelegate");
            field.setAccessible(true);
            Object delegate = field.get(this.target);
            // getMethod finds only public methods, on the delegate's runtime class or its
            // supertypes.
            Method setShadowPadding = delegate.getClass()
                    .getMethod("setShadowPadding", int.class, int.class, int.class, int.class);
            setShadowPadding.setAccessible(true);
            setShadowPadding.invoke(delegate, left, top, right, bottom);
        } catch (ReflectiveOperationException e) {
            // Any reflection failure, such as a missing field or method, becomes an unchecked
            // IllegalStateException.
            throw new IllegalStateException(e);
        }
    }

    /**
     * One server row as a map of its values; image file names become full addresses.
     */
    static HashMap<String, String> row(JSONObject object, String base) throws JSONException {
        // Package-private, and LoadCallbacks and RefreshCallbacks call it with their own base
        // addresses; every value goes through getString, so numbers and booleans arrive as text.
        HashMap<String, String> row = new HashMap<>();
        Iterator<String> keys = object.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            row.put(key, object.getString(key));
        }
        // For example, images a.jpg with base B gives B plus Images/a.jpg, while coverimages goes
        // under coverImage/ instead; other keys stay unchanged, and a row without either key gains
        // no such entry.
        if (row.containsKey("images")) {
            row.put("images", base + "Images/" + row.get("images"));
        }
        if (row.containsKey("coverimages")) {
            row.put("coverimages", base + "coverImage/" + row.get("coverimages"));
        }
        return row;
    }
}
