/*
 * Drives the parameter lookup screen by typing values into its input dialogs. Everything the
 * screen's ScrollView shows is then read as one space-joined string. type clicks a field's button,
 * fills the dialog's EditText and confirms. query types values in the order BC, RZD1, LZA1, RZD2
 * and presses query. Both helpers act on the screen field, which each test must set first.
 */
package com.evmeza.app.crtlensselector.paramQuery;

import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.ScrollView;

import androidx.appcompat.app.AlertDialog;

import com.evmeza.app.crtlensselector.AppTest;
import com.evmeza.app.crtlensselector.R;
import com.evmeza.app.crtlensselector.main.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** 参数回查, opened from tab 工具: values typed into the input dialogs. */
public class ParamQueryActivityTest extends AppTest {

    /**
     * What the form shows with nothing typed: its placeholders, and no result.
     */
    private static final String EMPTY = "输入镜片参数 BC 必填 RZD1 必填 LZA1 必填 RZD2 选填 LZA2 选填 DIA 选填 Lens No. 选填 查询 ";

    private ParamQueryActivity screen;

    private void type(int button, String value) {
        click(screen.findViewById(button));
        AlertDialog input = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) find(input.getWindow().getDecorView(), v -> v instanceof EditText)).setText(value);
        click(input.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /** Types BC, RZD1, LZA1 and RZD2 (as many as given), queries and returns what the screen shows. */
    private String query(String... values) {
        int[] buttons = {R.id.BCButton, R.id.RZD1Button, R.id.LZA1Button, R.id.RZD2Button};
        // With fewer values, the later fields keep what they held, so query() only presses query.
        for (int i = 0; i < values.length; i++) type(buttons[i], values[i]);
        click(screen.findViewById(R.id.queryButton));
        return texts(find(screen.getRootView(), v -> v instanceof ScrollView));
    }

    @Test
    public void queryByTypedValues() throws Exception {
        // Reached by following the main screen's paramQueryLinearLayout link.
        screen = follow(launch(MainActivity.class, null).findViewById(R.id.paramQueryLinearLayout), ParamQueryActivity.class);
        // BC 85, RZD1 550 and LZA1 33 yield lens number 61 and two system icons.
        assertEquals("输入镜片参数 BC 85 RZD1 550 LZA1 33 RZD2 选填 LZA2 选填 DIA 选填 Lens No. 61 查询 所属试戴片体系 icon_80 icon_136 ", query("85", "550", "33"));

        // The title bar's delete button asks for confirmation. Accepting it clears every field and
        // shows a toast.
        click(find(screen.getTitleBar(), v -> texts(v).equals("icon_delete ")));
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("数据已清空", ShadowToast.getTextOfLatestToast());
        assertEquals(EMPTY, query());

        assertEquals("输入镜片参数 BC 85 RZD1 425 LZA1 33 RZD2 选填 LZA2 选填 DIA 选填 Lens No. 530 查询 所属试戴片体系 icon_5mm ", query("85", "425", "33"));
    }

    /** The required fields in their order, a lens number instead of them, the double-axis 5 mm match, no match. */
    @Test
    public void requiredFieldsAndOtherPaths() {
        screen = launch(ParamQueryActivity.class, null);
        // The required fields are checked in order BC, RZD1, LZA1, and each missing field gives
        // its own tip.
        query();
        assertEquals("BC值为必填", tip(screen));
        query("85");
        assertEquals("RZD1值为必填", tip(screen));
        query("85", "550");
        assertEquals("LZA1值为必填", tip(screen));
        // An LZA1 of 40 matches nothing.
        assertEquals("输入镜片参数 BC 85 RZD1 550 LZA1 40 RZD2 选填 LZA2 选填 DIA 选填 Lens No. 选填 查询 未查询到对应的试戴片体系 ", query("85", "550", "40"));
        // Adding RZD2 475 fills LZA2 and changes the lens number to 714.
        assertEquals("输入镜片参数 BC 85 RZD1 425 LZA1 33 RZD2 475 LZA2 34 DIA 选填 Lens No. 714 查询 所属试戴片体系 icon_5mm ", query("85", "425", "33", "475"));

        screen = launch(ParamQueryActivity.class, null);
        // A fresh screen is launched so no earlier values remain. A lens number alone then fills
        // BC, RZD1 and LZA1 from the table.
        type(R.id.LensNoButton, "530");
        assertEquals("输入镜片参数 BC 85 RZD1 425 LZA1 33 RZD2 选填 LZA2 选填 DIA 选填 Lens No. 530 查询 所属试戴片体系 icon_5mm ", query());
        screen = launch(ParamQueryActivity.class, null);
        type(R.id.LensNoButton, "61");
        assertEquals("输入镜片参数 BC 85 RZD1 550 LZA1 33 RZD2 选填 LZA2 选填 DIA 选填 Lens No. 61 查询 所属试戴片体系 icon_80 icon_136 ", query());
    }
}
