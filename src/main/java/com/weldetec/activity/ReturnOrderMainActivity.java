/*
 * Return menu with two options and back navigation, all wired to click handlers by
 * ButterKnife.bind in onCreate. Customer return opens ReturnOrdersActivity with returnStatus
 * "returnToPos". Return to agent first asks for a cashier code in a dialog; once the code is
 * valid, it opens the same activity with "returnToAgent" and the code in "mCashierCode". The back
 * arrow and home both finish the screen.
 */
package com.weldetec.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.weldetec.R;

public class ReturnOrderMainActivity extends RootActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.return_order_main);
        // Binding must follow setContentView, because the binding searches the window's layout for
        // the clickable views.
        ButterKnife.bind(this);
    }

    @OnClick(R.id.lyt_cust_rtrn)
    void costumeReturn() {
        Intent i = new Intent(this, ReturnOrdersActivity.class);
        i.putExtra("returnStatus", "returnToPos");
        startActivity(i);
        overridePendingTransition(0, 0);
    }

    @OnClick(R.id.lyt_return_to_agent)
    void returnAgent() {
        confirmOrderDilog();
    }

    @OnClick({R.id.tv_leftArrow, R.id.lyt_home})
    void back() {
        finish();

    }

    /**
     * Builds a dialog without a title that ignores touches outside it, so only a valid submit or
     * cancel closes it.
     */
    protected void confirmOrderDilog() {
        try {
            final Dialog dialog = new Dialog(ReturnOrderMainActivity.this);
            dialog.setCanceledOnTouchOutside(false);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.confirm_dailog_retrun);
            ((TextView) dialog.findViewById(R.id.tv_title)).setText(getString(R.string.scrt_cod));
            final EditText cashierCode = dialog.findViewById(R.id.userMobileNo);
            Button cancelButton = dialog.findViewById(R.id.dialog_cancel);
            Button submitButton = dialog.findViewById(R.id.dialog_submit);

            submitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        boolean cancel = false;
                        String cashierCodeText = cashierCode.getText().toString();
                        if (TextUtils.isEmpty(cashierCodeText)) {
                            cashierCode.setError(getString(R.string.error_field_required));
                            cancel = true;
                        } else if (cashierCodeText.length() < 11) {
                            cashierCode.setError(getString(R.string.error_incorrect_code));
                            cancel = true;
                        }

                        if (!cancel) {
                            // The dialog closes only on success; after a failed check it stays
                            // open with the error shown on the field.
                            dialog.dismiss();
                            Intent i = new Intent(ReturnOrderMainActivity.this, ReturnOrdersActivity.class);
                            i.putExtra("returnStatus", "returnToAgent");
                            i.putExtra("mCashierCode", cashierCodeText);
                            startActivity(i);
                            overridePendingTransition(0, 0);
                        }
                    } catch (Exception e) {
                        e.getStackTrace();
                    }
                }
            });

            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            // Opens the keyboard together with the dialog so the code can be typed at once.
            dialog.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
            dialog.show();
        } catch (Exception e) {
        }

    }

}
