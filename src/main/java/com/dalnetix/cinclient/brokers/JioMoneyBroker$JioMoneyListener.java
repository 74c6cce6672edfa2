package com.dalnetix.cinclient.brokers;

public interface JioMoneyBroker$JioMoneyListener extends BaseBroker$BaseBrokerListener {
	public void onJioMoneyCheckUserAccountRequestResult(
			int resultCode, boolean isSuccessfull, boolean isSmsOptReceived,
			String payTmDetailsString, String message, String userAccountNo,
			String userAccountType, String fName, long availableAmount,long usedAmount,String installmentDetails, String maxTransactionLimitInfoDetails,String lastPaymentInfoDetails, long amountPerTransaction, String authToken);
	public void onJioMoneyCheckUnlinkUserAccountRequestResult(
			int resultCode, boolean isSuccessfull, boolean isLogout,
			String payTmDetailsString, String message);
	public void onJioMoneyCheckVerifyOtpRequestResult(
			int resultCode, boolean isSuccessfull, boolean isSmsOptReceived,
			String payTmDetailsString, String message);
	public void onJioMoneyCheckSendOtpRequestResult(
			int resultCode, boolean isSuccessfull, boolean isSmsOptReceived,
			String payTmDetailsString, String message);
	public void onJioMoneyCheckFetchBalanceRequestResult(
			int resultCode, boolean isSuccessfull, boolean isBonusFetched,
			String payTmDetails, String availableAmount, String bonusAmount);
	public void onCreateJioMoneyLoadMoneyChecksumRequestResult(int resultCode, boolean isSuccessfull,
			 String jioMoneyTxnId, String paymentTransactionNumber,
			String jioMoneyProcessTxnId,String errorMessage);
	public void onJioMoneyGetChecksumRequestResult(int resultCode, boolean isSuccessfull,
			String mID,String ordeID, String customerId,String callbackURL);
	public void onCreateJioMoneySignUpChecksumRequestResult(int resultCode, boolean isSuccessfull,
			 String jioMoneyPaymentTxnId, String paymentTxnId,
			 String jioMoneyProcessTxnId,String errorMessage);
	public void onCreateJioMoneyLimitBreachChecksumRequestResult(int resultCode, boolean isSuccessfull,
			 String jioMoneyPaymentTxnId, String paymentTxnId,
			 String jioMoneyProcessTxnId,String errorMessage);
	public void onUpdateJioMoneyTxnDetailsToNormeVexServerRequestResult(
			int resultCode, boolean isSuccessfull);
	public void onPostPPMessageForJioMoneyTransactionDetails(int resultCode,
			boolean isSuccessfull);
	public void onJioMoneyCheckP2UTransactionStatusRequestResult(int resultCode,
																 boolean isSuccessfull, String txnStatus, String payTmTransactionId, String jioTransactionId,
																 String txnTime, String amount, String reason, String serviceName, String
																		 serviceUrl, String txnType, long sendTime, long deliveryTime, String epocId, String senderNumber);
}
