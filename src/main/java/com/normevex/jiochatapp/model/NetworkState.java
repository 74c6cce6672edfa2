package com.normevex.jiochatapp.model;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import com.android.api.utils.FinLog;

import app.config2.NetworkChangeTask;

/**
 * 网络状态 
 */
public class NetworkState  {
	
	public static final String TAG = NetworkState.class.getSimpleName();

	public static final byte NETWORK_STATE_UNCONNECT = 0; // 网络未开启        <br/>
	                                                      
	public static final byte NETWORK_STATE_CONNECTING = 1; // 网络链接中        <br/>
	                                                       
	public static final byte NETWORK_STATE_CONNECTED = 2; // 网络已连接 <br/>
	                                                      
	public static final byte NETWORK_STATE_BAD = -1; // 网络错误 <br/>

	public static final byte NETWORK_TYPE_NULL = 0; // 默认的网络 <br/>

	public static final byte NETWORK_TYPE_GPRS = 1; // GPRS网络    <br/>

	public static final byte NETWORK_TYPE_WIFI = 2; // wifi网络    <br/>

	/**
	 * Indexed by networkType, so it must stay in the same order as the NETWORK_TYPE_ constants.
	 */
	private static final String networkTypeNames[] = new String[] { "null", "gprs", "wifi" };

	private byte networkType = NETWORK_TYPE_NULL;

	private byte networkState = NETWORK_STATE_UNCONNECT;

	Handler handler = new Handler(Looper.getMainLooper());

	private NetworkChangeTask pendingNotify = null;

	/**
	 * 获取网络类型
	 * 
	 * @return networkType <br/>
	 *         NETWORK_TYPE_NULL 默认网络             <br/>
	 *         NETWORK_TYPE_GPRS GPRS网络             <br/>
	 *         NETWORK_TYPE_WIFI Wi-Fi网络
	 */
	public int getNetworkType() {
		return networkType;
	}

	/**
	 * 获取网络类型字符串
	 * 
	 * @return networkType <br/>
	 *         NETWORK_TYPE_NULL 默认网络             <br/>
	 *         NETWORK_TYPE_GPRS GPRS网络             <br/>
	 *         NETWORK_TYPE_WIFI Wi-Fi网络
	 */
	public String getNetworkTypeString() {
		// A networkType outside 0 to 2 throws ArrayIndexOutOfBoundsException here.
		return networkTypeNames[networkType];
	}

	/**
	 * 设置网络类型
	 * 
	 * @param networkType
	 *            NETWORK_TYPE_NULL 默认网络             <br/>
	 *            NETWORK_TYPE_GPRS GPRS网络             <br/>
	 *            NETWORK_TYPE_WIFI Wi-Fi网络
	 */
	public void setNetworkType(byte networkType) {
		this.networkType = networkType;
	}

	//        NETWORK_STATE_UNCONNECT 网络未开启        <br/>
	//        NETWORK_STATE_CONNECTING 网络链接中        <br/>
	//        NETWORK_STATE_CONNECTED 网络已连接 <br/>
	//        NETWORK_STATE_BAD 网络错误 <br/>
	public void setNetworkState(byte state) {
		setNetworkState(state, true);
	};

	/**
	 * Pass notifyData as false to change the state without scheduling a notification.
	 */
	public void setNetworkState(byte state, boolean notifyData) {
		networkState = state;
		if (notifyData)
			notifyData();
	}

	/**
	 * 获取网络状态
	 * 
	 * @return 网络状态
	 */
	public byte getNetworkState() {
		return networkState;
	}

	/**
	 * Debounces notifications. Each call cancels the task still pending and posts a new one 500 ms
	 * later, so a burst of changes delivers only one notification. The task is given the state as
	 * it was when this method was called.
	 */
	public void notifyData() {
		FinLog.d("NetworkState:: ", "NetworkChangeReceiver:: notifyData():: " + networkState);
		// On the first call pendingNotify is null. Handler.removeCallbacks with a null Runnable
		// then removes nothing.
		handler.removeCallbacks(pendingNotify);
		pendingNotify = new NetworkChangeTask();
		pendingNotify.networkState = networkState;
		handler.postDelayed(pendingNotify, 500);
	}

	/**
	 * 判断网络状态未链接
	 * 
	 * @return boolean
	 */ 
	public boolean isNetworkUnconnect() {
		return networkState == NETWORK_STATE_UNCONNECT;
	}

	/**
	 * 判断网络状态已链接
	 * 
	 * @return boolean
	 */
	public boolean isNetworkConnected() {
		return networkState == NETWORK_STATE_CONNECTED;
	}

	/**
	 * 判断网络状态链接中
	 * 
	 * @return boolean
	 */
	public boolean isNetworkConnecting() {
		return networkState == NETWORK_STATE_CONNECTING;
	}

	/**
	 * 判断网络状态异常
	 * 
	 * @return boolean
	 */
	public boolean isNetworkBad() {
		return networkState == NETWORK_STATE_BAD;
	}

	/**
	 * 判断网络是否可用
	 * 
	 * @param context
	 * @return 是否可用
	 */
	public static boolean isNetworkAvailable(Context context) {
		// Returns false when the ConnectivityManager is missing or no active network is connected.
		// Any exception returns true instead.
		try {
			ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (cm == null) {
				return false;
			} else {
				NetworkInfo mNetworkInfo = cm.getActiveNetworkInfo();// 获取网络容许接入信息
				if (mNetworkInfo != null && mNetworkInfo.isConnected()) {
					return true;
				}
				return false;
			}

		} catch (Exception e) {
			return true;
		}
	}

	/**
	 * 判断网络状态连接是否是wifi
	 * 
	 * @param context
	 *            传过来的上下文
	 * @return boolean
	 */
	public static boolean isNetworkTypeWiFi(Context context) {
		// Throws if the context has no ConnectivityManager or if there is no Wi-Fi NetworkInfo.
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		return manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == NetworkInfo.State.CONNECTED;
	}
}
