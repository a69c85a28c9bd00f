// Stand-in for Google Mobile Ads: told when a full-screen ad goes away.
package com.google.android.gms.ads;

public class FullScreenContentCallback {
    public void onAdDismissedFullScreenContent() {
    }
}
