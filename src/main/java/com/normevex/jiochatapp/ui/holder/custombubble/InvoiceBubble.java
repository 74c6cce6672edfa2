/*
 * Shows a money-request invoice bubble and handles the user's answer. populateChatBubble gives the
 * JSON to TemplateUtil, whose callback stores the bill text and reference number and writes the
 * amount. It then calls showRequestStatus, which sets the status line and decides whether the
 * action area can be tapped. A tap checks the network and the contact, then shows either an
 * OK-only notice or a yes/no confirmation. Answering disables the action area, records the new
 * status through the payment listener and then starts the payment.
 */
package com.normevex.jiochatapp.ui.holder.custombubble;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import java.util.List;

import com.android.api.upload.NetworkUtils;
import toast.ToastUtils;
import com.google.gson.JsonObject;
import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.enums.RequestMoney;
import com.normevex.jiochatapp.ui.activitys.chat.OnSingleClickListener;
import com.normevex.jiochatapp.ui.listener.template.IPopulateDataListener;
import com.normevex.jiochatapp.utils.TemplateUtil;

public class InvoiceBubble extends CustomBubble implements View.OnClickListener {

    /**
     * One day, 86,400,000 ms; an initiated request older than this, measured from timestamp, is
     * shown as expired.
     */
    final static long DAY_IN_MILLIS = 24 * 60 * 60 * 1000L;
    private static long HOUR_IN_MILLIS = 60 * 60 * 1000L;
    /**
     * Set only by showRequestStatus, so respondToRequest depends on a populate pass having run
     * first.
     */
    View actionView;
    /**
     * Raw bill text from the template, such as "₹ 250"; extractAmount reads the number after the
     * rupee sign.
     */
    String amountText = null;
    String requestId;
    String requestMessageId;
    /**
     * Reference number from the template, passed to initiatePayment when the user answers.
     */
    String paymentRef = null;
    OnSingleClickListener paymentListener = null;
    ICustomBubbleListener bubbleListener;
    /**
     * Compared against System.currentTimeMillis(), so it holds epoch milliseconds of when the
     * request was sent.
     */
    long timestamp;
    Context context;
    /**
     * Shared by every dialog case in onClick; the Yes, No and OK cases dismiss the dialog that the
     * last action-area tap created, so they only follow such a tap.
     */
    private Dialog dialog;

    public InvoiceBubble(Context context, boolean alreadyPaid, long timestamp, String requestId, String requestRef, OnSingleClickListener paymentListener, ICustomBubbleListener listener) {
        super(context);
        this.context = context;
        this.timestamp = timestamp;
        this.requestId = requestId;
        this.requestMessageId = requestRef;
        this.paymentListener = paymentListener;
        this.bubbleListener = listener;

        // The paid flag selects the invoice layout; otherwise the generic chat-bubble layout is
        // inflated into this view.
        int layoutId = (alreadyPaid ? R.layout.custom_invoice_bubble : R.layout.custom_chat_bubble);
        View.inflate(context, layoutId, this);
    }

    @Override
    public void populateChatBubble(View invoiceLayout, JsonObject jsonObject, boolean alreadyPaid) {
        // Parsing happens in TemplateUtil; the view updates and the clickable decision happen in
        // the callback, which keeps the flag.
        TemplateUtil.populateDataFromJson(jsonObject, new InvoicePopulateCallback(this, invoiceLayout, jsonObject, alreadyPaid));
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layoutOnClick:
                // Without a network only a long toast appears; no dialog opens and nothing is
                // answered.
                if (!NetworkUtils.isNetworkAvailable(getContext())) {//查询网络状况
                    ToastUtils.showLongToast(getContext(), R.string.txt_internet_disconnect);
                    return;
                }

                // When the listener reports a non-system contact, an OK-only dialog says the
                // message can't be answered, and its button only dismisses it.
                if (!bubbleListener.isSysContact()) {
                    dialog = new Dialog(context);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.dialog_yes_only);
                    View okButton = ((View) dialog.findViewById(R.id.okButton));
                    okButton.setOnClickListener(this);

                    TextView message = ((TextView) dialog.findViewById(R.id.message));
                    message.setText(this.context.getResources().getString(R.string.cannot_reply_admin_message));
                    dialog.show();
                    return;
                }
                // System contacts get a yes/no confirmation whose text embeds the amount taken
                // from the bill, plus a second line with the referral message.
                dialog = new Dialog(context);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.dialog_yes_no);

                View yesButton = dialog.findViewById(R.id.YesButton);
                View noButton = dialog.findViewById(R.id.NoButton);
                yesButton.setOnClickListener(this);
                noButton.setOnClickListener(this);

                TextView messageText = dialog.findViewById(R.id.message);
                messageText.setText(this.context.getResources().getString(R.string.payment_confirmation, extractAmount()));

                TextView subTextView = dialog.findViewById(R.id.second);
                String subText = this.context.getResources().getString(R.string.payment_referal_message);
                subTextView.setText(subText);
                subTextView.setVisibility(View.VISIBLE);
                dialog.show();
                break;

            // No and Yes both dismiss the dialog and answer with the stored reference, as declined
            // or accepted.
            case R.id.NoButton:
                dialog.dismiss();
                respondToRequest(paymentRef, false);
                break;
            case R.id.okButton:
                dialog.dismiss();
                break;
            case R.id.YesButton:
                dialog.dismiss();
                respondToRequest(paymentRef, true);
                break;
        }
    }


    /**
     * The action area is disabled before the amount check, so even an answer with no usable amount
     * leaves the bubble untappable. The status is written to the database before initiatePayment
     * runs, so the stored state shows the answer before payment starts.
     */
    private void respondToRequest(String paymentRef, boolean accepted) {
        actionView.setOnClickListener(null);
        actionView.setClickable(false);
        String str = extractAmount();
        if (str == null || str.isEmpty()) {
            return;
        }

        paymentListener.updateRequestMoneyStatusIntoDB(requestId, requestMessageId, accepted ? RequestMoney.REQUEST_MONEY_ACCEPTED.getId()
                : RequestMoney.REQUEST_MONEY_DECLINED.getId());

        paymentListener.initiatePayment(requestId, requestMessageId, paymentRef, str, accepted);
    }

    /**
     * Returns the trimmed text after the first rupee sign, or null for null, empty or sign-less
     * text; "Amount ₹ 1,200.50 " gives "1,200.50".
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

    // Shows the request status below the bubble and makes it clickable when asked to.
    static void showRequestStatus(InvoiceBubble bubble, View view, boolean alreadyPaid, int status, boolean clickable) {
        // The action area and the status line are made visible for every status before the switch
        // adjusts the text.
        bubble.actionView = view.findViewById(R.id.layoutOnClick);
        bubble.actionView.setVisibility(View.VISIBLE);
        TextView statusView = view.findViewById(R.id.requestStatusTextView);
        statusView.setVisibility(View.VISIBLE);
        if (clickable) {
            bubble.actionView.setOnClickListener(bubble);
            bubble.actionView.setClickable(true);
        } else {
            bubble.actionView.setOnClickListener(null);
            bubble.actionView.setClickable(false);
        }
        // Not-initiated hides the status line and clears the action area's padding; an initiated
        // request uses one text on a paid bubble and another otherwise.
        switch (RequestMoney.fromId(status)) {
            case REQUEST_MONEY_NOT_INITIATED:
                statusView.setText("");
                statusView.setVisibility(View.GONE);
                bubble.actionView.setPadding(0, 0, 0, 0);
                return;
            case REQUEST_MONEY_INITIATED:
                statusView.setText(bubble.context.getString(alreadyPaid ? R.string.payment_request_is_initialised : R.string.payment_request));
                return;
            case REQUEST_MONEY_ACCEPTED:
                statusView.setText(bubble.context.getString(R.string.payment_request_accepted));
                return;
            case REQUEST_MONEY_DECLINED:
                statusView.setText(bubble.context.getString(R.string.payment_request_declined));
                return;
            case REQUEST_MONEY_SUCCESS:
                statusView.setText(bubble.context.getString(R.string.payment_request_is_successful));
                return;
            case REQUEST_MONEY_FAILED:
                statusView.setText(bubble.context.getString(R.string.payment_request_is_failed));
                return;
            case REQUEST_MONEY_EXPIRED:
                statusView.setText(bubble.context.getString(R.navigation.payment_request_is_expired));
                break;
            default:
                break;
        }
    }

    /**
     * Fills the bubble from its parsed template: the bill amount (shown, and what a tap offers to
     * pay), the invoice's reference number, and the request's status. A request that is still
     * open can be answered from a received bubble for a day after it was sent; later it shows as
     * expired.
     */
    static final class InvoicePopulateCallback implements IPopulateDataListener {
        final InvoiceBubble bubble;
        final View layout;
        final JsonObject json;
        final boolean alreadyPaid;

        InvoicePopulateCallback(InvoiceBubble bubble, View layout, JsonObject json, boolean alreadyPaid) {
            this.bubble = bubble;
            this.layout = layout;
            this.json = json;
            this.alreadyPaid = alreadyPaid;
        }

        @Override
        public void setTemplateData(int templateTypeId, String referenceNo, List templateHeader, List templateData,
                                    int requestMoneyStatus, String billAmt, String transId, String transStatus,
                                    List statusArray) {
            // Stored on the bubble because extractAmount and respondToRequest read them later, on
            // a tap.
            bubble.amountText = billAmt;
            bubble.paymentRef = referenceNo;
            TextView amountView = layout.findViewById(R.id.invoiceAmountText);
            if (amountView != null) {
                amountView.setText(billAmt);
            }
            int status = requestMoneyStatus;
            // Example: a request initiated 25 hours ago is 90,000,000 ms old, over the 86,400,000
            // ms limit, so it is shown as expired and cannot be tapped; at 23 hours it stays open.
            boolean open = status == RequestMoney.REQUEST_MONEY_INITIATED.getId();
            if (open && System.currentTimeMillis() - bubble.timestamp > DAY_IN_MILLIS) {
                status = RequestMoney.REQUEST_MONEY_EXPIRED.getId();
                open = false;
            }
            // Tappable only when the bubble was built with the paid flag and the request is still
            // open.
            showRequestStatus(bubble, layout, alreadyPaid, status, alreadyPaid && open);
        }
    }
}
