/*
 * Lists returned products, one row per order record. Each row shows cart id, customer name and
 * mobile number, product name, brand, product id and amount. onCreateViewHolder inflates a row and
 * caches its text views in MyViewHolder. onBindViewHolder copies the record at the given position
 * into them.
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

public class ReturnedProductAdpt extends RecyclerView.Adapter<ReturnedProductAdpt.MyViewHolder> {

    /**
     * The caller's list, held by reference; getItemCount and each bind read it as it is at that
     * moment.
     */
    private List<OrderDeatilsModel> listAdpaters;

    public ReturnedProductAdpt(List<OrderDeatilsModel> listAdpaterss) {
        this.listAdpaters = listAdpaterss;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.return_product_list_view, parent, false);

        return new MyViewHolder(itemView);

    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {


        OrderDeatilsModel data = listAdpaters.get(position);

        // Unlike the queued-order lists, the cart id is shown without a leading #.
        holder.tv_caart_id.setText(data.getCartId());
        holder.tv_cust_name.setText(data.getCustomerName());
        holder.tv_cust_mobil.setText(data.getMobileNo());
        holder.tv_proName.setText(data.getProductname());
        holder.tv_brand_name.setText(data.getBrand());
        holder.tv_prd_no.setText(data.getProductId());
        // The price view is filled from the record's amount value, unchanged.
        holder.tv_proPrice.setText(data.getAmount());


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
         * Cached once per inflated row; each field name matches the id it is looked up by.
         */
        TextView tv_caart_id, tv_cust_name, tv_cust_mobil, tv_proName, tv_brand_name,
                tv_prd_no, tv_proPrice;

        public MyViewHolder(View view) {
            super(view);

            // An id missing from the layout yields null here and surfaces as a
            // NullPointerException in onBindViewHolder.
            tv_caart_id = view.findViewById(R.id.tv_caart_id);
            tv_cust_name = view.findViewById(R.id.tv_cust_name);
            tv_cust_mobil = view.findViewById(R.id.tv_cust_mobil);
            tv_proName = view.findViewById(R.id.tv_proName);
            tv_brand_name = view.findViewById(R.id.tv_brand_name);
            tv_prd_no = view.findViewById(R.id.tv_prd_no);
            tv_proPrice = view.findViewById(R.id.tv_proPrice);



        }
    }
}
