/*
 * Binds a HomeFragment's views from an inflated layout and wires its two click handlers, then
 * releases them again. The constructor looks up the product field and two recycler views by id and
 * stores them on the fragment. It also attaches debounced click listeners that forward to
 * onClickSearch and showFreshchat, and keeps those two views so unbind can detach them. unbind may
 * run only once.
 */
package com.weldetec.activity.ui.home;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weldetec.activity.R;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  private View viewBSearch;

  private View viewFabFreshchat;

  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    target.etProduct = Utils.findRequiredViewAsType(source, R.id.et_product, "field 'etProduct'", EditText.class);
    target.rvBanner = Utils.findRequiredViewAsType(source, R.id.rv_banner, "field 'rvBanner'", RecyclerView.class);
    target.rvCategory = Utils.findRequiredViewAsType(source, R.id.rv_category, "field 'rvCategory'", RecyclerView.class);
    // The quoted text names the bound method, so a missing id reports which handler could not be
    // wired.
    view = Utils.findRequiredView(source, R.id.b_search, "method 'onClickSearch'");
    viewBSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSearch(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fab_freshchat, "method 'showFreshchat'");
    viewFabFreshchat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showFreshchat(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    // target is nulled before anything else, so a second unbind finds null and throws instead of
    // touching fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etProduct = null;
    target.rvBanner = null;
    target.rvCategory = null;

    viewBSearch.setOnClickListener(null);
    viewBSearch = null;
    viewFabFreshchat.setOnClickListener(null);
    viewFabFreshchat = null;
  }
}
