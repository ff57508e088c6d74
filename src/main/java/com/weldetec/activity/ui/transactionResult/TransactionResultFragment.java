/*
 * Shows the outcome of a transaction based on the "success" argument and offers three exits:
 * tracking for the same order, back, or home. onCreateView shows either the success set of
 * sections, which includes the order id, or the failure set. The click handlers read the arguments
 * again at click time.
 */
package com.weldetec.activity.ui.transactionResult;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.navigation.Navigation;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.weldetec.activity.R;

public class TransactionResultFragment extends Fragment {

    @BindView(R.id.ll_happy)
    LinearLayout llHappy;
    @BindView(R.id.ll_sad)
    LinearLayout llSad;
    @BindView(R.id.ll_order_id)
    LinearLayout llOrderId;
    @BindView(R.id.tv_order_id)
    TextView tvOrderId;
    @BindView(R.id.ll_success_true)
    LinearLayout llSuccessTrue;
    @BindView(R.id.ll_success_false)
    LinearLayout llSuccessFalse;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_transaction_result, container, false);
        ButterKnife.bind(this, view);

        // Without arguments, every section keeps the visibility given in the layout.
        if (getArguments() != null) {
            // A missing "success" key counts as a failure.
            if (getArguments().getBoolean("success", false)) {
                llHappy.setVisibility(View.VISIBLE);
                llSad.setVisibility(View.GONE);
                llOrderId.setVisibility(View.VISIBLE);
                llSuccessTrue.setVisibility(View.VISIBLE);
                llSuccessFalse.setVisibility(View.GONE);
                // The "" default shows empty text when the order id is absent.
                tvOrderId.setText(getArguments().getString("orderId", ""));
            } else {
                llHappy.setVisibility(View.GONE);
                llSad.setVisibility(View.VISIBLE);
                llOrderId.setVisibility(View.GONE);
                llSuccessTrue.setVisibility(View.GONE);
                llSuccessFalse.setVisibility(View.VISIBLE);
            }
        }
        return view;
    }

    @OnClick(R.id.b_continue)
    public void onClickContinue() {
        // A fresh bundle carries only "orderId", the one key TrackingFragment reads.
        Bundle bundle = new Bundle();
        bundle.putString("orderId", getArguments().getString("orderId", ""));
        Navigation.findNavController(getView()).navigate(R.id.nav_tracking, bundle);
    }

    @OnClick(R.id.b_back)
    public void onClickBack() {
        // Removes only this screen and returns to the previous one.
        Navigation.findNavController(getView()).popBackStack();
    }

    @OnClick(R.id.b_home)
    public void onClickHome() {
        // Inclusive true removes home as well, so the navigate call that follows leaves a single
        // new home instance on top of the stack.
        Navigation.findNavController(getView()).popBackStack(R.id.nav_home, true);
        Navigation.findNavController(getView()).navigate(R.id.nav_home);
    }
}
