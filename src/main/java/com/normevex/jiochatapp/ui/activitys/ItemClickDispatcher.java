/*
 * Turns a tap on a list or grid row into the action its screen needs, for many screens and
 * fragments, from one listener. The constructor fixes a selector and a target. onItemClick
 * switches on the selector and casts the target to that branch's type. It reads the tapped item
 * from the target's adapter or lists, the parent adapter or the row's tag. It then updates target
 * fields and views, records analytics, sends a request or starts another screen. State is shared
 * through public fields of the target and of RcsAppContext.instance. Work stays on the calling
 * thread except an image download on the AsyncTask pool and one delayed runnable.
 */
package com.normevex.jiochatapp.ui.activitys;

import app.socket.AnalyticsTracker;
import com.dalnetix.cintransaction.cinmessage.CinHeader;
import com.dalnetix.cintransaction.cinmessage.CinMessage;

import android.content.ContentResolver;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.config.Directory;
import com.normevex.jiochatapp.config.PathUtils;
import com.normevex.jiochatapp.database.dao.BuriedPointDAO;
import com.normevex.jiochatapp.database.dao.EmoticonRecentDAO;
import com.normevex.jiochatapp.model.ActiveRegion;
import com.normevex.jiochatapp.model.ContactItemViewModel;
import com.normevex.jiochatapp.model.chat.MessageMultiple;
import com.normevex.jiochatapp.model.chat.SessionTheme;
import com.normevex.jiochatapp.model.sync.TContact;
import com.normevex.jiochatapp.ui.activitys.contact.PersonalCardActivity;
import com.normevex.jiochatapp.ui.activitys.emoticon.EmoticonDetailActivity;
import com.normevex.jiochatapp.ui.activitys.emoticon.EmoticonMineActivity;
import com.normevex.jiochatapp.ui.activitys.emoticon.EmoticonShopActivity;
import com.normevex.jiochatapp.ui.activitys.favorite.FavoriteImagesPreviewActivity;
import com.normevex.jiochatapp.ui.activitys.favorite.FavoriteMessageActivity;
import com.normevex.jiochatapp.ui.activitys.favorite.MessageFilePreviewActivity;
import com.normevex.jiochatapp.ui.activitys.favorite.MessagePreviewActivity;
import com.normevex.jiochatapp.ui.activitys.group.BingImageSearchActivity;
import com.normevex.jiochatapp.ui.activitys.image.AlbumsActivity;
import com.normevex.jiochatapp.ui.activitys.image.PreviewPictureActivity;
import com.normevex.jiochatapp.ui.activitys.image.SelectPictureActivity;
import com.normevex.jiochatapp.ui.activitys.register.SelectRegionActivity;
import com.normevex.jiochatapp.ui.activitys.rmc.RmcShareChannelPikerActivity;
import com.normevex.jiochatapp.ui.activitys.setting.SessionThemeSettingActivity;
import com.normevex.jiochatapp.ui.activitys.social.SocialCommentNotifyActivity;
import com.normevex.jiochatapp.ui.activitys.social.SocialTopicDetailActivity;
import com.normevex.jiochatapp.ui.activitys.social.SocialTopicDraftActivity;
import com.normevex.jiochatapp.ui.activitys.social.SocialTopicPraiseNamesActivity;
import com.normevex.jiochatapp.ui.activitys.social.SocialTopicPublishActivity;
import com.normevex.jiochatapp.ui.fragments.EmoticonFragment;
import com.normevex.jiochatapp.ui.fragments.StickerEmoticonFragment;
import com.normevex.jiochatapp.ui.fragments.chat.SingleMembersManageFragment;
import com.normevex.jiochatapp.utils.NavigationUtils;

import com.dalnetix.util.CinHelper;
import app.chat.BaseChatActivity;
import app.chat.ChatActionHandler;
import app.chat.helper.BundleNotificationTextHelper;
import app.core.RcsAppContext;
import app.emoji.EmojiNode;
import app.chat.input.ChatInputFragment;
import app.chat.click.ContactListAdapter;
import app.config2.AppIcon;
import app.config2.EmoticonItem;
import app.config2.MessageItemInfo;
import app.config2.RecordKey;
import app.config2.StringPair;
import app.social.friends.EmoticonFragment2;
import app.social.friends.SocialProfileFragment;
import popup.PopupHolder;
import app.callsignal.ChatActionHelper;
import app.group.actions.ImageDownloadTask;
import app.notify.TinyUrlHandler;
import toast.ToastUtils;
import sync.record.ChatSyncRecord;
import sync.record.ChatMessageRecord;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import android.graphics.Color;

// Item click listener shared by several screens: kind selects the screen, target is the screen object.
public final class ItemClickDispatcher implements android.widget.AdapterView.OnItemClickListener {
  /**
   * Selects the branch of onItemClick and so the type target is cast to. Values 0 to 19 each have
   * their own case; any other value, negative ones included, runs the default branch, which
   * expects a SocialProfileFragment.
   */
  public final int kind;

  /**
   * Held as Object so one class can serve every screen; each branch casts it to its own screen or
   * fragment type on use, and some branches also keep it in a typed local.
   */
  public final Object target;

  /**
   * Nothing checks that target matches kind; a mismatched pair is only found on the first click,
   * when the branch's cast throws ClassCastException. The listener keeps a strong reference to
   * target for as long as the view holds the listener.
   */
  public ItemClickDispatcher(Object target, int kind) {
    this.kind = kind;
    this.target = target;
  }

  /**
   * position is the adapter position passed by AdapterView and id is not read. Where the clicked
   * item comes from differs by branch: parent.getAdapter() or parent.getItemAtPosition, an adapter
   * or list field on target, or the RecordKey stored as the clicked view's tag. Several branches
   * shift position first, for header rows or trailing action cells, before indexing their lists.
   */
  @Override
  @SuppressWarnings("unchecked")
  public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    switch (kind) {
            case 0:
                {
                    // The clicked AppIcon comes from the activity's adapter, and its label is sent
                    // to the invite tracker before any other check, so a share attempt is counted
                    // even when it later stops for lack of network or manager.
                    InviteFriendsActivity activity = ((InviteFriendsActivity) target);
                    AppIcon appIcon = (AppIcon) activity.adapter.getItem((int) position);
                    HashMap<String, String> hashMap = new HashMap<>();
                    AnalyticsTracker.getGeneralTracker().trackInviteShare(appIcon.label);
                    // This empty Intent is only filled in later: it goes to shareToApp directly
                    // when the tiny URL is known, or is captured by the delayed runnable below.
                    Intent intent = new Intent();
                    // With no referral code yet, isCodeRequested is cleared and, when online, one
                    // flag is set from the label before the referral is fetched. The label tests
                    // run in order: containing the share-link string sets isLinkReady, else
                    // containing the SMS string sets isSmsShareEnabled, else isReferralLoaded is
                    // set and tinyUrl takes the icon's packageName. A label containing both
                    // strings therefore sets only isLinkReady. Offline, a no-network toast is
                    // shown and no flag changes.
                    if (activity.currentUser.getInviteReferralCode() == null) {
                        activity.isCodeRequested = false;
                        if (RcsAppContext.getUtils().isNetworkConnected()) {
                            String string =
                                    activity.getResources().getString(com.normevex.jiochatapp.R.string.campaign_invite_share_shareLink);
                            String label = appIcon.label;
                            if (label.contains(string)) {
                                activity.isLinkReady = true;
                            } else if (label.contains(activity.getResources()
                                    .getString(com.normevex.jiochatapp.R.string.setting_share_normevex_type_sms))) {
                                activity.isSmsShareEnabled = true;
                            } else {
                                activity.isReferralLoaded = true;
                                activity.tinyUrl = appIcon.packageName;
                            }
                            // The fetch is skipped when there is no invite referral manager, but
                            // the flag set above and the progress display below still happen in
                            // that case.
                            if (RcsAppContext.instance.getInviteReferralManager() != null) {
                                RcsAppContext.instance.getInviteReferralManager().getClass();
                                ChatActionHelper.fetchReferral(1, null);
                            }
                            activity.showProgress();
                        } else {
                            ToastUtils.showToast(
                                    com.normevex.jiochatapp.R.string.toast_No_Network, activity);
                        }
                    } else if (RcsAppContext.instance.getInviteReferralManager() != null) {
                        // When a referral code exists, this whole path runs only if the invite
                        // referral manager exists. A stored tiny URL means the share goes out at
                        // once through shareToApp; without one, and only when online, progress is
                        // shown, a new invite link is requested and an f_2 runnable is posted. If
                        // offline on this path, the click ends with no toast, unlike the no-code
                        // path.
                        if (activity.currentUser.getInviteTinyUrl() == null) {
                            if (RcsAppContext.getUtils().isNetworkConnected()) {
                                activity.showProgress();
                                RcsAppContext.instance.getInviteReferralManager().getClass();
                                activity.requestInviteLink();
                                // new Handler() binds to the calling thread's Looper, here the UI
                                // thread that delivers item clicks. The f_2 runnable receives this
                                // listener, 17, the icon and the empty intent, and is posted for
                                // 15000 ms, 15 seconds later; until it runs it holds those
                                // references, and through this listener the activity.
                                new Handler()
                                        .postDelayed(
                                                new android.support.v4.media.f_2(
                                                        this,
                                                        17,
                                                        appIcon,
                                                        intent),
                                                15000L);
                            }
                        } else {
                            activity.shareToApp(appIcon, intent);
                        }
                    }
                    break;
                }
            case 1:
                {
                    // The row's model comes from readList at the same position, and its sub-views
                    // are looked up inside the clicked row itself, so the change below affects
                    // only that one row.
                    MessageReceiptListActivity activity = ((MessageReceiptListActivity) target);
                    ContactItemViewModel readItem =
                            (ContactItemViewModel) activity.readList.get((int) position);
                    LinearLayout readLayout = view.findViewById(R.id.contact_item_group_read_layout);
                    LinearLayout groupInfoLayout = view.findViewById(R.id.contact_item_group_groupinfo_layout);
                    TextView readTimeView = view.findViewById(R.id.group_read_time);
                    TextView deliveredTimeView = view.findViewById(R.id.delivered_time);
                    TextView nameView = view.findViewById(R.id.buddy_name);
                    TextView readNameView = view.findViewById(R.id.group_read_name_text_view);
                    // Each click toggles the row between the group-info layout (name, read and
                    // delivered times) and the read layout.
                    if (groupInfoLayout.getVisibility() == View.GONE) {
                        nameView.setText(readItem.name);
                        // readItem.contactId is shown as the read time and readItem.modelType as
                        // the delivered time, each formatted by
                        // MessageReceiptListActivity.formatRelativeTime.
                        readTimeView.setText(MessageReceiptListActivity.formatRelativeTime(readItem.contactId));
                        deliveredTimeView.setText(MessageReceiptListActivity.formatRelativeTime(readItem.modelType));
                        readLayout.setVisibility(View.GONE);
                        groupInfoLayout.setVisibility(View.VISIBLE);
                    } else {
                        // On collapse only the read-layout text is updated, and it receives the
                        // formatted read time from contactId rather than the name, which appears
                        // only in the expanded group-info layout.
                        readNameView.setText(MessageReceiptListActivity.formatRelativeTime(readItem.contactId));
                        readLayout.setVisibility(View.VISIBLE);
                        groupInfoLayout.setVisibility(View.GONE);
                    }
                    break;
                }
            case 2:
                {
                    // The item comes from the parent's adapter; a null item makes the click do
                    // nothing. selectedPosition is stored on the sticker tracker before
                    // trackStickerDetail is called with the item's md5 and the "My Stickers"
                    // source, and the detail screen is given the emoticon id under "KEY".
                    EmoticonItem emoticonItem = (EmoticonItem) parent.getAdapter().getItem((int) position);
                    if (emoticonItem != null) {
                        AnalyticsTracker.getStickerTracker().selectedPosition = position;
                        AnalyticsTracker.getStickerTracker()
                                .trackStickerDetail(emoticonItem.md5, "My Stickers");
                        EmoticonMineActivity emoticonMineActivity = (EmoticonMineActivity) target;
                        Intent detailIntent = new Intent(emoticonMineActivity, EmoticonDetailActivity.class);
                        detailIntent.putExtra("KEY", emoticonItem.emoticonId);
                        emoticonMineActivity.startActivity(detailIntent);
                    }
                    break;
                }
            case 3:
                {
                    // Same flow as the "My Stickers" branch but with the "Stickers_List" source
                    // label. The Intent is built first, then the tracker gets the position and the
                    // md5, and only after tracking is the detail screen started.
                    EmoticonItem emoticonItem = (EmoticonItem) parent.getAdapter().getItem((int) position);
                    EmoticonShopActivity emoticonShopActivity = (EmoticonShopActivity) target;
                    Intent detailIntent = new Intent(emoticonShopActivity, EmoticonDetailActivity.class);
                    detailIntent.putExtra("KEY", emoticonItem.emoticonId);
                    AnalyticsTracker.getStickerTracker().selectedPosition = position;
                    AnalyticsTracker.getStickerTracker()
                            .trackStickerDetail(emoticonItem.md5, "Stickers_List");
                    emoticonShopActivity.startActivity(detailIntent);
                    break;
                }
            case 4:
                {
                    FavoriteMessageActivity favoriteMessageActivity = (FavoriteMessageActivity) target;
                    MessageItemInfo messageItemInfo = (MessageItemInfo) favoriteMessageActivity.adapter.items.get((int)position);
                    // Message type selects the screen. Type 9 opens the location in a map through
                    // NavigationUtils, which needs the message cast to MessageMultiple. Otherwise
                    // types 2 and 10 open the favorite image preview, 4 and 5 the file preview,
                    // and every other type the message preview. For example, type 5 fails the
                    // first test and also fails the not-4-and-not-5 test, so it reaches the file
                    // preview.
                    if (messageItemInfo.message.getMessageType() == 9) {
                        NavigationUtils.openGoogleMap(favoriteMessageActivity, (MessageMultiple) messageItemInfo.message, true, -1);
                    } else {
                        Intent intent = null;
                        if (messageItemInfo.message.getMessageType() == 2 || messageItemInfo.message.getMessageType() == 10) {
                            intent = new Intent(favoriteMessageActivity, FavoriteImagesPreviewActivity.class);
                        } else if (messageItemInfo.message.getMessageType() != 4 && messageItemInfo.message.getMessageType() != 5) {
                            intent = new Intent(favoriteMessageActivity, MessagePreviewActivity.class);
                        } else {
                            intent = new Intent(favoriteMessageActivity, MessageFilePreviewActivity.class);
                        }
                        // Every preview screen gets "KEY" set to true and the favorite's content
                        // under "message_id"; the map path receives neither.
                        intent.putExtra("KEY", true);
                        intent.putExtra("message_id", messageItemInfo.content);
                        favoriteMessageActivity.startActivity(intent);
                    }
                    break;
                }
            case 5:
                {
                    BingImageSearchActivity bingImageSearchActivity = (BingImageSearchActivity) target;
                    // The download starts only when search is available and position is inside the
                    // adapter's count; otherwise a no-results toast is shown. For example, with 10
                    // images a click at position 10 fails count > position and shows the toast.
                    if (bingImageSearchActivity.isSearchAvailable() && bingImageSearchActivity.imageAdapter.getCount() > position) {
                        try {
                            // The image list is read from imageAdapter.itemsOrListener cast to an
                            // ArrayList of StringPair, and the pair's first value is handed to
                            // ImageDownloadTask. executeOnExecutor with THREAD_POOL_EXECUTOR lets
                            // downloads run in parallel rather than one after another on the
                            // default serial executor.
                            new ImageDownloadTask((BingImageSearchActivity) target, ((StringPair) ((ArrayList) ((BingImageSearchActivity) target).imageAdapter
                                .itemsOrListener)
.get((int) position)).first).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                        } catch (Exception e) {
                        }
                    } else {
                        ToastUtils.showToast(R.string.description_no_search_results, bingImageSearchActivity);
                    }
                    break;
                }
            case 6:
                    // The chosen album's image list, looked up in albumsByFolder by the adapter
                    // item's name, is placed in the shared RcsAppContext.instance.pendingList
                    // rather than in the Intent. It replaces whatever list was there before, a
                    // field the social publish branch also writes.
                    RcsAppContext
                        .instance
                        .pendingList =
                        (ArrayList)
                            ((AlbumsActivity) target)
                                .albumsByFolder
                                .get(
                                    ((AlbumsActivity) target)
                                        .adapter
                                        .getItem((int) position)
                                        .name);
                    // The Intent carries only the album name, the FROM_SOCIAL and KEY flags from
                    // the activity, and remainingCount as "total_count"; the screen is launched
                    // for result with request code 0.
                    Intent selectIntent = new Intent();
                    selectIntent.setClass((AlbumsActivity) target, SelectPictureActivity.class);
                    selectIntent.putExtra(
                        "name",
                        ((AlbumsActivity) target).adapter.getItem((int) position).name);
                    selectIntent.putExtra("FROM_SOCIAL", ((AlbumsActivity) target).fromSocial);
                    selectIntent.putExtra("KEY", ((AlbumsActivity) target).keyFlag);
                    selectIntent.putExtra("total_count", ((AlbumsActivity) target).remainingCount);
                    ((AlbumsActivity) target).launchActivityForResult(selectIntent, 0);
                    break;
case 7: {
                    // The preview is told where to start with "POSITION" set to the clicked
                    // position, while "total_count" carries selectedCount and "index" carries
                    // totalCount, so the same extra names hold different counts here than in the
                    // album and publish branches. "FROM_PREVIEW" is false and the request code is
                    // 0.
                    Intent previewIntent = new Intent();
                    previewIntent.setClass(
                        ((SelectPictureActivity) target), PreviewPictureActivity.class);
                    previewIntent.putExtra(
                        "total_count", ((SelectPictureActivity) target).selectedCount);
                    previewIntent.putExtra(
                        "total_gif_size",
                        ((SelectPictureActivity) target).pictureAdapter.totalGifSize);
                    previewIntent.putExtra("POSITION", position);
                    previewIntent.putExtra("index", ((SelectPictureActivity) target).totalCount);
                    previewIntent.putExtra("KEY", ((SelectPictureActivity) target).hideSelectBox);
                    previewIntent.putExtra("FROM_SOCIAL", ((SelectPictureActivity) target).fromSocial);
                    previewIntent.putExtra("FROM_PREVIEW", false);
                    ((SelectPictureActivity) target).launchActivityForResult(previewIntent, 0);
                    break;
            }
case 8:
                    // Only a short toast with the region's name is shown, using the application
                    // context; nothing is stored or selected on this click.
                    Toast.makeText(
                            ((SelectRegionActivity) target).getApplication(),
                            ((ActiveRegion) ((SelectRegionActivity) target).adapter.getItem((int) position)).getName(),
                            Toast.LENGTH_SHORT)
                        .show();
                    break;
// The clicked index is stored on the picker first, before the share URL is built or sent.
case 9: ((RmcShareChannelPikerActivity) target).selectedIndex = position;
                // The share URL fills the positional placeholders %1$s and %2$s with the channel
                // id and the content id, boxed by Long.valueOf for String.format. For example,
                // channel 12 and content 345 give a URL ending in /12/345.
                final String shareUrl =
                    String.format(
                        "https://channels.example/explore/%1$s/%2$s",
                        Long.valueOf(((RmcShareChannelPikerActivity) target).channelProfile.getChannelId()),
                        Long.valueOf(((RmcShareChannelPikerActivity) target).contentInfo.getContentId()));
                // Outside channel content the full URL is not shared directly: a tiny-URL request
                // is built for the active user with the URL, an extra header field is added, and
                // it is sent through the main listener. From channel content, the full URL goes
                // straight to shareToTarget.
                if (!((RmcShareChannelPikerActivity) target).fromChannelContent) {
                    CinMessage request =
                        TinyUrlHandler.buildTinyUrlRequest(
                            3,
                            RcsAppContext.instance
                                .getActiveUser()
                                .userId,
                            -1L,
                            shareUrl,
                            true);
                    request.addField(new CinHeader("true", (byte) 53));
                    RcsAppContext.instance.getMainListener().send(request);
                } else {
                    ((RmcShareChannelPikerActivity) target).shareToTarget(shareUrl);
                }
                break;
            case 10:
                {
                    // The clicked theme comes from parent.getItemAtPosition. A
                    // Chat_Background_Change event is sent with the tracker's stored initiation
                    // point and old background, and the clicked theme's name as the new
                    // background.
                    final SessionTheme bg = (SessionTheme) parent.getItemAtPosition(position);
                    final AnalyticsTracker tracker = AnalyticsTracker.getGeneralTracker();
                    final String bg2 = bg.name;
                    final HashMap<String, String> map = tracker.createEventMap("Chat_Background_Change");
                    map.put("Initiation_Point", tracker.initiationPoint);
                    map.put("Old_Background", tracker.oldBackground);
                    map.put("New_Background", bg2);
                    tracker.trackEvent("Chat_Background_Change", map);
                    // Positions 0 to 8 each record one buried point; the third id is 1016 plus the
                    // position, and the fourth is 700, 102 and that id written one after another.
                    // For example, position 3 records 1019 and 7001021019. A position of 9 or more
                    // records none but still applies the theme below.
                    switch (position) {
                        case 0:
                            BuriedPointDAO.updateBuriedPoint(
                                    ((SessionThemeSettingActivity) target)
                                            .getContentResolver(),
                                    null,
                                    700L,
                                    102L,
                                    1016L,
                                    7001021016L,
                                    0,
                                    1L);
                            break;
                        case 1:
                            BuriedPointDAO.updateBuriedPoint(
                                    ((SessionThemeSettingActivity) target)
                                            .getContentResolver(),
                                    null,
                                    700L,
                                    102L,
                                    1017L,
                                    7001021017L,
                                    0,
                                    1L);
                            break;
                        case 2:
                            BuriedPointDAO.updateBuriedPoint(
                                    ((SessionThemeSettingActivity) target)
                                            .getContentResolver(),
                                    null,
                                    700L,
                                    102L,
                                    1018L,
                                    7001021018L,
                                    0,
                                    1L);
                            break;
                        case 3:
                            BuriedPointDAO.updateBuriedPoint(
                                    ((SessionThemeSettingActivity) target)
                                            .getContentResolver(),
                                    null,
                                    700L,
                                    102L,
                                    1019L,
                                    7001021019L,
                                    0,
                                    1L);
                            break;
                        case 4:
                            BuriedPointDAO.updateBuriedPoint(
                                    ((SessionThemeSettingActivity) target)
                                            .getContentResolver(),
                                    null,
                                    700L,
                                    102L,
                                    1020L,
                                    7001021020L,
                                    0,
                                    1L);
                            break;
                        case 5:
                            BuriedPointDAO.updateBuriedPoint(
                                    ((SessionThemeSettingActivity) target)
                                            .getContentResolver(),
                                    null,
                                    700L,
                                    102L,
                                    1021L,
                                    7001021021L,
                                    0,
                                    1L);
                            break;
                        case 6:
                            BuriedPointDAO.updateBuriedPoint(
                                    ((SessionThemeSettingActivity) target)
                                            .getContentResolver(),
                                    null,
                                    700L,
                                    102L,
                                    1022L,
                                    7001021022L,
                                    0,
                                    1L);
                            break;
                        case 7:
                            BuriedPointDAO.updateBuriedPoint(
                                    ((SessionThemeSettingActivity) target)
                                            .getContentResolver(),
                                    null,
                                    700L,
                                    102L,
                                    1023L,
                                    7001021023L,
                                    0,
                                    1L);
                            break;
                        case 8:
                            BuriedPointDAO.updateBuriedPoint(
                                    ((SessionThemeSettingActivity) target)
                                            .getContentResolver(),
                                    null,
                                    700L,
                                    102L,
                                    1024L,
                                    7001021024L,
                                    0,
                                    1L);
                            break;
                    }
                    // The theme is tagged with the activity's userId and status 3, made selected
                    // in the adapter, which is then redrawn, and the preview background is cleared
                    // to transparent. selectedTheme on the activity must be assigned before the
                    // save, because the save reads it from there rather than from bg.
                    bg.userId = ((SessionThemeSettingActivity) target).userId;
                    bg.status = 3;
                    ((SessionThemeSettingActivity) target).themeAdapter.selectedTheme =
                            bg;
                    ((SessionThemeSettingActivity) target).themeAdapter.notifyDataSetChanged();
                    ((SessionThemeSettingActivity) target).previewImage.setBackgroundColor(Color.TRANSPARENT);
                    ((SessionThemeSettingActivity) target).selectedTheme = bg;
                    RcsAppContext.instance
                        .getUserContactManager()
                        .saveSessionTheme(
                            ((SessionThemeSettingActivity) target).selectedTheme);
                    break;
                }
case 11:
                    // Opens the topic detail with null in the second argument and the notified
                    // record's createdTime in the third, the record found through
                    // adapter.getRecord at the clicked position.
                    NavigationUtils.openTopicDetail(
                        ((SocialCommentNotifyActivity) target),
                        null,
                        ((SocialCommentNotifyActivity) target).adapter.getRecord((int) position).createdTime,
                        false);
                break;
            case 12:
                    // Position 0 is a header and is ignored; position n maps to members.get(n -
                    // 1), so position 3 reads members.get(2).
                    if (position != 0) {
                        // A member whose duration equals the current user's id is treated as the
                        // user's own entry: comment state is reset, the emoticon fragment hidden,
                        // and an action sheet offering delete is shown. Any other member starts a
                        // reply: commentOffset takes its localId, praiseOffset its duration,
                        // lastTopicId the topic's createTime, and replyToName the display name
                        // found by praiseOffset, so praiseOffset must be set before that lookup;
                        // the comment input then opens with that name.
                        if (((ChatSyncRecord) ((SocialTopicDetailActivity) target)
                                    .currentTopic
                                    .members
                                    .get(position - 1))
                                .duration
                            == ((SocialTopicDetailActivity) target).currentUser.getUserId()) {
                            ((SocialTopicDetailActivity) target).resetCommentState();
                            ((SocialTopicDetailActivity) target)
                                .hideFragment(((SocialTopicDetailActivity) target).emoticonFragment);
                            // The sheet gets one text item with id 1 and the delete label, and its
                            // listener is a BundleNotificationTextHelper holding this activity,
                            // the chosen member and 13.
                            final ChatSyncRecord topicMember =
                                (ChatSyncRecord)
                                    ((SocialTopicDetailActivity) target)
                                        .currentTopic
                                        .members
                                        .get(position - 1);
                            ((SocialTopicDetailActivity) target)
                                .listActionSheet
                                .addTextItem(
                                    1,
                                    ((SocialTopicDetailActivity) target).getString(R.string.delete),
                                    true);
                            ((SocialTopicDetailActivity) target)
                                .listActionSheet
                                .listener =
                                    new BundleNotificationTextHelper(
                                        ((SocialTopicDetailActivity) target),
                                        topicMember,
                                        13);
                            ((SocialTopicDetailActivity) target).listActionSheet.show();
                        } else {
                            ((SocialTopicDetailActivity) target).commentOffset =
                                    ((ChatSyncRecord)
                                            ((SocialTopicDetailActivity) target)
                                                .currentTopic
                                                .members
                                                .get(position - 1))
                                        .localId;
                            ((SocialTopicDetailActivity) target).praiseOffset =
                                ((ChatSyncRecord)
                                        ((SocialTopicDetailActivity) target)
                                            .currentTopic
                                            .members
                                            .get(position - 1))
                                    .duration;
                            ((SocialTopicDetailActivity) target).lastTopicId =
                                ((SocialTopicDetailActivity) target).currentTopic.createTime;
                            ((SocialTopicDetailActivity) target).replyToName =
                                RcsAppContext.instance
                                    .getSessionManager()
                                    .getContactByUserId(
                                        ((SocialTopicDetailActivity) target).praiseOffset)
                                    .getDisplayName();
                            ((SocialTopicDetailActivity) target)
                                .hideFragment(((SocialTopicDetailActivity) target).emoticonFragment);
                            ((SocialTopicDetailActivity) target)
                                .showCommentInput(((SocialTopicDetailActivity) target).replyToName);
                        }
                    }
                break;
// A draft opens the topic detail with the clicked picture entry's chatId and 0L in the third
// argument.
case 13: NavigationUtils.openTopicDetail(
                        ((SocialTopicDraftActivity) target),
                        ((SocialTopicDraftActivity) target).adapter.getPictureAt((int) position).chatId,
                        0L,
                        false);
                break;
// The praise list holds boxed Longs, unboxed here for the comparison. When the id is the current
// contact's, that contact's own display name is used; any other id is resolved through the session
// manager to get the name passed with the id to openPersonalTopics.
case 14: final long praiseId = (Long) ((SocialTopicPraiseNamesActivity) target).praiseList.get(position);
                if (praiseId == ((SocialTopicPraiseNamesActivity) target).currentContact.getUserId()) {
                    NavigationUtils.openPersonalTopics(
                        ((SocialTopicPraiseNamesActivity) target),
                        praiseId,
                        ((SocialTopicPraiseNamesActivity) target).currentContact.getDisplayName());
                } else {
                    NavigationUtils.openPersonalTopics(
                        ((SocialTopicPraiseNamesActivity) target),
                        praiseId,
                        RcsAppContext.instance
                            .getSessionManager()
                            .getContactByUserId(praiseId)
                            .getDisplayName());
                }
                break;
// pendingList is replaced with the publish screen's picture list on every click, before any branch
// is chosen, so it is set whichever screen is launched below, or when none is.
case 15: RcsAppContext.instance.pendingList =
                    (ArrayList) ((SocialTopicPublishActivity) target).pictureAdapter.pictures;
                // Below 9 pictures the code treats the last two adapter positions as action cells:
                // the last opens the camera, the one before it the album picker, and the rest open
                // the preview. For example, if getCount() is 5, position 4 opens the camera,
                // position 3 the albums and 0 to 2 the preview. At 9 or more pictures every
                // position opens the preview.
                if (((ArrayList)
                                (((SocialTopicPublishActivity) target).pictureAdapter.pictures))
                            .size()
                        < 9) {
                    if (position == ((SocialTopicPublishActivity) target).pictureAdapter.getCount() - 1) {
                        // The camera launch goes ahead only when ensureStoragePermission returns
                        // true; on false this click launches nothing.
                        if (com.bumptech.glide.f_2.ensureStoragePermission(((SocialTopicPublishActivity) target))) {
                            final Intent takePictureIntent =
                                new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            // PathUtils.createDirectory prepares the app's image directory, but
                            // the photo itself is written under the public DCIM folder built next.
                            PathUtils.createDirectory(
                                ((SocialTopicPublishActivity) target).getBaseContext(),
                                Directory.DIR_IMAGE);
                            // The photo goes to DCIM/Camera in public external storage, named by
                            // the current time in milliseconds plus ".jpg", for example
                            // 1234567.jpg. mkdirs creates the folder and any missing parents when
                            // absent. The file is passed to the camera as a FileProvider content
                            // URI under the app's authority, and that URI is kept in imageUri on
                            // the activity.
                            final String state =
                                Environment.getExternalStoragePublicDirectory(
                                            Environment.DIRECTORY_DCIM)
                                        .getAbsolutePath()
                                    + "/Camera";
                            final String path = System.currentTimeMillis() + ".jpg";
                            final File dir = new File(state);
                            if (!dir.exists()) {
                                dir.mkdirs();
                            }
                            ((SocialTopicPublishActivity) target).imageUri =
                                FileProvider.getUriForFile(((SocialTopicPublishActivity) target), "com.normevex.jiochatapp.files", new File(state, path));
                            takePictureIntent.putExtra(
                                MediaStore.EXTRA_OUTPUT,
                                ((SocialTopicPublishActivity) target).imageUri);
                            // EXTRA_VIDEO_QUALITY 1 asks for high quality; the capture is launched
                            // for result with request code 3.
                            takePictureIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
                            ((SocialTopicPublishActivity) target)
                                .launchActivityForResult(takePictureIntent, 3);
                        }
                    } else if (position
                            == ((SocialTopicPublishActivity) target).pictureAdapter.getCount() - 2) {
                        if (com.bumptech.glide.f_2.ensureStoragePermission(((SocialTopicPublishActivity) target))) {
                            final Intent albumsIntent =
                                new Intent(
                                    ((SocialTopicPublishActivity) target), AlbumsActivity.class);
                            // The album picker is opened with KEY and FROM_SOCIAL true and
                            // total_count set to getCount() minus the two action cells, with
                            // request code 1; it too waits for ensureStoragePermission to return
                            // true.
                            albumsIntent.putExtra("KEY", true);
                            albumsIntent.putExtra("FROM_SOCIAL", true);
                            albumsIntent.putExtra(
                                "total_count",
                                ((SocialTopicPublishActivity) target).pictureAdapter.getCount()
                                    - 2);
                            ((SocialTopicPublishActivity) target)
                                .launchActivityForResult(albumsIntent, 1);
                        }
                    } else {
                        // Both preview paths send the same extras: KEY and FROM_SOCIAL true, and
                        // the picture list size as both "total_count" and "index"; the clicked
                        // position is not among them. The request code is 0.
                        final Intent previewIntent = new Intent();
                        previewIntent.setClass(
                            ((SocialTopicPublishActivity) target), PreviewPictureActivity.class);
                        previewIntent.putExtra("KEY", true);
                        previewIntent.putExtra("FROM_SOCIAL", true);
                        previewIntent.putExtra(
                            "total_count",
                            ((ArrayList)
                                    ((SocialTopicPublishActivity) target).pictureAdapter.pictures)
                                .size());
                        previewIntent.putExtra(
                            "index",
                            ((ArrayList)
                                    ((SocialTopicPublishActivity) target).pictureAdapter.pictures)
                                .size());
                        ((SocialTopicPublishActivity) target).launchActivityForResult(previewIntent, 0);
                    }
                } else {
                    // At 9 or more pictures no action cells are used, so the preview opens for any
                    // position with the same extras as the branch above.
                    final Intent previewIntent = new Intent();
                    previewIntent.setClass(
                        ((SocialTopicPublishActivity) target), PreviewPictureActivity.class);
                    previewIntent.putExtra("KEY", true);
                    previewIntent.putExtra("FROM_SOCIAL", true);
                    previewIntent.putExtra(
                        "total_count",
                        ((ArrayList)
                                ((SocialTopicPublishActivity) target).pictureAdapter.pictures)
                            .size());
                    previewIntent.putExtra(
                        "index",
                        ((ArrayList)
                                ((SocialTopicPublishActivity) target).pictureAdapter.pictures)
                            .size());
                    ((SocialTopicPublishActivity) target).launchActivityForResult(previewIntent, 0);
                }
                break;
            case 16:
                {
                    // The emoji comes from currentImages at the position. Any open variant popup
                    // is dismissed and popupHolder cleared first, so at most one popup stays open
                    // across clicks.
                    EmoticonFragment emoticonFragment = (EmoticonFragment) target;
                    EmojiNode emojiEntry = (EmojiNode) emoticonFragment.currentImages.get(position);
                    PopupHolder variantPopup = emoticonFragment.popupHolder;
                    if (variantPopup != null) {
                        ((PopupWindow) variantPopup.popupWindow).dismiss();
                        emoticonFragment.popupHolder = null;
                    }
                    // An emoji is inserted directly only when its variant count is not 2 and it
                    // has no children list or at most one child. Otherwise its children are shown
                    // in a popup anchored at the clicked cell. For example, variant count 1 with
                    // three children opens the popup, and variant count 2 opens it whatever the
                    // children.
                    if (emojiEntry.getVariantCount() != 2
                            && (emojiEntry.getChildren() == null || emojiEntry.getChildren().size() <= 1)) {
                        EmoticonFragment.insertEmoticon(emoticonFragment, emojiEntry);
                    } else if (emojiEntry.selectedVariant == null) {
                        EmoticonFragment.showPopup(emoticonFragment, emojiEntry.getChildren(), view);
                    } else {
                        EmoticonFragment.showPopup(emoticonFragment, emojiEntry.getChildren(), view);
                    }
                    break;
                }
            case 17:
                {
                    // The RecordKey is read from the cell's tag, not from the adapter; a key whose
                    // flagged is false makes the click do nothing.
                    RecordKey recordKey = (RecordKey) view.getTag();
                    if (recordKey.flagged) {
                        ChatActionHandler chatActionHandler =
                                ((StickerEmoticonFragment) target).stickerCallback;
                        int count = recordKey.count;
                        String key = recordKey.key;
                        String summary = recordKey.summary;
                        // Sending goes through the chat screen behind the sticker callback: the
                        // reply id is taken from the input bar and its quote container hidden,
                        // then a contact message built from the session, summary, key, count and
                        // reply id is sent.
                        BaseChatActivity baseChatActivity = chatActionHandler.screen;
                        ChatInputFragment chatInputFragment = baseChatActivity.inputBar;
                        String replyMessageId = chatInputFragment.replyMessageId;
                        chatInputFragment.quoteContainer.setVisibility(View.GONE);
                        baseChatActivity.sendMessage(
                                RcsAppContext.instance
                                        .getChatMessageManager()
                                        .createContactMessage(
                                                baseChatActivity.session,
                                                summary,
                                                key,
                                                count,
                                                replyMessageId));
                        // The timestamp is refreshed before the key enters the recent list and
                        // reaches the DAO, so the stored entry carries the time of this send.
                        recordKey.timestamp = System.currentTimeMillis();
                        BundleNotificationTextHelper recentHolder = RcsAppContext.instance.getStatusManager();
                        // The recent list holds at most 17 entries. When a key not yet listed
                        // arrives and the list already has 17 or more, the entry at index 16 is
                        // removed before the insert and handed to the DAO as the one to evict.
                        // For example, with 17 entries the one at index 16 is evicted and the new
                        // key becomes entry 0.
                        RecordKey evictedKey =
                                !((List) recentHolder.payload).contains(recordKey)
                                                && ((List) recentHolder.payload).size() >= 17
                                        ? (RecordKey) ((List) recentHolder.payload).get(16)
                                        : null;
                        if (evictedKey != null) {
                            ((List) recentHolder.payload).remove(16);
                        }
                        // A key already in the list is removed and re-added at index 0, so it
                        // moves to the front with no duplicate; in that case evictedKey is null
                        // and nothing is evicted even with 17 entries.
                        if (((List) recentHolder.payload).contains(recordKey)) {
                            ((List) recentHolder.payload).remove(recordKey);
                        }
                        ((List) recentHolder.payload).add(0, recordKey);
                        // The DAO receives the content resolver kept in recentHolder.helper, the
                        // sent key and the evicted key, which is null when nothing left the list.
                        EmoticonRecentDAO.insertOrUpdate(
                                (ContentResolver) recentHolder.helper, recordKey, evictedKey);
                    }
                    break;
                }
            case 18:
                {
                    SingleMembersManageFragment singleMembersManageFragment =
                            (SingleMembersManageFragment) target;
                    ContactListAdapter contactListAdapter = singleMembersManageFragment.memberAdapter;
                    // While the adapter is in any mode other than 0, a click only returns it to
                    // mode 0, redraws the grid and puts memberDeleteListener back as the
                    // long-click listener; no member is opened.
                    if (contactListAdapter.mode != 0) {
                        contactListAdapter.mode = 0;
                        contactListAdapter.notifyDataSetChanged();
                        singleMembersManageFragment
                                .memberGrid
                                .setOnItemLongClickListener(
                                        singleMembersManageFragment.memberDeleteListener);
                        break;
                    } else {
                        TContact member = contactListAdapter.getItem(position);
                        // Two fixed user ids mark action cells: -10000001 opens the contact picker
                        // and -10000002 switches the adapter to mode 1. Every other id is handled
                        // as a member.
                        if (member.getUserId()
                                == -10000001L) {
                            AnalyticsTracker.getContactTracker()
                                    .getClass();
                            // currentPage is a static field on AnalyticsTracker, so this page name
                            // stays set for later tracking until something else changes it.
                            AnalyticsTracker.currentPage =
                                    "Chat Info Page";
                            Intent pickerIntent =
                                new Intent(
                                    singleMembersManageFragment.getActivity(),
                                    CreateGroupSelectorActivity.class);
                            // The picker limit depends on the group: for a new group it is the
                            // service-wide maximum minus 2, for an existing one the group's
                            // maximum minus its current member count. For example, a group maximum
                            // of 50 with 12 members allows 38 more, and a service maximum of 100
                            // allows 98. Each path also records its own buried point.
                            if (singleMembersManageFragment.memberAdapter.isNewGroup) {
                                BuriedPointDAO.updateBuriedPoint(
                                        RcsAppContext.instance
                                                .getContext()
                                                .getContentResolver(),
                                        null,
                                        300,
                                        101,
                                        1034,
                                        3001011034L,
                                        0,
                                        1);
                                pickerIntent.putExtra(
                                        "picker_count_limit",
                                        RcsAppContext.instance
                                                        .getSettingsManager()
                                                        .getServiceSettings()
                                                        .getGroupMaxCount()
                                                - 2);
                            } else {
                                BuriedPointDAO.updateBuriedPoint(
                                        RcsAppContext.instance
                                                .getContext()
                                                .getContentResolver(),
                                        null,
                                        300,
                                        102,
                                        1002,
                                        3001021002L,
                                        0,
                                        1);
                                pickerIntent.putExtra(
                                        "picker_count_limit",
                                        singleMembersManageFragment.memberAdapter.group
                                                        .groupMaxCount
                                                - singleMembersManageFragment
                                                        .memberAdapter
                                                        .getMemberCount());
                            }
                            // The picker hides the assistant entry, gets selection type 1, contact
                            // type 0, checked-list type 1 and a select-all option, and is launched
                            // for result with request code 2 through the fragment's activity,
                            // which must be a BaseActivity.
                            pickerIntent.putExtra("picker_hide_normevexAssistant", true);
                            pickerIntent.putExtra("picker_selection_type", 1);
                            pickerIntent.putExtra(
                                    "picker_contact_type",
                                    0);
                            // Each member's user id is boxed into a new ArrayList, sent as
                            // "picker_checked_id_list" so the picker gets the current members as
                            // its checked ids.
                            ArrayList members = singleMembersManageFragment.memberList;
                            ArrayList memberIds = new ArrayList();
                            Iterator iterator = ((ArrayList) members).iterator();
                            while (iterator.hasNext()) {
                                memberIds.add(
                                        Long.valueOf(((TContact) iterator.next()).getUserId()));
                            }
                            pickerIntent.putExtra(
                                    "picker_checked_id_list",
                                    memberIds);
                            pickerIntent.putExtra(
                                    "picker_checked_list_type", 1);
                            pickerIntent.putExtra(
                                    "is_show_select_all", true);
                            ((BaseActivity) singleMembersManageFragment.getActivity())
                                .launchActivityForResult(pickerIntent, 2);
                            break;
                        } else if (member.getUserId()
                                == -10000002L) {
                            // The adapter switches to mode 1 and redraws; the long-click listener
                            // is left as is, and the next click on any cell returns to mode 0
                            // through the mode test above.
                            singleMembersManageFragment.memberAdapter.mode = 1;
                            singleMembersManageFragment.memberAdapter.notifyDataSetChanged();
                            break;
                        } else {
                            // A member click records a buried point and then opens one of three
                            // screens. The current user opens PersonalCardActivity with no extras;
                            // an assistant id, by CinHelper.isAssistant, opens AssistantActivity
                            // with "user_id"; anyone else is tracked as a Chat Info page view and
                            // opens the contact card.
                            BuriedPointDAO.updateBuriedPoint(
                                    RcsAppContext.instance
                                            .getContext()
                                            .getContentResolver(),
                                    null,
                                    300,
                                    102,
                                    1008,
                                    3001021008L,
                                    0,
                                    1);
                            // hasCurrentUser keeps getUserId from being called on a null
                            // currentUser: with no current user the member is always treated as
                            // someone else.
                            boolean hasCurrentUser = true;
                            if (singleMembersManageFragment.currentUser == null) {
                                hasCurrentUser = false;
                            }
                            if (!hasCurrentUser
                                    || member.getUserId()
                                            != singleMembersManageFragment
                                                    .currentUser
                                                    .getUserId()) {
                                if (CinHelper.isAssistant(member.getUserId())) {
                                    Intent assistantIntent = new Intent();
                                    assistantIntent.setClass(
                                        singleMembersManageFragment.getActivity(),
                                        AssistantActivity.class);
                                    assistantIntent.putExtra("user_id", member.getUserId());
                                    singleMembersManageFragment
                                        .getActivity()
                                        .startActivity(assistantIntent);
                                    break;
                                } else {
                                    AnalyticsTracker.getContactTracker()
                                            .trackPageView(
                                                    "Chat Info");
                                    NavigationUtils.openContactCard(
                                            singleMembersManageFragment.getActivity(),
                                            member);
                                    break;
                                }
                            } else {
                                Intent cardIntent = new Intent();
                                cardIntent.setClass(
                                        singleMembersManageFragment.getActivity(),
                                    PersonalCardActivity.class);
                                singleMembersManageFragment
                                        .getActivity()
                                        .startActivity(cardIntent);
                                break;
                            }
                        }
                    }
                }
            case 19:
                {
                    EmoticonFragment2 emoticonFragment2 = (EmoticonFragment2) target;
                    RecordKey recordKey = (RecordKey) view.getTag();
                    // The cell at position pageSize calls onClose on the callback; any other cell
                    // reports its RecordKey's kind through onSelect. The tag is read before the
                    // test, so it is cast even for the close cell.
                    if (position == emoticonFragment2.pageSize) {
                        emoticonFragment2.callback.onClose();
                    } else {
                        emoticonFragment2.callback.onSelect(recordKey.kind);
                    }
                    break;
                }
            default:
                {
                    // The first two positions are skipped as non-topic rows, and position n maps
                    // to topicList.get(n - 2); for example, position 5 reads index 3. A topic
                    // opens only when the entry is non-null and its status is 2, with its chatId
                    // and 0L.
                    int topicIndex = position - 2;
                    if (topicIndex >= 0) {
                        if (((SocialProfileFragment) target).topicList.get(topicIndex) != null
                                && ((ChatMessageRecord) ((SocialProfileFragment) target)
                                                .topicList.get(topicIndex))
                                                .status
                                        == 2) {
                            NavigationUtils.openTopicDetail(
                                    ((SocialProfileFragment) target).getActivity(),
                                    ((ChatMessageRecord) ((SocialProfileFragment) target)
                                            .topicList.get(topicIndex))
                                            .chatId,
                                    0L,
                                    false);
                        }
                    }
                    break;
                }
    }
  }
}
