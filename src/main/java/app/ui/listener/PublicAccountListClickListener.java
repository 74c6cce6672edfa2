/*
 * Opens either a chat (mode 0) or the public account card (any other mode) for the tapped row,
 * which is read from the clicked view's tag. The tag must be a ContactItemViewModel, or the cast
 * throws.
 */
package app.ui.listener;

import android.view.View;

import com.normevex.jiochatapp.model.ContactItemViewModel;
import com.normevex.jiochatapp.ui.activitys.publicaccount.PublicAccountListActivity;
import com.normevex.jiochatapp.utils.NavigationUtils;

public final class PublicAccountListClickListener implements View.OnClickListener {
    public final PublicAccountListActivity activity;
    public final int mode;

    public PublicAccountListClickListener(PublicAccountListActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                ContactItemViewModel model = (ContactItemViewModel) view.getTag();
                int i = PublicAccountListActivity.DEFAULT_VALUE;
                // The chat is opened with the model's contactId and id and type 4; the remaining
                // arguments are fixed defaults.
                NavigationUtils.openChatWithBundle(
                        activity,
                        model.contactId,
                        model.id,
                        4,
                        null,
                        false,
                        -1L,
                        null
                );
                break;

            default:
                ContactItemViewModel model2 = (ContactItemViewModel) view.getTag();
                int j = PublicAccountListActivity.DEFAULT_VALUE;
                // Only the model's id is needed to open the card.
                NavigationUtils.openPublicAccountCard(activity, model2.id);
                break;
        }
    }
}
