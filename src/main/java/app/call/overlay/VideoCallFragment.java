/*
 * Runs a video call screen with a full-size remote renderer and a small draggable local renderer,
 * both WebRTC SurfaceViewRenderer views. bindViews finds the controls, initialises both renderers
 * on the call session's EGL context and sizes the small view from the display. updateControls runs
 * on resume and on refresh: it binds participants to renderers through updateVideoSources and
 * redraws button icons and descriptions from the local participant's options. Frame-size
 * broadcasts reach onReceive, which resizes the remote view with fitRenderer. A tap on the small
 * view swaps the two feeds, a drag moves it and snaps it toward an edge, and onDestroy releases
 * both renderers.
 */
package app.call.overlay;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.application.RCSApplication;
import com.normevex.jiochatapp.av.models.SessionStatus;
import com.normevex.jiochatapp.av.ui.AVActivity;
import com.normevex.jiochatapp.ui.navigation.NavBarLayout;

import app.call.CallControlState;
import app.call.CallParticipant;
import app.call.CallSession;
import app.call.VideoFrameRenderer;
import app.device.DeviceUtils;
import app.socket.AnalyticsTracker;

import java.util.HashMap;

import org.webrtc.RendererCommon;
import org.webrtc.SurfaceViewRenderer;

public class VideoCallFragment extends CallControlsFragment implements View.OnTouchListener {
    /**
     * Static, so every instance shares it; bindViews sets it to the display width in pixels.
     */
    public static int screenWidth;
    /**
     * When true, vertical snap targets leave room below headerView's bottom edge and above
     * footerView's height instead of using plain 10 px margins.
     */
    public boolean useBottomBar = true;
    public View headerView;
    public View footerView;
    public ImageView speakerButton;
    public ImageView videoToggleButton;
    public ImageView muteButton2;
    public Button actionButton;
    public SurfaceViewRenderer remoteRenderer;
    public SurfaceViewRenderer localRenderer;
    /**
     * Static base size of the small view, computed once in bindViews; shrinkSmallView scales from
     * it and restoreSmallViewSize returns to it.
     */
    public static int smallViewWidth;
    public static int smallViewHeight;
    /**
     * Chooses which participant goes where: true puts the local feed on localRenderer (the small
     * view) and the remote feed on remoteRenderer; switchVideoViews flips it.
     */
    public boolean isLocalMain = true;
    /**
     * Read only in bindViews, so it must be set before the views are bound to choose between a
     * click listener and drag handling on the small view.
     */
    public boolean useClickMode = false;
    public static boolean isMirrored;
    /**
     * Gap between the view's position and the raw touch point at ACTION_DOWN; adding it to later
     * raw coordinates keeps the view under the same grab point.
     */
    public float dragOffsetX;
    public float dragOffsetY;
    public boolean isDragging;
    /**
     * Last drag position of the small view; animateSmallView uses it while isDragging is true and
     * otherwise reloads it from the layout.
     */
    public float smallViewX;
    public float smallViewY;
    /**
     * Results of animateSmallView: each is true when the small view's centre lies left of, or
     * above, the root view's midpoint. positionSmallView reads them afterwards.
     */
    public boolean isRightHalf = false;
    public boolean isBottomHalf = false;
    /**
     * Layout right and top of the small view captured at ACTION_DOWN, before any drag moves it.
     */
    public int touchDownRight;
    public int touchDownTop;
    public ImageView cameraToggleButton;
    /**
     * Latest remote frame size from the dimension broadcast; it stays 0 until one arrives, and
     * fitRenderer does nothing while either value is 0.
     */
    public int frameWidth = 0;
    public int frameHeight = 0;
    /**
     * Returned by getClickListener, so the control buttons get whatever value this holds at the
     * moment bindViews runs.
     */
    public View.OnClickListener callActivity;

    /**
     * Latched to true once the local options report video support; nothing here sets it back, and
     * it is passed to every attachRenderer call.
     */
    public boolean videoAvailable = false;

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_video_call;
    }

    @Override
    public final void setupContent() {
    }


    @Override
    public final void handleActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public final void configureFilter(IntentFilter mRCSAppControllerFilter) {
        // Subscribes to frame-size updates so onReceive can refit the remote renderer.
        mRCSAppControllerFilter.addAction("NOTIFY_VIDEO_FRAME_DIMENSION");
    }

    @Override
    public final void bindViews(LayoutInflater inflater, ViewGroup container, View view, Bundle savedInstanceState) {
        // The base class binds its views first; moreButton, used below, is a base-class field.
        super.bindViews(inflater, container, view, savedInstanceState);

        speakerButton = view.findViewById(R.id.speakerButton);
        videoToggleButton = view.findViewById(R.id.videoToggleButton);
        muteButton2 = view.findViewById(R.id.muteButton2);
        footerView = view.findViewById(R.id.footer_view);
        speakerButton.setOnClickListener(getClickListener());
        videoToggleButton.setOnClickListener(getClickListener());
        muteButton2.setOnClickListener(getClickListener());
        moreButton.setImageResource(R.drawable.music);

        actionButton = view.findViewById(R.id.call_action);
        remoteRenderer = view.findViewById(R.id.remote_video_renderer);
        TextView timerStatus = view.findViewById(R.id.call_status);
        cameraToggleButton = view.findViewById(R.id.cameraToggleButton);
        cameraToggleButton.setOnClickListener(getClickListener());

        //configure remote video renderer
        if (getCallSession() != null)
            remoteRenderer.init(getCallSession().eglBase.getEglBaseContext(), null);
        remoteRenderer.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FILL);
        // Mirrors the remote surface only when the local mirror option is on; with no session it
        // is left unchanged.
        setRendererMirror(remoteRenderer, true);
        //configure local video renderer
        SurfaceViewRenderer localRenderer = view.findViewById(R.id.local_video_renderer);
        if (getCallSession() != null)
            localRenderer.init(getCallSession().eglBase.getEglBaseContext(), null);
        localRenderer.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FILL);
        setRendererMirror(localRenderer, true);
        // Puts the local surface above the remote one, so the small view stays visible over the
        // full-screen view.
        localRenderer.setZOrderMediaOverlay(true);

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // For example, a 1080 x 2340 display gives 194 x 421, and 50 is then added to the width,
        // so the small view is 244 x 421.
        int width = (int) (metrics.widthPixels * 18.0f / 100.0f);
        int height = (int) (metrics.heightPixels * 18.0f / 100.0f);

        localRenderer.getLayoutParams().width = smallViewWidth = width + 50;
        localRenderer.getLayoutParams().height = smallViewHeight = height;
        this.localRenderer = localRenderer;
        // Click mode and drag mode are exclusive: with the touch listener installed, onTouch
        // consumes every event, so a tap is handled in ACTION_UP instead.
        if (useClickMode) {
            localRenderer.setOnClickListener(new PanelClickListener(this, 0));
        } else {
            localRenderer.setOnTouchListener(this);
        }
        screenWidth = getResources().getDisplayMetrics().widthPixels;

        // The full-screen renderer always takes clicks, in either mode.
        remoteRenderer.setOnClickListener(new PanelClickListener(this, 1));
        if (headerView != null) {
            headerView.setBackground(new ColorDrawable(getResources().getColor(R.color.call_background)));
        }
    }

    @Override
    public final View.OnClickListener getClickListener() {
        return callActivity;
    }

    /**
     * Sizes a view to fit inside width x height while keeping the frame's aspect ratio, then
     * centres it. A 640x480 frame in a 1080x2340 box gives ratio 1.6875, height 810 and width
     * 1080. A 480x640 frame gives newWidth 1755, which exceeds 1080, so height becomes
     * 1080/480*640 = 1440 at width 1080. It skips everything when there is no session or the frame
     * size is not positive. The view's layout params must be RelativeLayout.LayoutParams.
     */
    public final void fitRenderer(int width, int height, final int frameWidth, final int frameHeight, SurfaceViewRenderer view) {
        if (getCallSession() == null || frameWidth <= 0 || frameHeight <= 0) {
            return;
        }

        // The action button text changes only once a usable frame size is known.
        actionButton.setText(getString(R.string.video_established));
        int newWidth;
        if (frameWidth > frameHeight) {
            double ratio = (double) width / frameWidth;
            height = (int) Math.floor(ratio * frameHeight);
            newWidth = width;
        } else {
            double ratio = (double) height / frameHeight;
            newWidth = (int) Math.floor(ratio * frameWidth);
        }
        if (newWidth > width) {
            height = (int) Math.floor((double) width / frameWidth * frameHeight);
        } else {
            width = newWidth;
        }
        RelativeLayout.LayoutParams params = ((RelativeLayout.LayoutParams) view.getLayoutParams());
        params.width = width;
        params.height = height;
        // -1 is RelativeLayout.TRUE, which centres the resized view in its parent.
        params.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
        view.setLayoutParams(params);
    }


    /**
     * isEnabled false forces the disabled muted-video icon whatever isOn says; otherwise isOn
     * picks the icon that offers to turn the camera off.
     */
    public final void updateVideoButton(boolean isEnabled, boolean isOn) {
        if (isEnabled) {
            cameraToggleButton.setEnabled(true);
            cameraToggleButton.setImageResource(isOn ? R.drawable.selector_button_video_off : R.drawable.selector_button_video_on);
            cameraToggleButton.setContentDescription(isOn ? getResources().getString(R.string.turn_off) : getResources().getString(R.string.turn_on));
        } else {
            cameraToggleButton.setContentDescription(getResources().getString(R.string.turn_on));
            cameraToggleButton.setImageResource(R.drawable.ic_video_mute);
            cameraToggleButton.setEnabled(false);
        }
    }

    /**
     * Mirrors only a view showing the local feed, and only if the local mirror option is on; a
     * missing session or view leaves the mirror setting unchanged.
     */
    public final void setRendererMirror(SurfaceViewRenderer view, boolean isMyView) {
        CallSession localSession = getCallSession();
        if (localSession == null || view == null) {
            return;
        }
        view.setMirror(isMyView && localSession.local.options.mirrorEnabled);
    }

    public final void shrinkSmallView() {
        // Scales the layout params directly, for example 244 x 421 becomes 135 x 233, then posts a
        // PanelRunnable one second later on the calling thread's looper.
        localRenderer.getLayoutParams().width = (int) ((float) smallViewWidth * 0.5555556f);
        localRenderer.getLayoutParams().height = (int) ((float) smallViewHeight * 0.5555556f);
        new Handler().postDelayed(new PanelRunnable(this, 1), 1000L);
    }

    public final void restoreSmallViewSize() {
        localRenderer.getLayoutParams().width = smallViewWidth;
        localRenderer.getLayoutParams().height = smallViewHeight;

        new Handler().postDelayed(new PanelRunnable(this, 2), 1000L);
    }

    @Override
    public final void refreshState() {
        updateControls();
    }

    /**
     * During IN_CALL, each participant is attached to the renderer chosen by isLocalMain. In any
     * other state the local preview fills remoteRenderer, the remote feed is detached and the
     * small view is hidden. Does nothing without a session.
     */
    public final void updateVideoSources() {
        CallSession session = getCallSession();
        if (session == null) {
            return;
        }
        SessionStatus sessionStatus = session.status;
        SessionStatus inCallStatus = SessionStatus.IN_CALL;
        CallParticipant mLocalParticipant = session.local;
        VideoFrameRenderer mRemoteParticipant = session.remote;
        if (sessionStatus == inCallStatus) {

            if (mLocalParticipant.options.videoSupported) {
                videoAvailable = true;
            }

            if (isLocalMain) {
                mLocalParticipant.attachRenderer(localRenderer, false, videoAvailable);
                mRemoteParticipant.attachRenderer(remoteRenderer, true, videoAvailable);
            } else {
                mLocalParticipant.attachRenderer(remoteRenderer, false, videoAvailable);
                mRemoteParticipant.attachRenderer(localRenderer, true, videoAvailable);
            }
            // Queued for one second later, after the renderers have been reattached.
            new Handler().postDelayed(new PanelRunnable(this, 0), 1000L);
            // Mirroring follows the local feed: whichever renderer now shows it is the one
            // mirrored.
            setRendererMirror(localRenderer, isLocalMain);
            setRendererMirror(remoteRenderer, !isLocalMain);
        } else {
            mLocalParticipant.attachRenderer(remoteRenderer, false, videoAvailable);
            mRemoteParticipant.attachRenderer(null, true, videoAvailable);
            localRenderer.setVisibility(View.INVISIBLE);

            setRendererMirror(remoteRenderer, true);
        }
    }

    /**
     * Flips the layout and rebinds the feeds. It then logs the switch with the session id under
     * the key "duration" and blanks renderers that show a muted or frozen side, so stale frames do
     * not stay on screen.
     */
    public final void switchVideoViews() {
        if (getCallSession() != null) {

            isLocalMain = !isLocalMain;
            updateVideoSources();
            String duration = getCallSession().sessionId;
            AnalyticsTracker logger = AnalyticsTracker.getLogger();
            HashMap map = new HashMap<>();
            map.put("duration", duration);
            logger.logEvent("Video_Call_Screen_Switch", map);
            clearRenderers(false);
        }
    }

    /**
     * Snaps the small view with translation animations. Translation is measured from the layout
     * position, so targets subtract the current top or touch-down values. For example, with root
     * right at 1080, a view at left 100 and width 244 has its centre at 222, below 540, so
     * isRightHalf becomes true. If touchDownRight is over half the parent width, it then slides by
     * -1080 + 244 + 10 = -826. isOnlyVerticalAnimate true moves only along Y.
     */
    public final void animateSmallView(boolean isOnlyVerticalAnimate) {
        isRightHalf = false;
        isBottomHalf = false;

        int width = localRenderer.getWidth();
        int height = localRenderer.getHeight();

        // After a drag, the position recorded by onTouch is used, because setX/setY do not change
        // getLeft/getTop.
        if (!isDragging) {
            smallViewX = (float) localRenderer.getLeft();
            smallViewY = (float) localRenderer.getTop();
        }
        if (((int) smallViewX) + (width / 2) < rootView.getRight() / 2) {
            isRightHalf = true;
        }
        if (((int) smallViewY) + (height / 2) < rootView.getBottom() / 2) {
            isBottomHalf = true;
        }
        if (isOnlyVerticalAnimate) {
            View main = (View) localRenderer.getParent();
            if (isBottomHalf) {
                if (useBottomBar) {
                    localRenderer.animate().translationY((-localRenderer.getTop()) + headerView.getBottom() + 10);
                } else {
                    localRenderer.animate().translationY((-localRenderer.getTop()) + 10);
                }
            } else if (useBottomBar) {
                localRenderer.animate().translationY((float) (-footerView.getHeight() - 10));
            } else {
                localRenderer.animate().translationY((float) (main.getBottom() - localRenderer.getBottom() - 10));
            }
        } else {
            // The horizontal target depends on both the side touched down on and the side the
            // view's centre ended on, giving four cases.
            View main = (View) localRenderer.getParent();
            if (touchDownRight > main.getWidth() / 2) {
                if (isRightHalf) {
                    localRenderer.animate().translationX(-rootView.getWidth() + localRenderer.getWidth() + 10);
                } else {
                    localRenderer.animate().translationX((float) -10);
                }
            } else if (isRightHalf) {
                localRenderer.animate().translationX((float) -10);
            } else {
                localRenderer.animate().translationX((float) (rootView.getWidth() - localRenderer.getWidth() - 10));
            }

            // The vertical target is worked out the same way from touchDownTop and isBottomHalf,
            // with the header and footer offsets added when useBottomBar is set.
            if (touchDownTop > main.getHeight() / 2) {
                if (isBottomHalf) {
                    if (useBottomBar) {
                        localRenderer.animate().translationY((float) (-touchDownTop + headerView.getBottom() + 10));
                    } else {
                        localRenderer.animate().translationY((float) (-touchDownTop + 10));
                    }
                } else if (useBottomBar) {
                    localRenderer.animate().translationY((float) (-footerView.getHeight() - 10));
                } else {
                    localRenderer.animate().translationY((float) (main.getBottom() - localRenderer.getBottom() - 10));
                }
            } else if (isBottomHalf) {
                if (useBottomBar) {
                    localRenderer.animate().translationY((float) -10);
                } else {
                    localRenderer.animate().translationY((float) (-touchDownTop + 10));
                }
            } else if (useBottomBar) {
                localRenderer.animate().translationY((float) ((main.getBottom() - touchDownTop) - localRenderer.getHeight() - footerView.getHeight() - 10));
            } else {
                localRenderer.animate().translationY((float) ((main.getBottom() - touchDownTop) - localRenderer.getHeight() - 10));
            }
        }
    }

    /**
     * Places the small view with absolute setX/setY from the flags last computed by
     * animateSmallView. isRightHalf puts it at x = 10; otherwise, with parent right 1080 and width
     * 244, it goes to x = 826.
     */
    public final void positionSmallView() {
        View main = (View) localRenderer.getParent();
        if (isRightHalf) {
            localRenderer.setX(10);
        } else {
            localRenderer.setX((float) (main.getRight() - localRenderer.getWidth() - 10));
        }
        if (isBottomHalf) {
            if (useBottomBar) {
                localRenderer.setY((float) (headerView.getBottom() + 10));
            } else {
                localRenderer.setY(10);
            }
        } else if (useBottomBar) {
            localRenderer.setY((float) ((main.getBottom() - localRenderer.getHeight()) - footerView.getHeight() - 10));
        } else {
            localRenderer.setY((float) (main.getBottom() - localRenderer.getHeight() - 10));
        }
    }

    /**
     * clearAll, or a device that isCapableDevice rejects, blanks both surfaces. Otherwise each
     * muted side is blanked on whichever renderer isLocalMain currently gives it, and both are
     * blanked when either side is frozen. A missing session or participant clears nothing.
     */
    public final void clearRenderers(boolean clearAll) {
        if (clearAll || !AnalyticsTracker.isCapableDevice(RCSApplication.instance.getBaseContext())) {
            localRenderer.clearImage();
            remoteRenderer.clearImage();
        } else {
            if (getCallSession() != null) {
                if (getCallSession().local != null && getCallSession().remote != null) {
                    CallControlState localOptions = getCallSession().local.options;
                    CallControlState remoteOptions = getCallSession().remote.options;
                    // Remote muted blanks the renderer holding the remote feed: remoteRenderer
                    // while isLocalMain, localRenderer after a swap.
                    boolean remoteVideo = remoteOptions.muted;
                    if (remoteVideo) {
                        if (isLocalMain) {
                            remoteRenderer.clearImage();
                        } else {
                            localRenderer.clearImage();
                        }
                    }
                    boolean localVideo = localOptions.muted;
                    if (localVideo) {
                        if (isLocalMain) {
                            localRenderer.clearImage();
                        } else {
                            remoteRenderer.clearImage();
                        }
                    }

                    boolean freez = localOptions.frozen;
                    boolean freez1 = remoteOptions.frozen;
                    if (freez || freez1) {
                        localRenderer.clearImage();
                        remoteRenderer.clearImage();
                    }

                }
            }
        }
    }

    @Override
    public final void onDestroy() {
        // Null checks let destruction run even if bindViews never assigned the renderers.
        super.onDestroy();
        if (remoteRenderer != null)
            remoteRenderer.release();
        if (localRenderer != null)
            localRenderer.release();
    }

    @Override
    public final void onReceive(String intent, int requestCode, Bundle bundle) {
        // Missing keys read as 0, which fitRenderer ignores. The fit box is the full system
        // display size, not the fragment's own bounds.
        if (intent.equals("NOTIFY_VIDEO_FRAME_DIMENSION")) {
            frameWidth = bundle.getInt("width", 0);
            frameHeight = bundle.getInt("height", 0);
            Context context = getContext();
            boolean flag = DeviceUtils.flag;
            int displayWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
            context = getContext();
            int displayHeight = Resources.getSystem().getDisplayMetrics().heightPixels;
            fitRenderer(displayWidth, displayHeight, frameWidth, frameHeight, remoteRenderer);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        updateControls();
    }

    @Override
    public final void setupNavBar(NavBarLayout navBar) {

    }

    /**
     * Returns before the base update when there is no session. Otherwise it updates the base
     * controls, rebinds the feeds, and then refreshes this screen's buttons from the local
     * participant's options.
     */
    @Override
    public final void updateControls() {

        if (getCallSession() == null) {
            return;
        }

        super.updateControls();
        updateVideoSources();

        if (getCallSession() != null) {
            CallControlState options = getCallSession().local.options;

            videoButton.setContentDescription(options.videoActive ? getResources().getString(R.string.accessibility_stop_video_call_button) : getResources().getString(R.string.accessibility_start_video_call_button));
            muteButton2.setContentDescription(options.muted ? getResources().getString(R.string.content_description_unmute_call) : getResources().getString(R.string.content_description_mute_call));
            speakerButton.setContentDescription(getResources().getString(R.string.accessibility_switch_call_control_button));

            videoButton.setImageResource(options.videoActive ? R.drawable.selector_button_call_on : R.drawable.selector_button_call_off);
            muteButton2.setImageResource(options.muted ? R.drawable.selector_button_audiomute_on : R.drawable.selector_button_audiomute_off);
            // The speaker button's icon follows the static front-camera flag of the call activity,
            // not a speaker state.
            speakerButton.setImageResource(AVActivity.frontCamera ? R.drawable.selector_button_front_speacker_phone : R.drawable.selector_button_back_speacker_phone);
            // While muted, the speaker button is dimmed to half alpha and disabled.
            speakerButton.setAlpha(options.muted ? 0.5f : 1.0f);
            speakerButton.setEnabled(!options.muted);

            // When switching is not allowed, the toggle shows a fixed off icon and is disabled, so
            // videoEnabled is not shown.
            if (options.videoSwitchEnabled) {
                videoToggleButton.setEnabled(true);
                videoToggleButton.setContentDescription(options.videoEnabled ? getResources().getString(R.string.stop_video) : getResources().getString(R.string.start_video));
                videoToggleButton.setImageResource(options.videoEnabled ? R.drawable.selector_button_backcamera_on : R.drawable.selector_button_backcamera_off);
            } else {
                videoToggleButton.setContentDescription(getResources().getString(R.string.toggle_call));
                videoToggleButton.setImageResource(R.drawable.ic_videocall_switch_off);
                videoToggleButton.setEnabled(false);
            }

            if (options.videoSupported) {

                // With the camera on, the remote view is fitted to the last known frame size.
                if (options.cameraOn) {
                    updateVideoButton(true, true);

                    Context context = getContext();
                    boolean flag = DeviceUtils.flag;
                    int displayWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
                    context = getContext();
                    int displayHeight = Resources.getSystem().getDisplayMetrics().heightPixels;
                    fitRenderer(displayWidth, displayHeight, frameWidth, frameHeight, remoteRenderer);
                } else {
                    // With the camera off, the remote view fills the whole display in aspect-fill
                    // mode and the action button offers a retry.
                    updateVideoButton(true, false);
                    Context context = getContext();
                    boolean flag = DeviceUtils.flag;
                    int displayWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
                    context = getContext();
                    int displayHeight = Resources.getSystem().getDisplayMetrics().heightPixels;
                    SurfaceViewRenderer view1 = remoteRenderer;

                    actionButton.setText(getString(R.string.retry));

                    ViewGroup.LayoutParams params = view1.getLayoutParams();
                    params.width = displayWidth;
                    params.height = displayHeight;
                    view1.setLayoutParams(params);
                    view1.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FILL);
                }

            } else {
                updateVideoButton(false, false);
            }
        }
    }

    /**
     * Handles drag and tap on the small view and always returns true, consuming the event. Moves
     * within 200 ms of ACTION_DOWN are ignored, so a quick touch stays a tap and ACTION_UP
     * switches the views. A longer touch moves the view and snaps it on release.
     */
    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragOffsetX = view.getX() - motionEvent.getRawX();
                dragOffsetY = view.getY() - motionEvent.getRawY();

                touchDownRight = view.getRight();
                touchDownTop = view.getTop();
                isDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (motionEvent.getEventTime() - motionEvent.getDownTime() > 200) {
                    View parent = (View) view.getParent();
                    float newY = motionEvent.getRawY() + dragOffsetY;
                    float newX = motionEvent.getRawX() + dragOffsetX;

                    // Each axis moves only if the whole view stays strictly inside the parent.
                    // With a parent 1080 wide and a view 244 wide, newX must lie between 0 and
                    // 836, both excluded. A blocked axis keeps its old position while the other
                    // can still move.
                    if (newX > 0 && newX + view.getWidth() < parent.getWidth()) {
                        view.setX(newX);
                        smallViewX = newX;
                    }
                    if (newY > 0 && newY + view.getHeight() < parent.getHeight()) {
                        view.setY(newY);
                        smallViewY = newY;
                    }
                    isDragging = true;
                    break;
                }
                break;
            // Nothing happens on release without a session. Otherwise a tap swaps the feeds, and a
            // drag snaps the view and logs the event with the session id under "duration".
            case MotionEvent.ACTION_UP:
                if (getCallSession() != null) {
                    if (!isDragging) {
                        switchVideoViews();
                    } else {
                        animateSmallView(false);

                        String duration = getCallSession().sessionId;
                        AnalyticsTracker logger = AnalyticsTracker.getLogger();
                        HashMap map = new HashMap<>();
                        map.put("duration", duration);
                        logger.logEvent("Video_Call_SmallView_drag", map);
                    }
                }
                break;
        }
        return true;
    }

}
