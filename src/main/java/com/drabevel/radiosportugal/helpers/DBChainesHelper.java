/*
 * Keeps one SQLite table of radio stations and offers static calls to insert, read one row, list
 * all rows, update a row and clear the table. init must run first, because it creates the shared
 * DataBaseHelper once and each other call opens the writable database through it. Text is escaped
 * on insert by doubling single quotes and un-escaped on read, and rows map to Shoutcast objects by
 * column position.
 */
package com.drabevel.radiosportugal.helpers;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.drabevel.radiosportugal.models.Shoutcast;

import java.util.ArrayList;
import java.util.List;

public class DBChainesHelper {

    /**
     * Tables dropped on upgrade; it has to name each table the create statement makes so an
     * upgrade rebuilds all of them.
     */
    private static final String[] ALL_TABLES = new String[] { "tbl_radio" };

    /**
     * Shared helper set once by init; it stays null until then, so open would fail before init.
     */
    private static DataBaseHelper DBHelper = null;
    public static final boolean DEBUG = true;
    public static final int DATABASE_VERSION = 1;

    public static final String LOG_TAG = "DBQrCodeHelper";
    public static final String DATABASE_NAME = "DB_sqlite_portugal";

    // Tables de la base de donnees
    public static final String REC_TABLE = "tbl_radio";

    //  nom de champs dans la base de donnees
    public static final String KEY_ID = "_id";
    public static final String KEY_NAME = "name";
    public static final String KEY_FREQUENCE = "frequence";
    public static final String KEY_URL = "url";
    public static final String KEY_STREAM = "stream";
    public static final String KEY_IMAGELOGO = "imagelogo";
    public static final String KEY_FAVORI = "favori";

    /**
     * Name, stream and favori are NOT NULL; favori is declared text but is read back through
     * getInt.
     */
    private static final String USER_CREATE = "create table " + REC_TABLE +"("+
            KEY_ID + " integer primary key autoincrement, " +
            KEY_NAME + " text not null, "+
            KEY_FREQUENCE + " text ,"+
            KEY_URL + " text ,"+
            KEY_STREAM + " text not null, "+
            KEY_IMAGELOGO + " text ,"+
            KEY_FAVORI + " text not null" + ");";

    /**
     * Creates the table when the database file is first opened and rebuilds it when
     * DATABASE_VERSION changes.
     */
    private static class DataBaseHelper extends SQLiteOpenHelper {

        public DataBaseHelper(Context context) {
            // No cursor factory is passed; raising DATABASE_VERSION is what makes onUpgrade run.
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {

            Log.i(LOG_TAG, "new create");
            try {
                // A failure here is logged and swallowed, so the open itself still goes on.
                db.execSQL(USER_CREATE);
            } catch (Exception exception) {
                Log.i(LOG_TAG, "Exception onCreate() exception");
            }
        }

        @Override
        public void onUpgrade(SQLiteDatabase db,
                              int oldVersion, int newVersion) {

            Log.w(LOG_TAG, "Upgrading database from version"
                    + oldVersion + "to" + newVersion + "...");

            // Suppression des tables existantes.
            for (String table : ALL_TABLES) {
                // An upgrade discards every row instead of migrating them, then onCreate builds
                // the table again empty.
                db.execSQL("DROP TABLE IF EXISTS " + table);
            }
            onCreate(db);
        }
    }

    public static void init(Context context) {
        // Repeated calls keep the first helper and ignore later contexts.
        if (DBHelper == null) {
            if (DEBUG) Log.i(LOG_TAG, context.toString());
            DBHelper = new DataBaseHelper(context);
        }
    }

    /**
     * Synchronized on the class so opens from several threads run one at a time;
     * getWritableDatabase may create or upgrade the file on first use.
     */
    private static synchronized SQLiteDatabase open() throws SQLException {

        return DBHelper.getWritableDatabase();
    }

    /**
     * Doubles each single quote, then strips the outer quotes DatabaseUtils adds: O'Neil becomes
     * 'O''Neil' and then O''Neil. A null gives an empty string.
     */
    private static String sqlEscapeString(String aString) {
        String aRet = "";

        if (aString != null) {
            aRet = DatabaseUtils.sqlEscapeString(aString);
            aRet = aRet.substring(1, aRet.length() - 1);
        }

        return aRet;
    }

    /**
     * Turns each pair of quotes back into one, so O''Neil reads as O'Neil; a null column reads
     * back as an empty string.
     */
    private static String sqlUnEscapeString(String aString) {
        String aRet = "";

        if (aString != null) {
            aRet = aString.replace("''", "'");
        }

        return aRet;
    }


    public static void addData(Shoutcast shoutcast){

        SQLiteDatabase db = open();

        // Appending "" turns a null into the text "null", so the NOT NULL columns never reject the
        // row; a missing frequence, url or imagelogo is stored as "". The stored text keeps its
        // doubled quotes.
        String name = sqlEscapeString(shoutcast.getName() + "");
        String frequence = sqlEscapeString(shoutcast.getFrequence());
        String url = sqlEscapeString(shoutcast.getUrl());
        String stream = sqlEscapeString(shoutcast.getStream() + "");
        String imagelogo = sqlEscapeString(shoutcast.getImagelogo());
        String favori = sqlEscapeString(shoutcast.getFavori() + "");

        ContentValues values = new ContentValues();
        values.put(KEY_NAME,name); // Shoutcast name
        values.put(KEY_FREQUENCE,frequence); // Shoutcast frequence
        values.put(KEY_URL,url); // Shoutcast url
        values.put(KEY_STREAM,stream); // Shoutcast url stream
        values.put(KEY_IMAGELOGO,imagelogo); // Shoutcast url image
        values.put(KEY_FAVORI,favori); // Shoutcast favori

        db.insert(REC_TABLE, null, values);

        db.close();
    }

    public static Shoutcast getData(int id){

        SQLiteDatabase db = open();

        // Looks up by primary key with a bound argument, so at most one row comes back.
        Cursor cursor = db.query(REC_TABLE, new String[] { KEY_ID,
                        KEY_NAME, KEY_FREQUENCE, KEY_URL,KEY_STREAM,KEY_IMAGELOGO,KEY_FAVORI}, KEY_ID + "=?",
                new String[] { String.valueOf(id) }, null, null, null, null);
        // An unknown id leaves an empty cursor, and the column reads below then throw instead of
        // returning null.
        if (cursor != null)
            cursor.moveToFirst();

        // Columns are read by position in the order requested above; favori goes through getInt,
        // so SQLite converts its stored text, for example "1" to 1.
        Shoutcast shoutcast = new Shoutcast(Integer.parseInt(cursor.getString(0)),
                sqlUnEscapeString(cursor.getString(1)), sqlUnEscapeString(cursor.getString(2)),
                sqlUnEscapeString(cursor.getString(3)), sqlUnEscapeString(cursor.getString(4)),
                sqlUnEscapeString(cursor.getString(5)), cursor.getInt(6));
        cursor.close();
        return shoutcast;
    }

    public static List<Shoutcast> getAllData(){

        List<Shoutcast> shoutcastList = new ArrayList<Shoutcast>();
        // SELECT * depends on the column order of the create statement for the indexes read below.
        String selectQuery = "SELECT  * FROM " + REC_TABLE;
        SQLiteDatabase db = open();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // An empty table skips the loop and returns an empty list.
        if (cursor.moveToFirst()) {
            do {
                Shoutcast shoutcast = new Shoutcast();
                shoutcast.setId(Integer.parseInt(cursor.getString(0)));
                shoutcast.setName(sqlUnEscapeString(cursor.getString(1)));
                shoutcast.setFrequence(sqlUnEscapeString(cursor.getString(2)));
                shoutcast.setUrl(sqlUnEscapeString(cursor.getString(3)));
                shoutcast.setStream(sqlUnEscapeString(cursor.getString(4)));
                shoutcast.setImagelogo(sqlUnEscapeString(cursor.getString(5)));
                shoutcast.setFavori(cursor.getInt(6));

                shoutcastList.add(shoutcast);
            } while (cursor.moveToNext());
        }
        cursor.close();

        return shoutcastList;
    }

    public static List<Shoutcast> getAllDataOrderByFavori(){

        List<Shoutcast> shoutcastList = new ArrayList<Shoutcast>();
        // Rows with the highest favori value come first.
        String selectQuery = "SELECT  * FROM " + REC_TABLE + " Order by " + KEY_FAVORI + " DESC";
        SQLiteDatabase db = open();
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {
                Shoutcast shoutcast = new Shoutcast();
                shoutcast.setId(Integer.parseInt(cursor.getString(0)));
                shoutcast.setName(sqlUnEscapeString(cursor.getString(1)));
                shoutcast.setFrequence(sqlUnEscapeString(cursor.getString(2)));
                shoutcast.setUrl(sqlUnEscapeString(cursor.getString(3)));
                shoutcast.setStream(sqlUnEscapeString(cursor.getString(4)));
                shoutcast.setImagelogo(sqlUnEscapeString(cursor.getString(5)));
                shoutcast.setFavori(cursor.getInt(6));

                shoutcastList.add(shoutcast);
            } while (cursor.moveToNext());
        }
        cursor.close();

        return shoutcastList;
    }

    /**
     * Replaces every column with the object's current fields, matched by its id; the result is the
     * number of rows changed, 0 when the id is not present.
     */
    public static int updateData(Shoutcast shoutcast){

        SQLiteDatabase db = open();

        ContentValues values = new ContentValues();
        values.put(KEY_NAME, shoutcast.getName());
        values.put(KEY_FREQUENCE, shoutcast.getFrequence());
        values.put(KEY_URL, shoutcast.getUrl());
        values.put(KEY_STREAM, shoutcast.getStream());
        values.put(KEY_IMAGELOGO, shoutcast.getImagelogo());
        values.put(KEY_FAVORI, shoutcast.getFavori());

        return db.update(REC_TABLE, values, KEY_ID + " = ?",
                new String[] { String.valueOf(shoutcast.getId()) });
    }

    public static void deleteAll(){

        SQLiteDatabase db = open();
        // Removes all rows but keeps the table; SQLite's autoincrement counter is not reset, so
        // new rows get ids above the old ones.
        db.execSQL("delete from "+ REC_TABLE);
        db.close();
    }
}
