/*
 * A list screen whose rows come from SmsBaseGroupListAdapter and each carry an Intent as their
 * view tag; tapping a row starts that Intent for a result. When the started screen returns
 * RESULT_OK, this screen passes the same code and data on to its own caller and closes, so a
 * choice made further down reaches whoever opened the list. The other base-class hooks are left
 * empty.
 */
package com.normevex.jiochatapp.ui.activitys.chat;

import java.util.Map;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.ui.activitys.BaseActivity;
import com.normevex.jiochatapp.ui.adapters.chat.SmsBaseGroupListAdapter;
import com.normevex.jiochatapp.ui.navigation.NavBarLayout;

public class SmsBaseGroupActivity extends
		BaseActivity implements AdapterView.OnItemClickListener{
	/**
	 * Request code for screens started from a row; onActivityResult matches on it.
	 */
	public final static int INFO_CODE = 0x000;
	SmsBaseGroupListAdapter adapter;
	ListView listview;
	
	@Override
	public int getLayoutId() {
		return R.layout.sms_item_list;
	}

	@Override
	public void initTitle(NavBarLayout mNavBarLayout) {
	}
	
	@Override
	public void findViewById() {
		listview = findViewById(R.id.lv_sms_list);
		
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		// The adapter is set before the click listener, and both need the list view that
		// findViewById looked up first.
		adapter = new SmsBaseGroupListAdapter(this);
		listview.setAdapter(adapter);
		listview.setOnItemClickListener(this);
		
	}
	
	@Override
	public boolean registerReceiver() {
		return true;
	}
	
	@Override
	public void setBroadcaseFilter(IntentFilter filter) {
	}
	
	@Override
	public void onReceive(String action, int errorCode, Bundle intent) {
		super.onReceive(action, errorCode, intent);
		
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Expects every row view's tag to be an Intent; a row with any other tag makes the cast
		// throw.
		startActivityForResult((Intent) view.getTag(), INFO_CODE);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled or other result leaves the list open for another choice.
		if (requestCode == INFO_CODE && resultCode == Activity.RESULT_OK) {
			setResult(resultCode, data);
			this.finish();
		}
		// The base class sees every result, whether or not this screen finished.
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	

    @Override
    public void onRegisterActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onPermissionRequestResult(Map<String, Boolean> results, int requestCode) {
    }
}
