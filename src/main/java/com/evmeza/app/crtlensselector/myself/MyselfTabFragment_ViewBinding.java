/*
 * Connects MyselfTabFragment's four view fields to views found by id in the inflated layout and
 * disconnects them again. The constructor looks up each one with findRequiredViewAsType, which
 * throws when an id is missing or the view has another type. unbind nulls the same four fields and
 * can succeed only once per binding.
 */
package com.evmeza.app.crtlensselector.myself;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmeza.app.crtlensselector.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class MyselfTabFragment_ViewBinding implements Unbinder {
  private MyselfTabFragment target;

  public MyselfTabFragment_ViewBinding(MyselfTabFragment target, View source) {
    this.target = target;

    target.avatarImageView = Utils.findRequiredViewAsType(source, R.id.avatarImageView, "field 'avatarImageView'", SimpleDraweeView.class);
    target.mMyselfItemRecyclerView = Utils.findRequiredViewAsType(source, R.id.myselfItemRecyclerView, "field 'mMyselfItemRecyclerView'", RecyclerView.class);
    target.mHeaderView = Utils.findRequiredViewAsType(source, R.id.headerView, "field 'mHeaderView'", RelativeLayout.class);
    target.nameTextView = Utils.findRequiredViewAsType(source, R.id.nameTextView, "field 'nameTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    MyselfTabFragment target = this.target;
    // A second unbind finds target already null and throws, so each binding must be unbound
    // exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatarImageView = null;
    target.mMyselfItemRecyclerView = null;
    target.mHeaderView = null;
    target.nameTextView = null;
  }
}
