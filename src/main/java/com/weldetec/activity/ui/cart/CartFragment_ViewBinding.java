/*
 * Connects a CartFragment to its layout. It finds each required view by id, assigns it to the
 * fragment's fields, and wires the empty, confirm and init buttons to the matching fragment
 * methods through debouncing click listeners. unbind reverses this by clearing the fields and
 * listeners, and it can succeed only once.
 */
package com.weldetec.activity.ui.cart;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weldetec.activity.R;

public class CartFragment_ViewBinding implements Unbinder {
    private CartFragment target;

    /**
     * Button views are kept here so unbind can detach their listeners.
     */
    private View view2131296346;
    private View view2131296344;
    private View view2131296348;

    public CartFragment_ViewBinding(final CartFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType fails if the view is missing or of the wrong type. The string
        // names the field in that error.
        target.llCart = Utils.findRequiredViewAsType(source, R.id.ll_cart, "field 'llCart'", LinearLayout.class);
        target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
        target.llEmptyConfirm = Utils.findRequiredViewAsType(source, R.id.ll_empty_confirm, "field 'llEmptyConfirm'", LinearLayout.class);
        target.tvId = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'tvId'", TextView.class);
        target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
        target.tvSubtotal = Utils.findRequiredViewAsType(source, R.id.tv_subtotal, "field 'tvSubtotal'", TextView.class);
        target.rvProduct = Utils.findRequiredViewAsType(source, R.id.rv_product, "field 'rvProduct'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.b_empty, "method 'emptyCart'");
        view2131296346 = view;
        // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a double
        // tap does not open two dialogs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.emptyCart();
            }
        });
        view = Utils.findRequiredView(source, R.id.b_confirm, "method 'confirmCart'");
        view2131296344 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.confirmCart();
            }
        });
        view = Utils.findRequiredView(source, R.id.b_init, "method 'init'");
        view2131296348 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // init receives the clicked view, which it uses to find the NavController.
                target.init(p0);
            }
        });
    }

    @Override
    public void unbind() {
        CartFragment target = this.target;
        // A second unbind throws, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llCart = null;
        target.llEmpty = null;
        target.llEmptyConfirm = null;
        target.tvId = null;
        target.tvDate = null;
        target.tvSubtotal = null;
        target.rvProduct = null;

        // Listeners are removed before the references are dropped, so the buttons no longer call
        // into the fragment.
        view2131296346.setOnClickListener(null);
        view2131296346 = null;
        view2131296344.setOnClickListener(null);
        view2131296344 = null;
        view2131296348.setOnClickListener(null);
        view2131296348 = null;
    }
}
