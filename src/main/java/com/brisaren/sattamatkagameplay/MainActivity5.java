/*
 * Main menu screen. Four buttons open MainActivity1 through MainActivity4, first showing a loaded
 * interstitial when one is ready, and two buttons open MainActivity7 and MainActivity6 and finish
 * this screen. Every ad load writes its outcome into the single mInterstitialAd field, which both
 * the buttons and a repeating timer read. The timer runs on one background thread, first fires 20
 * s after creation and then every 40 s, and each tick hops to the UI thread to show any ready ad
 * and start a new load. Back asks for confirmation and, on Yes, closes every activity in the task.
 */
package com.brisaren.sattamatkagameplay;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class MainActivity5 extends AppCompatActivity {

    private Button btn_1;
    private Button btn_2;
    private Button btn_3;
    private Button btn_4;
    private Button btn_5;
    private Button btn_6;
    /**
     * Holds the last interstitial that loaded. It is null before any load completes, after a
     * failed load, after the timer shows an ad, and after an ad is dismissed.
     */
    private InterstitialAd mInterstitialAd;
    /**
     * This drives the periodic ad display and is shut down in onDestroy.
     */
    private ScheduledExecutorService executor;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        btn_1 = findViewById(R.id.btn_1);
        btn_2 = findViewById(R.id.btn_2);
        btn_3 = findViewById(R.id.btn_3);
        btn_4 = findViewById(R.id.btn_4);
        btn_5 = findViewById(R.id.btn_5);
        btn_6 = findViewById(R.id.btn_6);


        // This is the first load, and its result is what an early button press or the first tick
        // can show.
        prepareAd();

        // At a fixed rate, ticks fall at 20 s, 60 s, 100 s and so on after creation.
        executor = Executors.newSingleThreadScheduledExecutor();
        executor.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                // The ad is shown and the shared field changed on the UI thread, the same thread
                // the click handlers run on.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mInterstitialAd != null) {
                            mInterstitialAd.show(MainActivity5.this);
                            // The field is cleared because an interstitial is shown only once, and
                            // the load started next refills it.
                            mInterstitialAd = null;
                        }
                        // This runs even when no ad was ready, so each tick retries after a failed
                        // load.
                        prepareAd();
                    }
                });
            }
        }, 20, 40, TimeUnit.SECONDS);



        // This is a second load issued right after prepareAd, and whichever callback arrives last
        // decides the field.
        setAds();
        btn_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With an ad ready, navigation waits until the user dismisses the ad; otherwise it
                // starts at once.
                if(mInterstitialAd !=null){
                    mInterstitialAd.show(MainActivity5.this);
                    // The callback is attached after show(). On dismissal it opens the target,
                    // drops the spent ad and requests a new one.
                    mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback(){
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            super.onAdDismissedFullScreenContent();
                            Intent intent = new Intent(MainActivity5.this, MainActivity1.class);
                            startActivity(intent);
                            mInterstitialAd = null;
                            setAds();
                        }
                    });
                }else {
                    // When no ad is ready, MainActivity1 opens directly and this menu stays on the
                    // back stack.
                    Intent intent = new Intent(MainActivity5.this, MainActivity1.class);
                    startActivity(intent);
                }
            }
        });
        // Same ad-then-navigate flow as btn_1, with MainActivity2 as the target.
        btn_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mInterstitialAd != null) {
                    mInterstitialAd.show(MainActivity5.this);
                    mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            super.onAdDismissedFullScreenContent();
                            Intent intent = new Intent(MainActivity5.this, MainActivity2.class);
                            startActivity(intent);
                            mInterstitialAd = null;
                            setAds();
                        }
                    });
                } else {
                    Intent intent = new Intent(MainActivity5.this, MainActivity2.class);
                    startActivity(intent);
                }
            }
        });

        // Same flow again, with MainActivity3 as the target.
        btn_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mInterstitialAd != null) {
                    mInterstitialAd.show(MainActivity5.this);
                    mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            super.onAdDismissedFullScreenContent();
                            Intent intent = new Intent(MainActivity5.this, MainActivity3.class);
                            startActivity(intent);
                            mInterstitialAd = null;
                            setAds();
                        }
                    });
                } else {
                    Intent intent = new Intent(MainActivity5.this, MainActivity3.class);
                    startActivity(intent);
                }
            }
        });

        // Same flow, with MainActivity4 as the target.
        btn_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mInterstitialAd != null) {
                    mInterstitialAd.show(MainActivity5.this);
                    mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            super.onAdDismissedFullScreenContent();
                            Intent intent = new Intent(MainActivity5.this, MainActivity4.class);
                            startActivity(intent);
                            mInterstitialAd = null;
                            setAds();
                        }
                    });
                } else {
                    Intent intent = new Intent(MainActivity5.this, MainActivity4.class);
                    startActivity(intent);
                }
            }
        });
        // Opens MainActivity7 with no ad and finishes. MainActivity7's back handler starts this
        // menu again.
        btn_5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(MainActivity5.this, MainActivity7.class);
                startActivity(intent);
                finish();
            }
        });
        // Opens MainActivity6 with no ad and finishes, and its back handler returns here as a new
        // instance.
        btn_6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(MainActivity5.this, MainActivity6.class);
                startActivity(intent);
                finish();
            }
        });
    }

    /**
     * Requests an interstitial using the unit id in the Interstitial_ads string resource. Success
     * stores it and failure sets the field to null, so a failed load also drops an ad that loaded
     * earlier.
     */
    private void setAds()
    {
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(this, getString(R.string.Interstitial_ads), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {

                mInterstitialAd= interstitialAd;
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                mInterstitialAd =null;

            }
        });

    }

    /**
     * Performs the same load as setAds, and is called at start-up and by every timer tick.
     */
    private void prepareAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(this, getString(R.string.Interstitial_ads), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                mInterstitialAd = interstitialAd;
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                mInterstitialAd = null;
            }
        });
    }


    /**
     * Stops further timer ticks once the activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        executor.shutdown();
    }

    /**
     * Back does not leave directly but asks for confirmation first.
     */
    @Override
    public void onBackPressed() {
        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity5.this);
        builder.setTitle("EXIT");
        builder.setMessage("Are You Sure Want to Exit?")
                .setNegativeButton("No",null)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Yes finishes this activity and every activity below it in the task,
                        // while No only closes the dialog.
                        finishAffinity();

                    }
                })
                .show();
    }
}
