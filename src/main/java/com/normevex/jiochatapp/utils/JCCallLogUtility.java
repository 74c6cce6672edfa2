/*
 * Static helpers for call-log screens. They turn a call's numeric type and duration into display
 * text and drawable, string and color resources, and they delete call-log messages. Both delete
 * paths remove rows through MessagesVirtualDAO. When the DAO returns any result, they refresh each
 * affected session's last message with updateLastMessage and broadcast
 * NOTIFY_SESSION_LIST_REFRESH. The session maps are keyed by session id and built by
 * getCallLogRcsSessionMap from type-0 sessions.
 */
package com.normevex.jiochatapp.utils;

import android.content.ContentProviderResult;
import android.content.ContentResolver;
import android.text.TextUtils;

import com.dalnetix.cinclient.entity.MessageBase;
import com.android.api.utils.FinLog;
import com.normevex.jiochatapp.R;
import app.core.RcsAppContext;
import app.notify.DialogUtils;
import com.normevex.jiochatapp.database.dao.MessagesVirtualDAO;
import com.normevex.jiochatapp.database.dao.SessionDAO;
import com.normevex.jiochatapp.model.chat.RCSSession;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

public class JCCallLogUtility {

  /**
   * Takes seconds: 125 gives '02:05', and 3725 gives 62 minutes, which become 1 hour 2 minutes, so
   * '01:02:05'. Each field is padded to two digits, hours appear only when non-zero, and zero
   * gives an empty string.
   */
  public static String formatDuration(long duration) {
    long durationInSecond = duration;
    long second = 0;
    long minute = 0;
    long hour = 0;
    if (durationInSecond >= 60) {
      minute = durationInSecond / 60;
      durationInSecond = durationInSecond - (minute * 60);
      if (minute >= 60) {
        hour = minute / 60;
        minute = minute - (hour * 60);
      }
    }
    second = durationInSecond;
    String result = "";
    if (!(hour == 0 && minute == 0 && second == 0)) {
      if (hour == 0) {
        result = (minute < 10 ? "0" + minute : minute) + ":"
            + (second < 10 ? "0" + second : second);
      } else {
        result = (hour < 10 ? "0" + hour : hour) + ":"
            + (minute < 10 ? "0" + minute : minute) + ":"
            + (second < 10 ? "0" + second : second);
      }
    }
    return result;
  }

  /**
   * Uses the same type groups as getCallTypeTextResID. The group mapped to the outgoing string,
   * {0,4,17,21}, shows the duration, or 'Unavailable' when it is zero or less. The missed group,
   * {2,6,18,22}, shows nothing, {8,9,24,25} show 'Refused', and any other type shows the formatted
   * duration.
   */
  public static String getCallResult(int callType, long duration) {
    String result = formatDuration(duration);
    switch (callType) {
      case 0:
      case 4:
      case 17:
      case 21:
        if (0 >= duration) {
          result = "Unavailable";
        }
        break;
      case 2:
      case 6:
      case 18:
      case 22:
        result = "";
        break;
      case 8:
      case 9:
      case 24:
      case 25:
        result = "Refused";
        break;
    }

    return result;
  }

  /**
   * Covers every type-0 session in the list; a null query applies no search filter.
   */
  public static ContentProviderResult[] deleteAllCallLogs(ContentResolver resolver,
      List<RCSSession> sessionList) {
    return deleteAllCallLogs(resolver,
        getCallLogRcsSessionMap(sessionList, null));
  }

  public static ContentProviderResult[] deleteAllCallLogs(ContentResolver resolver,
      HashMap<String, RCSSession> sessionMap) {
    // Stays null when the DAO call throws; the exception is logged and null is returned.
    ContentProviderResult[] result = null;
    try {
      ArrayList<String> sessionidList = new ArrayList<String>(sessionMap.keySet());
      // delete call logs
      result = MessagesVirtualDAO.deleteCallLogs(
          resolver, sessionidList);
      if (result.length > 0) {
        Collection<RCSSession> set = sessionMap.values();
        for (RCSSession session : set) {
          updateLastMessage(resolver, session);
        }
        RcsAppContext.instance.getBroadcast().sendBroadcast(
            "NOTIFY_SESSION_LIST_REFRESH",
            1048577);
      }
    } catch (Exception e) {
      FinLog.logException(e);
    }

    return result;
  }

  public static ContentProviderResult[] deleteCallLogs(ContentResolver resolver,
      ArrayList<MessageBase> messageBaseList, HashMap<String, RCSSession> rcsSessionMap) {
    ContentProviderResult[] result = null;
    try {
      // delete call logs
      result = MessagesVirtualDAO.deleteMessages(resolver,
          messageBaseList);

      if (result.length > 0) {
        // Collects the distinct session ids of the deleted messages, so each session is refreshed
        // once even when several of its messages go.
        ArrayList<String> sessionidList = new ArrayList<String>();
        for (MessageBase messageBase : messageBaseList) {
          if (!sessionidList.contains(messageBase.getSessionID())) {
            sessionidList.add(messageBase.getSessionID());
          }
        }

        for (String sessionId : sessionidList) {
          RCSSession session = rcsSessionMap.get(sessionId);
          // Sessions missing from the map, such as ones a search left out, are not refreshed.
          if (session != null) {
            updateLastMessage(resolver, session);
          }
        }

        // send broadcast
        RcsAppContext.instance.getBroadcast().sendBroadcast(
            "NOTIFY_SESSION_LIST_REFRESH",
            1048577);
      }

    } catch (Exception e) {
      FinLog.logException(e);
    }
    return result;
  }

  /**
   * Fetches the newest stored message for the session from the chat message manager. If its id
   * differs from the session's cached last message, it writes that message to the session table
   * and to the in-memory session. If nothing is stored, the session is left as it is.
   */
  public static void updateLastMessage(ContentResolver resolver, RCSSession session) {
    // update session
    MessageBase sessionLastMessage = RcsAppContext.instance.getChatMessageManager()
        .getLastMessage(
            session.getSessionId());
    // A session with no stored last message takes the one from the store.
    if (sessionLastMessage != null
        && (session.getLastMessage() == null
            || !sessionLastMessage.getMessageId().equals(
                session.getLastMessage().getMessageId()))) {
      // update session
      SessionDAO.updateSessionLastMessage(resolver, session.getSessionId(),
          sessionLastMessage);
      // update rcs session list
      session.setLastMessage(sessionLastMessage);
    }
  }

  public static ArrayList<RCSSession> getCallLogRcsSessionList(List<RCSSession> sessionList,
      String querytext) {
    ArrayList<RCSSession> rcsSessionList = new ArrayList<RCSSession>();
    boolean needfilter = !TextUtils.isEmpty(querytext);
    for (RCSSession session : sessionList) {
      // Only sessions of type 0 are listed. A non-empty query further filters them by
      // DialogUtils.matchesSearch.
      boolean isReadySession = session.getSessionType() == 0;
      if (isReadySession && needfilter) {
        isReadySession = DialogUtils.matchesSearch(session, querytext);
      }
      if (isReadySession) {
        rcsSessionList.add(session);
      }
    }
    return rcsSessionList;
  }

  /**
   * Applies the same filter as getCallLogRcsSessionList, keyed by session id; a repeated id keeps
   * the later session.
   */
  public static HashMap<String, RCSSession> getCallLogRcsSessionMap(List<RCSSession> sessionList,
      String querytext) {
    List<RCSSession> list = getCallLogRcsSessionList(sessionList, querytext);
    HashMap<String, RCSSession> map = new HashMap<String, RCSSession>();
    for (RCSSession session : list) {
      map.put(session.getSessionId(), session);
    }
    return map;
  }

  /**
   * Sorts call types into four groups, 0 to 3; any unlisted type falls to 0.
   */
  public static int getAudioVideoType(int type) {
    int result = 0;
    switch (type) {
      case 0:
      case 1:
      case 2:
      case 3:
      case 8:
        result = 0;
        break;
      case 4:
      case 5:
      case 6:
      case 7:
      case 9:
        result = 1;
        break;
      case 16:
      case 17:
      case 18:
      case 19:
      case 24:
        result = 2;
        break;
      case 20:
      case 21:
      case 22:
      case 23:
      case 25:
        result = 3;
        break;
    }

    return result;
  }

  /**
   * Gives icon17 to the types in groups 0 and 2 of getAudioVideoType, icon65 to groups 1 and 3,
   * and icon17 to any other type.
   */
  public static int getCallTypeIcon1ResID(int type) {
    int resID = R.drawable.icon17;
    switch (type) {
      case 0:
      case 1:
      case 2:
      case 3:
      case 8:
        resID = R.drawable.icon17;
        break;
      case 4:
      case 5:
      case 6:
      case 7:
      case 9:
        resID = R.drawable.icon65;
        break;
      case 20:
      case 21:
      case 22:
      case 23:
      case 25:
        resID = R.drawable.icon65;
        break;
    }

    return resID;
  }

  /**
   * Uses the same groups as getCallTypeTextResID: {0,4,17,21} and {2,6,18,22} each get their own
   * selector, and every other type gets the default.
   */
  public static int getCallTypeIcon2ResID(int type) {
    int resID = R.drawable.selector_sms_in;
    switch (type) {
      case 0:
      case 4:
      case 17:
      case 21:
        resID = R.drawable.selector_sms_re;
        break;
      case 2:
      case 6:
      case 18:
      case 22:
        resID = R.drawable.selector_sms_out;
        break;
    }

    return resID;
  }

  public static int getCallTypeTextResID(int type) {
    int resID = R.string.message_chat_calllog_incoming;
    switch (type) {
      case 2:
      case 6:
      case 18:
      case 22:
        resID = R.string.message_chat_calllog_missed;
        break;
      case 0:
      case 4:
      case 17:
      case 21:
        resID = R.string.message_chat_calllog_outgoing;
        break;
    }

    return resID;
  }

  /**
   * Only the group mapped to the missed string, {2,6,18,22}, is shown in red.
   */
  public static int getNameTextColor(int type) {
    int resID = R.color.text_content;
    switch (type) {
      case 2:
      case 6:
      case 18:
      case 22:
        resID = R.color.red;
        break;
      default:
        break;
    }

    return resID;
  }
}
