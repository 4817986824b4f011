/*
 * Checks that the manifest has a receiver for game.mainAct6.SMS_SENT and that firing the sent
 * PendingIntent of a message from SMS.sendSMS reaches it, seen through the line that receiver
 * prints to System.out.
 */
package game.mainAct6;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.telephony.SmsManager;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import lx.game.SMS;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class SmsSentTest extends GameTest {
	@Test
	public void theSendResultOfAnSmsReachesTheReceiverOfTheManifest() throws Exception {
		h = new GameHost().start();
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).hasReceiverForIntent(new Intent("game.mainAct6.SMS_SENT")));
		// System.out is swapped for a UTF-8 buffer so the receiver's output can be searched; the
		// finally restores it even when an assertion fails.
		PrintStream out = System.out;
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		System.setOut(new PrintStream(b, true, "UTF-8"));
		try {
			assertTrue(SMS.sendSMS("10086", "测试"));
			// the phone reports the send: the PendingIntent the message was sent with
			shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getSentIntent().send();
			// It runs before System.out is restored, so anything printed while h.idle() runs lands
			// in the buffer.
			h.idle();
		} finally {
			System.setOut(out);
		}
		assertTrue(b.toString("UTF-8").contains("====game.mainAct6.SMS_SENT"));
	}
}
