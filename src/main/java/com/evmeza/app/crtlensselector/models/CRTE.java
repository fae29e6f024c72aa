/*
 * Holds one lens parameter set read through fastjson: BC, RZD1 and RZD2, LZA and LZA2, DIA, POWER
 * and a lens number. The alternateNames lists let either of two JSON keys fill the same field; for
 * example "DIA" or "OAD" both set DIA. The lens number is held twice, as the string lensNO under
 * key "NO" and as the int iLensNo. setiLensNo writes both of them, while getiLensNo parses lensNO
 * and never reads iLensNo.
 */
package com.evmeza.app.crtlensselector.models;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class CRTE implements Serializable {
    @JSONField(alternateNames = {"RZD", "RZD1"})
    private int RZD1;

    @JSONField(name = "LZA2")
    private int LZA2;

    @JSONField(alternateNames = {"LZA", "LZA1"})
    private int LZA;

    @JSONField(name = "NO")
    private String lensNO;
    @JSONField(name = "BC")
    private int BC;

    @JSONField(alternateNames = {"DIA", "OAD"})
    private double DIA ;
    @JSONField(name="RZD2")
    private int RZD2;

    @JSONField(alternateNames = {"POWER", "PWR"})
    private double POWER;

    @JSONField(alternateNames = {"LENSNO", "iLensNo"})
    private int iLensNo;

    public String getLensNO() {
        return lensNO;
    }

    public void setLensNO(String lensNO) {
        this.lensNO = lensNO;
    }

    public int getBC() {
        return BC;
    }

    public void setBC(int BC) {
        this.BC = BC;
    }

    public int getRZD1() {
        return RZD1;
    }

    public void setRZD1(int RZD1) {
        this.RZD1 = RZD1;
    }

    public int getLZA() {
        return LZA;
    }

    public void setLZA(int LZA) {
        this.LZA = LZA;
    }

    /**
     * Joins BC, RZD1 and LZA with dashes; for example BC 42, RZD1 500 and LZA 33 give "42-500-33".
     */
    public String getDisplayCRTE(){
        return String.format("%d-%d-%d",BC,RZD1,LZA);
    }

    public int getRZD2() {
        return RZD2;
    }

    public void setRZD2(int RZD2) {
        this.RZD2 = RZD2;
    }


    public int getLZA2() {
        return LZA2;
    }

    public void setLZA2(int LZA2) {
        this.LZA2 = LZA2;
    }


    public double getDIA() {
        return DIA;
    }

    public void setDIA(double DIA) {
        this.DIA = DIA;
    }


    public double getPOWER() {
        return POWER;
    }

    public void setPOWER(double POWER) {
        this.POWER = POWER;
    }

    /**
     * Derives the number from lensNO: "12" gives 12, while null, empty or unparsable text such as
     * "A1" gives 0, because the parse exception is swallowed.
     */
    public int getiLensNo() {
        int ret = 0;
        try{
            if(lensNO != null &&  !lensNO.isEmpty()) {
               ret = Integer.parseInt(lensNO);
            }
        }
        catch (Exception ex){
            // do nothing
        }
        return ret;
    }

    public void setiLensNo(int iLensNo) {
        this.iLensNo = iLensNo;
        // Mirrors the int into lensNO, so getiLensNo and getLensNO then agree with the value just
        // set.
        this.lensNO = String.valueOf(iLensNo);
    }

    @Override
    public String toString() {
        // DIA prints with six decimals through %f; POWER is left out of this text.
        return String.format("BC:%d RZD1:%d LZA:%d RZD2:%d LZA2:%d DIA:%f LensNo:%s iLensNo:%d",BC,RZD1,LZA,RZD2,LZA2,DIA,lensNO,iLensNo);

    }
}
