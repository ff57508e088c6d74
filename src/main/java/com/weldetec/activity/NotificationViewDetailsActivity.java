/*
 * Shows one notification's text and date, fetched by the message id passed in the "msgId" extra,
 * and lets the user delete it. onCreate reads the user id from LoginDb and starts
 * GetPOSNotificationDetailsAsyTsk, which fills the body and heading views. Tapping the delete area
 * runs DeleteParticularListAsyTsk, which closes the screen when the server reports SUCCESS. Both
 * tasks share the loading dialog field and build XML commands that are posted to Constant.URL.
 */
package com.weldetec.activity;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.weldetec.db.LoginDb;
import com.weldetec.model.LogInModel;
import com.weldetec.service.ServiceInvokerJson;
import com.weldetec.utils.Constant;
import com.weldetec.utils.UtilsC;

public class NotificationViewDetailsActivity extends RootActivity {
    LinearLayout tvLeftArrow,lyDelete;
    /**
     * Starts as "0" and is replaced only when the intent has extras; delete sends whatever value
     * it holds.
     */
    String msgId="0";

    /**
     * Shared by both tasks: each onPreExecute creates a new dialog here, and each onPostExecute
     * dismisses it and sets it to null.
     */
    ProgressDialog loading;
    private LoginDb loginDb;
    private LogInModel userDetails;

    private String userId="";
    LinearLayout lytHome;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_view_details);
        bindData();
        onClickListner();

        loginDb = new LoginDb(this);
        userDetails = loginDb.getLoginDetails();
        // Unlike the inbox, this screen reads the user id once here, before any task needs it.
        userId = userDetails.getUserId();


        Bundle extras = getIntent().getExtras();
        // With no extras at all, the screen stays open and empty; an extras bundle without "msgId"
        // closes it at once.
        if (extras != null) {
          msgId = extras.getString("msgId");
            if(msgId!=null){
                new GetPOSNotificationDetailsAsyTsk().execute(userId,msgId);
            }else{
                finish();
            }
        }
    }

    private void bindData() {
        tvLeftArrow = findViewById(R.id.tv_leftArrow);
        lyDelete = findViewById(R.id.lyt_delete);
    }

    private void onClickListner() {
        tvLeftArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Only shows a toast; returning false means the long press is not reported as consumed.
        lyDelete.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                Toast.makeText(NotificationViewDetailsActivity.this, "Delete", Toast.LENGTH_SHORT).show();
                return false;
            }
        });

        lyDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Delete needs a connection; when offline, the tap only shows a toast.
                if (UtilsC.isOnline(NotificationViewDetailsActivity.this)) {
                    new DeleteParticularListAsyTsk().execute(userId,msgId);
                } else {
                    Toast.makeText(NotificationViewDetailsActivity.this, NotificationViewDetailsActivity.this.getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                }
            }
        });

    }


    /**
     * Fetches one message's details for the user id in params[0] and the message id in params[1],
     * then fills the views on the UI thread.
     */
    public class GetPOSNotificationDetailsAsyTsk extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                loading = new ProgressDialog(NotificationViewDetailsActivity.this);
                loading.setCancelable(true);

                {
                    loading.setTitle(NotificationViewDetailsActivity.this.getString(R.string.ic_processing));
                    loading.setMessage(NotificationViewDetailsActivity.this.getString(R.string.ic_plz_wait));
                }

                loading.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                loading.show();
            } catch (Exception e) {
            }
        }

        @Override
        protected String doInBackground(String... params) {
            String response;
            String postMessage = "<command>" +
                    "<service>CHPOSMSGDTLS</service>" +
                    "<usrid>" + params[0] + "</usrid>" +
                    "<usrtype>CHANNEL</usrtype>" +
                    "<messageid>" + params[1] + "</messageid>" +
                    "</command>";
            try {
                ServiceInvokerJson serviceInvoker = new ServiceInvokerJson();
                response = serviceInvoker.postData(Constant.URL,postMessage);
            } catch (Exception e) {
                e.printStackTrace();
                response = null;
            }
            return response;
        }

        @Override
        protected void onPostExecute(String response) {

            try {
                if (loading != null) {
                    loading.dismiss();
                    loading = null;
                }
            } catch (Exception e) {
            }

            System.out.println("responseresposfdfnseresponserespddddddweonse   " + response);

            // A null reply, which is what a failed request yields, closes the screen, while a
            // blank reply leaves it open and empty.
            if (response != null) {
                if (!response.trim().equalsIgnoreCase("")) {

                    // Removing "U+" turns a code point written as "U+1F600" into "1F600", so the
                    // hex conversion below can handle it.
                    response = response.replace("U+", "");

                    // status and message are read first. txtmsg and date are used only on SUCCESS;
                    // otherwise the server's message is shown as a toast.
                    String status = UtilsC.getRequestData(response, "status");
                    String message = UtilsC.getRequestData(response, "message");
                    if (status.equalsIgnoreCase("SUCCESS")) {
                        String txtmsg = UtilsC.getRequestData(response, "txtmsg");
                        String date = UtilsC.getRequestData(response, "date");

                        // Words starting with "1F" are hex code points (emoji)
                        if(txtmsg.contains("1F"))
                        {
                            String[] split = txtmsg.split(" ");
                            StringBuffer wrdBuff= new StringBuffer();
                            String workingStr;
                            // Same rule as the inbox: a word starting with "1F" that is all hex
                            // digits becomes its code point, any other stays as it is.
                            for (int i1= 0; i1<split.length;i1++) {
                                if(split[i1].trim().startsWith("1F"))
                                {
                                    workingStr = split[i1].trim();
                                    try {
                                        // A word that is not valid hex, or whose value is past the
                                        // Unicode range, throws IllegalArgumentException, and the
                                        // word keeps its text.
                                        workingStr = new String(Character.toChars(Integer.parseInt(workingStr,16)));
                                    } catch (IllegalArgumentException e) {
                                    }
                                }
                                else {
                                    workingStr = split[i1].trim();
                                }
                                // As in the inbox, every word gets one trailing space, so
                                // "hola 1F600" becomes "hola", a space, the emoji and a space.
                                wrdBuff.append(workingStr+" ");
                            }

                            txtmsg=wrdBuff.toString();

                        }

                        TextView tv_body = findViewById(R.id.tv_body);
                        TextView tv_date = findViewById(R.id.tv_heading);
                        tv_body.setText(txtmsg);
                        // The date string from the reply is shown unchanged after a fixed label.
                        tv_date.setText("Fecha/Hora: "+date);
                    } else {
                        Toast.makeText(NotificationViewDetailsActivity.this, message, Toast.LENGTH_SHORT).show();
                    }
                }
            } else {
                finish();
            }
        }
    }

    /**
     * Deletes the notification for the user id in params[0] and the message id in params[1],
     * sending a fixed combined user type and a fixed language code.
     */
    public class DeleteParticularListAsyTsk extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                loading = new ProgressDialog(NotificationViewDetailsActivity.this);
                loading.setCancelable(true);

                {
                    loading.setTitle(NotificationViewDetailsActivity.this.getString(R.string.ic_processing));
                    loading.setMessage(NotificationViewDetailsActivity.this.getString(R.string.ic_plz_wait));
                }

                loading.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                loading.show();
            } catch (Exception e) {
            }
        }

        @Override
        protected String doInBackground(String... params) {
            String response;
            String postMessage = "<command>" +
                    "<service>SHOPDELNOTIF</service>" +
                    "<usrtype>CHANNEL/SUBSCRIBER</usrtype>" +
                    "<usrid>" + params[0] + "</usrid>" +
                    "<notifid>" + params[1] + "</notifid>" +
                    "<language>sp</language>" +
                    "</command>";
            try {
                ServiceInvokerJson serviceInvoker = new ServiceInvokerJson();
                System.out.println("responserespsdsfferonseresponserespddddddweonse   " + Constant.URL+postMessage);
                response = serviceInvoker.postData(Constant.URL,postMessage);
            } catch (Exception e) {
                e.printStackTrace();
                response = null;
            }
            return response;
        }

        @Override
        protected void onPostExecute(String response) {
            try {
                if (loading != null) {
                    loading.dismiss();
                    loading = null;
                }
            } catch (Exception e) {
            }
            // A null or blank reply leaves the dialog closed and the screen open, with no message
            // shown.
            if (response != null) {

                if (!response.trim().equalsIgnoreCase("")) {

                    String status = UtilsC.getRequestData(response, "status");
                    String message = UtilsC.getRequestData(response, "message");
                    // The server's message is shown whatever the status. Only SUCCESS closes the
                    // screen, which goes back to the inbox that opened it, and its onResume then
                    // fetches again.
                    Toast.makeText(NotificationViewDetailsActivity.this, message, Toast.LENGTH_SHORT).show();
                if(status.equalsIgnoreCase("SUCCESS")){
                    finish();
                }
                }
            }
        }
    }


}
