/*
 * Profile-update request that starts with only the token; each setter adds one field, and calling
 * the same setter again replaces the earlier value.
 */
package com.evmeza.app.crtlensselector.api;

/**
 * 修改个人资料：只发送调用方设置过的字段，服务器只改这些字段。
 */
public class UserProfileModifyApi extends BaseApi {

    public UserProfileModifyApi(String token) {
        super("api/user/modify");
        params.put("token", token);
    }

    public void setName(String name) {
        params.put("name", name);
    }

    public void setHospital(String hospital) {
        params.put("hospital", hospital);
    }

    public void setProvinceId(String provinceId) {
        params.put("provinceId", provinceId);
    }
}
