/*
 * Robolectric tests for the About screen. They check its text, and that both the toolbar home item
 * and the back key start the main activity and finish About. They also check that each entry of
 * the long-press menu on the thanks button starts the matching intent. start builds a ready
 * activity, assertBackToMain checks the return, and choose opens the menu, picks a row and hands
 * back the intent that row started.
 */
package com.fenviria.simchangenotifier;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AboutTest {

    /**
     * setup() takes the activity through create, start, resume and visible, so views and the
     * options menu exist before a test touches them.
     */
    private static About start() {
        return Robolectric.buildActivity(About.class).setup().get();
    }

    private static void assertBackToMain(About about) {
        // The shadow removes the recorded start it returns, so each started intent is read and
        // checked once.
        Intent next = shadowOf(about).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(about.isFinishing());
    }

    private static Intent choose(About about, int position) {
        // The menu opens on a long click only, so a plain click here would leave no dialog to
        // read.
        about.findViewById(R.id.btnSayThanks).performLongClick();
        ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Rows are checked by position: 0 gives the email chooser, 1 an SMS view, 2 a web page
        // view and 3 a dial intent.
        assertEquals(4, items.getCount());
        // performItemClick needs a row view, so one is built from the adapter for the same
        // position and id the listener will receive.
        items.performItemClick(items.getAdapter().getView(position, null, items), position, items.getItemIdAtPosition(position));
        // Idling the main looper runs posted work, so the started intent is recorded before it is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(about).getNextStartedActivity();
    }

    @Test
    public void showsAppTextAndUpAndBackReturnToMain() {
        About about = start();
        assertTrue(((TextView) about.findViewById(R.id.textViewAboutApp)).getText().toString()
                .contains("It will send SMS to the\npredefined/backup number"));
        shadowOf(about).clickMenuItem(android.R.id.home);
        assertBackToMain(about);

        about = start();
        about.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertBackToMain(about);
    }

    @Test
    public void sayThanksMenuContactsTheDeveloper() {
        About about = start();
        Intent sms = choose(about, 1);
        assertEquals(Intent.ACTION_VIEW, sms.getAction());
        assertEquals("sms", sms.getData().getScheme());
        Intent page = choose(about, 2);
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("https://www.facebook.com/DevTeamPage", page.getDataString());
        Intent call = choose(about, 3);
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:+10000000000", call.getDataString());
        // Rows 1 to 3 leave About running, but the email row finishes it, so it is tried last,
        // after this check.
        assertFalse(about.isFinishing());

        Intent chooser = choose(about, 0);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The email intent travels inside the chooser as its EXTRA_INTENT, so its action and
        // extras are read from there.
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, email.getAction());
        assertArrayEquals(new String[] {"info@devteam.example"}, email.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Special Thanks for Sim Change Notifier Application", email.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(email.hasExtra(Intent.EXTRA_TEXT));
        assertTrue(about.isFinishing());
    }
}
