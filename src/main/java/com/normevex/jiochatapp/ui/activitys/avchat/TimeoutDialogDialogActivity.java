/*
 * A prompt naming the peer, built on BaseUpgradeDialogActivity. getMessageText finds the peer
 * contact from the peer_id extra through the session manager and caches it in peerContact.
 * onResume closes the activity if no contact has been found by then. The positive action closes
 * the prompt and opens a chat with that contact.
 */
package com.normevex.jiochatapp.ui.activitys.avchat;

import com.normevex.jiochatapp.model.sync.TContact;
import com.normevex.jiochatapp.utils.NavigationUtils;

import java.util.Map;

import app.core.RcsAppContext;
import upgrade.BaseUpgradeDialogActivity;
import com.normevex.jiochatapp.R;

public class TimeoutDialogDialogActivity extends BaseUpgradeDialogActivity
{
    public TContact peerContact;

    @Override
    public final String getMessageText()
    {
        // The lookup runs only while peerContact is null; a peer_id of 0 or a missing extra skips
        // it, and then the name shown is the empty string.
        if (peerContact == null)
        {
            long peerId = getIntent().getLongExtra("peer_id", 0L);
            if (peerId != 0L)
            {
                peerContact = RcsAppContext.instance.getSessionManager().findContactByUserId(peerId);
            }
        }
        return getString(R.string.global_popup_text, peerContact != null ? peerContact.getDisplayName() : "");
    }

    @Override
    public final String getPositiveText()
    {
        return getString(R.string.general_tips);
    }

    @Override
    public final String getNegativeText()
    {
        return getString(2131951875);
    }

    @Override
    public final String getNeutralText()
    {
        return getString(R.string.general_ok);
    }

    @Override
    public final String getCancelText()
    {
        return getString(2131951893);
    }

    @Override
    public final boolean showPositiveButton()
    {
        return false;
    }

    @Override
    public final boolean showNegativeButton()
    {
        return true;
    }

    @Override
    public final boolean isCancelable()
    {
        return false;
    }

    @Override
    public final void onResume()
    {
        super.onResume();
        // onPositiveAction dereferences peerContact, so it relies on the lookup having succeeded;
        // a null contact at resume closes the prompt instead.
        if (peerContact == null)
        {
            finish();
        }
    }

    @Override
    public final void onPositiveAction()
    {
        // finish is called first, and the chat is opened with the contact's row id, user id and
        // mobile number; the remaining arguments are fixed values.
        finish();
        NavigationUtils.openChatWithBundle(TimeoutDialogDialogActivity.this,
                peerContact.getDbRowId(),
                peerContact.getUserId(),
                0, peerContact.resolveMobileNum(),
                false, -1L, null);
    }


    @Override
    public final void onNeutralAction()
    {
        finish();

    }

    @Override
    public final void onDismissed()
    {

        finish();
    }

    @Override
    public final void onPermissionRequestResult(Map permResults, int requestCode)
    {

    }

}
