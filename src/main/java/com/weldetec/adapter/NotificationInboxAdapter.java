/*
 * Binds a list of NotoficationModel entries to inbox rows. Each row shows the date and time, the
 * same value again after a " Fecha/Hora: " label, and the message body. The entry's status sets
 * the text colours and the icon background on every bind.
 */
package com.weldetec.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.weldetec.activity.R;
import com.weldetec.model.NotoficationModel;

import java.util.List;

public class NotificationInboxAdapter extends RecyclerView.Adapter<NotificationInboxAdapter.MyViewHolder> {
    /**
     * Kept as passed in, not copied, and read directly by getItemCount and onBindViewHolder.
     */
    private List<NotoficationModel> listAdpaters;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvBoday, dateTime, msg;
        ImageView imgNotification;
        LinearLayout lytMain, delete;


        /**
         * Resolves the row's views once, so each bind only sets text, colours and images.
         */
        private MyViewHolder(View view) {
            super(view);

            imgNotification = itemView.findViewById(R.id.img_notification);
            dateTime = itemView.findViewById(R.id.date_time);
            msg = itemView.findViewById(R.id.msg);
            tvBoday = itemView.findViewById(R.id.tv_boday);
            delete = itemView.findViewById(R.id.lyt_delete);
            lytMain = itemView.findViewById(R.id.lyt_main);
        }
    }


    public NotificationInboxAdapter(List<NotoficationModel> listAdpaterss) {
        this.listAdpaters = listAdpaterss;
    }

    @Override
    public NotificationInboxAdapter.MyViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, because RecyclerView attaches rows
        // itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.notification_adapter_inbox, parent, false);
        return new NotificationInboxAdapter.MyViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder(final NotificationInboxAdapter.MyViewHolder holder, final int position) {

        final NotoficationModel notification = listAdpaters.get(position);
        holder.dateTime.setText(notification.getDateTime());
        // Both texts come from getDateTime, so "10:30" shows as "10:30" and as " Fecha/Hora:
        // 10:30".
        holder.msg.setText(" Fecha/Hora: " + notification.getDateTime());
        holder.tvBoday.setText(notification.getMsg());

        // Only the status "read", ignoring case, greys the three texts and switches to the
        // open-mail icon. setBackground(null) drops the icon background so the plain image shows.
        // Any other status gets the unread look back, as a recycled row may have been read. A
        // null status throws here.
        String status = notification.getmStatus();
        if (status.equalsIgnoreCase("read")) {
            holder.dateTime.setTextColor(Color.parseColor("#999999"));
            holder.msg.setTextColor(Color.parseColor("#999999"));
            holder.tvBoday.setTextColor(Color.parseColor("#999999"));
            holder.imgNotification.setBackground(null);
            holder.imgNotification.setImageResource(R.drawable.ic_open_mail);
        } else {
            // Unread look: black date and body, the label in #757575, and coloractionBar as the
            // icon background.
            holder.dateTime.setTextColor(Color.BLACK);
            holder.msg.setTextColor(Color.parseColor("#757575"));
            holder.tvBoday.setTextColor(Color.BLACK);
            holder.imgNotification.setBackgroundResource(R.color.coloractionBar);
        }
        holder.lytMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }

    @Override
    public int getItemCount() {
        // The row count follows the list's size at each call.
        return listAdpaters.size();
    }


    /**
     * Only forwards to the base onAttachedToRecyclerView.
     */
    public void OnAttachedToRecyclView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }
}
