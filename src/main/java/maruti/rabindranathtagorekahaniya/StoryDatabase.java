package maruti.rabindranathtagorekahaniya;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Works on a copy of the bundled story.sqlite and keeps the last title, text and bookmark it read.
 */
public class StoryDatabase extends SQLiteOpenHelper {

	/**
	 * Copies the bundled story database and reads stories and bookmarks
	 * from it.
	 */

	String data;
	
	int currentId, titleId;

	String title;

	ArrayList<String> titles;

	String path, databaseDir = "";

	public StoryDatabase(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
		this.context = context;
		/* Setting up path and directory of database */
		databaseDir = context.getDatabasePath(DB_NAME).getParent() + "/";
		// The copy is written to and opened from the helper's own databases folder, which
		// getReadableDatabase in prepareDatabase creates.
		path = databaseDir + DB_NAME;
	}
	/**
	 * Used both as the asset name and as the file name on disk.
	 */
	static String DB_NAME = "story.sqlite";
	Context context;

	static final int DB_VERSION = 1;

	SQLiteDatabase database;

	@Override
	public void onCreate(SQLiteDatabase db) {

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
		// The file is only replaced if it already exists; the fresh copy brings back the bundled
		// bookmark row, so a stored bookmark is lost.
		if (newVersion > oldVersion) {
			/* Deleting file if it exists */
			File file = new File(path);
			if (file.exists()) {
				file.delete();

				/* Copying database file from assets */
				try {
					prepareDatabase();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Copy the database file from assets to the database path
	 */
	public void copyDatabaseFromAssets() throws IOException {
		InputStream inputStream = context.getResources().getAssets()
				.open(DB_NAME);
		OutputStream outputStream = new FileOutputStream(path);
		// Copies in 1048-byte chunks; the loop ends when read returns 0 or -1.
		byte[] buffer = new byte[1048];
		while (true) {

			int n = inputStream.read(buffer);
			if (n > 0)
				outputStream.write(buffer, 0, n);
			else
				break;
		}
		outputStream.flush();
		outputStream.close();
		inputStream.close();
	}

	public boolean databaseExists() {
		return new File(path).exists();
	}

	/**
	 * Check whether the database exists or not. If it doesn't exist, then copy
	 * it from assets.
	 */
	public void prepareDatabase() {
		if (!databaseExists()) {
			// Creates the databases directory and an empty file so that FileOutputStream can open
			// the path. It is closed before the copy overwrites it. A failed copy is only printed.
			getReadableDatabase();
			close();
			try {
				copyDatabaseFromAssets();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Open the database
	 */
	public void openDatabase() {
		// Opens only when isPremium is true; otherwise database stays null, and every query and
		// bookmark method needs it open.
		if (DescriptionActivity.isPremium()) {
			database = SQLiteDatabase.openDatabase(path, null,
					SQLiteDatabase.CREATE_IF_NECESSARY);
		}
	}

	/**
	 * Get data from database
	 * 
	 * @param table
	 *            Name of the table is passed
	 * @return Name of all the books are returned
	 * @throws Exception
	 */
	public ArrayList<String> getTitle(String table) throws Exception {
		titles = new ArrayList<String>();
		// The table name goes straight into the SQL, so only known table names may be passed.
		String query = "select title from " + table;
		Cursor c = database.rawQuery(query, new String[] {});
		if (c != null) {
			if (c.moveToFirst()) {
				do {
					String title = c.getString(0);
					titles.add(title);
				} while (c.moveToNext());
			}
			c.close();
		}
		return titles;
	}

	/**
	 * Get data from database
	 * 
	 * @return Name of the books are returned
	 * @throws Exception
	 */
	public ArrayList<String> getTitle() throws Exception {
		titles = new ArrayList<String>();
		String query = "select title from kahaniya";
		Cursor c = database.rawQuery(query, new String[] {});
		if (c != null) {
			if (c.moveToFirst()) {
				do {
					String title = c.getString(0);
					titles.add(title);
				} while (c.moveToNext());
			}
			c.close();
		}
		return titles;
	}

	/**
	 * Get data from database
	 * 
	 * @param id
	 *            Id of the title is used so that appropriate text is returned
	 * @return Text of the story; its title is kept for getCurrentTitle
	 * @throws Exception
	 */
	public String getText(int id) throws Exception {
		// When no row matches, data and title keep their values from the previous call, so the old
		// text is returned.
		String query = "select title, desc from kahaniya where id = " + id;
		Cursor c = database.rawQuery(query, new String[] {});
		if (c != null) {
			if (c.moveToFirst()) {
				data = c.getString(1);
				title = c.getString(0);
			}
			c.close();
		}
		return data;
	}

	/**
	 * Retrieves the current title
	 * 
	 * @return Title read by the last call of getText
	 */
	public String getCurrentTitle() {
		return title;
	}

	/**
	 * Add bookmark data
	 */
	public void addBookmark(int id) {
		// There is no where clause, so every row of bookmark is set; only one bookmark is kept.
		String query = "update bookmark set title_id = " + id;
		database.execSQL(query);
	}

	/**
	 * Remove bookmarked data
	 */
	public void removeBookmark() {
		String query = "update bookmark set title_id = -1";
		database.execSQL(query);
	}

	/**
	 * Seek the bookmarked data
	 * 
	 * @return Returns title id of the book which was bookmarked.
	 */
	public int getBookmark() {
		String query = "select title_id from bookmark";
		Cursor c = database.rawQuery(query, new String[] {});
		if (c != null) {
			if (c.moveToFirst()) {
				// If the table has no rows, titleId keeps its last value, which is 0 on a new
				// instance.
				titleId = c.getInt(0);
			}
			c.close();
		} else {
			titleId = -1;
		}
		return titleId;
	}

	/**
	 * @return Current title id
	 */
	public int getCurrentId() {
		return currentId;
	}
	
	/**
	 * Appends "goreka" and then "haniya" to the base from SquareImageView.buildKeyBase.
	 */
	public static String buildAppKey() {
		return SquareImageView.appendHaniya(AdManager.appendGorekaSuffix(
				SquareImageView.buildKeyBase()));

	}
}
