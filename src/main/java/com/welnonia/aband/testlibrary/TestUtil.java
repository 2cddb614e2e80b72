/*
 * Each helper builds an intent from a string and starts it from the given activity.
 * SecurityException and ActivityNotFoundException are caught and only printed, so callers get no
 * sign of failure.
 */
package com.welnonia.aband.testlibrary;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

public class TestUtil {
    public static void callPhone(Activity act,String number) {
        // ACTION_CALL dials at once and needs the call-phone permission; without it startActivity
        // throws the SecurityException caught below.
        Intent intent=new Intent(Intent.ACTION_CALL); //直接拨号 不弹出对话框
        Uri data = Uri.parse("tel:" + number);
        intent.setData(data);
        try {
            act.startActivity(intent);
        }catch (SecurityException | ActivityNotFoundException e){
            e.printStackTrace();
        }
    }

    public static void sendEmail(Activity act,String email) {
        Uri uri = Uri.parse("mailto:"+ email);
        Intent it = new Intent(Intent.ACTION_SENDTO, uri);
        try {
            act.startActivity(it);
        }catch (SecurityException | ActivityNotFoundException e){
            e.printStackTrace();
        }
    }

    /**
     * The string is parsed as given, so the app that opens depends on its scheme and host;
     * WebViewActivity sends every off-host link here.
     */
    public static void turnNet(Activity act, String net) {

        try {

            act.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(net)));
        }catch (SecurityException | ActivityNotFoundException e){
            e.printStackTrace();
        }

    }
}
