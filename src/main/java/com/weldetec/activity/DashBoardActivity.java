/*
 * Dashboard screen; each action method opens one screen without a transition animation, and home
 * closes the dashboard.
 */
package com.weldetec.activity;

import android.content.Intent;
import android.os.Bundle;

import butterknife.ButterKnife;

/**
 * Shop dashboard: each tile opens its order, inventory or cash screen.
 */
public class DashBoardActivity extends RootActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dash_board);
        ButterKnife.bind(this);
    }

    /**
     * Does nothing; it opens no screen.
     */
    void account() {
    }

    void placeOrder() {
        open(PlaceOrderActivity.class);
    }

    void deliveryOrder() {
        open(DeliverOrderctivity.class);
    }

    void arrivingOrder() {
        open(ArrivingOrdersActivity.class);
    }

    void returnOrder() {
        open(ReturnOrderMainActivity.class);
    }

    void cash() {
        open(PaymentHistoryActivity.class);
    }

    void inventory() {
        open(InventoryActivity.class);
    }

    /**
     * Closes the dashboard and returns to the screen below it on the back stack.
     */
    void home() {
        finish();
    }

    void notification() {
        open(NotificationInboxActivity.class);
    }

    /**
     * Passing 0 for both animations turns off the enter and exit transitions, so the new screen
     * appears at once.
     */
    private void open(Class<?> screen) {
        startActivity(new Intent(this, screen));
        overridePendingTransition(0, 0);
    }
}
