/*
 * Shows a profile card for one public account, chosen by the "user_id" intent extra, and lets the
 * user follow it, open its conversation, switch message receiving and view its message history.
 * initTitle reads the intent extras and seeds isFollowing and channelId from the followed-account
 * cache. initData then resolves the entity from local caches and sends a card request. onReceive
 * applies the broadcast replies to the shared entity, isFollowing and channelId fields, after
 * which refreshCardView and updateActionButton redraw the card. initData relies on userId and
 * isFollowing set by initTitle and on views bound in findViewById, such as sourceText.
 */
package com.normevex.jiochatapp.ui.activitys.publicaccount;

import app.socket.AnalyticsTracker;
import com.dalnetix.cintransaction.cinmessage.CinHeader;
import com.dalnetix.cintransaction.cinmessage.CinMessage;
import com.normevex.jiochatapp.utils.ChatTextFormatter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.appcompat.app.CinRequestHandler;

import com.dalnetix.cinclient.entity.PublicEntity;
import com.galsavik.jiowebviewsdk.ResponseCallback;
import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.model.ContactItemViewModel;
import com.normevex.jiochatapp.model.chat.MessageForward;
import com.normevex.jiochatapp.ui.activitys.ChatSelectorActivity;
import com.normevex.jiochatapp.ui.activitys.BaseActivity;
import com.normevex.jiochatapp.ui.activitys.ActionHandler;
import com.normevex.jiochatapp.ui.activitys.chat.ChannelsFeedActivity;
import com.normevex.jiochatapp.ui.navigation.NavBarLayout;
import com.normevex.jiochatapp.ui.viewsupport.ContactHeaderView;
import com.normevex.jiochatapp.utils.NavigationUtils;

import app.ui.listener.AccountCardWarningListener;
import app.core.RcsAppContext;
import app.notify.PublicAccountHandler;
import app.notify.DialogUtils;
import app.dispatch.CoreServiceConnection;
import app.config2.NetworkStateMonitor;
import app.group.actions.ActionClickListener;
import app.session.CallbackDispatcher;


import util.StringUtils;

import toast.ToastUtils;


import app.menu.NavItem;
import app.miniapp.MiniAppApi;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;


import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PublicAccountCardActivity extends BaseActivity implements View.OnClickListener
{
  public static final int DEFAULT_VALUE = 0;

  public Dialog errorDialog = null;
  /**
   * Set from the followed-account cache in initTitle and from follow replies in onReceive; it
   * picks the action button label, whether the receive toggle is enabled and what a button press
   * does.
   */
  public boolean isFollowing;
  public long userId;
  /**
   * Holds entity.getType() rather than a channel id. Value 1 hides the exam view while following;
   * value 2 shows the expert hint, blocks history for non-followers and picks the error dialog
   * title.
   */
  public long channelId;
  public boolean isFromChannelFeed = false;
  public boolean isFromExternalSource;
  public boolean isFromNotification;

  /**
   * When following, a press on the action button just finishes this screen instead of opening a
   * new chat.
   */
  public boolean isPublicChat;
  public RelativeLayout containerLayout;
  public View examView;
  public ToggleButton receiveToggle = null;
  public View historyItem = null;
  public long selfUserId;
  public NavItem bottomBar;

  /**
   * Stays null until a cache lookup or a card reply supplies it, so every use below checks it
   * first.
   */
  public PublicEntity entity;
  public Button operBtn = null;
  public TextView followHint = null;
  public TextView introduction = null;
  public ContactHeaderView detailsIcon;
  public View detailsLayout;
  public TextView detailsTitle;
  public ImageView verifiedIcon;
  public TextView sourceText;

  @Override
  public final boolean registerReceiver()
  {
    return true;
  }

  @Override
  public final void setBroadcaseFilter(IntentFilter filter)
  {
    // Registers the three actions that onReceive handles; any other broadcast never reaches this
    // screen.
    StringUtils.addActions(filter, "NOTIFY_PUBLIC_CARD_INFO_UI", "NOTIFY_PUBLIC_SET_FOCUS_UI",
        "NOTIFY_PUBLIC_SET_RECEIVE_UI");
  }

  @Override
  public final void onReceive(String action, int errorCode, Bundle data)
  {
    if ("NOTIFY_PUBLIC_CARD_INFO_UI".equals(action))
    {
      long publicId = data.getLong("PUBLIC_ID");
      // Replies for other accounts are ignored, except that a publicId of 0 closes a screen
      // launched externally or from a notification.
      if (publicId == userId)
      {
        // Only code 1048579 updates the card; any other code leaves the card as it is.
        if (errorCode == 1048579)
        {
          entity = (PublicEntity) data.getSerializable("KEY");
          if (entity != null)
          {
            channelId = entity.getType();
            isFollowing = entity.isFollowed();
            String desc = entity.getSource();
            // A null source or "none" (any case) clears the text; otherwise it is prefixed, so a
            // source of "News" shows "From News".
            sourceText.setText(desc == null || desc.equalsIgnoreCase("none") ? "" : ("From " + desc));
          }
          // Runs even when the reply carried no entity, which hides the exam view and disables the
          // toggle.
          refreshCardView();
          updateActionButton();
        }
      }
      else
      {
        if ((isFromExternalSource || isFromNotification) && publicId == 0)
        {
          Toast.makeText(this, getString(R.string.data_fetch_failed), Toast.LENGTH_LONG).show();
          finish();
        }
      }
    }
    else if ("NOTIFY_PUBLIC_SET_FOCUS_UI".equals(action))
    {
      // Dismissed before the id check, so the progress dialog from a follow press closes on any
      // follow reply.
      dismissProgressDialog();
      long publicId = data.getLong("PUBLIC_ID");
      boolean isFollow = data.getBoolean("KEY");
      if (publicId == userId)
      {
        if (errorCode == 1048579)
        {
          if (entity != null)
          {
            entity.setFollowed(isFollow);
            channelId = entity.getType();
          }
          isFollowing = isFollow;
          // After an unfollow the card closes: from the channel feed it reopens
          // ChannelsFeedActivity with user_id -1; otherwise it sets focusRequested on the social
          // cover manager.
          if (!isFollowing)
          {
            if (isFromChannelFeed)
            {
              Intent intent = new Intent();
              intent.setClass(this, ChannelsFeedActivity.class);
              intent.putExtra("user_id", -1L);
              startActivity(intent);
            }
            else
            {
              RcsAppContext.instance.getSocialCoverManager().focusRequested = true;
            }
            finish();
          }
          else
          {
            // Rerunning initTitle rereads the intent and the followed cache, so channelId and
            // isFollowing reflect the new follow before the redraw.
            initTitle(navBarLayout);
            if (bottomBar != null)
            {
              bottomBar.setStatus(isFollowing ? View.VISIBLE : View.GONE);
            }
            refreshCardView();
            updateActionButton();

            // The chat (type 4) opens only once the account shows up in the followed cache.
            if (RcsAppContext.instance.getContactSyncManager().getFollowedAccount(publicId) != null)
            {
              NavigationUtils.openChatWithBundle(this,
                  -1L,
                  publicId,
                  4,
                  null,
                  false,
                  -1L, null);
            }
          }
        }
        else if (errorCode == 1048580)
        {
          // The dialog is shown only when the reply carries a non-empty description in "content".
          String errorDesc = data.getString("content");
          if (!TextUtils.isEmpty(errorDesc))
          {
            if (errorDialog != null && errorDialog.isShowing())
            {
              errorDialog.dismiss();
            }
            // channelId is narrowed to int; type 2 gets the generic exception title, and every
            // other type gets the ask-to-join failure title.
            int type = (int) channelId;
            if (type == 2)
            {
              // errorDialog is rebuilt for each failure, so it shows the current title and
              // description.
              errorDialog = DialogUtils.showDialog(this,
                  2,
                  getString(R.string.toast_exception_title),
                  errorDesc,
                  getString(R.string.ok),
                  null,
                  dialogCallback,
                  true);
            }
            else
            {
              errorDialog = DialogUtils.showDialog(this,
                  2,
                  getString(R.string.ask_to_join_failure),
                  errorDesc,
                  getString(R.string.ok),
                  null,
                  dialogCallback,
                  true);
            }
            // Shows the dialog only if DialogUtils returned one that is not already visible.
            if (errorDialog != null && !errorDialog.isShowing())
            {
              errorDialog.show();
            }
          }
        }
      }
    }
    else if ("NOTIFY_PUBLIC_SET_RECEIVE_UI".equals(action))
    {
      long publicId = data.getLong("PUBLIC_ID");
      boolean isReceive = data.getBoolean("KEY");
      if (publicId == userId)
      {
        // With no entity the toggle is left alone, but the progress dialog is still dismissed.
        if (entity != null)
        {
          entity.setReceiveMessage(isReceive);
          receiveToggle.setChecked(isReceive);
        }
        dismissProgressDialog();
      }
    }
  }

  @Override
  public final void onRegisterActivityResult(int requestCode, int resultCode, Intent data)
  {
    // Request code 1 is the contact picker started by openContactPicker.
    if (resultCode != Activity.RESULT_OK)
    {
      return;
    }
    if (requestCode == 1)
    {
      if (data == null)
      {
        return;
      }
      ArrayList<ContactItemViewModel> returnContactItems =
          (ArrayList<ContactItemViewModel>) data.getSerializableExtra("data");
      if (returnContactItems != null && returnContactItems.size() > 0)
      {
        // Only the first picked contact is used; if three come back, only index 0 is invited.
        ContactItemViewModel contact = returnContactItems.get(DEFAULT_VALUE);
        long chatId = contact.id;
        // modelType 1 is what is passed to the warning listener as isFollowing.
        boolean isFollowing = contact.modelType == 1;
        // The invite dialog formats the account name (empty if entity is null) and the contact
        // name; the listener gets the contact's chat id.
        DialogUtils.showDialog(this,
            0,
            null,
            getString(R.string.account_invite_dialog_title,
                new Object[] {
                    entity != null ? entity.getName() : "", contact.name }),
            getString(R.string.learn_more),
            getString(R.string.account_invite_dialog_negative_label),
            new AccountCardWarningListener(this, chatId, isFollowing),
            true);
      }
    }
  }

  @Override public final void initTitle(NavBarLayout navBarLayout)
  {
    navBarLayout.setTitleRes(R.string.public_account_card_windows_title);
    navBarLayout.setBackButtonListener(new ActionClickListener(this, 4));

    // Defaults to 0, which means no account; later methods skip their work when userId is 0 or
    // less.
    userId = getIntent().getLongExtra("user_id", 0);

    isPublicChat = getIntent().getBooleanExtra("is_public_chat", false);
    isFromChannelFeed = getIntent().getBooleanExtra("from_channel_feed", false);
    isFromExternalSource = getIntent().getBooleanExtra("IS_FROM_EXTERNAL_SOURCE", false);
    isFromNotification = getIntent().getBooleanExtra("FROM_NOTIFICATION", false);

    // A cache hit marks the account as followed; a miss leaves isFollowing at its current value.
    PublicEntity followeeEntity = RcsAppContext.instance.getContactSyncManager().getFollowedAccount(userId);
    if (followeeEntity != null)
    {
      isFollowing = true;
      channelId = followeeEntity.getType();
    }

    navBarLayout.bindNavCallback(new ActionHandler(this, 19));
  }

  /**
   * Static helper that opens the picker only for a positive userId; the result comes back to
   * onRegisterActivityResult with request code 1.
   */
  public static void openContactPicker(PublicAccountCardActivity activity)
  {
    if (activity.userId > 0)
    {

      Intent intent = new Intent(activity, ChatSelectorActivity.class);
      intent.putExtra("DISPLAY_MODE", "SHARE_CONTACTS");
      intent.putExtra("picker_selection_type", 0);
      intent.putExtra("picker_contact_type", 0);
      intent.putExtra("picker_hide_normevexAssistant", true);
      activity.launchActivityForResult(intent, 1);
    }
  }

  /**
   * Builds a Retrofit client on each call from the "NGINX_TOKEN_BASE_URL" app setting and requests
   * an access token; ResponseCallback continues with the given forward.
   */
  public final void postForward(MessageForward forward)
  {
    Map authMap = ChatTextFormatter.buildAuthParams(false);

    MiniAppApi client =
        new Retrofit.Builder().baseUrl(RcsAppContext.instance
            .getSettingsManager()
            .getAppSettings()
            .getString("NGINX_TOKEN_BASE_URL", ""))
            .addConverterFactory(GsonConverterFactory.create()).build()
            .create(MiniAppApi.class);

    client.getAccessToken(authMap).enqueue(new ResponseCallback(2, this, forward));
  }

  /**
   * Shared callback for every error and info dialog shown on this screen.
   */
  public final CallbackDispatcher dialogCallback = new CallbackDispatcher(this, 22);

  @Override public final void initData(Bundle savedInstanceState)
  {
    // With no account the lookup and request are skipped, but the bottom bar and the refresh calls
    // still run, and refreshCardView returns early.
    if (userId > 0)
    {
      // Returns before the bottom bar and refresh calls, so the card stays as laid out.
      if (RcsAppContext.instance.getSelfContact() == null)
      {
        return;
      }

      selfUserId = RcsAppContext.instance.activeUser.userId;

      if (isFollowing)
      {
        entity = RcsAppContext.instance.getContactSyncManager().getFollowedAccount(userId);
        if (entity != null)
        {
          String desc = entity.getSource();
          sourceText.setText(desc == null || desc.equalsIgnoreCase("none") ? "" : ("From " + desc));
        }
      }
      else
      {
        // Lookup order for an unfollowed account: the recommended accounts, then the search
        // results, then the current account, which is used only if its id matches.
        entity = RcsAppContext.instance.getContactSyncManager().getRecommendPublic(userId);
        if (entity == null)
        {
          entity = RcsAppContext.instance.getContactSyncManager().findSearchResult(userId);
        }
        if (entity == null)
        {
          PublicEntity tempEntity = RcsAppContext.instance.getContactSyncManager().currentEntity;
          if (tempEntity != null && tempEntity.getId() == userId)
          {
            entity = tempEntity;
          }
        }

        if (entity != null)
        {
          channelId = entity.getType();
          String desc = entity.getSource();
          sourceText.setText(desc == null || desc.equalsIgnoreCase("none") ? "" : ("From " + desc));
        }
      }

      // The card request is sent whether or not the account is followed; its reply is handled
      // under NOTIFY_PUBLIC_CARD_INFO_UI.
      RcsAppContext.instance.getMainListener().send(PublicAccountHandler.buildCardRequest(userId, 0L));
    }

    if (bottomBar != null)
    {
      bottomBar.setStatus(isFollowing ? View.VISIBLE : View.GONE);
    }

    refreshCardView();
    updateActionButton();
  }

  @Override
  public final void findViewById()
  {
    detailsLayout = findViewById(R.id.rl_public_account_piece_card_title);
    containerLayout = findViewById(R.id.rl_publicaccount_card_top);

    examView = findViewById(R.id.ll_expert_card);

    receiveToggle = findViewById(R.id.receive_msg_check);
    historyItem = findViewById(R.id.rl_view_message_history);
    operBtn = findViewById(R.id.btn_expert_card_ask);
    followHint = findViewById(R.id.follow_hint);

    detailsIcon = findViewById(R.id.ci_public_detail_icon);
    TextView container = findViewById(R.id.detailsContainer);
    // The icon and details container are stored as the tag of containerLayout, which is the view
    // handed to loadRCSImage in refreshCardView.
    View[] detailsContainerRef = { detailsIcon, container };
    containerLayout.setTag(detailsContainerRef);

    detailsTitle = findViewById(R.id.tv_public_account_piece_card_title);
    verifiedIcon = findViewById(R.id.img_top_right);
    introduction = findViewById(R.id.tv_public_account_piece_card_detail);

    historyItem.setOnClickListener(this);
    operBtn.setOnClickListener(this);
    receiveToggle.setOnClickListener(this);
    sourceText = findViewById(R.id.texet_source);
  }

  public final void refreshCardView()
  {
    // Stops late broadcasts from updating a screen that is closing, and skips the redraw when
    // there is no account.
    if (isFinishing() || isDestroyed() || userId <= 0)
    {
      return;
    }
    if (entity != null)
    {
      // Name, the id twice and "Single" go to the image cache with the portrait id, and the
      // default drawable is used as the fallback image.
      String[] token = new String[4];
      token[DEFAULT_VALUE] = entity.getName();
      token[1] = String.valueOf(entity.getId());
      token[2] = String.valueOf(entity.getId());
      token[3] = "Single";
      RcsAppContext.instance.getImageCache().loadRCSImage(userId,
          token,
          entity.getPortraitId(),
          containerLayout, R.drawable.public_account_default, false);

      detailsTitle.setText(entity.getName());
      introduction.setText(entity.getIntroduction());

      if (entity.isVerified())
      {
        verifiedIcon.setVisibility(View.VISIBLE);
      }
      else
      {
        verifiedIcon.setVisibility(View.GONE);
      }

      if (isFollowing)
      {
        // Type 1 hides the exam view while following; other types keep its current visibility.
        if (channelId == 1)
        {
          examView.setVisibility(View.GONE);
        }
        receiveToggle.setEnabled(true);
        boolean isFollowed = entity.isReceiveMessage();
        receiveToggle.setChecked(isFollowed);
      }
      else
      {
        examView.setVisibility(View.GONE);
        receiveToggle.setChecked(false);
        receiveToggle.setEnabled(false);
      }
    }
    else
    {
      examView.setVisibility(View.GONE);
      receiveToggle.setChecked(false);
      receiveToggle.setEnabled(false);
    }

    // The expert hint depends only on channelId, so it shows for type 2 even without an entity.
    if ((int) channelId == 2)
    {
      followHint.setVisibility(View.VISIBLE);
      followHint.setText(getString(R.string.following_a_publicaccount_hint_expert));
    }
    else
    {
      followHint.setVisibility(View.GONE);
    }
  }

  public final void updateActionButton()
  {
    if (isFollowing)
    {
      operBtn.setText(R.string.publicaccount_open_conversation);
    }
    else
    {
      operBtn.setText(R.string.publicaccount_follow);
    }
  }

  @Override
  public final void onClick(View v)
  {
    int id = v.getId();
    if (id == R.id.btn_expert_card_ask)
    {
      // A follow needs the network; the reply arrives as NOTIFY_PUBLIC_SET_FOCUS_UI and is handled
      // in onReceive.
      if (!isFollowing)
      {
        if (!NetworkStateMonitor.isNetworkAvailable(this))
        {
          ToastUtils.show(R.string.network_is_not_available, this);
          return;
        }
        if (entity != null)
        {
          AnalyticsTracker.getEventLogger().trackChannelFollow(entity.getName(), "Profile Page");
        }
        showProgressDialog(0, 0, true, true, null);
        RcsAppContext.instance.getMainListener().send(PublicAccountHandler.buildFollowRequest(selfUserId, userId, true));
      }
      else
      {
        // When launched from the public chat, finishing returns to that chat.
        if (isPublicChat)
        {
          finish();
        }
        else
        {
          if (RcsAppContext.instance.getContactSyncManager().getFollowedAccount(userId) != null)
          {
            NavigationUtils.openChatWithBundle(this,
                -1L,
                userId,
                4,
                null,
                false,
                -1L, null);
          }
        }
      }
    }
    else if (id == R.id.rl_view_message_history)
    {
      // The message history of an expert account (type 2) needs a follow first.
      boolean isExpert = (int) channelId == 2;
      if (!isFollowing && isExpert)
      {
        Dialog dialog = DialogUtils.showDialog(this,
            2,
            getString(R.string.toast_exception_title),
            getResources().getString(R.string.executives_alert_after_follow_message),
            getString(R.string.ok),
            null,
            dialogCallback,
            true);
        if (!dialog.isShowing()) dialog.show();
        return;
      }

      String mAccountMessageUrl =
          RcsAppContext.instance.getSettingsManager().getSettings().getString("PUBLIC_PLATFORM_HISTORY_MESSAGE_URL", null);

      if (!TextUtils.isEmpty(mAccountMessageUrl))
      {
        String[] url = mAccountMessageUrl.split("/");
        String finalUrl = url[0] + "//" + url[2] + "/v2/" + url[3];

        MessageForward forward = new MessageForward();
        // The account id is appended as the mid query parameter to both the URL and the content.
        forward.setUrl(finalUrl + "?mid=" + userId);
        forward.setContent(finalUrl + "?mid=" + userId);
        forward.setPublicId(userId);
        if (entity != null)
        {
          forward.setTitle(entity.getName());

          AnalyticsTracker eventLogger = AnalyticsTracker.getEventLogger();
          String channelName = entity.getName();
          if (!TextUtils.isEmpty(channelName))
          {
            HashMap params = eventLogger.createEventParams("Channel_Message_History");
            params.put("Channel_Name", channelName);
            eventLogger.trackEvent("Channel_Message_History", params);
          }
        }

        // An exception while postForward builds or sends the request shows an unable-to-load
        // toast.
        try
        {
          postForward(forward);
        }
        catch (Exception e)
        {
          ToastUtils.show(R.string.unable_to_load, this);
        }
      }
    }
    else if (id == R.id.receive_msg_check)
    {
      if (NetworkStateMonitor.isNetworkAvailable(this))
      {
        if (entity != null)
        {
          AnalyticsTracker eventLogger = AnalyticsTracker.getEventLogger();
          String channelName = entity.getName();
          // The new state comes from the entity and not from the toggle, which the click has
          // already flipped.
          boolean turnOn = !entity.isReceiveMessage();
          if (!TextUtils.isEmpty(channelName))
          {
            HashMap params = eventLogger.createEventParams("Channel_Receive_Message_Toggle");
            params.put("Channel_Name", channelName);
            params.put("Action", turnOn ? "On" : "Off");
            eventLogger.trackEvent("Channel_Receive_Message_Toggle", params);
          }
          showProgressDialog(0, 0, true, true, null);
          CoreServiceConnection connection = RcsAppContext.instance.getMainListener();
          boolean isReceive = !entity.isReceiveMessage();
          // request that switches message receiving for this account
          CinMessage packet = CinRequestHandler.createRequest(6L, (byte) 30);
          packet.addHeader(new CinHeader((byte) 1, selfUserId));
          packet.addHeader(new CinHeader((byte) 2, userId));
          // Turning receiving on sends 0 and turning it off sends 1; if the account is currently
          // receiving, isReceive is false and 1 is sent.
          packet.addHeader(new CinHeader((byte) 19, isReceive ? 0L : 1L));
          connection.send(packet);
        }
      }
      else
      {
        // Offline, the toggle that the click already flipped is reset to the entity's stored
        // state.
        ToastUtils.show(R.string.network_is_not_available, this);
        if (receiveToggle != null && entity != null)
        {
          boolean tempSettings = entity.isReceiveMessage();
          receiveToggle.setChecked(tempSettings);
        }
      }
    }
  }

  @Override public final int getLayoutId()
  {
    return R.layout.publicaccount_card_layout;
  }

  @Override
  public final boolean onOptionsItemSelected(MenuItem item)
  {
    return super.onOptionsItemSelected(item);
  }

  @Override
  public final boolean onKeyDown(int keyCode, KeyEvent event)
  {
    // Back from a channel-feed launch opens the feed first, then the default back handling still
    // runs.
    if (keyCode == KeyEvent.KEYCODE_BACK && isFromChannelFeed)
    {
      openChannelFeed();
    }
    return super.onKeyDown(keyCode, event);
  }

  public final void openChannelFeed()
  {
    // The feed opens only if the account is still in the followed cache.
    PublicEntity e = RcsAppContext.instance.getContactSyncManager().getFollowedAccount(userId);
    if (e != null)
    {
      Intent intent = new Intent();
      intent.setClass(this, ChannelsFeedActivity.class);
      intent.putExtra("user_id", -1L);
      startActivity(intent);
    }
  }

  @Override
  public final void onPermissionRequestResult(Map result, int requestCode) {
  }
}
