/*
 * Lets the user pick a city and one of its neighborhoods, type an address and save it to the
 * server. The city list loads on create and on each resume. Choosing a city empties the
 * neighborhood spinner and requests that city's neighborhoods, so the second spinner follows the
 * first. Saving posts a JSON body keyed to the selected neighborhood, guarded by isSaving. After a
 * save whose reply code is 200, a checkout flow (the isCheckout argument) returns to a fresh
 * address list with the same arguments; otherwise deleteCart runs and, if it succeeds, the address
 * list is shown.
 */
package com.weldetec.activity.ui.address;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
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
import com.weldetec.response.CityResponse;
import com.weldetec.response.NeighborhoodResponse;
import com.weldetec.response.Response;
import com.weldetec.retrofit.APIApplication;
import com.weldetec.utils.SharedPreferenceApp;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;

public class AddAddressFragment extends Fragment {

    /**
     * Filled by ButterKnife.bind in onCreateView through the binding class, and set back to null
     * by its unbind.
     */
    @BindView(R.id.spCity)
    Spinner spCity;
    @BindView(R.id.spNeighborhood)
    Spinner spNeighborhood;
    @BindView(R.id.etAddress)
    EditText etAddress;

    /**
     * Both are created in ui(); until then they are null, which the response handlers check before
     * touching them.
     */
    ArrayAdapter<CityResponse> cityAdapter;
    ArrayAdapter<NeighborhoodResponse> neighborhoodAdapter;

    /**
     * Captured once in onCreateView; the adapters and the toasts in the callbacks use it.
     */
    Context context;

    // Guards against sending the same address more than once
    boolean isSaving = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_add_address, container, false);

        // Must run before ui(), which sets adapters on the bound spinners.
        ButterKnife.bind(this, view);

        context = getContext();

        ui();

        return view;
    }

    /**
     * Gives both spinners empty adapters; getCities and getNeighborhood later fill these same
     * adapters in place rather than creating new ones.
     */
    private void ui() {
        cityAdapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item);
        cityAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spCity.setAdapter(cityAdapter);

        neighborhoodAdapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item);
        neighborhoodAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spNeighborhood.setAdapter(neighborhoodAdapter);

        spCity.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Emptied at once so the old city's neighborhoods can't be picked while the new
                // request is in flight; during that gap saveAddress finds no selection and sends
                // nothing.
                neighborhoodAdapter.clear();
                CityResponse city = (CityResponse) parent.getItemAtPosition(position);
                getNeighborhood(city.getId());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Click handler for the save card, attached by the binding class. isSaving is set before the
     * request and cleared on each failure path (no neighborhood, body code other than 200, HTTP
     * error, network failure) so the user can try again; after a reply with code 200 it stays set.
     */
    @OnClick(R.id.cvSaveAddress)
    void saveAddress() {
        if (!isSaving) {
            isSaving = true;
            // The request carries the neighborhood's id, not the city's. With no neighborhood to
            // pick (none loaded yet, or the city has none) nothing is sent.
            NeighborhoodResponse neighborhood = (NeighborhoodResponse) spNeighborhood.getSelectedItem();
            if (neighborhood == null) {
                isSaving = false;
                Toast.makeText(context, "Error", Toast.LENGTH_LONG).show();
                return;
            }

            // The address text is sent as typed, with no check for empty input; the body looks
            // like {"address":"...","status":true,"isDefault":false,"neighborhood":{"id":7}}.
            JsonObject object = new JsonObject();
            object.addProperty("address", etAddress.getText().toString());
            object.addProperty("status", true);
            object.addProperty("isDefault", false);

            JsonObject neighborhoodObject = new JsonObject();
            neighborhoodObject.addProperty("id", neighborhood.getId());

            object.add("neighborhood", neighborhoodObject);

            APIApplication.getInstance().getEndpoints()
                    .saveAddress(object)
                    .enqueue(new Callback<Response<Object>>() {
                        @Override
                        public void onResponse(Call<Response<Object>> call, retrofit2.Response<Response<Object>> response) {
                            // The screen was left before the reply: there is nothing to update.
                            if (getView() == null) return;
                            if (response.isSuccessful() && response.body() != null) {
                                // The code in the response body decides the outcome. Any code
                                // other than 200, like an HTTP error, shows "Error" and lets the
                                // user save again.
                                if (response.body().code == 200) {
                                    // The same arguments are passed on, so the new list keeps its
                                    // checkout flag and any currentCity filter.
                                    Bundle args = getArguments();
                                    if (args != null && args.getBoolean("isCheckout", false)) {
                                        // Pops everything down to and including the existing
                                        // nav_address entry, then pushes a new one, so back does
                                        // not return to this form or to the old list.
                                        Navigation.findNavController(getView()).popBackStack(R.id.nav_address, true);
                                        Navigation.findNavController(getView()).navigate(R.id.nav_address, args);
                                    } else {
                                        // Outside checkout the cart is deleted first; navigation
                                        // waits for deleteCart's reply.
                                        deleteCart();
                                    }
                                } else {
                                    isSaving = false;
                                    Toast.makeText(context, "Error", Toast.LENGTH_LONG).show();
                                }
                            } else {
                                isSaving = false;
                                Toast.makeText(context, "Error", Toast.LENGTH_LONG).show();
                            }
                        }

                        @Override
                        public void onFailure(Call<Response<Object>> call, Throwable t) {
                            isSaving = false;

                            Toast.makeText(context, "Error", Toast.LENGTH_LONG).show();
                        }
                    });
        }

    }

    /**
     * Fills the city spinner from the server. With a currentCity argument only the city with that
     * id is kept: currentCity 3 and cities 1, 3 and 5 leave just city 3, and no match leaves the
     * spinner empty.
     */
    private void getCities() {

        APIApplication.getInstance().getEndpoints()
                .getCity().enqueue(new Callback<Response<List<CityResponse>>>() {
            @Override
            public void onResponse(Call<Response<List<CityResponse>>> call, retrofit2.Response<Response<List<CityResponse>>> response) {

                // getCities first runs from onCreate, before onCreateView builds the adapter. A
                // response arriving then is dropped, and the call from onResume refills the list.
                // An HTTP error has no body and leaves the list as it is.
                if (cityAdapter != null && response.body() != null) {
                    // Clearing before adding keeps repeated calls, one per resume, from
                    // duplicating cities.
                    cityAdapter.clear();
                    Bundle args = getArguments();

                    // When a current city is passed, only that city is offered
                    if (args != null && args.containsKey("currentCity")) {
                        int currentCity = args.getInt("currentCity", 0);
                        for (CityResponse city : response.body().response) {
                            // Compares ids as ints, so a currentCity stored under another type is
                            // read as 0 and matches only a city with id 0.
                            if (city.id == currentCity) {
                                cityAdapter.add(city);
                            }
                        }
                    } else {
                        cityAdapter.addAll(response.body().response);
                    }
                }

            }

            @Override
            public void onFailure(Call<Response<List<CityResponse>>> call, Throwable t) {
                Log.e("getCities", t.getMessage());

                Toast.makeText(context, "Error", Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Replaces the neighborhood list with the cities' neighborhoods from the server. Like
     * getCities, it leaves the list as it is when an HTTP error brings no body.
     */
    private void getNeighborhood(Integer cityId) {
        APIApplication.getInstance().getEndpoints().getNeighborhood(cityId)
                .enqueue(new Callback<Response<List<NeighborhoodResponse>>>() {
                    @Override
                    public void onResponse(Call<Response<List<NeighborhoodResponse>>> call, retrofit2.Response<Response<List<NeighborhoodResponse>>> response) {
                        if (neighborhoodAdapter != null && response.body() != null) {
                            // Replaces instead of appending, so the spinner holds the
                            // neighborhoods of a single reply.
                            neighborhoodAdapter.clear();
                            neighborhoodAdapter.addAll(response.body().response);
                        }
                    }

                    @Override
                    public void onFailure(Call<Response<List<NeighborhoodResponse>>> call, Throwable t) {
                        Toast.makeText(context, "Error", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Deletes the server-side cart for the id read from shared preferences. On a body code of 200
     * it resets the host's cart count to 0 and shows a fresh address list; other replies and
     * network failures change nothing on screen.
     */
    public void deleteCart() {

        int idUser = SharedPreferenceApp.getSharedPreferenceInt(getContext(), "B2B-User", "productType");

        APIApplication.getInstance().getEndpoints().deleteCart(idUser)
                .enqueue(new Callback<Response<JsonObject>>() {
                    @Override
                    public void onResponse(Call<Response<JsonObject>> call, retrofit2.Response<Response<JsonObject>> response) {
                        // The screen was left before the reply: there is nothing to update.
                        if (getView() == null) return;
                        if (response.isSuccessful() && response.body() != null) {
                            if (response.body().code == 200) {
                                // The cast to AddOrRemoveCallback is only attempted when the host
                                // is MainB2bActivity.
                                if (getContext() instanceof MainB2bActivity) {
                                    AddOrRemoveCallback callback = (AddOrRemoveCallback) getContext();
                                    callback.onUpdateCount(0);
                                }
                                Navigation.findNavController(getView()).popBackStack(R.id.nav_address, true);
                                // Navigated without arguments, so the new list has no checkout
                                // flag and no city filter.
                                Navigation.findNavController(getView()).navigate(R.id.nav_address);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<Response<JsonObject>> call, Throwable t) {

                    }
                });

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getCities();
    }

    @Override
    public void onResume() {
        super.onResume();
        getCities();
    }
}
