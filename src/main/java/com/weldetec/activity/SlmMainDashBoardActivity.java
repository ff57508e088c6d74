/*
 * Runs the dashboard screen. On creation it reads the saved language and the stored login record,
 * then shows the shop and recharge sections only when their permission flag is the string "1". The
 * click handlers open the product, report and help desk screens, and the product screen opens only
 * when the device is online. Logout and back each ask for confirmation in a dialog. Logout clears
 * the stored login, runs LogoutAsyTsk to post a logout command while a progress dialog is held in
 * the shared loading field, and opens the login screen. Back sends the user to the home screen.
 */
package com.weldetec.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.weldetec.R;
import com.weldetec.activity.ui.autonomous.ReportActivity;
import com.weldetec.db.LoginDb;
import com.weldetec.model.LogInModel;
import com.weldetec.retrofit.autonomous.APIApplication;
import com.weldetec.service.ServiceInvokerJson;
import com.weldetec.utils.Constant;
import com.weldetec.utils.UtilsC;

public class SlmMainDashBoardActivity extends RootActivity {
    @BindView(R.id.lyt_sompopo_permit)
    public LinearLayout lytSompopoPermit;
    @BindView(R.id.lyt_recharge_slm_start)
    public LinearLayout lytRechargeSlm;
    @BindView(R.id.lyt_eproduct_permit)
    public LinearLayout lytEproductPermit;
    @BindView(R.id.lyt_logout)
    public LinearLayout lytLogout;
    @BindView(R.id.lyt_help_desk)
    public LinearLayout lytHelpDesk;
    private ProgressDialog loading;
    private LoginDb loginDb;
    private String mUserId = "";
    /**
     * Static, so these values are shared by all instances and keep their last values between
     * screens; each starts as "0", which hides its section.
     */
    private static String shopPermission = "0", rechargePermission = "0", eProductPermission = "0";
    private String selectedLang = "";
    private String mUserName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A window feature must be requested before any content is set, so this call comes before
        // setContentView and even before super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_slmzdemo);
        // Binding must follow setContentView so the @BindView fields are filled before the
        // visibility code below uses them; it also wires the @OnClick methods.
        ButterKnife.bind(this);

        try {
            SharedPreferences settings = getSharedPreferences("LocalLanguage", MODE_PRIVATE);
            // A missing lang key returns null, which is replaced so that selectedLang is never
            // null.
            selectedLang = settings.getString("lang", null);
            if (selectedLang == null) {
                selectedLang = "";
            }

        } catch (Exception e) {

        }
        try {
            // Any exception here, such as a null login record, is swallowed: mUserId and mUserName
            // keep their initial values, and the static permissions may keep values left by an
            // earlier instance.
            loginDb = new LoginDb(this);
            LogInModel logInModel=loginDb.getLoginDetails();
            mUserId = logInModel.getUserId();
            mUserName = logInModel.getUserName();
            shopPermission = logInModel.getShopPermit();
            rechargePermission = logInModel.getRecaragPermit();
            eProductPermission=logInModel.geteProductPermit();

        } catch (Exception e) {

        }

        // A null flag from the login record falls back to "0", which the block below treats as
        // hidden.
        if (shopPermission == null) {
            shopPermission = "0";
        }
        if (rechargePermission == null) {
            rechargePermission = "0";
        }
        if (eProductPermission == null) {
            eProductPermission = "0";
        }

        try {
            // Only the exact string "1" shows a section; any other value, such as "0" or "true",
            // sets GONE so the section takes no space.
            if (shopPermission != null && shopPermission.equals("1")) {
                lytSompopoPermit.setVisibility(View.VISIBLE);
            }  else {
                lytSompopoPermit.setVisibility(View.GONE);
            }
            if (rechargePermission != null && rechargePermission.equals("1")) {
                lytRechargeSlm.setVisibility(View.VISIBLE);
            } else {
                lytRechargeSlm.setVisibility(View.GONE);
            }
            // The e-product section stays hidden whatever the permission says
            if (eProductPermission != null && eProductPermission.equals("1")) {
                lytEproductPermit.setVisibility(View.GONE);
            } else {
                lytEproductPermit.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            e.getStackTrace();
        }
    }

    @OnClick(R.id.lyt_logout)
    public void onClickLayout(View view) {
        try {
            final AlertDialog.Builder alert = new AlertDialog.Builder(this);
            alert.setMessage(getString(R.string.ic_logout));
            // Not cancelable, so the user must tap No or Sí to close the dialog.
            alert.setCancelable(false);
            alert.setNegativeButton("No", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    try {
                        dialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            alert.setPositiveButton("Sí", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    try {
                        // The local login is deleted before the server call starts, so it is gone
                        // even if the network request fails.
                        loginDb.deletLoginDeatils();
                        SharedPreferences settings = getSharedPreferences("LocalLanguage", MODE_PRIVATE);
                        String selectedLang = settings.getString("lang", null);
                        // The user id and the language become params[0] and params[1] of
                        // doInBackground.
                        new LogoutAsyTsk().execute(mUserId, selectedLang);
                        dialog.dismiss();
                        Intent intent = new Intent(SlmMainDashBoardActivity.this, LoginActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        overridePendingTransition(0,0);
                        finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            alert.show();
        } catch (Exception e) {

        }
    }

    @OnClick(R.id.lyt_tigo)
    public void onClickRecharge(View view) {
        // Checks connectivity first; when offline, a snackbar anchored on the tapped view shows
        // instead of the product screen.
        if (UtilsC.isOnline(SlmMainDashBoardActivity.this)) {
            Intent intent = new Intent(this, SlmProductActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            startActivity(intent);
            overridePendingTransition(0, 0);
        } else {
            UtilsC.snackBar(SlmMainDashBoardActivity.this, view, getString(R.string.no_internet));
        }
    }

    @OnClick(R.id.iv_autonomous)
    public void onClickAutonomous(View view) {
        // A new APIApplication passes itself to setInstance and has its endpoints set before
        // ReportActivity starts.
        APIApplication application = new APIApplication();
        application.setInstance(application);
        application.setEndpoints("");
        Intent intent = new Intent(view.getContext(), ReportActivity.class);
        // ReportActivity gets the user id under the key salesmanId; if loading the login failed,
        // this is still the field's initial value.
        intent.putExtra("salesmanId", mUserId);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        // The logout's progress dialog is shown as this screen finishes: it goes with the screen.
        if (loading != null) {
            loading.dismiss();
            loading = null;
        }
        super.onDestroy();
    }

    @OnClick(R.id.fab)
    public void onClickFab(View view) {
        Intent intent = new Intent(SlmMainDashBoardActivity.this, HelpDeskActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(intent);
        overridePendingTransition(0,0);
    }

    @Override
    public void onBackPressed() {
        try {
            final AlertDialog.Builder alert = new AlertDialog.Builder(SlmMainDashBoardActivity.this);
            alert.setMessage(getString(R.string.ic_exit));
            // Unlike the logout dialog, this one can be closed with the back key.
            alert.setCancelable(true);
            alert.setNegativeButton("No", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    try {
                        dialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            alert.setPositiveButton("Sí", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    dialog.dismiss();
                    // Opening the home category with NEW_TASK moves the app to the background
                    // before finish() ends this screen; the stored login is kept.
                    Intent startMain = new Intent(Intent.ACTION_MAIN);
                    startMain.addCategory(Intent.CATEGORY_HOME);
                    startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_right);
                    startActivity(startMain);
                    finish();
                }
            });
            alert.show();
        } catch (Exception e) {
        }
    }

    public class LogoutAsyTsk extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loading = new ProgressDialog(SlmMainDashBoardActivity.this);
            // Cancelable, so the back key can close the spinner while the request goes on in the
            // background.
            loading.setCancelable(true);
            loading.setTitle(getString(R.string.ic_plz_wait));
            loading.setMessage(getString(R.string.ic_processing));
            loading.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            loading.show();
        }

        @Override
        protected String doInBackground(String... params) {
            String response = null;
            String query = "<command>"
                    + "<service>CHPOSLOGOUT</service>"
                    + "<usrid>" + params[0]
                    + "</usrid>"
                    + "<usrtype>CHANNEL</usrtype>"
                    + "<language>" + params[1]
                    + "</language>"
                    + "</command>";
            try {
                ServiceInvokerJson oServiceInvoker = new ServiceInvokerJson();
                response = oServiceInvoker.postData(Constant.URL, query);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return response;
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                // Dismissing and nulling loading here, as onDestroy also does, means whichever of
                // the two runs first closes the dialog and the other skips it.
                if (loading != null) {
                    loading.dismiss();
                    loading = null;
                }
                // A null, empty or whitespace-only response ends quietly, with no message and no
                // navigation.
                if (result == null || result.isEmpty() || result == null || result.trim().equalsIgnoreCase("")) {
                } else {
                    String status = UtilsC.getRequestData(result, "status");
                    // Only a status of SUCCESS, in any letter case, deletes the login again and
                    // goes to the home screen; any other status shows a short toast.
                    if (!status.isEmpty() && status.equalsIgnoreCase("SUCCESS")) {
                        loginDb.deletLoginDeatils();
                        Intent startMain = new Intent(Intent.ACTION_MAIN);
                        startMain.addCategory(Intent.CATEGORY_HOME);
                        startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_right);
                        startActivity(startMain);
                        finish();
                    } else {
                        Toast.makeText(SlmMainDashBoardActivity.this, "Something happening wrong", Toast.LENGTH_SHORT).show();
                    }
                }
            } catch (Exception e) {
            }
        }
    }
}
