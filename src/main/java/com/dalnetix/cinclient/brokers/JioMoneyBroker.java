/*
 * Builds the client's wallet requests and turns the server's replies into listener callbacks. Each
 * static builder starts from getRequest with one of the event codes below. It cuts any number sent
 * as header 11 to its last ten characters, then either sets plain headers or packs fields into a
 * nested CinMessage that is serialized as the body. Several builders encrypt that body with the
 * caller's session key, under fresh IV bytes carried in header 28. Replies arrive through
 * onResponseOk or onRespNotOk, which choose a case by the transaction's event, parse the body for
 * most events, and pass the values by position to a JioMoneyListener. The checksum replies are
 * first decrypted with CinHelper.token.
 */
package com.dalnetix.cinclient.brokers;

import com.dalnetix.cintransaction.CinTransaction;
import com.dalnetix.cintransaction.cinmessage.CinBody;
import com.dalnetix.cintransaction.cinmessage.CinHeader;
import com.dalnetix.cintransaction.cinmessage.CinMessage;
import com.dalnetix.cintransaction.cinmessage.CinMessageParser;
import com.dalnetix.cintransaction.cinmessage.CinParseException;
import com.dalnetix.cintransaction.cinmessage.CinRequest;
import com.dalnetix.cintransaction.cinmessage.CinResponse;
import com.dalnetix.util.CinHelper;
import com.dalnetix.util.CinLog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;

/**
 * The builders are static and keep no state. An instance only handles replies, through the two
 * overridden callbacks, and sends results to the inherited _listener, which every case casts to
 * JioMoneyListener.
 */
public class JioMoneyBroker extends BaseBroker{
	
	/**
	 * Event codes are passed to getRequest and matched again in onResponseOk and onRespNotOk, so a
	 * builder and its reply case must use the same constant. The 80-range codes skip 87 and 93.
	 */
	public static final int EVENT_JIOMONEY_GETCHECKSUM_SEED = 80; 
	public static final int EVENT_JIOMONEY_CHECK_JIOMONEY_USER_ACCOUNT = 81;
	public static final int EVENT_JIOMONEY_REGISTER_USER = 82;
	public static final int EVENT_JIOMONEY_FETCH_BALANCE = 83;
	public static final int EVENT_JIOMONEY_FETCH_TRANSACTION_DETAILS = 84;
	public static final int EVENT_JIOMONEY_SEND_OTP = 85;
	public static final int EVENT_JIOMONEY_UNLINK_USER_ACOUNT = 86;
	public static final int EVENT_JIOMONEY_VERIFY_OTP = 88;
	public static final int EVENT_JIOMONEY_FETCH_TRANSACTION_DETAILS_FOR_GIVEN_PERIOD = 89;
	public static final int EVENT_JIOMONEY_POST_PP_MESSAGE = 90;
	public static final int EVENT_JIOMONEY_GET_SIGNUP_CHECKSUM = 91;
	public static final int EVENT_JIOMONEY_GET_LOADMONEY_CHECKSUM = 92;

	public static final int EVENT_JIOMONEY_GET_LIMITBREACH_CHECKSUM = 94;
	
	/**
	 * This is the only event built with a first getRequest argument of 2 instead of 1, in
	 * updateJioMoneyTxnDetailsToNormeVexServer.
	 */
	public static final int EVENT_JIOMONEY_UPDATE_TXN_DETAILS_TO_NORMEVEX_SERVER = 14;

	/**
	 * Every callback gets the event code and a failed flag. When failed is true, the remaining
	 * arguments arrive as null, false or zero, from onRespNotOk or from a decrypt failure in
	 * onResponseOk.
	 */
	public interface JioMoneyListener extends BaseBrokerListener {
		void onJioMoneyGetChecksumRequestResult(int event, boolean failed,
				String JIOChecksum, String checksum, String JIOIdentifier,
				String mLastRegisteredAccount);

		/**
		 * Arguments are positional. onResponseOk fills these slots in order with reply header
		 * values and with values read back from the request body, so reordering the parameters
		 * changes which value reaches which name.
		 */
		void onJioMoneyCheckUserAccountRequestResult(int event,
				boolean failed, boolean status, String errorMessage, String errorCode,
				String emailID, String accKey, String token, long mValue,
				long dayTxnLimit, String txnLimit, String mobileNumberAction,
				String checkBalance, long maxBalLimit, String checkKYCStatus);
		
		/**
		 * onResponseOk fills timeStamp and dateTime with the request's From and To values, not
		 * with anything taken from the reply.
		 */
		void onJioMoneyCheckP2UTransactionStatusRequestResult(int event,
				boolean failed, String errorCode, String status, String phoneNumber,
				String action,String txnID, String custRef, String desc,String bankName,
				String accountNumber,long timeStamp, long dateTime, String subTypes,
				String txnType);

		void onJioMoneyCheckVerifyOtpRequestResult(int event, boolean failed,
				boolean status, String errorMessage, String errorCode);

		void onJioMoneyCheckUnlinkUserAccountRequestResult(int event,
				boolean failed, boolean status, String errorMessage,
				String errorCode);

		void onJioMoneyCheckFetchBalanceRequestResult(int event,
				boolean failed, boolean status, String errorMessage,
				String errorCode, String balance);

		void onJioMoneyCheckSendOtpRequestResult(int event, boolean failed,
				boolean status, String errorMessage, String errorCode);

		void onUpdateJioMoneyTxnDetailsToNormeVexServerRequestResult(int event,
				boolean failed);

		void onCreateJioMoneySignUpChecksumRequestResult(int event,
				boolean failed, String checksumString, String referenceId,
				String jmVerifyString, String additionalParam);

		void onCreateJioMoneyLoadMoneyChecksumRequestResult(int event,
				boolean failed, String checksumString, String referenceId,
				String jmVerifyString, String additionalParam);

		void onCreateJioMoneyLimitBreachChecksumRequestResult(int event,
				boolean failed, String checksumString, String signingString,
				String signature, String uniqueKey);

		/**
		 * This is called for post-PP replies. It is also called on a failed transaction-details
		 * fetch, right after the P2U status failure callback.
		 */
		void onPostPPMessageForJioMoneyTransactionDetails(int event,
				boolean failed);
	}
	
	/**
	 * The request carries only the event, with no number, headers or body.
	 */
	public static CinRequest getJioMoneyChecksumSeed()
	{
		CinRequest req = getRequest((byte) 1, EVENT_JIOMONEY_GETCHECKSUM_SEED);
		return req;
	}  

	/**
	 * In the short form, header 11 holds the number and there is no body. Because of that,
	 * onResponseOk takes its branch that reports the account values as null and zero.
	 */
	public static CinRequest CheckIsUserJioMoneyAccountRegistered(String mobileNumber)
	{
		CinRequest createUserReq = getRequest((byte) 1, EVENT_JIOMONEY_CHECK_JIOMONEY_USER_ACCOUNT);
		// mobileNumber must be non-null, since length() is read first. Example: "+911234567890"
		// has length 13, so lastTenChars keeps "1234567890". A number of ten or fewer characters
		// is sent unchanged.
		int number_Len = mobileNumber.length();
		if(number_Len > 10)
		{
			mobileNumber = lastTenChars(mobileNumber,number_Len);
		}
		addHeader(createUserReq, (byte) 11, mobileNumber);
		return createUserReq;
	}
	
	/**
	 * In the long form, the extra values go into a nested message that is serialized but not
	 * encrypted. When the reply comes, onResponseOk parses this same body back out of
	 * trans.request().
	 */
	public static CinRequest CheckIsUserJioMoneyAccountRegistered(
			String mobileNumber,
			String imei,
			long txnAmount,
			long mcc,
			String regMsisdn,
			String identifier,
			long timeStamp,
			String checkSum
			)
	{
		CinRequest createUserReq = getRequest((byte) 1, EVENT_JIOMONEY_CHECK_JIOMONEY_USER_ACCOUNT);
		int number_Len = mobileNumber.length();
		if(number_Len > 10)
		{
			mobileNumber = lastTenChars(mobileNumber,number_Len);
		}
		addHeader(createUserReq, (byte) 11, mobileNumber);

		// Inner header types start at 3. onResponseOk reads types 3 through 9 back from this body,
		// so changing a type here means changing the matching case there.
		CinMessage cinMessage = new CinMessage((byte) 1);
		cinMessage.addHeader(new CinHeader((byte) 3, imei));
		cinMessage.addHeader(new CinHeader((byte) 4, txnAmount));
		cinMessage.addHeader(new CinHeader((byte) 5, mcc));
		cinMessage.addHeader(new CinHeader((byte) 6, regMsisdn));
		cinMessage.addHeader(new CinHeader((byte) 7, identifier));
		cinMessage.addHeader(new CinHeader((byte) 8, timeStamp));
		cinMessage.addHeader(new CinHeader((byte) 9, checkSum));
		createUserReq.addBody(cinMessage.toBytes());

		return createUserReq;
	}

	/**
	 * The number goes in header 11, and the two action strings go in a plain, unencrypted nested
	 * message as inner types 1 and 2.
	 */
	public static CinRequest getOtpToLinkJioMoneyAccount(String mobileNumberAction, String jioMoneyAction, String mobileNumber)
	{
		CinRequest sendOTPReq = getRequest((byte) 1, EVENT_JIOMONEY_SEND_OTP);
		int number_Len = mobileNumber.length();

		if(number_Len > 10)
		{
			mobileNumber = lastTenChars(mobileNumber,number_Len);
		}
		addHeader(sendOTPReq, (byte) 11, mobileNumber);
		CinMessage cinMessage = new CinMessage((byte) 1);

		cinMessage.addHeader(new CinHeader((byte) 1, mobileNumberAction));
		cinMessage.addHeader(new CinHeader((byte) 2, jioMoneyAction));
		sendOTPReq.addBody(cinMessage.toBytes());
		return sendOTPReq;
	}
	
	/**
	 * The code is encrypted with the caller's session key under new IV bytes. The reply is parsed
	 * in the EVENT_JIOMONEY_VERIFY_OTP case as plain CIN messages.
	 */
	public static CinRequest getJioMoneyVerifyOtp(
			String mobileNumber, 
			String otpCode,
			byte[] sessionKey)
	{
		CinRequest verifyOTPReq = getRequest((byte) 1, EVENT_JIOMONEY_VERIFY_OTP);
		// With a null key, the returned request has no number, no IV header and no body.
		if(sessionKey == null)
			return verifyOTPReq;
		int number_Len = mobileNumber.length();
		if(number_Len > 10)
			mobileNumber = lastTenChars(mobileNumber,number_Len);
		try {
			// getUUID supplies the IV bytes. They travel unencrypted in header 28, next to the
			// encrypted body.
			byte[] otp_iv = CinHelper.getUUID();
			// Encryption runs before any header is added. If it throws, the request comes back
			// without header 11, header 28 or a body, and the exception is only logged.
			// otpCode.getBytes() uses the platform default charset.
			byte[] otpCodeEnc = CinHelper.encrypt(otpCode.getBytes(), sessionKey, otp_iv);
			addHeader(verifyOTPReq, (byte) 11, mobileNumber);
			addHeader(verifyOTPReq, (byte) 28, otp_iv);
			verifyOTPReq.addBody(otpCodeEnc);
		} catch (Exception e) {
			CinLog.cinLogException(e);
		}
		return verifyOTPReq;
	}
	
	/**
	 * This is a plain request holding only the trimmed number in header 11. The reply's header 4
	 * is read as the balance string.
	 */
	public static CinRequest getJioMoneyBalance(String msisdn)
	{
		CinRequest balanceReq = getRequest((byte) 1,EVENT_JIOMONEY_FETCH_BALANCE);
		int number_Len = msisdn.length();
		if(number_Len > 10)
			msisdn = lastTenChars(msisdn,number_Len);
		addHeader(balanceReq, (byte) 11, msisdn);
		
		return balanceReq;
	}
	
	/**
	 * It has the same shape as the balance request, sent under the unlink event, and the reply is
	 * read for status and two message strings.
	 */
	public static CinRequest unlinkJioMoneyAccount(String msisdn)
	{
		CinRequest unlinkReq = getRequest((byte) 1, EVENT_JIOMONEY_UNLINK_USER_ACOUNT);
		int number_Len = msisdn.length();
		if(number_Len > 10)
			msisdn = lastTenChars(msisdn,number_Len);
		addHeader(unlinkReq, (byte) 11, msisdn);
		return unlinkReq;
	}
	
	/**
	 * Headers 11, 1 and 2 are set before encryption. If encryption fails they stay on the request,
	 * but header 28 and the body are missing. A null sessionKey returns the request with none of
	 * them.
	 */
	public static CinRequest fetchJioMoneyTransactionDetails(
			String msisdn, 
			String referenceId,
			long ts, 
			long fetchLogicElements,
			byte[] sessionKey) {
		
		CinRequest fetchTxnDetailsReq = getRequest((byte) 1,EVENT_JIOMONEY_FETCH_TRANSACTION_DETAILS);
		if(sessionKey == null)
			return fetchTxnDetailsReq;
		int number_Len = msisdn.length();
		if(number_Len > 10)
			msisdn = lastTenChars(msisdn,number_Len);
		addHeader(fetchTxnDetailsReq, (byte) 11, msisdn);
		addHeader(fetchTxnDetailsReq,(byte) 1, ts);
		addHeader(fetchTxnDetailsReq, (byte) 2, fetchLogicElements);
		try {
			
			byte[] otp_iv = CinHelper.getUUID();
			// Only referenceId is encrypted. ts and fetchLogicElements travel as plain headers 1
			// and 2.
			byte[] referenceIdEnc = CinHelper.encrypt(referenceId.getBytes(), sessionKey, otp_iv);
			
			addHeader(fetchTxnDetailsReq, (byte) 28, otp_iv);
			fetchTxnDetailsReq.addBody(referenceIdEnc);
		} catch (Exception e) {
			CinLog.cinLogException(e);
		}
		
		return fetchTxnDetailsReq;
	}
	
	/**
	 * The dates go out exactly as given, in headers 65 and 66, with no format check and no
	 * encryption. Neither reply handler has a case for this event, so its replies never reach the
	 * listener.
	 */
	public static CinRequest fetchJioMoneyTransactionDetailsBetweenGivenDates(String msisdn, String fromDate,String toDate) {
		
		CinRequest fetchTxnDetailsReq = getRequest((byte) 1,EVENT_JIOMONEY_FETCH_TRANSACTION_DETAILS_FOR_GIVEN_PERIOD);
		int number_Len = msisdn.length();
		if(number_Len > 10)
			msisdn = lastTenChars(msisdn,number_Len);
		addHeader(fetchTxnDetailsReq, (byte) 11, msisdn);
		addHeader(fetchTxnDetailsReq,(byte) 65, fromDate);
		addHeader(fetchTxnDetailsReq, (byte) 66, toDate);
		return fetchTxnDetailsReq;
	}

	/**
	 * mobilenumber goes into the inner message as is, without the ten-character trim the header-11
	 * builders apply.
	 */
	public static CinRequest postPPMessageForJioMoneyTransactionDetails(
			String ppMessageID, 
			long ppLogic,
			long ppIdentifier,
			String ppChecksumValues,
			String mobilenumber,
			String name,
			byte[] sessionKey)
	{
		CinRequest ppMessageReq = getRequest((byte) 1, EVENT_JIOMONEY_POST_PP_MESSAGE);
		if(sessionKey == null)
			return ppMessageReq;
		
		// All six inner headers are serialized together and then encrypted, so none of these
		// values appear in plain headers of the outer request.
		CinMessage cinMessage = new CinMessage((byte) 1);
		cinMessage.addHeader(new CinHeader((byte) 1, ppMessageID));
		cinMessage.addHeader(new CinHeader((byte) 2, ppLogic));
		cinMessage.addHeader(new CinHeader((byte) 3, ppIdentifier));
		cinMessage.addHeader(new CinHeader((byte) 4, ppChecksumValues));
		cinMessage.addHeader(new CinHeader((byte) 5, mobilenumber));
		cinMessage.addHeader(new CinHeader((byte) 6, name));
		
		try {
			
			byte[] otp_iv = CinHelper.getUUID();
			byte[] referenceIdEnc = CinHelper.encrypt(cinMessage.toBytes(), sessionKey, otp_iv);
			
			addHeader(ppMessageReq, (byte) 28, otp_iv);
			ppMessageReq.addBody(referenceIdEnc);
		} catch (Exception e) {
			CinLog.cinLogException(e);
		}

		return ppMessageReq;
	}

	public static CinRequest updateJioMoneyTxnDetailsToNormeVexServer(
			long from,
			long to,
			String txnDetails,
			String PGM,
			String mobileNumber,
			String description,
			String orderId,
			String status,
			String balance,
			String phoneNumber,
			String type,
			String payeeVirtualAddress,
			String numberChecksum,
			String BankReferenceNumber,
			String payeeName,
			byte[] sessionKey)
	{
		// This is the only builder that passes 2 as getRequest's first argument. It carries the
		// from and to values as plain headers 1 and 2.
		CinRequest reqq = getRequest((byte) 2,EVENT_JIOMONEY_UPDATE_TXN_DETAILS_TO_NORMEVEX_SERVER);
		if(sessionKey == null)
			return reqq;
		addHeader(reqq,(byte) 1,from);
		addHeader(reqq,(byte) 2,to);
		// txnDetails is converted with CinHelper.toByteArray before it is set, instead of being
		// passed as a string like the other header values.
		addHeader(reqq, (byte) 5, CinHelper.toByteArray(txnDetails));
		
		// Header 19 is added only when status equals "p2u", ignoring case. A null status skips it,
		// because the call is made on the literal. type is also always placed in the encrypted
		// inner message as header 8.
		if("p2u".equalsIgnoreCase(status))
		{
			addHeader(reqq, (byte) 19, type);
		}
		
		// This inner message is created with 2, where the other builders use 1. Its twelve
		// headers, types 1 to 12 in argument order, are encrypted together as the body.
		CinMessage cinMessage = new CinMessage((byte) 2);
		cinMessage.addHeader(new CinHeader((byte) 1,PGM));
		cinMessage.addHeader(new CinHeader((byte) 2,mobileNumber));
		cinMessage.addHeader(new CinHeader((byte) 3,description));
		cinMessage.addHeader(new CinHeader((byte) 4,orderId));
		cinMessage.addHeader(new CinHeader((byte) 5,status));
		cinMessage.addHeader(new CinHeader((byte) 6,balance));
		cinMessage.addHeader(new CinHeader((byte) 7,phoneNumber));
		cinMessage.addHeader(new CinHeader((byte) 8,type));
		cinMessage.addHeader(new CinHeader((byte) 9,payeeVirtualAddress));
		cinMessage.addHeader(new CinHeader((byte) 10,numberChecksum));
		cinMessage.addHeader(new CinHeader((byte) 11,BankReferenceNumber));
		cinMessage.addHeader(new CinHeader((byte) 12,payeeName));
		
		try {
			
			byte[] otp_iv = CinHelper.getUUID();
			byte[] referenceIdEnc = CinHelper.encrypt(cinMessage.toBytes(), sessionKey, otp_iv);
			
			addHeader(reqq, (byte) 28, otp_iv);
			reqq.addBody(referenceIdEnc);
		} catch (Exception e) {
			CinLog.cinLogException(e);
		}
		
		return reqq;
	}

	/**
	 * There is no null check on sessionKey here, unlike the verify, fetch, post and update
	 * builders. The key goes straight to CinHelper.encrypt, and any exception is logged, which
	 * leaves the request without header 28 or a body.
	 */
	public static CinRequest createJioMoneySignUpChecksum(String mobileNumber,
			byte[] sessionKey, String email, String mccmnc)
	{
		CinRequest createSignUpReq = getRequest((byte) 1,EVENT_JIOMONEY_GET_SIGNUP_CHECKSUM);

		int number_Len = mobileNumber.length();

		if(number_Len > 10)
			mobileNumber = lastTenChars(mobileNumber,number_Len);

		// The trimmed number becomes inner header 1, not outer header 11, so it reaches the server
		// only inside the encrypted body.
		CinMessage cinMessage = new CinMessage((byte) 1);
		cinMessage.addHeader(new CinHeader((byte) 1,mobileNumber));
		cinMessage.addHeader(new CinHeader((byte) 2,email));
		cinMessage.addHeader(new CinHeader((byte) 3,mccmnc));
		
		try {
			
			byte[] otp_iv = CinHelper.getUUID();
			byte[] referenceIdEnc = CinHelper.encrypt(cinMessage.toBytes(), sessionKey, otp_iv);
			
			addHeader(createSignUpReq, (byte) 28, otp_iv);
			createSignUpReq.addBody(referenceIdEnc);
		} catch (Exception e) {
			CinLog.cinLogException(e);
		}

		return createSignUpReq;
	}

	/**
	 * The inner header types are 1 to 3 and 5 to 8; type 4 is not set. The encrypted reply is
	 * handled in the load-money case of onResponseOk.
	 */
	public static CinRequest createJioMoneyLoadMoneyChecksum(
			String mobileNumber,
			byte[] sessionKey,
			String pgmCode,
			String imeiAndTs,
			String jioIdentifier,
			String pgm, 
			String scheme,
			String txnAmnt)
	{
		CinRequest createCheckSumReq = getRequest((byte) 1,EVENT_JIOMONEY_GET_LOADMONEY_CHECKSUM);
		int number_Len = mobileNumber.length();
		
		if(number_Len > 10)
			mobileNumber = lastTenChars(mobileNumber,number_Len);

		CinMessage cinMessage = new CinMessage((byte) 1);
		cinMessage.addHeader(new CinHeader((byte) 1,jioIdentifier));
		cinMessage.addHeader(new CinHeader((byte) 2,pgm));
		cinMessage.addHeader(new CinHeader((byte) 3,scheme));
		cinMessage.addHeader(new CinHeader((byte) 5,pgmCode));
		cinMessage.addHeader(new CinHeader((byte) 6,txnAmnt));
		cinMessage.addHeader(new CinHeader((byte) 7,mobileNumber));
		cinMessage.addHeader(new CinHeader((byte) 8,imeiAndTs));
		
		try {
			
			byte[] otp_iv = CinHelper.getUUID();
			byte[] referenceIdEnc = CinHelper.encrypt(cinMessage.toBytes(), sessionKey, otp_iv);
			
			addHeader(createCheckSumReq, (byte) 28, otp_iv);
			createCheckSumReq.addBody(referenceIdEnc);
		} catch (Exception e) {
			CinLog.cinLogException(e);
		}
		
		return createCheckSumReq;
	}

	/**
	 * The inner layout is the same as the load-money builder, plus authChecksum as header 9, and
	 * it is sent under the limit-breach event.
	 */
	public static CinRequest createJioMoneyLimitBreachChecksum(
			String mobileNumber,
			byte[] sessionKey, String pgmCode,
			String imeiAndTs, String jioIdentifier,
			String pgm, String scheme,
			String txnAmnt,String authChecksum)
	{
		CinRequest createCheckSumReq = getRequest((byte) 1,EVENT_JIOMONEY_GET_LIMITBREACH_CHECKSUM);
		int number_Len = mobileNumber.length();
		if(number_Len > 10)
			mobileNumber = lastTenChars(mobileNumber,number_Len);

		CinMessage cinMessage = new CinMessage((byte) 1);
		cinMessage.addHeader(new CinHeader((byte) 1,jioIdentifier));
		cinMessage.addHeader(new CinHeader((byte) 2,pgm));
		cinMessage.addHeader(new CinHeader((byte) 3,scheme));
		cinMessage.addHeader(new CinHeader((byte) 5,pgmCode));
		cinMessage.addHeader(new CinHeader((byte) 6,txnAmnt));
		cinMessage.addHeader(new CinHeader((byte) 7,mobileNumber));
		cinMessage.addHeader(new CinHeader((byte) 8,imeiAndTs));
		// This is the only field beyond the load-money layout. The reply is decrypted and read as
		// four bodies in the limit-breach case.
		cinMessage.addHeader(new CinHeader((byte) 9,authChecksum));

		
		try {
			
			byte[] otp_iv = CinHelper.getUUID();
			byte[] referenceIdEnc = CinHelper.encrypt(cinMessage.toBytes(), sessionKey, otp_iv);
			
			addHeader(createCheckSumReq, (byte) 28, otp_iv);
			createCheckSumReq.addBody(referenceIdEnc);
		} catch (Exception e) {
			CinLog.cinLogException(e);
		}

		return createCheckSumReq;
	}

	/**
	 * On the failure path, each handled event gets its callback with failed set to true and every
	 * value argument null, false or zero. REGISTER_USER and the date-range fetch have no case, so
	 * their failures reach no listener.
	 */
	@Override
	public void onRespNotOk(byte mode, CinTransaction trans	) {
		// The event taken from the transaction chooses the case, so it has to equal one of the
		// constants above for any callback to fire.
		int event = getEvent(trans);
		switch(event)
		{
			case EVENT_JIOMONEY_GETCHECKSUM_SEED:
				((JioMoneyListener)_listener).onJioMoneyGetChecksumRequestResult(event, true, null, null, null,null);
				break;

			case EVENT_JIOMONEY_CHECK_JIOMONEY_USER_ACCOUNT:
				((JioMoneyListener)_listener).onJioMoneyCheckUserAccountRequestResult(event, true, false, null,null,null,null,null,0,0,null, null,null,0,null);
				break;

			// This event reports two failures, the P2U status callback followed by the post-PP
			// callback, so a listener may see both for one failed fetch.
			case EVENT_JIOMONEY_FETCH_TRANSACTION_DETAILS:
				((JioMoneyListener)_listener).onJioMoneyCheckP2UTransactionStatusRequestResult(event, true, null, null, null, null, null, null, null, null, null, 0, 0, null, null);
				((JioMoneyListener)_listener).onPostPPMessageForJioMoneyTransactionDetails(event,true);
				break; 

			case EVENT_JIOMONEY_SEND_OTP:
				((JioMoneyListener)_listener).onJioMoneyCheckSendOtpRequestResult(event, true, false, null, null);
				break;

			case EVENT_JIOMONEY_VERIFY_OTP:
				((JioMoneyListener)_listener).onJioMoneyCheckVerifyOtpRequestResult(event, true, false, null, null);
				break;

			case EVENT_JIOMONEY_FETCH_BALANCE:
				((JioMoneyListener)_listener).onJioMoneyCheckFetchBalanceRequestResult(event,true,false,null,null,null);
				break;

			case EVENT_JIOMONEY_POST_PP_MESSAGE:
				((JioMoneyListener)_listener).onPostPPMessageForJioMoneyTransactionDetails(event,true);
				break;
				
			case EVENT_JIOMONEY_UPDATE_TXN_DETAILS_TO_NORMEVEX_SERVER:
				((JioMoneyListener)_listener).onUpdateJioMoneyTxnDetailsToNormeVexServerRequestResult(event,true);
				break;
				
			case EVENT_JIOMONEY_UNLINK_USER_ACOUNT:
				((JioMoneyListener)_listener).onJioMoneyCheckUnlinkUserAccountRequestResult(event,true,false,null,null);
				break;

			case EVENT_JIOMONEY_GET_SIGNUP_CHECKSUM:
				((JioMoneyListener)_listener).onCreateJioMoneySignUpChecksumRequestResult(event,true,null,null, null, null);
				break;
				
			case EVENT_JIOMONEY_GET_LOADMONEY_CHECKSUM:
				((JioMoneyListener)_listener).onCreateJioMoneyLoadMoneyChecksumRequestResult(event,true,null,null, null, null);
				break;
				
			case EVENT_JIOMONEY_GET_LIMITBREACH_CHECKSUM:
				((JioMoneyListener)_listener).onCreateJioMoneyLimitBreachChecksumRequestResult(event, true, null, null, null, null);
				break;
		}
	}
	
	/**
	 * On the success path, each case reads the reply, fills locals and calls one listener method
	 * with failed set to false. The locals are shared by all cases, so each case starts from these
	 * defaults: null strings, status false and rBalLimit zero.
	 */
	@Override
	public void onResponseOk(CinTransaction trans, CinResponse resp) {
		
		int event = getEvent(trans);
		String messageCode = null;
		String accountNumber = null;
		String mobileNumberAction = null;
		String balance = null;
		String txnSubType = null;
		String statusUrl = null;
		String authChecksum = null;
		String checkKYCStatus = null;
		boolean status = false;
		long rBalLimit = 0;
		
		switch(event)
		{
			// The four plain string bodies are read by position, with no parsing, in listener
			// argument order. A reply with fewer than four bodies throws IndexOutOfBoundsException
			// from ArrayList.get.
			case EVENT_JIOMONEY_GETCHECKSUM_SEED:
				
				ArrayList<CinBody> bodyy = resp.getBodys();
				String jioMoneyCheckSum = bodyy.get(0).getString();
				String checkSum1 = bodyy.get(1).getString();
				String identifier = bodyy.get(2).getString();
				String mLastRegisteredAccount = bodyy.get(3).getString();
				((JioMoneyListener) _listener).onJioMoneyGetChecksumRequestResult(event,false,jioMoneyCheckSum,checkSum1,identifier,mLastRegisteredAccount);
				break;

			case EVENT_JIOMONEY_CHECK_JIOMONEY_USER_ACCOUNT:
				CinMessageParser parser = new CinMessageParser();
				// The reply's first body is parsed as a list of CIN messages. If parsing throws,
				// the list stays null and no callback is made for this reply.
				byte[] checkUserAccount = resp.getBodys().get(0).getValue();
				LinkedList<CinMessage> user_account_List = null;
				try {
					user_account_List = parser.parse(checkUserAccount,checkUserAccount.length);
				} catch (CinParseException e) {
					CinLog.cinLogException(e);
				}

				if (user_account_List !=null)
				{
					Iterator<CinMessage> usercheckIterator = user_account_List.iterator();
					while(usercheckIterator.hasNext())
					{
						CinMessage mgs = usercheckIterator.next();
						// Headers are scanned across every parsed message, so a type that appears
						// twice keeps its last value.
						for(CinHeader hdr:mgs.getHeaders())
						{
							switch(hdr.getType())
							{
								case 1:
									String Scrss = hdr.getString();
									// status becomes true only for "success" or "1", compared
									// ignoring case, and any other text sets it false. A later
									// header 1 overrides an earlier one.
									if(Scrss.equalsIgnoreCase("success") || Scrss.equalsIgnoreCase("1"))
										status = true;
									else
										status = false;
									break;

								case 2:
									messageCode = hdr.getString();
									break;

								case 3:
									statusUrl = hdr.getString();
									break;

								case 4:
									mobileNumberAction = hdr.getString();
									break;

								case 5:
									authChecksum = hdr.getString();
									break;
							}
						}
					}
				
		        	// The request body carries the values sent with the check, they are passed back to the listener
		        	CinRequest req = trans.request();
		        	// A request built by the one-argument overload has no body, so it takes the
		        	// else branch, where all the account values go out as null and zero.
		        	if(req.getBodys().size() > 0)
		        	{
		        		CinMessageParser parser1 = new CinMessageParser();
		        		byte[] checkUserAccount1 = req.getBodys().get(0).getValue();
		        		LinkedList<CinMessage> user_account_List1 = null;
		        		try {
		        			user_account_List1 = parser1.parse(checkUserAccount1,checkUserAccount1.length);
		        		} catch (CinParseException e) {
		        			CinLog.cinLogException(e);
		        		}

		        		// These defaults stay at 0 or null when the request body lacks a type or
		        		// fails to parse, and the callback still fires. On this branch the
		        		// callback always passes the literal "true" as checkBalance.
		        		long jm_user_accountValue = 0;
		        		long jm_mValue = 0;
		        		String jm_filled_value = null;
		        		if (user_account_List1 !=null)
		        		{
		        			Iterator<CinMessage> user_account_Iterator = user_account_List1.iterator();
		        			while(user_account_Iterator.hasNext())
		        			{
		        				CinMessage mgss = user_account_Iterator.next();
		        				for(CinHeader hdr:mgss.getHeaders())
		        				{
		        					// With the eight-argument overload, types 3 to 9 hold imei,
		        					// txnAmount, mcc, regMsisdn, identifier, timeStamp and
		        					// checkSum. Those request values are what get handed on under
		        					// these local names.
		        					switch(hdr.getType())
		        					{
		        						case 3:
		        							accountNumber = hdr.getString();
		        							break;

		        						case 4:
		        							jm_user_accountValue = hdr.getInt64();
		        							break;

		        						case 5:
		        							jm_mValue = hdr.getInt64();
		        							break;

		        						case 6:
		        							txnSubType = hdr.getString();
		        							break;

		        						case 7:
		        							jm_filled_value = hdr.getString();
		        							break;

		        						case 8:
		        							rBalLimit = hdr.getInt64();
		        							break;

		        						case 9:
		        							checkKYCStatus = hdr.getString();
		        							break;
		        					}
		        				}
		        			}
		        		}
		        		((JioMoneyListener)_listener).onJioMoneyCheckUserAccountRequestResult(event, false, status, messageCode,statusUrl,mobileNumberAction,authChecksum, 
		        				accountNumber, jm_user_accountValue, jm_mValue, txnSubType, jm_filled_value ,"true", rBalLimit, checkKYCStatus);
		        	}
		        	else
					{
						((JioMoneyListener)_listener).onJioMoneyCheckUserAccountRequestResult(event, false, status, messageCode,statusUrl,mobileNumberAction,authChecksum, 
        						null, 0, 0, null, null ,null, 0, null);
					}

				}
				break;

			case EVENT_JIOMONEY_SEND_OTP:
				// This is the same parse-and-scan as the account check, but it reads only types 1
				// to 3. A failed parse means no callback at all.
				CinMessageParser parserOtpMessage = new CinMessageParser();
				byte[] otpMessage = resp.getBodys().get(0).getValue();
				LinkedList<CinMessage> user_otpMessage = null;

				try {
					user_otpMessage = parserOtpMessage.parse(otpMessage,otpMessage.length);
				} catch (CinParseException e) {
					CinLog.cinLogException(e);
				}
				
				if (user_otpMessage !=null)
				{
					Iterator<CinMessage> OtpMessageIterator = user_otpMessage.iterator();
					while(OtpMessageIterator.hasNext())
					{
						CinMessage mgs = OtpMessageIterator.next();
						for(CinHeader hdr:mgs.getHeaders())
						{
							switch(hdr.getType())
							{
								case 1:
									
									String Scrss = hdr.getString();
									if(Scrss.equalsIgnoreCase("success") || Scrss.equalsIgnoreCase("1"))
										status = true;
									else
										status = false;
									break;
									
								case 2:
									messageCode = hdr.getString();
									break;
									
								case 3:
									statusUrl = hdr.getString();
									break;
							}
							
						}
					}
					((JioMoneyListener)_listener).onJioMoneyCheckSendOtpRequestResult(event, false, status, messageCode,statusUrl);
				}
				break;

			case EVENT_JIOMONEY_VERIFY_OTP:
				// This mirrors the send-OTP case under the verify event. The reply is parsed as
				// plain CIN messages even though the request body was encrypted.
				CinMessageParser parserVerifyOTPMessage = new CinMessageParser();
				byte[] VerifyOTPMessage = resp.getBodys().get(0).getValue();
				LinkedList<CinMessage> user_verifyOtpMessage = null;

				try {
					user_verifyOtpMessage = parserVerifyOTPMessage.parse(VerifyOTPMessage,VerifyOTPMessage.length);
				} catch (CinParseException e) {
					CinLog.cinLogException(e);
				}
				
				if (user_verifyOtpMessage !=null)
				{
					Iterator<CinMessage> verifyOTPMessageIterator = user_verifyOtpMessage.iterator();
					while(verifyOTPMessageIterator.hasNext())
					{
						CinMessage mgs = verifyOTPMessageIterator.next();
						for(CinHeader hdr:mgs.getHeaders())
						{
							switch(hdr.getType())
							{
								case 1:
									String Scrss = hdr.getString();
									if(Scrss.equalsIgnoreCase("success") || Scrss.equalsIgnoreCase("1"))
										status = true;
									else
										status = false;
									break;
								
								case 2:
									messageCode = hdr.getString();
									break;
									
								case 3:
									statusUrl = hdr.getString();
									break;
							}
						}
					}
					((JioMoneyListener)_listener).onJioMoneyCheckVerifyOtpRequestResult(event, false, status, messageCode,statusUrl);
				}
				break;

			case EVENT_JIOMONEY_FETCH_TRANSACTION_DETAILS:

				CinMessageParser fetchTxnParser = new CinMessageParser();
				// The first body parses to an outer message list. That list's first message
				// carries its own first body, which holds the nested transaction details.
				byte[] heIdeader = resp.getBodys().get(0).getValue();
				LinkedList<CinMessage> body_List = null;
				byte[] txnDetailsBody = null;
				try {
					body_List = fetchTxnParser.parse(heIdeader,heIdeader.length);
					// This line runs inside the try, but only CinParseException is caught, so an
					// empty list or a first message without bodies throws out of onResponseOk. If
					// parse itself throws, body_List stays null.
					txnDetailsBody = body_List.get(0).getBodys().get(0).getValue();
				} catch (CinParseException ex) {
					CinLog.cinLogException(ex);
				}

				// Only a successful outer parse reaches the callback. A failed one produces no
				// callback at all.
				if (body_List !=null)
				{
					Iterator<CinMessage> bodyMsgIterator = body_List.iterator();
					while(bodyMsgIterator.hasNext())
					{
						CinMessage msgs = bodyMsgIterator.next();
						for(CinHeader hdr:msgs.getHeaders())
						{
							switch(hdr.getType())
							{
								case 1:
									messageCode = hdr.getString();
									break;

								case 2:
									statusUrl = hdr.getString();
									break;
							}
						}
					}

					// The first body of the response holds a nested message with the transaction details
					CinMessageParser txnDetailsParser = new CinMessageParser();
					LinkedList<CinMessage> txnDetailsList = null;
					String errorCode = null;
					String txnStatus = null;
					String phoneNumber = null;
					String action = null;
					String txnID = null;
					String subTypes = null;
					String txnType = null;
					String custRef = null;
					String desc = null;
					String bankName = null;
					String txnAccountNumber = null;
					try {
						// If the nested parse fails, every detail field stays null, but the
						// callback below still fires with failed set to false.
						txnDetailsList = txnDetailsParser.parse(txnDetailsBody, txnDetailsBody.length);
					} catch (CinParseException e) {
						CinLog.cinLogException(e);
					}

					if (txnDetailsList != null)
					{
						Iterator<CinMessage> txnDetailsIterator = txnDetailsList.iterator();
						while(txnDetailsIterator.hasNext())
						{
							CinMessage txnMsg = txnDetailsIterator.next();
							for(CinHeader hdr:txnMsg.getHeaders())
							{
								// Nested types 1 to 11 map in order to the eleven detail fields,
								// and any other type is ignored.
								switch(hdr.getType())
								{
									case 1:
										errorCode = hdr.getString();
										break;

									case 2:
										txnStatus = hdr.getString();
										break;

									case 3:
										phoneNumber = hdr.getString();
										break;

									case 4:
										action = hdr.getString();
										break;

									case 5:
										txnID = hdr.getString();
										break;

									case 6:
										subTypes = hdr.getString();
										break;

									case 7:
										txnType = hdr.getString();
										break;

									case 8:
										custRef = hdr.getString();
										break;

									case 9:
										desc = hdr.getString();
										break;

									case 10:
										bankName = hdr.getString();
										break;

									case 11:
										txnAccountNumber = hdr.getString();
										break;
								}
							}
						}
					}

					CinRequest txnRequest = trans.request();
					// From and To are read from the original request, not from the reply, and
					// reach the listener in the timeStamp and dateTime slots.
					long fromId = txnRequest.From.getInt64();
					long toId = txnRequest.To.getInt64();
					((JioMoneyListener)_listener).onJioMoneyCheckP2UTransactionStatusRequestResult(event, false, errorCode, txnStatus, phoneNumber,
							action, txnID, custRef, desc, bankName, txnAccountNumber, fromId, toId, subTypes, txnType);
				}
				break;

			case EVENT_JIOMONEY_FETCH_BALANCE:

				// This is the same parse as the OTP cases, plus header 4 as the balance string.
				// The balance stays null if no header 4 arrives.
				CinMessageParser capParser = new CinMessageParser();
				byte[] balance_General = resp.getBodys().get(0).getValue();
				LinkedList<CinMessage> balance_List = null;

				try {
					balance_List = capParser.parse(balance_General,balance_General.length);
				} catch (CinParseException e) {
					CinLog.cinLogException(e);
				}

				if (balance_List !=null)
				{
					Iterator<CinMessage> balanceMsgIterator = balance_List.iterator();
					while(balanceMsgIterator.hasNext())
					{
						CinMessage balanceMsg = balanceMsgIterator.next();
						for(CinHeader hdr:balanceMsg.getHeaders())
						{
							switch(hdr.getType())
							{
								case 4:
									balance = hdr.getString();
									break;

								case 1:
									
									String Scrss = hdr.getString();
									if(Scrss.equalsIgnoreCase("success") || Scrss.equalsIgnoreCase("1"))
										status = true;
									else
										status = false;
									
									break;

								case 2:
									messageCode = hdr.getString();
									break;
									
								case 3:
									statusUrl = hdr.getString();
									break;
							}
						}
					}
					((JioMoneyListener)_listener).onJioMoneyCheckFetchBalanceRequestResult(event, false, status, messageCode,statusUrl,balance);
				}
				break;

			case EVENT_JIOMONEY_UNLINK_USER_ACOUNT:
				// For the unlink reply, only types 1 to 3 are read, and there is no callback if
				// parsing fails.
				CinMessageParser cinpareser = new CinMessageParser();
				byte[] unLinkAccount = resp.getBodys().get(0).getValue();
				LinkedList<CinMessage> unLinkAccountMessage = null;
				try {
					unLinkAccountMessage = cinpareser.parse(unLinkAccount,unLinkAccount.length);
				} catch (CinParseException e) {
					CinLog.cinLogException(e);
				}

				if (unLinkAccountMessage !=null)
				{
					Iterator<CinMessage> unLinkIterator = unLinkAccountMessage.iterator();
					while(unLinkIterator.hasNext())
					{
						CinMessage cinMsg = unLinkIterator.next();
						for(CinHeader hdr:cinMsg.getHeaders())
						{
							switch(hdr.getType())
							{
								case 1:
									String Scrss = hdr.getString();
									if(Scrss.equalsIgnoreCase("success") || Scrss.equalsIgnoreCase("1"))
										status = true;
									else
										status = false;									
									break;
									
								case 2:
									messageCode = hdr.getString();
									break;
									
								case 3:
									statusUrl = hdr.getString();
									break;
							}
						}
					}
					((JioMoneyListener)_listener).onJioMoneyCheckUnlinkUserAccountRequestResult(event, false, status, messageCode,statusUrl);
				}
				break;
				
			case EVENT_JIOMONEY_GET_SIGNUP_CHECKSUM:
				// Checksum replies are encrypted. The body is decrypted with the static
				// CinHelper.token as the key, not with the session key given to the builder, and
				// only then parsed.
				CinMessageParser signUpchecksumParser = new CinMessageParser();
				// Header 28 carries the IV used to decrypt the body
				byte[] new_createJioMoneySignUpChecksumMessage = resp.getHeader((byte) 28).getValue();
				byte[] createJioMoneySignUpChecksumMessage = resp.getBody().getValue();
				byte[] signUpChecksumDecrypted = null;
				LinkedList<CinMessage> createJioMoneySignUpChecksum = null;
								
				try {
					signUpChecksumDecrypted = CinHelper.decrypt(createJioMoneySignUpChecksumMessage, CinHelper.token, new_createJioMoneySignUpChecksumMessage);
				} catch (Exception e) {
					CinLog.cinLogException(e);
				}
				// If decrypt throws, the variable stays null, so the case reports failed as true
				// and break skips the parse.
				if (signUpChecksumDecrypted == null) {
					((JioMoneyListener)_listener).onCreateJioMoneySignUpChecksumRequestResult(event, true, null, null, null, null);
					break;
				}

				try {
					createJioMoneySignUpChecksum = signUpchecksumParser.parse(signUpChecksumDecrypted,signUpChecksumDecrypted.length);
				} catch (CinParseException e) {
					CinLog.cinLogException(e);
				}
				
				// If parsing failed above, the exception was only logged, so this
				// line throws NullPointerException; the decrypted message must also carry at least
				// four bodies in this order: checksum, reference id, verify string, additional
				// parameter.
				ArrayList<CinBody> signUpBodys = createJioMoneySignUpChecksum.getFirst().getBodys();
				((JioMoneyListener)_listener).onCreateJioMoneySignUpChecksumRequestResult(event, false, signUpBodys.get(0).getString(),
						signUpBodys.get(1).getString(), signUpBodys.get(2).getString(), signUpBodys.get(3).getString());
				break;
				
			case EVENT_JIOMONEY_GET_LOADMONEY_CHECKSUM:
				CinMessageParser loadMoneyChecksumParser = new CinMessageParser();
				// These are the same decrypt-then-parse steps as the sign-up case, with header 28
				// as the IV, reported through the load-money callback.
				byte[] new_createJioMoneyLoadChecksumMessage = resp.getHeader((byte) 28).getValue();
				byte[] createJioMoneyloadMoneyChecksumMessage = resp.getBody().getValue();
				byte[] loadMoneyChecksumDecrypted = null;
				LinkedList<CinMessage> createJioMoneyloadMoneyChecksum = null;
								
				try {
					loadMoneyChecksumDecrypted = CinHelper.decrypt(createJioMoneyloadMoneyChecksumMessage, CinHelper.token, new_createJioMoneyLoadChecksumMessage);
				} catch (Exception e) {
					CinLog.cinLogException(e);
				}
				if (loadMoneyChecksumDecrypted == null) {
					((JioMoneyListener)_listener).onCreateJioMoneyLoadMoneyChecksumRequestResult(event, true, null, null, null, null);
					break;
				}

				try {
					createJioMoneyloadMoneyChecksum = loadMoneyChecksumParser.parse(loadMoneyChecksumDecrypted,loadMoneyChecksumDecrypted.length);
				} catch (CinParseException e) {
					CinLog.cinLogException(e);
				}
				
				// Same contract as sign-up: a failed parse reaches here as null and
				// throws, and the first message needs four bodies in listener argument order.
				ArrayList<CinBody> loadMoneyBodys = createJioMoneyloadMoneyChecksum.getFirst().getBodys();
				((JioMoneyListener)_listener).onCreateJioMoneyLoadMoneyChecksumRequestResult(
						event, false, loadMoneyBodys.get(0).getString(), loadMoneyBodys.get(1).getString(),
						loadMoneyBodys.get(2).getString(), loadMoneyBodys.get(3).getString());
				break;
				
			case EVENT_JIOMONEY_GET_LIMITBREACH_CHECKSUM:

				CinMessageParser limitBreachChecksumParser = new CinMessageParser();
				// These are the same decrypt-then-parse steps once more, with a decrypt failure
				// reported through the limit-breach callback as failed true.
				byte[] new_LimitBreachChecksumMessage = resp.getHeader((byte) 28).getValue();
				byte[] jioMoneyLimitBreachChecksumMessage = resp.getBody().getValue();
				byte[] limitBreachChecksumDecrypted = null;
				LinkedList<CinMessage> jioMoneyLimitBreachChecksum = null;
								
				try {
					limitBreachChecksumDecrypted = CinHelper.decrypt(jioMoneyLimitBreachChecksumMessage, CinHelper.token, new_LimitBreachChecksumMessage);
				} catch (Exception e) {
					CinLog.cinLogException(e);
				}
				if (limitBreachChecksumDecrypted == null) {
					((JioMoneyListener)_listener).onCreateJioMoneyLimitBreachChecksumRequestResult(event, true, null, null, null, null);
					break;
				}

				try {
					jioMoneyLimitBreachChecksum = limitBreachChecksumParser.parse(limitBreachChecksumDecrypted,limitBreachChecksumDecrypted.length);
				} catch (CinParseException e) {
					CinLog.cinLogException(e);
				}
				
				// Same contract as the other checksum replies: four bodies in the order checksum
				// string, signing string, signature, unique key; a null parse result
				// throws here.
				ArrayList<CinBody> limitBreachBodys = jioMoneyLimitBreachChecksum.getFirst().getBodys();
				((JioMoneyListener)_listener).onCreateJioMoneyLimitBreachChecksumRequestResult(event, false, 
						limitBreachBodys.get(0).getString(), limitBreachBodys.get(1).getString(),
						limitBreachBodys.get(2).getString(), limitBreachBodys.get(3).getString());
				break;

			// No body is read here. Any reply that reaches the success path is reported as failed
			// false.
			case EVENT_JIOMONEY_POST_PP_MESSAGE:
				((JioMoneyListener)_listener).onPostPPMessageForJioMoneyTransactionDetails(event,false);
				break;
				
			// As with the post-PP case, the reply body is ignored and success is reported with
			// failed set to false.
			case EVENT_JIOMONEY_UPDATE_TXN_DETAILS_TO_NORMEVEX_SERVER:
				((JioMoneyListener)_listener).onUpdateJioMoneyTxnDetailsToNormeVexServerRequestResult(event,false);
				break;

			// REGISTER_USER and the date-range fetch land here, so their successful replies
			// produce no callback.
			default:			
				break;
		}
	}


	// Keeps the last ten characters of a number
	private static String lastTenChars(String in, int len)
	{
		// len must be in.length() and greater than 10, which every caller checks. With len 13 this
		// returns in.substring(3, 13). A len of 10 or less would give a start index of zero or
		// below, and a negative start throws StringIndexOutOfBoundsException.
		return in.substring(len - 10,len);
	}
}
