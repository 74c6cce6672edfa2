/*
 * Handles the create-group screen's buttons: mode 0 goes back, mode 1 sets groupType to 1 with the
 * all-participants subtitle, and any other mode sets groupType to 0 with the only-admin subtitle,
 * closing the menu dialog in both of those cases.
 */
package app.group.actions;

import android.view.View;

import com.normevex.jiochatapp.ui.activitys.group.CreateGroupActivity;
import com.normevex.jiochatapp.R;

public final class CreateGroupClickListener implements View.OnClickListener
{
    public final int mode;

    public final CreateGroupActivity activity;

    public CreateGroupClickListener(CreateGroupActivity activity, int mode)
    {
        this.mode = mode;

        this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {
        switch(mode)
        {

          case 0:

              // The keyboard is hidden first. When type is 4100 the activity asks for confirmation
              // instead of finishing at once.
              activity.hideKeyboard();

              if(activity.type == 4100)
              {
                  activity.showExitConfirm();
              }
              else
              {
                  activity.finish();
              }
              break;

          case 1:

              activity.groupType = 1;

              activity.subtitleView.setText(activity.getResources().getString(R.string.all_participants));

              activity.menuDialog.dismiss();
              break;

          default:

              activity.groupType = 0;

              activity.subtitleView.setText(activity.getResources().getString(R.string.only_admin));

              activity.menuDialog.dismiss();
              break;

        }
    }

}
