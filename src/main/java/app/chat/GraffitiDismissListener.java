/*
 * When a dialog on the graffiti screen is dismissed, resets the canvas container to a transparent
 * background. It then paints the active tool's button with currentColor: the color button when
 * tool is 1, the eraser button when tool is 2, and neither for any other tool value.
 */
package app.chat;

import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;

import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.ui.activitys.chat.GraffitiActivity;

public final class GraffitiDismissListener
  implements DialogInterface.OnDismissListener
{
  public final GraffitiActivity activity;

  public GraffitiDismissListener(GraffitiActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onDismiss(DialogInterface dialog)
  {
    GraffitiActivity activity = this.activity;
    activity.canvasContainer.setBackgroundResource(R.drawable.bg_transparent);
    if (activity.tool == 1) {
      activity.colorButton.setBackgroundDrawable(new ColorDrawable(activity.currentColor));
    }
    else if (activity.tool == 2)
      activity.eraserButton.setBackgroundDrawable(new ColorDrawable(activity.currentColor));
  }
}
