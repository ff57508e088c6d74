/*
 * Shows customer carts. Each row has the customer name, a cart name, a selection checkbox and a
 * cancel button. Each checkbox click is written back into its OrderDeatilsModel. That keeps the
 * selection across recycling and lets callers read it from the list afterwards.
 */
package com.weldetec.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.weldetec.activity.R;
import com.weldetec.model.OrderDeatilsModel;

import java.util.List;

/**
 * Works directly on the caller's list. Cancel removes entries from it, and getCartList returns
 * that same list.
 */
public class CustomerCartDetails extends RecyclerView.Adapter<CustomerCartDetails.MyViewHolder> {

    /**
     * Taken from the parent in onCreateViewHolder, so it stays null until the first holder has
     * been created.
     */
    Context mContext;
    private List<OrderDeatilsModel> listAdpaters;

    public CustomerCartDetails(List<OrderDeatilsModel> listAdpaterss) {
        this.listAdpaters = listAdpaterss;
    }

    @Override
    public CustomerCartDetails.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.customer_cart_dtls_adpt, parent, false);
        mContext = parent.getContext();
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final CustomerCartDetails.MyViewHolder holder, final int position) {
        final OrderDeatilsModel listAdpater = listAdpaters.get(position);

        holder.tvCustName.setText(listAdpater.getCustomerName());
        holder.tvCartId.setText(listAdpater.getCartCstmName());
        // Restores the box from the model on each bind; otherwise a recycled box would show the
        // previous row's state.
        holder.checkBox.setChecked(listAdpaters.get(position).isSelected());
        // The tag carries the model itself, so the click handler can update it without looking it
        // up by position.
        holder.checkBox.setTag(listAdpaters.get(position));
        if (holder.checkBox.isChecked()) {
            CheckBox confirmCB = holder.checkBox;
            ((OrderDeatilsModel) confirmCB.getTag()).setSelected(confirmCB.isChecked());
            listAdpaters.get(position).setSelected(confirmCB.isChecked());
        }
        // A click listener rather than a checked-change listener, so the setChecked call above
        // does not fire it during binding.
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                CheckBox confirmCB = (CheckBox) view;
                ((OrderDeatilsModel) confirmCB.getTag()).setSelected(confirmCB.isChecked());
                listAdpaters.get(position).setSelected(confirmCB.isChecked());
            }
        });

        holder.btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes by the position captured at bind time. notifyDataSetChanged then rebinds
                // every row, so the positions the remaining rows captured match the shortened
                // list.
                listAdpaters.remove(position);
                notifyItemRemoved(position);
                notifyDataSetChanged();

            }
        });
    }

    @Override
    public int getItemCount() {
        return listAdpaters.size();
    }

    public void OnAttachedToRecyclView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    public List<OrderDeatilsModel> getCartList() {
        return listAdpaters;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tvCustName, tvCartId;
        private Button btnCancel, btnAccept;
        private CheckBox checkBox;

        public MyViewHolder(View view) {
            super(view);
            tvCustName = view.findViewById(R.id.tv_cust_name);
            tvCartId = view.findViewById(R.id.tv_cart_id);
            btnCancel = view.findViewById(R.id.btn_cancel);
            btnAccept = view.findViewById(R.id.btn_accept);
            checkBox = view.findViewById(R.id.chk_box);

        }
    }
}
