/*
 * Snaps a stroke-width seek bar to four fixed sizes. While the bar moves, onProgressChanged swaps
 * the thumb between four pen drawables. On release, onStopTrackingTouch moves the bar to a fixed
 * position, sets the activity's strokeWidth, records a usage event, and copies the width to the
 * graffiti view. Both methods split progress at defaultStrokeWidth, three times it and five times
 * it.
 */
package app.chat;

import android.widget.SeekBar;

import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.database.dao.BuriedPointDAO;
import com.normevex.jiochatapp.ui.activitys.chat.GraffitiActivity;

import app.core.RcsAppContext;
import androidx.core.content.res.ResourcesCompat;

public final class GraffitiSeekBarListener
  implements SeekBar.OnSeekBarChangeListener
{
  public final GraffitiActivity activity;

  public GraffitiSeekBarListener(GraffitiActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onStartTrackingTouch(SeekBar seekBar)
  {
  }

  @Override
  public final void onStopTrackingTouch(SeekBar seekBar) {
    int progress = seekBar.getProgress();
    GraffitiActivity activity = this.activity;
    // Let d be defaultStrokeWidth. Progress below d gives width 6, [d,3d) gives 12, [3d,5d) gives
    // 18, and [5d,100] gives 24. With d = 10, releasing at 25 snaps the bar to 28 and sets width
    // 12.
    if (progress < activity.defaultStrokeWidth) {
      // setProgress triggers onProgressChanged again, so the thumb is chosen anew for the snapped
      // position.
      activity.strokeSeekBar.setProgress(4);
      activity.strokeWidth = 6;
    } else if ((progress >= activity.defaultStrokeWidth) && (progress < activity.defaultStrokeWidth * 3)) {
      activity.strokeSeekBar.setProgress(28);
      activity.strokeWidth = 12;
    } else if ((progress >= activity.defaultStrokeWidth * 3) && (progress < activity.defaultStrokeWidth * 5)) {
      activity.strokeSeekBar.setProgress(55);
      activity.strokeWidth = 18;
    } else if ((progress >= activity.defaultStrokeWidth * 5) && (progress <= 100)) {
      activity.strokeSeekBar.setProgress(90);
      activity.strokeWidth = 24;
    }

    int type = 300;
    int channel = 101;
    int paraName = 1026;
    long paraValue = 3001011026L;
    int paraValueType = 0;
    long paraValueNum = 1;
    BuriedPointDAO.updateBuriedPoint(RcsAppContext.instance.getContext().getContentResolver(), null, type, channel, paraName, paraValue, paraValueType, paraValueNum);

    // Pen and eraser share one width, so changing the bar affects both.
    activity.graffitiView.eraserWidth = activity.strokeWidth;
    activity.graffitiView.paintStrokeWidth = activity.strokeWidth;
  }

  @Override
  public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
  {
    GraffitiActivity activity = this.activity;
    // These are the same bucket bounds as onStopTrackingTouch, so the thumb drawable always
    // matches the width that a release at this position would pick.
    if (progress < activity.defaultStrokeWidth)
      activity.strokeSeekBar.setThumb(ResourcesCompat.getDrawable(activity.getResources(), R.drawable.pen1, null));
    else if ((progress >= activity.defaultStrokeWidth) && (progress < activity.defaultStrokeWidth * 3))
      activity.strokeSeekBar.setThumb(ResourcesCompat.getDrawable(activity.getResources(), R.drawable.pen2, null));
    else if ((progress >= activity.defaultStrokeWidth * 3) && (progress < activity.defaultStrokeWidth * 5))
      activity.strokeSeekBar.setThumb(ResourcesCompat.getDrawable(activity.getResources(), R.drawable.pen3, null));
    else if ((progress >= activity.defaultStrokeWidth * 5) && (progress <= 100))
      activity.strokeSeekBar.setThumb(ResourcesCompat.getDrawable(activity.getResources(), R.drawable.pen4, null));
  }
}
