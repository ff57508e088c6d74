/*
 * Collects a requested amount and a code, checks both, and hands them to
 * RequestAmountConfirmationActivity together with the balance received in the launching intent.
 * onCreate sets the layout, wires home and back to finish, finds the views, installs the accept
 * handler, and then shows the incoming "amount" extra. The field amount is shared by the balance
 * display and the accept handler. ServiceCategoryAsyTsk posts a menu command to the service while
 * a progress dialog is shown, then closes the dialog.
 */
package com.weldetec.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.weldetec.R;
import com.weldetec.service.ServiceInvokerJson;
import com.weldetec.utils.Constant;

public class RequestAmountActivity extends RootActivity {
    private TextView tvBalance;

    private Spinner spnrSelectServices;

    private EditText edtRequestedAmount;

    private EditText edtCodioDecajero;
    /**
     * Balance text from the launching screen; it stays "0" only when the intent carries no extras,
     * and it is forwarded unchanged on accept.
     */
    String amount="0";
    ProgressDialog loading;

    private Button btnAccept;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the soft keyboard hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_request_amount);

        LinearLayout tvHome = findViewById(R.id.lyt_home);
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
        // bindData must run before onClickListner and before the extras are shown, because both
        // use the view fields it fills.
        bindData();
        onClickListner();

        Bundle bundle = getIntent().getExtras();

        if (bundle != null) {
             // If the bundle exists but has no "amount" key, this yields null, and null is then
             // both shown and forwarded.
             amount = bundle.getString("amount");
            tvBalance.setText(amount);

        }
    }

    private void bindData() {
        tvBalance=findViewById(R.id.tv_balance);
        spnrSelectServices = findViewById(R.id.spnr_select_services);
        edtRequestedAmount=findViewById(R.id.edt_requested_amount);
        edtCodioDecajero=findViewById(R.id.edt_codio_decajero);
        btnAccept=findViewById(R.id.btn_accept);
    }

    private  void onClickListner(){
        btnAccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String requestedAmount=edtRequestedAmount.getText().toString();
                String codioDecajero=edtCodioDecajero.getText().toString();
                boolean cancel = false;
                View focusView = null;
                // Each failing check sets an error and remembers its field for focus; the code is
                // checked only when an amount was entered.
                if (TextUtils.isEmpty(requestedAmount)) {
                    edtRequestedAmount.setError(getString(R.string.error_field_required));
                    focusView = edtRequestedAmount;
                    cancel = true;
                }
                if(!TextUtils.isEmpty(requestedAmount)) {
                    if (TextUtils.isEmpty(codioDecajero)) {
                        edtCodioDecajero.setError(getString(R.string.error_field_required));
                        focusView = edtCodioDecajero;
                        cancel = true;
                    }
                    else if (!TextUtils.isEmpty(codioDecajero)) {
                        // Only the length is checked, with a minimum of five characters: "1234"
                        // gets the incorrect-code error and "12345" passes.
                        if(codioDecajero.length()<5) {
                            edtCodioDecajero.setError(getString(R.string.error_incorrect_code));
                            focusView = edtCodioDecajero;
                            cancel = true;
                        }
                    }
                }

                if (cancel) {
                    // focusView is non-null here, because every branch that sets cancel also sets
                    // it.
                    focusView.requestFocus();
                } else {
                    try {
                        Intent i=new Intent(RequestAmountActivity.this,RequestAmountConfirmationActivity.class);
                        // The confirmation screen reads these three keys; "amount" carries the
                        // balance, not the requested value.
                        i.putExtra("amount", amount);
                        i.putExtra("requestedAmount", requestedAmount);
                        i.putExtra("codioDecajero", codioDecajero);
                        startActivity(i);
                        overridePendingTransition(0, 0);
                        // The fields are cleared after the next screen starts, so coming back
                        // shows an empty form.
                        edtRequestedAmount.setText(null);
                        edtCodioDecajero.setText(null);
                    }catch (Exception e){}

                }
            }
        });
    }



    /**
     * Shows a spinner dialog, posts a CHPAQUETIGOSMENU command in the background, and afterwards
     * prints the reply and closes the dialog.
     */
    public class ServiceCategoryAsyTsk extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loading = new ProgressDialog(RequestAmountActivity.this);
            loading.setCancelable(true);
            loading.setTitle(getString(R.string.ic_processing));
            loading.setMessage(getString(R.string.ic_plz_wait));
            loading.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            loading.show();
        }

        @Override
        protected String doInBackground(String... params) {
            // params must hold, in order, the user id, the language and the service id.
            final String request = "<command>" +
                "<service>CHPAQUETIGOSMENU</service> " +
                "<usrtype>CHANNEL</usrtype> " +
                "<usrid>" + params[0] + "</usrid>" +
                "<language>" + params[1] + "</language>" +
                "<serviceid>" + params[2] + "</serviceid>" +
                "</command>";
            String result = null;
            try {
                // On failure the exception is printed and result stays null, which is what
                // onPostExecute receives.
                result = new ServiceInvokerJson().postData(Constant.URL, request);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(String response) {
            System.out.println("responseresponseresponsews " + response);
            try {
                // loading is nulled after dismiss so the shared field no longer points at a closed
                // dialog.
                if (loading != null) {
                    loading.dismiss();
                    loading = null;
                }
            } catch (Exception e) {

            }
        }
    }
}
