/*
 * Shows the user's saved addresses and lets them add one, make a non-default address the default,
 * or delete one. The list is reloaded from the server on create, on each resume and after each
 * successful change; getAddress clears addressList, refills it and notifies the adapter. The
 * fragment's arguments act as mode flags: currentCity limits the list to addresses in that city,
 * and isCheckout makes a newly chosen default send the user back about a second later. The same
 * arguments are forwarded to the add-address screen.
 */
package com.weldetec.activity.ui.address;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.weldetec.activity.R;
import com.weldetec.adapter.B2BAddressAdapter;
import com.weldetec.listener.ItemAdapterListener;
import com.weldetec.response.AddressResponse;
import com.weldetec.response.BaseResponse;
import com.weldetec.response.Response;
import com.weldetec.retrofit.APIApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;

public class ListAddressFragment extends Fragment {

    @BindView(R.id.rvAddress)
    RecyclerView rvAddress;

    /**
     * Filled only by getAddress, which clears it first.
     */
    public List<AddressResponse> addressList = new ArrayList<>();
    B2BAddressAdapter b2BAddressAdapter;

    Context context;
    /**
     * Root view kept for backToCheckout, which runs later and needs a view to find the
     * NavController.
     */
    View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_list_address, container, false);

        ButterKnife.bind(this, view);

        this.context = getContext();
        this.view = view;

        initRV();

        return view;
    }

    /**
     * Forwards this screen's arguments, so the form keeps the checkout flag and city filter.
     */
    @OnClick(R.id.cvAddAddress)
    void addAddress() {
        Bundle bundle = getArguments();
        Navigation.findNavController(getView()).navigate(R.id.nav_add_address, bundle);
    }

    private void initRV() {
        b2BAddressAdapter = new B2BAddressAdapter(addressList, context, new ItemAdapterListener() {
            @Override
            public void OnClick(BaseResponse object, int pos) {
                AddressResponse address = (AddressResponse) object;
                // The default address offers no actions
                if (!address.getIsDefault()) {
                    showBottomSheetDialog(address.getId());
                }
            }

            @Override
            public void OnLongClick(BaseResponse object, int position) {

            }
        });
        rvAddress.setLayoutManager(new LinearLayoutManager(context));
        rvAddress.setAdapter(b2BAddressAdapter);
    }

    /**
     * Offers two actions for one address. Each action starts its request and closes the sheet at
     * once, without waiting for the reply.
     */
    private void showBottomSheetDialog(String addressId) {
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(context);
        bottomSheetDialog.setContentView(R.layout.bottom_sheet_dialog_address);

        LinearLayout llSetDefaultAddress = bottomSheetDialog.findViewById(R.id.llSetDefaultAddress);
        LinearLayout llDeleteAddress = bottomSheetDialog.findViewById(R.id.llDeleteAddress);
        llSetDefaultAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setDefaultAddress(addressId);
                bottomSheetDialog.dismiss();
            }
        });

        llDeleteAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteAddress(addressId);
                bottomSheetDialog.dismiss();
            }
        });

        bottomSheetDialog.show();
    }

    /**
     * Loads all addresses and refills the list, but only on HTTP status 200 and once the adapter
     * exists; other statuses and network failures leave the list as it is.
     */
    private void getAddress() {
        APIApplication.getInstance().getEndpoints()
                .getAddress()
                .enqueue(new Callback<Response<List<AddressResponse>>>() {
                    @Override
                    public void onResponse(Call<Response<List<AddressResponse>>> call, retrofit2.Response<Response<List<AddressResponse>>> response) {
                        if (b2BAddressAdapter != null && response.code() == 200) {
                            addressList.clear();
                            Bundle args = getArguments();
                            // When a current city is passed, only its addresses are listed
                            if (args != null && args.containsKey("currentCity")) {
                                // Addresses are matched through their neighborhood's city:
                                // currentCity 3 keeps an address whose neighborhood.city.id is 3.
                                int currentCity = args.getInt("currentCity", 0);
                                for (AddressResponse address : response.body().response) {
                                    if (address.neighborhood.city.id == currentCity) {
                                        addressList.add(address);
                                        b2BAddressAdapter.notifyDataSetChanged();
                                    }
                                }
                            } else {
                                addressList.addAll(response.body().response);
                                b2BAddressAdapter.notifyDataSetChanged();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<Response<List<AddressResponse>>> call, Throwable t) {

                    }
                });

    }

    /**
     * On HTTP 200 reloads the list and, one second later, calls backToCheckout. The reload and the
     * timer run independently, so the screen may be left before the new list arrives.
     */
    private void setDefaultAddress(String addressId) {
        APIApplication.getInstance().getEndpoints()
                .setDefaultAddress(addressId)
                .enqueue(new Callback<Void>() {
                    @Override
                    public void onResponse(Call<Void> call, retrofit2.Response<Void> response) {
                        if (response.code() == 200) {
                            getAddress();
                            // A new Timer per call; its task runs on the timer's own thread, not
                            // the UI thread.
                            new Timer().schedule(new TimerTask() {
                                @Override
                                public void run() {
                                    backToCheckout();
                                }
                            }, 1000);
                        }
                    }

                    @Override
                    public void onFailure(Call<Void> call, Throwable t) {
                        Toast.makeText(context, t.getMessage(), Toast.LENGTH_LONG).show();
                    }
                });
    }

    /**
     * On HTTP 200 shows a success toast and reloads the list; other statuses give no feedback.
     */
    private void deleteAddress(String addressId) {
        APIApplication.getInstance().getEndpoints()
                .deleteAddress(addressId)
                .enqueue(new Callback<Void>() {
                    @Override
                    public void onResponse(Call<Void> call, retrofit2.Response<Void> response) {
                        if (response.code() == 200) {
                            Toast.makeText(context, R.string.delete_address_success, Toast.LENGTH_LONG).show();
                            getAddress();
                        }
                    }

                    @Override
                    public void onFailure(Call<Void> call, Throwable t) {
                        Toast.makeText(context, t.getMessage(), Toast.LENGTH_LONG).show();
                    }
                });

    }

    /**
     * Pops one back stack entry when the isCheckout argument is true; otherwise nothing happens.
     */
    public void backToCheckout() {
        // Called from a timer thread, so navigation is posted to the UI thread
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Bundle args = getArguments();
                if (args != null && args.getBoolean("isCheckout", false)) {
                    Navigation.findNavController(view).popBackStack();
                }
            }
        });
    }

    /**
     * onCreate and onResume both load, so a first display sends two requests; clearing in
     * getAddress keeps the results from doubling.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getAddress();
    }

    @Override
    public void onResume() {
        super.onResume();
        getAddress();
    }
}
