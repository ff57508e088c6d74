/*
 * Shows a list of order details passed in the intent, split into selected and unselected groups,
 * and builds a comma-terminated string of cart ids for each group. The submit button opens a
 * dialog that asks for a cashier code of at least four characters. If the device is online, a
 * background task posts an XML command carrying the user id, both cart id strings, a fixed reject
 * reason, the code and the language. The response status then picks either a confirmation dialog
 * or an alert whose OK button finishes the activity. The cart id fields are filled once in
 * onCreate and only read later by the dialog handler, and the progress dialog field is set in the
 * task's pre step and cleared in its post step.
 */
package com.weldetec.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.weldetec.db.LoginDb;
import com.weldetec.model.LogInModel;
import com.weldetec.model.OrderDeatilsModel;
import com.weldetec.service.ServiceInvokerJson;
import com.weldetec.utils.Constant;
import com.weldetec.utils.UtilsC;

import java.util.ArrayList;
import java.util.List;

public class ArrivingOrdersSubmitActivity extends RootActivity {
    private Context mcContext;

    private LoginDb loginDb;
    private LogInModel userDetails;
    /**
     * Accepted cart ids, each followed by a comma; for selected carts A1 and B2 this becomes
     * "A1,B2,", trailing comma included, and it stays "" when nothing is selected.
     */
    private String slectedCartId = "";
    /**
     * Rejected cart ids in the same comma-terminated form, built from the orders whose selected
     * flag is false.
     */
    private String unSlecteCartId = "";
    /**
     * Created in onPreExecute and dismissed and nulled in onPostExecute, so the null check there
     * guards against a dialog that was never shown.
     */
    private ProgressDialog loading;
    /**
     * Null when no language was ever saved; string concatenation then writes the text "null" into
     * the language element of the request.
     */
    private String selectedLang = "";
    private LinearLayout lytRejectBox;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the soft keyboard closed on entry, since this screen only shows text until the
        // cashier dialog opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_arriving_orders_submit);
        mcContext = this;

        SharedPreferences languagePreferences = getSharedPreferences("LocalLanguage", MODE_PRIVATE);
        selectedLang = languagePreferences.getString("lang", null);

        TextView selectedName = findViewById(R.id.tv_selected);
        TextView unSelectedName = findViewById(R.id.tv_un_selected);

        Button btnSubmit = findViewById(R.id.btn_sbmt);
        lytRejectBox = findViewById(R.id.lyt_reject_box);


        loginDb = new LoginDb(this);
        // Read once here; the submit handler later reads the user id from this object.
        userDetails = loginDb.getLoginDetails();


        try {
            // Without extras the submit button gets no click listener, so tapping it does nothing.
            if (getIntent().getExtras() != null) {
                List<OrderDeatilsModel> stList = (ArrayList<OrderDeatilsModel>) getIntent().getSerializableExtra("stList");
                String selctedName = "";
                String unSlectedName = "";
                // Each order adds its customer name and "Id : " line plus a blank line to one
                // display string, and its cart id plus a comma to the matching id string. For
                // example, a selected order named Ana with cart A1 adds "Ana\nId : A1\n\n" and
                // "A1,".
                for (int i = 0; i < stList.size(); i++) {
                    OrderDeatilsModel orderD = stList.get(i);
                    if (orderD.isSelected()) {
                        selctedName = selctedName + orderD.getCustomerName().trim() + "\nId : " + orderD.getCartCstmName().trim() + "\n" + "\n";
                        slectedCartId = slectedCartId + orderD.getCartCstmName() + ",";
                    } else {
                        unSlectedName = unSlectedName + orderD.getCustomerName().trim() + "\nId : " + orderD.getCartCstmName().trim() + "\n" + "\n";
                        unSlecteCartId = unSlecteCartId + orderD.getCartCstmName() + ",";
                    }
                }

                LinearLayout lytUnSelected = findViewById(R.id.lyt_unselected);
                LinearLayout lytSelected = findViewById(R.id.lyt_selected);

                // An empty group hides its whole section rather than showing a blank list; trim
                // also removes the trailing blank lines from the text that is shown.
                if (selctedName != null && !selctedName.trim().equalsIgnoreCase("")) {
                    selectedName.setText(selctedName.trim());
                } else {
                    lytSelected.setVisibility(View.GONE);
                }

                if (unSlectedName != null && !unSlectedName.trim().equalsIgnoreCase("")) {
                    unSelectedName.setText(unSlectedName.trim());
                    // The reject box appears only when at least one order is unselected, matching
                    // the case in which rejected cart ids are sent.
                    lytRejectBox.setVisibility(View.VISIBLE);

                } else {
                    lytUnSelected.setVisibility(View.GONE);
                    lytRejectBox.setVisibility(View.GONE);

                }

                btnSubmit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        confirmOrderDilog();
                    }
                });
            }
        } catch (Exception e) {
            e.getStackTrace();
        }

        TextView homeView = findViewById(R.id.ic_home);
        homeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ArrivingOrdersSubmitActivity.this, DashBoardActivity.class);
                // Clearing the task makes the dashboard the only screen left, so back navigation
                // cannot return to this order flow.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                overridePendingTransition(0, 0);
                finish();
            }
        });

        LinearLayout leftHeader = findViewById(R.id.tv_leftArrow);
        leftHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ArrivingOrdersSubmitActivity.this.finish();
            }
        });
    }


    /**
     * Builds and shows the cashier code dialog. Validation and the network call both run in its
     * submit listener, so nothing is sent until the user confirms there.
     */
    protected void confirmOrderDilog() {
        try {
            final Dialog dialog = new Dialog(ArrivingOrdersSubmitActivity.this);
            // Only the dialog's own buttons close it by touch, so a stray tap outside cannot lose
            // the typed code.
            dialog.setCanceledOnTouchOutside(false);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.confirm_dailog);
            final EditText cashierCode = dialog.findViewById(R.id.userMobileNo);

            Button dialogButton = dialog.findViewById(R.id.dialog_cancel);
            Button dialog_submitButton = dialog.findViewById(R.id.dialog_submit);

            dialog_submitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String chasierCodeTxt = cashierCode.getText().toString();
                    boolean cancel = false;
                    View focusView = null;

                    String userId = userDetails.getUserId();
                    if (userId == null) {
                        // Falls back to "0" when the stored login has no user id, so the XML
                        // always carries some user id value.
                        userId = "0";
                    }
                    // Check for a valid cashiercode.
                    if (TextUtils.isEmpty(chasierCodeTxt)) {
                        cashierCode.setError(getString(R.string.error_field_required));
                        focusView = cashierCode;
                        cancel = true;
                    } else if (chasierCodeTxt.length() < 4) {
                        cashierCode.setError(getString(R.string.error_incorrect_code));
                        focusView = cashierCode;
                        cancel = true;
                    }
                    if (cancel) {
                        // There was an error; don't submit and focus the field with the error.
                        focusView.requestFocus();
                    } else {
                        // The dialog closes before the online check, so any later toast or
                        // progress spinner appears over the activity itself.
                        dialog.dismiss();
                        /*************** Service Call *********************/
                        if (UtilsC.isOnline(ArrivingOrdersSubmitActivity.this)) {
                            if (unSlecteCartId != null && chasierCodeTxt != null && !chasierCodeTxt.trim().equalsIgnoreCase("")) {
                                // The argument order must match the indices read in
                                // doInBackground: user id, accepted ids, rejected ids, reason,
                                // code, language.
                                new ArrivingOrderSubmitAsyTsk().execute(userId, slectedCartId, unSlecteCartId, "Item 50013 is damaged", chasierCodeTxt, selectedLang);
                            } else {
                                Toast.makeText(ArrivingOrdersSubmitActivity.this, getString(R.string.toast_null_response), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(ArrivingOrdersSubmitActivity.this, getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                        }

                    }
                }
            });

            dialogButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            // Opens the keyboard together with the dialog, since its only input is the code field.
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
            dialog.show();
        } catch (Exception e) {
        }
    }

    /**
     * Runs the submit request off the main thread and reports the outcome on it. It reads the
     * activity's loading field and finishes the activity on failure.
     */
    private class ArrivingOrderSubmitAsyTsk extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                loading = new ProgressDialog(ArrivingOrdersSubmitActivity.this);
                // Back dismisses the spinner, but that does not cancel the AsyncTask, so the
                // request still finishes and onPostExecute still runs.
                loading.setCancelable(true);
                loading.setTitle(getString(R.string.ic_plz_wait));
                loading.setMessage(getString(R.string.ic_processing));
                loading.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                loading.show();

            } catch (Exception e) {

            }
        }

        @Override
        protected String doInBackground(String... args) {
            String userId = args[0];
            String slectedCartId = args[1];
            String unSlecteCartId = args[2];
            String rjctReason = args[3];
            String chasierCode = args[4];
            String lang = args[5];

            // Only the typed cashier code goes through htmlEncode, so "a<b" is sent as "a&lt;b".
            // Every other value is placed in the XML as given.
            String xml = "<command>" +
                    "<service>" + "CHPOSACPTARVORDR" + "</service>" +
                    "<usrtype>" + "CHANNEL" + "</usrtype>" +
                    "<usrid>" + userId + "</usrid>" +
                    "<codeType>" + "POS" + "</codeType>" +
                    "<acptCart>" + slectedCartId + "</acptCart>" +
                    "<rjctCart>" + unSlecteCartId + "</rjctCart>" +
                    "<rjctReason>" + rjctReason + "</rjctReason>" +
                    "<pin>" + TextUtils.htmlEncode(chasierCode) + "</pin>" +
                    "<language>" + lang + "</language>" +
                    "</command>";

            // Stays null when postData throws, which onPostExecute reports as a null-response
            // toast.
            String response = null;
            try {
                ServiceInvokerJson service = new ServiceInvokerJson();
                response = service.postData(Constant.URL, xml);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return response;
        }

        @Override
        protected void onPostExecute(String result) {

            if (loading != null) {
                loading.dismiss();
                loading = null;
            }

            if (result != null) {

                // Status and message are read by key from the raw response text through UtilsC,
                // and only a case-insensitive "SUCCESS" counts as success.
                String status = UtilsC.getRequestData(result, "status");
                if (status.equalsIgnoreCase("SUCCESS")) {
                    String message = UtilsC.getRequestData(result, "message");
                    try {
                        // On success the server's message is shown through the shared confirmation
                        // dialog helper.
                        UtilsC.confirmationDialog(mcContext, ArrivingOrdersSubmitActivity.this, message);
                    } catch (Exception e) {
                    }
                } else {
                    String message = UtilsC.getRequestData(result, "message");
                    try {
                        AlertDialog.Builder alert = new AlertDialog.Builder(ArrivingOrdersSubmitActivity.this);
                        alert.setTitle(getString(R.string.confirmMsg));
                        alert.setMessage(message);
                        // The alert can't be dismissed by back, so OK is the only way out, and OK
                        // always closes this screen.
                        alert.setCancelable(false);
                        alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                try {
                                    ArrivingOrdersSubmitActivity.this.finish();
                                } catch (Exception e) {
                                }
                            }
                        });
                        alert.show();
                    } catch (Exception e) {
                    }
                }
            } else {
                // A missing response leaves the activity open, so the user can submit again.
                Toast.makeText(ArrivingOrdersSubmitActivity.this, getString(R.string.toast_null_response), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
