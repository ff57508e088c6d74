/*
 * Binds the checkout screen's views from an inflated layout to fields of a CheckoutFragment and
 * routes their clicks to the fragment's handler methods. The constructor must run once, with a
 * root view that contains every referenced id. It stores each typed view in a target field. For
 * every clickable view, it also keeps a private reference and attaches a listener that forwards to
 * a target method. unbind() reverses this: it clears the target's view fields, detaches each
 * stored listener and drops the references, so the released views and listeners no longer reach
 * the fragment.
 */
package com.weldetec.activity.ui.checkout;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.weldetec.activity.R;

/**
 * Holds the fragment and the clickable views in instance fields, because unbind() needs the same
 * objects the constructor touched in order to clear them.
 */
public class CheckoutFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(). The null check in unbind() relies on this to detect
   * a second call.
   */
  private CheckoutFragment target;

  /**
   * Each view7f field holds a clicked view so unbind() can remove its listener. Some of these
   * views also sit in target fields, but unbind() nulls those first, so these private copies are
   * the only handles left at that point.
   */
  private View view7f0901ff;

  private View view7f090413;

  private View view7f090416;

  private View view7f090418;

  private View view7f090414;

  private View view7f0901fc;

  private View view7f0901fe;

  private View view7f0901fd;

  private View view7f090200;

  private View view7f090226;

  private View view7f090201;

  private View view7f090491;

  private View view7f090492;

  private View view7f09032c;

  private View view7f0900b5;

  private View view7f09022d;

  private View view7f090225;

  private View view7f0900b4;

  private View view7f09007c;

  private View view7f090076;

  /**
   * Every lookup uses a required-view helper, so a missing id or a view of the wrong class throws
   * at once, and the description string names the field or method in the message. A layout missing
   * any one of these ids cannot be bound at all. If a lookup throws partway, the target keeps the
   * fields assigned before it.
   */
  public CheckoutFragment_ViewBinding(final CheckoutFragment target, View source) {
    this.target = target;

    // Reused for each clickable lookup: it carries the untyped view from the find step to the
    // cast, to the private field and to the listener.
    View view;
    // Found untyped first because the same view serves two purposes: it is cast into the target's
    // ImageView field, and it is stored raw for the listener.
    view = Utils.findRequiredView(source, R.id.iv_pm_products, "field 'ivProducts' and method 'setVisibleProducts'");
    target.ivProducts = Utils.castView(view, R.id.iv_pm_products, "field 'ivProducts'", ImageView.class);
    view7f0901ff = view;
    // The debouncing listener drops a click that arrives while an earlier debounced click is still
    // being handled. A fast double tap therefore toggles the section once, not twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setVisibleProducts();
      }
    });
    // Views with no click handler are found and cast in one call and get no private field, because
    // there is nothing to detach later.
    target.rvProduct = Utils.findRequiredViewAsType(source, R.id.rv_product, "field 'rvProduct'", RecyclerView.class);
    target.rvTotal = Utils.findRequiredViewAsType(source, R.id.rv_total, "field 'rvTotal'", RecyclerView.class);
    target.cv0 = Utils.findRequiredViewAsType(source, R.id.cv_0, "field 'cv0'", CardView.class);
    target.cv25 = Utils.findRequiredViewAsType(source, R.id.cv_25, "field 'cv25'", CardView.class);
    target.cv50 = Utils.findRequiredViewAsType(source, R.id.cv_50, "field 'cv50'", CardView.class);
    target.cv100 = Utils.findRequiredViewAsType(source, R.id.cv_100, "field 'cv100'", CardView.class);
    // The four tip views share onClickTip and pass the clicked view along. The fragment has to
    // tell them apart from that argument, since the binding adds no other distinguishing value.
    view = Utils.findRequiredView(source, R.id.tv_0, "field 'tv0' and method 'onClickTip'");
    target.tv0 = Utils.castView(view, R.id.tv_0, "field 'tv0'", TextView.class);
    view7f090413 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTip(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_25, "field 'tv25' and method 'onClickTip'");
    target.tv25 = Utils.castView(view, R.id.tv_25, "field 'tv25'", TextView.class);
    view7f090416 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTip(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_50, "field 'tv50' and method 'onClickTip'");
    target.tv50 = Utils.castView(view, R.id.tv_50, "field 'tv50'", TextView.class);
    view7f090418 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTip(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_100, "field 'tv100' and method 'onClickTip'");
    target.tv100 = Utils.castView(view, R.id.tv_100, "field 'tv100'", TextView.class);
    view7f090414 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTip(p0);
      }
    });
    // Card and payment containers are only assigned here. Any showing, hiding or filling happens
    // in the fragment.
    target.llCard = Utils.findRequiredViewAsType(source, R.id.ll_card, "field 'llCard'", LinearLayout.class);
    target.llPayment = Utils.findRequiredViewAsType(source, R.id.ll_payment, "field 'llPayment'", LinearLayout.class);
    target.rlPayment = Utils.findRequiredViewAsType(source, R.id.rl_payment, "field 'rlPayment'", RelativeLayout.class);
    target.tvCard = Utils.findRequiredViewAsType(source, R.id.tv_card, "field 'tvCard'", TextView.class);
    // Each of these icons toggles one collapsible section through its own no-argument fragment
    // method.
    view = Utils.findRequiredView(source, R.id.iv_pm_address, "field 'ivAddress' and method 'setVisibleAddress'");
    target.ivAddress = Utils.castView(view, R.id.iv_pm_address, "field 'ivAddress'", ImageView.class);
    view7f0901fc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setVisibleAddress();
      }
    });
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.rlAddress = Utils.findRequiredViewAsType(source, R.id.rl_address, "field 'rlAddress'", RelativeLayout.class);
    target.tvAddressName = Utils.findRequiredViewAsType(source, R.id.tv_address_name, "field 'tvAddressName'", TextView.class);
    target.tvAddressDescription = Utils.findRequiredViewAsType(source, R.id.tv_address_description, "field 'tvAddressDescription'", TextView.class);
    target.llOptions = Utils.findRequiredViewAsType(source, R.id.ll_options, "field 'llOptions'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_pm_options, "field 'ivOptions' and method 'setVisibleOptions'");
    target.ivOptions = Utils.castView(view, R.id.iv_pm_options, "field 'ivOptions'", ImageView.class);
    view7f0901fe = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setVisibleOptions();
      }
    });
    // The instruction text is read from this field by the fragment. The binding attaches no text
    // listener to it.
    target.etInstructions = Utils.findRequiredViewAsType(source, R.id.et_instructions, "field 'etInstructions'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_pm_instructions, "field 'ivInstructions' and method 'setVisibleInstructions'");
    target.ivInstructions = Utils.castView(view, R.id.iv_pm_instructions, "field 'ivInstructions'", ImageView.class);
    view7f0901fd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setVisibleInstructions();
      }
    });
    // The receiver section pairs a container with an icon toggle. A text label below calls the
    // same toggle method.
    target.llReceiver = Utils.findRequiredViewAsType(source, R.id.ll_receiver, "field 'llReceiver'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_pm_receiver, "field 'ivReceiver' and method 'setVisibleReceiver'");
    target.ivReceiver = Utils.castView(view, R.id.iv_pm_receiver, "field 'ivReceiver'", ImageView.class);
    view7f090200 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setVisibleReceiver();
      }
    });
    // The three receiver inputs are Material text fields. Only typed references are stored, with
    // no listeners.
    target.tietName = Utils.findRequiredViewAsType(source, R.id.tiet_name, "field 'tietName'", TextInputEditText.class);
    target.tietCellphone = Utils.findRequiredViewAsType(source, R.id.tiet_cellphone, "field 'tietCellphone'", TextInputEditText.class);
    target.tietIdentification = Utils.findRequiredViewAsType(source, R.id.tiet_identification, "field 'tietIdentification'", TextInputEditText.class);
    // The credit option is the only payment view kept in a target field. Online, cash and card
    // views further down call the same handlePayment with the clicked view, so the fragment
    // branches on that argument.
    view = Utils.findRequiredView(source, R.id.ll_credit_payment, "field 'llCredit' and method 'handlePayment'");
    target.llCredit = Utils.castView(view, R.id.ll_credit_payment, "field 'llCredit'", LinearLayout.class);
    view7f090226 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handlePayment(p0);
      }
    });
    // The registration number section follows the same container plus toggle icon pattern as the
    // other sections.
    target.llRtn = Utils.findRequiredViewAsType(source, R.id.ll_rtn, "field 'llRtn'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_pm_rtn, "field 'ivRtn' and method 'setVisibleRtn'");
    target.ivRtn = Utils.castView(view, R.id.iv_pm_rtn, "field 'ivRtn'", ImageView.class);
    view7f090201 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setVisibleRtn();
      }
    });
    target.llSelectRtn = Utils.findRequiredViewAsType(source, R.id.ll_select_rtn, "field 'llSelectRtn'", LinearLayout.class);
    target.rtnName = Utils.findRequiredViewAsType(source, R.id.rtn_name, "field 'rtnName'", TextView.class);
    target.rtnNumber = Utils.findRequiredViewAsType(source, R.id.rtn_value, "field 'rtnNumber'", TextView.class);
    // This view is clickable but has no target field, so the private field is its only reference.
    // It calls setVisibleInstructions, as the icon above does, so either the label or the icon
    // opens the section.
    view = Utils.findRequiredView(source, R.id.tv_pm_instructions, "method 'setVisibleInstructions'");
    view7f090491 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setVisibleInstructions();
      }
    });
    // Second entry point to setVisibleReceiver, alongside the receiver icon.
    view = Utils.findRequiredView(source, R.id.tv_pm_receiver, "method 'setVisibleReceiver'");
    view7f090492 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setVisibleReceiver();
      }
    });
    // Address and card changes call no-argument methods, because each of these views has only one
    // meaning.
    view = Utils.findRequiredView(source, R.id.rl_change_address, "method 'changeAddress'");
    view7f09032c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeAddress();
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_change_card, "method 'changeCard'");
    view7f0900b5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeCard();
      }
    });
    // Online and cash payment views have no target fields. They reach the fragment only through
    // handlePayment(p0).
    view = Utils.findRequiredView(source, R.id.ll_online_payment, "method 'handlePayment'");
    view7f09022d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handlePayment(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_cash_payment, "method 'handlePayment'");
    view7f090225 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handlePayment(p0);
      }
    });
    // Card view, the fourth caller of handlePayment. The fragment receives this view as the
    // argument and must recognise it among the payment views.
    view = Utils.findRequiredView(source, R.id.cv_card, "method 'handlePayment'");
    view7f0900b4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handlePayment(p0);
      }
    });
    // Select and remove buttons for the registration number call separate methods. The binding
    // does nothing to keep their states consistent.
    view = Utils.findRequiredView(source, R.id.btn_select_rtn, "method 'AddRtn'");
    view7f09007c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.AddRtn();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_rm_rtn, "method 'deleteRtn'");
    view7f090076 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.deleteRtn();
      }
    });
  }

  /**
   * Must be called at most once, after the constructor finished without throwing. A second call
   * throws IllegalStateException instead of clearing anything twice.
   */
  @Override
  public void unbind() {
    // The local copy lets the method keep using the fragment after the field is nulled. Nulling
    // the field first means a repeated call fails on the check rather than touching the fields
    // again.
    CheckoutFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every view field the constructor assigned, so the fragment no longer references views
    // of a layout that is being discarded. Code in the fragment that reads these fields afterwards
    // sees null.
    target.ivProducts = null;
    target.rvProduct = null;
    target.rvTotal = null;
    target.cv0 = null;
    target.cv25 = null;
    target.cv50 = null;
    target.cv100 = null;
    target.tv0 = null;
    target.tv25 = null;
    target.tv50 = null;
    target.tv100 = null;
    target.llCard = null;
    target.llPayment = null;
    target.rlPayment = null;
    target.tvCard = null;
    target.ivAddress = null;
    target.tvAddress = null;
    target.rlAddress = null;
    target.tvAddressName = null;
    target.tvAddressDescription = null;
    target.llOptions = null;
    target.ivOptions = null;
    target.etInstructions = null;
    target.ivInstructions = null;
    target.llReceiver = null;
    target.ivReceiver = null;
    target.tietName = null;
    target.tietCellphone = null;
    target.tietIdentification = null;
    target.llCredit = null;
    target.llRtn = null;
    target.ivRtn = null;
    target.llSelectRtn = null;
    target.rtnName = null;
    target.rtnNumber = null;

    // Each private field is non-null here because the constructor either set all twenty or threw.
    // Removing the listener ends each view's reference to the fragment through the forwarding
    // listener, and nulling the field then drops the binding's own reference.
    view7f0901ff.setOnClickListener(null);
    view7f0901ff = null;
    view7f090413.setOnClickListener(null);
    view7f090413 = null;
    view7f090416.setOnClickListener(null);
    view7f090416 = null;
    view7f090418.setOnClickListener(null);
    view7f090418 = null;
    view7f090414.setOnClickListener(null);
    view7f090414 = null;
    view7f0901fc.setOnClickListener(null);
    view7f0901fc = null;
    view7f0901fe.setOnClickListener(null);
    view7f0901fe = null;
    view7f0901fd.setOnClickListener(null);
    view7f0901fd = null;
    view7f090200.setOnClickListener(null);
    view7f090200 = null;
    view7f090226.setOnClickListener(null);
    view7f090226 = null;
    view7f090201.setOnClickListener(null);
    view7f090201 = null;
    view7f090491.setOnClickListener(null);
    view7f090491 = null;
    view7f090492.setOnClickListener(null);
    view7f090492 = null;
    view7f09032c.setOnClickListener(null);
    view7f09032c = null;
    view7f0900b5.setOnClickListener(null);
    view7f0900b5 = null;
    view7f09022d.setOnClickListener(null);
    view7f09022d = null;
    view7f090225.setOnClickListener(null);
    view7f090225 = null;
    view7f0900b4.setOnClickListener(null);
    view7f0900b4 = null;
    view7f09007c.setOnClickListener(null);
    view7f09007c = null;
    // Last of the twenty listener views. After this the binding holds no views and no target, and
    // it cannot be reused.
    view7f090076.setOnClickListener(null);
    view7f090076 = null;
  }
}
