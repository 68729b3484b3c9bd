/*
 * Runs a hospital profile screen: on creation it applies the saved language, binds the views,
 * reads the hospital name from the MyAppPrefs file, and queues Volley requests for that hospital's
 * data and image, whose replies go to callback objects. A bottom sheet lets the user compose a
 * post with a picked image. onActivityResult samples, rotates and compresses that image into
 * encodedImage, and it also counts share results against the posts list. GPS fixes become an
 * address on a worker thread and are stored under hospital_location, which the sheet reads back
 * when it next opens. A ConnectivityReceiver with this activity as its listener is registered from
 * onResume to onPause, and the two connection callbacks show or hide the error container using the
 * LoadState flags.
 */
package com.sydenex.apartment;

import app.task.DelayedTask;

import app.state.LoadState;

import android.content.pm.PackageManager;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import com.sydenex.apartment.util.network.NetworkState;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.ui.RefreshListener;
import app.ui3.ConnectionListener;
import app.ui3.ConnectivityReceiver;
import app.ui3.HospitalProfileCallback;
import app.ui3.HospitalProfileClickListener;
import app.ui3.PermissionResultHandler;
import app.ui3.ProfileInstallCallback;
import app.ui3.ServerResponseHandler;
import app.ui3.PostSubmitClickListener;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.sydenex.apartment.ApiClient;
import com.sydenex.apartment.CurrentHospital;
import com.sydenex.apartment.ui.callbacks.ScreenCallbacks;
import com.sydenex.apartment.ui.callbacks.RefreshCallbacks;
import com.sydenex.apartment.util.common.Helpers;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import de.hdodenhof.circleimageview.CircleImageView;

import app.callback.ProfileCallback;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import app.log.AppLog;

public class HospitalProfile extends AppCompatActivity implements ConnectionListener, LocationListener {
    /**
     * Each openBottomDialog call builds a new sheet here. onActivityResult and onLocationChanged
     * look views up in it, and onLocationChanged skips its update while this is still null.
     */
    public BottomSheetDialog bottomSheet;

    /**
     * Base64 text of the JPEG of the last picked image, set by onActivityResult only when the
     * request code is 2.
     */
    public String encodedImage;
    /**
     * The picked image after sampling and EXIF rotation, before JPEG compression.
     */
    public Bitmap selectedBitmap;
    public LinearLayout webContainer;
    public TextView errorTitle;
    public TextView errorDetail;
    public SwipeRefreshLayout swipeRefresh;
    public ImageView profileImage;
    public TextView callView;
    public static String doctorLabel;
    public TextView shareView;
    public Button actionButton;
    public RecyclerView recyclerView;
    /**
     * openBottomDialog decodes this as the sheet's first preview, and sets the preview only when
     * decoding yields a bitmap.
     */
    public final String imageBase64;
    public String noLabel, deleteLabel, deletePostTitle, deletePostQuestion, postDeletedText, hoursLabel, bookLabel;
    public String yesLabel, deletionSentMessage, cancelLabel, menuLabel, statusText, loadingText, emptyText;
    public String homeLabel, alreadyUploadingText, emptyPostText;
    public HashMap extras;
    /**
     * Rows are HashMaps with string values under post_id and share_coun. onActivityResult uses a
     * share result's request code as the index into this list.
     */
    public ArrayList posts;
    public final ActivityResultLauncher<String[]> permissionLauncher;
    public boolean loaded = false;
    public CircleImageView avatarView;
    public TextView nameView;
    public TextView subtitleView;

    public ConnectivityReceiver connectivityReceiver;
    /**
     * The file named by R.string.preference_file_key, set in onCreate. openBottomDialog reads
     * hospital_location from it, which is the key onLocationChanged writes.
     */
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;
    /**
     * Set in onCreate before the first requestLocationUpdates call, which needs it.
     */
    public LocationManager locationManager;
    public DrawerLayout drawerLayout;
    public MaterialToolbar toolbar;
    public NavigationView navigationView;
    public View headerView;

    @Override
    public final void onProviderDisabled(String str) {
    }

    @Override
    public final void onProviderEnabled(String str) {
    }
    public HospitalProfile() {
        this.imageBase64 = "";
        // registerForActivityResult has to run before the activity is STARTED, so it is called
        // while the object is being built and the launcher is kept in a final field.
        this.permissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), new PermissionResultHandler(4));
    }

    /**
     * Formats a count with one decimal and a B, M or k suffix, and leaves it plain below 1000. The
     * + flag puts a sign before positive values, so 1500 gives "+1.5 k", 2500000 gives "+2.5 M"
     * and 999 stays "999". The decimal separator follows the default locale.
     */
    public static void setCountText(HospitalProfile profile, TextView textView, int count) {
        if (count >= 1000000000) {
            textView.setText(String.format(Locale.getDefault(), "%+.1f B", new Object[]{Double.valueOf(count / 1.0E9d)}));
        } else if (count >= 1_000_000) {
            textView.setText(String.format(Locale.getDefault(), "%+.1f M", new Object[]{Double.valueOf(count / 1.0E6d)}));
        } else if (count >= 1000) {
            textView.setText(String.format(Locale.getDefault(), "%+.1f k", new Object[]{Double.valueOf(count / 1000.0d)}));
        } else {
            textView.setText(String.valueOf(count));
        }
    }
    /**
     * Returns null when the text is not valid Base64 (the exception is caught and printed) or when
     * the decoded bytes are not an image BitmapFactory can read.
     */
    public static Bitmap decodeBase64(String encodedImage) {
        Bitmap bitmap = null;
        try {
            byte[] decodedByte = Base64.decode(encodedImage, Base64.DEFAULT);
            bitmap = BitmapFactory.decodeByteArray(decodedByte, 0, decodedByte.length);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * If NetworkState.isConnected is false, the list and the refresh layout are hidden. Otherwise the spinner starts
     * and DelayedTask runs after 2000 ms. Colors are set in both cases.
     */
    public final void setupRefresh() {
        if (!NetworkState.isConnected(this)) {
            swipeRefresh.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
        } else {
            swipeRefresh.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.VISIBLE);
            swipeRefresh.setRefreshing(true);
            new Handler().postDelayed(new DelayedTask(this, 25), 2000);
        }
        swipeRefresh.setColorSchemeColors(
                getResources().getColor(android.R.color.holo_blue_dark),
                getResources().getColor(android.R.color.holo_orange_dark),
                getResources().getColor(android.R.color.holo_green_dark),
                getResources().getColor(android.R.color.holo_red_dark)
        );
    }

    /**
     * The hospital name is URL-encoded into the query and the GET is queued on the ApiClient
     * request queue. Its JSON array reply goes to a ScreenCallbacks holding the name, and errors
     * go to a HospitalProfileCallback.
     */
    public final void loadHospitalImage(String hospitalName) {
        String url = AppLog.concat("https://clinic-api.example/doctor-appointment/upload_image/hospital_profile.php?hospital_name=", Uri.encode(hospitalName));
        JsonArrayRequest imageRequest = new JsonArrayRequest(Request.Method.GET, url, null,
                new ScreenCallbacks(this, 16, hospitalName),new HospitalProfileCallback(this,2));
        ApiClient.requestQueue(this).add(imageRequest);

    }
    /**
     * Uses the same query as the sheet's profile fetch in openBottomDialog, but a
     * HospitalProfileCallback for this screen handles the reply.
     */
    public final void loadHospitalData(String hospitalName) {
        String url = AppLog.concat("https://clinic-api.example/doctor-appointment/upload_image/hospital_api.php?hospital_name=", Uri.encode(hospitalName));
        JsonArrayRequest dataRequest = new JsonArrayRequest(Request.Method.GET, url, null,                 new HospitalProfileCallback(this,0), new ServerResponseHandler(0));
        ApiClient.requestQueue(this).add(dataRequest);

    }
    /**
     * Decodes the image scaled down by a power of two. The first pass reads only the bounds, so
     * the stream is opened again for the real decode. Example: a 4000 by 3000 image gives halves
     * 2000 and 1500. At sample 1 both reach the limits, so the sample becomes 2. At 2 the width
     * half is 1000, below 1080, so decoding runs at 2 and yields 2000 by 1500. Throws
     * FileNotFoundException when the URI cannot be opened.
     */
    public final Bitmap loadSampledBitmap(Uri imageUri) throws FileNotFoundException {
        int maxHeight = 720;
        int maxWidth = 1080;
        int inSampleSize = 1;

        InputStream in = getContentResolver().openInputStream(imageUri);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(in, null, options);
        try {
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        int imageHeight = options.outHeight;
        int imageWidth = options.outWidth;

        // Images within 1080 by 720 keep sample 1. The loop doubles the sample only while both
        // halves stay at or above their limits, so a tall, narrow image can still exceed the
        // height limit.
        if (imageHeight > maxHeight || imageWidth > maxWidth) {

            final int halfHeight = imageHeight / 2;
            final int halfWidth = imageWidth / 2;

            while ((halfHeight / inSampleSize) >= maxHeight
                    && (halfWidth / inSampleSize) >= maxWidth) {
                inSampleSize *= 2;
            }
        }

        options.inSampleSize = inSampleSize;
        options.inJustDecodeBounds = false;
        in = getContentResolver().openInputStream(imageUri);
        Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
        try {
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }
    public final void openBottomDialog (){
        Log.d("PermissionDebug", "Inside openBottomDialog()");
        bottomSheet = new BottomSheetDialog(this);
        bottomSheet.requestWindowFeature(Window.FEATURE_NO_TITLE);
        bottomSheet.setContentView(R.layout.bottom_sheet_layout);
        // The preview starts from imageBase64 when it decodes. Otherwise the layout's own image
        // stays.
        Bitmap savedImage = decodeBase64(this.imageBase64);
        if (savedImage != null) {
            ((ImageView) bottomSheet.findViewById(R.id.image_view)).setImageBitmap(savedImage);
        }
        ImageView imageView = bottomSheet.findViewById(R.id.image_view);
        CircleImageView circleView = bottomSheet.findViewById(R.id.profile_image_view);

        EditText textField = bottomSheet.findViewById(R.id.text_field);
        Button submitButton = bottomSheet.findViewById(R.id.submit_button);
        TextView nameView = bottomSheet.findViewById(R.id.name_text_view);
        TextView locationView = bottomSheet.findViewById(R.id.name_location);
        TextView professionView = bottomSheet.findViewById(R.id.profession_text_view);
        CircularProgressIndicator progressIndicator = bottomSheet.findViewById(R.id.indeterminate_circular_indicator);
        // The spinner starts hidden, and the submit listener is handed it along with the text
        // views.
        progressIndicator.setVisibility(View.GONE);
        SharedPreferences sharedPreferences = getSharedPreferences("MyAppPrefs", MODE_PRIVATE);
        String hospitalName = sharedPreferences.getString("hospitalName", "");
        CurrentHospital.name = hospitalName;
        // prefs is assigned in onCreate, so the sheet can only be opened after onCreate has run.
        prefsEditor = prefs.edit();
        // onLocationChanged writes hospital_location, so the sheet shows the last resolved address
        // at once and replaces it when a newer one is resolved.
        String hospitalLocation = prefs.getString("hospital_location", "");
        locationView.setText(hospitalLocation);
        if (hospitalName != null && hospitalLocation!= null) {
            professionView.setText("" +doctorLabel);
            nameView.setText(hospitalName);
            // bottomSheet is already assigned here, so the address resolved from the last known
            // fix lands in this sheet's location view.
            requestLocationUpdates();
            locationView.setText(hospitalLocation );
            loadHospitalImage(hospitalName);
        }

        // onActivityResult writes a picked image into this same image_view of the sheet.
        imageView.setOnClickListener(new HospitalProfileClickListener(this,1));
        submitButton.setOnClickListener(new PostSubmitClickListener(this, progressIndicator, nameView, textField, professionView, locationView, 2));
        Window window = bottomSheet.getWindow();
        if (window != null) {
            window.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // WRAP_CONTENT, so the sheet is only as tall as its content.
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(layoutParams);
            // SOFT_INPUT_ADJUST_RESIZE, so the keyboard resizes the sheet instead of
            // covering the text field.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        // Fetches the hospital record again for the sheet header. The ProfileCallback is given the
        // sheet's name view and avatar.
        String profileUrl = AppLog.concat("https://clinic-api.example/doctor-appointment/upload_image/hospital_api.php?hospital_name=", Uri.encode(hospitalName));
        JsonArrayRequest profileRequest = new JsonArrayRequest(Request.Method.GET, profileUrl, null, new ProfileCallback(this,nameView,circleView,26,false),new ProfileInstallCallback(1));
        ApiClient.requestQueue(this).add(profileRequest);
        // Shown last, once all listeners and the window settings are in place.
        bottomSheet.show();
    }

    /**
     * Does nothing without ACCESS_FINE_LOCATION. Updates come every 20
     * ms / 20 m at most.
     */
    public final void requestLocationUpdates() {
        try {
            // Without the permission nothing is requested and no fix is delivered. A
            // SecurityException that the location calls can still throw is caught and printed.
            if (ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED) {
                locationManager.requestLocationUpdates("gps", 20L, 20.0f, this);
                // The last known GPS fix, if there is one, is handed over at once so a name can
                // appear before the first new fix.
                Location lastKnownLocation = locationManager.getLastKnownLocation("gps");
                if (lastKnownLocation != null) {
                    onLocationChanged(lastKnownLocation);
                }
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }


    /**
     * Sends the already incremented total for one post, not a delta. A null id is logged and
     * dropped, and if UTF-8 encoding failed the raw id would be sent.
     */
    public final void sendShareCount(int shareCount, String postId) {
        if (postId == null) {
            Log.e("UpdateError", "post_Id is null");
            return;
        }
        try {
            postId = URLEncoder.encode(postId, "UTF-8"); // Encode to handle special characters
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // share_coun is the same key the posts rows use for the count.
        String url = "https://clinic-api.example/doctor-appointment/upload_image/share.php?post_id=" + postId + "&share_coun=" + shareCount;

        StringRequest request = new StringRequest(Request.Method.GET, url,
                new ProfileInstallCallback(4), new ServerResponseHandler(4));
        ApiClient.requestQueue(this).add(request);
    }


    /**
     * Clears the connection flag and shows the container with the loading and empty texts.
     */
    @Override
    public final void onConnectionLost() {
        LoadState.connected = false;

        webContainer.setVisibility(View.VISIBLE);
        errorTitle.setText(loadingText);
        errorDetail.setText(emptyText);
        if (LoadState.connected) {
            webContainer.setVisibility(View.VISIBLE);
            errorTitle.setText("Website Load Failed");
            Helpers.showAppended(new StringBuilder("Error Reason:\n"), LoadState.errorReason, errorDetail);
        }
    }

    /**
     * Marks the connection as back. The error text is shown only when LoadState.pageLoadFailed is
     * set; otherwise the container is hidden.
     */
    @Override
    public final void onConnectionRestored() {
        LoadState.connected = true;
        if (!LoadState.pageLoadFailed) {
            webContainer.setVisibility(View.GONE);
        } else {
            webContainer.setVisibility(View.VISIBLE);
            errorTitle.setText("Website Load Failed");
            Helpers.showAppended(new StringBuilder("Error Reason:\n"), LoadState.errorReason, errorDetail);
        }
    }



    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Stays 0 when the EXIF data cannot be read, so the image is then used as stored.
        int rotation = 0;
        // For share results, requestCode is the index into posts. The count
        // is stored as a string, so a non-numeric value throws NumberFormatException. The local
        // copy goes up before the server call, whatever the server replies. A share result
        // carries no data; a picked image does, and is handled below.
        if (resultCode == RESULT_OK && data == null && requestCode >= 0 && requestCode < posts.size()) {
            String postId = (String) ((HashMap) posts.get(requestCode)).get("post_id");
            // Example: a stored share_coun of "4" becomes 5, and 5 is both written back and sent.
            int shareCount = Integer.parseInt((String) ((HashMap) posts.get(requestCode)).get("share_coun")) + 1;
            ((HashMap) posts.get(requestCode)).put("share_coun", String.valueOf(shareCount));
            sendShareCount(shareCount, postId);
        }
        // The preview is looked up in the sheet built by openBottomDialog, so that sheet must
        // exist by now. If the image view is absent, nothing is done.
        if (resultCode == RESULT_OK && data != null) {
            ImageView imageView = bottomSheet.findViewById(R.id.image_view);
            if (imageView != null) {
                try {
                    Uri imageUri = data.getData();
                    try {
                        // EXIF is read from a stream of its own, since loadSampledBitmap opens and
                        // closes its own streams.
                        InputStream exifStream = getContentResolver().openInputStream(imageUri);
                        ExifInterface exifInterface = new ExifInterface(exifStream);
                        exifStream.close();
                        int orientation = exifInterface.getAttributeInt("Orientation", ExifInterface.ORIENTATION_UNDEFINED);
                        // Only 90, 180 and 270 are rotated. Every other orientation, such as
                        // flips, is drawn as stored.
                        switch (orientation) {
                            case ExifInterface.ORIENTATION_ROTATE_90:
                                rotation = 90;
                                break;
                            case ExifInterface.ORIENTATION_ROTATE_180:
                                rotation = 180;
                                break;
                            case ExifInterface.ORIENTATION_ROTATE_270:
                                rotation = 270;
                                break;
                            default:
                                rotation = 0;
                                break;
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    selectedBitmap = loadSampledBitmap(imageUri);
                    // A picked file that is no image (a video, say) leaves the preview as it was.
                    if (selectedBitmap == null) return;

                    if (rotation != 0) {
                        Matrix matrix = new Matrix();
                        matrix.postRotate(rotation);
                        // Builds a new, filtered bitmap. Width and height swap for 90 and 270.
                        selectedBitmap = Bitmap.createBitmap(selectedBitmap, 0, 0, selectedBitmap.getWidth(), selectedBitmap.getHeight(), matrix, true);
                    }
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    // In the loop below, quality steps down by 10 from 100 to 10 and then 0, where
                    // the quality > 2 test ends the loop whatever the size. The size test divides
                    // by 1024 in integers, so up to 103423 bytes count as 100 KB and pass.
                    int quality = 100;
                    selectedBitmap.compress(Bitmap.CompressFormat.JPEG, quality, stream);

                    // Lower the JPEG quality until the image is at most 100 KB
                    while (stream.toByteArray().length / 1024 > 100 && quality > 2) {
                        // Clearing the stream before each retry keeps only the newest JPEG in it.
                        stream.reset();
                        quality -= 10;
                        selectedBitmap.compress(Bitmap.CompressFormat.JPEG, quality, stream);
                    }
                    byte[] byteArray = stream.toByteArray();
                    // The image is decoded back from those JPEG bytes, so the preview shows the
                    // compressed result.
                    Bitmap resizedBitmap = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);

                    // Only request code 2 updates the preview and encodedImage. Other codes that
                    // carry data stop after the compression.
                    if (requestCode == 2) {
                        RequestManager requestManager = Glide.with(this);
                        RequestBuilder<Drawable> request = requestManager.load(resizedBitmap);
                        request.into(imageView);
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        // The decoded image is compressed again at the final quality to produce
                        // the Base64 text.
                        resizedBitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
                        byte[] imageBytes = baos.toByteArray();
                        encodedImage = Base64.encodeToString(imageBytes, Base64.DEFAULT);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public final void onBackPressed() {
        // A fragment on the back stack is popped, tabuser is hidden, and the post list, toolbar
        // and refresh layout come back. With nothing to pop, HospitalHome is started and super
        // finishes this screen.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
            findViewById(R.id.tabuser).setVisibility(View.GONE);
            findViewById(R.id.tab_post).setVisibility(View.VISIBLE);
            findViewById(R.id.toolbar).setVisibility(View.VISIBLE);
            swipeRefresh.setVisibility(View.VISIBLE);
        } else {
            startActivity(new Intent(this, HospitalHome.class));
            super.onBackPressed();
        }
    }
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The saved language is applied before setContentView, so the layout inflates with that
        // locale's strings. MyPrefs and selected_language are what Languages.saveLanguage writes.
        SharedPreferences sharedPreferences = getSharedPreferences("MyPrefs", MODE_PRIVATE);
        String selectedLanguage = sharedPreferences.getString("selected_language", null);
        if (selectedLanguage != null) {
            Log.d("LanguageChange", "Setting locale to: " + selectedLanguage);
            Locale locale = new Locale(selectedLanguage);
            Locale.setDefault(locale);
            Configuration config = new Configuration();
            config.setLocale(locale);
            getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
        }
        setContentView(R.layout.post_view_htm);
        webContainer = findViewById(R.id.webContainer);
        errorTitle = findViewById(R.id.errorTitle);
        errorDetail = findViewById(R.id.errorDetail);
        swipeRefresh = findViewById(R.id.swipeRefresh);
        profileImage = findViewById(R.id.image_show);
        avatarView = findViewById(R.id.profile_image_view);
        subtitleView = findViewById(R.id.subtitle_text_view);
        shareView = findViewById(R.id.ic_share_icon);
        actionButton = findViewById(R.id.action_button);
        recyclerView = findViewById(R.id.tab_post);
        posts = new ArrayList();
        callView = findViewById(R.id.call);
        nameView = findViewById(R.id.name_text_view);
        drawerLayout = findViewById(R.id.drawer_layout);
        toolbar = findViewById(R.id.toolbar);
        navigationView = findViewById(R.id.nav_view);
        headerView = navigationView.getHeaderView(0);

        // The receiver is registered only later, in onResume.
        connectivityReceiver = new ConnectivityReceiver();
        connectivityReceiver.setListener(this);

        // The name comes from MyAppPrefs with an empty default, and CurrentHospital.name exposes
        // it as well.
        SharedPreferences hospitalPrefs = getSharedPreferences("MyAppPrefs", MODE_PRIVATE);
        String hospitalName = hospitalPrefs.getString("hospitalName", "");
        CurrentHospital.name = hospitalName;
        // locationManager must be set before requestLocationUpdates uses it on the next line.
        locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        requestLocationUpdates();
        // prefs must be set before openBottomDialog can run, since that method calls prefs.edit().
        prefs = getSharedPreferences(getString(R.string.preference_file_key), MODE_PRIVATE);
        prefsEditor = prefs.edit();
        nameView.setText(hospitalName);
        swipeRefresh.setOnRefreshListener(new RefreshListener(this, 14));
        setupRefresh();
        if (hospitalName!= null) {
            nameView.setText(hospitalName);
            // Both requests are queued with the name, and their replies arrive later on the
            // callbacks.
            loadHospitalData(hospitalName);
            loadHospitalImage(hospitalName);
        }
        shareView.setOnClickListener(new HospitalProfileClickListener(this,2));
        swipeRefresh.setOnRefreshListener(new RefreshCallbacks(this, hospitalName, 17, false));
        callView.setOnClickListener(new HospitalProfileClickListener(this,3));
        // Initialize labels
        noLabel = getString(R.string.about_label);
        deleteLabel = getString(R.string.address);
        deletePostTitle = getString(R.string.phone);
        deletePostQuestion = getString(R.string.email);
        postDeletedText = getString(R.string.website);
        hoursLabel = getString(R.string.opening_hours);
        bookLabel = getString(R.string.book_now);
        yesLabel = getString(R.string.doctor);
        deletionSentMessage = getString(R.string.reviews);
        cancelLabel = getString(R.string.cancel);
        menuLabel = getString(R.string.menu);
        statusText = getString(R.string.online);
         // Static, so openBottomDialog can use it for the profession line.
         doctorLabel = getString(R.string.doctors);
        loadingText = getString(R.string.loading);
        emptyText = getString(R.string.empty);
         homeLabel = getString(R.string.home);
         alreadyUploadingText = getString(R.string.retry);
         emptyPostText = getString(R.string.share_s);

        SharedPreferences savedLanguagePrefs = getSharedPreferences("MyPrefs", MODE_PRIVATE);
        ActionBarDrawerToggle actionBarDrawerToggle = new ActionBarDrawerToggle(this,drawerLayout,toolbar,R.string.navigation_drawer_open,
                R.string.navigation_drawer_close);
        drawerLayout.addDrawerListener(actionBarDrawerToggle);
        RefreshCallbacks callback = new RefreshCallbacks(this,19);
        // Navigation item picks go to a ProfileCallback that is given the MyPrefs file and a
        // RefreshCallbacks.
        ProfileCallback navigationCallback = new ProfileCallback(this,savedLanguagePrefs,callback,28,false);
        navigationView.setNavigationItemSelectedListener(navigationCallback);
        actionButton.setOnClickListener(new HospitalProfileClickListener(this,4));

    }


    /**
     * Turns a fix into a comma-joined address, falling back to "Unknown Location". getFromLocation
     * is synchronous, so it runs on a thread of its own.
     */
    @Override
    public final void onLocationChanged(Location location) {
        double latitude = location.getLatitude();
        double longitude = location.getLongitude();

        // Built with the default locale, which onCreate may have set from the saved language, so
        // address lines follow that language.
        Geocoder geocoder = new Geocoder(this, Locale.getDefault());
        // The network lookup runs on its own thread; the sheet is updated on the UI thread.
        new Thread(() -> {
        String locationName = "Unknown Location";
        try {
            List<Address> addresses = geocoder.getFromLocation(latitude, longitude, 1);
            if (addresses != null && addresses.size() > 0) {
                StringBuilder locationBuilder = new StringBuilder();
                for (int i = 0; i <= addresses.get(0).getMaxAddressLineIndex(); i++) {
                    locationBuilder.append(addresses.get(0).getAddressLine(i));
                    if (i < addresses.get(0).getMaxAddressLineIndex()) {
                        locationBuilder.append(", ");
                    }
                }
                locationName = locationBuilder.toString();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // A final copy is needed because the lambda cannot capture locationName, which is
        // reassigned.
        String shownName = locationName;
        runOnUiThread(() -> {
        // Show the location name in the TextView
        if (bottomSheet != null) {
            TextView locationView = bottomSheet.findViewById(R.id.name_location);
            if (locationView != null) {
                // The name is stored under hospital_location in the same file as prefs, where
                // openBottomDialog reads it. It is stored only while the sheet and its location
                // view exist.
                String preferenceFileKey = getString(R.string.preference_file_key); // String resource
                SharedPreferences sharedPreferences = getSharedPreferences(preferenceFileKey, MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString("hospital_location", shownName);
                editor.apply();
                locationView.setText(shownName);
                Log.d("LocationName", shownName);
            } else {
                Log.e("LocationName", "TextView is null");
            }
        } else {
            Log.e("LocationName", "BottomSheetDialog is null");
        }
        });
        }).start();
    }

    @Override
    public final void onPause() {
        // Paired with registerReceiver in onResume. Unregistering a receiver that is not
        // registered throws, so the two calls must stay matched.
        unregisterReceiver(this.connectivityReceiver);
        super.onPause();
    }


    @Override
    public final void onResume() {
        super.onResume();
        IntentFilter intentFilter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
        registerReceiver(this.connectivityReceiver, intentFilter);
    }

    /** The GPS updates asked for in onCreate and by the bottom sheet end with the screen. */
    @Override
    public final void onDestroy() {
        locationManager.removeUpdates(this);
        super.onDestroy();
    }
}
