// Stand-in for a WMA MessageConnection on Android: sends text through android.telephony.SmsManager.
package javax.microedition.io;

import android.app.PendingIntent;
import android.content.Intent;
import android.telephony.SmsManager;

import game.mainAct6.GameMain;

import java.io.IOException;

import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

class SmsConnection implements MessageConnection {
	private final String number;

	SmsConnection(String number) {
		this.number = number;
	}

	public Message newMessage(String type) {
		return new Text();
	}

	// The send result is broadcast as game.mainAct6.SMS_SENT (MyServiceReceiver).
	public void send(Message msg) throws IOException {
		try {
			PendingIntent sent = PendingIntent.getBroadcast(GameMain.ins, 0,
					new Intent("game.mainAct6.SMS_SENT").setPackage(GameMain.ins.getPackageName()), PendingIntent.FLAG_IMMUTABLE);
			SmsManager.getDefault().sendTextMessage(number, null, ((Text) msg).text, sent, null);
		} catch (RuntimeException e) {
			throw new IOException(e.toString());
		}
	}

	public void close() {
	}

	private static class Text implements TextMessage {
		String text;

		/**
		 * The address is ignored here, so send always goes to the number taken from the URL,
		 * unlike WMA, where the message's address decides.
		 */
		public void setAddress(String addr) {
		}

		public void setPayloadText(String data) {
			text = data;
		}
	}
}
