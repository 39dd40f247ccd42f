/*
 * Opens the SQLite database sspatcher.db, which holds one event table with text columns for an
 * event id, data and a time. An upgrade drops the table and recreates it empty, so every stored
 * event record is lost.
 */
package kr.co.sysavan.sspatcher;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

class EventDbHelper extends SQLiteOpenHelper {
    /**
     * Raising this number makes onUpgrade run on existing databases, which wipes all rows.
     */
    private static final int dbVersion = 2;
    private final static String dbName = "sspatcher.db";
    private final static String tableName = "event";

    public final static int version1 = 1;
    public final static int version2 = 2;
    public final static int version3 = 3;
    public final static int version4 = 4;

    public EventDbHelper(Context context) {
        super(context, dbName, null, dbVersion);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // All three columns are TEXT, so ScheduledDialog stores numbers as strings and parses them
        // back.
        db.execSQL(String.format("CREATE TABLE %s ( _event_Id TEXT, _data TEXT, _attime TEXT );", EventDbHelper.tableName));
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + EventDbHelper.tableName);
        onCreate(db);
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);

    }

    public static String getTableName() {
        return EventDbHelper.tableName;
    }
}
