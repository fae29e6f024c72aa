/*
 * Base callback that parses each HTTP response body as a JSON object, logs it and keeps it, so
 * subclasses can read its code, msg and data fields. Every getter reads that stored object, so
 * they work only after parseNetworkResponse has run; a code equal to 0 counts as success.
 */
package com.evmeza.app.crtlensselector.network;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Response;

public abstract class JSONCallback extends Callback<JSONObject> {

    private JSONObject responseJsonObject;

    @Override
    public JSONObject parseNetworkResponse(Response response, int id) throws IOException {
        // The body is read once as a string, and each response handled through this callback
        // instance replaces the stored object.
        responseJsonObject = JSON.parseObject(response.body().string());
        Log.d("NetworkManager",responseJsonObject.toJSONString());
        return responseJsonObject;
    }

    public int getResponseCode() {
        return responseJsonObject.getIntValue("code");
    }

    public String getResponseMessage() {
        return responseJsonObject.getString("msg");
    }

    public JSONObject getResponseData() {
        return responseJsonObject.getJSONObject("data");
    }

    public JSONObject getResponseJsonObject() {
        return responseJsonObject;
    }

    public boolean isSuccessful() {
        return getResponseCode() == 0;
    }
}
