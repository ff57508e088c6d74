/*
 * Shows the balance and requested amount passed in by RequestAmountActivity and, on accept, sends
 * a CHFTFRREQ cash request to the service and reports the reply. onCreate reads the saved
 * language, wires navigation, binds the views, reads the intent extras, and then loads the user id
 * and service id from LoginDb. The accept handler checks connectivity and starts
 * RequestedAmountAsyTsk. That task disables accept and shows a progress dialog, posts the XML
 * command off the UI thread, and on completion re-enables accept and shows the returned status
 * message. The extras, the user values and the language are held in fields that the handler reads
 * later.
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
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.weldetec.R;
import com.weldetec.db.LoginDb;
import com.weldetec.model.LogInModel;
import com.weldetec.service.ServiceInvokerJson;
import com.weldetec.utils.Constant;
import com.weldetec.utils.UtilsC;

public class RequestAmountConfirmationActivity extends RootActivity {
    /**
     * Filled from the intent extras in onCreate; they stay null when the activity starts without
     * extras.
     */
    String amount,requestedAmount,codioDecajero;

    private TextView tvCurrentBalance;

    private TextView tvRequestedAmount;
    private TextView tvServiceType;

    private Button btnCancel;

    private Button btnAccept;
    ProgressDialog loading;
    private LoginDb loginDb;
    /**
     * These defaults are overwritten in onCreate from the stored login details.
     */
    String userId = "0";
    String serviceId = "0";
    private LogInModel userDetails;
    private String selectedLang = "";

   @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_request_amount_confirmation);
       SharedPreferences prefs = getSharedPreferences("LocalLanguage",
           Context.MODE_PRIVATE);
       selectedLang = prefs.getString("lang", null);
       // A missing language becomes an empty string; otherwise string concatenation would put the
       // text "null" into the request's language element.
       if (selectedLang == null) {
        selectedLang = "";
       }


       TextView tvHome = findViewById(R.id.ic_home);
       tvHome.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
         finish();

        }
       });
       LinearLayout tvLeftArrow = findViewById(R.id.tv_leftArrow);
       tvLeftArrow.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
         finish();
        }
       });
       bindData();
       onClickListner();

       Bundle bundle = getIntent().getExtras();

       if (bundle != null) {
        amount = bundle.getString("amount");
        requestedAmount = bundle.getString("requestedAmount");
        codioDecajero = bundle.getString("codioDecajero");
        tvCurrentBalance.setText(amount);
        // The requested amount is shown with an "L " prefix, the same currency code that the
        // request sends in crncy.
        tvRequestedAmount.setText("L "+requestedAmount);

       }
       loginDb = new LoginDb(this);
       // The user id goes into usrid; the service id goes into serviceid and is also shown as the
       // service type.
       userDetails = loginDb.getLoginDetails();
       userId = userDetails.getUserId();
       serviceId = userDetails.getOtherPermit();
       tvServiceType.setText(serviceId);



    }

    private void bindData() {
       tvServiceType=findViewById(R.id.tv_service_type);
        tvCurrentBalance=findViewById(R.id.tv_current_balance);
        tvRequestedAmount=findViewById(R.id.tv_requested_amount);
        btnCancel=findViewById(R.id.btn_cancel);
        btnAccept=findViewById(R.id.btn_accept);
    }

    private  void onClickListner(){
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              finish();
            }
        });
        btnAccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String tvRequestedAmountText=tvRequestedAmount.getText().toString();
                try {
                    if (UtilsC.isOnline(RequestAmountConfirmationActivity.this)) {
                        // Without a code the screen simply closes and nothing is sent.
                        if (codioDecajero != null && tvRequestedAmountText != null) {
                            // amount is shown as "<currency> <value>"; the value is sent as the total
                            String[] split = amount.split(" ");
                            // For an amount of "L 500", split gives ["L", "500"] and "500" becomes
                            // totalAmount. An amount without a space makes split[1] throw, and the
                            // surrounding catch then ends the click with nothing sent. The
                            // arguments are, in order, user, service, requested amount, total,
                            // code and language.
                            new RequestedAmountAsyTsk().execute(userId, serviceId, requestedAmount, split[1].trim(), codioDecajero, selectedLang);
                        }else {
                            finish();
                        }
                    }else {
                        Toast.makeText(RequestAmountConfirmationActivity.this, getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                        return;
                    }
                }catch (Exception e){}
            }
        });
    }

    public class RequestedAmountAsyTsk extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Accept stays off until this request is answered, so it is sent once.
            btnAccept.setEnabled(false);
            // The dialog is stored in the shared loading field so onPostExecute can dismiss it.
            loading = new ProgressDialog(RequestAmountConfirmationActivity.this);
            loading.setCancelable(true);
            loading.setTitle(getString(R.string.ic_plz_wait));
            loading.setMessage(getString(R.string.ic_processing));
            loading.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            loading.show();
        }

        @Override
        protected String doInBackground(String... params) {
            // params map in order to usrid, serviceid, amount, totalAmount, pin and language;
            // amount and pin go through htmlEncode, so a character such as & or < in them becomes
            // an entity.
            final String request = "<command>" +
            "<service>CHFTFRREQ</service>" +
            "<usrid>" + params[0] + "</usrid>" +
            "<usrtype>CHANNEL</usrtype>" +
            "<category>CASHR</category>" +
            "<serviceid>" + params[1] + "</serviceid>" +
            "<amount>" + TextUtils.htmlEncode(params[2]) + "</amount>" +
            "<totalAmount>" + params[3] + "</totalAmount>" +
            "<crncy>L</crncy>" +
            "<senderPayMode>CASH</senderPayMode>" +
            "<pin>" + TextUtils.htmlEncode(params[4]) + "</pin>" +
            "<language>" + params[5] + "</language>" +
            "</command>";
            String result = null;
            try {
                System.out.println("rssesponsdfdferesponserespedfedwfonseresponse111 " + Constant.URL);
                // If the post throws, result stays null, and onPostExecute then handles it as an
                // empty reply.
                result = new ServiceInvokerJson().postData(Constant.URL, request);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(String response) {
            // Accept is re-enabled before the try block, so a failure while handling the reply
            // cannot leave it disabled.
            btnAccept.setEnabled(true);
            System.out.println("rssesponsdfdferesponserespedfedwfonseresponse " + response);
            try {
                if (loading != null) {
                    loading.dismiss();
                    loading = null;
                }
                // A null, empty or blank reply only shows the null-response toast.
                if (response != null && !response.trim().equalsIgnoreCase("")) {
                    // The status and message values are requested from the reply through
                    // UtilsC.getRequestData by name.
                    String status = UtilsC.getRequestData(response, "status");
                    String message = UtilsC.getRequestData(response, "message");
                    // When the status is missing or blank, nothing is shown to the user.
                    if (status != null && !status.trim().equalsIgnoreCase("")) {
                        // On SUCCESS only the confirmation dialog appears; any other status first
                        // toasts the message, then shows the same dialog.
                        if (status.equalsIgnoreCase("SUCCESS")) {
                            UtilsC.confirmationDialog(RequestAmountConfirmationActivity.this, RequestAmountConfirmationActivity.this, message);
                        }else {
                            Toast.makeText(RequestAmountConfirmationActivity.this, message, Toast.LENGTH_SHORT).show();
                            UtilsC.confirmationDialog(RequestAmountConfirmationActivity.this, RequestAmountConfirmationActivity.this, message);
                        }
                    }
                } else {
                    Toast.makeText(RequestAmountConfirmationActivity.this, getString(R.string.toast_null_response), Toast.LENGTH_LONG).show();
                }
            } catch (Exception e) {
            }
        }
    }

}
