/*
 * Lists cancelled queued orders, one row per order record. Each row shows receipt and cancel
 * dates, order and cart ids, customer name, mobile number and quantity. onCreateViewHolder
 * inflates a row and caches its text views in MyViewHolder. onBindViewHolder then fills them from
 * the record at the given position of the caller's list.
 */
package com.weldetec.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.weldetec.activity.R;
import com.weldetec.model.OrderDeatilsModel;

import java.util.List;

public class QueuedOrderCancelListView extends RecyclerView.Adapter<QueuedOrderCancelListView.MyViewHolder> {

    /**
     * Held by reference, not copied; getItemCount and every bind read its current size and
     * contents.
     */
    private List<OrderDeatilsModel> listAdpaters;

    public QueuedOrderCancelListView(List<OrderDeatilsModel> listAdpaterss) {
        this.listAdpaters = listAdpaterss;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.queued_cancel_sdpt_list, parent, false);
        return new MyViewHolder(itemView);

    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {


        OrderDeatilsModel data = listAdpaters.get(position);

        holder.tvReceiptdate.setText(data.getReceiptdate());
        holder.tvCanceldate.setText(data.getCanceldate());
        holder.tvOrderId.setText(data.getOrderNo());
        // Only the cart id gets a leading #, so a cart id of 88 shows as #88.
        holder.tvCartId.setText("#" + data.getCartId());
        holder.tvCustName.setText(data.getCustomerName());
        holder.tvCustMobileNum.setText(data.getMobileNo());
        holder.tvQty.setText(data.getNoOfQty());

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
         * Looked up once per inflated row, then reused each time RecyclerView rebinds the holder
         * to another position.
         */
        TextView tvReceiptdate, tvCanceldate, tvOrderId, tvCartId, tvCustName, tvCustMobileNum, tvQty;

        public MyViewHolder(View view) {
            super(view);

            // findViewById returns null for an id the layout lacks, so such a gap shows up as a
            // NullPointerException in onBindViewHolder rather than here.
            tvReceiptdate = view.findViewById(R.id.tv_receipt_date);
            tvCanceldate = view.findViewById(R.id.tv_cancel_date);
            tvOrderId = view.findViewById(R.id.tv_order_id);
            tvCartId = view.findViewById(R.id.tv_cart_id);
            tvCustName = view.findViewById(R.id.tv_cust_name);
            tvCustMobileNum = view.findViewById(R.id.tv_cust_MNum);
            tvQty = view.findViewById(R.id.tv_qty);

        }
    }
}
