/*
 * Shows a three-column grid of product offers fetched from the V2 product endpoint, using the
 * search text, product type and fulfillment center passed in the fragment arguments. onCreate and
 * onResume both call getProduct. Its reply is merged into productList, skipping entries that
 * indexOf already finds, and the merged list is pushed to productAdapter. A tap on a grid item
 * opens the product detail destination with the product and offer ids plus the same type and
 * center arguments. A long press posts that offer to the cart with quantity 1 and reports the
 * server's code in a Snackbar.
 */
package com.weldetec.activity.ui.product;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.JsonObject;
import com.weldetec.activity.R;
import com.weldetec.adapter.B2BProductAdapter;
import com.weldetec.listener.ItemAdapterListener;
import com.weldetec.response.BaseResponse;
import com.weldetec.response.ContentResponse;
import com.weldetec.response.ProductV2Response;
import com.weldetec.response.Response;
import com.weldetec.retrofit.APIApplication;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;

public class ProductSearchFragment extends Fragment {
    /**
     * Collects every product received over the fragment's life and is never cleared here, so each
     * later fetch can only append items that indexOf does not already find.
     */
    public List<ProductV2Response> productList = new ArrayList<>();

    /**
     * Created in onCreateView, but the fetch started in onCreate can answer before that; such a
     * reply is dropped whole by the null check in the callback, and the onResume fetch fills the
     * grid instead.
     */
    public B2BProductAdapter productAdapter;
    /**
     * Assigned by ButterKnife.bind in onCreateView through the generated binding class.
     */
    @BindView(R.id.rv_product)
    RecyclerView rvProduct;

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_product_search, container, false);
        ButterKnife.bind(this, root);
        // The context of the inflated root is cast to Activity to reach its window manager, and
        // the display width in pixels is handed to B2BProductAdapter.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        Activity activity = (Activity) root.getContext();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int height = displayMetrics.heightPixels;
        int width = displayMetrics.widthPixels;
        // Both callbacks cast the item to ProductV2Response, so the adapter must hand over only
        // that type.
        this.productAdapter = new B2BProductAdapter(width, new ItemAdapterListener() {
            @Override
            public void OnLongClick(BaseResponse item, int position) {
                // A long press adds the offer to the cart by its offerId; the productId is not
                // involved.
                ProductV2Response innerItem = (ProductV2Response) item;
                ProductSearchFragment.this.addItemToCart(innerItem.offerId);
            }

            @Override
            public void OnClick(BaseResponse baseResponse, int position) {
                Bundle bundle = new Bundle();
                ProductV2Response productDescriptionResponse = (ProductV2Response) baseResponse;
                // The detail screen always gets both ids, while productType and
                // fulfillmentCenterId are forwarded only when this fragment has arguments, with 0
                // and an empty string as defaults for missing keys.
                bundle.putString("productId", productDescriptionResponse.productId);
                bundle.putString("offerId", ((ProductV2Response) baseResponse).offerId);
                if (ProductSearchFragment.this.getArguments() != null) {
                    bundle.putInt("productType", ProductSearchFragment.this.getArguments().getInt("productType", 0));
                    bundle.putString("fulfillmentCenterId", ProductSearchFragment.this.getArguments().getString("fulfillmentCenterId", ""));
                }

                // root is captured from onCreateView, so the nav controller is looked up from the
                // view this fragment inflated.
                Navigation.findNavController(root).navigate(R.id.nav_product_detail, bundle);
            }
        });

        // Three columns with vertical scrolling, so one page of 18 items fills six rows.
        rvProduct.setLayoutManager(new GridLayoutManager(getContext(), 3, GridLayoutManager.VERTICAL, false));
        rvProduct.setAdapter(productAdapter);

        return root;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This first fetch runs before onCreateView has built the adapter.
        getProduct();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the first, so opening the screen sends two requests;
        // items that indexOf already finds in productList are not added again.
        getProduct();
    }

    /**
     * Always asks for page 1 with 18 items. productType, fulfillmentCenterId and text are added
     * only when arguments exist, defaulting to 0, an empty string and an empty string.
     */
    public void getProduct() {

        JsonObject innerBody = new JsonObject();
        innerBody.addProperty("pageNumber", 1);
        innerBody.addProperty("pageSize", 18);

        if (getArguments() != null) {
            innerBody.addProperty("productType", getArguments().getInt("productType", 0));
            innerBody.addProperty("fulfillmentCenterId", getArguments().getString("fulfillmentCenterId", ""));
            innerBody.addProperty("text", getArguments().getString("text", ""));
        }
        Log.e("search", innerBody.toString());
        APIApplication.getInstance().getEndpoints().getProductV2(innerBody).enqueue(new Callback<Response<ContentResponse<List<ProductV2Response>>>>() {
            public void onResponse(Call<Response<ContentResponse<List<ProductV2Response>>>> call, retrofit2.Response<Response<ContentResponse<List<ProductV2Response>>>> response) {
                // A failed HTTP status, an empty body or a missing adapter skips the merge
                // entirely, and onFailure does nothing, so the grid keeps whatever it already
                // showed.
                if (response.isSuccessful() && response.body() != null && ProductSearchFragment.this.productAdapter != null) {
                    // Arrival order is kept and new items go after existing ones: with A,B listed
                    // and a reply of A,C, the list becomes A,B,C.
                    for (ProductV2Response productResponse : response.body().response.content) {
                        if (ProductSearchFragment.this.productList.indexOf(productResponse) < 0) {
                            ProductSearchFragment.this.productList.add(productResponse);
                        }
                    }
                    // The whole accumulated list is passed to the adapter, not only this reply.
                    ProductSearchFragment.this.productAdapter.updateList(ProductSearchFragment.this.productList);
                }
            }

            public void onFailure(Call<Response<ContentResponse<List<ProductV2Response>>>> call, Throwable t) {
            }
        });
    }

    /**
     * Builds a body of posId, a productOffer object holding the offer id, and quantity 1, and
     * posts it under the productType argument, which is 0 when there are no arguments.
     */
    public void addItemToCart(String offerId) {
        JsonObject product = new JsonObject();
        product.addProperty("id", offerId);

        // If no id is stored, posId is sent as an empty string.
        String id = getActivity().getSharedPreferences("B2B-Administrator", Context.MODE_PRIVATE).getString("id", "");
        JsonObject body = new JsonObject();
        body.addProperty("posId", id);
        body.add("productOffer", product);
        body.addProperty("quantity", 1);

        int productType = 0;
        if (getArguments() != null) {
            productType = getArguments().getInt("productType", 0);
        }

        APIApplication.getInstance().getEndpoints().addItemToCart(productType, body).enqueue(new Callback<Response<Object>>() {
            public void onResponse(Call<Response<Object>> call, retrofit2.Response<Response<Object>> response) {
                // The screen was left before the reply: there is nothing to show it on.
                if (getView() == null) return;
                // Only an HTTP success with a body is examined. The code inside the body then
                // picks the reaction: 200 shows the success string on the dark primary tint, 400
                // shows the server message and opens the address screen, 500 shows the message on
                // a reddish tint, and any other code shows nothing.
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        if (response.body().code == 200) {
                            Snackbar snackbar = Snackbar.make(ProductSearchFragment.this.getView(), R.string.add_cart_success, Snackbar.LENGTH_SHORT);
                            snackbar.setBackgroundTint(ProductSearchFragment.this.getResources().getColor(R.color.colorPrimaryDark));
                            snackbar.show();
                        } else if (response.body().code == 400) {
                            Snackbar.make(ProductSearchFragment.this.getView(), response.body().message, Snackbar.LENGTH_SHORT).show();
                            // For a 400 reply, the message is shown first and the user is then
                            // moved to the address screen.
                            Navigation.findNavController(ProductSearchFragment.this.getView()).navigate(R.id.nav_address);
                        } else if (response.body().code == 500) {
                            Snackbar snackbar = Snackbar.make(ProductSearchFragment.this.getView(), response.body().message, Snackbar.LENGTH_SHORT);
                            snackbar.setBackgroundTint(ProductSearchFragment.this.getResources().getColor(R.color.colorredish));
                            snackbar.show();
                        }
                    }
                }
            }

            // Network failures are ignored, so the user sees no message.
            public void onFailure(Call<Response<Object>> call, Throwable t) {
            }
        });
    }
}
