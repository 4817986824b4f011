/*
 * Receives result callbacks from the mm.purchasesdk purchase flow and turns each status code into
 * a text line. Only the init result is passed on, as a Message with what 10000 sent to the
 * IAPHandler given at construction; billing, query and unsubscribe results are printed to standard
 * output. Billing also reports success or failure to GameMain and, on success, appends any
 * non-blank LeftDay, OrderId, Paycode, TradeID and OrderType values from the returned map.
 */
package game.mainAct6;

import android.app.Activity;
import android.content.Context;
import android.os.Message;
import android.util.Log;

import java.util.HashMap;

import mm.purchasesdk.OnPurchaseListener;
import mm.purchasesdk.Purchase;

public class IAPListener implements OnPurchaseListener {
	private final String TAG = "IAPListener";

	private Activity context;
	private IAPHandler iapHandler;


	public IAPListener(Context context, IAPHandler iapHandler) {
		// The cast throws ClassCastException unless the given Context is an Activity.
		this.context = (Activity) context;
		this.iapHandler = iapHandler;
	}

	@Override
	public void onAfterApply() {
	}

	@Override
	public void onAfterDownload() {
	}

	@Override
	public void onBeforeApply() {
	}

	@Override
	public void onBeforeDownload() {
	}

	@Override
	public void onInitFinish(String code) {
		Log.d(TAG, "Init finish, status code = " + code);
		
		// The message comes from the handler's pool, and sendToTarget queues it for that handler's
		// thread, with the reason text for the code in obj.
		Message msg = iapHandler.obtainMessage(10000);		
		String result = "\u521d\u59cb\u5316\u7ed3\u679c\uff1a" + Purchase.getReason(code);
		msg.obj = result;
		msg.sendToTarget();
	}

	@Override
	public void onBillingFinish(String code, HashMap arg1) {
		Log.d(TAG, "billing finish, status code = " + code);
		String result = "\u8ba2\u8d2d\u7ed3\u679c\uff1a\u8ba2\u8d2d\u6210\ufffd?";
		iapHandler.obtainMessage(10001);
		// Order OK, auth OK and auth-stop OK all count as a successful purchase
		if("1030000".equalsIgnoreCase(code)|| "1020000".equalsIgnoreCase(code)||"1090003".equalsIgnoreCase(code)){
			GameMain.sendOK();
			// A null map still counts as success and only skips the detail fields; each field is
			// appended only when present and non-blank after trimming, so LeftDay " 30 " is
			// appended but "  " is not.
			if (arg1 != null) {
			String leftday = (String) arg1.get("LeftDay");
			
			
				if (null != leftday && leftday.trim().length() != 0) {
					result += ",\u5269\u4f59\u65f6\u95f4 \ufffd? " + leftday;
				}
				String orderID = (String) arg1.get("OrderId");
				if (null != orderID && orderID.trim().length() != 0) {
					result += ",OrderID \ufffd? " + orderID;
				}

				String paycode = (String) arg1
						.get("Paycode");
				if (null != paycode && paycode.trim().length() != 0) {
					result += ",Paycode:" + paycode;
				}
				String tradeID = (String) arg1.get("TradeID");
				if (null != tradeID && tradeID.trim().length() != 0) {
					result += ",tradeID:" + tradeID;
				}
				String orderType = (String) arg1
						.get("OrderType");
				if (null != orderType && orderType.trim().length() != 0) {
					result += ",ORDERTYPE:" + orderType;
				}
			}

		}else{	
			// Any other code, null included, reports failure and replaces the success text with
			// the reason for the code.
			GameMain.sendERR();
			result = "\u8ba2\u8d2d\u7ed3\u679c\ufffd?" + Purchase.getReason(code);
			
		}

		System.out.println(result);
	
	}

	@Override
	public void onQueryFinish(String code, HashMap arg1) {
		Log.d(TAG, "license finish, status code = " + code);
		iapHandler.obtainMessage(10002);
		String result = "\u67e5\u8be2\u6210\u529f,\u8be5\u5546\u54c1\u5df2\u8d2d\u4e70";
		// Only the exact code 1050000 keeps the already-bought text and reads the map; any other
		// code replaces it with the reason text.
		if (code.compareTo("1050000") != 0) {
			result = "\u67e5\u8be2\u7ed3\u679c\ufffd?" + Purchase.getReason(code);

		} else {
			String leftday = (String) arg1.get("LeftDay");

			if (null != leftday && leftday.trim().length() != 0) {
				result += ",\u5269\u4f59\u65f6\u95f4 \ufffd? " + leftday;
			}
			String orderID = (String) arg1.get("OrderId");
			if (null != orderID && orderID.trim().length() != 0) {
				result += ",OrderID \ufffd? " + orderID;
			}

			String paycode = (String) arg1.get("Paycode");
			if (null != paycode && paycode.trim().length() != 0) {
				result += ",Paycode:" + paycode;
			}
		}

		System.out.println(result);
	}

	@Override
	public void onUnsubscribeFinish(String code) {
		String result = "\ufffd?\u8ba2\u7ed3\u679c\uff1a" + Purchase.getReason(code);
		
		System.out.println(result);

	}
}
