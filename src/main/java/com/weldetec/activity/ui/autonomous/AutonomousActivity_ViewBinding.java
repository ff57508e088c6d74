/*
 * Wires AutonomousActivity to its layout: it finds the banks spinner and the ll_form layout in a
 * root view and stores them in the activity's fields. It forwards each spinner selection to
 * onBankSelected, and unbind later undoes all of this.
 */
package com.weldetec.activity.ui.autonomous;

import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldetec.activity.R;

public class AutonomousActivity_ViewBinding implements Unbinder {
  private AutonomousActivity target;

  private View banksView;

  public AutonomousActivity_ViewBinding(AutonomousActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Both views must exist in source. A selection passes the spinner and its position on, and
   * clearing the selection does nothing.
   */
  public AutonomousActivity_ViewBinding(final AutonomousActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.banks, "field 'banks' and method 'onBankSelected'");
    target.banks = Utils.castView(view, R.id.banks, "field 'banks'", Spinner.class);
    banksView = view;
    ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> p0, View p1, int p2, long p3) {
        target.onBankSelected(Utils.castParam(p0, "onItemSelected", 0, "onBankSelected", 0, Spinner.class), p2);
      }

      @Override
      public void onNothingSelected(AdapterView<?> p0) {
      }
    });
    target.llForm = Utils.findRequiredViewAsType(source, R.id.ll_form, "field 'llForm'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AutonomousActivity target = this.target;
    // A second call throws, because the target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.banks = null;
    target.llForm = null;

    ((AdapterView<?>) banksView).setOnItemSelectedListener(null);
    banksView = null;
  }
}
