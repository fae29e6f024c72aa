/*
 * Holds the signed-in account; PasswordModifyActivity reads getToken from the default user to
 * authorize its request. All fields are plain properties with no checks.
 */
package com.evmeza.app.crtlensselector.models;

import java.io.Serializable;

/**
 * 用户，由服务端返回的 JSON 解析而来，作为默认用户保存在 ACache 中
 */
public class User implements Serializable {
    private String uid;
    private String name;
    private String tel;
    private String avatar;
    private String hospital;
    /**
     * Kept as a String, matching the provinceId that the profile-update request sends.
     */
    private String provinceId;
    /**
     * Sent as the token field by the profile, password-change, upload and delete requests; it
     * stays null until it is set.
     */
    private String token;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getHospital() {
        return hospital;
    }

    public void setHospital(String hospital) {
        this.hospital = hospital;
    }

    public String getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
