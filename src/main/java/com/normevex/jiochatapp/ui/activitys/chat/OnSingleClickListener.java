package com.normevex.jiochatapp.ui.activitys.chat;

import android.view.View;

import com.dalnetix.cinclient.entity.MessageBase;

/**
 * Click and payment-request callbacks for one message row, addressed by its list position.
 */
public interface OnSingleClickListener {
	void onClick(final int position);

	/** A tap on a text row's bubble (or its "more" link); the view's tag is the row's message. */
	void onTextClick(View view, MessageBase message);

	void initiatePayment(String title, String note, String currency, String requestId, boolean isSender);

	void updateRequestMoneyStatusIntoDB(String title, String requestId, int note);

}
