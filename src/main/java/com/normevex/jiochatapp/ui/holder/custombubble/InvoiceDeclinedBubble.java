/*
 * Shows a declined-invoice bubble whose status line carries the transaction status that
 * TemplateUtil reads from the JSON.
 */
package com.normevex.jiochatapp.ui.holder.custombubble;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.utils.TemplateUtil;

public class InvoiceDeclinedBubble extends CustomBubble {
    
    public InvoiceDeclinedBubble(Context context, boolean alreadyard) {
        super(context);
        View.inflate(context, R.layout.custom_invoice_declined_bubble, this);

    }

    @Override
    public void populateChatBubble(View requestDeclinedLayout, JsonObject jsonObject, boolean accepted) {
        // The status line is made visible before its text is set, whatever visibility the layout
        // gave it.
        TextView statusTextView = requestDeclinedLayout.findViewById(R.id.requestStatusTextView);
        statusTextView.setVisibility(View.VISIBLE);
        statusTextView.setText(TemplateUtil.getTransactionStatus(jsonObject));
    }
}
