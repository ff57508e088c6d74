/*
 * Shows a channel user's main screen: a swipeable banner pager, the current balance and any
 * requested amount, and tiles that open the recharge, packet, informs, notification and
 * request-amount screens. onCreate loads the stored login and, when online with a user id, starts
 * GetBannerAsyTsk once. That task posts an XML command, downloads each banner path into the static
 * LST_BITMAP_IMAGE and NUM_ITEMS, then installs a fresh pager adapter. onResume runs
 * GetBalanceAsyTsk on every resume, including the first, to refill the balance views. The static
 * fields are shared between the background task, ImageFragmentPagerAdapter and SwipeFragment,
 * which read them only when pages are counted or created.
 */
package com.weldetec.activity;

import android.app.ProgressDialog;
import android.content.Context;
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

import com.weldetec.db.LoginDb;
import com.weldetec.model.LogInModel;
import com.weldetec.service.ServiceInvokerJson;
import com.weldetec.utils.Constant;
import com.weldetec.utils.UtilsC;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class TigoProductActivity extends RootActivity {
    private LinearLayout lytRecharge, lytInforms, lytPacket, lytNotiifcation;
    private TextView icHome, tvAmount;
    private LogInModel userDetails;
    private LoginDb loginDb;
    LinearLayout lytRequestAmount, lytRequestedAmount;
    TextView tvRequestedAmount;
    private RelativeLayout rytLoaderBanner, rytLoaderBalance;
    ProgressDialog loadingBanner, loadingBalance;
    ViewPager viewPager;
    ImageFragmentPagerAdapter imageFragmentPagerAdapter;
    /**
     * Starts at 1 so the pager shows a single default page until banners load. Being static, it
     * keeps the last banner count for any later instance of this activity.
     */
    private static int NUM_ITEMS = 1;
    /**
     * Filled by GetBannerAsyTsk in the same order as LST_IMAGE_NAME, so index i is the banner
     * downloaded from path i. While it is null or empty, SwipeFragment shows the bundled fallback
     * image.
     */
    public static List<Bitmap> LST_BITMAP_IMAGE;
    public static List<String> LST_IMAGE_NAME;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tigo_product);
        bindData();
        onClick();
        // Check internet connections

        loginDb = new LoginDb(TigoProductActivity.this);
        // Kept in a field because onResume reads the user id and service id again on every resume.
        userDetails = loginDb.getLoginDetails();
        String mUserId = userDetails.getUserId();
        String mServiceId = userDetails.getOtherPermit();
        SharedPreferences languagePreferece = getSharedPreferences("LocalLanguage", Context.MODE_PRIVATE);
        // If no language was ever saved this is null, and string concatenation then puts the text
        // "null" into the request.
        String language = languagePreferece.getString("lang",null);
        // When offline, the banner task never runs, so no adapter is set on the pager and the
        // banner loader stays visible.
        if (UtilsC.isOnline(TigoProductActivity.this)) {
            if(mUserId!=null){
                new GetBannerAsyTsk().execute(
                        mUserId,
                        language,
                        mServiceId
                );
            }
        } else {
            Toast.makeText(TigoProductActivity.this, getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
        }

    }

    private void bindData() {
        tvAmount = findViewById(R.id.tv_amount);
        icHome = findViewById(R.id.ic_home);
        lytRecharge = findViewById(R.id.lyt_recharge);
        lytPacket = findViewById(R.id.lyt_packket);
        lytInforms = findViewById(R.id.lyt_informs);
        lytNotiifcation = findViewById(R.id.lyt_notiifcation);
        // The notification tile is forced visible here and again in onResume.
        lytNotiifcation.setVisibility(View.VISIBLE);
        lytRequestAmount = findViewById(R.id.lyt_request_amount);
        tvRequestedAmount = findViewById(R.id.tv_requested_amount);
        lytRequestedAmount = findViewById(R.id.lyt_requested_amount);
        rytLoaderBanner = findViewById(R.id.loadingPanelBanner);
        rytLoaderBalance = findViewById(R.id.loadingPanelBalance);
    }

    /**
     * The recharge, packet and informs tiles check connectivity before opening; the notification
     * and request-amount tiles open without a check.
     */
    private void onClick() {
        icHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        lytRecharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UtilsC.isOnline(TigoProductActivity.this)) {
                    Intent intent = new Intent(TigoProductActivity.this, TigoRechargeActivity.class);
                    // The no-animation flag and overridePendingTransition(0, 0) together suppress
                    // the transition into the next screen.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    startActivity(intent);
                    overridePendingTransition(0, 0);
                } else {
                    Toast.makeText(TigoProductActivity.this, getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                }
            }
        });
        lytPacket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UtilsC.isOnline(TigoProductActivity.this)) {
                    Intent intent = new Intent(TigoProductActivity.this, PacketTigoActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    startActivity(intent);
                    overridePendingTransition(0, 0);
                } else {
                    Toast.makeText(TigoProductActivity.this, getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                }
            }
        });
        lytInforms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UtilsC.isOnline(TigoProductActivity.this)) {
                    Intent intent = new Intent(TigoProductActivity.this, InformsActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    startActivity(intent);
                    overridePendingTransition(0, 0);
                } else {
                    Toast.makeText(TigoProductActivity.this, getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                }
            }
        });

        lytNotiifcation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(TigoProductActivity.this, NotificationInboxActivity.class);
                startActivity(intent);
                overridePendingTransition(0, 0);
            }
        });

        lytRequestAmount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(TigoProductActivity.this, RequestAmountActivity.class);
                // Passes the balance text exactly as shown, i.e. the last message set by
                // GetBalanceAsyTsk, or the layout's initial text if that call has not returned
                // yet.
                intent.putExtra("amount",tvAmount.getText().toString());
                startActivity(intent);
                overridePendingTransition(0, 0);
            }
        });
    }

    /**
     * Runs after onCreate and again whenever the user comes back from a child screen such as
     * recharge, so the balance is refreshed after each visit.
     */
    @Override
    public void onResume(){
        super.onResume();
        lytNotiifcation.setVisibility(View.VISIBLE);
        String mUserId = userDetails.getUserId();
        String mServiceId = userDetails.getOtherPermit();
        SharedPreferences languagePreferece = getSharedPreferences("LocalLanguage", Context.MODE_PRIVATE);
        String language = languagePreferece.getString("lang",null);
        if (UtilsC.isOnline(TigoProductActivity.this)) {
            if(mUserId!=null){
                new GetBalanceAsyTsk().execute(
                        mUserId,
                        language,
                        mServiceId
                );
            }
        } else {
            Toast.makeText(TigoProductActivity.this, getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
        }
    }
    @Override
    public void onPause() {
        super.onPause();
        // Also drops the transition animation when this screen is left.
        overridePendingTransition(0, 0);
    }

    /**
     * Expects three arguments in order: user id, language, service id. Its result is ignored; it
     * works only through the static banner fields and the pager.
     */
    public class GetBannerAsyTsk extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... args) {
            // Argument values are inserted into the XML as given, with no escaping.
            String xml = "<command>" +
                    "<service>CHPOSGETBANNERS</service>" +
                    "<usrid>" + args[0] + "</usrid>" +
                    "<usrtype>CHANNEL</usrtype>" +
                    "<language>" + args[1] + "</language>" +
                    "<serviceid>" + args[2] + "</serviceid>" +
                    "</command>";

            String response = null;
            System.out.println("wsdfcgvrgvf " + Constant.URL + xml);

            try {
                ServiceInvokerJson serviceInvoker = new ServiceInvokerJson();
                response = serviceInvoker.postData(Constant.URL, xml);

                // A null or blank response skips all parsing, so the banner lists keep whatever
                // values they already had.
                if (response != null && !response.trim().equalsIgnoreCase("")) {
                    String all_banners = UtilsC.getRequestData(response, "all_banners");
                    // Paths are read only when an all_banners value is present and non-blank;
                    // every path value found in the response becomes one banner.
                    if (all_banners != null && all_banners.trim().length() > 0) {
                        LST_IMAGE_NAME = UtilsC.getRequestDataLooped(response, "path");
                        try {
                            if (LST_IMAGE_NAME != null && LST_IMAGE_NAME.size() > 0) {
                                NUM_ITEMS = LST_IMAGE_NAME.size();
                                LST_BITMAP_IMAGE = new ArrayList<>(LST_IMAGE_NAME.size());
                                // An inSampleSize of 1 decodes each image at full resolution.
                                BitmapFactory.Options options = new BitmapFactory.Options();
                                options.inSampleSize = 1;
                                options.outWidth = 220;
                                options.outHeight = 160;
                                for (int i = 0; i < LST_IMAGE_NAME.size(); i++) {
                                    // A null bitmap, from decodeStream or from a download that
                                    // fails, is still added, so each position keeps matching its
                                    // URL.
                                    Bitmap bmp = null;
                                    try {
                                        URL newurl = new URL(LST_IMAGE_NAME.get(i));
                                        bmp = BitmapFactory.decodeStream(newurl.openStream(), null, options);
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                    LST_BITMAP_IMAGE.add(bmp);
                                }
                                // Every loop pass adds one entry, so this equals the path count.
                                // For example, 3 paths with one failed download give NUM_ITEMS 3,
                                // and page 1 shows an empty image.
                                NUM_ITEMS = LST_BITMAP_IMAGE.size();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        Toast.makeText(TigoProductActivity.this, getString(R.string.toast_null_response), Toast.LENGTH_SHORT).show();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return response;
        }

        @Override
        protected void onPostExecute(String s) {
            try {
                if (rytLoaderBanner != null) {
                    rytLoaderBanner.setVisibility(View.GONE);
                }
                //Register Adapter
                imageFragmentPagerAdapter = new TigoProductActivity.ImageFragmentPagerAdapter(getSupportFragmentManager());
                viewPager = findViewById(R.id.pager);
                // Any exception while building the pager is swallowed, leaving the banner area
                // without an adapter.
                viewPager.setAdapter(imageFragmentPagerAdapter);
            } catch (Exception e) {
            }
        }
    }

    /**
     * getCount reads the static NUM_ITEMS each time it is called, so the count reflects the most
     * recent banner load. Each page is a new SwipeFragment carrying its index.
     */
    public static class ImageFragmentPagerAdapter extends FragmentPagerAdapter {
        public ImageFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }
        @Override
        public int getCount() {
            return NUM_ITEMS;
        }
        @Override
        public Fragment getItem(int position) {
            return SwipeFragment.newInstance(position);
        }
    }
    public static class SwipeFragment extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View swipeView = inflater.inflate(R.layout.activity_tigo_promotions, container, false);
            ImageView tigoImageView = swipeView.findViewById(R.id.tigoImageView);
            Bundle bundle = getArguments();
            int pos = bundle.getInt("position");
            if (LST_BITMAP_IMAGE == null || LST_BITMAP_IMAGE.size() == 0) {
                tigoImageView.setImageResource(R.mipmap.s7261514587804);
            } else {
                tigoImageView.setImageBitmap(LST_BITMAP_IMAGE.get(pos));
            }
            return swipeView;
        }
        /**
         * The position is stored in the arguments rather than a field, so it is still available
         * when the system recreates the fragment.
         */
        static SwipeFragment newInstance(int position) {
            SwipeFragment swipeFragment = new SwipeFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("position", position);
            swipeFragment.setArguments(bundle);
            return swipeFragment;
        }
    }

    //Get Balance Async
    public class GetBalanceAsyTsk extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Posts the balance command using the same three arguments and XML shape as the banner
         * task. Any exception leaves the response null, which onPostExecute reports with a toast.
         */
        @Override
        protected String doInBackground(String... arg) {
            String response = null;
            String xml = "<command>" +
                    "<service>CHBLENQ</service>" +
                    "<usrid>" + arg[0] + "</usrid>" +
                    "<usrtype>CHANNEL</usrtype>" +
                    "<language>" + arg[1] + "</language>" +
                    "<serviceid>" + arg[2] + "</serviceid>" +
                    "</command>";

            try {
                ServiceInvokerJson serviceInvoker = new ServiceInvokerJson();
                response = serviceInvoker.postData(Constant.URL, xml);

            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return response;
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                if (rytLoaderBalance != null) {
                    rytLoaderBalance.setVisibility(View.GONE);
                }
            } catch (Exception e) {
            }

            if (result != null && !result.trim().equalsIgnoreCase("")) {
                String message = UtilsC.getRequestData(result, "message");
                String message2 = UtilsC.getRequestData(result, "message2");
                if (message != null) {
                    tvAmount.setText(message);
                } else {
                    tvAmount.setText("");
                }
                if (message2 != null) {
                    if (!message2.trim().equalsIgnoreCase("")) {
                        lytRequestedAmount.setVisibility(View.VISIBLE);
                        tvRequestedAmount.setText(message2);
                    } else {
                        lytRequestedAmount.setVisibility(View.GONE);
                    }
                } else {
                    lytRequestedAmount.setVisibility(View.GONE);
                }
            } else {
                Toast.makeText(TigoProductActivity.this, getString(R.string.toast_null_response), Toast.LENGTH_SHORT).show();
            }
        }
    }

}
