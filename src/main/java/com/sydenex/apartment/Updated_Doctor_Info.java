/*
 * Shows a doctor-info form in the saved language, fills in the hospital and doctor names from
 * SharedPreferences, and collects three images (profile, document, banner) as Base64 strings. Taps
 * on the three image views and on submit go to listener objects that get this activity. The image
 * path runs from requestPhotoPermissions to openImagePicker, then to onActivityResult, which uses
 * decodeSampledBitmap, corrects EXIF rotation and stores the result in profileBase64,
 * documentBase64 or bannerBase64. The public fields are the shared state those listeners and
 * handlers work on, and pendingView must be set before requestPhotoPermissions runs.
 */
package com.sydenex.apartment;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.android.material.progressindicator.CircularProgressIndicator;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Locale;

import app.ui3.UpdateClickListener;
import app.ui3.DoctorInfoClickListener;
import app.ui3.PermissionResultHandler;

public class Updated_Doctor_Info extends AppCompatActivity {

    /**
     * Request codes sent with startActivityForResult and compared in onActivityResult to choose
     * which image view and Base64 field get the picked image, so the three values must differ.
     */
    public final int PROFILE_PHOTO_REQUEST = 1;
    public final int DOCUMENT_PHOTO_REQUEST = 2;
    public final int BANNER_IMAGE_REQUEST = 3;

    // UI State Management
    public LinearLayout contentLayout;

    public TextView statusLabel, messageLabel, headerLabel, hospitalNameLabel;
    public Button retryButton, submitButton;
    public CircularProgressIndicator loadingIndicator;
    public SharedPreferences doctorPrefs;

    // UI Components for the doctor info form
    public CircleImageView profileImage;
    /**
     * These inputs are bound in onCreate to layout ids whose names do not match the field names;
     * the findViewById calls there are the only link between each field and its view.
     */
    public EditText doctorNameInput, expertInput, contactInput, roomInput, satAmInput, tuePmInput,
            satPmInput, sunAmInput, sunPmInput, monPmInput, monAmInput, tueAmInput, registerNoInput,
            wedAmInput, wedPmInput, thuAmInput, thuPmInput;
    public EditText friAmInput, friPmInput, degreeInput, addressInput, regularFeesInput, ampm2Input,
            ampm3Input, ampm1Input, ampm4Input, ampm5Input, ampm6Input, ampm7Input,
            ampm8Input, ampm9Input, ampm10Input, ampm11Input,
            ampm12Input, ampm13Input, ampm14Input;

    public ImageView documentImage;
    public ImageView bannerImage;
    /**
     * Set only by onActivityResult after a document image decodes; it stays null until then, and a
     * later failed pick leaves the previous value.
     */
    public String documentBase64;

    /**
     * Set in the same way as documentBase64, for the profile and banner picks.
     */
    public String profileBase64, bannerBase64;
    /**
     * Holds the most recent decoded bitmap, which is replaced by its rotated copy when the image's
     * EXIF data asks for a rotation.
     */
    public Bitmap selectedBitmap;

    public boolean uploadInProgress = false;

    public String ampm2, ampm8, ampm9, ampm14,
            monPm, room, registerNo, satAm, satPm,
            sunAm, sunPm, dialogTitle, ampm7;

    public String monAm, tueAm, tuePm, wedAm, wedPm,
            thuAm,thuPm,friAm,friPm,ampm4,ampm5,
            ampm6,expert,degree, address, regularFees,
            contact, ampm3, ampm1, ampm10;

    public String ampm11, ampm12, ampm13;


    public String errorMessage, successMessage;

    /**
     * View whose tap started the image flow; requestPhotoPermissions reads its id without a null
     * check, so it must be assigned before that call.
     */
    public View pendingView;

    /**
     * Registered as a field initializer, so it exists before the activity starts, as
     * registerForActivityResult requires; permission results go to the PermissionResultHandler,
     * not to this class.
     */
    public final ActivityResultLauncher<String[]> permissionLauncher = registerForActivityResult(
            new ActivityResultContracts.RequestMultiplePermissions(),
            new PermissionResultHandler(8)
    );

    // Requests any missing permissions, otherwise opens the image picker for the tapped view
    public static void requestPhotoPermissions(Updated_Doctor_Info activity) {
        String[] permissions;
        // From API 33 media reads use the READ_MEDIA_* permissions. Older versions read external
        // storage instead (from API 29 they never grant this app WRITE_EXTERNAL_STORAGE), and the
        // list does not include the media ones.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permissions = new String[]{
                    Manifest.permission.READ_MEDIA_IMAGES
            };
        } else {
            permissions = new String[]{
                    Manifest.permission.READ_EXTERNAL_STORAGE
            };
        }

        // Only ungranted permissions are collected, so the system dialog asks for just those.
        ArrayList<String> missingPermissions = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missingPermissions.add(permission);
            }
        }

        // The picker opens only when every permission in the list is granted. Otherwise only the
        // request is launched, and the picker is not opened from here.
        if (missingPermissions.isEmpty()) {
            // An id that matches none of the three image views opens no picker and does nothing
            // else.
            if (activity.pendingView.getId() == R.id.documentImage) {
                activity.openImagePicker(activity.DOCUMENT_PHOTO_REQUEST);
            } else if (activity.pendingView.getId() == R.id.profileImage) {
                activity.openImagePicker(activity.PROFILE_PHOTO_REQUEST);
            } else if (activity.pendingView.getId() == R.id.banner_image_view) {
                activity.openImagePicker(activity.BANNER_IMAGE_REQUEST);
            }
        } else {
            activity.permissionLauncher.launch(missingPermissions.toArray(new String[0]));
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Retrieve saved language
        SharedPreferences sharedPreferences = getSharedPreferences("MyPrefs", MODE_PRIVATE);
        // Null when no language has been saved; the device locale is then left as it is.
        String languageCode = sharedPreferences.getString("selected_language", null);
        Log.d("LanguageChange", "Saved Language: " + languageCode);

        // Apply saved language setting if exists
        if (languageCode != null) {
            Log.d("LanguageChange", "Setting locale to: " + languageCode);
            // The locale is applied before setContentView and the getString calls below, so the
            // layout and these strings resolve in the saved language.
            Locale locale = new Locale(languageCode);
            Locale.setDefault(locale);
            Configuration config = new Configuration();
            config.setLocale(locale);
            getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
        }
        setContentView(R.layout.updated_doctor_info); // Use the XML layout



        // Initialize translatable strings
        dialogTitle = getString(R.string.dialog_title);
        errorMessage = getString(R.string.error_message);
        successMessage = getString(R.string.message_success);


        // Initialize UI components
        contentLayout = findViewById(R.id.contentLayout);
        statusLabel = findViewById(R.id.statusLabel);
        messageLabel = findViewById(R.id.messageLabel);
        retryButton = findViewById(R.id.retryButton);
        loadingIndicator = findViewById(R.id.loadingIndicator);
        bannerImage = findViewById(R.id.banner_image_view);

        // Hide the loading indicator initially
        loadingIndicator.setVisibility(View.GONE);

        // Initialize UI components for the doctor info form
        registerNoInput = findViewById(R.id.titleInput);
        headerLabel = findViewById(R.id.headerLabel);
        hospitalNameLabel = findViewById(R.id.hospitalNameLabel);
        doctorNameInput = findViewById(R.id.doctorNameInput);
        expertInput = findViewById(R.id.addressInput);
        contactInput = findViewById(R.id.emailInput);
        roomInput = findViewById(R.id.phoneInput);
        satAmInput = findViewById(R.id.qualificationInput);
        satPmInput = findViewById(R.id.licenseNumberInput);
        sunAmInput = findViewById(R.id.experienceInput);
        sunPmInput = findViewById(R.id.feeInput);
        monPmInput = findViewById(R.id.startTimeInput);
        monAmInput = findViewById(R.id.endTimeInput);
        tueAmInput = findViewById(R.id.bioInput);
        tuePmInput = findViewById(R.id.specialtyInput);
        wedAmInput = findViewById(R.id.educationInput);
        wedPmInput = findViewById(R.id.registrationInput);
        thuAmInput = findViewById(R.id.languagesInput);
        thuPmInput = findViewById(R.id.clinicNameInput);
        friAmInput = findViewById(R.id.websiteInput);
        friPmInput = findViewById(R.id.facebookInput);
        documentImage = findViewById(R.id.documentImage);
        degreeInput = findViewById(R.id.cityInput);
        addressInput = findViewById(R.id.stateInput);
        regularFeesInput = findViewById(R.id.zipInput);
        profileImage = findViewById(R.id.profileImage);
        submitButton = findViewById(R.id.submitButton);
        ampm2Input = findViewById(R.id.instagramInput);
        ampm3Input = findViewById(R.id.twitterInput);
        ampm1Input = findViewById(R.id.linkedinInput);
        ampm4Input = findViewById(R.id.youtubeInput);
        ampm5Input = findViewById(R.id.whatsappInput);
        ampm6Input = findViewById(R.id.faxInput);
        ampm7Input = findViewById(R.id.officeHoursInput);
        ampm8Input = findViewById(R.id.awardsInput);
        ampm9Input = findViewById(R.id.membershipsInput);
        ampm10Input = findViewById(R.id.publicationsInput);
        ampm11Input = findViewById(R.id.insuranceInput);
        ampm12Input = findViewById(R.id.mapLinkInput);
        ampm13Input = findViewById(R.id.emergencyContactInput);
        ampm14Input = findViewById(R.id.notesInput);


        // Shared Preferences
        SharedPreferences prefs = getSharedPreferences("MyAppPrefs", MODE_PRIVATE);
        // Falls back to an empty string when no hospital is stored, and the name is copied into
        // the static CurrentHospital.name so code outside this activity can read it.
        String hospitalName = prefs.getString("hospitalName", "");
        com.sydenex.apartment.CurrentHospital.name = hospitalName;
        hospitalNameLabel.setText("" + hospitalName);




        // The name of the preferences file comes from a string resource, not a literal.
        doctorPrefs = getSharedPreferences(getString(R.string.my_sp_doctor), MODE_PRIVATE);

        // Read the saved doctor data from SharedPreferences

        String doctorName = doctorPrefs.getString("doctorName", "");
        // The id is read only to be logged here.
        String doctorId = doctorPrefs.getString("doctor_id", "");

        doctorNameInput.setText(doctorName);
        Log.d("doctor_nameData",doctorName+ "doctor_id"+doctorId);

        if (doctorName != null) {
            doctorNameInput.setText(doctorName);
            Log.d("doctor_nameData",doctorName+ "doctor_id"+doctorId);

        }

        // Each listener gets this activity and an index: 0 for the document image, 1 for the
        // profile image, 2 for the banner.
        documentImage.setOnClickListener(new DoctorInfoClickListener(this, 0));

        profileImage.setOnClickListener(new DoctorInfoClickListener(this, 1));

        bannerImage.setOnClickListener(new DoctorInfoClickListener(this, 2));

        // The hospital and doctor names are passed as they were read in onCreate, so a later
        // change in preferences does not reach this listener.
        submitButton.setOnClickListener(new UpdateClickListener(this,hospitalName,doctorName, 1));
    }

    public final void openImagePicker(int requestCode) {
        // ACTION_GET_CONTENT with an image MIME type lets any content provider return an image
        // Uri, and requestCode comes back unchanged in onActivityResult.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, requestCode);
    }

    // Handle result from image picker
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Stays 0 when the EXIF data can't be read, so the image is then used without rotation.
        int rotationAngle = 0;
        // A cancelled pick or a result with no data changes no field.
        if (resultCode == RESULT_OK && data != null) {
            Uri uri = data.getData();

            // An EXIF read failure is only logged; decoding still goes ahead with no rotation.
            try {
                // Check the orientation of the image
                InputStream exifStream = getContentResolver().openInputStream(uri);
                ExifInterface exifInterface = new ExifInterface(exifStream);
                exifStream.close();
                int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);

                // Determine the rotation angle based on the orientation
                switch (orientation) {
                    // Only 90, 180 and 270 degree orientations are corrected. Every other EXIF
                    // value, such as flips, leaves the bitmap as decoded.
                    case ExifInterface.ORIENTATION_ROTATE_90:
                        rotationAngle = 90;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_180:
                        rotationAngle = 180;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_270:
                        rotationAngle = 270;
                        break;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                // A decode failure, such as a Uri that can't be opened, returns at once and leaves
                // the previous Base64 values in place.
                selectedBitmap = decodeSampledBitmap(uri);
            } catch (IOException e) {
                e.printStackTrace();
                return;
            }
            // Likewise when the file decodes to no bitmap, the Base64 values are kept.
            if (selectedBitmap == null) return;
            if (requestCode == BANNER_IMAGE_REQUEST) {
                // The size is checked after sampling and before rotation. A 1600x300 image is not
                // downsampled: its width is over 1020, but half the height (150) is already below
                // 720, so the scale factor stays 1.
                if (selectedBitmap.getWidth() != 1600 || selectedBitmap.getHeight() != 300) {
                    Toast.makeText(this, "Please upload an image with size 1600x300", Toast.LENGTH_SHORT).show();
                    return;
                }
            }

            if (rotationAngle != 0) {
                // createBitmap with filtering on builds a new rotated bitmap, and its width and
                // height swap for 90 and 270 degrees.
                Matrix matrix = new Matrix();
                matrix.postRotate(rotationAngle);

                // Create a rotated bitmap
                selectedBitmap = Bitmap.createBitmap(selectedBitmap, 0, 0, selectedBitmap.getWidth(), selectedBitmap.getHeight(), matrix, true);
            }

            // Compress the image initially
            ByteArrayOutputStream originalStream = new ByteArrayOutputStream();
            // The quality 100 encoding is the starting point for the size loop; a banner pick does
            // not use it.
            selectedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, originalStream);
            if (requestCode == BANNER_IMAGE_REQUEST) {
                bannerImage.setImageBitmap(selectedBitmap);
                ByteArrayOutputStream bannerStream = new ByteArrayOutputStream();
                // Banners are encoded once at a fixed quality of 70 with no size limit, and the
                // preview shows the bitmap before compression.
                int bannerQuality = 70;
                selectedBitmap.compress(Bitmap.CompressFormat.JPEG, bannerQuality, bannerStream);
                bannerBase64 = Base64.encodeToString(bannerStream.toByteArray(), Base64.DEFAULT);
                return; // Exit after handling banner logic
            }
            int quality = 100;
            // The size is counted in whole KB by integer division, so the loop runs only from
            // 103424 bytes upward. Quality goes 90, 80 and so on down to 0, and then stops because
            // 0 is not above 2, so there are at most ten re-encodes.
            while (originalStream.toByteArray().length / 1024 > 100 && quality > 2) {
                // Reset the stream for each iteration
                originalStream.reset();
                quality -= 10; // Decrease quality
                selectedBitmap.compress(Bitmap.CompressFormat.JPEG, quality, originalStream);
            }
            byte[] compressedBytes = originalStream.toByteArray();
            // The preview and the Base64 come from these decoded bytes, so they keep the loss from
            // the loop above. The re-encode at the quality reached keeps to the same size.
            Bitmap compressedBitmap = BitmapFactory.decodeByteArray(compressedBytes, 0, compressedBytes.length);

            if (requestCode == PROFILE_PHOTO_REQUEST) {
                profileImage.setImageBitmap(compressedBitmap);

                // Process compressed image for profile
                ByteArrayOutputStream encodeStream = new ByteArrayOutputStream();
                // Base64.DEFAULT inserts line breaks into the encoded text, and these breaks are
                // part of the stored string.
                compressedBitmap.compress(Bitmap.CompressFormat.JPEG, quality, encodeStream);
                profileBase64 = Base64.encodeToString(encodeStream.toByteArray(), Base64.DEFAULT);
            }else if (requestCode == DOCUMENT_PHOTO_REQUEST) {
                documentImage.setImageBitmap(compressedBitmap);

                // Process compressed image for document
                ByteArrayOutputStream encodeStream = new ByteArrayOutputStream();
                compressedBitmap.compress(Bitmap.CompressFormat.JPEG, quality, encodeStream);
                documentBase64 = Base64.encodeToString(encodeStream.toByteArray(), Base64.DEFAULT);
            }
        }
    }

    // Decode and scale Bitmap
    public final Bitmap decodeSampledBitmap(Uri uri) throws FileNotFoundException {
        // This first pass reads only the image size; the stream is reopened below because this
        // decode has already used it up.
        InputStream inputStream = getContentResolver().openInputStream(uri);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(inputStream, null, options);
        try {
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // These targets bound the downsampling, and the decoded image can still be larger than
        // them.
        final int requestedWidth = 1020;
        final int requestedHeight = 720;

        int scaleFactor = 1;
        // Example: for 4000x3000, half is 2000x1500. With factor 1 both halves are at least
        // 1020x720, so the factor doubles to 2. With 2, 1000 is below 1020, so it stops, and the
        // image decodes at 2000x1500.
        if (options.outHeight > requestedHeight || options.outWidth > requestedWidth) {
            final int halfHeight = options.outHeight / 2;
            final int halfWidth = options.outWidth / 2;

            while ((halfHeight / scaleFactor) >= requestedHeight && (halfWidth / scaleFactor) >= requestedWidth) {
                scaleFactor *= 2;
            }
        }

        // BitmapFactory treats inSampleSize as a power-of-two reduction, and the loop above only
        // produces powers of two.
        options.inSampleSize = scaleFactor;
        options.inJustDecodeBounds = false;
        inputStream = getContentResolver().openInputStream(uri);
        // Returns null when the content can't be decoded as an image; onActivityResult checks for
        // that case.
        Bitmap decodedBitmap = BitmapFactory.decodeStream(inputStream, null, options);

        try {
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return decodedBitmap;
    }

}
