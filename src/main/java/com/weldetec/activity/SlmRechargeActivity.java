/*
 * Collects a phone number, amount and code for a recharge, then forwards them to
 * SlmRechargeConfirmActivity and closes itself. The phone field can be prefilled from search
 * extras, which also supply the point-of-sale id and name passed on to the confirm screen. The
 * search button opens SlmSearchPosActivity. Validation on Accept flags each bad field and focuses
 * the last one flagged, and nothing is sent when any check fails.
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

import com.weldetec.R;
import com.weldetec.db.LoginDb;
import com.weldetec.model.LogInModel;

public class SlmRechargeActivity extends RootActivity {

    private TextView icHome, tvMobileNoFromList;
    private EditText edtTelefono, edtMonto, edtCodigo;
    private Button btnAccept, allTeleFonoBtn;
    /**
     * Set in onCreate, and isOnline dereferences it, so isOnline must not be called before
     * onCreate has run.
     */
    Context context;

    private String mobileNo = "", monto = "", codio = "", mobileNoFromList = "";
    private LogInModel userDetails;
    private LoginDb loginDb;

    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        // Also returns true while a connection is still being set up.
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_slm_recharge);
        context = this;
        bindData();
        onClick();
        loginDb = new LoginDb(this);
        userDetails = loginDb.getLoginDetails();
    }

    /**
     * Each of these stays null unless the starting intent carried a non-blank value; the name and
     * id are forwarded as the "name" and "uid" extras.
     */
    private String searchedMsisdn = null, searchedID = null, searchedName = null;

    private void bindData() {

        Intent intent = getIntent();
        if (intent != null) {
            String msisdn = intent.getStringExtra("pos_msisdn_search");
            String posId = intent.getStringExtra("pos_id_search");
            String posName = intent.getStringExtra("pos_name_search");
            if (msisdn != null && msisdn.trim().length() > 0) {
                searchedMsisdn = msisdn;
            }
            if (posId != null && posId.trim().length() > 0) {
                searchedID = posId;
            }
            if (posName != null && posName.trim().length() > 0) {
                searchedName = posName;
            }
        }

        icHome = findViewById(R.id.ic_home);
        edtTelefono = findViewById(R.id.edt_telefono);
        edtMonto = findViewById(R.id.edt_monto);
        edtCodigo = findViewById(R.id.edt_codigo);
        btnAccept = findViewById(R.id.btn_accept);
        allTeleFonoBtn = findViewById(R.id.allshow_telefono);
        tvMobileNoFromList = findViewById(R.id.tv_srchposmobile);
        // With no msisdn extra, searchedMsisdn is null and the field is left empty.
        edtTelefono.setText(searchedMsisdn);

    }

    private void onClick() {
        icHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        allTeleFonoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent nextActivity = new Intent(SlmRechargeActivity.this, SlmSearchPosActivity.class);
                nextActivity.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(nextActivity);
            }
        });

        btnAccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    boolean cancel = false;
                    View focusView = null;
                    mobileNo = edtTelefono.getText().toString();
                    monto = edtMonto.getText().toString();
                    codio = edtCodigo.getText().toString();
                    String usrId = userDetails.getUserId();

                    // Check for a valid mobile number.
                    if (TextUtils.isEmpty(mobileNo)) {
                        edtTelefono.setError(getString(R.string.error_field_required));
                        focusView = edtTelefono;
                        cancel = true;
                    } else if (mobileNo.length() < 8) {
                        edtTelefono.setError(getString(R.string.error_invalid_email));
                        focusView = edtTelefono;
                        cancel = true;
                    }

                    // The amount is checked only once the phone number passes, so a bad phone
                    // number never also reports a missing amount.
                    if (!TextUtils.isEmpty(mobileNo) && mobileNo.length() > 7) {
                        if (TextUtils.isEmpty(monto)) {
                            edtMonto.setError(getString(R.string.error_field_required));
                            focusView = edtMonto;
                            cancel = true;
                        }
                    }
                    // The code is checked only when an amount was entered, and it must have at
                    // least 4 characters. Example: phone "12345678", amount "50" and code "12"
                    // flag only the code field.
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


                    // getText().toString() does not return null, so in practice this hinges on
                    // usrId; with no user id, Accept does nothing.
                    if (usrId != null && mobileNo != null && monto != null && codio != null) {
                        if (mobileNo.length() < 8) {
                            edtTelefono.setError(getString(R.string.error_invalid_email));
                            focusView = edtCodigo;
                            cancel = true;
                        }

                        // focusView holds the last field flagged by the checks above.
                        if (cancel) {
                            // There was an error; don't proceed and focus the
                            // form field with an error.
                            focusView.requestFocus();
                        } else {
                            Intent nextActivity = new Intent(SlmRechargeActivity.this, SlmRechargeConfirmActivity.class);
                            nextActivity.putExtra("mobileNo", mobileNo);
                            nextActivity.putExtra("monto", monto);
                            nextActivity.putExtra("codio", codio);
                            nextActivity.putExtra("name", searchedName);
                            nextActivity.putExtra("uid", searchedID);

                            startActivity(nextActivity);
                            // Finishing removes this form from the back stack, so going back from
                            // the confirm screen does not return to it.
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
