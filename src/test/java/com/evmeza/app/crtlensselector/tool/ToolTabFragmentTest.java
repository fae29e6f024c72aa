/*
 * Robolectric tests that drive the main screen's tool tab end to end. Flat K and MRS are picked
 * from picker dialogs, and the test reads the CRT rows. The height difference is set three ways:
 * by picker, by the on-screen number keyboard, and through the height-calculation screen, whose
 * result the tab shows after a pause and resume. Other tests open the alternative dialogs,
 * including selections at the edge of the lens table, and clear all stored selections from the
 * title bar. Each test assigns main first, because every private helper looks its views up there.
 */
package com.evmeza.app.crtlensselector.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.graphics.Color;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.evmeza.app.crtlensselector.AppTest;
import com.evmeza.app.crtlensselector.R;
import com.evmeza.app.crtlensselector.application.XApplication;
import com.evmeza.app.crtlensselector.heightDiff.HeightDiffCalculateActivity;
import com.evmeza.app.crtlensselector.main.MainActivity;
import com.facebook.drawee.view.SimpleDraweeView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

/** Tab 工具 of the main screen: flat K and MRS, the height difference, the alternatives, clearing. */
public class ToolTabFragmentTest extends AppTest {

    /**
     * Assigned at the start of each test. texts(int), select, alternatives and keys all read views
     * from it, so they only work after a launch.
     */
    private MainActivity main;

    private String texts(int id) {
        return texts(main.findViewById(id));
    }

    /**
     * Flat K goes first, then MRS. The labels must match the picker text exactly, such as "42.00 D
     * 8.03 mm" with its five spaces.
     */
    private void select(String flatK, String mrs) {
        click(main.findViewById(R.id.selectFlatKTextView));
        pick(flatK);
        click(main.findViewById(R.id.selectMRSTextView));
        pick(mrs);
    }

    /** The alternative dialog the view opens, as the user reads it. */
    private String alternatives(int id) {
        // Reads whatever dialog was shown most recently, so the result is only meaningful when
        // this click really opens one.
        click(main.findViewById(id));
        return texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    /** Fingers on the number keyboard's keys (codes of res/xml/keyboard_number). */
    private void keys(int... codes) {
        // The keyboard must already be on screen, so callers focus the editor before pressing
        // keys, as the tests do.
        KeyboardView keyboard = (KeyboardView) find(main.findViewById(android.R.id.content), v -> v instanceof KeyboardView);
        assertTrue(keyboard.isShown());
        for (int code : codes) {
            // Every key whose first code matches gets one tap, and codes are handled in the order
            // given.
            for (Keyboard.Key key : keyboard.getKeyboard().getKeys()) {
                if (key.codes[0] != code) continue;
                long now = SystemClock.uptimeMillis();
                // The touch lands in the middle of the key, so the keyboard's hit test resolves it
                // to this key.
                float x = key.x + key.width / 2f, y = key.y + key.height / 2f;
                keyboard.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
                keyboard.onTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
                // Runs pending main-thread work, so each tap takes effect before the next one.
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
    }

    @Test
    public void pickFlatKAndMrs() {
        main = launch(MainActivity.class, null);
        SimpleDraweeView banner = main.findViewById(R.id.bannerImageView);
        // The trailing comma keeps a longer resource id that starts with the same digits from
        // matching.
        assertTrue(banner.getController().toString().contains("uri=res://com.evmeza.app.crtlensselector/" + R.drawable.banner_tool + ","));
        click(main.findViewById(R.id.selectFlatKTextView));
        List<String> flatKs = choices();
        // Only the first and last of the 11 flat K entries are checked here.
        assertEquals(11, flatKs.size());
        assertEquals("40.00 D     8.43 mm", flatKs.get(0));
        assertEquals("45.00 D     7.50 mm", flatKs.get(10));
        pick("42.00 D     8.03 mm");
        click(main.findViewById(R.id.selectMRSTextView));
        // MRS runs from 1.00 to 4.00 in steps of 0.25, which gives 13 entries.
        assertEquals(Arrays.asList("1.00", "1.25", "1.50", "1.75", "2.00", "2.25", "2.50", "2.75", "3.00", "3.25", "3.50", "3.75", "4.00"), choices());
        pick("2.00");
        String shown = "8.03mm\u00a042.00D MRS 2.00 BOZD 6.0mm CRT MRS 2.00 CRT 85-550-33 Lens No. 61 6.0mm 备选方案 "
                + "BOZD 5.0mm CRT MRS 2.00 CRT 85-425-33 Lens No. 530 5.0mm 备选方案 ";
        // The whole text is passed as the failure message, so a mismatch shows what was on screen.
        assertTrue(texts(R.id.contentLinearLayout), texts(R.id.contentLinearLayout).contains(shown));

        // The second launch can only show the same text if the selection was persisted, not merely
        // held in memory.
        XApplication.getInstance().onCreate(); // a new start: the data manager reads the stored selection
        main = launch(MainActivity.class, null);
        assertTrue(texts(R.id.contentLinearLayout).contains(shown));
    }

    @Test
    public void heightDifference() throws Exception {
        // Built with a controller instead of launch, so the same activity can be paused and
        // resumed later to pick up the calculated height difference.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        select("42.00 D     8.03 mm", "2.00");
        click(main.findViewById(R.id.selectHeightDiffTextView));
        pick("50μm");
        // RZD2 is RZD1 plus the height difference (550 + 50 = 600, 425 + 50 = 475). LZA2 is 34
        // here, 35 at 75 μm and 36 at 100 μm.
        assertEquals("BOZD 6.0mm CRTE BC 85 RZD1 550 RZD2 600 LZA 33 LZA2 34 CRTE 备选方案 "
                + "BOZD 5.0mm CRTE BC 85 RZD1 425 RZD2 475 LZA 33 LZA2 34 CRTE 备选方案 ", texts(R.id.crteLinearLayoutContainer));

        EditText editor = main.findViewById(R.id.customHeightDiffEditText);
        editor.requestFocus();
        editor.setSelection(editor.length()); // the finger lands after the text
        // Two deletes clear the two characters the 50μm pick left behind, as the "75" result
        // shows. DONE then recomputes the rows: 550 + 75 = 625.
        keys(Keyboard.KEYCODE_DELETE, Keyboard.KEYCODE_DELETE, '7', '5', Keyboard.KEYCODE_DONE);
        assertEquals("75", editor.getText().toString());
        assertEquals("BOZD 6.0mm CRTE BC 85 RZD1 550 RZD2 625 LZA 33 LZA2 35 CRTE 备选方案 "
                + "BOZD 5.0mm CRTE BC 85 RZD1 425 RZD2 500 LZA 33 LZA2 35 CRTE 备选方案 ", texts(R.id.crteLinearLayoutContainer));

        click(main.findViewById(R.id.selectHeightDiffTextView));
        pick("手动输入高程计算");
        // The last picker entry only requests the calculation screen. The test launches it from
        // that intent.
        HeightDiffCalculateActivity calculate = launch(HeightDiffCalculateActivity.class, nextStarted(HeightDiffCalculateActivity.class));
        click(calculate.findViewById(R.id.calculateButton));
        // With every field empty, the first tip names point A.
        assertEquals("请输入A点高度", tip(calculate));
        int[] points = {R.id.pointAEditText, R.id.pointBEditText, R.id.pointCEditText, R.id.pointDEditText};
        String[] heights = {"201", "200", "100", "100"}; // (201 + 200) / 2 - 100 = 100
        for (int i = 0; i < 4; i++) ((EditText) calculate.findViewById(points[i])).setText(heights[i]);
        click(calculate.findViewById(R.id.calculateButton));
        // Valid heights close the screen.
        assertTrue(calculate.isFinishing());
        // The new value appears in the editor only after the tab's activity passes through pause
        // and resume.
        controller.pause().resume();
        assertEquals("100", editor.getText().toString());
        assertTrue(texts(R.id.crteLinearLayoutContainer).contains("BC 85 RZD1 550 RZD2 650 LZA 33 LZA2 36 "));

        editor.requestFocus();
        editor.setSelection(editor.length());
        // Three deletes empty "100". DONE with an empty value removes the CRTE rows, shows "-- "
        // and clears the stored value to null rather than 0.
        keys(Keyboard.KEYCODE_DELETE, Keyboard.KEYCODE_DELETE, Keyboard.KEYCODE_DELETE, Keyboard.KEYCODE_DONE);
        assertEquals("", texts(R.id.crteLinearLayoutContainer));
        assertEquals("-- ", texts(R.id.RZD2TextView6mm));
        assertNull(XApplication.getDataManager().getDefaultHeightDiff());
    }

    @Test
    public void alternatives() {
        main = launch(MainActivity.class, null);
        // Without flat K and MRS, the tap gives a toast instead of a dialog.
        click(main.findViewById(R.id.alternativeolution6mmLinearLayout));
        assertEquals("请先选择平K与MRS", ShadowToast.getTextOfLatestToast());
        select("42.00 D     8.03 mm", "2.00");
        // The CRTE alternatives also need a height difference.
        click(main.findViewById(R.id.crte5mmAlternative));
        assertEquals("请先计算高度差", ShadowToast.getTextOfLatestToast());

        // Here the alternatives are BC 86 and 84 around 85, and their lens numbers 62 and 60 sit
        // around 61.
        assertEquals("备选方案 ic_close 推荐 85-550-33 61 icon_80 icon_136 备选1 86-550-33 62 icon_80 icon_136 "
                + "备选2 84-550-33 60 icon_80 icon_136 ", alternatives(R.id.alternativeolution6mmLinearLayout));
        String crt5mm = alternatives(R.id.alternativeolution5mmLinearLayout);
        assertTrue(crt5mm, crt5mm.startsWith("备选方案 ic_close 推荐 85-425-33 "));
        // The 5 mm lens numbers follow the same pattern: 531 and 529 around 530.
        assertTrue(crt5mm, crt5mm.endsWith("备选1 86-425-33 531 icon_5mm 备选2 84-425-33 529 icon_5mm "));

        click(main.findViewById(R.id.selectHeightDiffTextView));
        pick("50μm");
        String crte6mm = alternatives(R.id.crte6mmAlternative);
        assertTrue(crte6mm, crte6mm.startsWith("备选方案 ic_close 推荐 85-550/600-33/34 "));
        assertTrue(crte6mm, crte6mm.endsWith("备选1 86-550/600-33/34 icon_16 icon_40 备选2 84-550/600-33/34 icon_16 icon_40 "));
        String crte5mm = alternatives(R.id.crte5mmAlternative);
        assertTrue(crte5mm, crte5mm.startsWith("备选方案 ic_close 推荐 85-425/475-33/34 "));
        assertTrue(crte5mm, crte5mm.endsWith("备选1 86-425/475-33/34 icon_5mm 备选2 84-425/475-33/34 icon_5mm "));
    }

    /** At the table's edge: a lens number above 136, no 6 mm alternative, a 5 mm one found only with LZA ignored. */
    @Test
    public void alternativesAtTheTableEdge() {
        main = launch(MainActivity.class, null);
        select("45.00 D     7.50 mm", "1.75");
        // The 6 mm CRTE row is drawn at 30 % opacity for this selection.
        assertEquals(0.3f, main.findViewById(R.id.current6mmCRTELinearLayout).getAlpha(), 0);
        // Lens number 141 is above 136, and both 6 mm alternatives show "--".
        assertEquals("备选方案 ic_close 推荐 79-625-35 141 备选1 -- -- 备选2 -- -- ", alternatives(R.id.alternativeolution6mmLinearLayout));
        TextView lensNo = ShadowDialog.getLatestDialog().findViewById(R.id.recommendLensTextView);
        // That lens number is drawn in grey.
        assertEquals(Color.parseColor("#999999"), lensNo.getCurrentTextColor());
        String crt5mm = alternatives(R.id.alternativeolution5mmLinearLayout);
        // The recommendation has no 5 mm lens number. Both alternatives use LZA 34 instead of 35.
        assertTrue(crt5mm, crt5mm.endsWith("推荐 79-475-35 -- 备选1 79-475-34 553 icon_5mm 备选2 80-475-34 554 icon_5mm "));
        // one 5 mm CRTE entry in reach of BC±1..3, which the later passes reach again: the second comes from BC±4..7
        select("41.00 D     8.23 mm", "1.25");
        click(main.findViewById(R.id.selectHeightDiffTextView));
        pick("50μm");
        String crte5mm = alternatives(R.id.crte5mmAlternative);
        // Both alternatives come from BCs further out, 89 and 90.
        assertTrue(crte5mm, crte5mm.endsWith("备选1 89-400/450-33/34 icon_5mm 备选2 90-425/475-33/34 icon_5mm "));
    }

    @Test
    public void clearTheToolTab() {
        main = launch(MainActivity.class, null);
        select("42.00 D     8.03 mm", "2.00");
        click(main.findViewById(R.id.selectHeightDiffTextView));
        pick("75μm");
        // The delete action is found by its rendered text "icon_delete ".
        click(find(main.getTitleBar(), v -> texts(v).equals("icon_delete ")));
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(texts(confirm.getWindow().getDecorView()).startsWith("确定清空全部查询数据？ "));
        // Only the positive button clears the data.
        click(confirm.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("数据已清空", ShadowToast.getTextOfLatestToast());
        // After clearing, every label returns to its placeholder or "--".
        assertTrue(texts(R.id.contentLinearLayout), texts(R.id.contentLinearLayout).startsWith("平K 点击选择平K MRS 点击选择MRS "
                + "BOZD 6.0mm CRT MRS -- CRT -- Lens No. -- 6.0mm 备选方案 BOZD 5.0mm CRT MRS -- CRT -- Lens No. -- "));
        assertEquals("", texts(R.id.crteLinearLayoutContainer));
        // The stored flat K, MRS and height difference all become null.
        assertNull(XApplication.getDataManager().getDefaultFlatK());
        assertNull(XApplication.getDataManager().getDefaultMrs());
        assertNull(XApplication.getDataManager().getDefaultHeightDiff());
    }
}
