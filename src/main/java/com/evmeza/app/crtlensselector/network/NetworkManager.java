/*
 * Single shared entry point for HTTP POST requests through OkHttpUtils. POST sends form fields and
 * JSON sends a raw JSON string body. Both log the request, set 5000 ms connect, read and write
 * timeouts, and pass the outcome to the given callback. An exception thrown while building or
 * dispatching goes to that callback's onError with a null call and id -1.
 */
package com.evmeza.app.crtlensselector.network;

import android.util.Log;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.Callback;

import java.util.HashMap;

import okhttp3.MediaType;

/**
 * 网络管理类
 */
public class NetworkManager {

    private static NetworkManager mInstance;

    public static NetworkManager sharedManager() {
        // Created on the first call; every later call returns the same instance.
        if (mInstance == null) {
            mInstance = new NetworkManager();
        }
        return mInstance;
    }

    /**
     * Post 请求
     */
    public void POST(String URL, HashMap<String, String> params, Callback callback) {
        Log.d("NetworkManager"," URL ~> " + URL + "\n" +
                "Params ~> " + params);
        try {
            PostFormBuilder postFormBuilder = OkHttpUtils.post().url(URL);
            // Each map entry becomes one form field, and an empty map sends a form with no fields.
            for (String key : params.keySet()) {
                postFormBuilder.addParams(key, params.get(key));
            }
            postFormBuilder.build()
                    .connTimeOut(5000)
                    .readTimeOut(5000)
                    .writeTimeOut(5000)
                    .execute(callback);
        } catch (Exception e) {
            // The call argument is null here, so onError implementations must not rely on it; the
            // id -1 marks failures caught in this method.
            callback.onError(null,e,-1);
            e.printStackTrace();
        }
    }

    /**
     * post请求
     */
    public void JSON(String URL,String JSON, Callback callback) {
        Log.d("NetworkManager"," URL ~> " + URL + "\n" +
                "JSON ~> " + JSON);
        try {
            // The string is sent unchanged as the body with a JSON UTF-8 media type, and nothing
            // here checks that it is valid JSON.
            OkHttpUtils.postString()
                    .url(URL)
                    .content(JSON)
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))
                    .build()
                    .connTimeOut(5000)
                    .readTimeOut(5000)
                    .writeTimeOut(5000)
                    .execute(callback);
        } catch (Exception e) {
            callback.onError(null,e,-1);
            e.printStackTrace();
        }
    }
}
