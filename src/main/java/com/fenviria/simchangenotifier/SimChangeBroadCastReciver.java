/*
 * On each broadcast it receives, and only when an owner record exists, compares the SIM serial
 * stored at id 1 with the current one. If they differ, it texts the stored backup number an alert
 * addressed to the owner's name. When no record is saved it does nothing, and either way the
 * helper is closed at the end.
 */
package com.fenviria.simchangenotifier;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;

public class SimChangeBroadCastReciver extends BroadcastReceiver
{
    private String newSimSerialNumber;
    private String oldSimSerialNumber;
    private String phoneNumber;
    private String ownerName;
    Database db;
    Cursor mCursor;

    @Override
    public void onReceive(Context c, Intent intent)
    {
        db = new Database(c);

        if(db.isSimRecordAvailable())
        {
            TelephonyManager tMgr =(TelephonyManager)c.getSystemService(Context.TELEPHONY_SERVICE);
            this.newSimSerialNumber= tMgr.getSimSerialNumber();
            // Reads only id 1, the row the first save creates in the empty table.
            mCursor=db.getSimInfoRecordById(1);
            mCursor.moveToFirst();
            this.ownerName=mCursor.getString(mCursor.getColumnIndex(DBHelper.SIMINFO_OWNER_NAME));
            this.phoneNumber=mCursor.getString(mCursor.getColumnIndex(DBHelper.SIMINFO_PHONE_NUMBER));
            this.oldSimSerialNumber=mCursor.getString(mCursor.getColumnIndex(DBHelper.SIMINFO_SERIAL_NUMBER));
            mCursor.close();
            // The stored serial is on the left, so a null current serial, as when no SIM is
            // readable, compares unequal and the message is sent.
            if(!(this.oldSimSerialNumber.equals(this.newSimSerialNumber)))
            {
                try
                {
                    SmsManager manager = SmsManager.getDefault(); //manager that sends the sms
                    // With no sent or delivery intents the outcome is never reported, and any
                    // exception is only logged.
                    manager.sendTextMessage(this.phoneNumber, null , "Dear "+this.ownerName+"!\nSomeone has changed SIM card in your android device. Please save this number to trace that person.\nTeam:\nSim Change Notifier app.\nwww.devteam.example ", null, null);
                }
                catch(Exception e)
                {
                    e.printStackTrace();
                }
            }
        }
        db.dbHelper.close();

    }
}
