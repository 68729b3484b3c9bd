/*
 * Lists the posts saved as favorites. The JSON under favoritePost in the PostFavorites preferences
 * is parsed into a list that a ReplyAdapter shows in the RecyclerView, or an empty-state message
 * appears when there are none. Back first pops a fragment if one is on the back stack and restores
 * the list views, and otherwise opens UserHome. formatCount is a static helper that shortens large
 * counts with k, M and B suffixes.
 */
package com.sydenex.apartment;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.ui.ClickDispatcher;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.ui3.SavedPost;
import app.ui3.ReplyAdapter;
import app.ui3.RefreshHandler;

public class PostSaveActivity extends AppCompatActivity {
    public RecyclerView recyclerView;
    /**
     * Not null after onCreate; it is handed to the ReplyAdapter constructor.
     */
    public List<Map<String, Object>> favorites;

public ImageView backButton;
    public ReplyAdapter adapter;
    public SwipeRefreshLayout swipeRefresh;
    public LinearLayout emptyLayout;

    public TextView emptyTitleView;
    public TextView emptyMessageView;
    public String loadingText, errorText, retryText, extraText;
    /** Set by the row's delete action (CommentActionListener); each new row's cover loads it first. */
    public String title;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_postsave);
        backButton = findViewById(R.id.icon_back2);

        recyclerView = findViewById(R.id.recycler_view2);

        SharedPreferences preferences = getSharedPreferences("PostFavorites", MODE_PRIVATE);
        String json = preferences.getString("favoritePost", "");

        // Convert JSON to List (the entries are the SavedPost objects FavoriteClickListener saves)
        TypeToken<ArrayList<SavedPost>> myToken = new TypeToken<ArrayList<SavedPost>>() {};
        // An empty or missing entry makes Gson return null, which the next line turns into an
        // empty list.
        List<Map<String, Object>> tempList = new Gson().fromJson(json, myToken.getType());
favorites = (tempList == null) ? new ArrayList<>() : tempList;

        swipeRefresh = findViewById(R.id.swipeRefresh);

emptyLayout = findViewById(R.id.emptyLayout);
        emptyTitleView = findViewById(R.id.emptyTitle);
        emptyMessageView = findViewById(R.id.emptyMessage);
        adapter = new ReplyAdapter(this, this, favorites);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        loadingText = getString(R.string.loading);
        errorText = getString(R.string.error_tapslike);
        retryText = getString(R.string.click_to_retry);
        extraText = getString(R.string.facebook_sponsored_ad);



        backButton.setOnClickListener(new ClickDispatcher(this, 24));

        // favorites is never null here, so its size alone decides between refreshing the adapter
        // and showing the empty panel.
        if (favorites != null && favorites.size() > 0) {

            adapter.notifyDataSetChanged();
        } else {
            emptyLayout.setVisibility(View.VISIBLE);
            emptyTitleView.setText(getString(R.string.no_saved_posts));
            emptyMessageView.setText(getString(R.string.tap_booktosave));
        }
        // RefreshHandler bound to this activity handles pull-to-refresh.
        swipeRefresh.setOnRefreshListener(new RefreshHandler(this));
        }

    @Override
    public void onBackPressed() {
        // When a fragment is on the back stack, it is popped, fragment_container2 is hidden and
        // recycler_view2 and laydh are shown again, and the activity stays open.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
            findViewById(R.id.fragment_container2).setVisibility(View.GONE);
            findViewById(R.id.recycler_view2).setVisibility(View.VISIBLE);
            findViewById(R.id.laydh).setVisibility(View.VISIBLE);
        } else {
            long currentTime= System.currentTimeMillis();
            Log.d("mBackPressed", "Setting locale to: " + currentTime);
            // With no fragment to pop, Back opens UserHome, and the default handling then finishes
            // this screen.
            Intent intent = new Intent(PostSaveActivity.this, UserHome.class);
            startActivity(intent);

            super.onBackPressed();

        }
    }

    /**
     * Picks the largest unit the count reaches and prints one decimal with a plus sign in the
     * default locale: 1500 shows as +1.5 k, 2345678 as +2.3 M, and 999 as 999. Counts below 1000,
     * negatives included, are printed as they are.
     */
    public static void formatCount(PostSaveActivity context, TextView textView, int count) {
        if (count >= 1_000_000_000) {
            textView.setText(String.format(Locale.getDefault(), "%+.1f B", count / 1e9));
        } else if (count >= 1_000_000) {
            textView.setText(String.format(Locale.getDefault(), "%+.1f M", count / 1e6));
        } else if (count >= 1_000) {
            textView.setText(String.format(Locale.getDefault(), "%+.1f k", count / 1e3));
        } else {
            textView.setText(String.valueOf(count));
        }
    }

}
