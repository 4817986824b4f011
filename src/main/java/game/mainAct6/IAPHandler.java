/*
 * Shows the billing SDK's init result as a toast. Messages arrive on this Handler's looper, and
 * showToast is reached by casting the stored Activity to GameMain.
 */
package game.mainAct6;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

/**
 * Billing UI handler: shows the billing SDK's init result (message 10000, text in obj) through
 * GameMain.showToast.
 */
public class IAPHandler extends Handler {
	public static final int INIT_FINISH = 10000;
	/**
	 * Must be a GameMain, or the cast in handleMessage throws ClassCastException.
	 */
	private Activity context;

	public IAPHandler(Activity context) {
		this.context = context;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (msg.what == INIT_FINISH) {
			((GameMain) context).showToast((String) msg.obj);
		}
	}
}
