/*
 * Starts Flurry analytics with logging enabled once, when the application process is created and
 * before any activity runs.
 */
package com.seldezo.iqtest;

import android.app.Application;

import com.flurry.android.FlurryAgent;

public class MyApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        new FlurryAgent.Builder().withLogEnabled(true).build(this, "YOUR_API_KEY");
    }
}
