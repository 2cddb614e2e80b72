package com.valneren.zhenxie.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.valneren.zhenxie.R;
import com.valneren.zhenxie.util.KJsInterface;

import java.lang.reflect.Proxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {
    private static final String URL = "http://m.videocourse.example/Course/freeVideo?sid=275";
    private WebViewActivity activity;
    private WebView webView;
    private ShadowWebView shadowWeb;

    private void launch() {
        activity = Robolectric.setupActivity(WebViewActivity.class);
        webView = (WebView) activity.findViewById(R.id.webview);
        shadowWeb = shadowOf(webView);
    }

    private boolean shows(int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private void finishWithTitle(String title) {
        shadowWeb.getWebChromeClient().onReceivedTitle(webView, title);
        shadowWeb.getWebViewClient().onPageFinished(webView, URL);
    }

    private void failLoad(boolean mainFrame) {
        shadowWeb.getWebViewClient().onReceivedError(webView, (WebResourceRequest) Proxy.newProxyInstance(
                WebResourceRequest.class.getClassLoader(), new Class<?>[] {WebResourceRequest.class},
                (proxy, method, args) -> "getUrl".equals(method.getName()) ? Uri.parse(URL) : mainFrame), new WebResourceError() {
                    public int getErrorCode() { return 0; }
                    public CharSequence getDescription() { return ""; }
                });
        shadowWeb.getWebViewClient().onPageFinished(webView, URL);
    }

    @Test
    public void loadsCourseWithDialogUntilProgress100() {
        launch();
        assertEquals(URL, shadowWeb.getLastLoadedUrl());
        assertTrue(shadowWeb.getJavascriptInterface("bxdd_android") instanceof KJsInterface);
        assertTrue(shows(R.id.webview));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        shadowWeb.getWebChromeClient().onProgressChanged(webView, 100);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void offlineShowsEmptyViewAndReloadLoadsPage() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        launch();
        assertFalse(shows(R.id.webview));
        assertTrue(shows(R.id.rl_empty));
        assertNull(shadowWeb.getLastLoadedUrl());
        activity.findViewById(R.id.llReload).performClick();
        assertFalse(shows(R.id.rl_empty));
        assertTrue(shows(R.id.webview));
        assertEquals(URL, shadowWeb.getLastLoadedUrl());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void failedPageShowsEmptyViewUntilAGoodPage() {
        launch();
        failLoad(false);
        assertTrue(shows(R.id.webview));
        finishWithTitle("找不到网页");
        assertTrue(shows(R.id.rl_empty));
        finishWithTitle("课程");
        assertTrue(shows(R.id.webview));
        assertFalse(shows(R.id.rl_empty));
        failLoad(true);
        assertTrue(shows(R.id.rl_empty));
        assertFalse(shows(R.id.webview));

        ShadowDialog.getLatestDialog().dismiss();
        activity.findViewById(R.id.llReload).performClick();
        assertEquals(1, shadowWeb.getReloadInvocations());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        finishWithTitle("Page ERROR");
        assertTrue(shows(R.id.rl_empty));
    }

    @Test
    public void linkLoadsInSameWebView() {
        launch();
        WebViewClient client = shadowWeb.getWebViewClient();
        assertTrue(client.shouldOverrideUrlLoading(webView, "http://m.videocourse.example/Course/1"));
        assertEquals("http://m.videocourse.example/Course/1", shadowWeb.getLastLoadedUrl());
        client.shouldOverrideUrlLoading(webView, "http://other.example/");
        assertEquals("http://other.example/", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void backGoesThroughPageHistoryThenToGame() {
        launch();
        activity.findViewById(R.id.imgBack).performClick();
        assertEquals(AndroidUnityPlayerNativeActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        shadowWeb.setCanGoBack(true);
        activity.onBackPressed();
        assertEquals(1, shadowWeb.getGoBackInvocations());
        assertNull(shadowOf(activity).getNextStartedActivity());

        shadowWeb.setCanGoBack(false);
        activity.onBackPressed();
        assertEquals(AndroidUnityPlayerNativeActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void bridgeSavesAndGivesMobileEscaped() {
        launch();
        KJsInterface bridge = (KJsInterface) shadowWeb.getJavascriptInterface("bxdd_android");
        bridge.getMobile("cb");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("javascript:cb('')", shadowWeb.getLastLoadedUrl());

        bridge.setMobile("+86 1'");
        bridge.getMobile("cb");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("javascript:cb('\\u002b86\\u00201\\u0027')", shadowWeb.getLastLoadedUrl());
    }

    @Test
    public void closePageFinishesActivity() {
        launch();
        ((KJsInterface) shadowWeb.getJavascriptInterface("bxdd_android")).closePage();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
