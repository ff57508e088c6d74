/*
 * Binds FormRtnFragment's two text fields and its save button from the inflated layout, and routes
 * debounced clicks on the save button to saveRtn. unbind works once: it clears those fields,
 * removes the listener and drops the stored button reference.
 */
package com.weldetec.activity.ui.rtn;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weldetec.activity.R;

public class FormRtnFragment_ViewBinding implements Unbinder {
    private FormRtnFragment target;

    private View view7f09034b;

    public FormRtnFragment_ViewBinding(final FormRtnFragment target, View source) {
        this.target = target;

        View view;
        target.rtnName = Utils.findRequiredViewAsType(source, R.id.et_rtn_name, "field 'rtnName'", EditText.class);
        target.rtnNumber = Utils.findRequiredViewAsType(source, R.id.et_rtn_number, "field 'rtnNumber'", EditText.class);
        // The save button is found once as a View. It is then cast for the saveRtn field and kept
        // in view7f09034b so unbind can detach its listener.
        view = Utils.findRequiredView(source, R.id.save_rtn, "field 'saveRtn' and method 'saveRtn'");
        target.saveRtn = Utils.castView(view, R.id.save_rtn, "field 'saveRtn'", Button.class);
        view7f09034b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.saveRtn();
            }
        });
    }

    @Override
    public void unbind() {
        FormRtnFragment target = this.target;
        // A second unbind finds target null and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.rtnName = null;
        target.rtnNumber = null;
        target.saveRtn = null;

        view7f09034b.setOnClickListener(null);
        view7f09034b = null;
    }
}
