/*
 * Drives the salesman screens under Robolectric against the stub servers, with salesman 2001
 * signed in before every test. Each test opens an activity, acts on its views through the
 * base-class helpers and follows the intents it starts. It then checks both the screens and the
 * stub store's records, so money moves are proved by balances and not only by the messages shown.
 * The product hub shows this salesman starting at L 20000.00, and the balance assertions below
 * count from that figure.
 */
package com.weldetec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.weldetec.activity.LoginActivity;
import com.weldetec.activity.SlmInformsActivity;
import com.weldetec.activity.SlmMainDashBoardActivity;
import com.weldetec.activity.SlmPendingPOSFundActivity;
import com.weldetec.activity.SlmPendingPOSFundApproveActivity;
import com.weldetec.activity.SlmProductActivity;
import com.weldetec.activity.SlmRechargeActivity;
import com.weldetec.activity.SlmRechargeConfirmActivity;
import com.weldetec.activity.SlmSearchPosActivity;
import com.weldetec.db.LoginDb;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import stubs.StubServers;
import stubs.Store;

public class SalesmanTest extends AppTestBase {

    /**
     * The store's record object for user 2001, kept so later assertions read the balance after the
     * engine has changed it.
     */
    private Store.User salesman;

    @Before
    public void signedInSalesman() {
        // Signs in user 2001 with type DSLSMN. With this login the hub shows the permit section
        // and hides the recharge start section.
        storeLogin("2001", "Carlos Mejia", "DSLSMN", "88", "1", "0", "0");
        salesman = StubServers.store.userById("2001");
    }

    /**
     * Posts a CHFTFRREQ request as a CHANNEL user straight to the engine, so a pending request
     * exists before any screen opens. The values are joined into the XML as they are, so callers
     * pass plain digits.
     */
    private static void fundRequest(String posId, String pin, String amount) {
        engine("<command><service>CHFTFRREQ</service><usrid>" + posId + "</usrid><usrtype>CHANNEL</usrtype><amount>" + amount + "</amount><pin>" + pin + "</pin></command>");
    }

    @Test
    public void hubShowsPermittedSectionsAndLogsOut() {
        ActivityController<SlmMainDashBoardActivity> controller = Robolectric.buildActivity(SlmMainDashBoardActivity.class).setup();
        SlmMainDashBoardActivity hub = controller.get();
        assertEquals(View.VISIBLE, hub.findViewById(R.id.lyt_sompopo_permit).getVisibility());
        assertEquals(View.GONE, hub.findViewById(R.id.lyt_recharge_slm_start).getVisibility());
        // The engine is slow: it answers only once the hub is gone, whose progress dialog goes too.
        synchronized (StubServers.store) {
            click(hub, R.id.lyt_logout);
            press(DialogInterface.BUTTON_POSITIVE);
            follow(hub, LoginActivity.class);
            // The stored login is already gone before the engine answers, so logging out does not
            // wait on the server.
            assertNull(new LoginDb(hub).getLoginDetails());
            Dialog progress = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            controller.pause().stop().destroy();
            assertFalse(progress.isShowing());
        }
    }

    @Test
    public void productHubShowsBalanceAndBanners() {
        SlmProductActivity products = Robolectric.buildActivity(SlmProductActivity.class).setup().get();
        waitUntil(() -> text(products, R.id.tv_amount).equals("L 20000.00"));
        ViewPager pager = products.findViewById(R.id.pager);
        // The banner pager gets its adapter only after a load, so the test waits for both the
        // adapter and its two pages.
        waitUntil(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 2);
    }

    @Test
    public void sendBalanceToAPosFoundBySearch() {
        SlmProductActivity products = Robolectric.buildActivity(SlmProductActivity.class).setup().get();
        click(products, R.id.lyt_send_money);
        SlmRechargeActivity form = follow(products, SlmRechargeActivity.class);
        click(form, R.id.allshow_telefono);
        SlmSearchPosActivity search = follow(form, SlmSearchPosActivity.class);
        RecyclerView list = search.findViewById(R.id.lytRecyle);
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
        // Searching "Sol" narrows the two POS rows to one. The search bar showing again marks the
        // end of the search.
        click(search, R.id.lyt_cst_srch);
        type(search, R.id.edt_srchData, "Sol");
        click(search, R.id.lyt_Submit);
        waitUntil(() -> search.findViewById(R.id.lyt_cst_srch).getVisibility() == View.VISIBLE);
        assertEquals(1, list.getAdapter().getItemCount());
        row(list, 0).performClick();

        SlmRechargeActivity picked = follow(search, SlmRechargeActivity.class);
        // Picking the row carries the POS phone number back into a new recharge form.
        assertEquals("33335555", text(picked, R.id.edt_telefono));
        type(picked, R.id.edt_monto, "200");
        type(picked, R.id.edt_codigo, "54321");
        click(picked, R.id.btn_accept);
        SlmRechargeConfirmActivity confirmation = follow(picked, SlmRechargeConfirmActivity.class);
        assertEquals("Pulperia El Sol", text(confirmation, R.id.tv_confirmposname));
        java.io.ByteArrayOutputStream log = deviceLog();
        // Two taps land before the engine answers. The salesman ending at 20000 − 200 = 19800
        // proves that only one transfer was applied.
        tapTwiceBeforeTheAnswer(confirmation, R.id.btn_accept);
        assertTrue(confirm().startsWith("Envío de L 200.00 a Pulperia El Sol realizado"));
        // The device log must name the CHSNDMNYP2C service but must not contain the PIN 54321.
        assertTrue(log.toString().contains("CHSNDMNYP2C") && !log.toString().contains("54321"));
        assertEquals(19800.00, salesman.balance, 0.001);
        // POS 1002 holds 300 before the transfer, as the rejection test shows, so receiving 200
        // brings it to 500.
        assertEquals(500.00, StubServers.store.userById("1002").balance, 0.001);
    }

    @Test
    public void sendFormShowsTheMissingAmountError() {
        SlmRechargeActivity form = Robolectric.buildActivity(SlmRechargeActivity.class).setup().get();
        type(form, R.id.edt_telefono, "33335555");
        click(form, R.id.btn_accept);
        // With no amount typed, the form marks the amount field as required and starts no
        // activity.
        assertEquals(form.getString(R.string.error_field_required), String.valueOf(((EditText) form.findViewById(R.id.edt_monto)).getError()));
        assertNull(Shadows.shadowOf(form).getNextStartedActivity());
    }

    /** Opens the pending requests, answers the first with the salesman's code. */
    private String answerFirstRequest(int button) {
        // The first row is the oldest pending request. Once it is answered it leaves the list, so
        // a second call reaches the next request.
        SlmPendingPOSFundActivity pending = Robolectric.buildActivity(SlmPendingPOSFundActivity.class).setup().get();
        RecyclerView list = pending.findViewById(R.id.lytRecyle);
        row(list, 0).performClick();
        Dialog dialog = dialogWith(R.id.userPosMobileNo);
        ((EditText) dialog.findViewById(R.id.userPosMobileNo)).setText("54321");
        dialog.findViewById(button).performClick();
        return confirm();
    }

    @Test
    public void pendingRequestsAreAcceptedAndRejected() {
        // The first request is 500 from POS 1001, which holds 1500. Accepting it gives 1001 a
        // balance of 2000 and the salesman 20000 − 500 = 19500.
        fundRequest("1001", "13579", "500");
        fundRequest("1002", "22222", "100");
        assertTrue(answerFirstRequest(R.id.dialog_pos_accept).startsWith("Solicitud aprobada"));
        assertEquals(2000.00, StubServers.store.userById("1001").balance, 0.001);
        assertEquals(19500.00, salesman.balance, 0.001);

        // The second call now reaches the request from 1002. Rejecting it marks that request
        // REJECTED and leaves the balance of 1002 at 300.
        assertEquals("Solicitud de Pulperia El Sol rechazada", answerFirstRequest(R.id.dialog_pos_reject));
        assertEquals("REJECTED", StubServers.store.fundRequests.get(1).status);
        assertEquals(300.00, StubServers.store.userById("1002").balance, 0.001);
    }

    @Test
    public void transactionReportListsTheDaysTransfers() {
        // Puts one 250 transfer to POS 1001 into today's records before the report opens, so the
        // report lists exactly one row.
        engine("<command><service>CHSNDMNYP2C</service><usrtype>CHANNEL</usrtype><usrid>2001</usrid><secondUsrId>1001</secondUsrId><amount>250</amount><pin>54321</pin></command>");
        SlmInformsActivity report = Robolectric.buildActivity(SlmInformsActivity.class).setup().get();
        click(report, R.id.btn_proceed);
        RecyclerView list = report.findViewById(R.id.lytRecyle);
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("Tienda La Esperanza", text(row(list, 0).findViewById(R.id.tv_receiver)));
        assertEquals("250.00", text(row(list, 0).findViewById(R.id.tv_amount)));
    }

    @Test
    public void approveScreenStartsByItsIntent() {
        SlmPendingPOSFundApproveActivity approve = Robolectric.buildActivity(SlmPendingPOSFundApproveActivity.class).setup().get();
        // Even when started with no extras, the approve screen shows the requested-amount field,
        // and its back arrow finishes the screen.
        assertTrue(approve.findViewById(R.id.edt_requested_amount).isShown());
        click(approve, R.id.tv_leftArrow);
        assertTrue(approve.isFinishing());
    }
}
