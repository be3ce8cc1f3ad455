/*
 * Stand-in for the Facebook Android SDK 4.x (outside library), for local runs and tests. It holds
 * only the members JoinUsFragment calls. Sign-in uses the account that the system properties
 * facebook.email, facebook.name and facebook.picture name; with no facebook.email it is cancelled.
 */
package com.facebook;

import android.content.Context;

public final class FacebookSdk {

    private FacebookSdk() {
    }

    /** Nothing to set up in the stand-in. */
    public static void sdkInitialize(Context applicationContext) {
    }
}
