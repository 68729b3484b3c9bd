/*
 * Shows one prescription page in a WebView and lets the user print it to PDF. onCreate reads the
 * "filePath" and "doctor_name" extras, hides the WebView behind a spinner, attaches a
 * WebPageClient and loads the path as a URL. The back and print buttons get
 * PrescriptionDetailClickListener instances, told apart by tags 0 and 1. printPrescription relies
 * on webView and doctorName having been set by onCreate.
 */
package com.sydenex.apartment;

import android.content.Intent;
import android.os.Bundle;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintManager;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.contract.ActivityResultContracts;

import androidx.appcompat.app.AppCompatActivity;

import app.ui.RefreshListener;

import com.sydenex.apartment.ui.callbacks.WebPageClient;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import androidx.activity.result.ActivityResultLauncher;

import app.ui3.PrescriptionDetailClickListener;

public class PrescriptionDetailActivity extends AppCompatActivity {

    public WebView webView;
    public CircularProgressIndicator progressIndicator;
    public ImageView backButton;
    public LinearLayout contentLayout;
    public ImageButton printButton;
    public String filePath, doctorName;

    /**
     * Registered as a field initialiser because registerForActivityResult must run before the
     * activity reaches STARTED. The results of the multiple-permission request go to a
     * RefreshListener with tag 18.
     */
    public final ActivityResultLauncher<String[]> resultLauncher = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), new RefreshListener(this, 18));

    public final void printPrescription() {
        PrintManager printManager = (PrintManager) getSystemService(PRINT_SERVICE);
        // The job name joins doctorName and the current epoch milliseconds, so doctorName "A" at
        // 1000 ms gives "A_1000.pdf". A missing extra yields "null_1000.pdf".
        PrintDocumentAdapter printAdapter = webView.createPrintDocumentAdapter(doctorName + "_" + System.currentTimeMillis() + ".pdf");
        PrintAttributes.Builder printAttributesBuilder = new PrintAttributes.Builder();
        printAttributesBuilder.setMediaSize(PrintAttributes.MediaSize.ISO_A4); // Set paper size
        printAttributesBuilder.setResolution(new PrintAttributes.Resolution("PdfDocument", "PdfDocument", 600, 600)); // Set resolution
        printAttributesBuilder.setMinMargins(PrintAttributes.Margins.NO_MARGINS); // Set margins

        PrintAttributes printAttributes = printAttributesBuilder.build();
        if (printManager != null) {
            printManager.print(getString(R.string.preferences) + " Document", printAdapter, printAttributes);
        }
        // The toast appears whether or not the print service was found.
        Toast.makeText(PrescriptionDetailActivity.this, "Prescription is being downloaded...", Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_prescription_detail);
        webView = findViewById(R.id.webView);
        backButton = findViewById(R.id.backButton);
        progressIndicator = findViewById(R.id.progressIndicator);
        contentLayout = findViewById(R.id.header);
        printButton = findViewById(R.id.printButton);
        // The WebView starts hidden with the spinner showing, and nothing in this method reverses
        // that.
        webView.setVisibility(View.GONE);
        progressIndicator.setVisibility(View.VISIBLE);

        Intent recent = getIntent();
        filePath = recent.getStringExtra("filePath");
        doctorName = recent.getStringExtra("doctor_name");
        Log.d("Prescription", "Loading file: " + filePath + " doctorName: " + doctorName);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebPageClient(this, 2));

        // With a null or empty path nothing loads and only a toast is shown, so the spinner stays
        // visible.
        if (filePath != null && !filePath.isEmpty()) {
            webView.loadUrl(filePath);
        } else {
            Toast.makeText(this, "File path is invalid", Toast.LENGTH_SHORT).show();
        }
        backButton.setOnClickListener(new PrescriptionDetailClickListener(this, 0));
        printButton.setOnClickListener(new PrescriptionDetailClickListener(this, 1));
    }
}
