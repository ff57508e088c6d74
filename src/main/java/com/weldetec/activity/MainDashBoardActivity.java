/*
 * Shows a full-screen dashboard whose tiles open the shop, recharge, packs, B2B and help screens,
 * and asks the server which tiles this user may see. onCreate reads the user id from LoginDb,
 * picks a CHANNEL or CHANNEL_POS user type from the intent or the "Permission" preferences, and
 * posts a USERPERMISSION XML command through GetPermissionTask, whose answer sets each tile's
 * visibility and stores a b2bCreditPermission flag. It also sends the Firebase messaging token to
 * the server and identifies the user to Freshchat. Logging out clears local state first, then
 * posts CHPOSLOGOUT through LogoutAsyTsk while the login screen opens.
 */
package com.weldetec.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.freshchat.consumer.sdk.Freshchat;
import com.freshchat.consumer.sdk.exception.MethodNotAllowedException;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.JsonObject;
import com.weldetec.R;
import com.weldetec.activity.sompopopack.SompoPacksActivity;
import com.weldetec.db.LoginDb;
import com.weldetec.model.LogInModel;
import com.weldetec.response.Response;
import com.weldetec.retrofit.APIApplication;
import com.weldetec.service.ServiceInvokerJson;
import com.weldetec.utils.Constant;
import com.weldetec.utils.UtilsC;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

public class MainDashBoardActivity extends RootActivity {

    static final String TAG = "MainDashBoardActivity";

    /**
     * These five tiles are filled in by MainDashBoardActivity_ViewBinding; GetPermissionTask shows
     * or hides each one from the server's answer.
     */
    @BindView(R.id.iv_recharge)
    ImageView ivRecharge;

    @BindView(R.id.iv_shop)
    ImageView ivShop;

    @BindView(R.id.iv_b2b)
    ImageView ivB2B;

    @BindView(R.id.iv_packs)
    ImageView ivPacks;

    @BindView(R.id.iv_autonomous)
    ImageView ivAutonomous;

    /**
     * mUserIdPermission feeds the permission request; mUserId is read again later in onCreate and
     * is the id the logout request sends.
     */
    private String mUserId = "", mUserIdPermission = "";
    private LoginDb loginDb;
    /**
     * Shared by LogoutAsyTsk and onDestroy; each dismisses it and then sets it to null, so
     * whichever runs second sees null and does nothing.
     */
    private ProgressDialog loading;

    /**
     * Static, so the values outlive a single instance of this screen; onCreate overwrites them
     * from LoginDb and turns a null into "0".
     */
    private static String eProductPermission = "0",
            packPermission = "0", rechargePermission = "0", shopPermission = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // requestWindowFeature has to run before setContentView; the title bar is removed here and
        // the fullscreen flag below hides the status bar.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_zdemo);
        // Binding must follow setContentView so the tile views exist when
        // MainDashBoardActivity_ViewBinding looks them up.
        ButterKnife.bind(this);

        loginDb = new LoginDb(this);
        // Requires a stored login row, because this read sits outside any try, unlike the second
        // read below.
        mUserIdPermission = loginDb.getLoginDetails().getUserId();

        Bundle bundle = getIntent().getExtras();
        boolean isPOS = false;

        if (bundle != null) {
            isPOS = bundle.getBoolean("isPOS");
        }
        // The intent extra wins only when it is true; a false or missing extra falls back to the
        // "isPOS" flag stored in "Permission", which defaults to false.
        if (!isPOS) {
            SharedPreferences permission = getSharedPreferences("Permission", MODE_PRIVATE);
            isPOS = permission.getBoolean("isPOS", false);
        }

        // Example: an extra isPOS=true gives CHANNEL_POS; no extra and no stored flag gives
        // CHANNEL.
        String usrType = (isPOS) ? "CHANNEL_POS" : "CHANNEL";

        // For user id 42 as a POS user this builds
        // <command><service>USERPERMISSION</service><usrid>42</usrid><usrtype>CHANNEL_POS</usrtype></command>.
        String reqData = "<command><service>" + "USERPERMISSION" + "</service>"
                + "<usrid>" + mUserIdPermission + "</usrid>"
                + "<usrtype>" + usrType + "</usrtype></command>";

        // Offline, no request is sent, so the tiles keep the visibility the layout gives them and
        // only a toast appears.
        if (UtilsC.isOnline(MainDashBoardActivity.this))
            new GetPermissionTask().execute(reqData);
        else
            Toast.makeText(MainDashBoardActivity.this, getString(R.string.no_internet), Toast.LENGTH_SHORT).show();

        // A second LoginDb read fills the id used by logout and the static permission fields; an
        // exception is printed and leaves earlier values, and the checks below then turn any null
        // into "0".
        try {
            loginDb = new LoginDb(this);
            LogInModel logInModel = loginDb.getLoginDetails();
            mUserId = logInModel.getUserId();
            shopPermission = logInModel.getShopPermit();
            rechargePermission = logInModel.getRecaragPermit();
            eProductPermission = logInModel.geteProductPermit();
            packPermission = logInModel.getPackPermit();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (shopPermission == null)
            shopPermission = "0";
        if (packPermission == null)
            packPermission = "0";
        if (rechargePermission == null)
            rechargePermission = "0";
        if (eProductPermission == null)
            eProductPermission = "0";

        // The token arrives asynchronously; on success it is sent through the Retrofit endpoints,
        // whose answer or failure is only logged and never reaches the user.
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(task -> {
            if (!task.isSuccessful()) {
                Log.w(TAG, "Fetching FCM registration token failed", task.getException());
                return;
            }
            String token = task.getResult();
            Log.d(TAG, "Token: " + token);

            APIApplication.getInstance().getEndpoints().refreshNotificationToken(token).enqueue(new retrofit2.Callback<Response<JsonObject>>() {
                @Override
                public void onResponse(Call<Response<JsonObject>> call, retrofit2.Response<Response<JsonObject>> response) {
                    Log.d(TAG, "Response: " + response.isSuccessful());
                }

                @Override
                public void onFailure(Call<Response<JsonObject>> call, Throwable error) {
                    Log.e(TAG, "Error:", error);
                }
            });
        });
        // Runs on the main thread right after both requests start; it reads LoginDb again itself.
        freshchatCreateUser();
    }

    /**
     * Checks connectivity first; offline it shows a snackbar anchored on the tapped view instead
     * of opening DashBoardActivity.
     */
    @OnClick(R.id.iv_shop)
    void showShop(View view) {
        if (UtilsC.isOnline(MainDashBoardActivity.this)) {
            startActivity(new Intent(MainDashBoardActivity.this, DashBoardActivity.class));
            // A zero enter and exit animation right after startActivity makes the switch instant.
            this.overridePendingTransition(0, 0);
        } else
            UtilsC.snackBar(MainDashBoardActivity.this, view, getString(R.string.no_internet));
    }

    /**
     * Same pattern as showShop; FLAG_ACTIVITY_NO_ANIMATION together with the zero transition keeps
     * TigoProductActivity from animating in.
     */
    @OnClick(R.id.iv_recharge)
    void showRecharge(View view) {
        if (UtilsC.isOnline(MainDashBoardActivity.this)) {
            Intent intent = new Intent(MainDashBoardActivity.this, TigoProductActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            startActivity(intent);
            this.overridePendingTransition(0, 0);
        } else
            UtilsC.snackBar(MainDashBoardActivity.this, view, getString(R.string.no_internet));
    }

    /**
     * Unlike the other tiles this one skips the connectivity check. A stored bearer token is
     * installed into the shared API endpoints before MainB2bActivity opens; with an empty token
     * the endpoints are left as they were.
     */
    @OnClick(R.id.iv_b2b)
    void showB2B() {
        SharedPreferences outBearer = getSharedPreferences("Authorization", MODE_PRIVATE);
        String accessToken = outBearer.getString("bearer_token", "");
        if (!accessToken.isEmpty()) {
            APIApplication.getInstance().setEndpoints(accessToken);
        }
        startActivity(new Intent(MainDashBoardActivity.this, MainB2bActivity.class));
        this.overridePendingTransition(0, 0);
    }

    /**
     * Same pattern as showRecharge, opening SompoPacksActivity.
     */
    @OnClick(R.id.iv_packs)
    void showPacks(View view) {
        if (UtilsC.isOnline(MainDashBoardActivity.this)) {
            Intent intent = new Intent(MainDashBoardActivity.this, SompoPacksActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            startActivity(intent);
            this.overridePendingTransition(0, 0);
        } else
            UtilsC.snackBar(MainDashBoardActivity.this, view, getString(R.string.no_internet));
    }

    /**
     * The dialog can't be closed by back or an outside touch; only Sí logs out, No just dismisses
     * it. An exception while building the dialog is swallowed.
     */
    @OnClick(R.id.lyt_logout)
    void logOut() {

        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(getString(R.string.ic_logout));
            builder.setCancelable(false);

            builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    try {
                        dialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            builder.setPositiveButton("Sí", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    try {
                        // The local login row, the token, the B2B preferences and the chat user are
                        // removed before the server call, whatever it answers. mUserId was read in
                        // onCreate, so the request still carries the user id.
                        loginDb.deletLoginDeatils();
                        Freshchat.resetUser(getApplicationContext());

                        SharedPreferences pref = getSharedPreferences("Authorization", MODE_PRIVATE);
                        pref.edit().clear().apply();

                        pref = getSharedPreferences("B2B-User", MODE_PRIVATE);
                        pref.edit().clear().apply();

                        pref = getSharedPreferences("B2B-Administrator", MODE_PRIVATE);
                        pref.edit().clear().apply();

                        // With no stored language this is null, and string concatenation in
                        // LogoutAsyTsk then sends the text null in the language element.
                        SharedPreferences pref2 = getSharedPreferences("LocalLanguage", MODE_PRIVATE);
                        String lang = pref2.getString("lang", null);

                        // The logout request runs in the background while this screen finishes
                        // straight away below, so its result arrives after the login screen is up.
                        LogoutAsyTsk logoutAsyTsk = new LogoutAsyTsk();
                        logoutAsyTsk.execute(mUserId, lang);

                        dialog.dismiss();

                        // The login screen replaces this one, and finish removes the dashboard
                        // from the back stack.
                        Intent intent = new Intent(MainDashBoardActivity.this, LoginActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        MainDashBoardActivity.this.overridePendingTransition(0, 0);
                        finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            builder.show();
        } catch (Exception e) {
        }

    }

    /**
     * Posts the CHPOSLOGOUT command; execute must get the user id first and the language second,
     * read as param[0] and param[1].
     */
    public class LogoutAsyTsk extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Kept in the outer field so onDestroy can dismiss it; it is cancelable, so back
            // closes the dialog without stopping the request.
            loading = new ProgressDialog(MainDashBoardActivity.this);
            loading.setCancelable(true);
            loading.setTitle(getString(R.string.ic_plz_wait));
            loading.setMessage(getString(R.string.ic_processing));
            loading.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            loading.show();
        }

        @Override
        protected String doInBackground(String... param) {
            String response = null;
            // User 42 with lang es gives
            // <command><service>CHPOSLOGOUT</service><usrid>42</usrid><usrtype>CHANNEL</usrtype><language>es</language></command>;
            // usrtype here is CHANNEL even for POS users.
            String reqData = "<command><service>" + "CHPOSLOGOUT" + "</service>"
                    + "<usrid>" + param[0] + "</usrid>"
                    + "<usrtype>" + "CHANNEL" + "</usrtype>"
                    + "<language>" + param[1] + "</language></command>";

            System.out.println("Method  CHPOSLOGOUT: " + reqData);
            // A failed post is printed and returns null, which onPostExecute treats as no answer.
            try {
                ServiceInvokerJson serviceObj = new ServiceInvokerJson();
                response = serviceObj.postData(Constant.URL, reqData);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return response;
        }

        @Override
        protected void onPostExecute(String responseData) {

            try {

                // Dismiss first, then clear the field so onDestroy does not dismiss it again.
                if (loading != null) {
                    loading.dismiss();
                    loading = null;
                }

                // A null, blank or literal "null" answer does nothing at all: no toast and no
                // navigation.
                if (responseData != null && !responseData.trim().equalsIgnoreCase("null") && responseData != null
                        && !responseData.trim().equalsIgnoreCase("")) {
                    String messageRes = "";

                    // Read with UtilsC.getRequestData, the same helper GetPermissionTask uses for
                    // its fields.
                    messageRes = UtilsC.getRequestData(responseData, "status");

                    // The status must equal SUCCESS, ignoring case. Anything else only shows a
                    // toast.
                    if (messageRes.isEmpty() || !messageRes.equalsIgnoreCase("SUCCESS")) {
                        Toast.makeText(MainDashBoardActivity.this, "Something happening wrong", Toast.LENGTH_SHORT).show();
                    } else {
                        // This clears the login row again. "Permission" and "FC-User" are left
                        // untouched.
                        loginDb.deletLoginDeatils();

                        // On SUCCESS the device's home screen opens in a new task, taking the user
                        // out of the app.
                        Intent homeIntent = new Intent(Intent.ACTION_MAIN);
                        homeIntent.addCategory(Intent.CATEGORY_HOME);
                        homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        MainDashBoardActivity.this.overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_right);
                        startActivity(homeIntent);
                        finish();
                    }
                }
            } catch (Exception e) {
            }
        }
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

    /**
     * Opens HelpDeskActivity with no animation and, unlike the product tiles, no connectivity
     * check.
     */
    @OnClick(R.id.fab)
    void help() {
        Intent intent = new Intent(this, HelpDeskActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(intent);
        this.overridePendingTransition(0, 0);
    }

    /**
     * Back asks whether to leave the app instead of going back; this dialog can be cancelled by
     * back or an outside touch.
     */
    @Override
    public void onBackPressed() {

        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(getString(R.string.ic_exit));
            builder.setCancelable(true);
            builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    try {
                        dialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
            builder.setPositiveButton("Sí", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    // Sí moves the task to the background and then kills the process, so no later
                    // lifecycle callback of this screen can be counted on.
                    MainDashBoardActivity.this.moveTaskToBack(true);
                    android.os.Process.killProcess(android.os.Process.myPid());
                    System.exit(1);
                }
            });

            builder.show();
        } catch (Exception e) {
        }
    }

    /**
     * Posts the USERPERMISSION command given as the only execute argument and applies the answer
     * to the tiles on the main thread.
     */
    public class GetPermissionTask extends AsyncTask<String, Void, String> {
        /**
         * Holds the sent command so the debug print after the post can show it.
         */
        String request = "";

        @Override
        protected String doInBackground(String... param) {
            String response = null;
            request = param[0];
            try {
                ServiceInvokerJson serviceObj = new ServiceInvokerJson();
                response = serviceObj.postData(Constant.URL, request);

                // This print runs only when postData returns without throwing.
                System.out.println("wsdfcgvrgvf " + Constant.URL + request);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return response;
        }

        @Override
        protected void onPostExecute(String responseData) {
            System.out.println("wsdfcgvrgvf " + responseData);

            // A null answer leaves every tile as it is; otherwise a tile whose field is missing or
            // empty is hidden.
            if (responseData != null) {
                String shopPermission_ = "", rechargePermission_ = "", packPermission_ = "", b2bPermission_ = "", slfPermission_ = "", b2bCreditPermission_ = "";

                shopPermission_ = UtilsC.getRequestData(responseData, "shopPermission");
                rechargePermission_ = UtilsC.getRequestData(responseData, "rechargePermission");
                packPermission_ = UtilsC.getRequestData(responseData, "packPermission");
                b2bPermission_ = UtilsC.getRequestData(responseData, "b2bPermission");
                slfPermission_ = UtilsC.getRequestData(responseData, "slfPermission");
                b2bCreditPermission_ = UtilsC.getRequestData(responseData, "b2bCreditPermission");

                // Only the exact string "1" shows a tile: "0", " 1", "true", empty or null all
                // give GONE.
                if (shopPermission_ != null && shopPermission_.equals("1"))
                    ivShop.setVisibility(View.VISIBLE);
                else
                    ivShop.setVisibility(View.GONE);

                if (rechargePermission_ != null && rechargePermission_.equals("1"))
                    ivRecharge.setVisibility(View.VISIBLE);
                else
                    ivRecharge.setVisibility(View.GONE);

                if (packPermission_ != null && packPermission_.equals("1"))
                    ivPacks.setVisibility(View.VISIBLE);
                else
                    ivPacks.setVisibility(View.GONE);

                if (b2bPermission_ != null && b2bPermission_.equals("1"))
                    ivB2B.setVisibility(View.VISIBLE);
                else
                    ivB2B.setVisibility(View.GONE);

                if (slfPermission_ != null && slfPermission_.equals("1"))
                    ivAutonomous.setVisibility(View.VISIBLE);
                else
                    ivAutonomous.setVisibility(View.GONE);

                // The credit flag has no tile here; it is saved as a boolean in "Permission", the
                // same preferences file that holds the isPOS flag read in onCreate.
                SharedPreferences preferences = getSharedPreferences("Permission", MODE_PRIVATE);
                SharedPreferences.Editor editor = preferences.edit();
                editor.putBoolean("b2bCreditPermission", b2bCreditPermission_ != null && b2bCreditPermission_.equals("1"));
                editor.apply();
            }
        }
    }

    /**
     * Prefers the restore id saved in "FC-User"; otherwise it takes the SDK's current one, saves
     * it if non-empty and uses it, and with none it identifies the user with a null restore id.
     */
    public void freshchatCreateUser() {
        try {

            LoginDb loginDbHelper = new LoginDb(getApplicationContext());
            LogInModel logInModel = loginDbHelper.getLoginDetails();

            SharedPreferences prefs = getSharedPreferences("FC-User", MODE_PRIVATE);
            String restoreId = prefs.getString("restoreId", "");
            if (!restoreId.isEmpty()) {
                Freshchat.getInstance(getApplicationContext()).identifyUser(logInModel.getUserId(), restoreId);
            } else {
                restoreId = Freshchat.getInstance(getApplicationContext()).getUser().getRestoreId();
                if (restoreId.isEmpty()) {
                    Freshchat.getInstance(getApplicationContext()).identifyUser(logInModel.getUserId(), null);
                } else {
                    SharedPreferences.Editor editor = getSharedPreferences("FC-User", MODE_PRIVATE).edit();
                    editor.putString("restoreId", restoreId);
                    editor.apply();

                    Freshchat.getInstance(getApplicationContext()).identifyUser(logInModel.getUserId(), restoreId);
                }
            }

            // the stored user name carries the name and the category joined by "@a@b"
            String[] split = logInModel.getUserName().split("@a@b");
            Map<String, String> userMeta = new HashMap<>();
            userMeta.put("userId", logInModel.getUserId());
            // split takes a regex, but "@a@b" has no special characters, so "X@a@bY" gives ["X",
            // "Y"]. An empty category ("X@a@b") or no separator gives one element: the category
            // is then sent empty.
            userMeta.put("userName", split[0]);
            userMeta.put("userCategory", split.length > 1 ? split[1] : "");
            userMeta.put("userServiceId", logInModel.getOtherPermit());
            Freshchat.getInstance(getApplicationContext()).setUserProperties(userMeta);
        } catch (MethodNotAllowedException e) {
            throw new RuntimeException(e);
        }
    }
}
