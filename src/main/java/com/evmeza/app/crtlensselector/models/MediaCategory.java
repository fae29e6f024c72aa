/*
 * Plain id and name property pair; either one stays null until its setter runs.
 */
package com.evmeza.app.crtlensselector.models;

/**
 * 课程分类
 */
public class MediaCategory {
    private String ID;
    private String name;

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
