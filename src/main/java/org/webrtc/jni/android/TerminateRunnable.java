/*
 * Runs the owning session's Terminate when executed.
 */
package org.webrtc.jni.android;

class TerminateRunnable
  implements Runnable
{
  final AvSession owner;
  
  TerminateRunnable(AvSession avSession)
  {
    this.owner = avSession;
  }
  
  public void run()
  {
    this.owner.Terminate();
  }
}
