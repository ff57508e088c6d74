/*
 * Loads the products of one order and lists them in a RecyclerView. onCreate reads the saved
 * language and the logged-in user id, attaches an adapter over the odm list, and reads the order
 * id and optional header text from the intent. If the device is online, it then starts
 * InventoryRtrnPeoductAsyTsk. That task posts a CHPOSINVTYRTNPRD XML command in the background,
 * then on the UI thread turns the response fields into OrderDeatilsModel rows, appends them to odm
 * and refreshes the adapter. The loading field is shared by the task's start and end.
 */
package com.weldetec.activity;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.weldetec.adapter.ReturnedProductAdpt;
import com.weldetec.db.LoginDb;
import com.weldetec.model.LogInModel;
import com.weldetec.model.OrderDeatilsModel;
import com.weldetec.service.ServiceInvokerJson;
import com.weldetec.utils.Constant;
import com.weldetec.utils.UtilsC;

import java.util.ArrayList;
import java.util.List;

public class InventoryRtrnOrderActivity extends AppCompatActivity {
    /**
     * Handed to the adapter when it is created; the task appends rows here and then notifies the
     * adapter.
     */
    private List<OrderDeatilsModel> odm = new ArrayList<>();
    private RecyclerView recyclerView;
    private ReturnedProductAdpt orderListView;
    private LinearLayout tvLeftArrow;
    private TextView icHome,icHomeText;

    /**
     * mUserId keeps its empty default if the login lookup fails; selectedLang becomes null when no
     * "lang" preference is stored.
     */
    private String cartId = "", orderId="", mUserId="",selectedLang ="";
    private String flagName= "";
    private LogInModel userDetails;
    private LoginDb loginDb;

    private ProgressDialog loading;

    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inventory_rtrn_order);

        //Lang
        try {
            SharedPreferences languagePreferences = getSharedPreferences("LocalLanguage", MODE_PRIVATE);
            selectedLang = languagePreferences.getString("lang", null);
        }catch (Exception e){}

        binddata();
        icHome.setVisibility(View.INVISIBLE);
        icHomeText.setVisibility(View.INVISIBLE);


        // Any failure while reading the login record is swallowed, leaving mUserId empty.
        try {
            loginDb = new LoginDb(InventoryRtrnOrderActivity.this);
            userDetails = loginDb.getLoginDetails();
            mUserId = userDetails.getUserId();
        } catch (Exception e) {

        }


        try {
            recyclerView = findViewById(R.id.lytRecyler);
            // The adapter is attached before the request starts, so the results only need
            // notifyDataSetChanged.
            orderListView = new ReturnedProductAdpt(odm);
            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
            recyclerView.setLayoutManager(mLayoutManager);
            recyclerView.setAdapter(orderListView);
        } catch (Exception e) {

        }

        // onClick relies on binddata having already filled tvLeftArrow and icHome.
        onClick();

        try {
            Bundle b = getIntent().getExtras();
            if (b != null) {
                orderId = b.getString("orderId");
                flagName = b.getString("flag");

                // A non-empty "flag" extra replaces the header text; a null or empty flag keeps
                // the layout's header.
                if (flagName != null && !flagName.equalsIgnoreCase("")) {
                    TextView tvHeader = findViewById(R.id.tv_header_name);
                    tvHeader.setText(flagName);
                }
            }

        } catch (Exception e) {

        }
        if (UtilsC.isOnline(InventoryRtrnOrderActivity.this)) {
            // An empty mUserId still passes this check, because only null is tested.
            if ((mUserId!= null) && (orderId != null)) {
                // doInBackground reads the arguments by position: user id, order id, language.
                new InventoryRtrnPeoductAsyTsk().execute(mUserId,orderId,selectedLang);
            }
        } else {
            Toast.makeText(this,getText(R.string.toast_null_response),Toast.LENGTH_SHORT).show();
        }
    }

    private void binddata() {
        tvLeftArrow = findViewById(R.id.tv_leftArrow);
        icHome = findViewById(R.id.ic_home);
        icHomeText = findViewById(R.id.ic_home_text);
    }

    private void onClick() {
        tvLeftArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        icHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                finish();

            }
        });
    }


    /**
     * Inner, non-static task, so it reaches the activity's loading, odm and orderListView fields
     * directly.
     */
    public class InventoryRtrnPeoductAsyTsk extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loading = new ProgressDialog(InventoryRtrnOrderActivity.this);
            // Cancelling closes only the dialog; nothing shown here stops the running request.
            loading.setCancelable(true);
            loading.setTitle(getString(R.string.ic_plz_wait));
            loading.setMessage(getString(R.string.ic_processing));
            loading.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            loading.show();
        }

        @Override
        protected String doInBackground(String... params) {
            // The parameters are concatenated into the XML; for example, user U1, order 42 and
            // language en give <usrid>U1</usrid><orderid>42</orderid><language>en</language>.
            String xml = "<command><service>CHPOSINVTYRTNPRD</service><usrtype>CHANNEL</usrtype>" +
                    "<usrid>" + params[0] + "</usrid><orderid>" + params[1] + "</orderid><language>" + params[2] + "</language></command>";
            System.out.println("Method CHPOSINVTYRTNPRD: " + Constant.URL + xml);

            String response = null;

            try {
                // Any exception during the post is printed, and null is returned to onPostExecute.
                response = new ServiceInvokerJson().postData(Constant.URL, xml);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return response;

        }

        @Override
        protected void onPostExecute(String result) {
            System.out.println("Method response CHPOSINVTYRTNPRD: " + Constant.URL + result);

            try {
                // The dialog is dismissed first so that it closes even if parsing below throws;
                // the empty catch swallows such failures.
                if (loading != null) {
                    loading.dismiss();
                    loading = null;
                }
                String status = UtilsC.getRequestData(result, "status");
                // Only a status of SUCCESS, in any letter case, fills the list; any other status
                // shows the same toast as the offline case.
                if (status.equalsIgnoreCase("SUCCESS")) {

                    List<String> pname = UtilsC.getRequestDataLooped(result, "pname");
                    List<String> brand = UtilsC.getRequestDataLooped(result, "brand");
                    List<String> pid = UtilsC.getRequestDataLooped(result, "pid");
                    List<String> price = UtilsC.getRequestDataLooped(result, "price");
                    List<String> cname = UtilsC.getRequestDataLooped(result, "cname");
                    List<String> cmobile = UtilsC.getRequestDataLooped(result, "cmobile");

                    // The row count comes from the brand list, and the other lists are read at the
                    // same index. For example, with 3 brands but 2 prices, i = 2 throws; rows 0
                    // and 1 are already in odm, but the adapter is not notified.
                    for (int i = 0; i < brand.size(); i++) {
                        OrderDeatilsModel ordrm = new OrderDeatilsModel();
                        // pid is stored both as the cart id and as the product id.
                        ordrm.setCartId(pid.get(i));
                        ordrm.setCustomerName(cname.get(i));
                        ordrm.setMobileNo(cmobile.get(i));

                        ordrm.setProductname(pname.get(i));
                        ordrm.setBrand(brand.get(i));
                        ordrm.setProductId(pid.get(i));
                        ordrm.setAmount(price.get(i));

                        odm.add(ordrm);
                    }
                    // The adapter is notified once, after all rows are appended.
                    orderListView.notifyDataSetChanged();
                } else {
                    Toast.makeText(InventoryRtrnOrderActivity.this, getString(R.string.toast_null_response), Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {

            }

        }
    }
}
