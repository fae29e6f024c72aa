/*
 * Holds a flat K reading that arrives as a string in diopters and derives its radius in
 * millimetres. setFlatKInJsonData is the only writer: it parses the string and computes flatK_MM
 * as 337.5 / flatK_D, so both floats read 0 until it is called. The display methods round diopters
 * to two decimals but truncate millimetres.
 */
package com.evmeza.app.crtlensselector.models;

import android.text.Html;
import android.text.Spanned;

import java.io.Serializable;

public class FlatK implements Serializable {
    private String flatKInJsonData;
    private float flatK_D;
    private float flatK_MM;

    public String getFlatKInJsonData() {
        return flatKInJsonData;
    }

    public void setFlatKInJsonData(String flatKInJsonData) {
        this.flatKInJsonData = flatKInJsonData;
        // A non-numeric string throws NumberFormatException and null throws NullPointerException,
        // leaving the earlier floats unchanged; "0" makes the millimetre value infinite.
        this.flatK_D = Float.parseFloat(flatKInJsonData);
        // For example 45.00 D gives 337.5 / 45 = 7.5 mm.
        this.flatK_MM = 337.5F /this.flatK_D;
    }

    public float getFlatK_D() {
        return flatK_D;
    }

    public float getFlatK_MM() {
        return flatK_MM;
    }

    public String getDisplayFlatKForPickerView(){
        // floor(mm * 100) / 100 truncates, so 337.5 / 45.07 = 7.4884 shows as 7.48, while %.2f
        // rounds the diopter value.
        return String.format("%.2f D     %.2f mm",flatK_D,Math.floor(flatK_MM * 100) / 100);
    }

    public String getDisplayFlatKForSelector(){
        return String.format("%.2fD %.2fmm",flatK_D,Math.floor(flatK_MM * 100) / 100);
    }

    public Spanned getDisplayFlatKWithHtmlStringForSelector(){
        String millimeterString = String.format("%.2fmm",Math.floor(flatK_MM * 100) / 100);
        String diopterString = String.format("%.2fD",flatK_D);
        // Puts millimetres before diopters, joined by a non-breaking space so the pair stays on
        // one line.
        return Html.fromHtml(millimeterString + "&nbsp;"+ diopterString);
    }

    @Override
    public String toString() {
        return getDisplayFlatKForPickerView();
    }
}
