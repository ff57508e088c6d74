/*
 * Binds ProductCheckoutResponse items to rows of three texts, with no click handling, so the rows
 * only display data. updateList replaces the list and redraws every row, and it turns a null list
 * into an empty one, so getItemCount and onBindViewHolder never read a null list.
 */
package com.weldetec.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.weldetec.activity.R;
import com.weldetec.response.ProductCheckoutResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * The checkout's product lines: title, quantity and amount.
 */
public class B2BCheckoutProductAdapter extends RecyclerView.Adapter<B2BCheckoutProductAdapter.ViewHolder> {

    /**
     * Starts empty so the adapter reports zero rows before the first updateList.
     */
    public List<ProductCheckoutResponse> list = new ArrayList<>();

    public void updateList(List<ProductCheckoutResponse> list) {
        // A null argument becomes an empty list: the adapter then shows no rows instead of
        // throwing on list.size().
        this.list = list != null ? list : new ArrayList<>();
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_b2b_checkout_product, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ProductCheckoutResponse response = list.get(position);
        holder.tvTitle.setText(response.title);
        // String.valueOf makes the quantity into text, so setText never gets a bare number, which
        // TextView would take as a string resource id.
        holder.tvQuantity.setText(String.valueOf(response.quantity));
        // Concatenation adds the "L. " prefix to the amount's text form, e.g. 250 shows "L. 250".
        holder.tvAmount.setText("L. " + response.amount);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        TextView tvQuantity;
        TextView tvAmount;

        public ViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvQuantity = itemView.findViewById(R.id.tv_quantity);
            tvAmount = itemView.findViewById(R.id.tv_amount);
        }
    }
}
