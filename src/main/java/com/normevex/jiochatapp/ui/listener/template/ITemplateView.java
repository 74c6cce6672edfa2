package com.normevex.jiochatapp.ui.listener.template;

import java.util.List;

/**
 * The screen a TemplatePresenter drives.
 */
public interface ITemplateView {
    void showProgressBar();

    void showInvoiceContainer(boolean show);

    String getInvoiceTotalAmount(String total);

    void updateBillAmount(String amount);

    boolean isPaymentRequestInitiated();

    void disableRequestMoneyFeature();

    void enableRequestMoneyFeature();

    void showMandatoryFieldErrorMessage();

    void onCheckClicked();

    void showForwardButton();

    void notifyAddAtLeastOneRecord();

    void notifyRequestMoneyLimitExceed();

    void initHeader(List<String> header);

    void showThirdHeader(boolean show);
}
