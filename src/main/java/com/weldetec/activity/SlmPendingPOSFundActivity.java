/*
 * Lists the signed-in channel user's pending POS fund requests and lets a cashier code be
 * submitted to accept or reject one. onCreate reads the saved language and the stored login,
 * attaches an adapter backed by lstPendingPOSPojo to the RecyclerView and, when online, starts
 * GetPendingPOSTListAsyncTsk. That task posts an XML command to Constant.URL, reads each field of
 * the reply as its own list, appends one PendingPOSTxnModel per request to the list the adapter
 * holds, and refreshes the adapter. PendingPosConfirmDilog collects a cashier code and runs
 * GetPendingPOSTransactionAsyncTsk with status "TS" for accept or "TF" for reject. Both tasks
 * store their progress dialog in the shared loading field.
 */
package com.weldetec.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.weldetec.adapter.POSPendingTxnView;
import com.weldetec.db.LoginDb;
import com.weldetec.model.LogInModel;
import com.weldetec.model.PendingPOSTxnModel;
import com.weldetec.service.ServiceInvokerJson;
import com.weldetec.utils.Constant;
import com.weldetec.utils.UtilsC;

import java.util.ArrayList;
import java.util.List;

public class SlmPendingPOSFundActivity extends RootActivity {

    String amount = "0";
    /**
     * Progress dialog of whichever task started last; each onPostExecute dismisses it and sets it
     * to null, so the null check there skips a dialog that is already closed.
     */
    ProgressDialog loading;
    private RecyclerView recyclerView;
    /**
     * Backing list handed to the adapter in onCreate; the list task appends to it in place and
     * nothing here clears it, so running the list load again would add the same rows a second
     * time.
     */
    private List<PendingPOSTxnModel> lstPendingPOSPojo = new ArrayList<>();
    /**
     * Ids parsed from the "id" tags of the last list reply; its size decides how many rows are
     * built.
     */
    private List<String> lstPendingPOSTxn = null;
    private POSPendingTxnView objPOSPendingView;
    private PendingPOSTxnModel objPOSPendingTxn;
    private LoginDb loginDb;
    /**
     * Sent as <language> in every request; replaced by the "lang" preference, which is null when
     * that key was never stored.
     */
    private String selectedLang = "";
    private LogInModel userDetails;
    private Context context;
    /**
     * Keeps its empty start value if reading the login fails, so the null check before the list
     * request only catches a stored login whose user id is null.
     */
    private String mUserId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the soft keyboard hidden on entry; the cashier-code dialog later asks for it to be
        // shown.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_slm_pending_request_amount);

        context = this;

        // The home view and the back arrow both just finish this activity.
        final LinearLayout lytHome = findViewById(R.id.lyt_home);
        lytHome.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                SlmPendingPOSFundActivity.this.finish();
            }
        });
        final LinearLayout tvLeftArrow = findViewById(R.id.tv_leftArrow);
        tvLeftArrow.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                SlmPendingPOSFundActivity.this.finish();
            }
        });
        try {
            // Read before any request is built, because every request embeds the language.
            SharedPreferences refs = getSharedPreferences("LocalLanguage", MODE_PRIVATE);
            selectedLang = refs.getString("lang", null);
        } catch (Exception e) {

        }
        try {
            // A failure here is swallowed, leaving userDetails null and mUserId empty.
            loginDb = new LoginDb(this);
            userDetails = loginDb.getLoginDetails();
            mUserId = userDetails.getUserId();

        } catch (Exception e) {

        }
        //method to initialize views
        bindData();

        //method to set listners
        onClickListner();
        // The adapter receives the same list instance that the list task fills, so arriving data
        // needs no new adapter, only a refresh.
        objPOSPendingView = new POSPendingTxnView(SlmPendingPOSFundActivity.this, lstPendingPOSPojo);
        final RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(objPOSPendingView);

        // The list request starts only after the adapter is attached, so the task's later
        // notifyDataSetChanged has a RecyclerView to update.
        if (UtilsC.isOnline(SlmPendingPOSFundActivity.this) == true) {


            if (mUserId != null) {
                // Arguments follow the order doInBackground reads them: user id, empty search
                // text, the user's other-permit value as service id, then language.
                new GetPendingPOSTListAsyncTsk().execute(mUserId, "", userDetails.getOtherPermit(), selectedLang);
            } else {
                Toast.makeText(SlmPendingPOSFundActivity.this, getString(R.string.toast_null_response), Toast.LENGTH_SHORT).show();
            }

        } else {
            Toast.makeText(SlmPendingPOSFundActivity.this, getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
        }


    }

    private void bindData() {
        recyclerView = findViewById(R.id.lytRecyle);

    }

    /**
     * Builds a modal dialog that cannot be closed by touching outside it; accept and reject run
     * the same checks and differ only in the txnsts value they send.
     */
    protected void PendingPosConfirmDilog() {
        try {


            final Dialog dialog = new Dialog(SlmPendingPOSFundActivity.this);

            dialog.setCanceledOnTouchOutside(false);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.slm_pos_pending_confirm_dailog);

            final EditText cashierCodePos = dialog.findViewById(R.id.userPosMobileNo);
            Button rejectButton = dialog.findViewById(R.id.dialog_pos_reject);
            Button acceptButton = dialog.findViewById(R.id.dialog_pos_accept);


            acceptButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {

                    String cashierCode = cashierCodePos.getText().toString();
                    String usrid = userDetails.getUserId();
                    String serviceId = userDetails.getOtherPermit();

                    // Missing ids are sent as "0" instead of the text "null" that string
                    // concatenation would put into the request.
                    if (usrid == null) {
                        usrid = "0";
                    }
                    if (serviceId == null) {
                        serviceId = "0";
                    }

                    // Empty input shows the required-field error; anything shorter than five
                    // characters, e.g. "1234", shows the incorrect-code error, while "12345"
                    // passes. Either error returns with the dialog still open.
                    if (TextUtils.isEmpty(cashierCode)) {
                        cashierCodePos.setError(getString(R.string.error_field_required));
                        return;
                    }
                    if (cashierCode.length() < 5) {
                        cashierCodePos.setError(getString(R.string.error_incorrect_code));
                        return;
                    }

                    // The dialog closes before the network check, so when offline the typed code
                    // is lost and only a toast appears.
                    dialog.dismiss();


                    if (UtilsC.isOnline(SlmPendingPOSFundActivity.this) == true) {

                        // Positions match params[0] to params[7] in doInBackground; "TS" lands in
                        // <txnsts> for an accept.
                        new GetPendingPOSTransactionAsyncTsk().execute(usrid, "secondUserId", "amount", serviceId, cashierCode, "txnId", "TS", selectedLang);
                    } else {
                        Toast.makeText(SlmPendingPOSFundActivity.this, getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                    }
                }
            });
            rejectButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {

                    String cashierCode = cashierCodePos.getText().toString();

                    String usrid = userDetails.getUserId();
                    String serviceId = userDetails.getOtherPermit();

                    if (usrid == null) {
                        usrid = "0";
                    }
                    if (serviceId == null) {
                        serviceId = "0";
                    }
                    if (TextUtils.isEmpty(cashierCode)) {
                        cashierCodePos.setError(getString(R.string.error_field_required));
                        return;
                    }
                    if (cashierCode.length() < 5) {
                        cashierCodePos.setError(getString(R.string.error_incorrect_code));
                        return;
                    }

                    dialog.dismiss();

                    if (UtilsC.isOnline(SlmPendingPOSFundActivity.this) == true) {

                        // Same request as accept, except <txnsts> carries "TF".
                        new GetPendingPOSTransactionAsyncTsk().execute(usrid, "secondUserId", "amount", serviceId, cashierCode, "txnId", "TF", selectedLang);
                    } else {
                        Toast.makeText(SlmPendingPOSFundActivity.this, getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                    }


                }
            });

            // Shows the keyboard together with the dialog so the cashier code can be typed at
            // once.
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
            dialog.show();


        } catch (Exception e) {


        }

    }

    private void onClickListner() {


    }

    /**
     * Sends one accept or reject command (service CHSNDMNYP2C, subservice AcceptPOS) and reports
     * the server's answer.
     */
    public class GetPendingPOSTransactionAsyncTsk extends AsyncTask<String, Void, String> {


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loading = new ProgressDialog(SlmPendingPOSFundActivity.this);
            loading.setCancelable(true);
            loading.setTitle(getString(R.string.ic_processing));
            loading.setMessage(getString(R.string.ic_plz_wait));
            loading.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            loading.show();


        }

        @Override
        protected String doInBackground(String... params) {

            // Only the pin is HTML-encoded, so a code containing '<' or '&' keeps the XML well
            // formed; every other value is inserted as given.
            String request = "<command>"
                    + "<service>CHSNDMNYP2C</service>"
                    + "<usrid>" + params[0] + "</usrid>"
                    + "<usrtype>CHANNEL</usrtype>"
                    + "<secondUsrId>" + params[1] + "</secondUsrId>"
                    + "<amount>" + params[2] + "</amount>"
                    + "<serviceid>" + params[3] + "</serviceid>"
                    + "<pin>" + TextUtils.htmlEncode(params[4]) + "</pin>"
                    + "<remarks>Deposit</remarks>"
                    + "<pendingTxnId>" + params[5] + "</pendingTxnId>"
                    + "<subservice>AcceptPOS</subservice>"
                    + "<txnsts>" + params[6] + "</txnsts>"
                    + "<language>" + params[7] + "</language>"

                    + "</command>";


            String result = null;
            try {


                ServiceInvokerJson json = new ServiceInvokerJson();
                // On any exception result stays null, which onPostExecute reports with the
                // null-response toast.
                result = json.postData(Constant.URL, request);

            } catch (Exception e) {
                e.printStackTrace();
            }


            return result;
        }

        @Override
        protected void onPostExecute(String response) {

            System.out.println("responseresponseresponsews " + response);


            try {
                if (loading != null) {
                    loading.dismiss();
                    loading = null;
                }


                // A null reply and a blank or whitespace-only reply both end in the same
                // null-response toast.
                if (response != null) {
                    if (!response.trim().equalsIgnoreCase("")) {

                        String status = UtilsC.getRequestData(response, "status");
                        // The status match ignores case, so "success" also counts; any other
                        // status shows the reply's message value as a toast.
                        if (status.equalsIgnoreCase("SUCCESS")) {

                            String message = UtilsC.getRequestData(response, "message");
                            // Its OK closes this screen, so the handled request is not shown again.
                            UtilsC.confirmationDialog(context, SlmPendingPOSFundActivity.this, message);

                        } else {
                            String errorMessage = UtilsC.getRequestData(response, "message");
                            Toast.makeText(SlmPendingPOSFundActivity.this, errorMessage, Toast.LENGTH_SHORT).show();
                        }

                    } else {
                        Toast.makeText(SlmPendingPOSFundActivity.this, getString(R.string.toast_null_response), Toast.LENGTH_SHORT).show();

                    }

                } else {
                    Toast.makeText(SlmPendingPOSFundActivity.this, getString(R.string.toast_null_response), Toast.LENGTH_SHORT).show();
                }


            } catch (Exception e) {


            }


        }


    }

    /**
     * Fetches the user's pending requests (service CHSHPOSPNDRQ) and fills the list shown by the
     * adapter.
     */
    public class GetPendingPOSTListAsyncTsk extends AsyncTask<String, Void, String> {


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loading = new ProgressDialog(SlmPendingPOSFundActivity.this);
            loading.setCancelable(true);
            loading.setTitle(getString(R.string.ic_processing));
            loading.setMessage(getString(R.string.ic_plz_wait));
            loading.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            loading.show();


        }

        @Override
        protected String doInBackground(String... params) {

            // <srchtxt> receives the second argument, which onCreate passes as an empty string; no
            // value here is encoded.
            String request = "<command>"
                    + "<service>CHSHPOSPNDRQ</service> "
                    + "<usrtype>CHANNEL</usrtype> "
                    + "<usrid>" + params[0] + "</usrid>"
                    + "<srchtxt>" + params[1] + "</srchtxt>"
                    + "<serviceid>" + params[2] + "</serviceid>"
                    + "<language>" + params[3] + "</language>"
                    + "</command>";


            System.out.println("Method CHSHPOSPNDRQ: " + Constant.URL + request);

            String result = null;
            try {


                ServiceInvokerJson json = new ServiceInvokerJson();
                result = json.postData(Constant.URL, request);

            } catch (Exception e) {
                e.printStackTrace();
            }


            return result;
        }

        @Override
        protected void onPostExecute(String response) {

            System.out.println("method response CHSHPOSPNDRQ" + response);


            try {
                if (loading != null) {
                    loading.dismiss();
                    loading = null;
                }

                if (response != null) {
                    if (!response.trim().equalsIgnoreCase("")) {

                        String status = UtilsC.getRequestData(response, "status");
                        if (status.equalsIgnoreCase("SUCCESS")) {

                            String message = UtilsC.getRequestData(response, "message");

                            // Rows are joined by position across seven separate lists, so the
                            // reply must carry every field once per request and in the same order.
                            // If any field list is shorter than the id list, get throws, the catch
                            // below swallows it, and only the rows built so far remain.
                            lstPendingPOSTxn = UtilsC.getRequestDataLooped(response, "id");
                            List<String> lstPendingName = UtilsC.getRequestDataLooped(response, "name");
                            List<String> lstPendingMSisdn = UtilsC.getRequestDataLooped(response, "msisdn");
                            List<String> lstPendingAmount = UtilsC.getRequestDataLooped(response, "amount");
                            List<String> lstPendingPOSDate = UtilsC.getRequestDataLooped(response, "date");
                            List<String> lstPendingPOSServiceName = UtilsC.getRequestDataLooped(response, "srvc");
                            List<String> lstPendingPOSTxnID = UtilsC.getRequestDataLooped(response, "txnId");


                            // Example: a reply with two id tags builds two models. Row 0 takes the
                            // first id, name, msisdn, amount, date, srvc and txnId, and row 1
                            // takes the second of each.
                            for (int i = 0; i < lstPendingPOSTxn.size(); i++) {

                                objPOSPendingTxn = new PendingPOSTxnModel();
                                objPOSPendingTxn.setPosID(lstPendingPOSTxn.get(i));
                                objPOSPendingTxn.setName(lstPendingName.get(i));
                                objPOSPendingTxn.setMsisdn(lstPendingMSisdn.get(i));
                                objPOSPendingTxn.setAmount(lstPendingAmount.get(i));
                                objPOSPendingTxn.setRequestDate(lstPendingPOSDate.get(i));
                                objPOSPendingTxn.setServiceName(lstPendingPOSServiceName.get(i));
                                objPOSPendingTxn.setTxnId(lstPendingPOSTxnID.get(i));
                                lstPendingPOSPojo.add(objPOSPendingTxn);


                            }
                            // One refresh after the loop redraws all appended rows together.
                            objPOSPendingView.notifyDataSetChanged();

                        } else {
                            String errorMessage = UtilsC.getRequestData(response, "message");
                            Toast.makeText(SlmPendingPOSFundActivity.this, errorMessage, Toast.LENGTH_SHORT).show();

                        }

                    } else {
                        Toast.makeText(SlmPendingPOSFundActivity.this, getString(R.string.toast_null_response), Toast.LENGTH_SHORT).show();

                    }

                } else {
                    Toast.makeText(SlmPendingPOSFundActivity.this, getString(R.string.toast_null_response), Toast.LENGTH_SHORT).show();
                }


            } catch (Exception e) {


            }


        }


    }


}
