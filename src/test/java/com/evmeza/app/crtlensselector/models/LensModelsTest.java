/*
 * Plain unit tests of two lens models. One checks how HeightDiff rounds a height difference into
 * steps; the other checks how CRTE reads fastjson keys in either of two spellings.
 */
package com.evmeza.app.crtlensselector.models;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSON;

import org.junit.Test;

public class LensModelsTest {

    /**
     * Builds a HeightDiff from a raw difference alone and returns the stepped value that
     * fixOriginHeightDifference produces.
     */
    private static int step(int origin) {
        HeightDiff heightDiff = new HeightDiff();
        heightDiff.setOriginHeightDifference(origin);
        heightDiff.fixOriginHeightDifference();
        return heightDiff.getHeightDifference();
    }

    @Test
    public void heightDifferenceSteps() {
        HeightDiff points = new HeightDiff(151, 150, 100, 101); // (151 + 150) / 2 - (100 + 101) / 2 = 150 - 100
        assertEquals(50, points.getOriginHeightDifference());
        assertEquals(50, points.getHeightDifference());
        // A negative difference steps to 0. Here (0 + 150) / 2 - (100 + 100) / 2 gives -25, and
        // the next case gives 100 - 150 = -50.
        assertEquals(0, new HeightDiff(0, 150, 100, 100).getHeightDifference());
        assertEquals(0, new HeightDiff(100, 100, 150, 150).getHeightDifference());
        // The pairs mark the bounds: 24 gives 0, 25 and 50 give 50, 51 and 75 give 75, and 76 and
        // 500 give 100.
        int[] origins = {24, 25, 50, 51, 75, 76, 500};
        int[] steps = {0, 50, 50, 75, 75, 100, 100};
        for (int i = 0; i < origins.length; i++) assertEquals("origin " + origins[i], steps[i], step(origins[i]));
    }

    /** Lens tables name RZD1, LZA, DIA, POWER and the lens number in two ways each. */
    @Test
    public void crteReadsEitherJsonKeyAndTheLensNumber() {
        // a uses RZD, LZA, DIA, POWER and a string NO; b uses RZD1, LZA1, OAD, PWR and a numeric
        // LENSNO. Both must fill the same fields.
        CRTE a = JSON.parseObject("{\"BC\":85,\"RZD\":550,\"LZA\":33,\"DIA\":10.5,\"POWER\":0.5,\"NO\":\"61\"}", CRTE.class);
        CRTE b = JSON.parseObject("{\"BC\":85,\"RZD1\":550,\"LZA1\":33,\"OAD\":10.5,\"PWR\":0.5,\"LENSNO\":61}", CRTE.class);
        for (CRTE crte : new CRTE[]{a, b}) {
            assertEquals("85-550-33", crte.getDisplayCRTE());
            assertEquals(10.5, crte.getDIA(), 0);
            assertEquals(0.5, crte.getPOWER(), 0);
            assertEquals(61, crte.getiLensNo());
        }
        // A lens number that does not parse as an int reads back as 0, and setting the int form
        // rewrites the string form.
        a.setLensNO("A12");
        assertEquals(0, a.getiLensNo());
        a.setiLensNo(140);
        assertEquals("140", a.getLensNO());
    }
}
