/*
 * Connects an OrderListView.MyViewHolder to the views of its row. The constructor looks up each
 * required view by id inside the given row view and assigns it to the matching holder field, and
 * unbind later clears the same fields so the holder no longer refers to them.
 */
package com.weldetec.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldetec.activity.R;

/**
 * Implements Butter Knife's Unbinder, so the object returned from binding can later be used to
 * release the views.
 */
public class OrderListView$MyViewHolder_ViewBinding implements Unbinder {
  /**
   * Set once in the constructor and nulled by unbind; a null value means the bindings are already
   * cleared.
   */
  private OrderListView.MyViewHolder target;

  public OrderListView$MyViewHolder_ViewBinding(OrderListView.MyViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view is not of the requested
    // type; the quoted text names the field in that error message.
    target.tvdate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvdate'", TextView.class);
    target.tvCartId = Utils.findRequiredViewAsType(source, R.id.tv_cart_id, "field 'tvCartId'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvMobileNo = Utils.findRequiredViewAsType(source, R.id.tv_mobile_no, "field 'tvMobileNo'", TextView.class);
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);
    target.tv_totalItem = Utils.findRequiredViewAsType(source, R.id.tv_totalItem, "field 'tv_totalItem'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.tv_total_deliverd_qty = Utils.findRequiredViewAsType(source, R.id.tv_total_deliverd_qty, "field 'tv_total_deliverd_qty'", TextView.class);
    target.lytTotalReturnOrder = Utils.findRequiredViewAsType(source, R.id.lyt_total_return_order, "field 'lytTotalReturnOrder'", LinearLayout.class);
    target.lytStatus = Utils.findRequiredViewAsType(source, R.id.lyt_status, "field 'lytStatus'", LinearLayout.class);
    target.lytAmountDtls = Utils.findRequiredViewAsType(source, R.id.lyt_amount_dtls, "field 'lytAmountDtls'", LinearLayout.class);
    target.lyt_item_delivered = Utils.findRequiredViewAsType(source, R.id.lyt_item_delivered, "field 'lyt_item_delivered'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // Copying to a local and nulling the field before clearing the views lets the check reject a
    // second unbind call.
    OrderListView.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvdate = null;
    target.tvCartId = null;
    target.tvName = null;
    target.tvMobileNo = null;
    target.tvAmount = null;
    target.tv_totalItem = null;
    target.tvStatus = null;
    target.tv_total_deliverd_qty = null;
    target.lytTotalReturnOrder = null;
    target.lytStatus = null;
    target.lytAmountDtls = null;
    target.lyt_item_delivered = null;
  }
}
