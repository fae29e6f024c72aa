/*
 * Paged video-list request filtered by category; the ints are sent as decimal strings and
 * categoryId as given, so a null id becomes a null map value.
 */
package com.evmeza.app.crtlensselector.api;

public class GetVideoListApi extends BaseApi {

    public GetVideoListApi(int start, int size, String categoryId, int orderType) {
        super("api/video/list");
        params.put("start", String.valueOf(start));
        params.put("size", String.valueOf(size));
        params.put("categoryId", categoryId);
        params.put("orderType", String.valueOf(orderType));
    }
}
