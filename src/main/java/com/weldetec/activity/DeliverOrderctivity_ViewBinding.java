/*
 * Connects DeliverOrderctivity's annotated fields and click methods to views in a layout. The
 * constructor assigns five typed views straight into the activity's fields and attaches debounced
 * listeners for four click methods, keeping those four views here. unbind, which may run only
 * once, sets the activity fields to null and removes the listeners.
 */
package com.weldetec.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class DeliverOrderctivity_ViewBinding implements Unbinder {
  private DeliverOrderctivity target;

  private View icHome;

  private View tvLeftArrow;

  private View btnView;

  private View btnCnfOrdr;

  public DeliverOrderctivity_ViewBinding(DeliverOrderctivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DeliverOrderctivity_ViewBinding(final DeliverOrderctivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType also checks the type, so a view with this id but another class fails
    // here rather than when first used.
    target.lytReceiptShow = Utils.findRequiredViewAsType(source, R.id.lyt_receipt_show, "field 'lytReceiptShow'", LinearLayout.class);
    target.lytCstDtls = Utils.findRequiredViewAsType(source, R.id.lyt_cst_dtls, "field 'lytCstDtls'", LinearLayout.class);
    target.tvCstName = Utils.findRequiredViewAsType(source, R.id.tv_cst_name, "field 'tvCstName'", TextView.class);
    target.tvMobileNo = Utils.findRequiredViewAsType(source, R.id.tv_mobile_no, "field 'tvMobileNo'", TextView.class);
    target.edReceiptCode = Utils.findRequiredViewAsType(source, R.id.edt_cart, "field 'edReceiptCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ic_home, "method 'home'");
    icHome = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.home();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_leftArrow, "method 'back'");
    tvLeftArrow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_view, "method 'view'");
    btnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Only view receives the clicked view, which it passes on to hide the keyboard.
        target.view(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cnf_ordr, "method 'confirmOrder'");
    btnCnfOrdr = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirmOrder();
      }
    });
  }

  @Override
  public void unbind() {
    // A local copy keeps the activity reachable for clearing its fields after this.target has been
    // set to null.
    DeliverOrderctivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on the activity's bound fields are null, so code that runs later and touches them
    // gets null.
    target.lytReceiptShow = null;
    target.lytCstDtls = null;
    target.tvCstName = null;
    target.tvMobileNo = null;
    target.edReceiptCode = null;

    icHome.setOnClickListener(null);
    icHome = null;
    tvLeftArrow.setOnClickListener(null);
    tvLeftArrow = null;
    btnView.setOnClickListener(null);
    btnView = null;
    btnCnfOrdr.setOnClickListener(null);
    btnCnfOrdr = null;
  }
}
