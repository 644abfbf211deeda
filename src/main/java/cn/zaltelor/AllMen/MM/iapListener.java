/*
 * Receives purchase SDK callbacks and reports billing outcomes back to the game through Main. When
 * billing finishes, a fixed set of status codes counts as success. On success the listener gathers
 * the optional fields of the result map into a printed string and reports the adjusted pay-code
 * index with status 1. Any other code reports -1 and 0, and both cases pass the stored diamond
 * count. Query and unsubscribe results are only printed.
 */
package cn.zaltelor.AllMen.MM;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;

import mm.purchasesdk.OnPurchaseListener;
import mm.purchasesdk.Purchase;

public class iapListener implements OnPurchaseListener {
	private final String TAG = "IAPListener";
	private Main context;
	private IAPHandler iapHandler;

	/**
	 * The cast throws ClassCastException unless context is a Main, whose getPaycode and getDiamond
	 * are read later.
	 */
	public iapListener(Context context, IAPHandler iapHandler) {
		this.context = (Main) context;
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
	public void onBillingFinish(int code, HashMap arg1) {
		Log.d(TAG, "billing finish, status code = " + code);
		String result = "";
		iapHandler.obtainMessage(10001);
		
		// Codes 810, 102, 104 and 1001 count as success: with buttonTag 3, code 102 reports (2, 1,
		// DiamondNum), while code 401 reports (-1, 0, DiamondNum).
		if (code == 810 || code == 102 || code == 104 || code == 1001) {
			// Each field is appended only when present and non-blank, so result can stay empty.
			if (arg1 != null) {
				String leftday = (String) arg1.get("LeftDay");
				if (leftday != null && leftday.trim().length() != 0)
					result += leftday;
				String orderID = (String) arg1.get("OrderId");
				if (orderID != null && orderID.trim().length() != 0)
					result += ",OrderID \u951b\ufffd " + orderID;
				String paycode = (String) arg1.get("Paycode");
				if (paycode != null && paycode.trim().length() != 0)
					result += ",Paycode:" + paycode;
				String tradeID = (String) arg1.get("TradeID");
				if (tradeID != null && tradeID.trim().length() != 0)
					result += ",tradeID:" + tradeID;
				String ordertype = (String) arg1.get("OrderType");
				if (ordertype != null && ordertype.trim().length() != 0)
					result += ",ORDERTYPE:" + ordertype;
				
			}
			Main.returnNativeCallback(context.getPaycode(), 1, context.getDiamond());
		} else {
			Main.returnNativeCallback(-1, 0, context.getDiamond());
		}

		System.out.println(result);

	}
	
	@Override
	public void onInitFinish(int code) {
		Log.d(TAG, "Init finish, status code = " + code);
		iapHandler.obtainMessage(10000);
	}

	@Override
	public void onQueryFinish(int code, HashMap arg1) {
		Log.d(TAG, "license finish, status code = " + code);
		iapHandler.obtainMessage(10002);
		
		String result = "";
		// Only code 101 reads the map, with no null check; other codes print the SDK's reason
		// text.
		if (code != 101)
			result += Purchase.getReason(code);
		else {
			String leftday = (String) arg1.get("LeftDay");
			if (leftday != null && leftday.trim().length() != 0)
				result += leftday;
			String orderID = (String) arg1.get("OrderId");
			if (orderID != null && orderID.trim().length() != 0)
				result += ",OrderID \u951b\ufffd " + orderID;
			String paycode = (String) arg1.get("Paycode");
			if (paycode != null && paycode.trim().length() != 0)
				result += ",Paycode:" + paycode;
		}
		System.out.println(result);

	}

	@Override
	public void onUnsubscribeFinish(int code) {
		String result = "" + Purchase.getReason(code);

		System.out.println(result);
	}

	private static native void returnStrPayResult(String command, int commandLen);

}
