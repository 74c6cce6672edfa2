package com.normevex.jiochatapp.ui.activitys;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ListView;

import androidx.core.content.res.ResourcesCompat;

import app.config2.AppIcon;
import app.core.RcsAppContext;
import app.notify.TinyUrlHandler;
import settings.ServiceSettings;
import toast.ToastUtils;

import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.ui.navigation.NavBarLayout;

import java.util.ArrayList;
import java.util.Map;

/**
 * The invite screen: the apps an invite can go through (a copied link, SMS, the installed
 * messengers, any other app). A tap (ItemClickDispatcher 0) fetches the referral code or link as
 * needed and remembers which way to share in the flags below; the answer (BackgroundTask 14 on
 * NOTIFY_GET_INVITE_REFERRAL_CODE, TaskRunnable 14) serves the flag that is set.
 * requestInviteLink/inviteFriends are also used from the contact and more tabs on a bare
 * instance, so they touch nothing of the screen.
 */
public class InviteFriendsActivity extends BaseActivity {
    /** The signed-in user's settings: invite link, referral code. */
    public ServiceSettings currentUser;
    public androidx.appcompat.app.AppIconListAdapter adapter;
    public ListView listView;
    public boolean isCodeRequested;
    public boolean isCodeError;
    public boolean isSmsShareEnabled;
    public boolean isLinkReady;
    public boolean isReferralLoaded;
    public String referralCode;
    /** The package the invite is shared to once the link arrives. */
    public String tinyUrl;
    public final ItemClickDispatcher itemClickListener = new ItemClickDispatcher(this, 0);

    @Override
    public final int getLayoutId() {
        return R.layout.invite_app_list;
    }

    @Override
    public final void findViewById() {
        this.listView = findViewById(R.id.invite_app_list_view);
    }

    @Override
    public final void initData(Bundle bundle) {
        this.currentUser = RcsAppContext.instance.getSettingsManager().getServiceSettings();
        ArrayList<AppIcon> icons = new ArrayList<>();
        icons.add(new AppIcon(0, getString(R.string.campaign_invite_share_shareLink), ResourcesCompat.getDrawable(getResources(), 2131231640, null), null));
        icons.add(new AppIcon(1, getString(R.string.setting_share_normevex_type_sms), ResourcesCompat.getDrawable(getResources(), 2131231640, null), null));
        String[] packages = new String[]{"com.whatsapp", "com.facebook.katana", "com.facebook.orca"};
        for (String packageName : packages) {
            PackageInfo packageInfo = null;
            try {
                packageInfo = getPackageManager().getPackageInfo(packageName, 1);
            } catch (Exception e) {
            }
            if (packageInfo != null && packageInfo.applicationInfo != null && packageInfo.applicationInfo.enabled) {
                ApplicationInfo info = packageInfo.applicationInfo;
                icons.add(new AppIcon(icons.size(), info.loadLabel(getPackageManager()).toString(), info.loadIcon(getPackageManager()), packageName));
            }
        }
        icons.add(new AppIcon(icons.size(), "Other", ResourcesCompat.getDrawable(getResources(), 2131231931, null), null));
        this.adapter = new androidx.appcompat.app.AppIconListAdapter(this, icons, 1);
        this.listView.setAdapter(this.adapter);
        this.listView.setOnItemClickListener(this.itemClickListener);
    }

    @Override
    public final void initTitle(NavBarLayout navBarLayout) {
        navBarLayout.setTitleRes(R.string.general_invitefriends);
        navBarLayout.setBackButton(this);
    }

    @Override
    public final boolean registerReceiver() {
        return true;
    }

    @Override
    public final void setBroadcaseFilter(IntentFilter filter) {
        filter.addAction("NOTIFY_GET_INVITE_REFERRAL_CODE");
    }

    @Override
    public final void onReceive(String action, int code, Bundle data) {
        super.onReceive(action, code, data);
        if ("NOTIFY_GET_INVITE_REFERRAL_CODE".equals(action)) {
            dismissProgress();
            if (code == 1048579) {
                new app.notify.BackgroundTask(14, this, new Intent()).run();
            } else if (!this.isCodeError) {
                ToastUtils.show(R.string.link_not_recieved, this);
            }
        }
    }

    public final void showProgress() {
        showProgressDialog(0, 0, true, true, null);
    }

    public final void dismissProgress() {
        dismissProgressDialog();
    }

    public final void copyToClipboard(String text) {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
    }

    public final void sendSms(String text) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
        intent.putExtra("sms_body", text);
        try {
            startActivity(intent);
        } catch (Exception e) {
        }
    }

    /** Shares the text through the chooser the intent names (the "other apps" choice). */
    public final void shareToApp(Intent intent, String text) {
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        intent.setType("text/plain");
        try {
            startActivity(Intent.createChooser(intent, getString(R.string.general_invitefriends)));
        } catch (Exception e) {
        }
    }

    /** Shares the invite with the referral link to the chosen app (its package; any app when none). */
    public final void shareToApp(AppIcon appIcon, Intent intent) {
        String text = getString(R.string.invite_friends_to_connect_message, this.currentUser.getInviteTinyUrl());
        if (appIcon.label.contains(getString(R.string.campaign_invite_share_shareLink))) {
            copyToClipboard(text);
            return;
        }
        if (appIcon.label.contains(getString(R.string.setting_share_normevex_type_sms))) {
            sendSms(text);
            return;
        }
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        intent.setType("text/plain");
        intent.setPackage(appIcon.packageName);
        try {
            startActivity(intent);
        } catch (Exception e) {
        }
    }

    /**
     * Asks the core for the short invite link of the signed-in user; the tabs that asked share it
     * when it arrives.
     */
    public final void requestInviteLink() {
        RcsAppContext app = RcsAppContext.instance;
        String code = app.getSettingsManager().getServiceSettings().getInviteReferralCode();
        String text = app.getContext().getString(R.string.invite_sms_body, code);
        app.getMainListener().send(TinyUrlHandler.buildTinyUrlRequest(1, app.getSelfContact().getUserId(), 0L, text, false));
    }

    public final void inviteFriends() {
        requestInviteLink();
    }

    @Override
    public final void onRegisterActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public final void onPermissionRequestResult(Map<String, Boolean> results, int requestCode) {
    }
}
