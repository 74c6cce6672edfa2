/*
 * Computes the elapsed call seconds as the current epoch seconds minus the session's startTime and
 * formats them with getFormatTime. The text goes to onTimeReturn unless mIsKeep is set.
 */
package org.webrtc.jni.android;

import java.util.Date;
import java.util.TimerTask;

class TalkingTimerTask
  extends TimerTask
{
  final AvSession owner;
  
  TalkingTimerTask(AvSession avSession)
  {
    super();
    this.owner = avSession;
  }
  
  public void run()
  {
    Date date = new Date();
    this.owner.mNowTime = 0L;
    this.owner.mTalkingTime = 0L;
    // Both values are whole seconds, so a start of 1000 and a current time of 1075 give 75.
    this.owner.mNowTime = date.getTime() / 1000L;
    this.owner.mTalkingTime = this.owner.mNowTime - this.owner.startTime;
    String strValue = this.owner.getFormatTime(this.owner.mTalkingTime);
    if (!this.owner.mIsKeep) {
      this.owner.onTimeReturn(strValue);
    }
  }
}
