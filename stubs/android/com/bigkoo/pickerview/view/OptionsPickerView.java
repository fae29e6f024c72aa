// Stand-in for com.bigkoo.pickerview.view.OptionsPickerView (Android-PickerView library, not
// served here): a bottom dialog listing the items' strings in one column, opened on the selected
// option; tapping an item picks it.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.util.ArrayList;
import java.util.List;

public class OptionsPickerView<T> {
    private final Context mContext;
    private final OnOptionsSelectListener mListener;
    private final int mSelectOption;
    private List<T> mItems = new ArrayList<>();

    public OptionsPickerView(Context context, OnOptionsSelectListener listener, int selectOption) {
        mContext = context;
        mListener = listener;
        mSelectOption = selectOption;
    }

    public void setPicker(List<T> optionsItems) {
        mItems = optionsItems;
    }

    public void show() {
        List<String> labels = new ArrayList<>();
        for (T item : mItems) {
            labels.add(String.valueOf(item));
        }
        final Dialog dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        ListView listView = new ListView(mContext);
        listView.setBackgroundColor(Color.WHITE);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setAdapter(new ArrayAdapter<>(mContext, android.R.layout.simple_list_item_single_choice, labels));
        if (mSelectOption >= 0 && mSelectOption < labels.size()) {
            listView.setItemChecked(mSelectOption, true);
            listView.setSelection(mSelectOption);
        }
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping a row picks it at once. The library's picker instead reports only when
                // its confirm button is tapped, and this version always passes 0 for options 2 and
                // 3.
                dialog.dismiss();
                mListener.onOptionsSelect(position, 0, 0, view);
            }
        });
        dialog.setContentView(listView);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();
    }
}
