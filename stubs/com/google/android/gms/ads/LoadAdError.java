// Stand-in for Google Mobile Ads: why an ad did not load. The stand-in's loads do not fail.
package com.google.android.gms.ads;

public class LoadAdError {
}
