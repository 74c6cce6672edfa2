/*
 * Polls the current session's fractional packet loss every second on the parser's handler. Only
 * when the value changes does it tell the manager a network quality of 100 minus the loss; for
 * example, a loss of 7 gives 93.
 */
package org.webrtc.jni.android;

import com.normevex.jiochatapp.application.RCSAppContext;

class NetworkStateRunnable
  implements Runnable
{
  final DataParser dataParser;
  
  NetworkStateRunnable(DataParser parser)
  {
    this.dataParser = parser;
  }
  
  public void run()
  {
    int count = RCSAppContext.getInstance().getRtmManager().getCurrentAvSession().getFractionPacketLoss();
    if (count != this.dataParser.percentLoss)
    {
      this.dataParser.percentLoss = count;
      RCSAppContext.getInstance().getRtmManager().notifyNetworkstate(100 - this.dataParser.percentLoss);
    }
    this.dataParser.mHandler.postDelayed(this.dataParser.networkStateRunnable, 1000L);
  }
}
