/*
 * Base activity that fixes the setup order for subclasses. onCreate inflates the layout from
 * getLayoutId as the root view and sets it as content, lets the subclass look up views, gets a
 * receiver from the DataBroadcast when registerReceiver() is true, and registers it with a filter
 * the subclass fills. It then calls init and initTitle. onDestroy unregisters the receiver when
 * registerReceiver() reports true, and helpers show or hide the soft keyboard.
 */
package com.android.api.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.android.api.broadcast.DataBroadcast;
import com.android.api.broadcast.DataBroadcast.DataBroadcasterListener;

public abstract class BaseActivity extends Activity implements DataBroadcast.DataBroadcasterListener
{
	private BroadcastReceiver receiver;

	protected Handler handler = new Handler();

	protected View parentview = null;

	@Override
	protected void onCreate(Bundle arg0)
	{
		super.onCreate(arg0);
		// Inflated with a null parent and kept in parentview, so getRootView can return it.
		parentview = LayoutInflater.from(this).inflate(getLayoutId(), null);
		setContentView(parentview);
		findViewById();
		// 添加广播
		if (registerReceiver())
		{
			receiver = getDataBroadcase().getReceiver(this);
		}
		// The filter is built and registered whether or not registerReceiver() returned true.
		IntentFilter localIntentFilter = new IntentFilter();
		setBroadcaseFilter(localIntentFilter);
		getDataBroadcase().registerReceiver(receiver, localIntentFilter);
		init();
		initTitle();
	}

	protected abstract void initTitle();

	protected abstract void init();

	protected abstract DataBroadcast getDataBroadcase();

	protected abstract void setBroadcaseFilter(IntentFilter intentfilter);

	protected abstract boolean registerReceiver();

	protected abstract void findViewById();

	protected abstract int getLayoutId();

	@Override
	protected void onResume()
	{
		super.onResume();
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// 注销广播
		if (registerReceiver())
		{
			getDataBroadcase().unregisterReceiver(receiver);
		}
	}

	@Override
	public void onReceive(String action, int arg, Bundle bundle)
	{

	}

	public View getRootView()
	{
		return parentview;
	}

	/**
	 * 打开键盘
	 * 
	 * @param editText
	 */
	public void openSoftKeybroad(EditText editText)
	{
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// SHOW_FORCED keeps the keyboard shown until it is hidden explicitly.
		imm.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
	}

	/**
	 * 关闭键盘
	 * 
	 * @param editText
	 */
	public void closeSoftKeybroad(EditText editText)
	{
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// HIDE_NOT_ALWAYS hides the keyboard unless it was shown with SHOW_FORCED.
		imm.hideSoftInputFromWindow(editText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}

	/**
	 * 关闭键盘
	 * 
	 * @param binder
	 */
	public void closeSoftKeybroad(IBinder binder)
	{
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(binder, InputMethodManager.HIDE_NOT_ALWAYS);
	}

}
