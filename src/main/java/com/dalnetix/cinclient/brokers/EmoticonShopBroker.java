/*
 * Builds emoticon-shop requests, all with method 27, and uses the event to pick the operation: 1
 * list, 2 package info, 3 order, 4 ordered list, 5 order check, 6 recommended list. Both callbacks
 * switch on the first byte of the request's Event value and forward response bodies or headers,
 * mostly unparsed, to EmoticonShopListener. Event values outside 1 to 6 produce no callback.
 */
package com.dalnetix.cinclient.brokers;

import com.dalnetix.cintransaction.CinTransaction;
import com.dalnetix.cintransaction.cinmessage.CinBody;
import com.dalnetix.cintransaction.cinmessage.CinHeader;
import com.dalnetix.cintransaction.cinmessage.CinRequest;
import com.dalnetix.cintransaction.cinmessage.CinResponse;

import java.util.ArrayList;

/**
 * 表情商店
 * 
 * */
public class EmoticonShopBroker extends BaseBroker {
	public static final byte	EMOTICON_LIST_PAGE_SIZE		= 15;							// 列表分页大小

	public static CinRequest getList(long vers) {
		CinRequest request = getRequest((byte) 27, (byte) 0x01);
		// vers is sent as header 21, and the success callback reads the new version from the
		// response's header 21.
		request.addHeader(new CinHeader((byte) 21, vers));
		return request;
	}
	
	public static CinRequest getOrderedList() {
		CinRequest request = getRequest((byte) 27, (byte) 0x04);
		return request;
	}
	
	public static CinRequest getRecommendEmoticonList(long vers) {
		CinRequest request = getRequest((byte) 27, (byte) 0x06);
		request.addHeader(new CinHeader((byte) 21, vers));
		return request;
	}
	
	/**
	 * 订购表情套餐
	 * */
	public static CinRequest order(long packageIds) {
		CinRequest request = getRequest((byte) 27, (byte) 0x03);
		// The single package ID goes in header 18 and is read back from the request on success and
		// on failure.
		request.addHeader(new CinHeader((byte) 18, packageIds));
		return request;
	}

	public static CinRequest checkOrderEmoticon(long emoticonPackageId){
		CinRequest request = getRequest((byte) 27, (byte)0x05);
		request.addHeader(new CinHeader((byte) 18, emoticonPackageId));
		return request;
	}
	
	/**
	 * 获取表情套餐详细信息
	 * @param packages
	 */
	public static CinRequest getEmoticonInfo(ArrayList<Long> packages) {
		CinRequest request = getRequest((byte) 27,
				(byte) 0x02);
		// One header 18 per package ID, so an empty list sends no ID headers.
		for (Long package_ : packages) {
			request.addHeader(new CinHeader((byte) 18, package_.longValue()));
		}
		return request;
	}
	
	public static CinRequest getEmoticonInfoByPackageToken(ArrayList<String> tokens) {
		CinRequest request = getRequest((byte) 27,
				(byte) 0x02);
		// Shares event 0x02 with getEmoticonInfo but sends header 7 per token, so both replies end
		// up in onGetInfoOk.
		for (String token : tokens) {
			request.addHeader(new CinHeader((byte) 7, token));
		}
		return request;
	}

	@SuppressWarnings("incomplete-switch")
	@Override
	public void onResponseOk(CinTransaction req, CinResponse resp) {
		switch (req.request().Event.getValue()[0]) {
		case 0x01:
			long vers = req.response().getHeader((byte) 21).getInt64();
			((EmoticonShopListener) _listener).onGetListOk(vers, req.response()
					.getBodys(), req.response()
					.getHeaders((byte) 18));
			break;
			
		case 0x02:		
			((EmoticonShopListener) _listener).onGetInfoOk(req.response().getBodys());		
			break;
			
		case 0x03:
			// The ID comes from the request, not the response.
			long id = req.request().getHeader((byte) 18).getInt64();
			((EmoticonShopListener) _listener).onOrderOk(id);		
			break;
			
		case 0x04:
			((EmoticonShopListener) _listener).onGetOrderdListOk(req.response().getBodys());		
			break;
			
		case 0x05:
			id = req.request().getHeader((byte) 18).getInt64();
			((EmoticonShopListener) _listener).onCheckOrderEmoticonOk(id);		
			break;
			
		case 0x06:
			vers = req.response().getHeader((byte) 21).getInt64();
			((EmoticonShopListener) _listener).onGetRecommendEmoticonListOk(vers, req.response().getBodys());		
			break;
		}
	}

	@SuppressWarnings("incomplete-switch")
	@Override
	public void onRespNotOk(byte method, CinTransaction req) {
		// The error message is taken once, before the switch, and shared by every failure branch.
		String err = getErrMsg(req);
		switch (req.request().Event.getValue()[0]) {
		case 0x01:		
			((EmoticonShopListener) _listener).onGetListFailed(err);		
			break;
			
		case 0x02:			
			((EmoticonShopListener) _listener).onGetInfoFailed(err);	
			break;
			
		case 0x03:
			long id = req.request().getHeader((byte) 18).getInt64();
			((EmoticonShopListener) _listener).onOrderFailed(id,err);		
			break;
			
		case 0x04:
			((EmoticonShopListener) _listener).onGetOrderedListFailed(err);		
			break;
			
		case 0x05:
			// Like order, the package ID for the failure callback is read from the request's
			// header 18.
			id = req.request().getHeader((byte) 18).getInt64();
			((EmoticonShopListener) _listener).onCheckOrderEmoticonFailed(id,err);		
			break;
			
		case 0x06:
			((EmoticonShopListener) _listener).onGetRecommendEmoticonListFailed(err);		
			break;
		}
	}

	public static interface EmoticonShopListener extends BaseBrokerListener {
		void onGetListOk(long newDate,ArrayList<CinBody> packageEntities, ArrayList<CinHeader> albumHeaders);
		void onGetListFailed(String err);
		void onGetInfoOk(ArrayList<CinBody> albumEntities);
		void onGetInfoFailed(String err);
		void onOrderOk(long packageId);
		void onOrderFailed(long packageId, String err);
		void onGetOrderdListOk(ArrayList<CinBody> list);
		void onGetOrderedListFailed(String err);
		void onCheckOrderEmoticonOk(long emoticonPackageId);
		void onCheckOrderEmoticonFailed(long emoticonPackageId ,String err);
		void onGetRecommendEmoticonListOk(long version,ArrayList<CinBody> list);
		void onGetRecommendEmoticonListFailed(String err);
	}
}
