/*
 * Connects UserAvatarModifyActivity to its layout: the constructor finds the clip view in the
 * source view, by default the activity's decor view, and assigns it to clipImageLayout, failing if
 * it is absent. unbind clears that field and the stored target, so a second call throws
 * IllegalStateException.
 */
package com.evmeza.app.crtlensselector.usercenter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmeza.app.crtlensselector.R;
import com.evmeza.app.crtlensselector.view.clip.ClipImageLayout;

public class UserAvatarModifyActivity_ViewBinding implements Unbinder {
  private UserAvatarModifyActivity target;

  public UserAvatarModifyActivity_ViewBinding(UserAvatarModifyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UserAvatarModifyActivity_ViewBinding(UserAvatarModifyActivity target, View source) {
    this.target = target;

    target.clipImageLayout = Utils.findRequiredViewAsType(source, R.id.clip_image_layout, "field 'clipImageLayout'", ClipImageLayout.class);
  }

  @Override
  public void unbind() {
    UserAvatarModifyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clipImageLayout = null;
  }
}
