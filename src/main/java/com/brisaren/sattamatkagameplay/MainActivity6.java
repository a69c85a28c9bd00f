/*
 * Shows the activity_main6 layout behind a transparent loading overlay that a background thread
 * closes after 3.5 seconds. Back starts MainActivity5 and finishes this screen, and onDestroy
 * closes the overlay if the screen is left before the delay ends.
 */
package com.brisaren.sattamatkagameplay;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class MainActivity6 extends AppCompatActivity {
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main6);
        progressDialog= new ProgressDialog(MainActivity6.this);
        progressDialog.show();
        progressDialog.setContentView(R.layout.progress_dialogbar);
        progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // The thread waits 3500 ms, longer than the 2000 ms in MainActivity2 and MainActivity3. An
        // interrupt skips the dismiss and leaves it to onDestroy.
        Thread thread = new Thread() {
            @Override
            public void run() {
                try {
                    sleep(3500);
                    progressDialog.dismiss();
                    super.run();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        };
        thread.start();
    }
    /**
     * Back opens the menu as a new activity instead of returning through the stack.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(MainActivity6.this, MainActivity5.class));
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        progressDialog.dismiss();
    }
}
