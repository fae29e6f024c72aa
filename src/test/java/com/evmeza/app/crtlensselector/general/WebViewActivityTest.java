/*
 * Checks that WebViewActivity loads its URL by GET when only a URL is given, and posts the encoded
 * params when the method extra is POST. start installs a layout inflater factory before setup, so
 * the test builds the WebView itself. It then swaps the view's provider for a proxy that notes
 * each postUrl and passes every call on to the real provider. The posts list is shared across both
 * starts in a test, while loaded URLs are read from the Robolectric shadow.
 */
package com.evmeza.app.crtlensselector.general;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;

import com.evmeza.app.crtlensselector.AppTest;
import com.evmeza.app.crtlensselector.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class WebViewActivityTest extends AppTest {

    /**
     * Starts the page with its web view's engine replaced by one that notes each postUrl (Robolectric's
     * ShadowWebView records loadUrl only).
     */
    private static WebViewActivity start(Bundle extra, List<String> posts) {
        // The controller is built without setup, so the factory can be installed before onCreate
        // inflates the layout.
        ActivityController<WebViewActivity> controller = Robolectric.buildActivity(WebViewActivity.class, new Intent().putExtra("extra", extra));
        WebViewActivity activity = controller.get();
        activity.getLayoutInflater().setFactory2(new LayoutInflater.Factory2() {
            @Override
            public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
                // Every view other than WebView goes to the activity's AppCompat delegate, which
                // keeps the layout's other views built as they would be without this factory.
                if (!name.equals("WebView")) return activity.getDelegate().createView(parent, name, context, attrs);
                WebView web = new WebView(context, attrs);
                Object engine = ReflectionHelpers.getField(web, "mProvider");
                // The proxy implements the provider's own interfaces, so it can stand in the same
                // field.
                ReflectionHelpers.setField(web, "mProvider", Proxy.newProxyInstance(engine.getClass().getClassLoader(), engine.getClass().getInterfaces(), (proxy, method, args) -> {
                    if (method.getName().equals("postUrl")) posts.add(args[0] + " " + new String((byte[]) args[1]));
                    // Every call, postUrl included, still reaches the real provider, so the shadow
                    // keeps its own record.
                    return method.invoke(engine, args);
                }));
                return web;
            }

            @Override
            public View onCreateView(String name, Context context, AttributeSet attrs) {
                // The parentless variant delegates with a null parent, so both entry points take
                // the same path.
                return onCreateView(null, name, context, attrs);
            }
        });
        // setup runs the lifecycle to resumed, and the layout is inflated through the factory
        // installed above.
        return controller.setup().get();
    }

    @Test
    public void loadsByGetOrPostsTheParams() {
        List<String> posts = new ArrayList<>();
        Bundle get = new Bundle();
        get.putString(WebViewActivity.PARAM_URL, "http://127.0.0.1:18080/page/ad");
        WebView web = start(get, posts).findViewById(R.id.contentWebView);
        assertEquals("http://127.0.0.1:18080/page/ad", shadowOf(web).getLastLoadedUrl());
        // A GET page goes through loadUrl only, so nothing is posted.
        assertEquals(0, posts.size());

        HashMap<String, String> params = new HashMap<>();
        params.put("token", "a b&c");
        Bundle post = new Bundle();
        post.putString(WebViewActivity.PARAM_URL, "http://127.0.0.1:18080/page/exercise/1");
        post.putInt(WebViewActivity.PARAM_METHOD, WebViewActivity.WebViewMethod.WebViewMethodPost);
        // The params are form-encoded: a space becomes "+" and "&" becomes "%26", so "a b&c" is
        // sent as "token=a+b%26c".
        post.putString(WebViewActivity.PARAM_PARAMS, WebViewActivity.parseParams(params));
        web = start(post, posts).findViewById(R.id.contentWebView);
        // A POST page never calls loadUrl, so the shadow's last URL stays null and exactly one
        // post is noted.
        assertNull(shadowOf(web).getLastLoadedUrl());
        assertEquals("[http://127.0.0.1:18080/page/exercise/1 token=a+b%26c]", posts.toString());
    }
}
