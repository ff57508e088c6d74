/*
 * Binds MyOrdersFragment's order list and shimmer container from the given root view and clears
 * both fields on unbind. There are no click handlers to detach, and unbind may run once only.
 */
package com.weldetec.activity.ui.myOrders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.weldetec.activity.R;

/**
 * Binds the orders list and its shimmer placeholder and clears them again on unbind.
 */
public class MyOrdersFragment_ViewBinding implements Unbinder {
  private MyOrdersFragment target;

  /**
   * Only a root-view constructor exists, since a fragment has no window of its own; the caller
   * passes the inflated layout.
   */
  public MyOrdersFragment_ViewBinding(MyOrdersFragment target, View source) {
    this.target = target;

    target.rvOrders = Utils.findRequiredViewAsType(source, R.id.rv_orders, "field 'rvOrders'", RecyclerView.class);
    target.shimmerFrameLayout = Utils.findRequiredViewAsType(source, R.id.shimmer_view_container, "field 'shimmerFrameLayout'", ShimmerFrameLayout.class);
  }

  @Override
  public void unbind() {
    MyOrdersFragment target = this.target;
    // target being null means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvOrders = null;
    target.shimmerFrameLayout = null;
  }
}
