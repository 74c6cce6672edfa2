/*
 * Shows a list of share targets and sends either a channel story or a game message to the one the
 * user picks. initData reads the content, channel and mode extras from the launching intent. It
 * checks a fixed set of package names and builds shareOptions, with an in-app entry first and an
 * "Other" entry last. shareToTarget reads the option at selectedIndex, composes shareText, and
 * then either starts a SEND intent for an outside app or opens the in-app contact picker.
 * onRegisterActivityResult turns the picked contact into a message and either sends it through the
 * session manager or stores it in the existing session and pushes it.
 */
package com.normevex.jiochatapp.ui.activitys.rmc;

import com.normevex.jiochatapp.model.chat.MessageFactory;

import androidx.core.content.res.ResourcesCompat;
import app.imaging.ImageUtils;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Picture;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ListView;

import androidx.core.content.FileProvider;

import logging.ViewHelper;

import com.dalnetix.cinclient.entity.ChannelProfileInfo;
import com.dalnetix.cinclient.entity.ContentInfo;
import com.dalnetix.cinclient.entity.MessageBase;
import com.dalnetix.cinclient.entity.PageInfo;
import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.config.Directory;
import com.normevex.jiochatapp.config.PathUtils;
import com.normevex.jiochatapp.database.dao.ChannelsDAO;
import com.normevex.jiochatapp.database.dao.ChatsDAO;
import com.normevex.jiochatapp.database.dao.SessionDAO;
import com.normevex.jiochatapp.database.dao.SessionInfoDAO;
import com.normevex.jiochatapp.model.ContactItemViewModel;
import com.normevex.jiochatapp.model.chat.MessageShareStory;
import com.normevex.jiochatapp.model.chat.MessageText;
import com.normevex.jiochatapp.model.chat.RCSSession;
import com.normevex.jiochatapp.model.sync.TContact;
import com.normevex.jiochatapp.ui.activitys.BaseActivity;
import com.normevex.jiochatapp.ui.activitys.ChatSelectorActivity;
import com.normevex.jiochatapp.ui.activitys.ItemClickDispatcher;
import com.normevex.jiochatapp.ui.navigation.NavBarLayout;
import com.normevex.jiochatapp.utils.PermissionUtils;

import dates.DateUtils2;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;


import app.session.SessionManager;

import app.group.actions.ActionClickListener;

import app.core.RcsAppContext;

import app.config2.AppIcon;

import util.StringUtils;
import app.socket.AnalyticsTracker;
import app.dispatch.CoreServiceConnection;
import toast.ToastUtils;

public class RmcShareChannelPikerActivity extends BaseActivity {
    /**
     * Format with one %s placeholder, filled in shareToTarget with the positive score read from
     * the KBC_SCORE extra.
     */
    public final String kbcScoreTemplate = "I have earned %s points in Kaun Banega Crorepati on Nimbus Messenger. Play Along with me and you too can win big prizes. Download NOW - ";
    /**
     * Format with one %s placeholder, filled in shareToTarget with the name of the public entity
     * looked up by the PUBLIC_ID extra.
     */
    public final String playTemplate = "I am playing %s on Nimbus Messenger. You too can Play Along on your phone & win BIG! Download NOW - ";
    public ListView listView;
    /**
     * AppIcon entries built in initData; the position field of each entry picks the branch that
     * shareToTarget takes.
     */
    public ArrayList shareOptions;
    /**
     * Starts at -1; shareToTarget reads shareOptions at this index, so it must point at a valid
     * entry before a share runs.
     */
    public int selectedIndex = -1;
    public ContentInfo contentInfo;
    public ChannelProfileInfo channelProfile;
    /**
     * Taken from the CHANNEL_CONTENT_INFO extra; when true, the share text is built from the score
     * or game templates instead of the story title.
     */
    public boolean fromChannelContent;
    /**
     * Composed in shareToTarget and reused by onRegisterActivityResult as the content of the text
     * message sent in channel-content mode.
     */
    public String shareText;
    public final ItemClickDispatcher itemClickListener = new ItemClickDispatcher(this, 9);

    /**
     * Composes a share image from the first qualifying page and returns its path in the image
     * directory. It returns an empty string when contentInfo is null, when the channel has no
     * cover image, or when no page qualifies.
     */
    public final String createShareImage() {
        if (!(this.contentInfo == null || !this.channelProfile.hasCoverImage())) {
            Iterator it = this.contentInfo.getPages().iterator();
            while (it.hasNext()) {
                PageInfo pageInfo = (PageInfo) it.next();
                // A page qualifies only if its content type is 1 and the file resolved from its
                // video id exists; the loop returns at the first such page.
                if (pageInfo.getContentType() == 1 && new File(ViewHelper.resolveFilePath(pageInfo.getVideoID())).exists()) {
                    String i = PathUtils.getFilePath(this, Directory.DIR_IMAGE) + PermissionUtils.createImageName();
                    File file = new File(i);
                    int i2 = getResources().getDisplayMetrics().widthPixels;
                    // The page bitmap is combined with a default background drawable, the cached
                    // channel avatar (or null when the channel has none) and a colour built from
                    // the channel's red, green and blue values.
                    Bitmap bitmap = ImageUtils.createShareBitmap(BitmapFactory.decodeFile(ViewHelper.resolveFilePath(pageInfo.getVideoID()), null), BitmapFactory.decodeResource(getResources(), R.drawable.player_rmc_default_video_nocontrol_bkg_land), this.channelProfile.hasAvatar() ? RcsAppContext.instance.getChannelImageCache().getPicture(this.channelProfile.getChannelId()) : null, Color.rgb((int) this.channelProfile.getRed(), (int) this.channelProfile.getGreen(), (int) this.channelProfile.getBlue()));
                    // A failed save is ignored and the path is still returned, which is why
                    // callers check that the file exists before attaching it.
                    try {
                        ImageUtils.saveBitmap(file, bitmap);
                    } catch (Exception e) {
                    }
                    return i;
                }
            }
        }
        return "";
    }

    /**
     * str is the short URL delivered by onReceive; in story mode it is joined after the title and
     * the download line. When the position is 2 or 4 the same variable is reused for the image
     * path.
     */
    public final void shareToTarget(String str) {
        AppIcon appIcon = (AppIcon) this.shareOptions.get(this.selectedIndex);
        long userId = RcsAppContext.instance.getSelfContact().getUserId();
        long currentTimeMillis = System.currentTimeMillis();
        Bundle bundle = new Bundle();
        Intent intent;
        // Story mode only: records the share for analytics and sets IS_RESUMED_FROM_SHARE, which
        // onResume reads to decide whether to show the prompt. A NullPointerException inside this
        // block is swallowed.
        if (!this.fromChannelContent) {
            try {
                AnalyticsTracker.getInstance().trackShare(this.channelProfile.getChannelName(), appIcon.label, this.contentInfo.getTitle());
                RcsAppContext.instance.getSettingsManager().getSettings().setBoolean("IS_RESUMED_FROM_SHARE", true);
            } catch (NullPointerException unused) {
            }
            long storyId = this.contentInfo.getStoryId();
            String channelName = this.channelProfile.getChannelName();
            // Removes all whitespace from the channel name, so "Top News Daily" becomes
            // "TopNewsDaily".
            channelName = channelName.replaceAll("\\s+", "");
            String startTime = DateUtils2.format(currentTimeMillis);
            bundle.putLong("UserId", userId);
            bundle.putString("StartTime", startTime);
            bundle.putString("ChannelName", channelName);
            bundle.putLong("StoryId", storyId);
        }
        if (this.fromChannelContent) {
            String kbcScore = this.getIntent().getStringExtra("KBC_SCORE");
            long publicId = this.getIntent().getLongExtra("PUBLIC_ID", 0L);
            // A non-empty score above zero selects the score template; any other score selects the
            // game template. For example, "250" yields the score sentence with 250, followed by a
            // channel link built from PUBLIC_ID and the fixed value 1.
            if (!kbcScore.isEmpty() && Integer.parseInt(kbcScore) > 0) {
                Object[] objArr = new Object[1];
                objArr[0] = kbcScore;
                shareText = String.format(kbcScoreTemplate, objArr).concat(String.format("https://share.example/channel/%1$s/%2$s", new Object[]{Long.valueOf(publicId), Integer.valueOf(1)}));
            } else {
                Object[] objArr = new Object[1];
                objArr[0] = RcsAppContext.instance.getContactSyncManager().getPublicEntity(publicId).getName();
                shareText = String.format(playTemplate, objArr).concat(String.format("https://share.example/channel/%1$s/%2$s", new Object[]{Long.valueOf(publicId), Integer.valueOf(1)}));
            }
        } else {
            // With a null title the share text is empty. Otherwise it is the title, a blank line,
            // the download string, and then str joined with a newline.
            this.shareText = this.contentInfo.getTitle() != null
                    ? StringUtils.joinText(new StringBuilder().append(this.contentInfo.getTitle()).append("\n\n")
                    .append(this.getResources().getString(R.string.IDS_NATIVE_MESSAGE_JIO_EXPLORE_DOWNLOAD_APP)), "\n", str) : "";
        }
        // Positions come from initData: 1 is the in-app picker, 2 to 9 are the probed packages in
        // list order, and 20 is "Other".
        int i2 = appIcon.position;
        if (i2 != 20) {
            String str2 = appIcon.packageName;
            switch (i2) {
                case 1:
                    // The result arrives in onRegisterActivityResult with request code 0, where
                    // the picked contact gets the message.
                    intent = new Intent(this, ChatSelectorActivity.class);
                    intent.putExtra("DISPLAY_MODE", "SHARE_CONTACTS");
                    intent.putExtra("picker_selection_type", 0);
                    launchActivityForResult(intent, 0);
                    break;
                case 2:
                case 4:
                    intent = new Intent();
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setAction("android.intent.action.SEND");
                    intent.putExtra("android.intent.extra.TEXT", this.shareText);
                    str = createShareImage();
                    if (!TextUtils.isEmpty(str)) {
                        if (new File(str).exists()) {
                            intent.putExtra("android.intent.extra.STREAM", FileProvider.getUriForFile(this, "com.normevex.jiochatapp.files", new File(str)));
                        }
                        intent.setType("image/*");
                    } else {
                        intent.setType("text/plain");
                    }
                    // Lets the target package read the FileProvider URI attached as the stream.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    // Limits the intent to the chosen package, so a package that cannot handle it
                    // ends in the catch below.
                    intent.setPackage(str2);
                    try {
                        startActivity(intent);
                        finish();
                        break;
                    } catch (Exception e) {
                        ToastUtils.show(R.string.application_not_available, this);
                        finish();
                        break;
                    }
                // Sends text only, with no image, to the package of this option.
                case 3:
                    intent = new Intent();
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setAction("android.intent.action.SEND");
                    intent.putExtra("android.intent.extra.TEXT", this.shareText);
                    intent.setType("text/plain");
                    intent.setPackage(str2);
                    try {
                        startActivity(intent);
                        finish();
                        break;
                    } catch (Exception e) {
                        ToastUtils.show(R.string.application_not_available, this);
                        finish();
                        break;
                    }
                case 5:
                    intent = new Intent();
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setAction("android.intent.action.SEND");
                    intent.putExtra("android.intent.extra.TEXT", this.shareText);
                    // Any exception while building the FileProvider URI is ignored; the image type
                    // is used only when both the URI and the file exist, and text/plain is used
                    // otherwise.
                    File file2 = new File(createShareImage());
                    Uri uri = null;
                    try {
                        uri = FileProvider.getUriForFile(this, "com.normevex.jiochatapp.files", file2);
                    } catch (Exception unused2) {
                    }
                    if (uri != null && file2.exists()) {
                        intent.putExtra("android.intent.extra.STREAM", uri);
                        intent.setType("image/*");
                    } else {
                        intent.setType("text/plain");
                    }
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.setPackage(str2);
                    startActivity(intent);
                    finish();
                    break;
                // Sends text only, like the case-3 branch, but without a catch around the launch.
                case 6:
                    intent = new Intent();
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setAction("android.intent.action.SEND");
                    intent.putExtra("android.intent.extra.TEXT", this.shareText);
                    intent.setType("text/plain");
                    intent.setPackage(str2);
                    startActivity(intent);
                    finish();
                    break;
                // Sends text only, with the same launch-failure toast as the case-3 branch.
                case 7:
                    intent = new Intent();
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setAction("android.intent.action.SEND");
                    intent.putExtra("android.intent.extra.TEXT", this.shareText);
                    intent.setType("text/plain");
                    intent.setPackage(str2);
                    try {
                        startActivity(intent);
                        finish();
                        break;
                    } catch (Exception e) {
                        ToastUtils.show(R.string.application_not_available, this);
                        finish();
                        break;
                    }
                case 8:
                case 9:
                    intent = new Intent();
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setAction("android.intent.action.SEND");
                    // Sets a mailto data URI on the SEND intent in addition to the subject, body
                    // and optional image.
                    intent.setData(Uri.parse("mailto:"));
                    // The subject includes the active user's name; story mode and channel-content
                    // mode use different wording.
                    intent.putExtra("android.intent.extra.SUBJECT",
                            !this.fromChannelContent
                            ? StringUtils.joinText(new StringBuilder(), RcsAppContext.instance.getActiveUser().name,
                            " wants you to check out this story on Nimbus Messenger Explore!")
                            : StringUtils.joinText(new StringBuilder("Join "), RcsAppContext.instance.getActiveUser().name,
                            " in Nimbus KBC Play Along!"));
                    intent.putExtra("android.intent.extra.TEXT", this.shareText);
                    String createShareImage = this.createShareImage();
                    if (!TextUtils.isEmpty(createShareImage)) {
                        if (new File(createShareImage).exists()) {
                            intent.putExtra("android.intent.extra.STREAM", FileProvider.getUriForFile(this, "com.normevex.jiochatapp.files", new File(createShareImage)));
                        }
                        intent.setType("image/*");
                    } else {
                        intent.setType("text/plain");
                    }
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.setPackage(str2);
                    startActivity(intent);
                    finish();
                    break;
                default:
                    break;
            }
        } else {
            // Position 20 sends plain text with no target package, so the system resolves the
            // receiver. If nothing matches, the error is ignored and this activity stays open.
            intent = new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction("android.intent.action.SEND");
            intent.putExtra("android.intent.extra.TEXT", this.shareText);
            intent.setType("text/plain");
            try {
                this.startActivity(intent);
            } catch (ActivityNotFoundException unused4) {
            }
        }
    }

    @Override
    public final void findViewById() {
        // initData sets this list's adapter and click listener, so this lookup has to happen
        // before initData.
        this.listView = this.findViewById(R.id.options_list);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.rmc_share_channel_list_fragnment_layout;
    }

    @Override
    public final void initData(Bundle bundle) {
        ArrayList<AppIcon> arrayList;
        // All three extras are read here; shareToTarget and onRegisterActivityResult depend on
        // these fields afterwards.
        this.fromChannelContent = this.getIntent().getBooleanExtra("CHANNEL_CONTENT_INFO", false);
        this.contentInfo = (ContentInfo) this.getIntent().getSerializableExtra("RMC_CONTENT_INFO");
        this.channelProfile = (ChannelProfileInfo) this.getIntent().getSerializableExtra("RMC_CHANNEL_INFO");
        arrayList = new ArrayList();
        String string = this.getResources().getString(com.galsavik.jioads.R.string.app_name);
        Resources resources = this.getResources();
        // The in-app option always comes first with position 1, labelled with the app name string.
        arrayList.add(new AppIcon(1, string, ResourcesCompat.getDrawable(resources, 2131231640, null), null));
        // The eight candidate packages; the mapping below gives them positions 2 through 9 in this
        // order.
        String[] packageArr = new String[]{"com.whatsapp", "com.facebook.katana", "com.bsb.hike", "com.google.android.apps.plus", "com.google.android.talk", "com.tencent.mm", "com.email", "com.google.android.gm"};
        // Offer each known target app that is installed and enabled
        for (int i1 = 0; i1 < 8; i1++) {
            int position = 2;
            PackageInfo packageInfo = null;
            try {
                // A package that is not installed throws; the exception is swallowed and the null
                // result skips that package.
                packageInfo = this.getPackageManager().getPackageInfo(packageArr[i1], 1);
            } catch (Exception e) {
            }
            // Packages whose versionName is "stub", or whose application is disabled, are left out
            // of the list.
            if (packageInfo != null && !"stub".equals(packageInfo.versionName)) {
                ApplicationInfo applicationInfo = packageInfo.applicationInfo;
                if (applicationInfo.enabled) {
                    String label = applicationInfo.loadLabel(this.getPackageManager()).toString();
                    String packageName = packageInfo.packageName;
                    Drawable drawable = packageInfo.applicationInfo.loadIcon(this.getPackageManager());
                    // Traced through the checks: index 0 keeps 2, index 1 gets 3, and indexes 2 to
                    // 7 get 4 to 9. The fallback 20 is reached only for a name that is not in this
                    // array.
                    if (!packageArr[i1].equalsIgnoreCase("com.whatsapp")) {
                        if (packageArr[i1].equalsIgnoreCase("com.facebook.katana")) {
                            position = 3;
                        } else if (!packageArr[i1].equalsIgnoreCase("com.whatsapp")) {
                            position = packageArr[i1].equalsIgnoreCase("com.bsb.hike") ? 4
                                    : packageArr[i1].equalsIgnoreCase("com.google.android.apps.plus") ? 5
                                    : packageArr[i1].equalsIgnoreCase("com.google.android.talk") ? 6
                                    : packageArr[i1].equalsIgnoreCase("com.tencent.mm") ? 7
                                    : packageArr[i1].equalsIgnoreCase("com.email") ? 8
                                    : packageArr[i1].equalsIgnoreCase("com.google.android.gm") ? 9 : 20;
                        }
                    }
                    arrayList.add(new AppIcon(position, label, drawable, packageName));
                }
            }
        }
        // "Other" is always appended last with position 20, so even with no matching packages the
        // list holds two entries.
        arrayList.add(new AppIcon(20, "Other", ResourcesCompat.getDrawable(this.getResources(), 2131231931, null), null));
        this.shareOptions = arrayList;
        androidx.appcompat.app.AppIconListAdapter adapter = new androidx.appcompat.app.AppIconListAdapter(this, shareOptions, 2);
        this.listView.setAdapter(adapter);
        this.listView.setOnItemClickListener(this.itemClickListener);
    }

    @Override
    public final void initTitle(NavBarLayout navBarLayout) {
        navBarLayout.setTitleText("Sharing Via");
        navBarLayout.setBackButtonListener(new ActionClickListener(this, 9));
    }

    @Override
    public final void onPermissionRequestResult(Map map, int i) {
    }

    @Override
    public final void onReceive(String str, int i, Bundle bundle) {
        // Only this action is handled; the short URL in its bundle triggers the share with the
        // current selection.
        if ("NOTIFY_JIO_TINY_URL_FOR_STORIES_AND_CHANNELS_ACTIVITY".equals(str)) {
            this.shareToTarget(bundle.getString("JIO_TINY_URL"));
        }
    }

    @Override
    public final void onRegisterActivityResult(int i, int i1, Intent intent) {
        // Only RESULT_OK (-1) is handled; a cancelled picker leaves the activity open.
        if (i1 != -1) {
            return;
        }
        if (i == 0) {
            // A null or empty "data" list closes the activity. Otherwise only the first picked
            // contact receives the message.
            ArrayList arrayList = (ArrayList) intent.getExtras().get("data");
            if (arrayList == null || arrayList.size() == 0) {
                finish();
                return;
            }
            MessageBase created;
            ContactItemViewModel contactItemViewModel = (ContactItemViewModel) arrayList.get(0);
            if (!fromChannelContent) {
                // Story mode builds a type-21 message from the factory; channel-content mode below
                // builds a type-0 text message instead.
                MessageShareStory story = (MessageShareStory) MessageFactory.createMessage(this, 21, null);
                created = story;
                created.setFrom(RcsAppContext.instance.getActiveUser().userId);
                created.setReceiverId(contactItemViewModel.id);
                // Attach a share image built from the first cover image found on disk
                coverImage:
                {
                    if (this.contentInfo != null) {
                        story.setStoryTitle(this.contentInfo.getTitle());
                        story.setStoryId(String.valueOf(this.contentInfo.getStoryId()));
                        if (this.channelProfile.hasCoverImage()) {
                            Iterator it = this.contentInfo.getPages().iterator();
                            File file2;
                            do {
                                if (!it.hasNext()) {
                                    break coverImage;
                                }
                                PageInfo pageInfo = (PageInfo) it.next();
                                String coverName = "rmc_" + this.channelProfile.getChannelId() + "_" + this.contentInfo.getStoryId() + "_coverimage";
                                file2 = new File(PathUtils.getFilePath(this, Directory.DIR_IMAGE) + coverName);
                                if (!file2.exists()) {
                                    String dir = PathUtils.getDirectoryPath(this, Directory.DIR_RMC_IMAGE);
                                    File file = new File(dir);
                                    if (!file.exists()) {
                                        file.mkdirs();
                                    }
                                    file2 = new File(StringUtils.buildFilePath(dir, coverName, ".png"));
                                }
                                if (!file2.exists()) {
                                    String dir = PathUtils.getDirectoryPath(this, Directory.DIR_AVATAR);
                                    File file = new File(dir);
                                    if (!file.exists()) {
                                        file.mkdirs();
                                    }
                                    file2 = new File(StringUtils.buildFilePath(dir, coverName, ".png"));
                                }
                            } while (!file2.exists());
                            // The composite is written to a new file in the image directory. Only
                            // a non-null bitmap sets the image path, name and size and deletes the
                            // source cover file; any exception leaves the story without an image.
                            String imageName = PermissionUtils.createImageName();
                            String imagePath = PathUtils.getFilePath(this, Directory.DIR_IMAGE) + imageName;
                            File file3 = new File(imagePath);
                            try {
                                Bitmap bitmap = BitmapFactory.decodeFile(file2.getPath(), null);
                                Bitmap decodeResource = BitmapFactory.decodeResource(this.getResources(), R.drawable.player_rmc_default_video_nocontrol_bkg_land);
                                Picture picture;
                                if (this.channelProfile.hasAvatar()) {
                                    picture = RcsAppContext.instance.getChannelImageCache().getPicture(this.channelProfile.getChannelId());
                                } else {
                                    picture = null;
                                }
                                Bitmap shareBitmap = ImageUtils.createShareBitmap(bitmap, decodeResource, picture, Color.rgb((int) this.channelProfile.getRed(), (int) this.channelProfile.getGreen(), (int) this.channelProfile.getBlue()));
                                if (shareBitmap != null) {
                                    ImageUtils.saveBitmap(file3, shareBitmap);
                                    story.setImagePath(imagePath);
                                    story.setImageName(imageName);
                                    story.setImageSize((int) file3.length());
                                    file2.delete();
                                }
                            } catch (Exception e) {
                            }
                        }
                    }
                }
                ChannelProfileInfo profile = this.channelProfile;
                // A null channel profile stores channel id 0.
                story.setChannelId(profile == null ? 0L : profile.getChannelId());
                // Marked read and given direction 0 before sending. The sequence set here is
                // replaced below once the session is known.
                created.setStatus(5);
                created.setRead(true);
                created.setSequence(0L);
                created.setDirection(0);
                created.setDateTime(System.currentTimeMillis());
                created.setLocalDateTime(System.currentTimeMillis());
            } else {
                created = (MessageText) MessageFactory.createMessage(this, 0, null);
                created.setFrom(RcsAppContext.instance.getActiveUser().userId);
                created.setReceiverId(contactItemViewModel.id);
                // The body is the shareText composed earlier in shareToTarget.
                created.setContent(shareText);
            }
            long peerId;
            // A modelType of 1 uses the picked id directly as the peer. Any other type looks
            // the peer up by phone number and falls back to 0 when no contact is found.
            if (contactItemViewModel.modelType == 1L) {
                peerId = contactItemViewModel.id;
            } else {
                TContact contact = RcsAppContext.instance.getSessionManager().getContact(contactItemViewModel.telnum);
                peerId = contact != null ? contact.getUserId() : 0L;
            }
            // Looks up an existing session by phone number and the peer id chosen above; the
            // result decides between sending fresh and storing locally.
            RCSSession findSession = RcsAppContext.instance.getGroupMessageManager().getSession(contactItemViewModel.telnum, null, peerId);
            if (findSession == null) {
                // With no session, the sequence is the contact's maximum sequence times 100 plus
                // 1, so a maximum of 7 gives 701.
                created.setSequence(SessionInfoDAO.getMaxSequence(this.getContentResolver(), contactItemViewModel.id) * 100L + 1L);
                if (contactItemViewModel.modelType == 1L) {
                    // With no existing session, a modelType of 1 is sent with type 2 and any
                    // other modelType with type 0.
                    RcsAppContext.instance.getGroupMessageManager().sendMessage(2, contactItemViewModel.id, created, null);
                } else {
                    RcsAppContext.instance.getGroupMessageManager().sendMessage(0, contactItemViewModel.id, created, null);
                }
            } else {
                // With a session, the sequence follows that session's highest local sequence, so
                // 41 gives 42. Type-4 sessions are stored through ChannelsDAO with the peer id as
                // a string; all other types go through ChatsDAO.
                created.setSequence(ChatsDAO.getMaxLocalSequence(RcsAppContext.instance.getContext().getContentResolver(), findSession.getSessionId()) + 1L);
                if (findSession.getSessionType() == 4) {
                    ChannelsDAO.insert(RcsAppContext.instance.getContext().getContentResolver(), created, findSession.getSessionId(),
                            findSession.getPeerId() + "");
                } else {
                    ChatsDAO.insert(RcsAppContext.instance.getContext().getContentResolver(), created, findSession.getSessionId());
                }
                SessionManager sessionManager = RcsAppContext.instance.getGroupMessageManager();
                String sessionId = findSession.getSessionId();
                // The stored message becomes the session's last message in both the database and
                // the session manager. A packet is pushed only when a main listener is present.
                SessionDAO.updateSessionLastMessage(sessionManager.contentResolver, sessionId, created);
                RcsAppContext.instance.getGroupMessageManager().updateLastMessage(created, findSession.getSessionId());
                if (RcsAppContext.instance.getMainListener() != null) {
                    CoreServiceConnection mainListener = RcsAppContext.instance.getMainListener();
                    int sessionType = findSession.getSessionType();
                    mainListener.sendPacket(findSession.getSessionId(), sessionType, created.getMessageId(), null);
                }
            }
            // Reports RESULT_OK to the caller and closes after either path.
            this.setResult(-1);
            this.finish();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Shows the "Story Shared" prompt when shareToTarget has set the flag and PermissionUtils
        // allows it. The flag is not cleared here, so later resumes check it again.
        if (RcsAppContext.instance.getSettingsManager().getSettings().getBoolean("IS_RESUMED_FROM_SHARE", false) && PermissionUtils.canShowPrompt()) {
            PermissionUtils.showPrompt(this, "Story Shared");
        }
    }

    @Override
    public final boolean registerReceiver() {
        return true;
    }

    @Override
    public final void setBroadcaseFilter(IntentFilter intentFilter) {
        // The only action this activity listens for, matching the check in onReceive.
        intentFilter.addAction("NOTIFY_JIO_TINY_URL_FOR_STORIES_AND_CHANNELS_ACTIVITY");
    }
}
