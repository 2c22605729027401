package com.seldezo.iqtest;

import android.app.Application;

import com.b.a.b;

public class MyApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // Application.onCreate runs once per process, before any activity starts.
        b.a aBuilder = new b.a();

        aBuilder.a(true).a(this, "YOUR_API_KEY");
    }
}
