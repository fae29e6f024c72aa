/*
 * Holds one entry of a sectioned list: an identifier, a title, icon and background resource ids,
 * and a list of nested AdjustmentItem children. It extends SectionEntity, whose isHeader flag is
 * kept equal to isFolder by setFolder, so marking an item as a folder also makes it a section
 * header.
 */
package com.evmeza.app.crtlensselector.models;

import com.chad.library.adapter.base.entity.SectionEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AdjustmentItem extends SectionEntity implements Serializable {
    private String identifier;
    private String title;
    /**
     * Starts as an empty list, so a new item reports no children rather than null until
     * setSubItems replaces it.
     */
    private List<AdjustmentItem> subItems = new ArrayList<>();
    private boolean isFolder = false;
    private int iconResId ;

    /**
     * Stays 0 unless setBgImageResId is called, since no constructor sets it.
     */
    private int bgImageResId;

    public AdjustmentItem(String identifier, String title, int resIconId) {
        // Starts as a non-header, which matches isFolder starting false.
        super(false,"");  // Call to super constructor
        this.identifier = identifier;
        this.title = title;
        this.iconResId = resIconId;
    }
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

    public List<AdjustmentItem> getSubItems() {
        return subItems;
    }

    /**
     * Stores the given list itself, so later changes to that list show through getSubItems.
     */
    public void setSubItems(List<AdjustmentItem> subItems) {
        this.subItems = subItems;
    }

    public boolean isFolder() {
        return isFolder;
    }

    public void setFolder(boolean folder) {
        isFolder = folder;
        // Keeps the inherited header flag in step with isFolder; changing only one of them would
        // make folders and headers disagree.
        isHeader = folder;
    }

    public int getIconResId() {
        return iconResId;
    }

    public void setIconResId(int iconResId) {
        this.iconResId = iconResId;
    }

    public int getBgImageResId() {
        return bgImageResId;
    }

    public void setBgImageResId(int bgImageResId) {
        this.bgImageResId = bgImageResId;
    }
}
