/*
 * Stand-in for the Facebook Android SDK 4.x (outside library), for local runs and tests. It holds
 * only the members JoinUsFragment calls. Sign-in uses the account that the system properties
 * facebook.email, facebook.name and facebook.picture name; with no facebook.email it is cancelled.
 */
package com.facebook;

import android.content.Intent;

public interface CallbackManager {

    /** The stand-in opens no sign-in activity, so no result is ever its own. */
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            return new CallbackManager() {
                @Override
                public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
                    return false;
                }
            };
        }
    }
}
