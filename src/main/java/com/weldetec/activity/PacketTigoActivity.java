/*
 * Lets the logged-in user pick a packet category and a packet from two spinners filled by server
 * calls, enter a phone or digital box number plus a cashier code, and hand the choice to
 * TigoPacketsConfirmActivity. onCreate reads the stored language and the user's id and service id,
 * then starts TigoPacketCategoryAsyTsk, whose result fills the category spinner. Choosing a
 * category past the first entry starts GetTigoPacketAsyTsk, whose result fills the packet spinner.
 * Both lists begin with an entry coded "0", and the spinner listeners copy the chosen entry into
 * fields that the accept button checks and sends as extras. The two tasks share one progress
 * dialog field, shown before each request and dismissed when its result arrives.
 */
package com.weldetec.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.weldetec.R;
import com.weldetec.db.LoginDb;
import com.weldetec.model.LogInModel;
import com.weldetec.model.ProductDetailsModel;
import com.weldetec.service.ServiceInvokerJson;
import com.weldetec.utils.Constant;
import com.weldetec.utils.UtilsC;

import java.util.ArrayList;
import java.util.List;

public class PacketTigoActivity extends RootActivity {

    /**
     * Set in onCreate and used by GetTigoPacketAsyTsk to show its empty-response toast.
     */
    Context context;
    int flagCheck = 0;
    /**
     * Filled on accept: the typed box number when the category code is "55", otherwise "0".
     */
    String digitalBoxNumber = "";
    /**
     * Taken from the login record's getOtherPermit() and sent as the serviceid element of both
     * requests.
     */
    String serviceId ="";


    // progress dialog
    private ProgressDialog loading;
    // List
    private List<ProductDetailsModel> listPdm;
    /**
     * Packets of the current category; index i matches position i of spnrSelection because the
     * adapter is built from this list in order, with the "0" entry at 0.
     */
    private List<ProductDetailsModel> tigoPacketPdm;
    // Spinner
    private Spinner spnrCatagories, spnrSelection;
    /**
     * lytDigitalBox and lytTelefono are toggled together so only one number input shows, chosen by
     * the category code.
     */
    private LinearLayout lytDetails, lytTelefono, lytDigitalBox;
    // TextView
    private TextView icHome, tvVigensa, tvAmount;
    // EditText
    private EditText tvTelefono, tvCodioDeKajero;
    private EditText edtDigitalBox;

    /**
     * Sent as usrid in both requests; read from the local login database in onCreate.
     */
    private String userId = "";
    private LoginDb loginDb;
    private LogInModel userDetails;
    // Button
    private Button btnAccept;

    /**
     * categoryCode and categoryName are set by the category listener; digitalTvCode only when a
     * category past position 0 is chosen while online, so it stays null until then.
     */
    private String categoryCode, categoryName, digitalTvCode;
    /**
     * Set from the selected packet; the first spinner entry gives "0" here and empty price and
     * validity.
     */
    private String tigoPacketCode = "";
    private String tigoPacketName = "";
    private String tigoPacketPrice = "";
    private String tigoPacketValidity = "";
    /**
     * Read from the "LocalLanguage" preferences; if no value is stored it is null and the request
     * text carries the word "null", as Java string concatenation does.
     */
    private String selectedLang = "";



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.context=this;
        try{
            // keep the soft keyboard hidden when the activity opens
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }catch(Exception ex){}
        setContentView(R.layout.activity_packet_tigo);
        try{
           // The language is read before any request starts because both tasks send it.
           selectedLang = getSharedPreferences("LocalLanguage", MODE_PRIVATE).getString("lang", null);
            bindData();
            flagCheck = 0;
            loginDb = new LoginDb(PacketTigoActivity.this);
            userDetails = loginDb.getLoginDetails();
            userId = userDetails.getUserId();
            serviceId = userDetails.getOtherPermit();
            // When offline no request starts and no message shows, so the category spinner stays
            // empty.
            if (UtilsC.isOnline(PacketTigoActivity.this)) {
                new TigoPacketCategoryAsyTsk().execute(userId,selectedLang,serviceId);
            }

        }catch(Exception g){

        }

        // Listeners are attached even if loading above failed, since the catch lets execution
        // reach here.
        onClick();

    }

    private void bindData() {

        icHome = findViewById(R.id.ic_home);
        btnAccept = findViewById(R.id.btn_accept);
        tvVigensa = findViewById(R.id.tv_vigensa);
        tvAmount = findViewById(R.id.tv_amount);
        tvTelefono = findViewById(R.id.tv_telefono);
        tvCodioDeKajero = findViewById(R.id.tv_codio_de_kajero);
        spnrCatagories = findViewById(R.id.spnr_catagories);
        spnrSelection = findViewById(R.id.spnr_selection);
        lytDetails = findViewById(R.id.lyt_details);
        lytTelefono = findViewById(R.id.lyt_telefono);
        lytDigitalBox = findViewById(R.id.lyt_digitalBox);
        edtDigitalBox = findViewById(R.id.edt_digital_box_num);

    }

    private void onClick() {

        spnrCatagories.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // listPdm positions line up with spinner positions because the adapter is built
                // from listPdm in the same order.
                categoryName = listPdm.get(position).getCategoryName();
                categoryCode = listPdm.get(position).getCategoryCode();
                ((TextView) adapterView.getChildAt(0)).setTextSize(16);
                // Position 0 is the entry coded "0"; setAdapter selects it at once, so the packet
                // spinner starts disabled until a real category is picked.
                if (position == 0) {
                    spnrSelection.setEnabled(false);
                    spnrSelection.setClickable(false);
                } else {
                    spnrSelection.setEnabled(true);
                    spnrSelection.setClickable(true);
                    // A packet of the earlier category no longer counts: one of this category's
                    // must be picked, and a category with no packets gives none.
                    tigoPacketCode = "0";
                    lytDetails.setVisibility(View.GONE);

                    if (UtilsC.isOnline(PacketTigoActivity.this)) {
                        digitalTvCode = listPdm.get(position).getCategoryCode();
                        // Category code "55" asks for a digital box number instead of a phone
                        // number.
                        if(digitalTvCode.equalsIgnoreCase("55")) {
                            lytDigitalBox.setVisibility(View.VISIBLE);
                            lytTelefono.setVisibility(View.GONE);
                        }else {
                            lytDigitalBox.setVisibility(View.GONE);
                            lytTelefono.setVisibility(View.VISIBLE);
                        }
                        // Arguments go in the order userId, category code, language, serviceId,
                        // which doInBackground reads as params[0] to params[3].
                        new GetTigoPacketAsyTsk().execute(userId, listPdm.get(position).getCategoryCode(),selectedLang,serviceId);
                    } else {
                        // Offline, the packet spinner keeps its old adapter, but tigoPacketCode
                        // was reset to "0" above.
                        Toast.makeText(PacketTigoActivity.this, getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                    }

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        spnrSelection.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // tigoPacketPdm positions match spinner positions, so the chosen entry is read
                // directly by index.
                tigoPacketCode = tigoPacketPdm.get(position).getTigoPacketCode();
                tigoPacketName = tigoPacketPdm.get(position).getTigoPacketName();
                tigoPacketPrice = tigoPacketPdm.get(position).getPrice();
                tigoPacketValidity = tigoPacketPdm.get(position).getValidity();
                ((TextView) adapterView.getChildAt(0)).setTextSize(16);
                // The entry at 0 is not a real packet, so the validity and amount rows stay hidden
                // for it.
                if (position == 0) {
                    lytDetails.setVisibility(View.GONE);
                } else {
                    lytDetails.setVisibility(View.VISIBLE);
                }

                // For the entry at 0 these are empty strings, which clears both texts.
                tvVigensa.setText(tigoPacketValidity);
                tvAmount.setText(tigoPacketPrice);


            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        icHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes this screen and returns to the one below it on the back stack.
                finish();
            }
        });

        btnAccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Any exception here, such as digitalTvCode still being null before a category was
                // chosen, is swallowed and the tap does nothing.
                try {
                    String mobileNo = "";
                    String cashierCode = tvCodioDeKajero.getText().toString();

                    // Exactly one number is real: on the box path mobileNo is "0", on the phone
                    // path digitalBoxNumber is "0", so the confirm screen always receives both
                    // extras.
                    if(digitalTvCode.equalsIgnoreCase("55")) {
                        lytTelefono.setVisibility(View.GONE);
                        digitalBoxNumber = edtDigitalBox.getText().toString();
                        mobileNo = "0";
                    }else{
                        lytTelefono.setVisibility(View.VISIBLE);
                        mobileNo = tvTelefono.getText().toString();
                        digitalBoxNumber = "0";
                    }
                    // categoryName and categoryCode are null until the category listener has run;
                    // then the whole check is skipped.
                    if (categoryName != null && categoryCode != null && tigoPacketCode != null && tigoPacketName != null && tigoPacketPrice != null && tigoPacketValidity != null && mobileNo != null && cashierCode != null) {
                        boolean cancelTop = false;
                        View focusView = null;

                        // Only the input that is showing is required; its error sets focusView so
                        // focus can move there later.
                        if(digitalTvCode.equalsIgnoreCase("55")){
                            if (!TextUtils.isEmpty(digitalBoxNumber)) {

                            } else {
                                edtDigitalBox.setError(getString(R.string.error_field_required));
                                focusView = edtDigitalBox;
                                cancelTop = true;
                            }

                        }else{
                            if (!TextUtils.isEmpty(mobileNo)) {

                            } else {
                                tvTelefono.setError(getString(R.string.error_field_required));
                                focusView = tvTelefono;
                                cancelTop = true;
                            }
                        }



                        // "0" has one character, so this block runs only on the phone path with a
                        // number of two or more characters; the cashier code is then required and
                        // needs at least five characters, e.g. "1234" gives error_incorrect_code.
                        if(mobileNo!= null && mobileNo.length()>1){
                            if (TextUtils.isEmpty(cashierCode)) {
                                tvCodioDeKajero.setError(getString(R.string.error_field_required));
                                focusView = tvCodioDeKajero;
                                cancelTop = true;
                            } else if (cashierCode.length() < 5) {
                                tvCodioDeKajero.setError(getString(R.string.error_incorrect_code));
                                focusView = tvCodioDeKajero;
                                cancelTop = true;
                            }
                        }

                        // Same cashier code rule for the box path; on the phone path
                        // digitalBoxNumber is "0" and this block is skipped.
                        if(digitalBoxNumber.length()>1) {
                            if (TextUtils.isEmpty(cashierCode)) {
                                tvCodioDeKajero.setError(getString(R.string.error_field_required));
                                focusView = tvCodioDeKajero;
                                cancelTop = true;
                            } else if (cashierCode.length() < 5) {
                                tvCodioDeKajero.setError(getString(R.string.error_incorrect_code));
                                focusView = tvCodioDeKajero;
                                cancelTop = true;
                            }
                        }
                        // focusView holds the last field flagged, so a cashier code error takes
                        // focus over a number error found earlier.
                        if (cancelTop) {
                            focusView.requestFocus();
                        } else {
                            if (categoryCode != "0") {
                                if (tigoPacketCode != "0") {
                                    // Every value travels as a String extra under the same name as
                                    // the field it came from.
                                    Intent intent = new Intent(PacketTigoActivity.this, TigoPacketsConfirmActivity.class);
                                    intent.putExtra("categoryName", categoryName);
                                    intent.putExtra("categoryCode", categoryCode);
                                    intent.putExtra("tigoPacketCode", tigoPacketCode);
                                    intent.putExtra("tigoPacketName", tigoPacketName);
                                    intent.putExtra("tigoPacketPrice", tigoPacketPrice);
                                    intent.putExtra("tigoPacketValidity", tigoPacketValidity);
                                    intent.putExtra("mobileNo", mobileNo);
                                    intent.putExtra("cashierCode", cashierCode);
                                    intent.putExtra("digitalBoxNumber", digitalBoxNumber);
                                    startActivity(intent);
                                    // Zero resources turn off the open animation for the confirm
                                    // screen.
                                    overridePendingTransition(0, 0);
                                } else {
                                    Toast.makeText(PacketTigoActivity.this, getString(R.string.plz_slt_packet), Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(PacketTigoActivity.this, getString(R.string.plz_slt_category), Toast.LENGTH_SHORT).show();
                            }
                        }

                    }
                } catch (Exception g) {
                }
            }
        });
    }

    /**
     * Fetches the category list for the user, language and service id, and fills spnrCatagories
     * from it.
     */
    public class TigoPacketCategoryAsyTsk extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Each run makes a new dialog in the shared loading field, which onPostExecute
            // dismisses and clears.
            loading = new ProgressDialog(PacketTigoActivity.this);
            // A cancelled dialog does not stop the request; onPostExecute still runs and fills the
            // spinner.
            loading.setCancelable(true);
            loading.setTitle(getString(R.string.ic_processing));
            loading.setMessage(getString(R.string.ic_plz_wait));
            loading.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            loading.show();
        }

        @Override
        protected String doInBackground(String... params) {
            // params is userId, language and serviceId, in that order, matching the execute() call
            // in onCreate.
            String data = "<command>" +
                                "<service>CHPAQUETIGOSMENU</service> " +
                                "<usrtype>CHANNEL</usrtype> " +
                                "<usrid>" + params[0] + "</usrid>" +
                                "<language>"+params[1]+"</language>"+
                                "<serviceid>"+params[2]+"</serviceid>"+
                    "</command>";

            // Prints the full request text to standard output.
            System.out.println("Method CHPAQUETIGOSMENU " + data);
            String str = null;
            try {
                // Runs on the background thread; on any exception str stays null, which
                // onPostExecute turns into the empty-response toast.
                str = new ServiceInvokerJson().postData(Constant.URL, data);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return str;
        }

        @Override
        protected void onPostExecute(String result) {
            System.out.println("Method response CHPAQUETIGOSMENU " + result);
            try {
                // The dialog is dismissed before parsing so it closes even if parsing below fails.
                if (null != loading) {
                    loading.dismiss();
                    loading = null;
                }
            } catch (Exception f) {

            }
            if (result != null && !result.trim().equalsIgnoreCase("")) {
                int i;
                // Codes and names are parsed separately and paired by index, so the response needs
                // one name per code.
                List<String> tagListCategoryCode = UtilsC.getRequestDataLooped(result, "code");
                List<String> tagListCategoryName = UtilsC.getRequestDataLooped(result, "name");
                listPdm = new ArrayList<>();
                    for (i = 0; i < tagListCategoryCode.size(); i++) {
                        ProductDetailsModel pdm = new ProductDetailsModel();
                        ProductDetailsModel pdmRoot = new ProductDetailsModel();
                        flagCheck =1;
                        // The "0" entry is added once, only while handling the first parsed code;
                        // an empty response leaves listPdm empty and the spinner without entries.
                        if (i == 0) {
                            pdmRoot.setCategoryCode("0");
                            pdmRoot.setCategoryName(getString(R.string.category));
                            listPdm.add(pdmRoot);
                        }
                        pdm.setCategoryCode(tagListCategoryCode.get(i));
                        pdm.setCategoryName(tagListCategoryName.get(i));
                        listPdm.add(pdm);

                    }
                try {
                    ArrayAdapter<String> dataAdapterFrom = new ArrayAdapter<>(PacketTigoActivity.this, android.R.layout.simple_spinner_item);
                    for (int j = 0; j < listPdm.size(); j++) {
                        dataAdapterFrom.add(listPdm.get(j).getCategoryName());
                    }
                    dataAdapterFrom.setDropDownViewResource(android.R.layout.simple_selectable_list_item);
                    // This second call replaces the layout set just above, so
                    // R.layout.spinner_item is the one used.
                    dataAdapterFrom.setDropDownViewResource(R.layout.spinner_item);
                    // Setting the adapter selects position 0 and fires the category listener,
                    // which disables the packet spinner.
                    spnrCatagories.setAdapter(dataAdapterFrom);
                } catch (Exception g) {
                }
            }
            else{
                Toast.makeText(PacketTigoActivity.this, getString(R.string.toast_null_response),Toast.LENGTH_SHORT).show();
            }

        }
    }

    /**
     * Fetches the packets of one category and fills spnrSelection; started from the category
     * listener for positions above 0.
     */
    public class GetTigoPacketAsyTsk extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                loading = new ProgressDialog(PacketTigoActivity.this);
                loading.setCancelable(true);
                loading.setTitle(getString(R.string.ic_processing));
                loading.setMessage(getString(R.string.ic_plz_wait));
                loading.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                loading.show();
            }catch (Exception e){}
        }

        @Override
        protected String doInBackground(String... params) {
            // params are userId, category code, language and serviceId, matching the execute()
            // call in the category listener.
            String data = "<command> " +
                    "<service>CHGETPAQUETIGOS</service> " +
                    "<usrtype>CHANNEL</usrtype> " +
                    "<usrid>" + params[0] + "</usrid> " +
                    "<code>" + params[1] + "</code>"+
                    "<language>"+params[2]+"</language>"+
                    "<serviceid>"+params[3]+"</serviceid>"+
                    "</command>";
            // Prints the service URL together with the request text to standard output.
            System.out.println("Method CHGETPAQUETIGOS: " + Constant.URL + data);
            String str = null;
            try {
                str = new ServiceInvokerJson().postData(Constant.URL, data);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return str;
        }

        @Override
        protected void onPostExecute(String result) {

            System.out.println("Method response CHGETPAQUETIGOS: " + Constant.URL + result);
            try {
                if (null != loading) {
                    loading.dismiss();
                    loading = null;
                }
            } catch (Exception f) {

            }
         try{
            // Null or blank results leave the packet spinner as it was and only show a toast.
            if((result==null)||result.trim().equalsIgnoreCase("")){
                Toast.makeText(context,getString(R.string.toast_null_response),Toast.LENGTH_SHORT).show();

            }else {

                // A new list replaces the old one, so packets of the earlier category never mix
                // in.
                tigoPacketPdm = new ArrayList<>();
                // A category coded "0" gives no packets: the list stays empty and the detail texts
                // are cleared.
                if (!categoryCode.equalsIgnoreCase("0")) {
                    List<String> tagListTigoPacketCode = UtilsC.getRequestDataLooped(result, "code");
                    List<String> tagListTigoPacketName = UtilsC.getRequestDataLooped(result, "name");
                    List<String> tagListTigoPacketValidity = UtilsC.getRequestDataLooped(result, "validity");
                    List<String> tagListTigoPacketPrice = UtilsC.getRequestDataLooped(result, "price");
                    flagCheck =0;
                    // Four tag lists are paired by index, so each packet needs its own name,
                    // validity and price in the response.
                    for (int i = 0; i < tagListTigoPacketCode.size(); i++) {
                        ProductDetailsModel pdm = new ProductDetailsModel();
                        ProductDetailsModel pdmRoot = new ProductDetailsModel();
                        // The first entry is coded "0" with empty validity and price, so selecting
                        // it clears the details and fails the packet check on accept.
                        if (i == 0) {
                            pdmRoot.setTigoPacketCode("0");
                            pdmRoot.setTigoPacketName(getString(R.string.packets));
                            pdmRoot.setValidity("");
                            pdmRoot.setPrice("");
                            tigoPacketPdm.add(pdmRoot);
                        }
                        pdm.setTigoPacketCode(tagListTigoPacketCode.get(i));
                        pdm.setTigoPacketName(tagListTigoPacketName.get(i));
                        pdm.setValidity(tagListTigoPacketValidity.get(i));
                        pdm.setPrice(tagListTigoPacketPrice.get(i));
                        tigoPacketPdm.add(pdm);

                    }
                } else {
                    tvVigensa.setText("");
                    tvAmount.setText("");

                }

                try {
                    ArrayAdapter<String> dataAdapterFrom = new ArrayAdapter<String>(PacketTigoActivity.this, android.R.layout.simple_spinner_item);
                    for (int j = 0; j < tigoPacketPdm.size(); j++) {
                        dataAdapterFrom.add(tigoPacketPdm.get(j).getTigoPacketName());
                    }
                    dataAdapterFrom.setDropDownViewResource(R.layout.spinner_item);
                    // Setting the adapter selects position 0 and fires the packet listener, which
                    // hides the details rows.
                    spnrSelection.setAdapter(dataAdapterFrom);
                } catch (Exception g) {
                }
               }


            }catch(Exception h){
            }

        }
    }

}
