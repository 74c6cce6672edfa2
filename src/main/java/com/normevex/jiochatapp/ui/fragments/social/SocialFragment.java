/*
 * Shows a social feed of topics in a pull-to-refresh list. With personalUserId at 0 it shows the
 * general feed; with a positive id it shows only that user's topics. Above the list sits a header
 * with a cover image, a portrait, a mood and tips for failed posts and unread notifications. init
 * builds the adapter and listeners on the views found by createView, shows cached topics from the
 * social content manager and asks that manager to refresh. Results arrive as broadcasts in
 * onReceive, which refills mList, hands it to the adapter and adjusts the empty view and the
 * load-more footer. Changing one's own cover runs through a camera or gallery pick, a crop and a
 * processing activity, chained by request code in onActivityResult, and ends in onImageProcessed.
 */
package com.normevex.jiochatapp.ui.fragments.social;

import com.normevex.jiochatapp.config.Directory;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import androidx.core.content.FileProvider;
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

import com.dalnetix.cinclient.brokers.social.SocialCoverBroker;
import com.android.api.utils.FinLog;
import com.android.api.utils.SDKVersionUtil;
import com.android.api.utils.android.DipPixUtil;
import toast.ToastUtils;
import com.android.api.utils.bitmap.BitmapUtils;
import com.android.api.utils.lang.CommonUtils;
import com.android.api.utils.lang.FileUtils;
import com.normevex.jiochatapp.R;
import app.core.RcsAppContext;
import com.normevex.jiochatapp.common.CommonPortrait;
import com.normevex.jiochatapp.config.Const;
import com.normevex.jiochatapp.config.DirectoryBuilder;
import com.normevex.jiochatapp.model.social.SocialTopicInfo;
import com.normevex.jiochatapp.model.sync.TContact;
import settings.ServiceSettings;
import com.normevex.jiochatapp.ui.activitys.contact.PersonalCardActivity;
import com.normevex.jiochatapp.ui.activitys.contact.PersonalPortraitActivity;
import com.normevex.jiochatapp.ui.activitys.social.SocialTopicDraftActivity;
import com.normevex.jiochatapp.ui.adapters.social.SocialFragmentAdapter;
import com.normevex.jiochatapp.ui.fragments.BaseFragment;
import com.normevex.jiochatapp.ui.navigation.NavBarLayout;
import com.normevex.jiochatapp.ui.viewsupport.ContactHeaderView;
import com.normevex.jiochatapp.ui.viewsupport.PopupMenuWindow;
import com.normevex.jiochatapp.ui.viewsupport.social.PullToRefreshListViews;
import com.normevex.jiochatapp.utils.ActivityJumper;
import com.normevex.jiochatapp.utils.ClipboardUtils;
import com.normevex.jiochatapp.utils.ExpressionUtil;
import com.normevex.jiochatapp.utils.FileUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The lint check is suppressed because of the constructor that takes a user id. When Android
 * re-creates the fragment it uses the no-argument constructor, and personalUserId is then read
 * back from the saved state in init.
 */
@SuppressLint("ValidFragment")
public class SocialFragment extends BaseFragment implements View.OnClickListener,  PopupMenuWindow.OnPopMenuItemClickListener {

    public static final String BINDLE_KEY_GUID = "BINDLE_KEY_GUID";

    /**
     * Key of the int extra that onImageProcessed reads from the processing activity's result; only
     * RESULT_CODE_UPLOAD_DONE lets the path under BINDLE_KEY_PATH become the new cover.
     */
    public static final String BINDLE_KEY_UPLOAD = "BINDLE_KEY_UPLOAD";

    public static final String BINDLE_KEY_PATH = "BINDLE_KEY_PATH";

    private static final int MENU_COPY = 101;

    protected static final int REQUEST_CODE_IMAGE = 1;

    protected static final int REQUEST_CODE_CAPTURE_IMAGE = 2;

    /**
     * onActivityResult matches the gallery pick started from the photo menu on this value, then
     * falls through to the crop step.
     */
    public static final int REQUEST_CODE_LOCAL_IMAGE = 2;

    protected static final int REQUEST_CODE_PROCESS_IMAGE = 10;

    /**
     * Request code of the camera capture started by camera(); its result goes straight to the crop
     * step with the file URI kept in mImageUri.
     */
    public static final int REQUEST_CODE_CREATE_IMAGE = 3;

    public static final int REQUEST_IMAGE_PROCESS = 4;

    /**
     * Request code of the crop activity; its result is shown through viewImage before anything is
     * uploaded.
     */
    public static final int REQUEST_CODE_PHOTOGRAPH_CROP = 256;

    /**
     * Request code of PersonalPortraitActivity; onActivityResult passes its result intent to
     * onImageProcessed.
     */
    public static final int REQUEST_CODE_UPLOAD_IMAGE = 6;

    public static final int RESULT_CODE_UPLOAD_DONE = 1;

    public static final int RESULT_CODE_UPLOAD_CANCEL = 2;

    public static final int REQUEST_CODE_TEXT_NAME = 5;

    public static final int REQUEST_CODE_TEXT_MOOD = 1;

    /**
     * Static, so every instance shares it; init overwrites it with getMaxLength, and the most
     * recently initialised fragment decides the value.
     */
    public static int MAXLENGTH;

    /**
     * Set true at the end of init; with it set, updateListSize adds the load-more footer once the
     * adapter holds at least 20 items.
     */
    boolean isNewRecord;

    /**
     * Baseline count for updateListSize: a gain of 20 or more items over this value counts as a
     * full page that keeps the footer.
     */
    int mOldSize;

    ProgressBar loadingBar;

    Button mEmptyButton;

    /**
     * The adapter's data list. It is cleared and refilled in place from the content manager on
     * each refresh, never replaced.
     */
    List<SocialTopicInfo> mList = new ArrayList<SocialTopicInfo>();

    SocialFragmentAdapter socialFragmentAdapter;

    ListView socialListView;

    /**
     * Tag text of the view whose context menu was last opened; onContextItemSelected copies it to
     * the clipboard.
     */
    private String contextString;

    private boolean canRefresh;

    private TContact mSelfContact;

    private PopupMenuWindow popMenuWindowView;

    private View mLoadingView;

    private TextView mMood;

    private ImageView mExpression;

    private LinearLayout mMoodExpressionLayout;

    private ImageView myPortrait;

    private RelativeLayout myPortraitLayout;

    private View headerView;

    private ImageView myPortraitBg;

    private ImageView myJiocircleBg;

    private TextView generalCoverText;

    private RelativeLayout newNotificationsLayout;

    private RelativeLayout unsuccessfullyPostedLayout;

    private TextView unsuccessfullyPostedText;

    private TextView newNotificationsText;

    private ImageView friendsPortrait;

    private RelativeLayout friendsPortraitLayout;

    private PullToRefreshListViews mPullRefreshListView;

    /**
     * Load-more row that updateListSize adds or removes as later pages arrive.
     */
    View footerView;

    private View mEmptyViewInternal;

    private ImageView mEmptyViewImage;

    private View mEmptyView;

    private ServiceSettings userSetting;

    private TextView mEmptyText;

    /**
     * Number of social contacts, read only when the list turns out empty; emptyViewAction chooses
     * its texts by whether it is above zero.
     */
    private int socialFriendsSize;

    float y;

    /**
     * 0 selects the general feed; a positive value selects one user's topics, which may be the
     * signed-in user's own.
     */
    long personalUserId;

    public SocialFragment() {

    }

    public SocialFragment(long userId) {
        personalUserId = userId;
    }

    public boolean isCanRefresh() {
        return canRefresh;
    }

    public void setCanRefresh(boolean canRefresh) {
        this.canRefresh = canRefresh;
    }

    /**
     * Dispatches on the broadcast action. Each action added in setBroadcaseFilter has a branch
     * here, and most branches first check which mode personalUserId selects.
     */
    @Override
    public void onReceive(String action, int resultCode, Bundle data) {
        // Only the general feed uses this list; single-user mode refreshes on
        // NOTIFY_SOCIAL_UI_REFRESH_SINGLE_TOPIC_LIST.
        if ("NOTIFY_SOCIAL_UI_REFRESH_TOPIC_LIST".equals(action)) {
            if (personalUserId == 0) {
                List<SocialTopicInfo> list = RcsAppContext.instance.getSocialContentManager().getTopics();
                // A null list keeps the current rows, but updateListSize still runs so the loading
                // indicators and refresh animation stop.
                if (list != null) {
                    mList.clear();
                    mList.addAll(list);
                    socialFragmentAdapter.setData(mList);
                }
                updateListSize(resultCode);
                // Re-applies the unread tip for the user recorded by the last
                // NOTIFY_SOCIAL_AT_RECEIVED, so the count stays current after a refresh.
                if (mCommnetNotifyUserId > 0) {
                    showOrHideUnreadNotifyTips(mCommnetNotifyUserId);
                }
                // A true "KEY" extra scrolls back to position 0, the header, for example after the
                // user posts a new topic.
                if (data != null) {
                    boolean key = data.getBoolean("KEY");
                    if (key) {
                        socialListView.setSelection(0);
                    }
                }
            }
        } else if ("NOTIFY_UPDATE_SELF_AVATAR".equals(action)) {
            // Only result code 1048579 leads to a redraw; any other code leaves the portrait as it
            // is.
            if (resultCode == 1048579) {
                mSelfContact = RcsAppContext.instance.getSelfContact();
                // The self portrait sits in the header only in the general feed or when viewing
                // one's own topics.
                if (personalUserId == 0 || personalUserId == mSelfContact.getUserId()) {
                    CommonPortrait.setContactPortrait(myPortraitLayout, mSelfContact, R.drawable.chat_send_default_ico, false);
                    socialFragmentAdapter.notifyDataSetChanged();
                }
            }
        } else if ("NOTIFY_SOCIAL_UI_REFRESH_SINGLE_TOPIC_LIST".equals(action)) {
            if (personalUserId > 0) {
                List<SocialTopicInfo> topicInfos = RcsAppContext.instance.getSocialContentManager().getSingleTopics();
                if (topicInfos != null) {
                    mList.clear();
                    mList.addAll(topicInfos);
                    socialFragmentAdapter.setData(mList);
                }
                updateListSize(resultCode);
                mPullRefreshListView.onRefreshComplete();
            }
        } else if ("NOTIFY_SOCIAL_UI_REFRESH_COMMENT_NOTIFY_LIST".equals(action)) {

        } else if ("NOTIFY_SOCIAL_AT_RECEIVED".equals(action)) {
            // Remembers the user who caused the notification; showOrHideUnreadNotifyTips shows
            // that user's portrait in the tip. Single-user mode ignores it.
            long userId = data.getLong("user_id");
            if (personalUserId <= 0) {
                mCommnetNotifyUserId = userId;
                showOrHideUnreadNotifyTips(mCommnetNotifyUserId);
            }
        } else if ("NOTIFY_SOCIAL_SEND_TOPIC".equals(action)) {
            // Only result codes 1048580 and 1048577 update the failed-post tip, and only in the
            // general feed where the tip is shown.
            if ((resultCode == 1048580 || resultCode == 1048577) && personalUserId <= 0) {
                showOrHideUnsuccessfullyTips();
            }
        } else if ("NOTIFY_SOCIAL_CLEAR_AT_NOTIFY".equals(action)) {
            newNotificationsLayout.setVisibility(View.GONE);
        } else if ("NOTIFY_SOCIAL_GET_COVER".equals(action)) {
            // A cover is shown only for the user in the header. For example, in the general feed
            // with self id 42, a broadcast with user_id 42 sets isGet, while user_id 7 is ignored.
            long userId = data.getLong("user_id");
            String path = data.getString("path");
            boolean isGet = false;
            if (personalUserId > 0) {
                if (userId == personalUserId) {
                    isGet = true;
                }
            } else {
                if (mSelfContact != null && mSelfContact.getUserId() == userId) {
                    isGet = true;
                }
            }
            if (isGet) {
                // Both sizes are IMAGE_CROP_WIDTH, so the cover is decoded as the same 640 by 640
                // square the crop step produces.
                Bitmap bitmap = BitmapUtils.createSocialCoverBitmapByPath(getActivity(), path, IMAGE_CROP_WIDTH, IMAGE_CROP_WIDTH);
                if (bitmap != null) {
                    myJiocircleBg.setImageBitmap(bitmap);
                }
            }
        } else if ("NOTIFY_SOCIAL_SET_COVER".equals(action)) {
            // The cover file is named by the id saved in settings. Java appends a missing id as
            // the text "null", and the image changes only when a bitmap comes back.
            String converId = RcsAppContext.instance.getSettingsManager().getSettings().getString("SOCIAL_SELF_COVER_ID", null);
            String path = DirectoryBuilder.getDirectoryPath(RcsAppContext.instance.getContext(), Directory.DIR_SOCIAL_COVER) + converId;
            Bitmap bitmap = BitmapUtils.createSocialCoverBitmapByPath(getActivity(), path, IMAGE_CROP_WIDTH, IMAGE_CROP_WIDTH);
            if (bitmap != null) {
                myJiocircleBg.setImageBitmap(bitmap);
            }
            // The toast appears only with result code 1048580; the image above is refreshed for
            // every code.
            if (resultCode == 1048580) {
                ToastUtils.showShortToast(getActivity(), R.string.chat_send_snapshot_succ);
            }
        } else if ("NOTIFY_SOCIAL_TOPIC_THUMB_RECEIVE".equals(action)) {
            // The adapter redraws its rows so newly received topic thumbnails appear.
            if (resultCode == 1048579) {
                socialFragmentAdapter.notifyDataSetChanged();
            }
        } else if ("NOTIFY_UPDATE_SELF_CARD".equals(action)) {
            if (resultCode == 1048579) {
                socialFragmentAdapter.notifyDataSetChanged();
            }
        } else if ("NOTIFY_GET_CARD".equals(action)) {
            // In single-user mode only a card for the shown user redraws the header portrait. Both
            // branches debounce mGetCardRunnable: removeCallbacks and then a 1000 ms post mean a
            // burst of card broadcasts runs it once, one second after the last one.
            if (personalUserId > 0) {
                long userId = data.getLong("user_id");
                if (personalUserId == userId) {
                    TContact contact = RcsAppContext.instance.getSessionManager().getContactByUserId(personalUserId);
                    if (contact != null) {
                        CommonPortrait.setContactPortrait(myPortraitLayout, contact, R.drawable.chat_send_default_ico, false);
                    }
                    mHandler.removeCallbacks(mGetCardRunnable);
                    mHandler.postDelayed(mGetCardRunnable, 1000);
                }
            } else {
                mHandler.removeCallbacks(mGetCardRunnable);
                mHandler.postDelayed(mGetCardRunnable, 1000);
            }
        } else if ("NOTIFY_SOCIAL_TOPIC_LIST_UI_REFRESH".equals(action)) {
            // Reloads the matching list. In single-user mode it also sets the title to the
            // contact's display name when both the contact and navBarLayout exist. Unlike the
            // refresh branches above, it leaves the empty view and footer alone.
            List<SocialTopicInfo> list = null;
            if (personalUserId > 0) {
                TContact contact = RcsAppContext.instance.getSessionManager().getContactByUserId(personalUserId);
                if (contact != null && navBarLayout != null) {
                    navBarLayout.setTitleText(contact.getDisplayName());
                }
                list = RcsAppContext.instance.getSocialContentManager().getSingleTopics();
            } else {
                list = RcsAppContext.instance.getSocialContentManager().getTopics();
            }
            if (list != null) {
                mList.clear();
                mList.addAll(list);
                socialFragmentAdapter.setData(mList);
                socialFragmentAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Brings the empty view, the loading view and the footer in line with the new data. An empty
     * list fetches the friend count and shows the empty view; otherwise both helper views are
     * hidden. Footer work is skipped for code 1048581. With isNewRecord set and 25 items while one
     * footer is already present, footerView is added. With isNewRecord clear, 30 items against
     * mOldSize 20 (a gain under 20) and two footers, it is removed and, for code 1048580, re-added
     * after 500 ms. With isNewRecord set and under 20 items, nothing changes.
     */
    private void updateListSize(int code) {
        if (mList == null || mList.size() <= 0) {
            socialFriendsSize = RcsAppContext.instance.getSocialContactManager().getSocialContactCount();
            mLoadingView.setVisibility(View.GONE);
            showEmptyView();
        } else {
            mEmptyView.setVisibility(View.GONE);
            mLoadingView.setVisibility(View.GONE);
        }

        if (code != 1048581) {
            int size = socialFragmentAdapter.getCount();
            if (isNewRecord || (size - mOldSize) >= 20) {
                if (isNewRecord && size >= 20 && socialListView.getFooterViewsCount() == 1) {
                    socialListView.addFooterView(footerView);
                }
            } else {
                if (socialListView.getFooterViewsCount() > 1) {
                    socialListView.removeFooterView(footerView);
                    if (code == 1048580) {
                        mHandler.removeCallbacks(mAddFooterViewRunnable);
                        mHandler.postDelayed(mAddFooterViewRunnable, 500);
                    }
                }
            }
        }
        // Whatever the branch, the adapter redraws, the pull-to-refresh animation ends and the
        // header progress bar hides.
        socialFragmentAdapter.notifyDataSetChanged();
        mPullRefreshListView.onRefreshComplete();
        loadingBar.setVisibility(View.GONE);
    }

    /**
     * Someone else's empty topic list shows only an image. The general feed or one's own list
     * shows text and a button set by emptyViewAction.
     */
    private void showEmptyView() {
        mEmptyView.setVisibility(View.VISIBLE);
        if (personalUserId > 0) {
            if (mSelfContact.getUserId() != personalUserId) {
                mEmptyViewInternal.setVisibility(View.GONE);
                mEmptyViewImage.setVisibility(View.VISIBLE);
            } else {
                mEmptyViewInternal.setVisibility(View.VISIBLE);
                mEmptyViewImage.setVisibility(View.GONE);
                emptyViewAction(personalUserId);
            }
        } else {
            mEmptyViewInternal.setVisibility(View.VISIBLE);
            mEmptyViewImage.setVisibility(View.GONE);
            emptyViewAction(personalUserId);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.social_fragment_ui;
    }

    @Override
    public void initTitle(NavBarLayout navBarLayout) {

    }

    /**
     * Only looks up header views and stores them in fields. init reads almost all of these fields,
     * so it depends on this method having run first.
     */
    @Override
    public void createView(LayoutInflater inflater, ViewGroup container, View rootView, Bundle savedInstanceState) {
        mPullRefreshListView = rootView.findViewById(R.id.pull_refresh_list);
        headerView = inflater.inflate(R.layout.social_list_header, socialListView, false);
        footerView = inflater.inflate(R.layout.list_item_footer_load_view, socialListView, false);
        loadingBar = headerView.findViewById(R.id.progressBar);
        mEmptyView = headerView.findViewById(R.id.empty_view);
        mEmptyViewInternal = mEmptyView.findViewById(R.id.empty_view_internal);
        mEmptyViewImage = mEmptyView.findViewById(R.id.empty_view_image);
        mExpression = headerView.findViewById(R.id.mood_expression);
        mMood = headerView.findViewById(R.id.mood);
        mMoodExpressionLayout = headerView.findViewById(R.id.mood_expression_layout);
        mLoadingView = headerView.findViewById(R.id.loading_view);
        mEmptyButton = mEmptyView.findViewById(R.id.empty_button);
        mEmptyText = mEmptyView.findViewById(R.id.empty_text);
        newNotificationsLayout = headerView.findViewById(R.id.new_notifications_layout);
        unsuccessfullyPostedLayout = headerView.findViewById(R.id.unsuccessfully_posted_layout);
        newNotificationsText = headerView.findViewById(R.id.new_notifications_text);
        unsuccessfullyPostedText = headerView.findViewById(R.id.unsuccessfully_posted_text);
        generalCoverText = headerView.findViewById(R.id.general_cover_text);
        myPortraitLayout = headerView.findViewById(R.id.my_portrait_layout);
        friendsPortraitLayout = headerView.findViewById(R.id.new_stream_layout);
        myPortrait = (ContactHeaderView) headerView.findViewById(R.id.my_portrait);
        myPortraitBg = headerView.findViewById(R.id.my_portrait_bg);
        friendsPortrait = (ContactHeaderView) headerView.findViewById(R.id.new_stream_head);
        myJiocircleBg = headerView.findViewById(R.id.my_jiocircle_bg);
        TextView portraitLayoutName = headerView.findViewById(R.id.my_portrait_layout_name);
        // Each layout's tag holds its portrait view and then its name view; these layouts are what
        // this class passes to CommonPortrait.setContactPortrait.
        View[] objs1 = { myPortrait, portraitLayoutName };
        TextView friendsPortraitName = headerView.findViewById(R.id.new_stream_name);
        View[] objs2 = { friendsPortrait, friendsPortraitName };
        myPortraitLayout.setTag(objs1);
        friendsPortraitLayout.setTag(objs2);
        hasNavBar = false;
    }

    @Override
    protected boolean registerReceiver() {
        // Opts into broadcasts; setBroadcaseFilter lists the actions onReceive dispatches on.
        return true;
    }

    /**
     * super is not called, so this fragment stores no other state. Only personalUserId is
     * preserved.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putLong("personalUserId", personalUserId);
    }

    @Override
    public void onResume() {
        // When rows already exist, the placeholders are hidden right away instead of waiting for
        // the next refresh broadcast.
        if (mList != null && mList.size() > 0) {
            mEmptyView.setVisibility(View.GONE);
            mLoadingView.setVisibility(View.GONE);
        }
        super.onResume();
    }

    /**
     * Sets up the screen in three cases: another user's topics, one's own topics, and the general
     * feed. Single-user modes hide both tips and shift the list up by 60 dp. The feed shifts it up
     * by 120 dp, shows the tips and builds the adapter with flag false instead of true. Then it
     * shows cached topics and the header, loads the cover, sizes the cover to the screen width and
     * starts a refresh from 0.
     */
    @SuppressLint("ClickableViewAccessibility")
    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
    @Override
    public void init(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Restores the user id before any branch reads it, because recreation goes through the
            // no-argument constructor.
            personalUserId = savedInstanceState.getLong("personalUserId", personalUserId);
        }
        mSelfContact = RcsAppContext.instance.getSelfContact();
        userSetting = RcsAppContext.instance.getSettingsManager().getUserSetting();
        RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) mPullRefreshListView.getLayoutParams();

        socialListView = mPullRefreshListView.getRefreshableView();
        if (personalUserId > 0) {
            if (mSelfContact.getUserId() != personalUserId) {
                socialFragmentAdapter = new SocialFragmentAdapter(getActivity(), socialListView, true, this);
                mLoadingView.setVisibility(View.VISIBLE);
                mEmptyView.setVisibility(View.GONE);
                unsuccessfullyPostedLayout.setVisibility(View.GONE);
                newNotificationsLayout.setVisibility(View.GONE);
                params2.topMargin = DipPixUtil.dip2px(getActivity(), -60);
                mPullRefreshListView.setLayoutParams(params2);
            } else {
                socialFragmentAdapter = new SocialFragmentAdapter(getActivity(), socialListView, true, this);
                unsuccessfullyPostedLayout.setVisibility(View.GONE);
                newNotificationsLayout.setVisibility(View.GONE);
                params2.topMargin = DipPixUtil.dip2px(getActivity(), -60);
                mPullRefreshListView.setLayoutParams(params2);
            }
            // Each mode starts with the empty view hidden and the loading view shown until the
            // first refresh broadcast reaches updateListSize.
            mEmptyView.setVisibility(View.GONE);
            mLoadingView.setVisibility(View.VISIBLE);
        } else {
            if (mSelfContact.getUserId() == personalUserId) {
                socialFragmentAdapter = new SocialFragmentAdapter(getActivity(), socialListView, true, this);
                unsuccessfullyPostedLayout.setVisibility(View.GONE);
                newNotificationsLayout.setVisibility(View.GONE);
                params2.topMargin = DipPixUtil.dip2px(getActivity(), -60);
                mPullRefreshListView.setLayoutParams(params2);
            } else {
                params2.topMargin = DipPixUtil.dip2px(getActivity(), -120);
                mPullRefreshListView.setLayoutParams(params2);
                showOrHideUnsuccessfullyTips();
                if (RcsAppContext.instance.getSocialContentManager() != null) {
                    showOrHideUnreadNotifyTips(RcsAppContext.instance.getSocialContentManager().getLastUnreadCommentUserId());
                }
                socialFragmentAdapter = new SocialFragmentAdapter(getActivity(), socialListView, false, this);
            }
            mEmptyView.setVisibility(View.GONE);
            mLoadingView.setVisibility(View.VISIBLE);
        }
        mPullRefreshListView.setOnRefreshListener(new RefreshListener(this));
        mPullRefreshListView.setOnItemClickListener(new ItemClickListener(this));
        mPullRefreshListView.setOnTouchListener(new TouchListener(this));
        socialListView.setOnScrollListener(new ScrollListener(this));

        // The header is added before setAdapter; before API 19, ListView rejected headers added
        // after an adapter was set.
        socialListView.addHeaderView(headerView);
        socialListView.setAdapter(socialFragmentAdapter);

        unsuccessfullyPostedLayout.setOnClickListener(this);
        myPortrait.setOnClickListener(this);
        friendsPortrait.setOnClickListener(this);
        myJiocircleBg.setOnClickListener(this);

        if (personalUserId > 0) {
            List<SocialTopicInfo> list = RcsAppContext.instance.getSocialContentManager().getSingleTopics();
            if (list != null) {
                mList.clear();
                mList.addAll(list);
                socialFragmentAdapter.setData(mList);
            }

            // Starts from the signed-in user's mood and expression; the branch below replaces both
            // when another user is shown.
            int expressionType = mSelfContact.getExpression();
            String mood = mSelfContact.getMood();
            if (personalUserId == mSelfContact.getUserId()) {
                CommonPortrait.setContactPortrait(myPortraitLayout, mSelfContact, R.drawable.chat_send_default_ico, false);
            } else {
                // Reads mood and expression from the contact; a contact unknown to the contact
                // manager shows neither.
                TContact contact = RcsAppContext.instance.getSessionManager().getContactByUserId(personalUserId);
                expressionType = contact != null ? contact.getExpression() : -1;
                mood = contact != null ? contact.getMood() : null;
                CommonPortrait.setContactPortrait(myPortraitLayout, contact, R.drawable.chat_send_default_ico, false);
            }
            // An expression of -1 with an empty mood hides the layout with INVISIBLE, which keeps
            // its space in the header.
            if (expressionType == -1 && TextUtils.isEmpty(mood)) {
                mMoodExpressionLayout.setVisibility(View.INVISIBLE);
            } else {
                mMoodExpressionLayout.setVisibility(View.VISIBLE);
                // With a mood but no expression, the previous expression background is left as it
                // was, and the mood text is set either way.
                if (expressionType != -1) {
                    mExpression.setBackgroundResource(ExpressionUtil.getExpressionResIdByExpressionId(expressionType));
                }
                mMood.setText(mood);
            }

            // Asks for the latest cover of the shown user; covers that arrive are handled by the
            // NOTIFY_SOCIAL_GET_COVER branch in onReceive. Meanwhile the cached file below, if
            // any, is shown at once.
            RcsAppContext.instance.getMainListener().sendCinMessage(SocialCoverBroker.getCover(personalUserId));

            // The own cover id comes from settings and another user's from the social contact
            // manager; an empty id leaves the cover image untouched.
            String converId = "";
            if (personalUserId == mSelfContact.getUserId()) {
                converId = RcsAppContext.instance.getSettingsManager().getSettings().getString("SOCIAL_SELF_COVER_ID", null);
            } else {
                converId = RcsAppContext.instance.getSocialContactManager().getConverId(personalUserId);
            }
            if (!TextUtils.isEmpty(converId)) {
                String path = DirectoryBuilder.getDirectoryPath(RcsAppContext.instance.getContext(), Directory.DIR_SOCIAL_COVER) + converId;
                Bitmap bitmap = BitmapUtils.createSocialCoverBitmapByPath(getActivity(), path, IMAGE_CROP_WIDTH, IMAGE_CROP_WIDTH);
                if (bitmap != null) {
                    myJiocircleBg.setImageBitmap(bitmap);
                }
            }
        } else {
            List<SocialTopicInfo> list = RcsAppContext.instance.getSocialContentManager().getTopics();
            if (list != null) {
                mList.clear();
                mList.addAll(list);
                socialFragmentAdapter.setData(mList);
            }

            CommonPortrait.setContactPortrait(myPortraitLayout, mSelfContact, R.drawable.chat_send_default_ico, false);
            // The general feed header never shows a mood or expression.
            mMoodExpressionLayout.setVisibility(View.INVISIBLE);
            RcsAppContext.instance.getMainListener().sendCinMessage(SocialCoverBroker.getCover(mSelfContact.getUserId()));
            String converId = RcsAppContext.instance.getSettingsManager().getSettings().getString("SOCIAL_SELF_COVER_ID", null);
            if (!TextUtils.isEmpty(converId)) {
                String path = DirectoryBuilder.getDirectoryPath(RcsAppContext.instance.getContext(), Directory.DIR_SOCIAL_COVER) + converId;
                Bitmap bitmap = BitmapUtils.createSocialCoverBitmapByPath(getActivity(), path, IMAGE_CROP_WIDTH, IMAGE_CROP_WIDTH);
                if (bitmap != null) {
                    myJiocircleBg.setImageBitmap(bitmap);
                }
            }
        }
        if (userSetting.isGeneralCover()) {
            generalCoverText.setVisibility(View.GONE);
        } else {
            generalCoverText.setVisibility(View.GONE);
        }

        popMenuWindowView = new PopupMenuWindow(getActivity(), true);
        popMenuWindowView.setAnchorView(socialListView);
        // Recomputed on each init from the current display width.
        MAXLENGTH = getMaxLength();
        // The refresh starts at 0; results come back as broadcasts handled by onReceive. Only the
        // general feed shows the header progress bar, which updateListSize hides again.
        if (personalUserId > 0) {
            RcsAppContext.instance.getSocialContentManager().refreshSingleTopic(0, personalUserId);
        } else {
            loadingBar.setVisibility(View.VISIBLE);
            RcsAppContext.instance.getSocialContentManager().refreshTopic(0);
        }
        isNewRecord = true;

        // The cover becomes a square as wide as the screen, and the portrait sits near its bottom
        // edge. For a 1080 px wide screen the cover is 1080 by 1080; if dip2px gives 135 px for 45
        // dp and 144 px for 48 dp, the portrait's top margin is 945 and its background's 936, so
        // the background starts 9 px higher.
        int width = 0;
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            Point size = new Point();
            display.getSize(size);
            width = size.x;
        } else {
            // Fallback for versions before HONEYCOMB_MR2, where Display.getSize is missing.
            width = display.getWidth(); // Deprecated
        }
        myJiocircleBg.setScaleType(ImageView.ScaleType.CENTER_CROP);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) myJiocircleBg.getLayoutParams();
        params.height = width;
        params.width = width;
        myJiocircleBg.setLayoutParams(params);

        RelativeLayout.LayoutParams params0 = (RelativeLayout.LayoutParams) myPortrait.getLayoutParams();
        params0.topMargin = (int) (width - DipPixUtil.dip2px(getActivity(), 45));
        myPortrait.setLayoutParams(params0);

        RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) myPortraitBg.getLayoutParams();
        params1.topMargin = (int) (width - DipPixUtil.dip2px(getActivity(), 48));
        myPortraitBg.setLayoutParams(params1);

        RelativeLayout.LayoutParams params3 = (RelativeLayout.LayoutParams) loadingBar.getLayoutParams();
        params3.topMargin = DipPixUtil.dip2px(getActivity(), 140);
        params3.leftMargin = DipPixUtil.dip2px(getActivity(), 20);
        loadingBar.setLayoutParams(params3);
    }

    /**
     * Single-user mode always offers the "go check moments" text. The general feed offers it only
     * when the user has social friends, and otherwise shows a prompt to find friends. A new click
     * listener replaces the old one on each call.
     */
    private void emptyViewAction(long userId) {
        if (userId > 0) {
            mEmptyButton.setText(R.string.text_go_check_moment);
            mEmptyText.setText(R.string.empty_social_friend_text);
        } else {
            if (socialFriendsSize > 0) {
                mEmptyButton.setText(R.string.text_go_check_moment);
                mEmptyText.setText(R.string.empty_social_friend_text);
            } else {
                mEmptyButton.setText(R.string.empty_button_find_text);
                mEmptyText.setText(R.string.empty_social_friend);
            }
        }
        mEmptyButton.setOnClickListener(new EmptyButtonListener(this));
    }

    /**
     * Position 0 is the header view, so this shows the cover at the top.
     */
    public void scrollToTop() {
        socialListView.setSelection(0);
    }

    /**
     * Estimates a text length limit from the screen width. For 1080 px with 60 dp at 180 px and 20
     * dp at 60 px, length is 900; the integer division 900 / 60 gives 15, and 15 × 2.2 × 4
     * truncates to 132. Because the division truncates first, a 1100 px width also gives 15 and
     * 132.
     */
    public int getMaxLength() {
        Display display = DipPixUtil.getWindowDiaplay(getActivity());
        int width = display.getWidth();
        int length = width - DipPixUtil.dip2px(getActivity(), 60);
        int textSize = DipPixUtil.dip2px(getActivity(), 20);
        int maxLength = (int) ((length / textSize) * 2.2 * 4);
        return maxLength;
    }

    /**
     * Only the general feed shows the header progress bar; single-user mode relies on the
     * pull-to-refresh animation.
     */
    public void updateListViewState() {
        if (personalUserId == 0) {
            loadingBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Offers camera or album on the shared popup window; the chosen tag comes back through
     * onPopMenuItemClick.
     */
    private void showPhotoDialog() {
        popMenuWindowView.addMenuItem(getString(R.string.profile_view_photo_from_camera), false, MENU_ITEM_TAG_CAREMA);
        popMenuWindowView.addMenuItem(getString(R.string.profile_view_photo_from_album), false, MENU_ITEM_TAG_ALBUM);
        popMenuWindowView.setItemListener(this);
        popMenuWindowView.show();
    }

    /**
     * Tags for the two photo menu items, matched in onPopMenuItemClick.
     */
    final private int MENU_ITEM_TAG_CAREMA = 4;

    final private int MENU_ITEM_TAG_ALBUM = 5;

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        // The view's tag is cast to String, so views registered for this menu must carry a String
        // or null tag.
        contextString = (String) v.getTag();
        menu.add(0, MENU_COPY, 0, R.string.chat_item_copy);
        super.onCreateContextMenu(menu, v, menuInfo);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case MENU_COPY:
                ClipboardUtils.copyText(getActivity(), contextString, contextString, true);
                break;
        }
        return super.onContextItemSelected(item);
    }

    /**
     * Each action added here has a matching branch in onReceive.
     */
    @Override
    protected void setBroadcaseFilter(IntentFilter filter) {
        filter.addAction("NOTIFY_SOCIAL_UI_REFRESH_TOPIC_LIST");
        filter.addAction("NOTIFY_SOCIAL_UI_REFRESH_SINGLE_TOPIC_LIST");
        filter.addAction("NOTIFY_SOCIAL_UI_REFRESH_COMMENT_NOTIFY_LIST");
        filter.addAction("NOTIFY_SOCIAL_AT_RECEIVED");
        filter.addAction("NOTIFY_SOCIAL_SEND_TOPIC");
        filter.addAction("NOTIFY_SOCIAL_CLEAR_AT_NOTIFY");
        filter.addAction("NOTIFY_UPDATE_SELF_AVATAR");
        filter.addAction("NOTIFY_SOCIAL_GET_COVER");
        filter.addAction("NOTIFY_SOCIAL_TOPIC_THUMB_RECEIVE");
        filter.addAction("NOTIFY_SOCIAL_SET_COVER");
        filter.addAction("NOTIFY_UPDATE_SELF_CARD");
        filter.addAction("NOTIFY_GET_CARD");
        filter.addAction("NOTIFY_SOCIAL_TOPIC_LIST_UI_REFRESH");
    }

    /**
     * Runnable to add footerView
     */
    private Runnable mAddFooterViewRunnable = new SocialFragmentAddFooterRunnable(this);

    /**
     * Debounced by the NOTIFY_GET_CARD branch of onReceive, which posts it one second after the
     * last card broadcast.
     */
    private Runnable mGetCardRunnable = new SocialFragmentGetCardRunnable(this);

    /**
     * Bound to the looper of the thread that constructs the fragment, so both runnables run on
     * that thread.
     */
    private Handler mHandler = new Handler();

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.unsuccessfully_posted_layout:
                startActivity(new Intent(getActivity(), SocialTopicDraftActivity.class));
                break;
            case R.id.new_notifications_layout:
                ActivityJumper.intoSocialCommentNoticyActivity(getActivity(), true);
                break;
            // The portrait opens one's own card, another user's contact card, or, in the general
            // feed, one's own topic list.
            case R.id.my_portrait:
                if (personalUserId > 0) {
                    if (personalUserId == mSelfContact.getUserId()) {
                        startActivity(new Intent(getActivity(), PersonalCardActivity.class));
                    } else {
                        ActivityJumper.intoContactCardByUserId(getActivity(), personalUserId);
                    }
                } else {
                    ActivityJumper.intoSocialTopicPersonalActivity(getActivity(), mSelfContact.getUserId(), mSelfContact.getDisplayName());
                }
                break;
            // Only one's own cover can be changed: the photo menu opens in the general feed or on
            // one's own topic list, never for another user.
            case R.id.my_jiocircle_bg:
                if (personalUserId > 0) {
                    if (personalUserId == mSelfContact.getUserId()) {
                        showPhotoDialog();
                    }
                } else {
                    showPhotoDialog();
                }
                break;
        }
    }

    @Override
    public void onPopMenuItemClick(int tag) {
        // The popup is dismissed before either choice starts an activity. Each choice goes ahead
        // only when CommonUtils.hasSDToast returns true.
        popMenuWindowView.dismiss();
        switch (tag) {
            case MENU_ITEM_TAG_CAREMA:
                if (CommonUtils.hasSDToast(getActivity())) {
                    camera();
                }
                break;
            case MENU_ITEM_TAG_ALBUM:
                if (CommonUtils.hasSDToast(getActivity())) {
                    getAlbumImg(null, REQUEST_CODE_LOCAL_IMAGE);
                }
                break;

            default:
                break;
        }
    }

    protected Uri mImageUir = null;

    /**
     * Hands the cropped image to PersonalPortraitActivity as a URI string. The result returns
     * under REQUEST_CODE_UPLOAD_IMAGE and goes to onImageProcessed.
     */
    private void viewImage(Uri uri, int type) {
        Intent intent = new Intent(getActivity(), PersonalPortraitActivity.class);
        intent.putExtra("IMAGE_SOURCE_TYPE", type);
        intent.putExtra("IMAGE_SOURCE_PATH", uri.toString());
        startActivityForResult(intent, REQUEST_CODE_UPLOAD_IMAGE);
    }

    /**
     * Opens a system picker for any image type. The result arrives under the given request code,
     * which the photo menu sets to REQUEST_CODE_LOCAL_IMAGE.
     */
    private void getAlbumImg(Uri uri, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);

        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
        intent.setType("image/*");

        startActivityForResult(intent, requestCode);
    }

    /**
     * Edge in pixels of the square crop output, also used when decoding cover bitmaps.
     */
    private final int IMAGE_CROP_WIDTH = 640;

    /**
     * A missing content manager counts as zero failures and hides the tip. For example, 3 failed
     * topics fill the tip string with "3" and show it.
     */
    private void showOrHideUnsuccessfullyTips() {
        int count = 0;
        if (RcsAppContext.instance.getSocialContentManager() != null) {
            count = RcsAppContext.instance.getSocialContentManager().getFailedTopicCount();
        }
        if (count <= 0) {
            unsuccessfullyPostedLayout.setVisibility(View.GONE);
            return;
        }
        String tips = getString(R.string.unsuccessfully_posted_tips, String.valueOf(count));
        unsuccessfullyPostedText.setText(tips);
        unsuccessfullyPostedLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Last user id from NOTIFY_SOCIAL_AT_RECEIVED, used when list refreshes re-show the unread
     * tip.
     */
    private long mCommnetNotifyUserId;

    /**
     * A non-positive or unknown user id gets a bare TContact holding only that id, so the portrait
     * call always receives a contact. With no unread comments the tip hides and returns before the
     * portrait is touched; otherwise it shows the count, becomes clickable and shows the user's
     * portrait.
     */
    private void showOrHideUnreadNotifyTips(long userId) {
        TContact contact = null;
        if (userId > 0) {
            contact = RcsAppContext.instance.getSessionManager().getContactByUserId(userId);
        }
        if (contact == null) {
            contact = new TContact();
            contact.setUserId(userId);
        }

        int unreadCount = RcsAppContext.instance.getSocialContentManager().getUnreadCommentNotifyCount();
        if (unreadCount <= 0) {
            newNotificationsLayout.setVisibility(View.GONE);
            return;
        }
        newNotificationsLayout.setVisibility(View.VISIBLE);
        newNotificationsLayout.setOnClickListener(this);
        String tips = null;
        tips = getString(R.string.new_notifications_tips, String.valueOf(unreadCount));
        newNotificationsText.setText(tips);
        CommonPortrait.setContactPortrait(friendsPortraitLayout, contact, R.drawable.chat_send_default_ico);

    }

    /**
     * Starts the camera with a timestamped file as its output, for example 1700000000000.jpg. The
     * app's image directory is used unless hasFroyo holds, in which case the public DCIM/Camera
     * directory is used and created if missing. The file's FileProvider URI is kept in mImageUri
     * so the crop step can find the photo. FileProvider.getUriForFile throws
     * IllegalArgumentException for a file outside the provider's configured paths.
     */
    private void camera() {
        String state = Environment.getExternalStorageState();
        if (!state.equals(Environment.MEDIA_MOUNTED)) {
            ToastUtils.showLongToast(getActivity(), R.string.error_jiocastcamera_no_sdcard);
            return;
        }

        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        String externalStorageDir = DirectoryBuilder.getDirectoryPath(RcsAppContext.instance.getContext(), Directory.DIR_IMAGE);

        if (SDKVersionUtil.hasFroyo()) {
            externalStorageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath() + "/Camera";
        }

        String fileName = System.currentTimeMillis() + ".jpg";

        File dir = new File(externalStorageDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }

        File fout = new File(externalStorageDir, fileName);
        mImageUri = FileProvider.getUriForFile(getContext(), Const.FILE_PROVIDER_AUTHORITY, fout);
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, mImageUri);
        cameraIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);

        startActivityForResult(cameraIntent, REQUEST_CODE_CREATE_IMAGE);
    }

    /**
     * Carries the current image URI across activity launches: the camera output, then the picked
     * image, then the crop output.
     */
    private Uri mImageUri;

    @TargetApi(Build.VERSION_CODES.KITKAT)
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK are ignored, but super always receives the result.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // Uses the URI returned by the crop activity, or else the EXTRA_OUTPUT URI it was
                // given.
                case REQUEST_CODE_PHOTOGRAPH_CROP:
                    if (data != null && data.getData() != null) {
                        viewImage(data.getData(), 2);
                    } else {
                        viewImage(mImageUri, 2);
                    }
                    break;
                case REQUEST_CODE_LOCAL_IMAGE:
                    mImageUri = data.getData();
                    // On 4.4 and above a document URI is resolved to the file path through MediaStore
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        // A documents-provider URI such as one with the id "image:1234" is split
                        // at the colon, and "1234" is looked up as the MediaStore _ID to get the
                        // file path.
                        if (mImageUri != null
                                && (mImageUri.toString().indexOf("/document/image:") >= 0
                                || mImageUri.toString().indexOf("/document/image%3A") >= 0)) {
                            String wholeID = DocumentsContract.getDocumentId(mImageUri);
                            if (!TextUtils.isEmpty(wholeID) && wholeID.contains(":")) {
                                String id = wholeID.split(":")[1];

                                String[] column = {MediaStore.Images.Media.DATA};
                                String selection = MediaStore.Images.Media._ID + "=?";
                                Cursor cursor = getActivity().getContentResolver().query(
                                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                        column,
                                        selection,
                                        new String[]{id},
                                        null);
                                // A null cursor fails at getColumnIndex and is only logged. If no
                                // row matches, mImageUri stays the document URI.
                                try {
                                    int columnIndex = cursor.getColumnIndex(column[0]);
                                    if (cursor.moveToFirst()) {
                                        String imagePath = cursor.getString(columnIndex);
                                        mImageUri = FileProvider.getUriForFile(getContext(),
                                                Const.FILE_PROVIDER_AUTHORITY, new File(imagePath));
                                    }
                                } catch (Exception e) {
                                    FinLog.logException(e);
                                } finally {
                                    if (cursor != null) {
                                        cursor.close();
                                    }
                                }
                            }
                        }
                    }
                    // falls through to crop the picked image

                case REQUEST_CODE_CREATE_IMAGE:
                    // Without an image URI the chain stops here and no crop starts.
                    if (mImageUri == null) {
                        break;
                    }
                    final String action = "com.android.camera.action.CROP";
                    Intent cropIntent = new Intent(action);
                    // A camera shot is cropped over itself; a picked gallery photo stays as it is
                    // and its crop goes to a new file of the app's own. EXTRA_OUTPUT is mImageUri
                    // either way, which the crop case above falls back to when the result intent
                    // carries no data.
                    cropIntent.setDataAndType(Uri.parse(mImageUri.toString()), "image/*");
                    // For a gallery pick the crop target is a new file in the app's image
                    // directory, exposed through ClipData so the URI permission flags cover it.
                    if (requestCode == REQUEST_CODE_LOCAL_IMAGE) {
                        mImageUri = FileProvider.getUriForFile(getContext(), Const.FILE_PROVIDER_AUTHORITY, new File(DirectoryBuilder.getDirectoryPath(RcsAppContext.instance.getContext(), Directory.DIR_IMAGE), System.currentTimeMillis() + ".jpg"));
                        cropIntent.setClipData(ClipData.newRawUri(MediaStore.EXTRA_OUTPUT, mImageUri));
                    }
                    cropIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    // Write access is granted only when the crop output belongs to this app's
                    // FileProvider authority.
                    if (Const.FILE_PROVIDER_AUTHORITY.equals(mImageUri.getAuthority())) {
                        cropIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    }
                    // Requests a 1:1 crop scaled to 640 by 640, scaling up smaller images, with
                    // face detection off.
                    cropIntent.putExtra("crop", "true");
                    cropIntent.putExtra("aspectX", 16);
                    cropIntent.putExtra("aspectY", 16);
                    cropIntent.putExtra("outputX", IMAGE_CROP_WIDTH);
                    cropIntent.putExtra("outputY", IMAGE_CROP_WIDTH);
                    cropIntent.putExtra("scale", true);
                    cropIntent.putExtra("scaleUpIfNeeded", true);
                    cropIntent.putExtra(MediaStore.EXTRA_OUTPUT, mImageUri);
                    cropIntent.putExtra("noFaceDetection", true);
                    startActivityForResult(cropIntent, REQUEST_CODE_PHOTOGRAPH_CROP);
                    break;
                case REQUEST_CODE_UPLOAD_IMAGE:
                    if (data != null) {
                        onImageProcessed(data);
                    }
                    break;
                default:
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Acts only when the processing activity reports RESULT_CODE_UPLOAD_DONE with a non-empty
     * path. The image is compressed with a limit of 400000 passed to getCompressedImage, then
     * saved in the cover directory under a new file id. It is sent as the cover only if the saved
     * file decodes. A failed save is only logged and then usually fails the decode, so nothing is
     * sent.
     */
    private void onImageProcessed(Intent data) {
        if (data == null) {
            return;
        }
        int upload = data.getIntExtra(BINDLE_KEY_UPLOAD, RESULT_CODE_UPLOAD_CANCEL);
        if (upload == RESULT_CODE_UPLOAD_DONE) {
            String path = data.getStringExtra(BINDLE_KEY_PATH);
            if (TextUtils.isEmpty(path)) {
                return;
            }
            String fileId = FileUtil.getFileId();

            byte[] imageByets = BitmapUtils.getCompressedImage(getActivity(), path, 400000);
            // From here path names the saved copy; the processed source file is not read again.
            path = DirectoryBuilder.getDirectoryPath(RcsAppContext.instance.getContext(), Directory.DIR_SOCIAL_COVER) + fileId;
            File file = null;
            try {
                file = new File(path);
                FileUtils.saveByteToSDCard(getActivity(), file, imageByets);
            } catch (IOException e) {
                FinLog.logException(e);
            }
            Bitmap bitmap = BitmapFactory.decodeFile(path, BitmapUtils.getBitmapOptions());
            if (bitmap != null) {
                // The cover message carries the file id, the saved file's length in bytes and its
                // path.
                RcsAppContext.instance.getMainListener().socialSetCover(fileId, (int) file.length(), path);
            }
        }
    }

}
