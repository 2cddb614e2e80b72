/*
 * Hosts a single WebView that loads a fixed course page, showing a loading dialog until progress
 * reaches 100 and swapping to an empty panel with a reload button when the main page fails.
 * onCreate sets up the WebView and the JavaScript bridge, then loads at once if a network is
 * available or shows the empty panel and leaves loading to the reload button. The shared flag
 * isPageOk is cleared by the error-title check and by main-frame errors, then read and reset in
 * onPageFinished, which picks the panel to show. Links on the course host stay in the WebView, and
 * all others go out through an ACTION_VIEW intent.
 */
package com.valneren.zhenxie.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.valneren.zhenxie.R;
import com.valneren.zhenxie.util.DialogUtil;
import com.valneren.zhenxie.util.KJsInterface;
import com.valneren.zhenxie.util.NetWorkUtil;
import com.welnonia.aband.testlibrary.TestUtil;

public class WebViewActivity extends AppCompatActivity implements View.OnClickListener{
    private WebView mWebview;
    private KJsInterface mKJsInterface;
    private RelativeLayout mRlEmpty;
    /**
     * True once initData has installed the clients and started the first load; onClick uses it to
     * choose between a plain reload and a first full initData.
     */
    private boolean isInit=false;
    private DialogUtil mDialogUtil;
    /**
     * Starts true, goes false on any detected failure during a load, and is set back to true in
     * onPageFinished after the empty panel is shown.
     */
    boolean isPageOk = true;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        mRlEmpty = (RelativeLayout) findViewById(R.id.rl_empty);
        findViewById(R.id.llReload).setOnClickListener(this);
        mWebview = (WebView) findViewById(R.id.webview);
        findViewById(R.id.imgBack).setOnClickListener(this);
        mWebview.setHorizontalScrollBarEnabled(false);//水平不显示滚动条
        mWebview.setVerticalScrollBarEnabled(false);// 垂直不显示滚动条

        WebSettings webSettings = mWebview.getSettings();
        webSettings.setDefaultTextEncodingName("UTF-8");
        // 支持js
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setUseWideViewPort(true); // 将图片调整到适合webview的大小
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN); // 支持内容重新布局
        // 缩放操作
        webSettings.setDisplayZoomControls(false);
        // 开启JS脚本
        webSettings.setJavaScriptEnabled(true);
        // 允许访问文件
        webSettings.setAllowFileAccess(true);
        // 支持缩放按钮
        webSettings.setBuiltInZoomControls(true);
        // 支持缩放
        webSettings.setSupportZoom(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);

        // 设置缓存
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setDomStorageEnabled(true); // 开启本地DOM存储
        webSettings.setDatabaseEnabled(true); // 开启本地数据库存储
        // The name is appended with no separator, so it sits next to the files directory rather
        // than inside it, e.g. ".../files" becomes ".../fileswebcache".
        String cacheDirPath = getFilesDir().getAbsolutePath() + "webcache";
        webSettings.setDatabasePath(cacheDirPath);
        webSettings.setAppCacheEnabled(true); // 开启Application H5 Caches功能
        webSettings.setAppCachePath(cacheDirPath);
        // Page scripts reach this bridge as the global name "bxdd_android"; it keeps this activity
        // and the WebView so its callbacks can post back to them.
        mKJsInterface = new KJsInterface(this, mWebview);
        mWebview.addJavascriptInterface(mKJsInterface, "bxdd_android");
        mDialogUtil = new DialogUtil(this);
        // With no network the clients are never installed and nothing loads; isInit stays false,
        // so the reload button later runs initData.
        if (NetWorkUtil.isNetworkAvailable(this)) {
            isInit = true;
            initData();
        } else {
            mWebview.setVisibility(View.GONE);
            mRlEmpty.setVisibility(View.VISIBLE);
        }

    }

    /**
     * The clients are set before loadUrl so the first page's progress, title and error callbacks
     * reach them; the dialog shown here is dismissed only when progress hits 100.
     */
    private void initData() {
        mDialogUtil.showDialog();
        mWebview.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                if(newProgress==100){
                    mDialogUtil.dismissDialog();
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if(!TextUtils.isEmpty(title)){
                    // Any title containing "error" in any letter case, or the exact not-found
                    // title, marks the page as failed for onPageFinished.
                    if(title.toLowerCase().contains("error")||title.equals("找不到网页")){
                        isPageOk=false;
                    }
                }
            }
        });
        mWebview.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if ("m.videocourse.example".equals(Uri.parse(url).getHost())) {
                    view.loadUrl(url);
                } else {
                    TestUtil.turnNet(WebViewActivity.this, url);
                }
                return true;
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Only main-frame failures count, so a broken image or script on a working page
                // does not hide it.
                if(request.isForMainFrame()){
                    isPageOk=false;
                }
            }



            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if(!isPageOk){
                    mRlEmpty.setVisibility(View.VISIBLE);
                    mWebview.setVisibility(View.GONE);
                    // Resetting here lets the next reload start as a good page unless a new error
                    // is reported.
                    isPageOk=true;
                }
                else{
                    mRlEmpty.setVisibility(View.GONE);
                    mWebview.setVisibility(View.VISIBLE);
                }
            }
        });

        mWebview.loadUrl("http://m.videocourse.example/Course/freeVideo?sid=275");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgBack:
                // Leaves for the Unity activity instead of finishing, so this activity stays on
                // the back stack.
                startActivity(new Intent(this,AndroidUnityPlayerNativeActivity.class));
                break;
            case R.id.llReload:
                mRlEmpty.setVisibility(View.GONE);
                if(mWebview!=null){
                    mWebview.setVisibility(View.VISIBLE);
                    // Once initialised, only the dialog and a reload are needed; otherwise the
                    // clients and first load are still missing, so initData does all of it.
                    if(isInit){
                        mDialogUtil.showDialog();
                        mWebview.reload();
                    }
                    else{
                        initData();
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Page history is walked back first; the Unity activity opens only when there is nothing
        // left to go back to.
        if(mWebview.canGoBack()){
            mWebview.goBack();
        }
        else{
            startActivity(new Intent(this,AndroidUnityPlayerNativeActivity.class));
        }
    }

    @Override
    protected void onDestroy() {
        // The dialog is closed before the WebView and activity go, so it is not left showing on a
        // destroyed window.
        mDialogUtil.dismissDialog();
        mWebview.destroy();
        super.onDestroy();
    }


}
