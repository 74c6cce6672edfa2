/*
 * Resumes video sending on the current session once DataParser's delay runs out, skipping the call
 * when the session is gone or no longer active.
 */
package org.webrtc.jni.android;

import com.normevex.jiochatapp.application.RCSAppContext;

class ResumeVideoRunnable
  implements Runnable
{
  final DataParser dataParser;
  
  ResumeVideoRunnable(DataParser parser)
  {
    this.dataParser = parser;
  }
  
  public void run()
  {
    AvSession avSession = RCSAppContext.getInstance().getRtmManager().getCurrentAvSession();
    if ((avSession != null) && (avSession.IsSessionActive())) {
      avSession.resumeVideoSend();
    }
  }
}
