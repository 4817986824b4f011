// Stand-in for the MIDP MIDlet API on Android: the game runs inside the activity GameMain.ins.
package javax.microedition.midlet;

import android.content.Intent;
import android.net.Uri;

import game.mainAct6.GameMain;

public abstract class MIDlet {
	protected MIDlet() {
	}

	protected abstract void startApp();

	protected abstract void pauseApp();

	protected abstract void destroyApp(boolean unconditional);

	// Finishes the activity on the UI thread.
	public final void notifyDestroyed() {
		final GameMain a = GameMain.ins;
		if (a != null)
			a.runOnUiThread(new Runnable() {
				public void run() {
					a.finish();
				}
			});
	}

	// Opens the URL in another app; false = this app need not exit first.
	public final boolean platformRequest(String URL) {
		Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(URL));
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// If no app can open the URL, startActivity throws ActivityNotFoundException, not MIDP's
		// ConnectionNotFoundException.
		GameMain.ins.startActivity(i);
		return false;
	}
}
