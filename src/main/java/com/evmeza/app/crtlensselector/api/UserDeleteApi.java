/*
 * Account-deletion request for the user identified by the token.
 */
package com.evmeza.app.crtlensselector.api;

public class UserDeleteApi extends BaseApi {

    public UserDeleteApi(String token) {
        super("api/user/delete");
        params.put("token", token);
    }
}
