/*
 * Displays search suggestions as plain text rows, one per SuggestionResponse, with no click
 * handling. updateList takes the caller's list by reference and redraws all rows.
 */
package com.weldetec.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.weldetec.activity.R;
import com.weldetec.response.SuggestionResponse;

import java.util.ArrayList;
import java.util.List;

public class B2BSearchAdapter extends RecyclerView.Adapter<B2BSearchAdapter.ViewHolder> {

    /**
     * Public, so code outside can change it directly. Such changes show only after a notify call.
     */
    public List<SuggestionResponse> list = new ArrayList<>();

    public void updateList(List<SuggestionResponse> result) {
        this.list = result;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_b2b_search, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Only the suggestion text is bound, so a recycled row has no other state to reset.
        SuggestionResponse response = list.get(position);
        holder.tvSearch.setText(response.suggestion);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvSearch;

        public ViewHolder(View itemView) {
            super(itemView);
            tvSearch = itemView.findViewById(R.id.tv_search);
        }
    }
}
