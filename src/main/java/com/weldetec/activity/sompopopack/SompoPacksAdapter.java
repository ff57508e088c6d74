/*
 * Shows each SompoPacksResponse in a list owned by the caller as a banner image loaded with Glide
 * from its category URL. A progress bar is visible while the image loads. The list is kept by
 * reference, so the owning activity appends rows and calls notifyDataSetChanged to refresh. The
 * listener that hides the bar comes from a static helper on SubCategoryAdapter.
 */
package com.weldetec.activity.sompopopack;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.weldetec.activity.R;
import com.weldetec.model.SompoPacksResponse;

import java.util.List;

public class SompoPacksAdapter extends RecyclerView.Adapter<SompoPacksAdapter.MyViewHolder> {

    private List<SompoPacksResponse> listAdpaters;
    private Context context;
    ItemClickListner itemClickListner;

    /**
     * No click callback is taken here; itemClickListner stays null until setClickListener is
     * called.
     */
    public SompoPacksAdapter(List<SompoPacksResponse> listAdpaterss, Context context) {
        this.listAdpaters = listAdpaterss;
        this.context = context;
    }

    @Override
    public SompoPacksAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.sompo_pack_category, parent, false);
        return new SompoPacksAdapter.MyViewHolder(itemView);

    }

    @Override
    public void onBindViewHolder(final SompoPacksAdapter.MyViewHolder holder, int position) {
        SompoPacksResponse adaterData = listAdpaters.get(position);
        final String categoryURL = adaterData.getCategoryURL();
        // Shown on every bind because a recycled holder may still carry the bar hidden by its
        // previous image.
        holder.progressBar.setVisibility(View.VISIBLE);
        // Glide ties the request to the given context's lifecycle, and loading into the ImageView
        // cancels any earlier request on that view, so a recycled row does not show a stale image.
        Glide.with(context)
                .load(categoryURL)
                .listener(SubCategoryAdapter.hideWhenLoaded(holder.progressBar))
                .into(holder.ivBannerView);
    }

    @Override
    public int getItemCount() {
        return listAdpaters.size();
    }

    /**
     * Only forwards to the superclass; its name differs from onAttachedToRecyclerView, so
     * RecyclerView does not call it itself.
     */
    public void OnAttachedToRecyclView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    /**
     * Sets the callback used by the holders' onClick.
     */
    public void setClickListener(ItemClickListner itemClickListner) {
        this.itemClickListner = itemClickListner;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private ImageView ivBannerView;
        private ProgressBar progressBar;
        private RelativeLayout rltView;

        public MyViewHolder(View view) {
            super(view);
            ivBannerView = view.findViewById(R.id.iv_banner_view);
            progressBar = view.findViewById(R.id.progress_bar);
            rltView = view.findViewById(R.id.rlt_view);
        }

        @Override
        public void onClick(View v) {
            // Passes the row's current adapter position to the stored callback.
            itemClickListner.onClick(v, getAdapterPosition());
        }
    }
}
