/*
 * Connects PaymentHistoryActivity's fields and click handlers to the views in its layout, and
 * later releases them. The constructor looks up the list and empty-state text by id, then routes
 * clicks on the back arrow and home icon to end(); unbind undoes both steps.
 */
package com.weldetec.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.weldetec.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class PaymentHistoryActivity_ViewBinding implements Unbinder {
  private PaymentHistoryActivity target;

  /**
   * Held so unbind can detach the back arrow's listener.
   */
  private View view7f090468;

  private View view7f0901d0;

  public PaymentHistoryActivity_ViewBinding(PaymentHistoryActivity target) {
    // With no root given, lookups start from the window's decor view, so setContentView must have
    // run first.
    this(target, target.getWindow().getDecorView());
  }

  public PaymentHistoryActivity_ViewBinding(final PaymentHistoryActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type, so a layout
    // change shows up here.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.lytRecyle, "field 'recyclerView'", RecyclerView.class);
    target.tvNoRecord = Utils.findRequiredViewAsType(source, R.id.tv_no_record, "field 'tvNoRecord'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_leftArrow, "method 'end'");
    view7f090468 = view;
    // DebouncingOnClickListener drops rapid repeat taps, so end() is not run twice for a double
    // tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.end();
      }
    });
    view = Utils.findRequiredView(source, R.id.ic_home, "method 'end'");
    view7f0901d0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.end();
      }
    });
  }

  @Override
  public void unbind() {
    PaymentHistoryActivity target = this.target;
    // Guards against a second unbind, which would otherwise fail on the cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.tvNoRecord = null;

    view7f090468.setOnClickListener(null);
    view7f090468 = null;
    view7f0901d0.setOnClickListener(null);
    view7f0901d0 = null;
  }
}
