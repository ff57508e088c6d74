/*
 * Shows the outcome message passed in the intent extra "message", and offers a home button that
 * returns to MainDashBoardActivity.
 */
package com.weldetec.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.weldetec.R;

public class TigoConfirmActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tigo_confirm);

        final TextView tvMsg = findViewById(R.id.tv_msg);
        TextView icHome = findViewById(R.id.ic_home);

        try {
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                // With no extras the message view keeps its layout text.
                tvMsg.setText(extras.getString("message"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        icHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent cc=new Intent(TigoConfirmActivity.this,MainDashBoardActivity.class);
                // These flags clear the whole task first, so the dashboard opens as the only
                // screen and Back cannot reach this confirmation.
                cc.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(cc);
                overridePendingTransition(0, 0);
                finish();
            }
        });
    }
}
