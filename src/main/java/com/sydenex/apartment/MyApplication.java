package com.sydenex.apartment;

import L2.a_2;

import U.c_2;

import android.app.Application;

import com.bumptech.glide.d_2;
import com.bumptech.glide.e_2;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AudienceNetworkAds;

import app.ui2.b_2;

public class MyApplication extends Application {
    @Override
    public void  onCreate() {
        c_2 config = new c_2(this);
        // Create the shared instance once, guarded by its lock
        if (b_2.h == null) {
            synchronized (b_2.g) {
                // Checked again inside the lock because another thread may have set it while this
                // one was waiting.
                if (b_2.h == null) {
                    b_2.h = new b_2(config);
                }
            }
        }
        // Application.onCreate runs before any activity starts, so Audience Network is initialized
        // before a screen loads an ad.
        AudienceNetworkAds.initialize(this);
        a_2.h = "";
        a_2.i = "";
        a_2.j = "";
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
