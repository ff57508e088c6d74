/*
 * Drives the salesman's deposit report through Robolectric. Setup signs in a salesman, opens the
 * report from the hub and waits for its two rows, and each test then filters, creates, opens or
 * cancels deposits through the screens. Assertions check both the views and StubServers.store,
 * whose deposit list holds two entries at the start, so a count of 3 means a new deposit was
 * recorded and a count of 2 means nothing was. To reach a filled form, newDeposit, validate and
 * pickDate run in that order.
 */
package com.weldetec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.SearchView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.weldetec.activity.SlmMainDashBoardActivity;
import com.weldetec.activity.ui.autonomous.AutonomousActivity;
import com.weldetec.activity.ui.autonomous.DepositActivity;
import com.weldetec.activity.ui.autonomous.ReportActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import stubs.StubServers;

public class DepositsTest extends AppTestBase {

    /**
     * The controller is kept, not only the activity, so tests can recreate, pause and resume the
     * same report.
     */
    private ActivityController<ReportActivity> report;
    private RecyclerView list;

    /** Opens the deposit report from the salesman hub's deposits tile. */
    @Before
    public void openReport() {
        storeLogin("2001", "Carlos Mejia", "DSLSMN", "88", "1", "1", "0");
        SlmMainDashBoardActivity hub = Robolectric.buildActivity(SlmMainDashBoardActivity.class).setup().get();
        click(hub, R.id.iv_autonomous);
        // The report is built from the intent the hub started, so it gets the hub's extras and is
        // still held as a controller.
        report = Robolectric.buildActivity(ReportActivity.class, shadowOf(hub).getNextStartedActivity()).setup();
        list = report.get().findViewById(R.id.rv_deposit);
        // The rows arrive after an asynchronous load, so this waits instead of asserting at once;
        // every later count is measured against these two rows.
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
    }

    /**
     * The filter tests expect this subtitle to be the bank name and the reference joined by " . ".
     */
    private static String title(RecyclerView list, int position) {
        return text(row(list, position).findViewById(R.id.tv_subtitle));
    }

    /** Picks a date in the date picker the field opens. */
    private static void pickDate(androidx.fragment.app.FragmentActivity activity, EditText field, int year, int month, int day) {
        field.performClick();
        // The picker is a DialogFragment tagged "datePicker" whose commit is not immediate, so the
        // fragment lookup is polled before the dialog is read.
        waitUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("datePicker") != null);
        DatePickerDialog picker = (DatePickerDialog) ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("datePicker")).getDialog();
        // DatePickerDialog months are zero-based, so the month argument 11 means the twelfth
        // month.
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The short advance lets the date listener write the chosen date into the field before the
        // caller reads or submits it.
        advance(java.time.Duration.ofMillis(100));
    }

    @Test
    public void dateDialogRebuiltAfterThePhoneTurnsCloses() {
        ReportActivity screen = report.get();
        click(screen, R.id.iv_filters);
        screen.findViewById(R.id.et_deposit_init).performClick();
        waitUntil(() -> screen.getSupportFragmentManager().findFragmentByTag("datePicker") != null);
        // recreate() runs the full destroy and create cycle that a rotation causes, with the
        // picker still open.
        ReportActivity turned = report.recreate().get();
        advance(java.time.Duration.ofMillis(100));
        // The recreated screen must not bring the date picker back once its restored state has
        // settled.
        assertNull(turned.getSupportFragmentManager().findFragmentByTag("datePicker"));
    }

    @Test
    public void reportFiltersByStatusDateAndSearch() {
        ReportActivity screen = report.get();
        click(screen, R.id.iv_filters);
        ((android.widget.CheckBox) screen.findViewById(R.id.cb_pending)).setChecked(true);
        click(screen, R.id.b_accept);
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("BAC Credomatic . B-2002", title(list, 0));

        // Clear brings back both rows before each new filter, so every filter is checked on its
        // own.
        click(screen, R.id.b_clear);
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
        pickDate(screen, screen.findViewById(R.id.et_deposit_init), 2026, 11, 1);
        // A range from day 1 to day 5 of month index 11 keeps only the first deposit.
        pickDate(screen, screen.findViewById(R.id.et_deposit_end), 2026, 11, 5);
        click(screen, R.id.b_accept);
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("Banco Atlantida . A-1001", title(list, 0));

        click(screen, R.id.b_clear);
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
        ((SearchView) screen.findViewById(R.id.sv_search)).setQuery("B-20", false);
        waitUntil(() -> list.getAdapter().getItemCount() == 1 && title(list, 0).endsWith("B-2002"));
    }

    /** Opens the new-deposit form and fills it for the first bank, up to the date. */
    private AutonomousActivity newDeposit(String reference) throws InterruptedException {
        click(report.get(), R.id.cv_new);
        AutonomousActivity form = follow(report.get(), AutonomousActivity.class);
        LinearLayout fields = form.findViewById(R.id.ll_form);
        // The form is built from definitions loaded asynchronously, so this waits for all seven
        // children before looking up the inputs by their ids 101 to 104.
        waitUntil(() -> fields.getChildCount() == 7);
        ((EditText) fields.findViewById(101)).setText(reference);
        ((EditText) fields.findViewById(102)).setText("950.50");
        // Month index 11 is expected back as month 12 in the stored settlementDate that the first
        // test reads.
        pickDate(form, fields.findViewById(103), 2026, 11, 14);
        select(fields.findViewById(104), 1);
        return form;
    }

    private static void validate(AutonomousActivity form) {
        LinearLayout fields = form.findViewById(R.id.ll_form);
        // The last child of the form layout is clicked, so the validate button must stay the final
        // view added to it.
        fields.getChildAt(fields.getChildCount() - 1).performClick();
    }

    @Test
    public void newDepositIsSentAndListedAsPending() throws Exception {
        AutonomousActivity form = newDeposit("R-555");
        validate(form);
        // Finishing is the success signal, and it comes only after the server answers.
        waitUntil(form::isFinishing);
        assertEquals("Depósito R-555 registrado", ShadowToast.getTextOfLatestToast());
        // Index 2 is the deposit just added after the two existing ones; the branch is filled in
        // by the app, not by the form.
        assertEquals("Norte", StubServers.store.deposits.get(2).branch);
        assertEquals("2026-12-14", StubServers.store.deposits.get(2).settlementDate);
        // Pausing and resuming makes the report load again, which is how the new row shows up.
        report.pause().resume();
        waitUntil(() -> list.getAdapter().getItemCount() == 3);
        // The avatar holds a status letter, here P for the new pending deposit.
        assertEquals("P", text(row(list, 2).findViewById(R.id.tv_avatar)));
    }

    @Test
    public void emptyRequiredFieldSendsNothing() throws Exception {
        AutonomousActivity form = newDeposit("");
        validate(form);
        assertEquals("El campo: Referencia es requerido", ShadowToast.getTextOfLatestToast());
        // The advance gives any request that slipped through time to arrive before the count is
        // checked.
        advance(java.time.Duration.ofMillis(300));
        assertEquals(2, StubServers.store.deposits.size());
    }

    @Test
    public void refusedDepositShowsTheServersMessage() throws Exception {
        // A-1001 is the reference of the first existing deposit, so the server refuses it, and its
        // own message must reach the toast.
        AutonomousActivity form = newDeposit("A-1001");
        validate(form);
        waitUntil(() -> "La referencia A-1001 ya fue registrada".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, StubServers.store.deposits.size());
    }

    @Test
    public void rowOpensTheDepositsDetails() {
        row(list, 0).performClick();
        DepositActivity details = follow(report.get(), DepositActivity.class);
        assertEquals("A-1001", text(details.findViewById(R.id.tv_reference)));
        // The status is shown as the raw server value, not as a translated label.
        assertEquals("SYSTEM_VERIFIED", text(details.findViewById(R.id.tv_status)));
    }

    @Test
    public void pendingDepositIsCancelledFromItsMenu() {
        // Row 1 is the pending deposit, the only one whose menu offers cancelling.
        row(list, 1).findViewById(R.id.iv_suspend).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // The menu item is chosen by calling the listener stored on the shadow, which is how the
        // popup's click path is reached in Robolectric.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.action_cancel));
        // The avatar letter changes to C only after the list reloads the cancelled status, so the
        // test waits for it.
        waitUntil(() -> "C".equals(text(row(list, 1).findViewById(R.id.tv_avatar))));
        assertEquals("CANCEL", StubServers.store.deposits.get(1).status);
    }
}
