// Stand-in for com.bigkoo.pickerview.builder.OptionsPickerBuilder (Android-PickerView library, not
// served here): builds a one-column OptionsPickerView.
package com.bigkoo.pickerview.builder;

import android.content.Context;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;

public class OptionsPickerBuilder {
    private final Context mContext;
    private final OnOptionsSelectListener mListener;
    private int mOption1;

    public OptionsPickerBuilder(Context context, OnOptionsSelectListener listener) {
        mContext = context;
        mListener = listener;
    }

    /**
     * The option the picker opens on.
     */
    public OptionsPickerBuilder setSelectOptions(int option1) {
        mOption1 = option1;
        return this;
    }

    /**
     * Only the first column exists; option2 and option3 are ignored.
     */
    public OptionsPickerBuilder setSelectOptions(int option1, int option2, int option3) {
        return setSelectOptions(option1);
    }

    public <T> OptionsPickerView<T> build() {
        return new OptionsPickerView<>(mContext, mListener, mOption1);
    }
}
