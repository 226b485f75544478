/*
 * Reports whether the active network is usable. It returns true only for a connected Wi-Fi
 * network, or a connected mobile network while not roaming. A null context, no active network, or
 * any other network type gives false.
 */
package com.bratanor.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

public class NetworkCheck {
	public static boolean checkNetwork(Context ctx) {
		if (ctx != null) {
			ConnectivityManager mConnectivityManager = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);

			TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);

			NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();

			if (mNetworkInfo != null && mNetworkInfo.isAvailable()) {

				int netType = mNetworkInfo.getType();

				if (netType == ConnectivityManager.TYPE_WIFI) {// WIFI
					return mNetworkInfo.isConnected();
				}
				else if (netType == ConnectivityManager.TYPE_MOBILE
						&& !tm.isNetworkRoaming()) {// MOBILE
					return mNetworkInfo.isConnected();
				}
			}
		}

		return false;
	}
}
