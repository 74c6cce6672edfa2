/*
 * A network-disconnected prompt built on BaseUpgradeDialogActivity. The getters give the base
 * class its texts and button flags: the positive button is shown, the negative one is hidden, and
 * the dialog can be cancelled. The positive, neutral and dismiss callbacks all just finish the
 * activity. Permission results are ignored, since nothing here requests a permission.
 */
package com.normevex.jiochatapp.ui.activitys.avchat;

import android.os.Bundle;

import java.util.Map;

import upgrade.BaseUpgradeDialogActivity;
import com.normevex.jiochatapp.R;

public class AudioVideoNetworkDisconnectDialogActivity extends BaseUpgradeDialogActivity
{

    @Override
    public final String getMessageText()
    {
        return getString(R.string.general_disconnected);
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
        // The shown positive button carries the general_tips label, and onPositiveAction only
        // closes the activity.
        return true;
    }

    @Override
    public final boolean showNegativeButton()
    {
        return false;
    }

    @Override
    public final boolean isCancelable()
    {
        return true;
    }

    @Override
    public final void initData(Bundle bundle)
    {
        super.initData(bundle);
    }

    @Override
    public final void onPositiveAction()
    {
        this.finish();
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
