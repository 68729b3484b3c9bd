/*
 * Lists the entries stored as JSON under the save key of the app's preference file, with native-ad
 * placeholder rows mixed in, and shows an empty-state panel when that list is empty. onCreate
 * parses the JSON into the shared BookList.savedItems, loadSavedItems builds items from it, and a
 * LiveFeedAdapter created with this activity is then attached to the RecyclerView. A connectivity
 * receiver, registered in onResume and unregistered in onPause, toggles the offline panel and the
 * shared LoadState.connected flag. updateConnectionState checks the network on its own and swaps
 * list and panel to match. An Audience Network native banner ad is loaded on creation and
 * destroyed with the activity.
 */
package com.sydenex.apartment;

import app.task.DelayedTask;

import app.ui.RefreshListener;

import com.google.gson.Gson;

import app.state.LoadState;

import app.ui.ClickDispatcher;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import com.sydenex.apartment.util.network.NetworkState;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.ads.NativeBannerAd;
import com.sydenex.apartment.ui.callbacks.RefreshCallbacks;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.ui3.LiveFeedAdapter;
import app.ui3.ConnectionListener;
import app.ui3.ConnectivityReceiver;
import app.ui3.AdEventLogger;
import app.ui3.StringMapListType;

public class Live extends AppCompatActivity implements app.ui3.ConnectionListener {
    public RecyclerView recyclerView;
    public SwipeRefreshLayout swipeRefresh;
    public LinearLayout offlineLayout;
    public LinearLayout contentLayout;
    public LinearLayout emptyLayout;

    public TextView offlineTitleView;
    public TextView offlineMessageView;
    public TextView emptyTitleView;
    public TextView emptyMessageView;
   public String noInternetTitle, noInternetMessage, removedMessage, removeFailedMessage;
    public ConnectivityReceiver connectivityReceiver;
    public ImageView backButton;
    /**
     * Scratch reference that loadSavedItems reuses for each map it appends; afterwards it points
     * at the last entry added.
     */
    public HashMap<Object, Object> currentItem;
    /**
     * Rebuilt by loadSavedItems: the source entries in order, with NATIVE marker maps placed
     * between them.
     */
    public ArrayList<HashMap<Object, Object>> items;

     public SharedPreferences.Editor prefsEditor;
       public SharedPreferences prefs;
   public NativeBannerAd adBanner;
    public final String tag = Live.class.getSimpleName();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live);

     backButton = findViewById(R.id.icon_back2);
        recyclerView = findViewById(R.id.post_recyclerview);
        swipeRefresh = findViewById(R.id.swipeRefresh);
        offlineLayout = findViewById(R.id.offlineLayoutPrayagraj);
        offlineTitleView = findViewById(R.id.offlineTitle);
        offlineMessageView = findViewById(R.id.offlineMessage);


        contentLayout = findViewById(R.id.contentLayout);
        emptyLayout = findViewById(R.id.emptyLayout);
        emptyTitleView = findViewById(R.id.emptyTitle);
        emptyMessageView = findViewById(R.id.emptyMessage);

        noInternetTitle = getString(R.string.no_internet_title);
        noInternetMessage = getString(R.string.please_check);
        removedMessage = getString(R.string.empty_title2);
        removeFailedMessage = getString(R.string.empty_message2);
        String pref_name = getString(R.string.preference_file_key);
        prefs = getSharedPreferences(pref_name, MODE_PRIVATE);
        prefsEditor = prefs.edit();
        // The default is an empty string, so book is never null here, and the parse result below
        // decides between list and empty state.
        String book = prefs.getString("save", "");
        connectivityReceiver = new ConnectivityReceiver();
        connectivityReceiver.setListener(this);
        swipeRefresh.setOnRefreshListener(new app.ui.RefreshListener(this, 16));
        // This call replaces the RefreshListener set on the line above, so pull-to-refresh goes to
        // RefreshCallbacks with the JSON read at creation, code 18 and false.
        swipeRefresh.setOnRefreshListener(new RefreshCallbacks(this, book, 18,false));




       if(book != null) {
           Gson gson = new Gson();
           StringMapListType myToken = new StringMapListType();
           // Gson returns null for the empty default string, which reaches showEmptyState just as
           // a stored empty JSON array does.
           List booklist = gson.fromJson(book, myToken.getType());
           if (booklist != null && booklist.size() > 0) {
               // BookList.savedItems is static and shared. Clearing it first keeps a repeated
               // onCreate from appending the same entries twice.
               BookList.savedItems.clear();
               BookList.savedItems.addAll(booklist);
               // items is filled from BookList.savedItems before the adapter is created.
               loadSavedItems();
               // Setting layout manager for recycler view
               recyclerView.setLayoutManager(new LinearLayoutManager(this));
               // This will set all the items to recyclerView
               RecyclerView.Adapter mAdapter = new app.ui3.LiveFeedAdapter(this);
               recyclerView.setAdapter(mAdapter);
               mAdapter.notifyDataSetChanged();

           } else {
               showEmptyState();
           }
       }

        adBanner = new com.facebook.ads.NativeBannerAd(this, "YOUR_PLACEMENT_ID");
        // AdEventLogger with code 1 is passed below as the listener for this ad's load callbacks.
        AdEventLogger nativeAdListener = new AdEventLogger(this, 1);


        // load the ad
        adBanner.loadAd(adBanner.buildLoadAdConfig().withAdListener(nativeAdListener).build());



// The back icon is handled by ClickDispatcher with code 23.
backButton.setOnClickListener(new app.ui.ClickDispatcher(this, 23));

    }



    /**
     * Only swaps the content and empty panels; when reached from onCreate the RecyclerView has no
     * adapter yet.
     */
    public final void showEmptyState() {
        contentLayout.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.VISIBLE);
        emptyTitleView.setText(getString(R.string.no_posts_available));
        emptyMessageView.setText(getString(R.string.string_00ae));
    }



    public final void updateConnectionState() {
        // Offline, the refresh layout and list are hidden behind the offline panel. Online, they
        // are shown with the spinner running, and DelayedTask code 27 runs 2000 ms later on the
        // calling thread's looper.
        boolean connected = NetworkState.isConnected(this);
        if (!connected) {
            swipeRefresh.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            offlineLayout.setVisibility(View.VISIBLE);
        }else {
            swipeRefresh.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.VISIBLE);
            swipeRefresh.setRefreshing(true);
            offlineLayout.setVisibility(View.GONE);
            new Handler().postDelayed(new DelayedTask(this, 27), 2000);
        }

        // The spinner colors are set on every call, whichever branch ran.
        swipeRefresh.setColorSchemeColors(
                getResources().getColor(android.R.color.holo_blue_dark),
                getResources().getColor(android.R.color.holo_orange_dark),
                getResources().getColor(android.R.color.holo_green_dark),
                getResources().getColor(android.R.color.holo_red_dark)
        );
    }
   /**
    * Rebuilds items from BookList.savedItems and adds a {"itemType": "NATIVE"} map just before the
    * source entry at each listed index. For example, with 10 entries the markers go before indexes
    * 2 and 7, giving 12 items: 0, 1, ad, 2–6, ad, 7–9. There is no marker before index 0, lists of
    * fewer than 3 entries get none, and nothing past index 250 gets one.
    */
   public final void loadSavedItems(){
        // A new list on each call, so running it again does not stack extra markers onto the old
        // ones.
        items = new ArrayList<>();
        for (int i = 0; i < BookList.savedItems.size(); i++) {
            // Example with 25 source entries: only indexes 2, 7 and 19 are reached among these, so
            // three markers are added and items holds 28 maps.
            int a = 2;
            int b = 7;
            int c = 19;
            int d = 30;
            int e = 40;
            int f = 50;
            int g = 60;
            int h = 70;
            int j = 80;
            int k = 90;
            int l = 100;
            int m = 110;
            int n = 120;
            int o = 130;
            int p = 140;
            int q = 150;
            int r = 160;
            int s1 = 170;
            int tt = 180;
            int u = 190;
            int v = 200;
            int w = 210;
            int x = 220;
            int y = 230;
            int z = 240;
            int z1 = 250;

            if (i == a || i == b || i == c || i == d || i == e || i == f || i == g || i == h
                    || i == j || i == k || i == l || i == m || i == n || i == o || i == p || i == q
                    || i == r || i == s1 || i == tt || i == u || i == v || i == w || i == x || i == y
                    || i == z || i == z1) {
                currentItem = new HashMap<>();
                currentItem.put("itemType", "NATIVE");
                items.add(currentItem);
            }
            // Each source element is cast to HashMap<Object, Object>; an element of any other type
            // would throw ClassCastException here.
            currentItem = (HashMap<Object, Object>) BookList.savedItems.get(i);
            items.add(currentItem);
    }
}

    @Override
    public void onConnectionLost() {
        LoadState.connected = false;
        // The offline panel is shown over the screen, but unlike updateConnectionState the list
        // and refresh layout are left visible.
        offlineLayout.setVisibility(View.VISIBLE);
        offlineTitleView.setText(noInternetTitle);
        offlineMessageView.setText(noInternetMessage);

        if (LoadState.connected){
            offlineLayout.setVisibility(View.VISIBLE);
            offlineTitleView.setText(noInternetTitle);
            offlineMessageView.setText(noInternetMessage);
        }


    }
    @Override
    public void onConnectionRestored() {
        LoadState.connected = true;

        // A failed load recorded in the shared LoadState keeps the panel up with the no-internet
        // texts even after the connection returns.
        if (LoadState.pageLoadFailed) {
            offlineLayout.setVisibility(View.VISIBLE);
            offlineTitleView.setText(noInternetTitle);
            offlineMessageView.setText(noInternetMessage);

        } else {
            offlineLayout.setVisibility(View.GONE);


        }

    }
    @Override
    public void onResume() {
        super.onResume();
        registerReceiver(connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    public void onPause() {
        // Paired with the registration in onResume, so the receiver is only active while this
        // screen is in the foreground.
        unregisterReceiver(connectivityReceiver);
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Releases the ad created in onCreate, where adBanner is always assigned.
        adBanner.destroy();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back always opens UserHome, and the default handling then finishes this screen.
        Intent intent = new Intent(Live.this, UserHome.class);
        startActivity(intent);
        super.onBackPressed();
    }

}
