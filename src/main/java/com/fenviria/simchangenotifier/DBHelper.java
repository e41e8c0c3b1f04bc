/*
 * Defines the one-table SQLite schema that holds the owner's name, backup number and SIM serial,
 * and lets SQLiteOpenHelper create it the first time the database is opened. Database and the
 * receiver read and write the table through the public column constants.
 */
package com.fenviria.simchangenotifier;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBHelper extends SQLiteOpenHelper

{
    private final static String DB_NAME="simChangeNotifier.db";
    public final static String TABLE_SIMINFO="SimInfo";
    public final static String SIMINFO_ID="_id";
    public final static String SIMINFO_OWNER_NAME="owner_name";
    public final static String SIMINFO_PHONE_NUMBER="phone_number";
    public final static String SIMINFO_SERIAL_NUMBER="serial_number";

    /**
     * Because _id is INTEGER PRIMARY KEY it aliases the rowid, so the first insert into the empty
     * table gets id 1, which the receiver looks up.
     */
    private final static String CREATE_TABLE_SIMINFO = "CREATE TABLE "+TABLE_SIMINFO+"("+SIMINFO_ID+" INTEGER PRIMARY KEY, "+SIMINFO_OWNER_NAME+" TEXT NOT NULL, "+SIMINFO_PHONE_NUMBER+" TEXT NOT NULL, "+SIMINFO_SERIAL_NUMBER+" TEXT NOT NULL);";


    public DBHelper(Context context)
    {
        // Schema version 1; onUpgrade runs only after this number is raised.
        super(context, DB_NAME, null, 1);
    }


    @Override
    public void onCreate(SQLiteDatabase db)
    {
        db.execSQL(CREATE_TABLE_SIMINFO);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {

    }
}
