/*
 * Handles calls from the channel page's JavaScript. Each call is a Base64 string holding a JSON
 * object, and its "type" field picks an action on the owning ChannelsWebViewActivity. Replies to
 * the page are posted onto the activity's web view as runnables or javascript: URLs, so they run
 * on the UI thread and not on the bridge thread that calls __externalCall. The bridge reads and
 * writes the activity's state directly, so the activity must keep those fields current. Exceptions
 * thrown while handling a call, such as bad JSON, missing keys or non-numeric ids, are caught and
 * the call is dropped.
 */
package com.normevex.jiochatapp.ui.activitys;

import com.normevex.jiochatapp.utils.ChatTextFormatter;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.webkit.JavascriptInterface;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.core.RcsAppContext;
import app.session.TaskRunnable;
import app.social.friends.VideoPlayerFragment;
import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.database.dao.BuriedPointDAO;
import com.normevex.jiochatapp.utils.PermissionUtils;

import org.json.JSONObject;

public final class ChannelsJsBridge {
  /**
   * Owning screen; every action reads or changes its fields or views.
   */
  public final ChannelsWebViewActivity activity;

  public ChannelsJsBridge(ChannelsWebViewActivity activity) {
    this.activity = activity;
  }

  @JavascriptInterface
  public void __externalCall(final String calldata) {
    final ChannelsWebViewActivity activity = this.activity;
    // calldata is the Base64 of JSON such as {"type":"sendmessage","groupId":"42","message":"hi"};
    // new String decodes the bytes with the platform default charset.
    final byte[] decodedBytes = Base64.decode(calldata, Base64.DEFAULT);
    final String decodedCall = new String(decodedBytes);
    try {
      // A page of another site than the one the screen was opened on (a link followed) gets no answer.
      final Uri own = Uri.parse(activity.contentUrl);
      // When no page URL has been recorded, the content URL is used for both sides, so the origin
      // check passes.
      final Uri page = activity.pageUrl == null ? own : Uri.parse(activity.pageUrl);
      if (!PermissionWebChromeClient.sameOrigin(own, page)) {
        return;
      }
      final JSONObject obj = new JSONObject(decodedCall);
      final String type = obj.getString("type");
      obj.toString();

      // Calls that arrive while the activity is paused are ignored, not queued.
      if (type == null || activity.paused == true) {
        return;
      }

      switch (type) {
        case "grouplist":
          // Both list replies go through ChannelsGroupJsRunnable; only the last argument differs,
          // 0 here and 1 for groupdetail.
          final String groupList = ChannelsWebViewActivity.getGroupListEncoded(activity);
          activity.webView.post(new ChannelsGroupJsRunnable(activity, groupList, 0));
          break;

        case "groupdetail":
          // groupId arrives as a string, so "42" gives session 42; a non-numeric value throws
          // NumberFormatException and the call is dropped.
          long sessionId = Long.parseLong(obj.getString("groupId"));
          final String contactList = ChannelsWebViewActivity.getContactListEncoded(activity, sessionId);
          activity.webView.post(new ChannelsGroupJsRunnable(activity, contactList, 1));
          break;

        case "sendmessage":
          sessionId = Long.parseLong(obj.getString("groupId"));
          final String message = obj.getString("message");
          ChannelsWebViewActivity.sendMessageToSession(activity, message, sessionId);
          break;

        case "creategroup":
          // The flag is set before the permission check, so it stays set while the contacts
          // permission request is outstanding.
          activity.waitingGroupCreated = true;
          if (!PermissionUtils.hasContactsPermission(activity)) {
            PermissionUtils.requestContactsPermission(activity);
          } else {
            BuriedPointDAO.updateBuriedPoint(
                RcsAppContext.instance.getContext().getContentResolver(),
                null,
                300,
                100,
                1001,
                3001001001L,
                0,
                1);
            activity.openGroupSelector();
          }
          break;

        case "playsound":
          {
            final String path = obj.optString("path", null);
            if (!TextUtils.isEmpty(path)) {
              // A path of "NA", in any letter case, means there is no file, and the sound is
              // prepared by name only when sound is enabled; any other path is played directly,
              // whatever the sound setting.
              if (path.equalsIgnoreCase("NA")) {
                // no file path: play the internal sound by name
                if (activity.resumeSoundEnabled) {
                  ChannelsWebViewActivity.prepareSound(activity, obj.optString("name", null), false);
                }
              } else {
                activity.playSound(path);
                activity.mediaPlayer.start();
              }
            }
          }
          break;

        case "playinternalsound":
          {
            final String name = obj.optString("name", null);
            // loop defaults to false when the field is absent.
            final boolean loop = obj.optBoolean("loop", false);
            if (name != null && activity.resumeSoundEnabled) {
              ChannelsWebViewActivity.prepareSound(activity, name, loop);
            }
          }
          break;

        case "stopsound":
          activity.releaseMediaPlayer();
          break;

        case "playvideo":
          {
            final String path = obj.optString("path", null);
            // An empty or missing path opens no player.
            if (!TextUtils.isEmpty(path)) {
              final VideoPlayerFragment videoPlayerFragment = new VideoPlayerFragment();
              final FragmentManager fragmentManager = activity.getSupportFragmentManager();
              final FragmentTransaction transaction = fragmentManager.beginTransaction();
              final Bundle bundle = new Bundle();
              bundle.putString("path", path);
              videoPlayerFragment.setArguments(bundle);
              transaction.add(R.id.lyt_channels_root, videoPlayerFragment, null);
              transaction.addToBackStack(null); // the player's close and end pop it (VideoPlayerFragment)
              transaction.commit();
            }
          }
          break;

        case "sound":
          final boolean enabled = obj.optBoolean("value", false);
          // The stored flag gates later name-based playsound and playinternalsound calls; a
          // missing value turns sound off.
          activity.resumeSoundEnabled = enabled;
          activity.setSoundVolume(enabled);
          break;

        case "sendJWT":
          final String secret = obj.getString("secret");
          // The page supplies the secret, and the token built from it is handed back by calling
          // the page's sendJWT function.
          final String jwtToken = ChatTextFormatter.createJwtToken(secret);
          activity.webView.post(() -> activity.webView.loadUrl("javascript:sendJWT('" + jwtToken + "')"));
          break;

        case "launchBrowser":
          final String openUrl = obj.optString("value", null);
          if (!TextUtils.isEmpty(openUrl)) {
            // Opens the URL in whatever app handles ACTION_VIEW; if none does, startActivity
            // throws and the catch absorbs it.
            final Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(openUrl));
            activity.startActivity(intent);
          }
          break;

        case "share":
          final String total = obj.optString("score", "");
          final String rank = obj.optString("rank", "");
          // Rank is passed first, then score.
          activity.openSharePicker(rank, total);
          break;

        case "invite":
          final String inviteScore = obj.optString("score", "");
          final String inviteRank = obj.optString("rank", "");
          // Invite uses the same picker as share, with the same argument order.
          activity.openSharePicker(inviteRank, inviteScore);
          break;

        case "startTick":
          activity.timerRunning = true;
          // Each start resets the count to 0, sends tick('0') to the page at once, then schedules
          // TaskRunnable 7 one second later.
          activity.pendingCount = 0;
          final String tick = String.valueOf(activity.pendingCount);
          activity.webView.post(() -> activity.webView.loadUrl("javascript:tick('" + tick + "')"));
          activity.handler.postDelayed(new TaskRunnable(activity, 7), 1000);
          break;

        case "stopTick":
          // Clearing the flag is the only stop signal; the runnable already posted is not removed
          // from the handler here.
          activity.timerRunning = false;
          break;

        case "close":
          activity.finish();
          break;

        default:
          break;
      }
    } catch (final Exception e) {

    }
  }
}
