/*
 * Assigns the fragment's contentRecyclerView from the inflated view and nulls it on unbind.
 * Unbinding works once only: a second call finds target already null and throws.
 */
package com.evmeza.app.crtlensselector.adjustment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmeza.app.crtlensselector.R;

public class GeneralAdjustmentTabFragment_ViewBinding implements Unbinder {
  private GeneralAdjustmentTabFragment target;

  @UiThread
  public GeneralAdjustmentTabFragment_ViewBinding(GeneralAdjustmentTabFragment target,
      View source) {
    this.target = target;

    // Throws when the view with this id is missing or is not a RecyclerView. The quoted field name
    // appears in that error.
    target.contentRecyclerView = Utils.findRequiredViewAsType(source, R.id.contentRecyclerView, "field 'contentRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GeneralAdjustmentTabFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentRecyclerView = null;
  }
}
