/*
 * Lists the saved favorite doctors from the "favoriteDoctors" JSON in the "Favorites"
 * SharedPreferences. onCreate parses that JSON into DoctorItem objects, hands the list to a
 * MultiViewAdapter and either refreshes the adapter or shows the empty panel. The back button and
 * swipe-to-refresh are handed to dispatchers, and the system back action leads to UserHome.
 */
package com.sydenex.apartment;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.ui.ClickDispatcher;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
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

import app.dispatch.ActionDispatcher;

import app.ui3.MultiViewAdapter;
import app.ui3.DoctorItem;

public class FavoriteDoctorList extends AppCompatActivity {

    public MultiViewAdapter doctorAdapter;
    public RecyclerView doctorRecycler;
    /**
     * Raw List holding DoctorItem objects as parsed by Gson; the adapter is given this same
     * reference.
     */
    public List doctors;
    public SwipeRefreshLayout refreshLayout;

    public TextView  emptyTitleView;

    public TextView emptyMessageView;
    public ImageView backButton;
    public String confirmTitle,confirmYes,confirmMessage,retryText,confirmNo,loadingText;
    public LinearLayout emptyLayout;

    @Override
    public void onBackPressed() {
        // UserHome is started before super, so leaving this screen always goes there.
        startActivity(new Intent(this, UserHome.class));
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorite_doctor_list);

        backButton = findViewById(R.id.back_button);
        doctorRecycler = findViewById(R.id.doctorsRecyclerView);
        SharedPreferences preferences = getSharedPreferences("Favorites", MODE_PRIVATE);
        String favoriteDoctorsJson = preferences.getString("favoriteDoctors", "");
        Gson gson = new Gson();
        // TypeToken.getParameterized builds the List<DoctorItem> type at runtime; Gson yields null
        // for the empty default, so the check below supplies an empty list.
        doctors = gson.fromJson(favoriteDoctorsJson, TypeToken.getParameterized(List.class, DoctorItem.class).getType());
        // Check if doctors is null and initialize it if needed
        if (doctors == null)
        {
            doctors = new ArrayList();
        }

        refreshLayout = findViewById(R.id.refreshLayout);

        emptyLayout = findViewById(R.id.emptyLayout);
        emptyMessageView = findViewById(R.id.text_empty_subtitle);
        emptyTitleView = findViewById(R.id.item_empty_title);

        doctorAdapter = new MultiViewAdapter(this, this, doctors, 1);
        doctorRecycler.setAdapter(doctorAdapter);
        doctorRecycler.setLayoutManager(new LinearLayoutManager(this));
        confirmTitle = getString(R.string.saved_accommodation);
        confirmMessage = getString(R.string.the_widget_consists_of_line_with_a_title_and_subtitle);
        confirmYes = getString(R.string.timeout);
        confirmNo = getString(R.string.sorry_there_appears_to_be_a_problem);
        retryText = getString(R.string.history_empty_retry);
        loadingText = getString(R.string.loading);
        backButton.setOnClickListener(new ClickDispatcher(this, 18));

            // doctors cannot be null here after the earlier check, so only the size decides. A
            // non-empty list refreshes the adapter; otherwise the empty panel shows.
            if (doctors != null && doctors.size() > 0) {

                doctorAdapter.notifyDataSetChanged();
            } else
                {
                // Display empty view
                emptyLayout.setVisibility(View.VISIBLE);
                emptyTitleView.setText(loadingText);
                emptyMessageView.setText(retryText);
            }

            // Set OnRefreshListener
            refreshLayout.setOnRefreshListener(new ActionDispatcher(this,14));

    }

}
