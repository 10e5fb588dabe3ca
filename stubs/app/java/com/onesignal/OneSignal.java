// Stand-in for the OneSignal push SDK, which is not served here (it needs the old support library
// and Firebase). It keeps only the calls the app makes at start-up; it sends and receives nothing.
package com.onesignal;

import android.content.Context;

public final class OneSignal {

    public enum OSInFocusDisplayOption { Notification }

    private OneSignal() {
    }

    public static Builder startInit(Context context) {
        return new Builder();
    }

    /**
     * Collects the start-up options; init() would register the device, which the stand-in skips.
     */
    public static final class Builder {
        public OSInFocusDisplayOption displayOption;
        public boolean unsubscribeWhenDisabled;

        public Builder inFocusDisplaying(OSInFocusDisplayOption option) {
            displayOption = option;
            return this;
        }

        public Builder unsubscribeWhenNotificationsAreDisabled(boolean unsubscribe) {
            unsubscribeWhenDisabled = unsubscribe;
            return this;
        }

        public void init() {
        }
    }
}
