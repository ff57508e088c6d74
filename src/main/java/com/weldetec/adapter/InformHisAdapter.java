/*
 * Shows transaction history records as cards and lets the user raise a support ticket for any one
 * of them. onBindViewHolder fills each card from an InformHistoryModel and colours it by outcome.
 * It then picks which sections to show, first from the giftCard value given to the constructor and
 * then from the record's type. Tapping a card's ticket area opens a dialog, and a non-empty
 * message starts RequestTicketTask, which posts an XML command off the main thread and then shows
 * the server's message. The task shares the adapter's context and progress dialog field: the field
 * is created in onPreExecute and cleared in onPostExecute.
 */
package com.weldetec.adapter;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.weldetec.activity.R;
import com.weldetec.model.InformHistoryModel;
import com.weldetec.service.ServiceInvokerJson;
import com.weldetec.utils.Constant;
import com.weldetec.utils.UtilsC;

import java.util.ArrayList;
import java.util.List;

public class InformHisAdapter extends RecyclerView.Adapter<InformHisAdapter.MyViewHolder> {
    /**
     * The caller's list is kept as given, not copied, so changes to it show only after the caller
     * notifies the adapter.
     */
    private List<InformHistoryModel> listAdpaters;
    /**
     * Used for dialogs, toasts, strings and the local broadcast. Building and showing a Dialog
     * needs a context that can host a window, such as an Activity.
     */
    Context mContext;
    /**
     * Set by RequestTicketTask.onPreExecute and dismissed and nulled by onPostExecute, so it
     * refers to a dialog only while a ticket request is running.
     */
    private ProgressDialog loadingPro;

    /**
     * Compared with "11" after trimming in onBindViewHolder, where that value switches every row
     * to the package layout whatever the record type. A null value throws there, and the bind's
     * catch then skips the visibility setup.
     */
    String giftCard;

    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tvAmount, tvStatus, tvTxnId, tvOperatorId, tvService, tv_namePack,
                tvType, tvSender, tvReceiver, tvPaymentDateTime, tvRcvrcomsn, tvreason, tvDescription, tvDd, tvMm;
        LinearLayout lytMain, lytRcvrcomsn, lytReson, lytRequestTicket, lytDesc,
                lytOperatorId, lytService, lytReceiver, lytServiceHead;


        /**
         * Looks up each child view once when the row is inflated, so onBindViewHolder can reuse
         * the references every time the row is recycled.
         */
        private MyViewHolder(View view) {
            super(view);

            lytServiceHead = itemView.findViewById(R.id.lyt_service_head);
            tvAmount = itemView.findViewById(R.id.tv_amount);
            tvStatus = itemView.findViewById(R.id.tv_status);
            tvTxnId = itemView.findViewById(R.id.tv_txn_id);
            tvOperatorId = itemView.findViewById(R.id.tv_operator_id);
            tvService = itemView.findViewById(R.id.tv_service);
            tv_namePack = itemView.findViewById(R.id.tv_namePack);
            tvType = itemView.findViewById(R.id.tv_type);
            tvSender = itemView.findViewById(R.id.tv_sender);
            tvReceiver = itemView.findViewById(R.id.tv_receiver);
            tvPaymentDateTime = itemView.findViewById(R.id.tv_payment_date);
            tvRcvrcomsn = itemView.findViewById(R.id.tv_rcvrcomsn);
            lytMain = itemView.findViewById(R.id.lyt_main);
            tvreason = itemView.findViewById(R.id.tvreason);
            lytReson = itemView.findViewById(R.id.lyt_reson);
            lytDesc = itemView.findViewById(R.id.lyt_desc);
            lytRequestTicket = itemView.findViewById(R.id.lyt_request_ticket);

            tvDescription = itemView.findViewById(R.id.tv_description);
            lytOperatorId = itemView.findViewById(R.id.lyt_operator_id);
            lytReceiver = itemView.findViewById(R.id.lyt_receiver);
            lytRcvrcomsn = itemView.findViewById(R.id.lyt_rcvrcomsn);
            lytService = itemView.findViewById(R.id.lyt_service);
            tvDd = itemView.findViewById(R.id.tv_dd);
            tvMm = itemView.findViewById(R.id.tv_mm);
        }
    }


    /**
     * No argument is checked here: a null list fails in getItemCount, and a null giftCard fails in
     * onBindViewHolder.
     */
    public InformHisAdapter(List<InformHistoryModel> listAdpaterss, Context context, String gift_card) {
        this.listAdpaters = listAdpaterss;
        this.mContext = context;
        this.giftCard = gift_card;

    }

    @Override
    public InformHisAdapter.MyViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false gives the row layout params from
        // the RecyclerView but leaves attaching it to RecyclerView.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.informs_adpt_history, parent, false);
        return new InformHisAdapter.MyViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {

        // userid is captured here because the click listener below runs later and passes it to the
        // ticket task.
        final InformHistoryModel ihm = listAdpaters.get(position);
        final String userid = ihm.getUserId();

        try {

            // A receiver that is the text "null" is rewritten to "--" in the model itself, so the
            // ticket dialog and later binds see "--" too. A real null receiver throws, and the
            // catch below abandons the rest of this bind.
            if (ihm.getIhReceiver().equals("null")) {
                ihm.setIhReceiver("--");
            }

            holder.tvAmount.setText(ihm.getIhAmount());
            holder.tvStatus.setText(ihm.getIhStatus());
            holder.tvTxnId.setText(ihm.getIhTxnId());
            holder.tvService.setText(ihm.getIhService());
            holder.tvType.setText(ihm.getIhType());
            holder.tvSender.setText(ihm.getIhSender());
            holder.tvPaymentDateTime.setText(ihm.getIhPaymentDateTime());
            holder.tvDd.setText(ihm.getDd());
            holder.tvMm.setText(ihm.getMonth());

            holder.tvRcvrcomsn.setText(ihm.getIhComision());
            holder.tvReceiver.setText(ihm.getIhReceiver());
            holder.tvOperatorId.setText(ihm.getIhOperatorId());

            String iHStatus = ihm.getIhStatus();


            // Only Exito, Éxito and Aprobada, ignoring case, count as success, which gives a green
            // border and status with the reason hidden. Any other status, such as "Rechazada",
            // shows the reason with a red status and border. Each branch sets the reason, its
            // visibility, the colour and the border, so a recycled row never keeps the other look.
            if (!iHStatus.equalsIgnoreCase("Exito") && !iHStatus.equalsIgnoreCase("Éxito") && !iHStatus.equalsIgnoreCase("Aprobada")) {
                holder.lytReson.setVisibility(View.VISIBLE);
                holder.tvreason.setText(ihm.getIhReason());
                holder.tvStatus.setTextColor(Color.parseColor("#FF0000"));
                holder.lytMain.setBackgroundResource(R.drawable.round_edge_box_text_thin_red);
            } else {
                holder.tvreason.setText("");
                holder.lytReson.setVisibility(View.GONE);
                holder.lytMain.setBackgroundResource(R.drawable.round_edge_box_text_thin_green);
                holder.tvStatus.setTextColor(Color.parseColor("#70bf42"));
            }


            final String ihType = ihm.getIhType();
            System.out.println("giftCardgiftCard " + giftCard);

            // A recycled row may come from another type: every section starts shown, and the
            // branches below hide what their type leaves out.
            for (View section : new View[]{holder.lytDesc, holder.lytOperatorId, holder.lytReceiver, holder.lytRcvrcomsn,
                    holder.tvRcvrcomsn, holder.lytService, holder.lytServiceHead}) {
                section.setVisibility(View.VISIBLE);
            }

            // This check comes before any type check, so with giftCard "11" (after trimming) the
            // record type is ignored. Receiver and package name are shown, and the service header,
            // operator id, commission and service sections are hidden.
            if (giftCard.trim().equalsIgnoreCase("11")) {


                holder.lytServiceHead.setVisibility(View.GONE);
                holder.lytOperatorId.setVisibility(View.GONE);
                holder.tv_namePack.setVisibility(View.VISIBLE);
                holder.tvReceiver.setText(ihm.getIhReceiver());
                holder.tv_namePack.setText(ihm.getPaquete());
                holder.lytRcvrcomsn.setVisibility(View.GONE);
                holder.lytService.setVisibility(View.GONE);


            } else if (ihType != null) {
                if (ihType.equalsIgnoreCase("Paquetigos")) {
                    holder.lytDesc.setVisibility(View.GONE);
                    holder.tvDescription.setText(ihm.getDescription());
                    holder.tvReceiver.setText(ihm.getIhReceiver());
                    holder.lytRcvrcomsn.setVisibility(View.GONE);
                    holder.tvRcvrcomsn.setVisibility(View.GONE);
                } else if (ihType.equalsIgnoreCase("Recibir dinero")) {
                    holder.lytDesc.setVisibility(View.GONE);
                    holder.lytOperatorId.setVisibility(View.GONE);
                    holder.tvReceiver.setText(ihm.getIhReceiver());
                } else if (ihType.equalsIgnoreCase("Cargo por servicio") || ihType.equalsIgnoreCase("Retirar dinero")) {
                    holder.lytDesc.setVisibility(View.GONE);
                    holder.lytOperatorId.setVisibility(View.GONE);
                    holder.lytReceiver.setVisibility(View.GONE);
                    holder.lytRcvrcomsn.setVisibility(View.GONE);
                    holder.tvRcvrcomsn.setVisibility(View.GONE);
                } else if (ihType.equalsIgnoreCase("Transferencia externa")) {
                    holder.lytDesc.setVisibility(View.GONE);
                    // INVISIBLE rather than GONE keeps the operator id's space in the layout while
                    // hiding its content.
                    holder.lytOperatorId.setVisibility(View.INVISIBLE);
                    holder.tvReceiver.setText(ihm.getIhReceiver());
                } else if (giftCard.equalsIgnoreCase("11")) {
                    holder.tvReceiver.setText(ihm.getIhReceiver());
                    holder.lytRcvrcomsn.setVisibility(View.GONE);
                    holder.lytService.setVisibility(View.GONE);
                    holder.lytOperatorId.setVisibility(View.GONE);
                    holder.lytServiceHead.setVisibility(View.GONE);
                    holder.tv_namePack.setVisibility(View.VISIBLE);
                    holder.tv_namePack.setText(ihm.getPaquete());
                } else {
                    holder.lytDesc.setVisibility(View.GONE);
                    holder.tvOperatorId.setText(ihm.getIhOperatorId());
                    holder.lytRcvrcomsn.setVisibility(View.GONE);
                    holder.tvRcvrcomsn.setVisibility(View.GONE);
                    holder.tvReceiver.setText(ihm.getIhReceiver());
                }
            } else {
                holder.lytDesc.setVisibility(View.GONE);
                holder.lytRcvrcomsn.setVisibility(View.GONE);
                holder.tvRcvrcomsn.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        ihm.getIhAmount();
        // The listener is set again on every bind, replacing the previous record's one, and it
        // closes over this record's ihm and userid.
        holder.lytRequestTicket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    final Dialog dialog = new Dialog(mContext);
                    // Touches outside don't close the dialog, so it ends through cancel, submit or
                    // the back key.
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.informs_adpt_alert_dailog);

                    LinearLayout lytSubmit = dialog.findViewById(R.id.lyt_submit);
                    LinearLayout lytCancel = dialog.findViewById(R.id.lyt_cancel);
                    final TextView txnId = dialog.findViewById(R.id.tv_txn_id);
                    final TextView tvReceiver = dialog.findViewById(R.id.tv_reciver);
                    LinearLayout lytReceiver = dialog.findViewById(R.id.lyt_reciver);
                    TextView serviceType = dialog.findViewById(R.id.tv_service_type);
                    final Spinner spnrData = dialog.findViewById(R.id.spnr_data);

                    txnId.setText(ihm.getIhTxnId());
                    serviceType.setText(ihm.getIhService());
                    String iHType = ihm.getIhType();
                    // Mirrors the card: the receiver row is hidden for Recibir dinero, Retirar
                    // dinero and Cargo por servicio, and filled for any other or missing type.
                    if (iHType != null) {
                        if (iHType.equalsIgnoreCase("Paquetigos")) {
                            tvReceiver.setText(ihm.getIhReceiver());
                        } else if (iHType.equalsIgnoreCase("Recibir dinero") || iHType.equalsIgnoreCase("Retirar dinero") || iHType.equalsIgnoreCase("Cargo por servicio")) {
                            lytReceiver.setVisibility(View.GONE);
                        } else {
                            tvReceiver.setText(ihm.getIhReceiver());
                        }
                    } else {
                        tvReceiver.setText(ihm.getIhReceiver());
                    }

                    // The first entry is the prompt text, followed by three problem choices.
                    List<String> spinList = new ArrayList<>();
                    spinList.add("Select Problem*");
                    spinList.add("Problem in transaction");
                    spinList.add("Other problem");
                    spinList.add("Wrong transaction");
                    final EditText edt_msg = dialog.findViewById(R.id.edt_msg);

                    try {

                        // The closed spinner uses the platform dropdown item layout, while the
                        // open list uses the app's spinner_item.
                        ArrayAdapter<String> adapter = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_dropdown_item, spinList);
                        adapter.setDropDownViewResource(R.layout.spinner_item);
                        spnrData.setAdapter(adapter);
                    } catch (Exception e) {
                        System.out.println("ddddddddddddddddfffff " + e.getMessage());
                    }
                    lytCancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });

                    lytSubmit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            String msg = edt_msg.getText().toString();
                            boolean cancel = false;
                            View focusView = null;

                            // An empty message marks the field with an error and focuses it,
                            // keeping the dialog open. Only a non-empty message dismisses the
                            // dialog.
                            if (TextUtils.isEmpty(msg)) {
                                edt_msg.setError(mContext.getString(R.string.error_field_required));
                                focusView = edt_msg;
                                cancel = true;
                            }

                            if (cancel) {
                                focusView.requestFocus();
                            } else {
                                dialog.dismiss();

                                String txnId = ihm.getIhTxnId().toString();
                                // The argument order matters, because doInBackground reads the
                                // user id, transaction id and message at indexes 0, 1 and 2. When
                                // offline, only a toast is shown, and the typed message goes with
                                // the dismissed dialog.
                                if (UtilsC.isOnline(mContext)) {
                                    new RequestTicketTask().execute(userid, txnId, msg);
                                } else {
                                    Toast.makeText(mContext, mContext.getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    });
                    dialog.show();
                } catch (Exception e) {
                }
            }
        });
    }

    ArrayAdapter<String> adapter;

    @Override
    public int getItemCount() {
        return listAdpaters.size();
    }


    /**
     * Only forwards to the base onAttachedToRecyclerView.
     */
    public void OnAttachedToRecyclView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }


    /**
     * onPreExecute and onPostExecute run on the main thread around doInBackground on a worker
     * thread. An AsyncTask instance executes once, so each submit creates a new task.
     */
    public class RequestTicketTask extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                // Cancelable, so the user can close the spinner with back while the request still
                // runs. onPostExecute then dismisses an already closed dialog, which has no
                // effect.
                loadingPro = new ProgressDialog(mContext);
                loadingPro.setCancelable(true);
                loadingPro.setTitle(mContext.getString(R.string.ic_plz_wait));
                loadingPro.setMessage(mContext.getString(R.string.ic_processing));
                loadingPro.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                loadingPro.show();
            } catch (Exception e) {
            }
        }

        protected String doInBackground(String... params) {

            String userId = params[0];
            String txnId = params[1];
            // user-typed text is escaped so it cannot break or alter the XML command
            String description = TextUtils.htmlEncode(params[2]);
            // Example: user "42", transaction "T1" and message "a<b" give <usrid>42</usrid>,
            // <transferId>T1</transferId> and <problemDesc>a&lt;b</problemDesc> inside the
            // command. Only the description is escaped, and the ids are inserted as they are.
            String xmlString = "<command><service>HLPDSKTXNTKT</service><usrid>"
                    + userId + "</usrid><usrtype>CHANNEL</usrtype><transferId>"
                    + txnId + "</transferId><problemDesc>" + description + "</problemDesc></command>";
            String response = null;

            // Any failure in the post is printed and leaves response null. onPostExecute treats
            // null as no reply and shows no dialog.
            try {
                response = new ServiceInvokerJson().postData(Constant.URL, xmlString);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return response;
        }

        protected void onPostExecute(final String result) {
            try {
                // Nulling the field after dismissing keeps a later call from dismissing a stale
                // dialog.
                if (loadingPro != null) {
                    loadingPro.dismiss();
                    loadingPro = null;
                }
            } catch (Exception e) {
            }

            if (result != null) {
                // Status and message are read from the reply by key with UtilsC.getRequestData,
                // and the message is shown as it is.
                final String status = UtilsC.getRequestData(result, "status");
                String message = UtilsC.getRequestData(result, "message");
                try {
                    final Dialog dialog = new Dialog(mContext);
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.confirmation_alert_dailog);

                    LinearLayout lytOk = dialog.findViewById(R.id.lyt_ok);
                    TextView tvData = dialog.findViewById(R.id.tv_data);
                    tvData.setText(message);

                    lytOk.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                            // Any status other than FAILURE, ignoring case, sends a local
                            // broadcast with action "filter_string" and extra "key" set to
                            // "success". Only receivers registered for that action in this app
                            // process get it.
                            if (!status.equalsIgnoreCase("FAILURE")) {
                                Intent intent = new Intent("filter_string");
                                intent.putExtra("key", "success");
                                LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
                            }
                        }
                    });
                    dialog.show();
                } catch (Exception e) {
                }
            }
        }
    }


}
