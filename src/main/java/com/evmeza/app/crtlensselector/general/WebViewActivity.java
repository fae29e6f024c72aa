/*
 * Shows a web page inside the app. onCreate reads the URL, the HTTP method and an optional POST
 * body from the intent's "extra" bundle. render then configures the WebView and either posts the
 * body or loads the URL. Navigations stay in this WebView, and once a page finishes loading, a
 * usable page title replaces the title bar text. parseParams builds the form-encoded body that
 * callers pass as PARAM_PARAMS.
 */
package com.evmeza.app.crtlensselector.general;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.evmeza.app.crtlensselector.R;
import com.evmeza.app.crtlensselector.application.XApplication;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class WebViewActivity extends BaseActivity {
    public static final String PARAM_URL = "PARAM_URL";
    public static final String PARAM_METHOD = "PARAM_METHOD";
    public static final String PARAM_PARAMS = "PARAM_PARAMS";
    private String url;
    private int method = WebViewMethod.WebViewMethodGet;
    private String params = null;
    @BindView(R.id.contentWebView)
    WebView contentWebView;

    /**
     * Joins the entries as key=value pairs with &, encoding only the values as UTF-8. For example,
     * {q: "a b"} gives "q=a+b". The pair order follows HashMap iteration, and an empty map gives
     * "".
     */
    public static String parseParams(HashMap<String, String> params) {
        StringBuffer stringBuffer = new StringBuffer();
        for (Map.Entry<String, String> element : params.entrySet()) {
            try {
                if (stringBuffer.length() != 0) {
                    stringBuffer.append("&");
                }
                stringBuffer.append(element.getKey() + "=" + URLEncoder.encode(element.getValue(), "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return stringBuffer.toString();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The "extra" bundle must be present; the method defaults to GET and the body to null.
        Bundle params = this.getIntent().getBundleExtra("extra");
        url = params.getString(PARAM_URL);
        method = params.getInt(PARAM_METHOD, WebViewMethod.WebViewMethodGet);
        this.params = params.getString(PARAM_PARAMS, null);
        render();
    }

    private void render() {
        contentWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.d(TAG, "Load URL: " + url);
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                String title = view.getTitle();
                // Skips an empty title, or one that appears inside the URL, so that a bare address
                // is not shown as the title.
                if (!TextUtils.isEmpty(title) && !url.contains(title)) {
                    setTitle(title);
                }
            }
        });
        WebSettings webSettings = contentWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);//设置手势缩放
        webSettings.setAppCacheEnabled(false);//是否使用缓存
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);//关闭webview中缓存
        //自适应屏幕
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);

        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        // This later call is the one that takes effect, so the application cache is enabled and
        // stored in the app's cache directory.
        webSettings.setAppCacheEnabled(true);
        webSettings.setAppCachePath(XApplication.getInstance().getCacheDir().getAbsolutePath());
        webSettings.setAllowFileAccess(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setLoadsImagesAutomatically(true);

        // A POST needs PARAM_PARAMS to be set, because the body is sent as the bytes of params in
        // the platform's default charset.
        if (method == WebViewMethod.WebViewMethodPost) {
            contentWebView.postUrl(url, params.getBytes());
        } else {
            contentWebView.loadUrl(url);
        }
    }

    @Override
    protected int loadViewLayout() {
        return R.layout.activity_web_view;
    }

    /**
     * Values for PARAM_METHOD: 0 selects GET and 1 selects POST.
     */
    public static final class WebViewMethod {
        public static final int WebViewMethodGet = 0;
        public static final int WebViewMethodPost = 1;
    }

}
