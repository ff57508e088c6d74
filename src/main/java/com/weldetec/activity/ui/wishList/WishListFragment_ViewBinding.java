/*
 * Connects WishListFragment to its layout by finding the required RecyclerView and assigning it to
 * the fragment's field, then clears that field again on unbind.
 */
package com.weldetec.activity.ui.wishList;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldetec.activity.R;

public class WishListFragment_ViewBinding implements Unbinder {
  private WishListFragment target;

  public WishListFragment_ViewBinding(WishListFragment target, View source) {
    this.target = target;

    target.rvWishList = Utils.findRequiredViewAsType(source, R.id.rv_wish_list, "field 'rvWishList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    WishListFragment target = this.target;
    // A second unbind throws, because target is set to null after the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvWishList = null;
  }
}
