/*
 * Creates two adapters, one for the product grid and one for the tag strip, then requests tags
 * (only when a categoryId is given) and products. The two requests run in parallel, and each fills
 * its own adapter when its reply arrives. A product tap opens the detail screen with the product's
 * ids and this fragment's productType and fulfillmentCenterId. A tag tap stores tagId and requests
 * the products again with that filter. The fragment assumes it was started with arguments.
 */
package com.weldetec.activity.ui.product;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.weldetec.activity.R;
import com.weldetec.adapter.B2BProductAdapter;
import com.weldetec.adapter.B2BTagAdapter;
import com.weldetec.listener.ItemAdapterListener;
import com.weldetec.response.BaseResponse;
import com.weldetec.response.ContentResponse;
import com.weldetec.response.ProductV2Response;
import com.weldetec.response.Response;
import com.weldetec.response.TagResponse;
import com.weldetec.retrofit.APIApplication;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * The products of one category (argument categoryId) or one banner (argument bannerId). A
 * category also lists its tags; a tap on a tag narrows the products to it.
 */
public class ProductFragment extends Fragment {

    /**
     * tagId is null until a tag is tapped, and then no tag filter is sent; after that it keeps the
     * last tapped tag.
     */
    private B2BProductAdapter productAdapter;
    private B2BTagAdapter tagAdapter;
    private Integer tagId;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_product, container, false);
        // The screen width in pixels is read from the hosting activity and handed to the product
        // adapter.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) root.getContext()).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        productAdapter = new B2BProductAdapter(displayMetrics.widthPixels, new ItemAdapterListener() {
            @Override
            public void OnClick(BaseResponse item, int position) {
                // Items from this adapter are always ProductV2Response, so the cast holds.
                ProductV2Response product = (ProductV2Response) item;
                Bundle bundle = new Bundle();
                bundle.putString("productId", product.productId);
                bundle.putString("offerId", product.offerId);
                // productType and fulfillmentCenterId are forwarded from this fragment's own
                // arguments, with defaults 0 and "".
                bundle.putInt("productType", getArguments().getInt("productType", 0));
                bundle.putString("fulfillmentCenterId", getArguments().getString("fulfillmentCenterId", ""));
                Navigation.findNavController(root).navigate(R.id.nav_product_detail, bundle);
            }

            @Override
            public void OnLongClick(BaseResponse item, int position) {
            }
        });
        RecyclerView rvProduct = root.findViewById(R.id.rv_product);
        // A vertical grid of three columns, which fits the page size of 18 in six full rows.
        rvProduct.setLayoutManager(new GridLayoutManager(getContext(), 3, GridLayoutManager.VERTICAL, false));
        rvProduct.setAdapter(productAdapter);

        tagAdapter = new B2BTagAdapter(new ItemAdapterListener() {
            @Override
            public void OnClick(BaseResponse item, int position) {
                // Each tap replaces the filter and fetches again; a reply that arrives late can
                // replace the list shown by a newer one.
                tagId = ((TagResponse) item).id;
                getProduct();
            }

            @Override
            public void OnLongClick(BaseResponse item, int position) {
            }
        });
        RecyclerView rvTag = root.findViewById(R.id.rv_tag);
        rvTag.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        rvTag.setAdapter(tagAdapter);

        // A banner view has no categoryId, so it gets no tags, and the tag strip stays empty.
        String categoryId = getArguments().getString("categoryId");
        if (categoryId != null) {
            getTags(categoryId);
        }
        // Products are requested whether or not tags were, so the first list is unfiltered.
        getProduct();
        return root;
    }

    private void getTags(String categoryId) {
        APIApplication.getInstance().getEndpoints().getTags(categoryId).enqueue(new Callback<Response<List<TagResponse>>>() {
            @Override
            public void onResponse(Call<Response<List<TagResponse>>> call, retrofit2.Response<Response<List<TagResponse>>> response) {
                // Only a successful reply with a non-null payload updates the tags; a failure or
                // an empty body leaves the strip unchanged.
                if (response.isSuccessful() && response.body() != null && response.body().response != null) {
                    tagAdapter.updateList(response.body().response);
                }
            }

            @Override
            public void onFailure(Call<Response<List<TagResponse>>> call, Throwable t) {
            }
        });
    }

    /**
     * Always asks for page 1 with 18 items; nothing here requests later pages.
     */
    private void getProduct() {
        Bundle args = getArguments();
        JsonObject body = new JsonObject();
        body.addProperty("pageNumber", 1);
        body.addProperty("pageSize", 18);
        body.addProperty("productType", args.getInt("productType", 0));
        body.addProperty("fulfillmentCenterId", args.getString("fulfillmentCenterId", ""));
        // categoryId and bannerId are sent only when the arguments contain them, and a view with
        // neither is filtered by productType and fulfillmentCenterId alone.
        if (args.containsKey("categoryId"))
            body.addProperty("categoryId", args.getString("categoryId"));
        if (args.containsKey("bannerId"))
            body.addProperty("bannerId", args.getInt("bannerId"));
        // The tag filter is added only after a tag tap.
        if (tagId != null)
            body.addProperty("tagId", tagId);
        APIApplication.getInstance().getEndpoints().getProductV2(body).enqueue(new Callback<Response<ContentResponse<List<ProductV2Response>>>>() {
            @Override
            public void onResponse(Call<Response<ContentResponse<List<ProductV2Response>>>> call, retrofit2.Response<Response<ContentResponse<List<ProductV2Response>>>> response) {
                // The adapter gets the content list of the page; on failure or an empty body the
                // grid keeps its last items.
                if (response.isSuccessful() && response.body() != null && response.body().response != null) {
                    productAdapter.updateList(response.body().response.content);
                }
            }

            @Override
            public void onFailure(Call<Response<ContentResponse<List<ProductV2Response>>>> call, Throwable t) {
            }
        });
    }
}
