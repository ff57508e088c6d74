/*
 * Runs two return flows for the user stored in LoginDb. In the first, a customer's cart is looked
 * up by a typed or scanned id, and its return is then submitted with up to two camera photos, a
 * reason and a cashier code. In the second, the products for a return to POS are listed by a
 * cashier code passed in the launch extras, and that return is submitted. Each of the four XML
 * service calls is an inner AsyncTask. It builds a command with the user id and language, posts it
 * to Constant.URL through ServiceInvokerJson, and reads the reply fields with UtilsC on the main
 * thread. The tasks share one progress dialog field and refill the two lists handed to the
 * RecyclerView adapters. returnType decides what submit does, and cameraFlag orders the photo
 * steps.
 */
package com.weldetec.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.zxing.integration.android.IntentIntegrator;
import com.weldetec.adapter.ReturnToPosAdapter;
import com.weldetec.adapter.ReturnToSompopAdapt;
import com.weldetec.db.LoginDb;
import com.weldetec.model.LogInModel;
import com.weldetec.model.ProductDetailsModel;
import com.weldetec.service.ServiceInvokerJson;
import com.weldetec.utils.Constant;
import com.weldetec.utils.UtilsC;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * The inner task classes are non-static, so they read and write the fields below and the bound
 * views directly.
 */
public class ReturnOrdersActivity extends RootActivity {

    /**
     * ButterKnife fills these view fields in onCreate, and they stay null until ButterKnife.bind
     * has run.
     */
    @BindView(R.id.btn_rtn_to_pos)
    Button btnRtnToPos;
    @BindView(R.id.tv_rtrn_from_cstr)
    TextView tvRtrnFromCstr;
    @BindView(R.id.tv_rtrn_from_pos)
    TextView tvRtrnFromPos;
    @BindView(R.id.lyt_plus_show)
    LinearLayout lytPlusShow;
    @BindView(R.id.lyt_minus_show)
    LinearLayout lytMinusShow;
    @BindView(R.id.beneficiary_details)
    LinearLayout beneficiaryDetails;
    @BindView(R.id.lyt_tab)
    LinearLayout lytTab;
    @BindView(R.id.tab_rtrn_sompopo)
    LinearLayout tabRtrnSompopo;
    @BindView(R.id.tab_from_customer)
    LinearLayout tabFromCustomer;
    @BindView(R.id.lyt_rtrn_to_sompopo)
    LinearLayout lytRtrnToSompopo;
    @BindView(R.id.lyt_rtrn_from_customer)
    LinearLayout lytRtrnFromCustomer;
    @BindView(R.id.lyt_edt_area)
    LinearLayout lytEdtArea;
    @BindView(R.id.tv_cartid)
    TextView tvCartid;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_cashier)
    TextView tvCashier;
    @BindView(R.id.lytRecyle)
    RecyclerView recyclerView;
    @BindView(R.id.img_1)
    ImageView img_1;
    @BindView(R.id.lyt_take_pick)
    LinearLayout lytTakePick;
    @BindView(R.id.img_2)
    ImageView img_2;
    @BindView(R.id.tv_cName)
    TextView tvCName;
    @BindView(R.id.tv_cQty)
    TextView tvCQty;
    @BindView(R.id.tv_cmobile)
    TextView tvCmobile;
    @BindView(R.id.edt_product_id)
    EditText edtProductId;
    @BindView(R.id.edt_rejection_reason)
    EditText edtRejectionReason;
    @BindView(R.id.lytRecyleCartReturn)
    RecyclerView recyclerViewCartDetails;

    private Context mContext;
    /**
     * Adapter for pdmList, the product rows returned by the POS lookup.
     */
    private ReturnToSompopAdapt returnToSompopAdapt;
    /**
     * Adapter for pdmCartDetailsList, the rows of a customer cart found by ReturnOrderAsyTsk.
     */
    private ReturnToPosAdapter returnToPosAdapter;
    /**
     * Holds the returnStatus launch extra. Only the value returnToPos selects customer mode, and
     * any other value selects POS mode.
     */
    private String performStatus;
    /**
     * Holds either customer or POS, and submit branches on it. While it is empty, submit only
     * validates the field and sends nothing.
     */
    private String returnType = "";

    private String mUserId = "";
    /**
     * One progress dialog is shared by all four service tasks. Each onPreExecute replaces it, and
     * each onPostExecute dismisses it and sets it to null.
     */
    private ProgressDialog loading;
    private LogInModel userDetails;
    private LoginDb loginDb;

    /**
     * Base64 text of each photo from UtilsC.convertbitMapImageToBase64Str. confirmOrderDilog wraps
     * both in img tags when the return is submitted.
     */
    private String encodedFirstImage = "";
    private String encodedSecondImage = "";

    /**
     * Gives the next camera request code and the photo step. 1 takes the first photo and 2 the
     * second, while 3 means both are taken and takePick refuses more.
     */
    private int cameraFlag = 1;
    /**
     * back restarts this screen only when this is 1, and it starts at 0.
     */
    private int backCount = 0;

    /**
     * Both lists are handed to adapters in onCreate. After that they are only cleared and
     * refilled, never reassigned, and then notifyDataSetChanged is called.
     */
    private List<ProductDetailsModel> pdmList = new ArrayList<>();
    private List<ProductDetailsModel> pdmCartDetailsList = new ArrayList<>();
    /**
     * Language code read from lang in the LocalLanguage preferences, or null if none is stored.
     * Most commands send it as their language element.
     */
    private String selectedLang = "";
    private String strImg = "";

    /**
     * The layout must be set before ButterKnife.bind, and the adapters are attached before any
     * task is started. An exception anywhere in setup is caught, which leaves the screen as far as
     * it got.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_return_orders);
        mContext = this;
        SharedPreferences sp = getSharedPreferences("LocalLanguage", MODE_PRIVATE);
        selectedLang = sp.getString("lang", null);
        // Binding fills the @BindView fields and wires the @OnClick methods below.
        ButterKnife.bind(this);

        try {
            loginDb = new LoginDb(this);
            userDetails = loginDb.getLoginDetails();
            // mUserId is the usrid sent by the lookups, while the dialog submits read userDetails
            // again.
            mUserId = userDetails.getUserId();

            returnToSompopAdapt = new ReturnToSompopAdapt(pdmList);
            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
            recyclerView.setLayoutManager(mLayoutManager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setAdapter(returnToSompopAdapt);

            returnToPosAdapter = new ReturnToPosAdapter(pdmCartDetailsList);
            RecyclerView.LayoutManager cartDetailsLayoutManager = new LinearLayoutManager(getApplicationContext());
            recyclerViewCartDetails.setLayoutManager(cartDetailsLayoutManager);
            recyclerViewCartDetails.setItemAnimator(new DefaultItemAnimator());
            recyclerViewCartDetails.setAdapter(returnToPosAdapter);


            // The launch Intent is expected to carry returnStatus and, in POS mode, mCashierCode
            // as well.
            Bundle bundle = getIntent().getExtras();

            if (bundle != null) {
                performStatus = bundle.getString("returnStatus");
            }

            // returnToPos opens customer mode, which shows the cart id entry and keeps the tab
            // bar. Any other value switches to POS mode below.
            if (performStatus.equalsIgnoreCase("returnToPos")) {
                lytRtrnToSompopo.setVisibility(View.GONE);
                lytEdtArea.setVisibility(View.VISIBLE);
                returnType = "customer";
                lytRtrnFromCustomer.setVisibility(View.GONE);

            } else {
                // POS mode hides the tab bar and loads the product list straight away from the
                // cashier code extra.
                lytTab.setVisibility(View.GONE);

                try {
                    pdmList.clear();
                } catch (Exception e) {
                }
                String mCashierCode = bundle.getString("mCashierCode");
                // The colours mark the POS label as active and the customer label as inactive.
                tvRtrnFromCstr.setTextColor(getResources().getColor(R.color.colorBlackLight));
                tvRtrnFromPos.setTextColor(getResources().getColor(R.color.colorBlack));

                returnType = "POS";
                lytRtrnFromCustomer.setVisibility(View.GONE);

                lytRtrnToSompopo.setVisibility(View.VISIBLE);
                lytEdtArea.setVisibility(View.GONE);

                if (UtilsC.isOnline(this)) {
                    pdmList.clear();
                    // With no cashier code there is nothing to look up, so the screen closes.
                    if (mCashierCode != null) {
                        // The cashier code is sent as the dlvagntCode element of the lookup
                        // command.
                        new ReturnToSompopoAsyTsk().execute(mUserId, mCashierCode, selectedLang);
                    } else {
                        finish();
                    }
                } else {
                    Toast.makeText(this, getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                }


            }
        } catch (Exception e) {
        }
    }

    /**
     * Expands the details section and swaps the plus toggle for the minus one. minusShow reverses
     * this.
     */
    @OnClick(R.id.lyt_plus_show)
    void plusShow() {
        beneficiaryDetails.setVisibility(View.VISIBLE);
        lytPlusShow.setVisibility(View.GONE);
        lytMinusShow.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.lyt_minus_show)
    void minusShow() {
        beneficiaryDetails.setVisibility(View.GONE);
        lytMinusShow.setVisibility(View.GONE);
        lytPlusShow.setVisibility(View.VISIBLE);
    }

    /**
     * Switches to customer mode by highlighting this tab, showing the cart id entry and setting
     * returnType, so submit runs ReturnOrderAsyTsk. The cart section stays hidden until a cart is
     * found.
     */
    @OnClick(R.id.tab_from_customer)
    void FromCustomer(View view) {
        try {
            UtilsC.hideKeyboardFrom(mContext, view);
        } catch (Exception e) {
        }
        tabFromCustomer.setBackground(getResources().getDrawable(R.mipmap.btton_orng_selected));
        tabRtrnSompopo.setBackground(getResources().getDrawable(R.mipmap.btton_orng_unselected));
        lytRtrnToSompopo.setVisibility(View.GONE);
        lytEdtArea.setVisibility(View.VISIBLE);
        returnType = "customer";
        lytRtrnFromCustomer.setVisibility(View.GONE);
    }

    /**
     * Starts a barcode scan through the ZXing IntentIntegrator. The scanned text comes back in
     * onActivityResult under the integrator's own request code, which is neither 1 nor 2.
     */
    @OnClick(R.id.tab_rtrn_sompopo)
    void rtrnSompopo(View view) {
        try {
            pdmList.clear();
            UtilsC.hideKeyboardFrom(mContext, view);
        } catch (Exception e) {
        }
        // The typed cart id entry is hidden because the id will come from the scan.
        lytEdtArea.setVisibility(View.GONE);
        tabFromCustomer.setBackground(getResources().getDrawable(R.mipmap.btton_orng_unselected));
        tabRtrnSompopo.setBackground(getResources().getDrawable(R.mipmap.btton_orng_selected));


        if (UtilsC.isOnline(this)) {
            new IntentIntegrator(this).initiateScan();
        } else {
            Toast.makeText(this, getText(R.string.no_internet), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Opens the cashier code dialog that submits the POS return, and opens nothing while offline.
     */
    @OnClick(R.id.btn_rtn_to_pos)
    void rtnToPos() {

        if (UtilsC.isOnline(this)) {
            rtrnToPosDailog();
        } else {
            Toast.makeText(this, getString(R.string.no_internet), Toast.LENGTH_LONG).show();
        }


    }

    /**
     * Validates the typed cart id, then acts according to returnType.
     */
    @OnClick(R.id.btn_submit)
    void submit(View view) {
        try {
            UtilsC.hideKeyboardFrom(mContext, view);
        } catch (Exception e) {
        }
        edtProductId.setError(null);
        boolean cancel = false;
        String mCartId = edtProductId.getText().toString();

        // For example, empty text gets error_field_required, 12345 gets cart_length because it has
        // five characters, and 123456 passes.
        if (TextUtils.isEmpty(edtProductId.getText().toString())) {
            edtProductId.setError(getString(R.string.error_field_required));
            cancel = true;
        } else if (mCartId.length() < 6) {
            edtProductId.setError(getString(R.string.cart_length));
            cancel = true;
        }

        // Customer mode looks the cart up with ReturnOrderAsyTsk only when the device is online
        // and the id passed validation.
        if (returnType.equalsIgnoreCase("customer")) {

            if (UtilsC.isOnline(this)) {
                if (!cancel) {
                    if (UtilsC.isOnline(this)) {
                        new ReturnOrderAsyTsk().execute(mUserId, mCartId, selectedLang);
                    } else {
                        Toast.makeText(this, getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                    }
                }
            } else {
                Toast.makeText(this, getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
            }

        } else if (returnType.equalsIgnoreCase("POS")) {

            // POS mode reruns the product lookup with the typed text as the cashier code, and
            // always sends the language en rather than selectedLang.
            if (!cancel) {
                new ReturnToSompopoAsyTsk().execute(mUserId, mCartId, "en");
            }

        }
    }

    /**
     * With backCount at 1, the screen restarts as a fresh instance with no transition animation.
     * Otherwise it just closes.
     */
    @OnClick(R.id.tv_leftArrow)
    void back() {


        if (backCount == 1) {
            startActivity(new Intent(this, ReturnOrdersActivity.class));
            overridePendingTransition(0, 0);
            finish();
        } else {
            finish();
        }
    }

    @OnClick(R.id.home_core)
    void home() {

        finish();
    }

    /**
     * Opens the cashier code dialog that submits the customer return together with the photos and
     * the reason.
     */
    @OnClick(R.id.btn_pj_rtrn_from_cstr)
    void RtnFromCust() {
        confirmOrderDilog();
    }

    /**
     * Each tap launches the camera with cameraFlag as the request code, so onActivityResult knows
     * which photo slot to fill. Once cameraFlag is 3, only a toast shows.
     */
    @OnClick(R.id.lyt_take_pick)
    void takePick() {

        if (cameraFlag != 3) {
            captureImage(cameraFlag);
        } else {
            Toast.makeText(this, getString(R.string.more_than_two_img), Toast.LENGTH_SHORT).show();
        }
    }

    /*
     * Capturing Camera Image will lauch camera app requrest
     * image capture
     */
    private void captureImage(int flag) {

        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        startActivityForResult(cameraIntent, flag);
    }

    /**
     * Three kinds of request code arrive here: 1 and 2 are the camera photos from captureImage,
     * and any other code is taken as the barcode scan started in rtrnSompopo.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {

        // A cancelled camera or scan result is ignored and cameraFlag is left unchanged, so the
        // next tap asks for the same photo slot again.
        if (resultCode != RESULT_OK)
            return;
        Bitmap bitmap = null;
        try {
            // ACTION_IMAGE_CAPTURE without an output URI returns a small thumbnail Bitmap under
            // the data extra.
            Bundle bundle = intent.getExtras();
            // Get the Bundle from the Intent
            if (bundle !=null){
                bitmap = (Bitmap)bundle.getParcelable("data");
            }

            if (requestCode == 1) {// 1 for first image
                encodedFirstImage = UtilsC.convertbitMapImageToBase64Str(bitmap);
                // Moving to 2 makes the next tap fill the second slot.
                cameraFlag = 2;
                img_1.setVisibility(View.VISIBLE);
                img_1.setImageBitmap(bitmap);


            } else if (requestCode == 2) {

                // The second photo is stored, the take-photo control is hidden, and cameraFlag 3
                // blocks further captures.
                encodedSecondImage = UtilsC.convertbitMapImageToBase64Str(bitmap);
                lytTakePick.setVisibility(View.GONE);
                cameraFlag = 3;
                img_2.setVisibility(View.VISIBLE);
                img_2.setImageBitmap(bitmap);

            } else {
                // For a scan, the entry area is hidden and the text from the SCAN_RESULT extra is
                // looked up exactly like a typed cart id.
                lytEdtArea.setVisibility(View.GONE);
                if (UtilsC.isOnline(this)) {
                    if (UtilsC.isOnline(this)) {
                        new ReturnOrderAsyTsk().execute(mUserId, intent.getStringExtra("SCAN_RESULT"), selectedLang);
                    } else {
                        Toast.makeText(this, getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(this, getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Submits the POS return for a cashier code, taking the user id, cashier code and language as
     * arguments. It posts the same service code and elements as ReturnToSompopoAsyTsk, but shows
     * the reply message in a confirmation dialog instead of listing products.
     */
    public class ReturnToSompopoSubmitAsyTsk extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                // The dialog is cancelable, so the user can close it while the request runs.
                // onPostExecute checks for null before dismissing it.
                loading = new ProgressDialog(ReturnOrdersActivity.this);
                loading.setCancelable(true);
                loading.setTitle(getString(R.string.ic_plz_wait));
                loading.setMessage(getString(R.string.ic_processing));
                loading.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                loading.show();
            } catch (Exception e) {
            }
        }

        /**
         * Runs off the main thread. A network or service exception is printed and null is
         * returned, and onPostExecute reports that as a null response.
         */
        @Override
        protected String doInBackground(String... arg0) {
            // user values are escaped so they cannot alter the XML command
            String serviceMethod =
                    "<command><service>" + "CHPOSVALRTN2DLVRYAGNT" + "</service>"
                            + "<usrtype>" + "CHANNEL"
                            + "</usrtype><usrid>" + arg0[0]
                            + "</usrid><dlvagntCode>" + TextUtils.htmlEncode(arg0[1])
                            + "</dlvagntCode>"
                            + "<language>" + arg0[2] + "</language>"
                            + "</command>";
            String result = null;
            try {
                result = new ServiceInvokerJson().postData(Constant.URL, serviceMethod);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        /**
         * The message is shown whatever the status says. Only a null or blank response gives the
         * toast_null_response toast.
         */
        @Override
        protected void onPostExecute(String response) {
            try {
                if (loading != null) {
                    loading.dismiss();
                    loading = null;
                }
                if (response != null && !response.trim().equalsIgnoreCase("")){

                    String status = UtilsC.getRequestData(response,"status");
                    String message = UtilsC.getRequestData(response,"message");
                    UtilsC.confirmationDialog(mContext, ReturnOrdersActivity.this,message);

                }else {
                    Toast.makeText(ReturnOrdersActivity.this, getString(R.string.toast_null_response), Toast.LENGTH_LONG).show();
                }
            } catch (Exception e) {
            }
        }
    }


    /**
     * Loads the products available for a POS return, taking the user id, the cashier code for
     * dlvagntCode and the language as arguments.
     */
    public class ReturnToSompopoAsyTsk extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loading = new ProgressDialog(ReturnOrdersActivity.this);
            loading.setCancelable(true);
            loading.setTitle(getString(R.string.ic_plz_wait));
            loading.setMessage(getString(R.string.ic_processing));
            loading.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            loading.show();

        }

        /**
         * Builds the lookup command and posts it. As in the other tasks, a failure returns null.
         */
        @Override
        protected String doInBackground(String... arg0) {

            String command = "<command><service>CHPOSVALRTN2DLVRYAGNT</service>" +
                    "<usrtype>CHANNEL</usrtype><usrid>" + arg0[0] + "</usrid>" +
                    "<dlvagntCode>" + TextUtils.htmlEncode(arg0[1]) + "</dlvagntCode>" +
                    "<language>" + arg0[2] + "</language></command>";
            String response = null;
            try {
                response = new ServiceInvokerJson().postData(Constant.URL, command);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return response;
        }

        @Override
        protected void onPostExecute(String response) {
            System.out.println("responseresdfgfgponsedsecfd "+response);
            // The list is cleared first, so rows from an earlier lookup never mix with the new
            // ones.
            pdmList.clear();
            try {
                if (loading != null) {
                    loading.dismiss();
                    loading = null;
                }
                if (response != null && !response.trim().equalsIgnoreCase("")) {

                    // The return-to-POS button appears for any non-blank reply, before the status
                    // is looked at.
                    btnRtnToPos.setVisibility(View.VISIBLE);
                    String status = UtilsC.getRequestData(response, "status");
                    String message = UtilsC.getRequestData(response, "message");
                    // Each call collects every value of one repeated field in reply order, and the
                    // five lists are then read side by side by index.
                    List<String> productNames = UtilsC.getRequestDataLooped(response, "prodName");
                    List<String> modelNos = UtilsC.getRequestDataLooped(response, "modelNo");
                    List<String> productIds = UtilsC.getRequestDataLooped(response, "prodId");
                    List<String> manufacturers = UtilsC.getRequestDataLooped(response, "manfctr");
                    List<String> imgList = UtilsC.getRequestDataLooped(response, "img");


                    // productNames sets the row count. For example, two prodName entries build two
                    // rows, with row 0 taken from the first value of each list and row 1 from the
                    // second.
                    for (int i = 0; i < productNames.size(); i++) {
                        ProductDetailsModel productDetailsModel = new ProductDetailsModel();

                        productDetailsModel.setProductName(productNames.get(i));
                        productDetailsModel.setModel(modelNos.get(i));
                        productDetailsModel.setProductId(productIds.get(i));
                        productDetailsModel.setManufacturer(manufacturers.get(i));
                        productDetailsModel.setImg(imgList.get(i));

                        pdmList.add(productDetailsModel);
                    }
                    // Redraws the product list from the refilled pdmList.
                    returnToSompopAdapt.notifyDataSetChanged();
                } else {

                    Toast.makeText(ReturnOrdersActivity.this, getString(R.string.toast_null_response), Toast.LENGTH_LONG).show();
                }
            } catch (Exception e) {
            }
        }

    }


    /**
     * Looks up one customer cart, taking the user id, the typed or scanned cart id and the
     * language as arguments. On SUCCESS it shows the cart header and fills pdmCartDetailsList.
     */
    public class ReturnOrderAsyTsk extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loading = new ProgressDialog(ReturnOrdersActivity.this);
            loading.setCancelable(true);
            loading.setTitle(getString(R.string.ic_plz_wait));
            loading.setMessage(getString(R.string.ic_processing));
            loading.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            loading.show();

        }

        /**
         * The cart id goes through TextUtils.htmlEncode, so characters such as < and & arrive
         * inside cartid as entities.
         */
        @Override
        protected String doInBackground(String... arg0) {

            String command = "<command>" +
                    "<service>CHPOSVALRTNORDR</service>" +
                    "<usrtype>CHANNEL</usrtype>" +
                    "<usrid>" + arg0[0] + "</usrid>" +
                    "<cartid>" + TextUtils.htmlEncode(arg0[1]) + "</cartid>" +
                    "<language>" + arg0[2] + "</language>" +
                    "</command>";

            System.out.println("responseresddddddponserespovdcdddddvnse "+command);
            String response = null;
            try {
                response = new ServiceInvokerJson().postData(Constant.URL, command);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return response;
        }

        @Override
        protected void onPostExecute(String response) {
            System.out.println("responseresddddddponserespovdcvnse "+response);
            // Cleared before parsing, so a new lookup replaces the previous cart rows rather than
            // adding to them.
            pdmCartDetailsList.clear();
            try {
                if (loading != null) {
                    loading.dismiss();
                    loading = null;
                }
                // A null response only closes the progress dialog and shows no message, unlike a
                // blank one.
                if (response != null) {
                    if (!response.trim().equalsIgnoreCase("")) {

                        String status = UtilsC.getRequestData(response, "status");
                        // Only the status SUCCESS shows the cart. Any other status shows the
                        // server's message as a toast.
                        if (status.equalsIgnoreCase("SUCCESS")) {
                            lytRtrnFromCustomer.setVisibility(View.VISIBLE);
                            // These two sections are found by id rather than bound with
                            // ButterKnife, and become visible once a cart is found.
                            LinearLayout ll = findViewById(R.id.tv_hide_show);
                            LinearLayout ll_2 = findViewById(R.id.lyt_returnToPOS);
                            ll.setVisibility(View.VISIBLE);
                            ll_2.setVisibility(View.VISIBLE);

                            // The entry area is hidden so the found cart's details take its place.
                            lytEdtArea.setVisibility(View.GONE);
                            // The header values come from single-valued reply fields and are
                            // copied straight into the bound text views.
                            String date = UtilsC.getRequestData(response, "date");
                            String cashier = UtilsC.getRequestData(response, "cashier");
                            String qty = UtilsC.getRequestData(response, "qty");
                            String cartid = UtilsC.getRequestData(response, "cartid");
                            String cname = UtilsC.getRequestData(response, "cname");
                            String cmobile = UtilsC.getRequestData(response, "cmobile");


                            tvCQty.setText(qty);
                            tvCName.setText(cname);
                            tvCmobile.setText(cmobile);
                            tvCartid.setText(cartid);
                            tvDate.setText(date);
                            tvCashier.setText(cashier);

                            System.out.println("responseresddddddponsessssssrespovdcvnse 1");
                            // img gives one picture entry per product row, read alongside the
                            // label and value lists.
                            List<String> imgList = UtilsC.getRequestDataLooped(response, "img");
                            List<String> nameLabels = UtilsC.getRequestDataLooped(response, "name_1");
                            List<String> names = UtilsC.getRequestDataLooped(response, "value_1");
                            List<String> brandLabels = UtilsC.getRequestDataLooped(response, "name_2");
                            List<String> brands = UtilsC.getRequestDataLooped(response, "value_2");
                            List<String> modelLabels = UtilsC.getRequestDataLooped(response, "name_3");
                            List<String> models = UtilsC.getRequestDataLooped(response, "value_3");

                            System.out.println("responseresddddddponsessssssrespovdcvnse 2");
                            List<String> productIdLabels = UtilsC.getRequestDataLooped(response, "name_4");
                            List<String> productIds = UtilsC.getRequestDataLooped(response, "value_4");

                            // The server lists are read in parallel by index, and name_1 sets the
                            // count. Each name_N/value_N pair is a label and its value for one
                            // product field. Any list shorter than name_1 throws midway, and the
                            // catch leaves pdmCartDetailsList partly filled with the adapter not
                            // notified.
                            for (int i = 0; i < nameLabels.size(); i++) {
                                ProductDetailsModel productDetailsModel = new ProductDetailsModel();

                                productDetailsModel.setImg(imgList.get(i));
                                productDetailsModel.setPrdNameValueName(nameLabels.get(i));
                                productDetailsModel.setProductName(names.get(i));
                                productDetailsModel.setPrdBrandValueName(brandLabels.get(i));
                                productDetailsModel.setManufacturer(brands.get(i));
                                productDetailsModel.setPrdModelValueName(modelLabels.get(i));
                                productDetailsModel.setModel(models.get(i));
                                productDetailsModel.setPrdProducdIdValueName(productIdLabels.get(i));
                                productDetailsModel.setProductId(productIds.get(i));

                                pdmCartDetailsList.add(productDetailsModel);
                            }
                            // Redraws the cart rows only after the loop has finished.
                            returnToPosAdapter.notifyDataSetChanged();

                        } else {
                            String message = UtilsC.getRequestData(response, "message");
                            Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(ReturnOrdersActivity.this, getString(R.string.toast_null_response), Toast.LENGTH_LONG).show();
                    }
                }
            } catch (Exception e) {
            }
        }

    }


    /**
     * Submits a customer return. Its arguments, in order, are the user id, the cart id, the
     * img-wrapped photo string, the rejection reason, the cashier code sent as pin, and the
     * language.
     */
    public class SbmtReturnFrmCustOrderAsyTsk extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                loading = new ProgressDialog(ReturnOrdersActivity.this);
                loading.setCancelable(true);
                loading.setTitle(getString(R.string.ic_plz_wait));
                loading.setMessage(getString(R.string.ic_processing));
                loading.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                loading.show();
            } catch (Exception e) {
            }
        }

        /**
         * The photo string is inserted without encoding, so its img elements stay markup. The cart
         * id, reason and pin are HTML-encoded.
         */
        @Override
        protected String doInBackground(String... arg0) {
            //mUserId, mCartId, images, reason, pin
            String serviceMethod =
                    "<command><service>" + "CHPOSSBTRTNORDR" + "</service>"
                            + "<usrtype>" + "CHANNEL"
                            + "</usrtype><usrid>" + arg0[0]
                            + "</usrid><cartid>" + TextUtils.htmlEncode(arg0[1])
                            + "</cartid><images>" + arg0[2]
                            + "</images><comments>" + TextUtils.htmlEncode(arg0[3])
                            + "</comments><pin>" + TextUtils.htmlEncode(arg0[4])+"</pin>"
                            + "<language>" + arg0[5] + "</language>"
                            + "</command>";

            String result = null;
            try {
                result = new ServiceInvokerJson().postData(Constant.URL, serviceMethod);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(String response) {
            System.out.println("serviceMethodservicdddddeMethod "+response);
            try {
                if (loading != null) {
                    loading.dismiss();
                    loading = null;
                }
                // A blank status shows nothing at all. SUCCESS opens a confirmation dialog, and
                // any other status shows the message as a toast.
                if (response != null && !response.trim().equalsIgnoreCase("")) {
                    String status = UtilsC.getRequestData(response, "status");
                    String message = UtilsC.getRequestData(response, "message");
                    if (status != null && !status.trim().equalsIgnoreCase("")) {

                        if (status.equalsIgnoreCase("SUCCESS")) {
                            UtilsC.confirmationDialog(mContext, ReturnOrdersActivity.this, message);
                        } else {
                            Toast.makeText(ReturnOrdersActivity.this, message, Toast.LENGTH_SHORT).show();
                        }
                    }

                } else {
                    Toast.makeText(ReturnOrdersActivity.this, getString(R.string.toast_null_response), Toast.LENGTH_LONG).show();
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Shows the confirm_dailog layout to collect a cashier code, then sends the customer return.
     * It reads the cart id from tvCartid, which a successful ReturnOrderAsyTsk fills.
     */
    protected void confirmOrderDilog() {
        try {
            final Dialog dialog = new Dialog(ReturnOrdersActivity.this);
            // The dialog closes only through its buttons or a valid submit, not by a touch outside
            // it.
            dialog.setCanceledOnTouchOutside(false);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.confirm_dailog);
            final EditText cashierCode = dialog.findViewById(R.id.userMobileNo);
            Button submit = dialog.findViewById(R.id.dialog_submit);
            Button cancel = dialog.findViewById(R.id.dialog_cancel);
            submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    String cashier = cashierCode.getText().toString();
                    // A null user id is sent as 0.
                    String mDealerId = userDetails.getUserId();
                    if (mDealerId == null) {
                        mDealerId = "0";
                    }
                    boolean cancel = false;
                    String photoTagOpen = "<img>";
                    String photoTagClose = "</img>";
                    // For example, photos X and Y give <img>X</img><img>Y</img>, and a photo that
                    // was not taken leaves its img pair with nothing inside.
                    String imgStr = photoTagOpen + encodedFirstImage + photoTagClose + photoTagOpen + encodedSecondImage + photoTagClose;
                    String mCartId = tvCartid.getText().toString();
                    String mrejctinmsg = edtRejectionReason.getText().toString();
                    // For empty input both checks match and the later setError wins, so
                    // error_incorrect_code is what shows. For example, 1234 fails the length check
                    // and 12345 passes.
                    if (TextUtils.isEmpty(cashier)) {
                        cashierCode.setError(getString(R.string.error_field_required));
                        cancel = true;

                    }
                    if (cashier.length() < 5) {
                        cashierCode.setError(getString(R.string.error_incorrect_code));
                        cancel = true;

                    }

                    // The dialog closes only when the code passes, and otherwise stays open
                    // showing the error.
                    if (!cancel) {
                        dialog.dismiss();
                        if (UtilsC.isOnline(ReturnOrdersActivity.this)) {
                            new SbmtReturnFrmCustOrderAsyTsk().execute(mDealerId, mCartId, imgStr, mrejctinmsg, cashier, selectedLang);
                        } else {
                            Toast.makeText(ReturnOrdersActivity.this, getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();

                }
            });


            // Opens the soft keyboard along with the dialog, so the code can be typed at once.
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
            dialog.show();
        } catch (Exception e) {
        }

    }


    /**
     * Uses the same cashier code dialog and checks as confirmOrderDilog. Here the code goes to
     * ReturnToSompopoSubmitAsyTsk for the POS return, with no photos, cart id or reason.
     */
    protected void rtrnToPosDailog() {
        try {
            final Dialog dialog = new Dialog(ReturnOrdersActivity.this);
            dialog.setCanceledOnTouchOutside(false);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.confirm_dailog);
            final EditText cashierCode = dialog.findViewById(R.id.userMobileNo);
            Button submit = dialog.findViewById(R.id.dialog_submit);
            Button cancel = dialog.findViewById(R.id.dialog_cancel);
            submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    String cashier = cashierCode.getText().toString();
                    String mDealerId = userDetails.getUserId();
                    if (mDealerId == null) {
                        mDealerId = "0";
                    }
                    boolean cancel = false;

                    if (TextUtils.isEmpty(cashier)) {
                        cashierCode.setError(getString(R.string.error_field_required));
                        cancel = true;

                    }
                    if (cashier.length() < 5) {
                        cashierCode.setError(getString(R.string.error_incorrect_code));
                        cancel = true;

                    }

                    if (!cancel) {
                        dialog.dismiss();
                        pdmList.clear();

                        if (UtilsC.isOnline(ReturnOrdersActivity.this)) {

                            new ReturnToSompopoSubmitAsyTsk().execute(mDealerId,cashier, selectedLang);

                        } else {
                            Toast.makeText(ReturnOrdersActivity.this, getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                        }

                    }
                }
            });
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();

                }
            });


            dialog.show();
        } catch (Exception e) {
        }

    }
    /**
     * Loads a Bitmap from a URL off the main thread and puts it into the ImageView given to the
     * constructor.
     */
    private class DownloadImageTask extends AsyncTask<String,Void,Bitmap> {
        ImageView imageView;

        public DownloadImageTask(ImageView imageView){
            this.imageView = imageView;
        }
        /**
         * On any failure the error is logged and null is returned, and setImageBitmap(null) then
         * clears the image.
         */
        protected Bitmap doInBackground(String...urls){
            String urldisplay = urls[0];
            Bitmap bitmap = null;
            try {
                InputStream in = new URL(urldisplay).openStream();
                bitmap = BitmapFactory.decodeStream(in);
            }
            catch (Exception e) {
                Log.e("Error", e.getMessage());
                e.printStackTrace();
            }
            return bitmap;
        }

        protected void onPostExecute(Bitmap result){
            imageView.setImageBitmap(result);
        }
    }

}
