/*
 * The constructor assigns every field and wires the heart, search, add-to-cart and purchase clicks
 * in one pass over source. unbind clears the fields and listeners and may run once only.
 */
package com.weldetec.activity.ui.product;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weldetec.activity.R;

/**
 * Sets ProductDetailFragment's fields and click handlers from views found in source. unbind
 * reverses both.
 */
public class ProductDetailFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind and used as its guard against a second call.
   */
  private ProductDetailFragment target;

  /**
   * The clickable views are kept only so unbind can remove their listeners.
   */
  private View viewBSearch;

  private View viewTvAddCart;

  private View viewBPurchase;

  private View viewTvHeart;

  /**
   * source must be the fragment's inflated root; every lookup throws if its id is missing or of
   * the wrong type.
   */
  public ProductDetailFragment_ViewBinding(final ProductDetailFragment target, View source) {
    this.target = target;

    View view;
    target.etProduct = Utils.findRequiredViewAsType(source, R.id.et_product, "field 'etProduct'", EditText.class);
    target.ivProduct = Utils.findRequiredViewAsType(source, R.id.iv_product, "field 'ivProduct'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvProvider = Utils.findRequiredViewAsType(source, R.id.tv_provider, "field 'tvProvider'", TextView.class);
    // tv_heart is both a field and a click target: one lookup, then a cast to TextView.
    view = Utils.findRequiredView(source, R.id.tv_heart, "field 'tvHeart' and method 'heart'");
    target.tvHeart = Utils.castView(view, R.id.tv_heart, "field 'tvHeart'", TextView.class);
    viewTvHeart = view;
    // Debounced, so a fast double tap runs heart only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.heart();
      }
    });
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvDealPrice = Utils.findRequiredViewAsType(source, R.id.tv_deal_price, "field 'tvDealPrice'", TextView.class);
    target.tvInventory = Utils.findRequiredViewAsType(source, R.id.tv_inventory, "field 'tvInventory'", TextView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tvDescription'", TextView.class);
    target.tvName2 = Utils.findRequiredViewAsType(source, R.id.tv_name2, "field 'tvName2'", TextView.class);
    target.tvProvider2 = Utils.findRequiredViewAsType(source, R.id.tv_provider2, "field 'tvProvider2'", TextView.class);
    target.tvBranch = Utils.findRequiredViewAsType(source, R.id.tv_branch, "field 'tvBranch'", TextView.class);
    target.tvWarranty = Utils.findRequiredViewAsType(source, R.id.tv_warranty, "field 'tvWarranty'", TextView.class);
    target.rvSpecification = Utils.findRequiredViewAsType(source, R.id.rv_specification, "field 'rvSpecification'", RecyclerView.class);
    // The search, add-to-cart and purchase targets are bound for their clicks only; search and
    // purchase get the tapped view, and add gets nothing.
    view = Utils.findRequiredView(source, R.id.b_search, "method 'onClickSearch'");
    viewBSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSearch(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add_cart, "method 'add'");
    viewTvAddCart = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.add();
      }
    });
    view = Utils.findRequiredView(source, R.id.b_purchase, "method 'purchase'");
    viewBPurchase = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.purchase(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ProductDetailFragment target = this.target;
    // Throws if the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the fragment's references to the views.
    target.etProduct = null;
    target.ivProduct = null;
    target.tvName = null;
    target.tvProvider = null;
    target.tvHeart = null;
    target.tvPrice = null;
    target.tvDealPrice = null;
    target.tvInventory = null;
    target.tvDescription = null;
    target.tvName2 = null;
    target.tvProvider2 = null;
    target.tvBranch = null;
    target.tvWarranty = null;
    target.rvSpecification = null;

    // Each listener is detached before its view is released, matching the four set in the
    // constructor.
    viewTvHeart.setOnClickListener(null);
    viewTvHeart = null;
    viewBSearch.setOnClickListener(null);
    viewBSearch = null;
    viewTvAddCart.setOnClickListener(null);
    viewTvAddCart = null;
    viewBPurchase.setOnClickListener(null);
    viewBPurchase = null;
  }
}
