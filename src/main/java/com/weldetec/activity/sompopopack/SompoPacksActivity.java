/*
 * Shows pack categories as a list of banner images fetched from the server and opens a subcategory
 * screen for the tapped one. onCreate looks up the views, reads the language preference and user
 * id, and starts GetCategoryListTsk when online. It then attaches the adapter and the click
 * listeners. The task posts an XML command with the user id. On SUCCESS it appends one item per
 * filepath tag to the list the adapter shares and keeps the category names for the history button.
 */
package com.weldetec.activity.sompopopack;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.weldetec.activity.InformsActivity;
import com.weldetec.activity.R;
import com.weldetec.adapter.RecyclerTouchListener;
import com.weldetec.db.LoginDb;
import com.weldetec.model.SompoPacksResponse;
import com.weldetec.service.ServiceInvokerJson;
import com.weldetec.utils.Constant;
import com.weldetec.utils.UtilsC;

import java.util.ArrayList;
import java.util.List;

public class SompoPacksActivity extends AppCompatActivity {

    private TextView icHome;
    private ImageView icHistory;
    private RecyclerView recyclerView;
    private SompoPacksAdapter packsAdapter;
    /**
     * Shared with SompoPacksAdapter; rows are appended in place so the adapter sees them after
     * notifyDataSetChanged.
     */
    private List<SompoPacksResponse> sompoPacksResponseList = new ArrayList<>();
    /**
     * Stays null until a SUCCESS response arrives, and is passed to the history screen in whatever
     * state it has.
     */
    private List<String> categoryName;
    private Context mContext;
    private ProgressDialog loading;
    String mUserId, selectedLang;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sompo_packs);
        mContext = SompoPacksActivity.this;
        bindData();
        // Any exception here only skips the request; setAdapter and the listeners below are
        // outside the try and still run.
        try {
            //Sharedpreferance for selected languages
            selectedLang = this.getSharedPreferences("LocalLanguage", MODE_PRIVATE).getString("lang", null);
            //DB data
            mUserId = new LoginDb(this).getLoginDetails().getUserId();
            // The task starts before setAdapter, which works because onPostExecute runs on the
            // main thread only after onCreate returns, by which time packsAdapter exists. When
            // offline, only a toast is shown and the list stays empty.
            if (UtilsC.isOnline(this))
                new GetCategoryListTsk().execute(mUserId);
            else {
                Toast.makeText(mContext, getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
        }
        setAdapter();
        stonClickListner();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The history icon is shown each time the activity starts.
        icHistory.setVisibility(View.VISIBLE);
    }

    private void bindData() {
        icHome = findViewById(R.id.ic_home);
        icHistory = findViewById(R.id.ic_history);
        recyclerView = findViewById(R.id.rv_category_view);
    }

    private void stonClickListner() {
        icHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        icHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The connection is checked again at tap time, since it may have changed since
                // onCreate.
                if (UtilsC.isOnline(SompoPacksActivity.this)) {
                    Intent intent = new Intent(SompoPacksActivity.this, InformsActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    // Sends a fixed giftCard value of "11" and the category names, which are null
                    // if no successful response has arrived yet.
                    intent.putExtra("giftCard", "11");
                    intent.putStringArrayListExtra("categoryName", (ArrayList<String>) categoryName);
                    startActivity(intent);
                    overridePendingTransition(0, 0);
                } else {
                    Toast.makeText(SompoPacksActivity.this, getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void setAdapter() {
        packsAdapter = new SompoPacksAdapter(sompoPacksResponseList, mContext);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(packsAdapter);
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getApplicationContext(), recyclerView, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                Intent i = new Intent(SompoPacksActivity.this, SubCategoryPack.class);
                // The tapped category's id and the user id go to SubCategoryPack under categoryId
                // and mUserId.
                i.putExtra("categoryId", sompoPacksResponseList.get(position).getCategoryId());
                i.putExtra("mUserId",mUserId);

                startActivity(i);
                overridePendingTransition(0, 0);
            }
            @Override
            public void onLongClick(View view, int position) {

            }
        }));
    }

    /**
     * params[0] is the user id, inserted into the command text as is.
     */
    public class GetCategoryListTsk extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                loading = new ProgressDialog(SompoPacksActivity.this);
                loading.setCancelable(true);
                loading.setTitle(getString(R.string.ic_plz_wait));
                loading.setMessage(getString(R.string.ic_processing));
                loading.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                loading.show();
            } catch (Exception e) {
            }
        }

        @Override
        protected String doInBackground(String... params) {
            String finalresponse = null;
            try {
                // On any failure the trace is printed and null is returned.
                finalresponse = new ServiceInvokerJson().postData(Constant.URL, "<command><service>CHPOSPCKCTRS</service>" +
                        "<usrid>" + params[0] + "</usrid>" +
                        "<usrtype>CHANNEL</usrtype></command>");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return finalresponse;
        }

        @Override
        protected void onPostExecute(String finalresponse) {
            try {
                // Dismissed first, so the spinner closes even if the parsing below throws into the
                // catch.
                if (loading != null) {
                    loading.dismiss();
                }
                String resp = UtilsC.getRequestData(finalresponse, "status");
                // Only SUCCESS, in any letter case, adds rows; any other status shows the
                // response's message tag as a toast.
                if(resp.equalsIgnoreCase("SUCCESS")){
                    SompoPacksResponse modelData;
                    List<String> id = UtilsC.getRequestDataLooped(finalresponse, "id");
                    List<String> filepath = UtilsC.getRequestDataLooped(finalresponse, "filepath");
                    categoryName = UtilsC.getRequestDataLooped(finalresponse, "name");
                    // The loop length comes from filepath, and id is read at the same index, so
                    // the i-th id and i-th path form one item. For example, two filepath tags give
                    // two rows. Rows are appended without clearing; in this class the task is
                    // started only from onCreate.
                    for (int i = 0; i < filepath.size(); i++) {
                        String url = filepath.get(i);
                        String categoryId = id.get(i);
                        modelData = new SompoPacksResponse(categoryId, url);
                        sompoPacksResponseList.add(modelData);
                    }
                    packsAdapter.notifyDataSetChanged();
                } else {
                    String message = UtilsC.getRequestData(finalresponse, "message");
                    Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.getStackTrace();
            }
        }
    }
}
