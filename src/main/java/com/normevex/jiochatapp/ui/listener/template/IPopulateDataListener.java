package com.normevex.jiochatapp.ui.listener.template;

import java.util.List;

/**
 * Receives what TemplateUtil.populateDataFromJson reads from a template message.
 */
public interface IPopulateDataListener {
    void setTemplateData(int templateTypeId, String referenceNo, List templateHeader, List templateData,
                         int requestMoneyStatus, String billAmt, String transId, String transStatus,
                         List statusArray);
}
