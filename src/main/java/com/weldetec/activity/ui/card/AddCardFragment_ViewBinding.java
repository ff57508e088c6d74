/*
 * Wires AddCardFragment's views for ButterKnife. The constructor looks up each annotated view in
 * the inflated layout, assigns it to the fragment's field and attaches saveCard to the cvSaveCard
 * view. unbind reverses this by nulling the fields and the listener, and it can run only once.
 */
package com.weldetec.activity.ui.card;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weldetec.activity.R;

public class AddCardFragment_ViewBinding implements Unbinder {
  private AddCardFragment target;

  /**
   * Kept so unbind can detach the click listener.
   */
  private View cvSaveCard;

  public AddCardFragment_ViewBinding(final AddCardFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has a
    // different type, so a mismatched layout fails as soon as the fragment binds.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.spMonth = Utils.findRequiredViewAsType(source, R.id.spMonth, "field 'spMonth'", Spinner.class);
    target.spYear = Utils.findRequiredViewAsType(source, R.id.spYear, "field 'spYear'", Spinner.class);
    target.etCardNumber = Utils.findRequiredViewAsType(source, R.id.etCardNumber, "field 'etCardNumber'", EditText.class);
    target.etCvv = Utils.findRequiredViewAsType(source, R.id.etCvv, "field 'etCvv'", EditText.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.etName, "field 'etName'", EditText.class);
    target.etAlias = Utils.findRequiredViewAsType(source, R.id.etAlias, "field 'etAlias'", EditText.class);
    target.cbSaveCard = Utils.findRequiredViewAsType(source, R.id.cb_save_card, "field 'cbSaveCard'", CheckBox.class);
    target.tvSaveCard = Utils.findRequiredViewAsType(source, R.id.tv_save_card, "field 'tvSaveCard'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.cvSaveCard, "method 'saveCard'");
    cvSaveCard = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled.
    // This works alongside the fragment's isSaving flag.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saveCard();
      }
    });
  }

  @Override
  public void unbind() {
    AddCardFragment target = this.target;
    // A second unbind fails here because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.spMonth = null;
    target.spYear = null;
    target.etCardNumber = null;
    target.etCvv = null;
    target.etName = null;
    target.etAlias = null;
    target.cbSaveCard = null;
    target.tvSaveCard = null;

    cvSaveCard.setOnClickListener(null);
    cvSaveCard = null;
  }
}
