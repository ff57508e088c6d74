/*
 * Builds a help-desk ticket form with three tab buttons, a department spinner and a comment box,
 * and posts the ticket to the service in the background. A tab click records its mode in flagType,
 * recolours the tabs and switches between the spinner section and the dynamic section. The send
 * button reads the logged-in user id, HTML-escapes the comment and the selected department, and
 * wraps them in a command string shaped by flagType. When the device is online it hands that
 * string to TicketABAsyTsk, which shows a progress dialog, posts the command and shows a toast for
 * any status other than SUCCESS.
 */
package com.weldetec.activity;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.weldetec.db.LoginDb;
import com.weldetec.service.ServiceInvokerJson;
import com.weldetec.utils.Constant;
import com.weldetec.utils.UtilsC;

import java.util.ArrayList;
import java.util.List;

public class HelpDeskActivity extends AppCompatActivity {
    private EditText edtComment;
    private Button btnTa, btnTc, btnCt, btnSearch;
    private Spinner spnDepart;
    private LinearLayout lytLeftArrow, lytSpinner, lytDynamic;
    private ProgressDialog loading;
    /**
     * Holds "btnTa", "btnTc" or "btnCt" and is written only by the tab click handlers; the send
     * handler picks the command shape from it. The programmatic click on btnTa during onCreate
     * sets it first.
     */
    private String flagType;
    /**
     * Holds the last command built by the send handler; it is kept between clicks and overwritten
     * on each send.
     */
    private String serviceMethodOnlyComment = null;
    private LinearLayout lytForm;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_desk);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Views must be looked up before listeners are attached, because every handler reads these
        // fields.
        bindData();
        onCLickListner();

        // Index 0 is a prompt entry and the rest are the selectable departments; nothing here
        // stops the prompt from being sent as the department.
        List<String> departments = new ArrayList<>();
        departments.add("Seleccionar Departmento");
        departments.add("Administraction");
        departments.add("Comercial");
        departments.add("General");
        departments.add("IT");
        // Any failure while wiring the adapter is swallowed, so the screen still opens.
        try{
            // Creating adapter for spinner
            ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, departments);

            // Drop down layout style
            dataAdapter.setDropDownViewResource(R.layout.spinner_item);

            // attaching data adapter to spinner
            spnDepart.setAdapter(dataAdapter);
            spnDepart.setPadding(0,0,0,0);
        }catch (Exception ee){

        }

    }

    private void bindData() {
        lytLeftArrow = findViewById(R.id.lyt_leftArrow);
        btnTa = findViewById(R.id.btn_ta);
        btnTc = findViewById(R.id.btn_tc);
        btnCt = findViewById(R.id.btn_ct);
        btnSearch = findViewById(R.id.btn_search);
        spnDepart = findViewById(R.id.spn_depart);
        edtComment = findViewById(R.id.edt_comment);
        lytDynamic = findViewById(R.id.lyt_dynamic);
        lytSpinner = findViewById(R.id.lyt_spinner);
        lytForm = findViewById(R.id.lyt_form);
    }

    private void onCLickListner() {
        lytLeftArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The selected tab turns orange and the others turn green; this mode hides the department
        // spinner and shows the dynamic section.
        btnTa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                flagType = "btnTa";
                btnTa.setBackgroundColor(Color.parseColor("#f55b29"));
                btnTc.setBackgroundColor(Color.parseColor("#70bf42"));
                btnCt.setBackgroundColor(Color.parseColor("#70bf42"));
                lytSpinner.setVisibility(View.GONE);
                lytDynamic.setVisibility(View.VISIBLE);
            }
        });
        // Fires the handler just attached, so the screen opens in "btnTa" mode with flagType set
        // before the send button can be pressed. This call must stay after btnTa's listener is
        // set, or no handler would run.
        btnTa.performClick();
        // The "btnTc" and "btnCt" modes both show the department spinner and hide the dynamic
        // section; they differ only in flagType.
        btnTc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                flagType = "btnTc";
                btnTa.setBackgroundColor(Color.parseColor("#70bf42"));
                btnTc.setBackgroundColor(Color.parseColor("#f55b29"));
                btnCt.setBackgroundColor(Color.parseColor("#70bf42"));
                lytSpinner.setVisibility(View.VISIBLE);
                lytDynamic.setVisibility(View.GONE);
            }
        });
        btnCt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                flagType = "btnCt";
                btnTa.setBackgroundColor(Color.parseColor("#70bf42"));
                btnTc.setBackgroundColor(Color.parseColor("#70bf42"));
                btnCt.setBackgroundColor(Color.parseColor("#f55b29"));
                lytSpinner.setVisibility(View.VISIBLE);
                lytDynamic.setVisibility(View.GONE);
            }
        });
        btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The user id comes from the stored login record at click time, so it reflects
                // whoever is logged in at that moment.
                String userId = new LoginDb(HelpDeskActivity.this).getLoginDetails().getUserId();
                // htmlEncode escapes characters such as < and & so typed text cannot open or close
                // tags in the command; for example, "a<b" becomes "a&lt;b".
                String comment = TextUtils.htmlEncode(edtComment.getText().toString());
                String department = TextUtils.htmlEncode(String.valueOf(spnDepart.getSelectedItem()));
                // Mode "btnTa" sends no department element, while the other two modes add the
                // spinner choice; all three use the same service name.
                if (flagType.equalsIgnoreCase("btnTa")) {
                    serviceMethodOnlyComment = "<command>" +
                            "<service>CHCARTSUMMARY</service>" +
                            "<usrtype>CHANNEL</usrtype>" +
                            "<usrid>" + userId + "</usrid>" +
                            "<comment>" + comment + "</comment>" +
                            "</command>";
                }
                else if (flagType.equalsIgnoreCase("btnTc")) {
                    serviceMethodOnlyComment = "<command>" +
                            "<service>CHCARTSUMMARY</service>" +
                            "<usrtype>CHANNEL</usrtype>" +
                            "<usrid>" + userId + "</usrid>" +
                            "<department>" + department + "</department>" +
                            "<comment>" + comment + "</comment>" +
                            "</command>";
                }
                else if (flagType.equalsIgnoreCase("btnCt")) {
                    serviceMethodOnlyComment = "<command>" +
                            "<service>CHCARTSUMMARY</service>" +
                            "<usrtype>CHANNEL</usrtype>" +
                            "<usrid>" + userId + "</usrid>" +
                            "<department>" + department + "</department>" +
                            "<comment>" + comment + "</comment>" +
                            "</command>";
                }

                // This is true once any mode is set, since each mode assigns the command; the
                // connectivity check then decides between sending the request and showing the
                // no-internet toast.
                if (serviceMethodOnlyComment != null) {
                    if (UtilsC.isOnline(HelpDeskActivity.this))
                        new TicketABAsyTsk().execute(serviceMethodOnlyComment);
                    else
                        Toast.makeText(HelpDeskActivity.this, getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * An AsyncTask instance runs only once, so a new one is created for each send. It takes the
     * finished command string and returns the raw response text, or null.
     */
    public class TicketABAsyTsk extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog is stored in the activity field so onPostExecute can dismiss it. Being
            // cancelable lets the user close it with back, but no cancel listener is set, so the
            // request keeps running.
            loading = new ProgressDialog(HelpDeskActivity.this);
            loading.setCancelable(true);
            loading.setTitle(getString(R.string.ic_plz_wait));
            loading.setMessage(getString(R.string.ic_processing));
            loading.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            loading.show();
        }

        @Override
        protected String doInBackground(String... params) {
            // params[0] is the whole command body. It is posted to Constant.URL, and a failed
            // post returns null.
            String command = params[0];
            String response = null;
            try {
                response = new ServiceInvokerJson().postData(Constant.URL, command);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return response;
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                // The null check is needed because the field is shared and cleared after
                // dismissal.
                if (loading != null) {
                    loading.dismiss();
                    loading = null;
                }
                // If reading the status throws, the empty catch below means no toast is shown; the
                // dialog has already been dismissed by then.
                String status = UtilsC.getRequestData(result, "status");
                // Only a non-SUCCESS status gives feedback; on success the dialog simply closes
                // and the form keeps its contents.
                if (!status.equalsIgnoreCase("SUCCESS"))
                    Toast.makeText(HelpDeskActivity.this, getString(R.string.toast_null_response), Toast.LENGTH_SHORT).show();
            } catch (Exception e) {

            }
        }
    }
}
