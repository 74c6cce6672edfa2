/*
 * Wallet home screen that shows the balance and links to load money, get help, send money and
 * unlink the account. initData may show a confirmation dialog when the screen is reached from the
 * OTP or signup flow, and it requests the balance while the balance text is empty. Balance and
 * unlink replies arrive as broadcasts in onReceive; a successful unlink marks the active user
 * inactive in the database and moves to WalletListActivity. A single onClick handles, by view id,
 * the buttons on the screen and those in both dialogs. Send money opens the contact picker, and
 * onActivityResult turns the chosen contact into a chat.
 */
package com.normevex.jiochatapp.ui.activitys.payments;

import java.util.Map;

import app.core.RcsAppContext;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.dalnetix.cinclient.brokers.JioMoneyBroker;
import com.dalnetix.util.CinHelper;
import com.android.api.utils.lang.TimeUtils;
import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.database.dao.BuriedPointDAO;
import com.normevex.jiochatapp.database.dao.UserAccountDAO;
import com.normevex.jiochatapp.model.ContactItemViewModel;
import app.config2.ActiveUser;
import app.dispatch.CoreServiceConnection;
import settings.ServiceSettings;
import com.normevex.jiochatapp.ui.activitys.BaseActivity;
import com.normevex.jiochatapp.ui.activitys.ContactPickerActivity;
import com.normevex.jiochatapp.ui.navigation.NavBarLayout;
import com.normevex.jiochatapp.utils.ActivityJumper;

import java.util.ArrayList;

public class JioMoneyWalletActivity extends BaseActivity implements View.OnClickListener{

	private TextView balance,unLink,needHelp;
	private View loadMoney;
	private View sendMoney;
	/**
	 * Created only in initData for arrivals from the OTP or signup flow; the ok_button case
	 * dismisses it, and that button is wired only inside this dialog.
	 */
	Dialog dialog=null;
	/**
	 * A new dialog is built on each tap of the unlink text; the yes and cancel cases dismiss the
	 * most recent one.
	 */
	Dialog jioMoneyUnlinkDialog=null;

	@Override
	public int getLayoutId() {
		return R.layout.activity_jio_money_wallet;
	}

	@Override
	public void findViewById() {
		balance=findViewById(R.id.jio_money_balance);
		loadMoney=findViewById(R.id.jio_money_load_money);
		sendMoney=findViewById(R.id.jio_money_send_money);
		needHelp=(TextView)findViewById(R.id.jio_money_need_help);
		unLink=(TextView)findViewById(R.id.jio_money_unlink);
		loadMoney.setOnClickListener(this);
		sendMoney.setOnClickListener(this);
		needHelp.setOnClickListener(this);
		unLink.setOnClickListener(this);
	}

	@Override
	public boolean registerReceiver() {
		return true;
	}

	@Override
	public void initTitle(NavBarLayout navBarLayout) {
		navBarLayout.setTitleText(getString(R.string.setting_jio_money_title));
		navBarLayout.setBackButton(this);
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		// Hides any progress dialog already showing before this screen decides whether to show its
		// own below.
		ProgressDialogMananger.hideProgressDialg();
		Intent intent = getIntent();
		boolean isJioMoneyFromSmsScreen = intent.getBooleanExtra("FROM_JIOMONEY_OTP_SCREEN", false); 
		boolean isJioMoneyFromSignupSuccessScreen = intent.getBooleanExtra("FROM_JIOMONEY_SIGNUP_SCREEN", false); 
		// If both extras are true, the linked-account text wins because that flag is checked
		// first.
		if(isJioMoneyFromSmsScreen || isJioMoneyFromSignupSuccessScreen ){
			dialog = new Dialog(this);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setCanceledOnTouchOutside(false) ;
			dialog.setContentView(R.layout.account_verify_dialog);
			dialog.show();
			Button okButton=dialog.findViewById(R.id.ok_button);
			// The activity itself listens, so the OK tap reaches the ok_button case of onClick.
			okButton.setOnClickListener(this);

			TextView jioMoneyDialogTextView = dialog.findViewById(R.id.textView2);
			if(isJioMoneyFromSmsScreen){
				jioMoneyDialogTextView.setText(getResources().getString(R.string.jio_money_account_linked));
			}else if (isJioMoneyFromSignupSuccessScreen) {
				jioMoneyDialogTextView.setText(getResources().getString(R.string.jio_money_signup_success));
			}
		}
		needHelp.setPaintFlags(needHelp.getPaintFlags() |Paint.UNDERLINE_TEXT_FLAG);
		unLink.setPaintFlags(unLink.getPaintFlags() |Paint.UNDERLINE_TEXT_FLAG);
		ActiveUser account = UserAccountDAO.getActiveUser(RcsAppContext.instance.getContext().getContentResolver());
		// A balance request is sent only while the text is empty; the progress dialog shown here
		// is hidden when the balance broadcast arrives, whatever its result code.
		if(balance!=null&&balance.getText().toString().isEmpty()){
			CoreServiceConnection aidlManager = RcsAppContext.instance.getMainListener();
			aidlManager.sendCinMessage(JioMoneyBroker.getJioMoneyBalance(account.mobileNum));
			ProgressDialogMananger.showProgress(this);

		}

	}

	@Override
	public void setBroadcaseFilter(IntentFilter intentfilter) {
		intentfilter.addAction("NOTIFY_EVENT_JIOMONEY_FETCH_BALANCE");
		intentfilter.addAction("NOTIFY_EVENT_JIOMONEY_UNLINK_USER_ACOUNT");

	}
	@Override
	public void onClick(View v) {
		long uid = RcsAppContext.instance.getSelfContact().getUserId();
		String tTime = TimeUtils.DD_MM_YYYY_format(System.currentTimeMillis());
		Bundle statsData =  new Bundle();
		statsData.putLong("UserId", uid);
		statsData.putString("StartTime", tTime);
		switch(v.getId()){
		case R.id.jio_money_load_money:
			Intent intent = new Intent();
			// Passes whatever text is shown at that moment, which is empty before the first reply
			// and "error" after a failed one.
			intent.putExtra("JIO_MONEY_BALANCE", balance.getText());
			intent.setClass(this, LoadJioMoneyActivity.class);
			this.startActivity(intent);

			break;
		case R.id.jio_money_need_help:
			intent = new Intent();
			intent.setClass(this, TermsConditionsAndHelpActivity.class);
			intent.putExtra("what", "needhelp");
			this.startActivity(intent);
			break;
		case R.id.jio_money_send_money:
			ServiceSettings userSetting = RcsAppContext.instance.getSettingsManager().getUserSetting();
			// Before the picker opens, both ticker flags are set to true and a usage record is
			// written.
			userSetting.setJioMoneyIconTicker(true);
			userSetting.setJioMoneyRupeeIconClicked(true);
			BuriedPointDAO.updateBuriedPoint(RcsAppContext.instance.getContext().getContentResolver(), null, 300L, 100L, 1000L, 3001001000L, 0, 1L);
			// With mode 0 and request code 1, selectContact asks for contact type 0 with groups
			// hidden and no count limit; onActivityResult handles request code 1.
			selectContact(0, 1);
			break;
		case R.id.ok_button:
			dialog.dismiss();
			break;
		case R.id.jio_money_unlink:

			jioMoneyUnlinkDialog = new Dialog(this);
			jioMoneyUnlinkDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			jioMoneyUnlinkDialog.setCanceledOnTouchOutside(false);
			jioMoneyUnlinkDialog.setContentView(R.layout.jio_money_unlink_dialog);
			jioMoneyUnlinkDialog.show();
			Button unLinkYesbtn=jioMoneyUnlinkDialog.findViewById(R.id.btn_delete_yes);
			unLinkYesbtn.setOnClickListener(this);
			Button unLinkCancelBtn=jioMoneyUnlinkDialog.findViewById(R.id.btn_delete_cancel);
			unLinkCancelBtn.setOnClickListener(this);

			break ;
		case R.id.btn_delete_yes:

			jioMoneyUnlinkDialog.dismiss();
			ProgressDialogMananger.showProgress(this);
			CoreServiceConnection aidlManager = RcsAppContext.instance.getMainListener();
			ActiveUser account = UserAccountDAO.getActiveUser(RcsAppContext.instance.getContext().getContentResolver());
			// The unlink reply arrives as the unlink broadcast; the progress dialog shown above
			// stays up until it does.
			aidlManager.sendCinMessage(JioMoneyBroker.unlinkJioMoneyAccount(account.mobileNum));
			break ;
		case R.id.btn_delete_cancel:
			jioMoneyUnlinkDialog.dismiss();
			break ;
		}

	}
	@Override
	public void onReceive(String action, int resultCode, Bundle resultData) {
		// Actions are compared ignoring case, and resultData is read only for result code 1048579.
		if(action.equalsIgnoreCase("NOTIFY_EVENT_JIOMONEY_FETCH_BALANCE")){
			ProgressDialogMananger.hideProgressDialg();
			if(resultCode == 1048579){
				String jioMoneyinitTranStatus = resultData.getString("status"); 
				// Precondition: the reply must include "status", since equalsIgnoreCase is called
				// on it; any value other than "success" (ignoring case) shows "error" in place of
				// the balance.
				if(jioMoneyinitTranStatus.equalsIgnoreCase("success")){
					String jioMoneyBalance = resultData.getString("jmbalance"); 
					balance.setText(jioMoneyBalance);
				}else{
					balance.setText("error");
				}
			}else{
				ProgressDialogMananger.hideProgressDialg();
				Toast.makeText(this,getString(R.string.server_busy),Toast.LENGTH_SHORT).show();
			}
		}else if(action.equalsIgnoreCase("NOTIFY_EVENT_JIOMONEY_UNLINK_USER_ACOUNT")){
			if(resultCode == 1048579){
				// The unlink status is a boolean, unlike the balance status string; a missing key
				// reads as false and takes the failure branch.
				boolean jioMoneyRemoveAccStatus = resultData.getBoolean("status"); 
				if(jioMoneyRemoveAccStatus){
					// The database is updated before WalletListActivity starts, and finish() keeps
					// the unlinked wallet off the back stack.
					updateJioMoneyLinkStatusToDb();
					Intent pgIntent = new Intent(this, WalletListActivity.class);
					pgIntent.putExtra("FROM_JIOMONEY_UNLINK_SCREEN", true);
					startActivity(pgIntent);
					finish();
				}else{
					// On a false status the progress dialog is hidden before the toast.
					ProgressDialogMananger.hideProgressDialg();
					Toast.makeText(this,getString(R.string.server_busy),Toast.LENGTH_SHORT).show();
				}
			}else{
				ProgressDialogMananger.hideProgressDialg();
				Toast.makeText(this,getString(R.string.server_busy),Toast.LENGTH_SHORT).show();
			}
		}

	}

	/**
	 * Changes the app context's active user object in place, setting active to false, then writes
	 * it through UserAccountDAO.updateUser; the caller's other references to that object see the
	 * change too.
	 */
	public void updateJioMoneyLinkStatusToDb(){
		ContentResolver cr = RcsAppContext.instance.getContext().getContentResolver();
		ActiveUser account = RcsAppContext.instance.getActiveUser();
		account.active = false;
		UserAccountDAO.updateUser(cr, account);		
	}


	/**
	 * Fills the picker intent from two switches: request code 4 picks contact type 6 and anything
	 * else type 0; mode 0 only hides groups, while any other mode sets a count limit, hides the
	 * assistant, and, for request code 4, shows select-all. Request code 2 also adds select-all.
	 * The only call here uses mode 0 and request code 1.
	 */
	private void selectContact(int selectMode, int requestCode) {
		Intent pickerIntent = new Intent();
		pickerIntent.setClass(this, ContactPickerActivity.class);
		pickerIntent.putExtra("picker_selection_type", selectMode);
		if(requestCode == 4) {
			pickerIntent.putExtra("picker_contact_type", 6);
		} else {
			pickerIntent.putExtra("picker_contact_type", 0);
		}
		if(selectMode == 0) {
			pickerIntent.putExtra("picker_hide_group", true);
		} else {

			if(requestCode == 4) {
				// The free SMS quota is cast to int and clamped at zero, so a quota of -3 becomes
				// a limit of 0.
				int freeSMSLeft = (int) RcsAppContext.instance.getSettingsManager().getUserSetting().getFreeSmsDayQuota();
				int smsCount = freeSMSLeft;
				if (smsCount < 0) {
					smsCount = 0;
				}
				pickerIntent.putExtra("picker_count_limit", smsCount);
				pickerIntent.putExtra("is_show_select_all", true);
			} else {
				// The limit is one less than the group maximum, e.g. a maximum of 50 gives a limit
				// of 49.
				pickerIntent.putExtra("picker_count_limit", RcsAppContext.instance.getSettingsManager().getUserSetting().getGroupMaxCount() - 1);
			}
			pickerIntent.putExtra("picker_hide_normevexAssistant", true);
		}
		if(requestCode == 2) {
			pickerIntent.putExtra("is_show_select_all", true);
		}
		startActivityForResult(pickerIntent, requestCode);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Cancelled or failed picks are ignored, and only request code 1, the send-money pick, is
		// handled.
		if(resultCode != RESULT_OK) {
			return;
		}
		if(requestCode == 1) {
			if(null == intent) {
				return;
			}
			ArrayList<ContactItemViewModel> list = (ArrayList<ContactItemViewModel>) intent.getSerializableExtra("data");

			// A missing or empty list returns quietly; when several contacts come back, only the
			// first is used.
			if(null == list || list.size() <= 0) {
				return;
			}

			ContactItemViewModel contact = list.get(0);
			// Contacts with modelType 1 open chat type 2 and all others type 0, but a robot id
			// overrides either to 6; distributionId stays -1 on this path.
			int chatType = contact.modelType == 1 ? 2 : 0;
			long distributionId = -1 ;
			if(CinHelper.isRobot(contact.id)) {
				chatType = 6;
			}

			// Stores the string "true" under showRupeeIcon in the private "show_rupee_icon"
			// preferences before the chat opens; commit() writes it synchronously.
			SharedPreferences rupeeIcon = this.getSharedPreferences("show_rupee_icon", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = rupeeIcon.edit();
			editor.putString("showRupeeIcon", "true");
			editor.commit();
			ActivityJumper.intoChat(this, contact.id, chatType, contact.telnum,false,
					distributionId);
		}
	}

    @Override
    public void onRegisterActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onPermissionRequestResult(Map<String, Boolean> results, int requestCode) {
    }
}
