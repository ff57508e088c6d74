package com.weldetec.activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base class of the app's screens. It adds nothing to AppCompatActivity and sets no content, so
 * subclasses may request window features before super.onCreate.
 */
public class RootActivity extends AppCompatActivity {
}
