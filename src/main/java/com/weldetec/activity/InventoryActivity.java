/*
 * Shows an inventory menu with three tiles and two back controls. Each tile checks connectivity,
 * then either opens its screen without a transition animation or shows a no-internet toast.
 * ButterKnife.bind wires the clicks and must follow setContentView so the views exist.
 */
package com.weldetec.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.weldetec.utils.UtilsC;

public class InventoryActivity extends RootActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inventory);
        ButterKnife.bind(this);
    }

    /**
     * Both the back arrow and the home icon close this screen.
     */
    @OnClick({R.id.tv_leftArrow, R.id.ic_home})
    void end() {
        finish();

    }

    @OnClick(R.id.lyt_current)
    void fullfiledOrder() {
        try {
            if (UtilsC.isOnline(InventoryActivity.this)) {
                startActivity(new Intent(this, CurrentOrderActivity.class));
                // Passing zero for both resources turns off the enter and exit animations.
                overridePendingTransition(0, 0);
            } else {
                Toast.makeText(InventoryActivity.this, getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.getStackTrace();
        }
    }

    @OnClick(R.id.lyt_queud_order)
    void queudOrder() {
        try {
            if (UtilsC.isOnline(InventoryActivity.this)) {
                startActivity(new Intent(this, QueuedOrderActivity.class));
                overridePendingTransition(0, 0);
            } else {
                Toast.makeText(InventoryActivity.this, getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.getStackTrace();
        }
    }

    /**
     * The return-order tile opens the inventory details list, where a single order is then chosen.
     */
    @OnClick(R.id.lyt_return_order)
    void returnOrder() {
        try {
            if (UtilsC.isOnline(InventoryActivity.this)) {
                startActivity(new Intent(this, InventoryDetailsActivity.class));
                overridePendingTransition(0, 0);
            } else {
                Toast.makeText(InventoryActivity.this, getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.getStackTrace();
        }
    }


}
