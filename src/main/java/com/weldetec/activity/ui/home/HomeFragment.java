/*
 * Shows the B2B home screen with a horizontal banner strip, a two-column category grid and a
 * product search box. Data arrives through chained requests: the product type named B2B leads to
 * the fulfillment center named B2B ROA, whose reply requests the banners, and the banner reply
 * requests the categories. Both ids are also saved in the B2B-User preferences. The chain starts
 * in onCreate, which alone asks for the disclaimer, and runs again in each onResume. Category,
 * banner and search taps pass both ids to product screens and save the grid's scroll position for
 * the next category load.
 */
package com.weldetec.activity.ui.home;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.freshchat.consumer.sdk.Freshchat;
import com.weldetec.activity.R;
import com.weldetec.adapter.B2BBannerAdapter;
import com.weldetec.adapter.B2BCategoryAdapter;
import com.weldetec.listener.ItemAdapterListener;
import com.weldetec.response.BannerResponse;
import com.weldetec.response.BaseResponse;
import com.weldetec.response.CategoryResponse;
import com.weldetec.response.DisclaimerResponse;
import com.weldetec.response.FulfillmentCenterResponse;
import com.weldetec.response.ProductTypeResponse;
import com.weldetec.response.Response;
import com.weldetec.retrofit.APIApplication;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;

public class HomeFragment extends Fragment {

    /**
     * Set by the product-type reply and null until it arrives, which is why the search checks it
     * before use.
     */
    public ProductTypeResponse productTypeResponse;
    /**
     * Set by the fulfillment-center reply, also null until then.
     */
    public FulfillmentCenterResponse fulfillmentCenterResponse;
    public B2BCategoryAdapter categoryAdapter;
    public B2BBannerAdapter bannerAdapter;
    /**
     * Screen size in pixels, read in onCreateView. It is passed to both adapters and used to size
     * the image disclaimer.
     */
    public int height;
    public int width;
    /**
     * Category grid state, saved just before leaving for a product screen and handed back to the
     * layout manager after the next category load.
     */
    public Parcelable scrollPosition;
    @BindView(R.id.rv_category)
    RecyclerView rvCategory;
    @BindView(R.id.rv_banner)
    RecyclerView rvBanner;
    @BindView(R.id.et_product)
    EditText etProduct;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.fragment_home, container, false);

        ButterKnife.bind(this, root);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) root.getContext()).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        height = displayMetrics.heightPixels;
        width = displayMetrics.widthPixels;

        // A category tap sends the product type id, the fulfillment center id and the tapped
        // category's id to the product screen.
        categoryAdapter = new B2BCategoryAdapter(width, new ItemAdapterListener() {
            @Override
            public void OnClick(BaseResponse item, int position) {
                Bundle bundle = new Bundle();
                bundle.putInt("productType", productTypeResponse.id);
                bundle.putString("fulfillmentCenterId", fulfillmentCenterResponse.id);
                bundle.putString("categoryId", ((CategoryResponse) item).id);

                // A missing layout manager throws here; the exception is only printed, so
                // navigation still goes ahead.
                try {
                    scrollPosition = rvCategory.getLayoutManager().onSaveInstanceState();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Navigation.findNavController(root).navigate(R.id.nav_product, bundle);
            }

            @Override
            public void OnLongClick(BaseResponse item, int position) {

            }
        });

        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2, GridLayoutManager.VERTICAL, false);

        rvCategory.setLayoutManager(gridLayoutManager);
        rvCategory.setAdapter(categoryAdapter);

        bannerAdapter = new B2BBannerAdapter(width, new ItemAdapterListener() {
            @Override
            public void OnClick(BaseResponse item, int position) {
                Bundle bundle = new Bundle();
                bundle.putInt("productType", productTypeResponse.id);
                bundle.putString("fulfillmentCenterId", fulfillmentCenterResponse.id);
                // Same as a category tap but with the banner's id; the position saved is still
                // that of the category grid.
                bundle.putInt("bannerId", ((BannerResponse) item).id);

                try {
                    scrollPosition = rvCategory.getLayoutManager().onSaveInstanceState();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Navigation.findNavController(root).navigate(R.id.nav_product, bundle);
            }

            @Override
            public void OnLongClick(BaseResponse item, int position) {

            }
        });
        rvBanner.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        rvBanner.setAdapter(bannerAdapter);

        return root;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Starts the load chain with the disclaimer enabled. onCreate runs before onCreateView, so
        // the adapters do not exist yet when this request is sent.
        super.onCreate(savedInstanceState);

        getProductType(true);
    }

    @OnClick(R.id.iv_search)
    public void onClickSearch(View view) {

        // Example: "ab" shows the minimum-length dialog and nothing else happens.
        if (etProduct.getText().length() < 3) {
            new AlertDialog.Builder(view.getContext())
                    .setMessage("Mínimo 3 caracteres")
                    .create().show();
        } else if (productTypeResponse != null && fulfillmentCenterResponse != null) {
            // The search needs the product type and the fulfillment center; until both have
            // loaded, a tap does nothing.
            Bundle bundle = new Bundle();
            bundle.putInt("productType", productTypeResponse.id);
            bundle.putString("fulfillmentCenterId", fulfillmentCenterResponse.id);
            // The text is read into the bundle before the field is cleared, so the search screen
            // still receives it.
            bundle.putString("text", etProduct.getText().toString());
            etProduct.setText("");

            // Hides the soft keyboard only when some view in the activity has focus, since its
            // window token is needed.
            View focusedView = getActivity().getCurrentFocus();
            if (focusedView != null) {
                InputMethodManager manager = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                manager.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
            }

            try {
                scrollPosition = rvCategory.getLayoutManager().onSaveInstanceState();
            } catch (Exception e) {
                e.printStackTrace();
            }
            Navigation.findNavController(getView()).navigate(R.id.nav_product_search, bundle);
        }
    }

    @OnClick(R.id.fab)
    public void showFreshchat(View view) {
        Freshchat.showConversations(view.getContext());
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reloads the chain each time the screen comes back, without the disclaimer. On first
        // display this also runs right after onCreate, so two chains are in flight.
        getProductType(false);
    }

    /**
     * First link of the chain. A matching product type is stored, saved in the preferences and
     * used to request the fulfillment centers, plus the disclaimer when isCreated is true.
     * Failures are ignored, so the previous values remain.
     */
    public void getProductType(boolean isCreated) {
        APIApplication.getInstance().getEndpoints().getProductType().enqueue(new Callback<Response<List<ProductTypeResponse>>>() {
            @Override
            public void onResponse(Call<Response<List<ProductTypeResponse>>> call, retrofit2.Response<Response<List<ProductTypeResponse>>> response) {
                // The screen is gone (not only covered by another) before the reply: nothing to
                // update.
                if (getContext() == null) return;
                if (response.isSuccessful() && response.body() != null) {
                    // The loop does not stop at the first match; every entry named exactly B2B
                    // triggers its own requests.
                    for (ProductTypeResponse response1 : response.body().response) {
                        if (response1.name.equals("B2B")) {
                            productTypeResponse = response1;
                            getFulfillmentCenter(response1.id);
                            if (isCreated)
                                getDisclaimer(response1.id);

                            // MODE_PRIVATE keeps the file to this app; apply writes in the
                            // background without blocking the callback.
                            SharedPreferences sharedPreferences = getContext().getSharedPreferences("B2B-User",
                                    Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = sharedPreferences.edit();
                            editor.putInt("productType", response1.id);
                            editor.apply();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<Response<List<ProductTypeResponse>>> call, Throwable t) {
            }
        });
    }

    /**
     * Second link: a center named exactly B2B ROA is stored and saved, and its id is passed with
     * the product type id to the banner request.
     */
    public void getFulfillmentCenter(Integer productTypeId) {
        APIApplication.getInstance().getEndpoints().getFulfillmentCenter().enqueue(new Callback<Response<List<FulfillmentCenterResponse>>>() {
            @Override
            public void onResponse(Call<Response<List<FulfillmentCenterResponse>>> call, retrofit2.Response<Response<List<FulfillmentCenterResponse>>> response) {
                if (getContext() == null) return;
                if (response.isSuccessful() && response.body() != null) {
                    for (FulfillmentCenterResponse response1 : response.body().response) {
                        if (response1.name.equals("B2B ROA")) {
                            fulfillmentCenterResponse = response1;
                            getBanner(productTypeId, response1.id);

                            SharedPreferences sharedPreferences = getContext().getSharedPreferences("B2B-User",
                                    Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = sharedPreferences.edit();
                            editor.putString("fulfillmentCenter", response1.id);
                            editor.apply();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<Response<List<FulfillmentCenterResponse>>> call, Throwable t) {
            }
        });
    }

    /**
     * Last link: the list replaces the grid's items, then the saved scroll position is applied, so
     * returning from a product screen lands on the same spot.
     */
    public void getCategory(Integer productType) {
        APIApplication.getInstance().getEndpoints().getCategory(productType).enqueue(new Callback<Response<List<CategoryResponse>>>() {
            @Override
            public void onResponse(Call<Response<List<CategoryResponse>>> call, retrofit2.Response<Response<List<CategoryResponse>>> response) {
                if (response.isSuccessful() && response.body() != null) {
                    // Skipped when the fragment has no adapter yet, such as before onCreateView.
                    if (categoryAdapter != null) {
                        categoryAdapter.updateList(response.body().response);

                        try {
                            rvCategory.getLayoutManager().onRestoreInstanceState(scrollPosition);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<Response<List<CategoryResponse>>> call, Throwable t) {
            }
        });
    }

    public void getBanner(Integer productType, String fulfillmentCenterId) {
        APIApplication.getInstance().getEndpoints().getBanner(productType, fulfillmentCenterId).enqueue(new Callback<Response<List<BannerResponse>>>() {
            @Override
            public void onResponse(Call<Response<List<BannerResponse>>> call, retrofit2.Response<Response<List<BannerResponse>>> response) {
                if (response.isSuccessful() && response.body() != null) {
                    if (bannerAdapter != null) {
                        // An empty list hides the strip; a non-empty one shows it again, since an
                        // earlier reply may have hidden it.
                        if (!response.body().response.isEmpty()) {
                            rvBanner.setVisibility(View.VISIBLE);
                            bannerAdapter.updateList(response.body().response);
                        } else {
                            if (rvBanner != null && rvBanner.getVisibility() == View.VISIBLE)
                                rvBanner.setVisibility(View.GONE);
                        }

                        // Categories are requested only after a banner reply that found the
                        // adapter, so a banner failure also leaves the grid unloaded.
                        getCategory(productType);
                    }
                }
            }

            @Override
            public void onFailure(Call<Response<List<BannerResponse>>> call, Throwable t) {
            }
        });
    }

    /**
     * Shows one dialog: the image version when the reply has a non-empty image, otherwise a text
     * dialog with the title, body and an Ok button.
     */
    public void getDisclaimer(Integer productType) {
        APIApplication.getInstance().getEndpoints().getDisclaimer(productType).enqueue(new Callback<Response<DisclaimerResponse>>() {
            @Override
            public void onResponse(Call<Response<DisclaimerResponse>> call, retrofit2.Response<Response<DisclaimerResponse>> response) {
                if (getContext() == null) return;
                // A reply with no body or no response object shows nothing.
                if (response.isSuccessful() && response.body() != null)
                    if (response.body().response != null) {
                        if (response.body().response.image != null && !response.body().response.image.isEmpty()) {
                            showImageDisclaimer(response.body().response.image);
                        } else {
                            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                            builder.setTitle(response.body().response.title);
                            builder.setMessage(response.body().response.body);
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
            public void onFailure(Call<Response<DisclaimerResponse>> call, Throwable t) {
            }
        });
    }

    /**
     * Shows the image in a custom-styled dialog. The layout params are changed after show, on the
     * already inflated view, and tapping the image closes the dialog. Glide loads the image from
     * the given string into the view.
     */
    public void showImageDisclaimer(String image) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.CustomDialog);
        View view = getLayoutInflater().inflate(R.layout.dialog_b2b_disclaimer, null);
        ImageView ivBanner = view.findViewById(R.id.iv_banner);

        builder.setView(view);
        AlertDialog alert = builder.create();
        alert.show();

        ViewGroup.LayoutParams params = ivBanner.getLayoutParams();
        // Sizes the image to 80% of the screen in each direction; for a 1080 by 2340 screen that
        // is 864 by 1872 pixels.
        params.width = (int) (width * 0.8);
        params.height = (int) (height * 0.8);
        ivBanner.setLayoutParams(params);

        ivBanner.setOnClickListener(v -> alert.dismiss());
        Glide.with(view.getContext())
                .load(image)
                .into(ivBanner);
    }
}
