/*
 * Profile request for the user identified by the given token.
 */
package com.evmeza.app.crtlensselector.api;

public class GetUserProfileApi extends BaseApi {

    public GetUserProfileApi(String token) {
        super("api/user/profile");
        params.put("token", token);
    }
}
