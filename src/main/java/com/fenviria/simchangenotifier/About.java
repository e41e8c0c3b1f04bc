/*
 * Shows a fixed description of the app and gives its thanks button a long-press context menu whose
 * items hand off to other apps: an email composer through a chooser, an SMS compose screen, a web
 * page and the dialer. Up navigation and the back key both finish this screen and start
 * MainActivity again. MainActivity finishes itself when it opens this screen, so without that
 * restart nothing of the app would be left under it.
 */
package com.fenviria.simchangenotifier;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class About extends AppCompatActivity
{
    private Toolbar toolbar;
    Button sayThanks;
    /**
     * Passed as EXTRA_EMAIL, which takes an array of addresses rather than a single string.
     */
    String[] EmailTo = {"info@devteam.example"};


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about);
        this.toolbar=(Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        // Shows the Up arrow, whose clicks reach onOptionsItemSelected as android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        String msg="\nThis app is developed for\nAndroid device security.\nIt will send SMS to the\npredefined/backup number\nwhen the sim is changed\nin your device.";
        TextView txtAboutapp=(TextView)findViewById(R.id.textViewAboutApp);
        txtAboutapp.setText(msg);
        sayThanks=(Button)findViewById(R.id.btnSayThanks);
        // With the activity as listener, a long press on the button calls onCreateContextMenu
        // below to build the menu.
        sayThanks.setOnCreateContextMenuListener(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case android.R.id.home:
                //this item must implemented
                //in case of action bar to function as UP-Navigation
                goToMainActivity();
                break;
            default:
                // Other items are left to the framework, while the home case returns true to mark
                // the event consumed.
                return super.onOptionsItemSelected(item);
        }
        return true;
    }
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo)
    {
        super.onCreateContextMenu(menu, v, menuInfo);
        getMenuInflater().inflate(R.menu.context_menu_about, menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            case R.id.emailToDeveloper:String sub="Special Thanks for Sim Change Notifier Application";
                String msg="Write Your Message/Suggestion for developer Here......";
                Intent emailIntent = new Intent(Intent.ACTION_SEND);
                emailIntent.setData(Uri.parse("mailto:"));
                emailIntent.setType("text/plain");
                emailIntent.putExtra(Intent.EXTRA_EMAIL, EmailTo);
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, sub);
                emailIntent.putExtra(Intent.EXTRA_TEXT, msg);
                try {
                    // The screen finishes only if startActivity returns normally; an
                    // ActivityNotFoundException is caught and the screen stays open.
                    startActivity(Intent.createChooser(emailIntent, "Send Email Using..."));
                    finish();
                } catch (ActivityNotFoundException ex) {
                    // no email client installed
                }

                break;
            // Opens a compose screen addressed to the number in the sms scheme part; nothing is
            // sent from this app.
            case R.id.smsToDeveloper:Intent sms = new Intent(Intent.ACTION_VIEW,Uri.fromParts("sms", "+10000000000", null));startActivity(sms); break;
            case R.id.facebookLinkOfDeveloper:Intent face = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/DevTeamPage"));startActivity(face);
                break;
            // ACTION_DIAL only fills in the dialer, so the user still has to press call.
            case R.id.callToDeveloper:Intent call = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:+10000000000"));startActivity(call); break;
        }
        // Every branch, handled or not, returns the superclass result.
        return super.onContextItemSelected(item);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The event is not consumed here, so after MainActivity is started the superclass still
        // handles the back key.
        if (keyCode == KeyEvent.KEYCODE_BACK){
            goToMainActivity();
        }
        return super.onKeyDown(keyCode, event);
    }

    private void goToMainActivity(){
        Intent i=new Intent(About.this,MainActivity.class);
        // finish only schedules the close, so startActivity on the next line still runs.
        this.finishAboutActivity();
        startActivity(i);
    }
    private void finishAboutActivity(){
        this.finish();
    }
}
