/*
 * Each view with a listener is also kept in its own private field, so unbind can remove the
 * listener after the target fields are cleared; the query button is kept only here, not on the
 * target. Lookups go through findRequiredView, so a layout missing any of these ids fails at bind
 * time, with the quoted field name in the message.
 */
package com.evmeza.app.crtlensselector.paramQuery;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmeza.app.crtlensselector.R;

/**
 * Binds ParamQueryActivity's parameter buttons, icons and tips, and sends the button and query
 * clicks to onViewClicked; unbind clears them.
 */
public class ParamQueryActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind; a non-null value marks a live binding.
   */
  private ParamQueryActivity target;

  /**
   * Kept apart from target.BCButton so unbind can clear its listener after the target field is
   * nulled; the other *ButtonView fields follow the same pattern.
   */
  private View BCButtonView;

  private View RZD2ButtonView;

  private View RZD1ButtonView;

  private View LZA2ButtonView;

  private View LZA1ButtonView;

  private View LensNoButtonView;

  private View DIAButtonView;

  /**
   * The query button has no target field, so this is the only reference kept for detaching its
   * listener.
   */
  private View queryButtonView;

  /**
   * Uses the decor view as the search root, so the views must already be in the activity's window,
   * that is, setContentView must have run.
   */
  public ParamQueryActivity_ViewBinding(ParamQueryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ParamQueryActivity_ViewBinding(final ParamQueryActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing; the description string names the field and
    // the method for that error.
    view = Utils.findRequiredView(source, R.id.BCButton, "field 'BCButton' and method 'onViewClicked'");
    // castView checks that the view is a Button and fails with the field name otherwise.
    target.BCButton = Utils.castView(view, R.id.BCButton, "field 'BCButton'", Button.class);
    BCButtonView = view;
    // DebouncingOnClickListener drops further clicks until its posted reset runs, so a rapid
    // double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the clicked view, so onViewClicked can switch on its id to tell the buttons apart.
        target.onViewClicked(p0);
      }
    });
    // Same pattern for each remaining parameter button; only the id, the field and the description
    // change.
    view = Utils.findRequiredView(source, R.id.RZD1Button, "field 'RZD1Button' and method 'onViewClicked'");
    target.RZD1Button = Utils.castView(view, R.id.RZD1Button, "field 'RZD1Button'", Button.class);
    RZD1ButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.LZA1Button, "field 'LZA1Button' and method 'onViewClicked'");
    target.LZA1Button = Utils.castView(view, R.id.LZA1Button, "field 'LZA1Button'", Button.class);
    LZA1ButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.RZD2Button, "field 'RZD2Button' and method 'onViewClicked'");
    target.RZD2Button = Utils.castView(view, R.id.RZD2Button, "field 'RZD2Button'", Button.class);
    RZD2ButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.LZA2Button, "field 'LZA2Button' and method 'onViewClicked'");
    target.LZA2Button = Utils.castView(view, R.id.LZA2Button, "field 'LZA2Button'", Button.class);
    LZA2ButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.DIAButton, "field 'DIAButton' and method 'onViewClicked'");
    target.DIAButton = Utils.castView(view, R.id.DIAButton, "field 'DIAButton'", Button.class);
    DIAButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.LensNoButton, "field 'LensNoButton' and method 'onViewClicked'");
    target.LensNoButton = Utils.castView(view, R.id.LensNoButton, "field 'LensNoButton'", Button.class);
    LensNoButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Display views are bound by type only and get no listeners, so unbind just nulls them.
    target.lensSystemImageView1 = Utils.findRequiredViewAsType(source, R.id.lensSystemImageView1, "field 'lensSystemImageView1'", ImageView.class);
    target.lensSystemImageView2 = Utils.findRequiredViewAsType(source, R.id.lensSystemImageView2, "field 'lensSystemImageView2'", ImageView.class);
    target.noTipTextView = Utils.findRequiredViewAsType(source, R.id.noTipTextView, "field 'noTipTextView'", TextView.class);
    target.lensSystemIconContainerView = Utils.findRequiredViewAsType(source, R.id.lensSystemIconContainerView, "field 'lensSystemIconContainerView'", LinearLayout.class);
    target.tipTextView = Utils.findRequiredViewAsType(source, R.id.tipTextView, "field 'tipTextView'", TextView.class);
    // The description names no field, because this view only gets a listener.
    view = Utils.findRequiredView(source, R.id.queryButton, "method 'onViewClicked'");
    queryButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ParamQueryActivity target = this.target;
    // Guards against a second unbind, which would otherwise reach the already nulled listener
    // fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so a later unbind call trips the check above.
    this.target = null;

    target.BCButton = null;
    target.RZD1Button = null;
    target.LZA1Button = null;
    target.RZD2Button = null;
    target.LZA2Button = null;
    target.DIAButton = null;
    target.LensNoButton = null;
    target.lensSystemImageView1 = null;
    target.lensSystemImageView2 = null;
    target.noTipTextView = null;
    target.lensSystemIconContainerView = null;
    target.tipTextView = null;

    // Listeners are removed in a different order from binding; each one is independent, so the
    // order does not matter.
    BCButtonView.setOnClickListener(null);
    BCButtonView = null;
    RZD2ButtonView.setOnClickListener(null);
    RZD2ButtonView = null;
    RZD1ButtonView.setOnClickListener(null);
    RZD1ButtonView = null;
    LZA2ButtonView.setOnClickListener(null);
    LZA2ButtonView = null;
    LZA1ButtonView.setOnClickListener(null);
    LZA1ButtonView = null;
    LensNoButtonView.setOnClickListener(null);
    LensNoButtonView = null;
    DIAButtonView.setOnClickListener(null);
    DIAButtonView = null;
    queryButtonView.setOnClickListener(null);
    queryButtonView = null;
  }
}
