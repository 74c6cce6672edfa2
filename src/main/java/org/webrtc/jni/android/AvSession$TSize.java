package org.webrtc.jni.android;

class AvSession$TSize
{
  public int height;
  public int width;
  final AvSession owner;
  
  AvSession$TSize(AvSession avSession, int newWidth, int newHeight)
  {
    this.owner = avSession;
    this.width = newWidth;
    this.height = newHeight;
  }
}
