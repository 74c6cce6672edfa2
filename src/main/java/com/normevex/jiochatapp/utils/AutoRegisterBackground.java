/*
 * Starts automatic registration in the background, at most once while the static flag stays set.
 * The network type picks the path, which runs as an AsyncTask on the shared thread pool. Then a
 * RegisterWorker fetches navigation data for the current language and region version. Task, retry
 * and callback objects share progress through this instance's fields.
 */
package com.normevex.jiochatapp.utils;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.android.api.upload.NetworkUtils;
import com.android.api.utils.SDKVersionUtil;
import com.android.api.utils.android.telephone.LocalSubscriptionInfo;
import com.normevex.jiochatapp.application.RCSAppContext;
import com.normevex.jiochatapp.core.worker.RegisterWorker;
import com.normevex.jiochatapp.core.worker.autologin.AutoregisterWorker;
import com.normevex.jiochatapp.core.worker.autologin.AutoregisterWorker.AutoRegisterListener;
import com.normevex.jiochatapp.model.UserAccount;

public class AutoRegisterBackground{

	private final int maxAttempts = 3;
	Context context;
	String countryCode = "";
	AutoregisterWorker autoregisterWorker;
	RegisterWorker registerWorker;
	UserAccount userAccount;
	int retryCount;
	String deviceId = "";
	String verificationCode = "";
	/**
	 * The first constructor sets this; later instances return at once with no worker or task.
	 * Nothing in this class clears it.
	 */
	public static boolean FLAG_AUTOREGISTER_STARTED = false;
	long lastRegisterTime = 0;
	long lastSmsTime = 0;
	LocalSubscriptionInfo subscriptionInfo = null;
	/**
	 * Field initialisers run before the constructor body, so even a duplicate instance needs a
	 * thread with a Looper to build this Handler.
	 */
	Handler handler = new Handler();
	boolean autoRegisterDone = false;
	int registerStep = 0;

	Runnable retryRunnable = new RetryRunnable(this);

	AutoRegisterListener autoRegisterListener = new AutoRegisterCallback(this);

	public AutoRegisterBackground(Context context) {
		super();

		if (FLAG_AUTOREGISTER_STARTED)
			return;

		FLAG_AUTOREGISTER_STARTED = true;

		this.context = context;

		int networkType = NetworkUtils.getNetWorkType(context);

		// Network type 4 skips the AutoregisterWorker. It runs LollipopRegisterTask with step 1
		// only when hasLollipopMR1 holds; otherwise no task starts. Every other type runs
		// AutoRegisterTask with step 0.
		if (networkType != 4) {
			registerStep = 0;
			autoregisterWorker = new AutoregisterWorker(context,
					autoRegisterListener);
			new AutoRegisterTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		}else{

			if(SDKVersionUtil.hasLollipopMR1()){ 

				registerStep = 1;
				new LollipopRegisterTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

			}
		}
		registerWorker = new RegisterWorker(context, 1, 
				RCSAppContext.getInstance().getSettingManager().getCommonSetting());
		registerWorker.getNav(registerWorker.getLanguage(
				RCSAppContext.getInstance().getSettingManager()
				.getCommonSetting()), RCSAppContext.getInstance()
				.getSettingManager().getCommonSetting()
				.getCurrentRegionVersion());
	}

	/**
	 * Starts another AutoRegisterTask on this instance without checking FLAG_AUTOREGISTER_STARTED.
	 */
	public void startAutoRegister(){
		new AutoRegisterTask(AutoRegisterBackground.this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

}
