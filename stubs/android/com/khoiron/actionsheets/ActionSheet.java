// Stand-in for com.khoiron.actionsheets.ActionSheet (ActionSheets library, not served here): a
// bottom sheet with an optional title, one row per entry and a cancel row; picking a row closes
// the sheet and reports the entry.
package com.khoiron.actionsheets;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.khoiron.actionsheets.callback.ActionSheetCallBack;

import java.util.List;

public class ActionSheet {
    private final Context mContext;
    private final List<String> mData;
    private boolean mShowTitle = true;
    private String mCancelTitle = "Cancel";
    private int mColorTitle = Color.GRAY;
    private int mColorCancel = Color.BLACK;
    private int mColorData = Color.BLACK;

    public ActionSheet(Context context, List<String> data) {
        mContext = context;
        mData = data;
    }

    public ActionSheet hideTitle() {
        mShowTitle = false;
        return this;
    }

    public ActionSheet setCancelTitle(String cancelTitle) {
        mCancelTitle = cancelTitle;
        return this;
    }

    public ActionSheet setColorTitleCancel(int color) {
        mColorCancel = color;
        return this;
    }

    public ActionSheet setColorTitle(int color) {
        mColorTitle = color;
        return this;
    }

    public ActionSheet setColorData(int color) {
        mColorData = color;
        return this;
    }

    /**
     * Shows the sheet.
     */
    public void create(final ActionSheetCallBack callBack) {
        final Dialog dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout sheet = new LinearLayout(mContext);
        sheet.setOrientation(LinearLayout.VERTICAL);
        sheet.setBackgroundColor(Color.WHITE);
        if (mShowTitle) {
            // The title row always shows the fixed text "Title" in this stub, which has no
            // setTitle, unlike the library, where setTitle sets the heading.
            sheet.addView(row("Title", mColorTitle));
        }
        for (int i = 0; i < mData.size(); i++) {
            final int position = i;
            TextView item = row(mData.get(i), mColorData);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    callBack.data(mData.get(position), position);
                }
            });
            sheet.addView(item);
        }
        TextView cancel = row(mCancelTitle, mColorCancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        sheet.addView(cancel);
        dialog.setContentView(sheet);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();
    }

    private TextView row(String text, int color) {
        TextView row = new TextView(mContext);
        int padding = (int) (16 * mContext.getResources().getDisplayMetrics().density);
        row.setPadding(padding, padding, padding, padding);
        row.setGravity(Gravity.CENTER);
        row.setTextSize(17);
        row.setText(text);
        row.setTextColor(color);
        return row;
    }
}
