/*
 * Builds the Intents the app uses to place calls and show call prompts. Plain calls get an
 * ACTION_CALL intent with a sip or tel URI; in-app audio and video calls all open AVActivity with
 * a Bundle stored under "session_data" that holds the id list, the AV type, the phone number, the
 * caller flag and, in some overloads, a group id or key. The prompt dialogs get the phone number
 * as an extra and a new-task flag when they are not started from an Activity.
 */
package com.normevex.jiochatapp.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import app.core.RcsAppContext;
import com.normevex.jiochatapp.av.ui.AVActivity;
import com.normevex.jiochatapp.model.sync.TContact;
import com.normevex.jiochatapp.ui.activitys.avchat.NORcsUserPromptDialogActivity;
import com.normevex.jiochatapp.ui.activitys.avchat.UserNotOnlinePromptDialogActivity;

import java.util.ArrayList;

public class IntentCommonBuilder {
  public static Intent getCallIntent(String dest) {
    Uri uri;
    // A raw or URL-encoded "@" marks a SIP address, e.g. "alice@host" or "alice%40host" gives a
    // sip: URI; anything else, including null, is treated as a phone number.
    if (dest != null && (dest.contains("@") || dest.contains("%40"))) {
      uri = Uri.fromParts("sip", dest, null);
    } else {
      // Null becomes an empty tel: URI rather than passing null into fromParts.
      uri = Uri.fromParts("tel", dest == null ? "" : dest, null);
    }

    Intent intent = new Intent(Intent.ACTION_CALL, uri);
    // setFlags replaces every other flag; NEW_TASK is needed so this intent can be started from a
    // non-Activity context.
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    return intent;
  }

  public static Intent getAudioCallIntent(Context context, long contactId, String phoneNumber) {
    ArrayList<Long> idList = new ArrayList<Long>();
    idList.add(contactId);
    // Type 0 is audio and 1 is video, and the id list holds just the one contact; both
    // single-contact helpers mark the user as the caller.
    return getAVChatIntent(context, idList, phoneNumber, 0, true);
  }

  public static Intent getVideoCallIntent(Context context, long contactId, String phoneNumber) {
    ArrayList<Long> idList = new ArrayList<Long>();
    idList.add(contactId);
    return getAVChatIntent(context, idList, phoneNumber, 1, true);
  }

  public static Intent getAVChatIntent(Context context, ArrayList<Long> idList, String phoneNumber,
                                       int callAvType, boolean isCaller) {
    Bundle bundle = new Bundle();
    // The list goes in as Serializable, so the receiver must read it with getSerializable under
    // "id_list".
    bundle.putSerializable("id_list", idList);
    bundle.putInt("call_av_type", callAvType);
    bundle.putString("phone_number", phoneNumber);
    bundle.putBoolean("is_caller", isCaller);
    Intent intent = new Intent(context, AVActivity.class);
    // Every AV intent nests its data in one Bundle under "session_data" instead of putting
    // top-level extras on the intent, so AVActivity reads it from there.
    intent.putExtra("session_data", bundle);
    return intent;
  }

  public static Intent getAVChatIntent(Context context, ArrayList<Long> idList, String phoneNumber,
                                       int callAvType, boolean isCaller, long syncGroupId) {
    Bundle bundle = new Bundle();
    bundle.putSerializable("id_list", idList);
    bundle.putInt("call_av_type", callAvType);
    bundle.putString("phone_number", phoneNumber);
    bundle.putBoolean("is_caller", isCaller);
    // The group variant adds "group_id" as a long; the other keys and their types match the basic
    // form.
    bundle.putLong("group_id", syncGroupId);
    Intent intent = new Intent(context, AVActivity.class);
    intent.putExtra("session_data", bundle);
    return intent;
  }

  public static Intent getAVChatIntent(Context context, ArrayList<Long> idList, String phoneNumber,
                                       int callAvType, boolean isCaller, String key) {
    Bundle bundle = new Bundle();
    bundle.putSerializable("id_list", idList);
    bundle.putInt("call_av_type", callAvType);
    bundle.putString("phone_number", phoneNumber);
    bundle.putBoolean("is_caller", isCaller);
    // The key is stored under the upper-case name "KEY", unlike the lower-case names of the other
    // keys.
    bundle.putString("KEY", key);
    Intent intent = new Intent(context, AVActivity.class);
    intent.putExtra("session_data", bundle);
    return intent;
  }
  
  /**
   * For callers that build the session Bundle themselves; the Bundle is passed on as given.
   */
  public static Intent getAVChatIntent(Context context, Bundle bundle) {
	    Intent intent = new Intent(context, AVActivity.class);
	    intent.putExtra("session_data", bundle);
	    return intent;
	  }

  public static Intent getVoipCallIntent(Context context, String dest) {
     return null;
  }
  
  public static Intent getNoRCSUserPromptIntent(Context context, String phoneNumber) {
    Intent intent = new Intent(context, NORcsUserPromptDialogActivity.class);
    // An Activity context can start the dialog in its own task; any other context, such as a
    // Service, needs NEW_TASK or startActivity fails.
    if (!(context instanceof Activity)) {
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
    intent.putExtra("phone_number", phoneNumber);
    return intent;
  }

  public static Intent getUserNotOnlinePromptIntent(Context context, String phoneNumber) {
    Intent intent = new Intent(context, UserNotOnlinePromptDialogActivity.class);
    if (!(context instanceof Activity)) {
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
    intent.putExtra("phone_number", phoneNumber);
    return intent;
  }

  public static Intent getUserNotOnlinePromptIntent(Context context, long userId) {
    Intent intent = new Intent(context, UserNotOnlinePromptDialogActivity.class);
    if (!(context instanceof Activity)) {
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
    // The phone number comes from the session's contact for this user id; if no contact is found,
    // the extra is set to null.
    TContact contact = RcsAppContext.instance.getSessionManager().getContactByUserId(userId);
    intent.putExtra("phone_number", contact == null ? null : contact.getPhoneNumber());
    return intent;
  }
}
