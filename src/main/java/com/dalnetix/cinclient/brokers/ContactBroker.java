/*
 * Builds requests that delete contacts from the relation list and that read or change the black
 * list, and turns their results into ContactBrokerListener calls. The static factories only build
 * CinRequest objects. The callbacks branch on the request's event and, for deletes and black-list
 * changes, rebuild the affected names or contact IDs from the original request rather than the
 * response. So whatever the factories write is what the listener later receives. The inherited
 * _listener must implement ContactBrokerListener, since each branch casts it.
 */
package com.dalnetix.cinclient.brokers;

import com.dalnetix.cinclient.entity.BlackContactEntity;
import com.dalnetix.cintransaction.CinTransaction;
import com.dalnetix.cintransaction.cinmessage.CinBody;
import com.dalnetix.cintransaction.cinmessage.CinHeader;
import com.dalnetix.cintransaction.cinmessage.CinMessage;
import com.dalnetix.cintransaction.cinmessage.CinMessageParser;
import com.dalnetix.cintransaction.cinmessage.CinRequest;
import com.dalnetix.cintransaction.cinmessage.CinResponse;
import com.dalnetix.util.CinHelper;

import java.util.ArrayList;
import java.util.List;

public class ContactBroker extends BaseBroker {
	/**
	 * Event codes given to getRequest; the callbacks switch on these same values to pick a
	 * listener method.
	 */
	public static final int EVENT_HANDLE_BLACK_LIST = 5;
	
	public static final int EVENT_GET_BLACK_LIST = 6;
	
	public static final int EVENT_DELETE_CONTACT_LIST = 18;
	/** 添加黑名单*/
	public static final int HANDLE_ADD = 1;
	
	/** 移除黑名单*/
	public static final int HANDLE_REMOVE = 0;
	
	/** 清空黑名单*/
	public static final int HANDLE_CLEAR = 2;
	
	/**
	 * 从关联列表中删除联系人
	 */
	public static CinRequest removeContact(ArrayList<String> uns){
		CinRequest request = getRequest((byte) 1, EVENT_DELETE_CONTACT_LIST);
		// One type-11 header per name; both callbacks collect these headers back, so an empty list
		// reports an empty list.
		for(String un : uns){
			addHeader(request, (byte) 11, un);
		}
		return request;
	}
	
	public static CinRequest handleBlackList(List<BlackContactEntity> list){
		CinRequest request = getRequest((byte) 1, EVENT_HANDLE_BLACK_LIST);
		// Header 10 is fixed at 1, the same value as HANDLE_ADD, so this overload reports
		// operation 1 on success.
		addHeader(request, (byte) 10, 1L);
		for(BlackContactEntity entity : list){
			request.addBody(entity.toBody());
		}
		return request;
	}
	
    public static CinRequest handleBlackList(int type, long contactId, String blackcontactUN, String name){
    	CinRequest request = getRequest((byte) 1, EVENT_HANDLE_BLACK_LIST);
    	// type is read back as operationType when the server accepts the request.
    	addHeader(request, (byte) 10, type);
    	addHeader(request, (byte) 18, contactId);
		request.addBody(BlackContactEntity.buildBlackListBody(contactId, name, blackcontactUN));
		return request;
	}
    
    public static CinRequest getBlackList(){
    	return getRequest((byte) 1, EVENT_GET_BLACK_LIST);
	}
    
    @Override
    public void onResponseOk(CinTransaction req, CinResponse resp) {
    	int event = getEvent(req);
    	
    	switch (event) {
		case EVENT_HANDLE_BLACK_LIST:
			ArrayList<Long> cids = new ArrayList<Long>();
			// 从请求体中取出联系人ID
			if(req.request().getBodys() != null){
				// Each body holds a nested message whose header 1 is the contact ID. IDs of zero
				// or less and repeats are dropped, so bodies with IDs 5, 5 and 0 give [5]. A body
				// that fails to parse is skipped by the empty catch.
				CinMessageParser parser = new CinMessageParser();
    			for(CinBody body : req.request().getBodys()){
    				try {
						List<CinMessage> msgs = parser.parse(body.getValue(), body.getValue().length);
						if(msgs != null && !msgs.isEmpty()){
							CinHeader header = msgs.get(0).getHeader((byte) 1);
							if(header != null){
								long cid = header.getInt64();
								if(cid > 0 && !cids.contains(cid)){
									cids.add(cid);
								}
							}
						}
					} catch (Exception e) {}
    			}
			}
			// Taken from the request, so it matches what handleBlackList sent.
			int operationType = (int)getLong(req.request(), (byte) 10);
			((ContactBrokerListener)_listener).onHandleBlackListOk(req, operationType, cids);
			break;
		case EVENT_GET_BLACK_LIST:
			// The count comes from a response header, not from the number of bodies, and is passed
			// next to the parsed entities.
			long count = resp.getHeader((byte) 21).getInt64();
			List<BlackContactEntity> entities = new ArrayList<BlackContactEntity>();
			if(resp.getBody() != null){
				for(CinBody body : resp.getBodys()){
					BlackContactEntity entity = new BlackContactEntity();
					entity.parseFromMsg(CinHelper.parseMsgFromBody(body));
					entities.add(entity);
				}
			}
			((ContactBrokerListener)_listener).onGetBlackListOk(req, count, entities);
			break;
		case EVENT_DELETE_CONTACT_LIST:
			ArrayList<String> list = new ArrayList<String>();
			if(req.request().getHeaders() != null){
				// Keeps only non-null type-11 headers, which are the names removeContact wrote, in
				// request order.
				for(CinHeader header : req.request().getHeaders()){
					if(header == null || !header.isTypeOf((byte) 11))
						continue;
					list.add(header.getString());
				}
			}
			((ContactBrokerListener)_listener).onRemoveContactOk(req, list);
			break;
		default:
			break;
		}

	}

	@Override
	public void onRespNotOk(byte method, CinTransaction req) {
		int event = getEvent(req);
		switch (event) {
		case EVENT_HANDLE_BLACK_LIST:
			// Same ID extraction as the success path; the failure callback gets no operation type.
			ArrayList<Long> hid = new ArrayList<Long>();
			// 从请求体中取出联系人ID
			if(req.request().getBodys() != null){
				CinMessageParser parser = new CinMessageParser();
				for(CinBody body : req.request().getBodys()){
					try {
						List<CinMessage> msgs = parser.parse(body.getValue(), body.getValue().length);
						if(msgs != null && !msgs.isEmpty()){
							CinHeader header = msgs.get(0).getHeader((byte) 1);
							if(header != null){
								long hpid = header.getInt64();
								if(hpid > 0 && !hid.contains(hpid)){
									hid.add(hpid);
								}
							}
						}
					} catch (Exception e) {}				
				}
			}
			((ContactBrokerListener)_listener).onHandleBlackListFailed(req, hid);
			break;
		case EVENT_GET_BLACK_LIST:
			((ContactBrokerListener)_listener).onGetBlackListFailed();
			break;
		case EVENT_DELETE_CONTACT_LIST:
			ArrayList<String> list = new ArrayList<String>();
			if(req.request().getHeaders() != null){
				for(CinHeader header : req.request().getHeaders()){
					if(header == null || !header.isTypeOf((byte) 11))
						continue;
					list.add(header.getString());
				}
			}
			((ContactBrokerListener)_listener).onRemoveContactFailed(req, list);
			break;
		default:
			break;
		}		
	}

	public static interface ContactBrokerListener extends BaseBrokerListener {
		void onGetBlackListOk(CinTransaction req, long cpCount,
				List<BlackContactEntity> entities);
		void onGetBlackListFailed();
		void onHandleBlackListOk(CinTransaction req, int operationType, ArrayList<Long> cids);
		void onHandleBlackListFailed(CinTransaction req, ArrayList<Long> cids);
		void onRemoveContactFailed(CinTransaction req, ArrayList<String> list);
		void onRemoveContactOk(CinTransaction req, ArrayList<String> list);
	}
}
