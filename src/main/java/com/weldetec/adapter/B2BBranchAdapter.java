/*
 * Shows each string of the given list as a RecyclerView row with the text after its first
 * semicolon, and a tap reports the full string, id part included, to the B2BBranchDialog listener.
 * The list reference is kept as passed and read on every bind and count, so the rows follow that
 * list.
 */
package com.weldetec.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.weldetec.activity.R;
import com.weldetec.dialog.B2BBranchDialog;

import java.util.List;

/**
 * One row per "id;name" item, showing the name. A tap hands the whole item to the listener.
 */
public class B2BBranchAdapter extends RecyclerView.Adapter<B2BBranchAdapter.ViewHolder> {

    /**
     * Held as passed, not copied; there is no method here to replace it.
     */
    private List<String> list;
    private B2BBranchDialog.B2BBranchDialogListener listener;

    public B2BBranchAdapter(List<String> list, B2BBranchDialog.B2BBranchDialogListener listener) {
        this.list = list;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_b2b_branch, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        String item = list.get(position);
        // With no semicolon, indexOf gives -1 and +1 gives 0, so the whole string shows; for
        // "7;North" the row shows "North".
        holder.tvName.setText(item.substring(item.indexOf(';') + 1));
        // The lambda captures this bind's item, so the listener receives "7;North" and not just
        // "North".
        holder.itemView.setOnClickListener(view -> listener.onSelectBranch(item));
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
