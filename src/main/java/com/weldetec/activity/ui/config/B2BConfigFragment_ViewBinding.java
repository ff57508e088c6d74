/*
 * Connects the settings layout to its fragment. The constructor finds the change-password view and
 * makes its clicks call changePass. unbind removes that listener and drops the fragment reference.
 */
package com.weldetec.activity.ui.config;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weldetec.activity.R;

public class B2BConfigFragment_ViewBinding implements Unbinder {
  private B2BConfigFragment target;

  private View view7f090409;

  public B2BConfigFragment_ViewBinding(final B2BConfigFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tvChangePassword, "method 'changePass'");
    view7f090409 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changePass();
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind would find target already null, so it fails instead of silently repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view7f090409.setOnClickListener(null);
    view7f090409 = null;
  }
}
