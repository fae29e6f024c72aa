/*
 * Lets the user edit one text value. It reads a serialized GeneralModifyItem from the intent's
 * "extra" bundle and shows the item's placeholder and current value. Save writes the text back
 * into the item, posts it in a GeneralModifySuccessfulEvent on the default EventBus, and closes
 * the screen. Cancel behaves like the back key and posts nothing.
 */
package com.evmeza.app.crtlensselector.generalmodify;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.evmeza.app.crtlensselector.R;
import com.evmeza.app.crtlensselector.event.Event;
import com.evmeza.app.crtlensselector.general.BaseActivity;

import org.greenrobot.eventbus.EventBus;

public class GeneralModifyActivity extends BaseActivity {
    public static final String MODIFY_ITEM = "modify_item";

    GeneralModifyItem modifyItem;
    @BindView(R.id.valueEditText)
    EditText valueEditText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle params = this.getIntent().getBundleExtra("extra");
        modifyItem = (GeneralModifyItem)params.getSerializable(MODIFY_ITEM);
        render();
    }

    private void render() {
        // getTitleBar is non-null here because this class keeps the default isShowTitleBar of
        // true; only the title bar's nav bar is hidden.
        getTitleBar().getNavBar().setVisibility(View.GONE);

        valueEditText.setHint(modifyItem.getPlaceholder());
        valueEditText.setText(modifyItem.getValue());
    }

    @OnClick({R.id.saveButton, R.id.cancelButton})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.saveButton:
                modifyItem.setnValue(valueEditText.getText().toString());
                // The event is posted before finish, so subscribers receive the edited item while
                // this screen is closing.
                EventBus.getDefault().post(new Event.GeneralModifySuccessfulEvent(modifyItem));
                finish();
                break;
            case R.id.cancelButton:
                onBackPressed();
                break;
        }
    }

    @Override
    protected int loadViewLayout() {
        return R.layout.activity_general_modify;
    }
}
