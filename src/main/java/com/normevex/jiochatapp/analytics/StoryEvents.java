/*
 * Logs story analytics through the inherited getProperties and logEvent. Viewing and sharing each
 * send two events with differently spelled keys for the same values. The switch and back events
 * take their channel from a name stored by setStoryChannelName, which starts as "Default", and the
 * switch event is logged only once a different name has been stored.
 */
package com.normevex.jiochatapp.analytics;

import android.text.TextUtils;

import java.util.HashMap;

public class StoryEvents extends EventLogBase {
  /**
   * Starts as "Default"; switchStory treats that value as meaning no channel has been set.
   */
  private String channelName = "Default";

  /**
   * The channelId argument fills the channel-name keys, and storyID fills the story-name keys.
   */
  public void StoryViewed(String channelId, int index, String storyID, String storyType) {
    HashMap<String, Object> properties_com = (HashMap<String, Object>) getProperties("Story_Viewed");
    HashMap<String, Object> properties_us = (HashMap<String, Object>) getProperties("StoryViewed");

    properties_com.put("Channel_Name", channelId);
    properties_com.put("Story_Name", storyID);
    properties_com.put("Story_Type", storyType);

    properties_us.put("Channel", channelId);
    properties_us.put("StoryName", storyID);
    properties_us.put("StoryType", storyType);

    logEvent("Story_Viewed", properties_com);
    logEvent("StoryViewed", properties_us);
  }

  public void storyShared(String id, String medium, String name) {
    HashMap<String, Object> properties_com = (HashMap<String, Object>) getProperties("Story_Shared");
    HashMap<String, Object> properties_us = (HashMap<String, Object>) getProperties("StoryShared");

    properties_com.put("Medium", medium);
    properties_com.put("Channel_Name", id);
    properties_com.put("Story_Name", name);

    properties_us.put("Medium", medium);
    properties_us.put("Channel", id);
    properties_us.put("Name", name);

    logEvent("Story_Shared", properties_com);
    logEvent("StoryShared", properties_us);
  }

  public void switchStory(String id, Boolean tap, Boolean next) {
    // TextUtils.isEmpty also returns true for null, so a null or empty id returns before any map
    // is fetched.
    if(TextUtils.isEmpty(id))
      return;
    HashMap<String, Object> properties = (HashMap<String, Object>) getProperties("Switch_Story");
    properties.put("Channel_Name", channelName);
    properties.put("Story_Name", id);
    properties.put("Action", AnalyticsUtil.getTapOrSwipe(!tap));
    String switchAction = next ? "Next" : "Previous";
    properties.put("Direction", switchAction);
    // The map is filled either way, but nothing is logged while the stored channel name is still
    // "Default".
    if(!channelName.equals("Default"))
      logEvent("Switch_Story", properties);
  }

  public void storyBack(String id) {
    HashMap<String, Object> properties = (HashMap<String, Object>) getProperties("Press_Back_On_Story");
    // Unlike switchStory, this logs even while the stored name is still "Default".
    properties.put("Channel_Name",channelName);
    properties.put("Story_Name",id);

    logEvent("Press_Back_On_Story", properties);
  }

  public void storyViewMore(String channelName, String storyId) {
    HashMap<String, Object> properties = (HashMap<String, Object>) getProperties("Stories_ViewMore");
    properties.put("Channel_Name",channelName);
    properties.put("Story_Name",storyId);
    // The event is logged only when both the story id and the channel name are non-empty.
    if(!storyId.equals("") && !channelName.equals(""))
      logEvent("Stories_ViewMore", properties);
  }

  public void setStoryChannelName(String channelName) {
    this.channelName = channelName;
  }
}
