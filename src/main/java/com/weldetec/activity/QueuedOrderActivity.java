/*
 * Lists the logged-in user's delivered-queue orders and cancelled orders, and lets either list be
 * searched by text, by date or by both. Two tab layouts pick the mode. deliveredQueue sets flag to
 * 1 and shows QueuedOrderListView over odm, while canclQue sets flag to 0 and shows
 * QueuedOrderCancelListView over odmCancel; each then starts its AsyncTask with request type ALL.
 * SrchButton builds a request type from the search box and the date, then starts whichever task
 * flag selects. Both tasks post an XML command to Constant.URL off the main thread, parse parallel
 * value lists from the reply into rows, append them to their list and notify the matching adapter.
 */
package com.weldetec.activity;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.weldetec.R;
import com.weldetec.adapter.QueuedOrderCancelListView;
import com.weldetec.adapter.QueuedOrderListView;
import com.weldetec.db.LoginDb;
import com.weldetec.model.LogInModel;
import com.weldetec.model.OrderDeatilsModel;
import com.weldetec.service.ServiceInvokerJson;
import com.weldetec.utils.Constant;
import com.weldetec.utils.UtilsC;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class QueuedOrderActivity extends RootActivity {

    @BindView(R.id.lytRecyle)
    RecyclerView recyclerView;
@BindView(R.id.lyt_delivered_queue)
    LinearLayout lytDeliveredQueue;

 @BindView(R.id.lyt_cancl_que)
    LinearLayout lytCanclQue;
 @BindView(R.id.lyt_hide_srch_box)
    LinearLayout lytHideSrchBox;

         @BindView(R.id.lyt_cst_srch)
    LinearLayout lytCstSrch;

     @BindView(R.id.tv_date)
    TextView tvDate;

     @BindView(R.id.edt_srchData)
    EditText edtSrchData;

     @BindView(R.id.lyt_extra_txt)
    LinearLayout lytExtraTxtTextView;
     @BindView(R.id.lyt_extra_rtrn)
    LinearLayout lyt_extra_rtrn;
 @BindView(R.id.lyt_srch_button)
    LinearLayout lytSrchButton;
    private LoginDb loginDb;
    /**
     * The adapters are built over these same list objects, so the tasks only add rows and call
     * notifyDataSetChanged rather than handing over new lists.
     */
    private List<OrderDeatilsModel> odm=new ArrayList<>();
    private List<OrderDeatilsModel>  odmCancel= new ArrayList<>();
    /**
     * If no language was saved, the preference read returns null, so selectedLang becomes null and
     * is sent in the command as the text null.
     */
    private String selectedLang = "", mUserId = "";
    private LogInModel userDetails;
    /**
     * Null until the delivered-queue tab is tapped. InventoryQueuedOrderAsyTsk uses it without a
     * check; this holds because that task is only started after deliveredQueue has assigned it.
     */
    private QueuedOrderListView orderListView;
    /**
     * Built when the field is initialised over odmCancel, so onCreate can show it before any tab
     * is tapped.
     */
    private QueuedOrderCancelListView cancelOrderListView = new QueuedOrderCancelListView(odmCancel);
    /**
     * Shared by both tasks: each onPreExecute puts a new dialog here, and each onPostExecute
     * dismisses it and sets the field to null.
     */
    private ProgressDialog loading;
    private Context mContext;
    /**
     * Selects the task that SrchButton runs. 1 means the delivered-queue tab; 0 is the start
     * value, also set by canclQue, and means the cancelled tab.
     */
    private int flag=0;
    /**
     * Filled from the last successful reply of the matching task.
     */
    List<String> orderidCancel, orderid;

   @BindView(R.id.lyt_srch_icon)
  LinearLayout lyt_srch_icon;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the soft keyboard hidden when the screen opens, even though edtSrchData is on it.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_queued_order);
        ButterKnife.bind(this);
        mContext = this;
        // If reading the preference throws, selectedLang stays "".
        try {
            SharedPreferences sharPref = getSharedPreferences("LocalLanguage", Context.MODE_PRIVATE);
            selectedLang = sharPref.getString("lang", null);
        } catch (Exception e) {

        }
        // If the login details can't be read, the exception is swallowed and mUserId stays "",
        // which is then sent as an empty usrid.
        try {
            loginDb = new LoginDb(this);
            userDetails = loginDb.getLoginDetails();
            mUserId = userDetails.getUserId();
        } catch (Exception e) {

        }
        recyclerView = findViewById(R.id.lytRecyle);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(linearLayoutManager);

        recyclerView.setItemAnimator(new DefaultItemAnimator());

        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.HORIZONTAL));
        // Until a tab is tapped the cancelled queue is the one searched, so its list is shown.
        recyclerView.setAdapter(cancelOrderListView);






    }
    @OnClick(R.id.tv_date)
    void datePicker(){
        opendatePicker();
    }

    @OnClick({R.id.ay_end,R.id.ic_arrow_back})
    void end(){
        finish();
    }
    /**
     * Switches to the delivered-queue tab. Both lists are emptied, flag becomes 1 so later
     * searches go to InventoryQueuedOrderAsyTsk, a new adapter over odm is shown, and the tab
     * backgrounds swap. When online, a full ALL fetch then starts. Any exception is swallowed,
     * leaving the screen as far as it got.
     */
    @OnClick(R.id.lyt_delivered_queue)
    void deliveredQueue(){
        try{
            odm.clear();
            odmCancel.clear();
            flag=1;
            orderListView=new QueuedOrderListView(odm);
            recyclerView.setAdapter(orderListView);
            lytCstSrch.setVisibility(View.VISIBLE);
            lytHideSrchBox.setVisibility(View.GONE);

			 lyt_srch_icon.setVisibility(View.GONE);
            Drawable selectedTab=getResources().getDrawable(R.mipmap.btton_orng_selected);
            Drawable unselectedTab=getResources().getDrawable(R.mipmap.btton_orng_unselected);

            lytCanclQue.setBackground(unselectedTab);
            lytDeliveredQueue.setBackground(selectedTab);

            if (UtilsC.isOnline(QueuedOrderActivity.this)) {
                // The four arguments are user id, request type, request parameter and language,
                // read as params[0] to params[3] in doInBackground.
                new InventoryQueuedOrderAsyTsk().execute(mUserId, "ALL","",selectedLang);
            } else {
                Toast.makeText(this, getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
            }


        }catch (Exception e){

        }
    }

    /**
     * Works like deliveredQueue but for the cancelled tab. Unlike deliveredQueue, it leaves the
     * search box visibility as it is.
     */
    @OnClick(R.id.lyt_cancl_que)
    void canclQue(){
        try{
            odm.clear();
            odmCancel.clear();
            // orderCancel rows land in odmCancel, so cancelOrderListView must be set before
            // InventoryCanceledOrderAsyTsk finishes.
            flag=0;
            cancelOrderListView=new QueuedOrderCancelListView(odmCancel);
            recyclerView.setAdapter(cancelOrderListView);
            lytCstSrch.setVisibility(View.VISIBLE);

			 lyt_srch_icon.setVisibility(View.GONE);

            Drawable selectedTab=getResources().getDrawable(R.mipmap.btton_orng_selected);
            Drawable unselectedTab=getResources().getDrawable(R.mipmap.btton_orng_unselected);

            lytDeliveredQueue.setBackground(unselectedTab);
            lytCanclQue.setBackground(selectedTab);

            if (UtilsC.isOnline(QueuedOrderActivity.this)) {
                new InventoryCanceledOrderAsyTsk().execute(mUserId,"ALL","",selectedLang);
            } else {
                Toast.makeText(this, getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
            }


        }catch (Exception e){

        }
    }


    /**
     * Opens the search box. Search results are appended to whatever the lists hold, and SrchButton
     * itself clears nothing, so the clears here and in srchIcon are what empty the lists between
     * searches.
     */
    @OnClick(R.id.lyt_cst_srch)
    void cstSrch(){
        odm.clear();
        odmCancel.clear();
        // The result headers are hidden until a task succeeds; each task then shows the header for
        // its own tab.
        lytExtraTxtTextView.setVisibility(View.GONE);
        lyt_extra_rtrn.setVisibility(View.GONE);
		

        lytHideSrchBox.setVisibility(View.VISIBLE);
        lytCstSrch.setVisibility(View.GONE);
    }

    @OnClick(R.id.lyt_srch_icon)
    void srchIcon(){
            odm.clear();
            odmCancel.clear();
            lytHideSrchBox.setVisibility(View.VISIBLE);
            lyt_srch_icon.setVisibility(View.INVISIBLE);
    }
    @OnClick(R.id.lyt_srch_button)
    void SrchButton(View v){

        // The keyboard is hidden and the search box collapsed before the request is sent.
        UtilsC.hideKeyboardFrom(mContext,v);

        lytHideSrchBox.setVisibility(View.GONE);
        lytCstSrch.setVisibility(View.VISIBLE);

        String date = "";
        String orderId ="";
        String reqParam ="";


        orderId = edtSrchData.getText().toString();


        date = tvDate.getText().toString();


        // Request type depends on which of the search text and the date are filled in
        String regType = "";
        // The checks run in order, and a later match overwrites an earlier one. Both fields empty
        // gives ALL with an empty parameter, text alone gives TEXT with the text, and any date
        // gives DATE with the date. Both filled gives TEXT_DATE with text,date; for example,
        // search 1234 with a date in MM/dd/yyyy form sends 1234,MM/dd/yyyy.
        if ((date.trim().equalsIgnoreCase("")) && (orderId.trim().equalsIgnoreCase("")) ) {
            regType = "ALL";
        }
        if(orderId != null && !orderId.equalsIgnoreCase("")){
            regType = "TEXT";
            reqParam = orderId;
        }if(date != null && !date.equalsIgnoreCase("")){

            regType = "DATE";
            reqParam =date;
        }

        if (orderId != null && !date.equalsIgnoreCase("") && !orderId.equalsIgnoreCase("")) {
            orderId = orderId+","+date;
            regType = "TEXT_DATE";
            reqParam = orderId;


        }

        if (UtilsC.isOnline(this)) {
            // flag is 1 only after the delivered-queue tab was tapped; otherwise the search goes
            // to the cancelled-order service.
            if (flag == 1) {
                new InventoryQueuedOrderAsyTsk().execute(mUserId, regType,reqParam,selectedLang);
            } else {
            new InventoryCanceledOrderAsyTsk().execute(mUserId, regType,reqParam,selectedLang);
            }
        } else {
            Toast.makeText(this, getText(R.string.no_internet), Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Escapes the five XML special characters so user text can sit inside an element. For example,
     * a<b&c becomes a&lt;b&amp;c. Null returns null, and concatenating that yields "null".
     */
    private static String escapeXml(String value) {
        if (value == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&apos;"); break;
                // Every other character, including non-ASCII ones, is copied unchanged.
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    // Shows a date picker and writes the chosen date as MM/dd/yyyy into tvDate
    private void opendatePicker() {

        try {
            // The dialog opens on today's date.
            final Calendar calendar = Calendar.getInstance();
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH);
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            DatePickerDialog datePickerDialog = new DatePickerDialog(QueuedOrderActivity.this, new DatePickerDialog.OnDateSetListener() {

                @Override
                public void onDateSet(DatePicker view, int year, int monthOfYear,
                                      int dayOfMonth) {
                    try {
                        String strDate;
                        String strMonth = "";
                        // Single-digit days are padded, so 5 becomes 05.
                        if (dayOfMonth > 0) {
                            strDate = String.valueOf(dayOfMonth);

                            if (strDate.length() == 1)
                                strDate = "0" + strDate;
                        } else {
                            strDate = "";
                        }

                        // DatePicker months count from zero, so index 2 becomes 3 and then 03; day
                        // 5 of that month in year Y is written as 03/05/Y.
                        monthOfYear = monthOfYear + 1;

                        strMonth = String.valueOf(monthOfYear);

                        if (strMonth.length() == 1)
                            strMonth = "0" + strMonth;

                        String date = strMonth + "/"
                                + strDate + "/" + year;

                        // SrchButton later reads this text back as the date parameter.
                        tvDate.setText(date);

                    } catch (Exception e) {

                    }
                }
            }, year, month, day);

            datePickerDialog.show();
        } catch (Exception e) {

        }


    }
    /**
     * Fetches the delivered-queue rows. onPreExecute shows a cancelable spinner, and
     * doInBackground posts the CHPOSINVTYDLVQUE command, returning the raw reply or null if the
     * post threw. onPostExecute then runs on the main thread and parses the reply into odm.
     */
    public class InventoryQueuedOrderAsyTsk extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loading = new ProgressDialog(QueuedOrderActivity.this);
            loading.setCancelable(true);
            loading.setTitle(getString(R.string.ic_plz_wait));
            loading.setMessage(getString(R.string.ic_processing));
            loading.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            loading.show();
        }

        @Override
        protected String doInBackground(String... params) {
            String response = null;

            // Only the request parameter passes through escapeXml; the user id, request type and
            // language are inserted as they are.
            String serviceMethod = "<command>" + "<service>CHPOSINVTYDLVQUE</service>"
                    + "<usrtype>CHANNEL</usrtype>" + "<usrid>" + params[0] + "</usrid>"
                    + "<reqsts>" + params[1] + "</reqsts>"
                    + "<reqparam>" + escapeXml(params[2]) + "</reqparam>"
                    + "<language>" + params[3] + "</language>" + "</command>";

            System.out.println("serviceMethodserviceMethodserviceMethods  "+serviceMethod);
            try {
                ServiceInvokerJson serviceInvokerJson = new ServiceInvokerJson();
                // An exception from the post is printed and leaves response null, which
                // onPostExecute reports with the null-response toast.
                response = serviceInvokerJson.postData(Constant.URL, serviceMethod);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return response;
        }

        @Override
        protected void onPostExecute(String response) {
            System.out.println("serviceMethodserviceMethodserviceMethods 1 "+response);
            try {
                //****************************************to dismiss the loader
                if (loading != null) {
                    loading.dismiss();
                    loading = null;
                }
                if (response != null) {
                    if (!response.trim().equalsIgnoreCase("")) {

                        // Any status other than SUCCESS shows the reply's message field as a toast
                        // and adds no rows.
                        if(UtilsC.getRequestData(response, "status").equalsIgnoreCase("SUCCESS")){

                            lytExtraTxtTextView.setVisibility(View.VISIBLE);
                            lyt_extra_rtrn.setVisibility(View.GONE);

                            lytHideSrchBox.setVisibility(View.GONE);
                            lytSrchButton.setVisibility(View.VISIBLE);

                         // These lists are treated as parallel and matched by index j over
                         // orderid. If another list is shorter than orderid, get throws; the outer
                         // catch swallows it, the rows added so far stay in odm, and the adapter
                         // is not notified.
                         List<String> rcptFrom = UtilsC.getRequestDataLooped(response, "rcptfrom");
                                 orderid = UtilsC.getRequestDataLooped(response, "orderid");
                                 List<String> rcptDate= UtilsC.getRequestDataLooped(response, "rcptdate");
                                 List<String> rcptId = UtilsC.getRequestDataLooped(response, "rcptid");
                                 List<String> cartId=UtilsC.getRequestDataLooped(response, "cartid");
                                 List<String> custmrName= UtilsC.getRequestDataLooped(response, "cname");
                                 List<String> mobileNo = UtilsC.getRequestDataLooped(response, "cmobile");




                            for(int j = 0;j<orderid.size();j++){

                                OrderDeatilsModel orderMdel= new OrderDeatilsModel();
                                orderMdel.setOrderNo(orderid.get(j));
                                orderMdel.setTimedate(rcptDate.get(j));
                                // Each row takes its own rcptfrom value.
                                orderMdel.setRoadieName(rcptFrom.get(j));
                                orderMdel.setRodieId(rcptId.get(j));
                                orderMdel.setCartId(cartId.get(j));
                                orderMdel.setCustomerName(custmrName.get(j));
                                orderMdel.setMobileNo(mobileNo.get(j));
                                odm.add(orderMdel);
                            }
                            // orderListView is the adapter over odm that deliveredQueue set.
                            orderListView.notifyDataSetChanged();



                        }else{

                            String message = UtilsC.getRequestData(response, "message");
                            Toast.makeText(QueuedOrderActivity.this,message,Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(QueuedOrderActivity.this, getString(R.string.toast_null_response), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(QueuedOrderActivity.this, getString(R.string.toast_null_response), Toast.LENGTH_SHORT).show();
                }
            } catch (Exception ex) {

            }
        }
    }


    /**
     * Works like InventoryQueuedOrderAsyTsk, but posts the CHPOSINVTYCNCQUE command and fills
     * odmCancel. On success it shows lyt_extra_rtrn instead of lytExtraTxtTextView.
     */
    public class InventoryCanceledOrderAsyTsk extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loading = new ProgressDialog(QueuedOrderActivity.this);
            loading.setCancelable(true);
            loading.setTitle(getString(R.string.ic_plz_wait));
            loading.setMessage(getString(R.string.ic_processing));
            loading.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            loading.show();
        }

        @Override
        protected String doInBackground(String... params) {
            String response = null;
            // As in the other task, only params[2] is escaped.
            String serviceMethod = "<command>" + "<service>CHPOSINVTYCNCQUE</service>"
                    + "<usrtype>CHANNEL</usrtype>" + "<usrid>" + params[0] + "</usrid>"
                    + "<reqsts>" + params[1] + "</reqsts>"
                    + "<reqparam>" + escapeXml(params[2]) + "</reqparam>"
                    + "<language>" + params[3] + "</language>" + "</command>";

            try {
                System.out.println("responseresponseresponsesdwsdws 1 "+serviceMethod);
                ServiceInvokerJson serviceInvokerJson = new ServiceInvokerJson();
                response = serviceInvokerJson.postData(Constant.URL, serviceMethod);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return response;
        }

        @Override
        protected void onPostExecute(String response) {
            System.out.println("responseresponseresponsesdwsdws 2  "+response);

            try {
                //****************************************to dismiss the loader
                if (loading != null) {
                    loading.dismiss();
                    loading = null;
                }
                if (response != null) {
                    if (!response.trim().equalsIgnoreCase("")) {

                        if(UtilsC.getRequestData(response, "status").equalsIgnoreCase("SUCCESS")){

                            lytExtraTxtTextView.setVisibility(View.GONE);
                            lyt_extra_rtrn.setVisibility(View.VISIBLE);
						    lytHideSrchBox.setVisibility(View.GONE);
                            lytSrchButton.setVisibility(View.VISIBLE);



                            // Rows are matched by index over orderidCancel, with receipt and
                            // cancel dates taken from separate lists. Each row's quantity is fixed
                            // to "0", since the reply is not read for it.
                            orderidCancel = UtilsC.getRequestDataLooped(response, "orderid");
                            List<String> receptDate = UtilsC.getRequestDataLooped(response, "rcptdate");
                            List<String> cancelDate = UtilsC.getRequestDataLooped(response, "cncldate");
                            List<String> cartIds=UtilsC.getRequestDataLooped(response, "cartid");
                            List<String> customName=UtilsC.getRequestDataLooped(response, "cname");
                            List<String> mobileNo=UtilsC.getRequestDataLooped(response, "cmobile");

                            for(int j = 0;j<orderidCancel.size();j++) {
                                OrderDeatilsModel orderCnclMdel = new OrderDeatilsModel();

                                orderCnclMdel.setReceiptdate(receptDate.get(j));
                                orderCnclMdel.setCanceldate(cancelDate.get(j));
                                orderCnclMdel.setOrderNo(orderidCancel.get(j));
                                orderCnclMdel.setCartId(cartIds.get(j));
                                orderCnclMdel.setCustomerName(customName.get(j));
                                orderCnclMdel.setMobileNo(mobileNo.get(j));
                                orderCnclMdel.setNoOfQty("0");

                                odmCancel.add(orderCnclMdel);
                            }
                            // cancelOrderListView is the adapter set last, either at field
                            // initialisation or by canclQue; both are built over odmCancel.
                            cancelOrderListView.notifyDataSetChanged();

                        }else{

                            String message = UtilsC.getRequestData(response, "message");
                            Toast.makeText(QueuedOrderActivity.this,message,Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(QueuedOrderActivity.this, getString(R.string.toast_null_response), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // A null reply is what doInBackground returns when the post threw.
                    Toast.makeText(QueuedOrderActivity.this, getString(R.string.toast_null_response), Toast.LENGTH_SHORT).show();
                }
            } catch (Exception ex) {

            }
        }
    }
}
