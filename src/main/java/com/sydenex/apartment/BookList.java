/*
 * Shows one doctor's profile, weekly timetable and a booking form, and fetches the doctor's list
 * from the server. It takes its data from public static fields that must be assigned before the
 * activity starts. onCreate binds every view, copies those static values into them, and stamps the
 * current time and date. It then loads a native banner ad, wires the click, submit and refresh
 * listeners, and calls fetchDoctorList. Volley delivers that request's JSON array to a
 * BookListCallback built with code 1, and pull-to-refresh goes to a second BookListCallback built
 * with code 0.
 */
package com.sydenex.apartment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.ui.ClickHandler;
import app.dispatch.GmsgHandler;
import app.ui3.BookListAdListener;
import app.ui3.BookListCallback;
import app.ui3.BookListClickListener;
import app.ui3.SubmitClickListener;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonArrayRequest;
import com.facebook.ads.NativeBannerAd;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class BookList extends AppCompatActivity {

    public final String logTag = BookList.class.getSimpleName();

    /**
     * Profile texts shared through static state, so their values outlive any single BookList
     * instance. onCreate reads them only once, so changing them after the screen is shown does not
     * update the views.
     */
    public static String apartmentLabel, nameText, phoneNumberText, emailText, postalText, expertText, patientNewText,
            subtitleText, hospitalName, doctorName, doctorIdText, addressText, contactText, degreeText,
            regularFeesText, profileImageUrl;

    /**
     * Timetable texts, one per day-and-period slot plus fourteen ampm entries. onCreate pairs each
     * with the view field of the same stem, but the layout ids behind those views are named
     * differently (friPmView is R.id.booked_status, for example), so check the findViewById block
     * before editing the layout.
     */
    public static String friPmText, satAmText, satPmText, sunAmText, sunPmText, monAmText, monPmText, tueAmText,
            tuePmText, wedAmText, wedPmText, thuAmText, thuPmText, friAmText, roomText, ampm1, ampm2,
            ampm3, ampm4, ampm5, ampm6, ampm7, ampm8, ampm9, ampm10, ampm11, ampm12, ampm13,
            ampm14;

    /**
     * The doctor's patient limit and current patient count, checked before a booking is sent.
     */
    public static String maxPatients, currentPatients;

    /**
     * The booking form's values as last submitted.
     */
    public static String patientNewValue, mobileValue, patientNameValue, weightValue, ageValue;

    public static final ArrayList savedItems = new ArrayList<>();

    public TextView currentDateView, patientNewView, expertView, hospitalNameView, doctorNameView, doctorIdView,
            addressView, contactView, degreeView, regularFeesView, friPmView, satAmView, satPmView, sunAmView,
            sunPmView, monAmView, monPmView, tueAmView, tuePmView, wedAmView, wedPmView, thuAmView,
            thuPmView, friAmView, roomView, ampm1View, ampm2View, ampm3View, ampm4View, ampm5View,
            ampm6View, ampm7View, ampm8View, ampm9View, ampm10View, ampm11View, ampm12View,
            ampm13View, ampm14View, currentTimeView, mobileView;

    public LinearLayout noDataLayout;
     public TextView noDataText, errorText;
     public Button retryButton;
     public EditText weightEdit, ageEdit, patientNameEdit, patientLimitEdit, currentSerialEdit;
     public Button submitButton;
     public CircularProgressIndicator progressIndicator;
     public SwipeRefreshLayout swipeRefreshLayout;

     public NativeBannerAd nativeBannerAd;

     public boolean isLoading = false;

     public HashMap bookCache = new HashMap<>();
     public SharedPreferences sharedPreferences;
     public SharedPreferences.Editor editor;

     public String imageLoadFailedMessage, oopsMessage, notAvailableMessage, noDataMessage, cancelTitle,
             cancelMessage, okLabel;
     public final String uploadUrl;

     public CircleImageView profileImage;
     public ImageView doctorImage;

     /**
      * Android builds activities through the public no-argument constructor, so it must stay; it
      * only assigns the final upload endpoint.
      */
     public BookList() {
         uploadUrl = "https://booking.example/doctor-appointment/upload_image/upload_apart.php";
     }

     @Override
     public final void onCreate(Bundle savedInstanceState) {
         super.onCreate(savedInstanceState);
         setContentView(R.layout.activity_booklist);

         // The editor is created once here and kept in a field so the listeners that receive this
         // activity can write to the same preferences file.
         sharedPreferences = getSharedPreferences(getString(R.string.pref_prod), MODE_PRIVATE);
         editor = sharedPreferences.edit();
         imageLoadFailedMessage = getString(R.string.imageLoadFailed);
         oopsMessage = getString(R.string.oop);
         notAvailableMessage = getString(R.string.apart_not_avail);
         noDataMessage = getString(R.string.nodata);
         cancelTitle = getString(R.string.cancelment);
         cancelMessage = getString(R.string.cancelment_str);
         okLabel = getString(R.string.ok);
         progressIndicator = findViewById(R.id.progressBar);
         // The progress indicator starts hidden; nothing in this class shows it again.
         progressIndicator.setVisibility(View.GONE);
         swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
         profileImage = findViewById(R.id.profile_image);
         doctorImage = findViewById(R.id.doctor_image);
         noDataLayout = findViewById(R.id.no_data_layout);
         noDataText = findViewById(R.id.no_data_text);
         errorText = findViewById(R.id.error_text);
         retryButton = findViewById(R.id.retry_button);
         hospitalNameView = findViewById(R.id.hospital_name);
         doctorNameView = findViewById(R.id.doctor_name);
         doctorIdView = findViewById(R.id.doctor_id);
         addressView = findViewById(R.id.doctor_location);
         contactView = findViewById(R.id.doctor_contact);
         regularFeesView = findViewById(R.id.patient_address);
         degreeView = findViewById(R.id.patient_name);
         friPmView = findViewById(R.id.booked_status);
         currentSerialEdit = findViewById(R.id.serial_date_text);
         patientLimitEdit = findViewById(R.id.booked_time_text);
         satPmView = findViewById(R.id.slot_patient_status_text);
         satAmView = findViewById(R.id.patientBookedDate);
         sunAmView = findViewById(R.id.patient_age);
         sunPmView = findViewById(R.id.patient_gender);
         monPmView = findViewById(R.id.patient_bloodgroup);
         monAmView = findViewById(R.id.patient_phone);
         tueAmView = findViewById(R.id.patient_weight);
         tuePmView = findViewById(R.id.patient_height);
         wedAmView = findViewById(R.id.patient_symptom);
         wedPmView = findViewById(R.id.patient_note);
         thuAmView = findViewById(R.id.patient_reason);
         thuPmView = findViewById(R.id.patient_duration);
         friAmView = findViewById(R.id.serial_text);
         roomView = findViewById(R.id.room_view);
         weightEdit = findViewById(R.id.edit_time);
         ageEdit = findViewById(R.id.edit_date);
         patientNameEdit = findViewById(R.id.edit_phone);
         patientNewView = findViewById(R.id.edit_name);
         expertView = findViewById(R.id.edit_hospital);
         submitButton = findViewById(R.id.edit_button);
         mobileView = findViewById(R.id.edit_doctor);
         ampm1View = findViewById(R.id.Ditail1);
         ampm2View = findViewById(R.id.Ditail2);
         ampm3View = findViewById(R.id.Ditail3);
         ampm4View = findViewById(R.id.Ditail4);
         ampm5View = findViewById(R.id.Ditail5);
         ampm6View = findViewById(R.id.Ditail6);
         ampm7View = findViewById(R.id.Ditail7);
         ampm8View = findViewById(R.id.Ditail8);
         ampm9View = findViewById(R.id.Ditail9);
         ampm10View = findViewById(R.id.dDitail1);
         ampm11View = findViewById(R.id.dDitail2);
         ampm12View = findViewById(R.id.dDitail3);
         ampm13View = findViewById(R.id.dDitail4);
         ampm14View = findViewById(R.id.dDitail5);
         currentTimeView = findViewById(R.id.time_of_day);
         currentDateView = findViewById(R.id.date_of_day);
         // Get the current time
         java.text.SimpleDateFormat timeFormat = new java.text.SimpleDateFormat("HH:mm | dd-MM-yyyy ");

         String currentTime = timeFormat.format(new Date());

         // Get the current date
         java.text.SimpleDateFormat dateFormat = new java.text.SimpleDateFormat("dd-MM-yyyy ");
         // currentTime and currentDate are taken once when the screen is created and passed to
         // SubmitClickListener below. A submission therefore carries the moment the screen opened,
         // not the moment of the click.
         String currentDate = dateFormat.format(new Date());
         // The ad is tied to this activity, and onDestroy destroys it. BookListAdListener receives
         // the activity so it can reach its views once the ad loads.
         nativeBannerAd = new NativeBannerAd(this, "YOUR_PLACEMENT_ID");
         BookListAdListener nativeAdListener = new BookListAdListener(this);
         nativeBannerAd.loadAd(nativeBannerAd.buildLoadAdConfig().withAdListener(nativeAdListener).build());
         // Copies the static profile and timetable values into their views. A field still
         // unassigned at this point is passed as null.
         hospitalNameView.setText(hospitalName);
         doctorNameView.setText(doctorName);
         doctorIdView.setText(doctorIdText);
         addressView.setText(addressText);
         regularFeesView.setText(regularFeesText);
         contactView.setText(contactText);
         satAmView.setText(satAmText);
         satPmView.setText(satPmText);
         sunAmView.setText(sunAmText);
         sunPmView.setText(sunPmText);
         monPmView.setText(monPmText);
         monAmView.setText(monAmText);
         tueAmView.setText(tueAmText);
         tuePmView.setText(tuePmText);
         wedAmView.setText(wedAmText);
         wedPmView.setText(wedPmText);
         thuAmView.setText(thuAmText);
         thuPmView.setText(thuPmText);
         friAmView.setText(friAmText);
         roomView.setText(roomText);
         degreeView.setText(degreeText);
         friPmView.setText(friPmText);
         ampm1View.setText(ampm1);
         ampm2View.setText(ampm2);
         ampm3View.setText(ampm3);
         ampm4View.setText(ampm4);
         ampm5View.setText(ampm5);
         ampm6View.setText(ampm6);
         ampm7View.setText(ampm7);
         ampm8View.setText(ampm8);
         ampm9View.setText(ampm9);
         ampm10View.setText(ampm10);
         ampm11View.setText(ampm11);
         ampm12View.setText(ampm12);
         ampm13View.setText(ampm13);
         ampm14View.setText(ampm14);
         expertView.setText(expertText);
         patientNewView.setText(patientNewText);
         currentTimeView.setText("" + currentTime);
         currentDateView.setText("" + currentDate);

         // Picasso is only asked to load the image when a profile URL has been set; the null
         // second argument means no load callback.
         if (profileImageUrl != null && profileImage != null) {
             Picasso.get().load(profileImageUrl).into(profileImage, null);
         }

         doctorImage.setOnClickListener(new ClickHandler(this, 5));
         doctorImage.setOnClickListener(new BookListClickListener(this, 1));
         profileImage.setOnClickListener(new BookListClickListener(this, 2));

         // The user's mobile number comes from a separate "AppPrefs" file, not the pref_prod file
         // opened above. The default of "" makes an unknown user take the else branch and leaves
         // mobileView unchanged.
         SharedPreferences preferences = getSharedPreferences("AppPrefs", MODE_PRIVATE);
         String mobile = preferences.getString("UserMobile", "");
         if (mobile != null && !mobile.isEmpty()) {
             mobileView.setText(mobile);
         } else {
             android.util.Log.e("BookList", "EditText is null");
         }

         // The submit listener gets the "AppPrefs" file, both timestamps and the stored mobile
         // number as they were at creation time, and the activity for reading the edit fields.
         submitButton.setOnClickListener(new SubmitClickListener(this, preferences, currentTime, currentDate, mobile));
         // Runs after every view is bound, because the response callback may write to them. It
         // uses the static doctor and hospital names as the query.
         fetchDoctorList(doctorName, hospitalName);
         swipeRefreshLayout.setOnRefreshListener(new BookListCallback(this,0) );
     }

    /**
     * Builds a GET request on the list endpoint, with both names percent-encoded by Uri.encode so
     * spaces or '&' in a name cannot break the query string. The request has no body. Success goes
     * to BookListCallback code 1 and failure to GmsgHandler(14). The request is added to the
     * shared queue from ApiClient and completes asynchronously, so this method returns before any
     * data arrives.
     */
    public final void fetchDoctorList(String doctorName, String hospitalName) {
        String url = "https://booking.example/doctor-appointment/upload_image/listapi.php?doctor_name="
                + Uri.encode(doctorName) + "&hospital_name=" + Uri.encode(hospitalName);
        JsonArrayRequest request = new JsonArrayRequest(
                Request.Method.GET,
                url,
                null,
                new BookListCallback(this, 1),
                new GmsgHandler(14));
        com.sydenex.apartment.ApiClient.requestQueue(this).add(request);
    }
     /**
      * Chooses where back leads from which extras the launching intent carried, checking presence
      * only and never the value. "book" wins over "booku", and "booku" reopens User_Hospital with
      * the static hospitalName. With neither extra it goes to Apartmentlist. super then finishes
      * this activity after the next one has been started.
      */
     @Override
     public final void onBackPressed() {
         Intent launchIntent = getIntent();
         String bookExtra = launchIntent.getStringExtra("book");
         String bookuExtra = launchIntent.getStringExtra("booku");
         if (bookExtra != null) {
             startActivity(new Intent(BookList.this, FavoriteDoctorList.class));
         }  else if (bookuExtra != null) {
             Intent intent = new Intent(BookList.this, User_Hospital.class);
             intent.putExtra("hospital_name", hospitalName);
             startActivity(intent);
         } else {
             startActivity(new Intent(BookList.this, Apartmentlist.class));
         }
         super.onBackPressed();
     }

     /**
      * Destroys the banner ad before the activity is torn down, releasing the resources it holds.
      */
     @Override
     public final void onDestroy() {
         nativeBannerAd.destroy();
         super.onDestroy();
     }

    /**
     * Shows the no-data panel with the load-failure texts and attaches a retry listener with code
     * 0. It changes no other view's visibility.
     */
    public final void showEmptyState() {
        noDataLayout.setVisibility(View.VISIBLE);
        errorText.setText(getString(R.string.failed_load));
        noDataText.setText(getString(R.string.online_message));
        retryButton.setOnClickListener(new BookListClickListener(this, 0));
    }

}
