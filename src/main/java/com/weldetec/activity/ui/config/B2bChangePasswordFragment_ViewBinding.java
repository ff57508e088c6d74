/*
 * Connects the change-password layout to its fragment. It fills the fragment's five view fields
 * and wires the OTP and password confirm buttons to confirmOTP and confirmChangePassword. The
 * fields are set before the listeners, so they are in place by the time either listener exists.
 * Each required lookup fails with an exception naming the field or method when the layout lacks
 * that id.
 */
package com.weldetec.activity.ui.config;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weldetec.activity.R;

public class B2bChangePasswordFragment_ViewBinding implements Unbinder {
  private B2bChangePasswordFragment target;

  private View view7f0900ac;

  private View view7f0900ab;

  public B2bChangePasswordFragment_ViewBinding(final B2bChangePasswordFragment target,
      View source) {
    this.target = target;

    View view;
    target.etOtp = Utils.findRequiredViewAsType(source, R.id.etOtp, "field 'etOtp'", EditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.etPassword, "field 'etPassword'", EditText.class);
    target.etPasswordConfirm = Utils.findRequiredViewAsType(source, R.id.etPasswordConfirm, "field 'etPasswordConfirm'", EditText.class);
    target.llOtp = Utils.findRequiredViewAsType(source, R.id.llOtp, "field 'llOtp'", LinearLayout.class);
    target.llPassword = Utils.findRequiredViewAsType(source, R.id.llPassword, "field 'llPassword'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.cvConfirmOtp, "method 'confirmOTP'");
    view7f0900ac = view;
    // The debouncing listener filters rapid repeated taps before they reach the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirmOTP();
      }
    });
    view = Utils.findRequiredView(source, R.id.cvConfirmChangePass, "method 'confirmChangePassword'");
    view7f0900ab = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirmChangePassword();
      }
    });
  }

  @Override
  public void unbind() {
    // Kept in a local so the fragment's fields can still be cleared after this.target is set to
    // null; a second unbind throws.
    B2bChangePasswordFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etOtp = null;
    target.etPassword = null;
    target.etPasswordConfirm = null;
    target.llOtp = null;
    target.llPassword = null;

    view7f0900ac.setOnClickListener(null);
    view7f0900ac = null;
    view7f0900ab.setOnClickListener(null);
    view7f0900ab = null;
  }
}
