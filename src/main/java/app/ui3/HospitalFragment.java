/*
 * Shows a hospital's post feed with the doctor's name and location, and a bottom-sheet dialog for
 * writing a post with a picked photo. onCreateView binds the views, reads the names from two
 * SharedPreferences files, starts GPS updates and requests the doctor's posts. After that, pull to
 * refresh, connectivity broadcasts and location fixes update the screen. Each location fix is
 * geocoded on a worker thread, then written into the open dialog and into the same preferences
 * file that later reads of "hospital_location" use. onActivityResult handles two results: a
 * finished share raises the post's share count and reports it, and a picked image is rotated,
 * shrunk to about 100 KB of JPEG and, for request code 2, kept as Base64 in encodedImage. These
 * callbacks share the dialog, the post list and the location manager as fields, so onAttach and
 * onCreateView must run before the others.
 */
package app.ui3;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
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
import android.util.Base64;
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
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.sydenex.apartment.R;
import com.sydenex.apartment.util.common.Helpers;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import de.hdodenhof.circleimageview.CircleImageView;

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

import app.callback.ProfileCallback;
import app.state.LoadState;
import app.task.DelayedTask;
import app.dispatch.CallbackDispatcher;
import app.ui.RefreshListener;
import textutil.Strings;
import app.dispatch.GmsgHandler;

/**
 * The fragment is the listener for both the connectivity receiver and GPS updates, so
 * onConnectionLost, onConnectionRestored and onLocationChanged all arrive on this instance.
 */
public class HospitalFragment extends Fragment implements ConnectionListener, LocationListener {
    public RecyclerView postList;
    public Context context;
    public String postDeletedText, cancelLabel, deleteLabel, deletePostTitle;
    public String deletePostQuestion, toastMessage, noInternetMessage, errorMessage;
    public String loadingText, alreadyUploadingText;
    public SwipeRefreshLayout refreshLayout;
    public LinearLayout errorLayout, noPostsLayout, headerLayout;
    public ConnectivityReceiver connectivityReceiver;
    public BottomSheetDialog shareDialog;
    public TextView errorTitleView, errorMessageView;
    public LinearLayout noConnectionLayout;
    public TextView statusTitleView, statusMessageView;
    /**
     * Holds one HashMap per post. onActivityResult treats a request code as an index into this
     * list and reads the "post_id" and "share_coun" strings from that entry.
     */
    public ArrayList posts;
    /**
     * Set by onActivityResult from a picked image: the sampled, rotated bitmap here, and for
     * request code 2 its compressed JPEG as Base64 in encodedImage.
     */
    public Bitmap selectedImage;
    public String encodedImage;
    public TextView doctorNameView, hospitalLocationView, createPostButton, policyButton, noPostsTitleView, noPostsMessageView;
    public SharedPreferences prefs;
    public LocationManager locationManager;
    public HashMap currentPost;
    public boolean uploadInProgress = false;
    public final String profileImageBase64;
    public final ActivityResultLauncher<String[]> permissionLauncher;

    public HospitalFragment() {
        profileImageBase64 = "";
        // Registers the activity result launcher; this must happen before the fragment is created
        permissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(),
                new CallbackDispatcher(17));
    }

    // Shows a signed count, shortened to billions, millions or thousands
    public static void formatCount(HospitalFragment fragment, TextView view, int count) {
        // Each threshold is positive, so zero and negative counts fall through to the plain
        // String.valueOf branch. For example, 999 shows as "999".
        if (count >= 1000000000) {
            // The division is done in double, so no digits are lost to integer division. The
            // largest int, 2,147,483,647, shows as "+2.1 B".
            view.setText(String.format(Locale.getDefault(), "%+.1f B", Double.valueOf(count / 1E09)));
        } else if (count >= 1000000) {
            // For example, 1,234,567 divided by 1E06 is 1.234567, shown as "+1.2 M". The "%+" flag
            // adds the leading plus sign.
            view.setText(String.format(Locale.getDefault(), "%+.1f M", Double.valueOf(count / 1E06)));
        } else if (count >= 1000) {
            view.setText(String.format(Locale.getDefault(), "%+.1f k", Double.valueOf(count / 1000.0)));
        } else {
            view.setText(String.valueOf(count));
        }
    }

    /**
     * Replaces the empty-feed layout with the error layout and fills both of its text views from
     * string resources.
     */
    public static void showErrorState(HospitalFragment fragment) {
        fragment.noPostsLayout.setVisibility(View.GONE);
        fragment.errorLayout.setVisibility(View.VISIBLE);
        fragment.errorMessageView.setText(fragment.getString(R.string.online_title));
        fragment.errorTitleView.setText(fragment.getString(R.string.online_message));
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        this.locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_hospital2, container, false);
        this.postList = view.findViewById(R.id.postlist);
        this.headerLayout = view.findViewById(R.id.headerlayout);
        this.doctorNameView = view.findViewById(R.id.doctor_name2);
        this.policyButton = view.findViewById(R.id.uploadbtn2);
        this.hospitalLocationView = view.findViewById(R.id.hospital_location2);
        this.createPostButton = view.findViewById(R.id.commentbtn2);
        this.refreshLayout = view.findViewById(R.id.swiperrefresh2);
        this.errorLayout = view.findViewById(R.id.errorLayout2);
        this.noPostsLayout = view.findViewById(R.id.contentLayout2);
        this.errorTitleView = view.findViewById(R.id.errortv);
        this.errorMessageView = view.findViewById(R.id.errorMessage);
        this.noPostsTitleView = view.findViewById(R.id.errortv2);
        this.noPostsMessageView = view.findViewById(R.id.errorMessage2);
        this.noConnectionLayout = view.findViewById(R.id.noConnectionLayout2);
        this.statusTitleView = view.findViewById(R.id.statusTitle);
        this.statusMessageView = view.findViewById(R.id.statusMessage);
        // The labels are read once, while the fragment is attached, so later callbacks can use
        // them without calling getString.
        this.cancelLabel = this.getString(R.string.fghhddjfhhrdkfjjjjd);
        this.deleteLabel = this.getString(R.string.appoitmntcola);
        this.deletePostTitle = this.getString(R.string.sharecola);
        this.deletePostQuestion = this.getString(R.string.comment);
        this.toastMessage = this.getString(R.string.likecola);
        this.noInternetMessage = this.getString(R.string.noInternet);
        this.errorMessage = this.getString(R.string.errorMsg);
        this.loadingText = this.getString(R.string.loadingData);
        this.alreadyUploadingText = this.getString(R.string.retry);
        this.postDeletedText = this.getString(R.string.eadghgdj);
        // The hospital name is read from "MyAppPrefs" here and again in openCreatePostDialog. Both
        // reads must use the same file and key.
        SharedPreferences appPrefs = this.requireActivity().getSharedPreferences("MyAppPrefs", Context.MODE_PRIVATE);
        String hospitalName = appPrefs.getString("hospitalName", "");

        // The name is published in a static field so other classes can read the current hospital.
        // openCreatePostDialog sets it again from the same key.
        com.sydenex.apartment.CurrentHospital.name = hospitalName;
        this.locationManager = (LocationManager) this.requireContext().getSystemService(Context.LOCATION_SERVICE);
        // This runs after onAttach has set this.context. If fine location is granted, GPS updates
        // start here and onDestroyView removes them.
        this.requestLocation();
        // Each new view gets a new receiver. onResume registers this instance and onPause
        // unregisters it.
        this.connectivityReceiver = new ConnectivityReceiver();
        this.connectivityReceiver.setListener(this);
        this.refreshLayout.setOnRefreshListener(new RefreshListener(this, 8));
        this.refreshLayout.setColorSchemeColors(
                this.getResources().getColor(android.R.color.holo_blue_dark),
                this.getResources().getColor(android.R.color.holo_orange_dark),
                this.getResources().getColor(android.R.color.holo_green_dark),
                this.getResources().getColor(android.R.color.holo_red_dark));

        this.updateConnectionState();
        // The file name comes from a string resource. onLocationChanged saves "hospital_location"
        // to the same file, so this field shows the last place geocoded while the dialog was open.
        this.prefs = this.requireActivity().getSharedPreferences(this.getString(R.string.no_connection_message), Context.MODE_PRIVATE);
        String doctorName = this.prefs.getString("doctorName", "");
        String hospitalLocation = this.prefs.getString("hospital_location", "");
        this.hospitalLocationView.setText(hospitalLocation);
        this.doctorNameView.setText(doctorName);
        if (doctorName != null) {
            doctorNameView.setText(doctorName);
            hospitalLocationView.setText(hospitalLocation);
            // Requests the posts for the saved doctor and hospital names.
            this.loadDoctorProfile(doctorName, hospitalName);
        }

        // One listener class serves both buttons, and the two are told apart only by the integer
        // passed in (0 and 1).
        this.policyButton.setOnClickListener(new DialogClickListener(this, 0));
        this.createPostButton.setOnClickListener(new DialogClickListener(this, 1));
        // SwipeRefreshLayout keeps a single refresh listener, so this call replaces the
        // RefreshListener set above. From now on, pull to refresh runs this ProfileCallback with
        // the names read here.
        this.refreshLayout.setOnRefreshListener(new ProfileCallback(this, doctorName, hospitalName, 24, false));
        return view;
    }

    @Override
    public final void onPause() {
        // Pairs with the registration in onResume(). Unregistering a receiver that is not
        // registered throws IllegalArgumentException.
        this.getActivity().unregisterReceiver(this.connectivityReceiver);
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The receiver is registered again each time, matching the unregister call in onPause().
        this.getActivity().registerReceiver(this.connectivityReceiver,
                new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
    }

    @Override
    public final void onDestroyView() {
        // Ends the location updates that requestLocation() started for this view.
        this.locationManager.removeUpdates(this);
        super.onDestroyView();
    }

    /**
     * When offline, the refresh layout and list are hidden and the no-connection layout is shown.
     * When online, the list is shown with the spinner running, and a DelayedTask is posted to run
     * 2000 ms later on the calling thread's Looper (the main thread when called from
     * onCreateView).
     */
    public final void updateConnectionState() {
        if (!com.sydenex.apartment.util.network.NetworkState.isConnected(this.getActivity())) {
            this.refreshLayout.setVisibility(View.GONE);
            this.postList.setVisibility(View.GONE);
            this.noConnectionLayout.setVisibility(View.VISIBLE);
        } else {
            this.refreshLayout.setVisibility(View.VISIBLE);
            this.postList.setVisibility(View.VISIBLE);
            this.refreshLayout.setRefreshing(true);
            this.noConnectionLayout.setVisibility(View.GONE);
            (new Handler()).postDelayed(
                    new DelayedTask(this, 20), 2000L);
        }
    }

    public final void loadDoctorProfile(String doctorName, String hospitalName) {
        // The list is replaced before the request is sent. onActivityResult() checks request codes against the
        // size of whichever list is current.
        this.posts = new ArrayList();
        // Uri.encode percent-escapes each name, so "St Mary" becomes "St%20Mary" and an "&" inside
        // a name cannot split the query.
        final String url = Strings.concat(
                "https://backend.example/doctor-appointment/upload_image/doctor_profile.php?doctor_name=",
                Uri.encode(doctorName), "&hospital_name=", Uri.encode(hospitalName));
        // This is a GET with no body. Both listeners are PostResponseListener: the one built with
        // 1 gets the success, the one built with 2 gets the error.
        final JsonArrayRequest request = new JsonArrayRequest(
                Request.Method.GET, url, null,
                new PostResponseListener(this, 1),
                new PostResponseListener(this, 2)
        );
        // Add the request to the RequestQueue
        com.sydenex.apartment.ApiClient.requestQueue(getActivity())
                .add(
                        request);
    }

    /**
     * Returns null when the text is not valid Base64 (the IllegalArgumentException is caught) or
     * when the bytes do not form an image. Callers must check for null.
     */
    public static Bitmap decodeBase64Image(String base64Image) {
        try {
            byte[] imageBytes = Base64.decode(base64Image, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Reads the image twice. A bounds-only pass finds its size, then a second pass decodes it with
     * a power-of-two inSampleSize. A content stream cannot be rewound, so each pass opens its own
     * stream.
     */
    public final Bitmap decodeSampledBitmap(Uri imageUri) throws FileNotFoundException {
        ContentResolver contentResolver = this.requireContext().getContentResolver();
        InputStream inputStream = contentResolver.openInputStream(imageUri);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, decodeStream only fills outWidth and outHeight and
        // allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(inputStream, null, options);
        try {
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        int height = options.outHeight;
        int width = options.outWidth;

        // The desired height and width
        int reqHeight = 720;
        int reqWidth = 1080;

        // Determine the scaling factor (inSampleSize)
        int inSampleSize = 1;
        // Images within 1080x720 on both sides keep inSampleSize at 1 and are decoded at full
        // size.
        if (height > reqHeight || width > reqWidth) {
            final int halfHeight = height / 2;
            final int halfWidth = width / 2;

            // The sample size doubles only while both halved sides still meet the target. Example:
            // a 4000x3000 photo has halves 2000 and 1500. At 1, both pass, so the size becomes 2.
            // At 2, 1500/2 = 750 passes but 2000/2 = 1000 is below 1080, so the loop stops at 2
            // and the decode is 2000x1500.
            while ((halfHeight / inSampleSize) >= reqHeight && (halfWidth / inSampleSize) >= reqWidth) {
                inSampleSize *= 2;
            }
        }

        options.inSampleSize = inSampleSize;
        options.inJustDecodeBounds = false;

        InputStream secondStream = contentResolver.openInputStream(imageUri);
        // decodeStream returns null for a file that is not an image, and onActivityResult checks
        // for that.
        Bitmap bitmap = BitmapFactory.decodeStream(secondStream, null, options);
        try {
            secondStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Builds and shows the post dialog. It fills the names from the same two preferences files as
     * onCreateView, starts location updates so onLocationChanged can fill the location field,
     * reloads the feed, and asks the server for the profile that the dialog's header views are
     * handed to.
     */
    public final void openCreatePostDialog() {
        Log.d("PermissionDebug", "Inside openBottomDialog()");
        // The dialog is kept in a field because onLocationChanged and onActivityResult look up its
        // views later. Each call replaces the previous dialog reference.
        shareDialog = new BottomSheetDialog(getActivity());
        // Window features must be requested before
        // setContentView or the call throws.
        shareDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        shareDialog.setContentView(R.layout.layoutfile);
        // Set up the UI components
        Bitmap profileImage = decodeBase64Image(this.profileImageBase64);
        // decodeBase64Image returns null on bad input, and then the preview keeps the image from
        // the layout.
        if (profileImage != null) {
            ((ImageView) this.shareDialog.findViewById(R.id.shareimagee)).setImageBitmap(profileImage);
        }

        ImageView shareImageView = this.shareDialog.findViewById(R.id.shareimagee);
        CircleImageView profileImageView = this.shareDialog.findViewById(R.id.caption_full_image_dialog);
        EditText captionInput = this.shareDialog.findViewById(R.id.hospital_caption2);
        Button submitButton = this.shareDialog.findViewById(R.id.submitBtn2);
        TextView hospitalNameView = this.shareDialog.findViewById(R.id.hostpital_name);
        TextView locationText = this.shareDialog.findViewById(R.id.hospital_location2);
        CircularProgressIndicator progressIndicator = this.shareDialog.findViewById(R.id.progress_bardialog2);
        // The spinner starts hidden. PostSubmitClickListener receives it along with the text views
        // it needs.
        progressIndicator.setVisibility(View.GONE);
        TextView doctorNameText = this.shareDialog.findViewById(R.id.doctor_name2);
        SharedPreferences appPrefs = this.requireActivity().getSharedPreferences("MyAppPrefs", Context.MODE_PRIVATE);
        String hospitalName = appPrefs.getString("hospitalName", "");
        com.sydenex.apartment.CurrentHospital.name = hospitalName;

        String doctorNameValue = this.prefs.getString("doctorName", "");


        String savedLocation = this.prefs.getString("hospital_location", "");
        locationText.setText(savedLocation);
        if (doctorNameValue != null && hospitalName != null && savedLocation != null) {
            doctorNameText.setText(doctorNameValue);
            hospitalNameView.setText(hospitalName);
            // Location updates are requested again now that the dialog exists, so a fix, including
            // the cached one passed on at once, can reach the dialog's location view.
            this.requestLocation();
            locationText.setText(savedLocation);
            // Reloads the posts feed behind the dialog using the same names.
            this.loadDoctorProfile(doctorNameValue, hospitalName);
        }

        // The same DialogClickListener class as the header buttons, selected here with 3.
        shareImageView.setOnClickListener(new DialogClickListener(this, 3));
        submitButton.setOnClickListener(new PostSubmitClickListener(
                this,
                progressIndicator,
                hospitalNameView,
                captionInput,
                doctorNameText,
                locationText,
                0
        ));

        // Set up dialog window properties
        Window window = this.shareDialog.getWindow();
        WindowManager.LayoutParams attributes;
        if (window != null) {
            // Pins the sheet to the top of the screen and sizes it to its content. It resizes when
            // the keyboard opens, so the caption field and submit button stay reachable.
            window.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
            attributes = window.getAttributes();
            attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(attributes);
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }

        // The success callback is given the dialog's doctor-name, hospital-name and profile-image
        // views. Errors go to a ResponseLogger.
        final String url = Strings.concat(
                "https://backend.example/doctor-appointment/upload_image/listapi.php?doctor_name=",
                Uri.encode(doctorNameValue), "&hospital_name=", Uri.encode(hospitalName));

        final JsonArrayRequest request = new JsonArrayRequest(
                Request.Method.GET, url, null,
                new ProfileCallback(doctorNameText, hospitalNameView, profileImageView, 25),
                new com.sydenex.apartment.ui.callbacks.ResponseLogger(17)
        );
        // Add the request to the RequestQueue
        com.sydenex.apartment.ApiClient.requestQueue(getActivity())
                .add(
                        request);

        // Show the dialog
        this.shareDialog.show();
    }

    /**
     * Does nothing unless ACCESS_FINE_LOCATION is granted. When it is, GPS updates are requested
     * at least 20 ms and 20 m apart. Any cached fix goes straight to onLocationChanged so the
     * screen doesn't wait for a new one.
     */
    public final void requestLocation() {
        try {
            if (ContextCompat.checkSelfPermission(this.context, "android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED) {
                this.locationManager.requestLocationUpdates("gps", 20L, 20.0F, this);
                Location lastKnownLocation = this.locationManager.getLastKnownLocation("gps");
                if (lastKnownLocation != null) {
                    this.onLocationChanged(lastKnownLocation);
                }
            }
        } catch (SecurityException e) {
            // Thrown if the permission is revoked between the check and the calls above. The
            // exception is only logged.
            e.printStackTrace();
        }

    }

    @Override
    public final void onConnectionLost() {
        // Records the offline state in the shared LoadState flag, which onConnectionRestored sets
        // back to true. The no-connection layout is then shown with the cached no-internet texts.
        LoadState.connected = false;
        this.noConnectionLayout.setVisibility(View.VISIBLE);
        this.statusTitleView.setText(this.noInternetMessage);
        this.statusMessageView.setText(this.errorMessage);
        if (LoadState.connected) {
            this.noConnectionLayout.setVisibility(View.VISIBLE);
            this.statusTitleView.setText("Website Load Failed");
            Helpers.showAppended(new StringBuilder("Error Reason:\n"), LoadState.errorReason, this.statusMessageView);
        }

    }

    /**
     * Loads the comments fragment into frameLayout22, then shows its doctorContainer and hides the
     * seekbarContainer with the post list; DoctorCommentsFragment swaps them back when it closes.
     */
    public final void openComments(String postId, String hospitalName, String doctorName) {
        Fragment commentsFragment = new DoctorCommentsFragment();
        Bundle bundle = new Bundle();
        // The comments fragment receives its values under these argument keys. Renaming a key here
        // needs the same change where the arguments are read.
        bundle.putString("post_id", postId);
        bundle.putString("hospital_name", hospitalName);
        bundle.putString("doctorName", doctorName);
        bundle.putString("fragmentType", "doctorComments");
        commentsFragment.setArguments(bundle);

        FragmentManager fragmentManager = this.requireActivity().getSupportFragmentManager();

        // Create fragment transaction
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.frameLayout22, commentsFragment);
        // addToBackStack(null) lets the Back button pop the comments fragment and restore the
        // previous contents of frameLayout22.
        fragmentTransaction.addToBackStack(null);
        // commit() is asynchronous, so the container visibility below changes before the new
        // fragment is attached.
        fragmentTransaction.commit();

        // Show the comments container and hide the post list
        getView().findViewById(R.id.doctorContainer).setVisibility(View.VISIBLE);
        getView().findViewById(R.id.seekbarContainer).setVisibility(View.GONE);
    }

    public final void sendShareCount(int shareCount, String postId) {
        // A null post id is only logged, and no request is sent.
        if (postId == null) {
            Log.e("UpdateError", "post_Id is null");
        } else {
            try {
                // URLEncoder form-encodes the id, so a space becomes "+" rather than "%20". UTF-8
                // is always supported, so the catch does not run in practice.
                postId = URLEncoder.encode(postId, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // The query key "share_coun" is spelled the same as the posts map key that onActivityResult() reads
            // and updates.
            String url = "https://backend.example/doctor-appointment/upload_image/share.php?post_id=" + postId
                    + "&share_coun=" + shareCount;
            // The new count goes to the server as a GET. The response goes to a ResponseLogger and
            // errors to a GmsgHandler.
            StringRequest request = new StringRequest(
                    Request.Method.GET, url,
                    new com.sydenex.apartment.ui.callbacks.ResponseLogger(20),
                    new GmsgHandler(20)
            );
            com.sydenex.apartment.ApiClient.requestQueue(getActivity()).add(request);
        }

    }

    @Override
    public final void onConnectionRestored() {
        LoadState.connected = true;
        // LoadState.pageLoadFailed decides the outcome on reconnecting. If it is false, the banner
        // is cleared. If it is true, the banner stays up under "Website Load Failed" with the
        // stored errorReason.
        if (!LoadState.pageLoadFailed) {
            this.noConnectionLayout.setVisibility(View.GONE);
        } else {
            this.noConnectionLayout.setVisibility(View.VISIBLE);
            this.statusTitleView.setText("Website Load Failed");
            Helpers.showAppended(new StringBuilder("Error Reason:\n"), LoadState.errorReason, this.statusMessageView);
        }

    }

    @Override
    public final void onLocationChanged(Location location) {
        // Fixes can arrive after the fragment is detached, and then they are ignored.
        if (this.isAdded() && this.getActivity() != null) {
            double latitude = location.getLatitude();
            double longitude = location.getLongitude();
            Geocoder geocoder = new Geocoder(this.context, Locale.getDefault());
            // The network lookup runs on its own thread; the dialog is updated on the UI thread.
            android.app.Activity activity = this.getActivity();
            // getFromLocation can block on a network lookup, so each fix starts its own thread.
            new Thread(() -> {
            // This default stays when the lookup throws IOException or returns no address.
            String locationName = "Unknown Location";
            try {
                List<Address> addresses = geocoder.getFromLocation(latitude, longitude, 1);
                if (addresses != null && addresses.size() > 0) {
                    StringBuilder sb = new StringBuilder();

                    for (int i = 0; i <= addresses.get(0).getMaxAddressLineIndex(); ++i) {
                        String matchedAddress = addresses.get(0).getAddressLine(i);
                        sb.append(matchedAddress);
                        if (i < addresses.get(0).getMaxAddressLineIndex()) {
                            sb.append(", ");
                        }
                    }

                    locationName = sb.toString();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

            String shownName = locationName;
            // The activity captured before the thread started is used here, because getActivity()
            // may return null by the time the lookup finishes.
            activity.runOnUiThread(() -> {
            // Checked again because getFromLocation can take time. The fragment's state may
            // change while it runs.
            if (this.isAdded() && this.getActivity() != null) {
                // The location is saved only while the dialog is open and has its location view.
                // Otherwise the name is logged and dropped.
                BottomSheetDialog dialog = this.shareDialog;
                if (dialog != null) {
                    TextView locationView = dialog.findViewById(R.id.hospital_location2);
                    if (locationView != null) {
                        // This is the same file that onCreateView reads into this.prefs. The name
                        // saved here is what the header and later dialogs show.
                        SharedPreferences.Editor editor = this.context
                                .getSharedPreferences(this.getString(R.string.no_connection_message), Context.MODE_PRIVATE)
                                .edit();
                        editor.putString("hospital_location", shownName);
                        // apply() writes to disk asynchronously, but the in-memory value is
                        // visible to reads straight away.
                        editor.apply();
                        locationView.setText(shownName);
                        Log.d("LocationName", shownName);
                    } else {
                        Log.e("LocationName", "TextView is null");
                    }
                } else {
                    Log.e("LocationName", "BottomSheetDialog is null");
                }
            }
            });
            }).start();
        }

    }

    @Override
    public final void onProviderEnabled(String provider) {
    }

    @Override
    public final void onProviderDisabled(String provider) {
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A share result carries no data and a picked image does, so
        // only one of the blocks runs for a result.
        if (resultCode == Activity.RESULT_OK && data == null && requestCode >= 0 && requestCode < this.posts.size()) {
            // The request code doubles as the index of the shared post in posts, and the range
            // check above keeps get() in bounds.
            String postId = (String) ((HashMap) this.posts.get(requestCode)).get("post_id");
            String shareCountText = (String) ((HashMap) this.posts.get(requestCode)).get("share_coun");
            // The count is stored as text. For example, "4" is parsed, incremented to 5, saved
            // back as "5" and sent to the server.
            int shareCount = Integer.parseInt(shareCountText) + 1;
            ((HashMap) this.posts.get(requestCode)).put("share_coun", String.valueOf(shareCount));
            this.sendShareCount(shareCount, postId);
        }

        if (resultCode == Activity.RESULT_OK && data != null) {
            // Looks up the preview in the dialog from openCreatePostDialog, so that dialog must
            // have been created before an image result arrives.
            ImageView shareImageView = this.shareDialog.findViewById(R.id.shareimagee);
            if (shareImageView != null) {
                try {
                    Uri imageUri = data.getData();

                    int rotationAngle = 0;
                    try {
                        ContentResolver contentResolver = this.requireContext().getContentResolver();
                        InputStream inputStream = contentResolver.openInputStream(imageUri);
                        ExifInterface exif = new ExifInterface(inputStream);
                        // A missing EXIF tag yields ORIENTATION_UNDEFINED, which leaves the angle
                        // at 0.
                        int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
                        inputStream.close();
                        // Only the three rotated EXIF orientations are corrected. Every other value leaves
                        // the angle at 0.
                        switch (orientation) {
                            case ExifInterface.ORIENTATION_ROTATE_180:
                                rotationAngle = 180;
                                break;
                            case ExifInterface.ORIENTATION_ROTATE_90:
                                rotationAngle = 90;
                                break;
                            case ExifInterface.ORIENTATION_ROTATE_270:
                                rotationAngle = 270;
                        }
                    } catch (IOException ex) {
                        ex.printStackTrace();
                    }

                    // The bitmap is sampled down to about 1080x720 before it is rotated and
                    // compressed, which keeps the memory used small.
                    this.selectedImage = this.decodeSampledBitmap(imageUri);
                    // A picked file that decodes to no image (a video, say) leaves the preview as it was.
                    if (this.selectedImage == null) return;

                    if (rotationAngle != 0) {
                        Matrix matrix = new Matrix();
                        matrix.postRotate(rotationAngle);
                        // Rotating by 90 or 270 swaps the sides, so a 1080x720 bitmap becomes
                        // 720x1080. Passing true smooths the result with filtering.
                        this.selectedImage = Bitmap.createBitmap(this.selectedImage, 0, 0, this.selectedImage.getWidth(), this.selectedImage.getHeight(), matrix, true);
                    }

                    ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                    this.selectedImage.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                    int quality = 100;

                    // Lower the JPEG quality until the image fits in about 100 KB
                    while ((double) (outputStream.toByteArray().length / 1024) > (double) 100 && quality > 2) {
                        outputStream.reset();
                        quality -= 10;
                        this.selectedImage.compress(Bitmap.CompressFormat.JPEG, quality, outputStream);
                    }

                    byte[] imageBytes = outputStream.toByteArray();
                    // Decoding the compressed bytes makes the preview show the same JPEG quality
                    // that gets encoded.
                    Bitmap finalBitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
                    // Only request code 2 updates the preview and encodedImage. For any other
                    // code, the compressed bitmap is discarded.
                    if (requestCode == 2) {
                        Context context = this.requireContext();
                        RequestManager requestManager = Glide.with(context);
                        RequestBuilder<Drawable> requestBuilder = requestManager.load(finalBitmap);
                        requestBuilder.into(shareImageView);
                        ByteArrayOutputStream imageByteStream = new ByteArrayOutputStream();
                        // The JPEG is compressed a second time at the quality the loop settled on,
                        // so encodedImage carries two rounds of lossy compression.
                        finalBitmap.compress(Bitmap.CompressFormat.JPEG, quality, imageByteStream);
                        byte[] imageByteArray = imageByteStream.toByteArray();
                        // Base64.DEFAULT inserts line breaks into the output.
                        this.encodedImage = Base64.encodeToString(imageByteArray, Base64.DEFAULT);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    }
}
