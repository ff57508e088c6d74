/*
 * Drives the app's first screens under Robolectric. The splash goes to the login screen, or, when
 * a login is already stored, to the point-of-sale dashboard or the salesman hub. Typed sign-ins
 * cover each kind of user, the B2B administrator's branch choice, the failure paths and the
 * language switch. Each test starts activities, types and clicks through helpers inherited from
 * AppTestBase, and uses waitUntil where the outcome comes later than the click. It then checks
 * views, dialogs, toasts, the login row read back through LoginDb, SharedPreferences and
 * StubServers.store, whose users and tokens the tests read and change directly.
 */
package com.weldetec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;


import com.weldetec.activity.LoginActivity;
import com.weldetec.activity.MainDashBoardActivity;
import com.weldetec.activity.SlmMainDashBoardActivity;
import com.weldetec.activity.SplashActivity;
import com.weldetec.db.LoginDb;
import com.weldetec.model.LogInModel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stubs.StubServers;
import stubs.Store;

public class StartAndSignInTest extends AppTestBase {

    /**
     * Builds a new LoginDb on each call, so every assertion reads what the app has written by
     * then. These tests treat null as "no login stored", as after a failed sign-in.
     */
    private static LogInModel storedLogin(Context context) {
        return new LoginDb(context).getLoginDetails();
    }

    @Test
    public void withoutStoredLoginSplashEndsOnLogin() {
        SplashActivity splash = startSplash();
        // The login screen must be reached and the splash must be finishing, so the splash does
        // not stay under it in the back stack.
        LoginActivity login = follow(splash, LoginActivity.class);
        assertTrue(splash.isFinishing());
        // The PIN field shows for the default sign-in kind; the B2B administrator test below
        // expects it hidden.
        assertEquals(View.VISIBLE, login.findViewById(R.id.til_pin).getVisibility());
    }

    @Test
    public void storedPosLoginRoutesToDashboardShowingPermittedTiles() {
        storeLogin("1001", "Tienda La Esperanza", "POS", "77", "1", "1", "1");
        MainDashBoardActivity dashboard = follow(startSplash(), MainDashBoardActivity.class);
        // The test does not take the tiles as settled when the dashboard is returned, so it first
        // waits for the autonomous tile to hide. Only then does it check that recharge shows and
        // B2B does not for this stored login.
        waitUntil(() -> dashboard.findViewById(R.id.iv_autonomous).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, dashboard.findViewById(R.id.iv_recharge).getVisibility());
        assertEquals(View.GONE, dashboard.findViewById(R.id.iv_b2b).getVisibility());
    }

    @Test
    public void storedSalesmanLoginRoutesToSalesmanHub() {
        // The DSLSMN role in the stored login is what sends the splash to SlmMainDashBoardActivity
        // instead of the dashboard.
        storeLogin("2001", "Carlos Mejia", "DSLSMN", "88", "0", "1", "0");
        SlmMainDashBoardActivity hub = follow(startSplash(), SlmMainDashBoardActivity.class);
        assertEquals(View.VISIBLE, hub.findViewById(R.id.lyt_recharge_slm_start).getVisibility());
        assertEquals(View.GONE, hub.findViewById(R.id.lyt_sompopo_permit).getVisibility());
    }

    @Test
    public void posUserSignsInToTheDashboard() {
        // A password with an XML character, and a point of sale with no category, sign in as well.
        Store.User pos = StubServers.store.userByMsisdn("33334444");
        // The store's user is changed in place, so the password typed below has to equal this new
        // value for the sign-in to go through.
        pos.password = "tienda&123";
        pos.category = "";
        LoginActivity login = openLogin();
        type(login, R.id.email, "33334444");
        type(login, R.id.password, "tienda&123");
        type(login, R.id.cash_code, "13579");
        click(login, R.id.email_sign_in_button);
        // The sign-in outcome arrives after the click, so the test waits for the login screen to
        // finish before following it.
        waitUntil(login::isFinishing);
        MainDashBoardActivity dashboard = follow(login, MainDashBoardActivity.class);
        // The default passed here is true, so a missing isPOS extra fails the check just as a true
        // value would.
        assertFalse(dashboard.getIntent().getBooleanExtra("isPOS", true));
        assertEquals("1001", storedLogin(login).getUserId());
        assertEquals("77", storedLogin(login).getOtherPermit());
        // The stored name ends in @a@b with nothing after it, matching the empty category set
        // above. The salesman and administrator logins below carry their role code there instead.
        assertEquals("Tienda La Esperanza@a@b", storedLogin(login).getUserName());
    }

    @Test
    public void salesmanSignsInToTheSalesmanHub() {
        LoginActivity login = openLogin();
        type(login, R.id.email, "55556666");
        type(login, R.id.password, "vendedor1");
        type(login, R.id.cash_code, "54321");
        click(login, R.id.email_sign_in_button);
        waitUntil(login::isFinishing);
        follow(login, SlmMainDashBoardActivity.class);
        assertEquals("Carlos Mejia@a@bDSLSMN", storedLogin(login).getUserName());
    }

    @Test
    public void b2bAdministratorPicksBranchAndCashier() {
        // This helper returns the login screen after the administrator has signed in; the
        // assertions below read what it left stored.
        LoginActivity login = signInB2BAdministrator();
        assertEquals(View.GONE, login.findViewById(R.id.til_pin).getVisibility());
        // The bearer token saved under Authorization must be one the store maps back to the
        // administrator's id 3001, as checked at the end.
        SharedPreferences bearer = login.getSharedPreferences("Authorization", Context.MODE_PRIVATE);
        MainDashBoardActivity dashboard = follow(login, MainDashBoardActivity.class);
        // Here the default is false, so only an explicit true passes; compare the point-of-sale
        // sign-in, which expects false.
        assertTrue(dashboard.getIntent().getBooleanExtra("isPOS", false));
        // The stored login takes id 3101 and the B2BADM role. The B2B-Administrator preferences
        // keep 3001, the id the token belongs to.
        assertEquals("3101", storedLogin(login).getUserId());
        assertEquals("Ana Lopez@a@bB2BADM", storedLogin(login).getUserName());
        assertEquals("3001", login.getSharedPreferences("B2B-Administrator", Context.MODE_PRIVATE).getString("id", null));
        assertEquals("3001", StubServers.store.tokens.get(bearer.getString("bearer_token", null)));
    }

    @Test
    public void b2bSignInStopsWhenTheRestServerCannotBeReached() {
        // The REST server is made unreachable before the screen opens, so the B2B sign-in's first
        // call gets no answer.
        restUnreachable();
        LoginActivity login = openLogin();
        click(login, R.id.rb_b2b);
        // No cash code is typed: with B2B selected the sign-in goes ahead without one, as the
        // branch-dialog test below also shows.
        type(login, R.id.email, "77778888");
        type(login, R.id.password, "admin1234");
        click(login, R.id.email_sign_in_button);
        // The expected text is read once, outside the waited condition, which compares the latest
        // alert's message to it.
        String noAnswer = login.getString(R.string.toast_null_response);
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && noAnswer.equals(text(ShadowAlertDialog.getLatestAlertDialog().findViewById(android.R.id.message))));
        // No branch dialog and no finishing means the flow stopped at the failed call.
        assertNull(login.getSupportFragmentManager().findFragmentByTag("b2bBranchDialog"));
        assertFalse(login.isFinishing());
    }

    @Test
    public void branchChoiceRebuiltAfterThePhoneTurnsCloses() {
        // A controller is kept, not just the activity, so the same screen can be recreated as on a
        // rotation. It starts from the intent the splash fired.
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class,
                shadowOf(startSplash()).getNextStartedActivity()).setup();
        LoginActivity login = controller.get();
        click(login, R.id.rb_b2b);
        type(login, R.id.email, "77778888");
        type(login, R.id.password, "admin1234");
        click(login, R.id.email_sign_in_button);
        waitUntil(() -> login.getSupportFragmentManager().findFragmentByTag("b2bBranchDialog") != null);
        LoginActivity turned = controller.recreate().get();
        // Lets 100 ms of posted work run, so a restored dialog would have had time to reappear.
        advance(Duration.ofMillis(100));
        // After recreation the branch dialog is gone and nothing was stored, so the half-done B2B
        // sign-in is dropped rather than completed.
        assertNull(turned.getSupportFragmentManager().findFragmentByTag("b2bBranchDialog"));
        assertNull(storedLogin(turned));
    }

    @Test
    public void wrongPasswordShowsTheEngineMessage() {
        LoginActivity login = openLogin();
        type(login, R.id.email, "33334444");
        type(login, R.id.password, "equivocada");
        type(login, R.id.cash_code, "13579");
        click(login, R.id.email_sign_in_button);
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The alert shows the server's message text as it is, not a string from the app's
        // resources.
        assertEquals("Usuario o contraseña incorrectos", text(dialog.findViewById(android.R.id.message)));
        // The screen stays and no login row exists after the refusal.
        assertFalse(login.isFinishing());
        assertNull(storedLogin(login));
    }

    @Test
    public void emptyFieldsShowFieldErrorsAndSendNothing() {
        LoginActivity login = openLogin();
        // Only the password is typed, leaving the user and cash-code fields empty.
        type(login, R.id.password, "tienda123");
        click(login, R.id.email_sign_in_button);
        // getError returns a CharSequence; String.valueOf turns a missing error into "null", which
        // then fails the comparison.
        assertEquals(login.getString(R.string.error_field_required), String.valueOf(((EditText) login.findViewById(R.id.email)).getError()));
        assertEquals(login.getString(R.string.error_field_required), String.valueOf(((EditText) login.findViewById(R.id.cash_code)).getError()));
        // Half a second passes with no alert dialog; that is the only sign this test takes that no
        // request was answered.
        advance(Duration.ofMillis(500));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void forgotPasswordShowsTheEngineMessage() {
        LoginActivity login = openLogin();
        click(login, R.id.forgot_password);
        // The forgot-password tap opens a plain Dialog, not an AlertDialog, so it is found through
        // ShadowDialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.userMobileNo)).setText("33334444");
        ((Button) dialog.findViewById(R.id.dialog_submit)).performClick();
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Se envió una contraseña temporal al número 33334444", ShadowToast.getTextOfLatestToast());
        // get(0) throws when no SMS was recorded, so this line fails unless the request produced
        // one.
        assertNotNull(StubServers.store.sms.get(0));
    }

    @Test
    public void languageChosenOnTheLoginScreenIsKeptAndShown() {
        LoginActivity login = openLogin();
        // Spanish is the language this test starts in.
        assertEquals("Ingresar", text(login, R.id.email_sign_in_button));
        click(login, R.id.tv_english);
        // Choosing a language brings up a new LoginActivity, which the test follows before reading
        // the button text again.
        LoginActivity english = follow(login, LoginActivity.class);
        // The choice is kept in the LocalLanguage preferences under lang.
        assertEquals("en", english.getSharedPreferences("LocalLanguage", Context.MODE_PRIVATE).getString("lang", null));
        assertEquals("Log in", text(english, R.id.email_sign_in_button));
        click(english, R.id.tv_spanish);
        LoginActivity spanish = follow(english, LoginActivity.class);
        assertEquals("Ingresar", text(spanish, R.id.email_sign_in_button));
    }
}
