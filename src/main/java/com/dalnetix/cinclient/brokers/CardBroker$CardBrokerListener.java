package com.dalnetix.cinclient.brokers;

import com.dalnetix.cintransaction.CinTransaction;
import com.dalnetix.cintransaction.cinmessage.CinBody;

/**
 * Callbacks for CardBroker results. tran is passed so that handlers can reach the request and the
 * state object.
 */
public interface CardBroker$CardBrokerListener
		extends BaseBroker$BaseBrokerListener {
	public void onGetCardOk(CinTransaction tran, long userId, long version, boolean isCreate, byte[] data, boolean isTakeSelf);

	public void onGetCardFailed(byte reason, CinTransaction tran, long userId);

	public void onUpdateCardOk(CinTransaction tran, CinBody body, long version);

	public void onUpdateCardFailed(CinTransaction tran, String errMsg);

	public void onUploadAvatarResult(boolean success, CinTransaction tran, String key);

	/**
	 * reason is -1 on success, or otherwise a BaseBroker FAILED_TYPE value.
	 */
	public void onGetAvatarThumbResult(byte reason, CinTransaction tran, long versionId, String key, int type, byte[] data, String srcUserId);

	public void onDeleteAvatarResult(boolean success, CinTransaction tran);
}
