/*
 * Runs a request through HttpClientUtil with one retry and hands a "200" body to the request's
 * parser, keeping the last failure's code and message in static fields. fetchData tries POST, then
 * falls back to one GET, while fetchGetData tries GET twice and then clears Constant.TEST. Both
 * return the parsed object, or null when both attempts fail or parsing throws JSONException.
 * HttpClientUtil uses the connectivity and network-type helpers to skip requests when offline and
 * to pick the WAP proxy.
 */
package yivi.technology.dailycarnews.cache;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import org.json.JSONException;

import yivi.technology.dailycarnews.model.NetRequest;

public class NetworkUtil {
	/** 网络错误代码 */
	public static String errorCode;

	/** 网络错误错误信息 */
	public static String errorMessage;

	public static Boolean requestFailed = false;

	public static Object fetchData( NetRequest req) {
		requestFailed = false;
		String[] result;
		Object o = null;
		// 发送http请求
		Logger.info(req.getUrl());
		result = HttpClientUtil
					.postRequest(req);
		// Only the literal status "200" counts as success; an ErrorCode-header result or any other
		// status goes on to the retry.
		if (!requestFailed && result[0].equals("200")) {// 请求成功
			try {
				// A JSONException leaves o null but still counts as a success, so no retry is made
				// and errorCode is not updated.
				o = req.getHandler().parse(result[1]);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			HttpClientUtil.failCount = 0;
		} else {// 请求失败
			// When offline, postRequest returned "-1" and the GET retry below throws
			// RuntimeException, which propagates out of fetchData.
			if (!requestFailed) {
				// 再次请求
				result = HttpClientUtil
						.getRequest(req);
				if (result[0].equals("200")) {
					try {
						o = req.getHandler().parse(
								result[1]);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					HttpClientUtil.failCount = 0;
				} else {
					// errorCode and errorMessage are written only when both attempts fail, so
					// after a success they still hold an earlier failure's values.
					errorCode = result[0];
					errorMessage = result[1];
					Logger.infoWithTag("error", errorCode + "====" + errorMessage);
					// failCount is reset on every path, so it counts failures within a single
					// fetch only.
					HttpClientUtil.failCount = 0;
				}
			}
		}
		return o;
	}

	/**
	 * 根据不同的请求方式得到不同的结果
	 * 
	 * @param req
	 *            请求
	 * @param mode
	 *            请求方式
	 * @return 请求结果
	 */
	public static Object fetchDataByMode( NetRequest req, int mode) {
		// Mode 0 makes two GET attempts; every other value tries POST first.
		if (mode == 0) {
			return fetchGetData(req);
		} else {
			return fetchData(req);
		}
	}

	/**
	 * 解析ip地址
	 * 
	 * @param i
	 *            地址
	 * @return ip地址形式的字符串
	 */
	public static String ipToString(int i) {
		// Reads the lowest byte first: 0x0100A8C0 gives 192.168.0.1. Masking with 0xFF keeps each
		// part in 0..255 even when i is negative.
		return (i & 0xFF) + "." + ((i >> 8) & 0xFF) + "." + ((i >> 16) & 0xFF)
				+ "." + (i >> 24 & 0xFF);
	}

	/** 网络连接是否可用 */
	public static boolean isNetworkAvailable(Context context) {
		Logger.info("tag==+" + context);
		boolean isAvailable = false;
		ConnectivityManager cManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Only the active network is checked; having no active network counts as unavailable.
		NetworkInfo info = cManager.getActiveNetworkInfo();
		if (info != null) {
			isAvailable = info.isAvailable();
		}
		return isAvailable;
	}

	public static Object fetchGetData( NetRequest req) {
		requestFailed = false;
		String[] result;
		Object o = null;
		// 发送http请求
		result = HttpClientUtil.getRequest(req);
		Logger.infoWithTag("TAG", "req" +req.getUrl()); 
		for(int x = 0 ;x<result.length;x++){
			Logger.infoWithTag("TAG", "result"+x+"---"+result[x]); 
		}
		if (!requestFailed && result[0].equals("200")) {// 请求成功
			try {
				o = req.getHandler().parse(result[1]);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			HttpClientUtil.failCount = 0;
		} else {// 请求失败
			if (!requestFailed) {
				// 再次请求
				result = HttpClientUtil.getRequest(req);
				// The retry repeats the same GET with Constant.TEST still set, so it hits the same
				// base URL.
				if (result[0].equals("200")) {
					try {
						o = req.getHandler().parse(result[1]);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					HttpClientUtil.failCount = 0;
				} else {
					errorCode = result[0];
					errorMessage = result[1];
					Logger.infoWithTag("error", errorCode + "====" + errorMessage);
					HttpClientUtil.failCount = 0;
				}
			}
		}
		// Cleared after both attempts whatever the outcome, so a test base URL set before a call
		// affects only that one fetch.
		Constant.TEST = "";
		if (requestFailed) {
			return null;
		}
		return o;
	}
	/**
	 * 获得当前连接网络的类型
	 * 
	 * @return 类型名
	 */
	public static String getNetworkType(Context context) {
		String netType = "";
		try {
			ConnectivityManager cManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = cManager.getActiveNetworkInfo();
			// No active or available network returns "netInvailable", which the finally block
			// leaves unchanged.
			if (info == null || !info.isAvailable()) {
				netType = "netInvailable";// netInvailable
				return netType;
			}
			int nType = info.getType();
			if (nType == ConnectivityManager.TYPE_MOBILE) {
				// On mobile, the extra info holds the APN name that HttpClientUtil compares with
				// cmwap, 3gwap and uniwap; on Wi-Fi, the type name is used.
				netType = info.getExtraInfo();
			} else if (nType == ConnectivityManager.TYPE_WIFI) {
				netType = info.getTypeName();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// An empty result (another network type, or an exception) and the epc.tmobile.com APN
			// are both reported as "3G". The return in finally replaces any value returned from
			// the try.
			if ("epc.tmobile.com".equals(netType) || "".equals(netType)) {
				netType = "3G";
				return netType;
			}
		}
		return netType;
	}

	public static String getWifiIp(Context context) {
		String wifiStatus = "";
		try {
			WifiInfo wifiInfo = ((WifiManager) context
					.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo();
			wifiStatus = ipToString(wifiInfo.getIpAddress());
		} catch (Exception e) {
			// On failure the returned string is an error message, not an address, and both come
			// back as the same String type.
			wifiStatus = " 获取IP出错!!!!请保证是WIFI,或者请重新打开网络!" + "\n" + e.getMessage();
		}
		return wifiStatus;
	}
}
