package com.app;

import android.app.Activity;
import android.os.Bundle;

import app.common.util.AdLogger;

// The page a native ad of the landing type opens on. The ad manager puts the ad's id into the intent under a key
// that is a hidden string this app does not have, so the page finds no ad to show and closes.
public class AdLandingActivity extends Activity {
    private static final String TAG = "AdLandingActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AdLogger.warn(TAG, "no ad id for the landing page");
        finish();
    }
}
