/*
 * Routes Android Handler messages to many screens and services through one class. An integer type,
 * fixed at construction, decides what kind of object target is and how each message is read.
 * Senders build a handler around their own object and type, then post messages whose what, arg1,
 * obj and Bundle carry the command and its payload. handleMessage casts target to the class that
 * matches the type and applies the command on the handler's looper thread. Targets include a
 * broadcast queue, call screens, an image loader, a camera recorder, chat, map and settings
 * screens, a photo pager, the call log list, an attachment panel and an Opus audio service.
 * Because type and target are public fields read on each message, changing them redirects the
 * messages that follow.
 */
package app.dispatch2;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.dalnetix.cinclient.entity.MessageBase;
import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.av.ui.AVActivity;
import com.normevex.jiochatapp.cache.image.ImageData;
import com.normevex.jiochatapp.cache.image.ImageLoader;
import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;
import com.normevex.jiochatapp.model.PictureInfo;
import com.normevex.jiochatapp.model.chat.FunFilmRecorder;
import com.normevex.jiochatapp.model.chat.RCSLocation;
import com.normevex.jiochatapp.model.chat.RCSSession;
import com.normevex.jiochatapp.model.sync.TContact;
import com.normevex.jiochatapp.ui.activitys.MainActivity;
import com.normevex.jiochatapp.ui.activitys.chat.FunFilmRecordActivity;
import com.normevex.jiochatapp.ui.activitys.chat.GroupChatActivity;
import com.normevex.jiochatapp.ui.activitys.chat.PublicChatActivity;
import com.normevex.jiochatapp.ui.activitys.maps.GoogleMapActivity;
import com.normevex.jiochatapp.ui.activitys.setting.SessionThemeSettingActivity;
import com.normevex.jiochatapp.ui.activitys.social.SocialTopicPublishActivity;
import com.normevex.jiochatapp.ui.adapters.SessionThemeAdapter;
import com.normevex.jiochatapp.ui.viewsupport.AttachmentPanel;

import app.socket.AnalyticsTracker;
import app.dravino.CallScreenPresenter;
import app.call.CallControlState;
import app.call.CallSession;
import app.callsignal.ConfirmDeleteListener;
import app.calllog.ui.CallLogAdapter;
import app.chat.BaseChatActivity;
import app.chat.ScrollToLatestClickListener;
import app.chat.click.MessageAdapter;
import app.chat.click.PhotoPagerAdapter;
import app.contacts.DispatchTask;
import app.core.RcsAppContext;
import com.larvalabs.svgandroid.SVG;
import app.imaging.ImageUtils;
import top.oply.opuslib.OpusEvent;
import top.oply.opuslib.OpusPlayer;
import top.oply.opuslib.OpusConverter;
import util.StringUtils;
import toast.ToastUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import top.oply.opuslib.OpusService;
import top.oply.opuslib.OpusTrackInfo;

/**
 * Each type value, 0 and 2 through 14, casts target to one specific class and reads msg.what as a
 * command for it. Any other type, including the default 1, passes the message to the base Handler
 * unchanged. The casts happen only when a message is handled, so a target of the wrong class fails
 * at that point with a ClassCastException.
 */
public final class UiHandler extends Handler {

    // Selects which kind of target this handler serves in handleMessage.
    public int type = 1;
    /**
     * Receives the work for the current type and is never checked for null. Handlers built with
     * the no-argument constructor leave it null and depend on type 1 falling through to the base
     * class.
     */
    public Object target = null;


    /**
     * Binds to the looper of the calling thread through the implicit Handler() super call, which
     * throws if that thread has no Looper. Build it on the thread that should run handleMessage.
     */
    public UiHandler(Object newTarget, int newType) {
        type = newType;
        target = newTarget;
    }

    /**
     * Runs messages on the given looper rather than the caller's, so a handler created on a
     * background thread can still deliver to another thread such as the main one.
     */
    public UiHandler(Object newTarget, android.os.Looper looper, int newType) {
        super(looper);
        type = newType;
        target = newTarget;
    }

    /**
     * Creates a main-looper handler with type left at 1 and no target, so every message it
     * receives goes straight to the base Handler.
     */
    public UiHandler() {
        super(Looper.getMainLooper());
    }

    /**
     * Fixes type 13 for the attachment panel, so what codes 1000 and 2000 reach the panel's reload
     * and prepare steps.
     */
    public UiHandler(AttachmentPanel panel) {
        this(panel, 13);
    }

    /**
     * Dispatch works on two levels: the outer switch on type picks the target class, and msg.what
     * picks the action. For type 14, the CMD extra of the Intent in obj picks the action instead.
     * Each branch returns, so no type falls through into another. Unknown what values are mostly
     * ignored, but type 0 hands them to the base class and type 5 throws. Types 3, 7 and 9 also
     * always call the base handler.
     */
    @Override
    public final void handleMessage(Message msg) {
        switch (this.type) {
            case 0:
                // Type 0, what 1, drains the broadcast queue. The loop repeats until a pass under
                // the lock finds nothing pending, so records queued while receivers run are
                // delivered within the same message.
                switch (msg.what) {
                    case 1:
                        BroadcastQueue broadcastQueue = (BroadcastQueue) this.target;
                        while (true) {
                            int count;
                            int index;
                            ConfirmDeleteListener[] records;
                            // Only the count, copy and clear happen under the lock, and receivers
                            // are called outside it. A record that onReceive enqueues is therefore
                            // picked up by the next pass of the loop instead of blocking on the
                            // lock.
                            synchronized (broadcastQueue.lock) {
                                count = broadcastQueue.pending.size();
                                if (count <= 0) {
                                    return;
                                }
                                index = 0;
                                records = new ConfirmDeleteListener[count];
                                broadcastQueue.pending.toArray(records);
                                broadcastQueue.pending.clear();
                            }
                            // Records run in queue order. Within each record, every entry's
                            // receiver gets the same Intent, taken from the record's lock field,
                            // together with the queue's context.
                            while (index < count) {
                                ConfirmDeleteListener record = records[index];
                                for (int i = 0; i < ((ArrayList) record.entries).size(); i++) {
                                    ((ReceiverEntry) ((ArrayList) record.entries).get(i)).receiver.onReceive(broadcastQueue.context, (Intent) record.lock);
                                }
                                index++;
                            }
                        }
                    default:
                        super.handleMessage(msg);
                        return;
                }
            case 2:
                // Type 2 drives the call screen overlay: what 11 hides the presenter's view, what
                // 10 shows it, and any other what does nothing.
                CallScreenPresenter presenter = (CallScreenPresenter) this.target;
                int id = msg.what;
                if (id == 11) {
                    View hideView = presenter.view;
                    if (hideView != null) {
                        hideView.setVisibility(View.GONE);
                        return;
                    }
                    return;
                } else if (id == 10) {
                    String text = (String) msg.obj;
                    View showView = presenter.view;
                    if (showView != null) {
                        showView.setVisibility(View.VISIBLE);
                        MainActivity mainActivity;
                        // The badge refresh runs only when the app is in the foreground and
                        // MainActivity has a live instance. A null view skips both the show and
                        // the badge.
                        if (AnalyticsTracker.isAppInForeground(RcsAppContext.instance.getContext()) && (mainActivity = MainActivity.instance) != null) {
                            mainActivity.updateBadge();
                        }
                    }
                    // The status text is written even when the view was null. arg1 works as a
                    // flag: with arg1 = 1 the string in obj is shown, and with 0 or a negative
                    // value the text is cleared and obj is ignored.
                    TextView textView = presenter.statusView;
                    if (textView != null) {
                        if (msg.arg1 > 0) {
                            textView.setText(text);
                            return;
                        } else {
                            textView.setText("");
                            return;
                        }
                    } else {
                        return;
                    }
                } else {
                    return;
                }
            case 3:
                // Type 3 lets the base Handler see the message first. It then acts only on what
                // 11, refreshing the hint and the title on the video call screen.
                super.handleMessage(msg);
                if (msg.what == 11) {
                    AVActivity avActivity = (AVActivity) this.target;
                    String[] pixelModels = AVActivity.pixelModels;
                    CallSession currentCall = AVActivity.currentCall();
                    // The hint is updated only while the activity is not finishing and a current
                    // call exists.
                    if (!avActivity.isFinishing() && currentCall != null) {
                        CallControlState remoteState = AVActivity.currentCall().remote.options;
                        CallControlState localState = AVActivity.currentCall().local.options;
                        String status;
                        // A remote hold is checked first, then a local hold, then the remote media
                        // state. With no hold, the peer's audio only, video only and neither each
                        // pick their own string, and both on give an empty hint.
                        if (!remoteState.onHold && !localState.onHold) {
                            if (!remoteState.audioEnabled || !remoteState.videoEnabled) {
                                TContact contact = AVActivity.currentCall().remote.contact;
                                if (!AVActivity.currentCall().remote.options.videoEnabled || AVActivity.currentCall().remote.options.audioEnabled) {
                                    if (AVActivity.currentCall().remote.options.audioEnabled && !AVActivity.currentCall().remote.options.videoEnabled) {
                                        status = avActivity.getString(R.string.txt_video_paused, contact.getDisplayName());
                                    } else {
                                        status = avActivity.getString(R.string.mic_and_camera_off, contact.getDisplayName());
                                    }
                                } else {
                                    status = avActivity.getString(R.string.call_muted, contact.getDisplayName());
                                }
                            } else {
                                status = "";
                            }
                        } else if (remoteState.onHold) {
                            TContact contact = AVActivity.currentCall().remote.contact;
                            // This branch formats the raw resource with String.format, while the
                            // other branches pass the display name to getString. Both put the
                            // remote contact's name into the text.
                            status = String.format(avActivity.getString(R.string.general_multiplayholdon), contact.getDisplayName());
                        } else {
                            // Only the local side is on hold here, so the text takes no contact
                            // name.
                            status = avActivity.getString(R.string.general_beretained);
                        }
                        avActivity.hintView.setText(status);
                        // The hint is VISIBLE outside picture-in-picture and GONE inside it.
                        avActivity.hintView.setVisibility(!AVActivity.inPipMode ? View.VISIBLE : View.GONE);
                    }
                    // The title line is refreshed from statusText in every what 11 case, even when
                    // the hint was skipped above.
                    AVActivity titleActivity = (AVActivity) this.target;
                    titleActivity.statusView.setText(titleActivity.statusText);
                    return;
                }
                return;
            case 4:
                // Type 4 hands decoded images back to the ImageLoader on this handler's thread.
                // The request's ImageData travels in the message Bundle and the decoded result
                // travels in obj.
                int resultKind = msg.what;
                // what 0 carries a Bitmap in obj and what 1 an SVG picture. Either is dropped when
                // the "image_data" entry is missing or obj is null.
                if (resultKind == 0) {
                    ImageData imageData = (ImageData) msg.getData().getSerializable("image_data");
                    Bitmap bitmap = (Bitmap) msg.obj;
                    if (!(imageData == null || bitmap == null)) {
                        ImageLoader.deliverBitmap((ImageLoader) this.target, imageData, bitmap);
                    }
                } else if (resultKind == 1) {
                    ImageData taskData = (ImageData) msg.getData().getSerializable("image_data");
                    SVG task = (SVG) msg.obj;
                    if (!(taskData == null || task == null)) {
                        ImageLoader.deliverPicture((ImageLoader) this.target, taskData, task);
                    }
                }
                return;
            case 5:
                try {
                    // Type 5 runs camera operations chosen by msg.what on this handler's looper.
                    // Codes 23 and 26 are tested first, then 1 to 7, then 19 to 21, and any other
                    // code throws.
                    int cameraOp = msg.what;
                    if (cameraOp != 23) {
                        if (cameraOp == 26) {
                            // Progress ticks update the bar only while the recorder's recording
                            // flag is set, so ticks that arrive after a stop are dropped.
                            if (((FunFilmRecorder) this.target).recording) {
                                ((FunFilmRecorder) this.target).progressBar.setProgress(msg.arg1);
                                ((FunFilmRecorder) this.target).updateProgress();
                                return;
                            }
                            return;
                        }
                        switch (cameraOp) {
                            // Release also clears the field, so later messages see null. If this
                            // release itself throws, the catch below does not try to release
                            // again.
                            case 1:
                                ((FunFilmRecorder) this.target).camera.release();
                                ((FunFilmRecorder) this.target).camera = null;
                                return;
                            case 2:
                                // An IOException from reconnect is swallowed, and the camera field
                                // keeps its value.
                                try {
                                    ((FunFilmRecorder) this.target).camera.reconnect();
                                    return;
                                } catch (IOException ignored) {
                                    return;
                                }
                            // Under the Camera API, unlock lets another process use the camera and
                            // lock takes it back; this handler only forwards those calls.
                            case 3:
                                ((FunFilmRecorder) this.target).camera.unlock();
                                return;
                            case 4:
                                ((FunFilmRecorder) this.target).camera.lock();
                                return;
                            // Code 5 is accepted and does nothing, so it neither throws nor
                            // releases the camera.
                            case 5:
                                return;
                            case 6:
                                ((FunFilmRecorder) this.target).camera.startPreview();
                                return;
                            case 7:
                                ((FunFilmRecorder) this.target).camera.stopPreview();
                                return;
                            default:
                                // Codes 19 and 21 both apply the Camera.Parameters in obj. Code 20
                                // reads the camera's current parameters into cameraParameters.
                                switch (cameraOp) {
                                    case 19:
                                        ((FunFilmRecorder) this.target).camera.setParameters((Camera.Parameters) msg.obj);
                                        return;
                                    case 20:
                                        FunFilmRecorder recorder = (FunFilmRecorder) this.target;
                                        recorder.cameraParameters = recorder.camera.getParameters();
                                        return;
                                    case 21:
                                        ((FunFilmRecorder) this.target).camera.setParameters((Camera.Parameters) msg.obj);
                                        return;
                                    default:
                                        // Unknown codes also reach the catch below, so an
                                        // unexpected message releases an open camera before the
                                        // exception propagates.
                                        throw new RuntimeException("Invalid CameraProxy message=" + msg.what);
                                }
                        }
                    } else {
                        // Code 23 attaches the SurfaceHolder in obj as the preview display. An
                        // IOException is wrapped so it goes through the same release-and-rethrow
                        // path as other failures.
                        try {
                            ((FunFilmRecorder) this.target).camera.setPreviewDisplay((SurfaceHolder) msg.obj);
                            return;
                        } catch (IOException e) {
                            throw new RuntimeException(e);
                        }
                    }
                } catch (RuntimeException e) {
                    // Any camera failure other than on release frees the camera before rethrowing
                    if (!(msg.what == 1 || ((FunFilmRecorder) this.target).camera == null)) {
                        // Errors from release are ignored, so the exception that gets rethrown is
                        // the original failure and not the cleanup.
                        try {
                            ((FunFilmRecorder) this.target).camera.release();
                        } catch (Exception ignored) {
                        }
                        ((FunFilmRecorder) this.target).camera = null;
                    }
                    throw e;
                }
            case 6:
                // Type 6 serves chat screens: what 0 refreshes the list and jumps to the newest
                // message, and what 1 updates the jump-to-latest and mention indicators.
                int action = msg.what;
                if (action == 0) {
                    MessageAdapter adapter = ((BaseChatActivity) this.target).messageAdapter;
                    if (adapter != null) {
                        // Group heads are recomputed before the refresh, and the scroll goes to
                        // index count minus one. While the adapter is still null, nothing happens.
                        adapter.updateGroupHeads();
                        ((BaseChatActivity) this.target).refreshMessageList();
                        BaseChatActivity chatActivity = (BaseChatActivity) this.target;
                        chatActivity.scrollToIndex(chatActivity.messageAdapter.getItemCount() - 1);
                    }
                    return;
                } else if (action == 1) {
                    final BaseChatActivity chatActivity = (BaseChatActivity) this.target;
                    if (chatActivity.messageAdapter == null) {
                        return;
                    }
                    // The counter and title texts sit inside the two indicator containers, and it
                    // is these parents that are shown or hidden. Their visibility before this
                    // update is saved so the analytics below fire only when an indicator changes
                    // from hidden to visible.
                    View mentionParent = (View) chatActivity.counterText.getParent();
                    boolean mentionHidden = mentionParent.getVisibility() != View.VISIBLE;
                    View latestParent = (View) chatActivity.titleText.getParent();
                    boolean latestHidden = latestParent.getVisibility() != View.VISIBLE;
                    RCSSession session = chatActivity.session;
                    // A missing session counts as zero unread, which also turns off mention
                    // counting during the scan.
                    int unreadCount = session != null ? session.getUnreadCount() : 0;
                    boolean isGroup = chatActivity instanceof GroupChatActivity;
                    LinearLayoutManager layoutManager = chatActivity.layoutManager;
                    // Without a layout manager both values stay 0, so inRange is false and both
                    // indicators end up hidden.
                    int firstVisibleItemPosition = 0;
                    int childCount;
                    if (layoutManager != null) {
                        firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                        childCount = chatActivity.layoutManager.getChildCount();
                    } else {
                        childCount = 0;
                    }
                    // inRange means at least one message lies below the visible window. Example: a
                    // first visible position of 10 and 5 children give 15; with 20 messages, 1 <
                    // 15 < 20 holds and positions 15 to 19 are off screen, but with 15 messages
                    // the check fails.
                    boolean inRange = childCount + firstVisibleItemPosition > 1 && childCount + firstVisibleItemPosition < chatActivity.messageAdapter.messages.size();
                    // The indicators are also hidden when exactly one message is below the window
                    // and the last entry of messageItems has type 11. Example: first 10, 5
                    // children and 16 messages give 15 + 1 = 16.
                    if (!inRange || childCount + firstVisibleItemPosition + 1 != chatActivity.messageAdapter.messages.size() || ((MessageBase) chatActivity.messageItems.get(chatActivity.messageItems.size() - 1)).getType() != 11) {
                        if (inRange) {
                            // The scan runs over a copy of the adapter's list, so the subList
                            // below iterates this snapshot and not the adapter's live list.
                            ArrayList<MessageBase> messages = new ArrayList<>(chatActivity.messageAdapter.messages);
                            long maxBoundTime = chatActivity.messageAdapter.maxBoundTime;
                            int firstHidden = firstVisibleItemPosition + childCount;
                            MessageBase lastMatched = null;
                            MessageBase firstMention = null;
                            int mentionCount = 0;
                            // Only off-screen messages, from firstHidden to the end, are scanned.
                            // lastMatched ends up as the last message whose ID equals
                            // lastMessageId, because each later match overwrites the earlier one.
                            for (MessageBase message : messages.subList(firstHidden, messages.size())) {
                                if (!TextUtils.isEmpty(chatActivity.lastMessageId) && message.getMessageId().equals(chatActivity.lastMessageId)) {
                                    lastMatched = message;
                                }
                                // A message counts toward mentions only in a group chat with
                                // unread messages. It must also be newer than maxBoundTime, have a
                                // direction other than 0 and not be recalled. getMessageType's
                                // positive result is added, so one message can add more than one.
                                if (unreadCount > 0 && message.getTimestamp() > maxBoundTime && message.getDirection() != 0 && !message.isRecalled() && isGroup) {
                                    int messageMentions = chatActivity.getMessageType(message);
                                    if (messageMentions > 0) {
                                        mentionCount += messageMentions;
                                        if (firstMention == null) {
                                            firstMention = message;
                                        }
                                    }
                                }
                            }
                            // The click target is the matched message when there is one. Otherwise
                            // it is StringUtils.getFromEnd applied to the snapshot with 1.
                            MessageBase scrollTarget = lastMatched == null ? (MessageBase) StringUtils.getFromEnd(messages, 1) : lastMatched;
                            // INVISIBLE keeps the indicator's layout space when it is hidden.
                            latestParent.setVisibility(View.VISIBLE);
                            if (mentionCount > 0) {
                                mentionParent.setVisibility(View.VISIBLE);
                                // The mention event is logged only when the mention indicator was
                                // hidden before this update, with the count just computed. Later
                                // updates while it stays visible log nothing.
                                if (mentionHidden) {
                                    AnalyticsTracker tracker = AnalyticsTracker.getTracker();
                                    HashMap<String, Object> params = tracker.getParams("@Mention_Icon");
                                    params.put("Mention_Count", Integer.valueOf(mentionCount));
                                    tracker.setParams("@Mention_Icon", params);
                                }
                            } else {
                                mentionParent.setVisibility(View.INVISIBLE);
                            }
                            // The same hidden-before rule applies to the latest indicator, which
                            // reports the session's unread count rather than a count from the
                            // scan.
                            if (latestHidden) {
                                AnalyticsTracker tracker2 = AnalyticsTracker.getTracker();
                                HashMap<String, Object> params2 = tracker2.getParams("Move_Latest_Icon");
                                params2.put("Latest_Count", Integer.valueOf(unreadCount));
                                tracker2.setParams("Move_Latest_Icon", params2);
                            }
                            // With no target, the latest indicator is still shown but keeps
                            // whatever click listener it already had.
                            if (scrollTarget != null) {
                                latestParent.setOnClickListener(new ScrollToLatestClickListener(chatActivity, latestParent, scrollTarget));
                            }
                            // Public chats skip the unread badge on the latest indicator. Group
                            // chats also get the mention badge, plus a listener on the first
                            // counted mention.
                            if (!(chatActivity instanceof PublicChatActivity)) {
                                BaseChatActivity.setUnreadBadge(chatActivity.titleText, unreadCount);
                            }
                            if (isGroup) {
                                if (firstMention != null) {
                                    mentionParent.setOnClickListener(new ScrollToLatestClickListener(chatActivity, mentionParent, firstMention));
                                }
                                BaseChatActivity.setUnreadBadge(chatActivity.counterText, mentionCount);
                                return;
                            }
                            return;
                        }
                    }
                    // Reached when nothing lies below the window, or in the single type-11 case
                    // above; both indicators become INVISIBLE.
                    mentionParent.setVisibility(View.INVISIBLE);
                    latestParent.setVisibility(View.INVISIBLE);
                    return;
                } else {
                    return;
                }
            case 7:
                // Type 7 updates the short-film recording screen: what 1 resets it, what 2 shows a
                // finished clip with its play overlay, and what 3 reports a failure and closes the
                // screen. The base Handler sees every message afterwards.
                int recordState = msg.what;
                if (recordState == 1) {
                    // The reset sets the progress bar to 0, hides the play button and its
                    // background, and removes the background drawable. It then turns camera
                    // switching back on.
                    FunFilmRecorder sharedRecorder = FunFilmRecordActivity.sharedSession;
                    ((FunFilmRecordActivity) this.target).dismissProgressDialog();
                    ((FunFilmRecordActivity) this.target).progressBar.setProgress(0);
                    ((FunFilmRecordActivity) this.target).imgPlay.setVisibility(View.GONE);
                    ((FunFilmRecordActivity) this.target).imgPlayBg.setVisibility(View.GONE);
                    ((FunFilmRecordActivity) this.target).imgPlayBg.setImageDrawable(null);
                    ((FunFilmRecordActivity) this.target).imgSwitchCamera.setEnabled(true);
                    ((FunFilmRecordActivity) this.target).imgSwitchCamera.setImageResource(2131231839);
                } else if (recordState == 2) {
                    ((FunFilmRecordActivity) this.target).imgPlay.setVisibility(View.VISIBLE);
                    ((FunFilmRecordActivity) this.target).imgStartRecord.setBackgroundResource(2131232601);
                    ((FunFilmRecordActivity) this.target).optionBar.setVisibility(View.GONE);
                    ((FunFilmRecordActivity) this.target).previewSurface.setVisibility(View.GONE);
                    ((FunFilmRecordActivity) this.target).previewPanel.findViewById(R.id.preview_cross).setVisibility(View.VISIBLE);
                    // For what 2, obj is an image file path used as the play background, and a
                    // null obj uses a fixed drawable resource instead. The background is made
                    // visible either way, and only after that are readyToRecord and saveRequested
                    // updated.
                    if (msg.obj != null) {
                        String imagePath = (String) msg.obj;
                        ((FunFilmRecordActivity) this.target).imgPlayBg.setImageDrawable(new BitmapDrawable(((FunFilmRecordActivity) this.target).getResources(), imagePath));
                    } else {
                        ((FunFilmRecordActivity) this.target).imgPlayBg.setImageResource(2131231907);
                    }
                    ((FunFilmRecordActivity) this.target).imgPlayBg.setVisibility(View.VISIBLE);
                    ((FunFilmRecordActivity) this.target).readyToRecord = true;
                    ((FunFilmRecordActivity) this.target).dismissProgressDialog();
                    ((FunFilmRecordActivity) this.target).saveRequested = false;
                } else if (msg.what == 3) {
                    // The failure toast uses the activity as its context, and the activity is
                    // finished right after it.
                    ToastUtils.showToast(R.string.general_filedownloadfailure, (FunFilmRecordActivity) this.target);
                    ((FunFilmRecordActivity) this.target).finish();
                }
                super.handleMessage(msg);
                return;
            case 8:
                // Type 8 finishes a map load. Unless shareType is 1, the icon, overlay, address
                // and progress views are hidden, and mapState is made visible whenever it exists.
                if (((GoogleMapActivity) this.target).shareType != 1) {
                    ((GoogleMapActivity) this.target).iconView.setVisibility(View.GONE);
                    ((GoogleMapActivity) this.target).overlay.setVisibility(View.GONE);
                    ((GoogleMapActivity) this.target).addressView.setVisibility(View.GONE);
                    ((GoogleMapActivity) this.target).progressBar.setVisibility(View.GONE);
                }
                if (((GoogleMapActivity) this.target).mapState != null) {
                    ((GoogleMapActivity) this.target).mapState.setVisible(true);
                }
                // Both branches store obj as the shared RCSLocation, so shareType only decides
                // whether the views above were hidden. A null obj clears the stored location.
                if (((GoogleMapActivity) this.target).shareType == 1) {
                    ((GoogleMapActivity) this.target).sharedLocation = (RCSLocation) msg.obj;
                    return;
                }
                ((GoogleMapActivity) this.target).sharedLocation = (RCSLocation) msg.obj;
                return;
            case 9:
                // Type 9, what 1, applies a custom image chosen on the theme screen: the adapter
                // takes the activity's selectedTheme and redraws.
                if (msg.what == 1) {
                    if (((SessionThemeSettingActivity) this.target).themeAdapter != null) {
                        SessionThemeAdapter settingItemAdapter = ((SessionThemeSettingActivity) this.target).themeAdapter;
                        SessionThemeSettingActivity themeActivity = (SessionThemeSettingActivity) this.target;
                        settingItemAdapter.selectedTheme = themeActivity.selectedTheme;
                        settingItemAdapter.notifyDataSetChanged();
                        // The event reports the tracker's previous background as old and "Custom
                        // image" as new. oldBackground is then set to "Custom image", so a
                        // following change reports that as the old value.
                        AnalyticsTracker chatTracker = AnalyticsTracker.getChatTracker();
                        HashMap<String, Object> params3 = chatTracker.getParams("Chat_Background_Change");
                        params3.put("Initiation_Point", chatTracker.initiationPoint);
                        params3.put("Old_Background", chatTracker.oldBackground);
                        params3.put("New_Background", "Custom image");
                        chatTracker.setParams("Chat_Background_Change", params3);
                        AnalyticsTracker.getChatTracker().oldBackground = "Custom image";
                    }
                    // obj is a file path that Drawable.createFromPath turns into the preview
                    // background. A null obj leaves the preview unchanged.
                    if (msg.obj != null) {
                        ((SessionThemeSettingActivity) this.target).previewImage.setBackgroundDrawable(Drawable.createFromPath((String) msg.obj));
                    }
                }
                super.handleMessage(msg);
                return;
            case 10:
                // Type 10 handles location for a social post: any what other than 3001 carries a
                // resolved RCSLocation, while 3001 carries a raw Location fix.
                if (msg.what != 3001) {
                    // With a location, its address is shown in black and also copied into
                    // cameraPath. Without one, the text only turns grey and keeps its previous
                    // content.
                    if (msg.obj != null) {
                        ((SocialTopicPublishActivity) this.target).rcsLocation = (RCSLocation) msg.obj;
                        ((SocialTopicPublishActivity) this.target).locationText.setText(((SocialTopicPublishActivity) this.target).rcsLocation.address);
                        ((SocialTopicPublishActivity) this.target).locationText.setTextColor(Color.parseColor("#000000"));
                        SocialTopicPublishActivity publishActivity = (SocialTopicPublishActivity) this.target;
                        publishActivity.cameraPath = publishActivity.rcsLocation.address;
                        return;
                    }
                    ((SocialTopicPublishActivity) this.target).locationText.setTextColor(Color.parseColor("#888888"));
                } else if (msg.obj != null) {
                    // Each fix cancels the pending clickAction0 and posts it again one second
                    // later. A burst of fixes therefore runs it once, 1000 ms after the last fix.
                    Location location = (Location) msg.obj;
                    ((SocialTopicPublishActivity) this.target).locationHandler.removeCallbacks(((SocialTopicPublishActivity) this.target).clickAction0);
                    ((SocialTopicPublishActivity) this.target).locationHandler.postDelayed(((SocialTopicPublishActivity) this.target).clickAction0, 1000);
                }
                return;
            case 11:
                // Type 11 fills one photo pager page once its image has loaded. msg.what is the
                // page position, used both to find the page view and to index messages for that
                // picture's path.
                View childView = (View) ((PhotoPagerAdapter) this.target).views.get(msg.what);
                // A position with no page view is ignored. Otherwise the loading spinner is hidden
                // in every branch below.
                if (childView != null) {
                    ImageView imageView = childView.findViewById(R.id.iv_photo_zoom);
                    GifImageView gifImageView = childView.findViewById(R.id.giv_photo_gif);
                    ProgressBar progressBar = childView.findViewById(R.id.pb_photo_load);
                    progressBar.setVisibility(View.GONE);
                    String path = ((PictureInfo) ((ArrayList) ((PhotoPagerAdapter) this.target).messages).get(msg.what)).path;
                    // A path that does not end in .gif, compared case-insensitively so ".GIF" also
                    // matches, or a null path, shows the bitmap from obj. When obj is null, a
                    // fixed drawable is shown instead.
                    if (path == null || !path.toLowerCase().endsWith(".gif")) {
                        Object bitmapObj = msg.obj;
                        if (bitmapObj != null) {
                            imageView.setImageBitmap((Bitmap) bitmapObj);
                        } else {
                            imageView.setImageResource(2131231907);
                        }
                        imageView.setVisibility(View.VISIBLE);
                        gifImageView.setVisibility(View.GONE);
                        return;
                    }
                    RcsAppContext.instance.getContext();
                    ImageUtils.decodeThumbnailFile(path);
                    // If the GIF cannot be opened, the progress bar stays hidden and the fixed
                    // drawable is shown instead.
                    try {
                        gifImageView.setImageDrawable(new GifDrawable(path));
                        imageView.setVisibility(View.GONE);
                        gifImageView.setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                        e.getMessage();
                        imageView.setImageResource(2131231907);
                        imageView.setVisibility(View.VISIBLE);
                        gifImageView.setVisibility(View.GONE);
                    }
                }
                return;
            case 12:
                // Type 12 drives the call log list: what 1 redraws the adapter and what 2 calls
                // its startLoaderThread.
                int command = msg.what;
                if (command == 1) {
                    ((CallLogAdapter) this.target).notifyDataSetChanged();
                } else if (command == 2) {
                    int noFlag = CallLogAdapter.NO_FLAG;
                    ((CallLogAdapter) this.target).startLoaderThread();
                }
                return;
            case 13:
                // Type 13: what 1000 only reloads the attachment panel, while 2000 calls prepare
                // first and then reload.
                int panelAction = msg.what;
                if (panelAction == 1000) {
                    AttachmentPanel.reload((AttachmentPanel) this.target);
                } else if (panelAction == 2000) {
                    AttachmentPanel.prepare((AttachmentPanel) this.target);
                    AttachmentPanel.reload((AttachmentPanel) this.target);
                }
                return;
            case 14:
                // Type 14 carries out commands for the Opus service. The command travels in an
                // Intent in obj with the action top.oply.opuslib.action.OPUSSERVICE, and any other
                // Intent, or none, is ignored.
                OpusService opusService = (OpusService) this.target;
                Intent intent = (Intent) msg.obj;
                int serviceState = OpusService.h;
                if (intent != null && "top.oply.opuslib.action.OPUSSERVICE".equals(intent.getAction())) {
                    // A missing CMD extra yields 0, which matches no case and does nothing. Codes
                    // 1000x control playback, 2000x conversion and 3000x recording.
                    int cmd = intent.getIntExtra("CMD", 0);
                    switch (cmd) {
                        case 10001:
                            opusService.c.startFile(intent.getStringExtra("FILE_NAME"));
                            return;
                        case 10002:
                            OpusPlayer pauseTarget = opusService.c;
                            // Pause acts only on a player in state 1, moving it to state 2 and
                            // broadcasting event 1004. onPaused is called even when the player was
                            // not in state 1.
                            if (pauseTarget.state == 1) {
                                pauseTarget.audioTrack.pause();
                                pauseTarget.state = 2;
                                OpusEvent pauseCallback = pauseTarget.callback;
                                if (pauseCallback != null) {
                                    pauseCallback.sendEventBroadcast(1004);
                                }
                            }
                            pauseTarget.onPaused();
                            return;
                        case 10003:
                            opusService.c.stop();
                            return;
                        case 10004:
                            String playName = intent.getStringExtra("FILE_NAME");
                            OpusPlayer toggleTarget = opusService.c;
                            // Same file: resume when paused, pause when playing; otherwise start it
                            if (toggleTarget.state == 2 && toggleTarget.fileName.equals(playName)) {
                                // Resuming sets state back to 1 and broadcasts 1002. A different
                                // file name, or a state other than 1 or 2, falls through to
                                // startFile(playName).
                                if (toggleTarget.state == 2) {
                                    toggleTarget.audioTrack.play();
                                    toggleTarget.state = 1;
                                    OpusEvent playCallback = toggleTarget.callback;
                                    if (playCallback != null) {
                                        playCallback.sendEventBroadcast(1002);
                                    }
                                }
                                return;
                            } else if (toggleTarget.state == 1 && toggleTarget.fileName.equals(playName)) {
                                // This pause follows the same steps as command 10002: state 2,
                                // event 1004, then onPaused.
                                if (toggleTarget.state == 1) {
                                    toggleTarget.audioTrack.pause();
                                    toggleTarget.state = 2;
                                    OpusEvent pauseCallback = toggleTarget.callback;
                                    if (pauseCallback != null) {
                                        pauseCallback.sendEventBroadcast(1004);
                                    }
                                }
                                toggleTarget.onPaused();
                                return;
                            }
                            toggleTarget.startFile(playName);
                            return;
                        case 10005:
                            // A missing scale defaults to 0.0f. Seeking applies only while the
                            // player is in state 1 or 2, and runs under the player's lock so it
                            // does not overlap other holders of that lock.
                            float seekScale = intent.getFloatExtra("SEEKFILE_SCALE", 0.0f);
                            OpusPlayer seekTarget = opusService.c;
                            if (seekTarget.state != 2 && seekTarget.state != 1) {
                                return;
                            }
                            seekTarget.lock.lock();
                            seekTarget.opusTool.seekOpusFile(seekScale);
                            seekTarget.lock.unlock();
                            return;
                        case 10006:
                            // Sends the track info's play list through its callback; with no
                            // callback, nothing is sent.
                            OpusTrackInfo trackInfo = opusService.f;
                            OpusEvent trackCallback = trackInfo.callback;
                            if (trackCallback != null) {
                                trackCallback.sendPlayTrackBroadcast(trackInfo.playList);
                                return;
                            }
                            return;
                        case 20001:
                            String encInput = intent.getStringExtra("FILE_NAME");
                            String encOutput = intent.getStringExtra("FILE_NAME_OUT");
                            String encOption = intent.getStringExtra("OPUS_CODING_OPTION");
                            OpusConverter encoder = opusService.e;
                            // Only the first 16 bytes are read. A missing file or any read error
                            // leaves isWav false.
                            byte[] header = new byte[16];
                            boolean isWav = false;
                            try {
                                File file = new File(encInput);
                                if (file.exists()) {
                                    long length = file.length();
                                    FileInputStream fileInputStream = new FileInputStream(file);
                                    fileInputStream.read(header, 0, 16);
                                    fileInputStream.close();
                                    // Accept only a RIFF/WAVE header whose chunk size matches the file length
                                    if (new String(header, 0, 4).concat(new String(header, 8, 8)).equals("RIFFWAVEfmt ") && (header[4] & 0xff | header[5] << 8 & 0xff00 | header[6] << 16 & 0xff0000 | header[7] << 24 & ~0xffffff) == length - 8) {
                                        // Example: a 1,000,044-byte file needs bytes 4 to 7, read
                                        // little-endian, to hold 1,000,036. It also needs "RIFF"
                                        // at offset 0 and "WAVEfmt " at offset 8.
                                        isWav = true;
                                    }
                                }
                            } catch (Exception ignored) {
                            }
                            if (isWav) {
                                // Encoding and decoding share one OpusConverter. State 1, the
                                // encoding flag (true here, false for 20002), the paths and the
                                // option are all set before the worker thread starts, so the task
                                // sees them when it runs.
                                encoder.state = 1;
                                encoder.encoding = true;
                                encoder.inputPath = encInput;
                                encoder.outputPath = encOutput;
                                encoder.option = encOption;
                                encoder.worker = new Thread(new DispatchTask(encoder, 20), "Opus Enc Thrd");
                                encoder.worker.start();
                                return;
                            }
                            // Input that fails the check is not converted. Event 3003 is broadcast
                            // instead, if a callback is set.
                            OpusEvent encodeCallback = encoder.callback;
                            if (encodeCallback != null) {
                                encodeCallback.sendEventBroadcast(3003);
                                return;
                            }
                            return;
                        case 20002:
                            String decInput = intent.getStringExtra("FILE_NAME");
                            String decOutput = intent.getStringExtra("FILE_NAME_OUT");
                            String decOption = intent.getStringExtra("OPUS_CODING_OPTION");
                            OpusConverter converter = opusService.e;
                            // Decoding needs an existing file for which opusTool.isOpusFile
                            // returns nonzero. Otherwise event 3003 is sent the same way.
                            if (new File(decInput).exists() && converter.opusTool.isOpusFile(decInput) != 0) {
                                converter.state = 1;
                                converter.encoding = false;
                                converter.inputPath = decInput;
                                converter.outputPath = decOutput;
                                converter.option = decOption;
                                converter.worker = new Thread(new DispatchTask(converter, 20), "Opus Dec Thrd");
                                converter.worker.start();
                                return;
                            }
                            OpusEvent decodeCallback = converter.callback;
                            if (decodeCallback != null) {
                                decodeCallback.sendEventBroadcast(3003);
                                return;
                            }
                            return;
                        default:
                            // Recording commands go to the recorder d: 30001 starts recording to
                            // FILE_NAME and 30002 stops it.
                            switch (cmd) {
                                case 30001:
                                    String recordName = intent.getStringExtra("FILE_NAME");
                                    opusService.d.startRecording(recordName);
                                    return;
                                case 30002:
                                    opusService.d.stopRecording();
                                    return;
                                case 30003:
                                    // 30003 toggles: any nonzero recorder state leads to
                                    // stopRecording, and state 0 starts recording to FILE_NAME.
                                    if (opusService.d.state != 0) {
                                        opusService.d.stopRecording();
                                        return;
                                    }
                                    String toggleName = intent.getStringExtra("FILE_NAME");
                                    opusService.d.startRecording(toggleName);
                                    return;
                                default:
                                    return;
                            }
                    }
                } else {
                    return;
                }
            default:
                // Types without a case, including the default type 1, leave the message to the
                // base Handler.
                super.handleMessage(msg);
                return;
        }
    }
}
