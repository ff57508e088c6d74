/*
 * Drives the shop screens of POS user 1001 under Robolectric against the stub servers: inventory
 * lists, arriving carts, deliveries, returns, cart payments and cash history. Most tests start
 * from the home dashboard's shop tile, follow each started activity and end by typing the PIN
 * 13579 into a code dialog. They then read the confirmation and check the stub store's order
 * statuses or balances. Camera and scanner screens are never run: their results are handed
 * straight to the screen that asked for them. POS 1001 holds 1500 at the start, so paying a 600
 * cart leaves 900.
 */
package com.weldetec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.weldetec.activity.ArrivingOrdersActivity;
import com.weldetec.activity.ArrivingOrdersSubmitActivity;
import com.weldetec.activity.CartReturnToPOSProductDActivity;
import com.weldetec.activity.CurrentOrderActivity;
import com.weldetec.activity.DashBoardActivity;
import com.weldetec.activity.DeliverOrderctivity;
import com.weldetec.activity.InventoryActivity;
import com.weldetec.activity.InventoryDetailsActivity;
import com.weldetec.activity.InventoryProductDetailsActivity;
import com.weldetec.activity.InventoryRtrnOrderActivity;
import com.weldetec.activity.MainDashBoardActivity;
import com.weldetec.activity.PaymentHistoryActivity;
import com.weldetec.activity.PlaceOrderActivity;
import com.weldetec.activity.PlaceOrderSuccessActivity;
import com.weldetec.activity.QueuedOrderActivity;
import com.weldetec.activity.ReturnOrderMainActivity;
import com.weldetec.activity.ReturnOrdersActivity;
import com.weldetec.adapter.OrderListView;
import com.weldetec.model.OrderDeatilsModel;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import stubs.StubServers;
import stubs.Store;

public class ShopTest extends AppTestBase {

    @Before
    public void signedInPos() {
        storeLogin("1001", "Tienda La Esperanza", "POS", "77", "1", "1", "1");
    }

    /**
     * Scans the store's orders in list order and returns the first whose cart id matches. A
     * missing cart fails the test with the cart id as its message instead of returning null.
     */
    private static Store.Order order(String cartid) {
        for (Store.Order order : StubServers.store.orders) if (order.cartid.equals(cartid)) return order;
        throw new AssertionError(cartid);
    }

    /** The shop dashboard, opened from the home dashboard's shop tile. */
    private static DashBoardActivity shop() {
        // A fresh home dashboard is built on each call, so every test gets its own shop screen and
        // back stack.
        MainDashBoardActivity home = Robolectric.buildActivity(MainDashBoardActivity.class).setup().get();
        click(home, R.id.iv_shop);
        return follow(home, DashBoardActivity.class);
    }

    /** Types the code into the open code dialog and submits it. */
    private static void enterCode(String code) {
        // A code dialog must already be open. The same helper submits agent codes as well as PINs.
        Dialog dialog = dialogWith(R.id.userMobileNo);
        ((EditText) dialog.findViewById(R.id.userMobileNo)).setText(code);
        dialog.findViewById(R.id.dialog_submit).performClick();
    }

    /** Hands the screen the result of the activity it started for a result, as the host would. */
    private static void answer(Activity activity, Intent data) {
        // Takes the next recorded start-for-result, so it has to be called right after the click
        // that started the camera or scanner.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        // The result goes back with the original intent and RESULT_OK, so the screen handles it as
        // if the started activity had finished normally.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, data);
    }

    @Test
    public void inventoryListsCurrentReturnedAndQueuedOrders() {
        DashBoardActivity shop = shop();
        click(shop, R.id.lyt_inventoy);
        InventoryActivity inventory = follow(shop, InventoryActivity.class);

        click(inventory, R.id.lyt_current);
        // The inventory screen stays alive while each section opens, so the later clicks on it
        // still start new screens.
        RecyclerView current = follow(inventory, CurrentOrderActivity.class).findViewById(R.id.lytRecyle);
        waitUntil(() -> current.getAdapter().getItemCount() == 1);
        assertEquals("#C-300001", text(row(current, 0), R.id.tv_cart_id));

        click(inventory, R.id.lyt_return_order);
        InventoryDetailsActivity returned = follow(inventory, InventoryDetailsActivity.class);
        RecyclerView list = returned.findViewById(R.id.lytRecyle);
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        click(returned, R.id.lyt_cst_srch);
        type(returned, R.id.edt_srchData, "Rosa");
        click(returned, R.id.lyt_search);
        // The search bar showing again only marks the end of the search. The extra 300 ms lets any
        // delayed list update run before the zero count is read.
        waitUntil(() -> returned.findViewById(R.id.lyt_cst_srch).isShown());
        advance(java.time.Duration.ofMillis(300));
        // No returned order matches "Rosa", so the list empties.
        assertEquals(0, list.getAdapter().getItemCount());
        click(returned, R.id.lyt_cst_srch);
        type(returned, R.id.edt_srchData, "");
        ((TextView) returned.findViewById(R.id.tv_date)).setText("11/20/2026");
        click(returned, R.id.lyt_search);
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        tap(list, 0);
        InventoryRtrnOrderActivity products = follow(returned, InventoryRtrnOrderActivity.class);
        RecyclerView productList = products.findViewById(R.id.lytRecyler);
        waitUntil(() -> productList.getAdapter().getItemCount() == 1);
        assertEquals("Cargador USB", text(row(productList, 0), R.id.tv_proName));

        click(inventory, R.id.lyt_queud_order);
        QueuedOrderActivity queues = follow(inventory, QueuedOrderActivity.class);
        RecyclerView queue = queues.findViewById(R.id.lytRecyle);
        click(queues, R.id.lyt_delivered_queue);
        waitUntil(() -> queue.getAdapter().getItemCount() == 1);
        assertEquals("98765555", text(row(queue, 0), R.id.tv_cust_MNum));
        assertEquals("12/01/2026", text(row(queue, 0), R.id.tv_date));
        assertEquals("Mario Rivas", text(row(queue, 0), R.id.tv_rodies_name));
        click(queues, R.id.lyt_cancl_que);
        // The count and the cancel date are checked together, because after the tab switch the
        // list can briefly still hold the delivered row.
        waitUntil(() -> queue.getAdapter().getItemCount() == 1 && "11/26/2026".equals(text(row(queue, 0), R.id.tv_cancel_date)));
    }

    @Test
    public void queueSearchedBeforeATabIsChosenShowsTheCancelledOrders() {
        QueuedOrderActivity queues = Robolectric.buildActivity(QueuedOrderActivity.class).setup().get();
        click(queues, R.id.lyt_cst_srch);
        // Searching with no tab chosen falls back to the cancelled queue, as the cancel date of
        // the single row shows.
        click(queues, R.id.lyt_srch_button);
        RecyclerView queue = queues.findViewById(R.id.lytRecyle);
        waitUntil(() -> queue.getAdapter().getItemCount() == 1);
        assertEquals("11/26/2026", text(row(queue, 0), R.id.tv_cancel_date));
    }

    @Test
    public void orderRowReusedForAnOrderWithAnAmountShowsIt() {
        InventoryDetailsActivity returned = Robolectric.buildActivity(InventoryDetailsActivity.class).setup().get();
        java.util.List<OrderDeatilsModel> orders = new java.util.ArrayList<>();
        // The first order has an empty amount and status, and the second has 350.00 marked
        // Delivered. Both are bound to the same holder in that order.
        for (String amount : new String[]{"", "350.00"}) {
            OrderDeatilsModel order = new OrderDeatilsModel();
            order.setAmount(amount);
            order.setTotalreturned(amount);
            order.setStatus(amount.isEmpty() ? "" : "Delivered");
            orders.add(order);
        }
        OrderListView adapter = new OrderListView(orders);
        // A single holder is created and bound twice, the way a scrolled list reuses its rows.
        OrderListView.MyViewHolder holder = adapter.onCreateViewHolder((RecyclerView) returned.findViewById(R.id.lytRecyle), 0);
        adapter.onBindViewHolder(holder, 0);
        adapter.onBindViewHolder(holder, 1);
        // Binding the 350.00 order must show again the sections that the empty order may have
        // hidden, so each bind has to set visibility both ways.
        for (int section : new int[]{R.id.lyt_amount_dtls, R.id.lyt_item_delivered, R.id.lyt_status})
            assertEquals(android.view.View.VISIBLE, holder.itemView.findViewById(section).getVisibility());
        assertEquals("350.00", text(holder.itemView, R.id.tv_amount));
    }

    private ArrivingOrdersActivity arriving() {
        DashBoardActivity shop = shop();
        click(shop, R.id.lyt_package_in);
        return follow(shop, ArrivingOrdersActivity.class);
    }

    @Test
    public void customerCartIsLookedUpByTypingAndAcceptedWithThePin() {
        ArrivingOrdersActivity screen = arriving();
        type(screen, R.id.edt_cart, "C-100001");
        click(screen, R.id.btn_cart_view);
        // The customer-cart section appears only after the typed cart id is found. Ids starting
        // with C- are customer carts here.
        waitUntil(() -> screen.findViewById(R.id.lyt_cust_cart).isShown());
        assertEquals("Maria Lopez", text(screen, R.id.tv_cust_name));
        click(screen, R.id.btn_cust_accept);
        enterCode("13579");
        // Accepting the cart with PIN 13579 turns C-100001 into ARRIVED in the store.
        assertTrue(confirm().startsWith("1 carrito(s) aceptado(s)"));
        assertEquals("ARRIVED", order("C-100001").status);
    }

    @Test
    public void scannedCustomerCartIsRejectedWithTheReason() {
        ArrivingOrdersActivity screen = arriving();
        click(screen, R.id.tab_scan_cart);
        // Stands in for the scanner's result through the SCAN_RESULT extra, so the cart id arrives
        // without any typing.
        answer(screen, new Intent().putExtra("SCAN_RESULT", "C-100001"));
        waitUntil(() -> screen.findViewById(R.id.lyt_cust_cart).isShown());
        type(screen, R.id.edt_rejection_reason, "Caja dañada");
        click(screen, R.id.btn_cust_cancel);
        enterCode("13579");
        confirm();
        assertEquals("REJECTED", order("C-100001").status);
        // The reason typed before the cancel tap is stored with the rejected order.
        assertEquals("Caja dañada", order("C-100001").reason);
    }

    @Test
    public void posCartsCustomerCartsAreAcceptedAndRejectedInBulk() {
        ArrivingOrdersActivity screen = arriving();
        type(screen, R.id.edt_cart, "P-200001");
        click(screen, R.id.btn_cart_view);
        // A P- id opens the POS-cart section, which lists the customer carts inside it.
        waitUntil(() -> screen.findViewById(R.id.lyt_post_cart).isShown());
        click(screen, R.id.tv_plus_crt_dtls);
        RecyclerView carts = screen.findViewById(R.id.lytRecyle);
        waitUntil(() -> carts.getAdapter().getItemCount() == 2);
        row(carts, 0).findViewById(R.id.chk_box).performClick();
        // Forcing a rebind, then advancing 100 ms, makes the check state come from the adapter's
        // data and not from the view that was clicked.
        carts.getAdapter().notifyDataSetChanged();
        advance(java.time.Duration.ofMillis(100));
        assertTrue(((CheckBox) row(carts, 0).findViewById(R.id.chk_box)).isChecked());
        assertTrue(!((CheckBox) row(carts, 1).findViewById(R.id.chk_box)).isChecked());

        click(screen, R.id.btn_click);
        ArrivingOrdersSubmitActivity submit = follow(screen, ArrivingOrdersSubmitActivity.class);
        assertTrue(text(submit, R.id.tv_selected).contains("Jose Martinez"));
        assertTrue(text(submit, R.id.tv_un_selected).contains("Ana Castro"));
        // The checked cart goes in as accepted and the unchecked one as rejected, so one submit
        // answers both: C-200011 becomes ARRIVED and C-200012 becomes REJECTED.
        click(submit, R.id.btn_sbmt);
        enterCode("13579");
        assertEquals("1 carrito(s) aceptado(s), 1 rechazado(s)", confirm());
        assertEquals("ARRIVED", order("C-200011").status);
        assertEquals("REJECTED", order("C-200012").status);
    }

    @Test
    public void orderIsDeliveredWithReceiptCodeAndPin() {
        DashBoardActivity shop = shop();
        click(shop, R.id.lyt_deliver_order);
        DeliverOrderctivity deliver = follow(shop, DeliverOrderctivity.class);
        // The receipt code RC-300001 leads to order O-300001 on cart C-300001.
        type(deliver, R.id.edt_cart, "RC-300001");
        click(deliver, R.id.btn_view);
        waitUntil(() -> "Luis Flores".equals(text(deliver, R.id.tv_cst_name)));
        click(deliver, R.id.btn_cnf_ordr);
        enterCode("13579");
        assertEquals("Pedido O-300001 entregado a Luis Flores", confirm());
        // After the delivery, the receipt section stays shown on the same screen.
        assertTrue(deliver.findViewById(R.id.lyt_receipt_show).isShown());
        assertEquals("DELIVERED", order("C-300001").status);
    }

    @Test
    public void customerReturnWithPhotoReasonAndPin() {
        DashBoardActivity shop = shop();
        click(shop, R.id.lyt_pckg_out);
        ReturnOrderMainActivity returns = follow(shop, ReturnOrderMainActivity.class);
        click(returns, R.id.lyt_cust_rtrn);
        ReturnOrdersActivity screen = follow(returns, ReturnOrdersActivity.class);
        type(screen, R.id.edt_product_id, "C-400001");
        click(screen, R.id.btn_submit);
        RecyclerView products = screen.findViewById(R.id.lytRecyleCartReturn);
        waitUntil(() -> products.getAdapter().getItemCount() == 2);
        // Each product row shows the "Código" label beside the product id, which the screen
        // prefixes with #.
        assertEquals("Código", text(row(products, 0), R.id.tv_prd_valueProductId));
        assertEquals("#PR-01", text(row(products, 0), R.id.tv_prodct_id));

        click(screen, R.id.lyt_take_pick);
        // Camera results carry an 8×8 bitmap under the "data" extra. One photo makes img_1 visible
        // and is stored as one photo on the order.
        answer(screen, new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
        assertTrue(screen.findViewById(R.id.img_1).isShown());
        type(screen, R.id.edt_rejection_reason, "No enciende");
        click(screen, R.id.btn_pj_rtrn_from_cstr);
        enterCode("13579");
        assertEquals("Devolución del carrito C-400001 registrada", confirm());
        assertEquals("RETURNED", order("C-400001").status);
        assertEquals(1, order("C-400001").photos);
    }

    @Test
    public void scannedCartIsLookedUpForAReturn() {
        // The returnStatus extra puts the screen in its return-to-POS mode. The scan tab is then
        // answered with cart C-400001.
        Intent open = new Intent().putExtra("returnStatus", "returnToPos");
        ReturnOrdersActivity screen = Robolectric.buildActivity(ReturnOrdersActivity.class, open).setup().get();
        click(screen, R.id.tab_rtrn_sompopo);
        answer(screen, new Intent().putExtra("SCAN_RESULT", "C-400001"));
        waitUntil(() -> "C-400001".equals(text(screen, R.id.tv_cartid)));
        assertEquals("Rosa Diaz", text(screen, R.id.tv_cName));
    }

    @Test
    public void returnedProductsAreHandedToTheDeliveryAgent() {
        ReturnOrderMainActivity returns = Robolectric.buildActivity(ReturnOrderMainActivity.class).setup().get();
        click(returns, R.id.lyt_return_to_agent);
        // The agent code is entered through the same code dialog. Only after it is submitted does
        // the return screen open, listing the agent's products.
        enterCode("AG-12345678901");
        ReturnOrdersActivity screen = follow(returns, ReturnOrdersActivity.class);
        RecyclerView products = screen.findViewById(R.id.lytRecyle);
        waitUntil(() -> products.getAdapter().getItemCount() == 1);
        assertEquals("Cargador USB", text(row(products, 0), R.id.tv_prodct_name));
        click(screen, R.id.btn_rtn_to_pos);
        enterCode("13579");
        assertEquals("1 producto(s) entregado(s) al agente Mario Rivas", confirm());
        // The handover uses the POS PIN and marks cart C-500001 RETURNED_TO_AGENT.
        assertEquals("RETURNED_TO_AGENT", order("C-500001").status);
    }

    @Test
    public void cartIsPaidAfterAShortPinIsRefusedInTheOpenDialog() {
        DashBoardActivity shop = shop();
        click(shop, R.id.lyt_plc_order);
        PlaceOrderActivity place = follow(shop, PlaceOrderActivity.class);
        type(place, R.id.edt_cart, "C-700001");
        click(place, R.id.btn_cart_view);
        waitUntil(() -> "600.00".equals(text(place, R.id.tv_amount)));
        click(place, R.id.btn_confirm_order);
        // A two-digit code is refused inside the dialog, which stays open with the incorrect-code
        // error, so the real PIN can be typed into the same dialog.
        enterCode("12");
        Dialog dialog = dialogWith(R.id.userMobileNo);
        assertTrue(dialog.isShowing());
        assertEquals(place.getString(R.string.error_incorrect_code), String.valueOf(((EditText) dialog.findViewById(R.id.userMobileNo)).getError()));
        enterCode("13579");
        assertEquals("Pago del carrito C-700001 registrado", confirm());
        PlaceOrderSuccessActivity receipt = follow(place, PlaceOrderSuccessActivity.class);
        assertEquals("#O-700001", text(receipt, R.id.tv_orderId));
        // The 600 cart leaves POS 1001 with 1500 − 600 = 900.
        assertEquals(900.00, StubServers.store.userById("1001").balance, 0.001);
    }

    @Test
    public void cartIsShownWithNoStoredLanguageAndAPaymentWithoutAnswerSaysSo() {
        // Clears the stored language before the screen is built, so the cart lookup runs without a
        // saved locale.
        RuntimeEnvironment.getApplication().getSharedPreferences("LocalLanguage", android.content.Context.MODE_PRIVATE).edit().clear().commit();
        PlaceOrderActivity place = Robolectric.buildActivity(PlaceOrderActivity.class).setup().get();
        type(place, R.id.edt_cart, "C-700001");
        click(place, R.id.btn_cart_view);
        waitUntil(() -> "600.00".equals(text(place, R.id.tv_amount)));
        // The engine is cut off only after the cart is shown, so the lookup succeeds and only the
        // payment goes unanswered.
        engineUnreachable();
        click(place, R.id.btn_confirm_order);
        enterCode("13579");
        // Pending requests have to finish first, since the null-response toast appears only once
        // the payment request fails.
        afterPendingRequests();
        assertEquals(place.getString(R.string.toast_null_response), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cashHistoryListsThePaidCarts() {
        // Pays cart C-700001 straight through the engine, so the cash history has exactly one paid
        // cart to list.
        engine("<command><service>CHPOSCARTPAY</service><usrtype>CHANNEL</usrtype><usrid>1001</usrid><cartid>C-700001</cartid><pin>13579</pin></command>");
        DashBoardActivity shop = shop();
        click(shop, R.id.lyt_cash_settlmet);
        RecyclerView payments = follow(shop, PaymentHistoryActivity.class).findViewById(R.id.lytRecyle);
        waitUntil(() -> payments.getAdapter().getItemCount() == 1);
        assertEquals("Jorge Pineda", text(row(payments, 0), R.id.tv_receiver_id));
    }

    @Test
    public void productDetailsAndAgentProductsScreensStartByTheirIntents() {
        // Status "2" makes the details screen title its list "Item for return" and hide the
        // delivered-by section.
        Intent undelivered = new Intent().putExtra("status", "2");
        InventoryProductDetailsActivity details = Robolectric.buildActivity(InventoryProductDetailsActivity.class, undelivered).setup().get();
        assertEquals("Item for return", text(details, R.id.tv_change_data));
        assertTrue(!details.findViewById(R.id.lyt_deliverd_by).isShown());
        CartReturnToPOSProductDActivity agentProducts = Robolectric.buildActivity(CartReturnToPOSProductDActivity.class).setup().get();
        RecyclerView returned = agentProducts.findViewById(R.id.lytRecyle);
        waitUntil(() -> returned.getAdapter().getItemCount() == 1);
        assertEquals("Cargador USB", text(row(returned, 0), R.id.tv_prodct_name));
        click(agentProducts, R.id.tv_leftArrow);
        // The back arrow finishes the agent products screen.
        assertTrue(agentProducts.isFinishing());
    }
}
