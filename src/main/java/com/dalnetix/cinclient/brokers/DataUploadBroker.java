/*
 * Builds upload requests for one path: start, which asks the server how far an upload got, then
 * transport for each data block with its offset, confirm to finish, and pause. Callbacks read the
 * event straight from the request's Event header and report through DataUploadListener. Only start
 * and confirm are handled; transport and pause results are ignored.
 */
package com.dalnetix.cinclient.brokers;

import com.dalnetix.cintransaction.CinTransaction;
import com.dalnetix.cintransaction.cinmessage.CinRequest;
import com.dalnetix.cintransaction.cinmessage.CinResponse;

import java.util.List;

public class DataUploadBroker extends BaseBroker {
	public static final int EVENT_START = 17;
	
	public static final int EVENT_TRANSPORT = 18;
	
	public static final int EVENT_CONFIRM = 19;
	
	public static final int EVENT_PAUSE = 21;
	
	public static CinRequest start(String path, int blockSize){
		// Sends offset -1, then adds header 19 with value 1; blockSize lands in header 10.
		CinRequest request = start(path, blockSize, -1L);
		addHeader(request, (byte) 19, 1L);
		return request;
	}
	
	public static CinRequest start(String path, int blockIndex, long offset){
		CinRequest request = getRequest((byte) 21, EVENT_START);
		addHeader(request, (byte) 18, path);
		addHeader(request, (byte) 10, blockIndex);
		addHeader(request, (byte) 22, offset);
		return request;
	}
	
	public static CinRequest start(String path, int blockIndex, List<Long> list){
		CinRequest request = getRequest((byte) 21, EVENT_START);
		addHeader(request, (byte) 18, path);
		addHeader(request, (byte) 10, blockIndex);
		// Each list value becomes its own header 22. A null list falls back to a single -1, like
		// the single-offset overload, while an empty list sends no header 22.
		if(list != null){
			for(long item : list){
				addHeader(request, (byte) 22, item);
			}
		}else{
			addHeader(request, (byte) 22, -1L);
		}
		return request;
	}
	
	public static CinRequest transport(String path, byte[] data, long offset){
		CinRequest request = getRequest((byte) 21, EVENT_TRANSPORT);
		addHeader(request, (byte) 18, path);
		addHeader(request, (byte) 22, offset);
		// The raw bytes go as the body, with the offset in header 22.
		request.addBody(data);
		return request;
	}
	
	public static CinRequest pause(String path){
		CinRequest request = getRequest((byte) 21, EVENT_PAUSE);
		addHeader(request, (byte) 18, path);
		return request;
	}
	
	public static CinRequest confirm(String path){
		CinRequest request = getRequest((byte) 21, EVENT_CONFIRM);
		addHeader(request, (byte) 18, path);
		return request;
	}
	
	@Override
	public void onRespNotOk(byte method, CinTransaction req) {
		int event = (int)req.request().Event.getInt64();
		String path = null;
		switch(event){
		case EVENT_START:
		case EVENT_CONFIRM:
			path = req.request().getHeader((byte) 18).getString();
			((DataUploadListener)_listener).onUploadFailed(path);
			break;
		default:
			break;
		}
	}

	@Override
	public void onResponseOk(CinTransaction req, CinResponse resp) {
		int event = (int)req.request().Event.getInt64();
		String path = null;
		switch(event){
			case EVENT_START:
				path = req.request().getHeader((byte) 18).getString();
				// Header 10 of the request is compared with header 7 of the response. For example,
				// 10 and 4 call onStartNeedUpload(path, 4); equal values mean the file already
				// exists on the server.
				int localBlocks = (int)req.request().getHeader((byte) 10).getInt64();
				int serverBlocks = (int)req.response().getHeader((byte) 7).getInt64();
				if(localBlocks == serverBlocks)
					((DataUploadListener)_listener).onFileExisted(path);
				else
					((DataUploadListener)_listener).onStartNeedUpload(path, serverBlocks);
				break;
			case EVENT_CONFIRM:
				path = req.request().getHeader((byte) 18).getString();
				((DataUploadListener)_listener).onUploadProcess(path);
				break;
			default:
				break;
		}
	}
	
	public static interface DataUploadListener extends BaseBrokerListener{
		void onFileExisted(String path);
		
		void onStartNeedUpload(String path, int blockIndex);
		
		void onUploadProcess(String path);
		
		void onUploadFailed(String path);
	}
}
