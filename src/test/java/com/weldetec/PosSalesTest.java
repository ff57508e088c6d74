/*
 * Tests the point-of-sale flows reached from the main dashboard: tiles allowed by permissions,
 * logout, the operator hub with banners and balance, airtime and packet recharges, fund requests,
 * reports with tickets, help desk and electronic products. Setup signs in user 1001 and keeps its
 * store record in pos, so tests can change permissions or login state before a screen is built and
 * read the balance afterwards. The balance begins at 1500.00, and each sale is checked by how much
 * it drops. Purchase tests go form, then confirmation, then the result read by confirm(), checking
 * that a double tap charges only once.
 */
package com.weldetec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.weldetec.activity.DemoClassActivity;
import com.weldetec.activity.EProductActivity;
import com.weldetec.activity.EProductConfirmActivity;
import com.weldetec.activity.HelpDeskActivity;
import com.weldetec.activity.InformsActivity;
import com.weldetec.activity.LoginActivity;
import com.weldetec.activity.MainDashBoardActivity;
import com.weldetec.activity.PacketTigoActivity;
import com.weldetec.activity.RequestAmountActivity;
import com.weldetec.activity.RequestAmountConfirmationActivity;
import com.weldetec.activity.TigoConfirmActivity;
import com.weldetec.activity.TigoPacketsConfirmActivity;
import com.weldetec.activity.TigoProductActivity;
import com.weldetec.activity.TigoRechargeActivity;
import com.weldetec.activity.TigoRechargeConfirmActivity;
import com.weldetec.adapter.InformHisAdapter;
import com.weldetec.db.LoginDb;
import com.weldetec.model.InformHistoryModel;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.StubServers;
import stubs.Store;

public class PosSalesTest extends AppTestBase {

    /**
     * The same record the engine updates, so balance and loggedIn read here show what the server
     * did.
     */
    private Store.User pos;

    @Before
    public void signedInPos() {
        storeLogin("1001", "Tienda La Esperanza", "POS", "77", "1", "1", "1");
        pos = StubServers.store.userById("1001");
    }

    private ActivityController<TigoProductActivity> openHub() {
        MainDashBoardActivity dashboard = Robolectric.buildActivity(MainDashBoardActivity.class).setup().get();
        click(dashboard, R.id.iv_recharge);
        // The hub is built from the intent the recharge tile started, and held as a controller so
        // tests can pause and resume it.
        Intent next = org.robolectric.Shadows.shadowOf(dashboard).getNextStartedActivity();
        ActivityController<TigoProductActivity> hub = Robolectric.buildActivity(TigoProductActivity.class, next).setup();
        // The balance text gets its "L " prefix only after it has loaded, so the returned hub
        // already shows the server value.
        waitUntil(() -> text(hub.get(), R.id.tv_amount).startsWith("L "));
        return hub;
    }

    @Test
    public void dashboardHidesTilesTheEngineDoesNotAllow() {
        // The permission is changed before the dashboard loads, and "0" must hide the packs tile
        // while the shop tile stays visible.
        pos.permissions.put("packPermission", "0");
        MainDashBoardActivity dashboard = Robolectric.buildActivity(MainDashBoardActivity.class).setup().get();
        waitUntil(() -> dashboard.findViewById(R.id.iv_packs).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, dashboard.findViewById(R.id.iv_shop).getVisibility());
    }

    @Test
    public void logoutReturnsToLoginAndForgetsTheLogin() {
        // The user is marked signed in so the test can see the server clear that flag after
        // logout.
        pos.loggedIn = true;
        MainDashBoardActivity dashboard = Robolectric.buildActivity(MainDashBoardActivity.class).setup().get();
        click(dashboard, R.id.lyt_logout);
        press(DialogInterface.BUTTON_POSITIVE);
        follow(dashboard, LoginActivity.class);
        // The local login record is gone right after the confirmation, and the server's logout is
        // waited for afterwards.
        assertNull(new LoginDb(dashboard).getLoginDetails());
        waitUntil(() -> !pos.loggedIn);
    }

    @Test
    public void logoutForgetsTheTokenBeforeTheEngineAnswersAndItsDialogGoesWithTheScreen() {
        SharedPreferences bearer = RuntimeEnvironment.getApplication().getSharedPreferences("Authorization", Context.MODE_PRIVATE);
        // commit() writes the token synchronously, so it is stored before the dashboard starts.
        bearer.edit().putString("bearer_token", "Bearer 1").commit();
        ActivityController<MainDashBoardActivity> dashboard = Robolectric.buildActivity(MainDashBoardActivity.class).setup();
        // The engine is slow: it answers only once the screen is gone.
        synchronized (StubServers.store) {
            click(dashboard.get(), R.id.lyt_logout);
            press(DialogInterface.BUTTON_POSITIVE);
            follow(dashboard.get(), LoginActivity.class);
            assertNull(bearer.getString("bearer_token", null));
            Dialog progress = ShadowDialog.getLatestDialog();
            // Destroying the screen while the logout is still waiting must dismiss its progress
            // dialog.
            dashboard.pause().stop().destroy();
            assertFalse(progress.isShowing());
        }
    }

    @Test
    public void backAsksBeforeLeaving() {
        MainDashBoardActivity dashboard = Robolectric.buildActivity(MainDashBoardActivity.class).setup().get();
        dashboard.onBackPressed();
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertEquals(dashboard.getString(R.string.ic_exit), text(dialog.findViewById(android.R.id.message)));
        press(DialogInterface.BUTTON_NEGATIVE);
        // The negative button must close the dialog and leave the dashboard open.
        assertTrue(!dashboard.isFinishing() && !dialog.isShowing());
    }

    @Test
    public void operatorHubShowsBannersAndBalance() {
        TigoProductActivity hub = openHub().get();
        // The seeded balance is shown with the "L " prefix and two decimals.
        assertEquals("L 1500.00", text(hub, R.id.tv_amount));
        ViewPager pager = hub.findViewById(R.id.pager);
        waitUntil(() -> pager.getAdapter() != null);
        assertEquals(2, pager.getAdapter().getCount());
    }

    @Test
    public void bannerWhoseImageCannotBeFetchedLeavesItsPageAndTheOthersShow() {
        // Inserting at index 1 places the unfetchable banner between the two existing ones, giving
        // three pages.
        StubServers.store.banners.add(1, NOWHERE + "promo-roaming.png");
        TigoProductActivity hub = openHub().get();
        ViewPager pager = hub.findViewById(R.id.pager);
        waitUntil(() -> pager.getAdapter() != null);
        assertEquals(3, pager.getAdapter().getCount());
        // Paging onto and past the failing page, with time for each load, must leave the pager on
        // the last page.
        for (int page = 1; page < 3; page++) {
            pager.setCurrentItem(page);
            advance(java.time.Duration.ofMillis(500));
        }
        assertEquals(2, pager.getCurrentItem());
    }

    @Test
    public void airtimeRechargeTakesTheAmountAndTheHubShowsTheNewBalance() {
        ActivityController<TigoProductActivity> hub = openHub();
        click(hub.get(), R.id.lyt_recharge);
        TigoRechargeActivity form = follow(hub.get(), TigoRechargeActivity.class);
        type(form, R.id.edt_telefono, "98765432");
        type(form, R.id.edt_monto, "100");
        type(form, R.id.edt_codigo, "13579");
        click(form, R.id.btn_accept);
        TigoRechargeConfirmActivity confirmation = follow(form, TigoRechargeConfirmActivity.class);
        assertEquals("98765432", text(confirmation, R.id.tv_mobileNo));
        // The device log is captured before confirming, so the log check below sees the request
        // that was sent.
        java.io.ByteArrayOutputStream log = deviceLog();
        tapTwiceBeforeTheAnswer(confirmation, R.id.btn_accept);
        assertTrue(confirm().startsWith("Recarga de L 100.00 para 98765432 realizada"));
        // The service name must appear in the log while the cashier code never does.
        assertTrue(log.toString().contains("CHTIGORECHARGE") && !log.toString().contains("13579"));
        assertTrue(confirmation.isFinishing());
        hub.pause().resume();
        // After resuming, the hub loads the balance again: 1500.00 minus the 100 recharge is
        // 1400.00.
        waitUntil(() -> text(hub.get(), R.id.tv_amount).equals("L 1400.00"));
    }

    @Test
    public void rechargeFormShowsTheMissingFieldsError() {
        TigoRechargeActivity form = Robolectric.buildActivity(TigoRechargeActivity.class).setup().get();
        type(form, R.id.edt_telefono, "98765432");
        click(form, R.id.btn_accept);
        // The missing amount is flagged on its own field, and no confirmation starts.
        assertEquals(form.getString(R.string.error_field_required), String.valueOf(((EditText) form.findViewById(R.id.edt_monto)).getError()));
        assertNull(org.robolectric.Shadows.shadowOf(form).getNextStartedActivity());
    }

    @Test
    public void rechargeWithAWrongCashierCodeTakesNothing() {
        // The extra keys are spelled as the confirmation screen reads them; 99999 is not the
        // user's cashier code.
        Intent intent = new Intent().putExtra("mobileNo", "98765432").putExtra("monto", "100").putExtra("codio", "99999");
        TigoRechargeConfirmActivity confirmation = Robolectric.buildActivity(TigoRechargeConfirmActivity.class, intent).setup().get();
        click(confirmation, R.id.btn_accept);
        assertEquals("Código de cajero incorrecto", confirm());
        // A refused code leaves the balance at 1500.00.
        assertEquals(1500.00, pos.balance, 0.001);
    }

    @Test
    public void packetPurchase() {
        PacketTigoActivity packets = Robolectric.buildActivity(PacketTigoActivity.class).setup().get();
        select(packets.findViewById(R.id.spnr_catagories), 1);
        select(packets.findViewById(R.id.spnr_selection), 1);
        // Category 1 with packet 1 costs 50.00, which brings the balance to 1450.00 after the
        // sale.
        assertEquals("50.00", text(packets, R.id.tv_amount));
        type(packets, R.id.tv_telefono, "98765432");
        type(packets, R.id.tv_codio_de_kajero, "13579");
        click(packets, R.id.btn_accept);
        TigoPacketsConfirmActivity confirmation = follow(packets, TigoPacketsConfirmActivity.class);
        assertEquals("Internet 1 GB", text(confirmation, R.id.tv_packet_type));
        java.io.ByteArrayOutputStream log = deviceLog();
        tapTwiceBeforeTheAnswer(confirmation, R.id.btn_accept);
        assertTrue(confirm().startsWith("Internet 1 GB de L 50.00 para 98765432 realizada"));
        assertTrue(log.toString().contains("CHBUYPAQUETIGOS") && !log.toString().contains("13579"));
        assertEquals(1450.00, pos.balance, 0.001);
    }

    @Test
    public void packetOfAnEarlierCategoryIsNotBoughtForACategoryWithoutPackets() {
        Store.Named roaming = new Store.Named();
        roaming.id = "30";
        roaming.name = "Roaming";
        // The added category has no packets at all.
        StubServers.store.packetCategories.add(roaming);
        PacketTigoActivity packets = Robolectric.buildActivity(PacketTigoActivity.class).setup().get();
        select(packets.findViewById(R.id.spnr_catagories), 1);
        select(packets.findViewById(R.id.spnr_selection), 1);
        // Switching to the added category at index 4 must drop the packet chosen earlier, so
        // submitting asks for a packet instead of buying the old one.
        select(packets.findViewById(R.id.spnr_catagories), 4);
        // This lets the packet reload for the new category finish before the form is filled.
        afterPendingRequests();
        type(packets, R.id.tv_telefono, "98765432");
        type(packets, R.id.tv_codio_de_kajero, "13579");
        click(packets, R.id.btn_accept);
        assertEquals(packets.getString(R.string.plz_slt_packet), ShadowToast.getTextOfLatestToast());
        assertNull(org.robolectric.Shadows.shadowOf(packets).getNextStartedActivity());
    }

    @Test
    public void packetPurchaseWithoutAnAnswerSaysSo() {
        Intent intent = new Intent().putExtra("categoryCode", "10").putExtra("tigoPacketCode", "101")
                .putExtra("mobileNo", "98765432").putExtra("cashierCode", "13579");
        TigoPacketsConfirmActivity confirmation = Robolectric.buildActivity(TigoPacketsConfirmActivity.class, intent).setup().get();
        engineUnreachable();
        click(confirmation, R.id.btn_accept);
        afterPendingRequests();
        assertEquals(confirmation.getString(R.string.toast_null_response), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void fundRequestIsRecordedAsPending() {
        ActivityController<TigoProductActivity> hub = openHub();
        click(hub.get(), R.id.lyt_request_amount);
        RequestAmountActivity request = follow(hub.get(), RequestAmountActivity.class);
        type(request, R.id.edt_requested_amount, "500");
        type(request, R.id.edt_codio_decajero, "13579");
        click(request, R.id.btn_accept);
        RequestAmountConfirmationActivity confirmation = follow(request, RequestAmountConfirmationActivity.class);
        // The confirmation shows the current balance, which a fund request does not change.
        assertEquals("L 1500.00", text(confirmation, R.id.tv_current_balance));
        tapTwiceBeforeTheAnswer(confirmation, R.id.btn_accept);
        assertTrue(confirm().startsWith("Solicitud de L 500.00 enviada"));
        assertEquals(1, StubServers.store.fundRequests.size());
        // The request is stored as pending instead of being credited.
        assertEquals("PENDING", StubServers.store.fundRequests.get(0).status);
        hub.pause().resume();
        // After resuming, the hub shows the pending amount in its requested-amount field.
        waitUntil(() -> text(hub.get(), R.id.tv_requested_amount).equals("L 500.00"));
    }

    @Test
    public void reportsListTheDaysSalesAndATicketReturnsToTheForm() {
        // The engine records a recharge and a fund request before the reports load, so each report
        // type has exactly one row.
        engine("<command><service>CHTIGORECHARGE</service><usrtype>CHANNEL</usrtype><usrid>1001</usrid><beneficiary>98765432</beneficiary><amount>100</amount><ccode>13579</ccode></command>");
        engine("<command><service>CHFTFRREQ</service><usrid>1001</usrid><usrtype>CHANNEL</usrtype><amount>300</amount><pin>13579</pin></command>");
        InformsActivity reports = Robolectric.buildActivity(InformsActivity.class).setup().get();
        RecyclerView list = reports.findViewById(R.id.lytRecyle);

        // Type 1 lists fund requests and type 0 lists sales, judging by the rows each one is
        // expected to show.
        select(reports.findViewById(R.id.spnr_create), 1);
        click(reports, R.id.btn_proceed);
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("Solicitud de saldo", text(row(list, 0).findViewById(R.id.tv_service)));
        // The left arrow leaves the result list so that a different type can be chosen.
        click(reports, R.id.lyt_leftArrow_second);

        select(reports.findViewById(R.id.spnr_create), 0);
        click(reports, R.id.btn_proceed);
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        View sale = row(list, 0);
        assertEquals("98765432", text(sale.findViewById(R.id.tv_receiver)));

        sale.findViewById(R.id.lyt_request_ticket).performClick();
        // The ticket dialog is found by its message field.
        Dialog ticket = dialogWith(R.id.edt_msg);
        ((EditText) ticket.findViewById(R.id.edt_msg)).setText("El cliente no recibió la recarga");
        ticket.findViewById(R.id.lyt_submit).performClick();
        assertTrue(confirm().endsWith("registrado"));
        // After the ticket the report returns to its first view, the form.
        waitUntil(() -> reports.findViewById(R.id.tv_1st_view).getVisibility() == View.VISIBLE);
        Store.Ticket recorded = StubServers.store.tickets.get(0);
        assertEquals("1001", recorded.usrid);
        // The ticket is linked to the id of the recorded recharge.
        assertEquals(StubServers.store.transactions.get(0).txnId, recorded.transferId);
    }

    @Test
    public void reportRowReusedForAnotherTypeShowsThatTypesSections() {
        InformsActivity reports = Robolectric.buildActivity(InformsActivity.class).setup().get();
        java.util.List<InformHistoryModel> rows = new java.util.ArrayList<>();
        for (String type : new String[]{"Retirar dinero", "Recibir dinero"}) {
            InformHistoryModel row = new InformHistoryModel();
            row.setIhType(type);
            row.setIhStatus("Exito");
            row.setIhReceiver("Pulperia El Sol");
            rows.add(row);
        }
        InformHisAdapter adapter = new InformHisAdapter(rows, reports, "");
        // One holder is bound to two rows in turn, as a RecyclerView does when it reuses a view.
        InformHisAdapter.MyViewHolder holder = adapter.onCreateViewHolder((RecyclerView) reports.findViewById(R.id.lytRecyle), 0);
        adapter.onBindViewHolder(holder, 0);
        assertEquals(View.GONE, holder.itemView.findViewById(R.id.lyt_receiver).getVisibility());
        adapter.onBindViewHolder(holder, 1);
        // The second type must show the receiver section that the first type hid, so every bind
        // has to set its visibility.
        assertEquals(View.VISIBLE, holder.itemView.findViewById(R.id.lyt_receiver).getVisibility());
        assertEquals("Pulperia El Sol", text(holder.itemView, R.id.tv_receiver));
    }

    @Test
    public void helpScreenSendsWhatTheUserTypedAndChose() {
        MainDashBoardActivity dashboard = Robolectric.buildActivity(MainDashBoardActivity.class).setup().get();
        click(dashboard, R.id.fab);
        HelpDeskActivity help = follow(dashboard, HelpDeskActivity.class);
        click(help, R.id.btn_tc);
        // Department index 2 is stored as "Comercial".
        select(help.findViewById(R.id.spn_depart), 2);
        type(help, R.id.edt_comment, "No puedo vender paquetes");
        click(help, R.id.btn_search);
        // The ticket is sent asynchronously, so the test waits until one has been stored before
        // reading it.
        waitUntil(() -> !StubServers.store.tickets.isEmpty());
        Store.Ticket ticket = StubServers.store.tickets.get(0);
        assertEquals("1001", ticket.usrid);
        assertEquals("Comercial", ticket.department);
        assertEquals("No puedo vender paquetes", ticket.text);
    }

    @Test
    public void eProductPurchaseStartedByItsIntent() {
        EProductActivity products = Robolectric.buildActivity(EProductActivity.class).setup().get();
        select(products.findViewById(R.id.spnr_subscription), 1);
        select(products.findViewById(R.id.spnr_subcategory), 1);
        type(products, R.id.edt_telefono, "98765432");
        type(products, R.id.edt_codigo, "13579");
        click(products, R.id.btn_accept);
        EProductConfirmActivity confirmation = follow(products, EProductConfirmActivity.class);
        assertEquals("Tarjeta de juegos 100", text(confirmation, R.id.tv_packet));
        tapTwiceBeforeTheAnswer(confirmation, R.id.btn_accept);
        assertTrue(confirm().startsWith("Producto electrónico de L 100.00"));
        // 1500.00 minus the 100.00 product is 1400.00, a single charge despite the double tap.
        assertEquals(1400.00, pos.balance, 0.001);
    }

    @Test
    public void resultScreenShowsItsMessageAndGoesHome() {
        Intent intent = new Intent().putExtra("message", "Operación realizada");
        TigoConfirmActivity result = Robolectric.buildActivity(TigoConfirmActivity.class, intent).setup().get();
        // The result screen shows the message passed in its extra.
        assertEquals("Operación realizada", text(result, R.id.tv_msg));
        click(result, R.id.ic_home);
        assertNotNull(follow(result, MainDashBoardActivity.class));
    }

    @Test
    public void demoScreenStartsByItsIntent() {
        // isShown is true only once the window's decor view is attached and visible after setup.
        assertTrue(Robolectric.buildActivity(DemoClassActivity.class).setup().get().getWindow().getDecorView().isShown());
    }
}
