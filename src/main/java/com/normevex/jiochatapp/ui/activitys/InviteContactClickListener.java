/*
 * A click listener with two roles chosen by type. Type 0 asks the activity for contact permission.
 * Any other type handles a contact row's invite button: it stores the row's number in
 * activity.pendingPhone, then asks the invite manager to send the invite. The invite goes as an
 * ordinary SMS through the activity when the user settings hold no free SMS config, and as a free
 * SMS otherwise.
 */
package com.normevex.jiochatapp.ui.activitys;

import android.view.View;

import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.model.ContactItemViewModel;
import com.normevex.jiochatapp.utils.PermissionUtils;

import app.core.RcsAppContext;

public final class InviteContactClickListener implements View.OnClickListener
{
	public final int type;
	public final InviteViaFreeSmsActivity activity;

	public InviteContactClickListener(InviteViaFreeSmsActivity activity, int type)
	{
		this.type = type;
		this.activity = activity;
	}

	@Override
	public final void onClick(View view)
	{
		int type = this.type;
		InviteViaFreeSmsActivity activity = this.activity;
		switch (type)
		{
			case 0:
				PermissionUtils.requestContactPermission(activity);
				return;
			default:
			{
				int id = view.getId();
				// The tag is cast before the id is checked, so any view passed here must carry a
				// ContactItemViewModel tag, whatever its id.
				ContactItemViewModel tag = (ContactItemViewModel) view.getTag();
				if (id == R.id.btn_invite)
				{
					int periodDays = InviteViaFreeSmsActivity.PERIOD_DAYS;
					activity.getClass();
					// Storing the number on the activity first means both send paths use the same
					// pendingPhone value, and the activity keeps it afterwards.
					activity.pendingPhone = tag.telnum;
					// Without a free SMS configuration the invite is sent through the activity
					if (RcsAppContext.instance.getSettingsManager().getUserSettings().getFreeSmsConfig() == null)
					{
						// With no invite manager, the click only records pendingPhone and sends
						// nothing.
						if (RcsAppContext.instance.getInviteManager() != null)
							RcsAppContext.instance.getInviteManager().sendInviteViaSms(activity, activity.pendingPhone);
					} else
					{
						if (RcsAppContext.instance.getInviteManager() != null)
							RcsAppContext.instance.getInviteManager().sendFreeSmsInvite(activity.pendingPhone);
					}
				}
			}
		}
	}
}
