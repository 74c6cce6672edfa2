/*
 * Runs IDAM account requests (verify an id, create it, send a one-time password, activate, bind,
 * fetch the public key) off the caller's thread. Each public method wraps its arguments in a task
 * and queues it on this worker's single-thread executor, so requests run one at a time in the
 * order they were queued. Each task builds its handler's URL from its arguments, plus the device
 * id or the signed-in mobile number, and passes the handler to send. send attaches the worker's
 * listener and runs the handler. Tasks read the listener when they run, not when they are queued.
 */
package com.normevex.jiochatapp.core.worker;

import android.content.Context;

import com.android.api.utils.FinLog;
import com.android.api.utils.SDKVersionUtil;
import com.dalnetix.cinclient.idam.IdamBindHandler;
import com.dalnetix.cinclient.idam.IdamCreateIdHandler;
import com.dalnetix.cinclient.idam.IdamGetPublicKeyHandler;
import com.dalnetix.cinclient.idam.IdamResetPwdHandler;
import com.dalnetix.cinclient.idam.IdamSendOTPHandler;
import com.dalnetix.cinclient.idam.IdamVerifyIdHandler;
import com.dalnetix.cinclient.register.BaseHttpHandler;
import com.normevex.jiochatapp.utils.ChatTextFormatter;

import app.config2.ActiveUser;
import app.core.RcsAppContext;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class IdamWorker {
	
	
	/**
	 * Shared by every task; send reads it at run time, so a task already queued still reports to
	 * whichever listener is set when it runs. While null, a failure caught in send is not
	 * reported.
	 */
	BaseHttpHandler.BaseHttpListener listener;
	int optType;
	String idamId; 
	
	private ExecutorService executor;
	
	public IdamWorker(Context context,int optType) {
		super();		
		// Each worker owns its own thread, so two workers can run requests at the same time while
		// one worker never overlaps its own.
		executor = Executors.newSingleThreadExecutor();
	}
			
	 /**
	  * Read only by the verify, send-OTP and public-key tasks; the create, activate and bind
	  * handlers take no host in buildUrl.
	  */
	 String serverHost = "acp.chat-service.example";
	
	public void setListener(BaseHttpHandler.BaseHttpListener l) {
		
		listener = l;
	}
	
	/**
	 * Returns at once; the answer arrives later, on the executor thread, through the listener.
	 */
	public void verifyIdamId(String idamId)
	{
		VerifyIdamIdTask verifyIdamIdTask = new VerifyIdamIdTask(this, idamId);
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
	
	/**
	 * The byte arrays are held by reference until the task runs, so the caller must not change
	 * them in the meantime.
	 */
	public void activateIdamUser(String idamId,byte[] sessionKey, byte[] otpAsSignature)
	{
		ActivateIdamUserTask activateIdamUserTask = new ActivateIdamUserTask(this, idamId, sessionKey, otpAsSignature);
		executor.execute(activateIdamUserTask);
	}
	
	/**
	 * The cookie and both byte arrays are handed to the bind handler unchanged when the task runs.
	 */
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
	
	
	

	/**
	 * The IDAM requests' language type: nothing in the tree sets one.
	 */
	static final int LANGUAGE_TYPE = 0;

	/** This device's id, as the register requests send it. */
	static String getUuid() {
		// Looked up again on every call rather than cached, so each task reads it when it runs.
		return ChatTextFormatter.getMobileUuid(RcsAppContext.instance.getContext());
	}

	/** The signed-in user's mobile number; "" before sign-in. */
	static String getMobile() {
		ActiveUser user = RcsAppContext.instance.activeUser;
		// A missing user and a user with no number both give "", so tasks never pass null here.
		return user == null || user.mobileNum == null ? "" : user.mobileNum;
	}

	/**
	 * Sends one IDAM request through its handler, which reports to the worker's listener; a
	 * request that cannot be built or sent is reported as failed (no message), as RegisterWorker
	 * does. Strings a task is not given go as "".
	 */
	static void send(IdamWorker worker, BaseHttpHandler handler, int requestType) {
		try {
			// The listener must be on the handler before httpHandle runs, or the handler's answer
			// would have nowhere to go.
			handler.setListener(worker.listener);
			// The platform-version check is passed through as given; each task supplies its own
			// request type.
			handler.httpHandle(requestType, SDKVersionUtil.hasHoneycomb());
		} catch (Exception e) {
			FinLog.logException(e);
			if (worker.listener != null) {
				// The listener gets null here, so its failure callback must accept a null
				// argument.
				worker.listener.onHandleFailed(null);
			}
		}
	}

	/** Whether the id may be used (IdamVerifyIdListener). */
	static final class VerifyIdamIdTask implements Runnable {
		private final IdamWorker worker;
		private final String idamId;

		VerifyIdamIdTask(IdamWorker worker, String idamId) {
			this.worker = worker;
			this.idamId = idamId;
		}

		@Override
		public void run() {
			IdamVerifyIdHandler handler = new IdamVerifyIdHandler();
			// The third argument goes empty; the id and host come from the task and the worker.
			handler.buildUrl(worker.serverHost, idamId, "", LANGUAGE_TYPE);
			send(worker, handler, 8);
		}
	}

	/** Creates the id with the device's details (IdamCreateIdListener). */
	static final class CreateIdamIdTask implements Runnable {
		private final IdamWorker worker;
		private final String idamId;
		private final String password;
		private final String email;
		private final IdamCreateIdHandler.IdamDeviceInfo deviceInfo;

		CreateIdamIdTask(IdamWorker worker, String idamId, String password, String email,
				IdamCreateIdHandler.IdamDeviceInfo deviceInfo) {
			this.worker = worker;
			this.idamId = idamId;
			this.password = password;
			this.email = email;
			this.deviceInfo = deviceInfo;
		}

		@Override
		public void run() {
			IdamCreateIdHandler handler = new IdamCreateIdHandler();
			// Unlike the verify task, no host is passed; the mobile number comes from the
			// signed-in user at run time.
			handler.buildUrl(idamId, password, "", getMobile(), email, LANGUAGE_TYPE, deviceInfo);
			send(worker, handler, 9);
		}
	}

	/** Asks the server to send a one-time password of the given type (IdamSendOTPListener). */
	static final class SendIdamOptTask implements Runnable {
		private final IdamWorker worker;
		private final String idamId;
		private final int optType;

		SendIdamOptTask(IdamWorker worker, String idamId, int optType) {
			this.worker = worker;
			this.idamId = idamId;
			this.optType = optType;
		}

		@Override
		public void run() {
			IdamSendOTPHandler handler = new IdamSendOTPHandler();
			// Uses the OTP type given to this task when it was queued.
			handler.buildUrl(worker.serverHost, idamId, optType, getMobile(), LANGUAGE_TYPE);
			send(worker, handler, 10);
		}
	}

	/**
	 * Activates the id with the encrypted password and one-time password; its answer is the
	 * password handler's (IdamCreateResetPwdListener.onResetPwdOk, which the screen waits for).
	 */
	static final class ActivateIdamUserTask implements Runnable {
		private final IdamWorker worker;
		private final String idamId;
		private final byte[] sessionKey;
		private final byte[] otpAsSignature;

		ActivateIdamUserTask(IdamWorker worker, String idamId, byte[] sessionKey, byte[] otpAsSignature) {
			this.worker = worker;
			this.idamId = idamId;
			this.sessionKey = sessionKey;
			this.otpAsSignature = otpAsSignature;
		}

		@Override
		public void run() {
			IdamResetPwdHandler handler = new IdamResetPwdHandler();
			// Activation goes through the password handler and sends the device id rather than the
			// mobile number.
			handler.buildUrl(idamId, "", sessionKey, otpAsSignature, "", getUuid(), LANGUAGE_TYPE);
			send(worker, handler, 11);
		}
	}

	/** Binds the id to the signed-in account (IdamBindIdamIdListener). */
	static final class BindIdamIdTask implements Runnable {
		private final IdamWorker worker;
		private final String idamId;
		private final byte[] otpAsSignature;
		private final long cookie;
		private final byte[] sessionKey;

		BindIdamIdTask(IdamWorker worker, String idamId, byte[] otpAsSignature, long cookie, byte[] sessionKey) {
			this.worker = worker;
			this.idamId = idamId;
			this.otpAsSignature = otpAsSignature;
			this.cookie = cookie;
			this.sessionKey = sessionKey;
		}

		@Override
		public void run() {
			IdamBindHandler handler = new IdamBindHandler();
			// Besides the id, the cookie and session key, the device id is sent.
			handler.buildUrl(idamId, "", otpAsSignature, cookie, sessionKey, getUuid(), LANGUAGE_TYPE);
			send(worker, handler, 12);
		}
	}

	/** The server's public key and seed for the id (IdamGetPublicKeyListener). */
	static final class GetPublicKeyTask implements Runnable {
		private final IdamWorker worker;
		private final String idamId;

		GetPublicKeyTask(IdamWorker worker, String idamId) {
			this.worker = worker;
			this.idamId = idamId;
		}

		@Override
		public void run() {
			IdamGetPublicKeyHandler handler = new IdamGetPublicKeyHandler();
			// Sends the host, the id and the device id.
			handler.buildUrl(worker.serverHost, idamId, getUuid(), LANGUAGE_TYPE);
			send(worker, handler, 13);
		}
	}
}
