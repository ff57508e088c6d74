/*
 * Connects AddAddressFragment's three view fields to their views in the layout and sends taps on
 * the save card to saveAddress; unbind undoes both. Each lookup is required, so a layout missing
 * an id or holding the wrong view type fails at bind time instead of later.
 */
package com.weldetec.activity.ui.address;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weldetec.activity.R;

public class AddAddressFragment_ViewBinding implements Unbinder {
  private AddAddressFragment target;

  private View cvSaveAddressView;

  public AddAddressFragment_ViewBinding(final AddAddressFragment target, View source) {
    this.target = target;

    View view;
    target.spCity = Utils.findRequiredViewAsType(source, R.id.spCity, "field 'spCity'", Spinner.class);
    target.spNeighborhood = Utils.findRequiredViewAsType(source, R.id.spNeighborhood, "field 'spNeighborhood'", Spinner.class);
    target.etAddress = Utils.findRequiredViewAsType(source, R.id.etAddress, "field 'etAddress'", EditText.class);
    view = Utils.findRequiredView(source, R.id.cvSaveAddress, "method 'saveAddress'");
    cvSaveAddressView = view;
    // The debouncing listener ignores further taps until the main thread has run once more, a
    // first guard in front of saveAddress's isSaving flag.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saveAddress();
      }
    });
  }

  @Override
  public void unbind() {
    AddAddressFragment target = this.target;
    // A second unbind throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.spCity = null;
    target.spNeighborhood = null;
    target.etAddress = null;

    cvSaveAddressView.setOnClickListener(null);
    cvSaveAddressView = null;
  }
}
