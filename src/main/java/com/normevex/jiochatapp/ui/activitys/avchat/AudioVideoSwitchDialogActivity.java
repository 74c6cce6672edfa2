/*
 * Asks the user to accept or decline the other side's request to switch between audio and video,
 * with mType 4 or 5 choosing the texts. Declining passes false to switchAudioVideo. Accepting
 * passes true, reopens the call screen for the current session, and records a transformType on
 * that session if none is set yet. The session key from the intent's session_data bundle ties the
 * dialog to one call, and matching hang-up or hide-switch broadcasts close it.
 */
package com.normevex.jiochatapp.ui.activitys.avchat;

import app.core.RcsAppContext;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.android.api.utils.LogUtil;
import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.common.AVChatIntents;
import com.normevex.jiochatapp.model.sync.TContact;
import com.normevex.jiochatapp.utils.ActivityJumper;

import java.util.ArrayList;

import org.webrtc.jni.android.AvSession;

public class AudioVideoSwitchDialogActivity extends BaseAudioVideoDialogActivity {
    public static final String TYPE = "type";
    public static final String USER_ID = "user_id";
    private String mSessionKey;

    private long mUserId;
    private int mType;

    @Override
    protected void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        Bundle bundle = intent.getBundleExtra("session_data");
        // Type defaults to 0, which matches neither 4 nor 5 and leaves the title and content
        // empty.
        mType = getIntent().getIntExtra(TYPE, 0);
        mUserId = getIntent().getLongExtra(USER_ID, -1);
        // session_data must be present, since getString is called on it directly; the key is kept
        // to filter broadcasts in onReceive.
        mSessionKey = bundle.getString("KEY");
        super.initData(savedInstanceState);
    }

    @Override
    protected void onLeftBtnClick() {
        RcsAppContext.instance.getRtmManager().switchAudioVideo(false, mType);
        finish();
    }

    @Override
    protected void onMidBtnClick() {
    }

    @Override
    protected void onRightBtnClick() {
        RcsAppContext.instance.getRtmManager().switchAudioVideo(true, mType);
        ArrayList<Long> list = new ArrayList<Long>();
        list.add(mUserId);
        // Builds a call intent for the single peer with the current call type, then puts the
        // action type and the current session's key into its session_data bundle.
        Intent intent = AVChatIntents.getAVChatIntent(this, list, null, RcsAppContext.instance.getRtmManager().getCurrentCallType(), false);
        Bundle bundle = intent.getBundleExtra("session_data");
        bundle.putInt("call_av_action_type", mType);
        bundle.putString("KEY", RcsAppContext.instance.getRtmManager().getCurrentAvSession().GetSessionKey());
        intent.putExtra("session_data", bundle);
        ActivityJumper.intoAVChatActivity(this, intent, true);
        AvSession mAvSession = RcsAppContext.instance.getRtmManager().getCurrentAvSession();
        // Only an unset transformType of -1 is replaced. Type 4 with status 2 gives 2, and with
        // status 1 gives 0. Type 5 with status 2 gives 3, and with status 1 gives 1. Any other
        // status or type leaves -1.
        if (mAvSession.transformType == -1) {
            LogUtil.d("AVChatActivity", "mAvSession.transformType--to beidong------");
            if (mType == 4) {
                if (mAvSession.getSessionStatus() == 2) {
                    mAvSession.transformType = 2;
                } else if (mAvSession.getSessionStatus() == 1) {
                    mAvSession.transformType = 0;
                }
            } else if (mType == 5) {
                LogUtil.d("AVChatActivity", "mAvSession.transformType--to beidong------");
                if (mAvSession.getSessionStatus() == 2) {
                    mAvSession.transformType = 3;
                } else if (mAvSession.getSessionStatus() == 1) {
                    mAvSession.transformType = 1;
                }
            }
        }
        finish();
    }

    @Override
    protected String getDialogTitle() {
        switch (mType) {
            case 4:
                return getString(R.string.key_send_video_to_video);
            case 5:
                return getString(R.string.key_send_video_to_audio);
            default:
                return "";
        }
    }

    @Override
    protected void setBroadcaseFilter(IntentFilter filter) {
        filter.addAction("NOTIFY_AV_UI_HANG_UP");
        filter.addAction("NOTIFY_AV_UI_HIDE_SWITCH_DIALOG");
    }

    @Override
    protected boolean registerReceiver() {
        return true;
    }

    @Override
    public void onReceive(String action, int opCode, Bundle extras) {
        String sessionKey = extras != null ? extras.getString("KEY") : null;
        if ("NOTIFY_AV_UI_HANG_UP".equals(action) || "NOTIFY_AV_UI_HIDE_SWITCH_DIALOG".equals(action)) {
            // Only broadcasts naming this dialog's session key close it; those without extras or
            // for other calls are ignored.
            if (extras != null && sessionKey != null && sessionKey.equals(mSessionKey)) {
                finish();
            }
        }
    }

    @Override
    protected String getDialogContent() {
        TContact contact = RcsAppContext.instance.getSessionManager().getContactByUserId(mUserId);
        switch (mType) {
            case 4:
                // The contact's name, untrimmed, fills the format; an unknown contact gives an
                // empty string.
                return String.format(getString(R.string.key_default_sender_audio_friend_send_video), contact == null ? "" : contact.getRcsName());
            case 5:
                return String.format(getString(R.string.key_default_sender_video_friend_send_audio), contact == null ? "" : contact.getRcsName());
            default:
                return "";
        }
    }

    @Override
    protected String getLeftBtnText() {
        return getString(R.string.key_end_and_cancel);
    }

    @Override
    protected String getMidBtnText() {
        // Null because the middle button is hidden.
        return null;
    }

    @Override
    protected String getRightBtnText() {
        return getString(R.string.key_end_and_invite);
    }

    @Override
    protected boolean isHidenLeftBtn() {
        return false;
    }

    @Override
    protected boolean isHidenRightBtn() {
        return false;
    }

    @Override
    protected boolean isHidenMidBtn() {
        return true;
    }
}
