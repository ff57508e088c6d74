/*
 * Shared helpers for the B2B shop tests. openShop signs in, opens the shop from the dashboard tile
 * and waits for the catalogue and the home disclaimer; the other helpers build on it to reach a
 * search, a detail, a cart or a checkout. Views are always looked up in the navigation host's
 * primary fragment, so they follow whatever screen is on show. State is read from the activity's
 * navController, its private count field and StubServers.store, and every change made by a reply
 * is awaited with waitUntil. The teardown pauses and advances time so one test's replies and
 * snackbars do not spill into the next.
 */
package com.weldetec;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.weldetec.activity.MainB2bActivity;
import com.weldetec.activity.MainDashBoardActivity;
import com.weldetec.activity.ui.cart.CartFragment;

import stubs.B2B;
import stubs.StubServers;

import static org.robolectric.Shadows.shadowOf;

/** Opens the B2B shop as the signed-in B2B administrator does: from the home dashboard's B2B tile. */
public abstract class B2BTestBase extends AppTestBase {

    /** Lets replies still on their way land, and their snackbars end, before the next test. */
    @org.junit.After
    public void settle() {
        pause();
        // Three seconds of clock time are advanced after the pause so timed views such as
        // snackbars finish.
        advance(java.time.Duration.ofSeconds(3));
    }

    /**
     * Opens the shop as the B2B administrator does: signed in on the login screen (branch and
     * cashier), then the home dashboard's B2B tile once the permissions show it; waits for the
     * catalogue.
     */
    public static MainB2bActivity openShop() {
        MainDashBoardActivity home = follow(signInB2BAdministrator(), MainDashBoardActivity.class);
        // The B2B tile is only checked once the permissions reply has stored b2bCreditPermission.
        waitUntil(() -> home.getSharedPreferences("Permission", Context.MODE_PRIVATE).contains("b2bCreditPermission"));
        assertEquals(View.VISIBLE, home.findViewById(R.id.iv_b2b).getVisibility());
        // The disclaimer count is taken before the tap, so the wait below sees the new shop's own
        // disclaimer rather than an earlier one.
        int shown = disclaimers();
        click(home, R.id.iv_b2b);
        MainB2bActivity shop = follow(home, MainB2bActivity.class);
        RecyclerView categories = view(shop, R.id.rv_category);
        waitUntil(() -> categories.getAdapter().getItemCount() > 0 && disclaimers() > shown);
        return shop;
    }

    /** The fragment the navigation host shows, once it is of the given class and has its view. */
    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T screen(MainB2bActivity shop, Class<T> type) {
        waitUntil(() -> {
            // Both the class and an existing view are required, because a fragment can be primary
            // before its view is created.
            Fragment f = host(shop).getChildFragmentManager().getPrimaryNavigationFragment();
            return type.isInstance(f) && f.getView() != null;
        });
        return (T) host(shop).getChildFragmentManager().getPrimaryNavigationFragment();
    }

    private static Fragment host(MainB2bActivity shop) {
        return shop.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment_content_main_b2b);
    }

    /** A view of the screen on show. */
    @SuppressWarnings("unchecked")
    public static <V extends View> V view(MainB2bActivity shop, int id) {
        // Assumes a primary fragment with a created view; callers reach that first through screen
        // or assertScreen.
        return (V) host(shop).getChildFragmentManager().getPrimaryNavigationFragment().getView().findViewById(id);
    }

    public static void tapView(MainB2bActivity shop, int id) {
        view(shop, id).performClick();
        // A waitUntil that is true at once gives the queued work from the click one pass before
        // returning.
        waitUntil(() -> true);
    }

    public static int destination(MainB2bActivity shop) {
        return shop.navController.getCurrentDestination().getId();
    }

    public static void assertScreen(MainB2bActivity shop, int destination) {
        waitUntil(() -> destination(shop) == destination);
        assertEquals(destination, destination(shop));
    }

    /** Searches from the home screen and waits for the results. */
    public static void search(MainB2bActivity shop, String text) {
        // Leaving for a fresh home goes through goHome, which waits for that home's disclaimer.
        if (destination(shop) != R.id.nav_home) goHome(shop);
        screen(shop, com.weldetec.activity.ui.home.HomeFragment.class);
        RecyclerView categories = view(shop, R.id.rv_category);
        // The categories are awaited before typing, so the search is done on a loaded home.
        waitUntil(() -> categories.getAdapter().getItemCount() > 0);
        ((android.widget.EditText) view(shop, R.id.et_product)).setText(text);
        tapView(shop, R.id.b_search);
        screen(shop, com.weldetec.activity.ui.product.ProductSearchFragment.class);
        RecyclerView results = view(shop, R.id.rv_product);
        // The wait needs at least one result, so a text that finds nothing never passes it.
        waitUntil(() -> results.getAdapter().getItemCount() > 0);
    }

    /** The detail of the first product found for the text. */
    public static MainB2bActivity detail(String text) throws Exception {
        MainB2bActivity shop = openShop();
        openDetail(shop, text);
        return shop;
    }

    public static void openDetail(MainB2bActivity shop, String text) {
        search(shop, text);
        row(view(shop, R.id.rv_product), 0).performClick();
        screen(shop, com.weldetec.activity.ui.product.ProductDetailFragment.class);
        waitUntil(() -> !text(view(shop, R.id.tv_name)).isEmpty());
    }

    /** Adds one of the first product found for each text, from its detail, and opens the cart. */
    public static MainB2bActivity cartWith(String... texts) throws Exception {
        MainB2bActivity shop = openShop();
        for (String text : texts) {
            openDetail(shop, text);
            // The badge must rise by exactly one per text. The final row count equals the number
            // of texts only when each text finds a different product, since duplicates would share
            // one row.
            int before = badge(shop);
            tapView(shop, R.id.tv_add_cart);
            waitUntil(() -> badge(shop) == before + 1);
        }
        shadowOf(shop).clickMenuItem(R.id.action_cart);
        screen(shop, com.weldetec.activity.ui.cart.CartFragment.class);
        RecyclerView list = view(shop, R.id.rv_product);
        waitUntil(() -> list.getAdapter().getItemCount() == texts.length);
        // The pause lets the cart's remaining replies, such as cartResponse, land before the
        // caller taps anything.
        pause();
        return shop;
    }

    /** The quantity of the offer in the administrator's open B2B cart on the stand-in, -1 if not there. */
    public static int cartQuantity(String offerId) {
        for (B2B.Cart cart : StubServers.store.b2b.carts) {
            // A cart counts as open only if no order in the store refers to it, its productType is
            // 2 and its code has the CART-3001- prefix. For example, after a placed order its cart
            // is skipped and O1 reads -1.
            boolean placed = false;
            for (B2B.Order order : StubServers.store.b2b.orders) placed |= order.cart == cart;
            if (placed || cart.productType != 2 || !cart.code.startsWith("CART-3001-")) continue;
            for (B2B.CartItem item : cart.items) if (item.offerId.equals(offerId)) return item.quantity;
        }
        return -1;
    }

    /** The number the cart badge shows. */
    public static int badge(MainB2bActivity shop) {
        try {
            // count is a private field of the activity, read by reflection. If it is renamed, the
            // test fails with an AssertionError.
            java.lang.reflect.Field count = MainB2bActivity.class.getDeclaredField("count");
            count.setAccessible(true);
            return count.getInt(shop);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    public static Fragment current(MainB2bActivity shop) {
        return host(shop).getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /** The message of the latest dialog (framework or AppCompat), once one shows. */
    public static String dialogMessage() {
        // The wait needs a dialog with a message view, so a dialog without one keeps it polling.
        waitUntil(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null
                && org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(android.R.id.message) != null);
        return text(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(android.R.id.message));
    }

    /** The title of the latest dialog (framework or AppCompat). */
    public static String dialogTitle() {
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // An AppCompat dialog keeps its title in a view. Otherwise the latest dialog must be a
        // framework AlertDialog, or the cast throws.
        if (dialog instanceof androidx.appcompat.app.AlertDialog)
            return text(dialog.findViewById(androidx.appcompat.R.id.alertTitle));
        return String.valueOf(shadowOf((android.app.AlertDialog) dialog).getTitle());
    }

    /** The checkout of a cart holding one of each product found for the texts. */
    public static MainB2bActivity checkout(String... texts) throws Exception {
        MainB2bActivity shop = cartWith(texts);
        // Confirm is only tapped once the cart's reply has loaded.
        waitUntil(() -> ((CartFragment) current(shop)).cartResponse != null);
        tapView(shop, R.id.b_confirm);
        screen(shop, com.weldetec.activity.ui.checkout.CheckoutFragment.class);
        pause();
        return shop;
    }

    /** Taps a payment option once the checkout, its address and its card have loaded. */
    public static void pay(MainB2bActivity shop, int option) {
        com.weldetec.activity.ui.checkout.CheckoutFragment checkout = (com.weldetec.activity.ui.checkout.CheckoutFragment) current(shop);
        // The payment option is tapped only after all three checkout replies have arrived.
        waitUntil(() -> checkout.checkoutResponse != null && checkout.addressResponse != null && checkout.cardResponse != null);
        tapView(shop, option);
    }

    public static void payWithSavedCard(MainB2bActivity shop) {
        pay(shop, R.id.cv_card);
        // The saved-card option opens a confirmation dialog whose cv_confirm sends the payment.
        dialogWith(R.id.cv_confirm).findViewById(R.id.cv_confirm).performClick();
    }

    /** Lets the screen's pending replies land, as a person's pause before the next tap would. */
    public static void pause() {
        // Wall-clock time is used, so each pause costs half a second of real time.
        long end = System.currentTimeMillis() + 500;
        waitUntil(() -> System.currentTimeMillis() > end);
    }

    /** The REST stand-in is slow: its replies to what the action asks come only after it. */
    public static void beforeTheReplies(Runnable action) {
        // The action runs while this thread holds the shared store's monitor. The monitor is
        // reentrant, so a waitUntil inside the action still works. The pause after release lets
        // the queued replies land.
        synchronized (StubServers.store) {
            action.run();
        }
        pause();
    }

    /** How many times the home screen's disclaimer has shown. */
    public static int disclaimers() {
        int shown = 0;
        for (android.app.Dialog dialog : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            View message = dialog.findViewById(android.R.id.message);
            // Only shown dialogs whose message equals the store's disclaimer body count. The total
            // never falls, so callers compare it with an earlier reading.
            if (message != null && text(message).equals(StubServers.store.b2b.disclaimerBody)) shown++;
        }
        return shown;
    }

    /** Opens a new home screen and waits for the disclaimer each one shows. */
    public static void goHome(MainB2bActivity shop) {
        int shown = disclaimers();
        // Navigating to nav_home always builds a new home, which shows its own disclaimer; the
        // wait is for that one.
        shop.navController.navigate(R.id.nav_home);
        waitUntil(() -> disclaimers() > shown);
    }
}
