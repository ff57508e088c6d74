/*
 * Connects MainDashBoardActivity to its layout: it finds each required view under a source view,
 * stores the five ImageViews in the activity's fields and attaches click listeners that forward to
 * the activity's handler methods. The one-argument constructor uses the window's decor view as
 * that source. unbind clears the fields and listeners and may run once; a second call throws.
 */
package com.weldetec.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weldetec.R;

public class MainDashBoardActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind is detected.
     */
    private MainDashBoardActivity target;

    /**
     * Each of these six fields keeps one clickable view so unbind can remove its listener;
     * ivAutonomous has no handler, so it has no such field.
     */
    private View view7f090203;
    private View view7f090206;
    private View view7f0901f0;
    private View view7f0901fa;
    private View view7f09027e;
    private View view7f090103;

    public MainDashBoardActivity_ViewBinding(MainDashBoardActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public MainDashBoardActivity_ViewBinding(final MainDashBoardActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is not in the layout, naming the field and method
        // from this text in its message.
        view = Utils.findRequiredView(source, R.id.iv_recharge, "field 'ivRecharge' and method 'showRecharge'");
        target.ivRecharge = Utils.castView(view, R.id.iv_recharge, "field 'ivRecharge'", ImageView.class);
        view7f090203 = view;
        // DebouncingOnClickListener ignores clicks that arrive before the previous one is handled,
        // so a quick double tap runs the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showRecharge(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_shop, "field 'ivShop' and method 'showShop'");
        target.ivShop = Utils.castView(view, R.id.iv_shop, "field 'ivShop'", ImageView.class);
        view7f090206 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showShop(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_b2b, "field 'ivB2B' and method 'showB2B'");
        target.ivB2B = Utils.castView(view, R.id.iv_b2b, "field 'ivB2B'", ImageView.class);
        view7f0901f0 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showB2B();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_packs, "field 'ivPacks' and method 'showPacks'");
        target.ivPacks = Utils.castView(view, R.id.iv_packs, "field 'ivPacks'", ImageView.class);
        view7f0901fa = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showPacks(p0);
            }
        });
        // ivAutonomous is only found and cast; GetPermissionTask sets its visibility, and tapping
        // it has no handler.
        target.ivAutonomous = Utils.findRequiredViewAsType(source, R.id.iv_autonomous, "field 'ivAutonomous'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.lyt_logout, "method 'logOut'");
        view7f09027e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.logOut();
            }
        });
        view = Utils.findRequiredView(source, R.id.fab, "method 'help'");
        view7f090103 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.help();
            }
        });
    }

    @Override
    public void unbind() {
        MainDashBoardActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.ivRecharge = null;
        target.ivShop = null;
        target.ivB2B = null;
        target.ivPacks = null;
        target.ivAutonomous = null;

        // Removing the listeners stops the views from calling back into the activity after
        // unbinding.
        view7f090203.setOnClickListener(null);
        view7f090203 = null;
        view7f090206.setOnClickListener(null);
        view7f090206 = null;
        view7f0901f0.setOnClickListener(null);
        view7f0901f0 = null;
        view7f0901fa.setOnClickListener(null);
        view7f0901fa = null;
        view7f09027e.setOnClickListener(null);
        view7f09027e = null;
        view7f090103.setOnClickListener(null);
        view7f090103 = null;
    }
}
