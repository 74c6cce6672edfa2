/*
 * Shows a full-screen ticker with the navigation bar hidden. The close button, a tap anywhere on
 * the main layout and the back key all go through onBackPressed. After the default back handling,
 * that method sets the ticker flag in the user's service settings to true, so every way out of the
 * screen records it. The activity handles no broadcasts and no intent data.
 */
package com.normevex.jiochatapp.ui.activitys.payments;

import android.content.Intent;
import java.util.Map;

import app.core.RcsAppContext;

import android.content.IntentFilter;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.view.View;
import android.widget.ImageButton;

import com.normevex.jiochatapp.R;
import settings.ServiceSettings;
import com.normevex.jiochatapp.ui.activitys.BaseActivity;
import com.normevex.jiochatapp.ui.navigation.NavBarLayout;

public class JioMoneyRupeeTickerActivity extends BaseActivity{

	private View mMainLayout;
	ServiceSettings mMessageSetting ; 
	private ImageButton mBtnJioMoneyTickerClose;

	@Override
	public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
		super.onCreate(savedInstanceState, persistentState);
	}


	@Override
	public int getLayoutId() {
		return R.layout.activity_jio_money_ticker;
	}

	@Override
	public void findViewById() {
		// mMessageSetting is assigned here, and onBackPressed relies on it; the click listeners
		// below are attached only after it is set.
		mMessageSetting = RcsAppContext.instance.getSettingsManager().getUserSetting();
		mBtnJioMoneyTickerClose = findViewById(R.id.btn_jio_money_ticker_close);
		mMainLayout = findViewById(R.id.new_jio_money_user_main_layout);

		mBtnJioMoneyTickerClose.setOnClickListener(new TickerCloseClickListener(this));
		mMainLayout.setOnClickListener(new TickerLayoutClickListener(this));
	}

	@Override
	public boolean registerReceiver() {
		// Returns false, and setBroadcaseFilter adds no actions, so this screen asks for no
		// broadcasts.
		return false;
	}




	@Override
	public void initTitle(NavBarLayout navBarLayout) {
		navBarLayout.setVisibility(View.GONE);
	}

	@Override
	public void initData(Bundle savedInstanceState) {


	}



	@Override
	public void setBroadcaseFilter(IntentFilter intentfilter) {


	}

	@Override
	public void onBackPressed(){
		super.onBackPressed();
		// The flag is written after super.onBackPressed has started finishing the activity; the
		// write still runs within this same call.
		mMessageSetting.setJioMoneyIconTicker(true);
	} 

    @Override
    public void onRegisterActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onPermissionRequestResult(Map<String, Boolean> results, int requestCode) {
    }

    /** The close button: leaves the ticker as the back key does (marked as seen). */
    static final class TickerCloseClickListener implements View.OnClickListener {
        private final JioMoneyRupeeTickerActivity activity;

        TickerCloseClickListener(JioMoneyRupeeTickerActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            // Calls onBackPressed rather than finish so that the ticker flag is also set on this
            // path.
            activity.onBackPressed();
        }
    }

    /** A tap anywhere on the full-screen ticker leaves it the same way. */
    static final class TickerLayoutClickListener implements View.OnClickListener {
        private final JioMoneyRupeeTickerActivity activity;

        TickerLayoutClickListener(JioMoneyRupeeTickerActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.onBackPressed();
        }
    }
}
