/*
 * End-to-end Robolectric tests of the B2B shop: each opens the shop through the base-class
 * helpers, drives its screens by taps, and checks the navigation destination, the views on show
 * and the shared StubServers.store that the app's requests change. Replies arrive asynchronously,
 * so almost every check polls with waitUntil rather than asserting at once. Some tests change the
 * store or its flags before acting, such as clearing addresses or approving cards. The late-reply
 * tests use beforeTheReplies to leave a screen while its requests are still unanswered.
 */
package com.weldetec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.freshchat.consumer.sdk.Freshchat;
import com.weldetec.activity.MainB2bActivity;
import com.weldetec.activity.ui.cart.CartFragment;
import com.weldetec.utils.SharedPreferenceApp;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import stubs.B2B;
import stubs.StubServers;

public class B2BShopTest extends B2BTestBase {

    @Test
    public void shellShowsNameAndDrawerEntriesOpenTheirScreens() throws Exception {
        MainB2bActivity shop = openShop();
        assertEquals("Ana Lopez", text(shop.findViewById(R.id.tv_name)));
        RecyclerView grid = shop.findViewById(R.id.grid);
        // Row i of the drawer grid is expected to open destinations[i], so this array must follow
        // the grid's row order.
        int[] destinations = {R.id.nav_home, R.id.nav_profile, R.id.nav_my_orders, R.id.nav_address, R.id.nav_card, R.id.nav_config};
        for (int i = 0; i < destinations.length; i++) {
            row(grid, i).performClick();
            assertScreen(shop, destinations[i]);
        }
        click(shop, R.id.drawer_rma);
        assertScreen(shop, R.id.nav_rtn);
        click(shop, R.id.drawer_wish_list);
        assertScreen(shop, R.id.nav_wish_list);
        // The cart is reached through the toolbar's action_cart menu item, not the drawer.
        shadowOf(shop).clickMenuItem(R.id.action_cart);
        assertScreen(shop, R.id.nav_cart);
    }

    @Test
    public void homeShowsB2BBannersCategoriesAndTheDisclaimer() throws Exception {
        MainB2bActivity shop = openShop();
        assertEquals(1, ((RecyclerView) view(shop, R.id.rv_banner)).getAdapter().getItemCount());
        assertEquals(2, ((RecyclerView) view(shop, R.id.rv_category)).getAdapter().getItemCount());
        // The notice dialog appears only after home has loaded, so the test waits for its message
        // before reading the title of that same latest dialog.
        waitUntil(() -> "Los precios incluyen ISV. Entregas de lunes a viernes.".equals(dialogMessage()));
        assertEquals("Aviso", dialogTitle());
    }

    @Test
    public void categoryListsItsProductsAndATagNarrowsThem() throws Exception {
        MainB2bActivity shop = openShop();
        // Opening the first category lists two products; names waits until at least two rows exist
        // before reading them.
        row(view(shop, R.id.rv_category), 0).performClick();
        assertScreen(shop, R.id.nav_product);
        assertEquals(Arrays.asList("Samsung Galaxy A15", "Motorola Moto G24"), names(view(shop, R.id.rv_product), 2));
        RecyclerView tags = view(shop, R.id.rv_tag);
        // Tapping the second tag narrows the list through a new reply, so the test waits for the
        // count to drop to 1.
        row(tags, 1).findViewById(R.id.tag).performClick();
        waitUntil(() -> ((RecyclerView) view(shop, R.id.rv_product)).getAdapter().getItemCount() == 1);
        assertEquals(Arrays.asList("Motorola Moto G24"), names(view(shop, R.id.rv_product), 1));
    }

    @Test
    public void bannerListsItsProducts() throws Exception {
        MainB2bActivity shop = openShop();
        row(view(shop, R.id.rv_banner), 0).performClick();
        assertScreen(shop, R.id.nav_product);
        assertEquals(Arrays.asList("Samsung Galaxy A15", "Cargador USB-C 25W"), names(view(shop, R.id.rv_product), 2));
    }

    @Test
    public void searchNeedsThreeCharactersAndFindsTheShopsProducts() throws Exception {
        MainB2bActivity shop = openShop();
        ((EditText) view(shop, R.id.et_product)).setText("sa");
        // Two characters are refused with a dialog, and the destination stays home.
        tapView(shop, R.id.b_search);
        assertEquals("Mínimo 3 caracteres", dialogMessage());
        assertEquals(R.id.nav_home, destination(shop));

        search(shop, "samsung");
        assertEquals(Arrays.asList("Samsung Galaxy A15", "Cargador USB-C 25W"), names(view(shop, R.id.rv_product), 2));
    }

    @Test
    public void productDetailShowsPriceStockAndSpecifications() throws Exception {
        MainB2bActivity shop = detail("galaxy");
        TextView price = view(shop, R.id.tv_price);
        // The list price is shown with the strike-through paint flag next to the deal price of
        // 3999.0.
        assertEquals("4500.0", text(price));
        assertTrue((price.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        assertEquals("Precio: L. 3999.0", text(view(shop, R.id.tv_deal_price)));
        assertEquals("Disponible", text(view(shop, R.id.tv_inventory)));
        assertEquals("Distribuidora Tigo", text(view(shop, R.id.tv_provider2)));
        RecyclerView specifications = view(shop, R.id.rv_specification);
        assertEquals("128 GB", text(row(specifications, 0).findViewById(R.id.tv_value)));
        assertEquals(2, specifications.getAdapter().getItemCount());

        // openDetail searches from home again, so the second product opens in the same shop. It
        // shows the out-of-stock label and no deal price.
        openDetail(shop, "moto g24");
        assertEquals("Temporalmente Agotado", text(view(shop, R.id.tv_inventory)));
        assertEquals(View.GONE, view(shop, R.id.tv_deal_price).getVisibility());
    }

    @Test
    public void wishListHeartListMoveToCartAndDelete() throws Exception {
        MainB2bActivity shop = detail("galaxy");
        // The heart adds a wish to the store for product P1; the store changes asynchronously,
        // hence the wait.
        tapView(shop, R.id.tv_heart);
        waitUntil(() -> StubServers.store.b2b.wishes.size() == 1);
        assertEquals("P1", StubServers.store.b2b.wishes.get(0).productId);

        click(shop, R.id.drawer_wish_list);
        screen(shop, com.weldetec.activity.ui.wishList.WishListFragment.class);
        RecyclerView list = view(shop, R.id.rv_wish_list);
        assertEquals("Samsung Galaxy A15", text(row(list, 0).findViewById(R.id.tv_title)));
        // Tapping a wish row opens a dialog whose llMoveCart entry puts offer O1 in the cart at
        // quantity 1 and lifts the badge to 1.
        row(list, 0).performClick();
        dialogWith(R.id.llMoveCart).findViewById(R.id.llMoveCart).performClick();
        waitUntil(() -> cartQuantity("O1") == 1);
        waitUntil(() -> badge(shop) == 1);

        // Deleting removes the wish from the store first; the list then empties.
        row(list, 0).findViewById(R.id.iv_delete).performClick();
        waitUntil(() -> StubServers.store.b2b.wishes.isEmpty());
        waitUntil(() -> list.getAdapter().getItemCount() == 0);
    }

    @Test
    public void addToCartFromDetailPurchaseAndLongPress() throws Exception {
        MainB2bActivity shop = detail("galaxy");
        tapView(shop, R.id.tv_add_cart);
        waitUntil(() -> cartQuantity("O1") == 1);
        waitUntil(() -> badge(shop) == 1);
        // The preference list holds one entry for offer O1 with quantity 1.
        assertEquals(Arrays.asList("O1::1"), SharedPreferenceApp.getSharedPreferenceList(shop, "B2B-User", "upPurchased"));

        // Purchase adds a second unit (quantity 2) and confirms with a dialog. Its positive button
        // opens the cart, whose first row shows 2.
        tapView(shop, R.id.b_purchase);
        waitUntil(() -> cartQuantity("O1") == 2);
        waitUntil(() -> "El producto ha sido agregado a su carrito".equals(dialogMessage()));
        press(DialogInterface.BUTTON_POSITIVE);
        screen(shop, CartFragment.class);
        assertEquals("2", text(row(view(shop, R.id.rv_product), 0).findViewById(R.id.tv_quantity)));

        search(shop, "cargador");
        // A long press on a search result adds offer O3 to the cart without opening its detail.
        row(view(shop, R.id.rv_product), 0).performLongClick();
        waitUntil(() -> cartQuantity("O3") == 1);
    }

    @Test
    public void repliesLandingAfterTheirScreenIsLeftAreDropped() throws Exception {
        MainB2bActivity shop = openShop();
        search(shop, "cargador");
        // The add request still reaches the store (O3 at quantity 1). What is checked is that its
        // late reply, landing after the search screen was popped, neither crashes nor moves the
        // navigation.
        beforeTheReplies(() -> {
            row(view(shop, R.id.rv_product), 0).performLongClick();
            shop.navController.popBackStack();
        });
        assertEquals(1, cartQuantity("O3"));

        search(shop, "galaxy");
        // Same for a detail screen left before its lookups answer.
        beforeTheReplies(() -> {
            row(view(shop, R.id.rv_product), 0).performClick();
            screen(shop, com.weldetec.activity.ui.product.ProductDetailFragment.class);
            shop.navController.popBackStack();
        });

        // A new home searched before its lookups answer, then left.
        Fragment first = current(shop);
        beforeTheReplies(() -> {
            shop.navController.navigate(R.id.nav_home);
            waitUntil(() -> current(shop) != first && current(shop).getView() != null);
            ((EditText) view(shop, R.id.et_product)).setText("cargador");
            tapView(shop, R.id.b_search);
            // A search tapped while home's lookups are unanswered leaves the destination at home.
            assertScreen(shop, R.id.nav_home);
            shop.navController.popBackStack();
        });
        // Once the new home is popped, the earlier home is primary again, so no late reply
        // navigated anywhere.
        assertEquals(first, current(shop));
    }

    @Test
    public void wishListChangesLeftOrRefusedAreNotShownAsDone() throws Exception {
        MainB2bActivity shop = detail("galaxy");
        tapView(shop, R.id.tv_heart);
        waitUntil(() -> StubServers.store.b2b.wishes.size() == 1);
        click(shop, R.id.drawer_wish_list);
        screen(shop, com.weldetec.activity.ui.wishList.WishListFragment.class);
        // The move-to-cart request reaches the store even though the wish list is left before its
        // reply.
        beforeTheReplies(() -> {
            row(view(shop, R.id.rv_wish_list), 0).performClick();
            dialogWith(R.id.llMoveCart).findViewById(R.id.llMoveCart).performClick();
            shop.navController.popBackStack();
        });
        assertEquals(1, cartQuantity("O1"));

        click(shop, R.id.drawer_wish_list);
        screen(shop, com.weldetec.activity.ui.wishList.WishListFragment.class);
        RecyclerView list = view(shop, R.id.rv_wish_list);
        // With the session expired, the delete is refused: an error toast shows, and the wish
        // stays both in the store and as a row in the list.
        B2BAccountTest.expireSession();
        ShadowToast.reset();
        row(list, 0).findViewById(R.id.iv_delete).performClick();
        waitUntil(() -> "Error".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, StubServers.store.b2b.wishes.size());
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void addToCartWithoutAnAddressOpensTheAddresses() throws Exception {
        // With no addresses in the store, adding to cart opens the address screen and creates no
        // cart line (-1).
        StubServers.store.b2b.addresses.clear();
        MainB2bActivity shop = detail("galaxy");
        tapView(shop, R.id.tv_add_cart);
        assertScreen(shop, R.id.nav_address);
        assertEquals(-1, cartQuantity("O1"));
    }

    @Test
    public void cartChangesQuantitiesRemovesAnItemAndEmpties() throws Exception {
        MainB2bActivity shop = cartWith("galaxy", "cargador");
        RecyclerView list = view(shop, R.id.rv_product);
        // Row 1 is the charger, added second. Plus makes it 2 at L. 700.00, so 350 each, and the
        // badge becomes 3 (1 phone + 2 chargers).
        row(list, 1).findViewById(R.id.iv_plus).performClick();
        waitUntil(() -> cartQuantity("O3") == 2);
        waitUntil(() -> "2".equals(text(row(list, 1).findViewById(R.id.tv_quantity))));
        assertEquals("L. 700.00", text(row(list, 1).findViewById(R.id.tv_amount)));
        waitUntil(() -> badge(shop) == 3);
        row(list, 1).findViewById(R.id.iv_minus).performClick();
        waitUntil(() -> cartQuantity("O3") == 1);
        waitUntil(() -> badge(shop) == 2);
        waitUntil(() -> "1".equals(text(row(list, 1).findViewById(R.id.tv_quantity))));

        // Minus at quantity 1 asks for confirmation. Confirming removes the line (-1), leaving one
        // row and a badge of 1.
        row(list, 1).findViewById(R.id.iv_minus).performClick();
        press(DialogInterface.BUTTON_POSITIVE);
        waitUntil(() -> cartQuantity("O3") == -1);
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        waitUntil(() -> badge(shop) == 1);

        // Emptying also asks for confirmation. Afterwards O1 is gone, the empty view shows and the
        // badge is 0.
        tapView(shop, R.id.b_empty);
        press(DialogInterface.BUTTON_POSITIVE);
        waitUntil(() -> cartQuantity("O1") == -1);
        waitUntil(() -> view(shop, R.id.ll_empty).getVisibility() == View.VISIBLE);
        waitUntil(() -> badge(shop) == 0);
    }

    @Test
    public void confirmBelowTheMinimumOrWithoutAnAddressStays() throws Exception {
        MainB2bActivity shop = cartWith("cargador");
        // One charger at 350 is under the 500.00 minimum, so confirm shows the dialog and stays on
        // the cart.
        tapView(shop, R.id.b_confirm);
        assertEquals("¡Agrega más productos!", dialogMessage());
        assertEquals("La compra mínima es de L 500.00", dialogTitle());
        assertEquals(R.id.nav_cart, destination(shop));

        StubServers.store.b2b.addresses.clear();
        // The cart is reopened from a new home so it reloads without addresses. The test waits
        // until its reply reports no valid address before tapping confirm.
        goHome(shop);
        shadowOf(shop).clickMenuItem(R.id.action_cart);
        screen(shop, CartFragment.class);
        waitUntil(() -> ((CartFragment) current(shop)).cartResponse != null && !((CartFragment) current(shop)).cartResponse.hasValidAddress);
        tapView(shop, R.id.b_confirm);
        assertScreen(shop, R.id.nav_address);
    }

    @Test
    public void supportChatOpensTheConversations() throws Exception {
        MainB2bActivity shop = openShop();
        // The chat SDK's shown-conversations counter must rise by exactly one after the tap.
        int shown = Freshchat.getInstance(shop).getConversationsShown();
        tapView(shop, R.id.fab_freshchat);
        assertEquals(shown + 1, Freshchat.getInstance(shop).getConversationsShown());
    }

    @Test
    public void checkoutTipSectionsReceiverAddressAndCard() throws Exception {
        MainB2bActivity shop = checkout("galaxy");
        RecyclerView totals = view(shop, R.id.rv_total);
        // The totals list has four rows, and row 3 is the total: 4049.00. Choosing the 50 tip
        // raises it to 4099.00 and shows the tip's card.
        waitUntil(() -> totals.getAdapter().getItemCount() == 4);
        assertEquals("L. 4049.00", text(row(totals, 3).findViewById(R.id.tv_amount)));
        tapView(shop, R.id.tv_50);
        waitUntil(() -> "L. 4099.00".equals(text(row(totals, 3).findViewById(R.id.tv_amount))));
        assertEquals(View.VISIBLE, view(shop, R.id.cv_50).getVisibility());

        // The section headers toggle visibility: the products icon hides the product list, and the
        // receiver header shows the receiver fields filled from the store.
        tapView(shop, R.id.iv_pm_products);
        assertEquals(View.GONE, view(shop, R.id.rv_product).getVisibility());
        tapView(shop, R.id.tv_pm_receiver);
        assertEquals(View.VISIBLE, view(shop, R.id.ll_receiver).getVisibility());
        waitUntil(() -> !text(view(shop, R.id.tiet_cellphone)).isEmpty());
        assertEquals("Distribuidora Norte S. de R.L.", text(view(shop, R.id.tiet_name)));
        assertEquals("77778888", text(view(shop, R.id.tiet_cellphone)));
        assertEquals("Tegucigalpa, Col. Palmira", text(view(shop, R.id.tv_address_name)));
        assertEquals("Col. Palmira, Bo. El Cen...", text(view(shop, R.id.tv_address)));
        assertEquals("Visa **** 1111 (Empresa)", text(view(shop, R.id.tv_card)));

        // Changing the card opens the card list with isCheckout set in its arguments.
        tapView(shop, R.id.cv_change_card);
        assertScreen(shop, R.id.nav_card);
        assertTrue(current(shop).getArguments().getBoolean("isCheckout"));

        // Back without a default address any more: every address is offered.
        for (B2B.Address address : StubServers.store.b2b.addresses) address.isDefault = false;
        shop.navController.popBackStack();
        screen(shop, com.weldetec.activity.ui.checkout.CheckoutFragment.class);
        // On return, no default address means no address reply is kept. The change-address tap
        // then lists both stored addresses.
        waitUntil(() -> ((com.weldetec.activity.ui.checkout.CheckoutFragment) current(shop)).addressResponse == null);
        tapView(shop, R.id.rl_change_address);
        screen(shop, com.weldetec.activity.ui.address.ListAddressFragment.class);
        RecyclerView addresses = view(shop, R.id.rvAddress);
        waitUntil(() -> addresses.getAdapter().getItemCount() == 2);
    }

    @Test
    public void checkoutLeftWhileItsPaymentIsOutGoesNoFurther() throws Exception {
        MainB2bActivity shop = checkout("galaxy");
        // The credit payment is confirmed and the checkout left before the reply. The cart is back
        // on top and no order is placed.
        pay(shop, R.id.ll_credit_payment);
        beforeTheReplies(() -> {
            dialogWith(R.id.cv_confirm).findViewById(R.id.cv_confirm).performClick();
            shop.navController.popBackStack();
        });
        assertScreen(shop, R.id.nav_cart);
        assertTrue(StubServers.store.b2b.orders.isEmpty());
    }

    @Test
    public void payCashPlacesTheOrderAndOpensTracking() throws Exception {
        MainB2bActivity shop = checkout("galaxy");
        ((EditText) view(shop, R.id.tiet_name)).setText("Marta Rivera");
        pay(shop, R.id.ll_cash_payment);
        assertEquals("Colonia: Col. Palmira", text(dialogWith(R.id.cv_confirm).findViewById(R.id.tv_neighborhood)));
        dialogWith(R.id.cv_confirm).findViewById(R.id.cv_confirm).performClick();
        Dialog cash = dialogWith(R.id.cv_send);
        ((EditText) cash.findViewById(R.id.et_cash)).setText("5000");
        cash.findViewById(R.id.cv_send).performClick();

        assertScreen(shop, R.id.nav_tracking);
        B2B.Order order = StubServers.store.b2b.orders.get(0);
        assertEquals("CASH", order.paymentMethod);
        assertEquals("Marta Rivera", order.cart.receiverName);
        // Ordering one unit leaves the first product's first offer with 9 in stock. The badge
        // returns to 0 and the cart line is gone.
        assertEquals(9, StubServers.store.b2b.products.get(0).offers.get(0).quantity);
        waitUntil(() -> badge(shop) == 0);
        waitUntil(() -> text(view(shop, R.id.order_id)).equals("Pedido: " + order.id));
        assertEquals("L 4049.00", text(view(shop, R.id.order_amount)));
        assertEquals(-1, cartQuantity("O1"));
    }

    @Test
    public void savedCardIsDeclinedUnlessTheAuthorisationApproves() throws Exception {
        MainB2bActivity shop = checkout("galaxy");
        // Card authorisations are declined until StubServers.approveCards is set.
        int shown = disclaimers();
        payWithSavedCard(shop);
        assertScreen(shop, R.id.nav_transaction_result);
        // The payment put a new home screen behind the result; its disclaimer shows.
        waitUntil(() -> disclaimers() > shown);
        assertEquals(View.VISIBLE, view(shop, R.id.ll_sad).getVisibility());
        assertTrue(StubServers.store.b2b.orders.isEmpty());
        tapView(shop, R.id.b_back);
        assertScreen(shop, R.id.nav_home);

        // After approval, the same cart is confirmed again once its reply has loaded.
        StubServers.approveCards = true;
        shadowOf(shop).clickMenuItem(R.id.action_cart);
        screen(shop, CartFragment.class);
        waitUntil(() -> ((CartFragment) current(shop)).cartResponse != null);
        tapView(shop, R.id.b_confirm);
        screen(shop, com.weldetec.activity.ui.checkout.CheckoutFragment.class);
        payWithSavedCard(shop);
        assertScreen(shop, R.id.nav_transaction_result);
        B2B.Order order = StubServers.store.b2b.orders.get(0);
        assertEquals("CARD", order.paymentMethod);
        assertEquals(View.VISIBLE, view(shop, R.id.ll_happy).getVisibility());
        assertEquals(order.id, text(view(shop, R.id.tv_order_id)));
        // Continue opens tracking for the new order. Popping returns to the result screen, and the
        // pause lets pending replies land before home is tapped.
        tapView(shop, R.id.b_continue);
        screen(shop, com.weldetec.activity.ui.tracking.TrackingFragment.class);
        waitUntil(() -> text(view(shop, R.id.order_id)).endsWith(order.id));
        shop.navController.popBackStack();
        assertScreen(shop, R.id.nav_transaction_result);
        pause();
        tapView(shop, R.id.b_home);
        assertScreen(shop, R.id.nav_home);
    }

    // ---- helpers

    static java.util.List<String> names(RecyclerView list, int count) {
        // Every row is read, not just count of them, so extra rows make the caller's list
        // comparison fail.
        waitUntil(() -> list.getAdapter().getItemCount() >= count);
        java.util.List<String> names = new java.util.ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) names.add(text(row(list, i).findViewById(R.id.tv_name)));
        return names;
    }
}
