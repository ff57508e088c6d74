/*
 * Fetches the signed-in user's cash payment history from a remote service and shows it as a list,
 * or shows the server's message when the call does not succeed. onCreate reads the saved language
 * and the stored login, attaches an adapter over the shared pdmList, then starts
 * CashPaymentHistoryAsyTsk with the user id and language. The task posts an XML command off the UI
 * thread, then parses parallel lists of fields from the reply and appends one PaymentDetailsModel
 * per transaction to pdmList before refreshing the adapter.
 */
package com.weldetec.activity;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.weldetec.R;
import com.weldetec.adapter.PaymentHistoryAdapter;
import com.weldetec.db.LoginDb;
import com.weldetec.model.LogInModel;
import com.weldetec.model.PaymentDetailsModel;
import com.weldetec.model.ProductDetailsModel;
import com.weldetec.service.ServiceInvokerJson;
import com.weldetec.utils.Constant;
import com.weldetec.utils.UtilsC;

import java.util.ArrayList;
import java.util.List;

public class PaymentHistoryActivity extends RootActivity {
    @BindView(R.id.lytRecyle)
    RecyclerView recyclerView;
    @BindView(R.id.tv_no_record)
    TextView tvNoRecord;

    private LoginDb loginDb;
    private LogInModel userDetails;
    /**
     * The "0" start value is always replaced in onCreate by the id from the stored login.
     */
    String mUserId = "0";
    private PaymentHistoryAdapter paymentHistoryListView;
    private ProgressDialog loading;
    /**
     * The adapter keeps this same list, so rows must be added to it in place; assigning a new list
     * here would leave the adapter showing the old one.
     */
    private List<PaymentDetailsModel> pdmList = new ArrayList<PaymentDetailsModel>();
    private List<PaymentDetailsModel> packetPdm;

    private String selectedLang = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_history);
        ButterKnife.bind(this);

        SharedPreferences sPrefLang = getSharedPreferences("LocalLanguage", MODE_PRIVATE);
        // Null when no language was saved, and that null is then concatenated as text into the
        // request.
        selectedLang = sPrefLang.getString("lang", null);

        // Built while pdmList is still empty; data arrives later through notifyDataSetChanged.
        paymentHistoryListView = new PaymentHistoryAdapter(pdmList);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(paymentHistoryListView);

        loginDb = new LoginDb(PaymentHistoryActivity.this);
        userDetails = loginDb.getLoginDetails();
        mUserId = userDetails.getUserId();

        // The request is only sent for a non-blank user id; otherwise only a toast is shown and
        // the list stays empty.
        if (mUserId != null && !mUserId.trim().equalsIgnoreCase("")) {
            new CashPaymentHistoryAsyTsk().execute(mUserId, selectedLang);
        } else {
            Toast.makeText(PaymentHistoryActivity.this, getText(R.string.toast_null_response), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * onPreExecute and onPostExecute run on the UI thread around the network call in
     * doInBackground, so views and the dialog are only touched in those two methods.
     */
    public class CashPaymentHistoryAsyTsk extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                loading = new ProgressDialog(PaymentHistoryActivity.this);
                // Cancelable, so the user can close the spinner, but the task itself keeps
                // running.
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
            String result = null;
            try {
                String USER_TYPE_CHANEL = "CHANNEL";
                // params follow the execute call: index 0 is the user id, index 1 the language.
                String strOtpRequest = "<command><service>CHPOSCASHIST</service><usrtype>" + USER_TYPE_CHANEL + "</usrtype><usrid>" + params[0] + "</usrid><language>" + params[1] + "</language></command>";

                ServiceInvokerJson httpInvoker = new ServiceInvokerJson();
                // Any exception leaves result null, so onPostExecute only dismisses the dialog and
                // changes nothing else.
                result = httpInvoker.postData(Constant.URL, strOtpRequest);

            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                if (loading != null) {
                    loading.dismiss();
                    // Cleared so the dialog is dismissed at most once.
                    loading = null;
                }

                if (result != null) {


                    String status = UtilsC.getRequestData(result, "status");
                    String responseMessage = UtilsC.getRequestData(result, "message");

                    if (status.equalsIgnoreCase("SUCCESS")) {

                        recyclerView.setVisibility(View.VISIBLE);
                        tvNoRecord.setVisibility(View.GONE);

                        // These lists are read by the same index, so each must hold at least as
                        // many entries as the tid list.
                        List<String> listTransactionId = UtilsC.getRequestDataLooped(result, "tid");
                        List<String> listAmount = UtilsC.getRequestDataLooped(result, "amount");
                        List<String> listCurrency = UtilsC.getRequestDataLooped(result, "currency");
                        List<String> listReceiverName = UtilsC.getRequestDataLooped(result, "rName");
                        List<String> listReceiverId = UtilsC.getRequestDataLooped(result, "rId");
                        List<String> listDateTime = UtilsC.getRequestDataLooped(result, "date");
                        List<String> listTransactionStatus = UtilsC.getRequestDataLooped(result, "tStatus");

                        packetPdm = new ArrayList<>();

                        PaymentDetailsModel pdm = null;
                        // Month names indexed 0 to 11, so the month number is reduced by one
                        // before lookup.
                        String mMonth[] = {"ENE.", "FEB.", "MAR.", "ABR.", "MAY.", "JUN.", "JUL.", "AGO.", "SEPT.", "OCT.", "NOV.", "DIC."};

                        for (int i = 0; i < listTransactionId.size(); i++) {
                            ProductDetailsModel cmpModel = new ProductDetailsModel();
                            cmpModel.setTxnId(listTransactionId.get(i));
                            cmpModel.setCsAmount(listTransactionId.get(i));
                            cmpModel.setCsCurrency(listTransactionId.get(i));
                            cmpModel.setCsRID(listTransactionId.get(i));
                            cmpModel.setCsRName(listTransactionId.get(i));

                            pdm = new PaymentDetailsModel();
                            // Expects at least three slash-separated fields; fewer throws, and the
                            // catch below ends the loop, keeping any rows already added.
                            String split[] = listDateTime.get(i).split("/");
                            String pMm = split[1];
                            String pDd = split[2];

                            pdm.setpDD(pDd);

                            if (pMm != null && !pMm.trim().equalsIgnoreCase("")) {
                                // A month field of "04" parses to 4, giving index 3, so pMM
                                // becomes "ABR.".
                                pMm = mMonth[Integer.parseInt(pMm) - 1];
                                pdm.setpMM(pMm);
                            }

                            pdm.setpDate(listDateTime.get(i));
                            pdm.setpAmount(listAmount.get(i));
                            pdm.setpReceiverName(listReceiverName.get(i));
                            pdm.setpTXNID(listTransactionId.get(i));
                            pdm.setpStatus(listTransactionStatus.get(i));

                            // Rows are appended, never cleared first.
                            pdmList.add(pdm);
                        }
                        paymentHistoryListView.notifyDataSetChanged();
                    } else {
                        // On any status other than SUCCESS the list is hidden and the server's
                        // message fills the empty-state text and a toast.
                        recyclerView.setVisibility(View.GONE);
                        tvNoRecord.setVisibility(View.VISIBLE);
                        tvNoRecord.setText(responseMessage);
                        Toast.makeText(PaymentHistoryActivity.this, responseMessage, Toast.LENGTH_SHORT).show();
                    }
                }

            } catch (Exception e) {

            }
        }
    }

    /**
     * Both the back arrow and the home icon just close this screen.
     */
    @OnClick({R.id.tv_leftArrow, R.id.ic_home})
    void end() {
        finish();
    }
}
