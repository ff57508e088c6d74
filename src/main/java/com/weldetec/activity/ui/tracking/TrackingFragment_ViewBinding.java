/*
 * Connects TrackingFragment to its inflated layout. The constructor looks up each view id in the
 * source view, stores it in the fragment's matching field, and wires the refresh and back buttons
 * to onRefresh and onBack. unbind undoes all of this by nulling the fields and removing the click
 * listeners. It may run only once per instance, and a second call throws.
 */
package com.weldetec.activity.ui.tracking;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weldetec.activity.R;

public class TrackingFragment_ViewBinding implements Unbinder {
    /**
     * Kept until unbind, and null afterwards, which is how a repeated unbind is detected.
     */
    private TrackingFragment target;

    /**
     * The two button views are kept only so that unbind can detach their listeners.
     */
    private View view7f090075;
    private View view7f09006a;

    public TrackingFragment_ViewBinding(final TrackingFragment target, View source) {
        this.target = target;

        // The quoted string names the field in the error that ButterKnife raises when the id is
        // missing or the view has a different type.
        target.orderId = Utils.findRequiredViewAsType(source, R.id.order_id, "field 'orderId'", TextView.class);
        target.orderAmount = Utils.findRequiredViewAsType(source, R.id.order_amount, "field 'orderAmount'", TextView.class);
        target.step1 = Utils.findRequiredViewAsType(source, R.id.step_1, "field 'step1'", ImageView.class);
        target.step2 = Utils.findRequiredViewAsType(source, R.id.step_2, "field 'step2'", ImageView.class);
        target.step3 = Utils.findRequiredViewAsType(source, R.id.step_3, "field 'step3'", ImageView.class);
        target.step4 = Utils.findRequiredViewAsType(source, R.id.step_4, "field 'step4'", ImageView.class);
        target.step1Time = Utils.findRequiredViewAsType(source, R.id.step_1_time, "field 'step1Time'", TextView.class);
        target.step2Time = Utils.findRequiredViewAsType(source, R.id.step_2_time, "field 'step2Time'", TextView.class);
        target.step3Time = Utils.findRequiredViewAsType(source, R.id.step_3_time, "field 'step3Time'", TextView.class);
        target.step4Time = Utils.findRequiredViewAsType(source, R.id.step_4_time, "field 'step4Time'", TextView.class);
        target.agent = Utils.findRequiredViewAsType(source, R.id.order_agent, "field 'agent'", TextView.class);
        target.agentPhone = Utils.findRequiredViewAsType(source, R.id.order_agent_msisdn, "field 'agentPhone'", TextView.class);
        target.dlvAddress = Utils.findRequiredViewAsType(source, R.id.dlvAddress, "field 'dlvAddress'", TextView.class);
        view7f090075 = Utils.findRequiredView(source, R.id.btn_refresh, "method 'onRefresh'");
        // ButterKnife's debouncing listener drops further clicks until the current one has been
        // dispatched, so a rapid double tap calls onRefresh only once.
        view7f090075.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRefresh();
            }
        });
        view7f09006a = Utils.findRequiredView(source, R.id.btn_back, "method 'onBack'");
        view7f09006a.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBack();
            }
        });
    }

    @Override
    public void unbind() {
        TrackingFragment target = this.target;
        // Reading into a local variable and then clearing the field makes any later unbind hit
        // this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields leaves the fragment holding no reference to the discarded view tree.
        target.orderId = null;
        target.orderAmount = null;
        target.step1 = null;
        target.step2 = null;
        target.step3 = null;
        target.step4 = null;
        target.step1Time = null;
        target.step2Time = null;
        target.step3Time = null;
        target.step4Time = null;
        target.agent = null;
        target.agentPhone = null;
        target.dlvAddress = null;

        // Removing the listeners drops the views' references back to the fragment through target.
        view7f090075.setOnClickListener(null);
        view7f090075 = null;
        view7f09006a.setOnClickListener(null);
        view7f09006a = null;
    }
}
