/*
 * Serves as the base fragment, adding a per-class TAG, a settable OnFragmentActionListener that
 * declares no methods, and a label that returns an empty string unless a subclass overrides it.
 */
package com.evmeza.app.crtlensselector.general;

import me.yokeyword.fragmentation.SupportFragment;

public class BaseFragment extends SupportFragment {

    protected final String TAG = this.getClass().getSimpleName();
    private OnFragmentActionListener onFragmentActionListener = null;

    public void setOnFragmentActionListener(OnFragmentActionListener onFragmentActionListener) {
        this.onFragmentActionListener = onFragmentActionListener;
    }

    public String label() {
        return "";
    }

    public interface OnFragmentActionListener {

    }
}
