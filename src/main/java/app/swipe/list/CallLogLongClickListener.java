/*
 * Handles a long press in one of several ways, chosen by the integer type given at construction,
 * and casts the stored target to the class that type expects. Depending on the type it opens a
 * swipe row, shows a list dialog or a delete dialog for the pressed row's tag, starts a selection
 * mode in a chat or contact list, starts video recording from the camera screen, or shows a toast
 * with a navigation item's label. The return value tells Android whether the press was consumed.
 * Types 3 and 4 and the failing camera paths return false, so normal click handling may still
 * follow. If the target's class does not match the type, the cast throws ClassCastException.
 */
package app.swipe.list;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.media.CamcorderProfile;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.View;
import android.widget.Toast;

import app.calllog.ui.CallLogAdapter;
import app.calllog.ui.DeleteCallLogDialogFragment;
import app.callsignal.ConfirmCancelListener;
import app.callsignal.ConfirmDeleteListener;
import app.chat.BaseChatActivity;
import app.chat.ChatActionHandler;
import app.chat.helper.BundleNotificationTextHelper;
import app.chat.list.ContactListAdapter;
import app.core.RcsAppContext;
import app.menu.NavItem;
import app.notify.DialogUtils;
import app.socket.AnalyticsTracker;
import app.social.friends.SocialContactsFragment;
import app.social.friends.SocialNotifyFragment;

import camera.CameraFragment;

import com.android.api.ui.swipelistview.SwipeListView;
import com.clevertap.android.sdk.inapp.ScreenTouchListener;
import com.google.android.cameraview.CameraView;
import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.config.Directory;
import com.normevex.jiochatapp.config.PathUtils;
import com.normevex.jiochatapp.model.ContactItemViewModel;
import com.normevex.jiochatapp.model.chat.MessageMultiple;
import com.normevex.jiochatapp.ui.activitys.contact.ContactCollectionListActivity;
import com.normevex.jiochatapp.ui.adapters.MediaMessageAdapter;
import com.normevex.jiochatapp.ui.navigation.NavBarLayout;
import com.normevex.jiochatapp.utils.PermissionUtils;

import java.io.File;

import sync.record.RecordInfo;
import util.StringUtils;
import toast.ToastUtils;

/** Long-click handler shared by several screens; {@code type} selects the behaviour for {@code target}. */
public final class CallLogLongClickListener implements View.OnLongClickListener {
    /**
     * Selects the branch in onLongClick. Values 0 to 10 have their own cases, and any other value
     * falls through to the navigation-item default.
     */
    public final int type;
    /**
     * Its runtime class must match whatever the chosen type casts it to.
     */
    public final Object target;

    public CallLogLongClickListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override // android.view.View.OnLongClickListener
    public final boolean onLongClick(View view) {
        Object obj = this.target;
        switch (this.type) {
            case 0:
                // Type 0 takes a SwipeHelper. pressedPosition is an adapter position, and
                // subtracting getFirstVisiblePosition turns it into a child index: position 12
                // with the first visible row at 10 gives child 2. getChildAt returns null for a
                // row that is off screen, so such a row is left alone.
                SwipeHelper swipeHelper = (SwipeHelper) obj;
                int position = swipeHelper.pressedPosition;
                SwipeListView swipeListView = swipeHelper.listView;
                if (swipeListView != null && swipeListView.getChildAt(position - swipeListView.getFirstVisiblePosition()) != null) {
                    View findViewById = swipeListView.getChildAt(position - swipeListView.getFirstVisiblePosition()).findViewById(swipeHelper.frontViewId);
                    // The flag for this position must be a non-null Boolean, because it is unboxed
                    // here. Only a closed row is opened, and the press counts as consumed either
                    // way.
                    if (!((Boolean) swipeHelper.itemOpened.get(position)).booleanValue()) {
                        swipeHelper.openItem(position, findViewById, true, false);
                        return true;
                    }
                }
                return true;
            case 1:
                // Type 1 needs a ContactItemViewModel as the row's tag. It shows the activity's
                // options as a list, with a listener bound to that item and the code 13.
                ContactItemViewModel contactItemViewModel = (ContactItemViewModel) view.getTag();
                ContactCollectionListActivity contactCollectionListActivity = (ContactCollectionListActivity) obj;
                Dialog showListDialog = DialogUtils.showListDialog(contactCollectionListActivity, -1, null, contactCollectionListActivity.options, -1, new ConfirmCancelListener(contactCollectionListActivity, contactItemViewModel, 13));
                showListDialog.show();
                return true;
            case 2:
                // Type 2 consumes the press and does nothing else.
                return true;
            case 3:
                // The earlier selection is cleared before the top bar appears and the pressed
                // message is toggled, so the long press starts a fresh selection that holds only
                // this message. indexOf gives -1 when the tag is not in messages.
                MessageMultiple messageMultiple = (MessageMultiple) view.getTag();
                MediaMessageAdapter mediaMessageAdapter = (MediaMessageAdapter) obj;
                ChatActionHandler chatActionHandler = mediaMessageAdapter.selectionHelper;
                int indexOf = mediaMessageAdapter.messages.indexOf(messageMultiple);
                BaseChatActivity baseChatActivity = chatActionHandler.screen;
                baseChatActivity.selectedMessages.clear();
                baseChatActivity.showTopBar();
                baseChatActivity.navBarLayout.setVisibility(View.GONE);
                baseChatActivity.attachmentPanelView.setVisibility(View.VISIBLE);
                if (messageMultiple != null) {
                    baseChatActivity.toggleSelection(indexOf, messageMultiple);
                }
                return false;
            case 4:
                // Type 4 vibrates for 300 ms, switches on the adapter-wide selectionMode, and then
                // rebinds every row with notifyDataSetChanged so the rows can show the new mode.
                ContactListAdapter contactListAdapter = (ContactListAdapter) obj;
                ((Vibrator) contactListAdapter.context.getSystemService("vibrator")).vibrate(300L);
                contactListAdapter.selectionMode = true;
                contactListAdapter.notifyDataSetChanged();
                return false;
            case 5:
                // The tag stored under R.id.log_id must be an Integer. It becomes the dialog's
                // selectedIndex, is paired with the adapter's groups, and the dialog is shown on
                // the adapter's host under the tag "deleteOneCallLog".
                int intValue = ((Integer) view.getTag(R.id.log_id)).intValue();
                CallLogAdapter callLogAdapter = (CallLogAdapter) obj;
                DeleteCallLogDialogFragment deleteCallLogDialogFragment = new DeleteCallLogDialogFragment();
                callLogAdapter.getClass();
                deleteCallLogDialogFragment.selectedIndex = intValue;
                deleteCallLogDialogFragment.metadataList = callLogAdapter.groups;
                deleteCallLogDialogFragment.show(callLogAdapter.host, "deleteOneCallLog");
                return true;
            case 6:
                return true;
            case 7:
                // The call stats' toggle_debug button: the press is consumed. What the first commit
                // called here (startDeleteAnimation) CallStatsFragment does not have, and no file
                // shows what the long press did.
                return true;
            case 8:
                CameraFragment cameraFragment = (CameraFragment) obj;
                // In photo-only mode the press is consumed and nothing is recorded.
                if (cameraFragment.photoOnly) {
                    return true;
                }
                // Recording needs both the microphone and the camera permission. If either is
                // missing, the permissions are requested and false is returned.
                if (PermissionUtils.hasRecordAudioPermission(cameraFragment.getContext()) && PermissionUtils.hasCameraPermission(cameraFragment.getContext())) {
                    // An active call blocks recording before the camera is touched at all.
                    if (RcsAppContext.instance.isCallActive()) {
                        ToastUtils.showToast(cameraFragment.getActivity(), "Cannot use camera during call");
                        return false;
                    }
                    CameraView cameraView = cameraFragment.cameraView;
                    if (cameraView == null || !cameraView.isCameraOpened()) {
                        ToastUtils.showToast(cameraFragment.getActivity(), "Camera error");
                        return false;
                    }
                    AnalyticsTracker.getInstance().logEvent("Record_Video");
                    cameraFragment.albumDir = new File(PathUtils.getDirectoryPath(cameraFragment.getContext(), Directory.DIR_ALBUM_VIDEOS));
                    // The file name is the current time in milliseconds. A value of 123456 gives
                    // albumDir/123456.mp4.
                    cameraFragment.lastPhotoPath = String.valueOf(System.currentTimeMillis());
                    cameraFragment.lastPhotoPath = String.valueOf(System.currentTimeMillis());
                    cameraFragment.videoFile = new File(StringUtils.concat(new StringBuilder().append(cameraFragment.albumDir.getAbsolutePath()).append("/"), cameraFragment.lastPhotoPath, ".mp4"));
                    CamcorderProfile camcorderProfile = CamcorderProfile.get(4);
                    try {
                        cameraFragment.cameraView.record(cameraFragment.videoFile.getPath(), 30000, -1, true, camcorderProfile);
                    } catch (Exception unused) {
                        // A failure here shows a toast, and the timer and indicator steps below
                        // are skipped.
                        ToastUtils.showToast(cameraFragment.getContext(), "Camera error!");
                        return false;
                    }
                    // These steps run only after record returns without throwing. The idle view is
                    // hidden, the indicator and timer are shown, and startTime is taken from
                    // uptimeMillis. Posting the timer task with no delay runs it on the handler's
                    // next pass.
                    cameraFragment.idleView.setVisibility(View.INVISIBLE);
                    cameraFragment.recordIndicator.setVisibility(View.VISIBLE);
                    cameraFragment.timerText.setVisibility(View.VISIBLE);
                    cameraFragment.startTime = SystemClock.uptimeMillis();
                    cameraFragment.handler.postDelayed(cameraFragment.timerTask, 0L);
                    // The indicator grows to 1.5 times its size on both axes over 100 ms, and the
                    // AnimatorSet runs the two animators together.
                    ObjectAnimator ofFloat = ObjectAnimator.ofFloat(cameraFragment.recordIndicator, "scaleX", 1.5f);
                    ObjectAnimator ofFloat2 = ObjectAnimator.ofFloat(cameraFragment.recordIndicator, "scaleY", 1.5f);
                    ofFloat.setDuration(100L);
                    ofFloat2.setDuration(100L);
                    AnimatorSet animatorSet = new AnimatorSet();
                    animatorSet.play(ofFloat).with(ofFloat2);
                    animatorSet.start();
                    // Once recording has started, the capture button gets a new touch listener
                    // built from this listener and the code 15.
                    cameraFragment.captureButton.setOnTouchListener(new ScreenTouchListener(this, 15));
                } else {
                    PermissionUtils.requestCameraAndMicPermissions(cameraFragment.getActivity());
                    return false;
                }
                return true;
            case 9:
                ContactItemViewModel contactItemViewModel2 = (ContactItemViewModel) view.getTag();
                SocialContactsFragment socialContactsFragment = (SocialContactsFragment) obj;
                int contactsFlag = SocialContactsFragment.DEFAULT_FLAG;
                // Type 9 shows the fragment's titles for the pressed contact, with a listener that
                // carries the code 16.
                Dialog showListDialog2 = DialogUtils.showListDialog(socialContactsFragment.getActivity(), -1, null, socialContactsFragment.titles, -1, new ConfirmDeleteListener(socialContactsFragment, contactItemViewModel2, 16));
                showListDialog2.show();
                return true;
            case 10:
                RecordInfo recordInfo = (RecordInfo) view.getTag();
                SocialNotifyFragment socialNotifyFragment = (SocialNotifyFragment) obj;
                int notifyFlag = SocialNotifyFragment.DEFAULT_FLAG;
                // Type 10 does the same for a RecordInfo tag taken from the notification row.
                Dialog showListDialog3 = DialogUtils.showListDialog(socialNotifyFragment.getActivity(), -1, null, socialNotifyFragment.titles, -1, new BundleNotificationTextHelper(socialNotifyFragment, recordInfo, 16));
                showListDialog3.show();
                return true;
            default:
                // The default case expects a NavItem tag or null. A nonzero group is used as a
                // string resource id for a short toast. The press is consumed whether or not a
                // toast appears.
                NavItem navItem = (NavItem) view.getTag();
                if (navItem != null && navItem.group != 0) {
                    NavBarLayout navBarLayout = (NavBarLayout) obj;
                    Toast makeText = Toast.makeText(navBarLayout.getContext(), navBarLayout.getContext().getResources().getString(navItem.group), Toast.LENGTH_SHORT);
                    makeText.show();
                    return true;
                }
                return true;
        }
    }
}
