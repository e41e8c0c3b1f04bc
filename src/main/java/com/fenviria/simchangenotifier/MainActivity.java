/*
 * Collects the owner's name and a backup number, and reads the current SIM serial once at
 * start-up. After the user confirms, it stores all three so SimChangeBroadCastReciver can later
 * compare serials. The save and test actions share the same checks: a blank field takes the focus,
 * and a missing serial shows a toast. The test action sends the alert text to the entered number
 * and reports the sent status through a receiver kept in a field, replaced on each test and
 * unregistered in onDestroy. A successful save finishes the activity and disables the SplashScreen
 * component.
 */
package com.fenviria.simchangenotifier;

import android.app.Activity;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

public class MainActivity extends AppCompatActivity {

    private Toolbar toolbar;
    Database db;
    EditText etPhoneNumber; EditText etOwnerName; Button btnSave;
    /**
     * mSerialNumber is read only in onCreate, so a SIM inserted while this screen is open is seen
     * only after the activity is created again.
     */
    String phoneNumber; String ownerName; String mSerialNumber;
    /**
     * The application context serves the telephony lookup and the toasts, and it outlives this
     * activity.
     */
    Context context;
    BroadcastReceiver smsSentReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        context=getApplicationContext();
        db=new Database(MainActivity.this);
        TelephonyManager tMgr =(TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
        // getSimSerialNumber can return null when the serial is unavailable; both click paths turn
        // null or blank into the "Sim Card not Available." toast.
        mSerialNumber= tMgr.getSimSerialNumber();
         this.toolbar=(Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        this.toolbar.setLogo(R.drawable.icon_toolbar);

        etPhoneNumber=(EditText)findViewById(R.id.editTextPhoneNumber);
        etOwnerName=(EditText)findViewById(R.id.editTextName);
        btnSave=(Button)findViewById(R.id.buttonSave);


        btnSave.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                ownerName=etOwnerName.getText().toString();
                phoneNumber=etPhoneNumber.getText().toString();
                // The checks run in order: both fields blank, then phone, then name. So with both
                // blank the name field gets focus, and whitespace-only input counts as blank
                // because of trim.
                if(ownerName.trim().length() == 0 && phoneNumber.trim().length() == 0)
                {
                    etOwnerName.requestFocus();
                }
                else if(phoneNumber.trim().length() == 0){
                    etPhoneNumber.requestFocus();
                }
                else if(ownerName.trim().length() == 0){
                    etOwnerName.requestFocus();
                }
                else
                {
                    if(mSerialNumber == null || mSerialNumber.trim().length() == 0)
                    {
                        showToast("Sim Card not Available.");
                    }
                    else
                    {
                        // Nothing is written yet; storing waits for the dialog's Save button.
                        showSaveDialog(phoneNumber,ownerName,mSerialNumber);
                    }
                }
            }
        });
    }

    /**
     * Its signature fits a layout onClick attribute; this class sets no listener for it.
     */
    public void btnTestClick(View view)
    {
        ownerName=etOwnerName.getText().toString();
        phoneNumber=etPhoneNumber.getText().toString();
        if(ownerName.trim().length() == 0 && phoneNumber.trim().length() == 0)
        {
            etOwnerName.requestFocus();
        }
        else if(phoneNumber.trim().length() == 0){
            etPhoneNumber.requestFocus();
        }
        else if(ownerName.trim().length() == 0){
            etOwnerName.requestFocus();
        }
        else
        {
            if(mSerialNumber == null || mSerialNumber.trim().length() == 0)
            {
                showToast("Sim Card not Available.");
            }
            else
            {
                String SENT = "SMS_SENT";
                // SmsManager fires this broadcast with action SMS_SENT after the send attempt.
                // Request code 0 with flags 0 makes repeated tests reuse the same PendingIntent.
                PendingIntent sentPI = PendingIntent.getBroadcast(this, 0,
                        new Intent(SENT), 0);
                //---when the SMS has been sent---
                if(smsSentReceiver != null)
                    unregisterReceiver(smsSentReceiver);
                // Any receiver from an earlier test is unregistered first, so one receiver is
                // active and each result gives one toast; the field keeps it for onDestroy.
                registerReceiver(smsSentReceiver=new BroadcastReceiver(){
                    @Override
                    public void onReceive(Context c, Intent intent) {
                        // Only RESULT_OK counts as sent; every other result code, such as no
                        // service or radio off, shows the failure toast.
                        switch (getResultCode())
                        {
                            case Activity.RESULT_OK:
                                showToast("SMS Sent");	//sent successfully
                                break;
                            default:
                                showToast("SMS could not sent");//failed
                                break;
                        }
                    }
                }, new IntentFilter(SENT));
                try
                {
                    SmsManager manager = SmsManager.getDefault(); //manager that sends the sms
                    // No delivery intent is passed, so only the sent status is reported and
                    // delivery is not.
                    manager.sendTextMessage(phoneNumber, null , "Dear "+ownerName+"!\nSomeone has changed SIM card in your android device. Please save this number to trace that person.\n Team:\nSim Change Notifier app.\nwww.devteam.example", sentPI, null);
                    // This only means the request reached SmsManager; the receiver's toast comes
                    // later.
                    showToast("Sending Sms.....");	//notify the user that the sms sending initiated, you can wait for confirmation
                }
                catch(Exception e)
                {
                    e.printStackTrace();
                    showToast("SMS could not sent");//failed
                }
            }
        }
    }
    @Override
    protected void onDestroy() {
        // The last test's receiver stays registered until here; unregistering keeps it from
        // outliving the activity.
        if(smsSentReceiver != null)
            unregisterReceiver(smsSentReceiver);
        super.onDestroy();
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == R.id.action_about) {
            // About is started and this activity finished; the event still goes to the superclass.
            goToAboutActivity();
        }
        return super.onOptionsItemSelected(item);
    }
    private void goToAboutActivity(){
        Intent mIntent=new Intent(MainActivity.this,About.class);
        this.finishThisActivity();
        startActivity(mIntent);
    }
    private void showToast(String msg){
        // The application context lets a toast such as "Record saved" stay visible after the
        // activity finishes right after showing it.
        Toast.makeText(getApplicationContext(),msg,Toast.LENGTH_LONG).show();
    }
    private void finishThisActivity()
    {
       this.finish();
    }
    private void hideApplicationIcon()
    {
        // Disables SplashScreen so it can no longer be started, while DONT_KILL_APP keeps the
        // process running. It is called only after a successful save, and nothing in this class
        // enables it again.
        PackageManager p = getPackageManager();
        ComponentName componentName = new ComponentName(this, SplashScreen.class);
        p.setComponentEnabledSetting(componentName, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
    }
    /**
     * setCancelable(false) blocks back and outside taps, so the user must choose Save or Edit. The
     * values are captured when the dialog opens, so editing the fields afterwards does not change
     * what is stored.
     */
    private void showSaveDialog(final String pn, final String on, final String sn){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        // Set the dialog title
        builder.setCancelable(false)
                .setTitle("NOTE")
                .setMessage("The Information u are providing can not be changed later until reinstall the app.")

                .setPositiveButton("Save", new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int id)
                    {
                        // On success the form is cleared, the activity finishes and the splash
                        // component is disabled; on failure the form stays open. Another save
                        // would add a second row, but the receiver reads only id 1.
                        if(db.insertValuesInTableSimInfo(pn,on,sn))
                        {
                            showToast("Record saved");
                            etPhoneNumber.setText("");
                            etOwnerName.setText("");
                            finishThisActivity();
                            hideApplicationIcon();
                        }
                        else
                        {
                            showToast("Record not saved");
                        }
                        // Closes the dialog after either outcome.
                        dialog.cancel();
                    }
                })
                .setNegativeButton("Edit", new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int which)
                    {
                        dialog.cancel();
                    }
                });
        Dialog d = builder.create();

        d.show();

    }
}
