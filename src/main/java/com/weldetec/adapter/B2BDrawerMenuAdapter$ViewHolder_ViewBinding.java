/*
 * Wires a drawer menu row holder to its icon and label views. The constructor finds both views in
 * the row and assigns them to the holder. unbind clears them and can run only once, because a
 * second call finds the target already null and throws.
 */
package com.weldetec.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldetec.activity.R;

public class B2BDrawerMenuAdapter$ViewHolder_ViewBinding implements Unbinder {
  private B2BDrawerMenuAdapter.ViewHolder target;

  public B2BDrawerMenuAdapter$ViewHolder_ViewBinding(B2BDrawerMenuAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the row or has another view type, so
    // a layout mismatch fails when the holder is created.
    target.imgItem = Utils.findRequiredViewAsType(source, R.id.iv_item_drawer, "field 'imgItem'", ImageView.class);
    target.nameItem = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'nameItem'", TextView.class);
  }

  @Override
  public void unbind() {
    B2BDrawerMenuAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgItem = null;
    target.nameItem = null;
  }
}
