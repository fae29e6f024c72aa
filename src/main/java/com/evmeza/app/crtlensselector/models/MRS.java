/*
 * Holds an MRS value that arrives as a string; setMrsInJsonData parses it into the float, which
 * reads 0 until then, and the display and toString methods print it with two decimals.
 */
package com.evmeza.app.crtlensselector.models;

import java.io.Serializable;

public class MRS implements Serializable {
    private String mrsInJsonData;
    private float mrs;

    public String getMrsInJsonData() {
        return mrsInJsonData;
    }

    public void setMrsInJsonData(String mrsInJsonData) {
        this.mrsInJsonData = mrsInJsonData;
        // A non-numeric string throws NumberFormatException here, after mrsInJsonData has already
        // been replaced.
        this.mrs = Float.parseFloat(mrsInJsonData);
    }

    public float getMrs() {
        return mrs;
    }

    public String getDisplayMrs(){
        return String.format("%.2f",mrs);
    }

    @Override
    public String toString() {
        return getDisplayMrs();
    }
}
