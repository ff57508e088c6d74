/*
 * Copies the views of one payment-history row into a MyViewHolder's fields and later clears them
 * again. The constructor finds each field's view by id in the row; unbind drops those references
 * and may run only once per instance.
 */
package com.weldetec.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldetec.activity.R;

public class PaymentHistoryAdapter$MyViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled. unbind sets it to null, which marks the bindings as cleared.
   */
  private PaymentHistoryAdapter.MyViewHolder target;

  public PaymentHistoryAdapter$MyViewHolder_ViewBinding(PaymentHistoryAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws an exception naming the quoted field if the id is absent from source or
    // the view is not of the given class. A layout change therefore fails here, not later in
    // onBindViewHolder.
    target.tvPaymentDate = Utils.findRequiredViewAsType(source, R.id.tv_payment_date, "field 'tvPaymentDate'", TextView.class);
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);
    target.tvTxnId = Utils.findRequiredViewAsType(source, R.id.tv_txn_id, "field 'tvTxnId'", TextView.class);
    target.tvReceiverId = Utils.findRequiredViewAsType(source, R.id.tv_receiver_id, "field 'tvReceiverId'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.tvDd = Utils.findRequiredViewAsType(source, R.id.tv_dd, "field 'tvDd'", TextView.class);
    target.tvMm = Utils.findRequiredViewAsType(source, R.id.tv_mm, "field 'tvMm'", TextView.class);
    target.lytMain = Utils.findRequiredViewAsType(source, R.id.lyt_main, "field 'lytMain'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PaymentHistoryAdapter.MyViewHolder target = this.target;
    // target is nulled before the fields, so a second unbind call throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPaymentDate = null;
    target.tvAmount = null;
    target.tvTxnId = null;
    target.tvReceiverId = null;
    target.tvStatus = null;
    target.tvDd = null;
    target.tvMm = null;
    target.lytMain = null;
  }
}
