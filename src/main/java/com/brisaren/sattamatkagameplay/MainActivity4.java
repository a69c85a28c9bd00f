/*
 * Shows the fixed activity_main4 layout and nothing else; it keeps no state and wires no listeners
 * or navigation.
 */
package com.brisaren.sattamatkagameplay;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Static screen built from activity_main4.
 */
public class MainActivity4 extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main4);
    }
}
