/*
 * Binds ProductSearchFragment's rvProduct to the view with id rv_product, failing if that view is
 * missing or of another type. unbind clears both the field and the target, and a second unbind
 * throws IllegalStateException.
 */
package com.weldetec.activity.ui.product;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldetec.activity.R;

public class ProductSearchFragment_ViewBinding implements Unbinder {
    private ProductSearchFragment target;

    public ProductSearchFragment_ViewBinding(ProductSearchFragment target, View source) {
        this.target = target;

        target.rvProduct = Utils.findRequiredViewAsType(source, R.id.rv_product, "field 'rvProduct'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        ProductSearchFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.rvProduct = null;
    }
}
