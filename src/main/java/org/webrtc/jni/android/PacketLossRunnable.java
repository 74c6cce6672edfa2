/*
 * Copies the engine's fractional packet loss into the session's packetloss field.
 */
package org.webrtc.jni.android;

class PacketLossRunnable
  implements Runnable
{
  final AvSession owner;
  
  PacketLossRunnable(AvSession avSession)
  {
    this.owner = avSession;
  }
  
  public void run()
  {
    this.owner.packetloss = this.owner.m_vieAndroidAPI.GetFractionPacketLoss();
  }
}
