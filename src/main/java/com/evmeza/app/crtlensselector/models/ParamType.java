/*
 * Maps each lens parameter name to a fixed string code, from "11" for BC through "18" for POWER,
 * with the lens number at "17".
 */
package com.evmeza.app.crtlensselector.models;

public class ParamType {

    public static final String ParamTypeRZD1 = "12";
    public static final String ParamTypeLZA1 = "13";

    public static final String ParamTypeRZD2 = "14";

    public static final String ParamTypeLZA2 = "15";
    public static final String ParamTypeBC = "11";
    public static final String ParamTypeDIA = "16";

    public static final String ParamTypePOWER = "18";

    public static final String ParamTypeLensNo = "17";
}
