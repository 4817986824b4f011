/*
 * Logs each received broadcast's action and, from the sender-set result code, whether an SMS send
 * succeeded or failed.
 */
package game.mainAct6;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class MyServiceReceiver extends BroadcastReceiver{

	@Override
	public void onReceive(Context context, Intent intent) {
		System.out.println("===="+intent.getAction());
		try {
			switch(getResultCode()){
	        case Activity.RESULT_OK:
	        	System.out.println("发送短信成功");
	            break;
	        // generic SMS send failure
	        case 1:
	        	System.out.println("发送短信失败");
	            break;
	        // Result codes other than RESULT_OK and 1 are ignored.
	        default:
	            break;
	    }
		} catch (Exception e) {
			e.getStackTrace();
		}
		
	}
}
