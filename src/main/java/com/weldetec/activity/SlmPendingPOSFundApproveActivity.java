/*
 * Shows a fund-approval screen with a balance label, a service spinner, a requested-amount field
 * and a cashier-code field, all bound in bindData. The home view and the back arrow both finish
 * the activity. ServiceCategoryAsyTsk posts a CHPAQUETIGOSMENU command, built from a user id,
 * language and service id, to Constant.URL. When a reply arrives it prints the reply and closes
 * its progress dialog.
 */
package com.weldetec.activity;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.weldetec.service.ServiceInvokerJson;
import com.weldetec.utils.Constant;

public class SlmPendingPOSFundApproveActivity extends RootActivity {

    private TextView tvBalance;
    private Spinner spnrSelectServices;
    private EditText edtRequestedAmount, edtCodioDecajero;
    String amount = "0";
    /**
     * Set in onPreExecute and set back to null in onPostExecute after it is dismissed.
     */
    ProgressDialog loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_slm_pending_approve_request_amount);

        final LinearLayout lytHome = findViewById(R.id.lyt_home);
        lytHome.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                SlmPendingPOSFundApproveActivity.this.finish();
            }
        });
        final LinearLayout tvLeftArrow = findViewById(R.id.tv_leftArrow);
        tvLeftArrow.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                SlmPendingPOSFundApproveActivity.this.finish();
            }
        });

        //method to initialize views
        bindData();

        //method to set listners
        onClickListner();

        getIntent().getExtras();


    }

    private void bindData() {

        tvBalance = findViewById(R.id.tv_balance);
        spnrSelectServices = findViewById(R.id.spnr_select_services);
        edtRequestedAmount = findViewById(R.id.edt_requested_amount);
        edtCodioDecajero = findViewById(R.id.edt_codio_decajero);
    }

    private void onClickListner() {


    }

    /**
     * Expects three string arguments: user id, language, service id.
     */
    public class ServiceCategoryAsyTsk extends AsyncTask<String, Void, String> {


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loading = new ProgressDialog(SlmPendingPOSFundApproveActivity.this);
            loading.setCancelable(true);
            loading.setTitle(getString(R.string.ic_processing));
            loading.setMessage(getString(R.string.ic_plz_wait));
            loading.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            loading.show();


        }

        @Override
        protected String doInBackground(String... params) {

            // The order here is user id, language, then service id, unlike the pending-list
            // request in SlmPendingPOSFundActivity, which reads service id before language.
            String request = "<command>"
                    + "<service>CHPAQUETIGOSMENU</service> "
                    + "<usrtype>CHANNEL</usrtype> "
                    + "<usrid>" + params[0] + "</usrid>"
                    + "<language>" + params[1] + "</language>"
                    + "<serviceid>" + params[2] + "</serviceid>"
                    + "</command>";


            String result = null;
            try {


                ServiceInvokerJson json = new ServiceInvokerJson();
                // A thrown exception leaves result null, and that null is what onPostExecute
                // receives.
                result = json.postData(Constant.URL, request);

            } catch (Exception e) {
                e.printStackTrace();
            }


            return result;
        }

        /**
         * The reply is only printed; none of its values reach the bound views.
         */
        @Override
        protected void onPostExecute(String response) {

            System.out.println("responseresponseresponsews " + response);


            try {
                if (loading != null) {
                    loading.dismiss();
                    loading = null;
                }

            } catch (Exception e) {


            }


        }


    }
}
