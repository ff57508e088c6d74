/*
 * Shows the details of a pack purchase passed in as intent extras and, once the cashier enters a
 * code and accepts, posts them as an XML command to the service URL on a background task. onCreate
 * binds the views, copies the extras into fields and onto the screen, and wires the buttons.
 * onStart reads the user id from the login store before any submit can happen. The task keeps
 * Accept disabled while a request is in flight, toasts the server's message, and closes the screen
 * only when the reply's status is SUCCESS.
 */
package com.weldetec.activity.sompopopack;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.weldetec.activity.R;
import com.weldetec.activity.RootActivity;
import com.weldetec.db.LoginDb;
import com.weldetec.model.LogInModel;
import com.weldetec.service.ServiceInvokerJson;
import com.weldetec.utils.Constant;
import com.weldetec.utils.UtilsC;

public class SompoPacksConfirmationActivity extends RootActivity {

    /**
     * mUserId and serviceId come from the login store in onStart. The other strings come from
     * intent extras in getIntentData and stay null when the activity starts without extras.
     */
    private String mUserId, serviceId, strBeneficiaryName, strIdNumber, strMobileNumber, strDynamicFielad, strDynmicValue, dynamicSpnrValue;

    private TextView tvId, tvBeneficiaryName, tvMobileNumber, tvPackageType, sompoPackType;
    private String strPakid, strpackageType, strtitle;
    private ProgressDialog loading;

    TextView icHome;
    EditText edtCashierCode;
    private Button btnCancel, btnAccept;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Keeps the keyboard from opening when the screen appears; an exception while setting
            // the mode is ignored.
            getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        } catch (Exception ex) {
        }

        setContentView(R.layout.activity_sompo_packs_confirmation);

        // bindData must run first, because getIntentData writes into the views and onClickListner
        // attaches listeners to them; with unbound fields both would throw NullPointerException.
        bindData();
        getIntentData();
        onClickListner();
    }

    @Override
    protected void onStart() {
        super.onStart();
        try {

            // If reading the login details throws, the exception is swallowed and mUserId keeps
            // its previous value, null on a first start.
            LoginDb db = new LoginDb(this);
            LogInModel logInModel = db.getLoginDetails();

            mUserId = logInModel.getUserId();
            serviceId = logInModel.getOtherPermit();


        } catch (Exception ex) {
            ex.getStackTrace();
        }

        // setOnClickListener replaces any earlier listener, so wiring the buttons again here still
        // leaves exactly one listener per view.
        onClickListner();

    }

    private void getIntentData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            strBeneficiaryName = bundle.getString("beneficiaryName");
            strIdNumber = bundle.getString("idNumber");
            strMobileNumber = bundle.getString("mobileNumber");
            strDynamicFielad = bundle.getString("dynamicKey");
            strDynmicValue = bundle.getString("dynmicValue");
            strPakid = bundle.getString("pakid");
            strpackageType = bundle.getString("packageType");
            strtitle = bundle.getString("strtitle");
            dynamicSpnrValue = bundle.getString("dynamicSpnrValue");

            sompoPackType.setText(strtitle);

            // The description is only displayed; it is not kept in a field and is not part of the
            // request.
            tvPackageType.setText(bundle.getString("packageDescription"));

            tvBeneficiaryName.setText(strBeneficiaryName);

            tvMobileNumber.setText(strMobileNumber);

            tvId.setText(strIdNumber);
        }
    }

    /**
     * Escapes <, >, &, ' and " so typed values cannot break the XML command; for example "A&B"
     * becomes "A&amp;B". Null passes through, and string concatenation then writes it as the text
     * null.
     */
    private static String xmlText(String value) {
        return value == null ? null : TextUtils.htmlEncode(value);
    }

    private void bindData() {
        icHome = findViewById(R.id.ic_home);
        edtCashierCode = findViewById(R.id.edt_id_number);
        btnCancel = findViewById(R.id.btn_cancel);
        btnAccept = findViewById(R.id.btn_accept);
        sompoPackType = findViewById(R.id.sompo_pack_type);
        tvPackageType = findViewById(R.id.tv_package_type);
        tvBeneficiaryName = findViewById(R.id.tv_beneficiaryName);
        tvMobileNumber = findViewById(R.id.tv_mobile_number);
        tvId = findViewById(R.id.tv_id);

    }

    private void onClickListner() {
        icHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        btnAccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String cashirCode = edtCashierCode.getText().toString();

                if (UtilsC.isOnline(SompoPacksConfirmationActivity.this)) {

                    // Codes shorter than five characters, the empty one included, get a hint toast
                    // and no request. The check runs only when online, so offline users see the
                    // no-internet toast instead.
                    if (cashirCode.isEmpty() || cashirCode.length() < 5) {
                        Toast.makeText(SompoPacksConfirmationActivity.this, R.string.cashier_code_hint, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Argument order must match params[0] to params[9] in doInBackground: user id,
                    // pack id, name, mobile, id number, dynamic field key, dynamic value, cashier
                    // code, spinner value, package type.
                    new SubmitDetailsTsk().execute(mUserId, strPakid, strBeneficiaryName, strMobileNumber, strIdNumber, strDynamicFielad, strDynmicValue, cashirCode, dynamicSpnrValue, strpackageType);

                } else {
                    Toast.makeText(SompoPacksConfirmationActivity.this, getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                }
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * onPreExecute and onPostExecute run on the UI thread, so they may touch the button and
     * dialog; doInBackground runs on a worker thread.
     */
    public class SubmitDetailsTsk extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Accept stays off until this request is answered, so it is sent once.
            btnAccept.setEnabled(false);

            try {
                // The dialog is cancelable, so the user can close it while the request still runs;
                // Accept stays disabled regardless until onPostExecute.
                loading = new ProgressDialog(SompoPacksConfirmationActivity.this);
                loading.setCancelable(true);
                loading.setTitle(getString(R.string.ic_plz_wait));
                loading.setMessage(getString(R.string.ic_processing));
                loading.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                loading.show();

            } catch (Exception ex) {

            }

        }

        @Override
        protected String doInBackground(String... params) {
            String resultStr = null;
            // The cashier code is sent in the pin element, and every value goes through xmlText.
            // The space after the paktypcode element is part of the sent text.
            String xml = "<command>" +
                    "<service>CHPOSBUYSOMPOPAK</service>" +
                    "<usrid>" + xmlText(params[0]) + "</usrid>" +
                    "<usrtype>CHANNEL</usrtype>" +
                    "<paktypcode>" + xmlText(params[1]) + "</paktypcode> " +
                    "<bname>" + xmlText(params[2]) + "</bname>" +
                    "<btel>" + xmlText(params[3]) + "</btel>" +
                    "<bid>" + xmlText(params[4]) + "</bid>" +
                    "<fld_id>" + xmlText(params[5]) + "</fld_id>" +
                    "<value>" + xmlText(params[6]) + "</value>" +
                    "<pin>" + xmlText(params[7]) + "</pin>" +
                    "<dynamicspnr>" + xmlText(params[8]) + "</dynamicspnr>" +
                    "<strpackageType>" + xmlText(params[9]) + "</strpackageType>" +
                    "</command>";

            try {
                // Any exception from posting is printed and resultStr stays null, so onPostExecute
                // receives null.
                resultStr = new ServiceInvokerJson().postData(Constant.URL, xml);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return resultStr;
        }

        @Override
        protected void onPostExecute(String s) {
            // Re-enabled first, so that a failure while reading the reply below still leaves the
            // button usable for a retry.
            btnAccept.setEnabled(true);
            System.out.println("responseeeresponse " + s);
            try {
                String status = "", message = "";

                if (loading != null) {
                    loading.dismiss();
                }

                status = UtilsC.getRequestData(s, "status");
                message = UtilsC.getRequestData(s, "message");

                // The server message is toasted for every parsed reply. Only a status equal to
                // SUCCESS, ignoring case, closes the screen; otherwise the cashier stays on the
                // form.
                Toast.makeText(SompoPacksConfirmationActivity.this, message, Toast.LENGTH_SHORT).show();

                if (status.equalsIgnoreCase("SUCCESS")) {
                    finish();
                }

            } catch (Exception ex) {
                ex.getStackTrace();
                // No reply (or one without a status) leaves the outcome unknown: the cashier is told.
                Toast.makeText(SompoPacksConfirmationActivity.this, getString(R.string.toast_null_response), Toast.LENGTH_SHORT).show();
            }

        }

    }
}
