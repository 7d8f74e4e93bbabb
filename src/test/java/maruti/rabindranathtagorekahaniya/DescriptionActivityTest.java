/*
 * Robolectric tests of the story screen, each reached the way a user would through the Screens
 * helpers: home, then the index, then a tapped row. They read the screen's own fields (db,
 * settings, the text and image views) and check paging between stories 1 and 25, text size steps
 * and their persistence, the share intent and the single stored bookmark. Image state is checked
 * by the drawable resource id each view was built from: bookmark0 marks a bookmarked story,
 * bookmark1 an unmarked one, and a name ending in 0 a paging or zoom button at its limit.
 */
package maruti.rabindranathtagorekahaniya;

import static maruti.rabindranathtagorekahaniya.Screens.click;
import static maruti.rabindranathtagorekahaniya.Screens.drawableOf;
import static maruti.rabindranathtagorekahaniya.Screens.openIndex;
import static maruti.rabindranathtagorekahaniya.Screens.openStory;
import static maruti.rabindranathtagorekahaniya.Screens.startHome;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DescriptionActivityTest {

	/**
	 * getText is called first because it also moves the database's current title to that story,
	 * which getCurrentTitle then reads; in the other order the title checked would be the previous
	 * story's.
	 */
	private static void assertShows(DescriptionActivity story, int id) throws Exception {
		String text = story.db.getText(id);
		assertEquals(story.db.getCurrentTitle(), story.titleText.getText().toString());
		assertEquals(text, story.txt_text.getText().toString());
	}

	@Test
	public void showsTheChosenStoryAtTheDefaultSizeWithItsBookmark() throws Exception {
		// The bookmark is stored through a home screen's database before the story opens, so the
		// story must read it back from storage.
		startHome().db.addBookmark(3);
		DescriptionActivity story = openStory(3);
		assertShows(story, 3);
		// 25 is the size a story starts at when no size has been changed yet.
		assertEquals(25f, story.txt_text.getTextSize(), 0f);
		assertEquals(story.getString(R.string.kahaniya), story.txt_top_title.getText().toString());
		assertEquals(R.drawable.bookmark0, drawableOf(story.book));
	}

	@Test
	public void pagingStopsAt1And25AndUpdatesTheBookmarkImage() throws Exception {
		startHome().db.addBookmark(25);
		DescriptionActivity story = openStory(2);
		// Story 2 minus one reaches 1, which is not the bookmarked 25, so the image turns to
		// bookmark1; the second prev stays on 1 and shows the first-story toast.
		click(story, R.id.prev);
		assertShows(story, 1);
		assertEquals(R.drawable.bookmark1, drawableOf(story.book));
		click(story, R.id.prev);
		assertShows(story, 1);
		assertEquals(story.getString(R.string.first), ShadowToast.getTextOfLatestToast());
		assertEquals(R.drawable.prev0, drawableOf(story.prevButton));

		// Twenty-four next clicks walk 2 through 25; leaving story 1 brings back the normal prev
		// image, and arriving at 25 shows the bookmark again.
		for (int id = 2; id <= 25; id++) {
			click(story, R.id.next);
			assertShows(story, id);
		}
		assertEquals(R.drawable.prev, drawableOf(story.prevButton));
		assertEquals(R.drawable.bookmark0, drawableOf(story.book));
		click(story, R.id.next);
		assertShows(story, 25);
		assertEquals(story.getString(R.string.last), ShadowToast.getTextOfLatestToast());
		assertEquals(R.drawable.next0, drawableOf(story.next));
	}

	@Test
	public void textSizeStepsBy2Between19And31AndIsSaved() {
		DescriptionActivity story = openStory(1);
		// From 25, three steps reach 31 (27, 29, 31); the fourth click finds the top and leaves
		// 31.
		for (int i = 0; i < 4; i++) {
			click(story, R.id.zoomin);
		}
		assertEquals(31f, story.txt_text.getTextSize(), 0f);
		assertEquals(R.drawable.zoomin0, drawableOf(story.zoomInButton));
		// A newly opened story also starts at 31, so the size was saved, not only kept on the
		// first activity.
		assertEquals(31f, openStory(2).txt_text.getTextSize(), 0f);

		// From 31, six steps reach 19; the seventh click is refused at the bottom, and one zoomin
		// then gives 21, which is also the saved value.
		for (int i = 0; i < 7; i++) {
			click(story, R.id.zoomout);
		}
		assertEquals(19f, story.txt_text.getTextSize(), 0f);
		assertEquals(R.drawable.zoomout0, drawableOf(story.zoomOutButton));
		click(story, R.id.zoomin);
		assertEquals(21f, story.txt_text.getTextSize(), 0f);
		assertEquals(21, story.settings.getSavedTextSize());
	}

	@Test
	public void shareSendsTheTitleAuthorAndText() {
		DescriptionActivity story = openStory(4);
		Intent chooser = click(story, R.id.share);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		// The expected text is the title, the rvt string in brackets, a dashed rule and a blank
		// line, then the story text.
		assertEquals(story.titleText.getText() + "  [ " + story.getString(R.string.rvt) + "]\n------------------ \n\n"
				+ story.txt_text.getText(), send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void bookmarkIsStoredAndSeenByANewHomeAndTheIndex() {
		DescriptionActivity story = openStory(5);
		click(story, R.id.desc_img_bookmark);
		assertEquals(story.getString(R.string.bookmark_done), ShadowToast.getTextOfLatestToast());
		assertEquals(R.drawable.bookmark0, drawableOf(story.book));

		// A fresh home reads the stored bookmark, and index row 4 is story 5 because rows count
		// from 0 and ids from 1.
		assertEquals(5, click(startHome(), R.id.btnBookmark).getIntExtra("id", 0));
		IndexActivity index = openIndex();
		View row = index.listView.getAdapter().getView(4, null, index.listView);
		assertEquals(View.VISIBLE, row.findViewById(R.id.img_lv_bookmark).getVisibility());
	}

	@Test
	public void aSecondStoryReplacesTheBookmarkAndASecondClickRemovesIt() {
		DescriptionActivity story = openStory(5);
		click(story, R.id.desc_img_bookmark);
		// Bookmarking story 6 replaces story 5, since only one id is stored.
		click(story, R.id.next);
		click(story, R.id.desc_img_bookmark);
		assertEquals(6, story.db.getBookmark());

		// A click on the story that is already bookmarked removes it, leaving -1, the value for no
		// bookmark.
		click(story, R.id.desc_img_bookmark);
		assertEquals(story.getString(R.string.bookmark_remove), ShadowToast.getTextOfLatestToast());
		assertEquals(R.drawable.bookmark1, drawableOf(story.book));
		assertEquals(-1, story.db.getBookmark());
	}

	@Test
	public void backWithNoAdLoadedOpensTheIndexAndFinishes() {
		DescriptionActivity story = openStory(5);
		// With no interstitial loaded, back goes straight to the index and finishes this screen.
		story.onBackPressed();
		assertEquals(IndexActivity.class.getName(),
				shadowOf(story).getNextStartedActivity().getComponent().getClassName());
		assertTrue(story.isFinishing());
	}
}
