/*
 * A prompt offering to place the call through the phone system, built on
 * BaseUpgradeDialogActivity. onCreate reads the phone_number extra. The positive action starts the
 * intent from y_2.k and falls back to y_2.p if that start throws. If call permission is missing,
 * it instead requests CALL_PHONE with code 18, and onPermissionRequestResult repeats the same two
 * attempts once permission is granted. The dialog cannot be cancelled, and dismissing it finishes
 * the activity.
 */
package com.normevex.jiochatapp.ui.activitys.avchat;

import android.os.Bundle;

import com.normevex.jiochatapp.utils.PermissionUtils;

import upgrade.BaseUpgradeDialogActivity;

import java.util.Map;

import kotlinx.coroutines.y_2;
import com.normevex.jiochatapp.R;

public class NORcsUserPromptDialogActivity extends BaseUpgradeDialogActivity
{
    public String phoneNumber;

    @Override
    public final String getMessageText()
    {
        return getString(R.string.voicecall_popup_text_systemphone);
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
        return null;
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
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Read here, before any button can be pressed; a missing extra leaves phoneNumber null,
        // and it is passed to the intent builders as is.
        phoneNumber = getIntent().getStringExtra("phone_number");
        getIntent().getStringExtra("user_name");

    }

    @Override
    public final void onPositiveAction()
    {
        if (PermissionUtils.hasCallPermission(this))
        {
            try
            {
                // If both attempts throw, the failure is swallowed and the activity still
                // finishes.
                startActivity(y_2.k(phoneNumber));
            } catch (Exception e)
            {
                try
                {
                    startActivity(y_2.p(this, phoneNumber));
                } catch (Exception e1)
                {
                }
            }
            finish();
        } else
        {
            String[] permission = new String[] {"android.permission.CALL_PHONE"};
            // The activity stays open while the request is pending; code 18 is the value
            // onPermissionRequestResult checks for.
            requestPermissionLauncher(permission, 18);
        }
    }

    @Override
    public final void onNeutralAction()
    {

    }

    @Override
    public final void onDismissed()
    {
        finish();
    }

    @Override
    public final void onPermissionRequestResult(Map permResults, int requestCode)
    {
        // Any FALSE in the results counts as a denial, and then nothing is started and the dialog
        // stays open.
        if (requestCode == 18 && !permResults.containsValue(Boolean.FALSE))
        {
            try
            {
                startActivity(y_2.k(phoneNumber));
            } catch (Exception e)
            {
                try
                {
                    startActivity(y_2.p(this, phoneNumber));
                } catch (Exception e1)
                {
                }
            }
            finish();
        }
    }
}
