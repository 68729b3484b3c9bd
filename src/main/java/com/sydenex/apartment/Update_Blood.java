/*
 * Screen that edits a blood-donation entry: it shows the donation id from the launching intent,
 * lets the user pick a profile and a cover picture, and hands the form to click listeners for
 * submission. Picking runs through requestPermissions, then openImagePicker with request code 1 or
 * 2, then onActivityResult. That last step downsamples the image through decodeSampledBitmap,
 * shows it, and keeps it as a Base64 JPEG in the matching field. The listeners receive this
 * activity and read its public fields, so those fields are the state shared between them.
 */
package com.sydenex.apartment;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.android.material.progressindicator.CircularProgressIndicator;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import app.ui3.BloodClickListener;
import app.ui3.PermissionResultHandler;
import app.ui3.UpdateClickListener;

/**
 * Form for updating the user's blood-donation card (opened from MainActivity with the
 * "donation_id" extra). The two pictures are kept as Base64 JPEGs; UpdateClickListener sends the
 * form through ImageUploadRequest and SubmitResultCallback reports the result.
 */
public class Update_Blood extends AppCompatActivity {

    /**
     * Request codes passed to startActivityForResult; onActivityResult tells the two pictures
     * apart only by these values.
     */
    public final int PROFILE_PHOTO_REQUEST = 1;
    public final int COVER_PHOTO_REQUEST = 2;

    public CircleImageView profileImage;
    public ImageView coverImage;
    public TextView donationIdView;
    public EditText locationEdit, ageEdit, bloodGroupEdit, mobileEdit, addressEdit;
    public Button submitButton;
    public CircularProgressIndicator progressIndicator;

    /** The tapped picture, read by requestPermissions to choose the picker target. */
    public View sourceView;

    public String profileImageBase64, coverImageBase64;
    public String bloodGroup, addressValue, mobileValue, ageValue, locationValue;
    public String failedMessage, doneMessage, emptyMessage, sentMessage;

    /** Set once a submit is queued; a failed submit clears it. */
    public boolean submitted = false;

    /**
     * Registered in a field initializer so that registration happens before the activity starts,
     * which the activity-result API requires.
     */
    public final ActivityResultLauncher<String[]> permissionLauncher = registerForActivityResult(
            new ActivityResultContracts.RequestMultiplePermissions(),
            new PermissionResultHandler(7)
    );

    // Requests the missing image permissions, otherwise opens the picker for the tapped picture
    public static void requestPermissions(Update_Blood activity) {
        String[] permissions;
        // Android 13 and later grant picked images through READ_MEDIA_IMAGES; older versions need
        // READ_EXTERNAL_STORAGE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permissions = new String[]{Manifest.permission.READ_MEDIA_IMAGES};
        } else {
            permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};
        }
        // Only permissions not yet granted are requested; when all are granted, the picker opens
        // straight away.
        ArrayList<String> missingPermissions = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missingPermissions.add(permission);
            }
        }
        if (missingPermissions.isEmpty()) {
            // The picker target comes from the tapped view's id, so sourceView must be set before
            // this call; an id that matches neither picture opens nothing.
            if (activity.sourceView.getId() == R.id.donor_profile_image) {
                activity.openImagePicker(activity.PROFILE_PHOTO_REQUEST);
            } else if (activity.sourceView.getId() == R.id.donor_cover_image) {
                activity.openImagePicker(activity.COVER_PHOTO_REQUEST);
            }
        } else {
            // The result goes to permissionLauncher's handler, not back here, so this branch never
            // opens the picker itself.
            activity.permissionLauncher.launch(missingPermissions.toArray(new String[0]));
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_blood);

        emptyMessage = getString(R.string.update_blood_empty);
        sentMessage = getString(R.string.update_blood_sent);
        failedMessage = getString(R.string.update_blood_failed);
        doneMessage = getString(R.string.update_blood_done);

        profileImage = findViewById(R.id.donor_profile_image);
        coverImage = findViewById(R.id.donor_cover_image);
        donationIdView = findViewById(R.id.donation_id_view);
        locationEdit = findViewById(R.id.donation_location_input);
        ageEdit = findViewById(R.id.donation_age_input);
        bloodGroupEdit = findViewById(R.id.donation_group_input);
        mobileEdit = findViewById(R.id.donation_mobile_input);
        addressEdit = findViewById(R.id.donation_address_input);
        submitButton = findViewById(R.id.update_button);
        progressIndicator = findViewById(R.id.update_progress);
        progressIndicator.setVisibility(View.GONE);

        // Null when the extra is missing, which leaves the view empty.
        donationIdView.setText(getIntent().getStringExtra("donation_id"));

        // The same user keys MainActivity reads; the request sends them as username and mobile.
        SharedPreferences prefs = getSharedPreferences("AppPrefs", MODE_PRIVATE);
        // Missing keys fall back to empty strings, which are passed on to the submit listener
        // unchanged.
        String username = prefs.getString("username", "");
        String mobile = prefs.getString("UserMobile", "");

        // Both pictures share one listener class, told apart by the last argument.
        profileImage.setOnClickListener(new BloodClickListener(this, 0));
        coverImage.setOnClickListener(new BloodClickListener(this, 1));
        submitButton.setOnClickListener(new UpdateClickListener(this, username, mobile, 0));
    }

    public final void openImagePicker(int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, requestCode);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks or results without data change nothing.
        if (resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        Bitmap bitmap;
        try {
            // Decoding at a reduced size keeps large photos from filling memory; an unreadable
            // stream is logged and the pick is abandoned.
            bitmap = decodeSampledBitmap(data.getData());
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        // BitmapFactory returns null for data it cannot decode, so such a pick also changes
        // nothing.
        if (bitmap == null) {
            return;
        }
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // JPEG at quality 70 trades detail for a shorter Base64 string; Base64.DEFAULT inserts a
        // line break every 76 characters.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 70, stream);
        String base64 = Base64.encodeToString(stream.toByteArray(), Base64.DEFAULT);
        // The request code picks which picture and field are replaced; a second pick for the same
        // picture overwrites the first.
        if (requestCode == PROFILE_PHOTO_REQUEST) {
            profileImage.setImageBitmap(bitmap);
            profileImageBase64 = base64;
        } else if (requestCode == COVER_PHOTO_REQUEST) {
            coverImage.setImageBitmap(bitmap);
            coverImageBase64 = base64;
        }
    }

    // Decodes the picked image at a power-of-two scale that keeps it near 1020x720
    public final Bitmap decodeSampledBitmap(Uri uri) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the dimensions into outWidth and outHeight, without allocating
        // pixels.
        options.inJustDecodeBounds = true;
        // A content stream cannot be rewound, so the Uri is opened twice, and try-with-resources
        // closes it each time.
        try (InputStream inputStream = getContentResolver().openInputStream(uri)) {
            BitmapFactory.decodeStream(inputStream, null, options);
        }
        int scaleFactor = 1;
        // Doubles the factor while halving once more still leaves both sides at least 1020 by 720.
        // For example, 4080x3060 gives 2 (2040x1530), then 4 (1020x765); 8 would give 510 wide, so
        // 4 is kept. Smaller images, or bounds of -1 from an unreadable stream, keep factor 1.
        while (options.outWidth / (scaleFactor * 2) >= 1020 && options.outHeight / (scaleFactor * 2) >= 720) {
            scaleFactor *= 2;
        }
        options.inSampleSize = scaleFactor;
        // The second pass decodes the pixels at the chosen sample size.
        options.inJustDecodeBounds = false;
        try (InputStream inputStream = getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(inputStream, null, options);
        }
    }
}
