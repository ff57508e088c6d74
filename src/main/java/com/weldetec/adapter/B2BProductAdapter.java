/*
 * Binds ProductV2Response items to grid cells, sizing each cell to a third of the width given at
 * construction and choosing on every bind between a plain price and a struck-through price with a
 * deal price beside it. Taps and long presses pass the item and its bind position to the
 * ItemAdapterListener. updateList swaps the list reference and redraws all rows, so the captured
 * positions always match the current list.
 */
package com.weldetec.adapter;

import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.weldetec.activity.R;
import com.weldetec.listener.ItemAdapterListener;
import com.weldetec.response.ProductV2Response;

import java.util.ArrayList;
import java.util.List;

/**
 * Product cells of a three-column grid, each a third of width wide. A tap goes to OnClick, a long
 * press to OnLongClick.
 */
public class B2BProductAdapter extends RecyclerView.Adapter<B2BProductAdapter.ViewHolder> {

    public List<ProductV2Response> list = new ArrayList<>();
    public ItemAdapterListener listener;
    /**
     * Read on every bind and divided by three with integer division, e.g. 1080 gives 360-pixel
     * cells and 1000 gives 333, leaving one pixel unused.
     */
    public int width;

    public B2BProductAdapter(int width, ItemAdapterListener listener) {
        this.width = width;
        this.listener = listener;
    }

    /**
     * Keeps the given reference and rebinds every row through notifyDataSetChanged.
     */
    public void updateList(List<ProductV2Response> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_b2b_product, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ProductV2Response response = list.get(position);
        // Set on every bind so recycled cells keep the size; a new value of width reaches only
        // rows bound after the change.
        holder.itemView.getLayoutParams().width = width / 3;

        // position is the index at bind time; since updateList always rebinds every row, it stays
        // in step with the list.
        holder.itemView.setOnClickListener(view -> listener.OnClick(response, position));
        holder.itemView.setOnLongClickListener(view -> {
            listener.OnLongClick(response, position);
            // Returning true consumes the long press, so no click follows it.
            return true;
        });

        holder.tvName.setText(response.name);
        // A deal price strikes the total price through, as the product detail does.
        if (response.dealPrice != null) {
            // The struck-through total is shown without the "L. " prefix; only the deal price
            // carries it.
            holder.tvPrice.setText(String.valueOf(response.totalPrice));
            // The flag is OR-ed in here and masked out in the else branch because a recycled
            // holder keeps the paint flags of its last row.
            holder.tvPrice.setPaintFlags(holder.tvPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            holder.tvDealPrice.setText("L. " + response.dealPrice);
            // Made visible again because an earlier bind of this holder may have hidden it.
            holder.tvDealPrice.setVisibility(View.VISIBLE);
        } else {
            holder.tvPrice.setText("L. " + response.totalPrice);
            holder.tvPrice.setPaintFlags(holder.tvPrice.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
            // GONE, not INVISIBLE, so the hidden deal price takes no space in the cell.
            holder.tvDealPrice.setVisibility(View.GONE);
        }
        Glide.with(holder.itemView)
                .load(response.path)
                .into(holder.ivProduct);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivProduct;
        TextView tvName;
        TextView tvPrice;
        TextView tvDealPrice;

        public ViewHolder(View itemView) {
            super(itemView);
            ivProduct = itemView.findViewById(R.id.iv_product);
            tvName = itemView.findViewById(R.id.tv_name);
            tvPrice = itemView.findViewById(R.id.tv_price);
            tvDealPrice = itemView.findViewById(R.id.tv_deal_price);
        }
    }
}
