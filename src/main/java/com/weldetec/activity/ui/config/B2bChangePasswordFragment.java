/*
 * Runs a two-step password change. The user first confirms an OTP, which swaps the OTP panel for
 * the new-password panel, then submits a matching password pair together with the stored
 * administrator id. Both steps share one static isLoading flag, so while either request is pending
 * the other button does nothing too. A successful change clears the back stack down to the home
 * screen and opens a fresh home.
 */
package com.weldetec.activity.ui.config;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.navigation.Navigation;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.weldetec.activity.R;
import com.weldetec.response.Response;
import com.weldetec.retrofit.APIApplication;
import com.weldetec.utils.SharedPreferenceApp;

import retrofit2.Call;
import retrofit2.Callback;

public class B2bChangePasswordFragment extends Fragment {
    /**
     * Captured in onCreateView and used by the network callbacks for their toasts.
     */
    Context context;
    @BindView(R.id.etOtp)
    EditText etOtp;
    @BindView(R.id.etPassword)
    EditText etPassword;
    @BindView(R.id.etPasswordConfirm)
    EditText etPasswordConfirm;
    @BindView(R.id.llOtp)
    LinearLayout llOtp;
    @BindView(R.id.llPassword)
    LinearLayout llPassword;

    /**
     * Static and separate from the flag in B2BConfigFragment. It is set before each request and
     * cleared in every callback path.
     */
    public static boolean isLoading;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.fragment_change_password, container, false);
        ButterKnife.bind(this, root);

        context = getContext();

        // Start on the OTP step; the password panel stays hidden until the server accepts the
        // code.
        llOtp.setVisibility(View.VISIBLE);
        llPassword.setVisibility(View.GONE);

        return root;
    }

    @OnClick(R.id.cvConfirmOtp)
    void confirmOTP() {
        String otp = etOtp.getText().toString();

        // Empty input is rejected before the loading check, so this toast appears even while a
        // request is pending.
        if (otp.isEmpty()) {
            Toast.makeText(context, "Ingresar OTP", Toast.LENGTH_LONG).show();
            return;
        };

        if (isLoading) return;
        isLoading = true;

        APIApplication.getInstance().getEndpoints().confirmOTP(otp).enqueue(new Callback<Response<JsonObject>>() {
            @Override
            public void onResponse(Call<Response<JsonObject>> call, retrofit2.Response<Response<JsonObject>> response) {
                // Any code other than 200, or an HTTP error with no body, keeps the OTP panel
                // visible so the user can try again.
                if(response.body() != null && response.body().code == 200) {
                    llPassword.setVisibility(View.VISIBLE);
                    llOtp.setVisibility(View.GONE);
                } else
                    Toast.makeText(context, "No se logró validar el OTP", Toast.LENGTH_LONG).show();
                isLoading = false;
            }


            @Override
            public void onFailure(Call<Response<JsonObject>> call, Throwable t) {
                Toast.makeText(context, "No se logró validar el OTP", Toast.LENGTH_LONG).show();
                isLoading = false;
            }
        });
    }

    @OnClick(R.id.cvConfirmChangePass)
    void confirmChangePassword() {
        String password = etPassword.getText().toString();
        String passwordConfirm = etPasswordConfirm.getText().toString();

        if (!password.isEmpty() && !passwordConfirm.isEmpty()) {

            // Compared only after both fields are known to be non-empty; for example "abc" and
            // "abd" stop here with no request sent.
            if (!password.equals(passwordConfirm)) {
                Toast.makeText(context, R.string.pass_no_match, Toast.LENGTH_LONG).show();
                return;
            };

            if (isLoading) return;
            isLoading = true;

            // Read from the B2B-Administrator preferences under the key id and sent along with the
            // new password.
            String administratorId = SharedPreferenceApp.getSharedPreferenceString(getContext(), "B2B-Administrator", "id");

            APIApplication.getInstance().getEndpoints().changePassword(password, administratorId).enqueue(new Callback<Response<JsonObject>>() {
                @Override
                public void onResponse(Call<Response<JsonObject>> call, retrofit2.Response<Response<JsonObject>> response) {
                    // Anything thrown while handling the reply is shown as a toast. Because the
                    // flag is reset after the try block, it is cleared in that case too.
                    try {
                        if (response.body() != null && response.body().code == 200) {
                            if (response.body().message != null && !response.body().message.isEmpty()) {
                                Toast.makeText(context, response.body().message, Toast.LENGTH_LONG).show();
                                // Pops everything up to and including the home destination, then
                                // navigates to home, so the screens from the old home upward are
                                // removed and a new home is shown in their place.
                                Navigation.findNavController(getView()).popBackStack(R.id.nav_home, true);
                                Navigation.findNavController(getView()).navigate(R.id.nav_home);
                            }
                        } else
                            Toast.makeText(context, "Error al cambiar contraseña", Toast.LENGTH_LONG).show();
                    } catch (Exception e) {
                        Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show();
                    }
                    isLoading = false;
                }

                @Override
                public void onFailure(Call<Response<JsonObject>> call, Throwable t) {
                    Toast.makeText(context, "Error al cambiar contraseña", Toast.LENGTH_LONG).show();
                    isLoading = false;
                }
            });
        } else {
            Toast.makeText(context, "Complete todos los campos", Toast.LENGTH_LONG).show();
        }
    }
}
