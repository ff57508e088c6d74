/*
 * Binds AttributeResponse items to rows of a key and a value, with no click handling. updateList
 * replaces the list, turning null into an empty one, and redraws every row; before the first call
 * the adapter shows nothing.
 */
package com.weldetec.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.weldetec.activity.R;
import com.weldetec.response.AttributeResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * A product's specifications, one key and value per row.
 */
public class B2BSpecificationAdapter extends RecyclerView.Adapter<B2BSpecificationAdapter.ViewHolder> {

    /**
     * Starts empty so getItemCount returns 0 before the first updateList.
     */
    public List<AttributeResponse> list = new ArrayList<>();

    public void updateList(List<AttributeResponse> list) {
        // Null becomes an empty list, so the adapter shows no rows instead of throwing in
        // getItemCount.
        this.list = list != null ? list : new ArrayList<>();
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_b2b_specification, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        AttributeResponse response = list.get(position);
        // Key and value go to their own views, so a long value cannot shift into the key column.
        holder.tvKey.setText(response.key);
        holder.tvValue.setText(response.value);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvKey;
        TextView tvValue;

        public ViewHolder(View itemView) {
            super(itemView);
            tvKey = itemView.findViewById(R.id.tv_key);
            tvValue = itemView.findViewById(R.id.tv_value);
        }
    }
}
