/*
 * Bridges a Cocos2d-x game to an in-app purchase SDK. Callers invoke the static Pay with a
 * pay-code index and a diamond count, which are kept in static fields while a message goes to a
 * Handler created on the UI thread. The handler places the order through the Purchase singleton,
 * and iapListener receives the outcome. The outcome comes back through returnNativeCallback, which
 * runs the native returnPayResult on the GL thread. onCreate must run before Pay, since it creates
 * the Handler and sets up the SDK.
 */
package cn.zaltelor.AllMen.MM;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Date;

import mm.purchasesdk.Purchase;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class Main extends Cocos2dxActivity {
	
	static{
		System.loadLibrary("");
	}
	
	private static final String APPID = "";
	private static final String APPKEY = "";
	
	private static final String LEASE_PAYCODE = "";
	
	public static Purchase purchase;
	private Context context;
	private iapListener mListener;
	public static Handler handle;
	
	// Index of the pay code selected for the current purchase
	static int buttonTag;
	
	// Value handed back to native code together with the pay result
	public static int DiamondNum; 
	public static int payCodeNum;
	
	/**
	 * Builds the listener and handler, then sets app info and initialises the SDK; each SDK call
	 * has its own try block, so a failure in setAppInfo still lets init run.
	 */
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setTitle(getResources().getString(R.string.app_name) + APPID + LEASE_PAYCODE + "");

		context = this;
		IAPHandler iapHandler = new IAPHandler(Main.this);
		mListener = new iapListener(Main.this, iapHandler);
		purchase = Purchase.getInstance();

		handle = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 1:
					// buttonTag indexes this array, so it must lie in 0..15; a larger value throws
					// inside handleMessage.
					String[] mpaycode = {"", "", "", "", "", "", "", "", "", "", "", "",
							"", "", "", ""};
					String sWaresid = String.format("", mpaycode[buttonTag]);
					// Orders one unit tagged with a timestamp from makeCpPrama; the outcome
					// arrives in mListener.onBillingFinish.
					purchase.order(Main.this.context, sWaresid, 1, makeCpPrama(), false, mListener);
					break;
				default:
					break;
				}
			}
		};
		
		try {
			purchase.setAppInfo(APPID, APPKEY);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		try {
			purchase.init(context, mListener);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private String makeCpPrama() {
		Date currentTime = new Date();
		SimpleDateFormat formatter = new SimpleDateFormat("");
		return formatter.format(currentTime);
	}
	
	/**
	 * The handler reads buttonTag rather than arg1, and the listener later reads DiamondNum
	 * through getDiamond, so both are stored before sending. handle is null until onCreate runs;
	 * the resulting exception is caught and printed.
	 */
	public static void Pay(int paycode,int Dia_Num) {
		try {
			Message message = handle.obtainMessage();
			message.what = 1;
			message.arg1 = paycode;

			buttonTag = paycode;
			DiamondNum = Dia_Num;
			handle.sendMessage(message);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public Cocos2dxGLSurfaceView onCreateView() {
		Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
		// Requests RGB565 colour with no alpha, a 16-bit depth buffer and an 8-bit stencil buffer.
		glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);

		return glSurfaceView;
	}

	private void initShow(final String msg) {
		Toast.makeText(this.context, "" + msg, Toast.LENGTH_LONG).show();
	}

	public static native void returnPayResult(int lev, int resultCode,int diamondNum);

	public static void returnNativeCallback(final int lev, final int resultCode,final int diamondNum)
	{
		// queueEvent runs the native call on the GL render thread instead of the SDK callback
		// thread.
		Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
			@Override
			public void run() {
				returnPayResult(lev, resultCode,DiamondNum);
			}
		});
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	/**
	 * One less than the stored index: after Pay(3, 50) this returns 2.
	 */
	public int getPaycode(){
		return (buttonTag -1);
	}
	public int getDiamond(){		
		return DiamondNum;
	}
}
