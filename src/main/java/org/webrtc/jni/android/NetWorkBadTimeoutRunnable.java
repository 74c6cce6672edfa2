/*
 * Counts a bad-network timeout once per second on the session's handler. Each run adds 1000 ms to
 * mWorkBadTimer and reposts itself. Once the timer passes mWorkBadTimeoutLimit, it stops reposting
 * and reports the timeout with the final flag false.
 */
package org.webrtc.jni.android;

class NetWorkBadTimeoutRunnable
  implements Runnable
{
  final AvSession owner;
  
  NetWorkBadTimeoutRunnable(AvSession avSession)
  {
    this.owner = avSession;
  }
  
  public void run()
  {
    this.owner.mWorkBadTimer = this.owner.mWorkBadTimer + 1000L;
    // Starting from 0 with a limit of 5000, the fifth run reaches 5000, which is not above the
    // limit, so the timeout fires on the sixth run at 6000.
    if (this.owner.mWorkBadTimer > this.owner.mWorkBadTimeoutLimit)
    {
      this.owner.mHandler.removeCallbacks(this.owner.mNetWorkBadTimeoutRunnable);
      if (this.owner.timeOutLlistener != null) {
        this.owner.timeOutLlistener.onTimeoutListener(this.owner.m_sessionKey, this.owner.isCaller, false);
      }
    }
    else
    {
      this.owner.mHandler.postDelayed(this.owner.mNetWorkBadTimeoutRunnable, 1000L);
    }
  }
}
