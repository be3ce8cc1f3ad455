/*
 * Stand-in for the Facebook Android SDK 4.x (outside library), for local runs and tests. It holds
 * only the members JoinUsFragment calls. Sign-in uses the account that the system properties
 * facebook.email, facebook.name and facebook.picture name; with no facebook.email it is cancelled.
 */
package com.facebook.login;

import com.facebook.AccessToken;

public class LoginResult {

    private final AccessToken accessToken;

    public LoginResult(AccessToken accessToken) {
        this.accessToken = accessToken;
    }

    public AccessToken getAccessToken() {
        return accessToken;
    }
}
