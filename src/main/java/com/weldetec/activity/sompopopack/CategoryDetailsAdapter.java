/*
 * Binds each CategoryDetailsResponse in a list owned by the caller to a row showing its name and
 * description. The list is kept by reference, so the owner changes it and then calls a notify
 * method to refresh the rows. Clicks can be reported through an ItemClickListner given in the
 * constructor or replaced later.
 */
package com.weldetec.activity.sompopopack;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.weldetec.activity.R;
import com.weldetec.model.CategoryDetailsResponse;

import java.util.List;

public class CategoryDetailsAdapter extends RecyclerView.Adapter<CategoryDetailsAdapter.MyViewHolder> {

    /**
     * Not copied, so getItemCount and binding reflect the owner's current contents.
     */
    private List<CategoryDetailsResponse> listAdpaters;
    private Context context;
    ItemClickListner itemClickListner;

    public CategoryDetailsAdapter(List<CategoryDetailsResponse> listAdpaterss, Context context, ItemClickListner itemClickListnerss) {
        this.listAdpaters = listAdpaterss;
        this.context = context;
        this.itemClickListner = itemClickListnerss;

    }

    @Override
    public CategoryDetailsAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row to itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.category_details_adapter, parent, false);
        return new CategoryDetailsAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final CategoryDetailsAdapter.MyViewHolder holder, int position) {
        // Only name and description are filled; the banner image, progress bar and layout found by
        // the holder are left as inflated.
        CategoryDetailsResponse adaterData = listAdpaters.get(position);
        holder.tvTitle.setText(adaterData.getCategoryName());
        holder.tvSubTitle.setText(adaterData.getDesc());

    }

    @Override
    public int getItemCount() {
        return listAdpaters.size();
    }

    /**
     * Only forwards to the superclass method; its name differs from onAttachedToRecyclerView, so
     * RecyclerView does not call it itself.
     */
    public void OnAttachedToRecyclView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    /**
     * Replaces the callback given to the constructor.
     */
    public void setClickListener(ItemClickListner itemClickListner) {
        this.itemClickListner = itemClickListner;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private ImageView ivBannerView;
        private ProgressBar progressBar;
        private RelativeLayout rltView;
        private TextView tvTitle, tvSubTitle;

        public MyViewHolder(View view) {
            super(view);
            ivBannerView = view.findViewById(R.id.iv_banner_view);
            progressBar = view.findViewById(R.id.progress_bar);
            rltView = view.findViewById(R.id.relative_view);
            tvTitle = view.findViewById(R.id.tv_title);
            tvSubTitle = view.findViewById(R.id.tv_sub_title);
        }

        @Override
        public void onClick(View v) {
            // Reports the row's current adapter position, which can be RecyclerView.NO_POSITION
            // (-1) while the row is being removed.
            itemClickListner.onClick(v, getAdapterPosition());
        }
    }
}
