/*
 * Shows POS search results, one row per POSDetailssModel with name, mobile number and balance.
 * Tapping a row opens SlmRechargeActivity with that POS's mobile number, id and name as extras,
 * then finishes the current screen. Because of that, the row view's context must be an Activity.
 */
package com.weldetec.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.weldetec.activity.R;
import com.weldetec.activity.SlmRechargeActivity;
import com.weldetec.model.POSDetailssModel;

import java.util.List;

public class POSSearchListView extends RecyclerView.Adapter<POSSearchListView.MyViewHolder> {

    private List<POSDetailssModel> listAdpaters;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        Context mContext;

        TextView tvPOSName;
        TextView tvPOSMobile;
        TextView tvPOSBalance;
        LinearLayout lvPOSDirectory;

        public MyViewHolder(View view) {
            super(view);

            tvPOSBalance = view.findViewById(R.id.tv_srchposbalance);
            tvPOSMobile = view.findViewById(R.id.tv_srchposmobile);
            tvPOSName = view.findViewById(R.id.tv_srchposname);
            lvPOSDirectory = view.findViewById(R.id.lv_POSDirectory);

            lvPOSDirectory.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Skips taps on rows with no adapter position, which would otherwise index the
                    // list with -1.
                    int pos = getAdapterPosition();
                    if (pos != RecyclerView.NO_POSITION) {
                        POSDetailssModel posListmodel = listAdpaters.get(pos);

                        // The values travel under the keys pos_msisdn_search, pos_id_search and
                        // pos_name_search.
                        Intent rechargeIntent = new Intent(view.getContext(), SlmRechargeActivity.class);
                        rechargeIntent.putExtra("pos_msisdn_search", posListmodel.getMsisdn());
                        rechargeIntent.putExtra("pos_id_search", posListmodel.getPosID());
                        rechargeIntent.putExtra("pos_name_search", posListmodel.getName());
                        // Finishing after the start removes the search screen from the back stack,
                        // so pressing back on the recharge screen does not return to it.
                        view.getContext().startActivity(rechargeIntent);
                        ((Activity) view.getContext()).finish();


                    }
                }
            });



        }
    }


    public POSSearchListView(List<POSDetailssModel> listAdpterss) {
        listAdpaters = listAdpterss;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View itemView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.activity_search_list_pos, viewGroup, false);


        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        POSDetailssModel posDetails = listAdpaters.get(position);

        String name = posDetails.getName();
        // balance is a boxed Double, so String.valueOf below prints it in Java's default form:
        // 150.5 shows as 150.5, 20.0 as 20.0, and null as null.
        Double balance = posDetails.getBalance();
        String mobile = posDetails.getMsisdn();

        holder.tvPOSMobile.setText(mobile);
        holder.tvPOSBalance.setText(String.valueOf(balance));
        holder.tvPOSName.setText(name);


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
