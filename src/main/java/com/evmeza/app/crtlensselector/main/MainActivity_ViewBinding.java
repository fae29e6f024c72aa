/*
 * Assigns the view pager and tab layout to MainActivity's fields, looking them up in the window's
 * decor view unless a source view is given. unbind nulls both fields and works once.
 */
package com.evmeza.app.crtlensselector.main;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cheerthink.app.components.widget.ScrollDisabledViewPager;
import com.evmeza.app.crtlensselector.R;
import com.flyco.tablayout.CommonTabLayout;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // Throws if the view_pager id is missing or the view is not a ScrollDisabledViewPager; the
    // same check applies to common_tab_layout.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ScrollDisabledViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.common_tab_layout, "field 'tabLayout'", CommonTabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.tabLayout = null;
  }
}
