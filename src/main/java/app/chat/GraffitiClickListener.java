/*
 * Handles one button on the graffiti screen, chosen by the type fixed at construction. Type 0
 * records a usage event through BuriedPointDAO and resets the color picker to the activity's
 * strokeColor. Any other type asks the activity to confirm exit.
 */
package app.chat;

import android.view.View;

import com.normevex.jiochatapp.database.dao.BuriedPointDAO;
import com.normevex.jiochatapp.ui.activitys.chat.GraffitiActivity;

import app.core.RcsAppContext;

public final class GraffitiClickListener implements View.OnClickListener
{
  public final int type;
  public final GraffitiActivity activity;

  public GraffitiClickListener(GraffitiActivity activity, int type)
  {
    this.type = type;
    this.activity = activity;
  }

  @Override
  public final void onClick(View view)
  {
    GraffitiActivity activity = this.activity;
    switch (type) {
      case 0:
        // This local type shadows the field, which the switch has already read. It is only the
        // event type passed to updateBuriedPoint.
        int type = 300;
        int channel = 101;
        int paraName = 1027;
        long paraValue = 3001011027L;
        int paraValueType = 0;
        long paraValueNum = 1;
        BuriedPointDAO.updateBuriedPoint(RcsAppContext.instance.getContext().getContentResolver(), null, type, channel, paraName, paraValue, paraValueType, paraValueNum);

        activity.colorPicker.setColor(activity.strokeColor, null);
        break;

      default:
        activity.confirmExit();
        break;
    }
  }
}
