/*
 * Assigns the card row's alias text, display text and brand image from the row view to the
 * holder's fields, and sets them back to null on unbind. The views are looked up as required views
 * of the stated types.
 */
package com.weldetec.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldetec.activity.R;

public class B2BCardAdapter$ViewHolder_ViewBinding implements Unbinder {
  private B2BCardAdapter.ViewHolder target;

  public B2BCardAdapter$ViewHolder_ViewBinding(B2BCardAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvAlias = Utils.findRequiredViewAsType(source, R.id.tvAlias, "field 'tvAlias'", TextView.class);
    target.tvDisplay = Utils.findRequiredViewAsType(source, R.id.tvDisplay, "field 'tvDisplay'", TextView.class);
    target.ivBrand = Utils.findRequiredViewAsType(source, R.id.ivBrand, "field 'ivBrand'", ImageView.class);
  }

  @Override
  public void unbind() {
    B2BCardAdapter.ViewHolder target = this.target;
    // Unbinding twice throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAlias = null;
    target.tvDisplay = null;
    target.ivBrand = null;
  }
}
