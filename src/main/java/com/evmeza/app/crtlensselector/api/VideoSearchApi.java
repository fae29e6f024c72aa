/*
 * Paged video search by keyword; start and size are sent as decimal strings and key is sent as
 * given.
 */
package com.evmeza.app.crtlensselector.api;

public class VideoSearchApi extends BaseApi {

    public VideoSearchApi(int start, int size, String key) {
        super("api/video/search");
        params.put("start", String.valueOf(start));
        params.put("size", String.valueOf(size));
        params.put("key", key);
    }
}
