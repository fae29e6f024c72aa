/*
 * Connects UserCenterActivity to its layout: the constructor finds the recycler view and the save
 * button in the source view, by default the decor view, and fails if either is missing. Clicks on
 * the save button pass through a debouncing listener to onViewClicked. unbind nulls both fields,
 * removes the click listener and drops the target, so a second call throws IllegalStateException.
 */
package com.evmeza.app.crtlensselector.usercenter;

import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmeza.app.crtlensselector.R;

public class UserCenterActivity_ViewBinding implements Unbinder {
  private UserCenterActivity target;

  private View saveButtonView;

  public UserCenterActivity_ViewBinding(UserCenterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UserCenterActivity_ViewBinding(final UserCenterActivity target, View source) {
    this.target = target;

    target.mContentRecyclerView = Utils.findRequiredViewAsType(source, R.id.contentRecyclerView, "field 'mContentRecyclerView'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.saveButton, "field 'saveButton' and method 'onViewClicked'");
    target.saveButton = Utils.castView(view, R.id.saveButton, "field 'saveButton'", Button.class);
    // The raw view is kept so that unbind can detach its listener after the field is cleared.
    saveButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    UserCenterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContentRecyclerView = null;
    target.saveButton = null;

    saveButtonView.setOnClickListener(null);
    saveButtonView = null;
  }
}
