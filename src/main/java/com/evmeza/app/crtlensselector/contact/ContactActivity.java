/*
 * Shows the contact layout, which reaches BaseActivity through loadViewLayout, under a fixed title
 * that is set once the superclass onCreate has run.
 */
package com.evmeza.app.crtlensselector.contact;

import android.os.Bundle;

import com.evmeza.app.crtlensselector.R;
import com.evmeza.app.crtlensselector.general.BaseActivity;

/**
 * Plain page with the contact line (R.string.contact_line).
 */
public class ContactActivity extends BaseActivity {

    @Override
    protected int loadViewLayout() {
        return R.layout.activity_contact;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("联系我们");
    }
}
