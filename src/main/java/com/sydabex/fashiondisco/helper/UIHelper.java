/*
 * Static wrappers around InputMethodManager that show or hide the soft keyboard for an activity.
 * Hiding needs a window token, taken either from the activity's focused view or from a given
 * EditText.
 */
package com.sydabex.fashiondisco.helper;

import android.app.Activity;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class UIHelper {
    public static void hideKeyboard(Activity c) {

        // HIDE_NOT_ALWAYS leaves in place a keyboard that was opened with SHOW_FORCED.
        InputMethodManager inputManager = (InputMethodManager) c.getSystemService(c.INPUT_METHOD_SERVICE);
        // check if no view has focus:
        if (c.getCurrentFocus() != null)
            inputManager.hideSoftInputFromWindow(c.getCurrentFocus()
                    .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    public static void showKeyboard(Activity c, EditText editText) {

        InputMethodManager keyboard = (InputMethodManager) c.getSystemService(c.INPUT_METHOD_SERVICE);
        // SHOW_IMPLICIT marks the request as not made explicitly by the user.
        keyboard.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);

    }

    public static void hideKeyboardFromView(Activity c, EditText editText) {
        Context context = c.getApplicationContext();
        InputMethodManager imm = (InputMethodManager) c.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flag 0 sets neither HIDE_NOT_ALWAYS nor HIDE_IMPLICIT_ONLY, so the keyboard is hidden
        // however it was opened.
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }
}
