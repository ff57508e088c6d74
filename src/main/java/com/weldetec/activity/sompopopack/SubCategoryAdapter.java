/*
 * Supplies RecyclerView rows that each show one image, loaded by URL from a SubCategoryResponse
 * list, with a spinner visible until Glide reports the load finished or failed. The adapter holds
 * the very list it was given, so the owning screen can append to that list and call
 * notifyDataSetChanged to show new rows. Item clicks go to an ItemClickListner supplied through
 * setClickListener.
 */
package com.weldetec.activity.sompopopack;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.weldetec.activity.R;
import com.weldetec.model.SubCategoryResponse;

import java.util.List;

public class SubCategoryAdapter extends RecyclerView.Adapter<SubCategoryAdapter.MyViewHolder> {

    private Context context;
    /**
     * The caller's list, not a copy; getItemCount reads its current size.
     */
    private List<SubCategoryResponse> listAdpaters;

    ItemClickListner itemClickListner;

    public SubCategoryAdapter(List<SubCategoryResponse> listAdpaterss, Context context) {
        this.listAdpaters = listAdpaterss;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.sompo_pack_category, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        final String categoryURL = listAdpaters.get(position).getcategoryURL();
        // Shown on every bind, including when a holder is reused, until the image is in.
        holder.progressBar.setVisibility(View.VISIBLE);
        // into() on a reused ImageView replaces the request made for its previous row, so an old
        // image cannot land in the new row. The listener hides this holder's spinner.
        Glide.with(context).load(categoryURL).listener(hideWhenLoaded(holder.progressBar)).into(holder.ivBannerView);

    }


    @Override
    public int getItemCount() {
        return listAdpaters.size();
    }


    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView ivBannerView;
        private RelativeLayout rltView;
        private ProgressBar progressBar;

        public MyViewHolder(View itemView) {
            super(itemView);


            ivBannerView = itemView.findViewById(R.id.iv_banner_view);

            progressBar = itemView.findViewById(R.id.progress_bar);

            rltView = itemView.findViewById(R.id.rlt_view);

        }
        @Override
        public void onClick(View v) {
            // setClickListener must have been called before a click reaches here, or
            // itemClickListner is null. getAdapterPosition returns RecyclerView.NO_POSITION (-1)
            // when the holder is not bound to an item.
            itemClickListner.onClick(v, getAdapterPosition());

        }
    }

    public void  OnAttachedToRecyclView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    /** Hides a row's spinner once its image has loaded or failed to. */
    static RequestListener<Drawable> hideWhenLoaded(ProgressBar progressBar) {
        // Both callbacks return false, so Glide still sets the loaded image, or its error
        // drawable, on the target itself.
        return new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                progressBar.setVisibility(View.GONE);
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                progressBar.setVisibility(View.GONE);
                return false;
            }
        };
    }

    /**
     * Replaces any earlier listener; every holder reads this one field when clicked.
     */
    public void setClickListener(ItemClickListner itemClickListner) {
        this.itemClickListner = itemClickListner;
    }


}
