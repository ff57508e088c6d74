/*
 * Collects card details and, depending on the "isCheckout" argument, either stores the card on the
 * server or pays the current checkout with it. onCreateView binds views through ButterKnife, fills
 * the month spinner from a resource and the year spinner with the current year plus seven more,
 * and adapts the screen to the mode. saveCard runs on click: it validates the text fields and,
 * guarded by isSaving, calls addCard or onlinePayment. Each of those builds a JSON body, sends it
 * asynchronously and clears isSaving in its callbacks. A successful payment also empties the
 * stored cart and the host's cart count.
 */
package com.weldetec.activity.ui.card;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.navigation.Navigation;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.weldetec.activity.MainB2bActivity;
import com.weldetec.activity.R;
import com.weldetec.listener.AddOrRemoveCallback;
import com.weldetec.response.ContentResponse;
import com.weldetec.response.NewCheckoutResponse;
import com.weldetec.response.Response;
import com.weldetec.retrofit.APIApplication;
import com.weldetec.utils.SharedPreferenceApp;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;

public class AddCardFragment extends Fragment {

    /**
     * Set in onCreateView and used later for adapters and toasts.
     */
    Context context;

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.spMonth)
    Spinner spMonth;

    @BindView(R.id.spYear)
    Spinner spYear;

    @BindView(R.id.etCardNumber)
    EditText etCardNumber;

    @BindView(R.id.etCvv)
    EditText etCvv;

    @BindView(R.id.etName)
    EditText etName;

    @BindView(R.id.etAlias)
    EditText etAlias;

    @BindView(R.id.cb_save_card)
    CheckBox cbSaveCard;

    @BindView(R.id.tv_save_card)
    TextView tvSaveCard;

    /**
     * Blocks a second request while one is in flight. Both callbacks of each request clear it.
     */
    boolean isSaving = false;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_card, container, false);
        // Must run before any bound field is used, because it assigns the @BindView fields through
        // AddCardFragment_ViewBinding.
        ButterKnife.bind(this, view);

        context = getContext();
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(context,
                R.array.month_array, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spMonth.setAdapter(adapter);

        ArrayAdapter<String> adapterYear = new ArrayAdapter<>(context,
                android.R.layout.simple_spinner_item, years());
        adapterYear.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spYear.setAdapter(adapterYear);

        // Checkout mode hides the title and labels the button as pay. The save-card checkbox
        // appears only in this mode, since only the payment body sends its value.
        if (getArguments() != null && getArguments().getBoolean("isCheckout", false)) {
            tvTitle.setVisibility(View.GONE);
            tvSaveCard.setText(getString(R.string.pay));
        } else {
            cbSaveCard.setVisibility(View.GONE);
        }

        return view;
    }

    @OnClick(R.id.cvSaveCard)
    void saveCard() {
        // Only the four text fields are checked, and only after trimming; a field holding just
        // spaces counts as empty.
        if (!etCardNumber.getText().toString().trim().isEmpty() &&
                !etCvv.getText().toString().trim().isEmpty() &&
                !etName.getText().toString().trim().isEmpty() &&
                !etAlias.getText().toString().trim().isEmpty()) {
            if (getArguments() != null && getArguments().getBoolean("isCheckout", false)) {
                // While a request runs, repeated taps do nothing. The button shows a processing
                // text until the payment callback restores its label.
                if (!isSaving) {
                    isSaving = true;
                    tvSaveCard.setText("Procesando pago...");
                    onlinePayment();
                }
            } else {
                if (!isSaving) {
                    isSaving = true;
                    addCard();
                }
            }
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setTitle(getString(R.string.invalid_data));
            builder.setMessage(getString(R.string.please_fill_all_field));
            builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                }
            });
            builder.show();
        }
    }

    /**
     * Agregar tarjeta del usuario en el servidor
     */
    public void addCard() {
        String year = spYear.getSelectedItem().toString();
        String month = spMonth.getSelectedItem().toString();

        JsonObject body = new JsonObject();
        body.addProperty("cardNumber", etCardNumber.getText().toString());
        body.addProperty("cvv", etCvv.getText().toString());
        body.addProperty("name", etName.getText().toString());
        body.addProperty("alias", etAlias.getText().toString());
        // The expiry is the month text followed by the year's last two digits, so a four-digit
        // year loses its first two. Math.max keeps the substring start from going negative for
        // shorter strings.
        body.addProperty("expiryDate", month + year.substring(Math.max(year.length() - 2, 0)));

        APIApplication.getInstance().getEndpoints()
                .saveCard(body)
                .enqueue(new Callback<Response<ContentResponse<Response>>>() {
                    @Override
                    public void onResponse(Call<Response<ContentResponse<Response>>> call, retrofit2.Response<Response<ContentResponse<Response>>> response) {
                        isSaving = false;
                        // Success is judged by the code field inside the body, not just the HTTP
                        // status. A successful response without a body does nothing beyond
                        // clearing isSaving.
                        if (response.isSuccessful() && response.body() != null) {
                            if (response.body().code == 200) {
                                Toast.makeText(context, getString(R.string.card_save_success), Toast.LENGTH_LONG).show();

                                // Pops everything down to and including nav_card, then navigates
                                // to nav_card again. A fresh instance of that destination
                                // therefore replaces the old one, and this form leaves the back
                                // stack.
                                Navigation.findNavController(getView()).popBackStack(R.id.nav_card, true);
                                Navigation.findNavController(getView()).navigate(R.id.nav_card);
                            } else {
                                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                                builder.setTitle("Error al guardar la tarjeta");
                                builder.setMessage("");
                                builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        dialogInterface.dismiss();
                                    }
                                });
                                builder.show();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<Response<ContentResponse<Response>>> call, Throwable t) {
                        // A network failure shows only a generic toast. The fields keep their
                        // values, so tapping again retries.
                        isSaving = false;
                        Toast.makeText(context, "Error", Toast.LENGTH_LONG).show();
                    }
                });
    }

    /**
     * Returns eight strings: the current year and the seven after it. limitYear - initialYear is
     * always 7, so the loop runs for i from 0 to 7.
     */
    private List<String> years() {
        List<String> years = new ArrayList<>();
        int initialYear = new GregorianCalendar().get(Calendar.YEAR);
        int limitYear = initialYear + 7;

        for (int i = 0; i <= limitYear - initialYear; i++) {
            int year = initialYear + i;
            years.add(String.valueOf(year));
        }

        return years;
    }

    /**
     * Pago online
     */
    public void onlinePayment() {
        String year = spYear.getSelectedItem().toString();
        String month = spMonth.getSelectedItem().toString();

        // Reads the product type and warehouse from the "B2B-User" preferences. Missing values are
        // sent as 0 and "".
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("B2B-User", Context.MODE_PRIVATE);
        int productTypeId = sharedPreferences.getInt("productType", 0);
        String warehouseId = sharedPreferences.getString("fulfillmentCenter", "");

        JsonObject object = new JsonObject();
        object.addProperty("productTypeId", productTypeId);
        object.addProperty("warehouseId", warehouseId);
        object.addProperty("cardNumber", etCardNumber.getText().toString());
        // Uses the same month-plus-two-digit-year expiry format as addCard.
        object.addProperty("cardExpiryDate", month + year.substring(Math.max(year.length() - 2, 0)));
        object.addProperty("cardCvv", etCvv.getText().toString());
        object.addProperty("cardName", etName.getText().toString());
        // Sends the checkbox state as cardSave; the checkbox is only visible in checkout mode.
        object.addProperty("cardSave", cbSaveCard.isChecked());
        object.addProperty("cardAlias", etAlias.getText().toString());
        object.addProperty("paymentMethod", 0);
        object.addProperty("status", 2);

        APIApplication.getInstance().getEndpoints()
                .putNewCheckout(object)
                .enqueue(new Callback<Response<NewCheckoutResponse>>() {
                    @Override
                    public void onResponse(Call<Response<NewCheckoutResponse>> call, retrofit2.Response<Response<NewCheckoutResponse>> response) {
                        // Both callbacks restore the pay label that saveCard replaced with the
                        // processing text.
                        isSaving = false;
                        tvSaveCard.setText(getString(R.string.pay));

                        if (response.isSuccessful() && response.body() != null) {
                            // A body code other than 200 shows the server's message in a dialog
                            // and keeps the user on the form.
                            if (response.body().code == 200) {
                                // Only "success" with responseCode 1 clears the cart and shows the
                                // result screen with the orderId. Anything else, "success" with
                                // another code included, shows the failure result.
                                if (response.body().response.authorize.response.equals("success")
                                        && response.body().response.authorize.responseCode == 1) {
                                    clearCart();

                                    Bundle bundle = new Bundle();
                                    bundle.putBoolean("success", true);
                                    // The orderId is read from the checkout part only on this
                                    // success path.
                                    bundle.putString("orderId", response.body().response.checkout.orderId);
                                    Navigation.findNavController(getView()).navigate(R.id.nav_transaction_result, bundle);
                                } else {
                                    Bundle bundle = new Bundle();
                                    bundle.putBoolean("success", false);
                                    Navigation.findNavController(getView()).navigate(R.id.nav_transaction_result, bundle);
                                }
                            } else {
                                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                                builder.setTitle("Error");
                                builder.setMessage(response.body().message);
                                builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        dialogInterface.dismiss();
                                    }
                                });
                                builder.show();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<Response<NewCheckoutResponse>> call, Throwable t) {
                        // A network failure only restores the button, and no message is shown.
                        isSaving = false;
                        tvSaveCard.setText(getString(R.string.pay));
                    }
                });
    }

    /**
     * Resets the cart in two places. When the host is MainB2bActivity, its count is set to 0
     * through AddOrRemoveCallback, and the stored "upPurchased" list is overwritten with an empty
     * one. The cast relies on MainB2bActivity implementing AddOrRemoveCallback.
     */
    private void clearCart() {
        if (getContext() instanceof MainB2bActivity) {
            ((AddOrRemoveCallback) getContext()).onUpdateCount(0);
        }

        ArrayList products = new ArrayList<>();
        SharedPreferenceApp.setSharedPreferenceList(getContext(), "B2B-User", "upPurchased", products);
    }
}
