/*
 * Binds ListAddressFragment's RecyclerView field and sends taps on the add card to addAddress;
 * unbind undoes both. Lookups are required, so a layout lacking either id fails at bind time.
 */
package com.weldetec.activity.ui.address;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weldetec.activity.R;

public class ListAddressFragment_ViewBinding implements Unbinder {
  private ListAddressFragment target;

  private View cvAddAddressView;

  public ListAddressFragment_ViewBinding(final ListAddressFragment target, View source) {
    this.target = target;

    View view;
    target.rvAddress = Utils.findRequiredViewAsType(source, R.id.rvAddress, "field 'rvAddress'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.cvAddAddress, "method 'addAddress'");
    cvAddAddressView = view;
    // Taps arriving before the main thread has run again are dropped, so a quick double tap
    // navigates once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addAddress();
      }
    });
  }

  @Override
  public void unbind() {
    ListAddressFragment target = this.target;
    // A second unbind throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvAddress = null;

    cvAddAddressView.setOnClickListener(null);
    cvAddAddressView = null;
  }
}
