/*
 * Shows a full-screen incoming audio or video call over the lock screen, with the caller's name,
 * the kind of call, a portrait and a mood line, and lets the user answer or refuse through the RTM
 * manager. The call details come from the "session_data" bundle of the launching intent: initTitle
 * reads them, looks up the contact and picks one of four call-type codes, and initData builds the
 * portrait and mood from that contact. A full wake lock is acquired in onResume and released in
 * onPause. onStart broadcasts a request to cancel the waiting-call notification. onStop broadcasts
 * a request to post it again unless answerThisCall was set.
 */
package com.normevex.jiochatapp.ui.activitys.avchat;

import java.util.Map;

import app.core.RcsAppContext;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.api.utils.LogUtil;
import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.common.ContactPortraitHelper;
import com.normevex.jiochatapp.config.AvatarFileConfig;
import com.normevex.jiochatapp.model.sync.TContact;
import com.normevex.jiochatapp.ui.activitys.BaseActivity;
import com.normevex.jiochatapp.ui.navigation.NavBarLayout;
import com.normevex.jiochatapp.ui.viewsupport.ContactHeaderView;
import com.normevex.jiochatapp.utils.CommonUtils;

import java.io.File;

public class CalledWaitingActivity extends BaseActivity implements OnClickListener {

  /**
   * Session key from session_data; passed to answer and refuseNoNotification and written back
   * under "KEY" into the bundle that showNotification broadcasts.
   */
  private String             mSessionKey;
  /**
   * User id from session_data, used for the contact lookup and the avatar file path; it stays 0
   * when the bundle is missing.
   */
  private long               mUserId;
  private TContact           mRcsContact;
  private String             mMobileNum;
  private RelativeLayout     mParentLayout;
  /**
   * Bitmap decoded from the avatar file in configPortraitAndMoodView; it is recycled in onDestroy.
   */
  private Bitmap             mBitmap;
  private ImageView          mHDPortraitImageView;
  private ContactHeaderView  mSmallPortraitImageView;
  private RelativeLayout     mSmallPortraitImageViewLayout;
  private LinearLayout       mSmallPortraitLayout;
  private TextView           mMoodTextView;
  private LinearLayout       mAnswerLayout;
  private LinearLayout       mHungupLayout;
  /**
   * Set before finish() on every answer, refuse, timeout or hang-up path so onStop does not post the
   * waiting-call notification for a call that was already taken or ended.
   */
  private boolean            answerThisCall = false;
  private PowerManager       mPowerManager;
  /**
   * Created in onCreate, acquired in each onResume and released in onPause, so the screen stays
   * lit only while this screen is in the foreground.
   */
  private PowerManager.WakeLock mWakeLock;
  private static final String                TAG                        = CalledWaitingActivity.class.getSimpleName();
  
    /**
     * Read from IS_BACKGROUND, default false; onStart asks the notification receiver to stop
     * playback only when this is false.
     */
    private boolean isBackground;
    /**
     * Call-type code set in initTitle: 0 one-to-one audio, 1 one-to-one video, 2 multi-party
     * audio, 3 multi-party video. It is sent as "call_type" by showNotification.
     */
    private int mCurrentCallType;
  @Override
    public void onCreate(Bundle savedInstanceState) {
        // Turn the screen on and show the incoming call above the lock screen
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Collapses the status bar so the incoming-call screen is not covered by an open
        // notification shade.
        CommonUtils.collapseStatusBar(getApplicationContext());
        mPowerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        if (mWakeLock == null) {
            // FULL_WAKE_LOCK keeps the screen at full brightness and ACQUIRE_CAUSES_WAKEUP turns
            // it on at the moment of acquiring; the lock is only created here, not acquired.
            mWakeLock = mPowerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK 
                | PowerManager.ACQUIRE_CAUSES_WAKEUP, TAG);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Each time the screen becomes visible, the pending waiting-call notification is asked to
        // go away, so the user never sees both the screen and the notification for the same call.
        cancleCalledWaitNotification();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Leaving the screen, for example by pressing home, with the call still unresolved brings
        // the call back as a notification. Every path that resolves the call sets the flag before
        // finish(), so onStop skips this step.
        if (!answerThisCall){
            showNotification();
        }
    }
    @Override
    public int getLayoutId() {
        return R.layout.im_content_audio_video_called_waiting_layout;
    }

    @Override
    public void findViewById() {
        mParentLayout = findViewById(R.id.parent_layout);
        mAnswerLayout = findViewById(R.id.answer_layout);
        mHungupLayout = findViewById(R.id.hungup_layout);
        mHDPortraitImageView = findViewById(R.id.portrait_imageView);
        mSmallPortraitImageViewLayout = findViewById(R.id.small_portrait);       
        mSmallPortraitImageView = findViewById(R.id.portrait_imageView22);
        TextView group_video_tips_textview =  findViewById(R.id.group_video_tips_textview);
        // The small portrait layout is tagged with an array holding the header view and the tips
        // text view; this tagged layout is what configPortraitAndMoodView passes to
        // ContactPortraitHelper.
        View[] holder = new View[] { mSmallPortraitImageView, group_video_tips_textview };
        mSmallPortraitImageViewLayout.setTag(holder);
        
        mSmallPortraitLayout = findViewById(R.id.small_portrait_layout); 
        mMoodTextView = findViewById(R.id.mood_textview);
        mParentLayout.setBackgroundDrawable(CommonUtils.getDrawableBitmap(this, R.drawable.chat_default_bg));
    }

    @Override
    public void initTitle(NavBarLayout navBar) {
        navBar.setTitleRes(R.string.app_name);
        navBar.setHight((int) getResources().getDimension(R.dimen.nav_bar_height_custom));
        navBar.setTitleSize(getResources().getDimensionPixelSize(R.dimen.item_left_title_size));
        navBar.setSubTitleSize(getResources().getDimensionPixelSize(R.dimen.item_base_small_text_size));
        navBar.setNumTitleSize(getResources().getDimensionPixelSize(R.dimen.item_left_bottom_title_size));
        navBar.setTitleTop((int)getResources().getDimension(R.dimen.item_top_margin));  
        navBar.setSubTitleTop(10);
        navBar.setTitleCenterHorizontal();
        Intent intent = getIntent();
        long is_audio = 0;  // 1 and 3 are audio calls, anything else is video
        boolean is_multiplayer = false;
        // When the bundle is missing, the title stays the app name, the subtitle is not set, and
        // mCurrentCallType keeps its default of 0.
        Bundle data =intent.getBundleExtra("session_data");
        if (data != null) {
            mUserId = data.getLong("user_id");
            mMobileNum = data.getString("MOBILE_PHONE");
            mSessionKey = data.getString("KEY");
            isBackground = data.getBoolean("IS_BACKGROUND", false);
            is_audio     = data.getLong("IS_AUDIO");
            is_multiplayer = data.getBoolean("IS_MULTIPLAYER");
            mRcsContact = RcsAppContext.instance.getSessionManager().getContactByUserId(mUserId);
        
            // Title fallback order: the contact's name, then the mobile number, then the app name.
            if (mRcsContact != null && !TextUtils.isEmpty(mRcsContact.getRcsName())) {
                navBar.setTitle(mRcsContact.getRcsName());
            } else if (mMobileNum != null && !TextUtils.isEmpty(mMobileNum)) {
                navBar.setTitleText(mMobileNum);
            } else{
                navBar.setTitleRes(R.string.app_name);
            }
        
            // Example: IS_AUDIO 3 with IS_MULTIPLAYER false gives code 0 and the one-to-one audio
            // subtitle. IS_AUDIO 2 with IS_MULTIPLAYER true gives code 3. The number line is shown
            // only for one-to-one calls.
            if (is_audio == 1||is_audio == 3) {
                if(is_multiplayer){
                    mCurrentCallType = 2;
                    navBar.setSubtitleRes(R.string.audio_multiplayer_waiting);    
                    navBar.setNumTitle(null);
                }else{
                    mCurrentCallType = 0;
                    navBar.setSubtitleRes(R.string.audio_chat_one_to_one_waiting);
                    navBar.setNumTitle(mMobileNum);
                }
            } else {
                if(is_multiplayer){
                    mCurrentCallType = 3;
                    navBar.setSubtitleRes(R.string.video_multiplayer_waiting);
                    navBar.setNumTitle(null);
                }else{
                    mCurrentCallType = 1;
                    navBar.setSubtitleRes(R.string.video_chat_one_to_one_waiting);                
                    navBar.setNumTitle(mMobileNum);
                }
            }
        }

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Both buttons go to onClick, which tells them apart by view id.
        mAnswerLayout.setOnClickListener(this);
        mHungupLayout.setOnClickListener(this);
        // configPortraitAndMoodView uses mUserId and mRcsContact as set by initTitle.
        configPortraitAndMoodView();
    }

    @Override
    public boolean setNavBarOverlay() {
        return true;
    }

    @Override
    public boolean registerReceiver() {
        return true;
    }

    @Override
    public void setBroadcaseFilter(IntentFilter intentFilter) {
        // These are the call outcomes this screen listens for; each outcome closes it.
        intentFilter.addAction("NOTIFY_AV_UI_REFUSE");
        intentFilter.addAction("NOTIFY_AV_UI_ANSWER");
        intentFilter.addAction("NOTIFY_AV_UI_TIMEOUT");
        intentFilter.addAction("NOTIFY_AV_UI_HANG_UP");
        intentFilter.addAction("NOTIFY_AV_UI_OTHER_IN");
    }

    @Override
    public void onReceive(String action, int resultCode, Bundle data) {
        // Refuse, answer, timeout and hang-up set answerThisCall before finishing. OTHER_IN
        // finishes without setting it, so onStop still posts the waiting notification for this
        // call.
        if ("NOTIFY_AV_UI_REFUSE".equals(action)) {
            answerThisCall = true;
            finish();
        } else if ("NOTIFY_AV_UI_ANSWER".equals(action)) {
            answerThisCall = true;
            finish();
        } else if ("NOTIFY_AV_UI_TIMEOUT".equals(action)) {
            answerThisCall = true;
            finish();
        } else if ("NOTIFY_AV_UI_OTHER_IN".equals(action)) {
            finish();
        } else if ("NOTIFY_AV_UI_HANG_UP".equals(action)) {
            answerThisCall = true;
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        switch (viewId) {
        case R.id.answer_layout:
            answer();
            break;
        case R.id.hungup_layout:
            hangUp();
        default:
            break;
        }

    }

    private void answer() {
        // The flag is set before finish() because onStop runs after finish() and must see the call
        // as taken.
        answerThisCall = true;
        RcsAppContext.instance.getRtmManager().answer(mSessionKey, mUserId, mMobileNum);
        finish();
    }

    private void hangUp() {
        // Refuses the session without a separate notification. The flag is then set, so onStop
        // does not post the waiting notification either.
        RcsAppContext.instance.getRtmManager().refuseNoNotification(mSessionKey);
        answerThisCall = true;
        finish();
    }
    
    private void configPortraitAndMoodView() {
        // When initTitle found no contact, an empty TContact is created so the portrait helper and
        // getMood() still have an object to read.
        if (mRcsContact == null) {
            mRcsContact = new TContact();
        }
        String path = AvatarFileConfig.getAvatarFullFileName(mUserId, mRcsContact.getPortraitCrc(), false);
        File portraitFile = new File(path);
        // The HD portrait is used only when the avatar file both exists and decodes. In that case
        // the small portrait layout is made INVISIBLE, so it keeps its space in the layout. If the
        // file is missing or fails to decode, the small header portrait is shown instead.
        if (portraitFile.exists()) {
            mBitmap = BitmapFactory.decodeFile(path);
            if (mBitmap != null) {
                mSmallPortraitLayout.setVisibility(View.INVISIBLE);
                mHDPortraitImageView.setImageBitmap(mBitmap);
            }else{
                mSmallPortraitLayout.setVisibility(View.VISIBLE);
                ContactPortraitHelper.setContactPortrait(mSmallPortraitImageViewLayout, mRcsContact);
            }
        }else{
            mSmallPortraitLayout.setVisibility(View.VISIBLE);
            ContactPortraitHelper.setContactPortrait(mSmallPortraitImageViewLayout, mRcsContact);
        }
        String mood = mRcsContact.getMood();
        // Only a null mood hides the text view; an empty mood keeps it visible with no text.
        if (mood == null) {
            mMoodTextView.setVisibility(View.INVISIBLE);
        } else {
            mMoodTextView.setVisibility(View.VISIBLE);
            mMoodTextView.setText(mood);
        }
    }
    @Override
    public void onResume() {
        // The lock is acquired before super.onResume. With no timeout it stays held until onPause
        // releases it.
        if (null != mWakeLock) {
            mWakeLock.acquire();
            LogUtil.d("WakeLock acquired.");
        }
        super.onResume();
        // navBarLayout is provided by BaseActivity and is colored after super.onResume.
        navBarLayout.setNavBarBackgroundColor(getResources().getColor(R.color.dialog_background_color));
    }
    @Override
    public void onPause() {
        super.onPause();
        if (null != mWakeLock) {
            // The release is guarded by isHeld, so a pause that follows a failed or skipped
            // acquire does not try to release a lock that is not held.
            if (true == mWakeLock.isHeld()) {
                mWakeLock.release();
                LogUtil.d("WakeLock released.");
            }
        }
    }
    @Override
    public void onDestroy() {
        // Releases the bitmaps held by this screen: the parent's drawing cache, the decoded HD
        // portrait and the small portrait's drawing cache. It then drops the view, contact and
        // power-manager references.
        super.onDestroy();
        if (mParentLayout != null){
            mParentLayout.setDrawingCacheEnabled(true);
            Bitmap cache = mParentLayout.getDrawingCache();
            if (cache != null && !cache.isRecycled()) {
                cache.recycle();
            }
            mParentLayout.setDrawingCacheEnabled(false);
            mParentLayout = null;
        }
        
        if (mHDPortraitImageView != null) {
            if (mBitmap != null && !mBitmap.isRecycled()) {
                mBitmap.recycle();
                mBitmap = null;
            }
            mHDPortraitImageView.setImageBitmap(null);
            mHDPortraitImageView = null;
        }

        if (mSmallPortraitImageView != null) {
            mSmallPortraitImageView.setDrawingCacheEnabled(true);
            Bitmap mSmallPortraitBit = mSmallPortraitImageView.getDrawingCache();
            if (null != mSmallPortraitBit){
                if(!mSmallPortraitBit.isRecycled()){
                    mSmallPortraitBit.recycle();
                    LogUtil.d("ttt", "CalledWaitingActivity------------mSmallPortraitBit.recycle()");
                }
                mSmallPortraitBit = null;
            }
            mSmallPortraitImageView.setDrawingCacheEnabled(false);
            mSmallPortraitImageView.setImageBitmap(null);
            mSmallPortraitImageView = null;
        }
        
        if (mAnswerLayout != null){
            mAnswerLayout.removeAllViews();
            mAnswerLayout = null;
        }
        
        if (mHungupLayout != null){
            mHungupLayout.removeAllViews();
            mHungupLayout = null;
        }
        
        mRcsContact = null;
        mPowerManager = null;
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
        // Any volume key silences the incoming-call playback. The event is still passed to super,
        // so the normal volume handling also runs.
        case KeyEvent.KEYCODE_VOLUME_DOWN:
        case KeyEvent.KEYCODE_VOLUME_UP:
        case KeyEvent.KEYCODE_VOLUME_MUTE:
            //stop play
            RcsAppContext.instance.getRtmManager().stopPlay(true);
            break;
        }
        return super.onKeyDown(keyCode, event);
    }
    
    private void showNotification() {
        // Posts the waiting-call notification through a broadcast. It reuses the launching
        // intent's session_data bundle with "KEY" written back, sets notification_type 0 and
        // includes the call-type code.
        Intent i = new Intent("com.normevex.jiochatapp.audiovideo.request.notification.receiver");
        Bundle bundle = getIntent().getBundleExtra("session_data");
        bundle.putString("KEY", mSessionKey);
        i.putExtra("session_data", bundle);
        i.putExtra("notification_type", 0);
        i.putExtra("call_type", mCurrentCallType);
        sendBroadcast(i);
    }
    
    private void cancleCalledWaitNotification() {
        // Sent from onStart with notification_type 1, where showNotification sends 0. It goes out
        // through the application context.
        Intent i = new Intent("com.normevex.jiochatapp.audiovideo.request.notification.receiver");
        i.putExtra("notification_type", 1);
        i.putExtra("stop_play", !isBackground);
        RcsAppContext.instance.getContext().sendBroadcast(i);
    }

    @Override
    public void onRegisterActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onPermissionRequestResult(Map<String, Boolean> results, int requestCode) {
    }
}
