// Stand-in for the billing SDK, not the service: it reaches no server and takes no money.
// Every order ends unpaid (onBillingFinish with BILL_FAILED); only a test's own call to
// answerPaidForTest makes the next order answer paid.
package mm.purchasesdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import java.util.HashMap;

public class Purchase {
	static final String INIT_OK = "100";
	static final String BILL_OK = "1030000";
	static final String BILL_FAILED = "1040000";
	private static Purchase instance;
	private static boolean paidForTest;

	public static Purchase getInstance() {
		if (instance == null) {
			instance = new Purchase();
		}
		return instance;
	}

	/** For tests only: the next order answers paid. */
	public static void answerPaidForTest() {
		paidForTest = true;
	}

	public static String getReason(String code) {
		if (INIT_OK.equals(code)) {
			return "初始化成功(计费替身,不收费)";
		}
		if (BILL_OK.equals(code)) {
			return "订购成功";
		}
		return "订购失败:计费服务不可用(" + code + ")";
	}

	public void setAppInfo(String appId, String appKey) {
	}

	public void init(Context context, final OnPurchaseListener listener) {
		post(new Runnable() {
			public void run() {
				listener.onInitFinish(INIT_OK);
			}
		});
	}

	public void order(Context context, final String paycode, int quantity, boolean nextFlag, final OnPurchaseListener listener) {
		final boolean paid = paidForTest;
		paidForTest = false;
		post(new Runnable() {
			public void run() {
				HashMap info = new HashMap();
				info.put("Paycode", paycode);
				listener.onBillingFinish(paid ? BILL_OK : BILL_FAILED, info);
			}
		});
	}

	private static void post(Runnable r) {
		new Handler(Looper.getMainLooper()).post(r);
	}
}
