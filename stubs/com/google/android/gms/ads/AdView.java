// Stand-in for the Google Mobile Ads SDK, which no registry here serves: only the members that
// AdManager and the layouts call. There is no ad server, so the banner stays empty (no height) and
// never loads.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

	AdListener adListener;

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void loadAd(AdRequest request) {
	}

	public void setAdListener(AdListener listener) {
		this.adListener = listener;
	}

	public void resume() {
	}

	public void pause() {
	}

	public void destroy() {
	}
}
