/*
 * Binds TotalResponse items to rows showing a title and a prefixed amount, with no click handling.
 * updateList swaps in the new list, turning null into an empty list, and redraws every row, so the
 * adapter shows nothing until it first gets data.
 */
package com.weldetec.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.weldetec.activity.R;
import com.weldetec.response.TotalResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * The checkout's total lines: title and amount.
 */
public class B2BCheckoutTotalAdapter extends RecyclerView.Adapter<B2BCheckoutTotalAdapter.ViewHolder> {

    /**
     * Starts empty so getItemCount returns 0 before the first updateList.
     */
    public List<TotalResponse> list = new ArrayList<>();

    public void updateList(List<TotalResponse> list) {
        // A null argument becomes an empty list, keeping list.size() in getItemCount from
        // throwing.
        this.list = list != null ? list : new ArrayList<>();
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_b2b_checkout_total, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        TotalResponse response = list.get(position);
        holder.tvTitle.setText(response.title);
        // The amount's text form follows the "L. " prefix, e.g. 99.5 shows "L. 99.5".
        holder.tvAmount.setText("L. " + response.amount);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        TextView tvAmount;

        public ViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvAmount = itemView.findViewById(R.id.tv_amount);
        }
    }
}
