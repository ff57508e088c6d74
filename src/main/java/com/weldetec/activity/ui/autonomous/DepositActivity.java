/*
 * Shows a read-only summary of one deposit. Each of ten TextViews in activity_deposit gets the
 * string extra stored under the key of the same name in the starting intent.
 */
package com.weldetec.activity.ui.autonomous;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.weldetec.activity.R;

public class DepositActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deposit);

        TextView tvBranch = findViewById(R.id.tv_branch);
        TextView tvSalesman = findViewById(R.id.tv_salesman);
        TextView tvRrhh = findViewById(R.id.tv_rrhh);
        TextView tvBank = findViewById(R.id.tv_bank);
        TextView tvCreated = findViewById(R.id.tv_created);
        TextView tvDeposit = findViewById(R.id.tv_deposit);
        TextView tvAmount = findViewById(R.id.tv_amount);
        TextView tvReference = findViewById(R.id.tv_reference);
        TextView tvStatus = findViewById(R.id.tv_status);
        TextView tvValidate = findViewById(R.id.tv_validate);

        // The starting intent must carry an extras bundle. A missing key gives null from
        // getString, which a TextView shows as empty text. The keys match the view id names, so
        // adding a field means adding both a view and an extra under the same name.
        tvBranch.setText(getIntent().getExtras().getString("tv_branch"));
        tvSalesman.setText(getIntent().getExtras().getString("tv_salesman"));
        tvRrhh.setText(getIntent().getExtras().getString("tv_rrhh"));
        tvBank.setText(getIntent().getExtras().getString("tv_bank"));
        tvCreated.setText(getIntent().getExtras().getString("tv_created"));
        tvDeposit.setText(getIntent().getExtras().getString("tv_deposit"));
        tvAmount.setText(getIntent().getExtras().getString("tv_amount"));
        tvReference.setText(getIntent().getExtras().getString("tv_reference"));
        tvStatus.setText(getIntent().getExtras().getString("tv_status"));
        tvValidate.setText(getIntent().getExtras().getString("tv_validate"));

    }
}
