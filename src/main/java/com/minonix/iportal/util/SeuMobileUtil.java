/*
 * Decides from the active network whether a transfer may go ahead and reports through
 * CheckNetListener. On a non-Wi-Fi link it asks the user first, quoting the size.
 */
package com.minonix.iportal.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

public class SeuMobileUtil {

	public interface CheckNetListener {
		void checkDone();

		void checkFail();
	}

	/** No network fails, mobile data asks first, Wi-Fi goes on. */
	public static void checkNet(Context context, final CheckNetListener listener, String size) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		// A null NetworkInfo means there is no active network at all.
		if (info == null || !info.isConnected()) {
			Toast.makeText(context, "网络不可用，请检查网络连接", Toast.LENGTH_SHORT).show();
			listener.checkFail();
		} else if (info.getType() == ConnectivityManager.TYPE_WIFI) {
			listener.checkDone();
		} else {
			// One listener serves both buttons; which tells them apart.
			DialogInterface.OnClickListener answer = new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					if (which == DialogInterface.BUTTON_POSITIVE) {
						listener.checkDone();
					} else {
						listener.checkFail();
					}
				}
			};
			// size is shown as given, e.g. "2.00KB". A dialog closed without a button press calls
			// neither listener method.
			new AlertDialog.Builder(context).setMessage("当前为移动网络，将消耗" + size + "流量，是否继续？")
					.setPositiveButton("继续", answer).setNegativeButton("取消", answer).show();
		}
	}
}
