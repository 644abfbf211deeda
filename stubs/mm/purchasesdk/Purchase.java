// Stand-in for the MM in-app billing SDK, which can't be had here: there is no billing service, so every order answers unpaid.
package mm.purchasesdk;

import android.content.Context;

public class Purchase {
	public static final int INIT_FINISH = 100;
	public static final int NOT_PAID = 401;

	private static final Purchase instance = new Purchase();

	public static Purchase getInstance() {
		return instance;
	}

	public void setAppInfo(String appId, String appKey) {
	}

	public void init(Context context, OnPurchaseListener listener) {
		listener.onInitFinish(INIT_FINISH);
	}

	public void order(Context context, String paycode, int count, String cpParam, boolean needInput,
			OnPurchaseListener listener) {
		listener.onBillingFinish(NOT_PAID, null);
	}

	public static String getReason(int code) {
		switch (code) {
		case INIT_FINISH:
			return "billing stand-in ready";
		case NOT_PAID:
			return "not paid: no billing service";
		default:
			return "billing code " + code;
		}
	}
}
