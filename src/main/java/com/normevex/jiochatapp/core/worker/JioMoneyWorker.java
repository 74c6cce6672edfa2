/*
 * Forwards each payment-account callback from its broker to the main side as a sendToMain message:
 * 1048580 with no data when the request failed, otherwise 1048579 with a Bundle of the results.
 * The constructor registers this object as the broker's listener on the shared sync task.
 * Callbacks built on a switch act only on their one transactionCallBackId and send nothing for any
 * other. The post, update and checksum-creation callbacks have no switch and report for every id.
 * Where a result names two users, the chat session between them is looked up and its id added, so
 * the receiver can place the result in a conversation.
 */
package com.normevex.jiochatapp.core.worker;

import android.os.Bundle;

import app.core.AppContextHolder;

import com.dalnetix.cinclient.brokers.JioMoneyBroker;
import com.dalnetix.cinclient.brokers.JioMoneyBroker.JioMoneyListener;
import com.normevex.jiochatapp.database.dao.SessionDAO;
import com.normevex.jiochatapp.model.chat.RCSSession;
import com.normevex.jiochatapp.service.CoreService;

public class JioMoneyWorker extends JioMoneyBroker implements JioMoneyBroker.JioMoneyListener{

	public JioMoneyWorker() {
		// Without this registration none of the callbacks below would be reached.
		init(AppContextHolder.instance.syncTask, this);
	}


	@Override
	public void onJioMoneyGetChecksumRequestResult(int transactionCallBackId, boolean fail,
			String seed, String CLIENT_ID, String MERCHANT_ID,String API_VERSION) {
		// Any other id falls through the switch, so nothing is sent for it.
		switch (transactionCallBackId) {
		case 80: {
			if (fail) {
				CoreService.sendToMain("NOTIFY_EVENT_JIOMONEY_GETCHECKSUM_SEED",
						1048580, null);
			} else {
				Bundle b = new Bundle();
				// The four checksum values are passed on as received; a null value is stored as a
				// null entry.
				b.putString("JIO_MONEY_CHECKSUM_SEED", seed);
				b.putString("JIO_MONEY_CHECKSUM_CLIENTID", CLIENT_ID);
				b.putString("JIO_MONEY_CHECKSUM_MERCHANTID", MERCHANT_ID);
				b.putString("JIO_MONEY_CHECKSUM_API_VERSION", API_VERSION);

				CoreService.sendToMain("NOTIFY_EVENT_JIOMONEY_GETCHECKSUM_SEED",
						1048579, b);
			}

		}
			break;
		}
	
		
	}


	@Override
	public void onJioMoneyCheckUserAccountRequestResult(
			int transactionCallBackId, boolean fail, boolean isAccountValid,
			String errorMsg, String responseMsg, String isUserLinked,
			String lastPwdModifiedDatetime,
			String tranId,
			long from,long to,
			String tranAmount,
			String tranType,
			String checkForTxnStatus,
			long datetime,
			String messageId) {
		switch (transactionCallBackId) {
		case 81: {
			if (fail) {
				CoreService.sendToMain("NOTIFY_EVENT_JIOMONEY_CHECK_JIOMONEY_USER_ACCOUNT",
						1048580, null);
			} else {
				Bundle b = new Bundle();
				b.putString("JIO_MONEY_ERROR_MSG", errorMsg);
				// "success" needs all three: a valid account, a linked flag equal to "Y" in any
				// case, and a last-password time. For example, valid with "y" but a null time
				// gives "fail". isUserLinked is read only when the account is valid and must then
				// be non-null.
				if(isAccountValid && isUserLinked.equalsIgnoreCase("Y") && lastPwdModifiedDatetime != null){
					b.putString("status", "success");
				}else{
					b.putString("status", "fail");
				}
				String session_id=null;
				// The session keyed by to is tried first and from only as a fallback. If neither
				// exists, session_id goes out as null.
				RCSSession session = SessionDAO.getSession(
						AppContextHolder.instance.getContext().getContentResolver(),
						to);
				if (session == null) {
					session = SessionDAO.getSession(AppContextHolder.instance.getContext()
							.getContentResolver(), from);
				}
				if (session != null) {
					session_id = session.getSessionId();
				} 
				b.putString("JIO_MONEY_TRAN_ID", tranId);
				b.putString("JIO_MONEY_TRAN_AMOUNT", tranAmount);
				b.putString("JIO_MONEY_TRAN_TYPE", tranType);
				b.putString("JIO_MONEY_API_CHECK_FOR_GET_TXN_STATUS", checkForTxnStatus);
				
				b.putLong("from", from);
				b.putLong("to", to);
				b.putString("session_id", session_id);
				b.putLong("datetime", datetime);
				b.putString("JIO_MONEY_TRAN_LAST_PWD_MODIFIED_DATETIME", lastPwdModifiedDatetime);
				b.putString("message_id", messageId);
				CoreService.sendToMain("NOTIFY_EVENT_JIOMONEY_CHECK_JIOMONEY_USER_ACCOUNT",
						1048579, b);
			}

		}
			break;
		}

		}


	@Override
	public void onJioMoneyCheckSendOtpRequestResult(
			int transactionCallBackId, boolean fail, boolean otpSent,
			String errorMsg, String responseMsg) {
		switch (transactionCallBackId) {
		case 85: {
			if (fail) {
				CoreService.sendToMain("NOTIFY_EVENT_JIOMONEY_SEND_OTP",
						1048580, null);
			} else {
				Bundle b = new Bundle();
				// The error message is sent whatever the status is.
				b.putString("JIO_MONEY_ERROR_MSG", errorMsg);
				// The Bundle carries the status as a string derived from otpSent, not as a
				// boolean.
				if(otpSent){
					b.putString("status", "success");
				}else{
					b.putString("status", "fail");
				}
				CoreService.sendToMain("NOTIFY_EVENT_JIOMONEY_SEND_OTP",
						1048579, b);
			}

		}
			break;
		}

		
	}


	@Override
	public void onJioMoneyCheckVerifyOtpRequestResult(
			int transactionCallBackId, boolean fail, boolean otpVerified,
			String errorMsg, String responseMsg) {
		switch (transactionCallBackId) {
		case 88: {
			if (fail) {
				CoreService.sendToMain("NOTIFY_EVENT_JIOMONEY_VERIFY_OTP",
						1048580, null);
			} else {
				Bundle b = new Bundle();
				b.putString("JIO_MONEY_ERROR_MSG", errorMsg);
				if(otpVerified){
					b.putString("status", "success");
				}else{
					b.putString("status", "fail");
				}
				CoreService.sendToMain("NOTIFY_EVENT_JIOMONEY_VERIFY_OTP",
						1048579, b);
			}

		}
			break;
		}

		
	}


	@Override
	public void onJioMoneyCheckFetchBalanceRequestResult(
			int transactionCallBackId, boolean fail, boolean balcanceFetched,
			String errorMsg, String responseMsg, String balance) {
		switch (transactionCallBackId) {
		case 83: {
			if (fail) {
				CoreService.sendToMain("NOTIFY_EVENT_JIOMONEY_FETCH_BALANCE",
						1048580, null);
			} else {
				Bundle b = new Bundle();
				
				b.putString("JIO_MONEY_ERROR_MSG", errorMsg);
				// The balance is added only on success, so a "fail" Bundle has no jmbalance key.
				if(balcanceFetched){
					b.putString("status", "success");
					b.putString("jmbalance",balance);
				}else{
					b.putString("status", "fail");
				}
				CoreService.sendToMain("NOTIFY_EVENT_JIOMONEY_FETCH_BALANCE",
						1048579, b);
			}

		}
			break;
		}

		}


	@Override
	public void onJioMoneyCheckUnlinkUserAccountRequestResult(
			int transactionCallBackId, boolean fail, boolean status,
			String errorMsg, String responseMsg) {
		switch (transactionCallBackId) {
		case 86: {
			if (fail) {
				CoreService.sendToMain("NOTIFY_EVENT_JIOMONEY_UNLINK_USER_ACOUNT",
						1048580, null);
			} else {
				Bundle b = new Bundle();
				b.putString("JIO_MONEY_ERROR_MSG", errorMsg);
				// Unlike the other callbacks, status here is a boolean, not a "success"/"fail"
				// string.
				b.putBoolean("status", status);
				CoreService.sendToMain("NOTIFY_EVENT_JIOMONEY_UNLINK_USER_ACOUNT",
						1048579, b);
			}
		}
			break;
		}

		
	}
	
	@Override
	public void onJioMoneyCheckP2UTransactionStatusRequestResult(
			int transactionCallBackId, boolean fail, String txnId,
			String txnStatus, String txnTime, String txnAmount,
			String txnType, String errorMsg, String responseMsg,
			String txnDatetime, String extTransactionRefNumber,
			long from, long to,
			String senderMobNumber, String receiverMobNumber) {
		switch (transactionCallBackId) {
		case 84: {
			if (fail) {
				CoreService.sendToMain("NOTIFY_EVENT_JIOMONEY_FETCH_TRANSACTION_DETAILS",
						1048580, null);
			} else {
				String session_id=null;
				RCSSession session;
				// look up the session of the other party
				if (from == AppContextHolder.instance.getActiveUser().userId) {
					session = SessionDAO.getSession(AppContextHolder.instance.getContext()
							.getContentResolver(), to);
				} else {
					session = SessionDAO.getSession(AppContextHolder.instance.getContext()
							.getContentResolver(), from);
				}
				if (session != null) {
					session_id = session.getSessionId();
				}
				// session_id may be null when no session exists for the other party.
				Bundle data=new Bundle();
				data.putLong("from", from);
				data.putLong("to", to);
				data.putString("JIO_MONEY_TRAN_ID", txnId);
				data.putString("JIO_MONEY_TRAN_STATUS", txnStatus);
				data.putString("JIO_MONEY_TRAN_TIME", txnTime);
				data.putString("JIO_MONEY_TRAN_AMOUNT", txnAmount);
				data.putString("JIO_MONEY_TRAN_TYPE", txnType);
				data.putString("JIO_MONEY_ERROR_MSG", errorMsg);
				data.putString("JIO_MONEY_RESPONSE_MSG", responseMsg);
				data.putString("JIO_MONEY_TRAN_DATETIME", txnDatetime);
				data.putString("JIO_MONEY_EXT_TRANSACTION_REF_NUMBER", extTransactionRefNumber);
				data.putString("JIO_MONEY_SENDER_MOB_NUMBER", senderMobNumber);
				data.putString("JIO_MONEY_RECEIVER_MOB_NUMBER", receiverMobNumber);
				data.putString("session_id", session_id);
				CoreService.sendToMain("NOTIFY_EVENT_JIOMONEY_FETCH_TRANSACTION_DETAILS",
						1048579, data);
			}

		}
			break;
		}
		
	}
	
	@Override
	public void onPostPPMessageForJioMoneyTransactionDetails(
			int transactionCallBackId, boolean fail) {
		// There is no switch, so the result is sent for any callback id.
		if (fail) {
			CoreService.sendToMain("NOTIFY_EVENT_JIOMONEY_POST_PP_MESSAGE",
					1048580, null);
		} else {
			// Only the outcome is sent; there is no Bundle.
			CoreService.sendToMain("NOTIFY_EVENT_JIOMONEY_POST_PP_MESSAGE",
					1048579, null);
		}
		
	}
	
	@Override
	public void onUpdateJioMoneyTxnDetailsToNormeVexServerRequestResult(
			int transactionCallBackId, boolean fail) {
		// Same pattern as above: the outcome alone, for any callback id.
		if (fail) {
			CoreService.sendToMain("NOTIFY_EVENT_UPDATE_TXN_DETAILS_TO_NORMEVEX_SERVER",
					1048580, null);
		} else {
			CoreService.sendToMain("NOTIFY_EVENT_UPDATE_TXN_DETAILS_TO_NORMEVEX_SERVER",
					1048579, null);
		}
		
	}

	/**
	 * Same Bundle keys as the checksum-seed callback but a different notify key, so receivers tell
	 * the two apart by key.
	 */
	@Override
	public void onCreateJioMoneySignUpChecksumRequestResult(
			int transactionCallBackId, boolean fail, String seed,
			String CLIENT_ID, String MERCHANT_ID, String API_VERSION) {
		if (fail) {
			CoreService.sendToMain("NOTIFY_EVENT_JIOMONEY_SIGNUP_CHECKSUM",
					1048580, null);
		} else {
			Bundle b = new Bundle();
			b.putString("JIO_MONEY_CHECKSUM_SEED", seed);
			b.putString("JIO_MONEY_CHECKSUM_CLIENTID", CLIENT_ID);
			b.putString("JIO_MONEY_CHECKSUM_MERCHANTID", MERCHANT_ID);
			b.putString("JIO_MONEY_CHECKSUM_API_VERSION", API_VERSION);

			CoreService.sendToMain("NOTIFY_EVENT_JIOMONEY_SIGNUP_CHECKSUM",
					1048579, b);
		}
		
	}

	/**
	 * Same shape as the sign-up checksum callback, sent under its own notify key.
	 */
	@Override
	public void onCreateJioMoneyLoadMoneyChecksumRequestResult(
			int transactionCallBackId, boolean fail, String seed,
			String CLIENT_ID, String MERCHANT_ID, String API_VERSION) {
		if (fail) {
			CoreService.sendToMain("NOTIFY_EVENT_JIOMONEY_LOADMONEY_CHECKSUM",
					1048580, null);
		} else {
			Bundle b = new Bundle();
			b.putString("JIO_MONEY_CHECKSUM_SEED", seed);
			b.putString("JIO_MONEY_CHECKSUM_CLIENTID", CLIENT_ID);
			b.putString("JIO_MONEY_CHECKSUM_MERCHANTID", MERCHANT_ID);
			b.putString("JIO_MONEY_CHECKSUM_API_VERSION", API_VERSION);

			CoreService.sendToMain("NOTIFY_EVENT_JIOMONEY_LOADMONEY_CHECKSUM",
					1048579, b);
		}
		
	}

	/**
	 * Same shape again, sent under the limit-breach notify key.
	 */
	@Override
	public void onCreateJioMoneyLimitBreachChecksumRequestResult(
			int transactionCallBackId, boolean fail, String seed,
			String CLIENT_ID, String MERCHANT_ID, String API_VERSION) {
		if (fail) {
			CoreService.sendToMain("NOTIFY_EVENT_JIOMONEY_LIMITBREACH_CHECKSUM",
					1048580, null);
		} else {
			Bundle b = new Bundle();
			b.putString("JIO_MONEY_CHECKSUM_SEED", seed);
			b.putString("JIO_MONEY_CHECKSUM_CLIENTID", CLIENT_ID);
			b.putString("JIO_MONEY_CHECKSUM_MERCHANTID", MERCHANT_ID);
			b.putString("JIO_MONEY_CHECKSUM_API_VERSION", API_VERSION);

			CoreService.sendToMain("NOTIFY_EVENT_JIOMONEY_LIMITBREACH_CHECKSUM",
					1048579, b);
		}
		
	}
}
