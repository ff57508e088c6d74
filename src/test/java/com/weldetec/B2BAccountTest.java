package com.weldetec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.weldetec.activity.LoginActivity;
import com.weldetec.activity.MainB2bActivity;
import com.weldetec.activity.MainDashBoardActivity;
import com.weldetec.activity.ui.address.AddAddressFragment;
import com.weldetec.activity.ui.address.ListAddressFragment;
import com.weldetec.activity.ui.card.AddCardFragment;
import com.weldetec.activity.ui.card.ListCardFragment;
import com.weldetec.activity.ui.cart.CartFragment;
import com.weldetec.activity.ui.rtn.FormRtnFragment;
import com.weldetec.activity.ui.rtn.RTNFragment;
import com.weldetec.db.LoginDb;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stubs.B2B;
import stubs.StubServers;

public class B2BAccountTest extends B2BTestBase {

    static final int PROFILE = 1, ORDERS = 2, ADDRESS = 3, CARDS = 4, SETTINGS = 5;

    static void drawer(MainB2bActivity shop, int entry) {
        row(shop.findViewById(R.id.grid), entry).performClick();
        waitUntil(() -> true);
    }

    static B2B.Card card(String alias) {
        for (B2B.Card card : StubServers.store.b2b.cards) if (alias.equals(card.alias)) return card;
        return null;
    }

    static void fillCard(MainB2bActivity shop, String number, String alias) {
        ((EditText) view(shop, R.id.etCardNumber)).setText(number);
        ((EditText) view(shop, R.id.etCvv)).setText("123");
        ((EditText) view(shop, R.id.etName)).setText("MARTA RIVERA");
        ((EditText) view(shop, R.id.etAlias)).setText(alias);
        select(view(shop, R.id.spMonth), 6);
    }

    @Test
    public void cardsListSaveSetDefaultAndDelete() throws Exception {
        MainB2bActivity shop = openShop();
        drawer(shop, CARDS);
        screen(shop, ListCardFragment.class);
        waitUntil(() -> "Empresa".equals(text(view(shop, R.id.tvDfAlias))));
        assertEquals("Visa **** 1111", text(view(shop, R.id.tvDfDisplay)));

        tapView(shop, R.id.cvAddCard);
        screen(shop, AddCardFragment.class);
        fillCard(shop, "5500000000000004", "Personal");
        tapView(shop, R.id.cvSaveCard);
        waitUntil(() -> card("Personal") != null);
        assertEquals("07" + String.valueOf(java.time.Year.now().getValue()).substring(2), card("Personal").expiry);
        screen(shop, ListCardFragment.class);
        RecyclerView others = view(shop, R.id.rv_card);
        waitUntil(() -> others.getAdapter().getItemCount() == 1);
        assertEquals("Mastercard **** 0004", text(row(others, 0).findViewById(R.id.tvDisplay)));

        row(others, 0).performClick();
        dialogWith(R.id.llSetDefaultCard).findViewById(R.id.llSetDefaultCard).performClick();
        waitUntil(() -> card("Personal").isDefault);
        waitUntil(() -> "Personal".equals(text(view(shop, R.id.tvDfAlias))));

        row(others, 0).performClick();
        dialogWith(R.id.llDeleteCard).findViewById(R.id.llDeleteCard).performClick();
        waitUntil(() -> card("Empresa") == null);
        waitUntil(() -> others.getAdapter().getItemCount() == 0);
    }

    @Test
    public void cardMadeDefaultFromCheckoutThenLeftKeepsTheCheckout() throws Exception {
        B2B.Card personal = new B2B.Card();
        personal.id = 99;
        personal.usrid = "3001";
        personal.alias = "Personal";
        personal.number = "5500000000000004";
        personal.expiry = "0730";
        StubServers.store.b2b.cards.add(personal);
        MainB2bActivity shop = checkout("galaxy");
        pay(shop, R.id.ll_cash_payment);
        shadowOf(dialogWith(R.id.cv_cancel)).clickOn(R.id.cv_cancel);
        tapView(shop, R.id.cv_change_card);
        screen(shop, ListCardFragment.class);
        RecyclerView others = view(shop, R.id.rv_card);
        waitUntil(() -> others.getAdapter().getItemCount() == 1);
        row(others, 0).performClick();
        dialogWith(R.id.llSetDefaultCard).findViewById(R.id.llSetDefaultCard).performClick();
        waitUntil(() -> "Se actualizo la tarjeta por defecto".equals(ShadowToast.getTextOfLatestToast()));
        // Back at once, within the second after which the card screen would go back itself.
        shop.navController.popBackStack();
        long end = System.currentTimeMillis() + 1500;
        waitUntil(() -> System.currentTimeMillis() > end);
        assertEquals(R.id.nav_checkout, destination(shop));
    }

    @Test
    public void payOnlineWithANewCardIsDeclinedUnlessTheAuthorisationApproves() throws Exception {
        MainB2bActivity shop = checkout("galaxy");
        pay(shop, R.id.ll_online_payment);
        dialogWith(R.id.cv_confirm).findViewById(R.id.cv_confirm).performClick();
        screen(shop, AddCardFragment.class);
        assertEquals(View.VISIBLE, view(shop, R.id.cb_save_card).getVisibility());
        fillCard(shop, "4000000000000002", "Compras");
        tapView(shop, R.id.cvSaveCard);
        assertScreen(shop, R.id.nav_transaction_result);
        assertEquals(View.VISIBLE, view(shop, R.id.ll_sad).getVisibility());
        assertTrue(StubServers.store.b2b.orders.isEmpty());

        StubServers.approveCards = true;
        tapView(shop, R.id.b_back);
        screen(shop, AddCardFragment.class);
        fillCard(shop, "4000000000000002", "Compras");
        tapView(shop, R.id.cb_save_card);
        tapView(shop, R.id.cvSaveCard);
        assertScreen(shop, R.id.nav_transaction_result);
        assertEquals(View.VISIBLE, view(shop, R.id.ll_happy).getVisibility());
        assertEquals(StubServers.store.b2b.orders.get(0).id, text(view(shop, R.id.tv_order_id)));
        assertEquals("0002", card("Compras").number.substring(12));
        waitUntil(() -> badge(shop) == 0);
    }

    @Test
    public void addressesListSetDefaultDeleteAndAdd() throws Exception {
        MainB2bActivity shop = openShop();
        drawer(shop, ADDRESS);
        screen(shop, ListAddressFragment.class);
        RecyclerView list = view(shop, R.id.rvAddress);
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.tvDefault).getVisibility());

        row(list, 1).performClick();
        dialogWith(R.id.llSetDefaultAddress).findViewById(R.id.llSetDefaultAddress).performClick();
        waitUntil(() -> StubServers.store.b2b.addresses.get(1).isDefault);
        waitUntil(() -> row(list, 0).findViewById(R.id.tvDefault).getVisibility() != View.VISIBLE);

        row(list, 0).performClick();
        dialogWith(R.id.llDeleteAddress).findViewById(R.id.llDeleteAddress).performClick();
        waitUntil(() -> StubServers.store.b2b.addresses.size() == 1);
        waitUntil(() -> list.getAdapter().getItemCount() == 1);

        tapView(shop, R.id.cvAddAddress);
        screen(shop, AddAddressFragment.class);
        Spinner cities = view(shop, R.id.spCity);
        waitUntil(() -> cities.getAdapter().getCount() == 2);
        pause();
        select(cities, 1);
        Spinner neighborhoods = view(shop, R.id.spNeighborhood);
        waitUntil(() -> neighborhoods.getAdapter().getCount() == 1);
        assertEquals("Bo. Guamilito", String.valueOf(neighborhoods.getSelectedItem()));
        tapView(shop, R.id.cvSaveAddress);
        waitUntil(() -> "Error".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) view(shop, R.id.etAddress)).setText("Col. Trejo, 5a avenida");
        tapView(shop, R.id.cvSaveAddress);
        waitUntil(() -> StubServers.store.b2b.addresses.size() == 2);
        assertEquals(21, StubServers.store.b2b.addresses.get(1).neighborhood);
        screen(shop, ListAddressFragment.class);
        waitUntil(() -> ((RecyclerView) view(shop, R.id.rvAddress)).getAdapter().getItemCount() == 2);
    }

    /** The REST stand-in forgets every session, as when it expires; the returned ones can be given back. */
    static java.util.Map<String, String> expireSession() {
        java.util.Map<String, String> sessions = new java.util.HashMap<>(StubServers.store.tokens);
        StubServers.store.tokens.clear();
        return sessions;
    }

    @Test
    public void addressFormSaysErrorWhileTheSessionIsExpiredAndSavesOnceItIsBack() throws Exception {
        MainB2bActivity shop = openShop();
        drawer(shop, ADDRESS);
        screen(shop, ListAddressFragment.class);
        java.util.Map<String, String> sessions = expireSession();
        tapView(shop, R.id.cvAddAddress);
        screen(shop, AddAddressFragment.class);
        pause();
        assertEquals(0, ((Spinner) view(shop, R.id.spCity)).getAdapter().getCount());
        ShadowToast.reset();
        tapView(shop, R.id.cvSaveAddress);
        assertEquals("Error", ShadowToast.getTextOfLatestToast());

        StubServers.store.tokens.putAll(sessions);
        shop.navController.popBackStack();
        screen(shop, ListAddressFragment.class);
        tapView(shop, R.id.cvAddAddress);
        screen(shop, AddAddressFragment.class);
        Spinner cities = view(shop, R.id.spCity), neighborhoods = view(shop, R.id.spNeighborhood);
        waitUntil(() -> cities.getAdapter().getCount() == 2);
        pause();
        select(cities, 1);
        waitUntil(() -> neighborhoods.getAdapter().getCount() == 1);
        ((EditText) view(shop, R.id.etAddress)).setText("Col. Trejo, 5a avenida");
        expireSession();
        ShadowToast.reset();
        tapView(shop, R.id.cvSaveAddress);
        waitUntil(() -> "Error".equals(ShadowToast.getTextOfLatestToast()));
        select(cities, 0);
        pause();
        assertEquals(0, neighborhoods.getAdapter().getCount());

        // Saved once the session is back; the user leaves before the reply comes.
        StubServers.store.tokens.putAll(sessions);
        select(cities, 1);
        waitUntil(() -> neighborhoods.getAdapter().getCount() == 1);
        synchronized (StubServers.store) {
            tapView(shop, R.id.cvSaveAddress);
            shop.navController.popBackStack();
        }
        waitUntil(() -> StubServers.store.b2b.addresses.size() == 3);
        pause();
        screen(shop, ListAddressFragment.class);
    }

    @Test
    public void checkoutOffersOnlyItsCitysAddressesAndTheCartAllOfThem() throws Exception {
        MainB2bActivity shop = checkout("galaxy");
        pay(shop, R.id.ll_cash_payment);
        shadowOf(dialogWith(R.id.cv_cancel)).clickOn(R.id.cv_cancel);
        tapView(shop, R.id.rl_change_address);
        screen(shop, ListAddressFragment.class);
        RecyclerView list = view(shop, R.id.rvAddress);
        waitUntil(() -> list.getAdapter().getItemCount() > 0);
        advance(Duration.ofMillis(300));
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Bo. El Centro, 3a calle, casa 12", text(row(list, 0).findViewById(R.id.tvAddress)));
        tapView(shop, R.id.cvAddAddress);
        Spinner cities = view(shop, R.id.spCity);
        waitUntil(() -> cities.getAdapter().getCount() > 0);
        advance(Duration.ofMillis(300));
        assertEquals(1, cities.getAdapter().getCount());
        assertEquals("Tegucigalpa", String.valueOf(cities.getSelectedItem()));

        for (B2B.Address address : StubServers.store.b2b.addresses) address.isDefault = false;
        goHome(shop);
        shadowOf(shop).clickMenuItem(R.id.action_cart);
        screen(shop, CartFragment.class);
        waitUntil(() -> ((CartFragment) current(shop)).cartResponse != null && !((CartFragment) current(shop)).cartResponse.hasValidAddress);
        tapView(shop, R.id.b_confirm);
        screen(shop, ListAddressFragment.class);
        RecyclerView all = view(shop, R.id.rvAddress);
        waitUntil(() -> all.getAdapter().getItemCount() == 2);
        row(all, 1).performClick();
        dialogWith(R.id.llSetDefaultAddress).findViewById(R.id.llSetDefaultAddress).performClick();
        waitUntil(() -> StubServers.store.b2b.addresses.get(1).isDefault);
        advance(Duration.ofSeconds(2));
        assertScreen(shop, R.id.nav_cart);
    }

    @Test
    public void rtnListDeleteAddAndSetDefault() throws Exception {
        MainB2bActivity shop = openShop();
        click(shop, R.id.drawer_rma);
        screen(shop, RTNFragment.class);
        RecyclerView defaults = view(shop, R.id.rv_rtn_default), others = view(shop, R.id.rv_rtn);
        waitUntil(() -> defaults.getAdapter().getItemCount() == 1 && others.getAdapter().getItemCount() == 1);
        assertEquals("08011999123456", text(row(defaults, 0).findViewById(R.id.rtn_value)));

        row(others, 0).performClick();
        dialogWith(R.id.llDeleteRtn).findViewById(R.id.llDeleteRtn).performClick();
        waitUntil(() -> StubServers.store.b2b.rtns.size() == 1);
        waitUntil(() -> "Se eliminó el RTN".equals(dialogMessage()));
        assertEquals(0, others.getAdapter().getItemCount());
        assertEquals(View.GONE, view(shop, R.id.ll_rtn_list).getVisibility());
        press(DialogInterface.BUTTON_POSITIVE);

        tapView(shop, R.id.add_rtn);
        screen(shop, FormRtnFragment.class);
        ((EditText) view(shop, R.id.et_rtn_name)).setText("Bodega Norte");
        ((EditText) view(shop, R.id.et_rtn_number)).setText("0801199912");
        tapView(shop, R.id.save_rtn);
        assertEquals("El número RTN no es valido", dialogMessage());
        press(DialogInterface.BUTTON_POSITIVE);
        ((EditText) view(shop, R.id.et_rtn_number)).setText("08011999777777");
        tapView(shop, R.id.save_rtn);
        waitUntil(() -> "RTN guardado exitosamente".equals(dialogMessage()));
        press(DialogInterface.BUTTON_POSITIVE);
        screen(shop, RTNFragment.class);
        RecyclerView list = view(shop, R.id.rv_rtn);
        waitUntil(() -> list.getAdapter().getItemCount() == 1);

        row(list, 0).performClick();
        dialogWith(R.id.llSetDefaultRtn).findViewById(R.id.llSetDefaultRtn).performClick();
        waitUntil(() -> StubServers.store.b2b.rtns.get(1).isDefault);
        waitUntil(() -> "08011999777777".equals(text(row(view(shop, R.id.rv_rtn_default), 0).findViewById(R.id.rtn_value))));
    }

    @Test
    public void rtnChangesRefusedByAnExpiredSessionAreNotShownAsDone() throws Exception {
        MainB2bActivity shop = openShop();
        click(shop, R.id.drawer_rma);
        screen(shop, RTNFragment.class);
        RecyclerView others = view(shop, R.id.rv_rtn);
        waitUntil(() -> others.getAdapter().getItemCount() == 1);
        expireSession();
        row(others, 0).performClick();
        dialogWith(R.id.llDeleteRtn).findViewById(R.id.llDeleteRtn).performClick();
        pause();
        assertEquals(1, others.getAdapter().getItemCount());
        row(others, 0).performClick();
        dialogWith(R.id.llSetDefaultRtn).findViewById(R.id.llSetDefaultRtn).performClick();
        pause();
        assertFalse(StubServers.store.b2b.rtns.get(1).isDefault);
        assertEquals(0, org.robolectric.shadows.ShadowDialog.getShownDialogs().stream().filter(d -> d.isShowing()
                && d.findViewById(android.R.id.message) != null && text(d.findViewById(android.R.id.message)).startsWith("Se ")).count());

        tapView(shop, R.id.add_rtn);
        screen(shop, FormRtnFragment.class);
        ((EditText) view(shop, R.id.et_rtn_name)).setText("Bodega Norte");
        ((EditText) view(shop, R.id.et_rtn_number)).setText("08011999777777");
        tapView(shop, R.id.save_rtn);
        waitUntil(() -> "El número RTN no es valido".equals(dialogMessage()));
        assertEquals(2, StubServers.store.b2b.rtns.size());
    }

    @Test
    public void rtnPickedForCheckoutGoesWithTheOrder() throws Exception {
        MainB2bActivity shop = checkout("galaxy");
        tapView(shop, R.id.btn_select_rtn);
        screen(shop, RTNFragment.class);
        RecyclerView others = view(shop, R.id.rv_rtn);
        row(others, 0).performClick();
        dialogWith(R.id.llSetDefaultRtn).findViewById(R.id.llSetDefaultRtn).performClick();
        assertScreen(shop, R.id.nav_checkout);
        screen(shop, com.weldetec.activity.ui.checkout.CheckoutFragment.class);
        waitUntil(() -> "Inversiones Norte".equals(text(view(shop, R.id.rtn_name))));
        assertEquals(View.VISIBLE, view(shop, R.id.ll_select_rtn).getVisibility());

        pay(shop, R.id.ll_credit_payment);
        dialogWith(R.id.cv_confirm).findViewById(R.id.cv_confirm).performClick();
        assertScreen(shop, R.id.nav_tracking);
        assertEquals("08011999654321", StubServers.store.b2b.orders.get(0).rtnCode);
    }

    @Test
    public void profileShowsTheUserAndSavesEdits() throws Exception {
        MainB2bActivity shop = openShop();
        drawer(shop, PROFILE);
        screen(shop, com.weldetec.activity.ui.profile.ProfileFragment.class);
        waitUntil(() -> "60%".equals(text(view(shop, R.id.tv_percentage))));
        assertEquals("Distribuidora Norte S. de R.L.", text(view(shop, R.id.tv_name)));
        assertEquals("77778888", text(view(shop, R.id.et_phone)));
        RecyclerView favorites = view(shop, R.id.rv_category);
        waitUntil(() -> favorites.getAdapter().getItemCount() == 1);
        assertEquals("Celulares", text(row(favorites, 0).findViewById(R.id.tv_name)));

        tapView(shop, R.id.rb_female);
        waitUntil(() -> "80%".equals(text(view(shop, R.id.tv_percentage))));
        B2B.Profile profile = StubServers.store.b2b.profiles.get(0);
        assertEquals("F", profile.gender);

        ((EditText) view(shop, R.id.et_email)).setText("ventas@norte.hn");
        waitUntil(() -> "ventas@norte.hn".equals(profile.email));

        tapView(shop, R.id.tv_category);
        RecyclerView all = dialogWith(R.id.rv_category).findViewById(R.id.rv_category);
        assertEquals(2, all.getAdapter().getItemCount());
        row(all, 1).performClick();
        waitUntil(() -> profile.favoriteCategories.size() == 2);
        assertEquals(java.util.Arrays.asList("CAT1", "CAT2"), profile.favoriteCategories);
        assertEquals(2, favorites.getAdapter().getItemCount());
    }

    @Test
    public void disablingTheAccountSignsOut() throws Exception {
        MainB2bActivity shop = openShop();
        drawer(shop, PROFILE);
        screen(shop, com.weldetec.activity.ui.profile.ProfileFragment.class);
        tapView(shop, R.id.ll_delete_account);
        assertEquals("¿Está seguro de querer eliminar su cuenta?", dialogMessage());
        press(DialogInterface.BUTTON_POSITIVE);
        waitUntil(shop::isFinishing);
        Intent next = shadowOf(shop).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        int clearTask = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        assertEquals(clearTask, next.getFlags() & clearTask);
        assertNull(new LoginDb(shop).getLoginDetails());
        assertTrue(StubServers.store.b2b.profiles.get(0).disabled);
        assertFalse(StubServers.store.tokens.containsValue("3001"));
    }

    @Test
    public void settingsResetThePasswordWithTheTextedCode() throws Exception {
        MainB2bActivity shop = openShop();
        drawer(shop, SETTINGS);
        tapView(shop, R.id.tvChangePassword);
        screen(shop, com.weldetec.activity.ui.config.B2bChangePasswordFragment.class);
        assertEquals("Enviamos un código a su teléfono", ShadowToast.getTextOfLatestToast());
        String sms = StubServers.store.sms.get(StubServers.store.sms.size() - 1);
        assertTrue(sms.startsWith("77778888: "));
        String code = sms.substring(10);

        ((EditText) view(shop, R.id.etOtp)).setText(code.equals("000000") ? "111111" : "000000");
        tapView(shop, R.id.cvConfirmOtp);
        waitUntil(() -> "No se logró validar el OTP".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, view(shop, R.id.llOtp).getVisibility());

        ((EditText) view(shop, R.id.etOtp)).setText(code);
        tapView(shop, R.id.cvConfirmOtp);
        waitUntil(() -> view(shop, R.id.llPassword).getVisibility() == View.VISIBLE);
        ((EditText) view(shop, R.id.etPassword)).setText("nueva2026");
        ((EditText) view(shop, R.id.etPasswordConfirm)).setText("nueva2027");
        tapView(shop, R.id.cvConfirmChangePass);
        assertEquals("Las contraseñas no coinciden", ShadowToast.getTextOfLatestToast());

        ((EditText) view(shop, R.id.etPasswordConfirm)).setText("nueva2026");
        tapView(shop, R.id.cvConfirmChangePass);
        assertScreen(shop, R.id.nav_home);
        assertEquals("Contraseña actualizada", ShadowToast.getTextOfLatestToast());
        assertEquals("nueva2026", StubServers.store.userByMsisdn("77778888").password);
    }

    @Test
    public void passwordScreensStayWhileTheSessionIsExpired() throws Exception {
        MainB2bActivity shop = openShop();
        drawer(shop, SETTINGS);
        java.util.Map<String, String> sessions = expireSession();
        tapView(shop, R.id.tvChangePassword);
        pause();
        assertScreen(shop, R.id.nav_config);

        StubServers.store.tokens.putAll(sessions);
        tapView(shop, R.id.tvChangePassword);
        screen(shop, com.weldetec.activity.ui.config.B2bChangePasswordFragment.class);
        String code = StubServers.store.sms.get(StubServers.store.sms.size() - 1).substring(10);
        ((EditText) view(shop, R.id.etOtp)).setText(code);
        expireSession();
        tapView(shop, R.id.cvConfirmOtp);
        waitUntil(() -> "No se logró validar el OTP".equals(ShadowToast.getTextOfLatestToast()));

        StubServers.store.tokens.putAll(sessions);
        tapView(shop, R.id.cvConfirmOtp);
        waitUntil(() -> view(shop, R.id.llPassword).getVisibility() == View.VISIBLE);
        ((EditText) view(shop, R.id.etPassword)).setText("nueva2026");
        ((EditText) view(shop, R.id.etPasswordConfirm)).setText("nueva2026");
        expireSession();
        tapView(shop, R.id.cvConfirmChangePass);
        waitUntil(() -> "Error al cambiar contraseña".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("admin1234", StubServers.store.userByMsisdn("77778888").password);
    }

    @Test
    public void profileThatCannotLoadSaysSoAndCloses() throws Exception {
        MainDashBoardActivity home = follow(signInB2BAdministrator(), MainDashBoardActivity.class);
        waitUntil(() -> home.getSharedPreferences("Permission", android.content.Context.MODE_PRIVATE).contains("b2bCreditPermission"));
        // The REST server cannot be reached from here on.
        restUnreachable();
        click(home, R.id.iv_b2b);
        MainB2bActivity shop = follow(home, MainB2bActivity.class);
        drawer(shop, PROFILE);
        waitUntil(() -> "Error".equals(ShadowToast.getTextOfLatestToast()));
        assertScreen(shop, R.id.nav_home);
    }

    @Test
    public void ordersThatCannotLoadStopTheirShimmer() throws Exception {
        MainB2bActivity shop = openShop();
        expireSession();
        drawer(shop, ORDERS);
        screen(shop, com.weldetec.activity.ui.myOrders.MyOrdersFragment.class);
        waitUntil(() -> view(shop, R.id.shimmer_view_container).getVisibility() == View.GONE);
    }

    @Test
    public void creditOrderInMyOrdersOpensTheCartByIdAndTheTracking() throws Exception {
        MainB2bActivity shop = checkout("galaxy", "cargador");
        pay(shop, R.id.ll_credit_payment);
        dialogWith(R.id.cv_confirm).findViewById(R.id.cv_confirm).performClick();
        assertScreen(shop, R.id.nav_tracking);
        B2B.Order order = StubServers.store.b2b.orders.get(0);
        assertEquals("CREDIT", order.paymentMethod);

        drawer(shop, ORDERS);
        screen(shop, com.weldetec.activity.ui.myOrders.MyOrdersFragment.class);
        RecyclerView orders = view(shop, R.id.rv_orders);
        waitUntil(() -> orders.getAdapter().getItemCount() == 1);
        assertEquals(order.cart.code, text(row(orders, 0).findViewById(R.id.cart_code)));
        assertEquals("Recibido", text(row(orders, 0).findViewById(R.id.status)));
        assertEquals("2", text(row(orders, 0).findViewById(R.id.count)));

        row(orders, 0).findViewById(R.id.btn_view_details).performClick();
        screen(shop, CartFragment.class);
        RecyclerView items = view(shop, R.id.rv_product);
        waitUntil(() -> items.getAdapter().getItemCount() == 2);
        assertEquals(order.cart.code, text(view(shop, R.id.tv_id)));
        assertEquals(View.GONE, view(shop, R.id.ll_empty_confirm).getVisibility());

        shop.navController.popBackStack();
        screen(shop, com.weldetec.activity.ui.myOrders.MyOrdersFragment.class);
        RecyclerView again = view(shop, R.id.rv_orders);
        row(again, 0).findViewById(R.id.btn_tracking).performClick();
        screen(shop, com.weldetec.activity.ui.tracking.TrackingFragment.class);
        waitUntil(() -> !text(view(shop, R.id.step_1_time)).isEmpty());
        assertEquals("Pedido: " + order.id, text(view(shop, R.id.order_id)));
        assertEquals("Bo. El Centro, 3a calle, casa 12", text(view(shop, R.id.dlvAddress)));
        assertEquals("", text(view(shop, R.id.step_2_time)));

        // Refreshed, then left before the answer.
        beforeTheReplies(() -> {
            tapView(shop, R.id.btn_refresh);
            shop.navController.popBackStack();
        });
        screen(shop, com.weldetec.activity.ui.myOrders.MyOrdersFragment.class);
    }
}
