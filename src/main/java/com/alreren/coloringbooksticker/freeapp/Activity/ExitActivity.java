/*
 * Shows the exit layout and wires its close button to finishAffinity, which finishes this activity
 * together with every activity below it in the same task.
 */
package com.alreren.coloringbooksticker.freeapp.Activity;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.alreren.coloringbooksticker.freeapp.R;

/**
 * Shown when the user leaves the app from the home screen; its button closes the app.
 */
public class ExitActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exit);
        findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishAffinity();
            }
        });
    }
}
