/*
 * Lets the user start a password change from the B2B settings screen. Tapping the change-password
 * text sends a restorePassword request. On a successful reply the fragment shows the server's
 * message and moves to the change-password destination. A static flag stops a second tap from
 * starting another request while one is pending.
 */
package com.weldetec.activity.ui.config;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.navigation.Navigation;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.weldetec.activity.R;
import com.weldetec.response.Response;
import com.weldetec.retrofit.APIApplication;

import retrofit2.Call;
import retrofit2.Callback;

public class B2BConfigFragment extends Fragment {

    /**
     * Static, so one flag covers every instance of this fragment. It is set before a request is
     * queued and cleared in both callbacks, which allows at most one pending request at a time.
     */
    public static boolean isLoading;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.fragment_b2b_config, container, false);

        ButterKnife.bind(this, root);

        return root;
    }

    @OnClick(R.id.tvChangePassword)
    void changePass() {
        if (isLoading) return;
        isLoading = true;

        APIApplication.getInstance().getEndpoints().restorePassword().enqueue(new Callback<Response<JsonObject>>() {
            @Override
            public void onResponse(Call<Response<JsonObject>> call, retrofit2.Response<Response<JsonObject>> response) {
                // The screen moves on only for code 200 with a non-empty message; any other reply,
                // like an HTTP error with no body, leaves the user here.
                if (response.body() != null && response.body().code == 200) {
                    if (response.body().message != null && !response.body().message.isEmpty()) {
                        Toast.makeText(getContext(), response.body().message, Toast.LENGTH_LONG).show();
                        Navigation.findNavController(getView()).navigate(R.id.nav_change_password);
                    }
                }
                isLoading = false;
            }

            @Override
            public void onFailure(Call<Response<JsonObject>> call, Throwable t) {
                // Network failures and unreadable replies land here, and the flag is cleared so
                // the user can tap again.
                Toast.makeText(getContext(), "Error", Toast.LENGTH_LONG).show();
                isLoading = false;
            }
        });
    }
}
