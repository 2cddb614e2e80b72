/*
 * Bridge whose @JavascriptInterface methods page scripts call; each one posts its work to the
 * WebView's UI thread, because bridge calls arrive on a background thread. getMobile reads the
 * stored "mobile" value through SPUtil and hands it back by loading a javascript: URL that calls
 * the named function, setMobile stores a value under the same key, and closePage finishes the
 * activity.
 */
package com.valneren.zhenxie.util;

import android.app.Activity;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

public class KJsInterface {
    private WebView mWebView;
    private Activity mActivity;
    public KJsInterface(Activity activity, WebView webView) {
        this.mActivity=activity;
        this.mWebView = webView;
    }
    @JavascriptInterface
    public void getMobile(final String callback){
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                String mobile = SPUtil.getString(mActivity, "mobile");
                // String.valueOf turns a missing value into the text "null" before escaping, so
                // escapeJsString never gets null.
                String js = String.format("javascript:%s('%s')", callback, escapeJsString(String.valueOf(mobile)));
                mWebView.loadUrl(js);
            }
        });
    }
    @JavascriptInterface
    public void setMobile(final String mobile){
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                SPUtil.saveString(mActivity,"mobile",mobile);
            }
        });
    }
    private static String escapeJsString(String value) {
        StringBuilder sb = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if ((c >= '0' && c <= '9') || (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')) {
                sb.append(c);
            } else {
                sb.append(String.format("\\u%04x", (int) c));
            }
        }
        return sb.toString();
    }
    @JavascriptInterface
    public void closePage(){
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                mActivity.finish();
            }
        });
    }
}
