/*
 * Request for the ad endpoint; params stays empty.
 */
package com.evmeza.app.crtlensselector.api;

public class GetADApi extends BaseApi {

    public GetADApi() {
        super("api/ad");
    }
}
