/*
 * Stops sending on the session's video channel through the engine API and logs when the call
 * returns a nonzero status.
 */
package org.webrtc.jni.android;

import com.android.api.utils.LogUtil;

class StopSendRunnable
  implements Runnable
{
  final AvSession owner;
  
  StopSendRunnable(AvSession avSession)
  {
    this.owner = avSession;
  }
  
  public void run()
  {
    if (this.owner.m_vieAndroidAPI.StopSend(this.owner.m_videoChannel) != 0) {
      LogUtil.d("AVSESSION", "ViE stop send failed");
    }
  }
}
