/*
 * Shows two text values read from the realtime database under the root children "nm" and "n",
 * below a banner ad, behind a loading overlay that a background thread closes after 2 seconds. The
 * activity registers itself as the value listener on both references in onStart and removes itself
 * in onStop, and onDataChange routes each snapshot to a view by its key. Pressing btn_4 opens
 * MainActivity4 and back opens MainActivity5, and both finish this screen.
 */
package com.brisaren.sattamatkagameplay;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

/**
 * One listener instance serves both references, so onDataChange has to tell them apart by the
 * snapshot key.
 */
public class MainActivity2 extends AppCompatActivity implements ValueEventListener {
    private Button btn_4;
    /**
     * The references are built when the activity object is constructed, from the default database
     * instance's root.
     */
    private FirebaseDatabase firebaseDatabase = FirebaseDatabase.getInstance();
    private DatabaseReference databaseReference = firebaseDatabase.getReference();
    private DatabaseReference nmDatabase = databaseReference.child("nm");
    private AdView mAdView;
    TextView textView, textView2;
    /**
     * This is the second watched path, and its value goes to textView2.
     */
    private DatabaseReference nDatabase = databaseReference.child("n");

    ProgressDialog progressDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);
        // The completion callback is empty, so the banner request below does not wait for
        // initialization to finish.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        // The dialog is shown first, then its content is swapped for the progress_dialogbar layout
        // on a transparent window background.
        progressDialog= new ProgressDialog(MainActivity2.this);
        progressDialog.show();
        progressDialog.setContentView(R.layout.progress_dialogbar);
        progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // The thread sleeps 2000 ms and then dismisses the dialog. If it is interrupted, the
        // dialog stays up until onDestroy dismisses it.
        Thread thread = new Thread() {
            @Override
            public void run() {
                try {
                    sleep(2000);
                    progressDialog.dismiss();
                    super.run();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        };
        thread.start();
        btn_4 = findViewById(R.id.btn_4);
        textView = findViewById(R.id.first);
        textView2 = findViewById(R.id.seconda);


        // finish() removes this screen from the back stack once MainActivity4 starts.
        btn_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainActivity2.this, MainActivity4.class);
                startActivity(intent);
                finish();

            }
        });
    }
    /**
     * Back starts MainActivity5 as a new activity instead of popping the stack, then finishes this
     * one.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(MainActivity2.this, MainActivity5.class));
        finish();
    }
    @Override
    public void onDataChange(DataSnapshot datasnapshot) {
        // A missing or null value leaves both views unchanged.
        if (datasnapshot.getValue(String.class) != null) {
            String key = datasnapshot.getKey();
            // The key is the last path segment, such as "nm" for nmDatabase, so each snapshot
            // updates only its own view.
            if (key.equals("nm")) {
                String name = datasnapshot.getValue(String.class);
                textView.setText(name);
            }
            if (key.equals("n")) {
                String name2 = datasnapshot.getValue(String.class);
                textView2.setText(name2);
            }
        }
    }
    /**
     * Read errors are ignored, and the views keep their last text.
     */
    @Override
    public void onCancelled(DatabaseError databaseError) {

    }

    @Override
    public void onStart() {
        super.onStart();

        // Each registration delivers the current value once, then one callback per later change.
        nmDatabase.addValueEventListener(this);
        nDatabase.addValueEventListener(this);

    }

    @Override
    public void onStop() {
        super.onStop();
        // Removed here so that onStart adds them again without duplicates.
        nmDatabase.removeEventListener(this);
        nDatabase.removeEventListener(this);
    }

    /**
     * This closes the overlay when the screen is left within the 2 second delay.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        progressDialog.dismiss();
    }


}
