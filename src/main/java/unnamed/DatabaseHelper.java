/*
 * Keeps the app's local SQLite store. onCreate builds eleven tables: user, answer, score, shop,
 * avatar, player_score, game_schedule, session records, stored answer JSON, and one-column tables
 * for organisation JSON and an image download time. Each method gets the database from the helper
 * and runs one insert, update, delete or query; most close the database before returning. Methods
 * that return a Cursor leave the database open for the caller to read and close. Text placed
 * inside SQL strings goes through escape, while ContentValues writes and the few bound-argument
 * calls pass values to the library unchanged.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;

public final class DatabaseHelper extends SQLiteOpenHelper {
	/**
	 * Table names shared by onCreate, onUpgrade and the queries below; every other table is named
	 * by a literal inside each statement, so renaming one of those means editing each of those
	 * statements.
	 */
	private static String organisationTable = "organisation";
	private static String imageDownloadedDateTable = "imageDownloadedDate";
	private static String sessionInfoTable = "sessioninfo";
	private static String playerAnswersTable = "playeranswers";

	/**
	 * Opens the database file db_obmetix at schema version 1; raising that number makes
	 * SQLiteOpenHelper call onUpgrade on devices that already have the file.
	 */
	public DatabaseHelper(Context context) {
		super(context, "db_obmetix", null, 1);
	}

	// Escapes a value for use inside a quoted SQL string literal
	private static String escape(String value) {
		// String.valueOf turns a null argument into the text null, so null is stored or matched as
		// those four letters; a value such as O'Brien becomes O''Brien, which stays one literal
		// inside the surrounding quotes.
		return String.valueOf(value).replace("'", "''");
	}

	/**
	 * Copies every key of the table into ContentValues as a string, casting each key to String and
	 * calling toString on each value; an empty table yields empty ContentValues.
	 */
	private static ContentValues toContentValues(Hashtable hashtable) {
		ContentValues values = new ContentValues();
		hashtable.size();
		String key;
		if (hashtable != null && hashtable.size() > 0) {
			Enumeration<?> enumer = hashtable.keys();
			if (enumer.hasMoreElements()) {
				while (enumer.hasMoreElements()) {
					key = (String) enumer.nextElement();
					values.put(key, (hashtable.get(key)).toString());
				}
			}
		}
		return values;
	}

	/**
	 * Inserts one row into the shop table from the given key/value pairs; any failure, including a
	 * bad column name, is handed to MessageUtil.printMsg instead of being thrown.
	 */
	public final void insert(Hashtable hashtable) {
		try {
			SQLiteDatabase mysqlitedatabase = getWritableDatabase();
			mysqlitedatabase.insert("shop", null, toContentValues(hashtable));
			mysqlitedatabase.close();
		} catch (Exception exception) {
			MessageUtil.printMsg(exception);
		}
	}

	/**
	 * Writes one user row from the profile; coins and the two timestamps go in as integers, and
	 * the user table requires first_name, last_name, password and updated_at to be non-null, so
	 * the insert fails if any is missing.
	 */
	final void insertUser(UserProfile userprofile) {
		SQLiteDatabase mysqlitedatabase = getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("email", userprofile.getemail());
		values.put("username", userprofile.getusername());
		values.put("first_name", userprofile.getfirst_name());
		values.put("last_name", userprofile.getlast_name());
		values.put("password", userprofile.getpassword());
		values.put("coins", Integer.valueOf(userprofile.getcoins()));
		values.put("status", userprofile.getstatus());
		values.put("created_at", Integer.valueOf(userprofile.getcreated_at()));
		values.put("updated_at", Integer.valueOf(userprofile.getupdated_at()));
		values.put("user_id", userprofile.getuserid());
		mysqlitedatabase.insert("user", null, values);
		mysqlitedatabase.close();
	}

	/**
	 * Runs on first open and again from onUpgrade; every statement uses IF NOT EXISTS, so the
	 * tables onUpgrade does not drop (shop, avatar, player_score, game_schedule) survive a rebuild
	 * without an error.
	 */
	@Override
	public final void onCreate(SQLiteDatabase sqlitedatabase) {
		String createUserTable = "CREATE TABLE IF NOT EXISTS user(id INTEGER PRIMARY KEY NOT NULL,user_id INT NULL,image TEXT NULL,image_name TEXT NULL,email TEXT NULL,username TEXT NULL,salutation TEXT NULL,first_name TEXT NOT NULL,last_name TEXT NOT NULL,cleartext_password TEXT NULL,password TEXT NOT NULL,reset_key TEXT NULL,coins INTEGER NOT NULL DEFAULT '0',total_coins INTEGER NOT NULL DEFAULT '0',status TEXT CHECK( status IN ('active','suspended') ) NOT NULL DEFAULT 'suspended',question_cache TEXT NULL,created_at INTEGER NULL,updated_at INTEGER NOT NULL,rank INTEGER NULL,rockstar_name TEXT NULL,rockstar_status TEXT NULL,band_id TEXT NULL,band_name TEXT NULL,password6 TEXT NULL)";
		String createAnswerTable = "CREATE TABLE IF NOT EXISTS answer(id INTEGER PRIMARY KEY NOT NULL,user_id INT NULL,var1 INT NOT NULL,var2 INT NOT NULL,operator TEXT NOT NULL,response TEXT NULL,is_correct TEXT CHECK( is_correct IN ('y','n') ) NOT NULL DEFAULT 'n',time TEXT NULL,coins INT NULL,created_at INT NULL,game_name TEXT NOT NULL,is_processed TEXT CHECK( is_processed IN ('y','n') ) NOT NULL DEFAULT 'n')";
		String createScoreTable = "CREATE TABLE IF NOT EXISTS score(user_id INTEGER PRIMARY KEY NOT NULL,garage_score INT NOT NULL,studio_score INT NOT NULL,player_status TEXT NULL)";
		String createShopTable = "CREATE TABLE IF NOT EXISTS shop(shop_id INTEGER PRIMARY KEY NOT NULL,image_name TEXT NULL,image TEXT NULL,name TEXT NULL,coins INTEGER NOT NULL DEFAULT '0',key INTEGER NOT NULL DEFAULT '0',image_type INTEGER NOT NULL  DEFAULT '111' ,is_processed TEXT CHECK( is_processed IN ('y','n') ) NULL)";
		String createAvatarTable = "CREATE TABLE IF NOT EXISTS avatar(avatar_id INTEGER PRIMARY KEY NOT NULL,prop_id TEXT NULL,prop_image_name TEXT NULL,prop_image TEXT NULL,prop_name TEXT NULL,coins TEXT NULL,depth TEXT NULL,is_processed TEXT NULL)";
		String createPlayerScoreTable = "CREATE TABLE IF NOT EXISTS player_score(id INTEGER PRIMARY KEY NOT NULL,user_id TEXT NULL,game_name TEXT NULL,coins TEXT NULL,created_at TEXT NULL,is_processed TEXT NULL)";
		String createGameScheduleTable = "CREATE TABLE IF NOT EXISTS game_schedule(id INTEGER PRIMARY KEY NOT NULL,user_id TEXT NULL,game_response TEXT NULL,created_at TEXT NULL,is_processed TEXT NULL)";
		// These two tables hold one text column each, which is what lets the positional INSERT ...
		// VALUES statements below omit column names.
		String createOrganisationTable = "CREATE TABLE IF NOT EXISTS " + organisationTable + " (organisationname TEXT)";
		String createImageDownloadedDateTable = "CREATE TABLE IF NOT EXISTS " + imageDownloadedDateTable + " (downloadedatetime TEXT)";
		// Column order here must match the positional VALUES list in newSessioninfo: username,
		// password, start, end, game type, number of games, games played.
		String createSessionInfoTable = "CREATE TABLE IF NOT EXISTS   " + sessionInfoTable + " (username TEXT, "+ " password "
				+ " TEXT, " + " sessionstarttime TEXT, sessionendtime TEXT" + " , game_type TEXT," + " number_of_games TEXT," 
				+ " game_played TEXT)";
		sqlitedatabase.execSQL(createUserTable);
		sqlitedatabase.execSQL(createAnswerTable);
		sqlitedatabase.execSQL(createScoreTable);
		sqlitedatabase.execSQL(createShopTable);
		sqlitedatabase.execSQL(createAvatarTable);
		sqlitedatabase.execSQL(createPlayerScoreTable);
		sqlitedatabase.execSQL(createGameScheduleTable);
		sqlitedatabase.execSQL(createOrganisationTable);
		sqlitedatabase.execSQL(createImageDownloadedDateTable);
		sqlitedatabase.execSQL(createSessionInfoTable);
		// The autoincrement id lets newAnswerEntries name only userid and the JSON column and
		// still get a unique key per row.
		String createAnswerEntriesRecord = "CREATE TABLE IF NOT EXISTS   "
				+ playerAnswersTable + " (id INTEGER PRIMARY KEY autoincrement,"+ "userid TEXT, "+ " answerEntriesJsonData "
				+ " TEXT)";
		sqlitedatabase.execSQL(createAnswerEntriesRecord);
	}

	/**
	 * Appends a row holding the organisation JSON; repeated calls add more rows, and
	 * getorganisationjsondata reads only the first row it finds, so clearorganisationdata is what
	 * lets a new value replace an old one. Errors are printed, not thrown.
	 */
	public final void addorganisationinfo(String organisationJson) {
		try 
		{
			SQLiteDatabase db = this.getWritableDatabase();
			String QueryAdd = "INSERT INTO " + organisationTable + " VALUES ('"
					+ escape(organisationJson) + "')";
			db.execSQL(QueryAdd);
			db.close();
		} catch (Exception exu) {
			exu.printStackTrace();
		}

	}

	/**
	 * Appends the download time as a new row; unlike addorganisationinfo, a failure here is thrown
	 * to the caller.
	 */
	public final void addImagedownloadeddateinfo(String downloadDateTime) {
		SQLiteDatabase db = this.getWritableDatabase();
		String QueryAdd = "INSERT INTO " + imageDownloadedDateTable
				+ " VALUES ('" + escape(downloadDateTime) + "')";
		db.execSQL(QueryAdd);
		db.close();
	}

	/**
	 * Inserts one session row with all seven values quoted as text, in the table's column order.
	 */
	public final void newSessioninfo(String username, String password,
			String sessionStartTime, String sessionEndTime, String gameType,
			String numberOfGames, String gamePlayed) {
		SQLiteDatabase db = this.getWritableDatabase();
		String QueryAdd = "INSERT INTO " + sessionInfoTable + " VALUES('"
				+ escape(username) + "', '" + escape(password) + "', '" + escape(sessionStartTime)
				+ "' , '" + escape(sessionEndTime) + "', '" + escape(gameType) + "', '"
				+ escape(numberOfGames) + "' ,'" + escape(gamePlayed) + "' )";
		db.execSQL(QueryAdd);
		db.close();
	}

	/**
	 * Stores one answer JSON string for the user; the same string is later the key
	 * deleteAnswerEntry uses to remove it.
	 */
	public final void newAnswerEntries(String user_id, String answerData) {
		SQLiteDatabase db = this.getWritableDatabase();
		String QueryAdd = "INSERT INTO " + playerAnswersTable + "(userid"
				+ ", answerEntriesJsonData"
				+ ") VALUES('" + escape(user_id) + "','" + escape(answerData) + "' )";
		db.execSQL(QueryAdd);
		db.close();
	}

	/**
	 * Returns column 0 of the first row, or the empty string when the table has no rows.
	 */
	public final String getorganisationjsondata() {
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor c = db.rawQuery("SELECT * FROM " + organisationTable, null);
		String organisationJson = "";
		if (c.moveToNext()) {
			organisationJson = c.getString(0);
		}
		c.close();
		return organisationJson;
	}

	/**
	 * Returns the first stored download time, or the text ALL when the table is empty; the loop
	 * always returns on its first pass.
	 */
	public final String getdownloadedatetimedata() {
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor c = db.rawQuery("SELECT * FROM " + imageDownloadedDateTable,
				null);
		String downloadDateTime = "";
		while (c.moveToNext()) {
			downloadDateTime = c.getString(0);
			c.close();
			return downloadDateTime;
		}
		c.close();
		return "ALL";
	}

	/**
	 * Returns an open cursor over every session row for this username and password; the database
	 * is left open so the cursor stays readable, and the caller closes it.
	 */
	public final Cursor getSessioninfo(String username, String password) {
		SQLiteDatabase db = this.getReadableDatabase();
		String selectQuery = "SELECT * FROM " + sessionInfoTable
				+ " where username = '" + escape(username) + "' and " + "password = '"
				+ escape(password) + "'  ";

		Cursor c = db.rawQuery(selectQuery, null);
		return c;
	}

	/**
	 * Same as getSessioninfo but also requires exact text matches on start time, end time and game
	 * type.
	 */
	public final Cursor getSessioninfowithTime(String username,
			String password, String startTime, String endTime, String gameType) {
		SQLiteDatabase db = this.getReadableDatabase();
		String selectQuery = "SELECT * FROM " + sessionInfoTable
				+ " where username = '" + escape(username) + "' and " + "password = '"
				+ escape(password) + "' and sessionstarttime = '" + escape(startTime)
				+ "' and sessionendtime = '" + escape(endTime) + "' and game_type = '"
				+ escape(gameType) + "' ";

		Cursor c = db.rawQuery(selectQuery, null);

		return c;
	}

	/**
	 * Returns an open cursor over the stored answer JSON column of every row; deleteAnswerEntry
	 * can remove rows while this cursor is being read.
	 */
	public final Cursor getAnswerEntriesBase64() {
		SQLiteDatabase db = this.getWritableDatabase();
		String selectQuery = "SELECT  "
				+ " answerEntriesJsonData FROM " + playerAnswersTable;
		return db.rawQuery(selectQuery, null);
	}

	/**
	 * Removes only the session rows matching both username and password.
	 */
	public final void deleteSessioninfo(String username, String password) {
		SQLiteDatabase db = this.getWritableDatabase();
		db.execSQL("DELETE FROM " + sessionInfoTable + "  "
				+ "where username = '" + escape(username) + "' "
				+ "and password = '" + escape(password) + "' " + "  ");
		db.close();
	}

	/**
	 * Removes every session row; the table itself stays.
	 */
	public final void deleteSessioninfo() {
		SQLiteDatabase db = this.getWritableDatabase();
		db.execSQL("DELETE FROM " + sessionInfoTable + "    ");
		db.close();
	}

	/**
	 * game_played and game_type are escaped into the SQL text, while username and password fill
	 * the two ? placeholders in that order.
	 */
	public final void update_gameplayedCount(String username, String password,
			String gameplayed, String game_type) {
		SQLiteDatabase db = this.getWritableDatabase();
		db.execSQL("UPDATE " + sessionInfoTable + " SET game_played = '"
				+ escape(gameplayed) + "' " + "where  game_type " + " ='" + escape(game_type)
				+ "'  " + "and username = ? and password = ?", new Object[] { username, password });
		db.close();
	}

	public final void deleteAnswerEntry(String answerData) {
		// The open cursor of the sync that calls this still reads the table, so the database stays open
		getWritableDatabase().delete(playerAnswersTable, "answerEntriesJsonData = ?", new String[] { answerData });
	}

	/**
	 * Drops seven of the tables, losing their rows, then rebuilds the full schema through
	 * onCreate.
	 */
	@Override
	public final void onUpgrade(SQLiteDatabase sqlitedatabase, int oldVersion, int newVersion) {
		sqlitedatabase.execSQL("DROP TABLE IF EXISTS user");
		sqlitedatabase.execSQL("DROP TABLE IF EXISTS answer");
		sqlitedatabase.execSQL("DROP TABLE IF EXISTS score");
		sqlitedatabase.execSQL("DROP TABLE IF EXISTS " + organisationTable);
		sqlitedatabase.execSQL("DROP TABLE IF EXISTS " + sessionInfoTable);
		sqlitedatabase.execSQL("DROP TABLE IF EXISTS "
				+ imageDownloadedDateTable);
		sqlitedatabase.execSQL("DROP TABLE IF EXISTS "
				+ playerAnswersTable);
		onCreate(sqlitedatabase);
	}

	/**
	 * Returns the user_id of the first row matching username and password, or 0 when none matches.
	 */
	public final int getCurrentUserID(String username, String password) {
		String query = "SELECT user_id  FROM user WHERE username = '" + escape(username)
				+ "' AND password = '" + escape(password) + "'";
		int userId = 0;
		SQLiteDatabase sqlitedatabase = getWritableDatabase();
		Cursor cursor = sqlitedatabase.rawQuery(query, null);
		if (cursor.moveToFirst()) {
			userId = cursor.getInt(cursor.getColumnIndex("user_id"));
			sqlitedatabase.close();
		}
		cursor.close();
		return userId;
	}

	/**
	 * True when at least one user row matches both username and password.
	 */
	public final boolean checkifexists(String username, String password) {
		String query = "SELECT  * FROM user WHERE username = '" + escape(username)
				+ "' AND password = '" + escape(password) + "'";
		boolean flag;
		SQLiteDatabase sqlitedatabase = getWritableDatabase();
		Cursor cursor = sqlitedatabase.rawQuery(query, null);
		if (cursor.moveToFirst()) {
			cursor.close();
			flag = true;
			sqlitedatabase.close();
		} else {
			cursor.close();
			flag = false;
		}
		return flag;
	}

	/**
	 * True when any user row has this username, whatever its password.
	 */
	public final boolean checkifexistsusername(String username) {
		String query = "SELECT  * FROM user WHERE username = '" + escape(username) + "'";
		boolean flag;
		SQLiteDatabase sqlitedatabase = getWritableDatabase();
		Cursor cursor = sqlitedatabase.rawQuery(query, null);
		if (cursor.moveToFirst()) {
			cursor.close();
			flag = true;
			sqlitedatabase.close();
		} else {
			flag = false;
		}
		return flag;
	}

	/**
	 * True when the user table holds at least one row.
	 */
	public final boolean checkifAnyUserexists() {
		String query = "SELECT  * FROM user";
		boolean flag;
		SQLiteDatabase sqlitedatabase = getWritableDatabase();
		Cursor cursor = sqlitedatabase.rawQuery(query, null);
		if (cursor.moveToFirst()) {
			cursor.close();
			flag = true;
			sqlitedatabase.close();
		} else {
			flag = false;
			sqlitedatabase.close();
		}
		return flag;
	}

	/**
	 * Empties the organisation table so the next addorganisationinfo becomes the only row.
	 */
	public final void clearorganisationdata() {
		SQLiteDatabase db = this.getWritableDatabase();
		String QueryAdd = "DELETE FROM " + organisationTable + " ";
		db.execSQL(QueryAdd);
		db.close();
	}

	/**
	 * Empties the download-time table, after which getdownloadedatetimedata returns ALL.
	 */
	public final void clearDownloadedate() {
		SQLiteDatabase db = this.getWritableDatabase();
		String QueryAdd = "DELETE FROM " + imageDownloadedDateTable + " ";
		db.execSQL(QueryAdd);
		db.close();
	}

	/**
	 * Sets the avatar image name and image on rows whose user_id column equals userID; the local
	 * id column is not used here.
	 */
	public final void updateavatarname(String userID, String imagename, String image) {
		SQLiteDatabase sqlitedatabase = getWritableDatabase();
		ContentValues contentvalues = new ContentValues();
		contentvalues.put("image_name", imagename);
		contentvalues.put("image", image);
		sqlitedatabase.update("user", contentvalues, "user_id = ?",
				new String[] { userID });
		sqlitedatabase.close();
	}

	/**
	 * Same match as the shorter overload, but also writes band and rockstar fields; null arguments
	 * are stored as NULL.
	 */
	public final void updateavatarname(String userID, String imagename,
			String bandidIN, String bandnameIN, String image, String rockstarName, String rockstarStatus) {
		SQLiteDatabase sqlitedatabase = getWritableDatabase();
		ContentValues contentvalues = new ContentValues();
		contentvalues.put("image_name", imagename);
		contentvalues.put("band_id", bandidIN);
		contentvalues.put("band_name", bandnameIN);
		contentvalues.put("image", image);
		contentvalues.put("rockstar_name",rockstarName);
		contentvalues.put("rockstar_status",rockstarStatus);
		sqlitedatabase.update("user", contentvalues, "user_id = ?",
				new String[] { userID });
		sqlitedatabase.close();
	}

	/**
	 * Updates every user row with this username, replacing password, coins, user_id and the
	 * avatar, band and rockstar fields; coins arrives as text and the INTEGER column's affinity
	 * decides how it is stored.
	 */
	public final void updatepassword(String userName, String password, String userCoin,
			String userID, String imagename, String bandidIN, String bandnameIN, String image, String rockstarName, String rockstarStatus) {
		SQLiteDatabase sqlitedatabase = getWritableDatabase();
		ContentValues contentvalues = new ContentValues();
		contentvalues.put("password", password);
		contentvalues.put("coins", userCoin);
		contentvalues.put("user_id", userID);
		contentvalues.put("image_name", imagename);
		contentvalues.put("band_id", bandidIN);
		contentvalues.put("band_name", bandnameIN);
		contentvalues.put("image", image);
		contentvalues.put("rockstar_name",rockstarName);
		contentvalues.put("rockstar_status",rockstarStatus);
		sqlitedatabase.update("user", contentvalues, "username = ?",
				new String[] { userName });
		sqlitedatabase.close();
	}

	/**
	 * Identical to updatepassword except the password column is left unchanged.
	 */
	public final void updatecoins(String userName, String password, String userCoin,
			String userID, String imagename, String bandidIN, String bandnameIN, String image, String rockstarName, String rockstarStatus) {
		SQLiteDatabase sqlitedatabase = getWritableDatabase();
		ContentValues contentvalues = new ContentValues();
		contentvalues.put("coins", userCoin);
		contentvalues.put("user_id", userID);
		contentvalues.put("image_name", imagename);
		contentvalues.put("band_id", bandidIN);
		contentvalues.put("band_name", bandnameIN);
		contentvalues.put("image", image);
		contentvalues.put("rockstar_name",rockstarName);
		contentvalues.put("rockstar_status",rockstarStatus);
		sqlitedatabase.update("user", contentvalues, "username = ?",
				new String[] { userName });
		sqlitedatabase.close();
	}

	/**
	 * Marks one player_score row as processed by setting is_processed to y, which takes it out of
	 * the is_processed LIKE '%n%' filters used below.
	 */
	public final void updateplayerscore(String id) {
		SQLiteDatabase sqlitedatabase = getWritableDatabase();
		ContentValues contentvalues = new ContentValues();
		contentvalues.put("is_processed", "y");
		sqlitedatabase.update("player_score", contentvalues, "id = ?",
				new String[] { id });
		sqlitedatabase.close();
	}

	/**
	 * Returns an open cursor over player_score rows whose is_processed contains n;
	 * FinishGarageListener uses its row count to decide whether to sync.
	 */
	public final Cursor getUnprocessedScores() {
		SQLiteDatabase sqlitedatabase = getWritableDatabase();
		String selection = "is_processed like '%n%'";
		return sqlitedatabase.query("player_score", null, selection, null, null, null,
				null);
	}

	/**
	 * Returns the band_id text for the matching user, or 0 when there is no match or the stored
	 * value is NULL or empty.
	 */
	public final String getBandID(String username, String password) {
		String bandId = null;
		String query = "SELECT band_id  FROM user WHERE username = '" + escape(username)
				+ "' AND password = '" + escape(password) + "'";
		SQLiteDatabase sqlitedatabase = getWritableDatabase();
		Cursor cursor = sqlitedatabase.rawQuery(query, null);
		if (cursor.moveToFirst()) {
			bandId = cursor.getString(cursor
					.getColumnIndex("band_id"));
			cursor.close();
			sqlitedatabase.close();
		}
		if (bandId == null || bandId.length() <= 0)
			return "0";
		return bandId;
	}

	/**
	 * Looks up the stored password by username alone and returns it, or null when the username is
	 * unknown.
	 */
	public final String getpassword(String username, String password) {
		String storedPassword = null;
		String query = "SELECT password FROM user WHERE username = '" + escape(username) + "'";
		SQLiteDatabase sqlitedatabase = getWritableDatabase();
		Cursor cursor = sqlitedatabase.rawQuery(query, null);
		if (cursor.moveToFirst()) {
			storedPassword = cursor.getString(cursor.getColumnIndex("password"));
			cursor.close();
			sqlitedatabase.close();
		}
		return storedPassword;
	}

	/**
	 * Returns game_response of the first game_schedule row for this user_id, or the text NO DATA
	 * when there is none.
	 */
	public final String getUserschedule(String userId) {
		String query = "SELECT game_response FROM game_schedule WHERE user_id = '"
				+ escape(userId) + "'";
		String schedule = "NO DATA";
		SQLiteDatabase sqlitedatabase = getWritableDatabase();
		Cursor cursor = sqlitedatabase.rawQuery(query, null);
		if (cursor.moveToFirst()) {
			schedule = cursor.getString(cursor.getColumnIndex("game_response"));
			cursor.close();
			sqlitedatabase.close();
		}
		return schedule;
	}

	/**
	 * Text form of the user_id lookup; null when no row matches, where getCurrentUserID returns 0.
	 */
	public final String getUserID(String username, String password) {
		String query = "SELECT user_id FROM user WHERE username = '" + escape(username)
				+ "' AND password = '" + escape(password) + "'";
		String userId = null;
		SQLiteDatabase sqlitedatabase = getWritableDatabase();
		Cursor cursor = sqlitedatabase.rawQuery(query, null);
		if (cursor.moveToFirst()) {
			userId = cursor.getString(cursor.getColumnIndex("user_id"));
			cursor.close();
			sqlitedatabase.close();
		}
		return userId;
	}

	/**
	 * Returns 0 unless the user has at least one unprocessed player_score row; only then are the
	 * two per-game sums computed.
	 */
	public final int getUnprocessedCoins(String userId) {
		int total = 0;
		SQLiteDatabase sqlitedatabase = getWritableDatabase();
		Cursor cursor = sqlitedatabase.query("player_score", null,
				"is_processed like '%n%'  AND user_id ='" + escape(userId) + "'", null,
				null, null, null);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				// Sums the unprocessed coins; coins of 'g' games count ten times
				Cursor gCursor = sqlitedatabase
						.rawQuery(
								"SELECT  Sum(coins) as coins FROM player_score WHERE user_id = '"
										+ escape(userId)
										+ "' AND is_processed like '%n%'  AND game_name ='g' ;",
								null);
				int gCoins, sCoins;
				// Example: unprocessed g rows with coins 3 and 2 sum to 5, giving 50; one s row
				// with 4 gives 4, so the total is 54. Rows with any other game_name do not count.
				if (gCursor != null && gCursor.moveToNext()) {
					gCoins = gCursor.getInt(gCursor.getColumnIndex("coins")) * 10;
					gCursor.close();
				} else {
					gCoins = 0;
				}
				Cursor sCursor = sqlitedatabase
						.rawQuery(
								"SELECT  Sum(coins) as coins FROM player_score WHERE user_id = '"
										+ escape(userId)
										+ "' AND is_processed like '%n%'  AND game_name ='s' ;",
								null);
				if (sCursor != null && sCursor.moveToNext()) {
					sCoins = sCursor.getInt(sCursor.getColumnIndex("coins"));
					sCursor.close();
				} else {
					sCoins=0;
				}
				total=gCoins+sCoins;
				sqlitedatabase.close();
			}
			cursor.close();
		}
		return total;
	}

	/**
	 * Returns four strings in this order: rockstar name, rockstar status, coins as text, and
	 * image, where an empty image becomes null. With no matching row the list is empty, empty, 0,
	 * null; id is the primary key, so the loop reads at most one row.
	 */
	public final List getData_for_Dashboard(int id) {
		String query = "SELECT rockstar_status,coins,rockstar_name,image  FROM user WHERE id = '"
				+ id + "'";
		String rockstarStatus = "";
		String rockstarName = "";
		int totalcoins = 0;
		String allimage = null;
		SQLiteDatabase sqlitedatabase = getWritableDatabase();
		Cursor cursor = sqlitedatabase.rawQuery(query, null);
		if (cursor.moveToFirst()) {
			do {
				rockstarStatus = cursor
						.getString(cursor.getColumnIndex("rockstar_status"));
				rockstarName = cursor.getString(cursor.getColumnIndex("rockstar_name"));
				totalcoins = cursor.getInt(cursor.getColumnIndex("coins"));
				allimage = cursor.getString(cursor.getColumnIndex("image"));
				if (allimage != null && allimage.equalsIgnoreCase("")) {
					allimage = null;
				}
			} while (cursor.moveToNext());
		}
		ArrayList<String> arraylist = new ArrayList<String>();
		arraylist.add(rockstarName);
		arraylist.add(rockstarStatus);
		arraylist.add(Integer.toString(totalcoins));
		arraylist.add(allimage);
		cursor.close();
		sqlitedatabase.close();
		return arraylist;
	}

	/**
	 * Returns the local primary key id of the matching user, not the user_id column, or -1 when
	 * none matches.
	 */
	public final int getID(String username, String password) {
		String query = "SELECT id FROM user WHERE username = '" + escape(username)
				+ "' AND password = '" + escape(password) + "'";
		int id = -1;
		SQLiteDatabase sqlitedatabase = getWritableDatabase();
		Cursor cursor = sqlitedatabase.rawQuery(query, null);
		if (cursor.moveToFirst()) {
			id = cursor.getInt(cursor.getColumnIndex("id"));
			cursor.close();
			sqlitedatabase.close();
		}
		return id;
	}

	/**
	 * Returns the coins of the user with this local id, or 0 when no such row exists.
	 */
	public final int getCoinsFromUser(int id) {
		String query = "SELECT  coins FROM user WHERE id = " + id;
		int coins = 0;
		SQLiteDatabase sqlitedatabase = getWritableDatabase();
		Cursor cursor = sqlitedatabase.rawQuery(query, null);
		if (cursor != null && cursor.moveToNext()) {
			coins = cursor.getInt(cursor.getColumnIndex("coins"));
			cursor.close();
			sqlitedatabase.close();
		}
		return coins;
	}

	/**
	 * Returns an open cursor over every row and column of the named table; the caller closes it.
	 */
	public final Cursor getShopDetails(String tableName) {
		SQLiteDatabase db = getWritableDatabase();
		return db.query(tableName, null, null, null, null, null, null);
	}

	/**
	 * True when a shop row has this name and image_type; the returned image_name is not read.
	 */
	public final boolean imageExistInDb(String imageName, String imageType) {
		String query = "SELECT image_name FROM shop WHERE name = '" + escape(imageName)
				+ "' and image_type = '" + escape(imageType) + "'  ";
		SQLiteDatabase sqlitedatabase = getWritableDatabase();
		Cursor cursor = sqlitedatabase.rawQuery(query, null);
		boolean flag;
		if (cursor.moveToFirst()) {
			cursor.close();
			flag = true;
			sqlitedatabase.close();
		} else {
			flag = false;
			sqlitedatabase.close();
		}
		return flag;
	}
	/**
	 * Deletes every row of the named table and keeps its schema.
	 */
	public final void deleteTables(String tableName){
		SQLiteDatabase db = this.getWritableDatabase();
		String QueryAdd = "DELETE  from " + tableName;
		db.execSQL(QueryAdd);
		db.close();
	}
	/**
	 * Sets coins on rows whose user_id column, not the local id, equals id.
	 */
	public final void updateCoins(String id, String coins) {
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put("coins", coins);
		db.update("user", values, "user_id = ?",new String[] { id });
		db.close();
	}
	
	/**
	 * Inserts one row into the named table from the key/value pairs; failures go to
	 * MessageUtil.printMsg.
	 */
	public final void insert_row(String tableName, Hashtable hashtable) {
		try {
			SQLiteDatabase sqlitedatabase = getWritableDatabase();
			sqlitedatabase.insert(tableName, null, toContentValues(hashtable));
			sqlitedatabase.close();
		} catch (Exception exception) {
			MessageUtil.printMsg(exception);
		}
	}
	/**
	 * Same steps as insert_row: one row into the named table, with failures passed to
	 * MessageUtil.printMsg.
	 */
	public final void insertnew(String tableName, Hashtable hashtable) {
		try {
			SQLiteDatabase sqlitedatabase = getWritableDatabase();
			sqlitedatabase.insert(tableName, null, toContentValues(hashtable));
			sqlitedatabase.close();
		} catch (Exception exception) {
			MessageUtil.printMsg(exception);
		}
	}

}
