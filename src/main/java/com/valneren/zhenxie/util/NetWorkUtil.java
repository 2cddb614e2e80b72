package com.valneren.zhenxie.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetWorkUtil {
    public static boolean isNetworkAvailable(Context context) {
        if (context!=null){
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo workinfo = connectivity.getActiveNetworkInfo();
        if(workinfo!=null&&workinfo.isAvailable()){
            return true;
        }
        else{
            return false;
        }
        }
        return false;
    }
}
