/*
 * Renders tags as buttons. A tap marks that tag active and clears the others, then passes the tag
 * and its position to the listener. Active tags are tinted green and the rest orange. updateList
 * replaces the list by reference and redraws.
 */
package com.weldetec.adapter;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import com.weldetec.activity.R;
import com.weldetec.listener.ItemAdapterListener;
import com.weldetec.response.TagResponse;

import java.util.ArrayList;
import java.util.List;

public class B2BTagAdapter extends RecyclerView.Adapter<B2BTagAdapter.ViewHolder> {

    public List<TagResponse> list = new ArrayList<>();
    public ItemAdapterListener listener;

    public B2BTagAdapter(ItemAdapterListener listener) {
        this.listener = listener;
    }

    public void updateList(List<TagResponse> result) {
        this.list = result;
        notifyDataSetChanged();
    }

    /**
     * Sets active on each entry whose id matches and clears it on every other entry. This changes
     * the shared TagResponse objects themselves; every row is then rebound so its color is
     * repainted.
     */
    public void setActive(TagResponse item) {
        for (TagResponse response : list) {
            if (response.id == item.id)
                response.active = true;
            else
                response.active = false;
        }
        notifyDataSetChanged();

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_b2b_tag, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        TagResponse response = list.get(position);
        holder.button.setOnClickListener(view -> {
            // setActive runs before the listener, so the listener already sees the new active
            // flags.
            setActive(response);
            listener.OnClick(response, position);
        });
        holder.button.setText(response.name);

        // The active flag alone picks the color on every bind, so a recycled button never keeps
        // the previous tag's tint.
        String colorHex = response.active ? "#70bf42" : "#f55b29";
        // Background tint lists exist from API 21. Older devices get a flat background color
        // instead, which replaces the button's background drawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            holder.button.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(colorHex)));
        } else holder.button.setBackgroundColor(Color.parseColor(colorHex));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        Button button;

        public ViewHolder(View itemView) {
            super(itemView);
            button = itemView.findViewById(R.id.tag);
        }
    }
}
