/*
 * Runs one audio or video call session on top of the native voice and video engine wrapper. It
 * opens a transport to the host:port in m_address, creates one send channel per medium and one
 * receive channel per remote member, and starts or stops them as members join, leave, mute, switch
 * camera or move to the background. Video appears in five SessionWindow slots, each tied to a
 * layout id. A slot is free when its userId is 0, and the first slot is the big one. Callers
 * construct the session, then call Init, AddMember and Start, and finish with Terminate; Init
 * tears down an already active session first. Call duration, call timeout and bad-network timeout
 * are tracked with a Timer and with posts to a main-thread Handler.
 */
package org.webrtc.jni.android;

import android.content.Context;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.android.api.utils.LogUtil;
import com.android.api.utils.android.DipPixUtil;
import com.android.api.utils.android.DipPixUtil.DisplayRect;
import app.core.RcsAppContext;
import com.normevex.jiochatapp.model.AvSessionState;
import com.normevex.jiochatapp.model.sync.TContact;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import org.webrtc.videoengine.ViERenderer;

public class AvSession
  implements ViERenderer.UpdateFrameNotifier
{
  private static final String TAG = "AVSESSION";
  /**
   * Indexed by audioCodec, so setAudioCodec must be given a value from 0 to 4; any other value
   * makes startVoice throw ArrayIndexOutOfBoundsException.
   */
  public static final String[] AudioCodecs = { "ILBC", "AMR", "AMR-WB", "PCMU", "PCMA" };
  /**
   * The methods below compare m_sessionType with the literal 2 for video and 1 for audio, matching
   * SessionTypeVideo and SessionTypeAudio.
   */
  public static final int SessionTypeAudio = 1;
  public static final int SessionTypePSTN = 3;
  public static final int SessionStatusMultiple = 2;
  public static final int SessionStatusSingle = 1;
  public static final int SessionTypeVideo = 2;
  /**
   * Indexed by videoCodec, which stays 0 in the shown code, so VP8 is the only codec handed to the
   * engine.
   */
  public static final String[] VideoCodecs = { "VP8" };
  public boolean isRefuse;
  private boolean m_active;
  /**
   * Sensor orientation per camera facing, with index 0 for back and 1 for front; -1 means no
   * camera of that facing was found.
   */
  private int[] cameraOrientations;
  int m_videoChannel;
  /**
   * Holds the five slots built by initSessionWindow. Their order matters because getIdleWindow
   * returns the first slot whose userId is 0.
   */
  public List<AvSession.SessionWindow> windowList;
  /**
   * Maps each remote userId to its voice receive channel. startVoice and stopVoice unbox the entry
   * for any userId other than m_userId, so a member must be in this map before its audio is
   * started or stopped.
   */
  private HashMap<Long, Integer> m_voiceReceiveChannels;
  /**
   * Maps each remote userId to its video receive channel; entries are added only for video
   * sessions.
   */
  private HashMap<Long, Integer> m_videoReceiveChannels;
  /**
   * Send resolution used for the local video. It starts equal to the self capture size and can
   * only shrink in setRemoteVideoCap.
   */
  private int remoteVideoCapWidth;
  private int remoteVideoCapHeight;
  public ArrayList<String> mMemberPhoneList;
  public List<Long> mInvitingList;
  public List<Long> mInvitingListForCalllog;
  public List<Long> mMemberList;
  public List<Long> mAddedList;
  public List<Long> mDefaultList;
  /**
   * Users on hold. When this list is not empty, isPeerKeep is true for a single session.
   */
  public List<Long> mHoldOnList;
  public List<Long> mInviteList;
  public HashMap<Long, Integer> mInviteTimeMap;
  public String mToPhonenum;
  public String m_Dtmf;
  public String m_address;
  /**
   * When true, SwapWindow does nothing, Terminate leaves isReleased false, and slots keep their
   * userId in removeVideoView and terminate.
   */
  public boolean mIsKeep;
  /**
   * Bound to the main looper, so every runnable posted here runs on the UI thread after the
   * posting call returns.
   */
  Handler mHandler;
  private long m_userId;
  public long inviterUserId;
  private int m_sessionType;
  public String m_encryptShow;
  public byte[] m_meKey;
  public byte[] m_uuid;
  public String m_sessionKey;
  public boolean isCaller;
  private int m_sessionStatus;
  public int originalStatus;
  private int cameraId;
  private int cameraNum;
  private boolean usingFrontCamera;
  /**
   * Static, so each new session overwrites the capture size that every instance sees.
   */
  private static int selfVideoCapWidth = 0;
  private static int selfVideoCapHeight = 0;
  private long groupId;
  private int audioCodec;
  private int videoCodec;
  private boolean isTimeStarted;
  ViEAndroidJavaAPI m_vieAndroidAPI;
  private Context m_context;
  private Timer timer;
  TimerTask task;
  public int handSetMode;
  public DataParser m_parser;
  /**
   * While true, startVideo returns at once and removed slots keep their userId, so
   * BringToForground can restore the same layout.
   */
  boolean m_isInbackground;
  public boolean m_isMute;
  private int m_voiceChannel;
  private boolean mIsMissedCalls;
  private static final int DEFAULT_VOLUME = 255;
  public int transformType;
  long startTime;
  long mNowTime;
  long mTalkingTime;
  AvSession.TimeOutListener timeOutLlistener;
  public AvSessionState mState;
  Runnable mTimeoutRunnable;
  private boolean mIsBadWork;
  Runnable mNetWorkBadTimeoutRunnable;
  long mTimer;
  long mTimeoutLimit;
  long mWorkBadTimer;
  long mWorkBadTimeoutLimit;
  private boolean isReleased;
  int packetloss;
  /**
   * In milliseconds; startTimeout uses the same 60000 value as its limit.
   */
  public final int callTimeOut;

  public AvSession(Context context, String sessionKey, int sessionType, int sessionStatus, long userId, String address)
  {
    isRefuse = true;
    m_active = false;
    // Both facings start at -1 so that populateCameraOrientations records only the first camera it
    // sees for each facing.
    cameraOrientations = new int[] { -1, -1 };
    m_vieAndroidAPI = null;
    m_context = null;
    m_parser = null;
    m_isInbackground = false;
    m_isMute = false;
    transformType = -1;
    audioCodec = 0;
    videoCodec = 0;
    timer = null;
    m_voiceChannel = -1;
    m_videoChannel = -1;
    m_voiceReceiveChannels = new HashMap();
    m_videoReceiveChannels = new HashMap();
    windowList = new ArrayList();
    cameraId = -1;
    usingFrontCamera = true;

    cameraNum = 0;
    m_sessionStatus = 1;

    m_sessionType = 1;
    originalStatus = 1;
    remoteVideoCapWidth = 0;
    remoteVideoCapHeight = 0;
    callTimeOut = 60000;
    mState = new AvSessionState();
    isCaller = false;

    mMemberPhoneList = new ArrayList();
    mInvitingList = new ArrayList();
    mInvitingListForCalllog = new ArrayList();
    mMemberList = new ArrayList();
    mAddedList = new ArrayList();
    mDefaultList = new ArrayList();
    mHoldOnList = new ArrayList();
    mInviteList = new ArrayList();
    mInviteTimeMap = new HashMap();
    mToPhonenum = null;
    m_Dtmf = null;
    
    mHandler = new Handler(Looper.getMainLooper());
    inviterUserId = 0L;
    mIsKeep = false;
    handSetMode = 0;

    timeOutLlistener = null;
    mTimeoutRunnable = new CallTimeoutRunnable(this);

    mNetWorkBadTimeoutRunnable = new NetWorkBadTimeoutRunnable(this);

    mIsMissedCalls = true;
    task = new TalkingTimerTask(this);

    mIsBadWork = false;
    mTimer = 0L;

    mWorkBadTimer = 0L;
    mWorkBadTimeoutLimit = 15000L;

    isReleased = false;
    packetloss = 0;
    populateCameraOrientations();
    m_context = context;
    m_active = false;
    isReleased = false;
    // Picks the local capture size from the screen height. For example, a 1280-pixel-high screen
    // passes the 960 test and gets 270 by 480, and an 800-pixel-high screen gets 180 by 320. The
    // width is always the smaller number.
    DisplayRect win = DipPixUtil.getWindowDiaplay(m_context);
    if (Build.VERSION.SDK_INT < 11) {
      selfVideoCapWidth = 144;
      selfVideoCapHeight = 176;
    }
    else if (win.getHeight() >= 960) {
      selfVideoCapWidth = 270;
      selfVideoCapHeight = 480;
    }
    else if (win.getHeight() >= 640) {
      selfVideoCapWidth = 180;
      selfVideoCapHeight = 320;
    }
    else {
      selfVideoCapWidth = 135;
      selfVideoCapHeight = 240;
    }
    // The remote request starts at the local size, so setRemoteVideoCap can only lower it from
    // here.
    remoteVideoCapWidth = selfVideoCapWidth;
    remoteVideoCapHeight = selfVideoCapHeight;

    if (m_vieAndroidAPI == null) {
      m_vieAndroidAPI = new ViEAndroidJavaAPI(m_context);
    }
    m_parser = new DataParser();

    // A null or empty key is replaced by a fresh random UUID with its dashes removed, which gives
    // 32 hex characters.
    m_sessionKey = (TextUtils.isEmpty(sessionKey) ? UUID.randomUUID().toString().replace("-", "") : sessionKey);
    m_sessionType = sessionType;
    m_sessionStatus = sessionStatus;
    // originalStatus keeps the status given at construction, even after setSessionStatus changes
    // m_sessionStatus.
    originalStatus = m_sessionStatus;
    m_userId = userId;
    m_address = address;

    initSessionWindow();
  }

  public void setParams()
  {
    m_parser.setParams();
  }

  /**
   * Builds the five slots, all free because userId defaults to 0. The first layout id is the one
   * isBigLayout treats as big; RemoveMember and UpgradeSession look that slot up by this id.
   */
  private void initSessionWindow()
  {
    AvSession.SessionWindow localView = new AvSession.SessionWindow(this, 2131494004);
    AvSession.SessionWindow remoteView1 = new AvSession.SessionWindow(this, 2131492935);
    AvSession.SessionWindow remoteView2 = new AvSession.SessionWindow(this, 2131492934);
    AvSession.SessionWindow remoteView3 = new AvSession.SessionWindow(this, 2131492933);
    AvSession.SessionWindow remoteView4 = new AvSession.SessionWindow(this, 2131492932);

    windowList.add(localView);
    windowList.add(remoteView1);
    windowList.add(remoteView2);
    windowList.add(remoteView3);
    windowList.add(remoteView4);
  }

  public String GetSessionKey()
  {
    return m_sessionKey;
  }

  /**
   * Returns -1 only when m_address is empty, and in that case the session stays inactive. Failures
   * to create or init the engines are only logged, and the method still returns 0.
   */
  public int Init()
  {
    int error = 0;
    if (m_active) {
      // An active session is torn down first, so its channels and transport are not created a
      // second time.
      Terminate();
    }
    m_vieAndroidAPI.VoE_Create(m_context);
    if (m_vieAndroidAPI.VoE_Init(false) < 0) {
      LogUtil.d("AVSESSION", "VoE init failed");
    }
    if ((m_vieAndroidAPI.Create() < 0) || (m_vieAndroidAPI.Init(false) < 0)) {
      LogUtil.d("AVSESSION", "ViE init failed");
    }
    if (m_address.isEmpty()) {
      error = -1;
    }
    else {
      // address has the form host:port
      String[] addArr = m_address.split(":");
      // Only the part after the first colon is parsed as the port. For "h:5060" the host is h and
      // the port is 5060; an address without a colon makes addArr[1] throw.
      int port = Integer.parseInt(addArr[1]);
      m_vieAndroidAPI.CreateTransport(m_userId, port, addArr[0], m_parser);

      InitVoiceEngine();
      // For video, the local user claims a free slot before InitVideoEngine runs, because
      // InitVideoEngine looks up that slot to attach the camera surface and start the camera.
      if (m_sessionType == 2) {
        if (getWindowByUserId(m_userId) == null) {
          AvSession.SessionWindow window = getIdleWindow();
          if (window != null) {
            window.userId = m_userId;
          }
        }
        InitVideoEngine();
      }
      m_active = true;
    }

    return error;
  }

  public int getSessionType() {
    return m_sessionType;
  }

  public int getSessionStatus() {
    return m_sessionStatus;
  }

  /**
   * Always stops network state updates and clears m_active. Engines, channels and the transport
   * are released only when the session was active, so a second call skips that teardown. Always
   * returns 0.
   */
  public int Terminate()
  {
    m_parser.StopNetworkstateUpdate();

    if ((m_vieAndroidAPI != null) && (m_active)) {
      StopVoiceEngine();
      DestroyVoiceEngine();
      m_voiceReceiveChannels.clear();
      // Video teardown hides every slot through sessionWindowTerminate. When mIsKeep is set or the
      // session is in the background, the slots keep their userId.
      if (m_sessionType == 2) {
        StopVideoEngine();
        DestroyVideoEngine();
        m_videoReceiveChannels.clear();
        sessionWindowTerminate();
      }
      if (m_vieAndroidAPI.VoE_Terminate() < 0) {
        LogUtil.d("AVSESSION", "VoE terminate failed");
      }
      if (m_vieAndroidAPI.Terminate() < 0) {
        LogUtil.d("AVSESSION", "ViE terminate failed");
      }
      m_vieAndroidAPI.DestroyTransport();
    }
    m_active = false;
    // A kept session is not marked released and keeps its background flag.
    if (!mIsKeep) {
      isReleased = true;
      m_isInbackground = false;
    }
    return 0;
  }

  public boolean IsSessionActive() {
    return m_active;
  }

  /**
   * Creates the receive channels before any start, because startVoice and startVideo read them
   * from the maps. A failed channel creation is logged, but its negative id is still stored.
   * Always returns 0.
   */
  public int AddMember(long userId, boolean start)
  {
    int videoChannel, voiceChannel = m_vieAndroidAPI.VoE_CreateReceiveChannel(userId);
    if (voiceChannel < 0) {
      LogUtil.d("AVSESSION", "VoE create channel failed");
    }
    m_voiceReceiveChannels.put(Long.valueOf(userId), Integer.valueOf(voiceChannel));

    if (m_sessionType == 2) {
      videoChannel = m_vieAndroidAPI.CreateReceiveChannel(userId);
      if (videoChannel < 0) {
        LogUtil.d("AVSESSION", "VoE create channel failed");
      }
      m_videoReceiveChannels.put(Long.valueOf(userId), Integer.valueOf(videoChannel));

      // A member who already owns a slot keeps it; otherwise the member takes the first free slot.
      // With all five slots taken, no window is shown.
      AvSession.SessionWindow window = getWindowByUserId(userId);
      if (window == null) {
        window = getIdleWindow();
      }
      if (window != null) {
        window.userId = userId;

        if (window.layout != null) {
          window.layout.setVisibility(View.VISIBLE);
        }
      }
    }
    if (start) {
      startVoice(userId);
      if (m_sessionType == 2) {
        startVideo(userId);
      }
    }
    // The member lists are kept free of duplicates, so adding the same user twice leaves one entry
    // in each list.
    TContact contact = RcsAppContext.instance.getSessionManager().getContactByUserId(userId);
    if (contact != null) {
      String phoneNum = contact.getPhoneNumber();
      if (!TextUtils.isEmpty(phoneNum)) {
        if (!mMemberPhoneList.contains(phoneNum)) {
          mMemberPhoneList.add(phoneNum);
        }
      }
    }
    if (!mMemberList.contains(Long.valueOf(userId))) {
      mMemberList.add(Long.valueOf(userId));
    }

    if (!mAddedList.contains(Long.valueOf(userId))) {
      mAddedList.add(Long.valueOf(userId));
    }

    return 0;
  }

  public int RemoveMember(long userId) {
    // Voice is stopped before its channel is deleted, because stopVoice reads the channel from the
    // map.
    if (isInReceiveChannels(userId, m_voiceReceiveChannels)) {
      int voiceChannel = ((Integer)m_voiceReceiveChannels.get(Long.valueOf(userId))).intValue();
      stopVoice(userId);
      if (m_vieAndroidAPI.VoE_DeleteReceiveChannel(voiceChannel) != 0) {
        LogUtil.d("AVSESSION", "VoE delete channel failed");
      }
      m_voiceReceiveChannels.remove(Long.valueOf(userId));
    }

    mAddedList.remove(Long.valueOf(userId));
    mMemberList.remove(Long.valueOf(userId));

    if (m_sessionType == 2) {
      AvSession.SessionWindow window = getWindowByUserId(userId);
      // A user without a video channel only has the slot hidden and freed.
      if (!isInReceiveChannels(userId, m_videoReceiveChannels)) {
        if (window != null) {
          window.hideLayout();
          window.userId = 0L;
        }
      }
      else {
        int videoChannel = ((Integer)m_videoReceiveChannels.get(Long.valueOf(userId))).intValue();
        // stopVideo hides the slot through removeVideoView, and frees it unless the session is
        // kept or in the background. The map entry is removed only afterwards, because
        // removeVideoView still reads it.
        stopVideo(userId);
        if (m_vieAndroidAPI.DeleteReceiveChannel(videoChannel) != 0) {
          LogUtil.d("AVSESSION", "ViE delete receive channel failed");
        }
        m_videoReceiveChannels.remove(Long.valueOf(userId));
        // If the big slot was the one freed, the local user's video moves into it by swapping with
        // the local user's slot.
        AvSession.SessionWindow localWin = getWindowByLayoutId(2131494004);
        if (localWin.userId == 0L) {
          window = getWindowByUserId(m_userId);
          SwapWindow(2131494004, window.layoutId);
        }
      }
    }
    return 0;
  }

  public int addHoldOnMember(long userId) {
    if (!mHoldOnList.contains(Long.valueOf(userId))) {
      mHoldOnList.add(Long.valueOf(userId));
    }
    return 0;
  }

  public int removeHoldOnMember(long userId) {
    mHoldOnList.remove(Long.valueOf(userId));
    return 0;
  }

  /**
   * Starts sending and receiving on every channel created so far, so it belongs after Init and the
   * AddMember calls. Members added later need start set to true in AddMember.
   */
  public void Start() {
    StartVoiceEngine();
    if (m_sessionType == 2) {
      StartVideoEngine();
    }
    m_parser.StartNetworkstateUpdate();
  }

  /**
   * Returns -1 when the session is already video. mMemberList must hold at least one user, since
   * the first member is read with get(0). That member takes the big slot and the local user takes
   * the next free one. Only that member gets a video receive channel here.
   */
  public int UpgradeSession() {
    int error = 0;
    if (m_sessionType == 2) {
      error = -1;
    }
    else {
      m_sessionType = 2;
      long firstUserId = ((Long)mMemberList.get(0)).longValue();
      AvSession.SessionWindow window = getWindowByLayoutId(2131494004);
      if (window != null) {
        window.userId = firstUserId;
      }
      window = getIdleWindow();
      if (window != null) {
        window.userId = m_userId;
      }
      InitVideoEngine();
      int videoChannel = m_vieAndroidAPI.CreateReceiveChannel(firstUserId);
      if (videoChannel < 0) {
        LogUtil.d("AVSESSION", "VoE create channel failed");
      }
      m_videoReceiveChannels.put(Long.valueOf(firstUserId), Integer.valueOf(videoChannel));
      StartVideoEngine();
      error = 0;
    }
    return error;
  }

  /**
   * Returns -1 when the session is already audio. Otherwise it stops and deletes every video
   * channel and clears the map; voice keeps running.
   */
  public int DowngradeSession() {
    int error = 0;
    if (m_sessionType == 1) {
      error = -1;
    }
    else {
      m_sessionType = 1;
      StopVideoEngine();
      DestroyVideoEngine();
      m_videoReceiveChannels.clear();
      error = 0;
    }
    return error;
  }

  /**
   * The flag is set before StopVideoEngine so that removeVideoView keeps each slot's userId and
   * later startVideo calls are ignored. The local camera view is detached from its layout, but the
   * slot still belongs to the local user.
   */
  public void SwitchToBackground() {
    m_isInbackground = true;
    StopVideoEngine();
    AvSession.SessionWindow window = getWindowByUserId(m_userId);
    if (window != null) {
      LinearLayout l = window.layout;
      if (l != null)
        l.removeView(window.cameraView);
    }
  }

  /**
   * Does nothing unless the session is in the background. Layouts are rebound first, so showLayout
   * and getCameraId work on the views passed in. The flag is cleared before StartVideoEngine,
   * because startVideo returns early while it is set.
   */
  public void BringToForground(HashMap<Long, LinearLayout> map, List<LinearLayout> list) {
    if (m_isInbackground) {
      setVideoLayoutList(list);
      AvSession.SessionWindow window = getWindowByUserId(m_userId);
      if (window == null) {
        UpgradeSession();
      }
      else {
        int camera = getCameraId();
        if (camera >= 0) {
          cameraId = camera;
          compensateCameraRotation();
        }
        if (window != null) {
          window.showLayout();
        }
        m_isInbackground = false;
        StartVideoEngine();
      }
    }
  }

  /**
   * The facing flag flips even when the session is inactive, so the next camera start uses the new
   * facing. stopVideo stops the current camera and sets cameraId to -1 before getCameraId starts
   * the other one; if that start fails, cameraId stays -1.
   */
  public void SwitchCamera() {
    usingFrontCamera = (!usingFrontCamera);
    if (m_active) {
      stopVideo(m_userId);
      int camera = getCameraId();
      if (camera >= 0) {
        cameraId = camera;
        compensateCameraRotation();
      }
      AvSession.SessionWindow window = getWindowByUserId(m_userId);
      window.showLayout();
      startVideo(m_userId);
    }
  }

  /**
   * Exchanges the user and the surface between two slots, then shows or hides each slot according
   * to its new user. Equal users, including two free slots, leave both slots unchanged. The whole
   * swap is skipped when mIsKeep is set.
   */
  public void SwapWindow(int layoutA, int layoutB)
  {
    if (!mIsKeep) {
      AvSession.SessionWindow winA = getWindowByLayoutId(layoutA);
      AvSession.SessionWindow winB = getWindowByLayoutId(layoutB);
      long userIdA = winA.userId;
      long userIdB = winB.userId;

      if (userIdA != userIdB) {
        SurfaceView tmp = winA.cameraView;
        winA.userId = userIdB;
        winA.cameraView = winB.cameraView;
        winB.userId = userIdA;
        winB.cameraView = tmp;
        // winB now holds userIdA, so its visibility follows userIdA.
        if (userIdA != 0L)
          winB.showLayout();
        else {
          winB.hideLayout();
        }
        if (userIdB != 0L)
          winA.showLayout();
        else
          winA.hideLayout();
      }
    }
  }

  /**
   * The flag is stored even when the session is inactive, so a later Start honors it. Muting stops
   * the send channel. Unmuting goes through startVoice, which sets the send codec and starts
   * sending.
   */
  public void SwitchMute(boolean mute) {
    m_isMute = mute;
    if (m_active)
      if (m_isMute)
        stopVoice(m_userId);
      else
        startVoice(m_userId);
  }

  public int GetCameraNum()
  {
    return cameraNum;
  }

  public int getVideoCapWidth() {
    return selfVideoCapWidth;
  }

  public int getVideoCapHeight() {
    return selfVideoCapHeight;
  }

  public void setRemoteVideoCap(long cap)
  {
    // width is packed in bits 16-31, height in the low 16 bits
    int width = (int)(cap >> 16 & 0xFFFF);
    int height = (int)(cap & 0xFFFF);

    // For cap 0x00F00140 the width is 240 and the height 320. With the current request at 270 by
    // 480, 76800 is below 129600, so the request becomes 240 by 320. A request with a zero side,
    // or one equal or larger in area, is ignored.
    if ((width > 0) && (height > 0) && (width * height < remoteVideoCapWidth * remoteVideoCapHeight)) {
      // The smaller side is always stored as the width, so 320 by 240 is kept as 240 by 320.
      if (width > height) {
        remoteVideoCapWidth = height;
        remoteVideoCapHeight = width;
      }
      else {
        remoteVideoCapWidth = width;
        remoteVideoCapHeight = height;
      }

      // While the camera runs, the local send side is restarted so that startVideo passes the new
      // size to SetSendCodec.
      if (cameraId >= 0) {
        if (m_vieAndroidAPI.StopSend(m_videoChannel) != 0) {
          LogUtil.d("AVSESSION", "ViE stop send failed");
        }
        if (m_vieAndroidAPI.StopReceive(m_videoChannel) != 0) {
          LogUtil.d("AVSESSION", "ViE stop receive failed");
        }
        startVideo(m_userId);
      }
    }
  }

  /**
   * Creates the send channel, registers the transport and sets the speaker to DEFAULT_VOLUME.
   * Failures are only logged, and 0 is always returned.
   */
  private int InitVoiceEngine()
  {
    m_voiceChannel = m_vieAndroidAPI.VoE_CreateChannel();
    if (m_voiceChannel < 0) {
      LogUtil.d("AVSESSION", "VoE create channel failed");
    }
    m_vieAndroidAPI.VoE_RegisterTransport();

    if (m_vieAndroidAPI.VoE_SetSpeakerVolume(255) < 0) {
      LogUtil.d("AVSESSION", "VoE set speaker volume failed");
    }
    return 0;
  }

  /**
   * Deletes every receive channel and then the send channel, and sets m_voiceChannel back to -1.
   */
  private void DestroyVoiceEngine()
  {
    Iterator localIterator = m_voiceReceiveChannels.values().iterator();
    while (localIterator.hasNext()) {
      int channelToRemove = ((Integer)localIterator.next()).intValue();
      if (m_vieAndroidAPI.VoE_DeleteReceiveChannel(channelToRemove) < 0) {
        LogUtil.d("AVSESSION", "VoE delete channel failed");
      }
    }
    m_voiceReceiveChannels.clear();

    if (m_vieAndroidAPI.VoE_DeleteChannel() < 0) {
      LogUtil.d("AVSESSION", "VoE delete channel failed");
    }
    m_voiceChannel = -1;
  }

  /**
   * The local send side starts first and each remote receive channel after it; StopVoiceEngine
   * stops them in the reverse order.
   */
  private int StartVoiceEngine()
  {
    startVoice(m_userId);
    for (Long key : m_voiceReceiveChannels.keySet()) {
      startVoice(key.longValue());
    }
    return 0;
  }

  private void StopVoiceEngine() {
    for (Long key : m_voiceReceiveChannels.keySet()) {
      stopVoice(key.longValue());
    }
    stopVoice(m_userId);
  }

  /**
   * The local renderer surface is put into the local user's slot before the camera starts, so
   * showLayout can attach it. The camera is not started in the background or when the slot has no
   * layout yet; BringToForground starts it later.
   */
  private int InitVideoEngine() {
    SurfaceView cameraSurface = ViERenderer.CreateLocalRenderer(m_context);

    AvSession.SessionWindow window = getWindowByUserId(m_userId);
    if (window != null) {
      window.cameraView = cameraSurface;
    }
    m_videoChannel = m_vieAndroidAPI.CreateChannel();
    m_vieAndroidAPI.RegisterTransport();
    if ((!m_isInbackground) && 
      (window.layout != null)) {
      int camera = getCameraId();
      if (camera >= 0) {
        cameraId = camera;
        compensateCameraRotation();
        window.showLayout();
      }
    }
    return 0;
  }

  /**
   * Sizes the preview from the local slot's layout params and starts the camera for the current
   * facing. Returns the engine's result, which callers store as cameraId only when it is not
   * negative. The local slot and its layout must exist.
   */
  private int getCameraId()
  {
    int camera = getCameraIndex();
    AvSession.TSize size = null;

    AvSession.SessionWindow remoteWindow = getWindowByUserId(m_userId);
    size = GetCameraSize(camera, remoteWindow.layout.getLayoutParams().height, remoteWindow.layout.getLayoutParams().width);
    return m_vieAndroidAPI.StartCamera(getCameraIndex(), size.width, size.height);
  }

  /**
   * Picks the smallest supported preview size whose width-to-height ratio lies within a tolerance
   * of width/height. For example, width 480 and height 270 want a ratio of about 1.778 with a
   * tolerance of 1/270, about 0.0037. If 640x360 and 1280x720 both match, 640x360 wins by area.
   */
  private AvSession.TSize GetCameraSize(int cameraId, int width, int height)
  {
    AvSession.TSize cameraSize = new AvSession.TSize(this, 0, 0);
    try {
      Camera c = Camera.open(cameraId);
      List cameraSizes = c.getParameters().getSupportedPreviewSizes();
      double desireRatio = (double) width / height;
      boolean gotBestMatch = false;
      double diviation = 1.0 / height;
      // A height that is not positive gives no usable tolerance, so every size is accepted.
      boolean anyRatio = height <= 0;
      // widen the tolerance until at least one preview size matches the ratio
      do {
        for (Iterator i = cameraSizes.iterator(); i.hasNext(); ) {
          Camera.Size s = (Camera.Size)i.next();
          double ratio = (double) s.width / s.height;
          if (anyRatio || Math.abs(ratio - desireRatio) < diviation) {
            if ((cameraSize.width == 0) && (cameraSize.height == 0)) {
              cameraSize.width = s.width;
              cameraSize.height = s.height;
            }
            else if (s.height * s.width < cameraSize.height * cameraSize.width) {
              cameraSize.width = s.width;
              cameraSize.height = s.height;
            }

            gotBestMatch = true;
          }
        }
        // Each pass without a match widens the tolerance by half, from about 0.0037 to 0.0056 to
        // 0.0083, and so on.
        diviation *= 1.5D;
      }while (!gotBestMatch);
      c.release();
    }
    catch (RuntimeException e) {
    }
    // A RuntimeException from the camera, such as Camera.open failing, is swallowed, and the size
    // found so far is returned; that is 0 by 0 when nothing matched.
    return cameraSize;
  }

  /**
   * Deletes each video receive channel and hides its slot, then deletes the send channel and hides
   * the local slot. Slots keep their userId. The map is not cleared here; Terminate and
   * DowngradeSession clear it afterwards.
   */
  private void DestroyVideoEngine() {
    for (Long key : m_videoReceiveChannels.keySet()) {
      if (m_vieAndroidAPI.DeleteReceiveChannel(((Integer)m_videoReceiveChannels.get(key)).intValue()) != 0) {
        LogUtil.d("AVSESSION", "ViE stop render failed");
      }
      AvSession.SessionWindow window = getWindowByUserId(key.longValue());
      if (window != null) {
        window.hideLayout();
      }
    }
    if (m_vieAndroidAPI.DeleteChannel() != 0) {
      LogUtil.d("AVSESSION", "ViE delete channel failed");
    }
    AvSession.SessionWindow window = getWindowByUserId(m_userId);
    if (window != null)
      window.hideLayout();
  }

  /**
   * The local send side starts first and each remote receive channel after it. All of these starts
   * are ignored while the session is in the background.
   */
  private int StartVideoEngine()
  {
    startVideo(m_userId);
    for (Long key : m_videoReceiveChannels.keySet()) {
      startVideo(key.longValue());
    }
    return 0;
  }

  private void StopVideoEngine() {
    for (Long key : m_videoReceiveChannels.keySet()) {
      stopVideo(key.longValue());
    }
    stopVideo(m_userId);
  }

  /**
   * Records the sensor orientation of the first camera found for each facing, where
   * Camera.CameraInfo uses 0 for back and 1 for front. cameraNum counts the facings found, so it
   * is at most 2. Without a front camera, the back camera is used.
   */
  private void populateCameraOrientations() {
    cameraNum = 0;
    Camera.CameraInfo info = new Camera.CameraInfo();

    for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
      Camera.getCameraInfo(i, info);
      if ((info.facing < cameraOrientations.length) && 
        (cameraOrientations[info.facing] == -1)) {
        cameraNum += 1;
        cameraOrientations[info.facing] = info.orientation;
      }

    }

    if (cameraOrientations[1] == -1)
      usingFrontCamera = false;
  }

  /**
   * Returns 1 for front and 0 for back; this value is the index passed to Camera.open and
   * StartCamera.
   */
  private int getCameraIndex()
  {
    return usingFrontCamera ? 1 : 0;
  }

  /**
   * Display rotations 0 to 3 map to 0, 90, 180 and 270 degrees. A front sensor at 270 with the
   * display at 90 gives (270+90)%360 = 0. A back sensor at 90 with the display at 90 gives
   * (90-90+360)%360 = 0. The method does nothing while no camera runs.
   */
  private void compensateCameraRotation() {
    if (cameraId >= 0) {
      WindowManager wm = (WindowManager)m_context.getSystemService("window");

      int rotation = wm.getDefaultDisplay().getRotation();
      int degrees = 0;
      switch (rotation) {
      case 0:
        degrees = 0; break;
      case 1:
        degrees = 90; break;
      case 2:
        degrees = 180; break;
      case 3:
        degrees = 270;
      }

      int result = 0;
      if (usingFrontCamera) {
        result = (cameraOrientations[1] + degrees) % 360;
      }
      else {
        result = (cameraOrientations[0] - degrees + 360) % 360;
      }
      m_vieAndroidAPI.SetRotation(cameraId, result);
    }
  }

  /**
   * True only for the view whose id is the first slot's layout id; showLayout uses this to put
   * that surface below the others.
   */
  final boolean isBigLayout(View view)
  {
    if ((view != null) && (view.getId() == 2131494004)) {
      return true;
    }
    return false;
  }

  public void setSessionType(int type)
  {
    m_sessionType = type;
  }

  public void setSessionStatus(int status) {
    m_sessionStatus = status;
  }

  /**
   * For a remote user, sets the receive codec and starts receiving and playout on that user's
   * channel. For the local user, sets the send codec and starts sending unless muted, so a muted
   * session still has its codec set.
   */
  private void startVoice(long userId) {
    if (userId != m_userId) {
      int channel = ((Integer)m_voiceReceiveChannels.get(Long.valueOf(userId))).intValue();
      if (m_vieAndroidAPI.VoE_SetReceiveCodec(channel, AudioCodecs[audioCodec]) != 0) {
        LogUtil.d("AVSESSION", "VoE SetRecPayloadType failed");
      }

      if (m_vieAndroidAPI.VoE_StartReceive(channel) != 0) {
        LogUtil.d("AVSESSION", "VoE start listen failed");
      }

      if (m_vieAndroidAPI.VoE_StartPlayout(channel) != 0)
        LogUtil.d("AVSESSION", "VoE start playout failed");
    }
    else {
      if (m_vieAndroidAPI.VoE_SetSendCodec(m_voiceChannel, AudioCodecs[audioCodec]) != 0) {
        LogUtil.d("AVSESSION", "VoE set send codec failed");
      }

      if (m_isMute) {
        return;
      }
      if (m_vieAndroidAPI.VoE_StartSend(m_voiceChannel) != 0)
        LogUtil.d("AVSESSION", "VoE start send failed");
    }
  }

  /**
   * For remote users, playout is stopped before receive; for the local user, only sending stops.
   */
  private void stopVoice(long userId)
  {
    if (userId != m_userId) {
      int channel = ((Integer)m_voiceReceiveChannels.get(Long.valueOf(userId))).intValue();
      if (m_vieAndroidAPI.VoE_StopPlayout(channel) != 0)
        LogUtil.d("AVSESSION", "VoE stop playout failed");
      if (m_vieAndroidAPI.VoE_StopReceive(channel) != 0)
        LogUtil.d("AVSESSION", "VoE stop receive failed");
    }
    else
    {
      if (m_vieAndroidAPI.VoE_StopSend(m_voiceChannel) != 0)
        LogUtil.d("AVSESSION", "VoE stop send failed");
    }
  }

  /**
   * Ignored while in the background. For a remote user, a view is attached before rendering
   * starts. For the local user, the send codec uses the remote request size when both of its sides
   * are non-zero, and otherwise the local capture size.
   */
  private void startVideo(long userId) {
    if (m_isInbackground) {
      return;
    }

    if (userId != m_userId) {
      int videoChannel = ((Integer)m_videoReceiveChannels.get(Long.valueOf(userId))).intValue();
      addVideoView(userId);
      m_vieAndroidAPI.SetReceiveCodec(videoChannel, VideoCodecs[videoCodec]);

      if (m_vieAndroidAPI.StartRender(videoChannel) != 0) {
        LogUtil.d("AVSESSION", "ViE start render failed");
      }

      if (m_vieAndroidAPI.StartReceive(videoChannel) != 0)
        LogUtil.d("AVSESSION", "ViE start receive failed");
    }
    else {
      if (m_vieAndroidAPI.SetReceiveCodec(m_videoChannel, VideoCodecs[videoCodec]) != 0) {
        LogUtil.d("AVSESSION", "ViE SetReceiveCodec failed");
      }

      if (m_vieAndroidAPI.StartReceive(m_videoChannel) != 0) {
        LogUtil.d("AVSESSION", "ViE start receive failed");
      }

      if ((remoteVideoCapWidth != 0) && (remoteVideoCapHeight != 0)) {
        if (m_vieAndroidAPI.SetSendCodec(m_videoChannel, VideoCodecs[videoCodec], remoteVideoCapWidth, remoteVideoCapHeight) != 0) {
          LogUtil.d("AVSESSION", "ViE SetSendCodec failed");
        }

      }
      else if (m_vieAndroidAPI.SetSendCodec(m_videoChannel, VideoCodecs[videoCodec], selfVideoCapWidth, selfVideoCapHeight) != 0) {
        LogUtil.d("AVSESSION", "ViE SetSendCodec failed");
      }

      if (m_vieAndroidAPI.StartSend(m_videoChannel) != 0)
        LogUtil.d("AVSESSION", "ViE start send failed");
    }
  }

  /**
   * For the local user, the camera is stopped and cameraId is reset to -1. This makes
   * compensateCameraRotation and setRemoteVideoCap skip their camera work until a camera starts
   * again.
   */
  private void stopVideo(long userId)
  {
    if (userId != m_userId) {
      int videoChannel = ((Integer)m_videoReceiveChannels.get(Long.valueOf(userId))).intValue();
      if (m_vieAndroidAPI.StopReceive(videoChannel) != 0) {
        LogUtil.d("AVSESSION", "ViE stop receive failed");
      }

      if (m_vieAndroidAPI.StopRender(videoChannel) != 0) {
        LogUtil.d("AVSESSION", "ViE stop render failed");
      }

      removeVideoView(userId);
    }
    else {
      if (m_vieAndroidAPI.StopCamera(cameraId) != 0) {
        LogUtil.d("AVSESSION", "ViE stop camera failed");
      }
      cameraId = -1;
      if (m_vieAndroidAPI.StopSend(m_videoChannel) != 0) {
        LogUtil.d("AVSESSION", "ViE stop send failed");
      }
      if (m_vieAndroidAPI.StopReceive(m_videoChannel) != 0)
        LogUtil.d("AVSESSION", "ViE stop receive failed");
    }
  }

  /**
   * Posts the work to the main thread, so sending pauses some time after this call returns.
   */
  public void pauseVideoSend() {
    mHandler.post(new StopSendRunnable(this));
  }

  public void resumeVideoSend() {
    if (m_isInbackground) {
      return;
    }
    // Nothing is posted while in the background, so sending stays paused until the session is
    // brought back.
    mHandler.post(new StartSendRunnable(this));
  }

  public void sendDtmf(int key) {
    m_vieAndroidAPI.VoE_SendDtmf(key, false);
  }

  /**
   * Returns the packetloss field as it is now. The runnable posted just before runs later on the
   * main thread, so anything it stores is seen only by a later call.
   */
  public int getFractionPacketLoss() {
    mHandler.post(new PacketLossRunnable(this));
    return packetloss;
  }

  /**
   * Uses the user's slot or claims the first free one; with none free, no renderer is added. The
   * new renderer replaces the slot's surface and is registered with the user's receive channel
   * before the slot is shown.
   */
  private void addVideoView(long userId) {
    AvSession.SessionWindow window = getWindowByUserId(userId);
    if (window == null) {
      window = getIdleWindow();
      if (window != null) {
        window.userId = userId;
      }
    }
    if (window != null) {
      int channel = ((Integer)m_videoReceiveChannels.get(Long.valueOf(userId))).intValue();
      boolean surfaceViewEnable = true;
      // One device model gets surfaceViewEnable set to false when the renderer is created.
      if (Build.MODEL.equals("Micromax A177")) {
        surfaceViewEnable = false;
      }
      SurfaceView remoteSurface = ViERenderer.CreateRenderer(m_context, surfaceViewEnable, this);
      m_vieAndroidAPI.AddRemoteRenderer(channel, remoteSurface);
      window.cameraView = remoteSurface;

      window.showLayout();
    }
  }

  /**
   * Frame notifications from the renderer are ignored, and false is always returned.
   */
  @Override
  public boolean onFrameRect(SurfaceView videoView, int frameRate, int rect)
  {
    return false;
  }

  /**
   * Hides the slot and frees it only when the session is neither kept nor in the background, then
   * detaches the renderer from the channel. The user must still be in m_videoReceiveChannels, or
   * the unboxing throws.
   */
  private void removeVideoView(long userId) {
    AvSession.SessionWindow window = getWindowByUserId(userId);
    if (window != null) {
      window.hideLayout();
      if ((!mIsKeep) && (!m_isInbackground)) {
        window.userId = 0L;
      }
    }
    int channel = ((Integer)m_videoReceiveChannels.get(Long.valueOf(userId))).intValue();
    if (m_vieAndroidAPI.RemoveRemoteRenderer(channel) != 0)
      LogUtil.d("AVSESSION", "ViE remove renderer failed");
  }

  private boolean isInReceiveChannels(long userId, HashMap<Long, Integer> receiveChannels)
  {
    return receiveChannels.containsKey(Long.valueOf(userId));
  }

  /**
   * True when the local side keeps the session, or when a single session has any peer on hold.
   */
  public boolean isSessionRetained()
  {
    return (isPeerKeep()) || (mIsKeep);
  }

  public boolean isPeerKeep() {
    return (m_sessionStatus == 1) && (mHoldOnList != null) && (mHoldOnList.size() > 0);
  }

  /**
   * Binds each given layout to the slot with the same id. Layouts with other ids are ignored, and
   * a null list changes nothing. If getId throws, the id stays 0 and matches no slot.
   */
  public void setVideoLayoutList(List<LinearLayout> list)
  {
    if (list == null) {
      return;
    }
    for (LinearLayout localLinearLayout : list) {
      int originalId = 0;
      try {
        originalId = localLinearLayout.getId();
      } catch (Exception e) {
        e.printStackTrace();
      }

      for (AvSession.SessionWindow winTmp : windowList) {
        int winId = winTmp.layoutId;
        if (originalId == winId)
          winTmp.layout = localLinearLayout;
      }
    }
  }

  public void setAudioCodec(int codec)
  {
    audioCodec = codec;
  }

  public void setGroupId(long groupId) {
    this.groupId = groupId;
  }

  public long getGroupId() {
    return groupId;
  }

  /**
   * Returns the first slot with userId 0 in list order, so the big slot is claimed first when it
   * is free, or null when all five slots are taken.
   */
  private AvSession.SessionWindow getIdleWindow() {
    AvSession.SessionWindow winTmp = null;
    for (AvSession.SessionWindow win : windowList) {
      if (win.userId == 0L) {
        winTmp = win;
        break;
      }
    }

    return winTmp;
  }

  /**
   * Returns the first slot holding userId. When asked for 0, it returns the first free slot, the
   * same as getIdleWindow.
   */
  public AvSession.SessionWindow getWindowByUserId(long userId) {
    AvSession.SessionWindow winTmp = null;
    for (AvSession.SessionWindow win : windowList) {
      if (win.userId == userId) {
        winTmp = win;
        break;
      }
    }

    return winTmp;
  }

  public AvSession.SessionWindow getWindowByLayoutId(long layoutId) {
    AvSession.SessionWindow winTmp = null;
    for (AvSession.SessionWindow win : windowList) {
      if (win.layoutId == layoutId) {
        winTmp = win;
        break;
      }
    }
    return winTmp;
  }

  private void sessionWindowTerminate() {
    for (AvSession.SessionWindow win : windowList)
      win.terminate();
  }

  public long getStartTime()
  {
    return startTime;
  }

  public void setTimeOutListener(AvSession.TimeOutListener listener) {
    timeOutLlistener = listener;
  }

  /**
   * Drops the listener, then posts TerminateRunnable to run on the main thread after 10 ms.
   */
  public void releaseSession() {
    timeOutLlistener = null;
    mHandler.postDelayed(new TerminateRunnable(this), 10L);
  }

  public boolean isReleased() {
    return isReleased;
  }

  public long getTalkingTime() {
    return mTalkingTime;
  }

  public String getFormatTalkingTime() {
    return getFormatTime(mTalkingTime);
  }

  public boolean isMissedCalls() {
    return mIsMissedCalls;
  }

  public void isMissedCalls(boolean isMissedCalls) {
    mIsMissedCalls = isMissedCalls;
  }

  /**
   * Only the first call after construction or after stopTime starts a timer, and startTime holds
   * seconds since the epoch. The daemon Timer runs a fresh TalkingTimerTask at once and then every
   * 1000 ms.
   */
  public void startTime()
  {
    if (!isTimeStarted) {
      Date date = new Date();
      startTime = (date.getTime() / 1000L);
      timer = new Timer(true);
      task = new TalkingTimerTask(this);
      timer.schedule(task, 0L, 1000L);
      isTimeStarted = true;
    }
  }

  /**
   * Resets the counters and clears isTimeStarted, which lets startTime run again.
   */
  public void stopTime()
  {
    if (timer != null) {
      timer.cancel();
      // The TimerTask is cancelled too. A cancelled TimerTask cannot be scheduled again, so
      // startTime makes a new one.
      task.cancel();
      timer = null;
    }
    mNowTime = 0L;
    mTalkingTime = 0L;
    mTalkingTime = 0L;
    isTimeStarted = false;
  }

  /**
   * Formats a count of seconds as HH:MM:SS and omits the hours when they are zero. 3725 gives hour
   * 1, minute 2 and second 5, so "01:02:05"; 125 gives "02:05".
   */
  final String getFormatTime(long dateTimeNow) {
    int hour = (int)(dateTimeNow / 3600L);
    int minute = (int)((dateTimeNow - 3600 * hour) / 60L);
    int second = (int)(dateTimeNow % 60L);
    String time = "";
    time = time + (hour <= 0 ? "" : hour < 10 ? "0" + String.valueOf(hour) : String.valueOf(hour));
    time = time + (hour <= 0 ? "" : ":");
    time = time + (minute < 10 ? "0" + String.valueOf(minute) : String.valueOf(minute));
    time = time + ":";
    time = time + (second < 10 ? "0" + String.valueOf(second) : String.valueOf(second));
    return time;
  }

  /**
   * Resets the counter, sets a 60000 ms limit and posts the call-timeout runnable to the main
   * thread.
   */
  public void startTimeout() {
    mTimer = 0L;
    mTimeoutLimit = 60000L;
    mHandler.post(mTimeoutRunnable);
  }

  /**
   * Removes any pending post of the call-timeout runnable.
   */
  public void stopTimeout() {
    if ((mTimeoutRunnable == null) || (mHandler == null))
      return;
    if (mHandler == null) {
      return;
    }
    mHandler.removeCallbacks(mTimeoutRunnable);
  }

  /**
   * A call made while a bad-network timeout is already running is ignored, so its counter and
   * limit are not reset. The flag is cleared only by stopNetworkBadTimeout.
   */
  public void startNetworkBadTimeout(int timeoutLimit) {
    if (mIsBadWork)
      return;
    mIsBadWork = true;
    mWorkBadTimer = 0L;
    mWorkBadTimeoutLimit = timeoutLimit;
    mHandler.post(mNetWorkBadTimeoutRunnable);
  }

  public void stopNetworkBadTimeout() {
    mIsBadWork = false;
    if ((mNetWorkBadTimeoutRunnable == null) || (mHandler == null))
      return;
    if (mHandler == null) {
      return;
    }
    mHandler.removeCallbacks(mNetWorkBadTimeoutRunnable);
  }

  /**
   * Sends the formatted time under the key audio_video_time in a NOTIFY_AV_UI_UPDATE_TIME
   * broadcast, with -1 as its int argument.
   */
  final void onTimeReturn(String time) {
    Bundle bundleMessage = new Bundle();
    bundleMessage.putString("audio_video_time", time);
    RcsAppContext.instance.getBroadcast().sendBroadcast("NOTIFY_AV_UI_UPDATE_TIME", -1, bundleMessage);
  }

  /**
   * One video slot: a fixed layout id, the layout bound to it, the surface shown in it and the
   * user it belongs to, where userId 0 means free.
   */
  public static class SessionWindow
  {
    public SurfaceView cameraView;
    public LinearLayout layout;
    public int layoutId;
    public int camera_w = 0;
    public int camera_h = 0;
    public long userId;
    final AvSession owner;
  
    SessionWindow(AvSession avSession, int newLayoutId)
    {
      this.owner = avSession;
      this.layoutId = newLayoutId;
    }
  
    /**
     * Does nothing until a layout is bound. The surface is removed from its previous parent first,
     * since a view can have only one parent; that parent must be a LinearLayout for the cast.
     */
    public void showLayout()
    {
      if (this.layout != null)
      {
        this.layout.setVisibility(View.VISIBLE);
        this.layout.removeAllViews();
        if (this.cameraView != null)
        {
          LinearLayout linearLayout = (LinearLayout)this.cameraView.getParent();
          if (linearLayout != null) {
            linearLayout.removeAllViews();
          }
          // Small slots draw their surface on top as a media overlay, so it shows above the big
          // slot's surface.
          if (!this.owner.isBigLayout(this.layout))
          {
            this.cameraView.setZOrderOnTop(true);
            this.cameraView.setZOrderMediaOverlay(true);
          }
          else
          {
            this.cameraView.setZOrderOnTop(false);
            this.cameraView.setZOrderMediaOverlay(false);
          }
          // -2 is WRAP_CONTENT and gravity 17 is center.
          LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(-2, -2);
          layoutParam.gravity = 17;
          this.layout.addView(this.cameraView, layoutParam);
          this.layout.invalidate();
        }
      }
    }
  
    /**
     * Also drops the surface reference, so the slot needs a new surface before showLayout can
     * display video again.
     */
    public void hideLayout()
    {
      if (this.layout != null)
      {
        this.layout.setVisibility(View.GONE);
        this.layout.removeAllViews();
      }
      if (this.cameraView != null)
      {
        this.cameraView.destroyDrawingCache();
        this.cameraView = null;
        this.camera_w = 0;
        this.camera_h = 0;
      }
    }
  
    /**
     * Hides the slot and frees it unless the owner is kept or in the background.
     */
    public void terminate()
    {
      hideLayout();
      if ((!this.owner.mIsKeep) && (!this.owner.m_isInbackground)) {
        this.userId = 0L;
      }
    }
  }

  /**
   * Width and height pair returned by GetCameraSize; 0 by 0 means no size was found.
   */
  static class TSize
  {
    public int height;
    public int width;
    final AvSession owner;
  
    TSize(AvSession avSession, int newWidth, int newHeight)
    {
      this.owner = avSession;
      this.width = newWidth;
      this.height = newHeight;
    }
  }

  /**
   * Set through setTimeOutListener and cleared by releaseSession.
   */
  public interface TimeOutListener
  {
    public abstract void onTimeoutListener(String sessionKey, boolean isCaller, boolean isCallTimeout);
  }
}
