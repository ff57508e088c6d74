/*
 * Shows the items of one subcategory in a vertical list and opens a submit screen for the tapped
 * item. onCreate looks up the views and attaches an adapter over sompoPacksResponseList. onStart
 * reads the language preference, the logged-in user id and the SubcategoryId extra, then starts
 * GetCategoryListwiseDetailsListTsk. That task posts an XML command to Constant.URL off the main
 * thread. On return it sets the title, refills the shared list in place and notifies the adapter.
 */
package com.weldetec.activity.sompopopack;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.weldetec.activity.R;
import com.weldetec.activity.RootActivity;
import com.weldetec.adapter.RecyclerTouchListener;
import com.weldetec.db.LoginDb;
import com.weldetec.model.CategoryDetailsResponse;
import com.weldetec.service.ServiceInvokerJson;
import com.weldetec.utils.Constant;
import com.weldetec.utils.UtilsC;

import java.util.ArrayList;
import java.util.List;

public class CategoryDetailsActivity extends RootActivity {

    TextView tvTitle, icHome;
    CategoryDetailsAdapter packsAdapter;
    /**
     * The same instance is handed to the adapter and read by the touch listener, so it is cleared
     * and refilled, never reassigned; a new list would leave the adapter showing the old one.
     */
    private List<CategoryDetailsResponse> sompoPacksResponseList = new ArrayList<>();
    ProgressDialog loading;
    Context mContext;
    RecyclerView recyclerView;
    String mUserId, selectedLang, SubcategoryId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_details);
        mContext = CategoryDetailsActivity.this;
        // bindData must run first because initAdapter and the home listener below use the views it
        // looks up.
        bindData();
        initAdapter();
        icHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Home only closes this screen and returns to whatever started it.
                finish();
            }
        });
    }


    @Override
    protected void onStart() {
        super.onStart();
        // Runs each time the activity becomes visible, so the items are fetched again after
        // returning from the submit screen; a later successful response clears the old rows before
        // adding new ones.
        try {
            // Yields null when no language has been stored.
            selectedLang = this.getSharedPreferences("LocalLanguage", MODE_PRIVATE).getString("lang", null);
            // Any exception from these steps is swallowed by the empty catch below, and then no
            // request is started.
            mUserId = new LoginDb(this).getLoginDetails().getUserId();
            getBundle();
            // SubcategoryId stays null if the intent carried no extras; it becomes params[1] of
            // the task.
            new GetCategoryListwiseDetailsListTsk().execute(mUserId, SubcategoryId);
        } catch (Exception e) {
        }
    }

    /**
     * Reads the id supplied by the caller; without extras the field keeps its current value, which
     * is null on the first start.
     */
    private void getBundle() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            SubcategoryId = extras.getString("SubcategoryId");
        }
    }

    private void bindData() {
        recyclerView = findViewById(R.id.rv_category_view);
        icHome = findViewById(R.id.ic_home);
        tvTitle = findViewById(R.id.tv_title);
    }

    private void initAdapter() {
        // The callback given to the adapter does nothing; row taps are handled by the
        // RecyclerTouchListener added below.
        packsAdapter = new CategoryDetailsAdapter(sompoPacksResponseList, mContext, new ItemClickListner() {
            @Override
            public void onClick(View view, int position) {

            }
        });
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(packsAdapter);
        // The position indexes sompoPacksResponseList directly, which matches the rows because the
        // adapter displays that same list.
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getApplicationContext(), recyclerView, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                Intent i = new Intent(CategoryDetailsActivity.this, CategoryDetailsASubmitctivity.class);
                // The tapped item's id reaches the submit screen under the key pakid.
                i.putExtra("pakid", sompoPacksResponseList.get(position).getId());
                Log.d("PackId", sompoPacksResponseList.get(position).getId());
                startActivity(i);
                overridePendingTransition(0, 0);
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));
    }


    public class GetCategoryListwiseDetailsListTsk extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                // The dialog is kept in the activity field so onPostExecute can dismiss it; being
                // cancelable lets back close it without stopping the request.
                loading = new ProgressDialog(CategoryDetailsActivity.this);
                loading.setCancelable(true);
                loading.setTitle(getString(R.string.ic_plz_wait));
                loading.setMessage(getString(R.string.ic_processing));
                loading.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                loading.show();
            } catch (Exception e) {
            }
        }

        /**
         * params[0] is the user id and params[1] the subcategory id, both placed into the command
         * text as is.
         */
        @Override
        protected String doInBackground(String... params) {
            String finalresponse = null;
            System.out.println("dddff " + "<command><service>CHPOSSOMPOPKS</service><usrid>" + params[0] + "</usrid><usrtype>CHANNEL</usrtype><ctgrid>" + params[1] + "</ctgrid></command>");
            try {
                // On any failure the trace is printed and null is returned, which onPostExecute
                // treats as no data.
                finalresponse = new ServiceInvokerJson().postData(Constant.URL, "<command><service>CHPOSSOMPOPKS</service><usrid>" + params[0] + "</usrid><usrtype>CHANNEL</usrtype><ctgrid>" + params[1] + "</ctgrid></command>");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return finalresponse;
        }

        @Override
        protected void onPostExecute(String finalresponse) {
            System.out.println("deudferd " + finalresponse);
            // Dismissed before parsing, so the spinner closes even for an empty response or a
            // parse failure.
            if (loading != null) {
                loading.dismiss();
            }
            try {
                // A null or blank response leaves the title and rows unchanged.
                if (finalresponse != null && !finalresponse.trim().equalsIgnoreCase("")) {
                    String statDes = UtilsC.getRequestData(finalresponse, "status");
                    String title = UtilsC.getRequestData(finalresponse, "title");
                    // The title is shown whatever the status turns out to be.
                    tvTitle.setText(title);
                    // Only SUCCESS, in any letter case, replaces the rows; any other status keeps
                    // the previous ones.
                    if (!statDes.isEmpty() && statDes.equalsIgnoreCase("SUCCESS")) {
                        sompoPacksResponseList.clear();
                        List<String> name = UtilsC.getRequestDataLooped(finalresponse, "name");
                        List<String> desc = UtilsC.getRequestDataLooped(finalresponse, "desc");
                        List<String> id = UtilsC.getRequestDataLooped(finalresponse, "id");

                        // The three tag lists are read in parallel by index, and the loop length
                        // comes from name. For example, three name tags give three items, the
                        // second built from id.get(1), name.get(1) and desc.get(1).
                        for (int i = 0; i < name.size(); i++) {
                            CategoryDetailsResponse modelData = new CategoryDetailsResponse(id.get(i), name.get(i), desc.get(i));
                            sompoPacksResponseList.add(modelData);
                        }
                        // A full refresh, because the whole list was replaced.
                        packsAdapter.notifyDataSetChanged();
                    }
                }
            } catch (Exception e) {
            }
        }
    }
}
