// Stand-in for the Google Mobile Ads SDK, which no registry here serves: only the members that
// AdManager calls. There is no ad server, so no interstitial ever loads and show() shows nothing.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

	private AdListener adListener;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void loadAd(AdRequest request) {
	}

	public void setAdListener(AdListener listener) {
		this.adListener = listener;
	}

	public AdListener getAdListener() {
		return adListener;
	}

	public boolean isLoaded() {
		return false;
	}

	public void show() {
	}
}
