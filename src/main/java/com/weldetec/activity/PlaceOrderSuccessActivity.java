/*
 * Shows a confirmation screen for a placed order. onCreate finds the views, sets up the close
 * actions, then copies nine string extras from the launching intent into text views. The home
 * icon, the back arrow and the return-home button each just finish the activity, which returns to
 * the screen beneath it.
 */
package com.weldetec.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weldetec.R;

public class PlaceOrderSuccessActivity extends RootActivity{

   private TextView icHome,tvCartId,tvDate,tvOrderId,tvName,tvMobileNo,tvCurrency,tvAmount,tvQty,tvPaymentMethod;
   private LinearLayout tvLeftArrow;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_place_order_success);
        // bindData must run before the extras are read, because the setText calls below and the
        // listeners in onClick use the fields it fills.
        bindData();
        onClick();

        Bundle bundle = getIntent().getExtras();
        // With no extras at all, every text view keeps the text set in the layout.
        if(bundle != null){
            String date = bundle.getString("date");
            String orderId = bundle.getString("order");
            String customerName = bundle.getString("cName");
            String amount = bundle.getString("amount");
            String currency = bundle.getString("currency");
            String qty = bundle.getString("qty");
            String mobileNo = bundle.getString("cMobile");
            String cartId = bundle.getString("cartid");
            String paymentMethod=bundle.getString("payMode");

            tvDate.setText(date);
            // The order and cart ids get a leading "#", so an id of 42 shows as #42, and a missing
            // key shows as #null.
            tvOrderId.setText("#"+orderId);
            tvCartId.setText("#"+cartId);
            tvName.setText(customerName);
            tvMobileNo.setText(mobileNo);
            tvCurrency.setText(currency);
            tvAmount.setText(amount);
            tvQty.setText(qty);
            tvPaymentMethod.setText(paymentMethod);
        }

        Button btnReturnHome = findViewById(R.id.btn_rtn_home);
        btnReturnHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Looks up each view once by id. A field stays null if the layout has no such id, and the
     * later setText or setOnClickListener call on it would then throw.
     */
    private void bindData(){
        icHome = findViewById(R.id.ic_home);
        tvLeftArrow = findViewById(R.id.tv_leftArrow);
        tvDate = findViewById(R.id.tv_date);
        tvOrderId = findViewById(R.id.tv_orderId);
        tvCartId=findViewById(R.id.tv_cartId);
        tvName = findViewById(R.id.tv_name);
        tvMobileNo = findViewById(R.id.tv_mobileNo);
        tvCurrency = findViewById(R.id.tv_currency);
        tvAmount = findViewById(R.id.tv_amount);
        tvQty = findViewById(R.id.tv_qty);

        tvPaymentMethod=findViewById(R.id.tv_payment_method);
    }

    private void onClick(){

        icHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        tvLeftArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

}
