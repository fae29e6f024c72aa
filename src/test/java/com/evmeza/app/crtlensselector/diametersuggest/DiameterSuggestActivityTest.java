/*
 * Opens the diameter suggestion screen from MainActivity. It checks that the default range
 * ≤10.74mm suggests 9.5mm and that the picker offers six ranges in ascending order.
 */
package com.evmeza.app.crtlensselector.diametersuggest;

import static org.junit.Assert.assertEquals;

import com.evmeza.app.crtlensselector.AppTest;
import com.evmeza.app.crtlensselector.R;
import com.evmeza.app.crtlensselector.main.MainActivity;

import org.junit.Test;

import java.util.Arrays;

/** 直径建议, opened from tab 工具. */
public class DiameterSuggestActivityTest extends AppTest {

    @Test
    public void pickedRangeGivesItsDiameter() throws Exception {
        DiameterSuggestActivity screen = follow(launch(MainActivity.class, null).findViewById(R.id.diameterSuggestLinearLayout), DiameterSuggestActivity.class);
        assertEquals("≤10.74mm 9.5mm ", texts(screen.findViewById(R.id.selectVidTextView)) + texts(screen.findViewById(R.id.diameterSuggestTextView)));
        click(screen.findViewById(R.id.vidContainer));
        assertEquals(Arrays.asList("≤10.74mm", "10.75-11.24mm", "11.25-11.74mm", "11.75-12.24mm", "12.25-12.74mm", "≥12.75mm"), choices());
        // Picking a range updates both the chosen label and the suggestion. Here 11.75-12.24mm
        // gives 11.0mm.
        pick("11.75-12.24mm");
        assertEquals("11.75-12.24mm 11.0mm ", texts(screen.findViewById(R.id.selectVidTextView)) + texts(screen.findViewById(R.id.diameterSuggestTextView)));
    }
}
