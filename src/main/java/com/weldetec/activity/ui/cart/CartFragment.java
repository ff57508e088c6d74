/*
 * Shows the user's cart, or one specific cart when a "cartId" argument is passed, and lets the
 * user change item quantities, remove items, empty the cart and go on to checkout. Each change is
 * sent to the API through Retrofit, and on success getCart reloads the cart so the list, code,
 * date and subtotal show what the server holds. When the host is a MainB2bActivity, it is told of
 * count changes through AddOrRemoveCallback. A stored list of "offerId::quantity" strings under
 * "upPurchased" is kept in step with quantity changes and deletions. Confirming checks the address
 * first, then the minimum purchase, and then asks the server to validate before it opens checkout.
 */
package com.weldetec.activity.ui.cart;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.JsonObject;
import com.weldetec.activity.MainB2bActivity;
import com.weldetec.activity.R;
import com.weldetec.adapter.B2BCartAdapter;
import com.weldetec.listener.AddOrRemoveCallback;
import com.weldetec.listener.ItemUpdateListener;
import com.weldetec.response.CartDetailResponse;
import com.weldetec.response.CartResponse;
import com.weldetec.response.Response;
import com.weldetec.retrofit.APIApplication;
import com.weldetec.utils.SharedPreferenceApp;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;

public class CartFragment extends Fragment {

    @BindView(R.id.ll_cart)
    LinearLayout llCart;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    @BindView(R.id.ll_empty_confirm)
    LinearLayout llEmptyConfirm;
    @BindView(R.id.tv_id)
    TextView tvId;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_subtotal)
    TextView tvSubtotal;
    @BindView(R.id.rv_product)
    RecyclerView rvProduct;

    /**
     * Created in onCreateView. getCart fills the list only once this is non-null.
     */
    public B2BCartAdapter adapter;
    /**
     * Holds the last cart that came back with products. confirmCart and validateCart read its
     * address flag, amount, minimum and code from here. A load that returns no products does not
     * replace it.
     */
    public CartResponse cartResponse;
    /**
     * In-memory copy of the stored "upPurchased" list, read in onCreateView. Every change to it is
     * written back to preferences at once.
     */
    List<String> upPurchased;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_cart, container, false);
        ButterKnife.bind(this, view);
        // The first flag is true only when a non-null "cartId" argument was passed, the same test
        // onResume uses.
        adapter = new B2BCartAdapter(getArguments() != null && !(getArguments().getString("cartId", null) == null),
                false,
                new ItemUpdateListener() {
                    @Override
                    public void onDelete(CartDetailResponse item) {
                        deleteItemAlert(item.id, item.offerId, item.quantity);
                    }

                    @Override
                    public void onIncrease(CartDetailResponse item) {
                        // Action 1 makes updateItemCart report an added product to the activity.
                        updateItemCart(item, item.quantity + 1, 1);
                    }

                    @Override
                    public void onDecrease(CartDetailResponse item) {
                        // Going below 1 would empty the line, so this becomes a confirmed delete
                        // instead. For example, quantity 3 sends 2 with action 0.
                        if (item.quantity == 1) {
                            deleteItemAlert(item.id, item.offerId, item.quantity);
                        } else {
                            updateItemCart(item, item.quantity - 1, 0);
                        }
                    }

                    @Override
                    public void onSelect(CartDetailResponse item) {

                    }
                }
        );
        rvProduct.setLayoutManager(new LinearLayoutManager(getContext()));
        rvProduct.setAdapter(adapter);
        upPurchased = SharedPreferenceApp.getSharedPreferenceList(getContext(), "B2B-User", "upPurchased");

        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Loads the cart as soon as the fragment is created; onResume loads it again.
        getCart();
    }

    @Override
    public void onResume() {
        super.onResume();

        // A cart opened by id hides the empty and confirm controls, while the user's own cart
        // shows them.
        if (!(getArguments() == null) && !(getArguments().getString("cartId", null) == null)) {
            llEmptyConfirm.setVisibility(View.GONE);
        } else {
            llEmptyConfirm.setVisibility(View.VISIBLE);
        }
        getCart();
    }

    @OnClick(R.id.b_empty)
    public void emptyCart() {
        deleteCartAlert();
    }

    @OnClick(R.id.b_confirm)
    public void confirmCart() {
        // Until a cart has loaded there is nothing to confirm.
        if (cartResponse == null) return;
        // The address is checked before the amount, so a cart without a valid address goes to the
        // address screen whatever its total.
        if (!cartResponse.hasValidAddress) {
            Snackbar.make(getView(), cartResponse.validAddressError, Snackbar.LENGTH_SHORT).show();
            Bundle bundle = new Bundle();
            bundle.putBoolean("isCheckout", true);
            // Passes isCheckout=true to the address destination.
            Navigation.findNavController(getView()).navigate(R.id.nav_address, bundle);
            return;
        }
        // The amount arrives as a string and is parsed here. For example, "80.00" against a
        // minimumPurchase of 100 shows the dialog, while "120.00" goes on to validateCart.
        if (Double.parseDouble(cartResponse.amount) < cartResponse.minimumPurchase) {
            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getContext());
            builder.setTitle(cartResponse.minimumError);
            builder.setMessage("¡Agrega más productos!");
            builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.show();
        } else {
            validateCart();
        }
    }

    @OnClick(R.id.b_init)
    public void init(View view) {
        // Pops nav_home itself along with everything above it, then navigates to a new nav_home,
        // so the cart is no longer on the back stack.
        Navigation.findNavController(view).popBackStack(R.id.nav_home, true);
        Navigation.findNavController(view).navigate(R.id.nav_home);
    }

    public void getCart() {
        int productType = SharedPreferenceApp.getSharedPreferenceInt(getContext(), "B2B-User", "productType");
        // With a cartId the cart is fetched by id; otherwise it is fetched by the stored product
        // type.
        String cartId = getArguments() == null ? null : getArguments().getString("cartId", null);
        Call<Response<CartResponse>> call = cartId == null ? APIApplication.getInstance().getEndpoints().getCart(productType)
                : APIApplication.getInstance().getEndpoints().getCartId(cartId);
        call.enqueue(new Callback<Response<CartResponse>>() {
            @Override
            public void onResponse(Call<Response<CartResponse>> call, retrofit2.Response<Response<CartResponse>> response) {
                // Unsuccessful responses and failures leave the screen as it was.
                if (response.isSuccessful() && response.body() != null) {
                    // A missing or empty product list shows the empty state instead of the cart.
                    if (adapter != null && response.body().response.products != null && !response.body().response.products.isEmpty()) {
                        llEmpty.setVisibility(View.GONE);
                        llCart.setVisibility(View.VISIBLE);
                        cartResponse = response.body().response;

                        tvId.setText(response.body().response.code);
                        tvDate.setText(response.body().response.date);
                        // The subtotal is the raw amount string, underlined over its full length.
                        SpannableString content = new SpannableString(response.body().response.amount);
                        content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
                        tvSubtotal.setText(content);
                        adapter.updateList(response.body().response.products);
                    } else {
                        llCart.setVisibility(View.GONE);
                        llEmpty.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onFailure(Call<Response<CartResponse>> call, Throwable t) {

            }
        });
    }

    /**
     * Only shows the dialog. Nothing is deleted unless the delete button is pressed, and then the
     * three values are passed on unchanged.
     */
    public void deleteItemAlert(String itemId, String offerId, int qty) {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getContext());
        builder.setTitle(getString(R.string.confirm));
        builder.setMessage(getString(R.string.remove_product_from_cart));
        builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setPositiveButton(getString(R.string.delete), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                deleteItemCart(itemId, offerId, qty);
            }
        });
        builder.show();
    }

    /**
     * Empties the cart only after the user confirms with the delete button.
     */
    public void deleteCartAlert() {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getContext());
        builder.setTitle(getString(R.string.you_want_empty_cart));
        builder.setMessage(getString(R.string.all_added_items_will_be_removed));
        builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setPositiveButton(getString(R.string.delete), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                deleteCart();
            }
        });
        builder.show();
    }

    public void deleteItemCart(String itemId, String offerId, int qty) {
        int productType = SharedPreferenceApp.getSharedPreferenceInt(getContext(), "B2B-User", "productType");
        // The request carries only the product type and item id. offerId and qty are used after
        // success, for local bookkeeping.
        APIApplication.getInstance().getEndpoints().deleteItemCart(
                productType,
                itemId
        ).enqueue(new Callback<Response<JsonObject>>() {
            @Override
            public void onResponse(Call<Response<JsonObject>> call, retrofit2.Response<Response<JsonObject>> response) {
                // Success also requires a boolean true in the "answer" field of the response
                // object.
                if (response.isSuccessful() && response.body() != null && response.body().response.get("answer").getAsBoolean()) {
                    deleteItemUpPurchased(offerId);
                    // qty is the line's whole quantity, so the activity's count drops by every
                    // unit of that item. For example, deleting a line of 4 passes 4.
                    if (getContext() instanceof MainB2bActivity)
                        ((AddOrRemoveCallback) getContext()).onRemoveProduct(qty);
                    getCart();
                }
            }

            @Override
            public void onFailure(Call<Response<JsonObject>> call, Throwable t) {
            }
        });
    }

    /**
     * Sets the line's absolute quantity through addItemToCart, not a delta. An action of 1 reports
     * an addition, 0 reports a removal, and any other value notifies no one.
     */
    public void updateItemCart(CartDetailResponse cartDetail, int quantity, int action) {
        try {
            int productType = SharedPreferenceApp.getSharedPreferenceInt(getContext(), "B2B-User", "productType");
            JsonObject json = new JsonObject();
            JsonObject product = new JsonObject();
            // The offer id goes inside a nested productOffer object. The line id and new quantity
            // go at the top level, with posId read from the "B2B-Administrator" preferences.
            product.addProperty("id", cartDetail.offerId);

            String posId = SharedPreferenceApp.getSharedPreferenceString(getContext(), "B2B-Administrator", "id");

            json.addProperty("posId", posId);
            json.add("productOffer", product);
            json.addProperty("id", cartDetail.id);
            json.addProperty("quantity", quantity);
            APIApplication.getInstance().getEndpoints().addItemToCart(
                    productType,
                    json
            ).enqueue(new Callback<Response<Object>>() {
                @Override
                public void onResponse(Call<Response<Object>> call, retrofit2.Response<Response<Object>> response) {
                    if (response.isSuccessful() && response.body() != null) {
                        // The body's own code decides what happens. 200 updates the stored list,
                        // notifies the activity and reloads. 500 shows the server message in a red
                        // snackbar. Other codes do nothing.
                        if (response.body().code == 200) {
                            updateUpPurchased(cartDetail.offerId, quantity);
                            if (getContext() instanceof MainB2bActivity) {
                                if (action == 1) {
                                    ((AddOrRemoveCallback) getContext()).onAddProduct();
                                } else if (action == 0) {
                                    ((AddOrRemoveCallback) getContext()).onRemoveProduct();
                                }
                            }
                            getCart();
                        } else if (response.body().code == 500) {
                            Snackbar snackbar = Snackbar.make(getView(), response.body().message, Snackbar.LENGTH_SHORT);
                            snackbar.setBackgroundTint(getResources().getColor(R.color.colorredish));
                            snackbar.show();
                        }
                    }
                }

                @Override
                public void onFailure(Call<Response<Object>> call, Throwable t) {

                }
            });
        } catch (Exception e) {
            // Any exception raised while building or enqueuing the request is shown as a long
            // toast.
            Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    public void deleteCart() {
        int productType = SharedPreferenceApp.getSharedPreferenceInt(getContext(), "B2B-User", "productType");
        APIApplication.getInstance().getEndpoints().deleteCart(
                productType
        ).enqueue(new Callback<Response<JsonObject>>() {
            @Override
            public void onResponse(Call<Response<JsonObject>> call, retrofit2.Response<Response<JsonObject>> response) {
                if (response.isSuccessful() && response.body() != null) {
                    // On code 200 the empty state is shown directly, without reloading. The
                    // activity count is set to 0, and the stored list is cleared and saved.
                    if (response.body().code == 200) {
                        llCart.setVisibility(View.GONE);
                        llEmpty.setVisibility(View.VISIBLE);
                        if (getContext() instanceof MainB2bActivity)
                            ((AddOrRemoveCallback) getContext()).onUpdateCount(0);
                        upPurchased.clear();
                        SharedPreferenceApp.setSharedPreferenceList(getContext(), "B2B-User", "upPurchased", upPurchased);
                    }
                }

            }

            @Override
            public void onFailure(Call<Response<JsonObject>> call, Throwable t) {

            }
        });
    }

    public void validateCart() {
        // Uses the code of the last loaded cart. An empty response string means the cart is valid
        // and opens checkout; any other text is shown as the reason.
        APIApplication.getInstance().getEndpoints().validateCart(cartResponse.code).enqueue(new Callback<Response<String>>() {
            @Override
            public void onResponse(Call<Response<String>> call, retrofit2.Response<Response<String>> response) {
                if (response.isSuccessful() && response.body() != null) {
                    if (response.body().response.isEmpty()) {
                        Navigation.findNavController(getView()).navigate(R.id.nav_checkout);
                    } else {
                        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getContext());
                        builder.setMessage(response.body().response);
                        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        builder.show();
                    }
                }
            }

            @Override
            public void onFailure(Call<Response<String>> call, Throwable t) {

            }
        });
    }

    // Entries are stored as "offerId::quantity".
    private void updateUpPurchased(String offerId, int quantity) {
        // Only the first entry whose part before "::" equals offerId is replaced. For example,
        // "A7::2" with quantity 3 becomes "A7::3". If nothing matches, no entry is added, but the
        // list is still saved.
        for (int i = 0; i < upPurchased.size(); i++) {
            if (upPurchased.get(i).split("::")[0].equals(offerId)) {
                upPurchased.set(i, (offerId + "::" + quantity));
                break;
            }
        }

        SharedPreferenceApp.setSharedPreferenceList(getContext(), "B2B-User", "upPurchased", upPurchased);
    }

    private void deleteItemUpPurchased(String offerId) {
        for (int i = 0; i < upPurchased.size(); i++) {
            String entry = upPurchased.get(i);
            // Removes only the first matching entry. The break stops the loop right after removal,
            // before the shifted indexes are visited.
            if (entry.split("::")[0].equals(offerId)) {
                upPurchased.remove(i);
                break;
            }
        }

        SharedPreferenceApp.setSharedPreferenceList(getContext(), "B2B-User", "upPurchased", upPurchased);
    }
}
