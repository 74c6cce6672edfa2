/*
 * Holds a FunFilmRecordActivity so it can be passed wherever a RecordListener is expected; the
 * class body only stores that activity.
 */
package com.normevex.jiochatapp.ui.activitys.chat;

import com.normevex.jiochatapp.model.chat.RecordListener;

public final class RecordActivityCallback
  implements RecordListener
{
  public final FunFilmRecordActivity activity;

  public RecordActivityCallback(FunFilmRecordActivity activity)
  {
    this.activity = activity;
  }
}
