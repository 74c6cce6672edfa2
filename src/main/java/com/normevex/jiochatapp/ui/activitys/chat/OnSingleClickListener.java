package com.normevex.jiochatapp.ui.activitys.chat;

/**
 * Click and payment-request callbacks for one message row, addressed by its list position.
 */
public interface OnSingleClickListener {
	void onClick(final int position);

	void initiatePayment(String title, String note, String currency, String requestId, boolean isSender);

	void updateRequestMoneyStatusIntoDB(String title, String requestId, int note);

}
