package com.normevex.jiochatapp.ui.activitys.chat;

/**
 * Runnable that, when run, switches the held FunFilmRecordActivity to STATUS_STOP through
 * applyStatus, so the stop can be scheduled rather than applied at once.
 */
public final class StopRecordRunnable
  implements Runnable
{
  public final FunFilmRecordActivity activity;

  public StopRecordRunnable(FunFilmRecordActivity activity)
  {
    this.activity = activity;
  }
  
  public final void run()
  {
    this.activity.applyStatus(FunFilmRecordActivity.RecordStatus.STATUS_STOP);
  }
}
