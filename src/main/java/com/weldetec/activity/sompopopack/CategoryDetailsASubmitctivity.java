/*
 * Shows an input form for one package whose id comes from the launching intent, built from a form
 * description fetched from a remote service. onStart runs the fetch in CategoryGetDataAsyTsk, and
 * its onPostExecute fills the package type spinner, adds one spinner per listed choice group and
 * adds one label and text box per listed field. The parallel lists and view-model lists filled
 * there are shared state read later by the package selection listener and the submit handler.
 * Submit checks the inputs in order, joins the dynamic values into comma-separated strings and
 * hands everything to SompoPacksConfirmationActivity, then closes this screen.
 */
package com.weldetec.activity.sompopopack;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.weldetec.activity.R;
import com.weldetec.activity.RootActivity;
import com.weldetec.db.LoginDb;
import com.weldetec.model.LogInModel;
import com.weldetec.model.ProductDetailsModel;
import com.weldetec.service.ServiceInvokerJson;
import com.weldetec.utils.Constant;
import com.weldetec.utils.UtilsC;

import java.util.ArrayList;
import java.util.List;

public class CategoryDetailsASubmitctivity extends RootActivity {

    TextView icHome, tvDesc;

    RelativeLayout lytDescription,lyt_amount;
    Spinner spinner;
    TextView title;
    Button btnSubmit;
    EditText edtIdNumber, edtMobileNum, edtBNeneName;
    /**
     * Parallel lists from the response, filled on a successful load; a spinner position p reads
     * entry p - 1 because position 0 is the added placeholder.
     */
    List<String> desc;
    List<String> typeCode;
    List<String> amount;
    List<String> disclaimer;
    LinearLayout ll,lytDynamicSpinnerf;
    private String mUserId;
    String pakid;
    private ProgressDialog loading;
    TextView tv_amount, tv_amount2;
    int numberOfLines = 0;
    int pre = 0;
    int numberOfLinesSpnr = 0;
    int preSpnr = 0;
    /**
     * Stays null until a load succeeds; onStart fetches only while it is null, so a failed or
     * empty reply is retried on the next start.
     */
    private List<ProductDetailsModel> listPdm;
    private String selectedLang;
    /**
     * An empty packageDescription means no package type is chosen, and submit refuses to go on in
     * that case.
     */
    String packageDescription = "", packageamount = "", packagedisc = "", packageType = "", packageTypeID = "";

    // for dynamic spinner
    DynamicSpinnerViewModel dynamicSpinnerViewModel;
    /**
     * Holds the dynamic spinners in the order they were added; submit joins their selections in
     * this same order.
     */
    List<DynamicSpinnerViewModel> dynmicSpinnerList;

    //for dynamic EditText
    private String strtitle;
    DynamicViewModel dyVM;
    /**
     * Holds each dynamic text field with its label and mandatory flag, in the order shown on
     * screen.
     */
    List<DynamicViewModel> allEds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        } catch (Exception e) {
        }
        setContentView(R.layout.activity_category_details_asubmitctivity);
        tvDesc = findViewById(R.id.tv_desc);
        tv_amount2 = findViewById(R.id.tv_amount2);
        // Reads pakid before any fetch can start, since the task started in onStart sends it to
        // the service.
        getIntentData();
        ll = findViewById(R.id.lyt_dynamic);
        lytDynamicSpinnerf = findViewById(R.id.lyt_dynamic_spinnerf);
        // Must run before getSelectedItem, which attaches its listener to the spinner found here.
        bindData();
        // Both lists exist before onStart, so the task's onPostExecute can append to them.
        allEds = new ArrayList<>();
        dynmicSpinnerList = new ArrayList<>();
        getSelectedItem();

    }

    @Override
    protected void onStart() {
        super.onStart();
        try {
            SharedPreferences preferences = getSharedPreferences("LocalLanguage", Context.MODE_PRIVATE);
            selectedLang = preferences.getString("lang", null);

            // The stored login supplies the user id that is sent with the form request.
            LoginDb myDB = new LoginDb(this);
            LogInModel dm = myDB.getLoginDetails();
            mUserId = dm.getUserId();
            dm.getOtherPermit();

            // The form is fetched until one arrives: coming back to the screen keeps its fields
            // and what was typed in them.
            if (listPdm == null) {
                if (UtilsC.isOnline(this)) {
                    new CategoryGetDataAsyTsk().execute(mUserId, pakid);
                } else
                    Toast.makeText(this, getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.getStackTrace();
        }
        // Runs on every start, replacing the existing listeners with new ones that read the
        // current fields.
        onClickListner();

    }

    /**
     * Without a "pakid" extra, pakid stays null and that null is what gets sent in the request.
     */
    private void getIntentData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            pakid = bundle.getString("pakid");
            Log.d("Pack id", pakid);
        }
    }

    /**
     * Only looks up the fixed views from the layout; the dynamic fields are added later, once the
     * response arrives.
     */
    public void bindData() {

        lytDescription = findViewById(R.id.lyt_description);
        lyt_amount=findViewById(R.id.lyt_amount);
        icHome = findViewById(R.id.ic_home);
        spinner = findViewById(R.id.spnr_package_type);
        btnSubmit = findViewById(R.id.btn_submit);
        edtBNeneName = findViewById(R.id.edt_bene_name);
        edtIdNumber = findViewById(R.id.edt_id_number);
        edtMobileNum = findViewById(R.id.edt_mobile_num);
        title = findViewById(R.id.title);
        tv_amount = findViewById(R.id.tv_amount);
        spinner.setPadding(0, 0, 0, 0);

    }

    private void onClickListner() {

        icHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StringBuilder stringBuilder = new StringBuilder();
                StringBuilder spnrstringBuilder = new StringBuilder();
                StringBuilder stringBuilderKey = new StringBuilder();
                // Arrays are sized from the dynamic lists as they are now, so fields added by a
                // load are included.
                String arrString[] = new String[allEds.size()];
                String spnrStringg[] = new String[dynmicSpinnerList.size()];
                String arrKey[] = new String[allEds.size()];
                int arrMand[] = new int[allEds.size()];
                for (int ii = 0; ii < dynmicSpinnerList.size(); ii++) {
                    // A spinner whose list came empty has no selection and gives an empty value.
                    Object selected = dynmicSpinnerList.get(ii).getSpinnerTxt().getSelectedItem();
                    spnrStringg[ii] = selected == null ? "" : selected.toString();
                    spnrstringBuilder.append(spnrStringg[ii]);
                    if (ii != (dynmicSpinnerList.size() - 1)) {
                        spnrstringBuilder.append(", ");
                    }
                }
                // Checks run in a fixed order: package type, beneficiary name, an ID of at
                // least 13 characters, a mobile number of at least 8 characters, then each
                // dynamic field that is flagged mandatory. The first failure stops the
                // submit.
                if (packageDescription.isEmpty()) {
                    Toast.makeText(CategoryDetailsASubmitctivity.this, "Please Select Package Type", Toast.LENGTH_SHORT).show();
                    return;
                } else if (edtBNeneName.getText().toString().isEmpty()) {
                    Toast.makeText(CategoryDetailsASubmitctivity.this, "Please enter beneficiary name", Toast.LENGTH_SHORT).show();
                    edtBNeneName.requestFocus();
                    InputMethodManager imm = (InputMethodManager) CategoryDetailsASubmitctivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(edtBNeneName, InputMethodManager.SHOW_IMPLICIT);
                    return;
                } else if (edtIdNumber.getText().toString().isEmpty() || edtIdNumber.getText().toString().length() < 13) {
                    Toast.makeText(CategoryDetailsASubmitctivity.this, R.string.valid_id, Toast.LENGTH_SHORT).show();
                    edtIdNumber.requestFocus();
                    InputMethodManager imm = (InputMethodManager) CategoryDetailsASubmitctivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(edtIdNumber, InputMethodManager.SHOW_IMPLICIT);
                    return;
                } else if (edtMobileNum.getText().toString().isEmpty() || edtMobileNum.getText().toString().length() < 8) {
                    Toast.makeText(CategoryDetailsASubmitctivity.this, "Please enter valid mobile number", Toast.LENGTH_SHORT).show();
                    edtMobileNum.requestFocus();
                    InputMethodManager imm = (InputMethodManager) CategoryDetailsASubmitctivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(edtMobileNum, InputMethodManager.SHOW_IMPLICIT);
                    return;
                }
                // Reaches this point only after the fixed checks pass. The first mandatory field
                // that is still empty stops the submit and names its label.
                for (int i = 0; i < allEds.size(); i++) {
                    arrKey[i] = allEds.get(i).getKey().toString();
                    arrMand[i] = allEds.get(i).getIsMandatory();
                    arrString[i] = allEds.get(i).getEditText().getText().toString();
                    if (arrMand[i] == 1 && arrString[i].isEmpty()) {
                        Toast.makeText(CategoryDetailsASubmitctivity.this, "Please enter " + arrKey[i], Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        // Values and labels are joined with ", " and no trailing separator; for
                        // fields Name = "Ann" and an optional, empty Town, the result is values
                        // "Ann, " and keys "Name, Town".
                        stringBuilder.append(arrString[i]);
                        stringBuilderKey.append(arrKey[i]);
                        if (i != (allEds.size() - 1)) {
                            stringBuilder.append(", ");
                            stringBuilderKey.append(", ");
                        }
                    }
                }
                String beneName = edtBNeneName.getText().toString();
                String id = edtIdNumber.getText().toString();
                String mobNo = edtMobileNum.getText().toString();
                // The confirmation screen gets the fixed inputs, the joined dynamic strings and
                // the chosen package, where "packageType" carries the type code and not the
                // description.
                Intent intent = new Intent(CategoryDetailsASubmitctivity.this, SompoPacksConfirmationActivity.class);
                intent.putExtra("beneficiaryName", beneName);
                intent.putExtra("idNumber", id);
                intent.putExtra("mobileNumber", mobNo);
                intent.putExtra("dynamicKey", stringBuilderKey.toString());
                intent.putExtra("dynmicValue", stringBuilder.toString());
                intent.putExtra("pakid", pakid);
                intent.putExtra("strtitle", strtitle);
                intent.putExtra("packageDescription", packageDescription);
                intent.putExtra("dynamicSpnrValue", spnrstringBuilder.toString());
                intent.putExtra("packageType", packageTypeID);
                startActivity(intent);
                // Closing this screen means going back from the confirmation does not return to
                // this filled-in form.
                finish();
            }
        });
    }
    /**
     * Fetches the form description off the UI thread and builds the dynamic parts of the screen
     * from it.
     */
    public class CategoryGetDataAsyTsk extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loading = new ProgressDialog(CategoryDetailsASubmitctivity.this);
            // The dialog can be dismissed by the user, but the task keeps running and still builds
            // the form when the reply comes.
            loading.setCancelable(true);
            loading.setTitle(getString(R.string.ic_processing));
            loading.setMessage(getString(R.string.ic_plz_wait));
            loading.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            loading.show();
        }

        @Override
        protected String doInBackground(String... params) {
            // The first argument is the user id passed from onStart, the second the package id,
            // so callers must keep this order.
            String userId = params[0];
            String pakId = params[1];
            String result = null;
            // The request is an XML command with the service code, user id, a fixed user type and
            // package id, and the ids are inserted as they are.
            String command = "<command>" +
                    "<service>CHPOSSOMPOPKFRM</service>" +
                    "<usrid>" + userId + "</usrid>" +
                    "<usrtype>CHANNEL</usrtype>" +
                    "<pakid>" + pakId + "</pakid>" +
                    "</command>";
            try {
                // Any failure while posting leaves result null, which onPostExecute reports as an
                // empty response.
                result = new ServiceInvokerJson().postData(Constant.URL, command);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(String s) {
            try {
                // The field is cleared after dismissing, so a later run starts with a new dialog.
                if (loading != null) {
                    loading.dismiss();
                    loading = null;
                }
            } catch (Exception ex) {
            }
            // A null or blank reply shows a toast and builds no form, and listPdm stays null so
            // the next start fetches again.
            if (s == null || s.trim().equalsIgnoreCase("")) {
                Toast.makeText(CategoryDetailsASubmitctivity.this, getString(R.string.toast_null_response), Toast.LENGTH_SHORT).show();
            } else {

                final String status = UtilsC.getRequestData(s, "status");
                strtitle = UtilsC.getRequestData(s, "title");
                packagedisc = UtilsC.getRequestData(s, "dsclmr");
                if (!status.isEmpty() && status.equalsIgnoreCase("SUCCESS")) {

                    // The "dsclmr" text is shown in tv_amount, and the amount of the chosen
                    // package goes to tv_amount2.
                    tv_amount.setText(packagedisc);
                    title.setText(strtitle);

                    final List<String> listpacktype = UtilsC.getRequestDataLooped(s, "code");
                    final List<String> listpacktypedesc = UtilsC.getRequestDataLooped(s, "name");

                    desc = UtilsC.getRequestDataLooped(s, "description");
                    // The same "code" entries fill both listpacktype, used for the spinner, and
                    // typeCode, read by the selection listener.
                    typeCode = UtilsC.getRequestDataLooped(s, "code");
                    amount = UtilsC.getRequestDataLooped(s, "amount");
                    disclaimer = UtilsC.getRequestDataLooped(s, "disclaimer");

                    UtilsC.getRequestDataLooped(s, "fid");
                    UtilsC.getRequestDataLooped(s, "ftype");
                    List<String> strLabel = UtilsC.getRequestDataLooped(s, "flabel");
                    List<String> strPlcHlder = UtilsC.getRequestDataLooped(s, "fplchldr");
                    List<String> strMondatory = UtilsC.getRequestDataLooped(s, "fmndtry");
                    UtilsC.getRequestDataLooped(s, "spnrlabel");
                    List<String> listSpnrList = UtilsC.getRequestDataLooped(s, "spnrList");
                    List<String> listSpnrListName = UtilsC.getRequestDataLooped(s, "spnrListName");

                    // Each spnrList entry names a tag whose looped values become the choices, and
                    // spnrListName at the same index gives the label. Index i points at the
                    // spinner just added only because dynmicSpinnerList starts empty.
                    for (int i = 0; i < listSpnrList.size(); i++) {
                        dynamicalyCreatedSpinner(listSpnrListName.get(i), listSpnrList.size());
                        List<String> strSpinnerList = UtilsC.getRequestDataLooped(s, listSpnrList.get(i));
                        setSpinner(dynmicSpinnerList.get(i).getSpinnerTxt(), strSpinnerList);
                    }
                    for (int j = 0; j < strLabel.size(); j++) {
                        // Each fmndtry value must parse as an integer, and 1 marks the field
                        // mandatory at submit. The placeholder and mandatory lists need at least
                        // as many entries as the label list.
                        Add_Line(strLabel.get(j), Integer.parseInt(strMondatory.get(j)), strPlcHlder.get(j), 2);
                    }


                    // Builds the spinner entries with a placeholder (code "0") first. For codes
                    // [A, B] the list is [placeholder, A, B], and choosing position 2 reads entry
                    // 1 of desc and amount.
                    listPdm = new ArrayList<>();
                    for (int i = 0; i < listpacktype.size(); i++) {
                        ProductDetailsModel pdm = new ProductDetailsModel();
                        ProductDetailsModel pdm1 = new ProductDetailsModel();
                        // The placeholder is added inside the loop, so an empty code list leaves
                        // listPdm empty but not null, and no refetch happens.
                        if (i == 0) {
                            pdm1.setCategoryCode("0");
                            pdm1.setCategoryName(getString(R.string.category));
                            listPdm.add(pdm1);
                        }
                        pdm.setCategoryCode(listpacktype.get(i));
                        pdm.setCategoryName(listpacktypedesc.get(i));
                        listPdm.add(pdm);
                    }

                    try {
                        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(CategoryDetailsASubmitctivity.this, android.R.layout.simple_spinner_item);
                        for (int i = 0; i < listPdm.size(); i++) {
                            dataAdapter.add(listPdm.get(i).getCategoryName());
                        }
                        dataAdapter.setDropDownViewResource(android.R.layout.simple_selectable_list_item);
                        // The second call replaces the first, so the drop-down uses
                        // R.layout.spinner_item.
                        dataAdapter.setDropDownViewResource(R.layout.spinner_item);
                        spinner.setAdapter(dataAdapter);
                    } catch (Exception ex) {
                    }
                } else {
                    // On any status other than SUCCESS, the server's message is shown, and listPdm
                    // stays null so the next start tries again.
                    final String strMsg = UtilsC.getRequestData(s, "message");
                    Toast.makeText(CategoryDetailsASubmitctivity.this, strMsg, Toast.LENGTH_SHORT).show();
                }

            }
        }
    }

    /**
     * Keeps the package fields in step with the package type spinner, and submit relies on these
     * fields.
     */
    private void getSelectedItem() {
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int j, long l) {
                // position 0 is the placeholder entry
                if (j != 0) {
                    lytDescription.setVisibility(View.VISIBLE);
                    lyt_amount.setVisibility(View.VISIBLE);
                    // packageType and packageDescription both take the description. packageTypeID
                    // takes the code, which is what is passed on.
                    packageType = desc.get(j - 1);
                    packageTypeID = typeCode.get(j - 1);
                    packageDescription = desc.get(j - 1);
                    tvDesc.setText(packageDescription);
                    packageamount = amount.get(j - 1);
                    tv_amount2.setText(packageamount);
                } else {
                    packageType = "";
                    packageTypeID = "";
                    packageDescription = "";
                    packageamount = "";
                    // Choosing the placeholder clears every package field, including the
                    // disclaimer text kept in packagedisc, and hides both detail areas.
                    packagedisc = "";
                    lytDescription.setVisibility(View.GONE);
                    lyt_amount.setVisibility(View.GONE);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Appends one label and one single-line text box to the dynamic layout and records them, so
     * submit can check and read the value. The label text serves as the field's key.
     */
    public void Add_Line(String strlbl, int strManda, String strPlc, int keyCode) {

        TextView tv = new TextView(this);
        tv.setGravity(Gravity.BOTTOM);
        tv.setHeight(60);
        tv.setTextSize(18);
        tv.setTextColor(getResources().getColor(R.color.colorBlack));
        EditText et = new EditText(this);
        et.setSingleLine();
        et.getNextFocusUpId();
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        tv.setLayoutParams(lp);
        // The label and its text box get the same id, numberOfLines + 1, so the first field uses
        // id 1 and the second id 2.
        tv.setId(numberOfLines + 1);
        tv.setText(strlbl);
        et.setLayoutParams(lp);
        et.setHint(strPlc);
        et.setId(numberOfLines + 1);
        et.setBackground(CategoryDetailsASubmitctivity.this.getDrawable(R.drawable.edt_border_shape));
        et.setPadding(20,20,20,20);

        ll.addView(tv);
        ll.addView(et);

        // strManda is kept as given, and submit treats only the value 1 as mandatory.
        dyVM = new DynamicViewModel(strlbl, et, strManda);
        allEds.add(dyVM);
        // Together these two lines add one to the field count.
        pre = numberOfLines;
        numberOfLines = (pre + 1);
    }

    /**
     * Appends a label and a spinner wrapped in a bordered layout to the dynamic spinner area, and
     * records the spinner so submit can read its selection.
     */
    public void dynamicalyCreatedSpinner(String strlbl, int keyCode) {

        TextView tv = new TextView(this);
        tv.setGravity(Gravity.BOTTOM);
        tv.setHeight(50);
        tv.setTextSize(18);
        tv.setTextColor(getResources().getColor(R.color.colorBlack));
        Spinner dynamicspnr = new Spinner(this);
        // The spinner height is a fixed 100 pixels, and it fills the width of its wrapper.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 100);
        LinearLayout lyt = new LinearLayout(this);
        lyt.setBackground(CategoryDetailsASubmitctivity.this.getDrawable(R.drawable.edt_border_shape));
        dynamicspnr.setGravity(Gravity.BOTTOM);
        dynamicspnr.setLayoutParams(lp);
        // Ids follow their own counter, starting at 1 and growing by one per spinner added.
        dynamicspnr.setId(numberOfLinesSpnr + 1);
        dynamicspnr.setPadding(10, 0, 20, 0);

        lyt.addView(dynamicspnr);
        tv.setId(numberOfLinesSpnr + 1);
        tv.setText(strlbl);

        lytDynamicSpinnerf.addView(tv);
        lytDynamicSpinnerf.addView(lyt);

        dynamicSpinnerViewModel = new DynamicSpinnerViewModel(strlbl, dynamicspnr);
        dynmicSpinnerList.add(dynamicSpinnerViewModel);
        preSpnr = numberOfLinesSpnr;
        numberOfLinesSpnr = (preSpnr + 1);
    }

    /**
     * Fills a spinner with the given strings in order. An empty list leaves the spinner without a
     * selection, which submit turns into an empty value.
     */
    private void setSpinner(Spinner spinner, List<String> strSpinnerData) {
        try {
            ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item);

            for (int i = 0; i < strSpinnerData.size(); i++) {
                dataAdapter.add(strSpinnerData.get(i));
            }
            dataAdapter.setDropDownViewResource(android.R.layout.simple_selectable_list_item);
            dataAdapter.setDropDownViewResource(R.layout.spinner_item);
            // Any exception here is swallowed, leaving the spinner without this adapter.
            spinner.setAdapter(dataAdapter);
        } catch (Exception ex) {
        }
    }
}
