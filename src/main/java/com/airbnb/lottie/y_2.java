package com.airbnb.lottie;

import java.util.List;

import com.normevex.jiochatapp.ui.listener.template.IPopulateDataListener;

/**
 * A holder of the program that its shrinker moved into this package: a = the flag, b = the view,
 * c = the card's JsonObject, d = the card (RequestMoneyCardView.bind hands it to
 * PermissionUtils.parseTemplateAndNotify) or the animation player (ViewCallbackHandler's clicks).
 * What the request money card does with the parsed template can't be read (its readable twins'
 * populate callbacks are in no file), so setTemplateData does nothing.
 */
public final class y_2 implements IPopulateDataListener {

    public boolean a;
    public Object b;
    public Object c;
    public Object d;

    @Override
    public void setTemplateData(int templateTypeId, String referenceNo, List templateHeader, List templateData,
                                int requestMoneyStatus, String billAmt, String transId, String transStatus,
                                List statusArray) {
    }
}
