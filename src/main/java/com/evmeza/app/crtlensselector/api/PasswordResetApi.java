/*
 * Password-reset request keyed by phone number, sending the captcha and the new password with it.
 */
package com.evmeza.app.crtlensselector.api;

public class PasswordResetApi extends BaseApi {

    public PasswordResetApi(String tel, String captcha, String password) {
        super("api/password/reset");
        params.put("tel", tel);
        params.put("captcha", captcha);
        params.put("password", password);
    }
}
