/*
 * Login request that sends the phone number and password as two fields.
 */
package com.evmeza.app.crtlensselector.api;

public class LoginApi extends BaseApi {

    public LoginApi(String tel, String password) {
        super("api/login");
        params.put("tel", tel);
        params.put("password", password);
    }
}
