/*
 * Shows category images in a RecyclerView, each at a height derived from a width given by the
 * caller while the width comes from the layout. Glide loads the image, and a tap reports the
 * category and its bound position to the listener.
 */
package com.weldetec.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.weldetec.activity.R;
import com.weldetec.listener.ItemAdapterListener;
import com.weldetec.response.CategoryResponse;

import java.util.ArrayList;
import java.util.List;

public class B2BCategoryAdapter extends RecyclerView.Adapter<B2BCategoryAdapter.ViewHolder> {

    public List<CategoryResponse> list = new ArrayList<>();
    public ItemAdapterListener listener;
    public int itemWidth;

    public B2BCategoryAdapter(int itemWidth, ItemAdapterListener listener) {
        this.itemWidth = itemWidth;
        this.listener = listener;
    }

    public void updateList(List<CategoryResponse> list) {
        this.list = list;
        // The new list replaces the old one by reference, and every row is redrawn.
        notifyDataSetChanged();
    }

    @Override
    public B2BCategoryAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_b2b_category, parent, false);
        return new B2BCategoryAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(B2BCategoryAdapter.ViewHolder holder, int position) {
        CategoryResponse response = list.get(position);
        // The height uses integer division, so for example itemWidth 801 gives 400; the width is
        // left as the layout sets it.
        holder.itemView.getLayoutParams().height = itemWidth / 2;

        holder.itemView.setOnClickListener(view -> {
            listener.OnClick(response, position);
        });

        // Glide is tied to the item view, so the load follows that view's lifecycle.
        Glide.with(holder.itemView)
                .load(response.img)
                .into(holder.ivCategory);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivCategory;

        public ViewHolder(View itemView) {
            super(itemView);
            ivCategory = itemView.findViewById(R.id.iv_category);
        }
    }
}
