/*
 * Robolectric tests of the story list: its 25 rows in id order with the bookmark mark on one row,
 * a row tap that opens the story, back to home, and the ad banner with its divider. The divider
 * tests build the activity by hand from the intent home starts, so connectivity can be set before
 * setup runs onCreate. The last test hands AdManager a LoadingAdView to count the banner load
 * requests it makes.
 */
package maruti.rabindranathtagorekahaniya;

import static maruti.rabindranathtagorekahaniya.Screens.click;
import static maruti.rabindranathtagorekahaniya.Screens.drawableOf;
import static maruti.rabindranathtagorekahaniya.Screens.openIndex;
import static maruti.rabindranathtagorekahaniya.Screens.startHome;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

@RunWith(RobolectricTestRunner.class)
public class IndexActivityTest {

	@Test
	public void listShowsTheTitlesInIdOrderAndMarksTheBookmarkedRow() throws Exception {
		// Story 3 sits at row position 2.
		startHome().db.addBookmark(3);
		IndexActivity index = openIndex();
		ListAdapter rows = index.listView.getAdapter();
		assertEquals(25, rows.getCount());
		for (int position = 0; position < 25; position++) {
			// Only the side effect is needed: loading story position + 1 sets the current title
			// that the row is checked against.
			index.db.getText(position + 1);
			View row = rows.getView(position, null, index.listView);
			assertEquals(index.db.getCurrentTitle(), ((TextView) row.findViewById(R.id.txt_lv)).getText());
			ImageView mark = (ImageView) row.findViewById(R.id.img_lv_bookmark);
			if (position == 2) {
				assertEquals(View.VISIBLE, mark.getVisibility());
				assertEquals(R.drawable.bookmark0, drawableOf(mark));
			} else {
				// Every other row hides its mark altogether (GONE, not INVISIBLE).
				assertEquals(View.GONE, mark.getVisibility());
			}
		}
	}

	@Test
	public void tappingARowOpensThatStoryAndFinishes() {
		IndexActivity index = openIndex();
		// Position 6 opens story 7; the intent also carries the list size, 25, as lstcount.
		index.listView.performItemClick(null, 6, 0);
		Intent started = shadowOf(index).getNextStartedActivity();
		assertEquals(DescriptionActivity.class.getName(), started.getComponent().getClassName());
		assertEquals(7, started.getIntExtra("id", 0));
		assertEquals(25, started.getIntExtra("lstcount", 0));
		assertTrue(index.isFinishing());
	}

	@Test
	public void backOpensHomeAndFinishes() {
		IndexActivity index = openIndex();
		index.onBackPressed();
		assertEquals(HomeActivity.class.getName(),
				shadowOf(index).getNextStartedActivity().getComponent().getClassName());
		assertTrue(index.isFinishing());
	}

	@Test
	public void onlineTheDividerSitsAboveTheBannerThroughItsLifecycle() {
		Intent intent = click(startHome(), R.id.btnKahaniya);
		// setup runs create, start and resume, so the banner is set up while the device reports a
		// network.
		ActivityController<IndexActivity> controller = Robolectric.buildActivity(IndexActivity.class, intent).setup();
		View divider = controller.get().findViewById(R.id.ll_divider_bottom);
		RelativeLayout.LayoutParams placement = (RelativeLayout.LayoutParams) divider.getLayoutParams();
		// Online, the divider is held above the ad bar and must not stay aligned to the parent
		// bottom, shown by a 0 rule.
		assertEquals(R.id.adsbar, placement.getRules()[RelativeLayout.ABOVE]);
		assertEquals(0, placement.getRules()[RelativeLayout.ALIGN_PARENT_BOTTOM]);
		assertEquals(View.VISIBLE, controller.get().findViewById(R.id.adsbar).getVisibility());
		// Walking the rest of the lifecycle checks that pausing, stopping and destroying with a
		// banner present does not fail.
		controller.pause().stop().destroy();
	}

	@Test
	public void aWifiOnlyDeviceWithNoMobileRadioIsOnline() {
		Intent intent = click(startHome(), R.id.btnKahaniya);
		ActivityController<IndexActivity> controller = Robolectric.buildActivity(IndexActivity.class, intent);
		ConnectivityManager cm = (ConnectivityManager) controller.get().getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null mobile entry models a device with no mobile radio; this is set before setup so
		// onCreate sees only the connected Wi-Fi.
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		IndexActivity index = controller.setup().get();
		RelativeLayout.LayoutParams placement = (RelativeLayout.LayoutParams) index.bottomDivider.getLayoutParams();
		assertEquals(R.id.adsbar, placement.getRules()[RelativeLayout.ABOVE]);
		// Both the ad manager and the settings must count Wi-Fi alone as online.
		assertTrue(index.adManager.isOnline());
		assertTrue(index.settings.isOnline());
	}

	@Test
	public void aLoadedBannerIsNotRequestedAgain() {
		IndexActivity index = openIndex();
		LoadingAdView banner = new LoadingAdView(index);
		// AdManager asks for one banner; LoadingAdView leaves the first request unanswered, and
		// the test then fires the load by hand.
		new AdManager(index, banner, index.bottomDivider).loadBanner();
		banner.listener.onAdLoaded();
		// Had onAdLoaded asked again, the banner would answer at once and loads would climb to 5
		// before the cap stopped it.
		assertEquals(1, banner.loads);
		assertEquals(View.VISIBLE, banner.getVisibility());
	}

	/** A banner on which each request after the first loads at once, up to 5; a test fires the first load. */
	static class LoadingAdView extends AdView {
		/**
		 * Kept so the test can call onAdLoaded itself.
		 */
		AdListener listener;
		/**
		 * Counts every loadAd call, including ones the listener is not told about.
		 */
		int loads;

		LoadingAdView(Context context) {
			// No attribute set, as for a view made in code.
			super(context, null);
		}

		@Override
		public void setAdListener(AdListener listener) {
			this.listener = listener;
		}

		@Override
		public void loadAd(AdRequest request) {
			// The first call (loads 1) answers nothing; calls 2 through 4 call onAdLoaded at once,
			// and from 5 on nothing answers, which bounds a load that keeps asking again to 5
			// calls.
			if (++loads > 1 && loads < 5 && listener != null)
				listener.onAdLoaded();
		}
	}
}
