/*
 * Manages one Activity's banner and interstitial ads. For the banner, loadBanner requests an ad.
 * On failure it collapses the separator `view` to zero height and hides the banner. showBanner
 * gives that view a 2dp strip above R.id.adsbar. For the interstitial, the `intent` field links
 * the two sides: showInterstitialThen stores it, and the close listener set in prepareInterstitial
 * starts it and finishes the Activity. So navigation after an ad only works if prepareInterstitial
 * set up the current interstitial. The pause, resume and listener-detaching helpers act only while
 * isOnline() reports a connection.
 */
package maruti.rabindranathtagorekahaniya;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class AdManager {

	Activity activity;
	InterstitialAd interstitialAd;
	AdRequest adRequest;
	AdView adView;
	View view;
	/**
	 * Stays null until showInterstitialThen sets it; while null, closing an interstitial only
	 * dismisses it and the Activity keeps running.
	 */
	Intent intent = null;
	/**
	 * Pixel height of 2dp, truncated by the cast; for example, at density 3.0 it is 6px, and at
	 * 1.5 it is 3px.
	 */
	int height ;

	/**
	 * Interstitial-only constructor: adView and view stay null, so loadBanner and showBanner,
	 * which dereference them unchecked, need the three-argument constructor.
	 */
	public AdManager(Activity activity) {
		this.activity = activity;

		height = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 2,
				activity.getResources().getDisplayMetrics());
	}

	public AdManager(Activity activity, AdView adView, View view) {
		this.activity = activity;
		this.adView = adView;
		this.view = view;

		height = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 2,
				activity.getResources().getDisplayMetrics());
	}

	/*
	 * Detaches the listeners of the banner and the interstitial
	 */
	public void clearListeners() {
		if (adView != null)
			adView.setAdListener(null);

		if (interstitialAd != null)
			interstitialAd.setAdListener(null);
	}

	/**
	 * The separator gets full width and the 2dp height, and is placed above the ads bar; these
	 * params assume the view's parent is a RelativeLayout.
	 */
	public void showBanner() {
		adView.setVisibility(View.VISIBLE);
		RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, height);
		p.addRule(RelativeLayout.ABOVE, R.id.adsbar);
		view.setLayoutParams(p);
	}

	public void prepareInterstitial() {
		adRequest = new AdRequest.Builder()
		        .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)        // All emulators
		        .addTestDevice("263928F5DE3BE8B06B0EE4791B1F3484")
		        .build();
		interstitialAd = new InterstitialAd(activity);
		interstitialAd.setAdUnitId(activity.getString(R.string.adsId_interstitial));
		interstitialAd.loadAd(adRequest);
		
		interstitialAd.loadAd(new AdRequest.Builder().build());

		// Attached after loadAd, so this listener governs the ad shown later by
		// showInterstitialThen.
		interstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				super.onAdClosed();
				if (intent != null) {
					startIntent();
					activity.finish();
				}
			}
		});
	}

	public void setUpInterstitialOnLoad() {
		adRequest = new AdRequest.Builder()
        				.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)        // All emulators
        				.addTestDevice("263928F5DE3BE8B06B0EE4791B1F3484")
        				.build();
		interstitialAd = new InterstitialAd(activity);
		interstitialAd.setAdUnitId(activity.getString(R.string.adsId_interstitial));
		interstitialAd.loadAd(adRequest);
		interstitialAd.loadAd(new AdRequest.Builder().build());
		
		// Shows the ad as soon as it arrives; this listener has no onAdClosed, so an intent stored
		// by showInterstitialThen is not started when this ad closes.
		interstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				super.onAdLoaded();
				showInterstitial();
			}
		});
	}

	/*
	 * Load banner in the given activity
	 */
	public void loadBanner() {
		
		adRequest = new AdRequest.Builder()
        .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)        // All emulators
        .addTestDevice("263928F5DE3BE8B06B0EE4791B1F3484")
        .build();
		adView.loadAd(new AdRequest.Builder().build());
		// On failure the separator is pinned to the bottom with zero height, the banner is removed
		// from layout, and the listener is detached so later callbacks are ignored.
		adView.setAdListener(new AdListener() {
			@Override
			public void onAdFailedToLoad(int errorCode) {
				super.onAdFailedToLoad(errorCode);
				RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.MATCH_PARENT, 0);
				p.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				view.setLayoutParams(p);
				adView.setVisibility(View.GONE);
				adView.setAdListener(null);
			}

			@Override
			public void onAdLoaded() {
				super.onAdLoaded();
				adView.setVisibility(View.VISIBLE);
				view.getId();
			}
		});
	}

	/**
	 * Reuses the existing interstitialAd and its listener, so prepareInterstitial or
	 * setUpInterstitialOnLoad must run first or this dereferences null.
	 */
	public void reloadInterstitial() {
		AdRequest adRequest = new AdRequest.Builder()
		        .addTestDevice("263928F5DE3BE8B06B0EE4791B1F3484")
		        .build();
		interstitialAd.loadAd(adRequest);
	}

	/**
	 * Shows the interstitial if it is loaded, else starts the given intent
	 * and finishes the activity right away.
	 * @param intentToStart
	 */
	public void showInterstitialThen(Intent intentToStart) {
		this.intent = intentToStart;
		// Without a ready ad, navigation happens at once. Otherwise it is deferred until the
		// prepareInterstitial listener's onAdClosed starts the stored intent.
		if (interstitialAd == null || !interstitialAd.isLoaded()) {
			activity.startActivity(intent);
			activity.finish();
		} else {
			interstitialAd.show();
		}
	}

	public void startIntent() {
		activity.startActivity(intent);
	}

	/**
	 * No null check, unlike the lifecycle helpers; an interstitial must already have been created.
	 */
	public void showInterstitial() {
		if (interstitialAd.isLoaded())
			interstitialAd.show();
	}

	/**
	 * The banner is resumed only while online, and pauseBanner below follows the same rule; when
	 * offline the call is skipped. destroyBanner destroys it either way.
	 */
	public void resumeBanner() {
		if (isOnline()) {
			if (adView != null)
				adView.resume();
		}
	}

	public void pauseBanner() {
		if (isOnline()) {
			if (adView != null)
				adView.pause();
		}
	}

	public void destroyBanner() {
		if (adView != null)
			adView.destroy();
	}

	public void probeInterstitialListener() {
		if (isOnline()) {
			if (interstitialAd != null)
				interstitialAd.getAdListener();
		}
	}

	public void probeInterstitialListenerAgain() {
		if (isOnline()) {
			if (interstitialAd != null)
				interstitialAd.getAdListener();
		}
	}

	/**
	 * Offline, the listener stays attached; only clearListeners detaches without checking
	 * connectivity.
	 */
	public void clearInterstitialListener() {
		if (isOnline()) {
			if (interstitialAd != null)
				interstitialAd.setAdListener(null);
		}
	}

	public void detachInterstitialListener() {
		if (isOnline()) {
			if (interstitialAd != null)
				interstitialAd.setAdListener(null);
		}
	}

	public void clearBannerListener() {
		if (isOnline()) {
			if (adView != null)
				adView.setAdListener(null);
		}
	}

	/**
	 * Reads the static package name that HomeActivity.onCreate stores; it is null until that
	 * Activity has been created in this process.
	 */
	public static String getAppPackage() {
		return HomeActivity.getAppPackage();
	}
	
	/**
	 * One link in the chain that StoryDatabase.buildAppKey assembles.
	 */
	public static String appendGorekaSuffix(String keyBase) {
		return keyBase.concat("goreka");
	}


	public void releaseInterstitialListener() {
		if (isOnline()) {
			if (interstitialAd != null)
				interstitialAd.setAdListener(null);
		}
	}

	/**
	 * Checks whether the internet connection exists or not
	 * @return true if internet connection exists
	 */
	public boolean isOnline() {
		ConnectivityManager cm;
		boolean status = false;

		try {
			cm = (ConnectivityManager) activity
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			// A device without a mobile or Wi-Fi radio has no info for it. Any exception during the
			// lookup gives false.
			if (cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null && cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() == NetworkInfo.State.CONNECTED
					|| cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI) != null && cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == NetworkInfo.State.CONNECTED) {
				status = true;
			} else {
				status = false;
			}
		} catch (Exception e) {
			e.printStackTrace();
			status = false;
		}
		return status;
	}
}
