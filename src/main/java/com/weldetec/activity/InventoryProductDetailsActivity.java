/*
 * Shows product details and hides or reveals delivery sections based on the "status" intent extra.
 * onCreate inflates the layout, looks up the views, and wires the back arrow to close the screen.
 * It then handles status "1" or "2"; any other value leaves the sections as they are inflated.
 */
package com.weldetec.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class InventoryProductDetailsActivity extends AppCompatActivity {

    private TextView tvLeftArrow,tvChangeData;
    private LinearLayout lytDeliverdBy, lytDeliverdProduct,lytUndeliverd;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inventory_product_details);

        // bindData must run before onclick and before the status check, because both use the
        // fields it fills.
        bindData();
        onclick();

        Intent intent = getIntent();

        try {
            Bundle bnd = intent.getExtras();
            if (bnd != null) {
                // If there is no "status" extra, flag is null and equalsIgnoreCase throws; the
                // empty catch then leaves every section as it is in the layout.
                String flag = bnd.getString("status");
                // Status "1" hides all three delivery sections.
                if (flag.equalsIgnoreCase("1")) {
                    lytDeliverdBy.setVisibility(View.GONE);
                    lytDeliverdProduct.setVisibility(View.GONE);
                    lytUndeliverd.setVisibility(View.GONE);
                }else if (flag.equalsIgnoreCase("2")) {
                    lytDeliverdBy.setVisibility(View.GONE);
                    lytDeliverdProduct.setVisibility(View.GONE);
                    lytUndeliverd.setVisibility(View.VISIBLE);
                    tvChangeData.setText("Item for return");

                }

            }
        } catch (Exception e) {

        }
    }
        private void bindData () {
            tvLeftArrow = findViewById(R.id.tv_leftArrow);
            lytDeliverdBy = findViewById(R.id.lyt_deliverd_by);
            lytDeliverdProduct = findViewById(R.id.lyt_deliverd_product);
            lytUndeliverd = findViewById(R.id.lyt_undeliverd);
            tvChangeData = findViewById(R.id.tv_change_data);

        }
        private void onclick () {

            tvLeftArrow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });

        }
    }
