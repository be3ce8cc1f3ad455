/*
 * Makes the back key exit only on a second press that comes within 2000 ms of the first. A first
 * press, or one after the window has passed, records the time and shows a toast. A press inside
 * the window finishes the activity.
 */
package com.sydabex.fashiondisco.helper;

import android.app.Activity;
import android.widget.Toast;

/**
 * 뒤로 버튼을 2초 안에 두 번 누르면 앱을 닫는다.
 */
public class BackPressCloseHandler {
    /**
     * Starting at 0 means the first press always lands outside the window. After a press at t, a
     * press at t + 1500 finishes the activity, while one at t + 2500 starts a new window.
     */
    private long backKeyPressedTime = 0;
    private Activity activity;

    public BackPressCloseHandler(Activity context) {
        this.activity = context;
    }

    public void onBackPressed() {
        if (System.currentTimeMillis() > backKeyPressedTime + 2000) {
            backKeyPressedTime = System.currentTimeMillis();
            Toast.makeText(activity, "'뒤로' 버튼을 한번 더 누르시면 종료됩니다.", Toast.LENGTH_SHORT).show();
            return;
        }
        activity.finish();
    }
}
