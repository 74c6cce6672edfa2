/*
 * Builds the requests for reading and updating profile cards and avatars, and maps their outcomes
 * onto CardBrokerListener callbacks. Each builder tags its request through getRequest with a
 * method and an event number: method 15 for taking a card, method 1 for the rest. The handlers
 * switch on the method, then on getEvent, to pick the callback. They read back values the builder
 * stored in the request, such as header 2 for the user id or header 21 for the upload key. Card
 * fields and thumbnail queries travel as a nested CinMessage serialized into the request body.
 */
package com.dalnetix.cinclient.brokers;

import com.dalnetix.cintransaction.CinTransaction;
import com.dalnetix.cintransaction.cinmessage.CinHeader;
import com.dalnetix.cintransaction.cinmessage.CinMessage;
import com.dalnetix.cintransaction.cinmessage.CinMessageReader;
import com.dalnetix.cintransaction.cinmessage.CinRequest;
import com.dalnetix.cintransaction.cinmessage.CinResponse;

import com.dalnetix.cintransaction.cinmessage.CinBody;

public class CardBroker extends BaseBroker{

	/**
	 * Event numbers passed to getRequest by the builders and matched again in the handlers.
	 */
	public static final int EVENT_TAKE_CARD = 1;
	public static final int EVENT_DOWNLOAD_AVATAR_THUMB = 10;
	public static final int EVENT_UPLOAD_PORTRAIT_INDEX = 9;
	public static final int EVENT_UPDATE_CARD = 8;
	public static final int EVENT_UPDATE_CARD_CHANGE_TO_RCSCONTACTS = 27;
	public static final int EVENT_DLETE_AVATAR = 17;

	public static final int INNER_EVENT_UPLOAD_AVATAR = 126;
	public static final int INNER_EVENT_DOWNLOAD_AVATAR = 127;

	/**
	 * Header ids used for the fields inside an updateCard body.
	 */
	public static final byte HEADER_PHONE_NUMBER = (byte)65;
	public static final byte HEADER_RCS_NAME = (byte)66;
	public static final byte HEADER_RCS_MOOD = (byte)67;
	public static final byte HEADER_RCS_EXPRESSION = (byte)68;
	
	public static final byte HEADER_RCS_GENDER = (byte)69;
	public static final byte HEADER_RCS_PORTRAIT_ID = (byte)70;
	public static final byte HEADER_FIRST_LOGON = (byte)71;
		
	public static final int GENER_FEMALE = 0;
	public static final int GENER_MALE = 1;
	public static final int GENER_UNKNOWN = 2;
	
	public static final int CONTACT_UPLOAD_COUNT = 4000;
	
	public static CinRequest takeCard(long user_id, long card_code){//takeCard
		return takeCard(user_id, card_code, false);
	}
	
	/**
	 * Header 7 is added only for a self card; onResponseOk reports whether it is present as
	 * isTakeSelf.
	 */
	public static CinRequest takeCard(long user_id, long card_code, boolean isTakeSelfCard){//takeCard
		CinRequest req = CardBroker.getRequest((byte)15, EVENT_TAKE_CARD);
		addHeader(req, (byte)2, user_id);
		addHeader(req, (byte)21, card_code);
		if (isTakeSelfCard){
			addHeader(req, (byte)7, (long)1);
		}
		return req;
	}
	
	/**
	 * The int length goes through the long addHeader overload. Both handlers read the path in
	 * header 21 back as the upload key.
	 */
	public static CinRequest uploadAvatar(String image_path, int length, byte[] portrait_data){
		CinRequest req = CardBroker.getRequest((byte)1, EVENT_UPLOAD_PORTRAIT_INDEX);
		addHeader(req, (byte)22, length);
		addHeader(req, (byte)21, image_path);
		req.addBody(portrait_data);
		return req;
	}
	
	/**
	 * A null string, or a negative expression or gender, leaves that field out of the body, so
	 * passing -1 omits it. firstLogon is sent only when it equals 1.
	 */
	public static CinRequest updateCard(String name, String mood, int expression, int gender, int firstLogon){//update card
		CinRequest req = CardBroker.getRequest((byte)1, EVENT_UPDATE_CARD);
		CinMessage body = new CinMessage((byte)1);
		if (name != null)
			addHeader(body, HEADER_RCS_NAME, name);
		if (mood != null)
			addHeader(body, HEADER_RCS_MOOD, mood);
		if (expression >= 0)
			addHeader(body, HEADER_RCS_EXPRESSION, expression);
		if (gender >= 0)
			addHeader(body, HEADER_RCS_GENDER, gender);
			
		if(firstLogon == 1)//登录 
		{
			addHeader(body, HEADER_FIRST_LOGON, firstLogon);
		}
		
		req.addBody(body.toBytes());
		return req;	
	}
	
	/**
	 * The request's header 2 carries the user id. The nested body holds the user id in header 1
	 * and, if given, portraitId in header 2, which notifyAvatarThumbResult later reads back as
	 * srcUserId.
	 */
	public static CinRequest getAvatarThumb(long user_id, String portraitId){//获取头像缩略图
		CinRequest req = getRequest((byte)1, EVENT_DOWNLOAD_AVATAR_THUMB);
		req.addHeader(new CinHeader((byte)2, user_id));
		CinMessage body = new CinMessage((byte)1);
		addHeader(body, (byte)1, user_id);
		if (portraitId != null)
			addHeader(body, (byte)2, portraitId);
		req.addBody(body.toBytes());
		return req;
	}
	
	/**
	 * Carries only the method and event headers added by getRequest.
	 */
	public static CinRequest deleteAvatar(){//删除头像
		CinRequest req = getRequest((byte)1, EVENT_DLETE_AVATAR);
		return req;
	}
	
	@Override
	public void onRespNotOk(byte reason, CinTransaction tran) {
		// An event that is not listed under its method gets no callback.
		int event = getEvent(tran);
		switch (tran.request().getMethod()){
			case 15:
				switch (event){
					case EVENT_TAKE_CARD:{
						long user_id = getLong(tran.request(), (byte)2);
						((CardBroker.CardBrokerListener)_listener).onGetCardFailed(reason, tran, user_id);
						break;
					}
				}
				break;
			case 1:{
				switch (event){
					case EVENT_UPLOAD_PORTRAIT_INDEX:{
						String key = tran.request().getHeader((byte)21).getString();
						((CardBroker.CardBrokerListener)_listener).onUploadAvatarResult(false, tran, key);
						break;
					}
					case EVENT_UPDATE_CARD:{
						((CardBroker.CardBrokerListener)_listener).onUpdateCardFailed(tran, getErrMsg(tran));
						break;
					}
					// A thumbnail failure goes through the shared helper with null data, so the
					// listener receives the default values.
					case EVENT_DOWNLOAD_AVATAR_THUMB:{
						notifyAvatarThumbResult(reason, tran, null);
						break;
					}
					case EVENT_DLETE_AVATAR:{
						((CardBroker.CardBrokerListener)_listener).onDeleteAvatarResult(false, tran);
					}
				}
				
				break;
			}
		}
	}

	@Override
	public void onResponseOk(CinTransaction tran, CinResponse resp) {
		int event = getEvent(tran);
		switch (tran.request().getMethod()){
			case 15:{//取卡片
				switch (event){
					case EVENT_TAKE_CARD:{
						long version = getLong(resp, (byte)21);
						long user_id = getLong(tran.request(), (byte)2);
						// Header 19 equal to 1 sets isCreate; a missing header reads as 0, giving
						// false.
						boolean isCreate = getLong(resp, (byte)19) == 1;
						byte[] data = null;
						// A response without a body passes null data.
						if (resp.getBody() != null)
							data = resp.getBody().getValue();
						boolean isTakeSelf = tran.request().containsHeader((byte)7);
						((CardBroker.CardBrokerListener)_listener).onGetCardOk(tran, user_id, version, isCreate, data, isTakeSelf);
						break;
					}
				}
				break;
			}
			case 1:{
				switch (event){
					case EVENT_UPLOAD_PORTRAIT_INDEX:{
						String key = tran.request().getHeader((byte)21).getString();
						((CardBroker.CardBrokerListener)_listener).onUploadAvatarResult(true, tran, key);
						break;
					}
					case EVENT_UPDATE_CARD:{
						// The listener receives the request body, holding the fields that were
						// sent, together with the new version from response header 21.
						long version = getLong(resp, (byte)21);
						((CardBroker.CardBrokerListener)_listener).onUpdateCardOk(tran, tran.request().getBody(), version);
						break;
					}
					case EVENT_DOWNLOAD_AVATAR_THUMB:{
						// Reason -1 marks success here. If the response has no body this call
						// throws, BaseBroker logs the exception, and no callback is made.
						notifyAvatarThumbResult((byte)-1, tran, tran.response().getBody().getValue());
						break;
					}
					case EVENT_DLETE_AVATAR:{
						((CardBroker.CardBrokerListener)_listener).onDeleteAvatarResult(true, tran);
					}
						
				}
				break;
			}
		}
	}
	
	/**
	 * Without data the listener receives the defaults: version -1, empty key, type -1, null bytes
	 * and empty srcUserId. With data, srcUserId comes from header 2 of the request body. The
	 * response data is parsed as a nested message whose headers 1, 2 and 3 give version, key and
	 * type, and whose body holds the thumbnail bytes.
	 */
	private void notifyAvatarThumbResult(byte reason, CinTransaction tran, byte[] data){
		long versionId = -1;
		String key = "";
		int type = -1;
		byte[] tdata = null;
		String srcUserId = "";
		if (data != null){
			CinMessage msg = CinMessageReader.parse(tran.request().getBody().getValue());
			
			CinHeader h = msg.getHeader((byte)2);
			// Header 2 may be absent from the request body, because getAvatarThumb adds it only
			// for a non-null portraitId.
			if (h != null){
				srcUserId = h.getString();
			}
			
			msg = CinMessageReader.parse(data);
			versionId = msg.getHeader((byte)1).getInt64();
			key = msg.getHeader((byte)2).getString();
			type = (int)msg.getHeader((byte)3).getInt64();
			tdata = msg.getBody().getValue();
			((CardBroker.CardBrokerListener)_listener).onGetAvatarThumbResult(reason, tran, versionId, key, type, tdata, srcUserId);
		}
		else{
			((CardBroker.CardBrokerListener)_listener).onGetAvatarThumbResult(reason, tran, versionId, key, type, tdata, srcUserId);
		}
		
	}

	public interface CardBrokerListener
			extends BaseBroker.BaseBrokerListener {
		public void onGetCardOk(CinTransaction tran, long userId, long version, boolean isCreate, byte[] data, boolean isTakeSelf);

		public void onGetCardFailed(byte reason, CinTransaction tran, long userId);

		public void onUpdateCardOk(CinTransaction tran, CinBody body, long version);

		public void onUpdateCardFailed(CinTransaction tran, String errMsg);

		public void onUploadAvatarResult(boolean success, CinTransaction tran, String key);

		public void onGetAvatarThumbResult(byte reason, CinTransaction tran, long versionId, String key, int type, byte[] data, String srcUserId);

		public void onDeleteAvatarResult(boolean success, CinTransaction tran);
	}
}
