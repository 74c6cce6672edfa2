package com.normevex.jiochatapp.analytics;

import com.normevex.jiochatapp.synodex.model.VideoRoomAnalytics;

import java.util.HashMap;

import app.socket.AnalyticsTracker;

/**
 * The readable screens' event groups, one of each for the process, and their sink: every event
 * goes to the one analytics class, app.socket.AnalyticsTracker, which sends it to the services set
 * at start.
 */
public final class Analytics {
    private static MessageEvents messageEvents;
    private static HomePageEvents homePageEvents;
    private static ProfileEvents profileEvents;
    private static ChannelEvents channelEvents;
    private static StickerEvents stickerEvents;
    private static StoryEvents storyEvents;
    private static VideoRoomAnalytics videoRoomEvents;

    private Analytics() {
    }

    static void logEvent(String eventName, HashMap<String, Object> properties) {
        AnalyticsTracker.getInstance().logEvent(eventName, properties);
    }

    public static synchronized MessageEvents getMessageEvents() {
        if (messageEvents == null) {
            messageEvents = new MessageEvents();
        }
        return messageEvents;
    }

    public static synchronized HomePageEvents getHomePageEvents() {
        if (homePageEvents == null) {
            homePageEvents = new HomePageEvents();
        }
        return homePageEvents;
    }

    public static synchronized ProfileEvents getProfileEvents() {
        if (profileEvents == null) {
            profileEvents = new ProfileEvents();
        }
        return profileEvents;
    }

    public static synchronized ChannelEvents getChannelEvents() {
        if (channelEvents == null) {
            channelEvents = new ChannelEvents();
        }
        return channelEvents;
    }

    public static synchronized StickerEvents getStickerEvents() {
        if (stickerEvents == null) {
            stickerEvents = new StickerEvents();
        }
        return stickerEvents;
    }

    public static synchronized StoryEvents getStoryEvents() {
        if (storyEvents == null) {
            storyEvents = new StoryEvents();
        }
        return storyEvents;
    }

    public static synchronized VideoRoomAnalytics getVideoRoomEvents() {
        if (videoRoomEvents == null) {
            videoRoomEvents = new VideoRoomAnalytics();
        }
        return videoRoomEvents;
    }
}
