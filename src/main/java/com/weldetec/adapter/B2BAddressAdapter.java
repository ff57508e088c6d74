/*
 * Binds each AddressResponse to one address row: the address text, a "city, neighbourhood" line
 * and a default badge. A row tap is passed to the listener.
 */
package com.weldetec.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.weldetec.activity.R;
import com.weldetec.listener.ItemAdapterListener;
import com.weldetec.response.AddressResponse;

import java.util.List;

/**
 * Lists addresses with their city and neighbourhood, marking the default one. It keeps the
 * caller's list, so the caller changes it in place and calls notifyDataSetChanged.
 */
public class B2BAddressAdapter extends RecyclerView.Adapter<B2BAddressAdapter.ViewHolder> {

    Context context;
    /**
     * The same list is read on every bind, so changes made by the caller show after a notify call.
     */
    public List<AddressResponse> list;
    public ItemAdapterListener listener;

    public B2BAddressAdapter(List<AddressResponse> list, Context context, ItemAdapterListener listener) {
        this.list = list;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_address_b2b, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        AddressResponse response = list.get(position);

        // The position captured here is the one at bind time; it can be out of date if the list
        // changes without a rebind.
        holder.itemView.setOnClickListener(view -> listener.OnClick(response, position));
        holder.tvAddress.setText(response.address);
        // For city "Lima" and neighbourhood "Centro" the line reads "Lima, Centro"; if the
        // neighbourhood or its city is null, the line is empty.
        holder.tvNeighborhood.setText(response.neighborhood != null && response.neighborhood.city != null
                ? response.neighborhood.city.name + ", " + response.neighborhood.name : "");
        // isDefault is a Boolean, so null or false both hide the badge; only TRUE shows it.
        holder.tvDefault.setVisibility(Boolean.TRUE.equals(response.isDefault) ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvAddress;
        TextView tvNeighborhood;
        TextView tvDefault;

        /**
         * The three views are looked up once per holder and reused on each rebind.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            tvAddress = itemView.findViewById(R.id.tvAddress);
            tvNeighborhood = itemView.findViewById(R.id.tvNeighborhood);
            tvDefault = itemView.findViewById(R.id.tvDefault);
        }
    }
}
