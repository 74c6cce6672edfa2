package com.normevex.jiochatapp.presenter;

import android.widget.EditText;

import com.normevex.jiochatapp.enums.TemplateType;
import com.normevex.jiochatapp.ui.activitys.template.TemplateActivity;
import com.normevex.jiochatapp.ui.listener.template.IPopulateDataListener;

import java.util.ArrayList;
import java.util.List;

/**
 * TemplatePresenter's reading of a template message being edited: the screen is set up as for a
 * new template of the parsed type, then shows the message's header texts and rows.
 */
final class JsonDataCallback implements IPopulateDataListener {
    private final TemplatePresenter presenter;

    JsonDataCallback(TemplatePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void setTemplateData(int templateTypeId, String referenceNo, List templateHeader, List templateData,
                                int requestMoneyStatus, String billAmt, String transId, String transStatus,
                                List statusArray) {
        presenter.templateType = TemplateType.fromId(templateTypeId);
        presenter.templateModel = presenter.createTemplateModel();
        presenter.configureViews();
        presenter.showHeader(presenter.templateModel.getHeaderList());
        TemplateActivity activity = (TemplateActivity) presenter.view;
        if (templateHeader != null) {
            for (int index = 0; index < templateHeader.size(); index++) {
                ((EditText) activity.editFields.get(index)).setText((CharSequence) templateHeader.get(index));
            }
        }
        activity.initList(templateTypeId, templateData != null ? templateData : new ArrayList());
    }
}
