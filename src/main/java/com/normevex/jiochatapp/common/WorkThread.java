/*
 * Runs a WorkThreadExecuter's background step on a new thread, then its completion step on the
 * Android main thread, passing both the same params array. The main-looper Handler is created in
 * the constructor, so onPostExecute is always posted to the UI thread, and only after
 * doInbackground has returned without throwing.
 */
package com.normevex.jiochatapp.common;

import android.os.Handler;
import android.os.Looper;

public class WorkThread<Params> extends Thread {
  WorkThreadExecuter<Params> executer;
  Handler handler;
  Params[] params;

  @SafeVarargs
  public WorkThread(WorkThreadExecuter<Params> executer, Params... params) {
    this.executer = executer;
    // Binding to the main looper lets the thread be built from any thread while still delivering
    // the completion to the UI thread.
    this.handler = new Handler(Looper.getMainLooper());
    this.params = params;

  }

  @Override
  public void run() {
    executer.doInbackground(params);
    // If doInbackground throws, this line is not reached and onPostExecute is never called.
    handler.post(new WorkThreadPostExecuteTask(this));

  }

  /** The completion, on the main thread, with the same params. */
  static final class WorkThreadPostExecuteTask implements Runnable {
    private final WorkThread<?> thread;

    WorkThreadPostExecuteTask(WorkThread<?> thread) {
      this.thread = thread;
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void run() {
      ((WorkThreadExecuter) thread.executer).onPostExecute(thread.params);
    }
  }
}
