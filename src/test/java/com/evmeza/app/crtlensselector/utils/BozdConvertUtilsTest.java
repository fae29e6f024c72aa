package com.evmeza.app.crtlensselector.utils;

import static org.junit.Assert.assertEquals;

import com.evmeza.app.crtlensselector.models.CRTE;

import org.junit.Test;

public class BozdConvertUtilsTest {

    private static final BozdConvertUtils convert = BozdConvertUtils.INSTANCE;

    private static String crte(CRTE c) {
        // This formats a CRTE as BC-RZD1/RZD2-LZA/LZA2.
        return c.getBC() + "-" + c.getRZD1() + "/" + c.getRZD2() + "-" + c.getLZA() + "/" + c.getLZA2();
    }

    /** The RZD shift sqrt(d² - 9) - sqrt(d² - 6.25) + tan(LZA°) / 2 (in μm, cut to an int), neatened to steps of 25. */
    @Test
    public void rzdIsShiftedAndNeatened() {
        assertEquals(400, convert.convertRZDTo5(85, 550, 33)); // 550 - 153 = 397
        assertEquals(375, convert.convertRZDTo5(85, 540, 33)); // 387: 12 over a step goes down
        assertEquals(400, convert.convertRZDTo5(85, 541, 33)); // 388: 13 over goes up
        assertEquals(350, convert.convertRZDTo6(85, 509, 0)); // 509 - 171.05 cut to 338, not 337
        assertEquals(-175, convert.convertRZDTo6(85, 0, 0)); // -171 neatens downwards
        assertEquals(500, convert.convertRZDTo5(29, 500, 0)); // BC under 3 mm: no shift
    }

    @Test
    public void crteIsConvertedBothWays() {
        CRTE crte = new CRTE();
        crte.setBC(85);
        crte.setRZD1(550);
        crte.setLZA(33);
        // With RZD2 and LZA2 unset, both stay 0 and are not shifted.
        assertEquals("85-425/0-33/0", crte(convert.convertCRTETo5(crte)));
        crte.setRZD2(600);
        crte.setLZA2(34);
        CRTE crte5mm = convert.convertCRTETo5(crte);
        assertEquals("85-425/475-33/34", crte(crte5mm));
        // Converting back restores the 6 mm values: 425 returns to 550 and 475 to 600.
        assertEquals("85-550/600-33/34", crte(convert.convertCRTETo6(crte5mm)));
    }
}
