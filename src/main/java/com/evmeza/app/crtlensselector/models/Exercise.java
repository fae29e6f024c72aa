/*
 * Two plain properties with getter and setter pairs and no checks; either one stays null until it
 * is set.
 */
package com.evmeza.app.crtlensselector.models;

/**
 * 练习，由服务端返回的 JSON 解析而来；testUrl 为练习页面地址
 */
public class Exercise {
    private String title;
    private String testUrl;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTestUrl() {
        return testUrl;
    }

    public void setTestUrl(String testUrl) {
        this.testUrl = testUrl;
    }
}
