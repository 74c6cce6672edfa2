/*
 * Drives a template editing screen: initData picks a template type and its row model, configures
 * the view and starts loading rows. Later callbacks update the invoice total, check the rows and
 * build the outgoing message. The state shared between calls is templateType, templateModel, the
 * invoice total fields and the view, which onDestroy clears. templateType and templateModel must
 * be set, on the non-JSON path by initData, before the other methods run.
 */
package com.normevex.jiochatapp.presenter;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.normevex.jiochatapp.enums.CustomMessageType;
import com.normevex.jiochatapp.enums.RequestMoney;
import com.normevex.jiochatapp.enums.TemplateType;
import com.normevex.jiochatapp.model.template.GenericModel;
import com.normevex.jiochatapp.model.template.InvoiceModel;
import com.normevex.jiochatapp.presenter.interfaces.ITemplatePresenter;
import com.normevex.jiochatapp.ui.listener.template.ITemplateModel;
import com.normevex.jiochatapp.ui.listener.template.ITemplateView;
import com.normevex.jiochatapp.utils.TemplateUtil;
import com.normevex.jiochatapp.utils.ChatTextFormatter;

import java.util.List;

public class TemplatePresenter implements ITemplatePresenter {
    ITemplateView view;
    ITemplateModel templateModel;
    TemplateType templateType;
    private boolean thirdHeaderShown = false;
    private boolean fromJson;
    private boolean requestMoneyDisabled;
    /**
     * Formatted total from the view, sent in the message; empty until notifyTemplateDataUpdated
     * handles an invoice.
     */
    private String invoiceTotalAmount = "";
    /**
     * Parsed total of the invoice prices; checked by notifyCheckClicked and against the 25000
     * request money limit.
     */
    private double invoiceTotal= 0.0;


    public TemplatePresenter(ITemplateView view) {
        this.view = view;
    }

    @Override
    public void initData(boolean fromJson, int templateId,String headerList,boolean requestMoneyDisabled) {
        this.fromJson=fromJson;
        this.requestMoneyDisabled=requestMoneyDisabled;
        if(fromJson){
            // On this branch initData itself assigns neither templateType nor templateModel, and
            // shows no header or progress bar.
            TemplateUtil.populateDataFromJson(TemplateUtil.getJsonObjectFromJsonString(headerList),new JsonDataCallback(this));
        }else {
            // Order matters: configureViews switches on templateType and showHeader reads
            // templateModel, so both are set first.
            templateType = TemplateType.fromId(templateId);
            templateModel = createTemplateModel();
            configureViews();
            showHeader(templateModel.getHeaderList());
            view.showProgressBar();
            // The template id goes as a string together with the header text.
            new TemplateDataLoadTask(this).execute(String.valueOf(templateId),headerList);
        }
    }

    @Override
    public void notifyTemplateDataUpdated(List<ITemplateModel> templateList) {
        String firstText = templateModel.getFirstStatusMessage(templateList);
        // Undoes a locale comma from String.format in InvoiceModel, e.g. 12,50 becomes 12.50, so
        // parseDouble succeeds.
        firstText = firstText.replace(',','.');
        switch (templateType) {
            case TEMPLATE_GENERIC_LIST:
                break;
            case TEMPLATE_BIRTHDAY_LIST:
                break;

            case TEMPLATE_INVOICE_LIST:
                // Only the invoice type acts on the total; the container stays visible only while
                // the total is above zero.
                invoiceTotal = Double.parseDouble(firstText);
                view.showInvoiceContainer(invoiceTotal > 0);
                invoiceTotalAmount = view.getInvoiceTotalAmount(firstText);
                view.updateBillAmount(invoiceTotalAmount);
                break;

            case TEMPLATE_MONTHLY_BUDGET_LIST:
                break;
            case TEMPLATE_LOG_BOOK_LIST:
                break;

            case TEMPLATE_CHECK_LIST:
                break;

            case TEMPLATE_TASK_LIST:
                break;
            case TEMPLATE_DAILY_TIME_TABLE_LIST:
                break;
        }
    }

    @Override
    public ITemplateModel getNewRecord() {
        return templateModel.getEmptyRecord();
    }

    @Override
    public String getMessageContent(String[] header, List<ITemplateModel> mList) {
        JsonArray header_Array= new JsonArray();
        // Header text is included only if any of the three entries is non-empty, and its third
        // entry only if thirdHeaderShown, which configureViews sets false for every listed type.
        if (!header[0].isEmpty() || !header[1].isEmpty() || !header[2].isEmpty()) {
            header_Array.add(header[0].trim());
            header_Array.add(header[1].trim());
            if (thirdHeaderShown) {
                header_Array.add(header[2].trim());
            }
        }
        // Blank rows are dropped before conversion, while the second status message below is still
        // built from the unfiltered mList.
        JsonArray listJsonArray = TemplateUtil.getListToTemplateJsonArray(templateModel.removeEmptyValueFromList(mList));
        String billNumber = null;
        if (templateType == TemplateType.TEMPLATE_INVOICE_LIST) {
            //generate an random bill number
            billNumber = String.valueOf((int) (Math.random() * 9000) + 1000);
        }
        // Request money counts as initiated only for an invoice whose view says the payment
        // request was started.
        int invoiceStatus = (templateType == TemplateType.TEMPLATE_INVOICE_LIST) &&
                view.isPaymentRequestInitiated() ? RequestMoney.REQUEST_MONEY_INITIATED.getId()
                : RequestMoney.REQUEST_MONEY_NOT_INITIATED.getId();
        String jsonString=null;
        JsonObject json_data=TemplateUtil.getJsonFromList(templateType.getId(),
                billNumber, header_Array, listJsonArray, invoiceStatus,
                invoiceTotalAmount, null,
                templateModel.getSecondStatusMessage(mList), null);
        jsonString=ChatTextFormatter.buildMessage(CustomMessageType.TEMPLATE.getId(), json_data);
        return jsonString;
    }

    @Override
    public void onDestroy() {
        // After this the presenter holds no view, so no method that calls the view may run.
        view = null;
    }

    @Override
    public void verifyRequestMoney() {
        if (requestMoneyDisabled) {
            view.disableRequestMoneyFeature();
        } else {
            view.enableRequestMoneyFeature();
        }
    }

    @Override
    public void notifyCheckClicked(List<ITemplateModel> templateList) {

        // For the invoice type, a zero total counts as having no rows, whatever hasValidData would return.
        if (templateType != TemplateType.TEMPLATE_INVOICE_LIST || invoiceTotal > 0) {

            if(!templateModel.hasValidData(templateList)){
                view.showMandatoryFieldErrorMessage();
            }
            else {
                view.onCheckClicked();
                // Only templates loaded from JSON also get the forward button.
                if(fromJson)
                    view.showForwardButton();
            }
        }
        else
            view.notifyAddAtLeastOneRecord();
    }

    @Override
    public void notifyRequestMoneyCheckBoxClicked(boolean isChecked) {
        // Only a total strictly above 25000 triggers the notice; exactly 25000 does not.
        if (invoiceTotal > 25000)
            view.notifyRequestMoneyLimitExceed();
    }

    final void showHeader(List<String> templateHeader){
        // A null header list leaves the view's header untouched.
        if (templateHeader == null) {
            return;
        }
        view.initHeader(templateHeader);

    }

    final void configureViews(){
        switch (templateType) {
            case TEMPLATE_BIRTHDAY_LIST:
                thirdHeaderShown = false;
                break;
            case TEMPLATE_GENERIC_LIST:
                thirdHeaderShown = false;
                break;
            case TEMPLATE_MONTHLY_BUDGET_LIST:
                thirdHeaderShown = false;
                break;
            case TEMPLATE_DAILY_TIME_TABLE_LIST:
                thirdHeaderShown = false;
                break;
            case TEMPLATE_TASK_LIST:
                thirdHeaderShown = false;
                break;
            case TEMPLATE_LOG_BOOK_LIST:
                thirdHeaderShown = false;
                break;
            case TEMPLATE_CHECK_LIST:
                thirdHeaderShown = false;
                break;
            case TEMPLATE_INVOICE_LIST:
                thirdHeaderShown = false;
                break;

        }
        // Every case sets false, so the third header is always hidden; the invoice container is
        // shown only for the invoice type.
        view.showThirdHeader(thirdHeaderShown);
        view.showInvoiceContainer(templateType == TemplateType.TEMPLATE_INVOICE_LIST);
    }

    final ITemplateModel createTemplateModel(){
        ITemplateModel model = null;
        // Only TEMPLATE_GENERIC_LIST and unlisted types get GenericModel; every other listed type,
        // including birthday, uses InvoiceModel with its product and price rows.
        switch (templateType) {
            case TEMPLATE_BIRTHDAY_LIST:
                model = new InvoiceModel();
                break;
            case TEMPLATE_GENERIC_LIST:
                model = new GenericModel();
                break;
            case TEMPLATE_INVOICE_LIST:
                model = new InvoiceModel();
                break;
            case TEMPLATE_TASK_LIST:
                model = new InvoiceModel();
                break;
            case TEMPLATE_MONTHLY_BUDGET_LIST:
                model = new InvoiceModel();
                break;
            case TEMPLATE_LOG_BOOK_LIST:
                model = new InvoiceModel();
                break;
            case TEMPLATE_CHECK_LIST:
                model = new InvoiceModel();
                break;

            case TEMPLATE_DAILY_TIME_TABLE_LIST:
                model = new InvoiceModel();
                break;

            default:
                model = new GenericModel();
                break;
        }

        return model;
    }



}
