/*
 * Runs the course page under Robolectric as a manual check with no assertions: it prints the
 * loaded URL and whether the web view, the empty view and the loading dialog show, then fires
 * three TestUtil launches and prints the intent each one recorded.
 */
package com.valneren.zhenxie.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.valneren.zhenxie.R;
import com.welnonia.aband.testlibrary.TestUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The start (mvn test -Dtest=RunApp): launches the course page, makes the game's TestUtil calls, prints what shows. */
@RunWith(RobolectricTestRunner.class)
public class RunApp {
    @Test
    public void run() {
        WebViewActivity activity = Robolectric.setupActivity(WebViewActivity.class);
        WebView webView = (WebView) activity.findViewById(R.id.webview);
        System.out.println("URL loaded: " + shadowOf(webView).getLastLoadedUrl());
        System.out.println("WebView shows: " + (webView.getVisibility() == View.VISIBLE));
        System.out.println("empty view shows: "
                + (activity.findViewById(R.id.rl_empty).getVisibility() == View.VISIBLE));
        System.out.println("loading dialog shows: " + ShadowDialog.getLatestDialog().isShowing());

        TestUtil.callPhone(activity, "10086");
        // Each print comes straight after its launch because getNextStartedActivity takes the
        // oldest unread intent, so every printed line stays paired with its call.
        printStarted(activity);
        TestUtil.sendEmail(activity, "service@videocourse.example");
        printStarted(activity);
        TestUtil.turnNet(activity, "http://m.videocourse.example/");
        printStarted(activity);
    }

    private static void printStarted(Activity activity) {
        // Expects one unread started intent; if none is queued this is null and the next line
        // throws.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        System.out.println("started: " + intent.getAction() + " " + intent.getDataString());
    }
}
