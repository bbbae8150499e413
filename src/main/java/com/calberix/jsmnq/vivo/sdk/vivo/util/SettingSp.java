/*
 * Every read goes through one shared instance. Each getter looks up the private "setting"
 * preferences of App.getInstance() again rather than keeping them in a field, so it always reads
 * that file through the current App.
 */
package com.calberix.jsmnq.vivo.sdk.vivo.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.calberix.jsmnq.vivo.sdk.vivo.App;

/**
 * The app's settings, read from its SharedPreferences; an unset key gives the caller's default.
 */
public class SettingSp {

    private static final SettingSp instance = new SettingSp();

    public static SettingSp getInstance() {
        return instance;
    }

    private SharedPreferences sp() {
        return App.getInstance().getSharedPreferences("setting", Context.MODE_PRIVATE);
    }

    public String getStringValue(String key, String defaultValue) {
        return sp().getString(key, defaultValue);
    }

    public int getInt(String key, int defaultValue) {
        return sp().getInt(key, defaultValue);
    }
}
