/*
 * Fills RegisterActivity's view fields with views found by id in a source view, and routes clicks
 * on three of them to onViewClicked. It implements ButterKnife's Unbinder so the references can be
 * released. The one-argument constructor uses the window's decor view as the source. Each
 * clickable view is also kept in a field of its own so unbind can detach its listener, and unbind
 * may run only once.
 */
package com.evmeza.app.crtlensselector.register;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmeza.app.crtlensselector.R;

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  /**
   * This field and the next two hold the captcha sender, next button and privacy container, in
   * that order, only so unbind can remove their click listeners.
   */
  private View view2131296839;

  private View view2131296705;

  private View view2131296749;

  public RegisterActivity_ViewBinding(RegisterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required: a missing id or a view of the wrong type fails at once, with a
   * message naming the field and, for clickable views, the method.
   */
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    target.telEditText = Utils.findRequiredViewAsType(source, R.id.telEditText, "field 'telEditText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.sendCaptchaTextView, "field 'sendCaptchaTextView' and method 'onViewClicked'");
    target.sendCaptchaTextView = Utils.castView(view, R.id.sendCaptchaTextView, "field 'sendCaptchaTextView'", TextView.class);
    view2131296839 = view;
    // The debouncing listener filters rapid repeated clicks before passing the view on, so
    // onViewClicked gets the clicked view and can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.captchaEditText = Utils.findRequiredViewAsType(source, R.id.captchaEditText, "field 'captchaEditText'", EditText.class);
    target.passwordEditText = Utils.findRequiredViewAsType(source, R.id.passwordEditText, "field 'passwordEditText'", EditText.class);
    target.rePasswordEditText = Utils.findRequiredViewAsType(source, R.id.rePasswordEditText, "field 'rePasswordEditText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.nextButton, "field 'nextButton' and method 'onViewClicked'");
    target.nextButton = Utils.castView(view, R.id.nextButton, "field 'nextButton'", Button.class);
    view2131296705 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.nameTextView = Utils.findRequiredViewAsType(source, R.id.nameTextView, "field 'nameTextView'", TextView.class);
    target.agreementCheckbox = Utils.findRequiredViewAsType(source, R.id.checkbox_agreement, "field 'agreementCheckbox'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.privacyAgreementContainerView, "field 'privacyAgreementContainerView' and method 'onViewClicked'");
    target.privacyAgreementContainerView = Utils.castView(view, R.id.privacyAgreementContainerView, "field 'privacyAgreementContainerView'", RelativeLayout.class);
    view2131296749 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RegisterActivity target = this.target;
    // A second call fails here because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields lets the countdown runnable's null check stop any further ticks after
    // unbinding.
    target.telEditText = null;
    target.sendCaptchaTextView = null;
    target.captchaEditText = null;
    target.passwordEditText = null;
    target.rePasswordEditText = null;
    target.nextButton = null;
    target.nameTextView = null;
    target.agreementCheckbox = null;
    target.privacyAgreementContainerView = null;

    // The stored views still hold listeners that reference target, so each listener is detached
    // before its reference is dropped.
    view2131296839.setOnClickListener(null);
    view2131296839 = null;
    view2131296705.setOnClickListener(null);
    view2131296705 = null;
    view2131296749.setOnClickListener(null);
    view2131296749 = null;
  }
}
