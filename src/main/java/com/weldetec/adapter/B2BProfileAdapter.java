/*
 * Binds CategoryResponse items to one-text rows and forwards a tap, with the item and its bind
 * position, to ItemAdapterListener.OnClick. The list starts empty, and updateList swaps the
 * reference and redraws every row.
 */
package com.weldetec.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.weldetec.activity.R;
import com.weldetec.listener.ItemAdapterListener;
import com.weldetec.response.CategoryResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * The profile's favourite categories, one chip each; a tap on a chip goes to OnClick.
 */
public class B2BProfileAdapter extends RecyclerView.Adapter<B2BProfileAdapter.ViewHolder> {

    /**
     * Empty at construction, so the adapter reports no rows until updateList is called.
     */
    public List<CategoryResponse> list = new ArrayList<>();
    public ItemAdapterListener listener;

    public B2BProfileAdapter(ItemAdapterListener listener) {
        this.listener = listener;
    }

    /**
     * Keeps the given reference; notifyDataSetChanged then rebinds all rows, so the positions
     * captured in click lambdas are refreshed.
     */
    public void updateList(List<CategoryResponse> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_b2b_profile, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        CategoryResponse response = list.get(position);
        holder.tvName.setText(response.name);
        // position is captured at bind time; because every update rebinds all rows, it matches the
        // index of response in the current list.
        holder.itemView.setOnClickListener(view -> listener.OnClick(response, position));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;

        public ViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
        }
    }
}
