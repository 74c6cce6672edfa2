/*
 * Declares what a view asks of its template presenter: a new record, initial data for a topic or
 * menu, reports of list, check and request-money check box changes, message text built from a
 * footer and a list, and release.
 */
package com.normevex.jiochatapp.presenter.interfaces;

import com.normevex.jiochatapp.ui.listener.template.ITemplateModel;

import java.util.List;

public interface ITemplatePresenter {

    ITemplateModel getNewRecord();
    void initData(boolean fromTopic, int clickType, String menuId, boolean isRequestMoneyCheckBoxEnability);
    void notifyTemplateDataUpdated(List<ITemplateModel> list);
    void notifyCheckClicked(List<ITemplateModel> list);
    String getMessageContent(String[] footer, List<ITemplateModel> list);
    void notifyRequestMoneyCheckBoxClicked(boolean isChecked);
    void verifyRequestMoney();
    void onDestroy();
}
