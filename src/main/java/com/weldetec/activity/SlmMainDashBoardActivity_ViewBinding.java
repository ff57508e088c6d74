/*
 * Connects SlmMainDashBoardActivity's dashboard layouts to its fields and its click handlers, and
 * undoes this on unbind. Five layouts are assigned to fields. Four views get debouncing click
 * listeners that pass the tapped view on to the activity's handler, and those views are kept here
 * so unbind can detach their listeners. unbind clears the fields and listeners and throws if it is
 * called a second time.
 */
package com.weldetec.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weldetec.R;

public class SlmMainDashBoardActivity_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null; a null target marks the binding as already released.
   */
  private SlmMainDashBoardActivity target;

  /**
   * This and the view fields below are kept only so unbind can detach their click listeners.
   */
  private View logoutView;

  private View tigoView;

  private View autonomousView;

  private View fabView;

  public SlmMainDashBoardActivity_ViewBinding(SlmMainDashBoardActivity target) {
    // Searches the whole window, so ids anywhere in the activity's content are found.
    this(target, target.getWindow().getDecorView());
  }

  public SlmMainDashBoardActivity_ViewBinding(final SlmMainDashBoardActivity target, View source) {
    this.target = target;

    View view;
    target.lytSompopoPermit = Utils.findRequiredViewAsType(source, R.id.lyt_sompopo_permit, "field 'lytSompopoPermit'", LinearLayout.class);
    target.lytRechargeSlm = Utils.findRequiredViewAsType(source, R.id.lyt_recharge_slm_start, "field 'lytRechargeSlm'", LinearLayout.class);
    target.lytEproductPermit = Utils.findRequiredViewAsType(source, R.id.lyt_eproduct_permit, "field 'lytEproductPermit'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.lyt_logout, "field 'lytLogout' and method 'onClickLayout'");
    target.lytLogout = Utils.castView(view, R.id.lyt_logout, "field 'lytLogout'", LinearLayout.class);
    logoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The tapped view is passed on because the handlers use it: onClickRecharge anchors its
        // snackbar on it and onClickAutonomous takes its context from it.
        target.onClickLayout(p0);
      }
    });
    // lytHelpDesk gets a field but no listener; the help desk screen is opened from fab instead.
    target.lytHelpDesk = Utils.findRequiredViewAsType(source, R.id.lyt_help_desk, "field 'lytHelpDesk'", LinearLayout.class);
    // lyt_tigo, iv_autonomous and fab have handlers but no fields, so only this binding holds
    // references to them.
    view = Utils.findRequiredView(source, R.id.lyt_tigo, "method 'onClickRecharge'");
    tigoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRecharge(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_autonomous, "method 'onClickAutonomous'");
    autonomousView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAutonomous(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fab, "method 'onClickFab'");
    fabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFab(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SlmMainDashBoardActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lytSompopoPermit = null;
    target.lytRechargeSlm = null;
    target.lytEproductPermit = null;
    target.lytLogout = null;
    target.lytHelpDesk = null;

    // Each listener holds the activity, so removing it stops the views from keeping the activity
    // reachable.
    logoutView.setOnClickListener(null);
    logoutView = null;
    tigoView.setOnClickListener(null);
    tigoView = null;
    autonomousView.setOnClickListener(null);
    autonomousView = null;
    fabView.setOnClickListener(null);
    fabView = null;
  }
}
