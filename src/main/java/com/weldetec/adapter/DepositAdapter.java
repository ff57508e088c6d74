/*
 * Lists deposits. Each row shows the creation time as title, bank and reference as subtitle, and
 * an avatar whose background and initials reflect the deposit status. Tapping a row calls the
 * listener's OnClick with the deposit and its position. Only pending deposits show an overflow
 * icon, whose popup menu offers a cancel action that calls OnLongClick. The constructor and
 * updateList both keep the caller's list by reference.
 */
package com.weldetec.adapter;

import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.weldetec.activity.R;
import com.weldetec.listener.ItemAdapterListener;
import com.weldetec.response.DepositResponse;

import java.util.List;

public class DepositAdapter extends RecyclerView.Adapter<DepositAdapter.ViewHolder> {

    ItemAdapterListener listener;
    private List<DepositResponse> list;

    public DepositAdapter(List<DepositResponse> list, ItemAdapterListener listener) {
        this.list = list;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_deposit, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        DepositResponse response = list.get(position);
        // Position is captured at bind time and passed to the listener unchanged.
        holder.itemView.setOnClickListener(view -> listener.OnClick(response, position));
        holder.tvTitle.setText(response.createdAt);
        // For example, bank "X" with reference "123" displays as "X . 123"; a null part prints as
        // "null".
        holder.tvSubtitle.setText(response.bank + " . " + response.reference);
        // Hidden first on every bind, so a recycled row that was pending does not keep the icon;
        // the PENDING case below shows it again.
        holder.ivSuspend.setVisibility(View.GONE);
        holder.ivSuspend.setOnClickListener(view -> {
            // A new popup is built on each tap, anchored to the icon and filled from the
            // menu_deposit resource.
            PopupMenu popupMenu = new PopupMenu(view.getContext(), holder.ivSuspend);
            popupMenu.inflate(R.menu.menu_deposit);
            popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem mi) {
                    // Returning true marks cancel as handled. Any other item returns false, so the
                    // menu falls back to its default handling.
                    switch (mi.getItemId()) {
                        case R.id.action_cancel:
                            listener.OnLongClick(response, position);
                            return true;
                        default:
                            return false;
                    }

                }
            });
            popupMenu.show();
        });
        // Each status maps to a background and initials; for example, PENDING gives circle_p and
        // "P". An unlisted status leaves the avatar as the recycled row last had it. A null status
        // throws NullPointerException.
        switch (response.status) {
            case "SYSTEM_VERIFIED":
                holder.ivAvatar.setBackgroundResource(R.drawable.circle_vs);
                holder.tvAvatar.setText("VS");
                break;
            case "MANUALLY_VERIFIED":
                holder.ivAvatar.setBackgroundResource(R.drawable.circle_vu);
                holder.tvAvatar.setText("VU");
                break;
            case "PENDING":
                holder.ivSuspend.setVisibility(View.VISIBLE);
                holder.ivAvatar.setBackgroundResource(R.drawable.circle_p);
                holder.tvAvatar.setText("P");
                break;
            case "CANCEL":
                holder.ivAvatar.setBackgroundResource(R.drawable.circle_c);
                holder.tvAvatar.setText("C");
                break;
        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void updateList(List<DepositResponse> result) {
        this.list = result;
        notifyDataSetChanged();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivAvatar;
        TextView tvAvatar;
        TextView tvTitle;
        TextView tvSubtitle;
        ImageView ivSuspend;

        public ViewHolder(View itemView) {
            super(itemView);
            ivAvatar = itemView.findViewById(R.id.iv_avatar);
            tvAvatar = itemView.findViewById(R.id.tv_avatar);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvSubtitle = itemView.findViewById(R.id.tv_subtitle);
            ivSuspend = itemView.findViewById(R.id.iv_suspend);
        }
    }
}
