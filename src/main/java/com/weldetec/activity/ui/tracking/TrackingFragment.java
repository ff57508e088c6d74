/*
 * Shows the delivery progress of one order, named by the "orderId" argument, as four step icons
 * with their times, plus the amount, agent and delivery address. The views are bound in
 * onCreateView, and onResume and the refresh button both call getTracking. getTracking sends an
 * asynchronous request through the endpoints held by APIApplication and fills the bound views when
 * the reply arrives. Binding has to come first: onResume runs after onCreateView, so the first
 * reply always finds the fields set. The back button returns to the home destination.
 */
package com.weldetec.activity.ui.tracking;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.navigation.Navigation;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.weldetec.activity.R;
import com.weldetec.response.Response;
import com.weldetec.response.TrackingResponse;
import com.weldetec.retrofit.APIApplication;

import retrofit2.Call;
import retrofit2.Callback;

public class TrackingFragment extends Fragment {

    /**
     * All view fields are set by ButterKnife.bind in onCreateView and are nulled again by the
     * binding's unbind.
     */
    @BindView(R.id.order_id)
    TextView orderId;
    @BindView(R.id.order_amount)
    TextView orderAmount;
    @BindView(R.id.step_1)
    ImageView step1;
    @BindView(R.id.step_2)
    ImageView step2;
    @BindView(R.id.step_3)
    ImageView step3;
    @BindView(R.id.step_4)
    ImageView step4;
    @BindView(R.id.step_1_time)
    TextView step1Time;
    @BindView(R.id.step_2_time)
    TextView step2Time;
    @BindView(R.id.step_3_time)
    TextView step3Time;
    @BindView(R.id.step_4_time)
    TextView step4Time;
    @BindView(R.id.order_agent)
    TextView agent;
    @BindView(R.id.order_agent_msisdn)
    TextView agentPhone;
    @BindView(R.id.dlvAddress)
    TextView dlvAddress;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the foreground, so coming back to this screen reloads the
        // current status instead of showing the last reply.
        getTracking();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_tracking, container, false);
        // Must run before the view is returned, because the response handler writes to the fields
        // it fills.
        ButterKnife.bind(this, view);
        return view;
    }

    @OnClick(R.id.btn_refresh)
    public void onRefresh() {
        getTracking();
    }

    @OnClick(R.id.btn_back)
    public void onBack() {
        // With inclusive set to false, every destination above nav_home is removed and home itself
        // stays on the stack as the visible screen.
        Navigation.findNavController(getView()).popBackStack(R.id.nav_home, false);
    }

    private void getTracking() {
        // Requires an arguments bundle carrying "orderId"; getArguments() returning null here
        // would throw a NullPointerException before any request is made.
        Call<Response<TrackingResponse>> call = APIApplication.getInstance().getEndpoints().getTracking(getArguments().getString("orderId"));
        // Retrofit's enqueue runs the call off the main thread and, on Android, delivers the
        // callbacks on the main thread, so the handlers may touch views directly.
        call.enqueue(new Callback<Response<TrackingResponse>>() {
            @Override
            public void onResponse(Call<Response<TrackingResponse>> call, retrofit2.Response<Response<TrackingResponse>> response) {
                // The screen was left before the reply: there is nothing to show it on.
                if (getView() == null) return;
                // A non-2xx reply or an empty body leaves every view as it was.
                if (response.isSuccessful() && response.body() != null) {
                    // The payload sits in the response field of the Response wrapper.
                    TrackingResponse res = response.body().response;
                    orderId.setText(getResources().getString(R.string.order_id) + ": " + getArguments().getString("orderId"));
                    // Joined with a single space, so currency "USD" and amount "250" show as "USD
                    // 250".
                    orderAmount.setText(res.currency + " " + res.amount);
                    // Without an agent, both agent lines keep whatever text the layout gives them.
                    if (res.agent != null) {
                        agent.setText(getResources().getString(R.string.agent) + " " + res.agent);
                        agentPhone.setText(getResources().getString(R.string.agent_msisdn) + " " + res.cellphone);
                    }
                    dlvAddress.setText(res.dlvAddress);
                    // Comma-separated timestamps, one per completed step
                    String[] arrayTime = res.dlvTime.split(",");
                    // Each status tints its own step and every earlier step orange, and reads one
                    // timestamp per tinted step. For example, "IN_PROCESS" with dlvTime
                    // "10:02,10:15" tints steps 1 and 2 and shows "10:02" and "10:15". Any status
                    // not listed changes no step.
                    switch (res.dlvStatus) {
                        case "RECEIVED":
                            step1.setColorFilter(ContextCompat.getColor(getContext(), R.color.colortextBoxOrange));
                            step1Time.setText(arrayTime[0]);
                            break;
                        case "IN_PROCESS":
                            step1.setColorFilter(ContextCompat.getColor(getContext(), R.color.colortextBoxOrange));
                            step2.setColorFilter(ContextCompat.getColor(getContext(), R.color.colortextBoxOrange));
                            step1Time.setText(arrayTime[0]);
                            step2Time.setText(arrayTime[1]);
                            break;
                        case "ON_DELIVERY":
                            step1.setColorFilter(ContextCompat.getColor(getContext(), R.color.colortextBoxOrange));
                            step2.setColorFilter(ContextCompat.getColor(getContext(), R.color.colortextBoxOrange));
                            step3.setColorFilter(ContextCompat.getColor(getContext(), R.color.colortextBoxOrange));
                            step1Time.setText(arrayTime[0]);
                            step2Time.setText(arrayTime[1]);
                            step3Time.setText(arrayTime[2]);
                            break;
                        case "DELIVERED":
                            step1.setColorFilter(ContextCompat.getColor(getContext(), R.color.colortextBoxOrange));
                            step2.setColorFilter(ContextCompat.getColor(getContext(), R.color.colortextBoxOrange));
                            step3.setColorFilter(ContextCompat.getColor(getContext(), R.color.colortextBoxOrange));
                            step4.setColorFilter(ContextCompat.getColor(getContext(), R.color.colortextBoxOrange));
                            step1Time.setText(arrayTime[0]);
                            step2Time.setText(arrayTime[1]);
                            step3Time.setText(arrayTime[2]);
                            step4Time.setText(arrayTime[3]);
                            break;
                    }
                }
            }

            // A failed request changes nothing on screen, and the refresh button sends a new one.
            @Override
            public void onFailure(Call<Response<TrackingResponse>> call, Throwable t) {

            }
        });
    }
}
