/*
 * Runs one of several deferred actions chosen by taskType, each reading its inputs from target,
 * argument and channelId, whose meaning changes with the type. Type 0 writes a channel's profile
 * and content rows through the resolver of an RmcChannelHandler, queues videos no longer in use
 * for removal and broadcasts the entity. Type 1 hands the view, channelId and target to y_2.a.
 * Type 2 sets an emoticon package status and broadcasts a refresh, type 3 updates a group, and any
 * other type shows a portrait. Every case casts its fields without checks, so the constructor
 * arguments must match the type or run throws ClassCastException.
 */
package app.notify;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;

import com.normevex.jiochatapp.manager.GroupManager;

import app.core.AppContextHolder;
import app.core.RcsAppContext;
import app.session.EmoticonManager;

import com.dalnetix.cinclient.entity.ChannelContentEntity;
import com.dalnetix.cinclient.entity.ChannelContentInfo;
import com.dalnetix.cinclient.entity.ChannelProfileInfo;
import com.dalnetix.cinclient.entity.ContentInfo;
import com.dalnetix.cinclient.entity.PageInfo;
import com.normevex.jiochatapp.database.dao.EmoticonPackageDAO;
import com.normevex.jiochatapp.database.dao.rmc.ChannelListDAO;
import com.normevex.jiochatapp.database.dao.rmc.ChannelContentInfoDAO;
import com.normevex.jiochatapp.database.dao.rmc.RMCChannelsDAO;
import com.normevex.jiochatapp.database.dao.rmc.RemoveVideoInfoDAO;
import com.normevex.jiochatapp.database.dao.rmc.StoriesDAO;
import com.normevex.jiochatapp.model.RCSGroup;
import com.normevex.jiochatapp.service.CoreService;
import com.normevex.jiochatapp.ui.activitys.contact.ContactPortraitActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public final class ChannelUpdateTask implements Runnable {
    /**
     * Selects the branch in run: 0 to 3 are handled explicitly and any other value falls to the
     * portrait branch.
     */
    public final int taskType;
    /**
     * Object the branch acts on: a handler, listener, manager or activity depending on taskType.
     */
    public final Object target;
    public final Object argument;
    /**
     * Reused per type: the channel id for type 0, the package id for type 2, the msgType for type
     * 3 and the id passed to showPortrait and updatePortrait otherwise.
     */
    public final long channelId;

    /**
     * Takes a Serializable argument, which suits type 0 because run puts argument into a Bundle
     * with putSerializable.
     */
    public ChannelUpdateTask(Object target, Serializable argument, long channelId, int taskType) {
        this.taskType = taskType;
        this.target = target;
        this.argument = argument;
        this.channelId = channelId;
    }

    /**
     * Same fields as the other constructor with the parameters in a different order and an untyped
     * argument.
     */
    public ChannelUpdateTask(Object target, long channelId, Object argument, int taskType) {
        this.taskType = taskType;
        this.target = target;
        this.channelId = channelId;
        this.argument = argument;
    }

    /**
     * Fixes type 1 with channelId 500; target stays null, so type 1 passes a null animation
     * listener.
     */
    public ChannelUpdateTask(View view) {
        taskType = 1;
        argument = view;
        channelId = 500L;
        target = null;
    }

    @Override
    public void run() {
        switch (taskType) {
            case 0: {
                // Type 0 stores a channel's profile and content from the entity in argument;
                // target must be the RmcChannelHandler.
                ChannelContentInfo channelcontentinfo = ((ChannelContentEntity) argument).getChContentInfo();
                ChannelProfileInfo channelprofileinfo = ((ChannelContentEntity) argument).getChProfileInfo();
                AppContextHolder.instance.getSettings().getSettings();
                ContentResolver contentResolver = ((RmcChannelHandler) target).resolver;
                // Channel video status keyed by channel id; if it contains this channel,
                // channel_update_logo_url is written as 0 below.
                HashMap hashmap = ChannelListDAO.getChannelVideoStatus(contentResolver);
                long l = channelId;
                if (channelprofileinfo != null) {
                    // Keeps the stored favourite mark when the channel already exists; otherwise -1
                    // is written.
                    int i = -1;
                    if (RMCChannelsDAO.contains(contentResolver, l, 0L) == 1) {
                        i = RMCChannelsDAO.getChannelProfileInforById(contentResolver, l).getFavMarkInfo();
                    }
                    ContentValues contentvalues1 = RMCChannelsDAO.createProfileValues(l, channelprofileinfo.getSerChProfileVer(), channelprofileinfo.getChannelName(), channelprofileinfo.isShareEnabled(), channelprofileinfo.isShareImageEnabled(), channelprofileinfo.isShareLogoEnabled(), channelprofileinfo.getIntroduceVideoID(), channelprofileinfo.getTransitionVideoID(), channelprofileinfo.getEndVideoID(), channelprofileinfo.getRedCode(), channelprofileinfo.getGreenCode(), channelprofileinfo.getBlueCode(), channelprofileinfo.getTileLogoImageUrl(), channelprofileinfo.getContentSummaryInfo(), i);
                    // Read before insertOrUpdate so the stored version is the old one; reading it
                    // afterwards would always match the new version and no videos would be queued.
                    ChannelProfileInfo channelprofileinfo1 = RMCChannelsDAO.getChannelProfileInforById(contentResolver, channelprofileinfo.getChannelId());
                    // When the profile version has changed, the old profile's intro and end
                    // videos are queued for removal.
                    if (channelprofileinfo1 != null && channelprofileinfo1.getSerChProfileVer() != channelprofileinfo.getSerChProfileVer()) {
                        RemoveVideoInfoDAO.insertOrUpdate(((RmcChannelHandler) target).resolver, channelprofileinfo.getChannelId(), 0L, channelprofileinfo1.getIntroduceVideoID(), true);
                        RemoveVideoInfoDAO.insertOrUpdate(((RmcChannelHandler) target).resolver, channelprofileinfo.getChannelId(), 0L, channelprofileinfo1.getEndVideoID(), true);
                    }
                    contentvalues1.put("channel_id", l);
                    contentvalues1.put("channel_profile_version", channelprofileinfo.getSerChProfileVer());
                    // Marks that the server answered for this channel; the content branch sets the
                    // same flag.
                    contentvalues1.put("channel_get_response_ok", 1);
                    if (hashmap.containsKey(l)) {
                        contentvalues1.put("channel_update_logo_url", 0);
                    }
                    RMCChannelsDAO.insertOrUpdate(contentResolver, contentvalues1, l);
                }
                if (channelcontentinfo != null) {
                    // Old content is loaded before the delete on the next lines so its video pages
                    // can be compared with the new ones afterwards.
                    ArrayList arraylist = StoriesDAO.getChannelContentInforById(contentResolver, l);
                    HashMap hashmap1 = new HashMap();
                    // All content of the channel is removed and then rebuilt from the new entity.
                    StoriesDAO.deleteContentByChannelId(contentResolver, l);
                    for (Iterator iterator1 = channelcontentinfo.getContInf().iterator(); iterator1.hasNext(); ) {
                        ContentInfo contentinfo = (ContentInfo) iterator1.next();
                        // The same ContentValues is reused for every page of this content; each
                        // page rewrites the page keys before its insertOrUpdate.
                        ContentValues contentvalues = ChannelContentInfoDAO.createValues(l, contentinfo.getContentID(), channelcontentinfo.getSerChContentVer(), channelcontentinfo.getChannel_preview_content(), contentinfo.getColumnIndex(), contentinfo.getTitle(), contentinfo.getShareImageUrl());
                        StoriesDAO.deleteByContId(contentResolver, contentinfo.getContentID());
                        for (Iterator iterator2 = contentinfo.getPageInfo().iterator(); iterator2.hasNext(); ) {
                            PageInfo pageinfo = (PageInfo) iterator2.next();
                            contentvalues.put("channel_id", l);
                            contentvalues.put("content_info_id", contentinfo.getContentID());
                            contentvalues.put("channel_content_summary_info", channelcontentinfo.getChannel_preview_content());
                            contentvalues.put("channel_content_version", channelcontentinfo.getSerChContentVer());
                            contentvalues.put("content_column_index", contentinfo.getColumnIndex());
                            contentvalues.put("content_column_title", contentinfo.getTitle());
                            // A missing share image URL is stored as an empty string.
                            if (contentinfo.getShareImageUrl() == null) {
                                contentvalues.put("channel_content_share_image_url", "");
                            } else {
                                contentvalues.put("channel_content_share_image_url", contentinfo.getShareImageUrl());
                            }
                            contentvalues.put("loc_page_index", pageinfo.getLocPageIndex());
                            contentvalues.put("content_info_id", contentinfo.getContentID());
                            contentvalues.put("content_type", pageinfo.getContentType());
                            contentvalues.put("video_id", pageinfo.getVideoID());
                            contentvalues.put("page_id", pageinfo.getPageId());
                            contentvalues.put("resource_uri", pageinfo.getResourceURI());
                            contentvalues.put("ceph_dash_url", pageinfo.getCephDashUrl());
                            contentvalues.put("read_more_url", pageinfo.getReadMoreUrl());
                            contentvalues.put("content_classification", pageinfo.getPageContentClassification());
                            contentvalues.put("content_source", pageinfo.getPageContentSource());
                            contentvalues.put("content_display_source", pageinfo.getPageDisplaySource());
                            // Content type 1 is treated as video; hashmap1 collects those pages
                            // so that videos still in use are not queued for removal.
                            if (pageinfo.getContentType() == 1L) {
                                hashmap1.put(pageinfo.getVideoID(), pageinfo);
                            }
                            // Each row is keyed by page index, column index, content id and
                            // channel id.
                            StoriesDAO.insertOrUpdate(((RmcChannelHandler) target).resolver, contentvalues, pageinfo.getLocPageIndex(), contentinfo.getColumnIndex(), contentinfo.getContentID(), l);
                        }

                    }

                    // videos of the previously stored contents are queued for removal
                    ContentInfo contentinfo1;
                    for (Iterator iterator = arraylist.iterator(); iterator.hasNext(); ) {
                        contentinfo1 = (ContentInfo) iterator.next();
                        // Every type-1 page of the old content is queued, except videos that
                        // also appear in the new content.
                        if (contentinfo1 != null) {
                            Iterator iterator3 = contentinfo1.getPageInfo().iterator();
                            while (iterator3.hasNext()) {
                                PageInfo pageinfo1 = (PageInfo) iterator3.next();
                                // Example: old content with video pages A and B and new content
                                // with A queues only B.
                                if (pageinfo1.getContentType() == 1L && !hashmap1.containsKey(pageinfo1.getVideoID())) {
                                    RemoveVideoInfoDAO.insertOrUpdate(((RmcChannelHandler) target).resolver, l, contentinfo1.getContentID(), pageinfo1.getVideoID(), false);
                                }
                            }
                        }
                    }

                    // After the content is stored, only the content version and response flag are
                    // written to the channel row.
                    ContentValues contentvalues2 = new ContentValues();
                    contentvalues2.put("channel_id", l);
                    contentvalues2.put("channel_content_version", channelcontentinfo.getSerChContentVer());
                    contentvalues2.put("channel_get_response_ok", 1);
                    RMCChannelsDAO.updateSummaryInfo(contentResolver, contentvalues2, l);
                }
                // The broadcast is sent even when the entity had neither profile nor content.
                Bundle bundle = new Bundle();
                bundle.putLong("RMC_CHANNEL_INFO", l);
                bundle.putSerializable("KEY", (ChannelContentEntity) argument);
                CoreService.broadcastWithBundle("RMC_CHANNEL_INFO", 1048579, bundle);
                return;
            }
            case 1: {
                kotlinx.coroutines.y_2.a((View) argument, false, channelId, (Animation.AnimationListener) target);
                return;
            }
            case 2: {
                // The status is written before reloadMyPackages so the reloaded list and the later
                // broadcast see it.
                EmoticonPackageDAO.updateStatusMy(RcsAppContext.instance.getContext().getContentResolver(), channelId, 5);
                ((EmoticonManager) target).reloadMyPackages();
                String s1 = "NOTIFY_EMOTICON_CHECK_RESPONSE_FAILED_REFRESH_UI";
                Bundle bundle1 = (Bundle) argument;
                RcsAppContext.instance.getBroadcast().sendBroadcast(s1, 1048580, bundle1);
                return;
            }
            case 3: {
                RCSGroup data = (RCSGroup) argument;
                // A null group is skipped; channelId is narrowed to int for msgType.
                if (data != null) {
                    data.msgType = (int) channelId;
                    ((GroupManager) target).updateGroup(data);
                }
                return;
            }
            default: {
                ContactPortraitActivity contactportraitactivity = (ContactPortraitActivity) target;
                String s = (String) argument;
                contactportraitactivity.showPortrait(channelId, s, true, false);
                // The progress bar is shown after showPortrait has been called with the id and
                // string argument.
                contactportraitactivity.progressBar.setVisibility(View.VISIBLE);
                RcsAppContext.instance.getMainListener().updatePortrait(channelId, s, 0L);
                return;
            }
        }
    }
}
