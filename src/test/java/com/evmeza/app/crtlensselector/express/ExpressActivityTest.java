/*
 * Exercises the express lens lookup in both its modes, by parameters and by lens number. submit
 * taps 查询 and returns the texts of the ScrollView found under the root, so inputs, results and
 * tips are compared as one string. choose clicks a button and picks a value from what that click
 * offers. The second test checks the order in which required fields are asked for and shows that
 * the optional RZD2 and LZA2 change the matched lens.
 */
package com.evmeza.app.crtlensselector.express;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.widget.ScrollView;

import androidx.appcompat.app.AlertDialog;

import com.evmeza.app.crtlensselector.AppTest;
import com.evmeza.app.crtlensselector.R;
import com.evmeza.app.crtlensselector.main.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** 闪送计划, opened from tab 工具: values picked from the express lists. */
public class ExpressActivityTest extends AppTest {

    private ExpressActivity screen;

    private void choose(int button, String value) {
        click(screen.findViewById(button));
        pick(value);
    }

    private String submit() {
        click(screen.findViewById(R.id.btn_submit));
        return texts(find(screen.getRootView(), v -> v instanceof ScrollView));
    }

    @Test
    public void lookUpByParametersOrLensNumber() throws Exception {
        screen = follow(launch(MainActivity.class, null).findViewById(R.id.expressLinearLayout), ExpressActivity.class);
        click(screen.findViewById(R.id.btn_bc));
        // BC offers only the four express values.
        assertEquals(Arrays.asList("81", "84", "85", "87"), choices());
        pick("85");
        choose(R.id.btn_rzd1, "550");
        choose(R.id.btn_lza1, "33");
        choose(R.id.btn_dia, "10.5");
        choose(R.id.btn_power, "0.5");
        // 85/550/33 with DIA 10.5 and POWER 0.5, and RZD2 and LZA2 left unset, matches lens 61.
        assertEquals("参数查询 镜片编号查询 BC 85 RZD1 550 LZA1 33 DIA 10.5 POWER 0.5 RZD2 选填 LZA2 选填 查询 Lens No. 61 ", submit());
        choose(R.id.btn_power, "0.75");
        // Changing only POWER to 0.75 leaves no match, so the not-found message is shown.
        assertTrue(submit().endsWith(" POWER 0.75 RZD2 选填 LZA2 选填 查询 未查询到对应的闪送镜片 "));

        click(screen.findViewById(R.id.btn_by_lens_no));
        choose(R.id.btn_lens_no, "901");
        // Querying lens number 901 lists all of its values, including the RZD2 600 and LZA2 34 the
        // parameter mode left unset.
        assertEquals("参数查询 镜片编号查询 Lens No. 901 查询 Lens No. 901 BC 85 RZD1 550 LZA1 33 DIA 10.5 POWER 0.5 RZD2 600 LZA2 34 ", submit());

        // The delete action is found in the title bar by its text "icon_delete ". Confirming the
        // dialog clears the data and shows a toast.
        click(find(screen.getTitleBar(), v -> texts(v).equals("icon_delete ")));
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("数据已清空", ShadowToast.getTextOfLatestToast());
        // After clearing, the screen stays in lens-number mode with the number back to 必填 and the
        // hint shown in place of a result.
        assertEquals("参数查询 镜片编号查询 Lens No. 必填 查询 选择参数后点击查询，查看闪送镜片 ", texts(find(screen.getRootView(), v -> v instanceof ScrollView)));
    }

    /** The required fields of each mode in their order; the optional RZD2 and LZA2 take part in the match. */
    @Test
    public void requiredFieldsAndOptionalOnes() {
        screen = launch(ExpressActivity.class, null);
        String[] tips = {"BC值为必填", "RZD1值为必填", "LZA1值为必填", "DIA值为必填", "POWER值为必填"};
        int[] buttons = {R.id.btn_bc, R.id.btn_rzd1, R.id.btn_lza1, R.id.btn_dia, R.id.btn_power};
        String[] values = {"85", "550", "33", "10.5", "0.5"};
        // Each round submits with only the fields before i filled, so the tip names field i; the
        // round then fills that field. For example, round 2 has BC and RZD1 set and expects the
        // LZA1 tip.
        for (int i = 0; i < 5; i++) {
            submit();
            assertEquals(tips[i], tip(screen));
            choose(buttons[i], values[i]);
        }
        choose(R.id.btn_rzd2, "600");
        choose(R.id.btn_lza2, "34");
        // With 600/34 added, the same base that gave lens 61 now matches 901.
        assertTrue(submit().endsWith(" RZD2 600 LZA2 34 查询 Lens No. 901 "));
        click(screen.findViewById(R.id.btn_by_lens_no));
        submit();
        // Lens-number mode has its own required field, checked on an empty submit.
        assertEquals("Lens No为必填", tip(screen));
    }
}
