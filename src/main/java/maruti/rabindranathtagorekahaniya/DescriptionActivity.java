/*
 * Shows one story at a time, looked up by a numeric id in the story database, with buttons to step
 * between stories, resize the text, share it and toggle a single bookmark. onCreate opens the
 * database, reads the id from the intent and the saved text size from settings, fills the views
 * through getView, and then gives every button the same kind of click listener. The id, textsize
 * and bookmarkedId fields are shared state that the listener updates in place. Ad setup runs last
 * in onCreate, and the lifecycle methods rely on the adManager it creates.
 */
package maruti.rabindranathtagorekahaniya;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

public class DescriptionActivity extends Activity {

	String data, title;
	/**
	 * id is the 1-based number of the story on screen. bookmarkedId caches the stored bookmark, so
	 * prev and next can choose an icon without asking the database again.
	 */
	int id, size, pendingId, lastBookmarkId, listCount,bookmarkedId;
	Intent intent;
	TextView txt_text, titleText, txt_top_title;
	ImageView prevButton, next, zoomInButton, zoomOutButton, shareButton, book;
	private AdView adView;
	LinearLayout bottomDivider;
	Typeface typeface;
	StoryDatabase db;
	AppHelper settings;
	/**
	 * onCreate replaces this with the saved size, so 25 only holds until then.
	 */
	int textsize = 25;
	String currentTitle;
	AdManager adManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.desc_screen);
		settings = new AppHelper(this);
		db = new StoryDatabase(this);
		db.prepareDatabase();
		db.openDatabase();
		typeface = Typeface.createFromAsset(getAssets(), "DroidHindi.ttf");
		// initialize views
		this.titleText = (TextView) findViewById(R.id.desc_txt_title);
		this.txt_text = (TextView) findViewById(R.id.desc_txt_text);
		this.txt_top_title = (TextView) findViewById(R.id.desc_txt_main_title);
		this.prevButton = (ImageView) findViewById(R.id.prev);
		this.next = (ImageView) findViewById(R.id.next);
		this.zoomOutButton = (ImageView) findViewById(R.id.zoomout);
		this.zoomInButton = (ImageView) findViewById(R.id.zoomin);
		this.shareButton = (ImageView) findViewById(R.id.share);
		this.book=(ImageView)findViewById(R.id.desc_img_bookmark);
		this.intent = getIntent();
		// If the intent has no id, this falls back to the field's current value, which is 0 on a
		// fresh activity.
		this.id = this.intent.getIntExtra("id", this.id);
		this.listCount=this.intent.getIntExtra("lstcount", 0);
		
		// apply saved text size
		
		this.textsize=settings.getSavedTextSize();
		this.txt_text.setTextSize(this.textsize);
		this.titleText.setTypeface(this.typeface);
		this.txt_text.setTypeface(this.typeface);
		this.txt_top_title.setTypeface(this.typeface);
		this.txt_top_title.setText(this.getResources().getString(
				R.string.kahaniya));
		// Needs the database opened above, and fills title and body before the bookmark icon is
		// chosen.
		getView(this.id);// set title and story
		bookmarkedId=db.getBookmark();
		// Only the marked icon is set here, so any other story keeps the icon the layout gives it.
		if (bookmarkedId==id) {
				book.setImageDrawable(getResources().getDrawable(R.drawable.bookmark0));
			}
		// set click listener for buttons
		this.prevButton.setOnClickListener(createClickListener());
		this.next.setOnClickListener(createClickListener());
		this.zoomInButton.setOnClickListener(createClickListener());
		this.zoomOutButton.setOnClickListener(createClickListener());
		this.book.setOnClickListener(createClickListener());
		this.shareButton.setOnClickListener(createClickListener());
        // This must stay in onCreate, because onResume, onPause and onDestroy call adManager
        // without a null check.
        initAds();
		
	}

    void initAds(){
        adView=(AdView)findViewById(R.id.adsbar);
        bottomDivider=(LinearLayout)findViewById(R.id.ll_divider_bottom);
        adManager=new AdManager(this,adView,bottomDivider);
        if(AppHelper.isOnlineFor(this)) {
            adManager.showBanner();
            adManager.loadBanner();
            adManager.prepareInterstitial();
        }else {
            adManager.clearListeners();
        }
    }
	
	// ########## on click listener for buttons ############//
	public View.OnClickListener createClickListener() {

		return new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.prev:
					// Ids stop at 1. Pressing prev at id 2 shows story 1 and restores the next
					// icon. Pressing it at 1 only shows a toast and swaps in the prev0 icon.
					if (id > 1) {
						--id;
						getView(id);
						next.setImageDrawable(getResources().getDrawable(
								R.drawable.next));
						if(bookmarkedId==id){
							book.setImageDrawable(getResources().
									getDrawable(R.drawable.bookmark0));
						}else{
							book.setImageDrawable(getResources().
									getDrawable(R.drawable.bookmark1));
						}
						
					} else {
						settings.showToast(getResources().getString(
								R.string.first));
						prevButton.setImageDrawable(getResources().getDrawable(
								R.drawable.prev0));
					}
					break;

				case R.id.zoomout:
					textsize = settings.decreaseTextSize(textsize, txt_text);
					// A return of 0 is taken as hitting the lower limit. The size is then not
					// saved, and textsize is reset to 19 so the next zoom-in starts from there.
					if (textsize != 0) {
						settings.saveTextSize(textsize);// save pref
						zoomInButton.setImageDrawable(getResources().getDrawable(R.drawable.zoomin));
					} else {
						textsize = 19;
						zoomOutButton.setImageDrawable(getResources().getDrawable(R.drawable.zoomout0));
					}
					break;

				case R.id.share:
					Intent share = new Intent(Intent.ACTION_SEND);
					share.setType("text/plain");
					share.putExtra(Intent.EXTRA_TEXT,
							titleText.getText()+"  [ "+ getResources().getString(R.string.rvt)+"]"+"\n------------------ "+"\n\n" + txt_text.getText());
					startActivity(Intent.createChooser(share, "Share via"));
					break;
					
				case R.id.zoomin:
					textsize = settings.increaseTextSize(textsize, txt_text);
					if (textsize != 0) {
						settings.saveTextSize(textsize);// save pref
						zoomOutButton.setImageDrawable(getResources().getDrawable(
								R.drawable.zoomout));
					} else {
						// Same rule as zoom out: at the upper limit nothing is saved and 31 is
						// kept as the size.
						textsize = 31;
						zoomInButton.setImageDrawable(getResources().getDrawable(
								R.drawable.zoomin0));
					}
					break;

				case R.id.next:
					// The upper bound is fixed at 25 and is not taken from listCount. At id 24,
					// next shows story 25. At 25 it only shows a toast and swaps in the next0
					// icon.
					if (id < 25) {
						++id;
						getView(id);
						prevButton.setImageDrawable(getResources().getDrawable(
								R.drawable.prev));
						if(bookmarkedId==id){
							book.setImageDrawable(getResources().
									getDrawable(R.drawable.bookmark0));
						}else{
							book.setImageDrawable(getResources().
									getDrawable(R.drawable.bookmark1));
						}
					} else {
						settings.showToast(getResources().getString(
								R.string.last));
						next.setImageDrawable(getResources().getDrawable(
								R.drawable.next0));
					}
					break;
					
					
				case R.id.desc_img_bookmark:
					// The bookmark is read from the database again, so the toggle compares against
					// the stored value and not the cached one.
					bookmarkedId=db.getBookmark();
					if (bookmarkedId==id) {
						db.removeBookmark();
						settings.showToast(getResources().
								getString(R.string.bookmark_remove));
						book.setImageDrawable(getResources().getDrawable(R.drawable.bookmark1));
					}else{
						db.addBookmark(id);
						settings.showToast(getResources().
								getString(R.string.bookmark_done));
						book.setImageDrawable(getResources().getDrawable(R.drawable.bookmark0));
					}
					// This refreshes the cache that prev and next use to pick icons. getCurrentId
					// is only called when the bookmark read back is not -1.
					bookmarkedId=db.getBookmark();
					if(bookmarkedId!=-1){
						lastBookmarkId=db.getCurrentId();
					}
					
					break;
				}
			}
		};
	}

	public static boolean isPremium() {
		return AppHelper.verifyAppKey();
	}
	
	public void getView(int id) {
			// get text data from database and set to the text view
			try {
				data = db.getText(id);
			} catch (Exception e) {
				e.printStackTrace();
			}
			
		title=db.getCurrentTitle();
		titleText.setText(title);
		txt_text.setText(data);
		
		}

	@Override
	public void onBackPressed() {
		final Intent backIntent=new Intent(this,IndexActivity.class);
		// Leaving this screen goes through the ad manager with an intent for the index, not
		// through the default finish.
		adManager.showInterstitialThen(backIntent);
	}

	@Override
	protected void onResume() {
		adManager.resumeBanner();
		adManager.probeInterstitialListener();
		super.onResume();
	}

	@Override
	protected void onPause() {
		adManager.pauseBanner();
		adManager.probeInterstitialListenerAgain();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		adManager.destroyBanner();
		adManager.clearInterstitialListener();
		// Closes the connection opened in onCreate.
		db.database.close();
		super.onDestroy();
	}

	@Override
	public void onDetachedFromWindow() {
		adManager.clearBannerListener();
		adManager.detachInterstitialListener();
		super.onDetachedFromWindow();
	}

	public static String appendRabindrExtension(String data) {
		return data.concat(".rabindr");
	}

}
