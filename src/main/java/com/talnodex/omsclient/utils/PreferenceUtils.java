/*
 * Strings kept in the application's private "omsclient" preferences. getString gives "" for a
 * missing key, so an absent value looks the same as an empty one; putString applies its edit
 * asynchronously.
 */
package com.talnodex.omsclient.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.talnodex.omsclient.application.OMSClientApplication;

public class PreferenceUtils {
    private static SharedPreferences preferences() {
        return OMSClientApplication.getInstance().getSharedPreferences("omsclient", Context.MODE_PRIVATE);
    }

    public static void putString(String key, String value) {
        preferences().edit().putString(key, value).apply();
    }

    public static String getString(String key) {
        return preferences().getString(key, "");
    }
}
