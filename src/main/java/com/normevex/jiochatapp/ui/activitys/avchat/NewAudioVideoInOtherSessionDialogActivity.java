/*
 * Shows a dialog when a call is started or received while another audio or video session is
 * already active, and lets the user choose what happens to the current session and the new one.
 * initData copies the call details from the "session_data" bundle. bindContentView inflates a
 * custom layout with its own title, portrait and three buttons, since the base dialog's title and
 * buttons are all hidden, and wires the buttons to a DialogButtonListener. takeNewCall creates the
 * incoming session and broadcasts an answer, or, for the caller, only marks the data bundle.
 * callSelfHold keeps the current session, answers the new one and defers the follow-up to a
 * DelayedCallTask. A hang-up broadcast for this session writes one call log entry and closes the
 * dialog.
 */
package com.normevex.jiochatapp.ui.activitys.avchat;

import app.core.RcsAppContext;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalnetix.cinclient.messages.AvSessionMessageBuilder;
import com.android.api.utils.LogUtil;
import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.common.ContactPortraitHelper;
import com.normevex.jiochatapp.database.dao.contact.RCSContactDataDAO;
import com.normevex.jiochatapp.manager.AudioPlayerManager;
import com.normevex.jiochatapp.model.sync.TContact;
import com.normevex.jiochatapp.model.sync.TUser;
import com.normevex.jiochatapp.ui.viewsupport.ContactHeaderView;

import java.util.ArrayList;

import org.webrtc.jni.android.AvSession;

public class NewAudioVideoInOtherSessionDialogActivity extends BaseAudioVideoDialogActivity {
    private long mUserId;
    private String mMobileNum;
    /**
     * Call-type code from "call_av_type": 0 one-to-one audio, 1 one-to-one video, 2 multi-party
     * audio, 3 multi-party video. It stays -1 when the extra is absent.
     */
    int mCallType = -1;
    String mSessionKey;
    /**
     * Participant ids from "id_list"; the first id becomes mUserId and the whole list is passed to
     * insertCallLog.
     */
    ArrayList<Long> mIdList;
    /**
     * Read from "is_caller", which defaults to true when the extra is absent. It selects the
     * title, the button labels and the takeNewCall branch.
     */
    boolean isCaller;
    private String address;
    /**
     * Set after the first call log write, so repeated hang-up broadcasts for the same session log
     * the call only once.
     */
    private boolean mIsWriteCalllog;
    /**
     * Remote video capability from "VIDEO_CAPABILITY"; takeNewCall applies it to the new session
     * only when it is above 0.
     */
    private long mVideoCap = 0;

  private PowerManager         mPowerManager;
  private PowerManager.WakeLock mWakeLock;
  private static final String   TAG = NewAudioVideoInOtherSessionDialogActivity.class.getSimpleName();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Turn the screen on and show the dialog above the lock screen
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        mPowerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        if (mWakeLock == null) {
            mWakeLock = mPowerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK 
                | PowerManager.ACQUIRE_CAUSES_WAKEUP, TAG);
        }
        super.onCreate(savedInstanceState);
    }

    
    @Override
    protected void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        Bundle data = intent.getBundleExtra("session_data");
        mIdList = (ArrayList<Long>) data.getSerializable("id_list");
        isCaller =  data.getBoolean("is_caller", true);
        // A missing or empty list leaves mUserId at 0, which makes the user and contact lookups
        // below find nothing.
        if (mIdList!=null && mIdList.size() > 0){
            mUserId = mIdList.get(0);
        }
        LogUtil.d("TTT", "----------mUserId:---" +mUserId);
        mCallType =  data.getInt("call_av_type", -1);
        mSessionKey = data.getString("KEY");
        address = data.getString("call_av_remote_address");
        mMobileNum = data.getString("MOBILE_PHONE");
        mVideoCap = data.getLong("VIDEO_CAPABILITY", 0);
        // Calls vibrate(false) on the shared AudioPlayerManager, and all fields are filled, before
        // super.initData runs.
        AudioPlayerManager.getInstance(RcsAppContext.instance.getContext()).vibrate(false);
        super.initData(savedInstanceState);
    }

    @Override
    protected void onLeftBtnClick() {
    }

    @Override
    protected void onMidBtnClick() {

    }

    @Override
    protected void onRightBtnClick() {

    }

    /**
     * The title is the custom TextView's text set in bindContentView, because the base dialog's
     * title is hidden.
     */
    @Override
    protected String getDialogTitle() {
        String title = "";
        try {
            // The caller sees a fixed prompt. The callee sees the other party's name, then the
            // mobile number, then the app name, followed by a line naming the kind of call.
            if (isCaller) {
                title = getString(R.string.dialog_title_start_avchat_in_other_session);
            } else {
                TUser user = RCSContactDataDAO.getUserByUserId(getContentResolver(), mUserId);
                if (user != null && !user.getName().isEmpty()) {
                    title = user.getName();
                } else if (mMobileNum != null && !mMobileNum.isEmpty()) {
                    title = mMobileNum;
                } else {
                    title = getString(R.string.app_name);
                }

                // Example: mCallType 1 with user name "A" gives "A", a newline, then the
                // one-to-one video waiting text.
                switch (mCallType) {
                case 0:
                    title = title + "\n" + getString(R.string.audio_chat_one_to_one_waiting);
                    break;
                case 1:
                    title = title + "\n" + getString(R.string.video_chat_one_to_one_waiting);
                    break;
                case 2:
                    title = title + "\n" + getString(R.string.audio_multiplayer_waiting);
                    break;
                case 3:
                    title = title + "\n" + getString(R.string.video_multiplayer_waiting);
                    break;
                // Any other code, including the default -1, clears the whole title, name included.
                default:
                    title = "";
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            title = "";
        }
        return title;
    }

    @Override
    protected String getDialogContent() {
        return null;
    }

    @Override
    protected View getContentView() {
        View contentView = View.inflate(this, R.layout.im_content_audio_video_in_other_session_layout, null);
        return contentView;
    }

    @Override
    protected void bindContentView(View contentView) {
        getBaseContentView().setBackgroundColor(getResources().getColor(R.color.dialog_background_color));
        Bundle data = getIntent().getBundleExtra("session_data");
        // Example: a 10-digit "phone_number" that appears inside the active user's number with a
        // country prefix matches. The length check above 8 keeps very short numbers from matching
        // by substring alone. On a match the current session is kept and the new call is answered
        // at once, before the buttons are wired.
        if (null != data.getString("phone_number") && data.getString("phone_number").length() > 8) {
          if (RcsAppContext.instance.activeUser.mobileNum.contains(data.getString("phone_number"))) {
            LogUtil.d("TTT","-----------show av chaFFFF-----------------");
            callSelfHold();
          }
        }
        LogUtil.d("TTT","-----------show av chaFFFFn-----------------"+RcsAppContext.instance.activeUser.mobileNum);
        LogUtil.d("TTT","-----------show av chaFFFFm-----------------"+data.getString("phone_number"));
        
        // These three buttons stand in for the base dialog's hidden left, middle and right
        // buttons; their labels are set below from isCaller.
        Button onlyVideoAudioLayout = contentView.findViewById(R.id.only_new_video_call_layout);
        Button bothVideoAudioLayout = contentView.findViewById(R.id.all_new_video_call_layout);
        Button onlyCurrentVideoAudioLayout = (Button) contentView
                .findViewById(R.id.only_current_video_call_layout);
       TextView title =  contentView.findViewById(R.id.title);
        title.setText(getDialogTitle());
        RelativeLayout smallPortraitImageViewLayout = contentView.findViewById(R.id.other_session_small_portrait);
        ContactHeaderView smallPortraitImageView = contentView.findViewById(R.id.other_session_portrait_imageView);
        TextView group_video_tips_textview =  contentView.findViewById(R.id.other_session_group_video_tips_textview);
        View[] holder = new View[] { smallPortraitImageView, group_video_tips_textview };
        smallPortraitImageViewLayout.setTag(holder);
        // Without a known contact, an empty TContact is passed so the helper still draws its
        // default portrait on the group background.
        TContact mRcsContact = RcsAppContext.instance.getSessionManager().getContactByUserId(mUserId);
        if (mRcsContact != null) {
            ContactPortraitHelper.setContactPortrait(smallPortraitImageViewLayout, mRcsContact, R.drawable.group_portrait_bg, false);
        } else {
            ContactPortraitHelper.setContactPortrait(smallPortraitImageViewLayout, new TContact(), R.drawable.group_portrait_bg, false);
        }
        if (isCaller){
            onlyVideoAudioLayout.setText(getString(R.string.av_new_video_and_current_audio));
            bothVideoAudioLayout.setText(getString(R.string.av_new_video_and_current_video));
            onlyCurrentVideoAudioLayout.setText(getString(R.string.btn_cancel));
        }else{
            onlyVideoAudioLayout.setText(getString(R.string.av_new_video_call_mean_hang_current_audio));
            onlyCurrentVideoAudioLayout.setText(getString(R.string.av_leave_multi_session));
            // With more than one active AV session, the callee's second button names the
            // multi-party video that will be hung up.
            if (RcsAppContext.instance.getRtmManager().getAvSessionCount() > 1){
                bothVideoAudioLayout.setText(getString(R.string.av_new_video_call_mean_hang_current_multi_video));
            }else{
                bothVideoAudioLayout.setText(getString(R.string.av_new_video_call_mean_hang_current_video));
            }
        }

        // One listener serves all three buttons.
        android.view.View.OnClickListener itemClickListener = new DialogButtonListener(this);	
        onlyVideoAudioLayout.setOnClickListener(itemClickListener);
        bothVideoAudioLayout.setOnClickListener(itemClickListener);
        onlyCurrentVideoAudioLayout.setOnClickListener(itemClickListener);
    }

    /**
     * All base-dialog buttons and the base title are hidden, which is why the left, mid and right
     * click handlers are empty.
     */
    @Override
    protected boolean isHidenLeftBtn() {
        return true;
    }

    @Override
    protected boolean isHidenRightBtn() {
        return true;
    }

    @Override
    protected boolean isHidenMidBtn() {
        return true;
    }

    @Override
    protected boolean isHidenTitle() {
        return true;
    }

    @Override
    protected String getLeftBtnText() {
        return null;
    }

    @Override
    protected String getMidBtnText() {
        return null;
    }

    @Override
    protected String getRightBtnText() {
        return null;
    }

    @Override
    protected void setBroadcaseFilter(IntentFilter intentFilter) {
        intentFilter.addAction("NOTIFY_AV_UI_HANG_UP");
    }

    @Override
    protected boolean registerReceiver() {
        return true;
    }

    @Override
    public void onReceive(String action, int resultCode, Bundle data) {
        if ("NOTIFY_AV_UI_HANG_UP".equals(action)) {
            // A broadcast with no data bundle, or for another session key, is ignored.
            if (data != null) {
                String sessionKey = data.getString("KEY");
                if (sessionKey != null && sessionKey.equals(mSessionKey)) {
                    if (!mIsWriteCalllog){
                        // The call log entry is written before finishing, with the participant
                        // list, session key and call type.
                        RcsAppContext.instance.getRtmManager().insertCallLog(mIdList, 0, sessionKey, mCallType, 0);
                        mIsWriteCalllog = true;
                    }
                    finish();
                }
            }
        }
    }

    
    public void callSelfHold(){
    AvSession selfSession = RcsAppContext.instance.getRtmManager().getCurrentAvSession();
    // Sends a keep-session message for the current session only when it is not already retained,
    // then answers the new session while the current one is held.
    if (selfSession != null && ! selfSession.isSessionRetained()){
      RcsAppContext.instance.getMainListener().sendCinMessage(AvSessionMessageBuilder.keepSession(selfSession.GetSessionKey()));
    }
      RcsAppContext.instance.getRtmManager().answerAndHoldOnCurSession(mSessionKey);
      // Broadcasts a hang-up with no data. This dialog's own onReceive ignores broadcasts without
      // data, so it is not closed by this broadcast.
      RcsAppContext.instance.getBroadcast().sendBroadcast("NOTIFY_AV_UI_HANG_UP",
          1048577, null);
      // Deferred to a post so the delayed task runs after the current broadcasts are handled. It
      // is posted on the main looper.
      new Handler(Looper.getMainLooper()).postDelayed(new DelayedCallTask(this), 0);
    }
    
    final void takeNewCall(Bundle data) {
        // For the caller, the bundle is only marked as coming from the navigation path, and no
        // session is created here.
        if (isCaller){
            if (data != null){
                data.putBoolean("call_av_from_nav", true);
            }
        }else{
            long groupId = 0;
            byte[] videoType = null;
            byte[] email = null;
            String isExpire = null;
            // With a null bundle, the session is created with group id 0 and null video type,
            // email and expiry.
            if (data != null){
                groupId = data.getLong("group_id", 0);
                videoType = data.getByteArray("video_type");
                email = data.getByteArray("email");
                isExpire = data.getString("IS_EXPIRE");
            }
            // The third argument is 1 for the audio codes 0 and 2 and 2 otherwise; the fourth is 1
            // for the one-to-one codes 0 and 1 and 2 otherwise. The default -1 and any unknown
            // code therefore map to 2 and 2.
            if (mCallType == 0) {
                RcsAppContext.instance.getRtmManager().createSession(address, mSessionKey, 1, 1, false, groupId, videoType, email, isExpire);

            } else if (mCallType == 2) {
                RcsAppContext.instance.getRtmManager().createSession(address, mSessionKey, 1, 2, false, groupId, videoType, email, isExpire);
            } else if (mCallType == 1) {
                RcsAppContext.instance.getRtmManager().createSession(address, mSessionKey, 2, 1, false, groupId, videoType, email, isExpire);
            } else {
                RcsAppContext.instance.getRtmManager().createSession(address, mSessionKey, 2, 2, false, groupId, videoType, email, isExpire);
            }
            // getCurrentAvSession is read right after createSession to set values on the session
            // just created.
            if (mVideoCap > 0){
                RcsAppContext.instance.getRtmManager().getCurrentAvSession().setRemoteVideoCap(mVideoCap);
            }
            RcsAppContext.instance.getRtmManager().getCurrentAvSession().inviterUserId = mUserId;
            // The answer broadcast is sent after the inviter id is stored on the current session.
            RcsAppContext.instance.getBroadcast().sendBroadcast("NOTIFY_AV_UI_ANSWER",
                    1048577, null);
       
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Acquired on each resume and released in onPause when held, so the screen stays lit only
        // while the dialog is in the foreground.
        if (null != mWakeLock) {
            mWakeLock.acquire();  
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (null != mWakeLock) {
            if (true == mWakeLock.isHeld()) {
                mWakeLock.release();
               
            }
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPowerManager = null;
    }
}
