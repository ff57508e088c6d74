/*
 * Lets a signed-in user look up an order by receipt code and then confirm its delivery with a code
 * typed into a dialog. view validates the code and starts ReceiptCodeAsyTsk, which posts an XML
 * command to Constant.URL and, unless status is FAILED, swaps the receipt input panel for the
 * customer details panel and sets flagTrig to 1. confirmOrder opens a dialog whose submit button
 * starts ConfirOrderAsyTsk with the user id, the stored code and the typed code. Both tasks share
 * the loading field and read the code field, so a lookup must come before confirmation.
 */
package com.weldetec.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.weldetec.db.LoginDb;
import com.weldetec.model.LogInModel;
import com.weldetec.service.ServiceInvokerJson;
import com.weldetec.utils.Constant;
import com.weldetec.utils.UtilsC;

public class DeliverOrderctivity extends RootActivity {
    @BindView(R.id.lyt_receipt_show)
    LinearLayout lytReceiptShow;
    @BindView(R.id.lyt_cst_dtls)
    LinearLayout lytCstDtls;
    @BindView(R.id.edt_cart)
    EditText edReceiptCode;
    @BindView(R.id.tv_cst_name)
    TextView tvCstName;
    @BindView(R.id.tv_mobile_no)
    TextView tvMobileNo;
    /**
     * Shared by both tasks: each onPreExecute replaces it, and each onPostExecute dismisses it and
     * sets it to null.
     */
    private ProgressDialog loading;
    private LogInModel userDetails;
    private LoginDb loginDb;
    private String userId;
    /**
     * 0 while the receipt input panel shows, 1 after a successful lookup shows customer details;
     * back and the confirmation result use it to restore the input panel.
     */
    private int flagTrig = 0;
    /**
     * Holds the text from the last view press, or "0" before any; confirmation is sent only when
     * it is neither "0" nor blank.
     */
    String code = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deliver_orderctivity);
        // Must follow setContentView so the bound ids resolve in the inflated layout.
        ButterKnife.bind(this);
        loginDb = new LoginDb(this);
        // userId is read once here and sent by the lookup as usrid.
        userDetails = loginDb.getLoginDetails();
        userId = userDetails.getUserId();

    }

    @OnClick(R.id.ic_home)
    void home() {
        finish();
    }

    @OnClick(R.id.tv_leftArrow)
    void back() {
        // In details mode the arrow goes back to an empty receipt input instead of closing the
        // activity.
        if (flagTrig == 1) {
            lytReceiptShow.setVisibility(View.VISIBLE);
            lytCstDtls.setVisibility(View.GONE);
            flagTrig = 0;
            edReceiptCode.setText("");
        } else {
            finish();
        }


    }

    @OnClick(R.id.btn_view)
    void view(View v) {
        boolean cancel = false;
        // The stored code is replaced before validation, so even a rejected entry overwrites it.
        code = edReceiptCode.getText().toString();
        // Empty and under-six-character entries are rejected; for example "12345" gets the
        // cart_length error and no request is made.
        if (TextUtils.isEmpty(code)) {
            edReceiptCode.setError(getString(R.string.error_field_required));
            cancel = true;
        } else if (code.length() < 6) {
            edReceiptCode.setError(getString(R.string.cart_length));
            cancel = true;
        }

        if (!cancel) {
            if (UtilsC.isOnline(this)) {
                UtilsC.hideKeyboardFrom(this, v);
                // The task receives userId as params[0] and the receipt code as params[1].
                new DeliverOrderctivity.ReceiptCodeAsyTsk().execute(userId, code);
            } else {
                Toast.makeText(this, getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @OnClick(R.id.btn_cnf_ordr)
    void confirmOrder() {
        confirmOrderDilog();
    }

    /**
     * Builds and shows the cashier code dialog; any exception while doing so is caught and the
     * method ends with no dialog.
     */
    protected void confirmOrderDilog() {
        try {
            final Dialog d = new Dialog(this);
            // Touching outside doesn't close it; the two buttons do.
            d.setCanceledOnTouchOutside(false);
            d.requestWindowFeature(Window.FEATURE_NO_TITLE);
            d.setContentView(R.layout.confirm_dailog);

            final EditText cashierCode = d.findViewById(R.id.userMobileNo);

            Button no = d.findViewById(R.id.dialog_cancel);
            Button yes = d.findViewById(R.id.dialog_submit);

            yes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean cancel = false;
                    View focusView = null;

                    final String cashierCodeText = cashierCode.getText().toString();
                    // usrId falls back to "0" when the stored user id is null.
                    String usrId = "0";
                    if (userDetails.getUserId() != null) {
                        usrId = userDetails.getUserId();
                    }

                    if (TextUtils.isEmpty(cashierCodeText)) {
                        cashierCode.setError(getString(R.string.error_field_required));
                        focusView = cashierCode;
                        cancel = true;
                    }

                    // An empty entry also fails this check, so it ends with the
                    // error_incorrect_code message, which replaces the earlier one; any entry
                    // under five characters, such as "1234", blocks submission.
                    if (cashierCodeText.length() < 5) {
                        cashierCode.setError(getString(R.string.error_incorrect_code));
                        focusView = cashierCode;
                        cancel = true;
                    }


                    if (cancel) {
                        focusView.requestFocus();
                    } else {

                        // The dialog closes before the online check, so when offline the toast
                        // shows and the code has to be entered again.
                        d.dismiss();

                        if (UtilsC.isOnline(DeliverOrderctivity.this)) {
                            // With no lookup done, code is still "0" and the dialog closes without
                            // a request or message.
                            if (code != null && !code.equalsIgnoreCase("0") && !code.trim().equalsIgnoreCase("")) {
                                // Sends usrId, the receipt code and the typed code as params 0 to
                                // 2; the last becomes the pin element.
                                new DeliverOrderctivity.ConfirOrderAsyTsk().execute(usrId, code, cashierCodeText);
                            }
                        } else {
                            Toast.makeText(DeliverOrderctivity.this, getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });


            no.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    d.dismiss();
                }
            });

            // Opens the soft keyboard with the dialog so the code field can be typed into at once.
            d.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
            d.show();

        } catch (Exception e) {

        }
    }

    private class ReceiptCodeAsyTsk extends AsyncTask<String, Void, String> {


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                loading = new ProgressDialog(DeliverOrderctivity.this);
                // Back dismisses the spinner while the request keeps running; onPostExecute still
                // runs and only dismisses again if loading is set.
                loading.setCancelable(true);
                loading.setTitle(getString(R.string.ic_plz_wait));
                loading.setMessage(getString(R.string.ic_processing));
                loading.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                loading.show();
            } catch (Exception e) {

            }
        }

        @Override
        protected String doInBackground(String... params) {
            String response = null;

            // Each value is HTML-encoded so characters such as < or & can't break the XML; for
            // example "a&b" is sent as "a&amp;b".
            String serviceMethod = "<command><service>CHPOSDLV2CUST</service><usrid>" + TextUtils.htmlEncode(params[0]) + "</usrid><usrtype>CHANNEL</usrtype><receiptCode>" + TextUtils.htmlEncode(params[1]) + "</receiptCode></command>";

            try {
                ServiceInvokerJson serviceInvokerJson = new ServiceInvokerJson();
                // If posting throws, response stays null, and onPostExecute shows the
                // null-response toast.
                response = serviceInvokerJson.postData(Constant.URL, serviceMethod);
            } catch (Exception e) {

            }
            return response;
        }


        @Override
        protected void onPostExecute(String response) {
            try {
                if (loading != null) {
                    loading.dismiss();
                    loading = null;
                }

                if (response != null) {
                    // Each field is read from the response by its tag name.
                    final String status = UtilsC.getRequestData(response, "status");
                    final String custMobile = UtilsC.getRequestData(response, "custMobile");
                    final String custName = UtilsC.getRequestData(response, "custName");
                    final String idtype = UtilsC.getRequestData(response, "idtype");
                    final String statusMsg = UtilsC.getRequestData(response, "message");

                    // Any status other than FAILED, compared case-insensitively, counts as success
                    // and shows the customer panel.
                    if (!status.equalsIgnoreCase("FAILED")) {
                        flagTrig = 1;
                        lytReceiptShow.setVisibility(View.GONE);
                        lytCstDtls.setVisibility(View.VISIBLE);
                        tvCstName.setText(custName);
                        tvMobileNo.setText(custMobile);
                        // tv_codio isn't a bound field, so it is looked up here to show idtype.
                        TextView tvCodIo = findViewById(R.id.tv_codio);
                        tvCodIo.setText(idtype);
                    } else {
                        Toast.makeText(DeliverOrderctivity.this, statusMsg, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(DeliverOrderctivity.this, getString(R.string.toast_null_response), Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {

            }
        }
    }

    private class ConfirOrderAsyTsk extends AsyncTask<String, Void, String> {


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                loading = new ProgressDialog(DeliverOrderctivity.this);
                loading.setCancelable(true);
                loading.setTitle(getString(R.string.ic_plz_wait));
                loading.setMessage(getString(R.string.ic_processing));
                loading.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                loading.show();
            } catch (Exception e) {

            }
        }

        @Override
        protected String doInBackground(String... params) {
            String response = null;

            // Same command shape as the lookup, with a different service and an extra pin element
            // carrying the typed code.
            String serviceMethod = "<command><service>CHPOSCONFORDRDLV</service><usrid>" + TextUtils.htmlEncode(params[0]) + "</usrid><usrtype>CHANNEL</usrtype><receiptCode>" + TextUtils.htmlEncode(params[1]) + "</receiptCode><pin>" + TextUtils.htmlEncode(params[2]) + "</pin></command>";

            try {
                ServiceInvokerJson serviceInvokerJson = new ServiceInvokerJson();
                response = serviceInvokerJson.postData(Constant.URL, serviceMethod);
            } catch (Exception e) {

            }
            return response;
        }

        @Override
        protected void onPostExecute(String response) {

            if (loading != null) {
                loading.dismiss();
                loading = null;
            }

            // status is read before the dialog is built so the OK handler can branch on it.
            final String status = UtilsC.getRequestData(response, "status");
            String message = UtilsC.getRequestData(response, "message");

            try {
                final Dialog d = new Dialog(DeliverOrderctivity.this);
                d.setCanceledOnTouchOutside(false);
                d.requestWindowFeature(Window.FEATURE_NO_TITLE);
                d.setContentView(R.layout.confirmation_alert_dailog);

                LinearLayout linearLayout = d.findViewById(R.id.lyt_ok);
                TextView msg = d.findViewById(R.id.tv_data);

                // The server message is shown whether the confirmation failed or succeeded.
                msg.setText(message);

                linearLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // On FAILED only the dialog closes, leaving the customer details shown for
                        // another try; otherwise the screen returns to an empty receipt input.
                        if (status.equalsIgnoreCase("FAILED")) {
                            d.dismiss();
                        } else {
                            d.dismiss();
                            if (flagTrig == 1) {
                                lytReceiptShow.setVisibility(View.VISIBLE);
                                lytCstDtls.setVisibility(View.GONE);
                                flagTrig = 0;
                                edReceiptCode.setText("");
                            }

                        }
                    }
                });
                d.show();

            } catch (Exception e) {
            }
        }
    }

}
