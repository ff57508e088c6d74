/*
 * Shows the user's orders in a list that is fetched from the server again each time the fragment
 * resumes. onCreateView inflates and binds the layout and installs an adapter: a click opens the
 * cart for that order's cart id, and a long click opens tracking for the order id. onResume shows
 * the shimmer placeholder and calls getOrders. The getOrders callback refills the shared list,
 * hands it to the adapter, and then hides the shimmer after a short delay. onCreateView runs
 * before onResume, so the views and adapter exist by the time getOrders is called.
 */
package com.weldetec.activity.ui.myOrders;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.weldetec.activity.R;
import com.weldetec.adapter.B2BMyOrderAdapter;
import com.weldetec.listener.ItemAdapterListener;
import com.weldetec.response.BaseResponse;
import com.weldetec.response.MyOrderResponse;
import com.weldetec.response.Response;
import com.weldetec.retrofit.APIApplication;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;

public class MyOrdersFragment extends Fragment {
    @BindView(R.id.rv_orders)
    RecyclerView rvOrders;
    @BindView(R.id.shimmer_view_container)
    ShimmerFrameLayout shimmerFrameLayout;
    public B2BMyOrderAdapter myOrderAdapter;
    /**
     * One list is reused across loads: each successful reply clears it before adding, so repeated
     * resumes do not pile up duplicate orders.
     */
    public List<MyOrderResponse> list = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Visibility is set again here because the delayed hide from the previous load leaves the
        // shimmer GONE.
        shimmerFrameLayout.setVisibility(View.VISIBLE);
        shimmerFrameLayout.startShimmer();
        getOrders();
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        View root = inflater.inflate(R.layout.fragment_my_orders, container, false);
        ButterKnife.bind(this, root);
        shimmerFrameLayout.startShimmer();
        // Both handlers cast the item to MyOrderResponse, so the adapter must be given only that
        // type.
        myOrderAdapter = new B2BMyOrderAdapter(new ItemAdapterListener() {
            @Override
            public void OnClick(BaseResponse item, int position) {
                Bundle b = new Bundle();
                b.putString("cartId",((MyOrderResponse)item).cart.id);
                Navigation.findNavController(root).navigate(R.id.nav_cart, b);
            }

            @Override
            public void OnLongClick(BaseResponse item, int position) {
                Bundle b = new Bundle();
                b.putString("orderId", ((MyOrderResponse) item).id);
                Navigation.findNavController(root).navigate(R.id.nav_tracking, b);
            }

        });
        rvOrders.setLayoutManager(new LinearLayoutManager(getContext()));
        rvOrders.setAdapter(myOrderAdapter);
        return root;
    }

    private void getOrders() {
        APIApplication.getInstance().getEndpoints().getMyOrders().enqueue(new Callback<Response<List<MyOrderResponse>>>() {
            @Override
            public void onResponse(Call<Response<List<MyOrderResponse>>> call, retrofit2.Response<Response<List<MyOrderResponse>>> response) {
                if(response.isSuccessful() && response.body() != null) {
                    // The adapter is created in onCreateView; if it does not exist yet, the reply
                    // is dropped and the list is left unchanged.
                    if(myOrderAdapter != null) {
                        list.clear();
                        list.addAll(response.body().response);
                        myOrderAdapter.updateList(list);
                    }
                }
                // The shimmer is hidden 400 ms after any reply, an error one included, not at once.
                new Handler().postDelayed(() -> {
                    shimmerFrameLayout.stopShimmer();
                    shimmerFrameLayout.setVisibility(View.GONE);
                }, 400);
            }

            @Override
            public void onFailure(Call<Response<List<MyOrderResponse>>> call, Throwable t) {
                // A failed call leaves the current list as it was and only hides the placeholder,
                // on the same 400 ms delay as a reply.
                new Handler().postDelayed(() -> {
                  shimmerFrameLayout.stopShimmer();
                  shimmerFrameLayout.setVisibility(View.GONE);
                }, 400);
            }
        });
    }
}
