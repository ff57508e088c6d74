/*
 * Connects an activity's layout to its fields and click handlers. The constructor searches a root
 * view for each id, casts the match to the declared type and stores it in a field of the target
 * activity. For clickable ids it also attaches a debouncing listener that calls a target method,
 * and it keeps that view in a private field of its own. unbind reverses all of this: it nulls
 * every activity field, detaches every listener and marks the binder spent, so a second call
 * throws. The constructor runs once when the layout exists, and unbind runs once when the views
 * are no longer needed.
 */
package com.weldetec.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ArrivingOrdersActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled and whose methods the listeners call; set to null by
   * unbind, and that null is how a repeated unbind is detected.
   */
  private ArrivingOrdersActivity target;

  /**
   * Each of these private fields holds a view that received a click listener, so unbind can detach
   * it; for home, back, cart, cancel and accept this is the only reference the binder keeps.
   */
  private View plusAgentRef;

  private View minusAgentRef;

  private View plusDtlsRef;

  private View minusDtlsRef;

  private View plusPosRef;

  private View minusPosRef;

  private View plusCrtDtlsRef;

  private View minusCrtDtlsRef;

  private View plusOrdrRef;

  private View minusOrdrRef;

  private View enterCartRef;

  private View scanCartRef;

  private View homeRef;

  private View backRef;

  private View cartRef;

  private View cancelRef;

  private View acceptRef;

  /**
   * Uses the window's decor view as the search root, so ids anywhere in the window are found; the
   * content view must already be set, or the required lookups below fail.
   */
  public ArrivingOrdersActivity_ViewBinding(ArrivingOrdersActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Any view can serve as the root; every id looked up below must sit inside it.
   */
  public ArrivingOrdersActivity_ViewBinding(final ArrivingOrdersActivity target, View source) {
    this.target = target;

    // Reused for each clickable lookup, because the raw view is needed three times: for the cast,
    // for the private ref field and for the listener.
    View view;
    // findRequiredViewAsType finds and casts in one call and throws if the id is absent or the
    // type differs; the quoted string names the field so the error message points to it.
    target.lytDeliverdByHeader = Utils.findRequiredViewAsType(source, R.id.lyt_deliverd_by_header, "field 'lytDeliverdByHeader'", LinearLayout.class);
    target.lytPosHeader = Utils.findRequiredViewAsType(source, R.id.lyt_pos_header, "field 'lytPosHeader'", LinearLayout.class);
    target.lytPosCartHeader = Utils.findRequiredViewAsType(source, R.id.lyt_pos_cart_header, "field 'lytPosCartHeader'", LinearLayout.class);
    target.lytCustCartHeader = Utils.findRequiredViewAsType(source, R.id.lyt_cust_cart_header, "field 'lytCustCartHeader'", LinearLayout.class);
    target.lytOrderHeader = Utils.findRequiredViewAsType(source, R.id.lyt_order_header, "field 'lytOrderHeader'", LinearLayout.class);
    // Found and cast in two steps here, unlike the plain fields, because the uncast view is also
    // kept and given a listener; the description names both field and method for the error
    // message.
    view = Utils.findRequiredView(source, R.id.tv_plus_agent, "field 'tvPlusAgent' and method 'plusAgent'");
    target.tvPlusAgent = Utils.castView(view, R.id.tv_plus_agent, "field 'tvPlusAgent'", LinearLayout.class);
    plusAgentRef = view;
    // The debouncing flag is shared by all such listeners and is reset by a post to the main
    // thread, so two taps on different bound views before that reset run only the first handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view p0 is dropped because plusAgent takes no argument.
        target.plusAgent();
      }
    });
    // Each plus/minus pair below follows the same find, cast, keep and listen steps; only the id,
    // the activity field and the forwarded method differ.
    view = Utils.findRequiredView(source, R.id.tv_minus_agent, "field 'tvMinusAgent' and method 'minusAgent'");
    target.tvMinusAgent = Utils.castView(view, R.id.tv_minus_agent, "field 'tvMinusAgent'", LinearLayout.class);
    minusAgentRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.minusAgent();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_plus_dtls, "field 'tvPlusDtls' and method 'plusDtls'");
    target.tvPlusDtls = Utils.castView(view, R.id.tv_plus_dtls, "field 'tvPlusDtls'", LinearLayout.class);
    plusDtlsRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.plusDtls();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_minus_dtls, "field 'tvMinusDtls' and method 'minusDtls'");
    target.tvMinusDtls = Utils.castView(view, R.id.tv_minus_dtls, "field 'tvMinusDtls'", LinearLayout.class);
    minusDtlsRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.minusDtls();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_plus_pos, "field 'tvPlusPos' and method 'plusPOS'");
    target.tvPlusPos = Utils.castView(view, R.id.tv_plus_pos, "field 'tvPlusPos'", LinearLayout.class);
    plusPosRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.plusPOS();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_minus_pos, "field 'tvMinusPos' and method 'minusPOS'");
    target.tvMinusPos = Utils.castView(view, R.id.tv_minus_pos, "field 'tvMinusPos'", LinearLayout.class);
    minusPosRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.minusPOS();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_plus_crt_dtls, "field 'tvPlusCrtDtls' and method 'plusCrtDtls'");
    target.tvPlusCrtDtls = Utils.castView(view, R.id.tv_plus_crt_dtls, "field 'tvPlusCrtDtls'", LinearLayout.class);
    plusCrtDtlsRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.plusCrtDtls();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_minus_crt_dtls, "field 'tvMinusCrtDtls' and method 'minusCrtDtls'");
    target.tvMinusCrtDtls = Utils.castView(view, R.id.tv_minus_crt_dtls, "field 'tvMinusCrtDtls'", LinearLayout.class);
    minusCrtDtlsRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.minusCrtDtls();
      }
    });
    // The handler name in the description string and the call below must match the activity method
    // plsOrder exactly as spelled.
    view = Utils.findRequiredView(source, R.id.tv_plus_ordr, "field 'tvPlusOrdr' and method 'plsOrder'");
    target.tvPlusOrdr = Utils.castView(view, R.id.tv_plus_ordr, "field 'tvPlusOrdr'", LinearLayout.class);
    plusOrdrRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.plsOrder();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_minus_ordr, "field 'tvMinusOrdr' and method 'minusOrder'");
    target.tvMinusOrdr = Utils.castView(view, R.id.tv_minus_ordr, "field 'tvMinusOrdr'", LinearLayout.class);
    minusOrdrRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.minusOrder();
      }
    });
    // These views only get activity fields and no listener, so no private ref is kept and unbind
    // only nulls the activity field.
    target.posDtls = Utils.findRequiredViewAsType(source, R.id.pos_dtls, "field 'posDtls'", LinearLayout.class);
    target.lyt_pos_details = Utils.findRequiredViewAsType(source, R.id.lyt_pos_details, "field 'lyt_pos_details'", LinearLayout.class);
    target.lytCrtsDtls = Utils.findRequiredViewAsType(source, R.id.lyt_crts_dtls, "field 'lytCrtsDtls'", LinearLayout.class);
    target.lytAgentDtls = Utils.findRequiredViewAsType(source, R.id.lyt_agent_dtls, "field 'lytAgentDtls'", LinearLayout.class);
    target.lytCustDtls = Utils.findRequiredViewAsType(source, R.id.lyt_cust_dtls, "field 'lytCustDtls'", LinearLayout.class);
    target.lytRejectionReason = Utils.findRequiredViewAsType(source, R.id.lyt_rejection_reason, "field 'lytRejectionReason'", LinearLayout.class);
    target.lytCustCart = Utils.findRequiredViewAsType(source, R.id.lyt_cust_cart, "field 'lytCustCart'", LinearLayout.class);
    target.lytPostCart = Utils.findRequiredViewAsType(source, R.id.lyt_post_cart, "field 'lytPostCart'", LinearLayout.class);
    target.lytCartMmShow = Utils.findRequiredViewAsType(source, R.id.lyt_cart_mm_show, "field 'lytCartMmShow'", LinearLayout.class);
    target.lytDtls = Utils.findRequiredViewAsType(source, R.id.lyt_dtls, "field 'lytDtls'", LinearLayout.class);
    // The field is typed RecyclerView while its id is lytRecyle; the type check in the lookup
    // enforces that the layout element really is a RecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.lytRecyle, "field 'recyclerView'", RecyclerView.class);
    target.tv_rdeName = Utils.findRequiredViewAsType(source, R.id.tv_rdeName, "field 'tv_rdeName'", TextView.class);
    target.tv_rdeId = Utils.findRequiredViewAsType(source, R.id.tv_rdeId, "field 'tv_rdeId'", TextView.class);
    target.tv_pos_name = Utils.findRequiredViewAsType(source, R.id.tv_pos_name, "field 'tv_pos_name'", TextView.class);
    target.tv_shop_name = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'tv_shop_name'", TextView.class);
    target.tv_pos_id = Utils.findRequiredViewAsType(source, R.id.tv_pos_id, "field 'tv_pos_id'", TextView.class);
    target.tv_cust_name = Utils.findRequiredViewAsType(source, R.id.tv_cust_name, "field 'tv_cust_name'", TextView.class);
    target.tv_cart_id = Utils.findRequiredViewAsType(source, R.id.tv_cart_id, "field 'tv_cart_id'", TextView.class);
    target.tv_pos_crt_id = Utils.findRequiredViewAsType(source, R.id.tv_pos_crt_id, "field 'tv_pos_crt_id'", TextView.class);
    target.tv_no_cust = Utils.findRequiredViewAsType(source, R.id.tv_no_cust, "field 'tv_no_cust'", TextView.class);
    target.tvDeliveredBy = Utils.findRequiredViewAsType(source, R.id.tv_delivered_by, "field 'tvDeliveredBy'", TextView.class);
    target.tvPOSHeader = Utils.findRequiredViewAsType(source, R.id.tvPOSHeader, "field 'tvPOSHeader'", TextView.class);
    target.tvposCart = Utils.findRequiredViewAsType(source, R.id.tvpos_cart, "field 'tvposCart'", TextView.class);
    target.tvCustCart = Utils.findRequiredViewAsType(source, R.id.tvCustCart, "field 'tvCustCart'", TextView.class);
    target.tvOrder = Utils.findRequiredViewAsType(source, R.id.tvOrder, "field 'tvOrder'", TextView.class);
    // The tab's view is kept both as tabEnterCart on the activity and as enterCartRef here,
    // because the field is nulled and the listener is detached in separate steps of unbind.
    view = Utils.findRequiredView(source, R.id.tab_enter_cart, "field 'tabEnterCart' and method 'enterCart'");
    target.tabEnterCart = Utils.castView(view, R.id.tab_enter_cart, "field 'tabEnterCart'", LinearLayout.class);
    enterCartRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Unlike most handlers, enterCart receives the clicked view, so it can tell which view
        // fired it.
        target.enterCart(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_scan_cart, "field 'tabScanCart' and method 'scanCart'");
    target.tabScanCart = Utils.castView(view, R.id.tab_scan_cart, "field 'tabScanCart'", LinearLayout.class);
    scanCartRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.scanCart();
      }
    });
    // Plain lookups: the tab container and the two text inputs carry no listeners.
    target.lytTabArr = Utils.findRequiredViewAsType(source, R.id.lyt_tab_arr, "field 'lytTabArr'", LinearLayout.class);
    target.edtCart = Utils.findRequiredViewAsType(source, R.id.edt_cart, "field 'edtCart'", EditText.class);
    target.edtRejectionReason = Utils.findRequiredViewAsType(source, R.id.edt_rejection_reason, "field 'edtRejectionReason'", EditText.class);
    // Bound only for its click; the activity has no field for it, so the description names only
    // the method.
    view = Utils.findRequiredView(source, R.id.lyt_home, "method 'home'");
    homeRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.home();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_leftArrow, "method 'back'");
    backRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cart_view, "method 'cart'");
    cartRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // cart also receives the clicked view, as enterCart does.
        target.cart(p0);
      }
    });
    // cancel and accept are bound in the same way: a listener only, with the view kept here for
    // unbind.
    view = Utils.findRequiredView(source, R.id.btn_cust_cancel, "method 'cancel'");
    cancelRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cust_accept, "method 'accept'");
    acceptRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.accept();
      }
    });
  }

  /**
   * Order matters: the target is taken into a local and the field is cleared first, so even if a
   * later step threw, a repeated call would still be rejected rather than partly rerun.
   */
  @Override
  public void unbind() {
    ArrivingOrdersActivity target = this.target;
    // A second unbind, or one after a failed constructor left target unset, ends here with an
    // exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field stops the activity from holding views after unbind; each field
    // assigned in the constructor must be listed here, or it keeps its stale view.
    target.lytDeliverdByHeader = null;
    target.lytPosHeader = null;
    target.lytPosCartHeader = null;
    target.lytCustCartHeader = null;
    target.lytOrderHeader = null;
    target.tvPlusAgent = null;
    target.tvMinusAgent = null;
    target.tvPlusDtls = null;
    target.tvMinusDtls = null;
    target.tvPlusPos = null;
    target.tvMinusPos = null;
    target.tvPlusCrtDtls = null;
    target.tvMinusCrtDtls = null;
    target.tvPlusOrdr = null;
    target.tvMinusOrdr = null;
    target.posDtls = null;
    target.lyt_pos_details = null;
    target.lytCrtsDtls = null;
    target.lytAgentDtls = null;
    target.lytCustDtls = null;
    target.lytRejectionReason = null;
    target.lytCustCart = null;
    target.lytPostCart = null;
    target.lytCartMmShow = null;
    target.lytDtls = null;
    target.recyclerView = null;
    target.tv_rdeName = null;
    target.tv_rdeId = null;
    target.tv_pos_name = null;
    target.tv_shop_name = null;
    target.tv_pos_id = null;
    target.tv_cust_name = null;
    target.tv_cart_id = null;
    target.tv_pos_crt_id = null;
    target.tv_no_cust = null;
    target.tvDeliveredBy = null;
    target.tvPOSHeader = null;
    target.tvposCart = null;
    target.tvCustCart = null;
    target.tvOrder = null;
    target.tabEnterCart = null;
    target.tabScanCart = null;
    target.lytTabArr = null;
    target.edtCart = null;
    target.edtRejectionReason = null;

    // Each anonymous listener captures the final target, and each view holds its listener, so
    // removing the listeners breaks the chain from views to the activity; the refs are then nulled
    // so the binder itself holds no views.
    plusAgentRef.setOnClickListener(null);
    plusAgentRef = null;
    minusAgentRef.setOnClickListener(null);
    minusAgentRef = null;
    plusDtlsRef.setOnClickListener(null);
    plusDtlsRef = null;
    minusDtlsRef.setOnClickListener(null);
    minusDtlsRef = null;
    plusPosRef.setOnClickListener(null);
    plusPosRef = null;
    minusPosRef.setOnClickListener(null);
    minusPosRef = null;
    plusCrtDtlsRef.setOnClickListener(null);
    plusCrtDtlsRef = null;
    minusCrtDtlsRef.setOnClickListener(null);
    minusCrtDtlsRef = null;
    plusOrdrRef.setOnClickListener(null);
    plusOrdrRef = null;
    minusOrdrRef.setOnClickListener(null);
    minusOrdrRef = null;
    enterCartRef.setOnClickListener(null);
    enterCartRef = null;
    scanCartRef.setOnClickListener(null);
    scanCartRef = null;
    homeRef.setOnClickListener(null);
    homeRef = null;
    backRef.setOnClickListener(null);
    backRef = null;
    cartRef.setOnClickListener(null);
    cartRef = null;
    cancelRef.setOnClickListener(null);
    cancelRef = null;
    // This is the last listener; after this the binder holds no views and no target, and nothing
    // in it can be reused.
    acceptRef.setOnClickListener(null);
    acceptRef = null;
  }
}
