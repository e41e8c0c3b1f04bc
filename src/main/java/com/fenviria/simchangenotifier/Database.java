/*
 * Wraps DBHelper with the three operations the app needs: storing one owner record, fetching a
 * record by id and checking whether any record exists. Each call opens the database through the
 * helper and keeps the handle in the db field. Only the existence check closes its cursor, so
 * cursors that are returned are the caller's to close.
 */
package com.fenviria.simchangenotifier;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

public class Database {

    DBHelper dbHelper;
    SQLiteDatabase db;


    public Database(Context c)
    {
        dbHelper=new DBHelper(c);
    }
    //-------------------------
    //insertValues In Table SimInfo
    //------------------------
    public boolean insertValuesInTableSimInfo(String phoneNum,String ownerName,String serialNumber){
        boolean val=false;
        this.db=dbHelper.getWritableDatabase();
        ContentValues cv=new ContentValues();
        cv.put(dbHelper.SIMINFO_PHONE_NUMBER,phoneNum);
        cv.put(dbHelper.SIMINFO_OWNER_NAME,ownerName);
        cv.put(dbHelper.SIMINFO_SERIAL_NUMBER,serialNumber);
        try
        {
            // SQLiteDatabase.insert returns -1 on SQL errors instead of throwing, so the returned
            // flag records only whether an SQLException reached the catch block.
            db.insert(dbHelper.TABLE_SIMINFO, null, cv);
            val=true;
        }
        catch(SQLException e)
        {
            e.printStackTrace();
            val=false;
        }
        return val;
    }
    //----------------------------
    //Retrieve the SimInfo record with the given id
    //----------------------------
    public Cursor getSimInfoRecordById(int id){
        db=dbHelper.getReadableDatabase();
        Cursor c=null;
        try{
            // If the query throws, the method returns null. A successful query can still give an
            // empty cursor, for example id 1 before any save.
            c=db.rawQuery("SELECT * FROM "+dbHelper.TABLE_SIMINFO+" WHERE "+dbHelper.SIMINFO_ID+" = "+String.valueOf(id), null);
        }
        catch(Exception e){
            e.printStackTrace();
        }
        return c;
    }
    //---------
    //check row count in SimInfo
    //----------
    public boolean isSimRecordAvailable(){
        Cursor c=null;
        db=dbHelper.getReadableDatabase();
        try{
            c=db.rawQuery("SELECT * FROM "+dbHelper.TABLE_SIMINFO,null);
            // Only the row count matters; the finally block closes the cursor even when true is
            // returned here.
            if(c.getCount()>0)
                return true;
        } catch (SQLiteException e) {
            e.printStackTrace();
        }catch (IllegalStateException e){
            e.printStackTrace();
        } finally {
            if(c!=null) c.close();
        }
        return false;
    }

}
