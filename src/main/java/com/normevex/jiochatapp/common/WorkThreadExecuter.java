/*
 * The callback pair WorkThread drives: doInbackground runs on the worker thread, then
 * onPostExecute runs on the main thread with the same params.
 */
package com.normevex.jiochatapp.common;

public interface WorkThreadExecuter<Params> {
  void onPostExecute(Params[] params);

  void doInbackground(Params[] params);
}
