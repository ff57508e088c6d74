/*
 * Lists a buyer's orders, one card per MyOrderResponse, showing creation date, cart id, amount,
 * item count, a Spanish status label and the beneficiary's name, phone and identification.
 * updateList replaces the whole list and redraws every card. Each card has two buttons that both
 * report to the same listener. View details calls OnClick and tracking calls OnLongClick, each
 * with the order and its position.
 */
package com.weldetec.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.weldetec.activity.R;
import com.weldetec.listener.ItemAdapterListener;
import com.weldetec.response.MyOrderResponse;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class B2BMyOrderAdapter extends RecyclerView.Adapter<B2BMyOrderAdapter.ViewHolder> {

    /**
     * Public and reassigned by updateList. The adapter holds the caller's list by reference, so
     * later edits to it show only after a notify call.
     */
    public List<MyOrderResponse> list = new ArrayList<>();
    public ItemAdapterListener listener;
    /**
     * Shared by every row and uses the default locale. format accepts only a Date or Number and
     * throws IllegalArgumentException for anything else, including null.
     */
    private DateFormat format = new SimpleDateFormat("dd/MM/yyyy");


    public B2BMyOrderAdapter(ItemAdapterListener listener) {
        this.listener = listener;
    }

    /**
     * Passing null makes the next getItemCount call throw NullPointerException.
     */
    public void updateList(List<MyOrderResponse> result) {
        this.list = result;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_b2b_my_order, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        MyOrderResponse response = list.get(position);
        // Both listeners are set again on every bind, replacing those left from the holder's
        // previous row. The captured position can go stale if items move without a rebind.
        holder.btnViewDetails.setOnClickListener(view -> listener.OnClick(response, position));
        holder.btnTracking.setOnClickListener(view -> listener.OnLongClick(response, position));

        holder.date.setText("Fecha: " + format.format(response.createdAt));
        holder.cartCode.setText(response.cart.id);
        // amount and totalQty are shown through their toString, so a null value throws
        // NullPointerException during binding.
        holder.amount.setText(response.amount.toString());
        holder.count.setText(response.totalQty.toString());
        String status = "";
        // Maps the status code to its Spanish label. An unlisted code leaves the label empty. A
        // null orderStatus throws NullPointerException, because a switch on a String calls
        // hashCode.
        switch (response.orderStatus) {
            case "DELIVERED":
                status = "Entregado";
                break;
            case "CANCELLED":
                status = "Anulado";
                break;
            case "ON_DELIVERY":
                status = "En camino";
                break;
            case "RECEIVED":
                status = "Recibido";
                break;
            case "IN_PROCESS":
                status = "En progreso";
                break;
        }
        holder.status.setText(status);
        holder.name.setText(response.beneficiaryName);
        holder.phone.setText(response.beneficiaryMsisdn);
        holder.identity.setText(response.beneficiaryIdentification);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView date;
        TextView cartCode;
        TextView amount;
        TextView count;
        TextView status;
        TextView name;
        TextView phone;
        TextView identity;
        Button btnViewDetails;
        Button btnTracking;

        public ViewHolder(View itemView) {
            super(itemView);
            date = itemView.findViewById(R.id.date);
            cartCode = itemView.findViewById(R.id.cart_code);
            amount = itemView.findViewById(R.id.amount_isv);
            count = itemView.findViewById(R.id.count);
            status = itemView.findViewById(R.id.status);
            name = itemView.findViewById(R.id.name);
            phone = itemView.findViewById(R.id.phone);
            identity = itemView.findViewById(R.id.identity);
            btnViewDetails = itemView.findViewById(R.id.btn_view_details);
            btnTracking = itemView.findViewById(R.id.btn_tracking);
        }
    }
}
