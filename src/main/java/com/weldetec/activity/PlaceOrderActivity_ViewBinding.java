/*
 * Connects PlaceOrderActivity's annotated fields and click methods to views under a given root
 * view, and undoes that on unbind. The constructor finds each view by id and casts it to the
 * field's type, failing if a view is missing. It then attaches debouncing click listeners that
 * call home, back, view and confirmOrder. It keeps the target and the four clicked views, so
 * unbind can null every bound field, detach the listeners and refuse a second call.
 */
package com.weldetec.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weldetec.R;

/**
 * ButterKnife finds this class for the activity by its name suffix and returns it from
 * ButterKnife.bind as the Unbinder.
 */
public class PlaceOrderActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null to detect a repeated call.
   */
  private PlaceOrderActivity target;

  /**
   * This field and the next three hold the views given click listeners (home, back arrow, cart
   * view, confirm), so unbind can remove those listeners.
   */
  private View view2131296720;

  private View view2131297384;

  private View view2131296364;

  private View view2131296367;

  public PlaceOrderActivity_ViewBinding(PlaceOrderActivity target) {
    // For an activity the decor view is the window's root, so every id in the content layout can
    // be found under it.
    this(target, target.getWindow().getDecorView());
  }

  public PlaceOrderActivity_ViewBinding(final PlaceOrderActivity target, View source) {
    this.target = target;

    View view;
    // The quoted text names the field in the error raised when the view is missing or of another
    // type.
    target.lytCartShow = Utils.findRequiredViewAsType(source, R.id.lyt_cart_mm_show, "field 'lytCartShow'", LinearLayout.class);
    target.lytCartDetails = Utils.findRequiredViewAsType(source, R.id.lyt_cartDeatils, "field 'lytCartDetails'", LinearLayout.class);
    target.edtCart = Utils.findRequiredViewAsType(source, R.id.edt_cart, "field 'edtCart'", EditText.class);
    target.tvCartId = Utils.findRequiredViewAsType(source, R.id.tv_cart_id, "field 'tvCartId'", TextView.class);
    target.tvCurrancy = Utils.findRequiredViewAsType(source, R.id.tv_currancy, "field 'tvCurrancy'", TextView.class);
    target.tvPname = Utils.findRequiredViewAsType(source, R.id.tv_PName, "field 'tvPname'", TextView.class);
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);
    target.tvPmobileNo = Utils.findRequiredViewAsType(source, R.id.tv_pMobileNo, "field 'tvPmobileNo'", TextView.class);
    target.tvPtype = Utils.findRequiredViewAsType(source, R.id.tv_pType, "field 'tvPtype'", TextView.class);
    target.tvPid = Utils.findRequiredViewAsType(source, R.id.tv_pID, "field 'tvPid'", TextView.class);
    target.tvPosname = Utils.findRequiredViewAsType(source, R.id.tv_posname, "field 'tvPosname'", TextView.class);
    target.tvDepartment = Utils.findRequiredViewAsType(source, R.id.tv_department, "field 'tvDepartment'", TextView.class);
    target.tvPosMuni = Utils.findRequiredViewAsType(source, R.id.tv_posMuni, "field 'tvPosMuni'", TextView.class);
    target.tvPosId = Utils.findRequiredViewAsType(source, R.id.tv_posId, "field 'tvPosId'", TextView.class);
    target.tvQty = Utils.findRequiredViewAsType(source, R.id.tv_qty, "field 'tvQty'", TextView.class);
    target.tvCName = Utils.findRequiredViewAsType(source, R.id.tv_cName, "field 'tvCName'", TextView.class);
    target.tvCMobileNo = Utils.findRequiredViewAsType(source, R.id.tv_cMobileNo, "field 'tvCMobileNo'", TextView.class);
    target.tvPaymentSum = Utils.findRequiredViewAsType(source, R.id.tv_paymentSum, "field 'tvPaymentSum'", TextView.class);
    target.tvDeclartion = Utils.findRequiredViewAsType(source, R.id.tv_declartion, "field 'tvDeclartion'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ic_home, "method 'home'");
    view2131296720 = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous one has been
    // handled, so a quick double tap does not call a method twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.home();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_leftArrow, "method 'back'");
    view2131297384 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cart_view, "method 'view'");
    view2131296364 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.view();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm_order, "method 'confirmOrder'");
    view2131296367 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirmOrder();
      }
    });
  }

  @Override
  public void unbind() {
    PlaceOrderActivity target = this.target;
    // A second unbind throws rather than repeating the clearing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so the check above catches any later call.
    this.target = null;

    target.lytCartShow = null;
    target.lytCartDetails = null;
    target.edtCart = null;
    target.tvCartId = null;
    target.tvCurrancy = null;
    target.tvPname = null;
    target.tvAmount = null;
    target.tvPmobileNo = null;
    target.tvPtype = null;
    target.tvPid = null;
    target.tvPosname = null;
    target.tvDepartment = null;
    target.tvPosMuni = null;
    target.tvPosId = null;
    target.tvQty = null;
    target.tvCName = null;
    target.tvCMobileNo = null;
    target.tvPaymentSum = null;
    target.tvDeclartion = null;

    // The anonymous listeners capture the activity, so removing them stops the views from keeping
    // a reference to it.
    view2131296720.setOnClickListener(null);
    view2131296720 = null;
    view2131297384.setOnClickListener(null);
    view2131297384 = null;
    view2131296364.setOnClickListener(null);
    view2131296364 = null;
    view2131296367.setOnClickListener(null);
    view2131296367 = null;
  }
}
