package com.evmeza.app.crtlensselector.heightDiff;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.evmeza.app.crtlensselector.R;
import com.evmeza.app.crtlensselector.application.XApplication;
import com.evmeza.app.crtlensselector.general.BaseActivity;
import com.evmeza.app.crtlensselector.models.HeightDiff;

/**
 * Works out the height difference from the four point heights A, B, C and D (μm) and stores it as
 * the default; the tool tab shows it again in its onResume.
 */
public class HeightDiffCalculateActivity extends BaseActivity {

    /**
     * The three arrays share index order A to D: values[i] is read from editTextIds[i] and its tip
     * is tips[i].
     */
    private final int[] editTextIds = {R.id.pointAEditText, R.id.pointBEditText, R.id.pointCEditText, R.id.pointDEditText};
    private final String[] tips = {"请输入A点高度", "请输入B点高度", "请输入C点高度", "请输入D点高度"};

    @Override
    protected int loadViewLayout() {
        return R.layout.activity_height_diff_calculate;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("高程计算");

        findViewById(R.id.calculateButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calculate();
            }
        });
    }

    private void calculate() {
        // Checked in form order, stopping at the first empty field.
        int[] values = new int[4];
        for (int i = 0; i < 4; i++) {
            EditText editText = findViewById(editTextIds[i]);
            String value = editText.getText().toString().trim();
            if (value.isEmpty()) {
                showTip(tips[i]);
                editText.requestFocus();
                return;
            }
            // Input that is not an integer, or is too large for int, makes parseInt throw
            // NumberFormatException. Nothing here catches it.
            values[i] = Integer.parseInt(value);
        }

        XApplication.getDataManager().setDefaultHeightDiff(new HeightDiff(values[0], values[1], values[2], values[3]));
        // Stored and synchronized before finish, so the tool tab's onResume sees the new value.
        XApplication.getDataManager().synchronize();
        finish();
    }
}
