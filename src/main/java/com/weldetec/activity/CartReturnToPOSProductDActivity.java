/*
 * Loads a product list from the server when the screen opens and shows it in a RecyclerView.
 * onCreate binds the adapter to pdmList and, when online, starts a task with the user id and two
 * fixed argument strings. The task posts an XML command, and onPostExecute parses repeated fields
 * from the response into parallel lists, rebuilds pdmList from them and notifies the adapter. The
 * adapter holds this same list instance, so the list is changed in place and never reassigned.
 */
package com.weldetec.activity;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.weldetec.adapter.ReturnToSompopAdapt;
import com.weldetec.db.LoginDb;
import com.weldetec.model.LogInModel;
import com.weldetec.model.ProductDetailsModel;
import com.weldetec.service.ServiceInvokerJson;
import com.weldetec.utils.Constant;
import com.weldetec.utils.UtilsC;

import java.util.ArrayList;
import java.util.List;

public class CartReturnToPOSProductDActivity extends RootActivity {
    private LoginDb loginDb;
    private LogInModel userDetails;
    /**
     * Shared by reference with the adapter; replacing it with a new list would leave the adapter
     * showing the old one.
     */
    private List<ProductDetailsModel> pdmList = new ArrayList<ProductDetailsModel>();
    private RecyclerView recyclerView;
    private ReturnToSompopAdapt returnToSompopAdapt;
    /**
     * Set in onPreExecute and dismissed and nulled in onPostExecute.
     */
    ProgressDialog loading;
    String mUserId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cart_return_to_posproduct_d);

        TextView homeView = findViewById(R.id.ic_home);

        LinearLayout leftHeader = findViewById(R.id.tv_leftArrow);
        leftHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CartReturnToPOSProductDActivity.this.finish();
            }
        });
        homeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Home only finishes this activity here; it does not start the dashboard.
                CartReturnToPOSProductDActivity.this.finish();
            }
        });

        loginDb = new LoginDb(this);
        userDetails = loginDb.getLoginDetails();
        // Read once at creation and passed as the first task argument.
        mUserId = userDetails.getUserId();


        recyclerView = findViewById(R.id.lytRecyle);

        returnToSompopAdapt = new ReturnToSompopAdapt(pdmList);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(returnToSompopAdapt);

        if (UtilsC.isOnline(CartReturnToPOSProductDActivity.this)) {
            pdmList.clear();
            // Arguments are user id, agent code and language, in the order doInBackground reads
            // them.
            new ReturnToSompopoAsyTsk().execute(mUserId, "12345", "es");
        } else {
            Toast.makeText(CartReturnToPOSProductDActivity.this, getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
        }
    }

    public class ReturnToSompopoAsyTsk extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loading = new ProgressDialog(CartReturnToPOSProductDActivity.this);
            loading.setCancelable(true);
            loading.setTitle(getString(R.string.ic_plz_wait));
            loading.setMessage(getString(R.string.ic_processing));
            loading.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            loading.show();

        }

        @Override
        protected String doInBackground(String... args) {
            String userId = args[0];
            String dlvgagnCode = args[1];
            String lang = args[2];

            String xml = "<command>" +
                    "<service>" + "CHPOSVALRTN2DLVRYAGNT" + "</service>" +
                    "<usrtype>" + "CHANNEL" + "</usrtype>" +
                    "<usrid>" + userId + "</usrid>" +
                    "<dlvagntCode>" + dlvgagnCode + "</dlvagntCode>" +
                    "<language>" + lang + "</language>" +
                    "</command>";

            // Null when postData throws; onPostExecute then shows the null-response toast.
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
            System.out.println("responseresdfgfdefgtregrfgpons" + "edsecfd "+  result);
            // The list is cleared before parsing, so products from an earlier load are never kept
            // alongside new ones.
            pdmList.clear();
            try {
                if (loading != null) {
                    loading.dismiss();
                    loading = null;
                }
                // A blank or null response shows the null-response toast and leaves the list
                // empty.
                if (result != null && !result.trim().equalsIgnoreCase("")) {
                    String status = UtilsC.getRequestData(result, "status");
                    String message = UtilsC.getRequestData(result, "message");

                    // Each call returns every value of one repeated field, in response order;
                    // entry i of all five lists describes product i.
                    List<String> prodName = UtilsC.getRequestDataLooped(result, "prodName");
                    List<String> model = UtilsC.getRequestDataLooped(result, "modelNo");
                    List<String> prodId = UtilsC.getRequestDataLooped(result, "prodId");
                    List<String> manufacturer = UtilsC.getRequestDataLooped(result, "manfctr");
                    List<String> img = UtilsC.getRequestDataLooped(result, "img");

                    // The loop runs over the prodName count and reads index i from every list.
                    // With two prodName values, products 0 and 1 each take the matching entry from
                    // every list.
                    for (int i = 0; i < prodName.size(); i++) {
                        ProductDetailsModel product = new ProductDetailsModel();
                        product.setProductName(prodName.get(i));
                        product.setModel(model.get(i));
                        product.setProductId(prodId.get(i));
                        product.setManufacturer(manufacturer.get(i));
                        product.setImg(img.get(i));
                        pdmList.add(product);
                    }
                    // One notify after the loop refreshes the whole list at once.
                    returnToSompopAdapt.notifyDataSetChanged();
                } else {
                    Toast.makeText(CartReturnToPOSProductDActivity.this, getString(R.string.toast_null_response), Toast.LENGTH_LONG).show();
                }
            } catch (Exception e) {
            }
        }
    }
}
