/*
 * Stand-in for the Facebook Android SDK 4.x (outside library), for local runs and tests. It holds
 * only the members JoinUsFragment calls. Sign-in uses the account that the system properties
 * facebook.email, facebook.name and facebook.picture name; with no facebook.email it is cancelled.
 */
package com.facebook;

/** Handed to GraphJSONObjectCallback.onCompleted; the caller reads nothing from it. */
public class GraphResponse {
}
