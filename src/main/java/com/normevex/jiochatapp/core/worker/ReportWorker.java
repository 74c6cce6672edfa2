/*
 * Sends report requests through a new ReportBroker for each message and handles the broker's
 * result callbacks. Feedback and social report results go to the main side through
 * CoreService.sendToMain, and a failure also shows a toast. Successful buried point and RMC
 * reports clear the matching stored points in CoreContext.
 */
package com.normevex.jiochatapp.core.worker;

import com.dalnetix.cinclient.brokers.ReportBroker;
import com.dalnetix.cinclient.brokers.ReportBroker.ReportListener;
import com.dalnetix.cintransaction.CinTransaction;
import com.dalnetix.cintransaction.cinmessage.CinMessage;
import com.dalnetix.cintransaction.cinmessage.CinRequest;
import com.normevex.jiochatapp.application.CoreContext;
import com.normevex.jiochatapp.service.CoreService;

public class ReportWorker implements ReportListener {

  public ReportWorker() {
  }
  
  /**
   * The message must be a CinRequest, or the cast throws ClassCastException.
   */
  public void sendMessage(CinMessage message) {
    ReportBroker broker = new ReportBroker();
    broker.init(CoreContext.getInstance().mCinClient, this);
    broker.sendRequest((CinRequest)message);
  }

  @Override
  public void onReportResult(boolean result, CinTransaction trans,
      String errorStr) {
    CoreService.sendToMain("NOTIFY_FEED_BACK_RESULT", result);
    if(!result) {
      WorkerUtil.showToast(errorStr, trans, 2131756371);
    }
  }

  @Override
  public void onSocialReportResult(boolean result, CinTransaction trans,
      String errorStr) {
    CoreService.sendToMain("NOTIFY_SOCIAL_REPORT", result);
    if(!result) {
      WorkerUtil.showToast(errorStr, trans, 2131756371);
    }
  }

  /**
   * Points are cleared only after a successful report, so after a failure they stay stored.
   */
  @Override
  public void onBuriedPointReportResult(boolean result, CinTransaction trans,
      String errorStr) {
    if(result) {
      CoreContext.getInstance().clearBuriedPoint();
    }
  }

  /**
   * Registration report results are accepted and ignored.
   */
  @Override
  public void onRegReportResult(boolean result, CinTransaction trans,
      String errorStr) {
  }

  @Override
  public void onRmcReportResult(boolean result, CinTransaction trans,
      String errorStr) {
    if(result) {
      CoreContext.getInstance().clearRmcBuriedPoint();
    }
  }

}
