/*
 * Shows the posts for the hashtag passed in the "hashtag" intent extra. onCreate applies the saved
 * language, binds the views, starts the GET request in loadHashtagPosts and loads two ads, and
 * LoadCallbacks and HashtagErrorCallback receive the request's result. A ConnectivityReceiver,
 * registered only between onResume and onPause, calls onConnectionLost or onConnectionRestored,
 * and both read and write the static LoadState fields. A finished share comes back through
 * onActivityResult, which raises the stored count in sharablePosts and sends it with sharePost.
 * The static helpers take the activity as their first argument and work on its views.
 */
package com.sydenex.apartment;

import app.task.DelayedTask;

import app.ui.RefreshListener;

import app.state.LoadState;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import com.sydenex.apartment.util.network.NetworkState;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeBannerAd;
import com.sydenex.apartment.ui.callbacks.ScreenCallbacks;
import com.sydenex.apartment.ui.callbacks.LoadCallbacks;
import com.sydenex.apartment.util.common.Helpers;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import app.dispatch.GmsgHandler;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.log.AppLog;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.StringRequest;

import app.ui3.ConnectionListener;
import app.ui3.ConnectivityReceiver;
import app.ui3.HashtagAdListener;
import app.ui3.HashtagErrorCallback;
import app.ui3.UrlClickableSpan;

/**
 * Implements ConnectionListener so that the ConnectivityReceiver built in onCreate can call back
 * into the two connection methods below.
 */
public class HashtagActivity extends AppCompatActivity implements ConnectionListener {

    public final String tag = HashtagActivity.class.getSimpleName();
    public LinearLayout contentLayout;
    public TextView emptyTitle;
    public TextView emptyMessage;
    public BottomSheetDialog hashtagDialog;

    public LinearLayout emptyLayout;
    public TextView unusedLabelOne;
    public TextView unusedLabelTwo;
    public RecyclerView postsList;
    /**
     * fetchedPosts is replaced by a fresh empty list on each loadHashtagPosts call. sharablePosts
     * holds HashMap rows indexed by the request code in onActivityResult, each with "post_id" and
     * "share_coun" string values.
     */
    public ArrayList fetchedPosts, sharablePosts;
    public HashMap requestCache;
    public ConnectivityReceiver networkReceiver;
    public LinearLayout errorLayout;
    public TextView errorTitle, errorMessage;
    public String defaultTitle, defaultMessage;
    public CircularProgressIndicator loadingIndicator;
    public NativeAd nativeAd;
    public NativeBannerAd bannerAd;
    public SwipeRefreshLayout swipeRefresh;

    /**
     * Shortens the count with one decimal and a unit, checking the largest threshold first. The
     * "+" flag always prints a sign, so 1500 shows as "+1.5 k" and 2,500,000 as "+2.5 M". 999 and
     * any negative count fall through to plain digits. The decimal separator follows the default
     * locale, which onCreate may have changed.
     */
    public static void formatCount(HashtagActivity hashtagActivity, TextView textView, int count) {
        // Calling getClass on a null activity throws NullPointerException right away.
        hashtagActivity.getClass();
        if (count >= 1000000000) {
            textView.setText(String.format(Locale.getDefault(), "%+.1f B", Double.valueOf(count / 1.0E9)));
        } else if (count >= 1000000) {
            textView.setText(String.format(Locale.getDefault(), "%+.1f M", Double.valueOf(count / 1.0E6)));
        } else if (count >= 1000) {
            textView.setText(String.format(Locale.getDefault(), "%+.1f k", Double.valueOf(count / 1000.0d)));
        } else {
            textView.setText(String.valueOf(count));
        }
    }

    /**
     * Swaps the content area for the empty panel and fills it with the no-posts title and the
     * scanning message.
     */
    public static void showEmptyState(HashtagActivity hashtagActivity) {
        hashtagActivity.contentLayout.setVisibility(View.GONE);
        hashtagActivity.emptyLayout.setVisibility(View.VISIBLE);
        hashtagActivity.emptyTitle.setText(hashtagActivity.getString(R.string.no_posts_yet));
        hashtagActivity.emptyMessage.setText(hashtagActivity.getString(R.string.scanning_for_new_post));
    }

    /**
     * It linkifies the hashtags in the text view and makes them clickable.
     * The hashtags are identified by the regular expression "#\\w+".
     * The URLs are identified by the regular expression "(https?|ftp)://[^\\s/$.?#].[^\\s]*".
     */
    public static void linkifyHashtags(HashtagActivity hashtagActivity, TextView textView) {
        hashtagActivity.getClass();
        // Spans go on a copy of the text while both matchers scan the original. The characters are
        // identical, so match offsets line up with the copy.
        SpannableStringBuilder mentionSpannable = new SpannableStringBuilder(textView.getText());

        Pattern mentionPattern = Pattern.compile("#\\w+");
        Matcher mentionMatcher = mentionPattern.matcher(textView.getText());
        while (mentionMatcher.find()) {
            int start = mentionMatcher.start();
            int end = mentionMatcher.end();
            // Each hashtag match, such as "#beach" in "Fun at #beach", gets a span over exactly
            // its characters, built with the matched text.
            ClickableSpan mentionClickableSpan = new UrlClickableSpan(mentionMatcher.group());
            mentionSpannable.setSpan(mentionClickableSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        Pattern urlPattern = Pattern.compile("(https?|ftp)://[^\\s/$.?#].[^\\s]*");
        Matcher urlMatcher = urlPattern.matcher(textView.getText());
        while (urlMatcher.find()) {
            int start = urlMatcher.start();
            int end = urlMatcher.end();
            ClickableSpan urlClickableSpan = new UrlClickableSpan(urlMatcher.group());
            mentionSpannable.setSpan(urlClickableSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        textView.setText(mentionSpannable);

        // Without LinkMovementMethod the TextView does not pass taps to the spans. The transparent
        // highlight hides the tap background.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setHighlightColor(Color.TRANSPARENT);
    }

    /**
     * When NetworkState.isConnected(this) is false, the swipe layout and the list are hidden and only the error panel
     * shows. Otherwise the list comes back, the refresh spinner starts, and a DelayedTask runs
     * 2000 ms later.
     */
    public final void refreshConnectionState() {
        if (!NetworkState.isConnected(this)) {
            swipeRefresh.setVisibility(View.GONE);
            postsList.setVisibility(View.GONE);
            errorLayout.setVisibility(View.VISIBLE);
        } else {
            swipeRefresh.setVisibility(View.VISIBLE);
            postsList.setVisibility(View.VISIBLE);
            swipeRefresh.setRefreshing(true);
            errorLayout.setVisibility(View.GONE);

            // The handler is created on the calling thread, the UI thread in an activity, so the
            // task runs there 2000 ms later.
            new Handler()
                    .postDelayed(new DelayedTask(this, 23), 2000);
        }

        // The spinner colours are set on both branches, including when the list is hidden.
        swipeRefresh.setColorSchemeColors(getResources().getColor(android.R.color.holo_blue_dark),
                getResources().getColor(android.R.color.holo_orange_dark),
                getResources().getColor(android.R.color.holo_green_dark),
                getResources().getColor(android.R.color.holo_red_dark));
    }

    public final void loadHashtagPosts(String hashtag) {
        // The old list is dropped before the request is sent, so rows from an earlier hashtag are
        // not kept.
        fetchedPosts = new ArrayList();

        // Uri.encode escapes reserved characters in the hashtag, so a value like "#sun" becomes
        // "%23sun" and cannot be read as a URL fragment.
        String url = AppLog.join("https://backend.example/booking/upload_image/hashtag_post_api.php?hashtag=", android.net.Uri.encode(hashtag));

        // The null body suits a GET request. The response goes to LoadCallbacks with the hashtag
        // and the error goes to HashtagErrorCallback.
        JsonArrayRequest apiRequest = new JsonArrayRequest(Request.Method.GET, url, null,
                new LoadCallbacks(this, hashtag, 15, false),
                new HashtagErrorCallback(this, 0));

        com.sydenex.apartment.ApiClient.requestQueue(this).add(apiRequest);
    }

    public final void sharePost(int shareCount, String postId) {
        // A null id is logged and nothing is sent.
        if (postId == null) {
            Log.e("UpdateError", "post_Id is null");
            return;
        }
        try {
            // URL-encodes the id, so "a b" becomes "a+b". UTF-8 is always supported, so the catch
            // branch does not run in practice. If it did, the raw id would be used.
            postId = URLEncoder.encode(postId, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // shareCount is sent as given. onActivityResult has already added one to it.
        String url = "https://backend.example/booking/upload_image/share.php?post_id=" + postId + "&share_coun=" + shareCount;
        com.sydenex.apartment.ApiClient.requestQueue(this).add(new StringRequest(Request.Method.GET, url, new com.sydenex.apartment.ui.callbacks.ResponseLogger(24), new GmsgHandler(24)));
    }

    @Override
    public final void onConnectionLost() {
        // The default offline text is written first, so when pageLoadFailed is set the failure
        // title and reason written next replace it.
        LoadState.connected = false;
        errorLayout.setVisibility(View.VISIBLE);
        errorTitle.setText(defaultTitle);
        errorMessage.setText(defaultMessage);

        if (LoadState.pageLoadFailed) {
            errorLayout.setVisibility(View.VISIBLE);
            errorTitle.setText("Website Load Failed");
            Helpers.showAppended(new StringBuilder("Error Reason:\n"), LoadState.errorReason, errorMessage);
        }
    }

    /**
     * Marks LoadState as connected. The error panel stays hidden unless LoadState.pageLoadFailed is
     * set, and then it shows a failure title with LoadState.errorReason.
     */
    @Override
    public final void onConnectionRestored() {
        LoadState.connected = true;

        if(!LoadState.pageLoadFailed) {
            errorLayout.setVisibility(View.GONE);
        } else {
            errorLayout.setVisibility(View.VISIBLE);
            errorTitle.setText("Website Load Failed");
            Helpers.showAppended(new StringBuilder("Error Reason:\n"), LoadState.errorReason, errorMessage);
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK leaves the count alone.
        if (resultCode == RESULT_OK) {
            // requestCode is used as an index into sharablePosts, so it must be below the list
            // size. That row must also hold a "share_coun" string that parses as an int.
            String postId = (String) ((HashMap) sharablePosts.get(requestCode)).get("post_id");
            // For a stored "4" this yields 5. The row is updated to "5" before the request goes
            // out, so the local count stays raised even if the request fails.
            int shareCount = Integer.parseInt((String) ((HashMap) sharablePosts.get(requestCode)).get("share_coun")) + 1;
            ((HashMap) sharablePosts.get(requestCode)).put("share_coun", String.valueOf(shareCount));
            sharePost(shareCount, postId);
        }
    }

    @Override
    public final void onBackPressed() {
        // While back stack entries remain, one is popped, the list, ad and swipe views are shown
        // again, and the comment container is hidden.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
            findViewById(R.id.comment_holder).setVisibility(View.GONE);
            findViewById(R.id.customRecyclerView).setVisibility(View.VISIBLE);
            findViewById(R.id.adLayout).setVisibility(View.VISIBLE);
            swipeRefresh.setVisibility(View.VISIBLE);
        } else {
            // "All_Post" is checked before "HospitalProfile", so if both extras are present
            // AllPost opens. With neither extra, DoctorHome opens. super.onBackPressed then
            // finishes this activity.
            String allPostExtra = getIntent().getStringExtra("All_Post");
            String profileExtra = getIntent().getStringExtra("HospitalProfile");
            if (allPostExtra != null) {
                startActivity(new Intent(this, AllPost.class));
            } else if (profileExtra != null) {
                startActivity(new Intent(this, HospitalProfile.class));
            } else {
                startActivity(new Intent(this, DoctorHome.class));
            }
            super.onBackPressed();
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The saved language is applied before setContentView, so strings inflated into the layout
        // and read with getString below use that locale.
        String savedLanguage = getSharedPreferences("MyPrefs", MODE_PRIVATE)
                .getString("selected_language", null);

        if (savedLanguage != null) {
            Log.d("LanguageChange", "Setting locale to: " + savedLanguage);
            Locale locale = new Locale(savedLanguage);
            Locale.setDefault(locale);
            Configuration config = new Configuration();
            config.setLocale(locale);
            getResources().updateConfiguration(config,
                    getBaseContext().getResources().getDisplayMetrics());
        }
        setContentView(R.layout.activity_hashtag);

        swipeRefresh = findViewById(R.id.swipe_refresh);
        errorLayout = findViewById(R.id.error_layout);
        errorTitle = findViewById(R.id.error_title);
        errorMessage = findViewById(R.id.error_message);
        postsList = findViewById(R.id.customRecyclerView);

        loadingIndicator = findViewById(R.id.loadingIndicator);

        loadingIndicator.setVisibility(View.VISIBLE);


        defaultTitle = getString(R.string.offlineTitle);
        defaultMessage = getString(R.string.offlineMessage);


        defaultTitle = getString(R.string.offlineTitle);
        defaultMessage = getString(R.string.offlineMessage);


        emptyLayout = findViewById(R.id.emptyLayout);
        contentLayout = findViewById(R.id.contentLayout);

        emptyMessage = findViewById(R.id.emptyMessage);
        emptyTitle = findViewById(R.id.emptyTitle);
        unusedLabelOne = findViewById(R.id.unusedText);
        unusedLabelTwo = findViewById(R.id.message);

        // The receiver is only created here. onResume registers it and onPause unregisters it.
        networkReceiver = new ConnectivityReceiver();
        networkReceiver.setListener(this);

        loadingIndicator.setVisibility(View.VISIBLE);

        TextView hashtagText = findViewById(R.id.hashName);

        swipeRefresh.setOnRefreshListener(new RefreshListener(this, 11));


        // sharablePosts is created before the request is enqueued, so it exists before any
        // response can arrive.
        sharablePosts = new ArrayList();
        String hashTag = getIntent().getStringExtra("hashtag");
        hashtagText.setText(hashTag);
        loadHashtagPosts(hashTag);

        // Both ads load with a listener told apart by its second argument, and both are released
        // in onDestroy.
        bannerAd = new NativeBannerAd(this, "YOUR_PLACEMENT_ID");
        bannerAd.loadAd(
                bannerAd.buildLoadAdConfig()
                        .withAdListener(new HashtagAdListener(this, 0))
                        .build());

        nativeAd = new NativeAd(this, "YOUR_PLACEMENT_ID");
        nativeAd.loadAd(
                nativeAd.buildLoadAdConfig()
                        .withAdListener(new HashtagAdListener(this, 1))
                        .withMediaCacheFlag(NativeAdBase.MediaCacheFlag.ALL)
                        .build());

        // SwipeRefreshLayout keeps one refresh listener, so this ScreenCallbacks, which carries
        // the hashtag, replaces the RefreshListener set earlier.
        swipeRefresh.setOnRefreshListener(new ScreenCallbacks(this, 14, hashTag));
    }

    @Override
    public final void onPause() {
        // The unregister call pairs with the register call in onResume. unregisterReceiver throws
        // if the receiver is not registered.
        unregisterReceiver(networkReceiver);
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Registering in onResume means connectivity broadcasts reach this activity only while it
        // is in the foreground.
        registerReceiver(networkReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
    }

    @Override
    public final void onDestroy() {
        nativeAd.destroy();
        bannerAd.destroy();
        super.onDestroy();
    }
}
