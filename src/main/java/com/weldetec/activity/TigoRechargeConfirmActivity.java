/*
 * Confirms a mobile recharge whose number, amount and codio come in through the intent extras.
 * onCreate reads the saved language, looks up the views, wires the listeners, shows the extras and
 * loads the stored login. Accept checks the values and the connection, then starts
 * TigoRechargeAsyTsk. The task posts an XML command built from the login's user id and permit, the
 * extras and the language. When the reply arrives, the progress dialog is closed and the reply's
 * status and message are shown.
 */
package com.weldetec.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.weldetec.R;
import com.weldetec.db.LoginDb;
import com.weldetec.model.LogInModel;
import com.weldetec.service.ServiceInvokerJson;
import com.weldetec.utils.Constant;
import com.weldetec.utils.UtilsC;

public class TigoRechargeConfirmActivity extends RootActivity {

    /**
     * Set in onCreate and passed to UtilsC.confirmationDialog when the reply arrives.
     */
    Context mcContext;
    private TextView icHome, tvMobileNo, tvAmount;
    private LoginDb loginDb;
    private LogInModel userDetails;
    private ProgressDialog loading;
    /**
     * These start empty. Without extras they stay empty, and Accept does nothing because the
     * mobileNo length is 0.
     */
    private String mobileNo = "", monto = "", codio = "", selectedLang = "";
    private Button btnCancel, btnAccept;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tigo_recharge_confirm);
        mcContext = TigoRechargeConfirmActivity.this;

        SharedPreferences languagePreferences = getSharedPreferences("LocalLanguage", MODE_PRIVATE);
        selectedLang = languagePreferences.getString("lang", null);
        // Without this, a missing preference would reach the XML as the text "null", since xmlText
        // passes null through to string concatenation.
        if (selectedLang == null) selectedLang = "";

        // bindData must come before onClick and before the extras are shown, because both use the
        // views it looks up.
        bindData();
        onClick();

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mobileNo = bundle.getString("mobileNo");
            monto = bundle.getString("monto");
            codio = bundle.getString("codio");

            tvMobileNo.setText(mobileNo);
            tvAmount.setText(monto);

        }

        loginDb = new LoginDb(TigoRechargeConfirmActivity.this);
        userDetails = loginDb.getLoginDetails();

    }

    /**
     * Escapes markup characters so a value cannot break the command, e.g. "A&B" becomes "A&amp;B".
     * A null value is returned as null.
     */
    private static String xmlText(String value) {
        return value == null ? null : TextUtils.htmlEncode(value);
    }

    private void bindData() {
        icHome = findViewById(R.id.ic_home);
        tvMobileNo = findViewById(R.id.tv_mobileNo);
        tvAmount = findViewById(R.id.tv_amount);
        btnCancel = findViewById(R.id.btn_cancel);
        btnAccept = findViewById(R.id.btn_accept);
    }

    private void onClick() {
        icHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }

        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }

        });

        btnAccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    String userId = userDetails.getUserId();
                    // The permit value is sent as the serviceid element.
                    String serviceId = userDetails.getOtherPermit();

                    if (userId == null) userId = "";
                    if (serviceId == null) serviceId = "";

                    // The request goes out only if the mobile number has at least 8 characters. A
                    // 7-character number is ignored with no message.
                    if (userId != null && mobileNo != null && monto != null && codio != null && mobileNo.length() > 7) {
                        if (UtilsC.isOnline(TigoRechargeConfirmActivity.this)) {
                            // The order of these arguments must match the param indexes 0 to 5
                            // read in doInBackground.
                            new TigoRechargeAsyTsk().execute(userId, mobileNo, monto, codio, selectedLang, serviceId);
                        } else {
                            Toast.makeText(TigoRechargeConfirmActivity.this, getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (Exception ex) {
                }
            }

        });

    }

    public class TigoRechargeAsyTsk extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Accept stays off until this request is answered, so it is sent once.
            btnAccept.setEnabled(false);
            loading = new ProgressDialog(TigoRechargeConfirmActivity.this);
            // A cancelable dialog can be closed with Back, but the task keeps running and its
            // reply is still handled.
            loading.setCancelable(true);
            loading.setTitle(getString(R.string.ic_plz_wait));
            loading.setMessage(getString(R.string.ic_processing));
            loading.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            loading.show();
        }

        @Override
        protected String doInBackground(String... param) {
            String response = null;
            // Each value is escaped before it is placed between its tags, so param[3] lands in
            // ccode and param[5] in serviceid.
            String xml = "<command>" +
                    "<service>CHTIGORECHARGE</service>" +
                    "<usrtype>CHANNEL</usrtype>" +
                    "<usrid>" + xmlText(param[0]) + "</usrid>" +
                    "<beneficiary>" + xmlText(param[1]) + "</beneficiary>" +
                    "<amount>" + xmlText(param[2]) + "</amount>" +
                    "<ccode>" + xmlText(param[3]) + "</ccode> " +
                    "<language>" + xmlText(param[4]) + "</language> " +
                    "<serviceid>" + xmlText(param[5]) + "</serviceid> " +
                    "</command>";
            // The cashier code is masked in the log
            System.out.println("Method CHTIGORECHARGE: " + Constant.URL
                    + xml.replace("<ccode>" + xmlText(param[3]) + "</ccode>", "<ccode>****</ccode>"));

            // Any failure while posting leaves response null. onPostExecute then shows the
            // null-response toast.
            try {
                ServiceInvokerJson service = new ServiceInvokerJson();
                response = service.postData(Constant.URL, xml);
            } catch (Exception e) {
                // Log any error
                e.printStackTrace();
            }
            return response;
        }

        @Override
        protected void onPostExecute(String response) {
            // Accept is re-enabled first, so the user can retry whatever the reply turns out to
            // be.
            btnAccept.setEnabled(true);
            System.out.println("Response Method CHTIGORECHARGE: " + response);
            try {
                if (loading != null) {
                    loading.dismiss();
                    // Clearing the field lets a later task create a fresh dialog and stops a
                    // second dismiss.
                    loading = null;
                }
                // A reply that is empty or only whitespace is treated the same as no reply.
                if (response != null && !response.trim().equalsIgnoreCase("")) {
                    String status = UtilsC.getRequestData(response, "status");
                    String message = UtilsC.getRequestData(response, "message");

                    // When the status is blank, nothing is shown even if a message was returned.
                    if (status != null && !status.trim().equalsIgnoreCase("")) {
                        // The status is compared case-insensitively, so "success" also counts. Any
                        // other status shows the message twice, once as a toast and once in the
                        // dialog.
                        if (status.equalsIgnoreCase("SUCCESS")) {
                            UtilsC.confirmationDialog(mcContext, TigoRechargeConfirmActivity.this, message);
                        } else {
                            Toast.makeText(TigoRechargeConfirmActivity.this, message, Toast.LENGTH_SHORT).show();
                            UtilsC.confirmationDialog(mcContext, TigoRechargeConfirmActivity.this, message);
                        }
                    }
                } else {
                    Toast.makeText(TigoRechargeConfirmActivity.this, getString(R.string.toast_null_response), Toast.LENGTH_LONG).show();
                }
            } catch (Exception ex) {
            }
        }
    }

}
