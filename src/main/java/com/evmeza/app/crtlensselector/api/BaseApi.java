/*
 * Request base: each subclass fixes the path and fills params in its constructor, and excute hands
 * the full URL, params and callback to NetworkManager's POST.
 */
package com.evmeza.app.crtlensselector.api;

import com.evmeza.app.crtlensselector.R;
import com.evmeza.app.crtlensselector.application.XApplication;
import com.evmeza.app.crtlensselector.network.JSONCallback;
import com.evmeza.app.crtlensselector.network.NetworkManager;

import java.util.HashMap;

/**
 * 接口基类：服务器地址取自 R.string.server_base_url，子类给出接口路径并填入表单参数。
 */
public abstract class BaseApi {

    protected HashMap<String, String> params = new HashMap<>();

    private final String path;

    protected BaseApi(String path) {
        this.path = path;
    }

    /**
     * The base URL resource is joined with no separator, and the paths lack a leading slash, so
     * the resource must end with one.
     */
    public String getUrl() {
        return XApplication.getInstance().getString(R.string.server_base_url) + path;
    }

    public void excute(JSONCallback callback) {
        NetworkManager.sharedManager().POST(getUrl(), params, callback);
    }
}
