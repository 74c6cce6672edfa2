/*
 * Handles clicks on the multiple-chat screen: type 0 runs the activity's back handling, and any
 * other type records an analytics point and opens MultipleMemberActivity with the receivers' ids
 * and phone numbers.
 */
package app.chat;

import android.content.Intent;
import android.view.View;

import app.core.RcsAppContext;

import com.normevex.jiochatapp.database.dao.BuriedPointDAO;
import com.normevex.jiochatapp.ui.activitys.chat.MultipleChatActivity;
import com.normevex.jiochatapp.ui.activitys.chat.MultipleMemberActivity;

import java.util.ArrayList;

public final class MultipleChatClickListener implements View.OnClickListener
{
    /**
     * 0 is the back button, and any other value opens the member list.
     */
    public final int type;
    public final MultipleChatActivity activity;

    public MultipleChatClickListener(MultipleChatActivity multipleChatActivity, int i)
    {
        this.type = i;
        this.activity = multipleChatActivity;
    }

    public final void onClick(View v)
    {
        int type = this.type;
        MultipleChatActivity activity = this.activity;
        switch (type)
        {
        case 0:
            activity.onBackClick();
            break;

        default:
            // The buried point is written with fixed arguments before the member screen opens.
            BuriedPointDAO.updateBuriedPoint(RcsAppContext.instance.getContext().getContentResolver(), null, 300L, 103L, 1001L, 3001031001L, 0, 1L);

            ArrayList receiverIds = activity.receiverIds;
            ArrayList phoneNumbers = activity.extraList;
            Intent intent = new Intent();
            // The extras carry the activity's own lists under "user_id" and "phone_number".
            intent.putExtra("user_id", receiverIds);
            intent.putExtra("phone_number", phoneNumbers);
            intent.setClass(activity, MultipleMemberActivity.class);
            activity.startActivity(intent);
        }
    }
}
