// Stand-in for com.zhy.http.okhttp.builder.PostStringBuilder (okhttputils library, not served
// here): a POST whose body is a string of the given media type.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

public class PostStringBuilder {
    private String mUrl;
    private String mContent;
    private MediaType mMediaType = MediaType.parse("text/plain; charset=utf-8");

    public PostStringBuilder url(String url) {
        mUrl = url;
        return this;
    }

    public PostStringBuilder content(String content) {
        mContent = content;
        return this;
    }

    public PostStringBuilder mediaType(MediaType mediaType) {
        mMediaType = mediaType;
        return this;
    }

    public RequestCall build() {
        return new RequestCall(new Request.Builder().url(mUrl).post(RequestBody.create(mMediaType, mContent)).build());
    }
}
