/*
 * Collects a phone number, an amount and a code for a recharge, validates them, and passes them to
 * the confirmation screen before closing itself. onCreate loads the stored login; only the user id
 * is used, and it gates whether Accept does anything at all.
 */
package com.weldetec.activity;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.weldetec.db.LoginDb;
import com.weldetec.model.LogInModel;

public class TigoRechargeActivity extends RootActivity {
    private TextView icHome;
    private EditText edtTelefono, edtMonto, edtCodigo;
    private Button btnAccept;
    private LoginDb loginDb;
    private LogInModel userDetails;
    Context context;
    private String mobileNo = "", monto = "", codio = "";
    /**
     * Uses the context field, so it works only after onCreate has set it. A network that is still
     * connecting also counts as online.
     */
    public boolean isOnline() {
        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tigo_recharge);
        context = this;
        bindData();
        onClick();

        loginDb = new LoginDb(TigoRechargeActivity.this);
        // Read again on each Accept tap to get the user id.
        userDetails = loginDb.getLoginDetails();

    }

    private void bindData() {
        icHome = findViewById(R.id.ic_home);
        edtTelefono = findViewById(R.id.edt_telefono);
        edtMonto = findViewById(R.id.edt_monto);
        edtCodigo = findViewById(R.id.edt_codigo);
        btnAccept = findViewById(R.id.btn_accept);
    }

    private void onClick() {
        icHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        btnAccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks are chained: the phone number must be present and at least 8 characters
                // long. The amount is checked only when the phone passes. The code is checked
                // whenever an amount is entered and must be at least 4 characters. Focus goes to
                // the last failing field. For example, phone "12345678", amount "50" and code "12"
                // produce only a code error, with focus on the code field.
                try {
                    mobileNo = edtTelefono.getText().toString();
                    monto = edtMonto.getText().toString();
                    codio = edtCodigo.getText().toString();
                    String mUserId = userDetails.getUserId();
                    boolean cancel = false;
                    View focusView = null;

                    if (TextUtils.isEmpty(mobileNo)) {
                        edtTelefono.setError(getString(R.string.error_field_required));
                        focusView = edtTelefono;
                        cancel = true;
                    } else if (mobileNo.length() < 8) {
                        edtTelefono.setError(getString(R.string.error_invalid_email));
                        focusView = edtTelefono;
                        cancel = true;
                    }
                    if (!TextUtils.isEmpty(mobileNo) && mobileNo.length() > 7) {
                        if (TextUtils.isEmpty(monto)) {
                            edtMonto.setError(getString(R.string.error_field_required));
                            focusView = edtMonto;
                            cancel = true;
                        }
                    }
                    if (!TextUtils.isEmpty(monto)) {
                        if (TextUtils.isEmpty(codio)) {
                            edtCodigo.setError(getString(R.string.error_field_required));
                            focusView = edtCodigo;
                            cancel = true;
                        } else if (codio.length() < 4) {
                            edtCodigo.setError(getString(R.string.error_incorrect_code));
                            focusView = edtCodigo;
                            cancel = true;
                        }
                    }
                    // When the stored user id is null, the tap does nothing and shows no message.
                    if (mUserId != null && mobileNo != null && monto != null && codio != null) {
                        if (mobileNo.length() < 8) {
                            edtTelefono.setError(getString(R.string.error_invalid_email));
                            focusView = edtTelefono;
                            cancel = true;
                        }
                        if (cancel) {
                            // Every branch that sets cancel also sets focusView, so focusView is
                            // not null here.
                            focusView.requestFocus();
                        } else {
                            Intent intent = new Intent(TigoRechargeActivity.this, TigoRechargeConfirmActivity.class);
                            intent.putExtra("mobileNo", mobileNo);
                            intent.putExtra("monto", monto);
                            intent.putExtra("codio", codio);
                            startActivity(intent);
                            // Finishing after the start means Back from the confirmation screen
                            // does not return to this form.
                            finish();
                            overridePendingTransition(0, 0);
                        }
                    }
                } catch (Exception e) {
                }
            }
        });
    }

}
