/*
 * Starts RoutePageActivity for a route name, handing it one Bundle under the "extra" key that
 * carries the name and every parameter as text.
 */
package com.evmeza.app.crtlensselector.router;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.Map;

/**
 * 按路由名打开页面（关于我们、参数表、验配指南等）。页面由 RoutePageActivity 显示，
 * 路由名放在 "extra" Bundle 的 PARAM_URL 下，params 的每一项以字符串放在同名键下（如 title、identifier）。
 */
public class PageRouter {
    public static final String PARAM_URL = "PARAM_URL";

    public static void openPageByUrl(Context context, String url, Map params) {
        Bundle bundle = new Bundle();
        bundle.putString(PARAM_URL, url);
        // String.valueOf turns keys and values into text, so a value of 3 arrives as "3" and a
        // null value as "null".
        for (Object key : params.keySet()) {
            bundle.putString(String.valueOf(key), String.valueOf(params.get(key)));
        }
        Intent intent = new Intent(context, RoutePageActivity.class);
        intent.putExtra("extra", bundle);
        context.startActivity(intent);
    }
}
