/*
 * Robolectric tests of the launcher screen: its four image buttons, the database it copies into
 * place on start, and where each button leads. Each test clicks through Screens.click and checks
 * the intent started, or null plus a toast when the button refuses. Robolectric's default
 * connectivity counts as online unless a test marks the networks down.
 */
package maruti.rabindranathtagorekahaniya;

import static maruti.rabindranathtagorekahaniya.Screens.click;
import static maruti.rabindranathtagorekahaniya.Screens.startHome;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

	@Test
	public void launcherOpensWithItsButtonsAndTheCopiedDatabase() {
		HomeActivity home = startHome();
		for (int id : new int[] { R.id.btnKahaniya, R.id.btnBookmark, R.id.btnRating, R.id.btnMoreapp }) {
			assertTrue(home.findViewById(id) instanceof SquareImageView);
		}
		// Starting home alone must leave the database file at its database path, with no bookmark
		// (-1) stored yet.
		assertTrue(home.getDatabasePath(StoryDatabase.DB_NAME).exists());
		assertEquals(-1, home.db.getBookmark());
	}

	@Test
	public void storiesOpensTheIndexAndFinishes() {
		HomeActivity home = startHome();
		Intent started = click(home, R.id.btnKahaniya);
		assertEquals(IndexActivity.class.getName(), started.getComponent().getClassName());
		assertTrue(home.isFinishing());
	}

	@Test
	public void bookmarkWithoutOneShowsToastAndStartsNothing() {
		HomeActivity home = startHome();
		// Null means the click started no activity, and the home screen stays open.
		assertNull(click(home, R.id.btnBookmark));
		assertEquals(home.getString(R.string.bookmark_not_available), ShadowToast.getTextOfLatestToast());
		assertFalse(home.isFinishing());
	}

	@Test
	public void bookmarkOpensTheStoredStory() {
		// The bookmark is written through one home and read by a second, so it must come from the
		// database, not from memory.
		startHome().db.addBookmark(7);
		HomeActivity home = startHome();
		Intent started = click(home, R.id.btnBookmark);
		assertEquals(DescriptionActivity.class.getName(), started.getComponent().getClassName());
		assertEquals(7, started.getIntExtra("id", 0));
		assertTrue(home.isFinishing());
	}

	@Test
	public void rateOpensTheMarketPageWhenOnline() {
		Intent started = click(startHome(), R.id.btnRating);
		assertEquals(Intent.ACTION_VIEW, started.getAction());
		// The market link is built from the app's package name.
		assertEquals("market://details?id=maruti.rabindranathtagorekahaniya", started.getDataString());
	}

	@Test
	public void rateOfflineShowsToastAndStartsNothing() {
		HomeActivity home = startHome();
		ConnectivityManager cm = (ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Types 0 and 1 are TYPE_MOBILE and TYPE_WIFI; both are marked disconnected so no network
		// counts as up, and the rate button must only toast.
		for (int type = 0; type <= 1; type++) {
			shadowOf(cm).setNetworkInfo(type, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
					type, 0, true, NetworkInfo.State.DISCONNECTED));
		}
		assertNull(click(home, R.id.btnRating));
		assertEquals(home.getString(R.string.no_internet), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void moreAppsOpensTheMarketSearchWhenOnline() {
		Intent started = click(startHome(), R.id.btnMoreapp);
		assertEquals(Intent.ACTION_VIEW, started.getAction());
		assertEquals("market://search?q=pub:Maruti+App", started.getDataString());
	}
}
