// Stand-in for the Google Mobile Ads SDK, which no registry here serves: only the members that
// AdManager calls. No ad server is reached, so no callback ever comes from this SDK.
package com.google.android.gms.ads;

public abstract class AdListener {

	public void onAdLoaded() {
	}

	public void onAdClosed() {
	}

	public void onAdFailedToLoad(int errorCode) {
	}
}
