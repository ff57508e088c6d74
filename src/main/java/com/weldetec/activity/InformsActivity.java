/*
 * Runs a transaction report screen in two views. The form view takes a date, an optional customer
 * id and a spinner category. On Proceed it builds an XML command string and posts it on a
 * background task, then parses the response into InformHistoryModel rows and switches to the list
 * view. The giftCard mode code from the launching intent picks the spinner entries, the command
 * service and the parsed fields, so getData must run before the adapter and spinner are set up.
 * The shared ihmList feeds the adapter; the task fills it, and the back arrow or a local "success"
 * broadcast clears it and returns to the form.
 */
package com.weldetec.activity;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.weldetec.adapter.InformHisAdapter;
import com.weldetec.db.LoginDb;
import com.weldetec.model.InformHistoryModel;
import com.weldetec.model.LogInModel;
import com.weldetec.service.ServiceInvokerJson;
import com.weldetec.utils.Constant;
import com.weldetec.utils.UtilsC;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Holds both the query form (tv1stView) and the results list (tv2ndViw) in one layout, and shows
 * one at a time by toggling their visibility.
 */
public class InformsActivity extends RootActivity {

    TextView tvLink, tvAmount;
    private RecyclerView recyclerView;
    private TextView tvDateTime;
    private Button btnProceed;
    private EditText edtMobileNum;
    Spinner spnrCreate;
    private LinearLayout tvLeftArrow, lytLeftArrowSecond;
    private LinearLayout tv1stView, tv2ndViw;
    private LoginDb loginDb;
    private LogInModel userDetails;
    private InformHisAdapter ihmHistoryListView;
    private TextView tvEnquiryDate;
    LinearLayout lytDate, lytAmount;
    /**
     * Both stay empty until onCreate reads the stored login record; both are inserted into the
     * command strings sent to the server.
     */
    private String userId = "", serviceId = "";
    /**
     * Created in onPreExecute and dismissed and nulled in onPostExecute; it is a field so the post
     * step can reach the dialog made by the pre step.
     */
    private ProgressDialog loadingPro;
    /**
     * Text of the last spinner selection, null until the spinner reports its first selection; it
     * is compared with literal category names to choose between the CHALLTXNRPTUPD and
     * CHALLTXNRBUY commands.
     */
    String spnrProductType;
    /**
     * Mode code, "0" unless the intent extras replace it. "0" gives two fixed categories, "11"
     * uses the categoryName list and the package report command, and any other value gives the
     * three cash and gift card entries.
     */
    String giftCard = "0";
    /**
     * Date text captured on each Proceed click; in mode "11" onPostExecute reads it back through
     * InformsActivity.this.date as the enquiry date.
     */
    String date = "";
    /**
     * Spinner entries used only in mode "11", taken from the intent extras.
     */
    private List<String> categoryName;

    @Override
    public void onResume() {
        super.onResume();

        try {
            String localLangData = getSharedPreferences("LocalLanguage", Context.MODE_PRIVATE).getString("lang", null);

            if (localLangData != null) {
                UtilsC.setLocalLanguage(this, localLangData);
            } else {
                UtilsC.setLocalLanguage(this, "es");
                SharedPreferences langShrdPref = getSharedPreferences("LocalLanguage", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = langShrdPref.edit();
                editor.putString("lang", "es");
                editor.apply();
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_informs);

        TextView tvhome = findViewById(R.id.ic_home);

        tvhome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // bindData must run before onClickListner and the spinner setup because they use the views
        // it looks up; getData must run before the adapter and spinner lists because both read
        // giftCard.
        bindData();
        getData();
        loginDb = new LoginDb(InformsActivity.this);
        // The stored login record supplies the user id and the OtherPermit value that is sent as
        // serviceId.
        userDetails = loginDb.getLoginDetails();
        userId = userDetails.getUserId();
        serviceId = userDetails.getOtherPermit();
        recyclerView = findViewById(R.id.lytRecyle);

        // The adapter keeps this same ihmList instance, so rows reach the screen only by adding to
        // or clearing that list and then calling notifyDataSetChanged.
        ihmHistoryListView = new InformHisAdapter(ihmList, InformsActivity.this, giftCard);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(ihmHistoryListView);

        onClickListner();

        // Entries depend on the mode; for example, giftCard "0" yields exactly "Recargas y
        // Paquetigos" and "Compras de Saldo".
        List<String> spnrCategory = new ArrayList<>();

        if (giftCard.equalsIgnoreCase("0")) {
            spnrCategory.add("Recargas y Paquetigos");
            spnrCategory.add("Compras de Saldo");
        } else if (giftCard.equalsIgnoreCase("11")) {
            // In mode "11" the local list is replaced by the list from the extras rather than
            // filled.
            spnrCategory = categoryName;
        } else {

            spnrCategory.add(getString(R.string.receive_cash) + " y " + getString(R.string.gift_card));
            spnrCategory.add(getString(R.string.receive_cash));
            spnrCategory.add(getString(R.string.gift_card));
        }

        //creating spinner adapter
        try {
            // If any step here throws, the exception is ignored and the spinner has no adapter.
            ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, spnrCategory);
            adapter.setDropDownViewResource(R.layout.spinner_item);
            spnrCreate.setAdapter(adapter);
        } catch (Exception ignored) {
        }

        tvLink = findViewById(R.id.tv_link);

        // Mode "11" hides the date and amount summary rows because onPostExecute fills
        // tvEnquiryDate and tvAmount only outside that mode.
        if (giftCard.equalsIgnoreCase("11")) {
            lytDate.setVisibility(View.GONE);
            lytAmount.setVisibility(View.GONE);
        }

        tvLink.setLinkTextColor(Color.BLUE);
        // The anchor only styles the text; a tap is handled by the click listener below, which
        // calls startDownload rather than following the href.
        tvLink.setText(Html.fromHtml("<a href=\"Download Report\"> Download Report</a>"));
        tvLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startDownload();
            }
        });

        // Listens on the in-process LocalBroadcastManager for the "filter_string" action;
        // onDestroy removes this registration.
        LocalBroadcastManager.getInstance(this).registerReceiver(
                receiver, new IntentFilter("filter_string"));
    }

    /**
     * Without extras the defaults stay: giftCard "0" and a null categoryName.
     */
    private void getData() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            giftCard = extras.getString("giftCard");
            categoryName = extras.getStringArrayList("categoryName");
        }
    }

    @Override
    protected void onDestroy() {
        if (receiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
            receiver = null;
        }

        super.onDestroy();
    }

    IntentFilter filter;

    /**
     * When the "key" extra equals "success" in any letter case, it clears the result rows and
     * returns to the form view, the same steps as the second back arrow.
     */
    public BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String receivedName = intent.getStringExtra("key");
                if (receivedName.equalsIgnoreCase("success")) {
                    ihmList.clear();

                    tv1stView.setVisibility(View.VISIBLE);
                    tv2ndViw.setVisibility(View.GONE);
                }
            }
        }
    };

    /**
     * Looks up every view that the listeners and the report task later use.
     */
    private void bindData() {
        spnrCreate = findViewById(R.id.spnr_create);
        tvLeftArrow = findViewById(R.id.tv_leftArrow);
        lytLeftArrowSecond = findViewById(R.id.lyt_leftArrow_second);
        tv1stView = findViewById(R.id.tv_1st_view);
        tv2ndViw = findViewById(R.id.tv_2nd_view);
        btnProceed = findViewById(R.id.btn_proceed);
        tvDateTime = findViewById(R.id.tv_date_time);
        edtMobileNum = findViewById(R.id.edt_mobile_num);
        tvEnquiryDate = findViewById(R.id.tv_enquiryDate);
        tvAmount = findViewById(R.id.tv_amount);
        lytDate = findViewById(R.id.lyt_date);
        lytAmount = findViewById(R.id.lyt_amount);
    }

    /**
     * Wires the spinner, the Proceed button, both back arrows and the date field, then prefills
     * the date with today.
     */
    private void onClickListner() {

        spnrCreate.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                // Both branches store the selected text unchanged, whatever the mode.
                String item = spnrCreate.getSelectedItem().toString();
                if (giftCard.equalsIgnoreCase("0")) {
                    spnrProductType = item;
                } else {
                    spnrProductType = item;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        btnProceed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                View focusView = null;
                boolean cancel = false;

                // The date comes from tvDateTime in the yyyy/MM/dd form written by giveDate or the
                // date picker.
                String customerId = edtMobileNum.getText().toString().trim();
                date = tvDateTime.getText().toString();

                // Only an empty date blocks the request; the error is shown on the mobile number
                // field, and focus moves there.
                if (TextUtils.isEmpty(tvDateTime.getText().toString())) {
                    edtMobileNum.setError(getString(R.string.error_field_required));
                    focusView = edtMobileNum;
                    cancel = true;
                }

                if (cancel) {
                    focusView.requestFocus();
                } else {

                    // The first matching branch wins: mode "11" first, then date with customer and
                    // category, date with category, date with customer, and date alone. For
                    // example, an empty customer id with "Compras de Saldo" fails the second
                    // branch and matches the third, producing CHALLTXNRBUY without a customerId
                    // tag. Only the customer id goes through htmlEncode, which escapes characters
                    // such as & and <; the other values are inserted as they are.
                    String urlMethod = "";
                    if (giftCard.equalsIgnoreCase("11")) {
                        // The package report uses its own tag names, enqdt, category and benefld,
                        // and carries no serviceid.
                        urlMethod = "<command><service>CHALLTXNRPTPAK</service><usrid>"
                                + userId + "</usrid><usrtype>CHANNEL</usrtype><enqdt>"
                                + date + "</enqdt><category>"
                                + spnrProductType + "</category><benefld>"
                                + TextUtils.htmlEncode(customerId) + "</benefld></command>";

                    } else if (!TextUtils.isEmpty(date) && !TextUtils.isEmpty(customerId) && spnrProductType != null
                            && !spnrProductType.trim().equalsIgnoreCase("Seleccione el tipo de producto*")) {
                        // This is an exact, case-sensitive match: that category sends the update
                        // command with the customerId tag, and any other category sends the buy
                        // command without a customer id.
                        if (spnrProductType.equals("Recargas y Paquetigos")) {
                            urlMethod = "<command><service>CHALLTXNRPTUPD</service><usrid>"
                                    + userId + "</usrid><usrtype>CHANNEL</usrtype><serviceType>"
                                    + spnrProductType + "</serviceType><customerId>" + TextUtils.htmlEncode(customerId) + "</customerId><enquiryDate>"
                                    + date + "</enquiryDate><ccode>" + "45787" + "</ccode><serviceid>" + serviceId + "</serviceid></command>";
                        } else {
                            urlMethod = "<command><service>CHALLTXNRBUY</service><usrid>"
                                    + userId + "</usrid><usrtype>CHANNEL</usrtype><serviceType>"
                                    + spnrProductType + "</serviceType><enquiryDate>"
                                    + date + "</enquiryDate><ccode>" + "45787" + "</ccode><serviceid>" + serviceId + "</serviceid></command>";
                        }
                    } else if (!TextUtils.isEmpty(date) && spnrProductType != null
                            && !spnrProductType.trim().equalsIgnoreCase("Seleccione el tipo de producto*")) {
                        if (spnrProductType.equals("Recargas y Paquetigos")) {
                            urlMethod = "<command><service>CHALLTXNRPTUPD</service><usrid>"
                                    + userId + "</usrid><usrtype>CHANNEL</usrtype><serviceType>"
                                    + spnrProductType + "</serviceType><enquiryDate>"
                                    + date + "</enquiryDate><ccode>" + "45787" + "</ccode><serviceid>" + serviceId + "</serviceid></command>";
                        } else {
                            urlMethod = "<command><service>CHALLTXNRBUY</service><usrid>"
                                    + userId + "</usrid><usrtype>CHANNEL</usrtype><serviceType>"
                                    + spnrProductType + "</serviceType><enquiryDate>"
                                    + date + "</enquiryDate><ccode>" + "45787" + "</ccode><serviceid>" + serviceId + "</serviceid></command>";
                        }

                    } else if (!TextUtils.isEmpty(date) && !TextUtils.isEmpty(customerId)) {

                        // Reached only after the earlier branches fail; with a non-empty date,
                        // that means the category is null or the placeholder text.
                        if (spnrProductType.equals("Recargas y Paquetigos")) {
                            urlMethod = "<command><service>CHALLTXNRPTUPD</service><usrid>"
                                    + userId + "</usrid><usrtype>CHANNEL</usrtype><customerId>"
                                    + TextUtils.htmlEncode(customerId) + "</customerId><enquiryDate>"
                                    + date + "</enquiryDate><ccode>" + "45787" + "</ccode><serviceid>" + serviceId + "</serviceid></command>";
                        } else {
                            // Unlike the buy command in the branches above, this one puts
                            // serviceId inside ccode and has no serviceid tag.
                            urlMethod = "<command><service>CHALLTXNRBUY</service><usrid>"
                                    + userId + "</usrid><usrtype>CHANNEL</usrtype><serviceType>"
                                    + spnrProductType + "</serviceType><enquiryDate>"
                                    + date + "</enquiryDate><ccode>" + serviceId + "</ccode></command>";
                        }

                    } else if (!TextUtils.isEmpty(date)) {
                        // Same ladder step without a customer id; the update command here carries
                        // only the user, the date and the codes.
                        if (spnrProductType.equals("Recargas y Paquetigos")) {
                            urlMethod = "<command><service>CHALLTXNRPTUPD</service><usrid>"
                                    + userId + "</usrid><usrtype>CHANNEL</usrtype><enquiryDate>"
                                    + date + "</enquiryDate><ccode>" + "45787" + "</ccode><serviceid>" + serviceId + "</serviceid></command>";
                        } else {
                            urlMethod = "<command><service>CHALLTXNRBUY</service><usrid>"
                                    + userId + "</usrid><usrtype>CHANNEL</usrtype><serviceType>"
                                    + spnrProductType + "</serviceType><enquiryDate>"
                                    + date + "</enquiryDate><ccode>" + serviceId + "</ccode></command>";
                        }
                    }

                    System.out.println("urlMethodurlMethodurlMethod " + urlMethod);
                    // Checks connectivity first; when offline it shows a toast and sends nothing.
                    if (UtilsC.isOnline(InformsActivity.this)) {
                        // Every click starts a new task, and its rows are appended to ihmList.
                        new GetInformsDetailsTask().execute(urlMethod);
                    } else {
                        Toast.makeText(InformsActivity.this, getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        tvLeftArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Clears the rows and shows the form again; nothing is fetched until the next Proceed.
        lytLeftArrowSecond.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ihmList.clear();

                tv1stView.setVisibility(View.VISIBLE);
                tv2ndViw.setVisibility(View.GONE);

            }
        });

        tvDateTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                opendatePicker();
            }
        });

        // Prefilling with today means the required-date check passes even if the user never opens
        // the picker.
        tvDateTime.setText(giveDate());

    }

    /**
     * Formats the current time as yyyy/MM/dd, the same layout onDateSet writes and onPostExecute
     * splits on "/".
     */
    public String giveDate() {
        Calendar c = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd");
        return df.format(c.getTime());
    }

    /**
     * Shared with the adapter by reference, so it must be changed in place and never reassigned.
     */
    private List<InformHistoryModel> ihmList = new ArrayList<>();

    /**
     * Builds ten sample rows with amounts i + 10, that is 10 to 19. Rows 1 and 3 are marked Failed
     * with a reason and the rest Success, then the adapter is refreshed.
     */
    private void prefData() {
        for (int i = 0; i < 10; i++) {
            InformHistoryModel ihm = new InformHistoryModel();
            ihm.setIhAmount(String.valueOf(i + 10));
            ihm.setIhTxnId("#23741328574856");
            ihm.setIhOperatorId("74565438");
            ihm.setIhService("Tigo HN");
            ihm.setIhSender("45456");
            ihm.setIhReceiver("987654321");
            ihm.setIhPaymentDateTime("01-10-2018 15:23");
            if (i == 1) {
                ihm.setIhStatus("Failed");
                ihm.setIhReason("Invalid receiver mobile number");
                ihm.setIhType("Paquetigos");
                ihm.setDescription("TV Degital, Welcome Pack");
            } else if (i == 3) {
                ihm.setIhStatus("Failed");
                ihm.setIhReason("Invalid receiver mobile number");
                ihm.setIhType("Recargs");
                ihm.setDescription("TV Degital, Welcome Pack");
            } else {
                ihm.setIhType("Recargs");
                ihm.setDescription("TV Degital, Welcome Pack");
                ihm.setIhStatus("Success");
            }
            ihmList.add(ihm);
        }
        ihmHistoryListView.notifyDataSetChanged();
    }

    /**
     * Opens a date picker set to today; the chosen date replaces the text in tvDateTime. Any
     * exception is ignored.
     */
    private void opendatePicker() {

        try {

            Calendar cal = Calendar.getInstance();
            int year = cal.get(Calendar.YEAR);
            int month = cal.get(Calendar.MONTH);
            int day = cal.get(Calendar.DAY_OF_MONTH);

            DatePickerDialog dateDialog = new DatePickerDialog(
                    InformsActivity.this, new DatePickerDialog.OnDateSetListener() {

                @Override
                public void onDateSet(DatePicker view, int year, int monthOfYear,
                                      int dayOfMonth) {
                    try {
                        // DatePicker months are 0-based, so one is added, and single digits are
                        // padded; for example, monthOfYear 2 and dayOfMonth 7 give "03" and "07".
                        String selectedMonth = String.valueOf(monthOfYear + 1);
                        String month1 = selectedMonth.length() == 1 ? "0" + selectedMonth : selectedMonth;

                        // A day of 0 or less would become an empty string; otherwise the day is
                        // padded to two digits like the month.
                        String day = dayOfMonth > 0 ? String.valueOf(dayOfMonth).length() == 1 ? "0" + dayOfMonth
                                : String.valueOf(dayOfMonth) : "";
                        String showDate = year + "/" + month1 + "/" + day;
                        tvDateTime.setText(showDate);

                    } catch (Exception ignored) {
                    }

                }
            }, year, month, day);
            dateDialog.show();
        } catch (Exception ignored) {
        }
    }

    /**
     * Hands a request for a fixed URI to the system DownloadManager, which performs the transfer
     * itself once enqueued.
     */
    public void startDownload() {
        DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse("http://google.com"));
        request.setDescription("This is Test File");
        downloadManager.enqueue(request);
    }

    public class GetInformsDetailsTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            try {
                loadingPro = new ProgressDialog(InformsActivity.this);
                loadingPro.setCancelable(true);
                loadingPro.setTitle(getString(R.string.ic_plz_wait));
                loadingPro.setMessage(getString(R.string.ic_processing));
                loadingPro.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                loadingPro.show();

            } catch (Exception ignored) {
            }
        }

        @Override
        protected String doInBackground(String... Str) {

            String UrLstr = Str[0];
            ServiceInvokerJson serviceInvokerJson = new ServiceInvokerJson();
            String response = null;
            try {
                response = serviceInvokerJson.postData(Constant.URL, UrLstr);
                System.out.println("report tigo " + Constant.URL);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return response;
        }

        @Override
        protected void onPostExecute(final String response) {
            System.out.println("report tigo response " + response);

            try {
                if (loadingPro != null) {
                    loadingPro.dismiss();
                    loadingPro = null;
                }
            } catch (Exception ignored) {
            }

            String status;
            if (response != null) {

                // Status and message are read by tag name; any status other than SUCCESS, ignoring
                // case, is shown as a toast with the server message.
                status = UtilsC.getRequestData(response, "status");

                String message = UtilsC.getRequestData(response, "message");

                String enquiryDate;

                if (status.equalsIgnoreCase("SUCCESS")) {

                    // transaction details to show on reports screen
                    List<String> transactions = new ArrayList<>(), transactionsStatus = new ArrayList<>();
                    List<String> date = new ArrayList<>(), beneficiary = new ArrayList<>(), amounts = null,
                            commissions = null, serviceName = null, serviceType = null, optTransactionId = null, paquetigos = null, currency = null;

                    // The looped lists are parallel by index: entry i of each belongs to
                    // transaction i. The loop below runs over transactions.size() and reads the
                    // same index from the other lists, so they must be at least that long.
                    transactions = UtilsC.getRequestDataLooped(response, "txnId");
                    transactionsStatus = UtilsC.getRequestDataLooped(response, "txnSts");
                    date = UtilsC.getRequestDataLooped(response, "txnDate");
                    currency = UtilsC.getRequestDataLooped(response, "currency");
                    amounts = UtilsC.getRequestDataLooped(response, "amount");
                    // In mode "11" the enquiry date is the one the user sent; in any other mode it
                    // is replaced below by the server's enquiryDate.
                    enquiryDate = InformsActivity.this.date;

                    if (!giftCard.equalsIgnoreCase("11")) {

                        // The total and enquiry date headers are filled only outside mode "11",
                        // which is why onCreate hides them in that mode.
                        String totalAmt = UtilsC.getRequestData(response, "totalAmt");
                        enquiryDate = UtilsC.getRequestData(response, "enquiryDate");
                        tvEnquiryDate.setText(": " + enquiryDate);
                        tvAmount.setText("Monto: L. " + totalAmt);

                        commissions = UtilsC.getRequestDataLooped(response, "comision");
                        serviceName = UtilsC.getRequestDataLooped(response, "srvcName");
                        serviceType = UtilsC.getRequestDataLooped(response, "srvcType");
                        optTransactionId = UtilsC.getRequestDataLooped(response, "optTxnId");
                        beneficiary = UtilsC.getRequestDataLooped(response, "beneficiary");
                        UtilsC.getRequestDataLooped(response, "posName");

                    } else {

                        // package details to show on reports screen
                        UtilsC.getRequestDataLooped(response, "pakctgry");
                        paquetigos = UtilsC.getRequestDataLooped(response, "paksbctgry");
                        UtilsC.getRequestDataLooped(response, "paktyp");

                        UtilsC.getRequestDataLooped(response, "beneid");
                        UtilsC.getRequestDataLooped(response, "benetele");
                        beneficiary = UtilsC.getRequestDataLooped(response, "benename");

                        System.out.println("beneficiario " + beneficiary);

                    }
                    InformHistoryModel ihm;

                    // Spanish month abbreviations, where index 0 is January.
                    String[] monthNames = new String[]{"ENE.", "FEB.", "MAR.", "ABR.", "MAY.", "JUN.", "JUL.", "AGO.", "SEPT.", "OCT.", "NOV.", "DIC."};
                    // Splitting the enquiry date using "/" as delimiter
                    String[] splitDate = enquiryDate.split("/");
                    // The enquiry date is expected as yyyy/MM/dd, so the split gives year, month
                    // and day; one enquiry date means every row gets the same mm and dd.
                    String mm = splitDate[1];
                    String dd = splitDate[2];

                    for (int i = 0; i < transactions.size(); i++) {

                        ihm = new InformHistoryModel();
                        ihm.setIhTxnId(transactions.get(i));
                        ihm.setIhReceiver(beneficiary.get(i));
                        System.out.println("beneficiario " + beneficiary.get(i));

                        // Outside mode "11" each row takes the service name, service type and
                        // operator id; in mode "11" it takes the package subcategory instead.
                        if (serviceName != null && !giftCard.equalsIgnoreCase("11")) {
                            ihm.setIhService(serviceName.get(i));
                            ihm.setIhType(serviceType.get(i));
                            ihm.setIhOperatorId(optTransactionId.get(i));
                        } else {
                            ihm.setPaquete(paquetigos.get(i));
                        }

                        ihm.setIhReceiver(beneficiary.get(i));
                        ihm.setIhStatus(transactionsStatus.get(i));
                        ihm.setIhAmount(amounts.get(i));
                        ihm.setIhPaymentDateTime(date.get(i));

                        ihm.setDd(dd);
                        // Commissions exist only outside mode "11"; for example, currency "L" and
                        // commission "2.50" give "L. 2.50".
                        if (commissions != null) {
                            ihm.setIhComision(currency.get(i) + ". " + commissions.get(i));
                        }

                        ihm.setUserId(userId);

                        if (mm != null && !mm.trim().equalsIgnoreCase("")) {
                            // The month is 1-based and the array is 0-based. For example, "03"
                            // parses to 3 and picks monthNames[2], which is "MAR.".
                            ihm.setMonth(monthNames[Integer.parseInt(mm) - 1]);
                        }

                        // Rows are appended, not replaced; the list is emptied only by the second
                        // back arrow or the success broadcast.
                        ihmList.add(ihm);
                    }
                    ihmHistoryListView.notifyDataSetChanged();

                    // Switches from the form to the result list once the rows are added.
                    tv1stView.setVisibility(View.GONE);
                    tv2ndViw.setVisibility(View.VISIBLE);

                } else {
                    Toast.makeText(InformsActivity.this, message, Toast.LENGTH_SHORT).show();
                }
            }

        }

    }

    /*----------------------- Dialog asking for the code before requesting the report --------------------------*/

    protected void confirmOrderDilog(final String customerId, final String sDate) {
        // Asks for a code of at least five characters. On accept it builds the same branch ladder
        // as Proceed, but the typed code, HTML-encoded, goes into ccode and no serviceid tag is
        // added. It then runs the same online check and report task. Any exception while building
        // the dialog is ignored.
        try {
            final Dialog dailog = new Dialog(this);
            dailog.setCanceledOnTouchOutside(false);
            dailog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dailog.setContentView(R.layout.confirm_dailog);

            final EditText userPinNumber = dailog.findViewById(R.id.userMobileNo);
            final Button dialogCancel = dailog.findViewById(R.id.dialog_cancel);
            final Button dialogOk = dailog.findViewById(R.id.dialog_submit);

            dialogOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean cancel = false;

                    String pinNum = userPinNumber.getText().toString();

                    // An empty code gets the required error and a shorter one gets the incorrect
                    // code error; for example, "1234" is rejected, and in both cases the dialog
                    // stays open.
                    if (TextUtils.isEmpty(pinNum)) {
                        userPinNumber.setError(getString(R.string.error_field_required));
                        cancel = true;
                    } else if (pinNum.length() < 5) {
                        userPinNumber.setError(getString(R.string.error_incorrect_code));
                        cancel = true;
                    }

                    if (!cancel) {
                        // The dialog closes before the command is built and sent, so the code
                        // cannot be resubmitted from it.
                        dailog.dismiss();

                        String urlMethod = "";
                        if (!TextUtils.isEmpty(sDate) && !TextUtils.isEmpty(customerId) && spnrProductType != null
                                && !spnrProductType.trim().equalsIgnoreCase("Seleccione el tipo de producto*")) {
                            if (spnrProductType.equals("Recargas y Paquetigos")) {
                                urlMethod = "<command><service>CHALLTXNRPTUPD</service><usrid>"
                                        + userId + "</usrid><usrtype>CHANNEL</usrtype><serviceType>"
                                        + spnrProductType + "</serviceType><customerId>"
                                        + TextUtils.htmlEncode(customerId) + "</customerId><enquiryDate>" + sDate + "</enquiryDate><ccode>" + TextUtils.htmlEncode(pinNum) + "</ccode></command>";
                            } else {
                                urlMethod = "<command><service>CHALLTXNRBUY</service><usrid>"
                                        + userId + "</usrid><usrtype>CHANNEL</usrtype><serviceType>"
                                        + spnrProductType + "</serviceType><enquiryDate>" + sDate + "</enquiryDate><ccode>" + TextUtils.htmlEncode(pinNum) + "</ccode></command>";
                            }
                        } else if (!TextUtils.isEmpty(sDate) && spnrProductType != null
                                && !spnrProductType.trim().equalsIgnoreCase("Seleccione el tipo de producto*")) {
                            if (spnrProductType.equals("Recargas y Paquetigos")) {
                                urlMethod = "<command><service>CHALLTXNRPTUPD</service><usrid>"
                                        + userId + "</usrid><usrtype>CHANNEL</usrtype><serviceType>"
                                        + spnrProductType + "</serviceType><enquiryDate>" + sDate + "</enquiryDate><ccode>" + TextUtils.htmlEncode(pinNum) + "</ccode></command>";
                            } else {
                                urlMethod = "<command><service>CHALLTXNRBUY</service><usrid>"
                                        + userId + "</usrid><usrtype>CHANNEL</usrtype><serviceType>"
                                        + spnrProductType + "</serviceType><enquiryDate>" + sDate + "</enquiryDate><ccode>" + TextUtils.htmlEncode(pinNum) + "</ccode></command>";
                            }
                        } else if (!TextUtils.isEmpty(sDate) && !TextUtils.isEmpty(customerId)) {
                            if (spnrProductType.equals("Recargas y Paquetigos")) {
                                urlMethod = "<command><service>CHALLTXNRPTUPD</service><usrid>"
                                        + userId + "</usrid><usrtype>CHANNEL</usrtype><customerId>"
                                        + TextUtils.htmlEncode(customerId) + "</customerId><enquiryDate>" + sDate + "</enquiryDate><ccode>" + TextUtils.htmlEncode(pinNum) + "</ccode></command>";
                            } else {
                                urlMethod = "<command><service>CHALLTXNRBUY</service><usrid>"
                                        + userId + "</usrid><usrtype>CHANNEL</usrtype><serviceType>"
                                        + spnrProductType + "</serviceType><enquiryDate>" + sDate + "</enquiryDate><ccode>" + TextUtils.htmlEncode(pinNum) + "</ccode></command>";
                            }
                        } else if (!TextUtils.isEmpty(sDate)) {
                            if (spnrProductType.equals("Recargas y Paquetigos")) {
                                urlMethod = "<command><service>CHALLTXNRPTUPD</service><usrid>"
                                        + userId + "</usrid><usrtype>CHANNEL</usrtype><enquiryDate>" + sDate + "</enquiryDate><ccode>" + TextUtils.htmlEncode(pinNum) + "</ccode></command>";
                            } else {
                                urlMethod = "<command><service>CHALLTXNRBUY</service><usrid>"
                                        + userId + "</usrid><usrtype>CHANNEL</usrtype><serviceType>"
                                        + spnrProductType + "</serviceType><enquiryDate>" + sDate + "</enquiryDate><ccode>" + TextUtils.htmlEncode(pinNum) + "</ccode></command>";
                            }
                        }

                        if (UtilsC.isOnline(InformsActivity.this)) {
                            new GetInformsDetailsTask().execute(urlMethod);
                        } else {
                            Toast.makeText(InformsActivity.this, getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                        }

                    }

                }
            });

            dialogCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dailog.dismiss();
                }
            });

            // Asks for the soft keyboard to show when the dialog opens so the code can be typed
            // right away.
            dailog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

            dailog.show();
        } catch (Exception ignored) {
        }

    }

}
