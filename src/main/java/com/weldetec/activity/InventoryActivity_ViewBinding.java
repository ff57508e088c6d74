/*
 * Connects InventoryActivity's clickable views to its handler methods and can undo those links
 * later. The constructor looks up each required view under the given root, keeps a reference to it
 * and attaches a debouncing listener that calls end, fullfiledOrder, returnOrder or queudOrder on
 * the target. unbind detaches every listener and drops the references.
 */
package com.weldetec.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class InventoryActivity_ViewBinding implements Unbinder {
  private InventoryActivity target;

  private View viewTvLeftArrow;

  private View viewIcHome;

  private View viewLytCurrent;

  private View viewLytReturnOrder;

  private View viewLytQueudOrder;

  public InventoryActivity_ViewBinding(InventoryActivity target) {
    // Without an explicit root, views are searched from the window's decor view, so setContentView
    // must already have run.
    this(target, target.getWindow().getDecorView());
  }

  public InventoryActivity_ViewBinding(final InventoryActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent; the quoted text names the method for that error
    // message.
    view = Utils.findRequiredView(source, R.id.tv_leftArrow, "method 'end'");
    viewTvLeftArrow = view;
    // DebouncingOnClickListener ignores clicks that arrive right after one has been handled, so a
    // double tap does not start two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.end();
      }
    });
    view = Utils.findRequiredView(source, R.id.ic_home, "method 'end'");
    viewIcHome = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.end();
      }
    });
    view = Utils.findRequiredView(source, R.id.lyt_current, "method 'fullfiledOrder'");
    viewLytCurrent = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.fullfiledOrder();
      }
    });
    view = Utils.findRequiredView(source, R.id.lyt_return_order, "method 'returnOrder'");
    viewLytReturnOrder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.returnOrder();
      }
    });
    view = Utils.findRequiredView(source, R.id.lyt_queud_order, "method 'queudOrder'");
    viewLytQueudOrder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.queudOrder();
      }
    });
  }

  @Override
  public void unbind() {
    // Clearing target first makes a second unbind fail fast with this exception instead of
    // touching fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    viewTvLeftArrow.setOnClickListener(null);
    viewTvLeftArrow = null;
    viewIcHome.setOnClickListener(null);
    viewIcHome = null;
    viewLytCurrent.setOnClickListener(null);
    viewLytCurrent = null;
    viewLytReturnOrder.setOnClickListener(null);
    viewLytReturnOrder = null;
    viewLytQueudOrder.setOnClickListener(null);
    viewLytQueudOrder = null;
  }
}
