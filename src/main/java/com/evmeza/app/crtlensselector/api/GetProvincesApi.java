/*
 * Province-list request with no parameters, sent with an empty params map.
 */
package com.evmeza.app.crtlensselector.api;

public class GetProvincesApi extends BaseApi {

    public GetProvincesApi() {
        super("api/provinces");
    }
}
