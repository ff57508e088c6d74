/*
 * Checks arriving orders by cart ID. The user types or scans an ID, which is sent as an XML
 * command to Constant.URL, and the reply fills collapsible panels with agent, point-of-sale and
 * customer details. A CUSTOMER reply shows one customer cart that can be accepted or rejected
 * after a code is entered in a dialog, which sends a second command. A POS reply lists its
 * customer carts in a RecyclerView and hands them to ArrivingOrdersSubmitActivity. Both network
 * calls run in AsyncTasks that share one progress dialog field, and flagBack records whether the
 * entry panel or the details panel is showing.
 */
package com.weldetec.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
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
import com.google.zxing.integration.android.IntentResult;
import com.weldetec.adapter.CustomerCartDetails;
import com.weldetec.db.LoginDb;
import com.weldetec.model.LogInModel;
import com.weldetec.model.OrderDeatilsModel;
import com.weldetec.model.PaymentDetailsModel;
import com.weldetec.model.ProductDetailsModel;
import com.weldetec.service.ServiceInvokerJson;
import com.weldetec.utils.Constant;
import com.weldetec.utils.UtilsC;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds the view bindings, the list behind the customer-cart adapter and the state of the current
 * lookup. Every request handler reads the user ID from the login record loaded in onCreate.
 */
public class ArrivingOrdersActivity extends RootActivity {
    private Context mContext;
    private LoginDb loginDb;
    private LogInModel userDetails;
    /**
     * One progress dialog is shared by both AsyncTasks; each onPostExecute dismisses it and sets
     * it to null, so a task started while another runs replaces the reference.
     */
    private ProgressDialog loading;
    private List<PaymentDetailsModel> packetPdm;
    @BindView(R.id.tab_scan_cart)
    LinearLayout tabScanCart;
    @BindView(R.id.tab_enter_cart)
    LinearLayout tabEnterCart;
    @BindView(R.id.lyt_crts_dtls)
    LinearLayout lytCrtsDtls;
    @BindView(R.id.tv_plus_crt_dtls)
    LinearLayout tvPlusCrtDtls;
    @BindView(R.id.tv_minus_crt_dtls)
    LinearLayout tvMinusCrtDtls;

    @BindView(R.id.pos_dtls)
    LinearLayout posDtls;
    @BindView(R.id.tv_plus_dtls)
    LinearLayout tvPlusDtls;
    @BindView(R.id.tv_minus_dtls)
    LinearLayout tvMinusDtls;
    @BindView(R.id.tvPOSHeader)
    TextView tvPOSHeader;
    @BindView(R.id.lyt_pos_header)
    LinearLayout lytPosHeader;


    @BindView(R.id.tvpos_cart)
    TextView tvposCart;
    @BindView(R.id.lyt_pos_cart_header)
    LinearLayout lytPosCartHeader;
    @BindView(R.id.lyt_pos_details)
    LinearLayout lyt_pos_details;
    @BindView(R.id.tv_plus_pos)
    LinearLayout tvPlusPos;
    @BindView(R.id.tv_minus_pos)
    LinearLayout tvMinusPos;


    @BindView(R.id.lyt_order_header)
    LinearLayout lytOrderHeader;
    @BindView(R.id.lyt_cust_cart_header)
    LinearLayout lytCustCartHeader;
    @BindView(R.id.tvOrder)
    TextView tvOrder;
    @BindView(R.id.tvCustCart)
    TextView tvCustCart;


    @BindView(R.id.lyt_cust_cart)
    LinearLayout lytCustCart;
    @BindView(R.id.lyt_post_cart)
    LinearLayout lytPostCart;

    //-------layout agent details----------------------------------------------------
    @BindView(R.id.lyt_agent_dtls)
    LinearLayout lytAgentDtls;
    @BindView(R.id.tv_rdeName)
    TextView tv_rdeName;
    @BindView(R.id.tv_rdeId)
    TextView tv_rdeId;
    @BindView(R.id.lyt_deliverd_by_header)
    LinearLayout lytDeliverdByHeader;
    @BindView(R.id.tv_plus_agent)
    LinearLayout tvPlusAgent;
    @BindView(R.id.tv_minus_agent)
    LinearLayout tvMinusAgent;
    @BindView(R.id.tv_delivered_by)
    TextView tvDeliveredBy;


    //layout customer details --------------
    @BindView(R.id.lyt_cust_dtls)
    LinearLayout lytCustDtls;
    @BindView(R.id.tv_plus_ordr)
    LinearLayout tvPlusOrdr;
    @BindView(R.id.tv_minus_ordr)
    LinearLayout tvMinusOrdr;
    @BindView(R.id.tv_pos_name)
    TextView tv_pos_name;
    @BindView(R.id.tv_pos_id)
    TextView tv_pos_id;
    @BindView(R.id.tv_shop_name)
    TextView tv_shop_name;
    @BindView(R.id.tv_cust_name)
    TextView tv_cust_name;
    @BindView(R.id.tv_cart_id)
    TextView tv_cart_id;


    @BindView(R.id.tv_pos_crt_id)
    TextView tv_pos_crt_id;
    @BindView(R.id.tv_no_cust)
    TextView tv_no_cust;
    @BindView(R.id.lytRecyle)
    RecyclerView recyclerView;

    @BindView(R.id.lyt_tab_arr)
    LinearLayout lytTabArr;

    @BindView(R.id.edt_rejection_reason)
    EditText edtRejectionReason;

    @BindView(R.id.lyt_rejection_reason)
    LinearLayout lytRejectionReason;
    /**
     * Adapter built over odmList in onCreate; its getCartList() supplies the list passed to the
     * submit screen.
     */
    private CustomerCartDetails cstDetails;
    /**
     * The same list instance is given to the adapter, so adding to or clearing it and then calling
     * notifyDataSetChanged changes the rows shown.
     */
    private List<OrderDeatilsModel> odmList=new ArrayList<>();
    private Button btn_click;

    private int couter=0;
    private int flag=0;
    /**
     * 0 while the cart-entry panel shows, 1 after a successful lookup opens the details panel;
     * back() uses it to choose between finishing and returning to the entry panel.
     */
    private int flagBack=0;
    Context mcContext;

    @BindView(R.id.edt_cart)
    EditText edtCart;
    /**
     * Language code read from preferences in onCreate and placed in every request; it is null when
     * nothing was saved under "lang".
     */
    private String selectedLang="";

    /**
     * Customer cart ID from the last CUSTOMER lookup; accept() and cancel() send it, and it stays
     * empty until such a lookup succeeds.
     */
    private String ccartid="";
    @BindView(R.id.lyt_dtls)
    LinearLayout lytDtls;
    @BindView(R.id.lyt_cart_mm_show)
    LinearLayout lytCartMmShow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Opens the screen with the soft keyboard hidden, even though the entry panel has a text
        // field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_arriving_orders);
        // Binding must come before onClick() and the adapter setup, because both use the bound
        // views.
        ButterKnife.bind(this);
        mcContext=this;
        couter=0;
        mContext = this;
        SharedPreferences shrdPref = getSharedPreferences("LocalLanguage", Context.MODE_PRIVATE);
        selectedLang = shrdPref.getString("lang", null);
        loginDb = new LoginDb(this);
        // The login record supplies the user ID for both commands; the click handlers call
        // getUserId() on it, so it must be non-null.
        userDetails = loginDb.getLoginDetails();
        // Runs after binding. Its performClick opens the screen on the manual entry panel, and its
        // setOnClickListener calls replace the listeners ButterKnife attached to the same views.
        onClick();

        try {
            // Any exception during adapter or layout setup is swallowed, leaving the list without
            // an adapter and with no message.
            cstDetails=new CustomerCartDetails(odmList);
            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(mContext.getApplicationContext());
            recyclerView.setLayoutManager(mLayoutManager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setAdapter(cstDetails);
        } catch (Exception e) {
        }


        // The submit button is looked up directly rather than bound; the lookup hides it for
        // CUSTOMER replies and shows it for POS replies.
        btn_click=findViewById(R.id.btn_click);


        btn_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                List<OrderDeatilsModel> cartList = cstDetails.getCartList();

                Intent intent=new Intent(ArrivingOrdersActivity.this, ArrivingOrdersSubmitActivity.class);
                // putExtra needs a Serializable here, so the cast throws ClassCastException if the
                // list type returned by the adapter does not implement it.
                intent.putExtra("stList", (Serializable) cartList);
                // Request code 11 is the value onActivityResult checks to reset the screen when
                // the submit screen returns.
                startActivityForResult(intent,11);
            }
        });
    }

    /**
     * Each plus/minus pair opens or folds one details section. Plus shows the section, swaps the
     * plus icon for minus and switches the header to the light background with black text; minus
     * reverses all three.
     */
    @OnClick(R.id.tv_plus_ordr)
    void plsOrder(){
        lytCustDtls.setVisibility(View.VISIBLE);
        tvPlusOrdr.setVisibility(View.GONE);
        tvMinusOrdr.setVisibility(View.VISIBLE);
        tvOrder.setTextColor(getResources().getColor(R.color.colorBlack));
        lytOrderHeader.setBackgroundColor(getResources().getColor(R.color.coloractionBarLight));
    }

    @OnClick(R.id.tv_minus_ordr)
    void minusOrder(){
        lytCustDtls.setVisibility(View.GONE);
        tvPlusOrdr.setVisibility(View.VISIBLE);
        tvMinusOrdr.setVisibility(View.GONE);
        tvOrder.setTextColor(getResources().getColor(R.color.colorWhite));
        lytOrderHeader.setBackgroundColor(getResources().getColor(R.color.coloractionBar));
    }

    /**
     * Expands the delivered-by panel, whose fields are filled from rdeName and rdeId in the lookup
     * reply.
     */
    @OnClick(R.id.tv_plus_agent)
    void plusAgent(){
        lytAgentDtls.setVisibility(View.VISIBLE);
        tvPlusAgent.setVisibility(View.GONE);
        tvMinusAgent.setVisibility(View.VISIBLE);
        tvDeliveredBy.setTextColor(getResources().getColor(R.color.colorBlack));
        lytDeliverdByHeader.setBackgroundColor(getResources().getColor(R.color.coloractionBarLight));
    }

    @OnClick(R.id.tv_minus_agent)
    void minusAgent(){
        lytAgentDtls.setVisibility(View.GONE);
        tvMinusAgent.setVisibility(View.GONE);
        tvPlusAgent.setVisibility(View.VISIBLE);
        tvDeliveredBy.setTextColor(getResources().getColor(R.color.colorWhite));
        lytDeliverdByHeader.setBackgroundColor(getResources().getColor(R.color.coloractionBar));
    }


    /**
     * Switches to manual entry. It resets flagBack to 0, hides the details panel, shows the cart
     * input and marks this tab as selected. onClick() also triggers it once at startup.
     */
    @OnClick(R.id.tab_enter_cart)
    void enterCart(View view){
        try{
        UtilsC.hideKeyboardFrom(mContext,view);
        flagBack=0;
        lytDtls.setVisibility(View.GONE);
        lytCartMmShow.setVisibility(View.VISIBLE);
        Drawable selectedtab=getResources().getDrawable(R.mipmap.btton_orng_selected);
        Drawable unselectedtab=getResources().getDrawable(R.mipmap.btton_orng_unselected);
        tabScanCart.setBackground(unselectedtab);
        tabEnterCart.setBackground(selectedtab);} catch (Exception e) {
    }
    }

    /**
     * Marks the scan tab as selected, hides both panels and starts the ZXing scanner; the scanned
     * value arrives in onActivityResult. The listener set in onClick() replaces this binding and
     * repeats the same steps.
     */
    @OnClick(R.id.tab_scan_cart)
    void scanCart(){
        try{
        Drawable selectedtab=getResources().getDrawable(R.mipmap.btton_orng_selected);
        Drawable unselectedtab=getResources().getDrawable(R.mipmap.btton_orng_unselected);
        tabScanCart.setBackground(selectedtab);
        tabEnterCart.setBackground(unselectedtab);
        lytDtls.setVisibility(View.GONE);
        lytCartMmShow.setVisibility(View.GONE);

        // The scanner opens only when online; offline, a toast appears and both panels stay hidden
        // until a tab is pressed.
        if (UtilsC.isOnline(this)) {
            IntentIntegrator integrator = new IntentIntegrator(this);
            integrator.initiateScan();
        } else {
            Toast.makeText(this, getText(R.string.no_internet), Toast.LENGTH_SHORT).show();
        }} catch (Exception e) {
    }
    }

    @OnClick(R.id.tv_plus_dtls)
    void plusDtls(){
        posDtls.setVisibility(View.VISIBLE);
        tvMinusDtls.setVisibility(View.VISIBLE);
        tvPlusDtls.setVisibility(View.GONE);
        tvPOSHeader.setTextColor(getResources().getColor(R.color.colorBlack));
        lytPosHeader.setBackgroundColor(getResources().getColor(R.color.coloractionBarLight));
    }

    @OnClick(R.id.tv_minus_dtls)
    void minusDtls(){
        posDtls.setVisibility(View.GONE);
        tvMinusDtls.setVisibility(View.GONE);
        tvPlusDtls.setVisibility(View.VISIBLE);
        tvPOSHeader.setTextColor(getResources().getColor(R.color.colorWhite));
        lytPosHeader.setBackgroundColor(getResources().getColor(R.color.coloractionBar));
    }

    @OnClick(R.id.tv_plus_pos)
    void plusPOS(){
        lyt_pos_details.setVisibility(View.VISIBLE);
        tvMinusPos.setVisibility(View.VISIBLE);
        tvPlusPos.setVisibility(View.GONE);
        tvposCart.setTextColor(getResources().getColor(R.color.colorBlack));
        lytPosCartHeader.setBackgroundColor(getResources().getColor(R.color.coloractionBarLight));
    }

    @OnClick(R.id.tv_minus_pos)
    void minusPOS(){
        lyt_pos_details.setVisibility(View.GONE);
        tvMinusPos.setVisibility(View.GONE);
        tvPlusPos.setVisibility(View.VISIBLE);
        tvposCart.setTextColor(getResources().getColor(R.color.colorWhite));
        lytPosCartHeader.setBackgroundColor(getResources().getColor(R.color.coloractionBar));
    }


    @OnClick(R.id.tv_plus_crt_dtls)
    void plusCrtDtls(){
        lytCrtsDtls.setVisibility(View.VISIBLE);
        tvMinusCrtDtls.setVisibility(View.VISIBLE);
        tvPlusCrtDtls.setVisibility(View.GONE);
        tvCustCart.setTextColor(getResources().getColor(R.color.colorBlack));
        lytCustCartHeader.setBackgroundColor(getResources().getColor(R.color.coloractionBarLight));
    }

    @OnClick(R.id.tv_minus_crt_dtls)
    void minusCrtDtls(){
        lytCrtsDtls.setVisibility(View.GONE);
        tvMinusCrtDtls.setVisibility(View.GONE);
        tvPlusCrtDtls.setVisibility(View.VISIBLE);
        tvCustCart.setTextColor(getResources().getColor(R.color.colorWhite));
        lytCustCartHeader.setBackgroundColor(getResources().getColor(R.color.coloractionBar));
    }

    /**
     * The home icon closes the screen without clearing the list or the panels.
     */
    @OnClick(R.id.ic_home)
    void home(){
        finish();
    }

    /**
     * Clears the rows, then with flagBack 0 closes the screen, or with flagBack 1 leaves the
     * details panel for the entry panel and resets the flag.
     */
    @OnClick(R.id.tv_rtrn)
    void  back(){

        try {
            // removeAllViews drops the row views directly and odmList.clear empties the data; this
            // method sends no adapter notification.
            recyclerView.removeAllViews();
            odmList.clear();
        } catch (Exception e) {
        }
        if (flagBack==0) {
            lytDtls.setVisibility(View.GONE);
            finish();
        }  else {
            lytTabArr.setVisibility(View.VISIBLE);
            flagBack=0;
            lytDtls.setVisibility(View.GONE);
            lytCartMmShow.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Validates the typed cart ID and starts the lookup. For example, "" fails both checks and the
     * later setError wins, so the length message shows; "12345" shows the length message; "ABC123"
     * passes.
     */
    @OnClick(R.id.btn_rjt_cust)
    void cart(View view){
        UtilsC.hideKeyboardFrom(mContext,view);
        String userId = userDetails.getUserId();
        boolean cancel = false;
        String cartId = edtCart.getText().toString();
        if (TextUtils.isEmpty(cartId)) {
            edtCart.setError(getString(R.string.error_field_required));
            cancel = true;
        }

        if (cartId.length() < 6) {
            edtCart.setError(getString(R.string.cart_length));
            cancel = true;
        }

        if (!cancel) {
            // getText().toString() does not return null, so only the whitespace test matters here;
            // six spaces pass the length check but stop here without a message.
            if (cartId != null && !cartId.trim().equalsIgnoreCase("")) {
                if (UtilsC.isOnline(this)) {
                    // Parameter order userId, cartId, language matches params[0] to params[2] in
                    // doInBackground.
                    new ArrivingOrderOrderAsyTsk().execute(userId,cartId,selectedLang);
                } else {
                    Toast.makeText(this, getText(R.string.no_internet), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Rejects the current customer cart. The accept slot is empty, ccartid goes in the reject
     * slot, and the typed reason is passed unchecked, so it may be empty.
     */
    @OnClick(R.id.tv_cancl_ordr)
    void cancel(){
        userDetails.getUserId();

        if (UtilsC.isOnline(this)) {

            String reason = edtRejectionReason.getText().toString();
            confirmOrderDilog("",ccartid,reason);

        } else {
            Toast.makeText(this, getText(R.string.no_internet), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Accepts the current customer cart: ccartid goes in the accept slot, and the reject slot and
     * reason are empty.
     */
    @OnClick(R.id.tv_accpt_ordr)
    void accept(){
        userDetails.getUserId();
        if (UtilsC.isOnline(this)) {
            confirmOrderDilog(ccartid,"","");
        } else {
            Toast.makeText(this, getText(R.string.no_internet), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Wires the tab and section listeners in code. Because a view holds one click listener, each
     * call here replaces the ButterKnife binding for that view.
     */
    private void onClick() {
        // tabEnterCart's listener is not replaced below, so this click runs the bound enterCart
        // method.
        tabEnterCart.performClick();
        tabScanCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try{
                Drawable selectedtab=getResources().getDrawable(R.mipmap.btton_orng_selected);
                Drawable unselectedtab=getResources().getDrawable(R.mipmap.btton_orng_unselected);
                tabScanCart.setBackground(selectedtab);
                tabEnterCart.setBackground(unselectedtab);
                lytDtls.setVisibility(View.GONE);
                lytCartMmShow.setVisibility(View.GONE);

                if (UtilsC.isOnline(ArrivingOrdersActivity.this)) {
                    IntentIntegrator integrator = new IntentIntegrator(ArrivingOrdersActivity.this);
                    integrator.initiateScan();
                } else {
                    Toast.makeText(ArrivingOrdersActivity.this, getText(R.string.no_internet), Toast.LENGTH_SHORT).show();
                }} catch (Exception e) {
            }
            }
        });

        tvPlusDtls.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                posDtls.setVisibility(View.VISIBLE);
                tvMinusDtls.setVisibility(View.VISIBLE);
                tvPlusDtls.setVisibility(View.GONE);
                tvPOSHeader.setTextColor(getResources().getColor(R.color.colorBlack));
                lytPosHeader.setBackgroundColor(getResources().getColor(R.color.coloractionBarLight));
            }
        });



        // A view keeps only its last click listener, so the listener set on tvMinusPos further
        // down replaces this empty one.
        tvMinusPos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        tvMinusDtls.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                posDtls.setVisibility(View.GONE);
                tvMinusDtls.setVisibility(View.GONE);
                tvPlusDtls.setVisibility(View.VISIBLE);
                tvPOSHeader.setTextColor(getResources().getColor(R.color.colorWhite));
                lytPosHeader.setBackgroundColor(getResources().getColor(R.color.coloractionBar));
            }
        });
        tvPlusPos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lyt_pos_details.setVisibility(View.VISIBLE);
                tvMinusPos.setVisibility(View.VISIBLE);
                tvPlusPos.setVisibility(View.GONE);
                tvposCart.setTextColor(getResources().getColor(R.color.colorBlack));
                lytPosCartHeader.setBackgroundColor(getResources().getColor(R.color.coloractionBarLight));
            }
        });

        tvMinusPos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lyt_pos_details.setVisibility(View.GONE);
                tvMinusPos.setVisibility(View.GONE);
                tvPlusPos.setVisibility(View.VISIBLE);
                tvposCart.setTextColor(getResources().getColor(R.color.colorWhite));
                lytPosCartHeader.setBackgroundColor(getResources().getColor(R.color.coloractionBar));
            }
        });



        tvPlusCrtDtls.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lytCrtsDtls.setVisibility(View.VISIBLE);
                tvMinusCrtDtls.setVisibility(View.VISIBLE);
                tvPlusCrtDtls.setVisibility(View.GONE);
                tvCustCart.setTextColor(getResources().getColor(R.color.colorBlack));
                lytCustCartHeader.setBackgroundColor(getResources().getColor(R.color.coloractionBarLight));
            }
        });


        tvMinusCrtDtls.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lytCrtsDtls.setVisibility(View.GONE);
                tvMinusCrtDtls.setVisibility(View.GONE);
                tvPlusCrtDtls.setVisibility(View.VISIBLE);
                tvCustCart.setTextColor(getResources().getColor(R.color.colorWhite));
                lytCustCartHeader.setBackgroundColor(getResources().getColor(R.color.coloractionBar));
            }
        });

    }

    // Escapes XML special characters in values placed into request documents
    private static String escapeXml(String value) {
        if (value == null) {
            return null;
        }
        // The ampersand is replaced first so the entities added by the later replacements are not
        // escaped again. For example, a<b & c becomes a&lt;b &amp; c.
        return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;").replace("'", "&apos;");
    }

    // --------------------------------------------------------------- Customer accept/reject call -------------------------------------------------------------------

    protected void confirmOrderDilog(final String cartIdAccept,final String cartIdReject,final String reasonRejections) {
        // Asks for a code before sending the accept or reject command. Touching outside does not
        // close the dialog, so only its buttons dismiss it.
        try {
            final Dialog dialog = new Dialog(this);
            dialog.setCanceledOnTouchOutside(false);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.confirm_dailog);
            // The input with id userMobileNo supplies the value sent in the pin element.
            final EditText cashierCode = dialog.findViewById(R.id.userMobileNo);
            Button cancel_btn = dialog.findViewById(R.id.dialog_cancel);
            Button submit_btn = dialog.findViewById(R.id.dialog_submit);
            submit_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String code = cashierCode.getText().toString();
                    String userId = userDetails.getUserId();
                    // A null user ID is sent as "0".
                    if (userId == null)
                        userId="0";
                    boolean cancel = false;
                    View focusView = null;


                    // An empty code fails both checks and the second setError replaces the first
                    // message. For example, "1234" shows error_incorrect_code, while "12345"
                    // passes.
                    if (TextUtils.isEmpty(code)) {
                        cashierCode.setError(getString(R.string.error_field_required));
                        focusView = cashierCode;
                        cancel = true;
                    }

                    if (code.length() < 5) {
                        cashierCode.setError(getString(R.string.error_incorrect_code));
                        focusView = cashierCode;
                        cancel = true;
                    }

                    if (cancel) {
                        focusView.requestFocus();
                    } else {
                        // The dialog closes before the online check, so when offline the code is
                        // lost and the user must reopen the dialog.
                        dialog.dismiss();
                        if (UtilsC.isOnline(ArrivingOrdersActivity.this)) {
                            // Six parameters in the order userId, accept cart, reject cart,
                            // reason, code, language, matching params[0] to params[5] in
                            // doInBackground.
                            new ArrivingOrderCustAcceptAsyTsk().execute(userId,cartIdAccept,cartIdReject,reasonRejections,code,selectedLang);
                        }
                        else
                            Toast.makeText(ArrivingOrdersActivity.this, getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                    }
                }
            });

            cancel_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            // Shows the keyboard as soon as the dialog appears, so the code can be typed at once.
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
            dialog.show();
        } catch (Exception e) {
        }
    }

    /**
     * Sends the accept or reject command. Of acptCart and rjctCart, only the one filled by
     * accept() or cancel() carries the cart ID; the other is empty.
     */
    private class ArrivingOrderCustAcceptAsyTsk extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try{
            loading = new ProgressDialog(ArrivingOrdersActivity.this);
            // Cancelling hides only the dialog; the task keeps running and onPostExecute still
            // handles the reply.
            loading.setCancelable(true);
            loading.setTitle(getString(R.string.ic_plz_wait));
            loading.setMessage(getString(R.string.ic_processing));
            loading.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            loading.show();} catch (Exception e) {
        }
        }

        @Override
        protected String doInBackground(String... params) {
            // Cart IDs, reason and PIN pass through escapeXml, so a reason such as late & damaged
            // is sent as late &amp; damaged.
            String request = "<command>" +
                    "<service>CHPOSACPTARVORDR</service>"+
                    "<usrtype>CHANNEL</usrtype>"+
                    "<usrid>"+params[0]+"</usrid>"+
                    "<codeType>CUSTOMER</codeType>"+
                    "<acptCart>" +escapeXml(params[1]) + "</acptCart>" +
                    "<rjctCart>" +escapeXml(params[2]) + "</rjctCart>" +
                    "<rjctReason>" +escapeXml(params[3]) + "</rjctReason>" +
                    "<pin>" +escapeXml(params[4]) + "</pin>" +
                    "<language>" + params[5] +"</language>" +
                    "</command>";

            // The request carries the PIN, so only the service name is logged
            System.out.println("2 -> CHPOSACPTARVORDR");

            String response = null;
            try {
                // Any exception while posting leaves response null, which onPostExecute reports
                // with the null-response toast.
                response = new ServiceInvokerJson().postData(Constant.URL, request);
            } catch (Exception e) {
                Log.e("CHPOSACPTARVORDR", "doInBackground: "+e.getMessage() );
            }
            return response;
        }

        @Override
        protected void onPostExecute(final String response) {
            // The dismissal comes first so the spinner closes whichever branch follows.
            if (loading != null) {
                loading.dismiss();
                loading = null;
            }
            packetPdm = new ArrayList<>();
            if (response != null) {
                // Only a status of SUCCESS, in any letter case, opens the confirmation dialog;
                // every other status, including FAILED, shows the server's message as a toast.
                if (UtilsC.getRequestData(response, "status").equalsIgnoreCase("SUCCESS")) {

                    String message = UtilsC.getRequestData(response, "message");
                    try{
                        // confirmationDialog receives both the stored context and this activity;
                        // if it throws, the error is logged and nothing else happens.
                        UtilsC.confirmationDialog(mcContext, ArrivingOrdersActivity.this, message);
                    }catch (Exception e){
                        Log.e("CHPOSACPTARVORDR", "onPostExecute: "+e.getMessage());
                    }

                } else {
                    String message = UtilsC.getRequestData(response, "message");
                    Toast.makeText(mcContext, message, Toast.LENGTH_SHORT).show();

                }
            } else {
                Toast.makeText(mcContext, getString(R.string.toast_null_response), Toast.LENGTH_SHORT).show();
            }

        }
    }
    //--------------------------------------------------------------------- api call for cart details -----------------------------------------------------------
    private class ArrivingOrderOrderAsyTsk extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try{
            loading = new ProgressDialog(ArrivingOrdersActivity.this);
            loading.setCancelable(true);
            loading.setTitle(getString(R.string.ic_plz_wait));
            loading.setMessage(getString(R.string.ic_processing));
            loading.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            loading.show();} catch (Exception e) {
        }
        }

        @Override
        protected String doInBackground(String... params) {
            // Builds the lookup command. The cart ID, typed by the user or read from a scan, is
            // escaped before it goes into the cartid element.
            String request = "<command>" +
                    "<service>CHPOSVALFWDORDR</service>"+
                    "<usrtype>CHANNEL</usrtype>"+
                    "<usrid>"+params[0]+"</usrid>"+
                    "<cartid>"+escapeXml(params[1])+"</cartid>"+
                    "<language>" + params[2] +"</language>" +
                    "</command>";
            // Writes the full request to standard output.
            System.out.println("responseresponseresponsdfdfdfdfde " + request);

            String response = null;
            try {
                // A failed post is printed and leaves response null, which onPostExecute reports
                // as a null response.
                response = new ServiceInvokerJson().postData(Constant.URL, request);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return response;
        }

        @Override
        protected void onPostExecute(final String response) {
            System.out.println("responserespssssssonseresponsdfdfdfdfde " + response);
            try{
            // The whole handler sits in one try, so an exception anywhere ends it silently once
            // the spinner is gone.
            if (loading != null) {
                loading.dismiss();
                loading = null;
            }
            packetPdm = new ArrayList<>();
            if (response != null) {

                String status = UtilsC.getRequestData(response, "status");

                // SUCCESS opens the details panel and sets flagBack to 1 so back() returns to
                // entry. FAILED shows the server's message, and any other status changes nothing
                // on screen.
                if (status.equalsIgnoreCase("SUCCESS")) {

                    flagBack=1;
                    lytCartMmShow.setVisibility(View.GONE);
                    lytDtls.setVisibility(View.VISIBLE);
                    lytTabArr.setVisibility(View.GONE);
                    String codeType = UtilsC.getRequestData(response, "codeType");
                    String rdeName = UtilsC.getRequestData(response, "rdeName");
                    String rdeId = UtilsC.getRequestData(response, "rdeId");
                    String posName = UtilsC.getRequestData(response, "posName");
                    String posId = UtilsC.getRequestData(response, "posId");
                    String posShop = UtilsC.getRequestData(response, "posShop");

                    tv_rdeName.setText(rdeName);
                    tv_rdeId.setText(rdeId);

                    tv_pos_name.setText(posName);
                    tv_shop_name.setText(posShop);
                    tv_pos_id.setText(posId);
                    // codeType chooses the cart layout. CUSTOMER shows one customer cart and hides
                    // the submit button, POS shows the customer list with the submit button, and
                    // any other value leaves both cart layouts as they were.
                    if(codeType.equalsIgnoreCase("CUSTOMER")) {


                        btn_click.setVisibility(View.GONE);
                        lytCustCart.setVisibility(View.VISIBLE);
                        lytPostCart.setVisibility(View.GONE);

                        // Kept in the field so the accept and reject handlers can send it later.
                        ccartid = UtilsC.getRequestData(response, "ccartid");
                        String cName = UtilsC.getRequestData(response, "cName");

                        tv_cust_name.setText(cName);
                        tv_cart_id.setText(ccartid);

                    }else if(codeType.equalsIgnoreCase("POS")) {
                        btn_click.setVisibility(View.VISIBLE);
                        // Only row views are removed here; odmList keeps its entries, and back()
                        // and the request-11 result are the places that clear it.
                        recyclerView.removeAllViewsInLayout();
                        recyclerView.removeAllViews();
                        cstDetails.notifyDataSetChanged();

                        lytCustCart.setVisibility(View.GONE);
                        lytPostCart.setVisibility(View.VISIBLE);
                        String pcartId = UtilsC.getRequestData(response, "pcartid");
                        String noOfCust = UtilsC.getRequestData(response, "noOfCust");

                        tv_pos_crt_id.setText(pcartId);
                        tv_no_cust.setText(noOfCust);
                        // Names and cart IDs are paired by index: cName values [A, B] with ccartid
                        // values [c1, c2] give rows A/c1 and B/c2. The loop follows the name list,
                        // so a shorter ID list throws into the outer catch before the final
                        // notify.
                        List<String> cNameList = UtilsC.getRequestDataLooped(response,"cName");
                        List<String> cCartidList = UtilsC.getRequestDataLooped(response,"ccartid");

                        for (int i=0;i<cNameList.size();i++){
                            ProductDetailsModel pdm = new ProductDetailsModel();
                            pdm.setCustName(cNameList.get(i));
                            pdm.setCustCartId(cCartidList.get(i));

                            OrderDeatilsModel odm=new OrderDeatilsModel();
                                odm.setCustomerName(cNameList.get(i));
                                // The cart ID goes into setCartCstmName and the name into
                                // setCustomerName.
                                odm.setCartCstmName(cCartidList.get(i));
                                odmList.add(odm);

                       }
                        // One notification after the loop redraws all appended rows at once.
                        cstDetails.notifyDataSetChanged();

                    }




                } else if (status.equalsIgnoreCase("FAILED")) {
                    String message = UtilsC.getRequestData(response, "message");
                    Toast.makeText(ArrivingOrdersActivity.this, message, Toast.LENGTH_SHORT).show();

                }
            } else {
                Toast.makeText(mcContext, getString(R.string.toast_null_response), Toast.LENGTH_SHORT).show();
            }} catch (Exception e) {
        }

        }
    }

    /**
     * Handles results from the ZXing scanner and from the submit screen (request code 11). For any
     * request that returns RESULT_OK, it also starts a lookup with the SCAN_RESULT extra.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {

          try{
            // parseActivityResult returns a result only for the scanner's own request code; for
            // any other code, including 11, it returns null and the call goes to super.
            IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
            if (result != null) {
                // Contents are null when the scan was cancelled.
                if (result.getContents() == null) {
                    Toast.makeText(this, "Cancelled", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(this, "Scanned: " + result.getContents(), Toast.LENGTH_LONG).show();
                }
            } else {
                super.onActivityResult(requestCode, resultCode, intent);
            }

            // Any return from the submit screen, whatever its result code, clears the input and
            // the list and restores the entry panel.
            if(requestCode==11){
                try {
                    edtCart.setText(null);
                    recyclerView.removeAllViews();
                    odmList.clear();
                } catch (Exception e) {
                }

                try {
                    lytTabArr.setVisibility(View.VISIBLE);
                    flagBack=0;
                    lytDtls.setVisibility(View.GONE);
                    lytCartMmShow.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                }


            }
            // Runs for every request code that returns RESULT_OK, including 11. When the
            // SCAN_RESULT extra is absent, scanResult is null and the check below skips the lookup. A
            // null intent ends in the outer catch with no lookup.
            if (resultCode == Activity.RESULT_OK) {
                Toast.makeText(this, String.valueOf(requestCode), Toast.LENGTH_SHORT).show();
                String scanResult = intent.getStringExtra("SCAN_RESULT");
                Toast.makeText(this, scanResult, Toast.LENGTH_SHORT).show();

                String userId = userDetails.getUserId();
                edtCart.getText().toString();

                // A blank scan is skipped. Unlike manual entry, a scanned value has no length
                // check.
                if (scanResult != null && !scanResult.trim().equalsIgnoreCase("")) {
                    if (UtilsC.isOnline(this)) {
                        // Starts the same lookup task as manual entry, with the scanned value as
                        // the cart ID.
                        new ArrivingOrderOrderAsyTsk().execute(userId,scanResult,selectedLang);
                    } else {
                        Toast.makeText(this, getText(R.string.no_internet), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        } catch (Exception e) {
      }
    }

}
