/*
 * Gathers Context-bound helpers: a connectivity check, toasts, text-size stepping, and
 * SharedPreferences storage of a string, a text size and a color under fixed keys. It also starts
 * Activities, opens share choosers and opens URIs only while online. verifyAppKey compares a key
 * assembled by static helpers spread across several classes with the package name that
 * HomeActivity records.
 */
package maruti.rabindranathtagorekahaniya;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.widget.TextView;
import android.widget.Toast;

public class AppHelper {

	/**
	 * This class will be used for getting common functions
	 */
	
	Context context;

	public AppHelper(Context context) {
		this.context = context;
	}
	
	/**
	 * Appends one fixed fragment in the key chain started by SquareImageView.buildKeyBase.
	 */
	public static String appendAnathta(String keyBase) {
		return keyBase.concat("anathta");
	}
	
	/**
	 * Checks internet availability
	 * @return true if internet is present
	 */
	public boolean isOnline() {
		ConnectivityManager cm;
		boolean status = false;
		try {
			cm = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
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
	
	/**
	 * Checks internet availability
	 * @return true if internet is present
	 */
	public static boolean isOnlineFor (Activity activity) {
		ConnectivityManager cm;
		boolean status = false;
		try {
			cm = (ConnectivityManager) activity
					.getSystemService(Context.CONNECTIVITY_SERVICE);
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
	/**
	 * Show toast 
	 * @param message
	 */
	public void showToast (String message) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * Steps by 2 while below 31: 25→27→29→31, then 31 returns 0 and leaves the view unchanged.
	 * Callers must treat 0 as "at limit" rather than store it; an even start like 30 reaches 32.
	 */
	public int increaseTextSize(int textSize, TextView view) {
		if (textSize < 31) {
			textSize += 2;
			view.setTextSize(textSize);
			return textSize;
		} else {
			return 0;
		}
	}

	/**
	 * Mirror of increaseTextSize: 25→23→21→19, then 19 returns 0 without touching the view.
	 */
	public int decreaseTextSize(int textSize, TextView view) {
		if (textSize > 19) {
			textSize -= 2;
			view.setTextSize(textSize);
			return textSize;
		} else {
			return 0;
		}
	}
	
	public String getSavedString(){
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		// The default is the four-letter text "null", not a null reference, so callers must
		// compare against that text.
		return prefs.getString("key", "null");
	}
	
	public void saveString(String value) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor edit = prefs.edit();
		edit.putString("key", value);
		// commit writes synchronously, so the value is on disk before this returns.
		edit.commit();
	}
	
	//For saving int instead of String
	public int getSavedTextSize() {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		// The default 25 lies inside the 19–31 range that the size steppers move through.
		return prefs.getInt("intkey", 25);
	}

	public void saveTextSize(int value) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor edit = prefs.edit();
		edit.putInt("intkey", value);
		edit.commit();
	}
	
	
	public int getSavedColor() {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		return prefs.getInt("colorkey", Color.BLACK);
	}
	
	public void saveColor(int value) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor edit = prefs.edit();
		edit.putInt("colorkey", value);
		edit.commit();
	}

	public void shareText(String value) {
		
		final Intent intent = new Intent(Intent.ACTION_SEND);

        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, value);
        context.startActivity(Intent.createChooser(intent, "Share via"));
	}
	
	/**
	 * Starts HomeActivity without finishing the caller; HomeActivity's buttons finish it when
	 * navigating away again.
	 */
	public void onBackPressed(){
		Intent i = new Intent(context,HomeActivity.class);
		context.startActivity(i);
	}
	
	public void intent(Class<?> cls){
		Intent i = new Intent(context,cls);
		context.startActivity(i);
	}
	
	public void openUri(String url){
		Intent i = new Intent (Intent.ACTION_VIEW);
		i.setData(Uri.parse(url));
		
		// Offline, the no_internet toast replaces the launch; nothing here catches an
		// ActivityNotFoundException if no app handles the URI.
		if (isOnline()){
			context.startActivity(i);
		} else {
			Toast.makeText(context, context.getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Compares the key built from fixed parts with the running package name.
	 * @return true if both match, ignoring case
	 */
	public static boolean verifyAppKey() {
		// Before HomeActivity.onCreate runs, getAppPackage is null, and equalsIgnoreCase(null)
		// returns false.
		return StoryDatabase.buildAppKey().equalsIgnoreCase(AdManager.getAppPackage());
	}

}
