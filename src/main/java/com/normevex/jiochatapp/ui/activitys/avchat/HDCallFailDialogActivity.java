/*
 * A prompt shown when an HD call fails, built on BaseUpgradeDialogActivity. It shows the negative
 * button, hides the positive one and cannot be cancelled. Its positive action starts a new audio
 * or video call to the user given in the intent extras, then closes. The neutral and dismiss
 * callbacks just finish.
 */
package com.normevex.jiochatapp.ui.activitys.avchat;

import android.os.Bundle;

import com.normevex.jiochatapp.database.dao.contact.RCSContactDataDAO;
import com.normevex.jiochatapp.model.sync.TContact;
import com.normevex.jiochatapp.utils.NavigationUtils;

import app.device.DeviceUtils;
import upgrade.BaseUpgradeDialogActivity;

import java.util.ArrayList;
import java.util.Map;

import kotlinx.coroutines.y_2;
import com.normevex.jiochatapp.R;

public class HDCallFailDialogActivity extends BaseUpgradeDialogActivity
{

    @Override
    public final String getMessageText()
    {
        return getString(R.string.hd_call_fail_message);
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
    public final void initData(Bundle bundle)
    {
        super.initData(bundle);
    }

    @Override
    public final void onPositiveAction()
    {
        // A missing user_id extra gives -1 and a missing type gives 1; both are passed on
        // unchanged to build the call.
        long id = getIntent().getLongExtra("user_id", -1L);
        int type = getIntent().getIntExtra("type", 1);
        boolean flag = DeviceUtils.flag;
        TContact contact = RCSContactDataDAO.getContactByUserId(this.getContentResolver(), id);
        // If no contact row matches the id, the phone number passed to the call builder is null.
        String phoneNumber = contact != null ? contact.resolveMobileNum() : null;
        // The call builder takes a list of user ids; here it holds exactly the one id read above.
        ArrayList<Long> list = new ArrayList<>();
        list.add(id);
        NavigationUtils.startAudioOrVideoCall(this, y_2.f(this, list, phoneNumber, type));
        // Finishing after the call is started removes this prompt, so it does not return when the
        // call screen closes.
        finish();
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
