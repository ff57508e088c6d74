/*
 * Connects an InventoryDetailsActivity to the views in its layout. The constructor looks up each
 * view by id, stores it in the activity's fields, and attaches debounced click listeners that call
 * the activity's handlers customSearch, search, datePicker and end. Every view that gets a
 * listener is also kept in this object's own fields so that unbind can detach the listener later.
 * unbind clears the activity's view fields; a second call throws.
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

public class InventoryDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, which is how a repeated unbind is detected.
   */
  private InventoryDetailsActivity target;

  /**
   * Kept only so unbind can remove this view's click listener; the other View fields below serve
   * the same purpose.
   */
  private View lytSrchView;

  private View lytSearchButtonView;

  private View lytDatPickerView;

  private View tvLeftArrowView;

  private View icHomeView;

  /**
   * Searches from the window's decor view, so every id must exist somewhere in the activity's
   * content.
   */
  public InventoryDetailsActivity_ViewBinding(InventoryDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public InventoryDetailsActivity_ViewBinding(final InventoryDetailsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another class, and the
    // quoted text names the field in that error.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.lytRecyle, "field 'recyclerView'", RecyclerView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    // The view is fetched once, then used both for the lytSrch field (through castView) and for
    // the click listener.
    view = Utils.findRequiredView(source, R.id.lyt_cst_srch, "field 'lytSrch' and method 'customSearch'");
    target.lytSrch = Utils.castView(view, R.id.lyt_cst_srch, "field 'lytSrch'", LinearLayout.class);
    lytSrchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.customSearch();
      }
    });
    target.lytHideSrchBox = Utils.findRequiredViewAsType(source, R.id.lyt_hide_srch_box, "field 'lytHideSrchBox'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.lyt_search, "field 'lytSearchButton' and method 'search'");
    target.lytSearchButton = Utils.castView(view, R.id.lyt_search, "field 'lytSearchButton'", LinearLayout.class);
    lytSearchButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // search receives the clicked view, unlike the other handlers, which take no argument.
        target.search(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lyt_datPicker, "field 'lytDatPicker' and method 'datePicker'");
    target.lytDatPicker = Utils.castView(view, R.id.lyt_datPicker, "field 'lytDatPicker'", LinearLayout.class);
    lytDatPickerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.datePicker();
      }
    });
    target.edtSrchData = Utils.findRequiredViewAsType(source, R.id.edt_srchData, "field 'edtSrchData'", EditText.class);
    // The back arrow gets a click handler but is not stored in any activity field.
    view = Utils.findRequiredView(source, R.id.tv_leftArrow, "method 'end'");
    tvLeftArrowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.end();
      }
    });
    // The home icon also calls end, so it behaves the same as the back arrow.
    view = Utils.findRequiredView(source, R.id.ic_home, "method 'end'");
    icHomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.end();
      }
    });
  }

  @Override
  public void unbind() {
    InventoryDetailsActivity target = this.target;
    // Reading target and then nulling it makes a second unbind fail here, before any field access
    // below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.tvDate = null;
    target.lytSrch = null;
    target.lytHideSrchBox = null;
    target.lytSearchButton = null;
    target.lytDatPicker = null;
    target.edtSrchData = null;

    // Removing each listener drops the anonymous class's captured reference to target, so these
    // views no longer keep the activity reachable.
    lytSrchView.setOnClickListener(null);
    lytSrchView = null;
    lytSearchButtonView.setOnClickListener(null);
    lytSearchButtonView = null;
    lytDatPickerView.setOnClickListener(null);
    lytDatPickerView = null;
    tvLeftArrowView.setOnClickListener(null);
    tvLeftArrowView = null;
    icHomeView.setOnClickListener(null);
    icHomeView = null;
  }
}
