/*
 * Wires the nine dashboard tiles of a DashBoardActivity to its navigation methods and later
 * detaches them. The constructor looks up each tile by id in the source view, keeps that view in a
 * field and gives it a DebouncingOnClickListener that calls the matching target method. unbind
 * must then run exactly once, clearing every listener and reference so the activity can be
 * released.
 */
package com.weldetec.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class DashBoardActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which uses it to reject a second call.
   */
  private DashBoardActivity target;

  /**
   * Each tile view is held here only so unbind can remove its listener; the activity itself
   * receives no field for it.
   */
  private View lytAccount;

  private View lytPlaceOrder;

  private View lytDeliverOrder;

  private View lytPackageIn;

  private View lytPckgOut;

  private View lytCashSettlmet;

  private View lytInventoy;

  private View lytHome;

  private View lytNotiifcation;

  /**
   * Searches from the window's decor view, so all nine ids must exist somewhere in the activity's
   * content.
   */
  public DashBoardActivity_ViewBinding(DashBoardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DashBoardActivity_ViewBinding(final DashBoardActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with the quoted description if the id is absent, so a layout missing
    // any tile stops binding before the later tiles are wired.
    view = Utils.findRequiredView(source, R.id.lyt_account, "method 'account'");
    lytAccount = view;
    // The debouncing listener ignores a repeat click, on this or any other debounced view, until
    // it re-enables itself on the main thread, so a fast double tap triggers one navigation.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.account();
      }
    });
    view = Utils.findRequiredView(source, R.id.lyt_plc_order, "method 'placeOrder'");
    lytPlaceOrder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.placeOrder();
      }
    });
    view = Utils.findRequiredView(source, R.id.lyt_deliver_order, "method 'deliveryOrder'");
    lytDeliverOrder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.deliveryOrder();
      }
    });
    view = Utils.findRequiredView(source, R.id.lyt_package_in, "method 'arrivingOrder'");
    lytPackageIn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.arrivingOrder();
      }
    });
    view = Utils.findRequiredView(source, R.id.lyt_pckg_out, "method 'returnOrder'");
    lytPckgOut = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.returnOrder();
      }
    });
    view = Utils.findRequiredView(source, R.id.lyt_cash_settlmet, "method 'cash'");
    lytCashSettlmet = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cash();
      }
    });
    view = Utils.findRequiredView(source, R.id.lyt_inventoy, "method 'inventory'");
    lytInventoy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.inventory();
      }
    });
    view = Utils.findRequiredView(source, R.id.lyt_home, "method 'home'");
    lytHome = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.home();
      }
    });
    // Ids must match the layout exactly as spelled, lyt_notiifcation included; the quoted string
    // only feeds the error message.
    view = Utils.findRequiredView(source, R.id.lyt_notiifcation, "method 'notification'");
    lytNotiifcation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.notification();
      }
    });
  }

  @Override
  public void unbind() {
    // A second call throws at once instead of failing later on views that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing each listener drops the anonymous class's captured target, which would otherwise
    // keep the activity reachable from its views.
    lytAccount.setOnClickListener(null);
    lytAccount = null;
    lytPlaceOrder.setOnClickListener(null);
    lytPlaceOrder = null;
    lytDeliverOrder.setOnClickListener(null);
    lytDeliverOrder = null;
    lytPackageIn.setOnClickListener(null);
    lytPackageIn = null;
    lytPckgOut.setOnClickListener(null);
    lytPckgOut = null;
    lytCashSettlmet.setOnClickListener(null);
    lytCashSettlmet = null;
    lytInventoy.setOnClickListener(null);
    lytInventoy = null;
    lytHome.setOnClickListener(null);
    lytHome = null;
    lytNotiifcation.setOnClickListener(null);
    lytNotiifcation = null;
  }
}
