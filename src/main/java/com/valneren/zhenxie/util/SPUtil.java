/*
 * Reads and writes strings in one private preferences file; saves go through apply, so they reach
 * disk asynchronously.
 */
package com.valneren.zhenxie.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SPUtil {
    private static SharedPreferences getSP(Context context) {
        return context.getSharedPreferences("zhenxie", Context.MODE_PRIVATE);
    }
    public static String getString(Context context, String key) {
        // A key that was never saved reads back as an empty string.
        return getSP(context).getString(key, "");
    }
    public static void saveString(Context context, String key, String value) {
        getSP(context).edit().putString(key, value).apply();
    }
}
