/*
 * Wraps one private SharedPreferences file with a boolean getter and setter. AppActivity.getShared
 * keeps a single instance named after its TAG.
 */
package org.cocos2dx.cpp;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * One named SharedPreferences file.
 */
public class SharedPreferencesUtil {
    private final SharedPreferences mPreferences;

    public SharedPreferencesUtil(Context context, String name) {
        mPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return mPreferences.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        // apply updates memory at once and writes to disk in the background, so a following
        // getBoolean sees the new value even before the write finishes.
        mPreferences.edit().putBoolean(key, value).apply();
    }
}
