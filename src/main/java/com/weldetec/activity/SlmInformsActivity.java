/*
 * An Android screen that lets a logged-in channel user request a transaction report for a date,
 * optionally narrowed by a customer id and a product type, and then shows the result. onCreate
 * reads the user id and service id from LoginDb, and proceed later puts them into the XML command.
 * GetInformsDetailsTask posts that command and fills ihmList, which the adapter shares. The task
 * then swaps the screen from the form layout (tv1stView) to the result layout (tv2ndViw). The back
 * arrow and a local broadcast whose "key" extra is "success" clear the list and return to the
 * form.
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
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.weldetec.R;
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

public class SlmInformsActivity extends RootActivity {


    @BindView(R.id.edt_mobile_num)
    EditText edtMobileNum;
    @BindView(R.id.tv_date_time)
    TextView tvDateTime;

    /**
     * Adapter bound to ihmList; it displays whatever the task appends to that same list object, so
     * the list must be changed in place rather than replaced.
     */
    private InformHisAdapter ihmHistoryListView;
    private List<InformHistoryModel> ihmList = new ArrayList<>();

    @BindView(R.id.btn_proceed)
    Button btnProceed;

    @BindView(R.id.lytRecyle)
    RecyclerView recyclerView;
    /**
     * Shared by the task's onPreExecute and onPostExecute: created and shown before the request,
     * then dismissed and nulled when the result arrives.
     */
    private ProgressDialog loadingPro;

    @BindView(R.id.lyt_leftArrow_second)
    LinearLayout lytLeftArrowSecond;
    @BindView(R.id.tv_1st_view)
    LinearLayout tv1stView;
    @BindView(R.id.tv_2nd_view)
    LinearLayout tv2ndViw;
    @BindView(R.id.tv_leftArrow)
    LinearLayout tvLeftArrow;

    @BindView(R.id.tv_enquiryDate)
    TextView tvEnquiryDate;
    @BindView(R.id.tv_amount)
    TextView tvAmount;
    @BindView(R.id.tv_link)
    TextView tvLink;
    @BindView(R.id.spnr_create)
    Spinner spnrCreate;
    /**
     * Product type taken from the spinner's selected text by selectItem; it stays null until that
     * runs, and proceed then builds a command without a serviceType element.
     */
    String spnrProductType;

    @Override
    public void onResume() {
        super.onResume();
        try {
            SharedPreferences sharedPreferences = getSharedPreferences("LocalLanguage", MODE_PRIVATE);
            String lang = sharedPreferences.getString("lang", null);
            if (lang != null) {
                UtilsC.setLocalLanguage(this, lang);
            } else {
                UtilsC.setLocalLanguage(this, "es");
                SharedPreferences.Editor prefsEditor = getSharedPreferences("LocalLanguage", MODE_PRIVATE).edit();
                prefsEditor.putString("lang", "es");
                prefsEditor.apply();
            }
        } catch (Exception e) {

        }
    }
    
    private LogInModel userDetails;
    private LoginDb loginDb;

    /**
     * The order here matters: userId and serviceId must be loaded before any click can reach
     * proceed, and the adapter must be attached before the task appends rows.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_slm_informs);
        ButterKnife.bind(this);
        loginDb = new LoginDb(this);
        userDetails = loginDb.getLoginDetails();
        // userId and serviceId are later concatenated into every request command, so a session
        // with no stored login leaves nothing to send.
        userId = userDetails.getUserId();
        serviceId = userDetails.getOtherPermit();
        ihmHistoryListView = new InformHisAdapter(ihmList, this,"");
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(ihmHistoryListView);
        // Pre-fills today's date in the same yyyy/MM/dd form the picker writes, so an untouched
        // form still carries a valid enquiryDate.
        tvDateTime.setText(giveDate());
        getData();

        // The spinner offers the internal and external report choices; its selected text becomes
        // spnrProductType through selectItem.
        List<String> categories = new ArrayList<String>();
        categories.add(getString(R.string.sls_internal_report));
        categories.add(getString(R.string.sls_external_report));
        try {
            ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
                    android.R.layout.simple_spinner_dropdown_item, categories);

            dataAdapter.setDropDownViewResource(R.layout.spinner_item);
            spnrCreate.setAdapter(dataAdapter);
        } catch (Exception e) {
            Log.e("spiner", e.getMessage());
        }

        tvLink.setLinkTextColor(Color.BLUE);
        tvLink.setText(Html.fromHtml("<a href=\"Download Report\"> Download Report</a>"));

        // Registered here and unregistered in onDestroy; the broadcast lets another component send
        // the screen back to the empty form after a successful action.
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, new IntentFilter("filter_string"));

    }


    private void getData() {
        Intent intent = getIntent();
        Bundle b = intent.getExtras();
    }

    @Override
    protected void onDestroy() {
        // Nulling the field after unregistering means a second onDestroy pass skips the unregister
        // call, because the null check fails.
        if (receiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
            receiver = null;
        }
        super.onDestroy();
    }

    @OnClick(R.id.ic_home)
    void home() {
        finish();
    }

    @OnClick(R.id.tv_link)
    void start() {
        startDownload();
    }


    @OnClick(R.id.btn_proceed)
    void proceed() {
        boolean cancel = false;
        View focusView = null;
        String customerId = edtMobileNum.getText().toString().trim();
        String date = tvDateTime.getText().toString();
        String urlMethod = "";

        // The only blocking check is an empty date. The error is shown on the mobile-number field,
        // that field takes focus, and nothing is sent.
        if (TextUtils.isEmpty(tvDateTime.getText().toString())) {
            edtMobileNum.setError(getString(R.string.error_field_required));
            focusView = edtMobileNum;
            cancel = true;
        }
        if (cancel) {
            focusView.requestFocus();
        } else {

            // Branches run from most to least specific: date with customer and type, then date
            // with type, then date with customer, then date alone. Because the empty-date case is
            // rejected above, the last branch always matches when earlier ones do not, so
            // urlMethod is never left empty. A type equal to the spinner's prompt text counts as
            // no type.
            if(!TextUtils.isEmpty(date)&&!TextUtils.isEmpty(customerId) && spnrProductType!=null && !spnrProductType.trim().equalsIgnoreCase("Seleccione el tipo de producto*")){
               // The customer id is HTML-encoded before it goes into the XML, so characters such
               // as < or & cannot break the element structure; userId, serviceId, date and type
               // are inserted as they are.
               urlMethod = "<command><service>CHALLTXNRPTUPD</service><usrid>"+ userId+"</usrid><usrtype>CHANNEL</usrtype><serviceType>"+spnrProductType+"</serviceType><customerId>"+TextUtils.htmlEncode(customerId)+"</customerId><enquiryDate>"+date+"</enquiryDate><serviceid>"+serviceId+"</serviceid></command>";
            }else if(!TextUtils.isEmpty(date) && spnrProductType!=null && !spnrProductType.trim().equalsIgnoreCase("Seleccione el tipo de producto*")){
                urlMethod = "<command><service>CHALLTXNRPTUPD</service><usrid>"+ userId+"</usrid><usrtype>CHANNEL</usrtype><serviceType>"+spnrProductType+"</serviceType><enquiryDate>"+date+"</enquiryDate><serviceid>"+serviceId+"</serviceid></command>";
            }else if(!TextUtils.isEmpty(date)&&!TextUtils.isEmpty(customerId)){
               urlMethod = "<command><service>CHALLTXNRPTUPD</service><usrid>"+ userId+"</usrid><usrtype>CHANNEL</usrtype><customerId>"+TextUtils.htmlEncode(customerId)+"</customerId><enquiryDate>"+date+"</enquiryDate><serviceid>"+serviceId+"</serviceid></command>";
            }else if(!TextUtils.isEmpty(date)){
                urlMethod = "<command><service>CHALLTXNRPTUPD</service><usrid>"+ userId+"</usrid><usrtype>CHANNEL</usrtype><enquiryDate>"+date+"</enquiryDate><serviceid>"+serviceId+"</serviceid></command>";
            }


            System.out.println("urlMethodurlMethodurlMethod " + urlMethod);

            if (UtilsC.isOnline(this)) {
                new GetInformsDetailsTask().execute(urlMethod);
            } else {
                Toast.makeText(this, this.getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
            }


        }

    }


    @OnClick(R.id.tv_leftArrow)
    void leftArrow() {
        finish();
    }

    @OnClick(R.id.lyt_leftArrow_second)
    void leftArrow2() {
        ihmList.clear();
        tv1stView.setVisibility(View.VISIBLE);
        tv2ndViw.setVisibility(View.GONE);
    }


    @OnClick(R.id.tv_date_time)

    void openDatePicker() {
        opendatePicker();
    }

    /**
     * Formats the current device date as yyyy/MM/dd, with zero-padded month and day.
     */
    public String giveDate() {
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat dateFormat;
        dateFormat = new SimpleDateFormat("yyyy/MM/dd");
        return dateFormat.format(cal.getTime());
    }

    /**
     * Fills the list with ten sample rows. The amount is 10 + i, giving 10 to 19; rows 1 and 3 are
     * marked Failed with a reason and every other row is marked Success.
     */
    private void prefData() {
        for (int i = 0; i < 10; i++) {
            InformHistoryModel ihm = new InformHistoryModel();
            int a = 10 + i;
            ihm.setIhAmount(String.valueOf(a));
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
     * Opens a date picker preset to today; the chosen date is written to tvDateTime in the same
     * yyyy/MM/dd form that giveDate uses.
     */
    private void opendatePicker() {
        try {
            final Calendar cldr = Calendar.getInstance();
            int day = cldr.get(Calendar.DAY_OF_MONTH);
            int month = cldr.get(Calendar.MONTH);
            int year = cldr.get(Calendar.YEAR);


            DatePickerDialog.OnDateSetListener pickerListener = new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int month, int day) {
                    try {
                        String setDate = "";
                        // The picker's month is zero-based, so 1 is added. Month index 2 becomes
                        // 3, padded to "03", and day 5 becomes "05", giving year/03/05.
                        int tempMm = month + 1;
                        String paddedMonth;
                        String mons = String.valueOf(tempMm);
                        if (mons.length() == 1) {
                            paddedMonth = "0" + mons;
                        } else {
                            paddedMonth = mons;
                        }
                        String dayV = "";

                        if (day > 0) {
                            dayV = String.valueOf(day);
                            int len = dayV.length();
                            if (len == 1) {
                                dayV = "0" + dayV;
                            }
                        }
                        setDate = (year + "/" + paddedMonth + "/" + dayV);

                        tvDateTime.setText(setDate);
                    } catch (Exception e) {
                    }
                }
            };
            DatePickerDialog dpd = new DatePickerDialog(this, pickerListener, year, month, day);
            dpd.show();
        } catch (Exception e) {
        }
    }

    /**
     * Resets to the empty form only when the "key" extra equals "success", ignoring case; any
     * other value leaves the screen as it is.
     */
    public BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {

                String text = intent.getStringExtra("key");
                if (text.equalsIgnoreCase("success")) {
                    ihmList.clear();
                    tv1stView.setVisibility(View.VISIBLE);
                    tv2ndViw.setVisibility(View.GONE);
                }


            }

        }
    };

    /**
     * Both start empty and are filled in onCreate from the stored login; every command sent
     * afterwards embeds them.
     */
    private String userId = "", serviceId = "";


    /**
     * Posts the report request and fills the history list from the response.
     */
    public class GetInformsDetailsTask extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                // The dialog can be cancelled by the user, but cancelling only hides it; the
                // request keeps running and onPostExecute still fills the list.
                loadingPro = new ProgressDialog(SlmInformsActivity.this);
                loadingPro.setCancelable(true);
                loadingPro.setTitle(getString(R.string.ic_plz_wait));
                loadingPro.setMessage(getString(R.string.ic_processing));
                loadingPro.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                loadingPro.show();
            } catch (Exception ignore) {
            }
        }

        @Override
        protected String doInBackground(String... params) {
            // Sends params[0] as the command body to Constant.URL. Any exception is printed and
            // turns into a null result, which onPostExecute treats as "show nothing".
            String command = params[0];
            String value = null;
            try {
                ServiceInvokerJson service = new ServiceInvokerJson();
                value = service.postData(Constant.URL, command);
                System.out.println("wsdfcgvrgvf " + Constant.URL);
            } catch (Exception e) {
                e.printStackTrace();
            }
            System.out.println("response " + Constant.URL + value);

            return value;
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                // The dialog is dismissed before the result is checked, so a null response still
                // clears the spinner.
                if (loadingPro != null) {
                    loadingPro.dismiss();
                    loadingPro = null;
                }
            } catch (Exception ignored) {
            }

            if (result != null) {
                String status = UtilsC.getRequestData(result, "status");
                String message = UtilsC.getRequestData(result, "message");


                // When the status is not SUCCESS, the server's message text is shown in a toast
                // and the list is left unchanged.
                if (status.equalsIgnoreCase("SUCCESS")) {

                    String totalAmt = UtilsC.getRequestData(result, "totalAmt");
                    String enquiryDate = UtilsC.getRequestData(result, "enquiryDate");

                    tvEnquiryDate.setText(": " + enquiryDate);
                    // The total is shown with an "L." currency prefix before the amount from the
                    // response.
                    tvAmount.setText(" L. " + totalAmt);


                    // Each looped tag returns one value per transaction, read as parallel lists by
                    // index i. Every list must therefore be at least as long as txnId.
                    List<String> txnId = UtilsC.getRequestDataLooped(result, "txnId");
                    List<String> currency = UtilsC.getRequestDataLooped(result, "currency");

                    List<String> amount = UtilsC.getRequestDataLooped(result, "amount");
                    List<String> comision = UtilsC.getRequestDataLooped(result, "comision");
                    List<String> srvcName = UtilsC.getRequestDataLooped(result, "srvcName");
                    List<String> srvcType = UtilsC.getRequestDataLooped(result, "srvcType");
                    List<String> optTxnId = UtilsC.getRequestDataLooped(result, "optTxnId");
                    List<String> beneficiary = UtilsC.getRequestDataLooped(result, "beneficiary");
                    List<String> txnDate = UtilsC.getRequestDataLooped(result, "txnDate");
                    List<String> posName = UtilsC.getRequestDataLooped(result, "posName");

                    // Abbreviations indexed by month number minus one. A month string "07" parses
                    // to 7 and selects index 6, "JUL.".
                    String month [] = {"ENE.","FEB.","MAR.","ABR.","MAY.","JUN.","JUL.","AGO.","SEPT.","OCT.","NOV.","DIC."};
                    // enquiryDate must split on "/" into at least three parts: element 1 is the
                    // month and element 2 is the day, as in the yyyy/MM/dd form the request sends.
                    String[] enqDate = enquiryDate.split("/");
                    String mon = enqDate[1] ;
                    String day = enqDate[2] ;
                    for (int i = 0; i < txnId.size(); i++) {
                        InformHistoryModel ihStatusModel = new InformHistoryModel();
                        ihStatusModel.setUserId(userId);
                        ihStatusModel.setIhTxnId(txnId.get(i));
                        ihStatusModel.setIhService(srvcName.get(i));
                        ihStatusModel.setIhType(srvcType.get(i));
                        ihStatusModel.setIhOperatorId(optTxnId.get(i));
                        // The receiver shown is the POS name when it is present, non-blank and not
                        // the literal text "null"; otherwise the beneficiary under the same tests;
                        // otherwise an empty string.
                        if(posName!=null&&posName.size()>0&&posName.get(i)!=null&&posName.get(i).trim().length()>0&&!posName.get(i).equalsIgnoreCase("null"))
                            ihStatusModel.setIhReceiver(posName.get(i));

                        else if(beneficiary!=null&&beneficiary.size()>0&&beneficiary.get(i)!=null&&beneficiary.get(i).trim().length()>0&&!beneficiary.get(i).equalsIgnoreCase("null"))

                            ihStatusModel.setIhReceiver(beneficiary.get(i));
                        else
                            ihStatusModel.setIhReceiver("");
                        ihStatusModel.setIhAmount(amount.get(i));
                        // The commission shown joins currency and amount with ". "; for example,
                        // currency L and commission 5.00 display as "L. 5.00".
                        ihStatusModel.setIhComision(currency.get(i)+". "+comision.get(i));
                        ihStatusModel.setIhPaymentDateTime(txnDate.get(i));
                        // Every row gets the same day and month, taken from the response's
                        // enquiryDate and not from its own txnDate.
                        ihStatusModel.setDd(day);
                        if(i==0){
                        ihStatusModel.setUserId(userId);
                        }
                        if(mon!=null&&!mon.trim().equalsIgnoreCase("")){
                            ihStatusModel.setMonth( month[Integer.parseInt(mon)-1] );
                        }
                        ihmList.add(ihStatusModel);
                    }
                    // Rows are appended after any already in ihmList, so earlier results stay
                    // unless the back arrow or the broadcast cleared them first.
                    ihmHistoryListView.notifyDataSetChanged();
                    tv1stView.setVisibility(View.GONE);
                    tv2ndViw.setVisibility(View.VISIBLE);
                } else {
                    Toast.makeText(SlmInformsActivity.this, message, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }


    /**
     * Copies the spinner's current selection into spnrProductType, which proceed and the PIN
     * dialog then use to decide whether to add a serviceType element.
     */
    void selectItem() {
        spnrProductType = spnrCreate.getSelectedItem().toString();
    }


    public void startDownload() {



        DownloadManager downloadManager = (DownloadManager) this.getSystemService(DOWNLOAD_SERVICE);
        Uri downloadUri = Uri.parse("http://google.com");
        DownloadManager.Request request = new DownloadManager.Request(downloadUri);


        request.setDescription("This is Test File");

        downloadManager.enqueue(request);


    }

    /**
     * Shows a PIN dialog. When submitted with a PIN of at least five characters, it sends the same
     * four command variants as proceed, with the HTML-encoded PIN in a ccode element in place of
     * serviceid.
     */
    protected void confirmOrderDilog(final String customerId, final String date) {
        try {
            final Dialog dialog = new Dialog(this);
            dialog.setCanceledOnTouchOutside(false);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.confirm_dailog);

            final EditText userPinNumber = dialog.findViewById(R.id.userMobileNo);

            Button cancelButton = dialog.findViewById(R.id.dialog_cancel);
            Button submitButton = dialog.findViewById(R.id.dialog_submit);

            submitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean cancel = false;
                    String pin = userPinNumber.getText().toString();
                    String urlMethod = "";

                    // An empty PIN and a PIN shorter than five characters each set a different
                    // error on the field and keep the dialog open; only a valid PIN dismisses the
                    // dialog and sends the request.
                    if (TextUtils.isEmpty(pin)) {
                        userPinNumber.setError(getString(R.string.error_field_required));
                        cancel = true;
                    } else if (pin.length() < 5) {
                        userPinNumber.setError(getString(R.string.error_incorrect_code));
                        cancel = true;
                    }

                    if (!cancel) {

                        dialog.dismiss();

                        if(!TextUtils.isEmpty(date)&&!TextUtils.isEmpty(customerId) && spnrProductType!=null && !spnrProductType.trim().equalsIgnoreCase("Seleccione el tipo de producto*")){
                            urlMethod = "<command><service>CHALLTXNRPTUPD</service><usrid>"+ userId+"</usrid><usrtype>CHANNEL</usrtype><serviceType>"+spnrProductType+"</serviceType><customerId>"+TextUtils.htmlEncode(customerId)+"</customerId><enquiryDate>"+date+"</enquiryDate><ccode>"+TextUtils.htmlEncode(pin)+"</ccode></command>";
                        }else if(!TextUtils.isEmpty(date) && spnrProductType!=null && !spnrProductType.trim().equalsIgnoreCase("Seleccione el tipo de producto*")){
                            urlMethod = "<command><service>CHALLTXNRPTUPD</service><usrid>"+ userId+"</usrid><usrtype>CHANNEL</usrtype><serviceType>"+spnrProductType+"</serviceType><enquiryDate>"+date+"</enquiryDate><ccode>"+TextUtils.htmlEncode(pin)+"</ccode></command>";
                        }else if(!TextUtils.isEmpty(date)&&!TextUtils.isEmpty(customerId)){
                            urlMethod = "<command><service>CHALLTXNRPTUPD</service><usrid>"+ userId+"</usrid><usrtype>CHANNEL</usrtype><customerId>"+TextUtils.htmlEncode(customerId)+"</customerId><enquiryDate>"+date+"</enquiryDate><ccode>"+TextUtils.htmlEncode(pin)+"</ccode></command>";
                        }else if(!TextUtils.isEmpty(date)){
                            urlMethod = "<command><service>CHALLTXNRPTUPD</service><usrid>"+ userId+"</usrid><usrtype>CHANNEL</usrtype><enquiryDate>"+date+"</enquiryDate><ccode>"+TextUtils.htmlEncode(pin)+"</ccode></command>";
                        }

                        if (UtilsC.isOnline(SlmInformsActivity.this)) {
                            new GetInformsDetailsTask().execute(urlMethod);
                        } else {
                            Toast.makeText(SlmInformsActivity.this, SlmInformsActivity.this.getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                        }


                    }
                }
            });
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            // Asks for the soft keyboard to show with the dialog so the PIN can be typed at once.
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
            dialog.show();
        } catch (Exception e) {
        }
    }
}
