/*
 * Drives the BOZD conversion screen opened from MainActivity. It fills the top values through
 * pickers and checks the tip for a missing field. It then reads the RZD2 and LZA2 options,
 * converts, and compares the bottom row. Next it switches the mode, relaunches the activity to see
 * that the mode stays, and converts with the 5 mm lists. choose, top and bottom all read the
 * shared screen field, so it must be assigned first.
 */
package com.evmeza.app.crtlensselector.bozdconvert;

import static org.junit.Assert.assertEquals;

import com.evmeza.app.crtlensselector.AppTest;
import com.evmeza.app.crtlensselector.R;
import com.evmeza.app.crtlensselector.main.MainActivity;

import org.junit.Test;

import java.util.Arrays;

/** 参数转换, opened from tab 工具. */
public class BozdConvertActivityTest extends AppTest {

    private BozdConvertActivity screen;

    private void choose(int button, String value) {
        click(screen.findViewById(button));
        pick(value);
    }

    @Test
    public void convertBetweenBozd6And5() throws Exception {
        screen = follow(launch(MainActivity.class, null).findViewById(R.id.bozdConvertLinearLayout), BozdConvertActivity.class);
        // Start state: the 6.0 to 5.0 mode, a 6 mm top title and five unset values shown as "--".
        // Each text in the expected string is followed by a space.
        assertEquals("转换方式 6.0转换5.0 BOZD 6mm -- -- -- -- -- ", texts(screen.findViewById(R.id.convertModeContainer)) + texts(screen.findViewById(R.id.topTitleTextView)) + top());
        choose(R.id.BCTopButton, "85");
        choose(R.id.RZD1TopButton, "550");
        click(screen.findViewById(R.id.convertButton));
        // Only BC and RZD1 are set, so the missing LZA1 blocks the conversion.
        assertEquals("BC、RZD1、LZA1不能为空", tip(screen));

        choose(R.id.LZA1TopButton, "33");
        click(screen.findViewById(R.id.RZD2TopButton));
        assertEquals(Arrays.asList("550", "575", "600", "625", "650", "675", "700", "725", "750"), choices());
        pick("600");
        click(screen.findViewById(R.id.LZA2TopButton));
        assertEquals(Arrays.asList("33", "34", "35", "36", "37", "38"), choices());
        pick("34");
        click(screen.findViewById(R.id.convertButton));
        // 85, 550/600, 33/34 in 6 mm becomes 85, 425/475, 33/34 in 5 mm. Each zone depth drops by
        // 125 (550 to 425, 600 to 475), while BC and both LZA values are unchanged.
        assertEquals("85 425 475 33 34 ", bottom());

        click(screen.findViewById(R.id.convertModeContainer));
        pick("5.0转换6.0");
        // After the switch the titles swap to 5 mm on top and 6 mm below, and every value is back
        // to "--".
        assertEquals("BOZD 5mm -- -- -- -- -- BOZD 6mm -- -- -- -- -- ", texts(screen.findViewById(R.id.topTitleTextView)) + top()
                + texts(screen.findViewById(R.id.bottomTitleTextView)) + bottom());
        screen.finish();
        screen = launch(BozdConvertActivity.class, null); // the mode is kept
        assertEquals("5.0转换6.0 ", texts(screen.findViewById(R.id.convertModeTextView)));
        click(screen.findViewById(R.id.RZD1TopButton));
        assertEquals("325", choices().get(0)); // the 5 mm lists
        pick("425");
        choose(R.id.BCTopButton, "85");
        choose(R.id.LZA1TopButton, "33");
        click(screen.findViewById(R.id.convertButton));
        // RZD1 425 in 5 mm becomes 550 in 6 mm, again a step of 125. RZD2 and LZA2 were never set,
        // so they stay "--".
        assertEquals("85 550 -- 33 -- ", bottom());
    }

    /**
     * Joins the five top values in the order BC, RZD1, RZD2, LZA1, LZA2. Expected strings are
     * written in that order.
     */
    private String top() {
        return texts(screen.findViewById(R.id.BCTopButton)) + texts(screen.findViewById(R.id.RZD1TopButton)) + texts(screen.findViewById(R.id.RZD2TopButton))
                + texts(screen.findViewById(R.id.LZA1TopButton)) + texts(screen.findViewById(R.id.LZA2TopButton));
    }

    private String bottom() {
        return texts(screen.findViewById(R.id.BCBottomButton)) + texts(screen.findViewById(R.id.RZD1BottomButton)) + texts(screen.findViewById(R.id.RZD2BottomButton))
                + texts(screen.findViewById(R.id.LZA1BottomButton)) + texts(screen.findViewById(R.id.LZA2BottomButton));
    }
}
