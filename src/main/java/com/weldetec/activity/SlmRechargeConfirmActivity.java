/*
 * Shows a recharge confirmation screen filled from the launching intent's extras and, on Accept,
 * posts a CHSNDMNYP2C XML command to Constant.URL off the main thread. onCreate reads the saved
 * language, finds the views, attaches the listeners, copies the extras into fields and then loads
 * the stored login record that the Accept handler reads. SendMoneyAsyncTsk turns Accept off and
 * shows a spinner while the request runs, then turns Accept back on, dismisses the spinner and
 * shows the server's message in a confirmation dialog. Home and Cancel only close the screen.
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

import com.weldetec.db.LoginDb;
import com.weldetec.model.LogInModel;
import com.weldetec.service.ServiceInvokerJson;
import com.weldetec.utils.Constant;
import com.weldetec.utils.UtilsC;

public class SlmRechargeConfirmActivity extends RootActivity {

    private TextView tvConfirmposname, tvMobileNo, tvAmount, icHome;
    private Button btnCancel, btnAccept;
    private String mobileNo = "", monto = "", codio = "", name = "", uid = "";
    private ProgressDialog loading;
    private String selectedLang = "";
    private LoginDb loginDb;
    private LogInModel userDetails;
    Context mcContext;



    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_slm_recharge_confirm);
        mcContext = this;


        // A missing "lang" key becomes "", so the language element carries an empty value rather
        // than the text null that StringBuilder.append writes for a null String.
        SharedPreferences settings = getSharedPreferences("LocalLanguage", MODE_PRIVATE);
        selectedLang = settings.getString("lang", null);
        if (selectedLang == null)
            selectedLang = "";

        // bindData must run before onClick, because onClick attaches listeners to the views
        // bindData looks up.
        bindData();
        onClick();

        /* get the intent from previous view*/
        Bundle extras = getIntent().getExtras();

        // Without extras the fields keep their "" defaults. A missing key gives null, and the
        // Accept check then refuses to send.
        if (extras != null) {
            mobileNo = extras.getString("mobileNo");
            monto = extras.getString("monto");
            codio = extras.getString("codio");
            name = extras.getString("name");
            uid = extras.getString("uid");
            tvConfirmposname.setText(name);
            tvMobileNo.setText(mobileNo);
            tvAmount.setText(monto);
        }

        // Loading the record after the listeners are attached works because taps can only arrive
        // once onCreate has returned.
        loginDb = new LoginDb(this);
        userDetails = loginDb.getLoginDetails();

    }

    /**
     * bind data from the layout
     */

    private void bindData() {

        icHome = findViewById(R.id.ic_home);

        tvConfirmposname = findViewById(R.id.tv_confirmposname);
        tvMobileNo = findViewById(R.id.tv_mobileNo);
        tvAmount = findViewById(R.id.tv_amount);
        btnCancel = findViewById(R.id.btn_cancel);
        btnAccept = findViewById(R.id.btn_accept);

    }

    private void onClick() {
        icHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();

            }
        });


        btnAccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    String mUserId = userDetails.getUserId();
                    String otherPermit = userDetails.getOtherPermit();
                    if (mUserId == null) {
                        mUserId = "";
                    }
                    if (otherPermit == null) {
                        otherPermit = "";
                    }

                    // Sends only when every value is non-null and the mobile number is longer than
                    // 7 characters. For example, "12345678" (8) passes, while "1234567" (7) is
                    // dropped without any message.
                    if (mUserId != null && mobileNo != null && monto != null && codio != null && mobileNo.length() > 7) {
                        if (UtilsC.isOnline(SlmRechargeConfirmActivity.this)) {
                            // The argument order matches the indexes doInBackground reads: 0 user
                            // id, 1 uid, 2 monto, 3 codio, 4 language, 5 otherPermit.
                            new SendMoneyAsyncTsk().execute(mUserId, uid, monto, codio, selectedLang, otherPermit);
                        } else {
                            Toast.makeText(SlmRechargeConfirmActivity.this, getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (Exception e) {
                }
            }


        });
    }

    /**
     * @function CHSNDMNYP2C
     */
    public class SendMoneyAsyncTsk extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Accept stays off until this request is answered, so it is sent once.
            btnAccept.setEnabled(false);
            // Kept in a field so onPostExecute can dismiss it and clear the reference.
            loading = new ProgressDialog(SlmRechargeConfirmActivity.this);
            loading.setCancelable(true);
            loading.setTitle(getString(R.string.ic_plz_wait));
            loading.setMessage(getString(R.string.ic_processing));
            loading.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            loading.show();
        }

        @Override
        protected String doInBackground(String... params) {
            StringBuilder final_data = new StringBuilder();

            String result = "";
            try {

                // secondUsrId, amount and pin pass through htmlEncode, so characters such as < or
                // & become entities. codio travels in the pin element and otherPermit in
                // serviceid.
                final_data.append("<command>");
                final_data.append("<service>CHSNDMNYP2C</service>");
                final_data.append("<usrtype>CHANNEL</usrtype>");
                final_data.append("<usrid>").append(params[0]).append("</usrid>");
                final_data.append("<secondUsrId>").append(TextUtils.htmlEncode(String.valueOf(params[1]))).append("</secondUsrId>");
                final_data.append("<amount>").append(TextUtils.htmlEncode(String.valueOf(params[2]))).append("</amount>");
                final_data.append("<pin>").append(TextUtils.htmlEncode(String.valueOf(params[3]))).append("</pin>");
                final_data.append(" <language>").append(params[4]).append("</language>");
                final_data.append(" <serviceid>").append(params[5]).append("</serviceid>");
                final_data.append(" </command>");
                // The PIN is masked in the log
                System.out.println("Method CHSNDMNYP2C " + final_data.toString()
                        .replace("<pin>" + TextUtils.htmlEncode(String.valueOf(params[3])) + "</pin>", "<pin>****</pin>"));

                ServiceInvokerJson objServiceInvoker = new ServiceInvokerJson();
                // Any exception here, including one from postData, makes the result null, which
                // onPostExecute reports with the null-response toast.
                result = objServiceInvoker.postData(Constant.URL, final_data.toString());
            } catch (Exception e) {
                e.printStackTrace();
                result = null;
            }
            return result;
        }

        @Override
        protected void onPostExecute(String response) {
            // Re-enabled before the try block, so an exception while reading the reply cannot
            // leave Accept switched off.
            btnAccept.setEnabled(true);
            System.out.println("Method response CHSNDMNYP2C " + response);

            try {

                if (loading != null) {
                    loading.dismiss();
                    loading = null;
                }
                // An empty or whitespace-only reply is treated the same as null.
                if (response != null && !response.trim().equalsIgnoreCase("")) {
                    String status = UtilsC.getRequestData(response, "status");
                    String message = UtilsC.getRequestData(response, "message");
                    // When the status tag is missing or blank, neither a toast nor a dialog
                    // appears and the screen stays as it was.
                    if (status != null && !status.trim().equalsIgnoreCase("")) {
                        if (status.equalsIgnoreCase("SUCCESS")) {
                            UtilsC.confirmationDialog(mcContext, SlmRechargeConfirmActivity.this, message);
                        } else {
                            Toast.makeText(SlmRechargeConfirmActivity.this, message, Toast.LENGTH_SHORT).show();
                            UtilsC.confirmationDialog(mcContext, SlmRechargeConfirmActivity.this, message);
                        }
                    }
                } else {
                    Toast.makeText(SlmRechargeConfirmActivity.this, getString(R.string.toast_null_response), Toast.LENGTH_LONG).show();
                }

            } catch (Exception e) {
            }

        }
    }


}
