/*
 * Shows the current user's current orders in a list. onCreate reads the saved language and the
 * logged-in user id, then starts CurrentOrderAsyTsk if the device is online. The task shows a
 * spinner, posts a CHPOSINVTYCURORDR command off the main thread, and on the main thread turns the
 * reply into OrderDeatilsModel rows. The rows are written into the shared orders list, which backs
 * the adapter.
 */
package com.weldetec.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.weldetec.adapter.QueuedOrderListView;
import com.weldetec.db.LoginDb;
import com.weldetec.model.OrderDeatilsModel;
import com.weldetec.service.ServiceInvokerJson;
import com.weldetec.utils.Constant;
import com.weldetec.utils.UtilsC;

import java.util.ArrayList;
import java.util.List;

/**
 * The point of sale's current orders: arrived and not yet delivered, fetched with
 * CHPOSINVTYCURORDR.
 */
public class CurrentOrderActivity extends RootActivity {

    /**
     * The adapter is built over this list once, and each reply refills the list in place, so the
     * list must never be reassigned.
     */
    private final List<OrderDeatilsModel> orders = new ArrayList<>();
    private QueuedOrderListView orderListView;
    /**
     * Set in onPreExecute and cleared in onPostExecute; it is an activity field so both task
     * callbacks reach the same dialog.
     */
    private ProgressDialog loading;
    /**
     * mUserId starts as "" and keeps that value if the login lookup throws; selectedLang is null
     * when no language was ever saved.
     */
    private String mUserId = "", selectedLang;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_current_order);
        findViewById(R.id.tv_leftArrow).setOnClickListener(view -> finish());
        findViewById(R.id.ic_home).setOnClickListener(view -> finish());

        // Language saved under key "lang" in the "LocalLanguage" preferences; it is sent with the
        // request.
        SharedPreferences sharPref = getSharedPreferences("LocalLanguage", Context.MODE_PRIVATE);
        selectedLang = sharPref.getString("lang", null);
        try {
            mUserId = new LoginDb(this).getLoginDetails().getUserId();
        } catch (Exception e) {
        }

        // The list and its adapter are set up before the request starts, so the reply always has
        // an adapter to notify.
        RecyclerView recyclerView = findViewById(R.id.lytRecyle);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        orderListView = new QueuedOrderListView(orders);
        recyclerView.setAdapter(orderListView);

        // Offline starts no request: the list stays empty and only a toast explains why.
        if (UtilsC.isOnline(this))
            new CurrentOrderAsyTsk().execute(mUserId, selectedLang);
        else
            Toast.makeText(this, getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
    }

    /**
     * Params are user id and language.
     */
    public class CurrentOrderAsyTsk extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            loading = new ProgressDialog(CurrentOrderActivity.this);
            loading.setTitle(getString(R.string.ic_plz_wait));
            loading.setMessage(getString(R.string.ic_processing));
            loading.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            loading.show();
        }

        @Override
        protected String doInBackground(String... params) {
            // Values are pasted into the command text as they are: params[0] goes in usrid and
            // params[1] in language, in the order execute passes them.
            String serviceMethod = "<command><service>CHPOSINVTYCURORDR</service>"
                    + "<usrtype>CHANNEL</usrtype><usrid>" + params[0] + "</usrid>"
                    + "<reqsts>ALL</reqsts><reqparam></reqparam>"
                    + "<language>" + params[1] + "</language></command>";
            // Runs on a background thread; whatever postData returns, including null, goes on to
            // onPostExecute.
            return new ServiceInvokerJson().postData(Constant.URL, serviceMethod);
        }

        @Override
        protected void onPostExecute(String response) {
            // The spinner is closed first, so every exit below, including the error toasts, leaves
            // no dialog on screen.
            if (loading != null) {
                loading.dismiss();
                loading = null;
            }
            // A null or blank reply ends here with a generic toast, and the list keeps its old
            // rows.
            if (response == null || response.trim().isEmpty()) {
                Toast.makeText(CurrentOrderActivity.this, getString(R.string.toast_null_response), Toast.LENGTH_SHORT).show();
                return;
            }
            // Any status other than SUCCESS, compared without regard to case, shows the reply's
            // own message and leaves the list as it is.
            if (!"SUCCESS".equalsIgnoreCase(UtilsC.getRequestData(response, "status"))) {
                Toast.makeText(CurrentOrderActivity.this, UtilsC.getRequestData(response, "message"), Toast.LENGTH_SHORT).show();
                return;
            }
            // Each tag gives one list of values, and the values at the same index i across these
            // lists make up one order.
            List<String> orderId = UtilsC.getRequestDataLooped(response, "orderid");
            List<String> rcptDate = UtilsC.getRequestDataLooped(response, "rcptdate");
            List<String> rcptFrom = UtilsC.getRequestDataLooped(response, "rcptfrom");
            List<String> rcptId = UtilsC.getRequestDataLooped(response, "rcptid");
            List<String> cartId = UtilsC.getRequestDataLooped(response, "cartid");
            List<String> custName = UtilsC.getRequestDataLooped(response, "cname");
            List<String> mobileNo = UtilsC.getRequestDataLooped(response, "cmobile");
            // Old rows are dropped only once a successful reply has arrived, so a failed refresh
            // keeps the rows already shown.
            orders.clear();
            // The number of orders is the number of orderid values, so each of the other lists is
            // read at the same indexes.
            for (int i = 0; i < orderId.size(); i++) {
                OrderDeatilsModel order = new OrderDeatilsModel();
                order.setOrderNo(orderId.get(i));
                order.setTimedate(rcptDate.get(i));
                order.setRoadieName(rcptFrom.get(i));
                order.setRodieId(rcptId.get(i));
                order.setCartId(cartId.get(i));
                order.setCustomerName(custName.get(i));
                order.setMobileNo(mobileNo.get(i));
                orders.add(order);
            }
            // The adapter is told about the whole list, since it may have shrunk, grown or changed
            // entirely.
            orderListView.notifyDataSetChanged();
        }
    }
}
