/*
 * Shows a money-request bubble built from a template and lets a system contact accept or decline
 * it. populateChatBubble passes the JSON to TemplateUtil, whose callback stores the bill text and
 * calls showRequestStatus to set the status line and clickability. A tap on the action area opens
 * a yes/no dialog for system contacts and a toast for others. Yes or No dismisses that dialog,
 * disables the action area and starts the payment through the listener. Unlike InvoiceBubble,
 * there is no reference number, expiry check, network check or status write.
 */
package com.normevex.jiochatapp.ui.holder.custombubble;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

import com.google.gson.JsonObject;
import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.enums.RequestMoney;
import com.normevex.jiochatapp.ui.activitys.chat.OnSingleClickListener;
import com.normevex.jiochatapp.ui.listener.template.IPopulateDataListener;
import com.normevex.jiochatapp.utils.TemplateUtil;

public class TemplateBubble extends CustomBubble implements View.OnClickListener {
    /**
     * Assigned by showRequestStatus, so respondToRequest depends on a populate pass having run.
     */
    View actionView;
    String amountText = null;
    /**
     * Set only on the paid branch of showRequestStatus.
     */
    TextView statusText;
    ICustomBubbleListener bubbleListener;
    Context context;
    private OnSingleClickListener paymentListener = null;
    /**
     * Created on each action-area tap; the Yes and No cases dismiss it, so they only follow such a
     * tap.
     */
    private Dialog dialog;
    private Button acceptButton, declineButton;
    private String requestId;
    private String requestRef;

    public TemplateBubble(Context context, boolean alreadyPaid, String requestId, String requestRef, OnSingleClickListener paymentListener, ICustomBubbleListener listener) {
        super(context);
        this.context = context;
        this.requestId = requestId;
        this.requestRef = requestRef;
        this.paymentListener = paymentListener;
        this.bubbleListener = listener;
        // The paid flag picks the invoice layout, otherwise the generic chat-bubble layout.
        int layoutId = (alreadyPaid ? R.layout.custom_invoice_bubble : R.layout.custom_chat_bubble);
        View.inflate(context, layoutId, this);
    }

    @Override
    public void populateChatBubble(View actionLayout, JsonObject jsonObject, boolean alreadyPaid) {
        TemplateUtil.populateDataFromJson(jsonObject, new TemplatePopulateCallback(this, actionLayout, jsonObject, alreadyPaid));
    }

    @Override
    public void onClick(View v) {
        // Yes and No come from the dialog's buttons, layoutOnClick from the bubble's action area;
        // all three share this handler.
        int id = v.getId();

        switch (id) {
            case R.id.NoButton: {
                dialog.dismiss();
                respondToRequest(false);
                break;
            }
            case R.id.YesButton: {
                dialog.dismiss();
                respondToRequest(true);
                break;
            }
            case R.id.layoutOnClick: {
                // System contacts get the confirmation, which an outside touch cannot cancel;
                // other contacts only see a short toast.
                if (bubbleListener.isSysContact()) {
                    dialog = new Dialog(context);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.setContentView(R.layout.dialog_yes_no);
                    acceptButton = dialog.findViewById(R.id.YesButton);
                    declineButton = (Button) dialog.findViewById(R.id.NoButton);

                    TextView message = dialog.findViewById(R.id.message);
                    message.setText(context.getResources().getString(R.string.payment_confirmation, extractAmount()));

                    dialog.show();
                    // Listeners are attached after show; both buttons route back to this onClick
                    // with their own ids.
                    acceptButton.setOnClickListener(this);
                    declineButton.setOnClickListener(this);
                } else {
                    Toast.makeText(context, getResources().getString(R.string.cannot_reply_admin_message), Toast.LENGTH_SHORT).show();
                }
                break;
            }
        }
    }

    /**
     * The action area is disabled before the amount check; when no amount follows a rupee sign,
     * nothing is sent. An empty reference is passed and no status is stored here.
     */
    private void respondToRequest(boolean accepted) {
        actionView.setOnClickListener(null);
        actionView.setClickable(false);
        String str = extractAmount();
        if (str == null || str.isEmpty()) {
            return;
        }
        paymentListener.initiatePayment(requestId, requestRef, "", str, accepted);
    }

    /**
     * Maps a status id to its label; not-initiated and any status without a case, including
     * expired, give an empty string.
     */
    final String getStatusText(boolean alreadyPaid, int status) {
        switch (RequestMoney.fromId(status)) {
            case REQUEST_MONEY_NOT_INITIATED:
                return "";
            case REQUEST_MONEY_INITIATED:
                return context.getString(alreadyPaid ? R.string.payment_request_is_initialised : R.string.payment_request);
            case REQUEST_MONEY_ACCEPTED:
                return context.getString(R.string.payment_request_accepted);

            case REQUEST_MONEY_DECLINED:
                return context.getString(R.string.payment_request_declined);
            case REQUEST_MONEY_SUCCESS:
                return context.getString(R.string.payment_request_is_successful);
            case REQUEST_MONEY_FAILED:
                return context.getString(R.string.payment_request_is_failed);

            default:
                return "";
        }
    }

    /**
     * Same rule as InvoiceBubble: the trimmed text after the first rupee sign, else null; "₹ 99"
     * gives "99".
     */
    private String extractAmount() {
        if (amountText == null || amountText.isEmpty())
            return null;
        String str = null;
        if (amountText.contains("₹")) {
            int start = amountText.indexOf('₹');
            String temp = amountText.substring(start + 1, amountText.length());
            str = temp.trim();
        } else {
            return null;
        }
        return str;
    }

    // Shows the request status below the bubble; only an initiated request stays clickable.
    static void showRequestStatus(TemplateBubble bubble, View view, int status, boolean alreadyPaid) {
        // On a paid bubble the status text is looked up inside the action area, and a tap is
        // allowed only while the request is initiated.
        if (alreadyPaid) {
            bubble.actionView = view.findViewById(R.id.layoutOnClick);
            bubble.actionView.setVisibility(View.VISIBLE);
            bubble.statusText = (TextView) bubble.actionView.findViewById(R.id.requestStatusTextView);
            bubble.statusText.setText(bubble.getStatusText(alreadyPaid, status));
            if (status == RequestMoney.REQUEST_MONEY_INITIATED.getId()) {
                bubble.actionView.setOnClickListener(bubble);
                bubble.actionView.setClickable(true);
                return;
            }
            bubble.actionView.setOnClickListener(null);
            bubble.actionView.setClickable(false);
            return;
        }
        // Otherwise the action area is shown but not clickable, and the status line is found in
        // the whole layout and made visible.
        bubble.actionView = view.findViewById(R.id.layoutOnClick);
        bubble.actionView.setVisibility(View.VISIBLE);
        bubble.actionView.setClickable(false);
        TextView statusView = view.findViewById(R.id.requestStatusTextView);
        statusView.setVisibility(View.VISIBLE);
        statusView.setText(bubble.getStatusText(alreadyPaid, status));
    }

    /**
     * Fills the bubble from its parsed template: the bill amount (shown, and what a tap offers to
     * pay) and the request's status.
     */
    static final class TemplatePopulateCallback implements IPopulateDataListener {
        final TemplateBubble bubble;
        final View layout;
        final JsonObject json;
        final boolean alreadyPaid;

        TemplatePopulateCallback(TemplateBubble bubble, View layout, JsonObject json, boolean alreadyPaid) {
            this.bubble = bubble;
            this.layout = layout;
            this.json = json;
            this.alreadyPaid = alreadyPaid;
        }

        @Override
        public void setTemplateData(int templateTypeId, String referenceNo, List templateHeader, List templateData,
                                    int requestMoneyStatus, String billAmt, String transId, String transStatus,
                                    List statusArray) {
            // No expiry check: the status from the template is shown as is, and no reference
            // number is kept.
            bubble.amountText = billAmt;
            showRequestStatus(bubble, layout, requestMoneyStatus, alreadyPaid);
        }
    }
}
