// Stand-in for the fineboost core SDK's CommonUtils: the device's advertising id, from the
// Settings.Secure "advertising_id" setting; "" when the device has none.
package com.fineboost.core.utils;

import android.content.Context;
import android.provider.Settings;

public class CommonUtils {
    public static String getPlayAdId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), "advertising_id");
        return id == null ? "" : id;
    }
}
