/* Stand-in for AdMob's interstitial API (play-services-ads is served by no registry here); no ad is fetched. */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

/** loadAd tells the listener that the ad has loaded; show() logs that it is shown. */
public class InterstitialAd {
	private String mAdUnitId;
	private AdListener mAdListener = new AdListener();

	public InterstitialAd(final Context pContext) {
	}

	public void setAdUnitId(final String pAdUnitId) { mAdUnitId = pAdUnitId; }

	public void setAdListener(final AdListener pAdListener) { mAdListener = pAdListener; }

	public void loadAd(final AdRequest pAdRequest) {
		mAdListener.onAdLoaded();
	}

	public void show() {
		Log.i("InterstitialAd", "Interstitial " + mAdUnitId + " shown");
	}
}
