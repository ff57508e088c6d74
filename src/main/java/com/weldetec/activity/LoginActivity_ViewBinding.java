/*
 * Connects LoginActivity's annotated fields to the views of its layout and routes clicks to its
 * handlers, and unbind undoes both. Each clickable view is kept in its own field so unbind can
 * clear its listener. The constructor must run after setContentView, since each lookup requires
 * the view to exist, and unbind may run only once.
 */
package com.weldetec.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;
import com.weldetec.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View rbB2bClickView;
  private View englishClickView;
  private View spanishClickView;
  private View signInClickView;
  private View forgotClickView;
  private View posClickView;

  /**
   * Uses the window's decor view as the root, so every id in the activity layout can be found from
   * it.
   */
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * findRequiredView and findRequiredViewAsType fail when an id is missing or has the wrong type,
   * naming the field or method in the message.
   */
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.mMobileNoView = Utils.findRequiredViewAsType(source, R.id.email, "field 'mMobileNoView'", EditText.class);
    target.mPasswordView = Utils.findRequiredViewAsType(source, R.id.password, "field 'mPasswordView'", EditText.class);
    // One lookup serves both the rbB2B field and its click handler, so the view is cast and also
    // kept for unbind.
    view = Utils.findRequiredView(source, R.id.rb_b2b, "field 'rbB2B' and method 'changeLoginType'");
    target.rbB2B = Utils.castView(view, R.id.rb_b2b, "field 'rbB2B'", RadioButton.class);
    rbB2bClickView = view;
    // DebouncingOnClickListener drops a repeated click that arrives right after an accepted one,
    // so a double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeLoginType(p0);
      }
    });
    target.tilPin = Utils.findRequiredViewAsType(source, R.id.til_pin, "field 'tilPin'", TextInputLayout.class);
    target.cashCode = Utils.findRequiredViewAsType(source, R.id.cash_code, "field 'cashCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_english, "field 'tvEnglish' and method 'configEnglish'");
    target.tvEnglish = Utils.castView(view, R.id.tv_english, "field 'tvEnglish'", TextView.class);
    englishClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.configEnglish();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_spanish, "field 'tvSpanish' and method 'configSpanish'");
    target.tvSpanish = Utils.castView(view, R.id.tv_spanish, "field 'tvSpanish'", TextView.class);
    spanishClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.configSpanish();
      }
    });
    view = Utils.findRequiredView(source, R.id.email_sign_in_button, "method 'signIn'");
    signInClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.signIn();
      }
    });
    view = Utils.findRequiredView(source, R.id.forgot_password, "method 'forgot'");
    forgotClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.forgot();
      }
    });
    // The POS radio button has no field, only the shared changeLoginType handler.
    view = Utils.findRequiredView(source, R.id.rb_pos, "method 'changeLoginType'");
    posClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeLoginType(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // target is nulled below, so a second unbind call lands here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMobileNoView = null;
    target.mPasswordView = null;
    target.rbB2B = null;
    target.tilPin = null;
    target.cashCode = null;
    target.tvEnglish = null;
    target.tvSpanish = null;

    // Listeners are cleared so the views no longer hold references back to the activity.
    rbB2bClickView.setOnClickListener(null);
    rbB2bClickView = null;
    englishClickView.setOnClickListener(null);
    englishClickView = null;
    spanishClickView.setOnClickListener(null);
    spanishClickView = null;
    signInClickView.setOnClickListener(null);
    signInClickView = null;
    forgotClickView.setOnClickListener(null);
    forgotClickView = null;
    posClickView.setOnClickListener(null);
    posClickView = null;
  }
}
