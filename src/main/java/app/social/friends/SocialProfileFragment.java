package app.social.friends;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.CinRequestHandler;
import androidx.core.content.FileProvider;

import com.clevertap.android.sdk.inapp.ScreenTouchListener;
import com.normevex.jiochatapp.config.Directory;
import com.normevex.jiochatapp.config.PathUtils;
import com.normevex.jiochatapp.database.dao.social.SocialCommentDAO;
import com.normevex.jiochatapp.database.dao.social.SocialContactDAO;
import com.normevex.jiochatapp.database.dao.social.SocialTopicInfoDAO;
import com.normevex.jiochatapp.model.sync.TContact;
import com.normevex.jiochatapp.ui.activitys.BaseActivity;
import com.normevex.jiochatapp.ui.activitys.ItemClickDispatcher;
import com.normevex.jiochatapp.ui.activitys.contact.PersonalCardActivity;
import com.normevex.jiochatapp.ui.activitys.contact.PersonalPortraitActivity;
import com.normevex.jiochatapp.ui.activitys.social.SocialCommentNotifyActivity;
import com.normevex.jiochatapp.ui.activitys.social.SocialTopicDraftActivity;
import com.normevex.jiochatapp.ui.navigation.NavBarLayout;
import com.normevex.jiochatapp.ui.viewsupport.ContactHeaderView;
import com.normevex.jiochatapp.ui.viewsupport.OnIndexSelectListener;
import com.normevex.jiochatapp.ui.viewsupport.ShareMenuPopup;
import com.normevex.jiochatapp.ui.viewsupport.social.PullToRefreshBases;
import com.normevex.jiochatapp.ui.viewsupport.social.PullToRefreshListViews;
import com.normevex.jiochatapp.utils.NavigationUtils;
import com.normevex.jiochatapp.utils.PermissionUtils;

import app.io.FileUtils;
import app.listener.MultiDispatchListener;
import app.ui.listener.ListScrollListener;
import app.ui.contactcard.ActionClickListener;
import app.social.SocialTopicManager;
import app.core.RcsAppContext;
import app.chat.list.ChatSessionAdapter;
import app.contacts.BaseFragment;
import contact.sort.AvatarDisplayHelper;
import sync.record.ContactMessageHolder;
import settings.ServiceSettings;
import com.dalnetix.cintransaction.cinmessage.CinRequest;
import com.dalnetix.cintransaction.cinmessage.CinHeader;
import com.dalnetix.cintransaction.cinmessage.CinRequest;
import phonetype.ScreenUtils;
import com.android.api.utils.android.DipPixUtil;
import toast.ToastUtils;
import util.StringUtils;
import app.imaging.ImageUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;
import com.normevex.jiochatapp.R;

/**
 * Fragment for displaying social profile information and topics.
 */
@SuppressLint("ValidFragment")
public class SocialProfileFragment extends BaseFragment implements View.OnClickListener, OnIndexSelectListener {

    // === Static Fields ===
    public static int columnWidth;

    // === Member Fields ===
    public PullToRefreshListViews refreshLayout;
    public View headerView;
    public View footerView;
    public ListView listView;
    public ChatSessionAdapter feedAdapter;
    /**
     * The fragment's own topic list; manager lists are copied into it with clear and addAll, and
     * the adapter's items field points at this same object, so copying into it changes what the
     * list shows.
     */
    public ArrayList topicList;

    public ImageView coverImage;
    public ShareMenuPopup actionSheet;
    public ContactHeaderView headerView1;
    public ImageView headerView2;
    public ContactHeaderView commentHeaderView;
    /**
     * Carries the image between the steps of handleActivityResult: set when the camera is
     * launched, replaced by the picked gallery uri, then by the crop output file.
     */
    public Uri cameraImageUri;

    public Button actionButton;
    public View actionButtonGroup;
    public ImageView emptyImage;
    public TextView emptyText;
    public View emptyStateView;
    public ProgressBar progressBar;
    /**
     * Zero or less selects the own feed, above zero a single user's page; comparing it with
     * currentContact's id further tells the own page from another user's page.
     */
    public long profileUserId;

    public TextView nameText;
    public ServiceSettings preferences;
    public TContact currentContact;
    public RelativeLayout commentNotifyLayout;
    public TextView commentCountText;
    public RelativeLayout failedTopicLayout;
    public TextView failedTopicText;
    public RelativeLayout cardLayout1;
    public RelativeLayout cardLayout2;
    /**
     * Number of social contacts, read in refreshTopicList to choose the empty-state text for the
     * feed.
     */
    public int contactCount;
    /**
     * User id from the last at-notification, kept so each later feed refresh can redraw the
     * unread-comment banner with that user's avatar.
     */
    public long pendingUserId;
    /**
     * Text to copy when context menu item 101 is chosen, taken from the pressed view's tag.
     */
    public String contextMenuTag;
    /**
     * Subtracted from the adapter's item count when refreshTopicList decides whether to drop the
     * load-more footer.
     */
    public int loadedOffset;
    public ImageView avatarImage;
    public LinearLayout genderLayout;
    public View contentStateView;
    public TextView coverHintText;
    /**
     * Set true when loading starts in setupContent; together with the item count it decides
     * whether the load-more footer is shown.
     */
    public boolean hasMore;
    public float scrollY;
    public boolean pendingReload;
    public boolean isRefresh;

    // === Handlers/Runnables ===
    public Handler uiHandler;
    /**
     * Posted on uiHandler with a delay after removing any pending copy, so a burst of events leads
     * to a single run; code 0 for topic refreshes, code 1 for card refreshes.
     */
    public DeferredUpdate refreshTopicsTask;
    public DeferredUpdate refreshCardTask;

    // === Constructors ===

    public SocialProfileFragment() {
        // Handler() with no looper binds to the looper of the thread that constructs the fragment,
        // and the deferred tasks run on that thread.
        topicList = new ArrayList<>();
        uiHandler = new Handler();
        refreshTopicsTask = new DeferredUpdate(this, 0);
        refreshCardTask = new DeferredUpdate(this, 1);
    }

    public SocialProfileFragment(int i) {
    }

    // === BaseFragment Implementation ===

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_social;
    }

    @Override
    public final void bindViews(LayoutInflater inflater, ViewGroup container, View view, Bundle savedInstanceState) {
        // Header and footer are inflated without attaching them; the header is added to the list
        // in setupContent, and the footer only by refreshTopicList once enough items exist.
        refreshLayout = view.findViewById(R.id.social_profile_refresh_layout);

        headerView = inflater.inflate(R.layout.layout_jiocircle_listview_header, listView, false);
        footerView = inflater.inflate(R.layout.pull_to_refresh_footer_vertical, listView, false);

        progressBar = headerView.findViewById(R.id.social_header_progress_bar);
        emptyStateView = headerView.findViewById(R.id.social_header_empty_state_view);
        actionButtonGroup = emptyStateView.findViewById(R.id.social_header_action_button_group);
        emptyImage = emptyStateView.findViewById(R.id.social_header_empty_image);
        avatarImage = headerView.findViewById(R.id.social_header_avatar_image);
        nameText = headerView.findViewById(R.id.social_header_name_text);
        genderLayout = headerView.findViewById(R.id.social_header_gender_layout);
        contentStateView = headerView.findViewById(R.id.social_header_content_state_view);
        actionButton = emptyStateView.findViewById(R.id.social_header_action_button);
        emptyText = emptyStateView.findViewById(R.id.social_header_empty_text);

        commentNotifyLayout = headerView.findViewById(R.id.social_header_comment_notify_layout);
        failedTopicLayout = headerView.findViewById(R.id.social_header_failed_topic_layout);
        commentCountText = headerView.findViewById(R.id.social_header_comment_count_text);
        failedTopicText = headerView.findViewById(R.id.social_header_failed_topic_text);
        coverHintText = headerView.findViewById(R.id.social_header_cover_hint_text);

        cardLayout1 = headerView.findViewById(R.id.social_header_card_layout1);
        cardLayout2 = headerView.findViewById(R.id.social_header_card_layout2);
        headerView1 = headerView.findViewById(R.id.social_header_header_view1);
        headerView2 = headerView.findViewById(R.id.social_header_header_view2);
        commentHeaderView = headerView.findViewById(R.id.social_header_comment_header_view);
        coverImage = headerView.findViewById(R.id.social_header_cover_image);
        
        TextView label1 = headerView.findViewById(R.id.social_header_label1);
        // cardLayout1 and cardLayout2 are the containers later passed to
        // AvatarDisplayHelper.showAvatar; each tag holds its avatar view and label as a
        // two-element array.
        cardLayout1.setTag(new View[]{headerView1, label1});

        TextView label2 = headerView.findViewById(R.id.social_header_label2);
        cardLayout2.setTag(new View[]{commentHeaderView, label2});

        this.hasNavBar = false;
    }

    @Override
    public final void setupContent() {
        // The self contact read here decides the own-page and other-page cases below and whose
        // cover and avatar are shown.
        currentContact = RcsAppContext.instance.getSelfContact();
        preferences = RcsAppContext.instance.getSettingsManager().getServiceSettings();

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) refreshLayout.getLayoutParams();
        listView = refreshLayout.refreshableView;

        // Three cases: another user's page (id above zero and not self), the own single page (id
        // equal to self), and the own feed (inner else). Example: profileUserId 0 and self id 123
        // fails both tests and reaches the feed branch.
        if (profileUserId > 0L && currentContact.getUserId() != profileUserId) {
            feedAdapter = new ChatSessionAdapter(getActivity(), listView, true, this);
            contentStateView.setVisibility(View.VISIBLE);
            emptyStateView.setVisibility(View.GONE);
            failedTopicLayout.setVisibility(View.GONE);
            commentNotifyLayout.setVisibility(View.GONE);
            // Single pages shift the list up by 60dp, the feed by 120dp, so the header sits
            // differently in the two layouts.
            layoutParams.topMargin = ScreenUtils.dipToPx(getActivity(), -60.0F);
            refreshLayout.setLayoutParams(layoutParams);
        } else {
            if (currentContact.getUserId() == profileUserId) {
                feedAdapter = new ChatSessionAdapter(getActivity(), listView, true, this);
                failedTopicLayout.setVisibility(View.GONE);
                commentNotifyLayout.setVisibility(View.GONE);
                layoutParams.topMargin = ScreenUtils.dipToPx(getActivity(), -60.0F);
                refreshLayout.setLayoutParams(layoutParams);
            } else {
                // The failed-topic and unread-comment banners are shown only on the feed; single
                // pages hide both.
                layoutParams.topMargin = ScreenUtils.dipToPx(getActivity(), -120.0F);
                refreshLayout.setLayoutParams(layoutParams);
                showFailedTopics();
                if (RcsAppContext.instance.getSocialContentManager() != null) {
                    // The user of the latest unread comment decides whose avatar the comment
                    // banner shows.
                    long lastUnreadCommentUserId = SocialCommentDAO.getLastUnreadCommentUserId(RcsAppContext.instance.getSocialContentManager().contentResolver);
                    showUnreadComments(lastUnreadCommentUserId);
                }
                // The feed is the only case that passes false as the adapter's third argument.
                feedAdapter = new ChatSessionAdapter(getActivity(), listView, false, this);
            }
            emptyStateView.setVisibility(View.GONE);
            contentStateView.setVisibility(View.VISIBLE);
        }

        refreshLayout.onRefreshListener = new MultiDispatchListener(this, 20);
        listView.setOnItemClickListener(new ItemClickDispatcher(this, 20));
        refreshLayout.setOnTouchListener(new ScreenTouchListener(this, 18));
        listView.setOnScrollListener(new ListScrollListener(this, 2));
        // The header is added before setAdapter, which older ListView versions require.
        listView.addHeaderView(headerView);
        listView.setAdapter(feedAdapter);

        failedTopicLayout.setOnClickListener(this);
        headerView1.setOnClickListener(this);
        commentHeaderView.setOnClickListener(this);
        coverImage.setOnClickListener(this);

        if (profileUserId > 0L) {
            SocialTopicManager manager = RcsAppContext.instance.getSocialContentManager();
            ArrayList list = manager.singleTopicList;
            // A cached single-user list is dropped while hasPendingSingleChanges is set, so the
            // page does not show topics that are about to be replaced and waits for the load
            // started below.
            if (list == null || manager.hasPendingSingleChanges) {
                list = null;
            }
            if (list != null) {
                topicList.clear();
                topicList.addAll(list);
                // Later clear and addAll calls on topicList reach the adapter through this shared
                // reference.
                feedAdapter.items = topicList;
            }

            // Mood values start from the self contact and are replaced when the page belongs to
            // someone else.
            int expression = currentContact.getExpression();
            String rcsMood = currentContact.getRcsMood();

            if (profileUserId == currentContact.getUserId()) {
                AvatarDisplayHelper.showAvatar(cardLayout1, currentContact, 2131232213, false);
            } else {
                // For another user, mood and expression come from the session's contact record
                // when one exists.
                TContact contact = RcsAppContext.instance.getSessionManager().getContact(profileUserId);
                if (contact != null) {
                    expression = contact.getExpression();
                    rcsMood = contact.getRcsMood();
                } else {
                    // An unknown contact gets -1 and null, which hide the gender layout below, and
                    // a placeholder TContact holding only the id so showAvatar still has a contact
                    // to draw.
                    expression = -1;
                    rcsMood = null;
                    contact = new TContact();
                    contact.setUserId(profileUserId);
                }
                AvatarDisplayHelper.showAvatar(cardLayout1, contact, 2131232213, false);
            }

            // The layout is hidden only when both values are missing. Example: expression 3 with a
            // null mood makes it visible, sets the icon for 3 and leaves the name text empty,
            // since TextView treats null as empty.
            if (expression == -1 && TextUtils.isEmpty(rcsMood)) {
                genderLayout.setVisibility(View.INVISIBLE);
            } else {
                genderLayout.setVisibility(View.VISIBLE);
                if (expression != -1) {
                    avatarImage.setBackgroundResource(PermissionUtils.getIconResource(expression));
                }
                nameText.setText(rcsMood);
            }

            // The request carries the page owner's id as header 2 and goes out through the main
            // listener; its reply is handled elsewhere.
            CinRequest request = CinRequestHandler.createRequest(10L, (byte) 98);
            request.addHeader(new CinHeader((byte) 2, profileUserId));
            RcsAppContext.instance.getMainListener().send(request);

            String coverFile = null;
            // The own cover file name comes from the settings key SOCIAL_SELF_COVER_ID, another
            // user's from the content of that user's SocialContactDAO record.
            if (profileUserId == currentContact.getUserId()) {
                coverFile = RcsAppContext.instance.getSettingsManager().getSettings().getString("SOCIAL_SELF_COVER_ID", null);
            } else {
                ContactMessageHolder contact = SocialContactDAO.get(RcsAppContext.instance.getContext().getContentResolver(), profileUserId);
                coverFile = contact == null ? null : contact.content;
            }

            if (!TextUtils.isEmpty(coverFile)) {
                // The stored value is a file name inside the social cover directory, joined to the
                // directory path by plain concatenation.
                String coverPath = PathUtils.getDirectoryPath(getContext(), Directory.DIR_SOCIAL_COVER) + coverFile;
                Bitmap bitmap = ImageUtils.decodeScaledUriBitmap(getActivity(), coverPath);
                if (bitmap != null) {
                    coverImage.setImageBitmap(bitmap);
                }
            }

        } else {
            // Unlike the single-page branch, the feed branch allows the manager to be null and
            // then shows no cached topics.
            SocialTopicManager manager = RcsAppContext.instance.getSocialContentManager();
            ArrayList list = manager == null ? null : manager.topicList;
            // A missing or stale cache marks the manager as refreshing and is not shown.
            if (manager != null && (list == null || manager.hasPendingChanges)) {
                manager.isRefreshing = true;
                list = null;
            }

            if (list != null) {
                topicList.clear();
                topicList.addAll(list);
                feedAdapter.items = topicList;
            }

            // The feed always shows the self avatar and never the mood line.
            AvatarDisplayHelper.showAvatar(cardLayout1, currentContact, 2131232213, false);
            genderLayout.setVisibility(View.INVISIBLE);

            CinRequest request = CinRequestHandler.createRequest(10L, (byte) 98);
            request.addHeader(new CinHeader((byte) 2, currentContact.getUserId()));
            RcsAppContext.instance.getMainListener().send(request);

            String coverFile = RcsAppContext.instance.getSettingsManager().getSettings().getString("SOCIAL_SELF_COVER_ID", null);
            if (!TextUtils.isEmpty(coverFile)) {
                String coverPath = PathUtils.getDirectoryPath(getContext(), Directory.DIR_SOCIAL_COVER) + coverFile;
                Bitmap bitmap = ImageUtils.decodeScaledUriBitmap(getActivity(), coverPath);
                if (bitmap != null) {
                    coverImage.setImageBitmap(bitmap);
                }
            }
        }

        if (preferences.getBoolean("SOCIAL_GENERAL_COVER_OVER", false)) {
            coverHintText.setVisibility(View.GONE);
        }
        coverHintText.setVisibility(View.GONE);

        // The popup is anchored to the list; its camera and album items are added each time the
        // cover is clicked.
        actionSheet = new ShareMenuPopup(getActivity(), true);
        actionSheet.anchorView = listView;

        DipPixUtil.DisplayRect screenSize = ScreenUtils.getScreenSize(getActivity());
        int padding = ScreenUtils.dipToPx(getActivity(), 60.0F);
        int gap = ScreenUtils.dipToPx(getActivity(), 20.0F);
        // Example: a width of 1080 px at density 3 gives padding 180 and gap 60, so (1080 - 180) /
        // 60 = 15, then 15 * 2.2 * 4 = 132. The value is static and shared by all instances.
        columnWidth = (int) ((screenSize.width - padding) / gap * 2.2 * 4.0);

        // Both loads start at offset 0; only the feed shows the progress bar, which
        // refreshTopicList hides once results arrive.
        if (profileUserId > 0L) {
            RcsAppContext.instance.getSocialContentManager().loadSingleTopics(0L, profileUserId);
        } else {
            progressBar.setVisibility(View.VISIBLE);
            if (RcsAppContext.instance.getSocialContentManager() != null) {
                RcsAppContext.instance.getSocialContentManager().loadTopics(0L);
            }
        }
        // With hasMore true, refreshTopicList can attach the footer once 20 or more items are
        // present.
        hasMore = true;

        Display display = getActivity().getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int screenWidth = size.x;

        coverImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        RelativeLayout.LayoutParams coverParams = (RelativeLayout.LayoutParams) coverImage.getLayoutParams();
        // The cover is a square as wide as the screen, cropped to fill it.
        coverParams.height = screenWidth;
        coverParams.width = screenWidth;
        coverImage.setLayoutParams(coverParams);

        RelativeLayout.LayoutParams headerParams = (RelativeLayout.LayoutParams) headerView1.getLayoutParams();
        // The avatar views are placed 45dp and 48dp above the cover's bottom edge so they overlap
        // it.
        headerParams.topMargin = screenWidth - ScreenUtils.dipToPx(getActivity(), 45.0F);
        headerView1.setLayoutParams(headerParams);

        RelativeLayout.LayoutParams headerParams2 = (RelativeLayout.LayoutParams) headerView2.getLayoutParams();
        headerParams2.topMargin = screenWidth - ScreenUtils.dipToPx(getActivity(), 48.0F);
        headerView2.setLayoutParams(headerParams2);

        RelativeLayout.LayoutParams progressParams = (RelativeLayout.LayoutParams) progressBar.getLayoutParams();
        progressParams.topMargin = ScreenUtils.dipToPx(getActivity(), 140.0F);
        progressParams.leftMargin = ScreenUtils.dipToPx(getActivity(), 20.0F);
        progressBar.setLayoutParams(progressParams);
    }

    @Override
    public final void setupNavBar(NavBarLayout navBarLayout) {
    }

    // === Interface & Listener Implementations ===

    @Override
    public final void onClick(View v) {
        int id = v.getId();
        if (id == R.id.social_header_cover_image) {
            // Only the own feed and the own single page let the user change the cover; another
            // user's page returns at once.
            if (profileUserId > 0L && profileUserId != currentContact.getUserId()) {
                return;
            }
            // Item indices 4 and 5 come back through onIndexSelected, which this fragment receives
            // as the popup listener.
            actionSheet.addTextItem(4, getString(R.string.general_camera), false);
            actionSheet.addTextItem(5, getString(R.string.general_album), false);
            actionSheet.listener = this;
            actionSheet.show();
        } else if (id == R.id.social_header_header_view1) {
            // Avatar click: the own single page opens the personal card, another user's page opens
            // that contact's card, and the feed opens the user's own topics page.
            if (profileUserId > 0L) {
                if (profileUserId == currentContact.getUserId()) {
                    startActivity(new Intent(getActivity(), PersonalCardActivity.class));
                } else {
                    TContact contact = RcsAppContext.instance.getSessionManager().getContact(profileUserId);
                    NavigationUtils.openContactCard(getActivity(), contact);
                }
            } else {
                NavigationUtils.openPersonalTopics(getActivity(), currentContact.getUserId(), currentContact.getDisplayName());
            }
        } else if (id == R.id.social_header_comment_notify_layout) {
            // The banner gets this listener in showUnreadComments only when it has unread comments
            // to show.
            Intent intent = new Intent(getActivity(), SocialCommentNotifyActivity.class);
            intent.putExtra("KEY", true);
            getActivity().startActivity(intent);
        } else if (id == R.id.social_header_failed_topic_layout) {
            startActivity(new Intent(getActivity(), SocialTopicDraftActivity.class));
        }
    }

    @Override
    public final void onIndexSelected(int selectedIndex) {
        // The popup items are cleared first, so the next cover click adds exactly the two items
        // again.
        actionSheet.reset();
        if (selectedIndex == 4) {
            // The camera path goes ahead only when this check returns true.
            if (com.bumptech.glide.f_2.ensureStoragePermission(getActivity())) {
                // "mounted" is the value of Environment.MEDIA_MOUNTED; any other storage state
                // shows a warning instead.
                if (Environment.getExternalStorageState().equals("mounted")) {
                    Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                    PathUtils.getDirectoryPath(getContext(), Directory.DIR_IMAGE);
                    // The photo goes to DCIM/Camera, created if missing, in a file named from the
                    // current time in milliseconds plus ".jpg".
                    String dirPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath() + "/Camera";
                    String fileName = System.currentTimeMillis() + ".jpg";
                    File dir = new File(dirPath);
                    if (!dir.exists()) {
                        dir.mkdirs();
                    }
                    File file = new File(dirPath, fileName);
                    // A FileProvider uri lets the camera app write into the file; it is kept in
                    // cameraImageUri because the camera result (request 3) carries no image uri of
                    // its own.
                    cameraImageUri = FileProvider.getUriForFile(getContext(), "com.normevex.jiochatapp.files", file);
                    intent.putExtra("output", cameraImageUri);
                    // "output" is the key of MediaStore.EXTRA_OUTPUT; the capture is launched with
                    // request code 3.
                    intent.putExtra("android.intent.extra.videoQuality", 1);
                    ((BaseActivity) getActivity()).launchActivityForResult(intent, 3);
                } else {
                    ToastUtils.showWarning(R.string.general_sdcard_not_exist, getActivity());
                }
            }
        } else if (selectedIndex == 5 && com.bumptech.glide.f_2.ensureStoragePermission(getActivity())) {
            // Gallery picking launches with request code 2, and its result falls through into the
            // crop step.
            Intent intent = new Intent("android.intent.action.GET_CONTENT");
            intent.putExtra("android.intent.extra.videoQuality", 1);
            intent.setType("image/*");
            ((BaseActivity) getActivity()).launchActivityForResult(intent, 2);
        }
    }

    @Override
    public final void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // -1 is Activity.RESULT_OK; cancelled or failed results are ignored for every request
        // code.
        if (resultCode == -1) {
            String documentId;
            switch (requestCode) {
                case 2: // Photo Gallery
                    cameraImageUri = data.getData();
                    // Only document-style uris, with the colon literal or encoded as %3A, are
                    // turned into a file path; other picked uris go to the crop step as they are.
                    if (cameraImageUri != null && (cameraImageUri.toString().indexOf("/document/image:") > -1 || cameraImageUri.toString().indexOf("/document/image%3A") > -1)) {
                        documentId = DocumentsContract.getDocumentId(cameraImageUri);
                        // Example: a document id of "image:42" splits into "image" and "42", and
                        // 42 is looked up as the MediaStore _id to read the file path in the _data
                        // column.
                        if (!TextUtils.isEmpty(documentId) && documentId.contains(":")) {
                            String[] parts = documentId.split(":");
                            String id = parts[1];
                            String[] proj = {"_data"};
                            Cursor cursor = getActivity().getContentResolver().query(
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, proj, "_id=?", new String[]{id}, null
                            );
                            try {
                                int columnIndex = cursor.getColumnIndex(proj[0]);
                                if (cursor.moveToFirst()) {
                                    String path = cursor.getString(columnIndex);
                                    // The resolved file is wrapped in this app's FileProvider uri
                                    // so the crop app can be granted access to it.
                                    cameraImageUri = FileProvider.getUriForFile(getContext(), "com.normevex.jiochatapp.files", new File(path));
                                }
                            } catch (Exception e) {
                                // Keep the picked uri when its file path can't be resolved
                            } finally {
                                // The cursor is closed on every path, including after an
                                // exception.
                                if (cursor != null) {
                                    cursor.close();
                                }
                            }
                        }
                    }
                    // The picked image is cropped the same way as a camera shot
                case 3: // Camera
                    // cameraImageUri is set before this point. For the camera it was stored when
                    // the capture was launched; for the gallery it was set by the case above. When
                    // it is missing, nothing is cropped.
                    if (cameraImageUri == null) {
                        // Returning here ends the request without starting the crop or the
                        // portrait editor.
                        return;
                    }
                    Intent photoCrop = new Intent("com.android.camera.action.CROP");
                    photoCrop.setDataAndType(Uri.parse(cameraImageUri.toString()), "image/*");
                    // A picked gallery photo stays as it is: its crop goes to a new file of the
                    // app's own, which the grants below also cover.
                    if (requestCode == 2) {
                        // The new file sits in the app's image directory, named from the current
                        // time in milliseconds plus ".jpg".
                        cameraImageUri = FileProvider.getUriForFile(getContext(), "com.normevex.jiochatapp.files", new File(PathUtils.getDirectoryPath(getContext(), Directory.DIR_IMAGE), System.currentTimeMillis() + ".jpg"));
                        photoCrop.setClipData(ClipData.newRawUri("output", cameraImageUri));
                    }
                    photoCrop.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    // Write access is added only for uris of this app's FileProvider authority;
                    // read access is always granted.
                    if ("com.normevex.jiochatapp.files".equals(cameraImageUri.getAuthority())) {
                        photoCrop.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    }
                    photoCrop.putExtra("crop", "true");
                    // An aspect of 16 by 16 is square, matching the square cover, and the output
                    // is scaled to 640 by 640 pixels.
                    photoCrop.putExtra("aspectX", 16);
                    photoCrop.putExtra("aspectY", 16);
                    photoCrop.putExtra("outputX", 640);
                    photoCrop.putExtra("outputY", 640);
                    photoCrop.putExtra("scale", true);
                    photoCrop.putExtra("scaleUpIfNeeded", true);
                    // The crop writes into cameraImageUri, which case 256 falls back to when the
                    // crop result has no uri; the crop launches with request code 256.
                    photoCrop.putExtra("output", cameraImageUri);
                    photoCrop.putExtra("noFaceDetection", true);
                    ((BaseActivity) getActivity()).launchActivityForResult(photoCrop, 256);
                    return;
                case 6: // Photo (Portrait Edit result)
                    // The default of 2 means a result without the extra uploads nothing; only the
                    // value 1 goes on.
                    if (data != null && data.getIntExtra("BINDLE_KEY_UPLOAD", 2) == 1) {
                        String croppedPath = data.getStringExtra("BINDLE_KEY_PATH");
                        if (TextUtils.isEmpty(croppedPath)) {
                            return;
                        }
                        // The generated id is both the cover file name on disk and the value sent
                        // in header 5, so the stored file and the uploaded item share one name.
                        documentId = PermissionUtils.generateId();
                        byte[] imageData = ImageUtils.readImageBytes(getActivity(), 400000, croppedPath);
                        String coverPath = PathUtils.getDirectoryPath(getContext(), Directory.DIR_SOCIAL_COVER) + documentId;
                        File coverFile = null;
                        // A failed write is ignored; decoding the file below then returns null and
                        // no request is sent.
                        try {
                            coverFile = new File(coverPath);
                            FileUtils.writeFileBytes(coverFile, imageData);
                        } catch (IOException e) {
                            // Ignore
                        }

                        // The request is sent only when the written file decodes as an image, so a
                        // failed or corrupt write never reaches the upload.
                        Bitmap bitmap = BitmapFactory.decodeFile(coverPath, ImageUtils.createRgb565Options());
                        if (bitmap != null) {
                            // The packet carries the local path (header 7), the written file's
                            // length (header 22) and the generated id (header 5).
                            CinRequest packet = new CinRequest((byte) 98);
                            packet.addField(new CinHeader(1L, (byte) 10));
                            packet.addField(new CinHeader(coverPath, (byte) 7));
                            packet.addField(new CinHeader((int) coverFile.length(), (byte) 22));
                            packet.addField(new CinHeader(documentId, (byte) 5));
                            RcsAppContext.instance.getMainListener().send(packet);
                        }
                    }
                    return;
                case 256: // Crop stage
                    // The editor gets the uri the crop app returned, or else the output uri the
                    // crop was told to write.
                    if (data != null && data.getData() != null) {
                        openPortraitEditor(data.getData());
                    } else {
                        openPortraitEditor(cameraImageUri);
                    }
                    return;
                default:
                    return;
            }
        }
    }

    // === Receiver Logic ===

    @Override
    public final boolean isBroadcastEnabled() {
        return true;
    }

    @Override
    public final void configureFilter(IntentFilter filter) {
        // Each action registered here has a branch in onReceive; an action added without a branch
        // is received and ignored.
        StringUtils.addActions(filter, "NOTIFY_SOCIAL_UI_REFRESH_TOPIC_LIST", "NOTIFY_SOCIAL_UI_REFRESH_SINGLE_TOPIC_LIST", 
            "NOTIFY_SOCIAL_UI_REFRESH_COMMENT_NOTIFY_LIST", "NOTIFY_SOCIAL_AT_RECEIVED");
        StringUtils.addActions(filter, "NOTIFY_SOCIAL_SEND_TOPIC", "NOTIFY_SOCIAL_CLEAR_AT_NOTIFY", "NOTIFY_UPDATE_SELF_AVATAR", 
            "NOTIFY_SOCIAL_GET_COVER");
        StringUtils.addActions(filter, "NOTIFY_SOCIAL_TOPIC_THUMB_RECEIVE", "NOTIFY_SOCIAL_SET_COVER", "NOTIFY_UPDATE_SELF_CARD", 
            "NOTIFY_GET_CARD");
        filter.addAction("NOTIFY_SOCIAL_TOPIC_LIST_UI_REFRESH");
    }

    @Override
    public final void onReceive(String action, int what, Bundle bundle) {
        if ("NOTIFY_SOCIAL_UI_REFRESH_TOPIC_LIST".equals(action)) {
            // The feed refresh runs only when profileUserId is exactly 0.
            if (profileUserId == 0) {
                SocialTopicManager manager = RcsAppContext.instance.getSocialContentManager();
                ArrayList list = manager.topicList;
                // When the cache is missing or stale, topicList keeps its previous contents, and
                // refreshTopicList judges the empty or content state from those.
                if (list == null || manager.hasPendingChanges) {
                    manager.isRefreshing = true;
                    list = null;
                }
                
                if (list != null) {
                    topicList.clear();
                    topicList.addAll(list);
                    feedAdapter.items = topicList;
                }
                refreshTopicList(what);

                // The remembered at-notification user keeps the comment banner's avatar and count
                // current after each feed refresh.
                if (pendingUserId > 0L) {
                    showUnreadComments(pendingUserId);
                }

                // A true KEY extra scrolls back to the top of the list.
                if (bundle != null && bundle.getBoolean("KEY")) {
                    listView.setSelection(0);
                }
            }
        } else if ("NOTIFY_UPDATE_SELF_AVATAR".equals(action)) {
            // The avatar is redrawn only for the what value 1048579.
            if (what == 1048579) {
                currentContact = RcsAppContext.instance.getSelfContact();
                // Applies to the own feed and the own single page, the only pages showing the self
                // avatar.
                if (profileUserId == 0 || profileUserId == currentContact.getUserId()) {
                    AvatarDisplayHelper.showAvatar(cardLayout1, currentContact, 2131232213, false);
                    feedAdapter.notifyDataSetChanged();
                }
            }
        } else if ("NOTIFY_SOCIAL_UI_REFRESH_SINGLE_TOPIC_LIST".equals(action)) {
            // Single-page lists follow the same staleness rule as setupContent, using
            // hasPendingSingleChanges.
            if (profileUserId > 0) {
                SocialTopicManager manager = RcsAppContext.instance.getSocialContentManager();
                ArrayList list = manager.singleTopicList;
                if (list == null || manager.hasPendingSingleChanges) {
                    list = null;
                }
                if (list != null) {
                    topicList.clear();
                    topicList.addAll(list);
                    feedAdapter.items = topicList;
                }
                refreshTopicList(what);
                // This resets the pull state a second time after refreshTopicList.
                PullToRefreshBases r1 = refreshLayout;
                if (r1.isRefreshing()) {
                    r1.setState(PullToRefreshBases.State.RESET);
                }
            }
        } else if ("NOTIFY_SOCIAL_UI_REFRESH_COMMENT_NOTIFY_LIST".equals(action)) {
            // Empty
        } else if ("NOTIFY_SOCIAL_AT_RECEIVED".equals(action)) {
            // The bundle must hold user_id; only the feed stores it and updates the banner.
            long userId = bundle.getLong("user_id");
            if (profileUserId <= 0) {
                pendingUserId = userId;
                showUnreadComments(userId);
            }
        } else if ("NOTIFY_SOCIAL_SEND_TOPIC".equals(action)) {
            // The failed-topic banner is recounted after either what value, on the feed only.
            if (what == 1048580 || what == 1048577) {
                if (profileUserId <= 0) {
                    showFailedTopics();
                }
            }
        } else if ("NOTIFY_SOCIAL_CLEAR_AT_NOTIFY".equals(action)) {
            commentNotifyLayout.setVisibility(View.GONE);
        } else if ("NOTIFY_SOCIAL_GET_COVER".equals(action)) {
            // A cover is shown only when its user_id matches the page owner: profileUserId on
            // single pages, the self id on the feed.
            long userId = bundle.getLong("user_id");
            String coverPath = bundle.getString("path");
            boolean match = false;
            if (profileUserId > 0) {
                if (userId == profileUserId) match = true;
            } else if (currentContact != null && currentContact.getUserId() == userId) {
                match = true;
            }
            if (match) {
                Bitmap bitmap = ImageUtils.decodeScaledUriBitmap(getActivity(), coverPath);
                if (bitmap != null) {
                    coverImage.setImageBitmap(bitmap);
                }
            }
        } else if ("NOTIFY_SOCIAL_SET_COVER".equals(action)) {
            // The own cover is reloaded from settings whatever page is shown.
            String coverFile = RcsAppContext.instance.getSettingsManager().getSettings().getString("SOCIAL_SELF_COVER_ID", null);
            String coverPath = PathUtils.getDirectoryPath(getContext(), Directory.DIR_SOCIAL_COVER) + coverFile;
            Bitmap bitmap = ImageUtils.decodeScaledUriBitmap(getActivity(), coverPath);
            if (bitmap != null) {
                coverImage.setImageBitmap(bitmap);
            }
            // 1048580 shows an upload-failure notice after the cover reload.
            if (what == 1048580) {
                ToastUtils.showNotice(R.string.general_toast_uploadfail, getActivity());
            }
        } else if ("NOTIFY_SOCIAL_TOPIC_THUMB_RECEIVE".equals(action)) {
            if (what == 1048579) {
                feedAdapter.notifyDataSetChanged();
            }
        } else if ("NOTIFY_UPDATE_SELF_CARD".equals(action)) {
            if (what == 1048579) {
                feedAdapter.notifyDataSetChanged();
            }
        } else if ("NOTIFY_GET_CARD".equals(action)) {
            // On a single page only the matching user's card redraws the avatar at once; the feed
            // always schedules the deferred card refresh for one second later.
            DeferredUpdate task = refreshCardTask;
            Handler handler = uiHandler;
            if (profileUserId > 0) {
                long userId = bundle.getLong("user_id");
                if (profileUserId == userId) {
                    TContact contact = RcsAppContext.instance.getSessionManager().getContact(profileUserId);
                    if (contact != null) {
                        AvatarDisplayHelper.showAvatar(cardLayout1, contact, 2131232213, false);
                    }
                    handler.removeCallbacks(task);
                    handler.postDelayed(task, 1000L);
                }
            } else {
                handler.removeCallbacks(task);
                handler.postDelayed(task, 1000L);
            }
        } else if ("NOTIFY_SOCIAL_TOPIC_LIST_UI_REFRESH".equals(action)) {
            // Single pages also update the nav bar title when the contact and navBarLayout exist.
            if (profileUserId > 0L) {
                TContact contact = RcsAppContext.instance.getSessionManager().getContact(profileUserId);
                // navBarLayout is the base fragment's field and may be null when no nav bar is set
                // up.
                if (contact != null && navBarLayout != null) {
                    navBarLayout.setTitleText(contact.getDisplayName());
                }
                SocialTopicManager manager = RcsAppContext.instance.getSocialContentManager();
                ArrayList list = manager.singleTopicList;
                if (list == null || manager.hasPendingSingleChanges) {
                    list = null;
                }
                if (list != null) {
                    topicList.clear();
                    topicList.addAll(list);
                    feedAdapter.items = topicList;
                    feedAdapter.notifyDataSetChanged();
                }
            } else {
                // Unlike the other refresh branches, this one notifies the adapter directly and
                // leaves states, footer and pull state untouched.
                SocialTopicManager manager = RcsAppContext.instance.getSocialContentManager();
                ArrayList list = manager.topicList;
                if (list == null || manager.hasPendingChanges) {
                    manager.isRefreshing = true;
                    list = null;
                }
                if (list != null) {
                    topicList.clear();
                    topicList.addAll(list);
                    feedAdapter.items = topicList;
                    feedAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public final void onResume() {
        // Both state views are hidden once topics exist, so only the list items show below the
        // header.
        if (topicList != null && topicList.size() > 0) {
            emptyStateView.setVisibility(View.GONE);
            contentStateView.setVisibility(View.GONE);
        }
        super.onResume();
    }

    // === Internal Helpers ===

    public final void showUnreadComments(long userId) {
        TContact contact = null;
        // A zero or negative id, or an id with no session contact, gets a placeholder TContact
        // holding only that id.
        if (userId > 0L) {
            contact = RcsAppContext.instance.getSessionManager().getContact(userId);
        }
        if (contact == null) {
            contact = new TContact();
            contact.setUserId(userId);
        }

        // The count covers all unread comments; the passed user only picks the avatar shown in
        // cardLayout2.
        int count = SocialCommentDAO.getUnreadCommentCount(RcsAppContext.instance.getSocialContentManager().contentResolver);
        if (count > 0) {
            commentNotifyLayout.setVisibility(View.VISIBLE);
            // The click listener is set only while the banner is visible; onClick then opens the
            // notification screen.
            commentNotifyLayout.setOnClickListener(this);
            String s = getString(R.string.general_newnotification, String.valueOf(count));
            commentCountText.setText(s);
            AvatarDisplayHelper.showAvatar(cardLayout2, contact, 2131232213, false);
        } else {
            commentNotifyLayout.setVisibility(View.GONE);
        }
    }

    public final void showFailedTopics() {
        int count = 0;
        // A missing manager counts as zero failed topics and hides the banner.
        if (RcsAppContext.instance.getSocialContentManager() != null) {
            count = SocialTopicInfoDAO.getFailedTopicCount(RcsAppContext.instance.getSocialContentManager().contentResolver);
        }
        if (count > 0) {
            failedTopicText.setText(getString(R.string.updatestatus_failed, String.valueOf(count)));
            failedTopicLayout.setVisibility(View.VISIBLE);
        } else {
            failedTopicLayout.setVisibility(View.GONE);
        }
    }

    public final void refreshTopicList(int what) {
        if (topicList != null && topicList.size() > 0) {
            emptyStateView.setVisibility(View.GONE);
            contentStateView.setVisibility(View.GONE);
        } else {
            // With no topics, the social contact count chooses the feed's empty-state text below.
            contactCount = SocialContactDAO.getSocialContactCount(RcsAppContext.instance.getContext().getContentResolver());
            contentStateView.setVisibility(View.GONE);
            emptyStateView.setVisibility(View.VISIBLE);

            // Another user's empty page shows only an image with no action button; own pages offer
            // a button.
            if (profileUserId > 0L && currentContact.getUserId() != profileUserId) {
                actionButtonGroup.setVisibility(View.GONE);
                emptyImage.setVisibility(View.VISIBLE);
            } else {
                actionButtonGroup.setVisibility(View.VISIBLE);
                emptyImage.setVisibility(View.GONE);
                // The own single page and a feed with contacts share one text; a feed without
                // contacts shows the wall texts.
                if (profileUserId > 0L) {
                    actionButton.setText(R.string.general_null_post);
                    emptyText.setText(R.string.general_null_default);
                } else if (contactCount > 0) {
                    actionButton.setText(R.string.general_null_post);
                    emptyText.setText(R.string.general_null_default);
                } else {
                    actionButton.setText(R.string.wall_defaultbutton);
                    emptyText.setText(R.string.wall_default);
                }
                // ActionClickListener receives this fragment and code 9.
                actionButton.setOnClickListener(new ActionClickListener(this, 9));
            }
        }

        // Show or hide the load-more footer
        if (what != 1048581) {
            // This footer step runs for every what value except 1048581.
            int size = feedAdapter.items.size();
            // Example: loadedOffset 0, 12 items and hasMore false gives 12 - 0 below 20, so the
            // footer is removed if attached.
            if (!hasMore && size - loadedOffset < 20) {
                // A count above 1 is taken to mean footerView is attached next to one other
                // footer.
                if (listView.getFooterViewsCount() > 1) {
                    listView.removeFooterView(footerView);
                    // Only for what 1048580 does removing the footer also schedule
                    // refreshTopicsTask, 500 ms later, replacing any pending run.
                    if (what == 1048580) {
                        uiHandler.removeCallbacks(refreshTopicsTask);
                        uiHandler.postDelayed(refreshTopicsTask, 500L);
                    }
                }
            } else if (hasMore && size >= 20 && listView.getFooterViewsCount() == 1) {
                // The footer is attached once more topics may follow and at least 20 are shown.
                listView.addFooterView(footerView);
            }
        }

        // The adapter is notified, any pull refresh is reset and the progress bar is hidden after
        // every refresh.
        feedAdapter.notifyDataSetChanged();
        PullToRefreshBases r2 = refreshLayout;
        if (r2.isRefreshing()) {
            r2.setState(PullToRefreshBases.State.RESET);
        }
        progressBar.setVisibility(View.GONE);
    }

    public final void openPortraitEditor(Uri source) {
        Intent intent = new Intent(getActivity(), PersonalPortraitActivity.class);
        // The source is passed as a uri string with type 2; the editor's result comes back as
        // request 6.
        intent.putExtra("IMAGE_SOURCE_TYPE", 2);
        intent.putExtra("IMAGE_SOURCE_PATH", source.toString());
        ((BaseActivity) getActivity()).launchActivityForResult(intent, 6);
    }

    // === Context Menu Handlers ===

    @Override
    public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        // The pressed view's tag must be a String, or this cast throws.
        contextMenuTag = (String) v.getTag();
        menu.add(0, 101, 0, R.string.general_copy);
        super.onCreateContextMenu(menu, v, menuInfo);
    }

    @Override
    public final boolean onContextItemSelected(MenuItem item) {
        if (item.getItemId() == 101) {
            // Item 101 copies the text saved from the pressed view's tag in onCreateContextMenu.
            PermissionUtils.copyText(getActivity(), contextMenuTag);
        }
        return super.onContextItemSelected(item);
    }

    // === Empty implementations ===
    @Override
    public final void onDataReceived(Map map, int i) {
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
    }
}
