/*
 * Runs the home screen. It records the package name in a static field for other classes and makes
 * sure the bundled story database copy exists before opening it. It reads the saved bookmark once
 * and gives each of four image buttons a listener that dispatches on the clicked view's id.
 * Navigating to the index or a bookmarked story finishes this Activity.
 */
package maruti.rabindranathtagorekahaniya;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

public class HomeActivity extends Activity {
	ArrayList<String> titles;
	ImageView bookmark, kahaniyaButton, rate, moreapp;
	TextView titleView;
	StoryDatabase db;
	Typeface typeface;
	AppHelper appHelper;
	/**
	 * -1 means no bookmark is saved; the value is read once in onCreate.
	 */
	int bookmarkId;

	private static String packageName ;

	/* Animation */
	Animation clickAnimation;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.homescreen);
		// Set first so AdManager.getAppPackage and AppHelper.verifyAppKey see a value.
		packageName = getPackageName();

		appHelper = new AppHelper(this);

		db = new StoryDatabase(this);

		/* Preparing database */
		db.prepareDatabase();
		// prepareDatabase must come first so the file exists; openDatabase assigns db.database
		// only when DescriptionActivity.isPremium() is true, yet getBookmark and onDestroy use
		// that field.
		db.openDatabase();

		typeface = Typeface.createFromAsset(getAssets(), "DroidHindi.ttf");
		kahaniyaButton = (ImageView) findViewById(R.id.btnKahaniya);
		bookmark = (ImageView) findViewById(R.id.btnBookmark);
		rate = (ImageView) findViewById(R.id.btnRating);
		moreapp = (ImageView) findViewById(R.id.btnMoreapp);
		titleView = (TextView) findViewById(R.id.index_txt_title);

		titleView.setTypeface(typeface);

		bookmarkId = db.getBookmark();

		/* Initiating animation */
		clickAnimation = new AlphaAnimation(1.0f, 0.0f);
		clickAnimation.setDuration(400);

		// Each button gets a separate listener instance, each holding its own index Intent.
		kahaniyaButton.setOnClickListener(createClickListener());
		bookmark.setOnClickListener(createClickListener());
		rate.setOnClickListener(createClickListener());
		moreapp.setOnClickListener(createClickListener());
	}

	@Override
	protected void onDestroy() {
		// The connection is closed before super.onDestroy, while db is still reachable.
		db.database.close();
		super.onDestroy();
	}

	/*Listeners are put from below*/
	public View.OnClickListener createClickListener() {

		View.OnClickListener listener = new View.OnClickListener() {

			Intent indexIntent = new Intent(HomeActivity.this,
					IndexActivity.class);

			@Override
			public void onClick(View v) {
				/* Creating animation manually */
				v.startAnimation(clickAnimation);
				/* Selecting view according to ID */
				switch (v.getId()) {
				case R.id.btnKahaniya:
					/* Opening index activity */
					startActivity(indexIntent);
					// Finishing removes home from the back stack; AppHelper.onBackPressed starts
					// it anew.
					finish();
					break;
				case R.id.btnBookmark:
					// -1 from getBookmark means none saved, so a toast is shown instead of
					// navigating.
					if (bookmarkId == -1) {
						Toast.makeText(
								HomeActivity.this,
								HomeActivity.this.getResources().getString(
										R.string.bookmark_not_available),
								Toast.LENGTH_SHORT).show();
					} else {
						/* Opening description activity */
						Intent intent = new Intent(HomeActivity.this,
								DescriptionActivity.class);
						intent.putExtra("id", bookmarkId);
						startActivity(intent);
						finish();
					}
					break;
				case R.id.btnRating:
					// openUri shows the no-internet toast instead of launching when offline.
					appHelper.openUri("market://details?id=maruti.rabindranathtagorekahaniya");
					break;
				case R.id.btnMoreapp:
					/* Opening market for more apps on android */
					appHelper.openUri("market://search?q=pub:Maruti+App");
					break;
				}
			}
		};
		return listener;
	}
	
	public static String appendMaruti(String keyBase) {
		return keyBase.concat("maruti");
	}
	
	/**
	 * @return package name 
	 */
	public static String getAppPackage() {
		return packageName;
	}
}
