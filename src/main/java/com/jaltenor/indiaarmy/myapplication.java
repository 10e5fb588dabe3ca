package com.jaltenor.indiaarmy;

import android.app.Application;

import c.f.e2;

public class myapplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();


        // Initialization runs once per process, before any activity starts.
        e2.g fds = e2.I(this);
        fds.a(e2.s.Notification);
        fds.c(true);
        fds.b();


}
    }
