/*
 * Wires MainB2bActivity's drawer, navigation view, logo, name and grid fields from the layout, and
 * sends the RMA and wish-list drawer entries to the activity's handlers. The constructor does all
 * lookups, and unbind clears the fields and detaches both listeners. unbind may run once only.
 */
package com.weldetec.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.navigation.NavigationView;
import com.weldetec.R;

/**
 * Binds the B2B shell's drawer views and its two drawer entries; unbind reverses both.
 */
public class MainB2bActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null on unbind; a null value means the bindings are already cleared.
   */
  private MainB2bActivity target;

  /**
   * The clickable views are kept here only so that unbind can remove their listeners.
   */
  private View viewDrawerRma;

  private View viewDrawerWishList;

  public MainB2bActivity_ViewBinding(MainB2bActivity target) {
    // With no root given, the lookup starts at the window's decor view, so setContentView must
    // already have run.
    this(target, target.getWindow().getDecorView());
  }

  public MainB2bActivity_ViewBinding(final MainB2bActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequired lookup throws if the id is missing from source, so a layout without one of
    // these views fails in the constructor instead of failing later.
    target.drawer = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawer'", DrawerLayout.class);
    target.navigationView = Utils.findRequiredViewAsType(source, R.id.nav_view, "field 'navigationView'", NavigationView.class);
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.grid, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.drawer_rma, "method 'onClickRTN'");
    viewDrawerRma = view;
    // ButterKnife's debouncing listener drops repeat clicks that arrive before the first click is
    // handled, so a double tap calls onClickRTN only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRTN();
      }
    });
    view = Utils.findRequiredView(source, R.id.drawer_wish_list, "method 'onClickWishList'");
    viewDrawerWishList = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickWishList();
      }
    });
  }

  @Override
  public void unbind() {
    MainB2bActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Cleared so that the activity keeps no views after unbind.
    target.drawer = null;
    target.navigationView = null;
    target.ivLogo = null;
    target.tvName = null;
    target.recyclerView = null;

    // The listeners hold the target, so detaching them lets the activity be freed even if the
    // views live on.
    viewDrawerRma.setOnClickListener(null);
    viewDrawerRma = null;
    viewDrawerWishList.setOnClickListener(null);
    viewDrawerWishList = null;
  }
}
