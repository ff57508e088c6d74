/*
 * Fills the dialog's rvBranch and tvTitle fields from the given root view when constructed, and
 * nulls them in unbind. unbind works once; a second call throws IllegalStateException.
 */
package com.weldetec.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldetec.activity.R;

/**
 * Binds the dialog's list and title from the inflated view and clears them again on unbind.
 */
public class B2BBranchDialog_ViewBinding implements Unbinder {
  private B2BBranchDialog target;

  public B2BBranchDialog_ViewBinding(B2BBranchDialog target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or its view is of another type, and
    // names the field in the message.
    target.rvBranch = Utils.findRequiredViewAsType(source, R.id.rv_branch, "field 'rvBranch'", RecyclerView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    B2BBranchDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields so a second unbind fails the check above.
    this.target = null;

    target.rvBranch = null;
    target.tvTitle = null;
  }
}
