/*
 * Shows a full-screen Lottie splash and sends the user on once its animation ends. onCreate hands
 * the stored bearer token to APIApplication and attaches the animation listener. When the
 * animation starts, the default HTTPS hostname check is narrowed and the Freshchat SDK is set up.
 * When it ends, the login table is counted and runtime permissions are requested, and
 * onRequestPermissionsResult then applies the saved language (sharedData) and opens the login or
 * dashboard screen (intentData). If any permission is refused, a dialog sends the user to system
 * settings, and flagCount makes onResume restart this activity so the request runs again.
 */
package com.weldetec.activity;

import android.Manifest;
import android.animation.Animator;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.freshchat.consumer.sdk.Freshchat;
import com.freshchat.consumer.sdk.FreshchatConfig;
import com.weldetec.R;
import com.weldetec.db.LoginDb;
import com.weldetec.model.LogInModel;
import com.weldetec.retrofit.APIApplication;
import com.weldetec.utils.SharedPreferenceApp;
import com.weldetec.utils.UtilsC;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;

public class SplashActivity extends AppCompatActivity {
    Context mContext;
    Handler handler;
    @BindView(R.id.animation_view)
    LottieAnimationView animation;
    /**
     * Count of stored login rows, set at animation end and read later by intentData; above zero
     * means a user is already logged in.
     */
    int noOfRow = 0;
    /**
     * Set to 1 only between opening app settings from somPermission and the next onResume, which
     * resets it and restarts the splash.
     */
    int flagCount = 0;
    /**
     * Created at animation end and reused by intentData to read login details, so intentData must
     * not run before onAnimationEnd.
     */
    LoginDb loginDb = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is set, so this comes before
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);
        ButterKnife.bind(this);
        // Token read from file "Authorization", key "bearer_token", and passed to the API layer
        // before this activity routes anywhere.
        String bearerToken=SharedPreferenceApp.getSharedPreferenceString(SplashActivity.this, "Authorization", "bearer_token");
        APIApplication apiApplication = new APIApplication();
        apiApplication.setInstance(apiApplication);
        apiApplication.setEndpoints(bearerToken);
        // A fresh splash instance starts with no pending return from settings.
        flagCount =0;
        ui();

    }
    private void ui() {
        // The listener drives the whole flow: nothing routes onward until onAnimationEnd fires,
        // and a cancelled or repeating animation only logs.
        animation.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                Log.d("splash", "onAnimationStart");
                try{
                    // Only these hosts, and only with a certificate that the platform's own check
                    // finds to be issued for the host.
                    HostnameVerifier platformVerifier = HttpsURLConnection.getDefaultHostnameVerifier();
                    HostnameVerifier allowedVerifier = (host, session) -> (host.equals("portal.example")
                            || host.equals("msdk.freshchat.com")
                            || host.equals("config-msdk.freshchat.com")
                            || host.equals("freshchat.com")) && platformVerifier.verify(host, session);
                    HttpsURLConnection.setDefaultHostnameVerifier(allowedVerifier);
                } catch (Exception e) {
                    Log.e("httpsURLConnection", e.getMessage());
                }
                // The chat SDK is set up on this domain with team member info, camera capture,
                // gallery selection and response expectation turned on; init gets the application
                // context rather than this activity.
                FreshchatConfig fc = new FreshchatConfig("YOUR_FRESHCHAT_APP_ID", "YOUR_FRESHCHAT_APP_KEY");
                fc.setDomain("msdk.freshchat.com");
                fc.setTeamMemberInfoVisible(true);
                fc.setCameraCaptureEnabled(true);
                fc.setGallerySelectionEnabled(true);
                fc.setResponseExpectationEnabled(true);
                Freshchat.getInstance(getApplicationContext()).init(fc);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                Log.d("splash", "onAnimationEnd");
                try{
                    loginDb = new LoginDb(SplashActivity.this);
                    // Stored before asking for permissions because the result callback reaches
                    // intentData, which reads noOfRow and loginDb.
                    noOfRow = loginDb.checkDataUserLogind();
                    // Runtime permissions exist only from API 23. Older devices go straight to
                    // language setup and then routing, so the next screen starts after the saved
                    // locale is applied.
                    if(Build.VERSION.SDK_INT >= 23){
                        // Request code 1 is the one onRequestPermissionsResult matches; any other
                        // code is ignored there.
                        ActivityCompat.requestPermissions(SplashActivity.this,
                                new String[]{Manifest.permission.READ_CONTACTS, Manifest.permission.CAMERA,
                                        Manifest.permission.CALL_PHONE, Manifest.permission.POST_NOTIFICATIONS},
                                1);
                    }else{
                        sharedData();
                        intentData();
                    }

                }catch (Exception e){
                    Log.e("end", e.getMessage());
                }

            }

            @Override
            public void onAnimationCancel(Animator animation) {
                Log.e("splash", "onAnimationCancel");
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                Log.e("splash", "onAnimationRepeat");
            }
        });
    }

    @Override
    public void onPause()
    {
        super.onPause();
        try {
            handler.removeMessages(0);
        } catch (Exception e) {

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // On return from app settings after a refusal, the splash restarts without a
            // transition, which replays the animation and asks for permissions again. finish drops
            // this instance from the back stack.
            if (flagCount == 1) {
                flagCount = 0;
                startActivity(new Intent(this, SplashActivity.class));
                overridePendingTransition(0, 0);
                sharedData();
                finish();

            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permission, int[] grantResult) {
        if (requestCode == 1) {
            // Results follow the request order: contacts, camera, call phone, notifications.
            // Notifications are checked only on API 33 and up, so below that a result with just
            // the first three granted still passes. Any refusal shows the settings dialog.
            if (grantResult.length > 0 && grantResult[0] == PackageManager.PERMISSION_GRANTED &&
                    grantResult[1] == PackageManager.PERMISSION_GRANTED &&
                    grantResult[2] == PackageManager.PERMISSION_GRANTED &&
                    ((Build.VERSION.SDK_INT < 33) || (grantResult[3] == PackageManager.PERMISSION_GRANTED)))  {
                sharedData();
                intentData();
            }else {
                somPermission();
            }
        }
    }
    private void somPermission() {
        // The dialog can't be cancelled, so the only way out is OK, which sets flagCount for
        // onResume and opens this app's system settings page.
        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.permission_required))
                .setMessage(getString(R.string.denied_some_permission_required))
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        flagCount =1;
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                        intent.setData(uri);
                        startActivity(intent);
                    }
                })
                .setCancelable(false)
                .create()
                .show();
    }
    private void intentData() {
        try{
            if (noOfRow > 0) {
                LogInModel loginDetails = loginDb.getLoginDetails();

                String category = null;
                if (loginDetails != null) {
                    String userName = loginDetails.getUserName();
                    if (userName != null && userName.length() > 0) {
                        // The category is whatever follows the delimiter when there are exactly
                        // two parts. For example, "abc@a@bDSLSMN" gives category "DSLSMN", while a
                        // name without the delimiter, or with it twice, leaves category null.
                        String[] parts = userName.split("@a@b");
                        if (parts.length == 2) {
                            category = parts[1];
                        }
                    }
                }
                // Only category "DSLSMN" opens SlmMainDashBoardActivity. Any other value, a
                // missing login record or an unsplittable name opens MainDashBoardActivity.
                if (category != null && "DSLSMN".equals(category)) {
                    startActivity(new Intent(this, SlmMainDashBoardActivity.class));

                } else {
                    startActivity(new Intent(this, MainDashBoardActivity.class));

                }
                overridePendingTransition(0, 0);
                finish();

            } else {
                // With no login rows the user goes to LoginActivity. Every branch finishes the
                // splash so Back does not return to it, and any exception is swallowed, leaving
                // the splash on screen.
                startActivity(new Intent(this, LoginActivity.class));
                overridePendingTransition(0, 0);
                finish();
            }
        }   catch (Exception e) {
        }
    }
    private void sharedData(){
        // Language code read from file "LocalLanguage", key "lang". When it is absent, "es" is
        // applied and saved so later launches find it.
        String langCode=SharedPreferenceApp.getSharedPreferenceString(SplashActivity.this, "LocalLanguage", "lang");
        if (langCode != null) {
            UtilsC.setLocalLanguage(SplashActivity.this, langCode);
        }else{
            UtilsC.setLocalLanguage(SplashActivity.this,"es");
            SharedPreferenceApp.setSharedPreferenceString(SplashActivity.this, "LocalLanguage", "lang", "es");
        }
    }
}
