package org.webrtc.jni.android;

public abstract interface AvSession$TimeOutListener
{
  public abstract void onTimeoutListener(String sessionKey, boolean isCaller, boolean isCallTimeout);
}
