/*
 * Connects TransactionResultFragment to its inflated layout. The constructor stores six looked-up
 * views in the fragment's fields and wires the continue, back and home buttons to onClickContinue,
 * onClickBack and onClickHome. unbind reverses this by nulling the fields and removing the
 * listeners. The fields are only valid between construction and unbind.
 */
package com.weldetec.activity.ui.transactionResult;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weldetec.activity.R;

public class TransactionResultFragment_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind, so a null value means the bindings are already
     * cleared and a repeated unbind throws.
     */
    private TransactionResultFragment target;

    /**
     * The button views are kept so that unbind can remove their click listeners.
     */
    private View view7f090059;
    private View view7f090056;
    private View view7f09005b;

    public TransactionResultFragment_ViewBinding(final TransactionResultFragment target, View source) {
        this.target = target;

        // If a required id is missing or its view is not of the requested class, ButterKnife
        // raises an error whose message includes the quoted field name.
        target.llHappy = Utils.findRequiredViewAsType(source, R.id.ll_happy, "field 'llHappy'", LinearLayout.class);
        target.llSad = Utils.findRequiredViewAsType(source, R.id.ll_sad, "field 'llSad'", LinearLayout.class);
        target.llOrderId = Utils.findRequiredViewAsType(source, R.id.ll_order_id, "field 'llOrderId'", LinearLayout.class);
        target.tvOrderId = Utils.findRequiredViewAsType(source, R.id.tv_order_id, "field 'tvOrderId'", TextView.class);
        target.llSuccessTrue = Utils.findRequiredViewAsType(source, R.id.ll_success_true, "field 'llSuccessTrue'", LinearLayout.class);
        target.llSuccessFalse = Utils.findRequiredViewAsType(source, R.id.ll_success_false, "field 'llSuccessFalse'", LinearLayout.class);
        view7f090059 = Utils.findRequiredView(source, R.id.b_continue, "method 'onClickContinue'");
        // The debouncing listener drops repeated clicks until the current one has been handled, so
        // a double tap navigates only once.
        view7f090059.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickContinue();
            }
        });
        view7f090056 = Utils.findRequiredView(source, R.id.b_back, "method 'onClickBack'");
        view7f090056.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickBack();
            }
        });
        view7f09005b = Utils.findRequiredView(source, R.id.b_home, "method 'onClickHome'");
        view7f09005b.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickHome();
            }
        });
    }

    @Override
    public void unbind() {
        TransactionResultFragment target = this.target;
        // The check runs before the field is cleared, so only the first call gets past it.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields stops the fragment from keeping the discarded views alive.
        target.llHappy = null;
        target.llSad = null;
        target.llOrderId = null;
        target.tvOrderId = null;
        target.llSuccessTrue = null;
        target.llSuccessFalse = null;

        // Removing the listeners drops the buttons' references to the fragment.
        view7f090059.setOnClickListener(null);
        view7f090059 = null;
        view7f090056.setOnClickListener(null);
        view7f090056 = null;
        view7f09005b.setOnClickListener(null);
        view7f09005b = null;
    }
}
