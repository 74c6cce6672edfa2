package com.dalnetix.cintransaction;

/**
 * Told once what became of a sent request.
 */
public interface CinTransactionEvent {

	void onResponseReceived(CinTransaction transaction);

	void onSendFailed(CinTransaction transaction);

	void onTimeout(CinTransaction transaction);
}
