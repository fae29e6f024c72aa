/*
 * Sign-up request that sends the same three fields as the reset request, at the register path.
 */
package com.evmeza.app.crtlensselector.api;

public class RegisterApi extends BaseApi {

    public RegisterApi(String tel, String captcha, String password) {
        super("api/register");
        params.put("tel", tel);
        params.put("captcha", captcha);
        params.put("password", password);
    }
}
