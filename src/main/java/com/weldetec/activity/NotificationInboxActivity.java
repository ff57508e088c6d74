/*
 * Shows the signed-in user's notification inbox, fetched from the server each time the activity
 * resumes, and lets the user narrow it with a search box and open a message.
 * GetPOSNotificationAsyTsk posts an XML command, parses parallel tag lists from the reply and
 * fills two lists: data keeps every fetched notification, and odm holds the rows the adapter
 * shows, which filter rebuilds from data on each query change. Tapping a row sends a read-status
 * command through ViewStatusAsyTsk, opens NotificationViewDetailsActivity with the message id and
 * restyles the tapped row. The user id is loaded from LoginDb in onCreate and set into userId in
 * onResume, before any task uses it.
 */
package com.weldetec.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.weldetec.adapter.NotificationInboxAdapter;
import com.weldetec.adapter.RecyclerTouchListener;
import com.weldetec.db.LoginDb;
import com.weldetec.model.LogInModel;
import com.weldetec.model.NotoficationModel;
import com.weldetec.service.ServiceInvokerJson;
import com.weldetec.utils.Constant;
import com.weldetec.utils.UtilsC;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class NotificationInboxActivity extends RootActivity {
    private RecyclerView recyclerView;

    /**
     * Rows the adapter displays. filter and the fetch task clear and refill this same list object
     * rather than replacing it, so it stays the list passed to the adapter in onCreate.
     */
    private List<NotoficationModel> odm = new ArrayList<>();
    private NotificationInboxAdapter notificationAdapter;
    NotoficationModel   notoficationModel;
    /**
     * Full result of the last fetch, which filter copies from. It is null until the first
     * non-blank reply arrives, so an empty query shows nothing before then.
     */
    List<NotoficationModel> data;

    LinearLayout lytHome,tvLeftArrow;
    EditText edtSearch;
    private String userId="";
    private LoginDb loginDb;
    private LogInModel userDetails;
    /**
     * Progress dialog shared by the fetch task's onPreExecute and onPostExecute; it is set to null
     * once dismissed.
     */
    ProgressDialog loading;
    /**
     * Message ids from the last reply; its size sets how many rows the fetch loop builds.
     */
    List<String> messageid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_inbox);
        bindData();
        onClickListner();

        recyclerView = findViewById(R.id.lytRecyle);
        notificationAdapter = new NotificationInboxAdapter(odm);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(mLayoutManager);

        recyclerView.setAdapter(notificationAdapter);

        // userDetails must be loaded here because onResume, which runs after onCreate, reads the
        // user id from it.
        loginDb = new LoginDb(this);
        userDetails = loginDb.getLoginDetails();


      final  SearchView srch_view = findViewById(R.id.srch_view);

        srch_view.setIconifiedByDefault(false);
        srch_view.setFocusable(true);
        // Keeps the keyboard closed on entry even though the search view is expanded and
        // focusable; any failure here is ignored.
        try {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }catch (Exception e){

        }

        srch_view.setOnQueryTextListener(new SearchView.OnQueryTextListener() {


            @Override
            public boolean onQueryTextSubmit(String s) {
                // Returning false lets the SearchView do its default submit handling, since
                // filtering already happens as the text changes.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                System.out.println("hiiiii");
                // Every keystroke, including clearing the box, rebuilds the shown rows from data.
                filter(s);
                return false;
            }
        });

        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getApplicationContext(), recyclerView, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                // The row position indexes the rows shown, which a search may have narrowed.
                String msgId   = odm.get(position).getMessageid();

                // The read-status call only runs when online and its reply is not used; the
                // details screen opens either way.
                if (UtilsC.isOnline(NotificationInboxActivity.this)) {
                    new ViewStatusAsyTsk().execute(userId,msgId);
                } else {
                    Toast.makeText(NotificationInboxActivity.this, NotificationInboxActivity.this.getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                }

                Intent intent = new Intent(NotificationInboxActivity.this, NotificationViewDetailsActivity.class);
                intent.putExtra("msgId",msgId);
                startActivity(intent);
                overridePendingTransition(0,0);

                // Show the item as read
                ImageView img_notification = view.findViewById(R.id.img_notification);
                // These views are changed in place on the tapped row, not through its model, so
                // the look lasts only until the adapter rebinds that row.
                img_notification.setBackground(null);
                img_notification.setImageResource(R.drawable.ic_open_mail);
                TextView date_time = view.findViewById(R.id.date_time);
                TextView msg = view.findViewById(R.id.msg);
                TextView tv_boday = view.findViewById(R.id.tv_boday);
                date_time.setTextColor(Color.parseColor("#999999"));
                msg.setTextColor(Color.parseColor("#999999"));
                tv_boday.setTextColor(Color.parseColor("#999999"));
            }

            @Override
            public void onLongClick(View view, int position) {
            }
        }));

    }

    @Override
    public void onResume() {
        super.onResume();
        // Read on each resume so that userId is set before the fetch below and before any row tap
        // sends it.
        userId = userDetails.getUserId();
        if (UtilsC.isOnline(NotificationInboxActivity.this)) {
            // Fetching on every resume also refreshes the list after returning from the details
            // screen, for example after a delete there.
            new GetPOSNotificationAsyTsk().execute(userId);
        } else {
            Toast.makeText(NotificationInboxActivity.this, NotificationInboxActivity.this.getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
        }
    }

    private void performOnCLick() {

        data = new ArrayList<>();
        for (int i = 0; i < 10; i++) {

            notoficationModel = new NotoficationModel();
            if(i==0){
                notoficationModel.setDateTime("6 May");
                notoficationModel.setMsg("Msg1"+i);
            }
            else if(i==1){
                notoficationModel.setDateTime("7 May");
                notoficationModel.setMsg("Msg1"+i);
            }
            else if(i==2){
                notoficationModel.setDateTime("7 May");
                notoficationModel.setMsg("Msg1"+i);
            }else{
                notoficationModel.setDateTime("8 May");
                notoficationModel.setMsg("Msg"+i);
            }
            data.add(notoficationModel);
            odm.add(notoficationModel);

        }
        notificationAdapter.notifyDataSetChanged();
    }

    private void bindData() {
        lytHome   = findViewById(R.id.lyt_home);
        tvLeftArrow = findViewById(R.id.tv_leftArrow);
        edtSearch = findViewById(R.id.edt_serach);
    }

    private void onClickListner() {

        tvLeftArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        lytHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    /**
     * Rebuilds odm from data. An empty query restores every fetched row; otherwise only rows whose
     * message contains the query, ignoring case, are kept. For example "pago" keeps "Pago
     * recibido" and drops "Saldo".
     */
    public void filter(String charText) {
        try {
            // The query and each message are both lowercased with the device locale, so the match
            // does not depend on case.
            charText = charText.toLowerCase(Locale.getDefault());
            odm.clear();
            if (charText.length() == 0) {
                if (data != null) {
                    odm.addAll(data);
                    try {
                        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                    } catch (Exception e) {
                    }
                }
            } else {
                System.out.println("sdssdferersdsfds " + data);
                for (NotoficationModel notification : data) {
                    if (notification.getMsg().toLowerCase(Locale.getDefault())
                            .contains(charText)) {
                        odm.add(notification);
                    }
                }
            }

            notificationAdapter.notifyDataSetChanged();
        } catch (Exception e) {

        }
    }


    /**
     * Fetches the inbox for the user id in params[0] and then, on the UI thread, replaces both
     * lists with the parsed notifications.
     */
    public class GetPOSNotificationAsyTsk extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                // The spinner is cancelable, but cancelling only closes the dialog; the request
                // keeps running.
                loading = new ProgressDialog(NotificationInboxActivity.this);
                loading.setCancelable(true);

                {
                    loading.setTitle(NotificationInboxActivity.this.getString(R.string.ic_processing));
                    loading.setMessage(NotificationInboxActivity.this.getString(R.string.ic_plz_wait));
                }

                loading.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                loading.show();
            } catch (Exception e) {
            }
        }

        @Override
        protected String doInBackground(String... params) {
            String response;
            // The request is a small XML command naming the service, the user id and a fixed user
            // type, posted to Constant.URL.
            String postMessage = "<command>" +
                    "<service>CHPOSNOTIFICATION</service>" +
                    "<usrid>" + params[0] + "</usrid>" +
                    "<usrtype>CHANNEL</usrtype>" +
                    "</command>";
            System.out.println("Method " + "CHPOSNOTIFICATION" + ": " + Constant.URL+postMessage);
            try {
                ServiceInvokerJson serviceInvoker = new ServiceInvokerJson();
                response = serviceInvoker.postData(Constant.URL, postMessage);
            } catch (Exception e) {
                e.printStackTrace();
                // Any failure becomes a null response, which onPostExecute treats as nothing to
                // show.
                response = null;
            }
            return response;
        }

        @Override
        protected void onPostExecute(String response) {
            System.out.println("Method Response " + "CHPOSNOTIFICATION" + ": " + Constant.URL+response);
            try {
                if (loading != null) {
                    loading.dismiss();
                    loading = null;
                }
            } catch (Exception e) {
            }
            // A null or blank reply leaves the current lists and rows untouched.
            if (response != null) {
                if (!response.trim().equalsIgnoreCase("")) {
                    if (data != null) {
                        // Both lists are emptied before parsing, so a reply with no messages shows
                        // an empty inbox.
                        data.clear();
                    }
                    if(odm != null){
                        odm.clear();
                    }
                    response = response.replace("\t", "");
                    // The four tag lists are read as parallel arrays, where entry i of each
                    // belongs to notification i. The loop below therefore expects date, mstatus
                    // and txtmsg to have at least as many entries as messageid.
                    messageid = UtilsC.getRequestDataLooped(response, "messageid");
                    List<String> mstatus = UtilsC.getRequestDataLooped(response, "mstatus");
                    List<String> date = UtilsC.getRequestDataLooped(response, "date");
                    List<String> txtmsg = UtilsC.getRequestDataLooped(response, "txtmsg");

                    // A new list replaces data, so filter works from this reply from now on.
                    data = new ArrayList<>();
                    for (int i = 0; i < messageid.size(); i++) {
                        notoficationModel = new NotoficationModel();
                        notoficationModel.setDateTime(date.get(i));
                        notoficationModel.setmStatus(mstatus.get(i));
                        notoficationModel.setMessageid(messageid.get(i));
                        String message=txtmsg.get(i);

                        // Words starting with "1F" are hex code points (emoji)
                        if(message.contains("1F"))
                        {
                            // Each space-separated word that starts with "1F" and is entirely hex
                            // digits is a code point: "1F600" becomes 0x1F600, two UTF-16 chars.
                            // Any other word starting with "1F", such as "1F600,", stays as it is.
                            String[] split = message.split(" ");
                            StringBuffer wrdBuff= new StringBuffer();
                            String workingStr = null;
                            for (int i1= 0; i1<split.length;i1++) {
                                if(split[i1].trim().startsWith("1F"))
                                {
                                    workingStr = split[i1].trim();
                                    try {
                                        // parseInt's NumberFormatException is a subclass of
                                        // IllegalArgumentException, as is the error toChars throws
                                        // for a value past the Unicode range. This one catch
                                        // therefore keeps both kinds of word as text.
                                        workingStr = new String(Character.toChars(Integer.parseInt(workingStr,16)));
                                    } catch (IllegalArgumentException e) {
                                    }
                                }
                                else {
                                    workingStr = split[i1].trim();
                                }
                                // Each word, converted or not, gets one trailing space, so a
                                // rebuilt message always ends with a space.
                                wrdBuff.append(workingStr+" ");
                            }

                            if(workingStr==null)
                            {
                                notoficationModel.setMsg(txtmsg.get(i));
                            }
                            else {
                                notoficationModel.setMsg(wrdBuff.toString());
                            }

                        } else {
                            notoficationModel.setMsg(txtmsg.get(i));
                        }


                        data.add(notoficationModel);
                        odm.add(notoficationModel);
                    }
                    // The search text is not reapplied here, so after a reply every fetched row is
                    // shown.
                    notificationAdapter.notifyDataSetChanged();
                }
            }
        }
    }


    /**
     * Posts the read/unread command for the user id in params[0] and the message id in params[1].
     * It shows no dialog, and its reply is not examined.
     */
    public class ViewStatusAsyTsk extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            String response;
            String postMessage = "<command>" +
                    "<service>CHPOSNOTIFICATIONREADUNREAD</service>" +
                    "<usrid>" + params[0] + "</usrid>" +
                    "<usrtype>CHANNEL</usrtype>" +
                    "<msgid>" + params[1] + "</msgid>" +
                    "</command>";
            try {
                ServiceInvokerJson serviceInvoker = new ServiceInvokerJson();
                response = serviceInvoker.postData(Constant.URL, postMessage);
            } catch (Exception e) {
                e.printStackTrace();
                response = null;
            }
            return response;
        }

        @Override
        protected void onPostExecute(String response) {
        }
    }
}
