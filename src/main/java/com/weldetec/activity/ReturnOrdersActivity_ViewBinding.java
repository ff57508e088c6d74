/*
 * Fills ReturnOrdersActivity's view fields from the layout and connects its tabs, buttons and
 * layouts to the activity's handlers. Each clickable view is looked up once, then cast to the
 * field's type when a field is also bound, and then given a debouncing click listener. unbind
 * clears every field, then detaches each listener through the view that was kept. It must be
 * called exactly once, after the constructor.
 */
package com.weldetec.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds ReturnOrdersActivity's views and click handlers. Each view that gets a listener is also
 * kept in a field here, so unbind() can detach that listener later.
 */
public class ReturnOrdersActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; unbind uses this as its already-cleared check.
   */
  private ReturnOrdersActivity target;

  /**
   * These view fields are kept only so unbind can detach the listeners; some of the views, such as
   * submit, back and home, have no field on the activity.
   */
  private View btnRtnToPosView;

  private View lytPlusShowView;

  private View lytMinusShowView;

  private View tabRtrnSompopoView;

  private View tabFromCustomerView;

  private View lytTakePickView;

  private View btnSubmitView;

  private View tvLeftArrowView;

  private View homeCoreView;

  private View btnPjRtrnFromCstrView;

  public ReturnOrdersActivity_ViewBinding(ReturnOrdersActivity target) {
    // Uses the decor view as the root, so it only works after the activity has set its content.
    this(target, target.getWindow().getDecorView());
  }

  public ReturnOrdersActivity_ViewBinding(final ReturnOrdersActivity target, View source) {
    this.target = target;

    View view;
    // For a view that is both a field and a click target, one lookup serves both; castView then
    // checks the type against Button before assigning it.
    view = Utils.findRequiredView(source, R.id.btn_rtn_to_pos, "field 'btnRtnToPos' and method 'rtnToPos'");
    target.btnRtnToPos = Utils.castView(view, R.id.btn_rtn_to_pos, "field 'btnRtnToPos'", Button.class);
    btnRtnToPosView = view;
    // The debouncing listener passes only one click on until the handler returns, so rapid taps
    // cannot call rtnToPos twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rtnToPos();
      }
    });
    // Views without handlers are found and cast in one step; a missing id or a wrong type throws
    // here.
    target.tvRtrnFromCstr = Utils.findRequiredViewAsType(source, R.id.tv_rtrn_from_cstr, "field 'tvRtrnFromCstr'", TextView.class);
    target.tvRtrnFromPos = Utils.findRequiredViewAsType(source, R.id.tv_rtrn_from_pos, "field 'tvRtrnFromPos'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lyt_plus_show, "field 'lytPlusShow' and method 'plusShow'");
    target.lytPlusShow = Utils.castView(view, R.id.lyt_plus_show, "field 'lytPlusShow'", LinearLayout.class);
    lytPlusShowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.plusShow();
      }
    });
    view = Utils.findRequiredView(source, R.id.lyt_minus_show, "field 'lytMinusShow' and method 'minusShow'");
    target.lytMinusShow = Utils.castView(view, R.id.lyt_minus_show, "field 'lytMinusShow'", LinearLayout.class);
    lytMinusShowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.minusShow();
      }
    });
    target.beneficiaryDetails = Utils.findRequiredViewAsType(source, R.id.beneficiary_details, "field 'beneficiaryDetails'", LinearLayout.class);
    target.lytTab = Utils.findRequiredViewAsType(source, R.id.lyt_tab, "field 'lytTab'", LinearLayout.class);
    // This tab's handler receives the clicked view p0, while rtnToPos, plusShow and minusShow
    // receive nothing.
    view = Utils.findRequiredView(source, R.id.tab_rtrn_sompopo, "field 'tabRtrnSompopo' and method 'rtrnSompopo'");
    target.tabRtrnSompopo = Utils.castView(view, R.id.tab_rtrn_sompopo, "field 'tabRtrnSompopo'", LinearLayout.class);
    tabRtrnSompopoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rtrnSompopo(p0);
      }
    });
    // Like the other tab, FromCustomer gets the tapped view as its argument.
    view = Utils.findRequiredView(source, R.id.tab_from_customer, "field 'tabFromCustomer' and method 'FromCustomer'");
    target.tabFromCustomer = Utils.castView(view, R.id.tab_from_customer, "field 'tabFromCustomer'", LinearLayout.class);
    tabFromCustomerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.FromCustomer(p0);
      }
    });
    // These container and text fields are only assigned; no listener is set on them, so unbind
    // just nulls them.
    target.lytRtrnToSompopo = Utils.findRequiredViewAsType(source, R.id.lyt_rtrn_to_sompopo, "field 'lytRtrnToSompopo'", LinearLayout.class);
    target.lytRtrnFromCustomer = Utils.findRequiredViewAsType(source, R.id.lyt_rtrn_from_customer, "field 'lytRtrnFromCustomer'", LinearLayout.class);
    target.lytEdtArea = Utils.findRequiredViewAsType(source, R.id.lyt_edt_area, "field 'lytEdtArea'", LinearLayout.class);
    target.tvCartid = Utils.findRequiredViewAsType(source, R.id.tv_cartid, "field 'tvCartid'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvCashier = Utils.findRequiredViewAsType(source, R.id.tv_cashier, "field 'tvCashier'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.lytRecyle, "field 'recyclerView'", RecyclerView.class);
    target.img_1 = Utils.findRequiredViewAsType(source, R.id.img_1, "field 'img_1'", ImageView.class);
    // lytTakePick is both a field and the target of takePick, so it also goes through castView and
    // keeps a view for unbind.
    view = Utils.findRequiredView(source, R.id.lyt_take_pick, "field 'lytTakePick' and method 'takePick'");
    target.lytTakePick = Utils.castView(view, R.id.lyt_take_pick, "field 'lytTakePick'", LinearLayout.class);
    lytTakePickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.takePick();
      }
    });
    target.img_2 = Utils.findRequiredViewAsType(source, R.id.img_2, "field 'img_2'", ImageView.class);
    target.tvCName = Utils.findRequiredViewAsType(source, R.id.tv_cName, "field 'tvCName'", TextView.class);
    target.tvCQty = Utils.findRequiredViewAsType(source, R.id.tv_cQty, "field 'tvCQty'", TextView.class);
    target.tvCmobile = Utils.findRequiredViewAsType(source, R.id.tv_cmobile, "field 'tvCmobile'", TextView.class);
    target.edtProductId = Utils.findRequiredViewAsType(source, R.id.edt_product_id, "field 'edtProductId'", EditText.class);
    target.edtRejectionReason = Utils.findRequiredViewAsType(source, R.id.edt_rejection_reason, "field 'edtRejectionReason'", EditText.class);
    target.recyclerViewCartDetails = Utils.findRequiredViewAsType(source, R.id.lytRecyleCartReturn, "field 'recyclerViewCartDetails'", RecyclerView.class);
    // btn_submit is bound only for its click; submit receives the button view as p0.
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'submit'");
    btnSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit(p0);
      }
    });
    // The back arrow and the home view map to separate handlers, back and home, with no arguments.
    view = Utils.findRequiredView(source, R.id.tv_leftArrow, "method 'back'");
    tvLeftArrowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.home_core, "method 'home'");
    homeCoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.home();
      }
    });
    // The last handler bound; RtnFromCust takes no arguments.
    view = Utils.findRequiredView(source, R.id.btn_pj_rtrn_from_cstr, "method 'RtnFromCust'");
    btnPjRtrnFromCstrView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.RtnFromCust();
      }
    });
  }

  @Override
  public void unbind() {
    ReturnOrdersActivity target = this.target;
    // The first call succeeds and any later call throws, because target was cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled before the listeners are removed; both steps use the target captured
    // above.
    target.btnRtnToPos = null;
    target.tvRtrnFromCstr = null;
    target.tvRtrnFromPos = null;
    target.lytPlusShow = null;
    target.lytMinusShow = null;
    target.beneficiaryDetails = null;
    target.lytTab = null;
    target.tabRtrnSompopo = null;
    target.tabFromCustomer = null;
    target.lytRtrnToSompopo = null;
    target.lytRtrnFromCustomer = null;
    target.lytEdtArea = null;
    target.tvCartid = null;
    target.tvDate = null;
    target.tvCashier = null;
    target.recyclerView = null;
    target.img_1 = null;
    target.lytTakePick = null;
    target.img_2 = null;
    target.tvCName = null;
    target.tvCQty = null;
    target.tvCmobile = null;
    target.edtProductId = null;
    target.edtRejectionReason = null;
    target.recyclerViewCartDetails = null;

    // Each kept view loses its listener and is then released, which undoes every
    // setOnClickListener done in the constructor.
    btnRtnToPosView.setOnClickListener(null);
    btnRtnToPosView = null;
    lytPlusShowView.setOnClickListener(null);
    lytPlusShowView = null;
    lytMinusShowView.setOnClickListener(null);
    lytMinusShowView = null;
    tabRtrnSompopoView.setOnClickListener(null);
    tabRtrnSompopoView = null;
    tabFromCustomerView.setOnClickListener(null);
    tabFromCustomerView = null;
    lytTakePickView.setOnClickListener(null);
    lytTakePickView = null;
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
    tvLeftArrowView.setOnClickListener(null);
    tvLeftArrowView = null;
    homeCoreView.setOnClickListener(null);
    homeCoreView = null;
    btnPjRtrnFromCstrView.setOnClickListener(null);
    btnPjRtrnFromCstrView = null;
  }
}
