/*
 * Connects GeneralModifyActivity to its views. The constructor finds the required EditText and the
 * save and cancel buttons in the source view, assigns the text field to the activity, and routes
 * both buttons' clicks to onViewClicked through debouncing listeners. unbind undoes this only
 * once; a second call throws IllegalStateException.
 */
package com.evmeza.app.crtlensselector.generalmodify;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmeza.app.crtlensselector.R;

public class GeneralModifyActivity_ViewBinding implements Unbinder {
  private GeneralModifyActivity target;

  /**
   * Keeps the save button so that unbind can detach its listener.
   */
  private View view7f09021d;

  /**
   * Keeps the cancel button for the same reason.
   */
  private View view7f0900b3;

  public GeneralModifyActivity_ViewBinding(GeneralModifyActivity target) {
    // Uses the window's decor view as the source, so ids anywhere in the activity's window can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  public GeneralModifyActivity_ViewBinding(final GeneralModifyActivity target, View source) {
    this.target = target;

    View view;
    // The required lookups fail with an exception if the id is not in the layout.
    target.valueEditText = Utils.findRequiredViewAsType(source, R.id.valueEditText, "field 'valueEditText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.saveButton, "method 'onViewClicked'");
    view7f09021d = view;
    // DebouncingOnClickListener ignores a rapid repeat click, so a double tap cannot save twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancelButton, "method 'onViewClicked'");
    view7f0900b3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    GeneralModifyActivity target = this.target;
    // A null target marks bindings that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.valueEditText = null;

    view7f09021d.setOnClickListener(null);
    view7f09021d = null;
    view7f0900b3.setOnClickListener(null);
    view7f0900b3 = null;
  }
}
