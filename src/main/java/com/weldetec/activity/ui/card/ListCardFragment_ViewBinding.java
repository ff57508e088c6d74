/*
 * Links ListCardFragment's annotated fields to views found by id in the given root, and routes
 * clicks on the add-card view to addCard through a debouncing listener. unbind reverses this by
 * clearing the fields and removing the listener, and calling it a second time throws.
 */
package com.weldetec.activity.ui.card;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weldetec.activity.R;

public class ListCardFragment_ViewBinding implements Unbinder {
  private ListCardFragment target;

  /**
   * Keeps the add-card view so that unbind can detach its click listener.
   */
  private View view7f0900aa;

  public ListCardFragment_ViewBinding(final ListCardFragment target, View source) {
    this.target = target;

    View view;
    // Throws, naming the field, if the id is missing from the layout or the view has a different
    // type.
    target.rvCard = Utils.findRequiredViewAsType(source, R.id.rv_card, "field 'rvCard'", RecyclerView.class);
    target.myCards = Utils.findRequiredViewAsType(source, R.id.llMyCard, "field 'myCards'", LinearLayout.class);
    target.defCard = Utils.findRequiredViewAsType(source, R.id.llDefCard, "field 'defCard'", LinearLayout.class);
    target.ivDfCardImg = Utils.findRequiredViewAsType(source, R.id.ivDfCardImg, "field 'ivDfCardImg'", ImageView.class);
    target.tvDfAlias = Utils.findRequiredViewAsType(source, R.id.tvDfAlias, "field 'tvDfAlias'", TextView.class);
    target.tvDfDisplay = Utils.findRequiredViewAsType(source, R.id.tvDfDisplay, "field 'tvDfDisplay'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cvAddCard, "method 'addCard'");
    view7f0900aa = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addCard();
      }
    });
  }

  @Override
  public void unbind() {
    ListCardFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target marks the bindings as released, which makes the check above fail on any
    // later call.
    this.target = null;

    target.rvCard = null;
    target.myCards = null;
    target.defCard = null;
    target.ivDfCardImg = null;
    target.tvDfAlias = null;
    target.tvDfDisplay = null;

    view7f0900aa.setOnClickListener(null);
    view7f0900aa = null;
  }
}
