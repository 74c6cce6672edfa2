/*
 * Starts sending on the session's video channel through the engine API and logs when the call
 * returns a nonzero status.
 */
package org.webrtc.jni.android;

import com.android.api.utils.LogUtil;

class StartSendRunnable
  implements Runnable
{
  final AvSession owner;
  
  StartSendRunnable(AvSession avSession)
  {
    this.owner = avSession;
  }
  
  public void run()
  {
    if (this.owner.m_vieAndroidAPI.StartSend(this.owner.m_videoChannel) != 0) {
      LogUtil.d("AVSESSION", "ViE start send failed");
    }
  }
}
