/*
 * Lists the subcategories of one category. It reads the category and user ids from the intent,
 * posts an XML request for them on a background task, and shows each result as an image row;
 * tapping a row opens CategoryDetailsActivity with that row's subcategory id. The adapter is built
 * in onCreate right after the task starts, around the same list the task fills. onPostExecute is
 * posted to the main thread and cannot run until onCreate returns, so the adapter always exists
 * when the results arrive.
 */
package com.weldetec.activity.sompopopack;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.weldetec.activity.R;
import com.weldetec.adapter.RecyclerTouchListener;
import com.weldetec.model.SubCategoryResponse;
import com.weldetec.service.ServiceInvokerJson;
import com.weldetec.utils.Constant;
import com.weldetec.utils.UtilsC;

import java.util.ArrayList;
import java.util.List;

public class SubCategoryPack extends AppCompatActivity {

    private SubCategoryAdapter packsAdapter;
    RecyclerView recyclerView;
    private ProgressDialog loading;
    /**
     * Shared with the adapter, which holds this same list. The task appends to it and never clears
     * it; it runs once per onCreate.
     */
    private List<SubCategoryResponse> subcategoryResponse = new ArrayList<>();
    private Context mContext;

    private List<String> SubcategoryName, Description;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sub_category_pack);
        mContext = this;
        recyclerView = findViewById(R.id.rv_Sub_category_view);
        Intent intent = getIntent();
        String categoryId = intent.getStringExtra("categoryId");
        String mUserId = intent.getStringExtra("mUserId");
        Log.d("Codigo de usuario",mUserId);
        // Order must match doInBackground: params[0] is the user id and params[1] the category id.
        new GetSubCategoryListTsk().execute(mUserId, categoryId);

        setAdapter();
    }

    /**
     * Escapes <, >, &, ' and " in values placed in the request XML; null is returned as null and
     * concatenates as the text null.
     */
    private static String xmlText(String value) {
        return value == null ? null : TextUtils.htmlEncode(value);
    }

    private void setAdapter() {
        packsAdapter = new SubCategoryAdapter(subcategoryResponse, SubCategoryPack.this);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(packsAdapter);

        // The position reported by the touch listener indexes the same list the adapter shows, so
        // a tapped row maps to its own SubCategoryResponse.
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getApplicationContext(), recyclerView, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                Intent newIntent = new Intent(SubCategoryPack.this, CategoryDetailsActivity.class);
                newIntent.putExtra("SubcategoryId", subcategoryResponse.get(position).getsubcategoryId());
                startActivity(newIntent);
                // Zero for both animations turns off the transition into the details screen.
                overridePendingTransition(0, 0);


            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));
    }

    public class GetSubCategoryListTsk extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            try {
                loading = new ProgressDialog(SubCategoryPack.this);
                loading.setCancelable(true);
                loading.setTitle(getString(R.string.ic_plz_wait));
                loading.setMessage(getString(R.string.ic_processing));
                loading.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                loading.show();



            } catch (Exception ex) {

            }

        }

        @Override
        protected String doInBackground(String... params) {
            String resultStr = null;
            String xml = "<command>" +
                    "<service>CHPOSSUBPCKC</service>" +
                    "<usrid>" + xmlText(params[0]) + "</usrid>" +
                    "<usrtype>CHANNEL</usrtype>" +
                    "<ctgrid>" + xmlText(params[1]) + "</ctgrid>" +
                    "</command>";

            try {

                // Any exception from posting is printed and the task returns null.
                resultStr = new ServiceInvokerJson().postData(Constant.URL, xml);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return resultStr;
        }

        @Override
        protected void onPostExecute(String response) {
            try {

                String status = "", message = "";

                // The dialog is dismissed before parsing, so it closes even if parsing below
                // throws.
                if (loading != null) {
                    loading.dismiss();
                }

                status = UtilsC.getRequestData(response, "status");

                if (status.equalsIgnoreCase("SUCCESS")) {

                    // The four lists are joined by position: item i takes the i-th id, filepath,
                    // description and name, in that constructor order. The id, description and
                    // name lists must be at least as long as the filepath list, which sets the
                    // loop count.
                    final List<String> subCategoryId = UtilsC.getRequestDataLooped(response, "id");
                    final List<String> categoryUrl = UtilsC.getRequestDataLooped(response, "filepath");
                    SubcategoryName = UtilsC.getRequestDataLooped(response, "name");
                    Description = UtilsC.getRequestDataLooped(response, "description");

                    for (int i = 0; i < categoryUrl.size(); i++) {

                        SubCategoryResponse subCategoryResponse = new SubCategoryResponse(subCategoryId.get(i),
                                categoryUrl.get(i), Description.get(i), SubcategoryName.get(i));

                        subcategoryResponse.add(subCategoryResponse);
                    }
                    // One full refresh after all rows are appended, rather than a notification per
                    // row.
                    packsAdapter.notifyDataSetChanged();
                } else {
                    // On any status other than SUCCESS, the server message is toasted and the list
                    // stays as it was, empty on a first load.
                    message = UtilsC.getRequestData(response, "message");
                    Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();

                }
            } catch (Exception ex) {
                ex.getStackTrace();
            }

        }

    }
}
