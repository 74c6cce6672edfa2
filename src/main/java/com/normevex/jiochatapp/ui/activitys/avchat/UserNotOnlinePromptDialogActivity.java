/*
 * A prompt shown when the callee is not online, offering a call through the phone system; it is
 * built on BaseUpgradeDialogActivity. onCreate reads the phone_number extra. With call permission,
 * the positive action builds a CALL intent for that number, falls back to DIAL if starting it
 * throws, and finishes. Without permission on API 23 or later, it requests CALL_PHONE with code
 * 18, and onPermissionRequestResult either places the call or shows a denial toast. Both the
 * positive action and a dismiss end the current call with QuitType.NOT_ANSWERED.
 */
package com.normevex.jiochatapp.ui.activitys.avchat;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.normevex.jiochatapp.manager.QuitType;
import com.normevex.jiochatapp.model.sync.TContact;
import com.normevex.jiochatapp.utils.PermissionUtils;

import app.socket.AnalyticsTracker;
import app.core.RcsAppContext;
import upgrade.BaseUpgradeDialogActivity;

import java.util.Map;
import com.normevex.jiochatapp.R;

public class UserNotOnlinePromptDialogActivity extends BaseUpgradeDialogActivity
{
    public String phoneNumber;

    /**
     * Builds an intent with the given action and a tel: URI, for example "tel:12345" for "12345".
     * When the number matches a known contact, it also logs Call_Through_OS with that contact's
     * user id. The DIAL fallback calls this a second time, so a failed CALL start logs the event
     * twice.
     */
    public static Intent createDialIntent(String action, String phoneNumber)
    {
        Intent intent = new Intent(action, Uri.parse(new StringBuilder("tel:").append(phoneNumber).toString()));
        TContact contact = RcsAppContext.instance.getSessionManager().findContactByPhoneNumber(phoneNumber);
        if (contact != null)
        {
            AnalyticsTracker.getInstance().logEvent("Call_Through_OS", contact.getUserId());
        }
        return intent;
    }

    @Override
    public final String getMessageText()
    {
        return this.getString(R.string.voicecall_popup_text_systemoffline);
    }

    @Override
    public final String getPositiveText()
    {
        return this.getString(R.string.general_tips);
    }

    @Override
    public final String getNegativeText()
    {
        return this.getString(2131951875);
    }

    @Override
    public final String getNeutralText()
    {
        return null;
    }

    @Override
    public final String getCancelText()
    {
        return this.getString(2131951893);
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
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        this.phoneNumber = this.getIntent().getStringExtra("phone_number");
    }

    @Override
    public final void onPositiveAction()
    {
        if (PermissionUtils.hasCallPermission(this))
        {
            // An empty or null number skips dialling, but the activity still finishes.
            if (!TextUtils.isEmpty(this.phoneNumber))
            {
                Intent callIntent = createDialIntent("android.intent.action.CALL", this.phoneNumber);

                try
                {
                    this.startActivity(callIntent);
                } catch (Exception e)
                {
                    try
                    {

                        this.startActivity(createDialIntent("android.intent.action.DIAL", this.phoneNumber));
                    } catch (Exception e1)
                    {

                    }
                }
            }

            this.finish();
        } else if (Build.VERSION.SDK_INT >= 23)
        {
            String[] permissions = new String[]{"android.permission.CALL_PHONE"};
            this.requestPermissionLauncher(permissions, 18);
        }

        // Runs after every branch, including a pending permission request, so the call is ended
        // before the user answers the permission prompt.
        RcsAppContext.instance.getCallManager().avHelper.quitCall(QuitType.NOT_ANSWERED);
    }

    @Override
    public final void onNeutralAction()
    {

    }

    @Override
    public final void onDismissed()
    {
        // Dismissing also ends the call as not answered, so leaving the prompt any way but through
        // the buttons still ends the call.
        RcsAppContext.instance.getCallManager().avHelper.quitCall(QuitType.NOT_ANSWERED);
        this.finish();
    }

    @Override
    public final void onPermissionRequestResult(Map permResults, int requestCode)
    {
        if (requestCode == 18)
        {
            // Any FALSE value counts as denied: a toast is shown and the activity stays open.
            if (permResults.containsValue(Boolean.FALSE))
            {
                Toast.makeText(this, "Phone Permission Denied", Toast.LENGTH_SHORT).show();
            } else
            {
                if (!TextUtils.isEmpty(this.phoneNumber))
                {
                    Intent callIntent = createDialIntent("android.intent.action.CALL", this.phoneNumber);
                    try
                    {
                        this.startActivity(callIntent);
                    } catch (Exception e)
                    {
                        try
                        {
                            this.startActivity(createDialIntent("android.intent.action.DIAL", this.phoneNumber));
                        } catch (Exception e1)
                        {

                        }
                    }
                }
                // Finishing only in the granted branch leaves the prompt visible after a denial,
                // so the user can try again.
                this.finish();
            }
        }

    }
}
