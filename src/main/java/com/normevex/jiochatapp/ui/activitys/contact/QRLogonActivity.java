/*
 * Lets the user approve a QR-code login identified by the key and index from the launching intent.
 * The allow view sends a request carrying both values as headers through the main listener, and
 * the screen stays open. The reply comes as a NOTIFY_QRCODE_REG_ALLOW broadcast, which
 * registerReceiver and setBroadcaseFilter subscribe to. Code 1048579 closes the screen, and any
 * other code shows a failure toast.
 */
package com.normevex.jiochatapp.ui.activitys.contact;

import com.dalnetix.cintransaction.cinmessage.CinHeader;
import com.dalnetix.cintransaction.cinmessage.CinMessage;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.CinRequestHandler;

import app.core.RcsAppContext;
import app.dispatch.CoreServiceConnection;
import toast.ToastUtils;

import com.normevex.jiochatapp.ui.activitys.BaseActivity;
import com.normevex.jiochatapp.ui.navigation.NavBarLayout;

import java.util.Map;
import com.normevex.jiochatapp.R;

public class QRLogonActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Both stay null until initData; they are then sent as given, including null when an extra was
	 * missing.
	 */
	public String key = null;
	public String index = null;
	
	@Override
	public final void findViewById() {
		// Both views share onClick, which tells them apart only by id.
		findViewById(2131361915).setOnClickListener(this);
		findViewById(2131364835).setOnClickListener(this);
	}
	
	@Override
	public final int getLayoutId() {
		return R.layout.activity_qr_logon;
	}
	
	@Override
	public final void initData(Bundle bundle) {
		Intent intent = getIntent();
		key = intent.getStringExtra("KEY");
		index = intent.getStringExtra("index");
	}
	
	@Override
	public final void initTitle(NavBarLayout navBarLayout) {
		// The activity is the back button's handler, so that click also goes to onClick and
		// finishes.
		navBarLayout.setBackButton(this);
		navBarLayout.setTitleRes(R.string.common_login_by_dimensional_code);
	}
	
	@Override
	public final void onClick(View view) {
		if (view.getId() == 2131361915) {
			CoreServiceConnection qrLogonAllow = RcsAppContext.instance.getMainListener();
			String str = key;
			String indexValue = index;
			// Sending does not close the screen; only the broadcast reply in onReceive does.
			CinMessage packet = CinRequestHandler.createRequest(13L, (byte) 1);
			packet.addHeader(new CinHeader((byte) 18, str));
			packet.addHeader(new CinHeader((byte) 22, indexValue));
			qrLogonAllow.send(packet);
			return;
		}
		// Any other id, including the second bound view, closes the screen without sending.
		finish();
	}
	
	@Override
	public final void onPermissionRequestResult(Map map, int i) {
	}
	
	@Override
	public final void onReceive(String str, int i, Bundle bundle) {
		// Runs the base handling first, then reacts only to the QR action.
		super.onReceive(str, i, bundle);
		if (str.equals("NOTIFY_QRCODE_REG_ALLOW")) {
			// Only 1048579 closes the screen; any other code for this action leaves it open with a
			// toast, so the allow view can be pressed again.
			if (i == 1048579) {
				finish();
			} else {
				ToastUtils.show(R.string.warnning_qrcode_reg_failed, this);
			}
		}
	}
	
	@Override
	public final void onRegisterActivityResult(int i, int i2, Intent intent) {
	}
	
	@Override
	public final boolean registerReceiver() {
		// Returning true makes the base class register the filter built below.
		return true;
	}
	
	@Override
	public final void setBroadcaseFilter(IntentFilter intentFilter) {
		intentFilter.addAction("NOTIFY_QRCODE_REG_ALLOW");
	}
}
