/*
 * Stores string and boolean settings in one private SharedPreferences file. Each put writes with
 * commit, so the value is on disk when put returns. getValue returns the given default for a key
 * that was never stored.
 */
package com.sydabex.fashiondisco.helper;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 앱 설정 저장 (SharedPreferences)
 */
public class RbPreference {
    private static final String PREF_NAME = "com.sydabex.fashiondisco.pref";
    private SharedPreferences pref;

    public RbPreference(Context c) {
        pref = c.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public void put(String key, String value) {
        pref.edit().putString(key, value).commit();
    }

    public void put(String key, boolean value) {
        pref.edit().putBoolean(key, value).commit();
    }

    public String getValue(String key, String dftValue) {
        return pref.getString(key, dftValue);
    }

    public boolean getValue(String key, boolean dftValue) {
        return pref.getBoolean(key, dftValue);
    }
}
