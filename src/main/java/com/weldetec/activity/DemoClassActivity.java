/*
 * Shows the activity_demo_class layout when created; it binds no views and handles no user input
 * at all.
 */
package com.weldetec.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class DemoClassActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_demo_class);
    }
}
