/*
 * Being Serializable lets the detail screen receive it as PARAM_MEDIA inside the "extra" Bundle;
 * the fields are plain properties with getters and setters and no checks.
 */
package com.evmeza.app.crtlensselector.models;

import java.io.Serializable;

/**
 * 在线课程视频，由服务端返回的 JSON 解析而来
 */
public class Media implements Serializable {
    private String id;
    private String title;
    private String cover;
    /**
     * The detail screen passes this to Uri.parse to play the video.
     */
    private String videoUrl;
    /**
     * Stays 0 when it is never set.
     */
    private int viewCount;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public int getViewCount() {
        return viewCount;
    }

    public void setViewCount(int viewCount) {
        this.viewCount = viewCount;
    }
}
