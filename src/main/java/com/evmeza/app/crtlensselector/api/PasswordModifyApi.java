/*
 * Password-change request; the token identifies the user, and the old password is sent alongside
 * the new one.
 */
package com.evmeza.app.crtlensselector.api;

public class PasswordModifyApi extends BaseApi {

    public PasswordModifyApi(String token, String oldPassword, String newPassword) {
        super("api/password/modify");
        params.put("token", token);
        params.put("oldPassword", oldPassword);
        params.put("newPassword", newPassword);
    }
}
