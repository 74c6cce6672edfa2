/*
 * Counts toward a call timeout once per second on the session's handler. Each run adds 1000 ms to
 * mTimer and reposts itself. Once mTimer passes mTimeoutLimit, it stops reposting and reports the
 * timeout with the final flag true.
 */
package org.webrtc.jni.android;

class CallTimeoutRunnable
  implements Runnable
{
  final AvSession owner;
  
  CallTimeoutRunnable(AvSession avSession)
  {
    this.owner = avSession;
  }
  
  public void run()
  {
    this.owner.mTimer = this.owner.mTimer + 1000L;
    if (this.owner.mTimer > this.owner.mTimeoutLimit)
    {
      this.owner.mHandler.removeCallbacks(this.owner.mTimeoutRunnable);
      if (this.owner.timeOutLlistener != null) {
        this.owner.timeOutLlistener.onTimeoutListener(this.owner.m_sessionKey, this.owner.isCaller, true);
      }
    }
    else
    {
      this.owner.mHandler.postDelayed(this.owner.mTimeoutRunnable, 1000L);
    }
  }
}
