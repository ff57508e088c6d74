/*
 * Lists categories by name with a radio-style icon that shows each category's isSelected flag, and
 * reports taps to the listener. The adapter never changes selection itself; the caller must update
 * the flags and refresh through updateList for the icons to change.
 */
package com.weldetec.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.weldetec.activity.R;
import com.weldetec.listener.ItemAdapterListener;
import com.weldetec.response.CategoryResponse;

import java.util.ArrayList;
import java.util.List;

public class B2BCategoryProfileAdapter extends RecyclerView.Adapter<B2BCategoryProfileAdapter.ViewHolder> {

    public List<CategoryResponse> list = new ArrayList<>();
    public ItemAdapterListener listener;

    public B2BCategoryProfileAdapter(ItemAdapterListener listener) {
        this.listener = listener;
    }

    public void updateList(List<CategoryResponse> list) {
        this.list = list;
        // notifyDataSetChanged redraws every row, which is how selection changes made by the
        // caller become visible.
        notifyDataSetChanged();
    }

    @Override
    public B2BCategoryProfileAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_b2b_category_profile, parent, false);
        return new B2BCategoryProfileAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(B2BCategoryProfileAdapter.ViewHolder holder, int position) {
        CategoryResponse response = list.get(position);

        holder.tvName.setText(response.name);
        // The unchecked icon is set first because holders are reused; without this reset, a
        // recycled row could keep the checked icon of an earlier category.
        holder.ivSelected.setBackgroundResource(R.drawable.baseline_radio_button_unchecked_24);
        if (response.isSelected) {
            holder.ivSelected.setBackgroundResource(R.drawable.baseline_radio_button_checked_24);
        }

        // The position passed on is the one at bind time; callers that change the list must
        // refresh it so these positions stay correct.
        holder.itemView.setOnClickListener(view -> {
            listener.OnClick(response, position);
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivSelected;
        TextView tvName;

        public ViewHolder(View view) {
            super(view);
            ivSelected = view.findViewById(R.id.iv_selected);
            tvName = view.findViewById(R.id.tv_name);
        }
    }
}
