/*
 * Runs the sign-in screen: it checks the typed mobile number, password and, when B2B is not
 * chosen, a cash code, then posts an XML login command to Constant.URL from a background task.
 * Fields of the reply are read with UtilsC.getRequestData. A SUCCESS reply that carries branches
 * starts a separate JSON login for a bearer token and walks the user through branch and cashier
 * dialogs; one without branches goes straight to loginSuccess. loginSuccess records the user in
 * LoginDb and SharedPreferences and opens a dashboard chosen by category. Language taps store a
 * code and restart the screen, and a reset dialog posts its own XML command.
 */
package com.weldetec.activity;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.READ_CONTACTS;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonObject;
import com.weldetec.R;
import com.weldetec.db.LoginDb;
import com.weldetec.dialog.B2BBranchDialog;
import com.weldetec.retrofit.APIApplication;
import com.weldetec.service.ServiceInvokerJson;
import com.weldetec.utils.Constant;
import com.weldetec.utils.UtilsC;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpression;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A login screen that offers login via mobile number/password.
 */
public class LoginActivity extends AppCompatActivity {
    private static final int REQUEST_CAMERA = 0;

    /**
     * Id to identity READ_CONTACTS permission request.
     */
    private static final int REQUEST_READ_CONTACTS = 0;

    /**
     * attemptLogin returns at once while this holds a task, so a non-null value blocks every new
     * login attempt.
     */
    private UserLoginTask mAuthTask = null;


    @BindView(R.id.email)
    EditText mMobileNoView;
    @BindView(R.id.password)
    EditText mPasswordView;
    /**
     * When checked, the cash code is not required and the PIN layout is hidden; when unchecked,
     * the cash code must be 1 to 5 characters.
     */
    @BindView(R.id.rb_b2b)
    RadioButton rbB2B;
    @BindView(R.id.til_pin)
    TextInputLayout tilPin;
    @BindView(R.id.cash_code)
    EditText cashCode;
    @BindView(R.id.tv_english)
    TextView tvEnglish;
    @BindView(R.id.tv_spanish)
    TextView tvSpanish;
    private Context context;
    /**
     * Starts as "0" and is replaced in onCreate by the stored "regId"; it is sent as the deviceId
     * element of the login command.
     */
    String regId = "0";
    /**
     * Spinner for the password reset, created in the reset dialog and dismissed and nulled by
     * ForgotPasswordAsyTask.onPostExecute.
     */
    private ProgressDialog loading;
    /**
     * Spinner for the login request, created in UserLoginTask.onPreExecute and dismissed and
     * nulled in onPostExecute.
     */
    private ProgressDialog loadingPro;
    /**
     * The branch or cashier dialog now on screen; showBranches and showCashiers each replace it,
     * their listeners dismiss it through this field, and the token failure path in login closes
     * it.
     */
    public B2BBranchDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so this and the fullscreen
        // flags come first.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_login);
        // Fills the @BindView fields and wires the @OnClick methods, so it must follow
        // setContentView, when the views exist.
        ButterKnife.bind(this);
        context = this;

        // Reads the stored registration id; the fallback "No name defined" is used when the key is
        // missing.
        SharedPreferences preferences = getSharedPreferences("ah_firebase", Context.MODE_PRIVATE);
        if (preferences != null)
            regId = preferences.getString("regId", "No name defined");

        // Set up the login form.
        mMobileNoView = findViewById(R.id.email);
        // Only triggers the contacts and camera permission check.
        populateAutoComplete();

        // The stored language defaults to "es" and is applied before the user touches the form.
        SharedPreferences languagePreferences = getSharedPreferences("LocalLanguage", MODE_PRIVATE);
        String lang = languagePreferences.getString("lang", "es");
        UtilsC.setLocalLanguage(this, lang);

        // Writing the value back makes sure the key exists afterwards, so on a first launch "es"
        // is saved.
        SharedPreferences.Editor editor = languagePreferences.edit();
        editor.putString("lang", lang);
        editor.apply();
    }

    @OnClick(R.id.tv_english)
    void configEnglish() {
        // Darkens the English label before the screen is rebuilt.
        tvEnglish.setTextColor(getResources().getColor(R.color.colorBlack));

        // Applies and stores "en", then starts a fresh LoginActivity with no animation and
        // finishes this one, so the layout reloads in the new locale and the old screen leaves the
        // back stack.
        UtilsC.setLocalLanguage(this, "en");
        SharedPreferences languagePreferences = getSharedPreferences("LocalLanguage", MODE_PRIVATE);
        SharedPreferences.Editor editor = languagePreferences.edit();
        editor.putString("lang", "en");
        editor.apply();
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
        overridePendingTransition(0, 0);
        finish();
    }

    @OnClick(R.id.tv_spanish)
    void configSpanish() {
        // Same steps as configEnglish for "es"; any exception is swallowed, so a failed switch
        // leaves the current screen as it is.
        try {
            UtilsC.setLocalLanguage(this, "es");
            SharedPreferences languagePreferences = getSharedPreferences("LocalLanguage", MODE_PRIVATE);
            SharedPreferences.Editor editor = languagePreferences.edit();
            editor.putString("lang", "es");
            editor.apply();
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
            overridePendingTransition(0, 0);
            finish();
        } catch (Exception e) {
        }
    }

    @OnClick(R.id.email_sign_in_button)
    void signIn() {
        // Nothing happens when offline here; attemptLogin checks again and shows a toast only in
        // its own offline branch.
        if (UtilsC.isOnline(context))
            attemptLogin();
    }


    @OnClick(R.id.forgot_password)
    void forgot() {
        forgotPassowrdDialog();
    }

    @OnClick({R.id.rb_pos, R.id.rb_b2b})
    public void changeLoginType(View view) {
        // Both radio buttons route here, so either click re-reads rbB2B: the PIN layout is gone
        // for B2B and visible otherwise.
        tilPin
                .setVisibility(rbB2B.isChecked() ? View.GONE : View.VISIBLE);
    }

    private void populateAutoComplete() {
        // The method only asks for permissions; the return value decides nothing further.
        if (!mayRequestContacts()) {
            return;
        }
    }

    /**
     * Returns true when no runtime request is needed (before Android M, or READ_CONTACTS already
     * granted); otherwise asks for READ_CONTACTS and CAMERA, after a rationale snackbar when the
     * system says to show one, and returns false, the answer arriving in
     * onRequestPermissionsResult.
     */
    private boolean mayRequestContacts() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        if (checkSelfPermission(READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        if (shouldShowRequestPermissionRationale(READ_CONTACTS)) {
            // The indefinite snackbar stays until the user taps OK, and only that tap sends the
            // request.
            Snackbar.make(mMobileNoView, R.string.permission_rationale, Snackbar.LENGTH_INDEFINITE)
                    .setAction(android.R.string.ok, new View.OnClickListener() {
                        @Override
                        @TargetApi(Build.VERSION_CODES.M)
                        public void onClick(View v) {
                            requestPermissions(new String[]{READ_CONTACTS, CAMERA}, REQUEST_READ_CONTACTS);
                        }
                    }).show();
        } else {
            requestPermissions(new String[]{READ_CONTACTS, CAMERA}, REQUEST_READ_CONTACTS);
        }
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Re-runs populateAutoComplete only when the result array holds exactly one entry and it
        // is granted.
        if (requestCode == REQUEST_READ_CONTACTS) {
            if (requestCode == REQUEST_READ_CONTACTS) {
                if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    populateAutoComplete();
                }
            }
        }
    }


    /**
     * Attempts to sign in the account specified by the login form.
     * If there are form errors (missing fields, invalid code, etc.), the
     * errors are presented and no actual login attempt is made.
     */
    private void attemptLogin() {
        // A non-null task means a login is already running.
        if (mAuthTask != null) {
            return;
        }

        // Reset errors.
        mMobileNoView.setError(null);
        // Clearing old errors first means only the failures of this attempt are shown.
        cashCode.setError(null);
        mPasswordView.setError(null);

        // Store values at the time of the login attempt.
        String mobileNo = mMobileNoView.getText().toString();
        String password = mPasswordView.getText().toString();
        String cashCodeText = cashCode.getText().toString();

        // Each failing check overwrites focusView, so the last failing field gets focus: an empty
        // cash code plus a 4-letter password puts focus on the password.
        boolean cancel = false;
        View focusView = null;

        // Check that the user id and password were entered.
        if (TextUtils.isEmpty(mobileNo)) {
            mMobileNoView.setError(getString(R.string.error_field_required));
            focusView = mMobileNoView;
            cancel = true;
        } else if (TextUtils.isEmpty(password)) {
            mPasswordView.setError(getString(R.string.error_field_required));
            focusView = mPasswordView;
            cancel = true;
        }

        // For POS logins the cash code must be present and at most 5 characters: "12345" passes,
        // "123456" gets error_incorrect_code.
        if (!rbB2B.isChecked()) {
            if(TextUtils.isEmpty(cashCodeText)) {
                cashCode.setError(getString(R.string.error_field_required));
                focusView = cashCode;
                cancel = true;
            } else if(cashCodeText.length() > 5){
                cashCode.setError(getString(R.string.error_incorrect_code));
                focusView = cashCode;
                cancel = true;
            }
        }


        // Check for a valid password, if the user entered one.
        if (!TextUtils.isEmpty(password) && !isPasswordValid(password)) {
            mPasswordView.setError(getString(R.string.error_invalid_password));
            focusView = mPasswordView;
            cancel = true;
        }


        if (cancel) {
            // There was an error; don't attempt login and focus the first
            // form field with an error.
            focusView.requestFocus();
        } else {
            // Kick off a background task to perform the user login attempt.
            if (UtilsC.isOnline(this))
                new UserLoginTask().execute(new String[]{mobileNo, cashCodeText, password, "es", regId});
            else
                Toast.makeText(context, getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
        }
    }

    private boolean isMobileNoValid(String mobileNo) {
        // More than 7 characters: "1234567" fails, "12345678" passes; only the reset dialog uses
        // it.
        return mobileNo.length() > 7;
    }

    private boolean isPasswordValid(String password) {
        // More than 4 characters, with no other rule on content.
        return password.length() > 4;
    }

    protected void forgotPassowrdDialog() {


        try {

            // A custom dialog that a tap outside cannot close, so only Cancel or a started reset
            // dismisses it.
            final Dialog dialog = new Dialog(LoginActivity.this);
            dialog.setCanceledOnTouchOutside(false);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.forgot_password_dailog);

            final EditText userMobileNo = dialog.findViewById(R.id.userMobileNo);
            Button dialogCancel = dialog.findViewById(R.id.dialog_cancel);
            Button dialogSubmit = dialog.findViewById(R.id.dialog_submit);


            dialogSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Clears the last error so a corrected number is checked afresh.
                    userMobileNo.setError(null);

                    // Store values at the time of the reset attempt.
                    String mobileNo = userMobileNo.getText().toString();

                    boolean cancel = false;
                    View focusView = null;

                    // Check that a mobile number was entered.
                    if (TextUtils.isEmpty(mobileNo)) {
                        userMobileNo.setError(getString(R.string.error_field_required));
                        focusView = userMobileNo;
                        cancel = true;
                    }


                    // Check for a valid mobile number, if the user entered one.
                    if (!TextUtils.isEmpty(mobileNo) && !isMobileNoValid(mobileNo)) {
                        userMobileNo.setError(getString(R.string.error_invalid_email));
                        focusView = userMobileNo;
                        cancel = true;
                    }

                    if (cancel) {
                        // There was an error; don't attempt the reset and focus the
                        // form field with an error.
                        focusView.requestFocus();
                    } else {
                        // Show a progress spinner, and kick off a background task to
                        // perform the password reset.
                        if (UtilsC.isOnline(LoginActivity.this)) {
                            if (mobileNo != null) {
                                // Kept in the field so ForgotPasswordAsyTask can dismiss it when
                                // the reply arrives.
                                loading = new ProgressDialog(LoginActivity.this);
                                loading.setCancelable(true);
                                loading.setTitle(getString(R.string.ic_plz_wait));
                                loading.setMessage(getString(R.string.ic_processing));
                                loading.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                                loading.show();

                                ForgotPasswordAsyTask forgotPasswordAsyTask = new ForgotPasswordAsyTask();
                                // Sends the number with language "en" and closes the form at once;
                                // the server message later appears as a toast.
                                forgotPasswordAsyTask.execute(new String[]{mobileNo, "en"});
                                dialog.dismiss();
                            }
                        } else {
                            Toast.makeText(context, getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });


            dialogCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });

            // Exceptions while building the dialog are swallowed, so the tap then has no visible
            // effect.
            dialog.show();
        } catch (Exception e) {

        }
    }

    /**
     * Represents an asynchronous login task used to authenticate
     * the user.
     */
    public class UserLoginTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                // Errors while showing the spinner are ignored, so the request still runs without
                // it.
                loadingPro = new ProgressDialog(LoginActivity.this);
                loadingPro.setCancelable(true);
                loadingPro.setTitle(getString(R.string.ic_plz_wait));
                loadingPro.setMessage(getString(R.string.ic_processing));
                loadingPro.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                loadingPro.show();
            } catch (Exception e) {
            }
        }

        @Override
        protected String doInBackground(String... params) {
            // Stays null when the post throws, which onPostExecute treats as an empty reply.
            String response = null;
            // The typed values are escaped so that characters such as < or & stay text.
            String doc = "<command><service>CHLOGIN</service>" +
                    "<usrtype>CHANNEL</usrtype>" +
                    "<msisdn>" + TextUtils.htmlEncode(params[0]) + "</msisdn>" +
                    "<cccode>" + TextUtils.htmlEncode(params[1]) + "</cccode>" +
                    "<password>" + TextUtils.htmlEncode(params[2]) + "</password>" +
                    "<language>" + params[3] + "</language>" +
                    "<deviceId>" + params[4] + "</deviceId>" +
                    "</command>";

            try {
                ServiceInvokerJson serviceInvokerJson = new ServiceInvokerJson();
                // postData sends the XML text to Constant.URL and returns the reply as a string;
                // any exception is logged and null is returned.
                response = serviceInvokerJson.postData(Constant.URL, doc);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return response;
        }

        @Override
        protected void onPostExecute(final String response) {
            String status = null, message = null, usrid = null;
            String name = null, branches = null;
            try {
                // Dismissed first so the spinner closes on every path, even when reading the reply
                // throws later.
                if (loadingPro != null) {
                    loadingPro.dismiss();
                    loadingPro = null;
                }
                Log.e("LoginResponse", String.valueOf(response));
                // A null, blank or literal "null" reply counts as no reply and only shows a toast.
                if (response != null && !response.trim().isEmpty() && !response.trim().equalsIgnoreCase("null")) {
                    status = UtilsC.getRequestData(response, "status");
                    message = UtilsC.getRequestData(response, "message");
                    usrid = UtilsC.getRequestData(response, "usrid");
                    name = UtilsC.getRequestData(response, "name");
                    branches = UtilsC.getRequestData(response, "branches");

                    // SUCCESS is matched without regard to case; any other status shows the
                    // server's message.
                    if (status != null && !status.trim().isEmpty() && status.equalsIgnoreCase("SUCCESS")) {

                        if (usrid != null && !usrid.trim().isEmpty()) {
                            if (name != null && !name.trim().isEmpty()) {
                                // Branches mark a B2B account: login() fetches the token in the
                                // background while showBranches opens the branch choice at once.
                                // Without branches, loginSuccess runs with no cashier and isPOS
                                // false.
                                if (branches != null && !branches.trim().isEmpty()) {
                                    login();
                                    showBranches(response);
                                } else {
                                    loginSuccess(response, null, false);
                                }
                            } else {
                                // Shown when the user id is present but the name is empty.
                                dialogBox("Información de usuario inválida");
                            }
                        } else {
                            dialogBox("Usuario no encontrado");
                        }
                    } else {
                        dialogBox(message);
                    }

                } else
                    Toast.makeText(LoginActivity.this, getString(R.string.toast_null_response), Toast.LENGTH_SHORT).show();


            } catch (Exception e) {
                // Parse or dialog errors are only logged; the spinner has already been closed.
                e.printStackTrace();
            }
        }

    }

    /**
     * Alert with one button whose handler does nothing, so pressing it only closes the message.
     */
    public void dialogBox(String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(msg);
        builder
                .setNegativeButton(
                        "Sí",
                        new DialogInterface.OnClickListener() {
                            public void onClick(
                                    DialogInterface dialog,
                                    int id) {
                            }
                        });


        // Create the AlertDialog
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    public void login() {
        JsonObject jsonObject = new JsonObject();
        // The typed number gets the "+504" prefix; the password is sent as typed, with userType
        // fixed to B2B.
        jsonObject.addProperty("username", "+504" + mMobileNoView.getText().toString());
        jsonObject.addProperty("password", mPasswordView.getText().toString());
        jsonObject.addProperty("userType", "B2B");

        // enqueue runs the call off the main thread and delivers onResponse or onFailure later, so
        // this method returns before the token is known.
        Call<JsonObject> call = APIApplication.getInstance().getEndpoints().login(jsonObject);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    // The token comes from the Authorization response header, is saved as
                    // "bearer_token" in the "Authorization" preferences, and is passed to
                    // setEndpoints for later calls.
                    String bearerToken = response.headers().get("Authorization");

                    SharedPreferences bearerId = getSharedPreferences("Authorization", MODE_PRIVATE);
                    SharedPreferences.Editor editor = bearerId.edit();
                    editor.putString("bearer_token", bearerToken);
                    editor.apply();

                    APIApplication.getInstance().setEndpoints(bearerToken);
                } else {
                    // A non-2xx reply goes through onFailure with a null throwable, so both
                    // failure kinds close the dialog and show the same message.
                    onFailure(call, null);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // Without the token the B2B sign-in cannot go on: the branch or cashier choice
                // closes and the user is told, unless the screen has already gone on.
                if (isFinishing()) return;
                if (dialog != null) dialog.dismiss();
                dialogBox(getString(R.string.toast_null_response));
            }
        });
    }

    public void showBranches(final String response) {
        try {
            // The branches text also holds the cashiers element, which is cut out next so cashier
            // ids and names do not join the branch list.
            String responseBranches = UtilsC.getRequestData(response, "branches");
            String cashiers = UtilsC.getRequestData(response, "cashiers");

            // Only an exact match of the rebuilt element is removed.
            responseBranches = responseBranches.replace("<cashiers>" + cashiers + "</cashiers>", "");

            //get the factory
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            //using factory get an instance of document builder
            DocumentBuilder db = dbf.newDocumentBuilder();
            //parse using builder to get DOM representation of the XML
            Document dom = db.parse(new InputSource(new StringReader(responseBranches)));

            XPath xPath = XPathFactory.newInstance().newXPath();
            // //id and //name match at any depth, so every id and name element left in the text is
            // collected.
            XPathExpression expression = xPath.compile("//id/text()");
            XPathExpression expressionName = xPath.compile("//name/text()");

            NodeList nodes = (NodeList) expression.evaluate(dom, XPathConstants.NODESET);
            NodeList nodesName = (NodeList) expressionName.evaluate(dom, XPathConstants.NODESET);

            List<String> items = new ArrayList<>();
            // Ids and names are paired by position, so each branch needs both;
            // "<id>7</id><name>Centro</name>" gives the item "7;Centro".
            for (int i = 0; i < nodes.getLength(); i++) {
                String id = nodes.item(i).getNodeValue();
                String name = nodesName.item(i).getNodeValue();

                items.add(id + ";" + name);
            }

            // The listener reaches the dialog through the field, so the field must still hold this
            // instance when a branch is picked.
            dialog = B2BBranchDialog.newInstance("Seleccione una Sucursal", items, new B2BBranchDialog.B2BBranchDialogListener() {
                @Override
                public void onSelectBranch(String branch) {
                    dialog.dismiss();
                    // The cashier list is read from the same login reply, not from a new request.
                    showCashiers(response, branch);
                }
            });
            dialog.show(getSupportFragmentManager(), "b2bBranchDialog");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showCashiers(final String response, final String branch) {
        try {
            // Wrapping the content in one root lets several cashier entries parse as one document.
            String cashiersXml = "<cashiers>" + UtilsC.getRequestData(response, "cashiers") + "</cashiers>";

            //get the factory
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            //using factory get an instance of document builder
            DocumentBuilder db = dbf.newDocumentBuilder();
            //parse using builder to get DOM representation of the XML
            Document dom = db.parse(new InputSource(new StringReader(cashiersXml)));

            XPath xPath = XPathFactory.newInstance().newXPath();
            XPathExpression expression = xPath.compile("//id/text()");
            XPathExpression expressionName = xPath.compile("//name/text()");

            NodeList nodes = (NodeList) expression.evaluate(dom, XPathConstants.NODESET);
            NodeList nodesName = (NodeList) expressionName.evaluate(dom, XPathConstants.NODESET);

            List<String> items = new ArrayList<>();
            // Same positional pairing as showBranches, giving items of the form "id;name".
            for (int i = 0; i < nodes.getLength(); i++) {
                String id = nodes.item(i).getNodeValue();
                String name = nodesName.item(i).getNodeValue();

                items.add(id + ";" + name);
            }

            dialog = B2BBranchDialog.newInstance("Seleccione un Cajero", items, new B2BBranchDialog.B2BBranchDialogListener() {
                @Override
                public void onSelectBranch(String cashier) {
                    dialog.dismiss();
                    // The chosen "id;name" string becomes the signed-in user, and isPOS is stored
                    // as true.
                    loginSuccess(response, cashier, true);
                }
            });
            dialog.show(getSupportFragmentManager(), "b2bCashierDialog");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes the user data from the login reply; a non-null cashier ("id;name") replaces the user
     * id and name, and isPOS is saved in preferences and passed to the dashboard.
     */
    public void loginSuccess(String response, String cashier, boolean isPOS) {
        String userId = UtilsC.getRequestData(response, "usrid");
        String name = UtilsC.getRequestData(response, "name");
        String shopPermission = UtilsC.getRequestData(response, "shopPermission");
        String rechargePermission = UtilsC.getRequestData(response, "rechargePermission");
        String eproductPermission = UtilsC.getRequestData(response, "eproductPermission");
        String packPermission = UtilsC.getRequestData(response, "packPermission");
        String category = UtilsC.getRequestData(response, "category");
        String serviceId = UtilsC.getRequestData(response, "serviceid");

        // The administrator's own id and name are saved under "B2B-Administrator" before being
        // replaced: cashier "12;Ana" gives userId "12" and name "Ana".
        if (cashier != null) {
            SharedPreferences preferences = getSharedPreferences("B2B-Administrator", MODE_PRIVATE);
            SharedPreferences.Editor edit = preferences.edit();
            edit.putString("id", userId);
            edit.putString("name", name);
            edit.apply();

            String[] id = cashier.split(";");
            userId = id[0];
            name = id[1];
        }

        LoginDb userLoggedIn = new LoginDb(LoginActivity.this);
        // Name and category are stored together, joined by "@a@b", in one column.
        userLoggedIn.insertLogInData(userId, name + "@a@b" + category, shopPermission,
                rechargePermission, eproductPermission, serviceId, packPermission);

        Intent i = null;
        // Category "DSLSMN" opens SlmMainDashBoardActivity; any other value, or none, opens
        // MainDashBoardActivity.
        if(category != null) {
            if (category.equals("DSLSMN"))
                i = new Intent(LoginActivity.this, SlmMainDashBoardActivity.class);
            else
                i = new Intent(LoginActivity.this, MainDashBoardActivity.class);
        } else {
            i = new Intent(LoginActivity.this, MainDashBoardActivity.class);
        }

        // isPOS goes both to the "Permission" preferences, for later screens, and to the intent
        // extras, for the dashboard that opens now.
        SharedPreferences pos = getSharedPreferences("Permission", MODE_PRIVATE);
        SharedPreferences.Editor editor = pos.edit();

        Bundle bundle = new Bundle();
        if(isPOS) {
            editor.putBoolean("isPOS", true);
            bundle.putBoolean("isPOS", true);
        } else {
            editor.putBoolean("isPOS", false);
            bundle.putBoolean("isPOS", false);
        }
        editor.apply();

        i.putExtras(bundle);
        startActivity(i);
        overridePendingTransition(0, 0);
        // Finishing removes the login screen, so Back from the dashboard does not return to it.
        finish();
    }

    /**
     * Posts a reset command for a mobile number and shows the server's message; the spinner it
     * closes is opened by the reset dialog, not by this task.
     */
    public class ForgotPasswordAsyTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {

            String response = null;
            // Only the number is escaped; params[1] is the language code set by the dialog.
            String doc = "<command><service>CHRESETPASSWORD</service>" +
                    "<usrtype>CHANNEL</usrtype>" +
                    "<msisdn>" + TextUtils.htmlEncode(params[0]) + "</msisdn>" +
                    "<language>" + params[1] + "</language>" +
                    "</command>";

            try {
                ServiceInvokerJson serviceInvokerJson = new ServiceInvokerJson();
                // A failure is logged and null is returned, which onPostExecute turns into the
                // no-reply toast.
                response = serviceInvokerJson.postData(Constant.URL, doc);

            } catch (Exception e) {
                e.printStackTrace();
            }

            return response;
        }

        @Override
        protected void onPostExecute(final String response) {
            String message = null;
            try {
                // Closed before the reply is read so the spinner never outlives the request.
                if (loading != null) {
                    loading.dismiss();
                    loading = null;
                }
                if (response != null && !response.trim().equalsIgnoreCase("")) {
                    // The message element is shown as it is, whatever the status.
                    message = UtilsC.getRequestData(response, "message");
                    Toast.makeText(LoginActivity.this, message, Toast.LENGTH_SHORT).show();

                } else
                    Toast.makeText(LoginActivity.this, getString(R.string.toast_null_response), Toast.LENGTH_SHORT).show();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


}
