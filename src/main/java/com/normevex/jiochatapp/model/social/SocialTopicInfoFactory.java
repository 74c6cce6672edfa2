/*
 * Builds SocialTopicInfo objects that each get a fresh hex UUID as messageId. The no-argument form
 * returns an otherwise blank topic with an empty RCSLocation, while the full form also fills
 * content, place, at-user ids, the current time and one ImageInfo per picture.
 */
package com.normevex.jiochatapp.model.social;

import android.content.Context;

import com.dalnetix.util.CinHelper;
import com.normevex.jiochatapp.model.PictureInfo;
import com.normevex.jiochatapp.model.chat.ImageInfo;
import com.normevex.jiochatapp.model.chat.RCSLocation;

import java.util.ArrayList;
import java.util.List;

public class SocialTopicInfoFactory {

    public static SocialTopicInfo createTopic() {
        SocialTopicInfo topic = new SocialTopicInfo();
        topic.messageId = CinHelper.getHexUUID();
        topic.location = new RCSLocation();
        return topic;
    }

    /**
     * picturePathList is iterated, so it must not be null; rcsContacts is stored as given rather
     * than copied, and status stays 0.
     */
    public static SocialTopicInfo createTopic(Context context, String content, String placeString, List<Long> rcsContacts, List<PictureInfo> picturePathList) {
        RCSLocation location = new RCSLocation();
        location.address = placeString;

        SocialTopicInfo topic = new SocialTopicInfo();
        topic.messageId = CinHelper.getHexUUID();
        topic.content = content;
        topic.location = location;
        topic.atUserIds = rcsContacts;
        topic.dateTime = System.currentTimeMillis();
        List<ImageInfo> imageInfos = new ArrayList<ImageInfo>();
        for (PictureInfo info : picturePathList) {
            ImageInfo imageInfo = new ImageInfo(context, info);
            imageInfos.add(imageInfo);
        }
        topic.imageInfos = imageInfos;
        return topic;
    }

}
