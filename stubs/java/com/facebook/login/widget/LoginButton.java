/*
 * Stand-in for the Facebook Android SDK 4.x (outside library), for local runs and tests. It holds
 * only the members JoinUsFragment calls. Sign-in uses the account that the system properties
 * facebook.email, facebook.name and facebook.picture name; with no facebook.email it is cancelled.
 */
package com.facebook.login.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.login.LoginResult;

public class LoginButton extends Button {

    private FacebookCallback<LoginResult> callback;

    public LoginButton(Context context) {
        this(context, null);
    }

    public LoginButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signIn();
            }
        });
    }

    /** The stand-in grants every permission. */
    public void setReadPermissions(String... permissions) {
    }

    /** No sign-in activity is opened, so no fragment receives its result. */
    public void setFragment(Fragment fragment) {
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    private void signIn() {
        final FacebookCallback<LoginResult> target = callback;
        if (target == null) return;
        final String email = System.getProperty("facebook.email");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (email == null || email.isEmpty()) {
                    target.onCancel();
                } else {
                    target.onSuccess(new LoginResult(new AccessToken(String.valueOf(Math.abs((long) email.hashCode())))));
                }
            }
        });
    }
}
