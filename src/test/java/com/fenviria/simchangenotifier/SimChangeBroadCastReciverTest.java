/*
 * Tests for the boot receiver. A boot broadcast makes it compare the current SIM serial with the
 * stored one, and it texts the stored number only when a record exists and the serials differ.
 * bootWithSim sets the serial, sends the broadcast and idles the looper so the receiver's work has
 * run before checks.
 */
package com.fenviria.simchangenotifier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSmsManager;

@RunWith(RobolectricTestRunner.class)
public class SimChangeBroadCastReciverTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The default SMS manager's shadow records sent messages. Its last params are compared by
     * identity to prove nothing new was sent.
     */
    private final ShadowSmsManager sms = shadowOf(SmsManager.getDefault());

    private void bootWithSim(String serial) {
        shadowOf(app.getSystemService(TelephonyManager.class)).setSimSerialNumber(serial);
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void changedSimTextsTheStoredNumber() {
        new Database(app).insertValuesInTableSimInfo("+15550002", "Bob", "8901000000000000001");
        // Stored serial ...001 against current ...002 differ, so a message goes to the stored
        // number greeting the stored name.
        bootWithSim("8901000000000000002");

        ShadowSmsManager.TextSmsParams sent = sms.getLastSentTextMessageParams();
        assertEquals("+15550002", sent.getDestinationAddress());
        assertTrue(sent.getText().startsWith("Dear Bob!"));
    }

    @Test
    public void sameSimOrNoRecordSendsNothing() {
        // Captured first, then two boots: one with no record at all, and one whose stored serial
        // matches the current one; neither may send.
        ShadowSmsManager.TextSmsParams before = sms.getLastSentTextMessageParams();
        bootWithSim("8901000000000000002");
        assertSame(before, sms.getLastSentTextMessageParams());

        new Database(app).insertValuesInTableSimInfo("+15550002", "Bob", "8901000000000000001");
        bootWithSim("8901000000000000001");
        assertSame(before, sms.getLastSentTextMessageParams());
    }
}
