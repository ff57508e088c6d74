/*
 * Connects the four clickable views of ReturnOrderMainActivity to its handlers and disconnects
 * them again. The constructor finds each view by id, keeps it in a private field and attaches a
 * DebouncingOnClickListener that calls costumeReturn, returnAgent or back. No activity fields are
 * bound, only methods. unbind removes each listener and drops the stored views, and it may run
 * only once.
 */
package com.weldetec.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weldetec.R;

public class ReturnOrderMainActivity_ViewBinding implements Unbinder {
  private ReturnOrderMainActivity target;

  private View lytCustRtrnView;

  private View lytReturnToAgentView;

  private View tvLeftArrowView;

  private View lytHomeView;

  @UiThread
  public ReturnOrderMainActivity_ViewBinding(ReturnOrderMainActivity target) {
    // Binding against the decor view searches the whole activity layout, so the content view must
    // be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReturnOrderMainActivity_ViewBinding(final ReturnOrderMainActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.lyt_cust_rtrn, "method 'costumeReturn'");
    lytCustRtrnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.costumeReturn();
      }
    });
    view = Utils.findRequiredView(source, R.id.lyt_return_to_agent, "method 'returnAgent'");
    lytReturnToAgentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.returnAgent();
      }
    });
    // The back arrow and home both call back, so either one finishes the screen.
    view = Utils.findRequiredView(source, R.id.tv_leftArrow, "method 'back'");
    tvLeftArrowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.lyt_home, "method 'back'");
    lytHomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ReturnOrderMainActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of acting on released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;


    // Removing the listeners stops the views from holding the anonymous listeners, which capture
    // target.
    lytCustRtrnView.setOnClickListener(null);
    lytCustRtrnView = null;
    lytReturnToAgentView.setOnClickListener(null);
    lytReturnToAgentView = null;
    tvLeftArrowView.setOnClickListener(null);
    tvLeftArrowView = null;
    lytHomeView.setOnClickListener(null);
    lytHomeView = null;
  }
}
