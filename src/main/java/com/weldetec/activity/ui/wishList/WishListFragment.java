/*
 * Shows the user's wish list in a RecyclerView and lets each row be deleted, have its quantity
 * raised or lowered, be opened as a product page, or be moved to the cart. onCreateView binds the
 * views, reads the locally kept list of purchased quantities, builds the adapter and then fetches
 * the list from the server. Each wish-list change the server accepts (an update with code 200 or a
 * delete) ends in loadWishList, so the rows always come from the server's copy. Adding to the cart
 * goes through addItemToCart; on success it records the quantity in upPurchased and writes it back
 * to shared preferences, so the next increase starts from that number.
 */
package com.weldetec.activity.ui.wishList;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.JsonObject;
import com.weldetec.activity.MainB2bActivity;
import com.weldetec.activity.R;
import com.weldetec.adapter.B2BCartAdapter;
import com.weldetec.listener.AddOrRemoveCallback;
import com.weldetec.listener.ItemUpdateListener;
import com.weldetec.response.CartDetailResponse;
import com.weldetec.response.Response;
import com.weldetec.retrofit.APIApplication;
import com.weldetec.utils.SharedPreferenceApp;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;

public class WishListFragment extends Fragment {

    Context context;
    public B2BCartAdapter adapter;
    /**
     * Entries have the form offerId::quantity, for example "42::3"; the list is read once in
     * onCreateView and kept in step with shared preferences by updateUpPurchased.
     */
    List<String> upPurchased;
    @BindView(R.id.rv_wish_list)
    RecyclerView rvWishList;

    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_wish_list, container, false);
        // Binding must run before initRV, because rvWishList stays null until ButterKnife assigns
        // it.
        ButterKnife.bind(this, view);
        // This cached context is what the network callbacks use for toasts and what loadWishList
        // uses to read preferences.
        context = getContext();
        upPurchased = SharedPreferenceApp.getSharedPreferenceList(getContext(), "B2B-User", "upPurchased");

        // initRV must come before loadWishList so that the adapter exists when the list reply
        // calls adapter.updateList.
        initRV();
        loadWishList();

        return view;
    }

    private void initRV() {

        // Row actions are routed here: delete goes straight to the server, increase becomes an
        // add-to-cart, decrease lowers the wish-list quantity, and select opens the action sheet.
        adapter = new B2BCartAdapter(false, true, new ItemUpdateListener() {
            @Override
            public void onDelete(CartDetailResponse item) {
                deleteWishList(item.id);
            }

            @Override
            public void onIncrease(CartDetailResponse item) {
                String val = "";
                // Finds the first entry whose part before "::" equals the row's offer id.
                for (int i = 0; i < upPurchased.size(); i++) {
                    if (upPurchased.get(i).split("::")[0].equals(item.offerId)) {
                        val = upPurchased.get(i);
                        break;
                    }
                }
                // Example: the entry "42::3" for offer 42 sets the quantity to 4, and no entry
                // sets it to 1. The new quantity is written onto the item before the request, but
                // it reaches upPurchased only if the cart call returns code 200.
                if (!val.isEmpty()) {
                    int qty = Integer.parseInt(val.split("::")[1]);
                    qty++;
                    item.quantity = qty;
                } else {
                    item.quantity = 1;
                }

                addItemToCart(item, item.productType);
            }

            @Override
            public void onDecrease(CartDetailResponse item) {
                onDecreaseItem(item);
            }

            @Override
            public void onSelect(CartDetailResponse item) {
                showBottomSheetDialog(item);
            }
        });
        rvWishList.setLayoutManager(new LinearLayoutManager(context));
        rvWishList.setAdapter(adapter);
    }

    private void showBottomSheetDialog(CartDetailResponse item) {
        // The sheet offers four actions, and each one dismisses the sheet before it does anything
        // else.
        final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(context);
        bottomSheetDialog.setContentView(R.layout.bottom_sheet_dialog_wish_list);

        LinearLayout llViewProduct = bottomSheetDialog.findViewById(R.id.llViewProduct);
        LinearLayout llMoveCart = bottomSheetDialog.findViewById(R.id.llMoveCart);
        LinearLayout llDeleteWishList = bottomSheetDialog.findViewById(R.id.llDeleteWishList);
        LinearLayout llCancel = bottomSheetDialog.findViewById(R.id.llCancel);

        llViewProduct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("productId", item.productId);
                bundle.putString("offerId", item.offerId);
                bundle.putInt("productType", item.productType);
                // The fulfillment center comes from the same preference that loadWishList uses, so
                // the detail screen is opened for the same center as the list.
                bundle.putString("fulfillmentCenterId", SharedPreferenceApp.getSharedPreferenceString(context, "B2B-User", "fulfillmentCenter"));

                // The sheet is closed first so that it does not stay on screen over the product
                // detail destination.
                bottomSheetDialog.dismiss();
                Navigation.findNavController(getView()).navigate(R.id.nav_product_detail, bundle);
            }
        });

        llMoveCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomSheetDialog.dismiss();
                // Sends the item with its current quantity; the wish-list entry itself is not
                // removed by this action.
                addItemToCart(item, item.productType);
            }
        });

        llDeleteWishList.setOnClickListener(view1 -> {
            bottomSheetDialog.dismiss();
            deleteWishList(item.id);
        });

        llCancel.setOnClickListener(view1 -> bottomSheetDialog.dismiss());
        bottomSheetDialog.show();
    }

    /**
     * Builds the same body as the update branch of onDecreaseItem, but with quantity + 1; for
     * example, quantity 2 sends 3.
     */
    private void onIncreaseItem(CartDetailResponse item) {
        JsonObject product = new JsonObject();
        product.addProperty("id", item.productId);

        JsonObject wishListReq = new JsonObject();
        wishListReq.addProperty("id", Integer.parseInt(item.id));
        wishListReq.add("product", product);
        wishListReq.addProperty("quantity", item.quantity + 1);

        updateWishList(wishListReq);
    }

    private void onDecreaseItem(CartDetailResponse item) {
        // At quantity 1 or below the row is deleted instead of being sent with quantity 0; for
        // example, quantity 3 sends 2.
        if (item.quantity <= 1) {
            deleteWishList(item.id);
        } else {
            JsonObject product = new JsonObject();
            product.addProperty("id", item.productId);

            JsonObject wishListReq = new JsonObject();
            // The id is kept as a string on the item; a non-numeric id throws
            // NumberFormatException here, before any request is made.
            wishListReq.addProperty("id", Integer.parseInt(item.id));
            wishListReq.add("product", product);
            wishListReq.addProperty("quantity", item.quantity - 1);

            updateWishList(wishListReq);
        }
    }

    /**
     * Sends the offer id (not the product id), the POS id stored under B2B-Administrator, and the
     * item's quantity; productType is passed through as the first endpoint argument.
     */
    private void addItemToCart(CartDetailResponse wishListRes, int productType) {

        JsonObject product = new JsonObject();
        product.addProperty("id", wishListRes.offerId);
        String adminId = SharedPreferenceApp.getSharedPreferenceString(getContext(),
                "B2B-Administrator", "id");

        JsonObject addCartReq = new JsonObject();
        addCartReq.addProperty("posId", adminId);
        addCartReq.add("productOffer", product);
        addCartReq.addProperty("quantity", wishListRes.quantity);

        APIApplication.getInstance().getEndpoints().addItemToCart(productType, addCartReq)
                .enqueue(new Callback<Response<Object>>() {
                    @Override
                    public void onResponse(Call<Response<Object>> call, retrofit2.Response<Response<Object>> response) {
                        // The screen was left before the reply: there is nothing to show it on.
                        if (getView() == null) return;
                        if (response.isSuccessful() && response.body() != null) {
                            // A successful HTTP status alone is not enough; the body's own code
                            // must be 200 before the local quantities change or the user is told.
                            if (response.body().code == 200) {
                                updateUpPurchased(wishListRes.offerId, wishListRes.quantity);
                                // The host is notified only when it is MainB2bActivity, and the
                                // cast then requires that activity to implement
                                // AddOrRemoveCallback.
                                if (getContext() instanceof MainB2bActivity) {
                                    ((AddOrRemoveCallback) getContext()).onAddProduct();
                                }

                                Snackbar snackbar = Snackbar
                                        .make(getView(), R.string.add_cart_success, Snackbar.LENGTH_SHORT);
                                snackbar.setBackgroundTint(getResources().getColor(R.color.colorPrimaryDark));
                                snackbar.show();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<Response<Object>> call, Throwable t) {
                        // Network or conversion failures show the throwable's message as a long
                        // toast; no state is changed.
                        Toast.makeText(context, t.getMessage(),
                                Toast.LENGTH_LONG).show();
                    }
                });
    }

    /**
     * Shows a success dialog whose OK button navigates to the cart destination through this
     * fragment's NavController.
     */
    public void goToCart() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getContext());
        alertDialog.setTitle(getString(R.string.success));
        alertDialog.setMessage(getString(R.string.add_cart_success));
        alertDialog.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Navigation.findNavController(getView()).navigate(R.id.nav_cart);
            }
        });
        alertDialog.show();
    }

    /**
     * Posts the prepared body to the addToWishList endpoint. Only a reply with code 200 triggers a
     * reload, so a refused change leaves the shown quantity as it was.
     */
    private void updateWishList(JsonObject wishListReq) {

        APIApplication.getInstance().getEndpoints().addToWishList(wishListReq)
                .enqueue(new Callback<Response<Integer>>() {
                    @Override
                    public void onResponse(Call<Response<Integer>> call, retrofit2.Response<Response<Integer>> response) {
                        if (response.isSuccessful() && response.body() != null) {
                            if (response.body().code == 200) {
                                loadWishList();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<Response<Integer>> call, Throwable t) {
                        Toast.makeText(context, t.getMessage(),
                                Toast.LENGTH_LONG).show();
                    }
                });
    }

    private void deleteWishList(String id) {

        APIApplication.getInstance().getEndpoints().deleteWishList(Integer.parseInt(id))
                .enqueue(new Callback<Void>() {
                    @Override
                    public void onResponse(Call<Void> call, retrofit2.Response<Void> response) {
                        if (getView() == null) return;
                        // An HTTP error means nothing was deleted: it is shown as a failure.
                        if (!response.isSuccessful()) {
                            Toast.makeText(context, "Error", Toast.LENGTH_LONG).show();
                            return;
                        }
                        // The reload is asynchronous, so the rows refresh behind the dialog that
                        // is shown next.
                        loadWishList();

                        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getContext());
                        alertDialog.setTitle(getString(R.string.success));
                        alertDialog.setMessage(R.string.product_delete_wish_list);
                        alertDialog.setPositiveButton(getString(R.string.ok),
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                        alertDialog.show();
                    }

                    @Override
                    public void onFailure(Call<Void> call, Throwable t) {
                        Toast.makeText(context, t.getMessage(),
                                Toast.LENGTH_LONG).show();
                    }
                });
    }

    private void loadWishList() {
        // The center is read again on every load, so a changed preference takes effect on the next
        // reload.
        String fulfillmentCenter = SharedPreferenceApp.getSharedPreferenceString(context,
                "B2B-User", "fulfillmentCenter");
        APIApplication.getInstance().getEndpoints().getWishList(fulfillmentCenter)
                .enqueue(new Callback<Response<List<CartDetailResponse>>>() {
                    @Override
                    public void onResponse(Call<Response<List<CartDetailResponse>>> call,
                                           retrofit2.Response<Response<List<CartDetailResponse>>> response) {
                        if (response.isSuccessful() && response.body() != null) {
                            // A null list field leaves the current rows in place rather than
                            // clearing them.
                            if (response.body().response != null) {
                                adapter.updateList(response.body().response);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<Response<List<CartDetailResponse>>> call, Throwable t) {
                        Toast.makeText(context, t.getMessage(),
                                Toast.LENGTH_LONG).show();
                    }
                });
    }

    /**
     * Replaces the quantity of the first entry with the same offer id, or appends a new entry, and
     * then writes the whole list back to preferences. Example: ["42::3"] with offer 42 and qty 4
     * becomes ["42::4"]; with offer 7 and qty 1 it becomes ["42::3", "7::1"].
     */
    private void updateUpPurchased(String offerId, int qty) {
        boolean isAddNew = true;
        for (int i = 0; i < upPurchased.size(); i++) {
            if (upPurchased.get(i).split("::")[0].equals(offerId)) {
                upPurchased.set(i, offerId + "::" + qty);
                isAddNew = false;
                break;
            }
        }
        if (isAddNew) {
            upPurchased.add(offerId + "::" + qty);
        }
        //save sharedPref
        SharedPreferenceApp.setSharedPreferenceList(getContext(), "B2B-User", "upPurchased", upPurchased);
    }
}
