/*
 * One class serves as many unrelated callbacks and helpers: the int kind picks a role, and the two
 * Object slots first and second hold whatever that role works on, cast back on each use. Each
 * constructor fixes kind and fills the slots, and each method assumes the slots hold the types its
 * role expects, so calling a method meant for another role fails with a ClassCastException when a
 * slot holds another type. Kind 2 behaves like a pair in equals, hashCode and toString; kinds 11,
 * 12 and the default route the warning dialog answers; the broadcast helpers send intents whose
 * action is the string in first.
 */
package app.memory;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.SslErrorHandler;


import app.chat.click.MessageListAdapter;
import app.contacts.CallsTabFragment;
import app.core.RcsAppContext;
import app.dramedex.ReconnectHandler;
import qa.RoomController;
import app.notify.DialogUtils;
import app.notify.NotificationSettingsHandler;
import app.session.ChatMessageManager;
import app.ui.contactcard.BaseContactFragment;
import app.ui.dialog.WarningDialogListener;


import com.clevertap.android.sdk.CleverTapInstanceConfig;
import com.normevex.jiochatapp.utils.JCCallLogUtility;
import com.normevex.jiochatapp.database.dao.ChatsDAO;
import com.normevex.jiochatapp.database.dao.SessionDAO;
import com.normevex.jiochatapp.model.chat.MessageMultiple;
import com.normevex.jiochatapp.model.chat.RCSSession;
import com.normevex.jiochatapp.ui.activitys.JioGamesWebViewActivity;
import com.normevex.jiochatapp.ui.activitys.chat.filebrowser.FileMainActivity;
import com.normevex.jiochatapp.ui.viewsupport.OnIndexSelectListener;

import androidx.core.util.Pair;


import com.normevex.jiochatapp.ui.listener.template.IPopulateDataListener;



import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.engine.cache.SafeKeyGenerator;

import logging.ViewHelper;

import org.json.JSONObject;

import peer.PeerHolder;


import com.dalnetix.cintransaction.cinmessage.CinMessage;

import com.fasterxml.jackson.databind.annotation.JsonPOJOBuilder;

import util.StringUtils;

import top.oply.opuslib.OpusTrackInfo.AudioPlayList;


import voice.player.AudioPlayer;
import voice.player.PlayerCallback;

public final class AudioCallback
    implements WarningDialogListener,
        PlayerCallback,
        OnIndexSelectListener,
        IPopulateDataListener,
        top.oply.opuslib.OpusEvent {
  // kind selects which role this instance plays; first and second hold that role's objects
  public int kind;
  /**
   * Role-specific primary object, such as the SSL error handler for kind 11 or the broadcast
   * action string.
   */
  public Object first;
  /**
   * Role-specific secondary object, most often the Context, list adapter or activity that the
   * role's method acts on.
   */
  public Object second;

  /**
   * Leaves both slots null, so the caller must assign first and second before calling any method
   * that reads them.
   */
  public AudioCallback(int kind) {
    this.kind = kind;
  }

  /**
   * Runs when a player stops: finds the message id mapped to this player (first), pins that
   * message's countdown at its last second, refreshes the adapter in second, then drops the
   * manager's current message and its map entry.
   */
  @Override
  public void onStopped() {
    ChatMessageManager manager = RcsAppContext.instance.getChatMessageManager();
    AudioPlayer player = (AudioPlayer) first;
    // A linear scan is needed because the map is keyed by message id, not by player.
    Iterator iterator = manager.messageStatusMap.entrySet().iterator();
    String messageId = null;
    while (true) {
      if (iterator.hasNext()) {
        Map.Entry entry = (Map.Entry) iterator.next();
        // Reference comparison, so only this exact player instance matches.
        if (((AudioPlayer) entry.getValue()) == player) {
          messageId = (String) entry.getKey();
          break;
        }
      } else {
        break;
      }
    }
    MessageMultiple message =
        (MessageMultiple) RcsAppContext.instance.getChatMessageManager().findMessageById(messageId);
    // Total minus one is what onProgress shows at zero elapsed, so the bubble shows its full
    // length again; e.g. total 10 gives 9.
    message.setVoiceCurrentTime(message.getVoiceTotalTime() - 1);
    ((MessageListAdapter) second).notifyDataSetChanged();
    RcsAppContext.instance.getChatMessageManager().multipleMessage = null;
    RcsAppContext.instance.getChatMessageManager().messageStatusMap.remove(message.getMessageId());
  }

  /**
   * Counts down as (total - 1) - elapsed, clamped at zero: total 10 with elapsed 4 gives 5,
   * elapsed 12 gives 0; it updates the manager's current message, not one looked up by player.
   */
  @Override
  public void onProgress(int elapsed) {
    MessageMultiple message = RcsAppContext.instance.getChatMessageManager().multipleMessage;
    int voiceTotalTime = (message.getVoiceTotalTime() - 1) - elapsed;
    if (voiceTotalTime < 0) {
      voiceTotalTime = 0;
    }
    message.setVoiceCurrentTime(voiceTotalTime);
    ((MessageListAdapter) second).notifyDataSetChanged();
  }

  /**
   * Ignores every argument and only makes one child of the view in first visible, found by its
   * resource id.
   */
  @Override
  public void setTemplateData(
      int code,
      String text,
      List items,
      List moreItems,
      int flags,
      String label,
      String detail,
      String transStatus,
      List statusArray) {
    ((View) first).findViewById(2131366148).setVisibility(View.VISIBLE);
  }

  /**
   * Only refreshes the adapter in second so the list redraws.
   */
  @Override
  public void onStarted() {
    ((MessageListAdapter) second).notifyDataSetChanged();
  }

  /**
   * For kind 2, equal to an androidx Pair whose first and second match the slots, each by
   * reference or equals; every other kind keeps Object identity.
   */
  @Override
  public boolean equals(Object obj) {
    switch (kind) {
      case 2:
        if (!(obj instanceof Pair)) {
          return false;
        }
        Pair pair = (Pair) obj;
        // Fails only when the references differ and the pair's first is null or unequal, so two
        // nulls count as equal.
        if (pair.first != first && (pair.first == null || !pair.first.equals(first))) {
          return false;
        }
        if (pair.second != second) {
          // Differing references still match when the pair's second is non-null and equals this
          // second; a null pair second against a non-null slot returns false.
          return pair.second != null && pair.second.equals(second);
        }
        return true;
      default:
        return super.equals(obj);
    }
  }

  /**
   * Needs first to be a SafeKeyGenerator, as the no-argument constructor sets up.
   */
  public String computeDigest(Key key) {
    // Glide's safe key generator (first) digests the key; the library keeps its own digest pool.
    return ((SafeKeyGenerator) first).getSafeKey(key);
  }

  /**
   * Builds a fresh library file helper on each call, so nothing is kept between deleteFile,
   * readFile and writeJsonFile.
   */
  public void deleteFile(String fileName) {
    // CleverTap's file store (first = its instance config, second = the context) hands on to the
    // library's own FileUtils.
    new com.clevertap.android.sdk.utils.FileUtils((Context) second, (CleverTapInstanceConfig) first).deleteFile(fileName);
  }

  @Override
  public int hashCode() {
    switch (kind) {
      case 2:
        int i = 0;
        int hashCode = first == null ? 0 : first.hashCode();
        if (second != null) {
          i = second.hashCode();
        }
        // XOR of the two slot hashes with null counted as 0, which keeps it consistent with equals
        // comparing the same two slots.
        return hashCode ^ i;
      default:
        return super.hashCode();
    }
  }

  /**
   * Same call as computeDigest; both return the generator's string for the key.
   */
  public String getCachedKey(Key key) {
    // The library's generator caches each key's digest (1000 entries) before computing it.
    return ((SafeKeyGenerator) first).getSafeKey(key);
  }

  /**
   * Looks up the contact string for the selected index in the map in first (the int is boxed to an
   * Integer key), builds an SMS invite with the user's invite link, sends it through the main
   * listener and shows the fragment's progress.
   */
  @Override
  public void onIndexSelected(int index) {
    CinMessage packet =
        NotificationSettingsHandler.buildSmsInvite(
            (String) ((HashMap) first).get(index),
            RcsAppContext.instance.getSettingsManager().getUserSettings().getInviteTinyUrl());
    RcsAppContext.instance.getMainListener().send(packet);
    ((BaseContactFragment) second).showProgress();
  }

  /**
   * Takes a byte array from the Glide ArrayPool in second, which may be longer than size, or
   * allocates exactly size bytes when no pool is set.
   */
  public byte[] allocateBytes(int size) {
    ArrayPool pool = (ArrayPool) second;
    if (pool == null) {
      return new byte[size];
    }
    return pool.get(size, byte[].class);
  }

  /**
   * Broadcasts through the Context in second with the action in first, event type 1012 and the
   * play list as a serializable extra.
   */
  public void sendPlayTrackBroadcast(AudioPlayList audioPlayList) {
    Bundle bundle = new Bundle();
    bundle.putInt("EVENT_TYPE", 1012);
    bundle.putSerializable("PLAY_TRACK_INFO", audioPlayList);
    Intent intent = new Intent();
    intent.setAction((String) first);
    intent.putExtras(bundle);
    ((Context) second).sendBroadcast(intent);
  }

  public String readFile(String fileName) throws IOException {
    return new com.clevertap.android.sdk.utils.FileUtils((Context) second, (CleverTapInstanceConfig) first).readFromFile(fileName);
  }

  /**
   * When changed is true, asks the handler in second to reconnect every remote peer of its owner's
   * room controller with the message in first; false does nothing.
   */
  public void notifyChanges(boolean changed) {
    if (changed) {
      ReconnectHandler handler = (ReconnectHandler) second;
      String message = (String) first;
      RoomController controller = handler.owner.peerManager;
      // Iterates a copy, so the controller's live list can change during reconnects without
      // disturbing this loop.
      ArrayList<PeerHolder> peers = new ArrayList<>(controller.remotePeers);
      if (!peers.isEmpty()) {
        synchronized (peers) {
          for (PeerHolder peer : peers) {
            handler.reconnectParticipant(peer.id, message, null);
          }
        }
      }
    }
  }

  /**
   * Same broadcast shape as sendPlayTrackBroadcast, but with a caller-chosen event type and no
   * payload.
   */
  public void sendEventBroadcast(int eventType) {
    Bundle bundle = new Bundle();
    bundle.putInt("EVENT_TYPE", eventType);
    Intent intent = new Intent();
    intent.setAction((String) first);
    intent.putExtras(bundle);
    ((Context) second).sendBroadcast(intent);
  }

  /**
   * Only kind 11 reacts, cancelling the SSL error handler so the page load with the certificate
   * error does not go on.
   */
  @Override
  public void onWarningDialogCancel(int i) {
    switch (kind) {
      case 11:
        ((SslErrorHandler) first).cancel();
        return;
      default:
        return;
    }
  }

  /**
   * Kind 11 cancels the SSL error and closes the web view activity; kind 12 returns the chosen
   * file as the activity result; any other kind deletes call logs.
   */
  @Override
  public void onWarningDialogOK(int i) {
    switch (kind) {
      case 11:
        ((SslErrorHandler) first).cancel();
        ((JioGamesWebViewActivity) ((com.clevertap.android.sdk.inapp.WebScreenClient) second).screen).finish();
        ((JioGamesWebViewActivity) ((com.clevertap.android.sdk.inapp.WebScreenClient) second).screen).pendingWarning = null;
        return;
      // Result code -1 is Activity.RESULT_OK, with the File under the "file" extra.
      case 12:
        Intent intent = new Intent();
        intent.putExtra("file", (File) first);
        ((FileMainActivity) second).setResult(-1, intent);
        ((FileMainActivity) second).finish();
        return;
      default:
        // Collects all sessions through the fragment's activity resolver; the utility then builds
        // the map whose keys are deleted and whose sessions are refreshed.
        ArrayList sessions = new ArrayList(SessionDAO.getSessionList(((CallsTabFragment) first).getActivity().getContentResolver()).values());
        ContentResolver contentResolver = ((Context) second).getContentResolver();
        HashMap sessionMap = JCCallLogUtility.getCallLogRcsSessionMap(sessions, null);
        try {
          // Previews are rewritten and the refresh event sent only when at least one row was
          // deleted; a thrown exception is logged and still sends the refresh.
          if (ChatsDAO.deleteCallLogs(contentResolver, new ArrayList(sessionMap.keySet())).length > 0) {
            for (RCSSession session : (Collection<RCSSession>) sessionMap.values()) {
              JCCallLogUtility.updateLastMessage(contentResolver, session);
            }
            RcsAppContext.instance.getBroadcast().sendEvent("NOTIFY_SESSION_LIST_REFRESH", 1048577, null);
          }
        } catch (Exception e) {
          Log.e("AudioCallback", "Failed to delete call logs", e);
          RcsAppContext.instance.getBroadcast().sendEvent("NOTIFY_SESSION_LIST_REFRESH", 1048577, null);
        }
        return;
    }
  }

  /**
   * Like sendEventBroadcast, plus the message under EVENT_MSG.
   */
  public void sendEventBroadcastWithMessage(int eventType, String message) {
    Bundle bundle = new Bundle();
    bundle.putInt("EVENT_TYPE", eventType);
    bundle.putString("EVENT_MSG", message);
    Intent intent = new Intent();
    intent.setAction((String) first);
    intent.putExtras(bundle);
    ((Context) second).sendBroadcast(intent);
  }

  /**
   * Writes through the library helper; an IOException reaches the caller.
   */
  public void writeJsonFile(String dirName, String fileName, JSONObject jsonObject) throws IOException {
    new com.clevertap.android.sdk.utils.FileUtils((Context) second, (CleverTapInstanceConfig) first).writeJsonToFile(dirName, fileName, jsonObject);
  }

  /**
   * Kind 2 prints both slots like a pair; other kinds keep Object's form.
   */
  @Override
  public String toString() {
    switch (kind) {
      case 2:
        return "Pair{" + first + " " + second + "}";
      default:
        return super.toString();
    }
  }

  /**
   * Writes the text's bytes in the platform default charset to the stream in first; null text or a
   * null stream writes nothing, and any exception is swallowed.
   */
  public void writeToStream(String text) {
    try {
      if (text != null) {
        Object stream = first;
        if (((FileOutputStream) stream) != null) {
          ((FileOutputStream) stream).write(text.getBytes());
        }
      }
    } catch (Exception ignored) {
    }
  }

  /**
   * Argument order here is second before first, unlike the (first, second, kind) constructor.
   */
  public AudioCallback(int kind, Object second, Object first) {
    this.kind = kind;
    this.second = second;
    this.first = first;
  }

  /**
   * Delegates to the (first, second, kind) constructor with the builder's build method name in
   * first and its prefix in second.
   */
  public AudioCallback(JsonPOJOBuilder settings) {
    this(settings.buildMethodName(), settings.withPrefix(), 8);
    kind = 8;
  }

  public AudioCallback(Object first, Object second, int kind) {
    this.kind = kind;
    this.first = first;
    this.second = second;
  }

  /**
   * Kind 7 resolves each resource id to its string in order, so first holds a String[] as long as
   * resIds; an empty array gives an empty result.
   */
  public AudioCallback(Context context, int[] resIds) {
    this.kind = 7;
    this.second = context;
    int length = resIds.length;
    String[] strings = new String[length];
    for (int i = 0; i < length; i++) {
      String string = ((Context) second).getString(resIds[i]);
      strings[i] = string;
    }
    this.first = strings;
  }

  /**
   * Kind 19 binds the broadcast helpers to a fixed receiver action and the given context.
   */
  public AudioCallback(Context context) {
    this.kind = 19;
    this.first = "top.oply.oplayer.action.ui_receiver";
    this.second = context;
  }

  /**
   * Kind 9 keeps only the File in second; first stays null.
   */
  public AudioCallback(String parent, String child) {
    this.kind = 9;
    this.second = new File(parent, child);
  }

  /**
   * Kind 5 holds a new Glide SafeKeyGenerator in first for computeDigest and getCachedKey.
   */
  public AudioCallback() {
    this.kind = 5;
    this.first = new SafeKeyGenerator();
  }
}
