/*
 * Shows payment records as rows and colours each row by its status. onCreateViewHolder inflates a
 * row, and MyViewHolder binds that row's views through the annotated fields. onBindViewHolder
 * copies one record's texts into them, then picks a green or red look from the status string. The
 * list is kept as passed in, so getItemCount and each bind read its current contents.
 */
package com.weldetec.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weldetec.activity.R;
import com.weldetec.model.PaymentDetailsModel;

import java.util.List;

public class PaymentHistoryAdapter extends RecyclerView.Adapter<PaymentHistoryAdapter.MyViewHolder> {
    /**
     * The caller's list, held by reference. After changing it, the caller must notify the adapter
     * for rows to update.
     */
    private List<PaymentDetailsModel> listAdpaters;

    public PaymentHistoryAdapter(List<PaymentDetailsModel> listAdpaterss) {
        this.listAdpaters = listAdpaterss;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.payment_history, parent, false);
        return new MyViewHolder(itemView);

    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {


        // position lies in 0 to getItemCount() - 1, so get stays within the list as long as it is
        // not shrunk without a notify.
        PaymentDetailsModel data = listAdpaters.get(position);

        holder.tvPaymentDate.setText(data.getpDate());
        holder.tvAmount.setText(data.getpAmount());
        // For example, a transaction id of 4521 is shown as #4521.
        holder.tvTxnId.setText("#" + data.getpTXNID());
        holder.tvReceiverId.setText(data.getpReceiverName());
        holder.tvStatus.setText(data.getpStatus());
        holder.tvDd.setText(data.getpDD());
        holder.tvMm.setText(data.getpMM());

        try {
            String statusStr = data.getpStatus();

            // Case is ignored, so SUCCESS, success or Éxito give the green box and text. Any other
            // status, empty included, gives red. A null status throws here and is caught below,
            // and the recycled row keeps the colours of whatever record it showed before.
            if (statusStr.equalsIgnoreCase("SUCCESS") || statusStr.equalsIgnoreCase("Éxito")) {
                holder.lytMain.setBackgroundResource(R.drawable.round_edge_box_text_thin_green);
                holder.tvStatus.setTextColor(Color.parseColor("#00cc00"));
            } else {
                holder.tvStatus.setTextColor(Color.parseColor("#FF0000"));
                holder.lytMain.setBackgroundResource(R.drawable.round_edge_box_text_thin_red);
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public int getItemCount() {

        return listAdpaters.size();

    }

    public void OnAttachedToRecyclView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        /**
         * These fields are not private because the binding class in this package assigns them
         * directly.
         */
        @BindView(R.id.tv_payment_date)
        TextView tvPaymentDate;
        @BindView(R.id.tv_amount)
        TextView tvAmount;
        @BindView(R.id.tv_txn_id)
        TextView tvTxnId;
        @BindView(R.id.tv_receiver_id)
        TextView tvReceiverId;
        @BindView(R.id.tv_status)
        TextView tvStatus;
        @BindView(R.id.tv_dd)
        TextView tvDd;
        @BindView(R.id.tv_mm)
        TextView tvMm;
        @BindView(R.id.lyt_main)
        LinearLayout lytMain;

        private MyViewHolder(View view) {
            super(view);
            // Fills every annotated field by id; this must happen before onBindViewHolder reads
            // them.
            ButterKnife.bind(this, view);
        }
    }
}
