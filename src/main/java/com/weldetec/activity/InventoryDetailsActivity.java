/*
 * Lists the user's orders fetched with a CHPOSINVTYRTNORDR command and lets a tapped row open its
 * return-order screen. On open it requests every order in mode "ALL". The search box lets the user
 * filter by text, by a date picked from a dialog, or by both, and sends the mode and parameter in
 * the same command. InventoryRtrnOrderAsyTsk posts the command, reads one list per tag from the
 * response and appends one OrderDeatilsModel per order to odm, which backs the adapter. The
 * orderid and cartid lists from the latest response are kept so a row click can look up its order
 * by position.
 */
package com.weldetec.activity;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.weldetec.adapter.OrderListView;
import com.weldetec.adapter.RecyclerTouchListener;
import com.weldetec.db.LoginDb;
import com.weldetec.model.LogInModel;
import com.weldetec.model.OrderDeatilsModel;
import com.weldetec.service.ServiceInvokerJson;
import com.weldetec.utils.Constant;
import com.weldetec.utils.UtilsC;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class InventoryDetailsActivity extends RootActivity {
    private Context mContext;
    @BindView(R.id.lytRecyle)
    RecyclerView recyclerView;
    private OrderListView orderListView;
    /**
     * This backing list is shared with the adapter and changed in place, followed by
     * notifyDataSetChanged; it is never replaced, so the adapter keeps seeing it.
     */
    private List<OrderDeatilsModel> odm = new ArrayList<>();
    private LoginDb loginDb;
    private LogInModel userDetails;
    private String mUserId = "";
    @BindView(R.id.lyt_hide_srch_box)
    LinearLayout lytHideSrchBox;
    @BindView(R.id.lyt_cst_srch)
    LinearLayout lytSrch;
    @BindView(R.id.edt_srchData)
    EditText edtSrchData;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.lyt_datPicker)
    LinearLayout lytDatPicker;
    @BindView(R.id.lyt_search)
    LinearLayout lytSearchButton;
    private ProgressDialog loading;
    /**
     * Read from the "LocalLanguage" preferences in onCreate; it is null when no "lang" key is
     * stored.
     */
    private String selectedLang = "";
    /**
     * Holds the search mode sent as reqsts: "ALL", "TEXT", "DATE" or "TEXT_DATE". paramData holds
     * the matching value.
     */
    private String srchDataNDate = "";
    private String paramData = "";
    OrderDeatilsModel rowModel;
    /**
     * These lists run parallel to the rows added by the latest response, and the click handler
     * indexes them by adapter position.
     */
    private List<String> orderid;
    private List<String> cartid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        mContext = this;
        setContentView(R.layout.activity_inventory_details);
        ButterKnife.bind(this);
        try {
            SharedPreferences languagePreferences = getSharedPreferences("LocalLanguage", MODE_PRIVATE);
            selectedLang = languagePreferences.getString("lang", null);
        } catch (Exception e1) {
            e1.getStackTrace();
        }
        loginDb = new LoginDb(this);
        userDetails = loginDb.getLoginDetails();
        mUserId = userDetails.getUserId();
        // Reassigns the same view that ButterKnife.bind already filled.
        recyclerView = findViewById(R.id.lytRecyle);
        orderListView = new OrderListView(odm);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(orderListView);
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getApplicationContext(), recyclerView, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                // Opens the return-order screen only when the row has a non-blank cart id, and
                // passes on the order id rather than the cart id.
                String cid = cartid.get(position);
                String orderId = orderid.get(position);
                if (cid != null && !cid.trim().equalsIgnoreCase("")) {
                    Intent dtlsAct = new Intent(InventoryDetailsActivity.this, InventoryRtrnOrderActivity.class);
                    dtlsAct.putExtra("orderId", orderId);
                    startActivity(dtlsAct);
                    overridePendingTransition(0, 0);
                }
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));

        // The first load asks for every order and sends an empty parameter.
        if (UtilsC.isOnline(InventoryDetailsActivity.this)) {
            new InventoryRtrnOrderAsyTsk().execute(mUserId, "ALL", paramData, selectedLang);
        } else {
            Toast.makeText(InventoryDetailsActivity.this, getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
        }
    }

    @OnClick(R.id.lyt_cst_srch)
    void customSearch() {
        try {
            // Swaps the search link for the search box and empties the list, so the next search's
            // results are not appended to the old rows.
            lytHideSrchBox.setVisibility(View.VISIBLE);
            lytSrch.setVisibility(View.GONE);
            odm.clear();
            orderListView.notifyDataSetChanged();
        } catch (Exception ee) {

        }
    }

    @OnClick(R.id.lyt_datPicker)
    void datePicker() {
        opendatePicker();
    }

    @OnClick(R.id.lyt_search)
    void search(View view) {
        try {
            UtilsC.hideKeyboardFrom(mContext, view);
            lytHideSrchBox.setVisibility(View.GONE);
            lytSrch.setVisibility(View.VISIBLE);
            String srchData = edtSrchData.getText().toString();
            String date = tvDate.getText().toString();
            // These checks run in order, and each later match overrides the earlier one. Blank
            // text and date give ALL; text gives TEXT; a date gives DATE; both give TEXT_DATE, so
            // text "abc" with date "03/05/yyyy" yields paramData "abc,03/05/yyyy". The later
            // checks do not trim the text, so text made only of spaces is sent as TEXT.
            if (date.trim().equalsIgnoreCase("") && srchData.trim().equalsIgnoreCase("")) {
                srchDataNDate = "ALL";
                paramData = "";
            }
            if (srchData != null && !srchData.equalsIgnoreCase("")) {
                srchDataNDate = "TEXT";
                paramData = srchData;
            }
            if (date != null && !date.equalsIgnoreCase("")) {
                srchDataNDate = "DATE";
                paramData = date;
            }
            if (srchData != null && !date.equalsIgnoreCase("") && !srchData.equalsIgnoreCase("")) {
                srchDataNDate = "TEXT_DATE";
                paramData = srchData + "," + date;
            }
            if (UtilsC.isOnline(InventoryDetailsActivity.this)) {
                new InventoryRtrnOrderAsyTsk().execute(mUserId, srchDataNDate, paramData, selectedLang);
            } else
                Toast.makeText(InventoryDetailsActivity.this, getString(R.string.no_internet), Toast.LENGTH_SHORT).show();

        } catch (Exception e) {
        }
    }

    @OnClick({R.id.tv_leftArrow, R.id.ic_home})
    void end() {
        finish();
    }

    public class InventoryRtrnOrderAsyTsk extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loading = new ProgressDialog(InventoryDetailsActivity.this);
            loading.setCancelable(true);
            loading.setTitle(getString(R.string.ic_plz_wait));
            loading.setMessage(getString(R.string.ic_processing));
            loading.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            loading.show();
        }

        @Override
        protected String doInBackground(String... params) {
            // The command carries, in order, the user id, the search mode, the search parameter
            // and the language.
            String command = "<command>" +
                    "<service>CHPOSINVTYRTNORDR</service>" +
                    "<usrtype>CHANNEL</usrtype>" +
                    "<usrid>" + params[0] + "</usrid>" +
                    "<reqsts>" + params[1] + "</reqsts>" +
                    "<reqparam>" + params[2] + "</reqparam>" +
                    "<language>" + params[3] + "</language>" +
                    "</command>";
            String response = null;
            try {
                System.out.println("activity_btn_text_size_sss18 "+Constant.URL  + command );
                response = new ServiceInvokerJson().postData(Constant.URL, command);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return response;
        }

        @Override
        protected void onPostExecute(String result) {
            System.out.println("responserrrrrrrrrrrresponseresponsdsdssew  " + result);
            try {
                if (loading != null) {
                    loading.dismiss();
                    loading = null;
                }
                // A null or blank response gives the generic toast, and a non-SUCCESS status shows
                // the server's message text.
                if (result != null && !result.trim().equalsIgnoreCase("")) {
                    String status = UtilsC.getRequestData(result, "status");
                    if (status.equalsIgnoreCase("SUCCESS")) {
                        // Each call returns every value of one tag in response order. Rows pair
                        // the i-th element of each list, so all the lists are expected to match
                        // orderid's length.
                        orderid = UtilsC.getRequestDataLooped(result, "orderid");
                        List<String> date = UtilsC.getRequestDataLooped(result, "date");
                        cartid = UtilsC.getRequestDataLooped(result, "cartid");
                        List<String> cname = UtilsC.getRequestDataLooped(result, "cname");
                        List<String> cmobile = UtilsC.getRequestDataLooped(result, "cmobile");
                        List<String> amount = UtilsC.getRequestDataLooped(result, "amount");
                        // Rows are appended to odm; this loop does not clear earlier rows.
                        for (int i = 0; i < orderid.size(); i++) {
                            rowModel = new OrderDeatilsModel();
                            rowModel.setTimedate(date.get(i));
                            rowModel.setCartId(cartid.get(i));
                            rowModel.setCustomerName(cname.get(i));
                            rowModel.setMobileNo(cmobile.get(i));
                            // The amount has its own catch, so a missing or empty amount becomes
                            // "" and the loop keeps going. An out-of-range index in any other list
                            // is caught only by the outer catch, which skips notifyDataSetChanged.
                            try {
                                if (amount.get(i) != null && !amount.get(i).equalsIgnoreCase("")) {
                                    rowModel.setAmount(amount.get(i));
                                } else {
                                    rowModel.setAmount("");
                                }
                            } catch (Exception ee) {
                                rowModel.setAmount("");
                            }
                            // The response carries no returned total or status, so both are left
                            // blank.
                            rowModel.setTotalreturned("");
                            rowModel.setStatus("");
                            odm.add(rowModel);
                        }
                        orderListView.notifyDataSetChanged();
                    } else {
                        String message = UtilsC.getRequestData(result, "message");
                        Toast.makeText(InventoryDetailsActivity.this, message, Toast.LENGTH_SHORT).show();
                    }
                } else
                    Toast.makeText(InventoryDetailsActivity.this, getString(R.string.toast_null_response), Toast.LENGTH_SHORT).show();
            } catch (Exception ee) {

            }
        }
    }

    private void opendatePicker() {
        try {
            // The dialog opens on today's date.
            final Calendar c = Calendar.getInstance();
            int mYear = c.get(Calendar.YEAR);
            int mMonth = c.get(Calendar.MONTH);
            int mDay = c.get(Calendar.DAY_OF_MONTH);
            DatePickerDialog datePickerDialog = new DatePickerDialog(InventoryDetailsActivity.this,
                    new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker view, int year,
                                              int monthOfYear, int dayOfMonth) {
                            try {
                                // DatePicker months are zero-based, so 1 is added, and single
                                // digits get a leading zero; month index 2 and day 5 give "03/05/"
                                // followed by the year.
                                String month = String.valueOf((monthOfYear + 1));
                                if (month.length() == 1)
                                    month = "0" + month;
                                String days = "";
                                if (dayOfMonth > 0) {
                                    days = String.valueOf(dayOfMonth);
                                    if (days.length() == 1) {
                                        days = "0" + days;
                                    }
                                }
                                String selectedDate = month + "/" + days + "/" + year;
                                // The MM/dd/yyyy text in tvDate is what search later reads as the
                                // date parameter.
                                tvDate.setText(selectedDate);
                            } catch (Exception ee) {
                            }
                        }
                    }, mYear, mMonth, mDay);
            datePickerDialog.show();
        } catch (Exception ee) {
        }
    }
}
