/*
 * Lists queued orders, one row per order record. Each row shows a date, the order id, roadie name
 * and id, cart id, customer name and mobile number. onCreateViewHolder inflates a row and caches
 * its views in MyViewHolder. onBindViewHolder fills them from the record at the given position.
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

public class QueuedOrderListView extends RecyclerView.Adapter<QueuedOrderListView.MyViewHolder> {

    /**
     * The caller's list, held by reference; row count and contents follow it after the caller
     * notifies the adapter.
     */
    private List<OrderDeatilsModel> listAdpaters;

    public QueuedOrderListView(List<OrderDeatilsModel> listAdpaterss) {
        this.listAdpaters = listAdpaterss;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.queued_order_listview, parent, false);
        return new MyViewHolder(itemView);

    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {


        OrderDeatilsModel data = listAdpaters.get(position);

        holder.tvdate.setText(data.getTimedate());
        holder.tvOrderId.setText(data.getOrderNo());
        holder.tvRodiesName.setText(data.getRoadieName());
        holder.tvRodiesId.setText(data.getRodieId());
        // Only the cart id is prefixed: 305 shows as #305, while the order id appears unchanged.
        holder.tvCartId.setText("#" + data.getCartId());
        holder.tvCustName.setText(data.getCustomerName());
        holder.tvCustMobileNum.setText(data.getMobileNo());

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
         * Found once per inflated row and reused across rebinds, so a bind only sets text and
         * never searches the view tree.
         */
        TextView tvdate, tvOrderId, tvRodiesName, tvRodiesId, tvCartId, tvCustName, tvCustMobileNum;

        public MyViewHolder(View view) {
            super(view);

            // A missing id makes findViewById return null, which then fails with a
            // NullPointerException in onBindViewHolder.
            tvdate = view.findViewById(R.id.tv_date);
            tvOrderId = view.findViewById(R.id.tv_order_id);
            tvRodiesName = view.findViewById(R.id.tv_rodies_name);
            tvRodiesId = view.findViewById(R.id.tv_rodies_id);
            tvCartId = view.findViewById(R.id.tv_cart_id);
            tvCustName = view.findViewById(R.id.tv_cust_name);
            tvCustMobileNum = view.findViewById(R.id.tv_cust_MNum);

        }
    }
}
