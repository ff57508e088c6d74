/*
 * Lists payment cards, showing each card's alias, its display string and a brand icon chosen from
 * text in that display string. The list and context are fixed in the constructor, and the context
 * is used only to load the brand drawables. Taps are passed to the listener with the card and its
 * bound position.
 */
package com.weldetec.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weldetec.activity.R;
import com.weldetec.listener.ItemAdapterListener;
import com.weldetec.response.CardResponse;

import java.util.ArrayList;
import java.util.List;

public class B2BCardAdapter extends RecyclerView.Adapter<B2BCardAdapter.ViewHolder> {

    Context context;
    public List<CardResponse> list = new ArrayList<>();
    public ItemAdapterListener listener;

    public B2BCardAdapter(List<CardResponse> list, Context context, ItemAdapterListener listener) {
        // The caller's list is kept by reference, so later changes to it need a notify call by the
        // caller before they show.
        this.list = list;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public B2BCardAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_card_b2b, parent, false);
        return new B2BCardAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(B2BCardAdapter.ViewHolder holder, int position) {
        CardResponse response = list.get(position);

        holder.itemView.setOnClickListener(view -> {
            listener.OnClick(response, position);
        });
        holder.tvAlias.setText(response.getAlias());
        holder.tvDisplay.setText(response.getDisplayCard());
        holder.ivBrand.setBackground(getBrandDrawable(response.getDisplayCard()));
    }

    /**
     * The match is a case-sensitive substring test with "Amex" checked before "Visa"; any other
     * text, including an empty string, gets the Mastercard icon. A null display string throws at
     * contains.
     */
    private Drawable getBrandDrawable(String brand) {
        if (brand.contains("Amex")) {
            return ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_amex_card, null);
        } else if (brand.contains("Visa")) {
            return ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_visa_card, null);
        } else {
            return ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_master_card, null);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Views are bound by ButterKnife in the constructor, so the fields are set before any bind
     * call.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tvAlias) TextView tvAlias;
        @BindView(R.id.tvDisplay) TextView tvDisplay;
        @BindView(R.id.ivBrand) ImageView ivBrand;

        public ViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }
}
