/*
 * Binds RTNFragment's two list containers and two RecyclerViews from the inflated layout, and
 * sends debounced clicks on the add button to addRtn. The add button is kept in view7f090043 so
 * that unbind can remove its listener. unbind works once: it clears the fragment's fields and this
 * object's references, and throws if called again.
 */
package com.weldetec.activity.ui.rtn;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weldetec.activity.R;

public class RTNFragment_ViewBinding implements Unbinder {
    private RTNFragment target;

    private View view7f090043;

    public RTNFragment_ViewBinding(final RTNFragment target, View source) {
        this.target = target;

        View view;
        target.linearLayoutDefaultRtn = Utils.findRequiredViewAsType(source, R.id.ll_rtn_default, "field 'linearLayoutDefaultRtn'", LinearLayout.class);
        target.linearLayoutRtnList = Utils.findRequiredViewAsType(source, R.id.ll_rtn_list, "field 'linearLayoutRtnList'", LinearLayout.class);
        target.rvRtnDefault = Utils.findRequiredViewAsType(source, R.id.rv_rtn_default, "field 'rvRtnDefault'", RecyclerView.class);
        target.rvRtn = Utils.findRequiredViewAsType(source, R.id.rv_rtn, "field 'rvRtn'", RecyclerView.class);
        // The add view has no fragment field. It is looked up only to attach the listener, and the
        // binding throws if the layout lacks it.
        view = Utils.findRequiredView(source, R.id.add_rtn, "method 'addRtn'");
        view7f090043 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.addRtn();
            }
        });
    }

    @Override
    public void unbind() {
        RTNFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.linearLayoutDefaultRtn = null;
        target.linearLayoutRtnList = null;
        target.rvRtnDefault = null;
        target.rvRtn = null;

        view7f090043.setOnClickListener(null);
        view7f090043 = null;
    }
}
