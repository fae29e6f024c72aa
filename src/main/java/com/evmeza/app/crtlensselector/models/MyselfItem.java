/*
 * Mutable bean filled field by field through setters; no constructor takes values.
 */
package com.evmeza.app.crtlensselector.models;

/**
 * “我的”页面的列表项
 */
public class MyselfItem {
    /**
     * Stored and returned unchanged; it is never checked here.
     */
    private String identifier;
    private String title;
    private String subtitle;
    /**
     * An int resource id; it stays 0 when setIconResourceId is never called.
     */
    private int iconResourceId;

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public int getIconResourceId() {
        return iconResourceId;
    }

    public void setIconResourceId(int iconResourceId) {
        this.iconResourceId = iconResourceId;
    }
}
