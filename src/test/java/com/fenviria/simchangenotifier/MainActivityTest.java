/*
 * Robolectric tests for the main screen. Save stores the typed name and number with the SIM
 * serial, empty or blank fields block it, and the Test button sends an SMS and reports its result.
 * The toolbar menu opens About. start sets a fake SIM serial, builds the activity and fills both
 * fields, and click idles the main looper so dialogs, toasts and started activities are settled
 * before checks. Results are read back through the database, the SMS shadow and the package
 * manager.
 */
package com.fenviria.simchangenotifier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.EditText;
import java.util.ArrayList;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Shared application context for system services, the database and the package manager.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    private MainActivity start(String simSerial, String name, String number) {
        // The serial is set before the activity is built; null stands for no SIM card, as the
        // second test uses.
        shadowOf(app.getSystemService(TelephonyManager.class)).setSimSerialNumber(simSerial);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        type(activity, name, number);
        return activity;
    }

    private static void type(MainActivity activity, String name, String number) {
        ((EditText) activity.findViewById(R.id.editTextName)).setText(name);
        ((EditText) activity.findViewById(R.id.editTextPhoneNumber)).setText(number);
    }

    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View testButton(Activity activity) {
        ArrayList<View> found = new ArrayList<>();
        // The button is found by its visible text, matched by containment and ignoring case, and
        // the first match is taken; get(0) throws if none is found.
        activity.getWindow().getDecorView().findViewsWithText(found, "Test", View.FIND_VIEWS_WITH_TEXT);
        return found.get(0);
    }

    @Test
    public void saveStoresOwnerNumberAndSerialAndHidesLauncher() {
        MainActivity activity = start("8901000000000000001", "Alice", "+15550001");
        click(activity.findViewById(R.id.buttonSave));
        // Save first opens a confirmation dialog, and only its positive button commits.
        AlertDialog note = (AlertDialog) ShadowDialog.getLatestDialog();
        click(note.getButton(DialogInterface.BUTTON_POSITIVE));

        // Id 1 is read because this is the first row written to a fresh test database.
        Cursor row = new Database(app).getSimInfoRecordById(1);
        assertTrue(row.moveToFirst());
        assertEquals("Alice", row.getString(row.getColumnIndex(DBHelper.SIMINFO_OWNER_NAME)));
        assertEquals("+15550001", row.getString(row.getColumnIndex(DBHelper.SIMINFO_PHONE_NUMBER)));
        assertEquals("8901000000000000001", row.getString(row.getColumnIndex(DBHelper.SIMINFO_SERIAL_NUMBER)));
        assertEquals("Record saved", ShadowToast.getTextOfLatestToast());
        // After a save both fields are cleared, the activity finishes and the splash launcher
        // component is disabled.
        assertEquals("", ((EditText) activity.findViewById(R.id.editTextName)).getText().toString());
        assertEquals("", ((EditText) activity.findViewById(R.id.editTextPhoneNumber)).getText().toString());
        assertTrue(activity.isFinishing());
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, app.getPackageManager()
                .getComponentEnabledSetting(new ComponentName(app, SplashScreen.class)));
    }

    @Test
    public void saveMovesFocusToEmptyFieldsAndNeedsSimCardAndEditStoresNothing() {
        MainActivity activity = start("8901000000000000001", "Alice", "");
        View save = activity.findViewById(R.id.buttonSave);
        View name = activity.findViewById(R.id.editTextName);
        View number = activity.findViewById(R.id.editTextPhoneNumber);
        click(save);
        // With the number empty, focus moves to the number field.
        assertTrue(number.isFocused());
        type(activity, "", "+15550001");
        click(save);
        assertTrue(name.isFocused());
        // Whitespace-only values count as empty. Focus jumps to the name field even though the
        // number field held it, and none of the three tries opens a dialog.
        type(activity, " ", " ");
        number.requestFocus();
        click(save);
        assertTrue(name.isFocused());
        assertNull(ShadowDialog.getLatestDialog());

        type(activity, "Alice", "+15550001");
        click(save);
        AlertDialog note = (AlertDialog) ShadowDialog.getLatestDialog();
        // The negative button closes the dialog and keeps the activity open, and nothing is
        // stored.
        click(note.getButton(DialogInterface.BUTTON_NEGATIVE));
        assertFalse(note.isShowing());
        assertFalse(activity.isFinishing());
        assertFalse(new Database(app).isSimRecordAvailable());

        MainActivity noSim = start(null, "Alice", "+15550001");
        ShadowSmsManager sms = shadowOf(SmsManager.getDefault());
        // The last sent message is captured so that identity comparison can show no new SMS was
        // sent.
        ShadowSmsManager.TextSmsParams before = sms.getLastSentTextMessageParams();
        click(noSim.findViewById(R.id.buttonSave));
        assertEquals("Sim Card not Available.", ShadowToast.getTextOfLatestToast());
        // With no SIM, Save only shows a toast, so the latest dialog is still the one closed
        // earlier.
        assertSame(note, ShadowDialog.getLatestDialog());
        click(testButton(noSim));
        assertSame(before, sms.getLastSentTextMessageParams());
    }

    @Test
    public void testButtonTextsTheNumberAndReportsTheResult() throws Exception {
        MainActivity activity = start("8901000000000000001", "Alice", "+15550001");
        click(testButton(activity));

        ShadowSmsManager.TextSmsParams sent = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
        assertEquals("+15550001", sent.getDestinationAddress());
        assertTrue(sent.getText().startsWith("Dear Alice!"));
        assertEquals("Sending Sms.....", ShadowToast.getTextOfLatestToast());
        // The sent PendingIntent is fired with each result code: RESULT_OK yields the success
        // toast, a generic failure the failure toast.
        sent.getSentIntent().send(activity, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("SMS Sent", ShadowToast.getTextOfLatestToast());
        sent.getSentIntent().send(activity, SmsManager.RESULT_ERROR_GENERIC_FAILURE, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("SMS could not sent", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aboutMenuItemOpensAboutAndFinishes() {
        MainActivity activity = start("8901000000000000001", "", "");
        // Pending main-looper work runs before the toolbar menu is used.
        shadowOf(Looper.getMainLooper()).idle();
        Toolbar toolbar = activity.findViewById(R.id.tool_bar);
        toolbar.getMenu().performIdentifierAction(R.id.action_about, 0);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(About.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
