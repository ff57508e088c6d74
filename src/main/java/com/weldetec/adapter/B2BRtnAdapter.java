/*
 * Shows RTN entries, name and number, limited to those whose isDefault matches the flag chosen at
 * construction. The full set lives in list. getList builds a new filtered copy on each call, so
 * counting and binding see only matching entries. A row tap sends the entry and its filtered
 * position to the listener. removeItem deletes an entry by id.
 */
package com.weldetec.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.weldetec.activity.R;
import com.weldetec.listener.ItemAdapterListener;
import com.weldetec.response.RtnResponse;

import java.util.ArrayList;
import java.util.List;

public class B2BRtnAdapter extends RecyclerView.Adapter<B2BRtnAdapter.ViewHolder> {

    private List<RtnResponse> list = new ArrayList<>();
    private ItemAdapterListener listener;
    /**
     * Boxed; a null flag throws NullPointerException when it is unboxed in removeItem and
     * getIndexById.
     */
    private Boolean isDefault;

    public B2BRtnAdapter(Boolean isDefault, ItemAdapterListener listener) {
        this.listener = listener;
        this.isDefault = isDefault;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_b2b_rtn, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // getList is rebuilt here and in getItemCount, so each bind costs a full pass over the
        // stored entries.
        RtnResponse response = getList().get(position);

        holder.itemView.setOnClickListener(view -> listener.OnClick(response, position));
        holder.rtnName.setText(response.rtnName);
        holder.rtnValue.setText(response.rtnNumber);
    }

    @Override
    public int getItemCount() {
        return getList().size();
    }

    public void updateList(List<RtnResponse> rtnList) {
        // Copies into the adapter's own list rather than keeping the caller's; a null rtnList
        // throws from addAll.
        this.list.clear();
        this.list.addAll(rtnList);
        notifyDataSetChanged();
    }

    public void removeItem(Integer id) {
        // With isDefault true, the index is looked up in the full list; otherwise it is looked up
        // in the filtered copy. The entry is fetched from that same list and then removed from the
        // full list by equals. An unknown id gives -1, and get(-1) throws
        // IndexOutOfBoundsException.
        Integer index = getIndexById(id);
        list.remove((isDefault ? list : getList()).get(index));
        notifyItemRemoved(isDefault ? 0 : index);
        notifyItemRangeChanged(!isDefault ? index : 0, getList().size());
    }

    private List<RtnResponse> getList() {
        List<RtnResponse> temp = new ArrayList<>();
        for (RtnResponse model : list) {
            if (model.isDefault == isDefault) {
                temp.add(model);
            }
        }
        return temp;
    }

    private Integer getIndexById(Integer id) {
        int i = 0;
        // The index is relative to the same list that removeItem fetches from. equals needs a
        // non-null id on every entry scanned before the match.
        List<RtnResponse> temp = isDefault ? list : getList();
        for (RtnResponse model : temp) {
            if (model.id.equals(id)) {
                return i;
            } else i++;
        }
        return -1;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView rtnName;
        TextView rtnValue;

        public ViewHolder(View itemView) {
            super(itemView);
            rtnName = itemView.findViewById(R.id.rtn_name);
            rtnValue = itemView.findViewById(R.id.rtn_value);
        }
    }
}
