/*
 * Runs a doctor registration form. onCreate applies a saved language, binds the form views, starts
 * GPS updates when fine location is granted, and wires listeners for the three image slots and
 * submit. requestImagePermissions reads pickerTarget to choose the slot and, once the read-media
 * permission is held, opens the system picker with the matching request code; permissionLauncher
 * is registered as a field so it exists before the activity starts. onActivityResult decodes the
 * returned image at a reduced sample size, applies its EXIF rotation, compresses it, and stores it
 * both in the slot's view and as Base64. Each location fix is reverse-geocoded off the UI thread
 * into locationEditText.
 */
package com.sydenex.apartment;

import actions.SubmitClickListener;

import app.dispatch.CallbackDispatcher;
import app.ui.ClickHandler;
import app.ui3.AddDoctorClickListener;

import app.log.AppLog;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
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
import java.util.List;
import java.util.Locale;

/**
 * The activity is its own LocationListener, so onLocationChanged receives the GPS fixes requested
 * in onCreate, and onDestroy unregisters them.
 */
public class AddDoctor extends AppCompatActivity implements LocationListener {
    /**
     * Each EditText below is bound in onCreate to the layout ID given there, which need not match
     * the field's name; look that up before changing one.
     */
    public EditText satAmEditText;
    public EditText satPmEditText;
    public EditText locationEditText;
    public EditText sunAmEditText;
    public EditText sunPmEditText;
    public EditText monAmEditText;
    public EditText monPmEditText;
    public EditText tueAmEditText;
    public EditText tuePmEditText;
    public EditText wedAmEditText;
    public EditText contactEditText;
    public EditText wedPmEditText;

    public EditText roomEditText;
    public EditText doctorNameEditText;
    public EditText expertEditText;
    public EditText thuAmEditText;
    public EditText thuPmEditText;
    public EditText addressEditText;
    public EditText registerNoEditText;
    public EditText degreeEditText;
    public EditText friAmEditText;
    public EditText friPmEditText;
    public EditText regularFeesEditText;
    public EditText ampm1EditText;
    public EditText ampm2EditText;
    public CircularProgressIndicator progressIndicator;
    public Button cancelButton;
    public ImageView certificateImageView;
    public Button submitButton;
    public String hospitalLocation, doctorName, expert, degree, contact, registerNo, room, satAm, satPm, sunAm, sunPm, monPm, monAm, tueAm, tuePm, wedAm, wedPm, thuAm, thuPm, friAm, friPm, address, regularFees, ampm1, ampm2, ampm3, ampm4, ampm5, ampm6, ampm7, ampm8, ampm9, ampm10, ampm11, ampm12, ampm13, ampm14;
    public String addressText;
    /**
     * Filled from string resources in onCreate after the saved locale is applied, so they come out
     * in that language.
     */
    public String addedMessage, emptyFormMessage, nameText, formSubtitleText, formTitleText, formNoteText, arrowPromptText, phoneText, submitText, backText, alreadySubmittedMessage;
    public boolean submitted = false;

    /**
     * Banner slot (english_header_image): it maps to REQUEST_IMAGE_BANNER and shows the full
     * selected bitmap, not the size-limited one.
     */
    public ImageView englishHeaderImage;
    /**
     * Photo slot (profile_image2), mapped to REQUEST_IMAGE_PHOTO and filled with the size-limited
     * bitmap.
     */
    public CircleImageView doctorPhotoView;
    /**
     * Bound to the back view in onCreate and given ClickHandler with this activity and 4.
     */
    public ImageView profileImageView;

    /**
     * Base64 JPEGs for the photo, certificate and banner; each stays null until onActivityResult
     * succeeds for its slot, and it is replaced on each later pick.
     */
    public String photoBase64;
    public String certificateBase64;
    public String bannerBase64;

    /**
     * The last decoded image, after rotation; it is overwritten on every pick, including a banner
     * pick rejected for its size.
     */
    public Bitmap selectedBitmap;
    public LinearLayout formLayout;
    public TextView titleView;
    public TextView subtitleView;
    public TextView locationTextView;
    /**
     * Set in onCreate and used again by onDestroy to remove this listener.
     */
    public LocationManager locationManager;

    /**
     * Request codes shared by requestImagePermissions, openImagePicker and onActivityResult;
     * onActivityResult picks the target view and Base64 field by comparing against them.
     */
    public final int REQUEST_IMAGE_PHOTO = 1;
    public final int REQUEST_IMAGE_LICENSE = 2;
    public final int REQUEST_IMAGE_BANNER = 3;

    // Permission launcher
    public final ActivityResultLauncher<String[]> permissionLauncher =
            registerForActivityResult(
                    new ActivityResultContracts.RequestMultiplePermissions(),
                    new CallbackDispatcher(7)
            );

    /**
     * pickerTarget must be non-null when this runs, since its ID picks the request code; an ID
     * outside the three image slots opens nothing. When a permission is missing, it launches
     * permissionLauncher instead and the picker does not open in this call.
     */
    public static void requestImagePermissions(AddDoctor doctor) {
        int sdkInt = Build.VERSION.SDK_INT;
        // From API 33 on, reading shared media uses the READ_MEDIA_* permissions instead of
        // READ_EXTERNAL_STORAGE, so each branch checks a different list (from API 29 no release
        // grants this app WRITE_EXTERNAL_STORAGE, so it is not asked).
        if (sdkInt < Build.VERSION_CODES.TIRAMISU) {
            // Permissions for devices below Android 13
            String[] permissions = {

                    Manifest.permission.READ_EXTERNAL_STORAGE
            };
            // Collects only the permissions still missing, so the request asks for those alone.
            ArrayList<String> permissionsNotGranted = new ArrayList<>();

            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(doctor, permission) != PackageManager.PERMISSION_GRANTED) {
                    permissionsNotGranted.add(permission);
                }
            }
            if (permissionsNotGranted.isEmpty()) {
                // All permissions are already granted
                if(doctor.pickerTarget.getId() == R.id.cover_image){
                    // cover_image is the certificate slot, so it maps to the license code.
                    doctor.openImagePicker(doctor.REQUEST_IMAGE_LICENSE);
                }else if(doctor.pickerTarget.getId() == R.id.profile_image2){
                    doctor.openImagePicker(doctor.REQUEST_IMAGE_PHOTO);
                }else if(doctor.pickerTarget.getId() == R.id.english_header_image){
                    doctor.openImagePicker(doctor.REQUEST_IMAGE_BANNER);
                }
            } else {
                // Request permissions that haven't been granted
                doctor.permissionLauncher.launch(permissionsNotGranted.toArray(new String[0]));
            }
        } else {
            // Permissions for devices Android 13 (API level 33) and above
            String[] permissions = {
                    Manifest.permission.READ_MEDIA_IMAGES
            };

            // Same flow as the branch above, with READ_MEDIA_IMAGES as the only permission
            // checked.
            ArrayList<String> permissionsNotGranted = new ArrayList<>();
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(doctor, permission) != PackageManager.PERMISSION_GRANTED) {
                    permissionsNotGranted.add(permission);
                }
            }
            if (permissionsNotGranted.isEmpty()) {
                // All permissions are already granted

                if(doctor.pickerTarget.getId() == R.id.cover_image){
                    doctor.openImagePicker(doctor.REQUEST_IMAGE_LICENSE);
                }else if(doctor.pickerTarget.getId() == R.id.profile_image2){
                    doctor.openImagePicker(doctor.REQUEST_IMAGE_PHOTO);
                }else if(doctor.pickerTarget.getId() == R.id.english_header_image){
                    doctor.openImagePicker(doctor.REQUEST_IMAGE_BANNER);
                }
            } else {

                // Request permissions that haven't been granted
                doctor.permissionLauncher.launch(permissionsNotGranted.toArray(new String[0]));
            }
        }

    }

    /**
     * Decodes in two passes over two streams: the first reads only the bounds, and the second
     * decodes pixels at the chosen sample size. An unopenable URI throws FileNotFoundException to
     * the caller, and an undecodable file returns null.
     */
    public final Bitmap decodeSampledBitmap(Uri imageUri) throws FileNotFoundException {
        int targetWidth = 1080;
        int targetHeight = 720;
        InputStream inputStream = getContentResolver().openInputStream(imageUri);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, decodeStream fills outWidth and outHeight without
        // allocating pixels; the stream is then spent, which is why it is reopened below.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(inputStream, null, options);
        try {
            inputStream.close();
        } catch ( IOException e) {
            e.printStackTrace();
        }

        int imageHeight = options.outHeight;
        int imageWidth = options.outWidth;
        int inSampleSize = 1;

        // For a 4032x3024 photo, halves 2016 and 1512 pass with 1 (1512 ≥ 720, 2016 ≥ 1080), so
        // inSampleSize becomes 2; with 2, 1008 < 1080 stops the loop, giving a 2016x1512 decode. A
        // 1600x300 banner enters here, but half its height, 150, is under 720, so it stays at 1
        // and keeps its exact size.
        if ( imageHeight > targetHeight || imageWidth > targetWidth) {
            final int halfHeight = imageHeight / 2;
            final int halfWidth = imageWidth / 2;

            // Calculate the largest inSampleSize value that is a power of 2 and keeps both
            // height and width larger than the requested height and width.
            while ((halfHeight / inSampleSize) >= targetHeight && (halfWidth / inSampleSize) >= targetWidth) {
                inSampleSize *= 2;
            }
        }

        // inJustDecodeBounds must go back to false, or the second decode would again return no
        // bitmap.
        options.inSampleSize = inSampleSize;
        options.inJustDecodeBounds = false;
        inputStream = getContentResolver().openInputStream(imageUri);
        Bitmap bitmap = BitmapFactory.decodeStream(inputStream, null, options);
        try {
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }


    public View pickerTarget; // Field to save the clicked ImageView

    /**
     * The result comes back to onActivityResult with this requestCode unchanged, which is how the
     * image reaches its slot.
     */
    public final void openImagePicker( int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*"); // Set the MIME type to accept all types of images
        startActivityForResult(intent, requestCode);

    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // A cancelled pick or a missing Intent leaves every image and Base64 field as it was.
        if (resultCode != RESULT_OK || intent == null) return;

        Uri imageUri = intent.getData();
        // Stays 0 if reading EXIF throws, so the image is then used as decoded.
        int rotation = 0;
        try {
            // Read the EXIF data from the input stream
            InputStream exifStream = getContentResolver().openInputStream(imageUri);
            ExifInterface exif = new ExifInterface(exifStream);
            exifStream.close();

            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
            // Only 90, 180 and 270 set a rotation. Other orientations, such as mirrored ones,
            // leave it at 0.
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
                case ExifInterface.ORIENTATION_UNDEFINED:
                    rotation = 0;
                    break;


            }
        } catch (IOException e) {
            e.printStackTrace();
        }


        try {

            // FileNotFoundException is an IOException, so an unreadable URI jumps to the catch
            // below before selectedBitmap is touched.
            selectedBitmap = decodeSampledBitmap(imageUri);
            // A file the device cannot decode leaves the existing bitmaps and Base64 fields as well.
            if (selectedBitmap == null) return;
            // The size check runs on the decoded, unrotated bitmap; a 1600x300 file decodes at
            // sample size 1, so only its real pixel size decides.
            if (requestCode == REQUEST_IMAGE_BANNER &&(selectedBitmap.getWidth() !=1600 ||selectedBitmap.getHeight() !=300)) {
                // The banner must be exactly 1600x300
                Toast.makeText(this, "Please upload an image with size 1600x300", Toast.LENGTH_SHORT).show();
                return; // Don't proceed with further processing
            }
            // Rotate the bitmap if a non-zero rotation factor is provided
            if (rotation != 0) {
                Matrix matrix = new Matrix();
                matrix.postRotate(rotation); // Rotate the matrix
                // For 90 and 270 the new bitmap has width and height swapped; filter true smooths
                // the resampling.
                selectedBitmap = Bitmap.createBitmap(selectedBitmap, 0, 0, selectedBitmap.getWidth(), selectedBitmap.getHeight(), matrix, true);
            }


            int maxSizeKB = 100; // Maximum size in kilobytes
            int quality = 100;
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            // This pass at quality 100 sets the starting size that the loop below measures.
            selectedBitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream);

            // Banners skip the 100 KB loop and are encoded once at quality 70, straight from
            // selectedBitmap.
            if (requestCode == REQUEST_IMAGE_BANNER) {
                englishHeaderImage.setImageBitmap(selectedBitmap);
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                selectedBitmap.compress(Bitmap.CompressFormat.JPEG, 70, byteArrayOutputStream);

                byte[] imageBytes = byteArrayOutputStream.toByteArray();
                bannerBase64 = android.util.Base64.encodeToString(imageBytes, Base64.DEFAULT);
                return;
            }

            // Integer division lets a file of up to 103423 bytes pass, since 103423 / 1024 is 100.
            // Quality steps through 90, 80 and on down to 0, and the break at 0 ends the loop even
            // when the file is still over 100 KB.
            while (outputStream.toByteArray().length / 1024 > maxSizeKB) {
                // Reset the output stream
                outputStream.reset();
                // Reduce the quality by 10

                quality -= 10    ;
                // Compress the bitmap again with the reduced quality
                selectedBitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream);
                if(quality <=2 ) break;
            }

            // Holds the last compression: either the first one within the limit or the one at
            // quality 0.
            byte[]  data = outputStream.toByteArray();

            // Decode the byte array to a Bitmap
            Bitmap resizedBitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
            // PHOTO fills doctorPhotoView and photoBase64. LICENSE fills certificateImageView and
            // certificateBase64.
            if (requestCode == REQUEST_IMAGE_PHOTO) {
                doctorPhotoView.setImageBitmap(resizedBitmap);
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                // This second compression at the loop's final quality, not the bytes in data, is
                // what photoBase64 receives.
                resizedBitmap.compress(Bitmap.CompressFormat.JPEG, quality, byteArrayOutputStream);
                byte[] imageBytes = byteArrayOutputStream.toByteArray();
                photoBase64 = android.util.Base64.encodeToString(imageBytes, Base64.DEFAULT);
            }else if (requestCode == REQUEST_IMAGE_LICENSE) {
                certificateImageView.setImageBitmap(resizedBitmap);
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                resizedBitmap.compress(Bitmap.CompressFormat.JPEG, quality, byteArrayOutputStream);
                byte[] imageBytes = byteArrayOutputStream.toByteArray();
                certificateBase64 = android.util.Base64.encodeToString(imageBytes, Base64.DEFAULT);
            }

        } catch (IOException e) {
            e.printStackTrace();
        }



    }
    /**
     * Bound in onCreate: ampm3 and ampm4 to the zone and LGA dropdown IDs, and ampm5 through
     * ampm14 to the hospital name, previous name and previous ID fields.
     */
    public EditText ampm3EditText, ampm4EditText;
    public EditText ampm5EditText, ampm6EditText, ampm7EditText, ampm8EditText, ampm9EditText;
    public EditText ampm10EditText, ampm11EditText, ampm12EditText, ampm13EditText, ampm14EditText;

    /**
     * Order matters here. The saved locale is applied before setContentView and getString so the
     * layout and strings load in that language, and the views are bound before location starts so
     * a fix can find locationEditText.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);

        // Load saved language preference
        SharedPreferences sharedPref = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        // Null when no language was saved, which skips the locale change and keeps the device
        // language.
        String savedLanguage = sharedPref.getString("selected_language", null);

        AppLog.log("Saved Language: ", savedLanguage, "LanguageChange");

        if (savedLanguage != null) {
            Log.d("LanguageChange", "Setting locale to: " + savedLanguage);
            Locale locale = new Locale(savedLanguage);
            // Also sets the default locale that the Geocoder in onLocationChanged takes through
            // Locale.getDefault().
            Locale.setDefault(locale);

            android.content.res.Configuration config = new android.content.res.Configuration();
            config.setLocale(locale);
            // The new Configuration carries only the locale, and it is applied to this activity's
            // Resources before the layout inflates.
            getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
        }

        setContentView(R.layout.activity_add_doctor);


        addedMessage = getString(R.string.subtitle_text);
        emptyFormMessage = getString(R.string.title_text);
        alreadySubmittedMessage = getString(R.string.country_code_text);
        nameText = getString(R.string.name_text);
        formTitleText = getString(R.string.form_title_text);
        formSubtitleText = getString(R.string.form_subtitle_text);
        formNoteText = getString(R.string.form_note_text);
        arrowPromptText = getString(R.string.arrow_prompt_text);
        phoneText = getString(R.string.phone_text);
        submitText = getString(R.string.submit_text);
        backText = getString(R.string.back_text);



        formLayout = findViewById(R.id.empty_layout2);
        titleView = findViewById(R.id.empty_title);
        subtitleView = findViewById(R.id.empty_message);
        cancelButton = findViewById(R.id.retry_button2);
        profileImageView = findViewById(R.id.back);
        englishHeaderImage = findViewById(R.id.english_header_image);

        satAmEditText = findViewById(R.id.title_edit_text);
        locationTextView = findViewById(R.id.time_text2);
        locationEditText = findViewById(R.id.date_text);

        // Initialize EditText fields
        ampm5EditText = findViewById(R.id.hospital_name_text);
        ampm6EditText = findViewById(R.id.prev_name1_edit_text);
        ampm7EditText = findViewById(R.id.prev_name2_edit_text);
        ampm8EditText = findViewById(R.id.prev_name3_edit_text);
        ampm9EditText = findViewById(R.id.prev_name4_edit_text);


        ampm10EditText = findViewById(R.id.prev_id0_edit_text);
        ampm11EditText = findViewById(R.id.prev_id1_edit_text);
        ampm12EditText = findViewById(R.id.prev_id2_edit_text);
        ampm13EditText = findViewById(R.id.prev_id3_edit_text);
        ampm14EditText = findViewById(R.id.prev_id4_edit_text);

        ampm3EditText = findViewById(R.id.zone_dropdown);
        ampm4EditText = findViewById(R.id.lga_dropdown);

        satPmEditText = findViewById(R.id.hospital_name_edit_text);
        roomEditText = findViewById(R.id.test_room_edit_text);
        ampm1EditText = findViewById(R.id.blood_group_edit_text);
        doctorNameEditText = findViewById(R.id.doctor_name_edit_text);
        expertEditText = findViewById(R.id.certification_name_edit_text);
        thuAmEditText = findViewById(R.id.room_view);
        thuPmEditText = findViewById(R.id.state_edit_text);
        addressEditText = findViewById(R.id.address_line1_edit_text);
        registerNoEditText = findViewById(R.id.department_id_edit_text);
        degreeEditText = findViewById(R.id.certification_edit_text);
        friAmEditText = findViewById(R.id.division_edit_text);

        friPmEditText = findViewById(R.id.genotype_edit_text);
        regularFeesEditText = findViewById(R.id.price_edit_text);
        ampm2EditText = findViewById(R.id.date_of_birth_edit_text);

        sunPmEditText = findViewById(R.id.zone_number_edit_text);
        monAmEditText = findViewById(R.id.zone_name_edit_text);
        tuePmEditText = findViewById(R.id.state_number_edit_text);
        wedAmEditText = findViewById(R.id.state_name_edit_text);
        contactEditText = findViewById(R.id.country_number_edit_text);
        wedPmEditText = findViewById(R.id.country_name_edit_text);

        progressIndicator = findViewById(R.id.progress_indicator2);
        progressIndicator.setVisibility(View.GONE);

        certificateImageView = findViewById(R.id.cover_image);
        tueAmEditText = findViewById(R.id.lga_name_edit_text);
        monPmEditText = findViewById(R.id.lga_number_edit_text);
        sunAmEditText = findViewById(R.id.street_name_edit_text);

        doctorPhotoView = findViewById(R.id.profile_image2);
        submitButton = findViewById(R.id.submit_button2);
        locationEditText.setText(addressText);
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        profileImageView.setOnClickListener(new ClickHandler(this,4));

           try {
               if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                   // Updates arrive no more often than every 10 ms or 10 m of movement, and each
                   // one starts a geocoding thread in onLocationChanged.
                   locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 10, 10, this);
                   // The cached fix fills the address at once instead of waiting for the first
                   // update; when GPS has none cached, nothing shows until an update arrives.
                   Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                   if (location != null) {
                       onLocationChanged(location);
                   }
               }
           } catch (SecurityException e) {
               e.printStackTrace();
           }

           // Retrieve saved data from SharedPreferences
           SharedPreferences preferences = getSharedPreferences("MyAppPrefs", Context.MODE_PRIVATE);
           // An empty string when no hospital was saved; the same value is shown, stored in
           // CurrentHospital.name and passed to the submit listener.
           String hospitalName = preferences.getString("hospitalName", "");

           com.sydenex.apartment.CurrentHospital.name = hospitalName;

           // Set the text to display in the TextView
           locationTextView.setText(""+hospitalName);


           // Slots 0, 1 and 2 go to the certificate, photo and banner views, the same views
           // requestImagePermissions maps to LICENSE, PHOTO and BANNER.
           certificateImageView.setOnClickListener(new AddDoctorClickListener( this,0));
        doctorPhotoView.setOnClickListener(new AddDoctorClickListener( this,1));
        englishHeaderImage.setOnClickListener(new AddDoctorClickListener( this,2));
        submitButton.setOnClickListener(new SubmitClickListener( this,1, hospitalName));

    }

    /**
     * Called with the cached fix from onCreate and for every GPS update; each call starts its own
     * lookup thread.
     */
    @Override
    public final void onLocationChanged(Location location) {
        double latitude = location.getLatitude();
        double longitude = location.getLongitude();

        // Geocode latitude and longitude into a location name
        Geocoder geocoder = new Geocoder(this, Locale.getDefault());
        // The network lookup runs on its own thread; the name is shown on the UI thread.
        new Thread(() -> {
        String locationName = "Unknown Location";

        try {
            // getFromLocation blocks this thread. An I/O failure or an empty result leaves
            // "Unknown Location".
            List<Address> addresses = geocoder.getFromLocation(latitude, longitude, 1);
            if (addresses != null && addresses.size() > 0) {
                StringBuilder addressString = new StringBuilder();
                for (int i = 0; i <= addresses.get(0).getMaxAddressLineIndex(); i++) {
                    addressString.append(addresses.get(0).getAddressLine(i));
                    if (i < addresses.get(0).getMaxAddressLineIndex()) {
                        addressString.append(", ");
                    }
                }
                locationName = addressString.toString();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Copied into an effectively final variable, because the lambda below cannot capture
        // locationName, which is reassigned.
        String shownName = locationName;
        // Views may only be changed on the UI thread, so the text is posted there.
        runOnUiThread(() -> {

        // Display location name
        if (locationEditText != null) {
            locationEditText.setText(shownName);
            Log.d("LocationName", shownName);
        } else {
            Log.e("LocationName", "TextView is null");
        }
        });
        }).start();
    }

    /** The GPS updates asked for in onCreate end with the screen. */
    @Override
    public final void onDestroy() {
        locationManager.removeUpdates(this);
        super.onDestroy();
    }
}
