/*
 * Stand-in for the Facebook Android SDK 4.x (outside library), for local runs and tests. It holds
 * only the members JoinUsFragment calls. Sign-in uses the account that the system properties
 * facebook.email, facebook.name and facebook.picture name; with no facebook.email it is cancelled.
 */
package com.facebook;

public interface FacebookCallback<RESULT> {

    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
