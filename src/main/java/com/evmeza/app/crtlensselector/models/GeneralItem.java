/*
 * Read-only item: only the static build factory fills its fields, all five at once, and there are
 * no setters, so an item never changes after it is built.
 */
package com.evmeza.app.crtlensselector.models;

/**
 * 通用列表项（用户中心），由 GeneralItemAdapter 显示
 */
public class GeneralItem {
    private String identifier;
    private String title;
    private String subTitle;
    private String subIconImageUrl;
    private boolean showArrowImage;

    /**
     * Arguments map one to one onto fields, e.g. build("id", "Title", null, null, true) gives an
     * item whose subTitle and subIconImageUrl are null and whose showArrowImage is true.
     */
    public static GeneralItem build(String identifier, String title, String subTitle, String subIconImageUrl, boolean showArrowImage) {
        GeneralItem item = new GeneralItem();
        item.identifier = identifier;
        item.title = title;
        item.subTitle = subTitle;
        item.subIconImageUrl = subIconImageUrl;
        item.showArrowImage = showArrowImage;
        return item;
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getSubIconImageUrl() {
        return subIconImageUrl;
    }

    public boolean isShowArrowImage() {
        return showArrowImage;
    }
}
