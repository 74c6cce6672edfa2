/*
 * Card bubble for a payment request. bind hands the template JSON to
 * PermissionUtils.parseTemplateAndNotify with a y_2 that holds this card, the view, the JSON and
 * the flag. The card is also the click listener for its dialog buttons. The request button checks
 * the network and listener.canRequest, then shows either a request-again dialog with the amount or
 * a limit dialog, and the buttons on those dialogs dismiss them. listener and context are never
 * assigned here and must be set before a request click, and actionView before reject or cancel.
 */
package app.chat.bubble;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.airbnb.lottie.y_2;
import com.google.gson.JsonObject;
import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.utils.PermissionUtils;

import app.socket.AnalyticsTracker;
import toast.ToastUtils;

public final class RequestMoneyCardView extends MessageBubble implements View.OnClickListener {
    /**
     * 86,400,000 ms, from 3,600,000 ms per hour times 24.
     */
    public static final long ONE_DAY_MILLIS = 3600000L * 24L;
    public String amount;
    public View actionView;
    public Context context;
    /**
     * Replaced on each request click; each dialog button handled in onClick dismisses whatever
     * dialog this field holds.
     */
    public Dialog dialog;
    public long requestTime;
    public ChatActionListener listener;

    public RequestMoneyCardView(Context context) {
        super(context);
    }

    // Returns the text after the rupee sign, or null when there is none.
    public final String getAmount() {
        String str = this.amount;
        // A null or empty amount, or one without the rupee sign such as "50", gives null; only the
        // first sign counts, and the rest of the text is trimmed.
        if (str != null && !str.isEmpty() && this.amount.contains("₹")) {
            String str2 = this.amount;
            return str2.substring(str2.indexOf(8377) + 1, this.amount.length()).trim();
        }
        return null;
    }

    @Override
    public final void bind(View view, JsonObject jsonObject, boolean z) {
        y_2 callback = new y_2();
        callback.d = this;
        callback.b = view;
        callback.c = jsonObject;
        callback.a = z;
        PermissionUtils.parseTemplateAndNotify(jsonObject, callback);
    }

    @Override
    public final void onClick(View view) {
        // A single switch serves the request button and the dialog buttons that this class
        // registers itself on.
        switch (view.getId()) {
            case R.id.btn_cancel:
            case R.id.btn_reject:
                this.dialog.dismiss();
                // After reject or cancel, the action view no longer responds to clicks.
                this.actionView.setOnClickListener(null);
                this.actionView.setClickable(false);
                getAmount();
                return;
            case R.id.btn_confirm:
                this.dialog.dismiss();
                return;
            case R.id.btn_request_money:
                // Offline: only a toast is shown, and canRequest is not consulted.
                if (!AnalyticsTracker.isNetworkAvailable(getContext())) {
                    ToastUtils.showToast(R.string.network_unavailable_toast, getContext());
                    return;
                }
                boolean canRequest = this.listener.canRequest();
                Context context = this.context;
                if (canRequest) {
                    Dialog dialog = new Dialog(context);
                    this.dialog = dialog;
                    // requestWindowFeature must come before setContentView, or the dialog throws.
                    dialog.requestWindowFeature(1);
                    this.dialog.setContentView(R.layout.request_payment_alert);
                    View findViewById = this.dialog.findViewById(R.id.btn_reject);
                    View findViewById2 = this.dialog.findViewById(R.id.btn_cancel);
                    findViewById.setOnClickListener(this);
                    findViewById2.setOnClickListener(this);
                    ((TextView) this.dialog.findViewById(R.id.txt_action2)).setText(context.getResources().getString(R.string.request_payment_already, getAmount()));
                    // txt_action2 above receives getAmount's value, which is null without a rupee
                    // sign, as its format argument.
                    TextView textView = this.dialog.findViewById(R.id.txt_action3);
                    textView.setText(context.getResources().getString(R.string.request_payment_again));
                    textView.setVisibility(TextView.VISIBLE);
                    this.dialog.show();
                    return;
                }
                // When canRequest is false, the limit dialog offers only a confirm button, which
                // just dismisses it.
                Dialog dialog2 = new Dialog(context);
                this.dialog = dialog2;
                dialog2.requestWindowFeature(1);
                this.dialog.setContentView(R.layout.request_payment_alert2);
                this.dialog.findViewById(R.id.btn_confirm).setOnClickListener(this);
                ((TextView) this.dialog.findViewById(R.id.txt_action2)).setText(context.getResources().getString(R.string.request_payment_limit));
                this.dialog.show();
                return;
            default:
                return;
        }
    }
}
