/*
 * Plain Serializable bean, so it can be put in a Bundle or Intent extra; setters store values
 * without checks, and nothing here ties value to nValue.
 */
package com.evmeza.app.crtlensselector.generalmodify;

import java.io.Serializable;

/**
 * 通用修改页的数据：value 为原值，nValue 为用户保存的新值
 */
public class GeneralModifyItem implements Serializable {
    /**
     * An opaque key that is only stored and returned here.
     */
    private String identifier;
    private String navTitle;
    private String name;
    private String placeholder;
    private String value;
    /**
     * Stays null until setnValue is called, so null means no new value has been stored yet.
     */
    private String nValue;

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public void setNavTitle(String navTitle) {
        this.navTitle = navTitle;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPlaceholder() {
        return placeholder;
    }

    public void setPlaceholder(String placeholder) {
        this.placeholder = placeholder;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getnValue() {
        return nValue;
    }

    public void setnValue(String nValue) {
        this.nValue = nValue;
    }
}
