/*
 * Shows one product's details and lets the user search, add its offer to the cart, buy it, and
 * toggle it in a wish list. getProduct sends a one-item page request built from the fragment
 * arguments productType, productId and offerId. Its reply fills the views from the first product
 * and that product's first offer, then starts a wish-list lookup that sets isWishList and
 * wishListId, which the heart button reads to choose between add and delete. Cart adds go through
 * addItemToCart, which derives the quantity from per-offer counts kept in shared preferences under
 * upPurchased and writes the new count back after a 200 reply. Every callback returns early once
 * the fragment's view is gone.
 */
package com.weldetec.activity.ui.product;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.JsonObject;
import com.weldetec.activity.MainB2bActivity;
import com.weldetec.activity.R;
import com.weldetec.adapter.B2BSpecificationAdapter;
import com.weldetec.listener.AddOrRemoveCallback;
import com.weldetec.response.ContentResponse;
import com.weldetec.response.OfferResponse;
import com.weldetec.response.ProductResponse;
import com.weldetec.response.Response;
import com.weldetec.retrofit.APIApplication;
import com.weldetec.utils.SharedPreferenceApp;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;

public class ProductDetailFragment extends Fragment {

    @BindView(R.id.et_product)
    EditText etProduct;
    @BindView(R.id.iv_product)
    ImageView ivProduct;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_provider)
    TextView tvProvider;
    @BindView(R.id.tv_heart)
    TextView tvHeart;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_deal_price)
    TextView tvDealPrice;
    @BindView(R.id.tv_inventory)
    TextView tvInventory;
    @BindView(R.id.tv_description)
    TextView tvDescription;
    @BindView(R.id.tv_name2)
    TextView tvName2;
    @BindView(R.id.tv_provider2)
    TextView tvProvider2;
    @BindView(R.id.tv_branch)
    TextView tvBranch;
    @BindView(R.id.tv_warranty)
    TextView tvWarranty;
    @BindView(R.id.rv_specification)
    RecyclerView rvSpecification;

    B2BSpecificationAdapter specificationAdapter;
    /**
     * Set to true, together with the entry id, by the wish-list lookup or by addWishList.
     * deleteWishList sets it back to false but leaves wishListId unchanged.
     */
    boolean isWishList;
    Integer wishListId;
    /**
     * Per-offer counts of how many units have been added to the cart, loaded in onCreateView and
     * saved after each successful add.
     */
    List<String> upPurchased;

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        View root = inflater.inflate(R.layout.fragment_product_detail, container, false);
        ButterKnife.bind(this, root);
        specificationAdapter = new B2BSpecificationAdapter();
        rvSpecification.setLayoutManager(new LinearLayoutManager(getContext()));
        rvSpecification.setAdapter(specificationAdapter);
        // Loaded here because getQuantity and updateUpPurchased run only from click handlers,
        // which fire after the view is bound.
        upPurchased = SharedPreferenceApp.getSharedPreferenceList(getContext(), "B2B-User", "upPurchased");
        return root;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs before onCreateView, so this reply can arrive while there is no view yet.
        // Together with the call in onResume, the first display sends two requests, and each reply
        // refills the same views.
        getProduct();

    }

    @Override
    public void onResume() {
        super.onResume();
        getProduct();
    }

    @OnClick(R.id.b_search)
    public void onClickSearch(View view) {
        // Queries under three characters are refused with a dialog and the text is kept. For
        // example, "ab" has length 2 and shows the dialog, while "abc" goes on to the search.
        if(etProduct.getText().length() < 3 ) {
            new AlertDialog.Builder(view.getContext()).setMessage("Mínimo 3 caracteres").create().show();
        } else {
            Bundle b = new Bundle();
            b.putString("text", etProduct.getText().toString());
            // Both values are carried over from this screen's arguments, defaulting to 0 and empty
            // when a key is absent. With no arguments at all, neither key is set.
            if (getArguments() != null) {
                b.putInt("productType", getArguments().getInt("productType", 0));
                b.putString("fulfillmentCenterId", getArguments().getString("fulfillmentCenterId", ""));
            }
            // The field is cleared and the keyboard is hidden from whichever view holds focus
            // before leaving the screen.
            etProduct.setText("");
            View focusedView = getActivity().getCurrentFocus();
            if (focusedView != null) {
                ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
            }
            Navigation.findNavController(getView()).navigate(R.id.nav_product_search, b);
        }
    }

    @OnClick(R.id.tv_add_cart)
    public void add() {
        addToCart(false);
    }

    @OnClick(R.id.b_purchase)
    public void purchase(View view) {
        addToCart(true);
    }

    @OnClick(R.id.tv_heart)
    public void heart() {
        System.out.println("heart click " + isWishList);
        if(isWishList) {
            deleteWishList();
        } else {
            addWishList();
        }
    }

    public void addToCart(boolean isPurchase) {
        // Missing arguments give an empty offer id, and that id is still sent.
        addItemToCart(getArguments() != null ? getArguments().getString("offerId", "") : "",isPurchase);
    }

    public void goToCart() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle("Exitoso");
        builder.setMessage("El producto ha sido agregado a su carrito");
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // This dialog is shown only after a successful add from the purchase button;
                // pressing Ok moves to the cart.
                Navigation.findNavController(getView()).navigate(R.id.nav_cart);
            }
        });
        builder.show();
    }

    public void getProduct() {
        JsonObject jsonObject = new JsonObject();
        // A page size of 1 asks for a single product, and only content.get(0) is read from the
        // reply.
        jsonObject.addProperty("pageNumber", 1);
        jsonObject.addProperty("pageSize", 1);
        if(getArguments() != null) {
            jsonObject.addProperty("productType", getArguments().getInt("productType", 0));
            jsonObject.addProperty("productId", getArguments().getString("productId", ""));
            jsonObject.addProperty("offerId", getArguments().getString("offerId", ""));
        }
        APIApplication.getInstance().getEndpoints().getProduct(jsonObject).enqueue(new Callback<Response<ContentResponse<List<ProductResponse>>>>() {
            @Override
            public void onResponse(Call<Response<ContentResponse<List<ProductResponse>>>> call, retrofit2.Response<Response<ContentResponse<List<ProductResponse>>>> response) {
                // The screen was left before the reply: there is nothing to show it on.
                if (getView() == null) return;
                if(response.isSuccessful() && response.body() != null && response.body().response.content.size() > 0) {
                    ProductResponse productResponse = response.body().response.content.get(0);
                    // The wish-list lookup runs asynchronously and may finish after the fields
                    // below are filled.
                    isWishList(productResponse.id);
                    OfferResponse offerResponse = productResponse.offers.get(0);
                    tvName.setText(productResponse.name);
                    tvProvider.setText(productResponse.manufacturer != null ? "By: " + productResponse.manufacturer : "");
                    Glide.with(getContext()).load(offerResponse.images.get(0).path).into(ivProduct);
                    // With a deal price, tvPrice shows the bare total struck through and
                    // tvDealPrice shows the labelled deal price. For example, total 500 and deal
                    // 450 give a struck "500" and "Precio: L. 450". Without a deal price,
                    // tvDealPrice is hidden and tvPrice carries the label.
                    if(offerResponse.dealPrice != null) {
                        tvPrice.setText(String.valueOf(offerResponse.totalPrice));
                        tvPrice.setPaintFlags(tvDealPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                        tvDealPrice.setText("Precio: L. " + offerResponse.dealPrice);
                    } else {
                        tvDealPrice.setVisibility(View.GONE);
                        tvPrice.setText("Precio: L. " + offerResponse.totalPrice);
                    }
                    // Only a quantity above zero counts as available (green). Zero or a negative
                    // quantity shows the out-of-stock text in red.
                    tvInventory.setText(offerResponse.quantity > 0 ? "Disponible" : "Temporalmente Agotado");
                    tvInventory.setTextColor(offerResponse.quantity > 0 ? getResources().getColor(R.color.colorGreen) : getResources().getColor(R.color.colorredish));
                    tvDescription.setText(productResponse.descriptions);
                    tvName2.setText(productResponse.name);
                    tvProvider2.setText(offerResponse.provider);
                    tvBranch.setText(productResponse.brand);
                    tvWarranty.setText(productResponse.warranty);
                    specificationAdapter.updateList(offerResponse.attributes);
                }
            }

            @Override
            public void onFailure(Call<Response<ContentResponse<List<ProductResponse>>>> call, Throwable t) {

            }
        });
    }

    private void isWishList(String productId) {
        APIApplication.getInstance().getEndpoints().wishlistHasProduct(productId).enqueue(new Callback<Response<Integer>>() {
            @Override
            public void onResponse(Call<Response<Integer>> call, retrofit2.Response<Response<Integer>> response) {
                if (getView() == null) return;
                // A non-null integer means the product is already in the wish list, and the
                // integer is its entry id. A null leaves isWishList unchanged, which is false on a
                // fresh fragment.
                if(response.isSuccessful() && response.body() != null && response.body().response != null) {
                    wishListId = response.body().response;
                    isWishList = true;
                    tvHeart.setBackground(getResources().getDrawable(R.drawable.ic_heart_print));
                }
            }

            @Override
            public void onFailure(Call<Response<Integer>> call, Throwable t) {

            }
        });
    }

    public void addItemToCart(String offerId, boolean isPurchase) {
        JsonObject productOffer = new JsonObject();
        productOffer.addProperty("id", offerId);
        // The point-of-sale id is read from the "B2B-Administrator" preferences, while the
        // per-offer counts live under "B2B-User".
        String posId = SharedPreferenceApp.getSharedPreferenceString(getContext(), "B2B-Administrator", "id");
        JsonObject json = new JsonObject();
        json.addProperty("posId", posId);
        json.add("productOffer", productOffer);
        // The quantity is computed once and captured by the callback, so the number sent is the
        // number stored. For example, if upPurchased holds "A1::2" and offerId is "A1", 3 is sent,
        // and on a 200 reply the entry becomes "A1::3".
        int quantity = getQuantity(offerId);
        json.addProperty("quantity", quantity);
        int productType = getArguments() != null ? getArguments().getInt("productType", 0) : 0;
        APIApplication.getInstance().getEndpoints().addItemToCart(productType, json).enqueue(new Callback<Response<Object>>() {
            @Override
            public void onResponse(
                    Call<Response<Object>> call,
                    retrofit2.Response<Response<Object>> response
            ) {
                if (getView() == null) return;
                if (response.isSuccessful() && response.body() != null) {
                    // The code inside the body, not the HTTP status, picks the outcome. Codes
                    // other than 200, 400 and 500 show nothing, and the count is recorded only on
                    // 200.
                    if (response.body().code == 200) {
                        updateUpPurchased(offerId, quantity);
                        // The cast relies on MainB2bActivity implementing AddOrRemoveCallback. Any
                        // other host is not notified.
                        if (getContext() instanceof MainB2bActivity) {
                            ((AddOrRemoveCallback) getContext()).onAddProduct();
                        }
                        if(!isPurchase) {
                            Snackbar snackbar = Snackbar.make(getView(), R.string.add_cart_success, Snackbar.LENGTH_SHORT);
                            snackbar.setBackgroundTint(getResources().getColor(R.color.colorPrimaryDark));
                            snackbar.show();
                        } else {
                            goToCart();
                        }
                    } else if (response.body().code == 400) {
                        Snackbar.make(getView(), response.body().message, Snackbar.LENGTH_SHORT).show();
                        // After showing the server's message, a 400 reply sends the user to the
                        // address screen.
                        Navigation.findNavController(getView()).navigate(R.id.nav_address);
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
    }

    public void addWishList() {
        JsonObject request = new JsonObject();
        JsonObject product = new JsonObject();

        if(getArguments() != null) {
            // The wish-list entry is keyed by product id, not offer id, and always has quantity 1.
            // Without arguments, the product object is sent empty.
            product.addProperty("id", getArguments().getString("productId", ""));
        }
        request.add("product", product);
        request.addProperty("quantity", 1);
        APIApplication.getInstance().getEndpoints().addToWishList(request).enqueue(new Callback<Response<Integer>>() {
            @Override
            public void onResponse(Call<Response<Integer>> call, retrofit2.Response<Response<Integer>> response) {
                if (getView() == null) return;
                if(response.isSuccessful() && response.body() != null && response.body().code == 200) {
                    tvHeart.setBackground(getResources().getDrawable(R.drawable.ic_heart_print));
                    // The returned id is kept so a later deleteWishList can remove exactly this
                    // entry.
                    wishListId = response.body().response;
                    isWishList = true;
                }
            }

            @Override
            public void onFailure(Call<Response<Integer>> call, Throwable t) {
                Toast.makeText(getContext(), "add " + t.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    private void deleteWishList() {
        System.out.println("deleteWishList" + isWishList + ", " + wishListId);
        // Without a known nonzero entry id the click does nothing, so the heart cannot be cleared
        // before the lookup or an add has supplied an id.
        if(isWishList && wishListId != null && wishListId != 0) {
            APIApplication.getInstance().getEndpoints().deleteWishList(wishListId).enqueue(new Callback<Void>() {
                @Override
                public void onResponse(Call<Void> call, retrofit2.Response<Void> response) {
                    if (getView() == null) return;
                    // The heart is reset for any HTTP reply, error statuses included. isWishList
                    // becomes false, but wishListId keeps its old value.
                    tvHeart.setBackground(getResources().getDrawable(R.drawable.ic_heart_empty));
                    isWishList = false;
                }

                @Override
                public void onFailure(Call<Void> call, Throwable t) {
                    Toast.makeText(getContext(), "remove " + t.getMessage(), Toast.LENGTH_LONG).show();
                }
            });
        }
    }

    private void updateUpPurchased(String offerId, int quantity) {
        // entries are stored as "offerId::quantity"
        boolean isAdd = true;
        // Only the first entry whose part before "::" equals the offer id is replaced. If none
        // matches, a new entry is appended, and the whole list is then saved. For example, with
        // ["A1::2","B7::1"], offer "B7" and quantity 2 give ["A1::2","B7::2"], while offer "C3"
        // with quantity 1 appends "C3::1".
        for(int i = 0; i < upPurchased.size(); i++) {
            if(upPurchased.get(i).split("::")[0].equals(offerId)) {
                upPurchased.set(i, offerId + "::" + quantity);
                isAdd = false;
                break;
            }
        }
        if(isAdd) {
            upPurchased.add(offerId + "::" + quantity);
        }
        SharedPreferenceApp.setSharedPreferenceList(getContext(), "B2B-User", "upPurchased", upPurchased);
    }

    private int getQuantity(String offerId) {
        for(String up : upPurchased) {
            if(up.split("::")[0].equals(offerId)) {
                // Returns the stored count plus one for the first matching entry, so "A1::2"
                // yields 3. An offer that is not yet recorded starts at 1.
                return Integer.parseInt(up.split("::")[1]) + 1;
            }
        }
        return 1;
    }
}
