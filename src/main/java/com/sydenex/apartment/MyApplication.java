package com.sydenex.apartment;

import androidx.emoji2.bundled.BundledEmojiCompatConfig;
import androidx.emoji2.text.EmojiCompat;

import android.app.Application;

import com.bumptech.glide.d_2;
import com.bumptech.glide.e_2;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AudienceNetworkAds;

import session.PatientSession;

public class MyApplication extends Application {
    @Override
    public void  onCreate() {
        EmojiCompat.init(new BundledEmojiCompatConfig(this));
        // Application.onCreate runs before any activity starts, so Audience Network is initialized
        // before a screen loads an ad.
        AudienceNetworkAds.initialize(this);
        PatientSession.patientMobile = "";
        PatientSession.doctorName = "";
        PatientSession.hospitalName = "";
        e_2.b = "";
        d_2.a = "" ;
        AdSettings.addTestDevice("TEST_DEVICE_HASH_1");
        AdSettings.addTestDevice("TEST_DEVICE_HASH_2");
        AdSettings.addTestDevice("TEST_DEVICE_HASH_3");
        AdSettings.addTestDevice("TEST_DEVICE_HASH_4");
        AdSettings.addTestDevice("TEST_DEVICE_HASH_5");

        super.onCreate();
    }
}
