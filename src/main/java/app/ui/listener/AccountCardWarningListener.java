/*
 * When a warning dialog is confirmed, shares a public account's contact card through
 * NavigationUtils. It uses the id and follow flag fixed at construction, plus the name, user id
 * and portrait read from the activity at click time. Cancel does nothing.
 */
package app.ui.listener;

import app.ui.dialog.WarningDialogListener;

import com.dalnetix.cinclient.entity.PublicEntity;
import com.normevex.jiochatapp.ui.activitys.publicaccount.PublicAccountCardActivity;
import com.normevex.jiochatapp.utils.NavigationUtils;

public final class AccountCardWarningListener implements WarningDialogListener {
    public final PublicAccountCardActivity activity;
    public final long accountId;
    public final boolean isFollowed;

    public AccountCardWarningListener(PublicAccountCardActivity activity, long accountId, boolean isFollowed) {
        this.activity = activity;
        this.accountId = accountId;
        this.isFollowed = isFollowed;
    }

    @Override
    public final void onWarningDialogOK(int type) {
        PublicAccountCardActivity activity = this.activity;
        PublicEntity entity = activity.entity;
        // The name and portrait are null when the activity has no entity yet; the id and follow
        // flag still come from the constructor.
        String accountName = entity != null ? entity.getName() : null;
        long userId = activity.userId;
        PublicEntity entity2 = activity.entity;
        NavigationUtils.shareContactCard(
                activity,
                accountId,
                isFollowed,
                accountName,
                "",
                userId,
                true,
                entity2 != null ? entity2.getPortraitId() : null
        );
    }

    @Override
    public final void onWarningDialogCancel(int i) {
    }
}
