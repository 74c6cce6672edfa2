/*
 * Receives byte-encoded messages from the main process through a binder interface, parses each
 * into a CinMessage and routes it by module type and sub-event to a worker, or handles it here by
 * changing settings, sessions, contacts or download queues. Most workers are built lazily by
 * getters that also set the current client from CoreContext on every call, so routing reaches the
 * live client. Events go back to the main process through sendToMain, which needs a listener from
 * registerListener first. Screen-off events and the background branch of mainToCore share a lock
 * flag in the keep-alive manager and a lock timer.
 */
package com.normevex.jiochatapp.service;

import android.content.ContentResolver;
import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;

import com.dalnetix.cinclient.entity.MessageBase;
import com.dalnetix.cintransaction.cinmessage.CinHeader;
import com.dalnetix.cintransaction.cinmessage.CinMessage;
import com.dalnetix.cintransaction.cinmessage.CinMessageReader;
import com.dalnetix.cintransaction.cinmessage.CinRequest;
import com.dalnetix.util.CinBase64;
import com.dalnetix.util.CinHelper;
import com.android.api.ui.ScreenObserver;
import com.android.api.utils.FinLog;
import com.normevex.jiochatapp.application.CoreContext;
import com.normevex.jiochatapp.core.data.DataTransWorker;
import com.normevex.jiochatapp.core.event.CinClientEventImpl;
import com.normevex.jiochatapp.core.worker.AskWorker;
import com.normevex.jiochatapp.core.worker.CardWorker;
import com.normevex.jiochatapp.core.worker.ContactWorker;
import com.normevex.jiochatapp.core.worker.DeviceAdminWorker;
import com.normevex.jiochatapp.core.worker.EmoticonListWorker;
import com.normevex.jiochatapp.core.worker.FcmWorker;
import com.normevex.jiochatapp.core.worker.GroupWorker;
import com.normevex.jiochatapp.core.worker.InviteWorker;
import com.normevex.jiochatapp.core.worker.JioCareContactWorker;
import com.normevex.jiochatapp.core.worker.JioMoneyWorker;
import com.normevex.jiochatapp.core.worker.LogonWorker;
import com.normevex.jiochatapp.core.worker.ManualPhoneBookWorker;
import com.normevex.jiochatapp.core.worker.MessageHistoryWorker;
import com.normevex.jiochatapp.core.worker.MessageReadReceiptWorker;
import com.normevex.jiochatapp.core.worker.MessageWorker;
import com.normevex.jiochatapp.core.worker.PublicPPMessageWorker;
import com.normevex.jiochatapp.core.worker.PublicWorker;
import com.normevex.jiochatapp.core.worker.ReportWorker;
import com.normevex.jiochatapp.core.worker.RmcWorker;
import com.normevex.jiochatapp.core.worker.RtmWorker;
import com.normevex.jiochatapp.core.worker.ServiceWorker;
import com.normevex.jiochatapp.core.worker.SessionUtil;
import com.normevex.jiochatapp.core.worker.SingleGetUserIdWorker;
import com.normevex.jiochatapp.core.worker.social.SocialAidlHandler;
import com.normevex.jiochatapp.database.dao.SessionInfoDAO;
import com.normevex.jiochatapp.manager.InternationalManager;
import com.normevex.jiochatapp.manager.KeepAliveManager;
import com.normevex.jiochatapp.model.chat.MessageGroupCallLog;
import com.normevex.jiochatapp.model.chat.MessageShareStory;
import com.normevex.jiochatapp.model.chat.MessageSingleCallLog;
import com.normevex.jiochatapp.model.chat.MessageText;
import com.normevex.jiochatapp.model.chat.RCSSession;
import com.normevex.jiochatapp.task.worker.GetUserIdWorker;

import java.util.Timer;
import java.util.TimerTask;

/**
 * The two overridden methods, registerListener and mainToCore, are the entry points from the
 * binder interface; the rest route messages or look up workers.
 */
public class CoreDispatcher extends CoreListener.Stub {
	
	public static final int ASK_EVENT_CHANGE_NOTIFY = 1;
	public static final int ASK_EVENT_CHANGE_SETTING = 2;
	public static final int ASK_EVENT_SYNC_CONATCT = 3;
	
	static final String logTag = "CoreDispatcher";
	/**
	 * Callback into the main process; it stays null until registerListener runs, and while it is
	 * null sendToMain only logs.
	 */
	private MainListener mainListener;
	/**
	 * Worker fields start null and are filled by their getters; go through the getters rather than
	 * the fields so the client gets rebound.
	 */
	private ContactWorker contactWorker;
	private MessageWorker messageWorker;
	private PublicWorker publicWorker;
	private PublicPPMessageWorker publicPPMessageWorker;
	private CardWorker cardWorker;
	private DataTransWorker dataTransWorker;
	private GroupWorker groupWorker;
	private GetUserIdWorker userIdWorker;
	private RtmWorker rtmWorker;
	private AskWorker askWorker;
	private ScreenObserver screenObserver = null;
	public SocialAidlHandler mSocialHandler;
	/**
	 * Created by the first scheduleLockTimeout call and reused for every later timeout task.
	 */
	private Timer lockTimer = null;
	private JioMoneyWorker jioMoneyWorker;
	private SingleGetUserIdWorker singleGetUserIdWorker;
	private ServiceWorker serviceWorker;
	private RmcWorker rmcWorker;
	private FcmWorker fcmWorker;
	private MessageHistoryWorker messageHistoryWorker;
	private MessageReadReceiptWorker messageReadReceiptWorker;
	private JioCareContactWorker jioCareContactWorker;
	private InviteWorker inviteWorker;

	public CoreDispatcher() {
	}

	public void iniQueue() {
	}

	/**
	 * Calls each getter once so the workers exist up front with the current client set; the return
	 * values are dropped. Calling it again creates nothing new and only rebinds clients.
	 */
	public void initWorkers() {
		getContactWorker();
		getUserIdWorker();
		getMessageWorker();
		getPublicWorker();
		getPublicPPMessageWorker();
		getCardWorker();
		getDataTransWorker();
		getGroupWorker();
		getRtmWorker();
		getMessageHistoryWorker();
		getAskWorker();
		getSingleGetUserIdWorker();
		getServiceWorker();
		getRmcWorker();
		getInviteWorker();
		getJioMoneyWorker();
		getJioCareContactWorker();
		getFcmWorker();
		getMessageReadReceiptWorker();
	}

	/**
	 * Forwards a read reply to the message worker. Only module type 4 first updates the session's
	 * offline read count through the content resolver; type 12 is forwarded unchanged.
	 */
	public void readReply(ContentResolver resolver, byte mainEvent,
			CinMessage cinMessage) {
		if (mainEvent == 4) {
			// Header 22 is read without a presence check, unlike header 18 below.
			long sessionKey = cinMessage.getHeader((byte) 22).getInt64();
			long smsId;
			// Header 18 is optional; without it smsId is passed as 0.
			if (cinMessage.containsHeader((byte) 18))
				smsId = cinMessage.getHeader((byte) 18)
						.getInt64();
			else
				smsId = 0L;
			// The 64-bit value is cast to int, so only its low 32 bits are kept. A counter above
			// zero sets the last argument to true: 3 gives true, while 0 or a negative value gives
			// false.
			int counter = (int) cinMessage.getHeader((byte) 9).getInt64();
			if (counter > 0)
				SessionInfoDAO.updateOffReadCount(resolver, sessionKey, counter,
						smsId, true);
			else
				SessionInfoDAO.updateOffReadCount(resolver, sessionKey, counter,
						smsId, false);
			// Header 9 is stripped after the count is stored, so the request sent on to the
			// message worker no longer carries it.
			cinMessage.removeHeaders((byte) 9);
		}
		getMessageWorker().sendRequest(cinMessage, null);
	}

	/**
	 * Routes a module-1 message by sub-event. Branches that cast to CinRequest assume the parsed
	 * message is a request, and a failed cast propagates to the caller.
	 */
	public void service(byte mainEvent, int subEvent, CinMessage cinMessage) {
		switch (subEvent) {
		case 3:
		case 4: {
			getServiceWorker().sendRequest((CinRequest) cinMessage);
			break;
		}
		case 5:
		case 6: {
			getContactWorker().sendMessage(cinMessage);
			break;
		}
		case 13:{
			// A fresh DeviceAdminWorker is built for each message instead of a cached field one.
			new DeviceAdminWorker().sendMessage(cinMessage);
			break;
		}
		case 12:{
			// Sub-event 12 adds the client's credential as header 9, then does the same
			// device-admin send as sub-event 13.
			cinMessage.addHeader(new CinHeader(
					(byte) 9, CoreContext.getInstance().mCinClient.credential));
			new DeviceAdminWorker().sendMessage(cinMessage);
			break;
		}
		case 33:
		case 37:
		case 38:
		case 39:
		case 40:{
			getServiceWorker().sendRequest((CinRequest) cinMessage);
			break;
		}
		case 14:
		case 80:
		case 81:
		case 83:
		case 84:
		case 85:
		case 86:
		case 88:
		case 89:
		case 90:
		case 91:
		case 92:
		case 94:
			getJioMoneyWorker().sendRequest((CinRequest) cinMessage);
			break;
		case 64:{
			// Both free SMS quotas in the user settings are set to -2 before the request is sent.
			CoreContext.getInstance().getSettingManager().getUserSetting().setFreeSmsDayQuota(-2);
			CoreContext.getInstance().getSettingManager().getUserSetting().setFreeSmsMonthQuota(-2);
			getServiceWorker().sendRequest((CinRequest) cinMessage);
			break;
		}
		case 65:{
			Context context = CoreContext.getInstance().getContext();
			// Reapplies the app locale from the stored language index before the request goes out.
			InternationalManager.getInstance().setAppLocale(context.getResources(), CoreContext.getInstance().getSettingManager().getCommonSetting().getCurrentLanguageIndex());
			getServiceWorker().sendRequest((CinRequest) cinMessage);
			break;
		}
		case 66:
			// The incoming message is not used; this only starts the token upload.
			getFcmWorker().uploadFcmTokenToServer();
			break;
		// Sub-events 97 to 101, like any unlisted one, are consumed with no action.
		case 97:
		case 98:
		case 99:
		case 100:
		case 101:
			break;
		case 102:
			getSingleGetUserIdWorker().sendRequest((CinRequest) cinMessage);
			break;
		case 8:
		case 10:
		case 17:
			getCardWorker().sendMessage(cinMessage);
			break;
		default:
			break;
		}
	}

	final void scheduleLockTimeout() {
		// Builds the Timer once; every later call schedules one more task on the same timer
		// thread.
		if (lockTimer == null) {
			lockTimer = new Timer();
		}
		// The delay is 15 * 1000 milliseconds, i.e. 15 seconds. Calls made within that window each
		// queue their own task.
		lockTimer.schedule(new LockTimeoutTask(), 15 * 1000);
	}

	private class LockTimeoutTask extends TimerTask {
		@Override
		public void run() {
		}
	}

	public ScreenObserver getScreenObserver() {
		// The observer and its callback are set up only on the first call. Repeated calls from the
		// foreground branch of mainToCore therefore register the screen callback once.
		if (screenObserver == null) {
			screenObserver = new ScreenObserver(CoreContext.getInstance()
					.getContext());
			screenObserver
					.requestScreenStateUpdate(new ScreenStateCallback(this));
		}
		return screenObserver;

	}

	public void sendToMain(String action, int msgType, Bundle bundle) {
		// isBinderAlive comes from the Binder base of the stub. A listener and a live binder are
		// both needed; otherwise the event is only logged.
		if (mainListener != null && isBinderAlive()) {
			try {
				mainListener.coreToMain(action, msgType, bundle);
			} catch (RemoteException e) {
				FinLog.logException(e);
				FinLog.d(logTag, logTag + "Main is Dead");
			} catch (Exception e) {
				// Any other failure is logged with the action, type and bundle contents.
				String logString = String.format("action:%s--type:%d--bundle:%s", action,msgType,bundle.toString());
				FinLog.e(logTag,logString);
			}
		} else {
			FinLog.d(logTag, logTag + "Main is Dead");
		}
	}

	@Override
	public void registerListener(MainListener listener) {
		// Replaces any earlier listener; passing null makes sendToMain fall back to logging.
		mainListener = listener;
	}

	/**
	 * Parses the bytes, then switches on module type. Exceptions thrown inside, including parse
	 * errors, failed casts and errors from missing data, are caught at the end and logged rather
	 * than returned to the caller, and the message is dropped.
	 */
	@Override
	public void mainToCore(byte moduleType, int subEvent, byte[] contentData) {
		ContentResolver resolver = CoreContext.getInstance().getContext().getContentResolver();
		CinMessage cinMessage = null;
		try {
			cinMessage = CinMessageReader.parse(contentData);
			switch (moduleType) {
			// Type -128 counts down a latch held by the client's event object; the parsed message
			// is not read.
			case -128: {
				((CinClientEventImpl) CoreContext.getInstance().mCinClient.getEvent()).latchCountDown();
			}
				break;
			case -121: {
				// Headers 18 and 19 are rebroadcast as NOTIFY_UPDATE_SETTINGS in a bundle under
				// "key" and "value".
				String key = cinMessage.getHeader((byte) 18).getString();
				String value = cinMessage.getHeader((byte) 19).getString();
				Bundle bundle = new Bundle();
				bundle.putString("key", key);
				bundle.putString("value", value);
				CoreContext.getInstance().getBroadcast().sendBroadcast("NOTIFY_UPDATE_SETTINGS", 1048579, bundle);
			}
				break;
			case -120: {
				CoreContext.getInstance().mSysContactObserver.runPhoneBookHandler();
			}
				break;
			case -119: {
				CoreContext.getInstance().addContactToNative();
			}
				break;
			case -109: {
				getPublicWorker().clearWelrolixQueue();
			}
				break;
			// Module type 1 is handed to service, which chooses a worker by sub-event.
			case (byte) 1: {
				service(moduleType, subEvent, cinMessage);
			}
				break;
			case 2:
			case 31:
			case 32: {
				// Types 2, 31 and 32 share routing: sub-event 14 goes to a separate request
				// worker, 27 to the card worker, 16 and 17 to the read-receipt worker, and any
				// other to the message worker.
				if (subEvent == 14) {
					getJioMoneyWorker().sendRequest((CinRequest) cinMessage);
				} else if (subEvent == 27) {
					getCardWorker().sendRequest((CinRequest) cinMessage);
				} else if (subEvent == 16
						|| subEvent == 17) {
					getMessageReadReceiptWorker().sendRequest((CinRequest) cinMessage);
				} else {
					getMessageWorker().requestReceived(subEvent, cinMessage);
				}
			}
				break;
			case 4: {
				// Types 4 and 12 both go through readReply, which touches the database only for
				// type 4.
				readReply(resolver, moduleType, cinMessage);
			}
				break;
			case 7: {
				// With header 51, sub-event 2 releases the logon worker's latch if that worker
				// exists. Without header 51 it reports a successful registration instead.
				if (subEvent == 2) {
					if (cinMessage.containsHeader((byte) 51)) {
						if (CoreContext.getInstance().mLogonWorker != null) {
							CoreContext.getInstance().mLogonWorker.latchCountDown();
						}
					} else {
						LogonWorker.registerOk();
					}
				} else if (subEvent == 5) {
					// Sub-event 5 logs out, passing true.
					CoreContext.getInstance().logout(true);
				} else if (subEvent == 127) {
					Context context = CoreContext.getInstance().getContext();
					// Sub-event 127 restores the locale first and then asks the logon worker to
					// reconnect.
					InternationalManager.getInstance().setAppLocale(
							context.getResources(),
							CoreContext.getInstance().getSettingManager()
									.getCommonSetting().getCurrentLanguageIndex());
					CoreContext.getInstance().mLogonWorker.reconnect();
				} else if (subEvent == 8) {
					new DeviceAdminWorker().sendMessage(cinMessage);
				} else if (subEvent == 32) {
					// Sub-event 32 builds a new module-7 request carrying header 13 with value 5
					// and sends it through the logon broker. The received message itself is not
					// forwarded, and nothing is sent when no logon worker exists.
					CinRequest req = new CinRequest((byte) 7);
					req.addHeader(new CinHeader((byte) 13, (byte) 5));
					
					if(CoreContext.getInstance().mLogonWorker != null)
						CoreContext.getInstance().mLogonWorker.getLogonBroker().sendRequest(req);
				}
			}
				break;
			case 11: {
				// A message with no Event is handled locally. Only main type 1 from header 10 does
				// anything; other main types are ignored.
				if (cinMessage.Event == null) {
					int mainType = (int) cinMessage.getHeader((byte) 10).getInt64();
					if (mainType == 1) {
						// header 19 present: the main process is in front
						boolean flag = cinMessage.containsHeader((byte) 19);
						if (CoreContext.getInstance().mNewsAlertManager != null) {
							CoreContext.getInstance().mNewsAlertManager.setMainProcessInFront(flag);
						}
						// Makes sure the screen observer exists and is listening before the
						// foreground flag is set on the keep-alive manager.
						getScreenObserver();
						getFinAlarmReceiver().setAppForground(flag);
						
						if (!flag) {
							// Going to the background starts the same lock timeout that a
							// screen-off event starts.
							scheduleLockTimeout();
						}
						if (CoreContext.getInstance().mSocialContentNotificationManager != null) {
							CoreContext.getInstance().mSocialContentNotificationManager.setMainProcessInFront(flag);
						}
					}
				} else {
					// With an Event set, the message is treated as a request and sent to the ask
					// worker.
					getAskWorker().sendRequest((CinRequest) cinMessage);
				}
			}
				break;
			case 16: {
				getGroupWorker().sendMessage(cinMessage);
			}
				break;
			case 15: {
				// Sub-event 1 goes to the card worker and 2 to a new device-admin worker; other
				// unlisted sub-events do nothing.
				switch (subEvent) {
				case 1:
					getCardWorker().sendMessage(cinMessage);
					break;
				case 2:
					new DeviceAdminWorker().sendMessage(cinMessage);
					break;
				case 126:
					// Sub-event 126 queues an avatar upload using headers 22, 7, 8 and 19.
					String fileName = cinMessage.getHeader((byte)22).getString();
					String fileUri = cinMessage.getHeader((byte)7).getString();
					String fileMd5 = cinMessage.getHeader((byte)8).getString();
					long fileNo = cinMessage.getHeader((byte)19).getInt64();
					getDataTransWorker().appendAvatarToUpload(fileName, fileUri, fileMd5, fileNo);
					break;
				case 127:
					// Sub-event 127 queues an avatar download for the user id in the To field,
					// with name and number taken from headers 22 and 18.
					long Uid = cinMessage.To.getInt64();
					String fName = cinMessage.getHeader((byte)22).getString();
					long fNo = cinMessage.getHeader((byte)18).getInt64();
					getDataTransWorker().appendAvatarToDownload(Uid, fName, fNo);
					break;
				}
			}
				break;
			case 25: {
				new ReportWorker().sendMessage(cinMessage);
			}
				break;
			case 12: {
				readReply(resolver, moduleType, cinMessage);
			}
			break;

			case 30: {
				if (subEvent == 113) {
					getJioCareContactWorker().sendRequest((CinRequest)cinMessage);
				} else {
					getPublicWorker().sendMessage(cinMessage);
				}
			}
			break;

			case 27: {
				new EmoticonListWorker().sendMessage(cinMessage);
			}
			break;

			case 28: {
				getRtmWorker().sendMessage(cinMessage);
			}
				break;
			case 26: {
				// A message with an Event is a phone-book request. Without one, the first byte of
				// header 10 selects a local contact command, and unlisted commands are ignored.
				if (cinMessage.Event != null) {
					new ManualPhoneBookWorker().sendRequest((CinRequest) cinMessage);
				} else {
					byte command = cinMessage.getHeader((byte) 10).getValue()[0];
					switch (command) {
					case 6: {
						// Command 6 starts a contact download from the server contact version
						// stored in user settings.
						long serverVersion = CoreContext.getInstance()
								.getSettingManager().getUserSetting()
								.getServerContactVersion();
						CoreContext.getInstance().mSysContactObserver.startDownload(serverVersion);
					}
						break;
					case 3:{
						// Command 3 carries a nested message in its body. In that message, header
						// 1 equal to 1 passes true as isAddFavorite and any other value passes
						// false; the user name and number come from headers 2 and 3.
						CinMessage risingCircle = CinHelper.parseMsgFromBody(cinMessage.getBody());
						String username = risingCircle.getHeader((byte)2).getString();
						String phoneNumber = risingCircle.getHeader((byte)3).getString();
						boolean isAddFavorite = risingCircle.getHeader((byte)1).getInt64() == 1? true:false;
						CoreContext.getInstance().mSysContactObserver.handleFavorite(isAddFavorite,username,phoneNumber);
					}
						break;
					case 9: {
						// Command 9 replies to a contact upload starting at the index in header 1.
						long startIndex = cinMessage.getHeader((byte) 1).getInt64();
						CoreContext.getInstance().mSysContactObserver.replyPCUploadContact(startIndex);
					}
						break;
					case 1: {
						// Command 1 starts a manual pass with true and -1; command 2 passes false
						// and the contact id from header 21.
						CoreContext.getInstance().mSysContactObserver
								.startManual(true, -1);
					}
						break;
					case 2: {
						long contactId = cinMessage.getHeader((byte) 21)
								.getInt64();
						CoreContext.getInstance().mSysContactObserver.startManual(false, contactId);
					}
						break;
					}
				}

			}
				break;
			case -112: {
				// Skipped entirely when no news alert manager exists. Header 10 is optional, and a
				// null message id is passed when it is absent.
				if (CoreContext.getInstance().mNewsAlertManager != null) {
					String sessionId = cinMessage.getHeader((byte) 1)
							.getString();
					String messageId = null;
					if (cinMessage.containsHeader((byte) 10)) {
						messageId = cinMessage.getHeader((byte) 10).getString();
					}
					CoreContext.getInstance().mNewsAlertManager.setSessionToRead(
							sessionId, messageId);
				}
			}
				break;
			case -111: {
				// Types -111 and -110 read the same headers 80 to 84 and queue the same download.
				// They differ only in the final flag: false here and true for -110.
				String fileName = cinMessage.getHeader((byte) 80).getString();
				long fileSize = cinMessage.getHeader((byte) 83).getInt64();
				String ext = cinMessage.getHeader((byte) 81).getString();
				String url = cinMessage.getHeader((byte) 82).getString();
				
				long rtmid = cinMessage.getHeader((byte) 84).getInt64();
				
				FinLog.i("CoreDispatcher", "DUMMY_REQUEST_RMC~~~~~~appendRmcStoriesToDownload fileName=" + fileName + " id=" + rtmid + " channelid=" + fileSize + " url:" + url);
				getDataTransWorker().appendRmcStoriesToDownload(fileName, ext, rtmid, fileSize, url, false);
			}
			break;
			case -110: {
				String fileName = cinMessage.getHeader((byte) 80).getString();
				long fileSize = cinMessage.getHeader((byte) 83).getInt64();
				String ext = cinMessage.getHeader((byte) 81).getString();
				String url = cinMessage.getHeader((byte) 82).getString();
				
				long rtmid = cinMessage.getHeader((byte) 84).getInt64();
				
				FinLog.i("CoreDispatcher ##", "DUMMY_REQUEST_INTRO_RMC~~~~~~appendRmcStoriesToDownload fileName=" + fileName + " id=" + rtmid + " channelid=" + fileSize + " url:" + url);
				getDataTransWorker().appendRmcStoriesToDownload(fileName, ext, rtmid, fileSize, url, true);
			}
			break;
			
			case 33: {
				// Sub-event 85 is answered locally. The client credential is Base64-encoded and
				// sent to the main process through CoreService's static sendToMain, not this
				// instance's. Other sub-events go to the RMC worker.
				if (subEvent != 85) {
					getRmcWorker().sendMessage(cinMessage);
				} else {
					Bundle bundle = new Bundle();
					bundle.putString("Token", CinBase64.encode(CoreContext.getInstance().mCinClient.credential));
					CoreService.sendToMain("GET_CEPH_TOKEN_FOR_RMC_STREAMING", 1048579, bundle);
				}
			}
			break;

			case 35: {
				// Sub-events 1 to 4 all go to the invite worker; any other sub-event of type 35 is
				// dropped.
				switch (subEvent) {
					case 1: {
						getInviteWorker().sendRequest((CinRequest) cinMessage);
						break;
					}
					case 2: {
						getInviteWorker().sendRequest((CinRequest) cinMessage);
						break;
					}
					case 3: {
						getInviteWorker().sendRequest((CinRequest) cinMessage);
						break;
					}
					case 4: {
						getInviteWorker().sendRequest((CinRequest) cinMessage);
						break;
					}
				}
				break;
			}

			// Type 98 is consumed with no action, so it never reaches the default message-worker
			// branch.
			case 98: {
				break;
			}
			case (byte) 124:
			{
				// Call log or shared story: store it in its session, then hand it to the message worker
				long fromUID = cinMessage.getHeader((byte)2).getInt64();
				int sessionType = (int) cinMessage.getHeader((byte)10).getInt64();
				// Header (byte) 0xfd, which is -3, marks an outgoing message when it equals 1.
				// Header 13 is optional, and its absence gives content type 0.
				boolean isOut = cinMessage.getHeader((byte)(0xfd)).getInt64() == 1;
				int contentType = (int) (cinMessage.getHeader((byte) 13) == null ? 0
						: cinMessage.getHeader((byte) 13).getInt64());
				// Header 0x13 is header 19; a value of 1 marks a call log.
				boolean isCallLog = cinMessage.getHeader((byte)(0x13)).getInt64() == 1? true : false;

				MessageBase msgBase = null;
				// Content type 18 parses a single call log, 19 a group call log, 21 a shared story
				// and 0 text. With no body or any other type, msgBase stays null.
				if (cinMessage.getBody() != null) {
					if (contentType == 18) {
						msgBase = MessageSingleCallLog.parseFromBody(cinMessage.getBody());
					} else if (contentType == 19) {
						msgBase = MessageGroupCallLog.parseFromBody(cinMessage.getBody());
					} else if (contentType == 21) {
						msgBase = MessageShareStory.parseMessageBody(cinMessage.getBody());
					} else if (contentType == 0) {
						msgBase = MessageText.parseTextMessage(cinMessage.getBody());
					}
				}

				// The session is looked up by sender id. A missing session is created with this
				// message; an existing one receives the message only when it is outgoing.
				RCSSession session = SessionUtil.findSession(resolver, fromUID);
				if(session == null ){
					session = SessionUtil.creatSession(sessionType, fromUID, 0,
							null, msgBase, resolver, isOut);
				} else {
					if (isOut) {
						SessionUtil.insertMessage(resolver, msgBase, session);
					}
				}
				// Only call logs that parsed are passed on, rebuilt by prepareMessage from the
				// session type, session id and message id, with a null last argument.
				if (isCallLog && msgBase != null) {
					getMessageWorker().requestReceived(subEvent, MessageWorker.prepareMessage(sessionType, session.getSessionId(), msgBase.getMessageId(), null));
				}
			}
				break;
			case 125:{
				// Notifies the network state holder; the message content is unused.
				CoreContext.netWorkState.notifyData();
				break;
			}
			default: {
				// Any other module type goes to the message worker with its sub-event.
				getMessageWorker().requestReceived(subEvent, cinMessage);
			}
			}
		} catch (Exception e) {
			FinLog.logException(e);
		}
	}

	/**
	 * Each getter below creates its worker on the first call and then sets the client from
	 * CoreContext on every call, so a worker built before the client changed still gets the
	 * current one.
	 */
	public ContactWorker getContactWorker() {
		if (contactWorker == null) {
			contactWorker = new ContactWorker();
		}
		contactWorker.setCinClient(CoreContext.getInstance().mCinClient);
		return contactWorker;
	}

	public MessageWorker getMessageWorker() {
		if (messageWorker == null) {
			messageWorker = new MessageWorker();
		}
		messageWorker.setCinClient(CoreContext.getInstance().mCinClient);
		return messageWorker;
	}

	public PublicWorker getPublicWorker() {
		if (publicWorker == null) {
			publicWorker = new PublicWorker();
		}
		publicWorker.setCinClient(CoreContext.getInstance().mCinClient);
		return publicWorker;
	}

	public PublicPPMessageWorker getPublicPPMessageWorker() {
		if (publicPPMessageWorker == null) {
			publicPPMessageWorker = new PublicPPMessageWorker();
		}
		publicPPMessageWorker.setCinClient(CoreContext.getInstance().mCinClient);
		return publicPPMessageWorker;
	}

	public MessageHistoryWorker getMessageHistoryWorker() {
		if (messageHistoryWorker == null) {
			messageHistoryWorker = new MessageHistoryWorker();
		}
		messageHistoryWorker.setCinClient(CoreContext.getInstance().mCinClient);
		return messageHistoryWorker;
	}

	public CardWorker getCardWorker() {
		if (cardWorker == null) {
			cardWorker = new CardWorker();
		}
		cardWorker.setCinClient(CoreContext.getInstance().mCinClient);
		return cardWorker;
	}

	/**
	 * Unlike the other getters, this one sets no client on its worker.
	 */
	public DataTransWorker getDataTransWorker() {
		if (dataTransWorker == null) {
			dataTransWorker = new DataTransWorker();
		}
		return dataTransWorker;
	}

	public GroupWorker getGroupWorker() {
		if (groupWorker == null) {
			groupWorker = new GroupWorker();
		}
		groupWorker.setCinClient(CoreContext.getInstance().mCinClient);
		return groupWorker;
	}

	public GetUserIdWorker getUserIdWorker() {
		if (userIdWorker == null) {
			userIdWorker = new GetUserIdWorker();
		}
		userIdWorker.setCinClient(CoreContext.getInstance().mCinClient);
		return userIdWorker;
	}

	public RtmWorker getRtmWorker() {
		if (rtmWorker == null) {
			rtmWorker = new RtmWorker();
		}
		rtmWorker.setCinClient(CoreContext.getInstance().mCinClient);
		return rtmWorker;
	}

	public JioMoneyWorker getJioMoneyWorker() {
		if (jioMoneyWorker == null) {
			jioMoneyWorker = new JioMoneyWorker();
		}
		jioMoneyWorker.setCinClient(CoreContext.getInstance().mCinClient);
		return jioMoneyWorker;
	}

	public MessageReadReceiptWorker getMessageReadReceiptWorker() {
		if (messageReadReceiptWorker == null) {
			messageReadReceiptWorker = new MessageReadReceiptWorker();
		}
		messageReadReceiptWorker.setCinClient(CoreContext.getInstance().mCinClient);
		return messageReadReceiptWorker;
	}

	/**
	 * Returns the keep-alive manager singleton; nothing is cached here.
	 */
	public KeepAliveManager getFinAlarmReceiver() {
		return KeepAliveManager.getInstance();
	}

	public RmcWorker getRmcWorker() {
		if (rmcWorker == null) {
			rmcWorker = new RmcWorker();
		}
		rmcWorker.setCinClient(CoreContext.getInstance().mCinClient);
		return rmcWorker;
	}

	public AskWorker getAskWorker() {
		if (askWorker == null) {
			askWorker = new AskWorker();
		}
		askWorker.setCinClient(CoreContext.getInstance().mCinClient);
		return askWorker;
	}

	/**
	 * Private; within this class only service and initWorkers call it.
	 */
	private SingleGetUserIdWorker getSingleGetUserIdWorker() {
		if (singleGetUserIdWorker == null) {
			singleGetUserIdWorker = new SingleGetUserIdWorker();
		}
		singleGetUserIdWorker.setCinClient(CoreContext.getInstance().mCinClient);
		return singleGetUserIdWorker;
	}

	/**
	 * Private; called by service for several sub-events and by initWorkers.
	 */
	private ServiceWorker getServiceWorker() {
		if (serviceWorker == null) {
			serviceWorker = new ServiceWorker();
		}
		serviceWorker.setCinClient(CoreContext.getInstance().mCinClient);
		return serviceWorker;
	}

	public InviteWorker getInviteWorker() {
		if (inviteWorker == null) {
			inviteWorker = new InviteWorker();
		}
		inviteWorker.setCinClient(CoreContext.getInstance().mCinClient);
		return inviteWorker;
	}

	public FcmWorker getFcmWorker() {
		if (fcmWorker == null) {
			fcmWorker = new FcmWorker();
		}
		fcmWorker.setCinClient(CoreContext.getInstance().mCinClient);
		return fcmWorker;
	}

	public JioCareContactWorker getJioCareContactWorker() {
		if (jioCareContactWorker == null) {
			jioCareContactWorker = new JioCareContactWorker();
		}
		jioCareContactWorker.setCinClient(CoreContext.getInstance().mCinClient);
		return jioCareContactWorker;
	}

	/**
	 * Static because it only clears the shared lock flag. The screen-on path leaves the foreground
	 * flag and the timer alone.
	 */
	private static void onScreenTurnedOn() {
		FinLog.d(logTag, "Screen is on");
		KeepAliveManager.mIsLocked = false;
	}

	/**
	 * Marks the screen locked, tells the keep-alive manager the app is not in the foreground and
	 * starts the lock timeout. The last two steps match the background branch in mainToCore.
	 */
	private void onScreenTurnedOff() {
		FinLog.d(logTag, "Screen is off");
		KeepAliveManager.mIsLocked = true;
		getFinAlarmReceiver().setAppForground(false);
		scheduleLockTimeout();
	}

	/**
	 * A static nested class holding an explicit dispatcher reference so the screen-off event can
	 * reach the instance method. The screen-on event needs no reference because its handler is
	 * static.
	 */
	private static class ScreenStateCallback implements ScreenObserver.ScreenStateListener {
		private final CoreDispatcher dispatcher;

		ScreenStateCallback(CoreDispatcher dispatcher) {
			this.dispatcher = dispatcher;
		}

		@Override
		public void onScreenOn() {
			onScreenTurnedOn();
		}

		@Override
		public void onScreenOff() {
			dispatcher.onScreenTurnedOff();
		}
	}
}
