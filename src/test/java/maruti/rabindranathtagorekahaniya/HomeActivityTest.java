package maruti.rabindranathtagorekahaniya;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

	private static HomeActivity startHome() {
		return Robolectric.buildActivity(HomeActivity.class).setup().get();
	}

	@Test
	public void launcherOpensWithItsButtonsAndTheCopiedDatabase() {
		HomeActivity home = startHome();
		for (int id : new int[] { R.id.btnKahaniya, R.id.btnBookmark, R.id.btnRating, R.id.btnMoreapp }) {
			assertTrue(home.findViewById(id) instanceof SquareImageView);
		}
		assertTrue(home.getDatabasePath(StoryDatabase.DB_NAME).exists());
		assertEquals(-1, home.db.getBookmark());
	}
}
