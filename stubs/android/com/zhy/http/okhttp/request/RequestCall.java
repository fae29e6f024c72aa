// Stand-in for com.zhy.http.okhttp.request.RequestCall (okhttputils library, not served here): runs
// a built request on OkHttp's dispatcher, parses the reply there and hands the result or the
// error to the callback on the main thread.
package com.zhy.http.okhttp.request;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class RequestCall {
    private final Request mRequest;
    private long mConnTimeOut;
    private long mReadTimeOut;
    private long mWriteTimeOut;

    public RequestCall(Request request) {
        mRequest = request;
    }

    public RequestCall connTimeOut(long milliseconds) {
        mConnTimeOut = milliseconds;
        return this;
    }

    public RequestCall readTimeOut(long milliseconds) {
        mReadTimeOut = milliseconds;
        return this;
    }

    public RequestCall writeTimeOut(long milliseconds) {
        mWriteTimeOut = milliseconds;
        return this;
    }

    public <T> void execute(final Callback<T> callback) {
        OkHttpClient.Builder builder = OkHttpUtils.getOkHttpClient().newBuilder();
        if (mConnTimeOut > 0) {
            builder.connectTimeout(mConnTimeOut, TimeUnit.MILLISECONDS);
        }
        if (mReadTimeOut > 0) {
            builder.readTimeout(mReadTimeOut, TimeUnit.MILLISECONDS);
        }
        if (mWriteTimeOut > 0) {
            builder.writeTimeout(mWriteTimeOut, TimeUnit.MILLISECONDS);
        }
        // The id given to every callback is always 0 in this stub; in okhttputils it is the id set
        // on the request builder, which these builders do not offer.
        final int id = 0;
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        builder.build().newCall(mRequest).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                postError(mainHandler, callback, call, e, id);
            }

            @Override
            public void onResponse(final Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        throw new IOException("request failed, response code: " + response.code());
                    }
                    final T result = callback.parseNetworkResponse(response, id);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResponse(result, id);
                        }
                    });
                } catch (Exception e) {
                    postError(mainHandler, callback, call, e, id);
                } finally {
                    response.close();
                }
            }
        });
    }

    private static void postError(Handler mainHandler, final Callback<?> callback, final Call call, final Exception e, final int id) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(call, e, id);
            }
        });
    }
}
