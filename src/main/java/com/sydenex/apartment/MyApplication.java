/*
 * Sets up process-wide state at application start: emoji support from the bundled font, the
 * Audience Network SDK and its test devices, empty strings for the shared session, user and
 * hospital names so they start non-null, and a Picasso singleton whose request URIs pass through
 * ApiClient.rewrite.
 */
package com.sydenex.apartment;

import androidx.emoji2.bundled.BundledEmojiCompatConfig;
import androidx.emoji2.text.EmojiCompat;

import android.app.Application;
import android.net.Uri;

import com.sydenex.apartment.ApiClient;
import com.sydenex.apartment.CurrentUser;
import com.sydenex.apartment.CurrentHospital;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AudienceNetworkAds;
import com.squareup.picasso.Picasso;

import session.PatientSession;

public class MyApplication extends Application {
    @Override
    public void  onCreate() {
        EmojiCompat.init(new BundledEmojiCompatConfig(this));
        AudienceNetworkAds.initialize(this);
        PatientSession.patientMobile = "";
        PatientSession.doctorName = "";
        PatientSession.hospitalName = "";
        CurrentHospital.name = "";
        CurrentUser.name = "" ;
        // Ad requests from devices with these hashes are served as test ads.
        AdSettings.addTestDevice("TEST_DEVICE_HASH_1");
        AdSettings.addTestDevice("TEST_DEVICE_HASH_2");
        AdSettings.addTestDevice("TEST_DEVICE_HASH_3");
        AdSettings.addTestDevice("TEST_DEVICE_HASH_4");
        AdSettings.addTestDevice("TEST_DEVICE_HASH_5");
        // Pictures go where the requests go: with the setting api.base, ApiClient.rewrite points them at it.
        try {
            Picasso.setSingletonInstance(new Picasso.Builder(this).requestTransformer(request ->
                    request.buildUpon().setUri(Uri.parse(ApiClient.rewrite(request.uri.toString()))).build()).build());
        } catch (IllegalStateException alreadySet) {
            // Robolectric starts the application again in the same process; the first one's Picasso stays.
        }

        // The setup above runs before the base Application.onCreate.
        super.onCreate();
    }
}
