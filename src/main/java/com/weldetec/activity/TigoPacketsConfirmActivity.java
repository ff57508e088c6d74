/*
 * Confirms a Tigo packet purchase described by intent extras and sends it to the server. onCreate
 * binds the views, attaches click handlers, reads the logged-in user's id and service id from
 * LoginDb, and fills the fields from the extras, choosing a phone number or a digital box number
 * as the beneficiary. Accept checks the fields and connectivity, then runs BuyTigoPacAsyTsk, which
 * posts an XML command to Constant.URL and shows the server's message. Home and Cancel only close
 * the screen.
 */
package com.weldetec.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.weldetec.R;
import com.weldetec.db.LoginDb;
import com.weldetec.model.LogInModel;
import com.weldetec.service.ServiceInvokerJson;
import com.weldetec.utils.Constant;
import com.weldetec.utils.UtilsC;

public class TigoPacketsConfirmActivity extends RootActivity {

    private Context mcContext;
    private LoginDb loginDb;
    private LogInModel userDetails;
    private TextView tvMobileNo;

    private TextView tvCategory;
    private TextView tvPacketType;
    private TextView tvValidity;
    private TextView tvAmount;
    private TextView tvDigiBoxNum;
    private Button btnCancel;
    private Button btnAccept;
    private TextView icHome;

    LinearLayout lytDigiBox;
    LinearLayout lytTelefono;


    /**
     * With these empty defaults, a launch without extras leaves blank fields, and Accept then only
     * shows a toast.
     */
    private String categoryName = "";
    private String categoryCode = "";
    private String tigoPacketCode = "";
    private String tigoPacketName = "";
    private String tigoPacketPrice = "";
    private String tigoPacketValidity = "";
    /**
     * Beneficiary sent to the server; onCreate replaces it with "0" or with the digital box
     * number.
     */
    private String mobileNo = "";
    private String cashierCode = "";
    private String digitalBoxNumber = "";

    /**
     * userId and serviceId come from the stored login record and are sent as the usrid and
     * serviceid tags.
     */
    private String userId = "";
    String serviceId = "";
    private ProgressDialog loading;
    /**
     * Language code read in onCreate, possibly null; it is sent as the language tag and Accept
     * does not check it.
     */
    private String selectedLang = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tigo_packets_confirm);
        mcContext = this;
        SharedPreferences languagePreferences = mcContext.getSharedPreferences("LocalLanguage", Context.MODE_PRIVATE);
        selectedLang = languagePreferences.getString("lang", null);


        // Views must be found before listeners are attached and before the extras are written into
        // them.
        bindData();
        onClick();

        loginDb = new LoginDb(this);
        // Expects a stored login record; its user id and getOtherPermit value go into every
        // purchase command.
        userDetails = loginDb.getLoginDetails();
        userId = userDetails.getUserId();
        serviceId = userDetails.getOtherPermit();

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            categoryName = extras.getString("categoryName");
            categoryCode = extras.getString("categoryCode");
            tigoPacketCode = extras.getString("tigoPacketCode");
            tigoPacketName = extras.getString("tigoPacketName");
            tigoPacketPrice = extras.getString("tigoPacketPrice");
            tigoPacketValidity = extras.getString("tigoPacketValidity");
            mobileNo = extras.getString("mobileNo");
            cashierCode = extras.getString("cashierCode");
            digitalBoxNumber = extras.getString("digitalBoxNumber");

            tvMobileNo.setText(mobileNo);
            tvCategory.setText(categoryName);
            tvPacketType.setText(tigoPacketName);
            tvValidity.setText(tigoPacketValidity);
            tvAmount.setText(tigoPacketPrice);

            // A phone number shorter than two characters becomes "0" and its row is hidden. Null
            // also becomes "0" but leaves row visibility as laid out.
            if (mobileNo != null) {
                if (mobileNo.length() > 1) {
                    lytTelefono.setVisibility(View.VISIBLE);
                } else {
                    mobileNo = "0";
                    lytTelefono.setVisibility(View.GONE);
                }
            } else {
                mobileNo = "0";
            }


            // A box number longer than two characters replaces mobileNo as the beneficiary, and
            // only the box row is shown; for example, mobileNo "" and digitalBoxNumber "12345"
            // send beneficiary "12345". A shorter value becomes "0" and the phone row is shown
            // again, and null becomes "0" with the box row hidden.
            if (digitalBoxNumber != null) {
                if (digitalBoxNumber.length() > 2) {
                    mobileNo = digitalBoxNumber;
                    lytTelefono.setVisibility(View.GONE);
                    lytDigiBox.setVisibility(View.VISIBLE);
                    tvDigiBoxNum.setText(digitalBoxNumber);
                } else {
                    lytTelefono.setVisibility(View.VISIBLE);
                    digitalBoxNumber = "0";
                    lytDigiBox.setVisibility(View.GONE);
                }
            } else {
                digitalBoxNumber = "0";
                lytDigiBox.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Escapes markup characters so extras cannot break the command's XML; for example, "A&B"
     * becomes "A&amp;B". Null passes through, and string concatenation then writes the text "null"
     * into the tag.
     */
    private static String xmlText(String value) {
        return value == null ? null : TextUtils.htmlEncode(value);
    }

    private void bindData() {
        icHome = findViewById(R.id.ic_home);
        tvMobileNo = findViewById(R.id.tv_mobileNo);
        tvCategory = findViewById(R.id.tv_category);
        tvPacketType = findViewById(R.id.tv_packet_type);
        tvValidity = findViewById(R.id.tv_validity);
        tvAmount = findViewById(R.id.tv_amount);
        tvDigiBoxNum = findViewById(R.id.tv_digi_box_num);
        btnCancel = findViewById(R.id.btn_cancel);
        btnAccept = findViewById(R.id.btn_accept);
        lytDigiBox = findViewById(R.id.lyt_digi_box);
        lytTelefono = findViewById(R.id.lyt_telefono);
    }

    /**
     * Home and Cancel both just finish, returning to whatever screen opened this one.
     */
    private void onClick() {
        icHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        btnAccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only these five must be non-null and non-blank; selectedLang and serviceId are
                // sent as they are. The same toast covers both null and blank values.
                if (userId != null && categoryCode != null && tigoPacketCode != null && mobileNo != null && cashierCode != null) {
                    if (!userId.trim().equalsIgnoreCase("") && !categoryCode.trim().equalsIgnoreCase("") &&
                            !tigoPacketCode.trim().equalsIgnoreCase("") && !mobileNo.trim().equalsIgnoreCase("") && !cashierCode.trim().equalsIgnoreCase("")) {
                        if (UtilsC.isOnline(TigoPacketsConfirmActivity.this)) {
                            // Argument order is the index order doInBackground reads: 0 user id, 1
                            // category, 2 packet, 3 beneficiary, 4 cashier code, 5 language, 6
                            // service id.
                            new BuyTigoPacAsyTsk().execute(userId, categoryCode, tigoPacketCode, mobileNo, cashierCode, selectedLang, serviceId);
                        } else {
                            Toast.makeText(TigoPacketsConfirmActivity.this, getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(TigoPacketsConfirmActivity.this, getString(R.string.toast_null_response), Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(TigoPacketsConfirmActivity.this, getString(R.string.toast_null_response), Toast.LENGTH_LONG).show();
                }
            }
        });

    }

    /**
     * Runs the purchase off the main thread. onPreExecute and onPostExecute run on the main thread
     * and wrap the call with the progress dialog and Accept's enabled state.
     */
    public class BuyTigoPacAsyTsk extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Accept stays off until this request is answered, so it is sent once.
            btnAccept.setEnabled(false);
            try {
                loading = new ProgressDialog(TigoPacketsConfirmActivity.this);
                // The dialog can be cancelled, but dismissing it does not stop the request; Accept
                // stays disabled until onPostExecute.
                loading.setCancelable(true);
                loading.setTitle(getString(R.string.ic_plz_wait));
                loading.setMessage(getString(R.string.ic_processing));
                loading.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                loading.show();
            } catch (Exception e) {
            }
        }

        @Override
        protected String doInBackground(String... params) {
            String response = null;
            // Each parameter is escaped before it goes between its tags, so the command stays
            // well-formed whatever the extras hold.
            String command ="<command><service>CHBUYPAQUETIGOS</service><usrtype>CHANNEL</usrtype><usrid>"+xmlText(params[0])+"</usrid><menu>"+xmlText(params[1])+"</menu><pack>" +xmlText(params[2])+"" +"</pack><beneficiary>"+xmlText(params[3])+"</beneficiary><ccode>"+xmlText(params[4])+"</ccode><language>"+xmlText(params[5])+"</language><serviceid>"+xmlText(params[6])+"</serviceid></command>";
            try {
                ServiceInvokerJson service = new ServiceInvokerJson();
                // The cashier code is masked in the log
                System.out.println("urlurlurlurlwedwd " + Constant.URL + command.replace("<ccode>" + xmlText(params[4]) + "</ccode>", "<ccode>****</ccode>"));
                // Any failure in the call leaves response null, which onPostExecute reports with
                // the null-response toast.
                response = service.postData(Constant.URL, command);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return response;
        }

        @Override
        protected void onPostExecute(String response) {
            // Re-enabled on every outcome, including failure, so the user can try again.
            btnAccept.setEnabled(true);
            try {
                if (loading != null) {
                    loading.dismiss();
                    loading = null;
                }
            } catch (Exception e) {
            }
            // A null or blank response means no answer could be read, and only a toast is shown.
            if (response != null && !response.trim().equalsIgnoreCase("")) {

                String status = UtilsC.getRequestData(response, "status");
                String message = UtilsC.getRequestData(response, "message");
                // Whatever the status value, the server's message is shown through
                // UtilsC.confirmationDialog; a response without a status shows nothing.
                if (status != null) {
                    boolean isSuccess = status.equalsIgnoreCase("SUCCESS");
                    try {
                            if (isSuccess) {
                                UtilsC.confirmationDialog(mcContext, TigoPacketsConfirmActivity.this, message);
                            } else {
                                UtilsC.confirmationDialog(mcContext, TigoPacketsConfirmActivity.this, message);
                            }
                    } catch (Exception e) {
                    }
                }
            } else {
                Toast.makeText(TigoPacketsConfirmActivity.this, getString(R.string.toast_null_response), Toast.LENGTH_LONG).show();
            }
        }
    }
}
