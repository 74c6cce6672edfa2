/*
 * Builds download-control requests for a path (start, confirm, pause) and reports the server's
 * answers to DataDownloadListener. Each callback reads the path back from header 18 of the
 * original request. Events not handled in the switches, such as pause, produce no callback.
 */
package com.dalnetix.cinclient.brokers;

import com.dalnetix.cintransaction.CinTransaction;
import com.dalnetix.cintransaction.cinmessage.CinRequest;
import com.dalnetix.cintransaction.cinmessage.CinResponse;

public class DataDownloadBroker extends BaseBroker {
	public static final int EVENT_START = 33;
	
	public static final int EVENT_TRANSPORT = 34;
	
	public static final int EVENT_CONFIRM = 35;
	
	public static final int EVENT_PAUSE = 37;
	
	public static CinRequest start(String path, int blockSize, int blockCount, int cameraIndex, int offset){
		// The path, block size, block count, camera index and offset travel as headers 18, 7, 10,
		// 19 and 12.
		CinRequest request = getRequest((byte) 21, EVENT_START);
		addHeader(request, (byte) 18, path);
		addHeader(request, (byte) 7, blockSize);
		addHeader(request, (byte) 10, blockCount);
		addHeader(request, (byte) 19, cameraIndex);
		addHeader(request, (byte) 12, offset);
		return request;
	}
	
	public static CinRequest confirm(String path, int blockSize){
		CinRequest request = getRequest((byte) 21, EVENT_CONFIRM);
		addHeader(request, (byte) 18, path);
		addHeader(request, (byte) 7, blockSize);
		return request;
	}
	
	public static CinRequest pause(String path){
		CinRequest request = getRequest((byte) 21, EVENT_PAUSE);
		addHeader(request, (byte) 18, path);
		return request;
	}
	
	@Override
	public void onRespNotOk(byte method, CinTransaction req) {
		int event = getEvent(req);
		switch(event){
			case EVENT_CONFIRM:
				String path = req.request().getHeader((byte) 18).getString();
				((DataDownloadListener)_listener).onConfirmResult(false, path);
				break;
			case EVENT_START:
				path = req.request().getHeader((byte) 18).getString();
				// Response codes -124 or -123 mean onServerNotExist. Any other failure, including
				// no response at all, is reported through onConfirmResult(false, path).
				if(req.response() != null && (req.response().isResponseCode((byte) -124) || req.response().isResponseCode((byte) -123))){
					((DataDownloadListener)_listener).onServerNotExist(path);
				}else{
					((DataDownloadListener)_listener).onConfirmResult(false, path);
				}
				break;
			default:
				break;
		}
	}

	@Override
	public void onResponseOk(CinTransaction req, CinResponse resp) {
		int event = getEvent(req);
		String path = null;
		switch(event){
			case EVENT_CONFIRM:
				path = req.request().getHeader((byte) 18).getString();
				((DataDownloadListener)_listener).onConfirmResult(true, path);
				break;
			case EVENT_START:
				((DataDownloadListener)_listener).onStartOK();
				break;
			default:
				break;
		}
	}
	
	public static interface DataDownloadListener extends BaseBrokerListener{
		void onStartOK();
		
		void onConfirmResult(boolean success, String path);
		
		void onServerNotExist(String path);
	}
}
