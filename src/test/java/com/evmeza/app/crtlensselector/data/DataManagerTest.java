/*
 * Checks DataManager's lookups through the application's shared instance. It covers default flat K
 * and MRS with their previous and next neighbours, and lookup by BC, RZD1 and LZA. It also covers
 * lens-system classification, the revision that fills LZA and LZA2 from extended data, and the
 * express lists. The first test expects no default lens and no previous MRS, so it depends on the
 * shared instance having no selection when it starts.
 */
package com.evmeza.app.crtlensselector.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.evmeza.app.crtlensselector.AppTest;
import com.evmeza.app.crtlensselector.application.XApplication;
import com.evmeza.app.crtlensselector.data.DataManager.LensSystem;
import com.evmeza.app.crtlensselector.models.CRTE;
import com.evmeza.app.crtlensselector.models.MRS;

import org.junit.Test;

import java.util.List;

/** The lens tables of src/main/assets as DataManager looks them up. */
public class DataManagerTest extends AppTest {

    /**
     * Builds a CRTE from the five fitting values and a lens number. DIA and the other fields keep
     * whatever the CRTE constructor gives them.
     */
    private static CRTE crte(int bc, int rzd1, int lza, int rzd2, int lza2, String lensNo) {
        CRTE crte = new CRTE();
        crte.setBC(bc);
        crte.setRZD1(rzd1);
        crte.setLZA(lza);
        crte.setRZD2(rzd2);
        crte.setLZA2(lza2);
        crte.setLensNO(lensNo);
        return crte;
    }

    @Test
    public void lensByFlatKAndMrsAndItsNeighbours() {
        DataManager data = XApplication.getDataManager();
        assertNull(data.getDefaultCRTE());
        assertNull(data.getPrevMrs());
        data.setDefaultFlatK(data.getFlatKs().get(4));
        List<MRS> mrss = data.getMrss();
        data.setDefaultMrs(mrss.get(4));
        assertEquals("42.00 2.00", data.getDefaultFlatK().getFlatKInJsonData() + " " + data.getDefaultMrs().getMrsInJsonData());
        CRTE crte = data.getDefaultCRTE();
        // Flat K 42.00 with MRS 2.00 resolves to lens 85-550-33, lens number 61.
        assertEquals("85-550-33 61", crte.getDisplayCRTE() + " " + crte.getLensNO());
        // The neighbours are the MRS values one step of 0.25 each way. At 1.75 the lens is still
        // 85-550-33, while at 2.25 BC rises to 86.
        assertEquals("1.75 85-550-33", data.getPrevMrs() + " " + data.getPrevCRTE().getDisplayCRTE());
        assertEquals("2.25 86-550-33", data.getNextMrs() + " " + data.getNextCRTE().getDisplayCRTE());
        data.setDefaultMrs(mrss.get(0));
        // The first MRS has no previous value, and the last one below has neither a next MRS nor a
        // next lens.
        assertNull(data.getPrevMrs());
        data.setDefaultMrs(mrss.get(mrss.size() - 1));
        assertNull(data.getNextMrs());
        assertNull(data.getNextCRTE());
    }

    @Test
    public void lensByBcRzdLza() {
        DataManager data = XApplication.getDataManager();
        // The same 85/550/33 as the default lens above, found directly.
        assertEquals("61", data.getCRTE(85, 550, 33).getLensNO());
        CRTE onlyInLensExt = data.getCRTE(84, 500, 32);
        assertEquals("84-500-32 1", onlyInLensExt.getDisplayCRTE() + " " + onlyInLensExt.getLensNO());
        // There is no entry for BC 70, so the lookup gives null.
        assertNull(data.getCRTE(70, 500, 32));
    }

    @Test
    public void lensSystemsAndTheRevisedLza() {
        DataManager data = XApplication.getDataManager();
        // A null lens number and "61" both classify 85/550/33 as 80_136. The same values with "62"
        // give Unknown, so the lens number takes part in the match.
        assertEquals(LensSystem.LensSystem80_136, data.lensSystemWithCRTE(crte(85, 550, 33, 0, 0, null)));
        assertEquals(LensSystem.LensSystem80_136, data.lensSystemWithCRTE(crte(85, 550, 33, 0, 0, "61")));
        assertEquals(LensSystem.LensSystemUnknown, data.lensSystemWithCRTE(crte(85, 550, 33, 0, 0, "62")));
        assertEquals(LensSystem.LensSystem136, data.lensSystemWithCRTE(crte(77, 575, 33, 0, 0, null)));

        int[] rzd2s = {600, 625, 650};
        LensSystem[] systems = {LensSystem.LensSystem16_40, LensSystem.LensSystem24_40, LensSystem.LensSystem40};
        for (int i = 0; i < 3; i++) {
            // LZA and LZA2 enter as 0 and are filled in. RZD2 600, 625 and 650 give LZA 33 with
            // LZA2 34, 35 and 36. These fall in systems 16_40, 24_40 and 40 in that order.
            CRTE revised = data.reviseCrtWithExtData(crte(85, 550, 0, rzd2s[i], 0, null));
            assertEquals(rzd2s[i] + " -> 33/" + (34 + i), rzd2s[i] + " -> " + revised.getLZA() + "/" + revised.getLZA2());
            assertEquals(systems[i], data.lensSystemWithCRTE(revised));
        }
        // LZA2 enters as 0 and comes back as 33, equal to the LZA.
        assertEquals(33, data.reviseCrtWithExtData(crte(85, 550, 33, 675, 0, null)).getLZA2()); // not in crte_ext
        // When LZA2 37 is given outright, the 675 lens classifies as 36.
        assertEquals(LensSystem.LensSystem36, data.lensSystemWithCRTE(crte(85, 550, 33, 675, 37, null)));
        CRTE otherDia = crte(85, 550, 33, 600, 34, null);
        otherDia.setDIA(11.0);
        // These values match the revised 600 case above, which is 16_40. Changing only DIA to 11.0
        // makes the system Unknown.
        assertEquals(LensSystem.LensSystemUnknown, data.lensSystemWithCRTE(otherDia));
        assertNull(data.reviseCrtWithExtData(null));
    }

    @Test
    public void expressByParametersAndByLensNumber() {
        DataManager data = XApplication.getDataManager();
        assertEquals("[600, 625, 675] [0.5, 0.75, 1.0]", data.getExpressRzd2Data() + " " + data.getExpressPowerData());
        assertEquals("[4, 34, 61, 63, 90, 115, 901, 902, 903]", data.getExpressLensNoData().toString());
        // One base of 85/550/33, DIA 10.5 and POWER 0.5 gives lens 61 without RZD2 and LZA2, and
        // lens 901 with 600/34. POWER 0.75 matches no express lens.
        assertEquals(61, data.getExpressCrteWithParams(85, 550, 33, 10.5, 0.5, 0, 0).getiLensNo());
        assertEquals(901, data.getExpressCrteWithParams(85, 550, 33, 10.5, 0.5, 600, 34).getiLensNo());
        assertNull(data.getExpressCrteWithParams(85, 550, 33, 10.5, 0.75, 0, 0));
        CRTE crte = data.getExpressCrteWithLensNo(903);
        // Lens 903 reads back as BC 84, RZD 575/675, LZA 33/36, DIA 10.5, POWER 0.5.
        assertEquals("84-575/675-33/36 10.5 0.5", crte.getBC() + "-" + crte.getRZD1() + "/" + crte.getRZD2() + "-" + crte.getLZA() + "/" + crte.getLZA2() + " " + crte.getDIA() + " " + crte.getPOWER());
        // 62 is not in the express lens-number list above, so the lookup gives null.
        assertNull(data.getExpressCrteWithLensNo(62));
    }
}
