/*
 * Shows banner images in a RecyclerView, each drawn as a square whose side is derived from a width
 * given by the caller. Glide loads each banner's image, and a tap reports the banner and its
 * position to the listener.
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
import com.weldetec.response.BannerResponse;

import java.util.ArrayList;
import java.util.List;

public class B2BBannerAdapter extends RecyclerView.Adapter<B2BBannerAdapter.ViewHolder> {

    public List<BannerResponse> list = new ArrayList<>();
    public ItemAdapterListener listener;
    /**
     * Base width in pixels; each item is sized from this value, not from its parent.
     */
    public int itemWidth;

    public B2BBannerAdapter(int itemWidth, ItemAdapterListener listener) {
        this.itemWidth = itemWidth;
        this.listener = listener;
    }

    public void updateList(List<BannerResponse> list) {
        // The given list replaces the current one by reference, and the whole list is redrawn.
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public B2BBannerAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_b2b_banner, parent, false);
        return new B2BBannerAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(B2BBannerAdapter.ViewHolder holder, int position) {
        BannerResponse response = list.get(position);

        // Width and height both become itemWidth / 2.5, truncated to an int; for example, 1000
        // gives 400 and 999 gives 399 (from 399.6).
        holder.itemView.getLayoutParams().height = (int) (itemWidth / 2.5);
        holder.itemView.getLayoutParams().width = (int) (itemWidth / 2.5);

        // The position captured here is the one at bind time, which is the value the listener
        // receives.
        holder.itemView.setOnClickListener(view -> {
            listener.OnClick(response, position);
        });

        Glide.with(holder.itemView)
                .load(response.img)
                .into(holder.ivBanner);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivBanner;

        public ViewHolder(View itemView) {
            super(itemView);
            ivBanner = itemView.findViewById(R.id.iv_banner);
        }
    }
}
