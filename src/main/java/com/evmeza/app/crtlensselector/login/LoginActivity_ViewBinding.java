/*
 * Binds the login screen's views to a LoginActivity. The constructor looks up three input widgets
 * and assigns them to the activity's fields. It then attaches click listeners to four more views,
 * and each listener forwards to the activity's single onViewClicked method. Those four views are
 * kept in fields so that unbind can detach their listeners. unbind works once per binding.
 */
package com.evmeza.app.crtlensselector.login;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmeza.app.crtlensselector.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * Each of these four fields holds one clicked view, so that unbind can remove its listener
   * without looking the view up again.
   */
  private View view2131230881;

  private View view2131230882;

  private View view2131230800;

  private View view2131230971;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Binds against the whole window, so any view in the activity's layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has the wrong type; the
    // quoted text names the field in that error.
    target.telEditText = Utils.findRequiredViewAsType(source, R.id.telEditText, "field 'telEditText'", EditText.class);
    target.passwordEditText = Utils.findRequiredViewAsType(source, R.id.passwordEditText, "field 'passwordEditText'", EditText.class);
    target.agreementCheckbox = Utils.findRequiredViewAsType(source, R.id.checkbox_agreement, "field 'agreementCheckbox'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.tip2, "method 'onViewClicked'");
    view2131230881 = view;
    // DebouncingOnClickListener suppresses rapid repeat taps, so a double tap reaches
    // onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The same handler serves all four views, so onViewClicked must tell them apart by the
        // view it receives.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tip3, "method 'onViewClicked'");
    view2131230882 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.loginButton, "method 'onViewClicked'");
    view2131230800 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.resetPasswordTextView, "method 'onViewClicked'");
    view2131230971 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // Clearing target first makes a second unbind call throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.telEditText = null;
    target.passwordEditText = null;
    target.agreementCheckbox = null;

    // Removing the listeners stops the anonymous classes from keeping the activity reachable after
    // unbinding.
    view2131230881.setOnClickListener(null);
    view2131230881 = null;
    view2131230882.setOnClickListener(null);
    view2131230882 = null;
    view2131230800.setOnClickListener(null);
    view2131230800 = null;
    view2131230971.setOnClickListener(null);
    view2131230971 = null;
  }
}
