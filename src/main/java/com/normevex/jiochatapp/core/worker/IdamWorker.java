package com.normevex.jiochatapp.core.worker;

import android.content.Context;

import com.dalnetix.cinclient.idam.IdamCreateIdHandler;
import com.dalnetix.cinclient.register.BaseHttpHandler;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Each public call wraps its arguments in a task and queues it on one single-thread executor, so
 * requests run one at a time in the order they were made.
 */
public class IdamWorker {
	
	
	BaseHttpHandler.BaseHttpListener listener;
	int optType;
	String idamId; 
	
	private ExecutorService executor;
	
	/**
	 * Neither the context nor the optType argument is stored here; the optType field stays 0 until
	 * something else sets it.
	 */
	public IdamWorker(Context context,int optType) {
		super();		
		executor = Executors.newSingleThreadExecutor();
	}
			
	 String serverHost = "acp.chat-service.example";
	
	public void setListener(BaseHttpHandler.BaseHttpListener l) {
		
		listener = l;
	}
	
	public void verifyIdamId(String idamId)
	{
		VerifyIdamIdTask verifyIdamIdTask = new VerifyIdamIdTask(this, idamId);
		// The idamId field is not set by this call; the id travels only inside the task.
		executor.execute(verifyIdamIdTask);
	}
	
	public void createIdamID(String idamId, String password, String email, IdamCreateIdHandler.IdamDeviceInfo deviceInfo)
	{
		CreateIdamIdTask createIdamTask = new CreateIdamIdTask(this, idamId, password, email, deviceInfo);
		executor.execute(createIdamTask);
	}
	
	public void sendIdamOpt(String idamId,int optType)
	{
		SendIdamOptTask sendIdamOptTask  = new SendIdamOptTask(this, idamId,optType);
		executor.execute(sendIdamOptTask);
	}
	
	public void activateIdamUser(String idamId,byte[] sessionKey, byte[] otpAsSignature)
	{
		ActivateIdamUserTask activateIdamUserTask = new ActivateIdamUserTask(this, idamId, sessionKey, otpAsSignature);
		executor.execute(activateIdamUserTask);
	}
	
	public void bindIdamId(String idamId, byte[] otpAsSignature, long cookie, byte[] sessionKey)
	{
		BindIdamIdTask bindIdamIdTask = new BindIdamIdTask(this, idamId, otpAsSignature, cookie, sessionKey);
		executor.execute(bindIdamIdTask);
	}
	
	
	public void getPublicKey(String idamId)
	{
		GetPublicKeyTask getPublicKeyTask = new GetPublicKeyTask(this, idamId);
		executor.execute(getPublicKeyTask);
	}
	
	
	
}
