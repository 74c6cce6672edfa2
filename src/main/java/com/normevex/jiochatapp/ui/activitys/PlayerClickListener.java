/*
 * Click handler shared by the video player's buttons, where action chooses what a tap does: 0
 * forwards the media to chats, 1 shares the message and any other value closes the player.
 * Forwarding and sharing do nothing while the activity's mediaPath is empty. Forwarding opens
 * ChatSelectorActivity for a result under the activity's requestCode, and sharing hands the
 * activity's MessageBase to PermissionUtils.shareMessage.
 */
package com.normevex.jiochatapp.ui.activitys;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.dalnetix.cinclient.entity.MessageBase;
import com.normevex.jiochatapp.utils.PermissionUtils;

import kotlin.jvm.internal.Intrinsics;

public final class PlayerClickListener
implements View.OnClickListener
{
    public final int action;
    public final InternalVideoPlayerActivity activity;
    
    public PlayerClickListener(final InternalVideoPlayerActivity activity, final int action) {
        this.action = action;
        this.activity = activity;
    }
    
    @Override
    public void onClick(final View view) {
        switch (this.action)
        {
            case 0:
            {
                Intrinsics.checkNotNullParameter(this.activity, "this$0");
                // TextUtils.isEmpty is true for null as well as "", so in both cases the tap is
                // ignored.
                if (!TextUtils.isEmpty((CharSequence)this.activity.mediaPath)) {
                    final Intent intent = new Intent();
                    intent.setClass((Context)this.activity, ChatSelectorActivity.class);
                    // These extras set the chat picker up as a forward: group contacts shown, not
                    // called from an attachment, selection and contact type 0, assistant hidden
                    // and no send dialog.
                    intent.putExtra("DISPLAY_MODE", "SHARE_CONTACTS");
                    intent.putExtra("DISPLAY_GROUP_CONTACTS", true);
                    intent.putExtra("IS_FORWARD_MESSAGE", true);
                    intent.putExtra("IS_CALLED_FROM_ATTACHMENT", false);
                    intent.putExtra("picker_selection_type", 0);
                    intent.putExtra("picker_contact_type", 0);
                    intent.putExtra("picker_hide_normevexAssistant", true);
                    intent.putExtra("picker_show_send_dialog", false);
                    // The picker's answer comes back to the activity's own result handling under
                    // that requestCode.
                    this.activity.launchActivityForResult(intent, this.activity.requestCode);
                }
                return;
            }
            case 1:
            {
                Intrinsics.checkNotNullParameter(this.activity, "this$0");
                if (!TextUtils.isEmpty((CharSequence)this.activity.mediaPath)) {
                    final InternalVideoPlayerActivity activity = this.activity;
                    final MessageBase messageBase = activity.messageBase;
                    // messageBase must be assigned before a share tap; while it is null the click
                    // throws UninitializedPropertyAccessException naming messageBase.
                    if (messageBase != null) {
                        PermissionUtils.shareMessage((Context)activity, messageBase, null);
                        return;
                    }
                    else {
                        Intrinsics.throwUninitializedPropertyAccessException("messageBase");
                        throw null;
                    }
                }
                return;
            }
            default:
            {
                // Any action other than 0 or 1 just closes the player screen.
                Intrinsics.checkNotNullParameter(this.activity, "this$0");
                this.activity.finish();
            }
        }
    }
}
