/*
 * Returns true only when a non-null context has an active network that reports itself available; a
 * null context or no active network gives false.
 */
package com.valneren.zhenxie.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetWorkUtil {
    public static boolean isNetworkAvailable(Context context) {
        if (context!=null){
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivity.getActiveNetworkInfo();
        if(networkInfo!=null&&networkInfo.isAvailable()){
            return true;
        }
        else{
            return false;
        }
        }
        return false;
    }
}
