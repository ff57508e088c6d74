/*
 * Lists one salesman's deposits from the autonomous API and lets the user filter, search, open or
 * cancel them. The filter panel's checkboxes and date fields and the search view feed four query
 * strings (createdRange, depositRange, status, search). Each is "*" when unset, and
 * getReportSalesmanDeposit sends them with the salesmanId extra of the launching intent, then
 * replaces the adapter's list with the result. Tapping a row opens DepositActivity with that
 * deposit's fields as extras. A long press asks the server to cancel the deposit and reloads. The
 * add card opens AutonomousActivity and hands it this screen's extras.
 */
package com.weldetec.activity.ui.autonomous;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SearchView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.weldetec.activity.R;
import com.weldetec.adapter.DepositAdapter;
import com.weldetec.listener.ItemAdapterListener;
import com.weldetec.response.BaseResponse;
import com.weldetec.response.DepositResponse;
import com.weldetec.retrofit.autonomous.APIApplication;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ReportActivity extends AppCompatActivity implements View.OnClickListener{

    public LinearLayout llFilters;
    public DepositAdapter adapter;
    public EditText etCreatedInit, etCreatedEnd, etDepositInit, etDepositEnd;
    public CheckBox cbPending, cbSystemVerified, cbCancel;
    /**
     * Query values sent to the endpoint, where "*" means no filter. Once both dates of a pair are
     * set, createdRange and depositRange hold "yyyy-MM-dd&yyyy-MM-dd", and status holds the
     * checked statuses joined by "&".
     */
    public String createdRange = "*", depositRange = "*", status = "*", search = "*";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report);

        // getSupportActionBar returns null when the theme has no action bar, so the check avoids a
        // crash on such themes.
        if (getSupportActionBar() != null){
            getSupportActionBar().hide();
        }

        // The adapter starts empty, and rows arrive through updateList once the first request
        // returns.
        adapter = new DepositAdapter(new ArrayList<>(), new ItemAdapterListener() {
            @Override
            public void OnClick(BaseResponse item, int position) {
                // The adapter is only filled with DepositResponse items from the report endpoint,
                // so this cast holds.
                DepositResponse deposit = (DepositResponse) item;
                Intent toDeposit = new Intent(getApplicationContext(), DepositActivity.class);
                toDeposit.putExtra("tv_branch", deposit.branch);
                toDeposit.putExtra("tv_salesman", deposit.salesman);
                toDeposit.putExtra("tv_rrhh", deposit.rrhh);
                toDeposit.putExtra("tv_bank", deposit.bank);
                toDeposit.putExtra("tv_created", deposit.createdAt);
                toDeposit.putExtra("tv_deposit", deposit.settlementDate);
                toDeposit.putExtra("tv_amount", deposit.amount);
                toDeposit.putExtra("tv_reference", deposit.reference);
                toDeposit.putExtra("tv_status", deposit.status);
                toDeposit.putExtra("tv_validate", deposit.username);
                startActivity(toDeposit);
            }

            @Override
            public void OnLongClick(BaseResponse item, int position) {
                // A long press cancels at once, with no confirmation step. The list reloads only
                // if the server accepts the change.
                DepositResponse deposit = (DepositResponse) item;
                cancelDeposit(deposit.hashKey);
            }
        });

        RecyclerView rvDeposit = findViewById(R.id.rv_deposit);
        rvDeposit.setLayoutManager(new LinearLayoutManager(this));
        rvDeposit.setAdapter(adapter);
        rvDeposit.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

        CardView cvAdd = findViewById(R.id.cv_new);
        cvAdd.setOnClickListener(v -> {
            Intent toNewDeposit = new Intent(this, AutonomousActivity.class);
            // Forwards every extra of this intent, including salesmanId, to the new screen.
            toNewDeposit.putExtras(getIntent().getExtras());
            startActivity(toNewDeposit);
        });

        SearchView svSearch = findViewById(R.id.sv_search);
        // Tapping anywhere on the collapsed search view expands it, not only its icon.
        svSearch.setOnClickListener(v -> svSearch.setIconified(false));
        svSearch.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false keeps the SearchView's default submit handling, because
                // filtering already happens as the text changes.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Every keystroke sends a new request. Clearing the text sets search back to "*",
                // so the unfiltered list returns.
                search = newText.isEmpty() ? "*" : newText;
                getReportSalesmanDeposit();
                return false;
            }
        });

        svSearch.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                // Closing the search resets the term and reloads. Returning false lets the view
                // collapse as usual.
                search = "*";
                getReportSalesmanDeposit();
                return false;
            }
        });

        llFilters = findViewById(R.id.ll_filters);

        ImageView ivFilters = findViewById(R.id.iv_filters);
        ivFilters.setOnClickListener(v -> {
            if (llFilters.getVisibility() == View.GONE){
                llFilters.setVisibility(View.VISIBLE);
            }else {
                llFilters.setVisibility(View.GONE);
            }
        });

        cbCancel = findViewById(R.id.cb_cancel);
        cbPending = findViewById(R.id.cb_pending);
        cbSystemVerified = findViewById(R.id.cb_system_verified);

        etCreatedInit = findViewById(R.id.et_created_init);
        // The four date fields route their clicks to onClick, which opens a date picker bound to
        // the clicked field.
        etCreatedInit.setOnClickListener(this);

        etCreatedEnd = findViewById(R.id.et_created_end);
        etCreatedEnd.setOnClickListener(this);

        etDepositInit = findViewById(R.id.et_deposit_init);
        etDepositInit.setOnClickListener(this);

        etDepositEnd = findViewById(R.id.et_deposit_end);
        etDepositEnd.setOnClickListener(this);

        Button bClear = findViewById(R.id.b_clear);
        bClear.setOnClickListener(v -> {
            // Clear resets the stored strings as well as the widgets. This matters because
            // getReportSalesmanDeposit keeps an old date range whenever one of its fields is
            // empty.
            status = "*";
            cbCancel.setChecked(false);
            cbPending.setChecked(false);
            cbSystemVerified.setChecked(false);

            createdRange = "*";
            etCreatedInit.setText("");
            etCreatedEnd.setText("");

            depositRange = "*";
            etDepositInit.setText("");
            etDepositEnd.setText("");

            getReportSalesmanDeposit();
        });

        Button bAccept = findViewById(R.id.b_accept);
        bAccept.setOnClickListener(v -> {
            // Accept only hides the panel and reloads, because the filter values are read inside
            // getReportSalesmanDeposit.
            llFilters.setVisibility(View.GONE);
            getReportSalesmanDeposit();
        });

        getReportSalesmanDeposit();
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open filter panel and only leaves the screen once the panel is
        // hidden.
        if (llFilters.getVisibility() == View.VISIBLE){
            llFilters.setVisibility(View.GONE);
        }else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads each time the screen returns to the foreground, so the list reflects changes
        // made on screens opened from here.
        getReportSalesmanDeposit();
    }

    /**
     * Rebuilds status and the date ranges from the filter widgets, then requests the salesman's
     * deposits and swaps them into the adapter. It needs every widget bound in onCreate first. The
     * request is asynchronous, and Retrofit delivers the callback on the main thread, where the
     * adapter is updated.
     */
    public void getReportSalesmanDeposit(){

        try {
            List<String> auxStatus = new ArrayList<>();
            if (cbCancel.isChecked())
                auxStatus.add("CANCEL");

            if (cbPending.isChecked())
                auxStatus.add("PENDING");

            if (cbSystemVerified.isChecked())
                auxStatus.add("SYSTEM_VERIFIED&MANUALLY_VERIFIED");

            // status is rebuilt from the checkboxes on every call, unlike the date ranges.
            status = "*";
            // With Cancel and Pending checked, the loop builds "&CANCEL&PENDING", and substring(1)
            // drops the leading "&" to give "CANCEL&PENDING". The verified checkbox adds two
            // statuses at once.
            if (auxStatus.size() > 0) {
                status = "";
                for (String item : auxStatus) {
                    status = status + "&" + item;
                }
                status = status.substring(1);
            }

            // Sets a range only when both ends are filled; with one end empty, the previous
            // createdRange stays. Input typed as dd/MM/yyyy is reformatted to yyyy-MM-dd, and the
            // two ends are joined by "&".
            if (!etCreatedInit.getText().toString().isEmpty() && !etCreatedEnd.getText().toString().isEmpty()) {
                Date ini = new SimpleDateFormat("dd/MM/yyyy").parse(etCreatedInit.getText().toString());
                Date end = new SimpleDateFormat("dd/MM/yyyy").parse(etCreatedEnd.getText().toString());
                createdRange = new SimpleDateFormat("yyyy-MM-dd").format(ini) + "&";
                createdRange = createdRange + new SimpleDateFormat("yyyy-MM-dd").format(end);
            }

            // Applies the same conversion to the settlement dates, producing depositRange.
            if (!etDepositInit.getText().toString().isEmpty() && !etDepositEnd.getText().toString().isEmpty()) {
                Date ini = new SimpleDateFormat("dd/MM/yyyy").parse(etDepositInit.getText().toString());
                Date end = new SimpleDateFormat("dd/MM/yyyy").parse(etDepositEnd.getText().toString());
                depositRange = new SimpleDateFormat("yyyy-MM-dd").format(ini) + "&";
                depositRange = depositRange + new SimpleDateFormat("yyyy-MM-dd").format(end);
            }
        } catch (ParseException e) {
            // A date that does not match dd/MM/yyyy surfaces here as an unchecked
            // RuntimeException.
            throw new RuntimeException(e);
        }

        // Needs the launching intent to carry extras with salesmanId; if getExtras() returned
        // null, this line would throw.
        String id = getIntent().getExtras().getString("salesmanId");

        APIApplication.getInstance().getEndpoints()
                .getReportSalesmanDeposit(id, depositRange, createdRange, status, search)
                .enqueue(new Callback<List<DepositResponse>>() {
                    @Override
                    public void onResponse(Call<List<DepositResponse>> call, Response<List<DepositResponse>> response) {
                        // A non-successful response or an empty body leaves the current list
                        // unchanged.
                        if (response.isSuccessful() && response.body() != null) {
                            adapter.updateList(response.body());
                        }
                    }

                    @Override
                    public void onFailure(Call<List<DepositResponse>> call, Throwable t) {

                    }
                });
    }

    /**
     * Asks the server to set the deposit with this hashKey to CANCEL. After a successful response
     * it reloads the list with the current filters.
     */
    public void cancelDeposit(String id){

        APIApplication.getInstance().getEndpoints()
                .updateDepositStatus(id, "CANCEL")
                .enqueue(new Callback<Void>() {
                    @Override
                    public void onResponse(Call<Void> call, Response<Void> response) {
                        if (response.isSuccessful()) {
                            getReportSalesmanDeposit();
                        }
                    }

                    @Override
                    public void onFailure(Call<Void> call, Throwable t) {

                    }
                });
    }

    @Override
    public void onClick(View v) {
        // All four date fields share one handler. v is already the clicked EditText, looked up
        // again here by its id.
        switch (v.getId()) {
            case R.id.et_created_init:
            case R.id.et_created_end:
            case R.id.et_deposit_init:
            case R.id.et_deposit_end:
                EditText edit = findViewById(v.getId());
                showDatePickerDialog(edit);
                break;
        }
    }

    private void showDatePickerDialog(EditText editText) {
        // Passes the EditText to the picker and shows it under the fragment manager tag
        // "datePicker".
        DatePickerFragment newFragment = new DatePickerFragment(editText);
        newFragment.show(getSupportFragmentManager(), "datePicker");
    }
}
