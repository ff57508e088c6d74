/*
 * Binds CartDetailResponse items to cart rows and forwards plus, minus, delete and row taps to an
 * ItemUpdateListener, passing the item of that row. The two flags are fixed at construction and
 * are applied on every bind, so one adapter cannot switch between an editable and a read-only
 * list. The list starts empty, so no rows show until updateList supplies one; updateList then
 * swaps the reference and redraws every row.
 */
package com.weldetec.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.weldetec.activity.R;
import com.weldetec.listener.ItemUpdateListener;
import com.weldetec.response.CartDetailResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Cart or wish-list rows with plus, minus and delete buttons. A read-only list (a past order's
 * cart) hides the buttons; in a wish list a tap on the row selects it.
 */
public class B2BCartAdapter extends RecyclerView.Adapter<B2BCartAdapter.ViewHolder> {

    /**
     * Replaced wholesale by updateList and read directly by getItemCount and onBindViewHolder.
     */
    public List<CartDetailResponse> list = new ArrayList<>();
    public ItemUpdateListener listener;
    /**
     * When true, onBindViewHolder hides the three action buttons.
     */
    private boolean isReadOnly;
    /**
     * When true, a tap on the whole row calls onSelect; otherwise the row gets no click listener.
     */
    private boolean isWishList;

    public B2BCartAdapter(boolean isReadOnly, boolean isWishList, ItemUpdateListener listener) {
        this.isReadOnly = isReadOnly;
        this.isWishList = isWishList;
        this.listener = listener;
    }

    /**
     * Keeps the given list reference and calls notifyDataSetChanged, so every visible row is
     * rebound; no per-item change is computed.
     */
    public void updateList(List<CartDetailResponse> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_b2b_cart, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        CartDetailResponse item = list.get(position);

        holder.tvTitle.setText(item.title);
        // String concatenation prints the amount's text form after the prefix, e.g. an amount of
        // 150 shows "L. 150".
        holder.tvAmount.setText("L. " + item.amount);
        holder.tvQuantity.setText(String.valueOf(item.quantity));
        // Glide ties the load to this image view, and starting a new load on the same view
        // replaces the earlier request, so a recycled row does not keep the previous product's
        // picture.
        Glide.with(holder.itemView)
                .load(item.picture)
                .into(holder.ivProduct);

        // Set on every bind because holders are reused between rows.
        int buttons = isReadOnly ? View.GONE : View.VISIBLE;
        holder.ivPlus.setVisibility(buttons);
        holder.ivMinus.setVisibility(buttons);
        holder.ivDelete.setVisibility(buttons);
        // The listeners are attached even in read-only mode; the buttons are GONE there, so they
        // cannot be tapped.
        holder.ivPlus.setOnClickListener(view -> listener.onIncrease(item));
        holder.ivMinus.setOnClickListener(view -> listener.onDecrease(item));
        holder.ivDelete.setOnClickListener(view -> listener.onDelete(item));
        // Passing null removes any earlier row listener.
        holder.itemView.setOnClickListener(isWishList ? view -> listener.onSelect(item) : null);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivProduct;
        TextView tvTitle;
        TextView tvAmount;
        TextView tvQuantity;
        ImageView ivPlus;
        ImageView ivMinus;
        ImageView ivDelete;

        public ViewHolder(View itemView) {
            super(itemView);
            ivProduct = itemView.findViewById(R.id.iv_product);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvAmount = itemView.findViewById(R.id.tv_amount);
            tvQuantity = itemView.findViewById(R.id.tv_quantity);
            ivPlus = itemView.findViewById(R.id.iv_plus);
            ivMinus = itemView.findViewById(R.id.iv_minus);
            ivDelete = itemView.findViewById(R.id.iv_delete);
        }
    }
}
