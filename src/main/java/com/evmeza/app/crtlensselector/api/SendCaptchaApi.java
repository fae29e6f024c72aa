/*
 * Captcha request for a phone number; isRegister is sent as the string "true" or "false".
 */
package com.evmeza.app.crtlensselector.api;

public class SendCaptchaApi extends BaseApi {

    public SendCaptchaApi(String tel, boolean isRegister) {
        super("api/captcha");
        params.put("tel", tel);
        params.put("isRegister", String.valueOf(isRegister));
    }
}
