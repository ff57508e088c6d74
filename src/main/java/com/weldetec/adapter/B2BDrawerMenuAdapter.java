/*
 * Feeds a RecyclerView the fixed drawer entries from the static DrawerMenuB2B.ITEMS array, showing
 * each entry's icon and its name from a string resource. A row tap goes to the listener given at
 * construction, with the tapped view and the row position. The holder binds its views through
 * ButterKnife in its constructor, so it depends on the generated binding class.
 */
package com.weldetec.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weldetec.activity.R;
import com.weldetec.activity.sompopopack.ItemClickListner;
import com.weldetec.model.DrawerMenuB2B;

public class B2BDrawerMenuAdapter extends RecyclerView.Adapter<B2BDrawerMenuAdapter.ViewHolder> {

    ItemClickListner itemClickListner;
    private Context context;

    public B2BDrawerMenuAdapter(Context context, ItemClickListner itemClickListner) {
        this.itemClickListner = itemClickListner;
        this.context = context;
    }

    /**
     * No bounds check is made, so a position outside ITEMS throws ArrayIndexOutOfBoundsException;
     * the item count comes from the same array, so positions the RecyclerView requests stay in
     * range.
     */
    public DrawerMenuB2B getItem(int position) {
        return DrawerMenuB2B.ITEMS[position];
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_drawer_b2b, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        DrawerMenuB2B item = getItem(position);

        holder.imgItem.setImageResource(item.getDrawable());
        // getName yields a string resource id, which is resolved through the stored context before
        // display.
        holder.nameItem.setText(context.getString(item.getName()));

        // The lambda captures the position at bind time; because the entry set never changes, that
        // value stays correct.
        holder.itemView.setOnClickListener(v -> itemClickListner.onClick(v, position));
    }

    @Override
    public int getItemCount() {
        return DrawerMenuB2B.ITEMS.length;
    }

    /**
     * Non-static so that onClick can reach the adapter's listener field.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.iv_item_drawer)
        ImageView imgItem;

        @BindView(R.id.tv_name)
        TextView nameItem;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition can be NO_POSITION (-1) while the adapter is updating, and that
            // value would be passed on as is.
            itemClickListner.onClick(view, getAdapterPosition());
        }
    }
}
