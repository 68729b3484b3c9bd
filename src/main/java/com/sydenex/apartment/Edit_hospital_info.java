package com.sydenex.apartment;

import app.dispatch.CallbackDispatcher;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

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

import app.ui3.EditHospitalViewClickListener;
import app.ui3.HospitalInfoClickListener;

/**
 * Screen for editing the hospital name and picking a profile image and a receipt image. Each
 * picked image is downscaled, rotated to match its EXIF orientation and compressed to JPEG. The
 * result is shown in its view and kept as Base64 in profileImageBase64 or receiptImageBase64.
 */
public class Edit_hospital_info extends AppCompatActivity
{
    public EditText hospitalNameInput,hospitalMailInput;
    public Bitmap selectedBitmap;

    public CircularProgressIndicator progressIndicator;

    public ImageView receiptImageView;
    public CircleImageView profileImageView;

    public ImageView backButton ;
    public Button submitButton;
    public View selectedPickerButton;

    public String noImageMessage,alreadySubmittedLabel, updatedMessage,saveFailedMessage,hospitalNameText ;
    
    public boolean hasChanges = false;
    /**
     * These codes are passed to launchImagePicker and matched again in onActivityResult to choose
     * the target view and Base64 field, so they must stay distinct.
     */
    public final int profileImageRequestCode = 1, receiptImageRequestCode = 2 ;

    public final ActivityResultLauncher<String[]> permissionLauncher =
            registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(),
                    new CallbackDispatcher(20));

    public String profileImageBase64;
    public String receiptImageBase64;

    /**
     * Asks only for permissions not yet granted and opens the picker directly only when none are
     * missing. The target comes from selectedPickerButton's id, so that field must be set before
     * this call. An id matching neither image view opens nothing.
     */
    public static void requestPickerPermissions(Edit_hospital_info editHospitalInfo)
    {
        String[] permissions;
        // API 33 and later use the separate media permissions; older versions ask for reading
        // external storage instead (from API 29 they never grant this app WRITE_EXTERNAL_STORAGE).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
        {
            permissions = new String[]{
                    android.Manifest.permission.READ_MEDIA_IMAGES,
                    android.Manifest.permission.READ_MEDIA_VIDEO,

            };
        } else
            {
                permissions = new String[]{
                        android.Manifest.permission.READ_EXTERNAL_STORAGE,
                };

            }
        List<String> permissionList = new ArrayList<>();
        for (String permission : permissions) {
            if (!(ContextCompat.checkSelfPermission(editHospitalInfo, permission) == PackageManager.PERMISSION_GRANTED)) {
                permissionList.add(permission);
            }
        }
        if (permissionList.isEmpty())
        {

            if (editHospitalInfo.selectedPickerButton.getId() == R.id.receipt_image_view)
            {
                // If permissions are already granted, launch the image picker
                editHospitalInfo.launchImagePicker(editHospitalInfo.receiptImageRequestCode);
            }
            else if (editHospitalInfo.selectedPickerButton.getId() == R.id.profile_image_view)
            {
                // If permissions are already granted, launch the image picker
                editHospitalInfo.launchImagePicker(editHospitalInfo.profileImageRequestCode);
            }

        }
        else
        {
            // Request permissions
            editHospitalInfo.permissionLauncher.launch(
                    permissionList.toArray(new String[0])
            );
        }
    }

    /**
     * Decodes in two passes: the first reads only the dimensions, the second decodes with a
     * power-of-two inSampleSize. The stream is opened again for the second pass because the first
     * one has consumed it.
     */
    public final Bitmap decodeSampledBitmap(Uri imageUri) throws FileNotFoundException {
        // Open an input stream to the selected image URI
        InputStream inputStream = getContentResolver().openInputStream(imageUri);

        // Decode only the image bounds
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(inputStream, null, options);
        try {
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Calculate the in-sample size
        int imageHeight = options.outHeight;
        int imageWidth = options.outWidth;
        int inSampleSize = 1;

        // Example: a 4000 wide by 3000 high image gives halves of 2000 and 1500. Step 1 passes
        // (1500 >= 720, 2000 >= 1080), so the size becomes 2. Then 750 >= 720 but 1000 < 1080, so
        // it stops at 2 and decodes to 2000 by 1500. Images within 1080 by 720 decode at full
        // size.
        if (imageHeight > 720 || imageWidth > 1080) {
            int halfHeight = imageHeight / 2;
            int halfWidth = imageWidth / 2;

            // Calculate the largest inSampleSize value that is a power of 2 and keeps both
            // height and width larger than the requested height and width.
            while ((halfHeight / inSampleSize) >= 720
                    && (halfWidth / inSampleSize) >= 1080) {
                inSampleSize *= 2;
            }
        }

        // Decode bitmap with inSampleSize set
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

    public final void launchImagePicker(int requestCode) {
        Intent getContentIntent = new Intent(Intent.ACTION_GET_CONTENT);
        getContentIntent.addCategory(Intent.CATEGORY_OPENABLE);
        String[] mimeTypes = {"image/*", "video/*"};
        getContentIntent.setType("*/*");
        getContentIntent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
        startActivityForResult(getContentIntent, requestCode);
    }

    /**
     * Does nothing unless the result is RESULT_OK with non-null data, so a cancelled pick leaves
     * the previous image and Base64 value in place.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent result) {
        super.onActivityResult(requestCode, resultCode, result);
        if (resultCode == RESULT_OK && null != result) {
            try {
                Uri imageUri = result.getData();

                int rotationAngle = 0; // Default rotation angle is 0 degrees

                // If EXIF cannot be read, the failure is only logged and the image is kept
                // unrotated. Only 90, 180 and 270 degree orientations are corrected; every other
                // value leaves the angle at 0.
                try {
                    InputStream exifStream = getContentResolver().openInputStream(imageUri);
                    ExifInterface exif = new ExifInterface(exifStream);
                    exifStream.close();
                    int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);

                    switch (orientation) {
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
                selectedBitmap = decodeSampledBitmap(imageUri);
                // A file that decodes to no image (a video, say) leaves the previous one in place.
                if (selectedBitmap == null) return;
                if (rotationAngle != 0) {
                    Matrix matrix = new Matrix();
                    matrix.postRotate(rotationAngle);
                    // For 90 degrees the new bitmap has width and height swapped; selectedBitmap
                    // is replaced by it.
                    selectedBitmap = Bitmap.createBitmap(selectedBitmap, 0, 0, selectedBitmap.getWidth(), selectedBitmap.getHeight(), matrix, true);
                }
                // Set the initial quality of the compressed image
                int quality = 100;

                // Check the size of the compressed image
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                selectedBitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
                int imageSizeKB = baos.toByteArray().length / 1024;

                // Gradually reduce the quality until the desired file size is achieved
                while (imageSizeKB > 100 && quality > 0) {
                    baos.reset();
                    quality -= 10; // Reduce the quality by 10 in each iteration
                    selectedBitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
                    imageSizeKB = baos.toByteArray().length / 1024;
                }

                // Convert the ByteArrayOutputStream to a byte array
                byte[] imageData = baos.toByteArray();
                // The JPEG is decoded back so the preview shows the compression loss. The Base64
                // value is re-encoded from this bitmap at the quality reached, so the stored bytes
                // keep to the roughly 100 KB reached above.
                Bitmap compressedBitmap = BitmapFactory.decodeByteArray(imageData, 0, imageData.length);
                if (requestCode == profileImageRequestCode)
                {
                    profileImageView.setImageBitmap(compressedBitmap);
                    // Convert the compressed Bitmap back to a Base64-encoded string
                    ByteArrayOutputStream encodeStream = new ByteArrayOutputStream();
                    compressedBitmap.compress(Bitmap.CompressFormat.JPEG, quality, encodeStream);
                    byte[] encodedBytes = encodeStream.toByteArray();
                    // Base64.DEFAULT breaks lines every 76 characters, and whatever reads
                    // profileImageBase64 receives those breaks.
                    profileImageBase64 = Base64.encodeToString(encodedBytes, Base64.DEFAULT);
                } else if (requestCode == receiptImageRequestCode)
                {
                    receiptImageView.setImageBitmap(compressedBitmap);
                    // Convert the compressed Bitmap back to a Base64-encoded string
                    ByteArrayOutputStream encodeStream = new ByteArrayOutputStream();
                    compressedBitmap.compress(Bitmap.CompressFormat.JPEG, quality, encodeStream);
                    byte[] encodedBytes = encodeStream.toByteArray();
                    // Same encoding as the profile branch, including the line breaks from
                    // Base64.DEFAULT.
                    receiptImageBase64 = Base64.encodeToString(encodedBytes, Base64.DEFAULT);
                }

            } catch (IOException e)
            {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_hospital_info);

        hospitalNameInput = findViewById(R.id.hospital_name_input);
        hospitalMailInput = findViewById(R.id.hospital_mail_input);

        profileImageView = findViewById(R.id.profile_image_view);
        receiptImageView = findViewById(R.id.receipt_image_view);
        submitButton = findViewById(R.id.submit_button);
        progressIndicator = findViewById(R.id.progress_bar);
        progressIndicator.setVisibility(View.GONE);
        backButton = findViewById(R.id.back_button);
        noImageMessage = getString(R.string.menu_camera);
        alreadySubmittedLabel = getString(R.string.stop);
        updatedMessage = getString(R.string.take_or_choose_a_photo);
        saveFailedMessage =  getString(R.string.save);
        backButton.setOnClickListener(new HospitalInfoClickListener(this,0));
        receiptImageView.setOnClickListener(new EditHospitalViewClickListener(this,0));
        profileImageView.setOnClickListener(new EditHospitalViewClickListener(this,1));
        submitButton.setOnClickListener(new HospitalInfoClickListener(this,1));

        // The name field is prefilled from "MyAppPrefs"; a missing "hospitalName" key yields an
        // empty field.
        SharedPreferences sharedPreferences = getSharedPreferences("MyAppPrefs", MODE_PRIVATE);
        // get name and email from shared preference
        String nameHospital = sharedPreferences.getString("hospitalName", "");
        hospitalMailInput.setText(sharedPreferences.getString("HospitalMail", ""));
        com.sydenex.apartment.CurrentHospital.name = nameHospital;
        // set edittext
        hospitalNameInput.setText(com.sydenex.apartment.CurrentHospital.name+"");
    }

}
