/*
 * Immutable record that TopRightMenu reads to build one row; a selected item gets the primary text
 * color, the others the normal text color.
 */
package com.evmeza.app.crtlensselector.view.toprightmenu;

/**
 * TopRightMenu 的一项：图标（0 为无）、文字、是否为当前选中项
 */
public class MenuItem {
    private int icon;
    private String text;
    private boolean selected;

    public MenuItem(int icon, String text, boolean selected) {
        this.icon = icon;
        this.text = text;
        this.selected = selected;
    }

    public int getIcon() {
        return icon;
    }

    public String getText() {
        return text;
    }

    public boolean isSelected() {
        return selected;
    }
}
