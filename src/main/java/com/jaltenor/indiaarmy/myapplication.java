/*
 * Initialises OneSignal push once per process, showing notifications while in foreground and
 * unsubscribing when the user disables notifications.
 */
package com.jaltenor.indiaarmy;

import android.app.Application;

import com.onesignal.OneSignal;

public class myapplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();


        OneSignal.Builder builder = OneSignal.startInit(this);
        builder.inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification);
        builder.unsubscribeWhenNotificationsAreDisabled(true);
        builder.init();


}
    }
