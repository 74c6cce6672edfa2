/*
 * Lists social comment notifications in one of two modes, chosen by the boolean "KEY" extra. In
 * notify mode it loads the unread comments, marks them all read, sends a clear broadcast and shows
 * a footer with a tappable "more" layout. Otherwise it shows the stored comments requested with a
 * count of 20, caches them in the topic manager's pendingTopics and listens to list scrolling.
 * Both modes pass every loaded list through filterComments before handing it to MixedListAdapter.
 * A refresh broadcast reloads the list and compares lastCommentId to see whether the last item
 * changed; onDestroy empties the cache and drops it.
 */
package com.normevex.jiochatapp.ui.activitys.social;

import app.ui.listener.ListScrollListener;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.database.dao.social.SocialCommentDAO;
import com.normevex.jiochatapp.model.sync.TContact;
import com.normevex.jiochatapp.ui.activitys.BaseActivity;
import com.normevex.jiochatapp.ui.activitys.chat.filebrowser.MixedListAdapter;
import com.normevex.jiochatapp.ui.activitys.ActionHandler;
import com.normevex.jiochatapp.ui.activitys.ItemClickDispatcher;
import com.normevex.jiochatapp.ui.navigation.NavBarLayout;

import sync.record.SyncRecord;
import sync.record.ChatSyncRecord;
import sync.record.CallSyncRecord;
import sync.record.ContactSyncRecord;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;



import app.group.actions.ActionClickListener;

import app.social.SocialTopicManager;

import app.core.RcsAppContext;

public class SocialCommentNotifyActivity extends BaseActivity {

    public ListView listView;
    public RelativeLayout footerView;
    public RelativeLayout loadingLayout;
    public RelativeLayout moreLayout;

    public SocialTopicManager topicManager;
    public MixedListAdapter adapter;
    /**
     * The list as loaded, before filtering; in local mode it is the same object as
     * topicManager.pendingTopics.
     */
    public List comments = null;
    /**
     * The list the adapter displays: the comments that filterComments kept.
     */
    public List filteredComments = new ArrayList();
    public boolean notifyMode;
    public TContact selfContact;
    /**
     * localId of the last item in filteredComments, or 0 when that list is empty; each refresh
     * broadcast compares against it.
     */
    public long lastCommentId;
    public boolean hasNewComment;
    public boolean isLocalMode;
    /** Cleared when the footer's load-more step starts (ActionClickListener 12). */
    public boolean loadingMore;

    @Override
    public final void findViewById() {
        listView = findViewById(R.id.listView);
        findViewById(R.id.contentLayout).setBackgroundResource(R.drawable.background_main);
        listView.setEmptyView(findViewById(R.id.emptyView));
        // The footer is inflated without a parent and only shows once addFooterView attaches it;
        // each mode makes one of loadingLayout and moreLayout visible and hides the other.
        footerView = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.footer_more, null);
        loadingLayout = footerView.findViewById(R.id.loadingLayout);
        moreLayout = footerView.findViewById(R.id.moreLayout);
    }

    public final ActionHandler clickListener = new ActionHandler(this, 28);
    public final ListScrollListener scrollListener = new ListScrollListener(this, 1);

    @Override
    public final void initData(final Bundle savedInstanceState) {
        topicManager = RcsAppContext.instance.getSocialContentManager();
        notifyMode = getIntent().getBooleanExtra("KEY", false);
        selfContact = RcsAppContext.instance.getSelfContact();
        if (notifyMode) {
            comments = SocialCommentDAO.getUnreadComments(topicManager.contentResolver);
            // The unread comments must be read before readAll runs, because marking them read
            // first would leave nothing unread to load.
            SocialCommentDAO.readAll(topicManager.contentResolver);

            RcsAppContext.instance.getBroadcast().send("NOTIFY_SOCIAL_CLEAR_AT_NOTIFY", 1048581, null);
            filteredComments = filterComments(comments);
            adapter = new MixedListAdapter(this, filteredComments);
            moreLayout.setVisibility(View.VISIBLE);
            loadingLayout.setVisibility(View.GONE);
            listView.addFooterView(footerView);
            listView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            // In notify mode the footer is always attached and shows moreLayout; its click
            // listener is set only after the adapter is bound.
            moreLayout.setOnClickListener(new ActionClickListener(this, 12));
        } else {
            isLocalMode = true;
            // A cached list in pendingTopics is reused; the DAO is queried, with -1L and a count
            // of 20, only when no cache exists.
            if (topicManager.pendingTopics == null) {
                topicManager.pendingTopics = SocialCommentDAO.getComments(topicManager.contentResolver, -1L, 20);
            }
            comments = topicManager.pendingTopics;
            filteredComments = filterComments(comments);
            if (filteredComments.size() == 0) {
                lastCommentId = 0L;
            } else {
                // Example: if the filtered list ends with a comment whose localId is 57,
                // lastCommentId becomes 57.
                lastCommentId = ((SyncRecord) filteredComments.get(filteredComments.size() - 1)).localId;
            }
            // The footer is attached only when at least 20 comments remain after filtering; 20
            // loaded with 2 removed leaves 18, so no footer.
            if (filteredComments.size() >= 20) {
                listView.addFooterView(footerView);
            }
            adapter = new MixedListAdapter(this, filteredComments);
            listView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            listView.setOnScrollListener(scrollListener);
            // Local mode shows the loading layout in the footer rather than the more layout.
            moreLayout.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.VISIBLE);
        }
        // Both modes share the same item click listener, set after the adapter is bound.
        listView.setOnItemClickListener(new ItemClickDispatcher(this, 11));
    }

    @Override
    public final void initTitle(final NavBarLayout navBarLayout) {
        navBarLayout.setBackButton(this);
        navBarLayout.setTitleRes(R.string.tab_notifications);
        navBarLayout.bindNavCallback(new app.device.ActionHandler(this, 27));
    }

    @Override
    public final void onRegisterActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // nothing
    }

    @Override
    public final void onPermissionRequestResult(final Map results, final int requestCode) {

    }

    @Override
    public final boolean registerReceiver() {
        return true;
    }

    @Override
    public final void setBroadcaseFilter(final IntentFilter intentFilter) {
        intentFilter.addAction("NOTIFY_SOCIAL_UI_REFRESH_COMMENT_NOTIFY_LIST");
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Clearing and nulling the shared cache makes the next open of this screen read fresh
        // comments from the DAO.
        if (topicManager != null && topicManager.pendingTopics != null) {
            topicManager.pendingTopics.clear();
            topicManager.pendingTopics = null;
        }
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_social_topic_comment_notify;
    }

    // keeps only the comments that were not written by the current user
    public final ArrayList filterComments(List list) {
        // Items that are not one of the three checked record types are dropped. Each kept item's
        // compared field (callDuration, groupId or duration, by class) differs from selfContact's
        // user id; a ChatSyncRecord whose duration equals that id is left out.
        ArrayList filtered = new ArrayList();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i) instanceof CallSyncRecord) {
                if (((CallSyncRecord) list.get(i)).callDuration != selfContact.getUserId()) {
                    filtered.add((SyncRecord) list.get(i));
                }
            } else if (list.get(i) instanceof ContactSyncRecord) {
                if (((ContactSyncRecord) list.get(i)).groupId != selfContact.getUserId()) {
                    filtered.add((SyncRecord) list.get(i));
                }
            } else if (list.get(i) instanceof ChatSyncRecord) {
                if (((ChatSyncRecord) list.get(i)).duration != selfContact.getUserId()) {
                    filtered.add((SyncRecord) list.get(i));
                }
            }
        }
        return filtered;
    }

    @Override
    public final void onReceive(final String action, final int type, final Bundle data) {
        if ("NOTIFY_SOCIAL_UI_REFRESH_COMMENT_NOTIFY_LIST".equals(action)) {
            // With no adapter yet the reload is skipped, but the footer and lastCommentId steps
            // below still run.
            if (adapter != null) {
                if (topicManager.pendingTopics == null) {
                    topicManager.pendingTopics = SocialCommentDAO.getComments(topicManager.contentResolver, -1L, 20);
                }
                comments = topicManager.pendingTopics;
                filteredComments = filterComments(comments);
                adapter.source = filteredComments;
                adapter.notifyDataSetChanged();
            }
            // The footer is hidden on every refresh broadcast, in both modes.
            footerView.setVisibility(View.GONE);
            if (filteredComments.size() != 0) {
                // If the oldest shown item is the same as last time, no new comment arrived; paging
                // then stops and the footer is removed.
                if (lastCommentId == ((SyncRecord) filteredComments.get(filteredComments.size() - 1)).localId) {
                    hasNewComment = true;
                    listView.removeFooterView(footerView);
                }
                // lastCommentId is updated after the comparison, so the next refresh compares
                // against this list's last item.
                lastCommentId = ((SyncRecord) filteredComments.get(filteredComments.size() - 1)).localId;
            }
        }

    }
}
