/*
 * Lists pending point-of-sale transactions and lets the user accept or reject one. Tapping a row
 * opens a dialog that asks for a code of at least five characters. Accept and Reject both read the
 * stored login details and send the same request through GetPendingPOSTransactionAsyncTsk,
 * differing only in the status code TS or TF. The task builds an XML command and posts it to
 * Constant.URL on a background thread. Back on the UI thread, it shows the server's message, or a
 * connectivity message, in a confirmation dialog on pContext.
 */
package com.weldetec.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.weldetec.activity.R;
import com.weldetec.db.LoginDb;
import com.weldetec.model.LogInModel;
import com.weldetec.model.PendingPOSTxnModel;
import com.weldetec.service.ServiceInvokerJson;
import com.weldetec.utils.Constant;
import com.weldetec.utils.UtilsC;

import java.util.List;

public class POSPendingTxnView extends RecyclerView.Adapter<POSPendingTxnView.MyViewHolder> {

    private List<PendingPOSTxnModel> listAdpaters;
    /**
     * Used by the task's result dialogs and cast to Activity there, so the adapter must be built
     * with an Activity context.
     */
    private Context pContext;

    public POSPendingTxnView(Context context, List<PendingPOSTxnModel> listPendingTxn) {
        pContext = context;
        listAdpaters = listPendingTxn;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        Context mContext;

        TextView tvPendingPOSName;
        TextView tvPendingPOSAmount;
        TextView tvPendingPOSReqDate;
        TextView tvPendingPOSMsisdn;
        TextView tvPendingPOSService;
        TextView tvPendingTxnID;
        LinearLayout lvPendingPOSTxn;
        /**
         * Filled each time a row is tapped and read later by both dialog buttons.
         */
        private LoginDb loginDb;
        private LogInModel userDetails;

        /**
         * Holds the transaction of the last tapped row; the button handlers read its POS id,
         * amount and transaction id when building the request.
         */
        private PendingPOSTxnModel objPOSTxn;


        public MyViewHolder(View view) {
            super(view);

            tvPendingPOSName = view.findViewById(R.id.tv_SlmPendingTxnPOSNombre);
            tvPendingPOSAmount = view.findViewById(R.id.tv_SlmPendingTxnAmount);
            tvPendingPOSReqDate = view.findViewById(R.id.tv_SlmPendingReqDate);
            tvPendingPOSMsisdn = view.findViewById(R.id.tv_SlmPendingPOSMsisdn);
            tvPendingPOSService = view.findViewById(R.id.tv_SlmPendingService);
            tvPendingTxnID = view.findViewById(R.id.tv_SlmPendingTxnId);
            lvPendingPOSTxn = view.findViewById(R.id.lv_PendingPOSTxn);

            lvPendingPOSTxn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    // NO_POSITION means the row is not currently tied to an adapter item, for
                    // example during a data change, so the tap is ignored.
                    int pos = getAdapterPosition();
                    if (pos != RecyclerView.NO_POSITION) {
                        objPOSTxn = listAdpaters.get(pos);
                        final Dialog dialog = new Dialog(view.getContext());
                        // The dialog ignores outside taps, so it closes only through the back key
                        // or an Accept or Reject that passes validation while online.
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setContentView(R.layout.slm_pos_pending_confirm_dailog);
                        final EditText cashierCodePos = dialog.findViewById(R.id.userPosMobileNo);
                        final Button dialogReject = dialog.findViewById(R.id.dialog_pos_reject);
                        final Button dialogAccept = dialog.findViewById(R.id.dialog_pos_accept);
                        try {
                            // Login details are loaded once per dialog; any failure is swallowed,
                            // leaving userDetails with whatever value it held before.
                            loginDb = new LoginDb(view.getContext());
                            userDetails = loginDb.getLoginDetails();
                        } catch (Exception e) {

                        }

                        dialogAccept.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                String pin = cashierCodePos.getText().toString();
                                String usrId = userDetails.getUserId();
                                String serviceId = userDetails.getOtherPermit();
                                boolean cancel = false;
                                // A missing user id or permit value is sent as 0 rather than null.
                                usrId   =   usrId == null   ?   "0" : usrId;
                                serviceId     =   serviceId == null ?   "0" : serviceId;

                                // Both checks run in turn. An empty pin also fails the length
                                // check, so the error it shows is the incorrect-code one. A pin of
                                // 4 characters is rejected and one of 5 passes.
                                if (TextUtils.isEmpty(pin)) {
                                    cashierCodePos.setError(v.getContext().getString(R.string.error_field_required));
                                    cancel = true;
                                }

                                if(pin.length() < 5){
                                    cashierCodePos.setError(v.getContext().getString(R.string.error_incorrect_code));
                                    cancel = true;
                                }

                                if (!cancel) {
                                    if (UtilsC.isOnline(v.getContext())) {
                                        // The dialog closes before the request starts; when
                                        // offline it stays open and only a toast is shown.
                                        dialog.dismiss();

                                        // The argument order is fixed by doInBackground: user id,
                                        // POS id, amount, service id, pin, transaction id, status
                                        // code (TS for accept), language.
                                        new GetPendingPOSTransactionAsyncTsk().execute(usrId, objPOSTxn.getPosID(),
                                                objPOSTxn.getAmount(), serviceId, pin, objPOSTxn.getTxnId(),
                                                "TS","en");
                                    } else {
                                        Toast.makeText(v.getContext(), v.getContext().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }
                        });


                        dialogReject.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                String pin = cashierCodePos.getText().toString();
                                String usrId = userDetails.getUserId();
                                String serviceId = userDetails.getOtherPermit();

                                boolean cancel = false;
                                usrId   =   usrId == null   ?   "0":   usrId;
                                serviceId   =   serviceId == null   ?   "0":   serviceId;

                                if (TextUtils.isEmpty(pin)) {
                                    cashierCodePos.setError(v.getContext().getString(R.string.error_field_required));
                                    cancel = true;
                                }

                                if(pin.length() < 5){
                                    cashierCodePos.setError(v.getContext().getString(R.string.error_incorrect_code));
                                    cancel = true;
                                }

                                if (!cancel) {
                                    if (UtilsC.isOnline(v.getContext())) {
                                        dialog.dismiss();

                                        // Sends the same request as Accept except that the status
                                        // code is TF.
                                        new GetPendingPOSTransactionAsyncTsk().execute(usrId, objPOSTxn.getPosID(),
                                                objPOSTxn.getAmount(), serviceId, pin, objPOSTxn.getTxnId(),
                                                "TF","en");
                                    } else {
                                        Toast.makeText(v.getContext(), v.getContext().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }
                        });

                        // Asks for the soft keyboard to be shown when the dialog opens, ready for
                        // typing the code.
                        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                        dialog.show();
                    }
                }
            });


        }

        /**
         * Declared inside the holder so it can use the adapter's pContext for its result dialogs;
         * each tap that passes validation starts a new instance.
         */
        class GetPendingPOSTransactionAsyncTsk extends AsyncTask<String, Void, String> {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected String doInBackground(String... params) {
                String response = null;
                // Each param is escaped before being placed in its element, so characters such as
                // < or & in a pin or id cannot change the XML structure. The usrtype, remarks and
                // subservice values are fixed.
                String command = "<command><service>CHSNDMNYP2C</service><usrid>" + xml(params[0]) + "</usrid><usrtype>CHANNEL</usrtype>" +
                        "<secondUsrId>" + xml(params[1]) + "</secondUsrId><amount>" + xml(params[2]) + "</amount>" +
                        "<serviceid>" + xml(params[3]) + "</serviceid><pin>" + xml(params[4]) + "</pin>" +
                        "<remarks>Deposit</remarks><pendingTxnId>"+xml(params[5])+"</pendingTxnId><subservice>AcceptPOS</subservice>" +
                        "<txnsts>"+xml(params[6])+"</txnsts><language>"+xml(params[7])+"</language></command>";

                try {
                    ServiceInvokerJson service = new ServiceInvokerJson();
                    // Any exception from the post leaves response null, which onPostExecute
                    // reports as a connectivity problem.
                    response = service.postData(Constant.URL, command);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return response;
            }

            // Escapes a value for use as XML element text; null is kept as is.
            private String xml(String value) {
                // For example, the value a<b becomes a&lt;b, and quotes and apostrophes are also
                // replaced with entities.
                return value == null ? null : TextUtils.htmlEncode(value);
            }

            @Override
            protected void onPostExecute(String s) {

                System.out.println("responseresponseresponsews" + s);

                // Parsing or dialog errors, including a failed Activity cast, are caught and
                // produce no message.
                try {
                    if (s != null) {
                        // A null or whitespace-only response shows the fixed connectivity message
                        // instead of being parsed.
                        if (!s.trim().equalsIgnoreCase("")) {
                            String status = UtilsC.getRequestData(s, "status");
                            String message = UtilsC.getRequestData(s, "message");

                            // SUCCESS and any other status are shown the same way; only the
                            // server's message text differs.
                            if (status.equalsIgnoreCase("SUCCESS")) {
                                UtilsC.confirmationDialog(pContext, (Activity) pContext, message);
                            } else {
                                UtilsC.confirmationDialog(pContext, (Activity) pContext, message);

                            }
                        } else {
                            UtilsC.confirmationDialog(pContext, (Activity) pContext, "Problema de conectividad con el servidor");

                        }
                    } else {
                        UtilsC.confirmationDialog(pContext, (Activity) pContext, "Problema de conectividad con el servidor");

                    }
                } catch (Exception e) {
                }

            }
        }
    }

    @Override
    public POSPendingTxnView.MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflates one pending-transaction row without attaching it, because RecyclerView adds the
        // row to the parent itself.
        View itemView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.activity_slm_pending_request_data_amount, viewGroup, false);


        return new POSPendingTxnView.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(POSPendingTxnView.MyViewHolder holder, int position) {

        // Binding only copies text; the click handler looks its item up again by adapter position
        // at tap time rather than keeping the bound one.
        PendingPOSTxnModel pendingTxnModel = listAdpaters.get(position);
        holder.tvPendingPOSName.setText(pendingTxnModel.getName());
        holder.tvPendingPOSAmount.setText(pendingTxnModel.getAmount());
        holder.tvPendingPOSReqDate.setText(pendingTxnModel.getRequestDate());
        holder.tvPendingPOSMsisdn.setText(pendingTxnModel.getMsisdn());
        holder.tvPendingPOSService.setText(pendingTxnModel.getServiceName());
        holder.tvPendingTxnID.setText(pendingTxnModel.getTxnId());

    }

    @Override
    public int getItemCount() {
        return listAdpaters.size();
    }

    /**
     * The name differs from onAttachedToRecyclerView, so RecyclerView does not call this method;
     * it runs the base attach handling only when invoked directly.
     */
    public void OnAttachedToRecyclView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

}
