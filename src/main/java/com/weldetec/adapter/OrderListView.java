/*
 * Shows a list of orders in a RecyclerView, with one inflated row per OrderDeatilsModel. Each
 * holder gets its views through Butter Knife. onBindViewHolder copies an order's text into them,
 * hiding the amount, returned-total and status sections when their values are empty. The adapter
 * keeps a reference to the caller's list, so the item count and rows follow whatever that list
 * holds when the RecyclerView asks.
 */
package com.weldetec.adapter;

import android.content.Context;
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
import com.weldetec.model.OrderDeatilsModel;

import java.util.List;

public class OrderListView extends RecyclerView.Adapter<OrderListView.MyViewHolder> {

    private List<OrderDeatilsModel> listAdpaters;



    /**
     * The view fields are package-visible rather than private because the binding class assigns
     * them directly from outside the holder.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        Context mContext;

        @BindView(R.id.tv_date)
        TextView tvdate;

        @BindView(R.id.tv_cart_id)
        TextView tvCartId;

        @BindView(R.id.tv_name)
        TextView tvName;

        @BindView(R.id.tv_mobile_no)
        TextView tvMobileNo;

        @BindView(R.id.tv_amount)
        TextView tvAmount;

        @BindView(R.id.tv_totalItem)
        TextView tv_totalItem;

        @BindView(R.id.tv_status)
        TextView tvStatus;

        @BindView(R.id.tv_total_deliverd_qty)
        TextView tv_total_deliverd_qty;

        @BindView(R.id.lyt_total_return_order)
        LinearLayout lytTotalReturnOrder;

        @BindView(R.id.lyt_status)
        LinearLayout lytStatus;

        @BindView(R.id.lyt_amount_dtls)
        LinearLayout lytAmountDtls;

        @BindView(R.id.lyt_item_delivered)
        LinearLayout lyt_item_delivered;


        public MyViewHolder(View view) {
            super(view);

            // Fills every @BindView field from the row view, so a missing id throws here when the
            // holder is created rather than later during binding.
            ButterKnife.bind(this,view);

        }
    }


    public OrderListView(List<OrderDeatilsModel> listAdpaterss) {
        listAdpaters = listAdpaterss;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View itemView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.oredre_list_adapter, viewGroup, false);


        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        OrderDeatilsModel order = listAdpaters.get(position);

        // status, totalreturned and amount are compared with equalsIgnoreCase below, so the model
        // must return non-null strings for all three.
        String status = order.getStatus();
        String totalreturned = order.getTotalreturned();
        String amount = order.getAmount();

        holder.tvdate.setText(order.getTimedate());
        holder.tvCartId.setText(order.getCartId());
        holder.tvName.setText(order.getCustomerName());
        holder.tvMobileNo.setText(order.getMobileNo());
        holder.tv_total_deliverd_qty.setText(order.getDelivertQty());

        // An empty amount hides the whole amount section for this row instead of showing a blank
        // value; a recycled row gets it back for an amount.
        if(amount.equalsIgnoreCase("")){
            holder.lytAmountDtls.setVisibility(View.GONE);
        }else{
            holder.lytAmountDtls.setVisibility(View.VISIBLE);
            holder.tvAmount.setText(order.getAmount());
        }

        // Follows the same pattern as amount: an empty returned total hides the delivered-items
        // section, and any other value is shown in tv_totalItem.
        if(totalreturned.equalsIgnoreCase("")){
            holder.lyt_item_delivered.setVisibility(View.GONE);
        }else{
            holder.lyt_item_delivered.setVisibility(View.VISIBLE);
            holder.tv_totalItem.setText(order.getTotalreturned());
        }

        // Each branch sets visibility explicitly because a recycled row keeps the state of the
        // order it showed before.
        if (status.equalsIgnoreCase("")) {
            holder.lytStatus.setVisibility(View.GONE);
        } else {
            holder.lytStatus.setVisibility(View.VISIBLE);



            try {
                // Only the status text Partial delivered, matched without regard to case, gets the
                // first color; any other non-empty status, such as Delivered, gets the second.
                if(order.getStatus().equalsIgnoreCase("Partial delivered")){
                    holder.tvStatus.setTextColor(Color.parseColor("#f55b29"));
                }else{
                    holder.tvStatus.setTextColor(Color.parseColor("#70bf42"));
                }

            }catch (Exception e){
                e.getStackTrace();
            }

            holder.tvStatus.setText(order.getStatus());
        }
    }

    @Override
    public int getItemCount() {
        return listAdpaters.size();
    }

    /**
     * The name differs from onAttachedToRecyclerView, so RecyclerView does not call this method;
     * it runs the base attach handling only when invoked directly.
     */
    public void OnAttachedToRecyclView(RecyclerView recyclerView){

        super.onAttachedToRecyclerView(recyclerView);

    }
}
