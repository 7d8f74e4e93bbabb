/*
 * Lists every story title from the database, marks the bookmarked one, and opens
 * DescriptionActivity for a tapped row. onCreate opens the database, reads the bookmark once and
 * loads the titles before the adapter is attached, so the rows show the state at creation time.
 * The activity finishes itself both when it opens a story and when it goes back to HomeActivity,
 * so each visit builds a fresh list.
 */
package maruti.rabindranathtagorekahaniya;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

public class IndexActivity extends Activity{

	Intent intent;
	Context appContext;
	Typeface typeface;
	TextView titleText,rowText;
	ImageView img_title,rowBookmark;
	ArrayList<String> titles;
	ListView listView;
	AppHelper settings;
	StoryDatabase db;
	String currentTitle;
	int bookmarkedId;
	LinearLayout bottomDivider;
	AdManager adManager;
	private AdView adView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.index_screen);
		
		settings=new AppHelper(this);
		db=new StoryDatabase(this);
		db.prepareDatabase();
		db.openDatabase();
		
		typeface=Typeface.createFromAsset(getAssets(), "DroidHindi.ttf");
		
		//initialize view
		listView = (ListView) findViewById(R.id.index_lv);
		titleText = (TextView) findViewById(R.id.index_txt_title);
		img_title = (ImageView) findViewById(R.id.index_img_title);
		
		titleText.setTypeface(typeface);
		
		// Read only once. Rows compare it with position+1 because story ids start at 1.
		bookmarkedId=db.getBookmark();
		
		titles = new ArrayList<String>();
	
		titleText.setText(getResources().getString(R.string.kahaniya));
		// If loading fails, titles stays the empty list created above and the list shows no rows.
		try {
			
			titles = db.getTitle();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		listView.setAdapter(new adapter());

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapter, View view,
					int position, long id) {
				
				int count=listView.getCount();
				Intent i = new Intent(IndexActivity.this, DescriptionActivity.class);
				// Row positions start at 0 and story ids at 1, so row 0 opens story 1. The row
				// count is passed along as lstcount.
				i.putExtra("id", position+1);
				i.putExtra("lstcount", count);
				startActivity(i);
				// Finishing here keeps the index off the back stack behind the story.
				IndexActivity.this.finish();
				
			}
		});
        initAds();
	}
	
    /**
     * Unlike the story screen, this sets up only the banner and prepares no interstitial.
     */
    void initAds(){
        adView=(AdView)findViewById(R.id.adsbar);
        bottomDivider=(LinearLayout)findViewById(R.id.ll_divider_bottom);
        adManager=new AdManager(this,adView,bottomDivider);
        if(AppHelper.isOnlineFor(this)) {
            adManager.showBanner();
            adManager.loadBanner();
        }else {
            adManager.clearListeners();
        }
    }
	@Override
	public void onBackPressed() {
		// Back always starts HomeActivity explicitly and then finishes this screen.
		Intent i=new Intent(IndexActivity.this,HomeActivity.class);
		startActivity(i);
		IndexActivity.this.finish();
	}
	
	public static String defaultValue() {
				return "";

	}
	
	@Override
	protected void onResume() {
		adManager.resumeBanner();
		super.onResume();
	}

	@Override
	protected void onPause() {
		adManager.pauseBanner();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		adManager.destroyBanner();
		// Closes the database opened in onCreate, after the banner is destroyed.
		db.database.close();
		super.onDestroy();
	}

	@Override
	public void onDetachedFromWindow() {
		adManager.clearBannerListener();
		super.onDetachedFromWindow();
	}
	
	//###### custom adapter class for ListView########//
	class adapter extends BaseAdapter {

		@Override
		public int getCount() {
			return titles.size();
		}

		@Override
		public Object getItem(int index) {
			return titles.get(index);
		}

		@Override
		public long getItemId(int id) {
			// Every row reports id 0, so the click listener uses the position instead.
			return 0;
		}

		@SuppressLint({ "ViewHolder", "InflateParams" })
		@Override
		public View getView(int pos, View view, ViewGroup viewgroup) {
			// A new row is inflated on every call and the passed-in view is ignored, so no row
			// carries over an icon or visibility from an earlier one.
			view = getLayoutInflater().inflate(R.layout.view_for_lv, null);
			rowText = (TextView) view.findViewById(R.id.txt_lv);
			rowBookmark=(ImageView)view.findViewById(R.id.img_lv_bookmark);
			rowText.setGravity(Gravity.CENTER_HORIZONTAL);
			rowText.setText(titles.get(pos));
			// Only the bookmarked row shows the icon. Every other row hides it with GONE, so the
			// icon takes no space there.
			if(bookmarkedId==pos+1){
				rowBookmark.setImageDrawable(getResources().
						getDrawable(R.drawable.bookmark0));
			}else{
			rowBookmark.setVisibility(View.GONE);
			}
			return view;
		}
	}
}
