package maruti.rabindranathtagorekahaniya;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;

import org.robolectric.Robolectric;

/** Reaches each screen as the app does: HomeActivity first, then the buttons and rows a person taps. */
final class Screens {

	private Screens() {
	}

	static HomeActivity startHome() {
		return Robolectric.buildActivity(HomeActivity.class).setup().get();
	}

	/** Clicks the view and returns the intent of the activity that the click started, if any. */
	static Intent click(Activity activity, int viewId) {
		activity.findViewById(viewId).performClick();
		return shadowOf(activity).getNextStartedActivity();
	}

	static IndexActivity openIndex() {
		Intent index = click(startHome(), R.id.btnKahaniya);
		return Robolectric.buildActivity(IndexActivity.class, index).setup().get();
	}

	static DescriptionActivity openStory(int id) {
		IndexActivity index = openIndex();
		index.listView.performItemClick(null, id - 1, 0);
		Intent story = shadowOf(index).getNextStartedActivity();
		return Robolectric.buildActivity(DescriptionActivity.class, story).setup().get();
	}

	static int drawableOf(ImageView view) {
		return shadowOf(view.getDrawable()).getCreatedFromResId();
	}
}
