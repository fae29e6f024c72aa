/*
 * Unlike the other requests, this one builds its own OkHttpUtils form post instead of going
 * through NetworkManager. It keeps the callback from construction, so callers use the no-argument
 * excute.
 */
package com.evmeza.app.crtlensselector.api;

import com.evmeza.app.crtlensselector.network.JSONCallback;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.io.File;

/**
 * 上传头像：文件作为 multipart 的 "file" 部分，与 token 一起提交。
 */
public class UploadFileApi extends BaseApi {

    private final File file;
    private final String fileName;
    private final JSONCallback callback;

    public UploadFileApi(File file, String token, String fileName, JSONCallback callback) {
        super("api/user/avatar");
        this.file = file;
        this.fileName = fileName;
        this.callback = callback;
        params.put("token", token);
    }

    public void excute() {
        try {
            PostFormBuilder postFormBuilder = OkHttpUtils.post().url(getUrl());
            // Copies every params entry as a plain form field; unless more entries are added, that
            // is only the token.
            for (String key : params.keySet()) {
                postFormBuilder.addParams(key, params.get(key));
            }
            postFormBuilder.addFile("file", fileName, file);
            // The connect, read and write timeouts are each 5000 ms.
            postFormBuilder.build()
                    .connTimeOut(5000)
                    .readTimeOut(5000)
                    .writeTimeOut(5000)
                    .execute(callback);
        } catch (Exception e) {
            // A failure while building or starting the request reaches the same callback, with a
            // null call and an id of -1.
            callback.onError(null, e, -1);
            e.printStackTrace();
        }
    }
}
