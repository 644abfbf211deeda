/*
 * A Handler bound to the given activity's main looper.
 */
package cn.zaltelor.AllMen.MM;

import android.os.Handler;

public class IAPHandler extends Handler {

	public IAPHandler(Main activity) {
		super(activity.getMainLooper());
	}
}
