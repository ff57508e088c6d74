/*
 * Shows the product home screen: it fetches promotional banners and the account balance from the
 * service at Constant.URL and links to the recharge, pending-request, informs and notification
 * screens. onCreate starts a banner fetch, and every onResume starts a balance fetch and another
 * banner fetch, so a first launch requests banners twice. GetBannerAsyTsk downloads each banner
 * path into the static lists LST_IMAGE_NAME and LST_BITMAP_IMAGE and sets the static NUM_ITEMS.
 * Its onPostExecute then attaches a fresh ImageFragmentPagerAdapter whose SwipeFragments read
 * those lists by position. GetBalanceAsyTsk puts the "message" value in tvAmount and shows
 * "message2" as a requested amount only when it is non-blank.
 */
package com.weldetec.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.weldetec.R;
import com.weldetec.db.LoginDb;
import com.weldetec.model.LogInModel;
import com.weldetec.service.ServiceInvokerJson;
import com.weldetec.utils.Constant;
import com.weldetec.utils.UtilsC;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class SlmProductActivity extends RootActivity {
    private TextView tvAmount, icHome;
    private LinearLayout lytSendMoneyRecharge, lytPendingRequestAmount, lytInforms, lytNotiifcation;
    private LogInModel userDetails;
    private LoginDb loginDb;
    ProgressDialog loadingBanner, loadingBalance;
    private RelativeLayout rytLoaderBanner, rytLoaderBalance;
    TextView tvRequestedAmount;
    LinearLayout lytRequestedAmount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_slm_product);
        bindData();
        onClick();
        loginDb = new LoginDb(this);
        // userDetails is loaded here and nowhere else, and onResume reads it, which works because
        // onCreate always runs before the first onResume.
        userDetails = loginDb.getLoginDetails();

        String userId = userDetails.getUserId();
        // The value from getOtherPermit is sent as the serviceid element of both commands.
        String serviceId = userDetails.getOtherPermit();

        SharedPreferences prefsL = getSharedPreferences("LocalLanguage",
                MODE_PRIVATE);
        // With no stored "lang" this is null, and string concatenation in the command builders
        // then writes the text "null" into the language element.
        String language = prefsL.getString("lang", null);
        // Banners are fetched only when online and a user id exists; offline only a toast is
        // shown.
        if (UtilsC.isOnline(this)) {
            if (userId != null) {
                new GetBannerAsyTsk().execute(userId, language, serviceId);
            }
        } else
            Toast.makeText(this, getString(R.string.no_internet), Toast.LENGTH_SHORT).show();

    }

    private void bindData() {
        tvAmount = findViewById(R.id.tv_amount);
        icHome = findViewById(R.id.ic_home);
        lytSendMoneyRecharge = findViewById(R.id.lyt_send_money);
        lytPendingRequestAmount = findViewById(R.id.lyt_slm_pending_request_amount);
        lytInforms = findViewById(R.id.lyt_slminforms);
        lytNotiifcation = findViewById(R.id.lyt_notiifcation);
        // The notification row is forced visible here and again on every resume.
        lytNotiifcation.setVisibility(View.VISIBLE);
        tvRequestedAmount =  findViewById(R.id.tv_requested_amount);
        lytRequestedAmount =  findViewById(R.id.lyt_requested_amount);
        rytLoaderBanner = findViewById( R.id.loadingPanelBanner );
        rytLoaderBalance = findViewById( R.id.loadingPanelBalance );

    }

    private void onClick() {
        icHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        lytSendMoneyRecharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UtilsC.isOnline(SlmProductActivity.this)) {
                    Intent recharge = new Intent(SlmProductActivity.this, SlmRechargeActivity.class);
                    recharge.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    startActivity(recharge);
                    // This, together with FLAG_ACTIVITY_NO_ANIMATION, suppresses the transition
                    // animation when the recharge screen opens.
                    overridePendingTransition(0, 0);
                } else
                    Toast.makeText(SlmProductActivity.this, getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
            }
        });
        lytPendingRequestAmount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent pendingRequestAmount = new Intent(SlmProductActivity.this, SlmPendingPOSFundActivity.class);
                // Passes whatever tvAmount shows at tap time, which is empty or stale until the
                // balance request has filled it.
                pendingRequestAmount.putExtra("amount", tvAmount.getText().toString());
                startActivity(pendingRequestAmount);
                overridePendingTransition(0, 0);
            }
        });
        lytInforms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UtilsC.isOnline(SlmProductActivity.this)) {
                    Intent inform = new Intent(SlmProductActivity.this, SlmInformsActivity.class);
                    inform.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    startActivity(inform);
                    overridePendingTransition(0, 0);
                } else
                    Toast.makeText(SlmProductActivity.this, getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
            }
        });

        lytNotiifcation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent inform = new Intent(SlmProductActivity.this, NotificationInboxActivity.class);
                startActivity(inform);
                overridePendingTransition(0, 0);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Balance and banners are refreshed on every return to this screen, so the figures update
        // after a recharge or request made in another screen.
        lytNotiifcation.setVisibility(View.VISIBLE);
        String userId = userDetails.getUserId();
        String serviceId = userDetails.getOtherPermit();
        SharedPreferences prefsL = getSharedPreferences("LocalLanguage",
                MODE_PRIVATE);
        String language = prefsL.getString("lang", null);

        if (UtilsC.isOnline(this)) {
            if (userId != null) {
                // AsyncTask.execute queues tasks on a single serial executor by default, so the
                // banner fetch begins only after the balance fetch has finished.
                new GetBalanceAsyTsk().execute(userId, language, serviceId);
                new GetBannerAsyTsk().execute(userId, language, serviceId);
            }
        } else
            Toast.makeText(this, getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Suppresses the exit animation when another screen covers this one.
        overridePendingTransition(0, 0);
    }
    // ----------------------
    // Banner Image Adapter
    // ----------------------
    public static class ImageFragmentPagerAdapter extends FragmentPagerAdapter {
        public ImageFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // Reads the static NUM_ITEMS at the moment it is called, so the page count is whatever
            // the most recent banner fetch set.
            return NUM_ITEMS;
        }

        @Override
        public Fragment getItem(int position) {
            return SwipeFragment.newInstance(position);
        }
    }

    /**
     * Starts at 1 so the pager shows one fallback page before any banner is downloaded; because it
     * is static, a value set by an earlier instance of the activity persists.
     */
    private static int NUM_ITEMS = 1;
    ImageFragmentPagerAdapter imageFragmentPagerAdapter;
    ViewPager viewPager;
    // ----------------------
    // Banner Swipe Fragment
    // ----------------------
    public static class SwipeFragment extends Fragment {

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            View rootView = inflater.inflate(
                    R.layout.activity_tigo_promotions, container, false);

            ImageView img = rootView
                    .findViewById(R.id.tigoImageView);
            // The position comes from the argument bundle that newInstance set, which the
            // FragmentManager keeps when it recreates the fragment.
            int pos = getArguments().getInt("position");
            // Falls back to the bundled image when no bitmaps exist or the position is past the
            // list. Example: three paths and a failure on the second download leave NUM_ITEMS at 3
            // but only one bitmap, so pages 1 and 2 show the fallback.
            if (LST_BITMAP_IMAGE == null || LST_BITMAP_IMAGE.size() == 0 || pos >= LST_BITMAP_IMAGE.size()) {
                img.setImageResource(R.mipmap.s7261514587804);
            } else {
                img.setImageBitmap(LST_BITMAP_IMAGE.get(pos));
            }

            return rootView;
        }

        /**
         * Storing the position as an argument rather than in a field lets the fragment be rebuilt
         * by the framework with the same position.
         */
        static SwipeFragment newInstance(int position) {
            SwipeFragment swipeFragment = new SwipeFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("position", position);
            swipeFragment.setArguments(bundle);
            return swipeFragment;
        }
    }
    // ---------------------
    // Get Banner
    // ---------------------
    public static List<String> LST_IMAGE_NAME;
    public static List<Bitmap> LST_BITMAP_IMAGE;

    public class GetBannerAsyTsk extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            String userId = params[0];
            String language = params[1];
            String serviceId = params[2];
            // --------------------------------------------
            String response = null;
            // Builds the CHPOSGETBANNERS XML command from the user id, language and service id.
            String methodName = methodGetSlaBanner(userId, language, serviceId);
            try {
                response = new ServiceInvokerJson().postData(Constant.URL,
                        methodName);
                // A null or blank response skips all parsing but is still returned.
                if (response != null && !response.trim().equalsIgnoreCase("")) {
                    String str_allBanners = UtilsC.getRequestData(response, "all_banners");
                    // Banner paths are read only when the "all_banners" field is present and
                    // non-blank.
                    if (str_allBanners != null && str_allBanners.trim().length() > 0) {

                        LST_IMAGE_NAME = UtilsC.getRequestDataLooped(response, "path");

                        try {
                            // When no paths come back, NUM_ITEMS and LST_BITMAP_IMAGE keep the
                            // values from the previous fetch.
                            if (LST_IMAGE_NAME != null && LST_IMAGE_NAME.size() > 0) {
                                // Set to the path count before downloading, so if the loop throws,
                                // this count stays even though fewer bitmaps were stored.
                                NUM_ITEMS = LST_IMAGE_NAME.size();
                                LST_BITMAP_IMAGE = new ArrayList<>(LST_IMAGE_NAME.size());
                                BitmapFactory.Options options = new BitmapFactory.Options();
                                // A sample size of 1 decodes every banner at its full resolution.
                                options.inSampleSize = 1;
                                options.outWidth = 220;
                                options.outHeight = 160;

                                for (int i = 0; i < LST_IMAGE_NAME.size(); i++) {
                                    // Downloads each banner one after another on this background
                                    // thread; an exception stops the loop, and the bitmaps already
                                    // added stay in the list.
                                    Bitmap bmp = BitmapFactory.decodeStream(new URL(LST_IMAGE_NAME.get(i)).openStream(), null, options);
                                    LST_BITMAP_IMAGE.add(bmp);
                                }
                                // Reached only when every download completed, so the count equals
                                // the number of decoded entries.
                                NUM_ITEMS = LST_BITMAP_IMAGE.size();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        Toast.makeText(SlmProductActivity.this, getString(R.string.toast_null_response), Toast.LENGTH_SHORT).show();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return response;
        }

        @Override
        protected void onPostExecute(String result) {

            // Runs whether or not the fetch succeeded, so the pager always ends up with at least
            // the fallback page.
            try {
                if (rytLoaderBanner != null) {
                    rytLoaderBanner.setVisibility(View.GONE);
                }

                // A new adapter is built each time so the pager reads the current NUM_ITEMS and
                // the current bitmap list.
                imageFragmentPagerAdapter = new ImageFragmentPagerAdapter(
                        getSupportFragmentManager());
                viewPager = findViewById(R.id.pager);
                viewPager.setAdapter(imageFragmentPagerAdapter);


            } catch (Exception e) {
            }
        }
    }
    // -------------------------
    // Get Balance
    // -------------------------

    public class GetBalanceAsyTsk extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            String userId = params[0];
            String language = params[1];
            String serviceId = params[2];
            // --------------------------------------------
            String response = null;
            // Builds the CHBLENQ XML command from the same three values as the banner request.
            String methodName = methodGetBalance(userId, language, serviceId);

            System.out.println("Method CHBLENQ: " + Constant.URL + methodName);
            try {
                response = new ServiceInvokerJson().postData(Constant.URL,
                        methodName);
                System.out.println("Response CHBLENQ: " + Constant.URL + response);

            } catch (Exception e) {
                e.printStackTrace();
            }
            return response;
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                if (rytLoaderBalance != null) {
                    rytLoaderBalance.setVisibility(View.GONE);
                }
            }catch (Exception e){}


            if (result != null && !result.trim().equalsIgnoreCase("")) {

                // "message" holds the balance text shown in tvAmount, and "message2" holds the
                // requested amount.
                String str_response = UtilsC.getRequestData(result, "message");
                String str_reqAmount = UtilsC.getRequestData(result, "message2");


                if (str_response != null) {
                    tvAmount.setText(str_response);
                } else {
                    tvAmount.setText("");
                }
                // The requested-amount row is shown only for a non-blank "message2". Example:
                // "message2" of "  " is blank after trim, so the row is hidden.
                if (str_reqAmount != null) {
                    if (!str_reqAmount.trim().equalsIgnoreCase("")) {
                        lytRequestedAmount.setVisibility(View.VISIBLE);
                        tvRequestedAmount.setText(str_reqAmount);
                    } else {
                        lytRequestedAmount.setVisibility(View.GONE);
                    }
                } else {
                    lytRequestedAmount.setVisibility(View.GONE);
                }

            } else {
                Toast.makeText(SlmProductActivity.this, getString(R.string.toast_null_response), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Values are concatenated without XML escaping, and a null argument becomes the text "null".
     */
    private String methodGetBalance(String usrId, String language, String service_id) {
        return "<command>" +
                "<service>CHBLENQ</service>" +
                "<usrid>" + usrId + "</usrid>" +
                "<usrtype>CHANNEL</usrtype>" +
                "<language>" + language + "</language>" +
                "<serviceid>" + service_id + "</serviceid>" +
                "</command>";
    }

    private String methodGetSlaBanner(String usrId, String language, String service_id) {
        return "<command>" +
                "<service>CHPOSGETBANNERS</service>" +
                "<usrid>" + usrId + "</usrid>" +
                "<usrtype>CHANNEL</usrtype>" +
                "<language>" + language + "</language>" +
                "<serviceid>" + service_id + "</serviceid>" +
                "</command>";
    }

}
