/*
 * Video-category request with no parameters; params stays empty.
 */
package com.evmeza.app.crtlensselector.api;

public class GetVideoCategoriesApi extends BaseApi {

    public GetVideoCategoriesApi() {
        super("api/video/categories");
    }
}
