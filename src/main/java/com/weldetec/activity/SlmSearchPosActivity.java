/*
 * Lists point-of-sale entries returned by a CHSHPOSHRCH search and lets the user narrow them
 * locally by text. onCreate loads the language and the stored user id, finds the views, sets up
 * the RecyclerView over lstPOSPojo, then fires one search with empty text. The search button
 * reveals the input box, and submitting it posts the typed text. Each SUCCESS reply rebuilds both
 * lstPOSPojo (rows shown) and lstPOSGlobalPojo (all rows of that reply) and hides the box again.
 * The TextWatcher copies matching rows from lstPOSGlobalPojo into lstPOSPojo, and because the
 * adapter holds that same list instance, notifyDataSetChanged is enough to redraw.
 */
package com.weldetec.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.weldetec.adapter.POSSearchListView;
import com.weldetec.db.LoginDb;
import com.weldetec.model.LogInModel;
import com.weldetec.model.POSDetailssModel;
import com.weldetec.service.ServiceInvokerJson;
import com.weldetec.utils.Constant;
import com.weldetec.utils.UtilsC;

import java.util.ArrayList;
import java.util.List;

public class SlmSearchPosActivity extends RootActivity {
    private LinearLayout tvLeftArrow, lytForReturing, lytHideSrchBox, lytSearchData, lytSrchButton;
    private TextView icHome, icHomeText;
    private POSSearchListView objSearchListView;
    private LogInModel userDetails;
    private RecyclerView recyclerView;
    /**
     * This instance is handed to the adapter, so it is always cleared and refilled in place, never
     * reassigned.
     */
    private List<POSDetailssModel> lstPOSPojo = new ArrayList<>();
    /**
     * Holds every row of the last SUCCESS reply. The text filter reads from it and never changes
     * it.
     */
    private List<POSDetailssModel> lstPOSGlobalPojo = new ArrayList<>();
    /**
     * Holds the ids of the latest reply. Its size sets how many rows are built.
     */
    private List<String> posid;
    private String status = "1";
    private EditText edtSrchData;
    private LoginDb loginDb;
    private Context context;
    private String selectedLang = "", mUserId = "";

    private ProgressDialog loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Keeps the keyboard closed when the screen opens, until the user asks for the search box.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_search_pos);
        context = this;

        // A missing "lang" key leaves selectedLang null here, with no fallback to "".
        try {
            SharedPreferences settings = getSharedPreferences("LocalLanguage", MODE_PRIVATE);
            selectedLang = settings.getString("lang", null);
        } catch (Exception e) {

        }
        // Any failure loading the login record is swallowed. mUserId then keeps "" (or null if
        // getUserId returns null), and null blocks every search below with the null-response
        // toast.
        try {

            loginDb = new LoginDb(this);
            userDetails = loginDb.getLoginDetails();
            mUserId = userDetails.getUserId();

        } catch (Exception e) {

        }

        bindData();
        onClick();
        // Created after bindData so recyclerView exists. It is bound to lstPOSPojo, which every
        // later update reuses.
        objSearchListView = new POSSearchListView(lstPOSPojo);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(objSearchListView);

        if (UtilsC.isOnline(SlmSearchPosActivity.this)) {
            if (mUserId != null) {
                // The first load sends an empty srchtxt. The arguments are read by index in
                // doInBackground: 0 user id, 1 search text, 2 language.
                new SearchPOSListAsyTsk().execute(mUserId, "", selectedLang);
            } else {
                Toast.makeText(SlmSearchPosActivity.this, getString(R.string.toast_null_response), Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(SlmSearchPosActivity.this, getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
        }
    }

    private void bindData() {

        icHome = findViewById(R.id.ic_home);
        icHomeText = findViewById(R.id.ic_home_text);
        recyclerView = findViewById(R.id.lytRecyle);

        tvLeftArrow = findViewById(R.id.tv_leftArrow);
        lytForReturing = findViewById(R.id.lyt_for_returing);
        lytSearchData = findViewById(R.id.lyt_Submit);
        lytHideSrchBox = findViewById(R.id.lyt_hide_srch_box);
        edtSrchData = findViewById(R.id.edt_srchData);
        lytSrchButton = findViewById(R.id.lyt_cst_srch);
    }

    private void onClick() {

        icHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();
            }
        });

        tvLeftArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();
            }
        });

        lytSrchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empties only the visible rows. lstPOSGlobalPojo keeps the last reply, so typing
                // in the box brings matching rows back without a new request.
                lytHideSrchBox.setVisibility(View.VISIBLE);
                lytSrchButton.setVisibility(View.GONE);
                lstPOSPojo.clear();
                objSearchListView.notifyDataSetChanged();
                lytHideSrchBox.requestFocus();
                InputMethodManager inputMethodManager =
                        (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // requestFocus is called on the box's container, and showSoftInput then asks for
                // the keyboard against the EditText.
                inputMethodManager.showSoftInput(edtSrchData, 0);


            }
        });

        lytForReturing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        lytSearchData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    UtilsC.hideKeyboardFrom(context, v);
                    String msisdn = edtSrchData.getText().toString();

                    // Editable text is never null, so an empty box still submits a search with an
                    // empty srchtxt.
                    if (msisdn != null) {
                        if (UtilsC.isOnline(SlmSearchPosActivity.this)) {
                            if (mUserId != null) {
                                new SearchPOSListAsyTsk().execute(mUserId, msisdn, selectedLang);
                            } else {
                                Toast.makeText(SlmSearchPosActivity.this, getString(R.string.toast_null_response), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(SlmSearchPosActivity.this, getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                        }

                    }
                } catch (Exception e) {
                }
            }
        });

        // Runs on every keystroke and rebuilds the visible list from the full list of the last
        // reply.
        TextWatcher filterTextWatcher = new TextWatcher() {


            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                POSDetailssModel objPOSPojo;
                // filterLongEnough checks the trimmed box text, but matching uses the untrimmed s.
                // For example, " ab" passes the check and matches only values that contain " ab",
                // space included.
                if (filterLongEnough()) {
                    lstPOSPojo.clear();
                    String query = s.toString();
                    for (int i = 0; i < lstPOSGlobalPojo.size(); i++) {
                        objPOSPojo = lstPOSGlobalPojo.get(i);
                        // The match is a case-insensitive substring test on msisdn or name. For
                        // example, the query "Ab" matches the name "Cabo" and the msisdn "0ab12".
                        if (objPOSPojo.getMsisdn().toLowerCase().contains(query.toLowerCase()) ||
                                objPOSPojo.getName().toLowerCase().contains(query.toLowerCase())) {
                            lstPOSPojo.add(objPOSPojo);
                        }
                    }
                    objSearchListView.notifyDataSetChanged();
                } else {
                    // A blank or whitespace-only box restores every row of the last reply, in
                    // reply order.
                    lstPOSPojo.clear();
                    for (int i = 0; i < lstPOSGlobalPojo.size(); i++) {
                        objPOSPojo = lstPOSGlobalPojo.get(i);
                        lstPOSPojo.add(objPOSPojo);
                    }
                    objSearchListView.notifyDataSetChanged();
                }


            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {


            }

            @Override
            public void afterTextChanged(Editable s) {

            }

            private boolean filterLongEnough() {
                return edtSrchData.getText().toString().trim().length() > 0;
            }
        };
        edtSrchData.addTextChangedListener(filterTextWatcher);
    }

    /**
     * @function CHSHPOSHRCH
     */
    public class SearchPOSListAsyTsk extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Kept in a field so onPostExecute can dismiss it. A second search started before the
            // first returns replaces the reference.
            loading = new ProgressDialog(SlmSearchPosActivity.this);
            loading.setCancelable(true);
            loading.setTitle(getString(R.string.ic_plz_wait));
            loading.setMessage(getString(R.string.ic_processing));
            loading.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            loading.show();

        }

        @Override
        protected String doInBackground(String... params) {
            StringBuilder final_data;
            String result;

            final_data = new StringBuilder();
            result = "";

            try {
                final_data.append("<command>");
                final_data.append("<service>CHSHPOSHRCH</service>");
                final_data.append("<usrtype>CHANNEL</usrtype>");
                final_data.append("<usrid>").append(params[0]).append("</usrid>");
                // the search text is typed by the user, so escape it for XML
                final_data.append("<srchtxt>").append(TextUtils.htmlEncode(params[1])).append("</srchtxt>");
                final_data.append("<language>").append(params[2]).append("</language>");
                final_data.append("</command>");

                System.out.println("Method CHSHPOSHRCH: " + final_data.toString());
                ServiceInvokerJson objServiceInvoker = new ServiceInvokerJson();
                // Any exception makes the result null, which onPostExecute shows as the
                // null-response toast.
                result = objServiceInvoker.postData(Constant.URL, final_data.toString());
            } catch (Exception e) {
                e.printStackTrace();
                result = null;
            }
            return result;
        }

        @Override
        protected void onPostExecute(String responce_data) {
            System.out.println("Method response CHSHPOSHRCH " + responce_data);

            try {
                if (loading != null) {
                    loading.dismiss();
                    loading = null;
                }
                if (responce_data != null && !responce_data.trim().equalsIgnoreCase("")) {

                    String status = UtilsC.getRequestData(responce_data, "status");
                    // Status is compared case-insensitively. Any value other than SUCCESS shows
                    // the reply's message as a toast and leaves both lists untouched.
                    if (status.equalsIgnoreCase("SUCCESS")) {

                        // Hides the input box and shows the search button again, returning to the
                        // plain list state.
                        lytHideSrchBox.setVisibility(View.GONE);
                        lytSrchButton.setVisibility(View.VISIBLE);
                        String message = UtilsC.getRequestData(responce_data, "message");


                        // The four lists are read as parallel by index, so row i pairs id i, name
                        // i, msisdn i and balance i. The loop runs over posid's size, so the other
                        // lists need at least that many entries.
                        posid = UtilsC.getRequestDataLooped(responce_data, "id");
                        List<String> posName = UtilsC.getRequestDataLooped(responce_data, "name");
                        List<String> posMobile = UtilsC.getRequestDataLooped(responce_data, "msisdn");
                        List<String> posBalance = UtilsC.getRequestDataLooped(responce_data, "balance");


                        // Each reply replaces the rows of the last one.
                        lstPOSPojo.clear();
                        lstPOSGlobalPojo.clear();
                        for (int i = 0; i < posid.size(); i++) {
                            POSDetailssModel objPOSDetails = new POSDetailssModel();
                            // The balance text is parsed as a double, so "12.50" is stored as
                            // 12.5. A value that is not a number throws and stops the rebuild
                            // partway.
                            objPOSDetails.setBalance(Double.parseDouble(posBalance.get(i)));
                            objPOSDetails.setMsisdn(posMobile.get(i));
                            objPOSDetails.setName(posName.get(i));
                            objPOSDetails.setPosID(posid.get(i));
                            lstPOSPojo.add(objPOSDetails);
                            // The text filter then works over this reply's rows.
                            lstPOSGlobalPojo.add(objPOSDetails);
                        }
                        // One refresh after the whole rebuild, rather than one per added row.
                        objSearchListView.notifyDataSetChanged();
                    } else {
                        String message = UtilsC.getRequestData(responce_data, "message");
                        Toast.makeText(SlmSearchPosActivity.this, message, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(SlmSearchPosActivity.this, getString(R.string.toast_null_response), Toast.LENGTH_SHORT).show();
                }

            } catch (Exception e) {
            }
        }
    }


}
