/*
 * Routes clicks for many unrelated screens and widgets through one listener class. The constructor
 * pairs a target object with an integer kind, and onClick casts the target to the type that kind
 * expects and runs that screen's action. Actions include closing an activity, reloading a story,
 * dispatching a nav item, opening mail or the dialer for a contact row, and confirming a dialog.
 * Any kind outside 0 to 18 falls to the default branch, which treats the target as a video session
 * fragment. A kind and target that do not match fail with ClassCastException at the first cast, so
 * callers must keep the pair consistent.
 */
package app.ui.contactcard;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import story.VideoStoryFragment;
import story.VideoStoryFragment2;
import story.WebStoryFragment;

import com.dalnetix.cinclient.entity.ContactDataItem;
import com.dalnetix.cinclient.entity.ContentInfo;
import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.model.chat.MessageForward;
import com.normevex.jiochatapp.ui.activitys.PublicWebViewActivity;
import com.normevex.jiochatapp.ui.activitys.PublicWebViewArgs;
import com.normevex.jiochatapp.ui.activitys.social.SocialLocalContactsActivity;
import com.normevex.jiochatapp.ui.activitys.social.SocialTopicPublishActivity;
import com.normevex.jiochatapp.ui.navigation.NavBarlayoutJioCare;
import com.normevex.jiochatapp.ui.viewsupport.CustomSearchView;
import com.normevex.jiochatapp.ui.viewsupport.ContactInfoRow;
import com.normevex.jiochatapp.ui.viewsupport.DialogHolder;
import com.normevex.jiochatapp.ui.viewsupport.FloatingActionButton;
import com.normevex.jiochatapp.ui.viewsupport.FloatingActionMenu;
import com.normevex.jiochatapp.ui.viewsupport.MsgPullDownListView;
import com.normevex.jiochatapp.ui.viewsupport.ShareMenuPopup;
import com.normevex.jiochatapp.utils.NavigationUtils;
import com.alvinix.BaseVideoSessionFragment;
import com.alvinix.StaticGridVideoSessionFragment;

import app.account.delete.ConfirmMobNumFragment;
import app.account.delete.DeleteAccountFragment;
import app.account.delete.DeleteAccountReasonFragment;
import app.ui.emoticon.EmoticonPreviewFragment;
import app.social.friends.SocialProfileFragment;
import app.social.friends.VideoPlayerFragment;
import app.menu.NavItem;
import app.menu.PopupListClickListener;
import app.listener.MultiDispatchListener;
import app.ui.ListItemAdapter;
import app.core.RcsAppContext;
import app.rmc.RmcChannelManager;
import app.channel.loader.ChannelContentLoader;
import app.notify.ChannelUpdateTask;

import kotlinx.coroutines.y_2;

import java.util.List;

public final class ActionClickListener
    implements View.OnClickListener
{
    /**
     * Selects the branch of onClick and fixes which class target is cast to, so it must always
     * match the object passed with it.
     */
    public final int kind;
    /**
     * Held as Object so one listener class can serve every kind; it is cast directly without an
     * instanceof check.
     */
    public final Object target;

    public ActionClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        Object target = this.target;
        switch(kind) {
            default:
                final BaseVideoSessionFragment fragment = (StaticGridVideoSessionFragment) target;
                final int mode = StaticGridVideoSessionFragment.DEFAULT_MODE;
                // True when the overlay is not currently VISIBLE, so it names the state the
                // overlay is switched to, not its present one; GONE and INVISIBLE both count as
                // hidden.
                final boolean visible = fragment.overlayView.getVisibility() != View.VISIBLE;

                // Toggle the overlay; when it is being shown, a delayed task is posted on it.
                final View overlay = fragment.overlayView;
                if (visible) {
                    // Runs the task on the overlay's message queue 10000 ms later; it is posted
                    // only on the show path, and nothing here removes an earlier pending task when
                    // the overlay is hidden.
                    overlay.postDelayed(new ChannelUpdateTask(overlay), 10000L);
                }
                y_2.a(overlay, visible, 500L, null);
                return;
            case 0:
                ((ContactDetailFragment) target).getActivity().finish();
                return;
            case 1:
                ((DeleteAccountFragment) target).getActivity().onBackPressed();
                return;
            case 2:
                ((ConfirmMobNumFragment) target).getActivity().onBackPressed();
                return;
            case 3:
                ((DeleteAccountReasonFragment) target).getActivity().onBackPressed();
                return;
            case 4:
                EmoticonPreviewFragment emoticonFragment = (EmoticonPreviewFragment) target;
                // The spinner replaces the thumbnail before the request goes out.
                emoticonFragment.loadingView.setVisibility(View.VISIBLE);
                emoticonFragment.thumbnail.setVisibility(View.GONE);
                // Sends request code 4 through the app-wide main listener with the thumbnail URL,
                // height and emoticon id, and null as the last argument.
                RcsAppContext.instance.getMainListener().sendMessage(4, emoticonFragment.emoticonDetail.thumbUrl, emoticonFragment.emoticonDetail.height, emoticonFragment.emoticonDetail.emoticonId, null);
                return;
            case 5:
                VideoStoryFragment videoStoryFragment = (VideoStoryFragment) target;
                int flag = VideoStoryFragment.DEFAULT_FLAG;
                // The video is shown and the overlay hidden before loading starts, so the screen
                // changes even while the loader for channelInfo is still running.
                videoStoryFragment.showVideo();
                videoStoryFragment.setOverlayVisible(false);
                ChannelContentLoader.getInstance().startLoad(videoStoryFragment.channelInfo, videoStoryFragment.getActivity());
                return;
            case 6:
                // Loading is hidden first; the placeholder and its spinner are touched only if the
                // placeholder view exists, but the page reload runs in every case.
                WebStoryFragment.setLoadingVisible((WebStoryFragment) target, false);
                if (((WebStoryFragment) target).placeholderView != null) {
                    ((WebStoryFragment) target).placeholderView.setVisibility(View.VISIBLE);
                    ((WebStoryFragment) target).spinnerImage = ((ImageView) ((WebStoryFragment) target).placeholderView.findViewById(R.id.web_loading_progress));
                    ((WebStoryFragment) target).startSpinAnimation();
                }
                ((WebStoryFragment) target).webView.loadUrl(((WebStoryFragment) target).pageUrl);
                return;
            case 7:
                final VideoStoryFragment2 storyFragment = (VideoStoryFragment2) target;
                int state = VideoStoryFragment2.DEFAULT_STATE;
                storyFragment.showSpinner();
                storyFragment.setPlaceholderVisible(false);
                final RmcChannelManager channelManager = RcsAppContext.instance.getChannelManager();
                final ContentInfo contentInfo = storyFragment.contentInfo;
                final long pageId = storyFragment.pageId;
                // getClass() on the manager throws NullPointerException if the app context
                // returned null, even though the next call is static and does not use the
                // instance.
                channelManager.getClass();
                // Caches videos for this story's content and page id, only after the spinner is
                // shown and the placeholder hidden.
                RmcChannelManager.cacheStoryVideos(contentInfo, pageId);
                return;
            case 8:
                VideoPlayerFragment playerFragment = (VideoPlayerFragment) target;
                // Playback is stopped before the back stack pop so the video view is not left
                // playing while the fragment is removed.
                playerFragment.videoView.stopPlayback();
                playerFragment.getParentFragmentManager().popBackStack();
                return;
            case 9:
                SocialProfileFragment profileFragment = (SocialProfileFragment) target;
                // Compares the button's current label with a string resource: when it shows that
                // text the tap opens the publish screen, otherwise the local contacts screen, so
                // changing the label elsewhere changes which screen opens.
                if (profileFragment.actionButton.getText().equals(profileFragment.getString(R.string.general_null_post))) {
                    profileFragment.startActivity(new Intent(profileFragment.getActivity(), SocialTopicPublishActivity.class));
                    return;
                }
                Context context = profileFragment.getActivity();
                Intent intent = new Intent();
                intent.setClass(context, SocialLocalContactsActivity.class);
                context.startActivity(intent);
                return;
            case 10:
                NavItem tag = (NavItem) view.getTag();
                // Only the options item runs the first-run step and the dropdown refresh; every
                // other item is just forwarded to the callback when one is set.
                if (tag.itemId == R.id.nav_item_options) {
                    NavBarlayoutJioCare navBarlayoutJioCare = (NavBarlayoutJioCare) target;
                    if (navBarlayoutJioCare.navCallback != null) {
                        navBarlayoutJioCare.navCallback.onItemAction(tag);
                    }
                    // Advance the public-account new-user step the first time this item is tapped.
                    if (navBarlayoutJioCare.navConfig != null && navBarlayoutJioCare.navConfig.hasSpecialEntry() && RcsAppContext.instance.getSettingsManager().getPreferences().getInt(0, "PUBLIC_ACCOUNT_NEW_USER_STEP") < 2) {
                        // Writing 2 makes the < 2 check fail on later taps, so the icon swap and
                        // list clear run at most once per stored value; for example a stored 0
                        // becomes 2 and the next tap skips this block.
                        RcsAppContext.instance.getSettingsManager().getPreferences().setInt(2, "PUBLIC_ACCOUNT_NEW_USER_STEP");
                        tag.iconResId = R.drawable.nav_jiocare_options;
                        if (tag.changeListener != null) {
                            tag.changeListener.clearNavItems();
                        }
                    }
                    ((NavBarlayoutJioCare) target).refreshDropdown();
                    return;
                }
                if (((NavBarlayoutJioCare) target).navCallback != null) {
                    ((NavBarlayoutJioCare) target).navCallback.onItemAction(tag);
                    return;
                }
                return;
            case 11:
                final ListItemAdapter listItemAdapter = (ListItemAdapter) target;
                // The menu index comes from a keyed tag and the NavItem from the default tag; both
                // must be set on the view when it is bound, or the unboxing or cast fails.
                listItemAdapter.sizeOrSelection = (Integer) view.getTag(R.id.select_right_menu_index);
                final NavItem selectedItem = (NavItem) view.getTag();
                ((PopupListClickListener) listItemAdapter.inflaterOrOwner).navBar.setTitleRes(selectedItem.group);
                ((PopupListClickListener) listItemAdapter.inflaterOrOwner).callback.onItemAction(selectedItem);
                // Title and callback run before the popup is dismissed; a null popup just skips
                // the dismiss.
                final PopupWindow popupWindow = ((PopupListClickListener) listItemAdapter.inflaterOrOwner).popupWindow;
                if (popupWindow != null) {
                    popupWindow.dismiss();
                    return;
                }
                return;
            case 12:
                final ContactInfoRow itemView = (ContactInfoRow) target;
                if (itemView.listener != null) {
                    final int itemType = itemView.mode;
                    final int position = itemView.index;
                    final MultiDispatchListener dispatchListener = itemView.listener;
                    // 3074: e-mail entry, 1: phone number entry
                    if (itemType == 3074) {
                        final ContactDetailFragment contactDetailFragment = (ContactDetailFragment) dispatchListener.owner;
                        // Rows are numbered from 1 within their section, so position 1 reads
                        // element 0 of the e-mail list; the size check guards the upper end, so
                        // position 3 with two e-mails does nothing.
                        final int index = position - 1;
                        final int defaultMode = ContactDetailFragment.DEFAULT_MODE;
                        final List aggregatedData = contactDetailFragment.contact.getEmailList();
                        if (aggregatedData != null && aggregatedData.size() > index) {
                            final ContactDataItem contactDataItem = (ContactDataItem) aggregatedData.get(index);
                            if (contactDataItem != null) {
                                final String email = contactDataItem.getValue();
                                // Null or empty addresses are ignored; otherwise a SENDTO intent
                                // with a mailto: URI opens a mail app addressed to that value, and
                                // any exception from startActivity, such as no app handling it, is
                                // swallowed.
                                if (!TextUtils.isEmpty((CharSequence) email)) {
                                    try {
                                        final Context activity = contactDetailFragment.getActivity();
                                        final Uri parse = Uri.parse("mailto:" + email);
                                        activity.startActivity(new Intent("android.intent.action.SENDTO", parse));
                                    }
                                    catch (Exception ex) {}
                                }
                            }
                        }
                    }
                    else if (itemType == 4) {
                        final ContactDetailFragment contactDetailFragment = (ContactDetailFragment) dispatchListener.owner;
                        final int index = position - 1;
                        final int defaultMode = ContactDetailFragment.DEFAULT_MODE;
                        final List aggregatedData = contactDetailFragment.contact.getImList();
                        if (aggregatedData != null && aggregatedData.size() > index) {
                            final ContactDataItem contactDataItem = (ContactDataItem) aggregatedData.get(index);
                        }
                    }
                    else if (itemType == 1) {
                        final ContactDetailFragment contactDetailFragment = (ContactDetailFragment) dispatchListener.owner;
                        final int index = position - 1;
                        final int defaultMode = ContactDetailFragment.DEFAULT_MODE;
                        final List aggregatedData = contactDetailFragment.contact.getContactPhones();
                        if (aggregatedData != null && aggregatedData.size() > index) {
                            // Unlike the e-mail branch, a null element throws here; a missing
                            // dialer is caught like the mail case, so the tap just does nothing.
                            final String number = ((ContactDataItem) aggregatedData.get(index)).getValue();
                            if (!TextUtils.isEmpty((CharSequence) number)) {
                                try {
                                    final Uri parse = Uri.parse("tel:" + number);
                                    // ACTION_DIAL only fills the number into the dialer without
                                    // placing the call, so no call permission is needed; this
                                    // branch starts it from the fragment, the mail branch from the
                                    // activity.
                                    contactDetailFragment.startActivity(new Intent("android.intent.action.DIAL", parse));
                                }
                                catch (Exception ex) {}
                            }
                        }
                    }
                    return;
                }
                return;
            case 13:
                CustomSearchView customSearchView = (CustomSearchView) target;
                // One listener serves both buttons, so they are told apart by identity with the
                // clicked view; any other view is ignored.
                if (view == customSearchView.searchButton) {
                    customSearchView.setIconified(false);
                    customSearchView.searchInput.requestFocus();
                    // The field is expanded and focused before the keyboard is requested, so the
                    // keyboard has a focused input to attach to.
                    customSearchView.showKeyboard(true);
                    return;
                } else if (view == customSearchView.cancelButton) {
                    customSearchView.cancelSearch();
                    return;
                }
                return;
            case 14:
                FloatingActionButton floatingActionButton = (FloatingActionButton) target;
                if (floatingActionButton.mClickListener != null) {
                    // Forwards the click to the button's own listener, passing the button itself
                    // as the view rather than the view actually tapped.
                    floatingActionButton.mClickListener.onClick(floatingActionButton);
                    return;
                }
                return;
            case 15:
                FloatingActionMenu floatingActionMenu = (FloatingActionMenu) target;
                // Opens or closes the menu, passing its own flag to choose whether the change is
                // animated.
                floatingActionMenu.toggle(floatingActionMenu.mIsAnimated);
                return;
            case 16:
                ((MsgPullDownListView) target).getClass();
                return;
            case 17:
                final ShareMenuPopup shareMenuPopup = (ShareMenuPopup) target;
                if (shareMenuPopup.listener != null) {
                    // The popup state is reset before the listener runs; the index is unboxed from
                    // the clicked view's tag, so each option view must carry an Integer tag.
                    shareMenuPopup.reset();
                    final int index = (int) view.getTag();
                    shareMenuPopup.listener.onIndexSelected(index);
                    return;
                }
                return;
            case 18:
                // Dispatches on the clicked view's id; ids other than the two confirm buttons do
                // nothing.
                switch (view.getId()) {
                    case R.id.dialog_confirm_btn:
                        final DialogHolder dialogHolder = (DialogHolder) target;
                        final Dialog dialog = dialogHolder.dialog;
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                            return;
                        }
                        return;
                    case R.id.dialog_confirm_btn_1:
                        final DialogHolder dialogHolder2 = (DialogHolder) target;
                        final PublicWebViewArgs args = dialogHolder2.host;
                        if (args != null) {
                            final PublicWebViewActivity webViewActivity = args.activity;
                            final MessageForward forward = webViewActivity.forward;
                            // The text typed in the holder's input, trimmed of surrounding
                            // whitespace, is passed with the pending forward to
                            // NavigationUtils.forwardMessage for toId and isGroup.
                            final String trim = args.holder.inputView.getText().toString().trim();
                            NavigationUtils.forwardMessage(webViewActivity, args.isGroup, args.toId, null, forward, trim, null, false);
                            // The web view activity finishes right after forwarding, and the
                            // dialog is dismissed afterwards whether or not args were present.
                            webViewActivity.finish();
                        }
                        final Dialog dialog2 = dialogHolder2.dialog;
                        if (dialog2 != null && dialog2.isShowing()) {
                            dialog2.dismiss();
                            return;
                        }
                        return;
                    default:
                        return;
                }
        }
    }
}
