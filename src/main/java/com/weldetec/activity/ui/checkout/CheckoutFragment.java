/*
 * Runs the checkout screen for a B2B cart: it loads the checkout, the user, the default address
 * and the default card from the API, fills the screen from their replies, and lets the user pick a
 * tip, a tax number (RTN) and a payment method. A payment goes handlePayment, confirmAddress, then
 * confirmCash for cash only, validateCart, saveBeneficiary, and finally processPayment, which
 * sends putCheckout or putNewCheckout; an online payment leaves for the add-card screen instead.
 * The loaded replies are kept in fields that later steps read, so the checkout and the address
 * must have loaded before a payment or tip can go through. Every request is asynchronous, and its
 * reply updates views or starts the next step.
 */
package com.weldetec.activity.ui.checkout;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.JsonObject;
import com.weldetec.activity.MainB2bActivity;
import com.weldetec.activity.R;
import com.weldetec.adapter.B2BCheckoutProductAdapter;
import com.weldetec.adapter.B2BCheckoutTotalAdapter;
import com.weldetec.listener.AddOrRemoveCallback;
import com.weldetec.response.AddressResponse;
import com.weldetec.response.CardResponse;
import com.weldetec.response.CheckoutResponse;
import com.weldetec.response.NewCheckoutResponse;
import com.weldetec.response.Response;
import com.weldetec.response.RtnResponse;
import com.weldetec.response.UserResponse;
import com.weldetec.retrofit.APIApplication;
import com.weldetec.utils.SharedPreferenceApp;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;

public class CheckoutFragment extends Fragment {

    @BindView(R.id.rv_product) RecyclerView rvProduct;
    @BindView(R.id.rv_total) RecyclerView rvTotal;

    @BindView(R.id.rl_address) RelativeLayout rlAddress;
    @BindView(R.id.ll_card) LinearLayout llCard;
    @BindView(R.id.ll_payment) LinearLayout llPayment;
    @BindView(R.id.ll_credit_payment) LinearLayout llCredit;

    @BindView(R.id.et_instructions) EditText etInstructions;
    @BindView(R.id.ll_options) LinearLayout llOptions;
    @BindView(R.id.ll_receiver) LinearLayout llReceiver;
    @BindView(R.id.ll_rtn) LinearLayout llRtn;
    @BindView(R.id.ll_select_rtn) LinearLayout llSelectRtn;
    @BindView(R.id.rtn_name) TextView rtnName;
    @BindView(R.id.rtn_value) TextView rtnNumber;
    @BindView(R.id.tiet_name) TextInputEditText tietName;
    @BindView(R.id.tiet_cellphone) TextInputEditText tietCellphone;
    @BindView(R.id.tiet_identification) TextInputEditText tietIdentification;

    @BindView(R.id.tv_0) TextView tv0;
    @BindView(R.id.tv_25) TextView tv25;
    @BindView(R.id.tv_50) TextView tv50;
    @BindView(R.id.tv_100) TextView tv100;

    @BindView(R.id.cv_0) CardView cv0;
    @BindView(R.id.cv_25) CardView cv25;
    @BindView(R.id.cv_50) CardView cv50;
    @BindView(R.id.cv_100) CardView cv100;

    @BindView(R.id.iv_pm_products) ImageView ivProducts;
    @BindView(R.id.iv_pm_address) ImageView ivAddress;
    @BindView(R.id.iv_pm_options) ImageView ivOptions;
    @BindView(R.id.iv_pm_instructions) ImageView ivInstructions;
    @BindView(R.id.iv_pm_receiver) ImageView ivReceiver;
    @BindView(R.id.iv_pm_rtn) ImageView ivRtn;

    @BindView(R.id.rl_payment) RelativeLayout rlPayment;
    @BindView(R.id.tv_address) TextView tvAddress;
    @BindView(R.id.tv_address_name) TextView tvAddressName;
    @BindView(R.id.tv_address_description) TextView tvAddressDescription;
    @BindView(R.id.tv_card) TextView tvCard;

    /**
     * Set only by confirmCash when the cash dialog opens. processPayment reads the amount from it
     * later, after the validateCart and saveBeneficiary replies, so it holds the view of the last
     * cash dialog even after that dialog is dismissed.
     */
    public EditText etCash;

    public B2BCheckoutProductAdapter productAdapter;
    public B2BCheckoutTotalAdapter totalAdapter;

    /**
     * Null until getCheckout gets its first successful reply. handlePayment and setTip check it.
     * Its code identifies the cart in setTip, validateCart and saveBeneficiary.
     */
    public CheckoutResponse checkoutResponse;
    /**
     * Set by each getDefaultAddress reply, including to null. confirmAddress and processPayment
     * read its neighborhood, city, address and id.
     */
    public AddressResponse addressResponse;
    /**
     * Set by getDefaultCard. Its id is sent as cardId when the payment type is userCard.
     */
    public CardResponse cardResponse;
    /**
     * Static, so a tax number chosen on the RTN screen survives this fragment being recreated when
     * the user returns. Only deleteRtn clears it. processPayment sends its number and name, or
     * null for both when it is unset.
     */
    private static RtnResponse rtnResponse;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_checkout, container, false);
        // Binding must come before any bound view is used. Every @BindView field and @OnClick
        // handler depends on it.
        ButterKnife.bind(this, root);
        productAdapter = new B2BCheckoutProductAdapter();
        totalAdapter = new B2BCheckoutTotalAdapter();
        rvProduct.setLayoutManager(new LinearLayoutManager(getContext()));
        rvTotal.setLayoutManager(new LinearLayoutManager(getContext()));
        rvProduct.setAdapter(productAdapter);
        rvTotal.setAdapter(totalAdapter);

        // Starting state: the card row stays hidden until getDefaultCard finds a card. The
        // rlPayment block is hidden, and the payment options are shown; processPayment swaps these
        // two while a payment is sent.
        llCard.setVisibility(View.GONE);
        rlPayment.setVisibility(View.GONE);
        llPayment.setVisibility(View.VISIBLE);

        // The credit option shows only when "b2bCreditPermission" in the "Permission" preferences
        // is true. A missing key reads as false, which hides the option.
        SharedPreferences sharedPreferences = root.getContext().getSharedPreferences("Permission", Context.MODE_PRIVATE);
        boolean hasB2bCredit = sharedPreferences.getBoolean("b2bCreditPermission", false);
        if (hasB2bCredit) {
            llCredit.setVisibility(View.VISIBLE);
        } else {
            llCredit.setVisibility(View.GONE);
        }

        // Another screen posts the chosen tax number under "rtnListener" with rtnId, rtnName and
        // rtnNumber. The listener rebuilds the static rtnResponse from those values. It then calls
        // setVisibleRtn, which toggles the section: a closed section opens, an open one closes,
        // and in both cases the selected row is filled.
        getParentFragmentManager().setFragmentResultListener("rtnListener", this, (requestKey, result) -> {
            result.getString("bundleKey");
            rtnResponse = new RtnResponse();
            rtnResponse.id = result.getInt("rtnId");
            rtnResponse.rtnName = result.getString("rtnName");
            rtnResponse.rtnNumber = result.getString("rtnNumber");
            setVisibleRtn();
        });

        return root;
    }

    @Override
    public void onCreate(Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);
        // These four requests run independently, and their replies can arrive in any order.
        // getCheckout's adapter null checks matter here, because the adapters are only created
        // later in onCreateView.
        getCheckout();
        getMyUser();
        getDefaultAddress();
        getDefaultCard();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The same loads repeat on each resume, so an address or card changed on another screen
        // shows on return. On first display both onCreate and onResume run, so each request goes
        // out twice. The getMyUser reply rewrites the receiver fields each time.
        getCheckout();
        getMyUser();
        getDefaultAddress();
        getDefaultCard();
        // When returning with a stored tax number and the section collapsed, this opens the
        // section and fills the selected row.
        if (rtnResponse != null) {
            if (llRtn.getVisibility() == View.GONE) {
                setVisibleRtn();
            }
        }
    }

    /**
     * Each expand/collapse handler flips its block between GONE and VISIBLE, then picks the icon
     * from the new state: plus when hidden, minus when shown.
     */
    @OnClick(R.id.iv_pm_products)
    public void setVisibleProducts() {
        rvProduct.setVisibility(
                rvProduct.getVisibility() == View.GONE ? View.VISIBLE : View.GONE
        );
        ivProducts.setBackground(ContextCompat.getDrawable(getContext(),
                rvProduct.getVisibility() == View.GONE ? R.drawable.plus_icon : R.drawable.minus_icon));
    }

    @OnClick(R.id.iv_pm_address)
    public void setVisibleAddress() {
        rlAddress.setVisibility(
                rlAddress.getVisibility() == View.GONE ? View.VISIBLE : View.GONE
        );
        ivAddress.setBackground(ContextCompat.getDrawable(getContext(),
                rlAddress.getVisibility() == View.GONE ? R.drawable.plus_icon : R.drawable.minus_icon));
    }

    @OnClick(R.id.iv_pm_options)
    public void setVisibleOptions() {
        llOptions.setVisibility(
                llOptions.getVisibility() == View.GONE ? View.VISIBLE : View.GONE
        );
        ivOptions.setBackground(ContextCompat.getDrawable(getContext(),
                llOptions.getVisibility() == View.GONE ? R.drawable.plus_icon : R.drawable.minus_icon));
    }

    /**
     * The label and the icon both toggle the instructions field. The arrow points down when the
     * field is hidden and up when it is shown.
     */
    @OnClick({R.id.iv_pm_instructions, R.id.tv_pm_instructions})
    public void setVisibleInstructions() {
        etInstructions.setVisibility(
                etInstructions.getVisibility() == View.GONE ? View.VISIBLE : View.GONE
        );
        ivInstructions.setBackground(ContextCompat.getDrawable(getContext(),
                etInstructions.getVisibility() == View.GONE ? R.drawable.baseline_arrow_downward_24
                        : R.drawable.baseline_arrow_upward_24));
    }

    @OnClick({R.id.iv_pm_receiver, R.id.tv_pm_receiver})
    public void setVisibleReceiver() {
        llReceiver.setVisibility(
                llReceiver.getVisibility() == View.GONE ? View.VISIBLE : View.GONE
        );
        ivReceiver.setBackground(ContextCompat.getDrawable(getContext(),
                llReceiver.getVisibility() == View.GONE ? R.drawable.baseline_arrow_downward_24
                        : R.drawable.baseline_arrow_upward_24));
    }

    @OnClick(R.id.iv_pm_rtn)
    public void setVisibleRtn() {
        llRtn.setVisibility(
                llRtn.getVisibility() == View.GONE ? View.VISIBLE : View.GONE
        );
        ivRtn.setBackground(ContextCompat.getDrawable(getContext(),
                llRtn.getVisibility() == View.GONE ? R.drawable.baseline_arrow_downward_24
                        : R.drawable.baseline_arrow_upward_24));

        // The selected row is filled only when a tax number has been chosen. Otherwise it keeps
        // whatever state it already had.
        if (rtnResponse != null) {
            llSelectRtn.setVisibility(View.VISIBLE);
            rtnName.setText(rtnResponse.rtnName);
            rtnNumber.setText(rtnResponse.rtnNumber);
        }
    }

    /**
     * The tip selection is drawn first, then sent to the server. For example, tapping tv_50 resets
     * all four tips, hides tv50 and shows cv50, then calls setTip(50). On a 200 reply getCheckout
     * reloads, and selectedTip redraws from the tip the server returned.
     */
    @OnClick({R.id.tv_0, R.id.tv_25, R.id.tv_50, R.id.tv_100})
    public void onClickTip(View view) {
        unselectedTip();
        // INVISIBLE rather than GONE keeps the label's space in the layout, so the row does not
        // shift when the selection changes.
        view.setVisibility(View.INVISIBLE);
        switch (view.getId()) {
            case R.id.tv_0:
                cv0.setVisibility(View.VISIBLE);
                setTip(0);
                break;
            case R.id.tv_25:
                cv25.setVisibility(View.VISIBLE);
                setTip(25);
                break;
            case R.id.tv_50:
                cv50.setVisibility(View.VISIBLE);
                setTip(50);
                break;
            case R.id.tv_100:
                cv100.setVisibility(View.VISIBLE);
                setTip(100);
                break;
        }
    }

    @OnClick(R.id.rl_change_address)
    public void changeAddress() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isCheckout", true);
        // The current city id of a loaded default address is passed to the address screen.
        // Without a default address no city is passed, and every address is listed.
        if (addressResponse != null) bundle.putInt("currentCity", addressResponse.neighborhood.city.id);
        // isCheckout tells the address screen it was opened from checkout.
        Navigation.findNavController(getView()).navigate(R.id.nav_address, bundle);
    }

    @OnClick(R.id.cv_change_card)
    public void changeCard() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isCheckout", true);
        // A card chosen there comes back through getDefaultCard when this screen resumes.
        Navigation.findNavController(getView()).navigate(R.id.nav_card, bundle);
    }

    /**
     * The four payment controls share this handler. The checks run in order: checkout loaded,
     * inside business hours, valid address. Only when all three pass does the flow continue to the
     * address confirmation.
     */
    @OnClick({R.id.ll_online_payment, R.id.ll_cash_payment, R.id.cv_card, R.id.ll_credit_payment})
    public void handlePayment(View view) {
        // The checkout did not load: there is nothing to pay yet.
        if (checkoutResponse == null) {
            dialogError("");
            return;
        }
        // Outside business hours, only a warning shows and no payment starts.
        if (checkoutResponse.outHour) {
            AlertDialog.Builder dialog = new AlertDialog.Builder(getContext());
            dialog.setTitle("Aviso");
            dialog.setMessage("Estamos fuera de horario, favor seleccione una hora cercana de entrega");
            dialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        } else {
            if (!checkoutResponse.hasValidAddress) {
                AlertDialog.Builder dialog = new AlertDialog.Builder(getContext());
                // The server supplies the reason the address is not valid.
                dialog.setMessage(checkoutResponse.validAddressError);
                dialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            } else {
                // cv_card matches no branch below, so it keeps this default and pays with the
                // saved card.
                String paymentType = "userCard";
                if (view.getId() == R.id.ll_online_payment) {
                    paymentType = "Online";
                } else if (view.getId() == R.id.ll_cash_payment) {
                    paymentType = "Cash";
                } else if (view.getId() == R.id.ll_credit_payment) {
                    paymentType = "Credit";
                }
                confirmAddress(paymentType);
            }
        }
    }

    @OnClick(R.id.btn_select_rtn)
    public void AddRtn() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isCheckout", true);
        Navigation.findNavController(getView()).navigate(R.id.nav_rtn, bundle);
    }

    @OnClick(R.id.btn_rm_rtn)
    public void deleteRtn() {
        // Clearing the static field makes processPayment send null rtnCode and rtnName.
        rtnResponse = null;
        llSelectRtn.setVisibility(View.GONE);
        rtnName.setText("");
        rtnNumber.setText("");
    }

    /**
     * Shows the default address for confirmation before paying. It reads city, neighborhood and
     * address from addressResponse. On confirm, Cash opens the change dialog first; every other
     * type goes straight to validateCart. Both confirm and cancel dismiss this dialog.
     */
    public void confirmAddress(String payment) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(getContext());
        View v = getLayoutInflater().inflate(R.layout.dialog_b2b_address, null);
        CardView cvCancel = v.findViewById(R.id.cv_cancel);
        CardView cvConfirm = v.findViewById(R.id.cv_confirm);
        TextView tvCity = v.findViewById(R.id.tv_city);
        TextView tvNeighborhood = v.findViewById(R.id.tv_neighborhood);
        TextView tvAddress = v.findViewById(R.id.tv_address);
        dialog.setView(v);
        AlertDialog alertDialog = dialog.create();
        alertDialog.show();
        tvCity.setText("Ciudad: " + addressResponse.neighborhood.city.name);
        tvNeighborhood.setText("Colonia: " + addressResponse.neighborhood.name);
        tvAddress.setText("Dirección: " + addressResponse.address);

        cvCancel.setOnClickListener(v1 -> alertDialog.dismiss());
        cvConfirm.setOnClickListener(v1 -> {
            if (payment.equals("Cash")) {
                confirmCash(payment);
            } else {
                validateCart(payment);
            }
            alertDialog.dismiss();
        });
    }

    /**
     * Asks how much cash will be handed over before validating the cart. Keeping et_cash in the
     * etCash field is what lets processPayment read the amount later. Cancel ends the flow without
     * a request.
     */
    public void confirmCash(String payment) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(getContext());
        View v = getLayoutInflater().inflate(R.layout.dialog_b2b_cash, null);
        CardView cvCancel = v.findViewById(R.id.cv_cancel);
        CardView cvSend = v.findViewById(R.id.cv_send);
        etCash = v.findViewById(R.id.et_cash);
        dialog.setView(v);
        AlertDialog alertDialog = dialog.create();
        alertDialog.show();

        cvCancel.setOnClickListener(v1 -> alertDialog.dismiss());
        cvSend.setOnClickListener(v1 -> {
            validateCart(payment);
            alertDialog.dismiss();
        });

    }

    /**
     * Redraws the tip selection from a server value without sending anything. Only 0, 25, 50 and
     * 100 match. Any other value, for example 10, leaves all four unselected after the reset.
     */
    public void selectedTip(int tip) {
        unselectedTip();
        switch (tip) {
            case 0:
                tv0.setVisibility(View.INVISIBLE);
                cv0.setVisibility(View.VISIBLE);
                break;
            case 25:
                tv25.setVisibility(View.INVISIBLE);
                cv25.setVisibility(View.VISIBLE);
                break;
            case 50:
                tv50.setVisibility(View.INVISIBLE);
                cv50.setVisibility(View.VISIBLE);
                break;
            case 100:
                tv100.setVisibility(View.INVISIBLE);
                cv100.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Resets all four tips to unselected: every label visible and every selection card invisible.
     * Both tip-drawing paths call this first, so at most one tip shows as selected.
     */
    public void unselectedTip() {
        cv0.setVisibility(View.INVISIBLE);
        cv25.setVisibility(View.INVISIBLE);
        cv50.setVisibility(View.INVISIBLE);
        cv100.setVisibility(View.INVISIBLE);

        tv0.setVisibility(View.VISIBLE);
        tv25.setVisibility(View.VISIBLE);
        tv50.setVisibility(View.VISIBLE);
        tv100.setVisibility(View.VISIBLE);
    }

    /**
     * productType is read from the "B2B-User" preferences. A successful reply with a body replaces
     * checkoutResponse, refreshes the product and total lists, and redraws the tip. A failure or
     * an unsuccessful status changes nothing, so any earlier checkout stays in place.
     */
    public void getCheckout() {
        int productType = SharedPreferenceApp.getSharedPreferenceInt(getContext(), "B2B-User", "productType");
        APIApplication.getInstance().getEndpoints().getCheckout(productType).enqueue(new Callback<Response<CheckoutResponse>>() {
            @Override
            public void onResponse(@NonNull Call<Response<CheckoutResponse>> call, @NonNull retrofit2.Response<Response<CheckoutResponse>> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        checkoutResponse = response.body().response;
                        // The adapters exist only after onCreateView; the request started in
                        // onCreate runs before that.
                        if (productAdapter != null) productAdapter.updateList(response.body().response.products);
                        if (totalAdapter != null) totalAdapter.updateList(response.body().response.totals);

                        selectedTip(response.body().response.tip);
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<Response<CheckoutResponse>> call, @NonNull Throwable t) {
            }
        });
    }

    public void getMyUser() {
        // Fills the receiver fields with the user's full name ("name lastname"), phone and
        // identification. saveBeneficiary sends whatever these fields hold at payment time.
        APIApplication.getInstance().getEndpoints().getMyUser().enqueue(new Callback<Response<UserResponse>>() {
            @Override
            public void onResponse(@NonNull Call<Response<UserResponse>> call, @NonNull retrofit2.Response<Response<UserResponse>> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        tietName.setText(response.body().response.name + " " + response.body().response.lastname);
                        tietCellphone.setText(response.body().response.phone);
                        tietIdentification.setText(response.body().response.identification);
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<Response<UserResponse>> call, @NonNull Throwable t) {
            }
        });
    }

    /**
     * Sends the tip for the loaded cart. When the body code is 200, it reloads the checkout so the
     * totals and the tip selection match the server.
     */
    public void setTip(int tip) {
        // The checkout did not load: there is no cart to set the tip on.
        if (checkoutResponse == null) {
            dialogError("");
            return;
        }
        APIApplication.getInstance().getEndpoints().setTip(checkoutResponse.code, tip).enqueue(new Callback<Response<JsonObject>>() {
            @Override
            public void onResponse(@NonNull Call<Response<JsonObject>> call, @NonNull retrofit2.Response<Response<JsonObject>> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        // This is the code inside the reply body, which is checked apart from the
                        // HTTP status.
                        if (response.body().code == 200) getCheckout();
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<Response<JsonObject>> call, @NonNull Throwable t) {
            }
        });
    }

    public void getDefaultAddress() {
        APIApplication.getInstance().getEndpoints().getDefaultAddress().enqueue(new Callback<Response<AddressResponse>>() {
            @Override
            public void onResponse(@NonNull Call<Response<AddressResponse>> call, @NonNull retrofit2.Response<Response<AddressResponse>> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        // A reply without an address sets the field to null and leaves the address
                        // views as they were.
                        addressResponse = response.body().response;
                        if (addressResponse != null) {
                            // The short label is cut to 24 characters. For example, "Las Flores"
                            // and "Avenida Central 1234" give "Las Flores, Avenida Central 1234"
                            // (32 characters), which becomes "Las Flores, Avenida Cent...". A
                            // label of 24 characters or fewer is shown whole.
                            String address = addressResponse.neighborhood.name + ", " + addressResponse.address;
                            int max = 24;
                            tvAddress.setText(address.length() > max ? address.substring(0, max).trim() + "..." : address);
                            tvAddressName.setText(addressResponse.neighborhood.city.name + ", " + addressResponse.neighborhood.name);
                            tvAddressDescription.setText(addressResponse.address);
                        }
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<Response<AddressResponse>> call, @NonNull Throwable t) {
            }
        });
    }

    public void getDefaultCard() {
        APIApplication.getInstance().getEndpoints().getDefaultCard().enqueue(new Callback<Response<CardResponse>>() {
            @Override
            public void onResponse(@NonNull Call<Response<CardResponse>> call, @NonNull retrofit2.Response<Response<CardResponse>> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        // A reply without a card sets the field to null but leaves the card row as
                        // it was.
                        cardResponse = response.body().response;
                        if (cardResponse != null) {
                            tvCard.setText(cardResponse.displayCheckout);
                            llCard.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<Response<CardResponse>> call, @NonNull Throwable t) {
            }
        });
    }

    /**
     * Asks the server whether the cart can be paid. An empty string in the reply means it can, and
     * the flow moves to saveBeneficiary. Any other text is the reason it cannot, shown in a
     * dialog, and the flow stops there. The catch shows the message of any exception raised while
     * building or enqueuing the request.
     */
    public void validateCart(String payment) {
        try {
            APIApplication.getInstance().getEndpoints().validateCart(checkoutResponse.code).enqueue(new Callback<Response<String>>() {
                @Override
                public void onResponse(@NonNull Call<Response<String>> call, @NonNull retrofit2.Response<Response<String>> response) {
                    // The screen was left before the reply: the payment goes no further.
                    if (getView() == null) return;
                    if (response.isSuccessful()) {
                        if (response.body() != null) {
                            if (response.body().response.isEmpty()) {
                                saveBeneficiary(payment);
                            } else {
                                AlertDialog.Builder dialog = new AlertDialog.Builder(getContext());
                                dialog.setMessage(response.body().response);
                                dialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                                dialog.show();
                            }
                        }
                    }
                }

                @Override
                public void onFailure(@NonNull Call<Response<String>> call, @NonNull Throwable t) {
                }
            });
        } catch (Exception e) {
            dialogError(e.getMessage());
        }
    }

    /**
     * Stores the receiver's name, phone and identification on the cart before paying. After a
     * successful reply, Online leaves for the add-card screen, and every other type continues in
     * processPayment. An unsuccessful reply or an empty body shows an error dialog.
     */
    public void saveBeneficiary(String payment) {
        try {
            JsonObject json = new JsonObject();
            json.addProperty("receiverName", tietName.getText().toString());
            json.addProperty("receiverMSISDN", tietCellphone.getText().toString());
            json.addProperty("receiverIdType", 0);
            json.addProperty("receiverIdentity", tietIdentification.getText().toString());
            APIApplication.getInstance().getEndpoints().saveBeneficiary(checkoutResponse.code, json).enqueue(new Callback<Response<JsonObject>>() {
                @Override
                public void onResponse(@NonNull Call<Response<JsonObject>> call, @NonNull retrofit2.Response<Response<JsonObject>> response) {
                    if (getView() == null) return;
                    if (response.isSuccessful() && response.body() != null) {
                        if (payment.equals("Online")) {
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("isCheckout", true);
                            Navigation.findNavController(getView()).navigate(R.id.nav_add_card, bundle);
                        } else {
                            processPayment(payment);
                        }
                    } else {
                        dialogError("");
                    }
                }

                @Override
                public void onFailure(@NonNull Call<Response<JsonObject>> call, @NonNull Throwable t) {
                }
            });
        } catch (Exception e) {
            dialogError(e.getMessage());
        }
    }

    /**
     * Swaps the payment options for the rlPayment block while the order is sent. The request body
     * always carries the product type, the "fulfillmentCenter" warehouse, the address id, the
     * trimmed instructions, status 2 and the tax number fields. Each type then adds its own
     * method: Cash sends 1 with moneyChange through putCheckout, userCard sends 0 with cardId
     * through putNewCheckout, and Credit sends 3 through putCheckout. Any other type sends
     * nothing.
     */
    public void processPayment(String paymentType) {
        llPayment.setVisibility(View.GONE);
        rlPayment.setVisibility(View.VISIBLE);
        try {
            int productType = SharedPreferenceApp.getSharedPreferenceInt(getContext(), "B2B-User", "productType");
            String warehouseId = SharedPreferenceApp.getSharedPreferenceString(getContext(), "B2B-User", "fulfillmentCenter");
            JsonObject json = new JsonObject();
            json.addProperty("productTypeId", productType);
            json.addProperty("warehouseId", warehouseId);
            json.addProperty("addressId", addressResponse.id);
            json.addProperty("descriptions", etInstructions.getText().toString().trim());
            json.addProperty("status", 2);
            json.addProperty("rtnCode", rtnResponse != null ? rtnResponse.rtnNumber : null);
            json.addProperty("rtnName", rtnResponse != null ? rtnResponse.rtnName : null);

            if (paymentType.equals("Cash")) {
                json.addProperty("paymentMethod", 1);
                // etCash is the field stored by confirmCash; only the Cash path opens that dialog.
                json.addProperty("moneyChange", etCash.getText().toString().trim());
                putCheckout(json);
            } else if (paymentType.equals("userCard")) {
                json.addProperty("paymentMethod", 0);
                json.addProperty("cardId", cardResponse.id);
                putNewCheckout(json);
            } else if (paymentType.equals("Credit")) {
                json.addProperty("paymentMethod", 3);
                putCheckout(json);
            }
        } catch (Exception e) {
            // Nothing was sent: the payment options come back so the user can try again.
            rlPayment.setVisibility(View.GONE);
            llPayment.setVisibility(View.VISIBLE);
            dialogError(e.getMessage());
        }
    }

    /**
     * Restores the payment options first, whatever the result. When the body code is 200, it
     * clears the local cart, then pops back past home and opens home followed by tracking with the
     * orderId. With that stack, Back from tracking returns to home instead of the checkout.
     */
    public void putCheckout(JsonObject json) {
        try {
            APIApplication.getInstance().getEndpoints().putCheckout(json).enqueue(new Callback<Response<CheckoutResponse>>() {
                @Override
                public void onResponse(@NonNull Call<Response<CheckoutResponse>> call, @NonNull retrofit2.Response<Response<CheckoutResponse>> response) {
                    rlPayment.setVisibility(View.GONE);
                    llPayment.setVisibility(View.VISIBLE);
                    // The screen was left before the reply: there is nothing to show it on.
                    if (getView() == null) return;
                    if (response.isSuccessful() && response.body() != null) {
                        if (response.body().code == 200) {
                            clearCart();
                            Bundle bundle = new Bundle();
                            bundle.putString("orderId", response.body().response.orderId);
                            Navigation.findNavController(getView()).popBackStack(R.id.nav_home, true);
                            Navigation.findNavController(getView()).navigate(R.id.nav_home);
                            Navigation.findNavController(getView()).navigate(R.id.nav_tracking, bundle);
                        } else {
                            // When the body code is not 200, the server's message is shown in the
                            // error dialog.
                            dialogError(response.body().message);
                        }
                    } else {
                        dialogError("");
                    }
                }

                @Override
                public void onFailure(@NonNull Call<Response<CheckoutResponse>> call, @NonNull Throwable t) {
                    rlPayment.setVisibility(View.GONE);
                    llPayment.setVisibility(View.VISIBLE);
                    // A failure shows its message only while the view still exists.
                    if (getView() != null) dialogError(t.getMessage());
                }
            });
        } catch (Exception e) {
            dialogError(e.getMessage());
        }
    }

    public void putNewCheckout(JsonObject json) {
        try {
            // Used for saved-card payments; the reply carries both the order and its card
            // authorization.
            APIApplication.getInstance().getEndpoints().putNewCheckout(json).enqueue(new Callback<Response<NewCheckoutResponse>>() {
                @Override
                public void onResponse(@NonNull Call<Response<NewCheckoutResponse>> call, @NonNull retrofit2.Response<Response<NewCheckoutResponse>> response) {
                    rlPayment.setVisibility(View.GONE);
                    llPayment.setVisibility(View.VISIBLE);
                    // The screen was left before the reply: there is nothing to show it on.
                    if (getView() == null) return;
                    if (response.isSuccessful() && response.body() != null) {
                        if (response.body().code == 200) {
                            // Only authorize.response "success" with responseCode 1 clears the
                            // cart and opens the success screen. Any other response, "success"
                            // with another code included, opens the result screen with success
                            // false and no orderId.
                            if (response.body().response.authorize.response.equals("success")
                                    && response.body().response.authorize.responseCode == 1) {
                                clearCart();
                                Bundle bundle = new Bundle();
                                bundle.putBoolean("success", true);
                                bundle.putString("orderId", response.body().response.checkout.orderId);
                                Navigation.findNavController(getView()).popBackStack(R.id.nav_home, true);
                                Navigation.findNavController(getView()).navigate(R.id.nav_home);
                                Navigation.findNavController(getView()).navigate(R.id.nav_transaction_result, bundle);
                            } else {
                                Bundle bundle = new Bundle();
                                bundle.putBoolean("success", false);
                                Navigation.findNavController(getView()).popBackStack(R.id.nav_home, true);
                                Navigation.findNavController(getView()).navigate(R.id.nav_home);
                                Navigation.findNavController(getView()).navigate(R.id.nav_transaction_result, bundle);
                            }
                        } else {
                            // When the body code is not 200, the server's message is shown in the
                            // error dialog.
                            dialogError(response.body().message);
                        }
                    } else {
                        dialogError("");
                    }
                }

                @Override
                public void onFailure(@NonNull Call<Response<NewCheckoutResponse>> call, @NonNull Throwable t) {
                    rlPayment.setVisibility(View.GONE);
                    llPayment.setVisibility(View.VISIBLE);
                    if (getView() != null) dialogError(t.getMessage());
                }
            });
        } catch (Exception e) {
            dialogError(e.getMessage());
        }
    }

    private void clearCart() {
        // When hosted in MainB2bActivity, the cart badge count is set to 0. The stored
        // "upPurchased" list in the "B2B-User" preferences is then replaced with an empty one.
        if (getContext() instanceof MainB2bActivity) {
            ((AddOrRemoveCallback) getContext()).onUpdateCount(0);
        }
        ArrayList subList = new ArrayList<>();
        SharedPreferenceApp.setSharedPreferenceList(getContext(), "B2B-User", "upPurchased", subList);
    }

    /**
     * Shows an "Error" dialog with the given message. Callers pass "" when they have no detail,
     * which leaves only the title and the Ok button.
     */
    private void dialogError(String message) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(getContext());
        dialog.setTitle("Error");
        dialog.setMessage(message);
        dialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
