/*
 * Records a channel's videos through RemoveVideoInfoDAO and deletes channel rows. removeChannel
 * marks the profile's intro and end videos with content ID 0 and flag true. It marks every video
 * page of each stored content item with that item's content ID and flag false. It then deletes the
 * channel and profile rows. The other two methods each do just one of those marking steps on data
 * the caller supplies.
 */
package com.normevex.jiochatapp.utils.rmc;

import android.content.ContentResolver;

import com.dalnetix.cinclient.entity.ChannelProfileInfo;
import com.dalnetix.cinclient.entity.ContentInfo;
import com.dalnetix.cinclient.entity.PageInfo;
import com.normevex.jiochatapp.database.dao.rmc.ChannelContentInfoDAO;
import com.normevex.jiochatapp.database.dao.rmc.RMCChannelsDAO;
import com.normevex.jiochatapp.database.dao.rmc.ChannelProfileInfoDAO;
import com.normevex.jiochatapp.database.dao.rmc.RemoveVideoInfoDAO;

import java.util.ArrayList;
import java.util.List;

public class RemoveChannelUtil {

    public static void removeChannel(ContentResolver contentResolver, long channelID) {
        // The profile and content list are read before the deletes below, so their video IDs are
        // still available to record.
        ChannelProfileInfo profile = ChannelProfileInfoDAO.getChannelProfileInforById(contentResolver, channelID);
        if (profile != null) {
            RemoveVideoInfoDAO.insertOrUpdate(contentResolver, channelID, 0, profile.getIntroduceVideoID(), true);
            RemoveVideoInfoDAO.insertOrUpdate(contentResolver, channelID, 0, profile.getEndVideoID(), true);
        }
        ArrayList<ContentInfo> channelContentInforById = ChannelContentInfoDAO.getChannelContentInforById(contentResolver, channelID);

        // Only the channel and profile rows are deleted here; content rows are left in place.
        RMCChannelsDAO.deleteByKey(contentResolver, channelID);
        ChannelProfileInfoDAO.deleteByKey(contentResolver, channelID);
        for (ContentInfo content : channelContentInforById) {
            if (content == null)
                continue;
            List<PageInfo> pis = content.getPageInfo();
            for (PageInfo p : pis) {
                // Only pages whose content type passes PageInfo.isVideo are recorded, and null
                // content items were already skipped above.
                if (PageInfo.isVideo(p.getContentType()))
                    RemoveVideoInfoDAO.insertOrUpdate(contentResolver, channelID, content.getContentID(), p.getVideoID(), false);
            }
        }
    }

    public static void removeAllChannelContentVideo(ContentResolver contentResolver, long channelID, ArrayList<ContentInfo> contentList) {
        for (ContentInfo content : contentList) {
            if (content == null)
                continue;
            List<PageInfo> pis = content.getPageInfo();
            for (PageInfo p : pis) {
                if (PageInfo.isVideo(p.getContentType()))
                    RemoveVideoInfoDAO.insertOrUpdate(contentResolver, channelID, content.getContentID(), p.getVideoID(), false);
            }
        }
    }

    /**
     * Marks the two given IDs the same way removeChannel marks a profile's intro and end videos,
     * without loading the profile.
     */
    public static void removeChannelIntroAndEndVideo(ContentResolver contentResolver, long channelID, long oldInstroID, long oldEndID) {
        RemoveVideoInfoDAO.insertOrUpdate(contentResolver, channelID, 0, oldInstroID, true);
        RemoveVideoInfoDAO.insertOrUpdate(contentResolver, channelID, 0, oldEndID, true);
    }
}
