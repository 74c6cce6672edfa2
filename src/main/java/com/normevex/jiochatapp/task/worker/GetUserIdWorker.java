/*
 * Looks up server user ids for phone numbers and stores the answers in local contact data.
 * Requests are split into batches of up to 30, and each goes through a TaskQueueEngine that waits
 * for the broker's ok or failed callback, or for 90 seconds, before sending the next. The ok
 * callback upserts contact rows, writes zero phone versions, zeroes card versions for numbers the
 * server did not return, and notifies the main side. During first sync it counts batch responses
 * and, once all have arrived, marks sync completed and on first login seeds chat sessions with up
 * to 10 contacts.
 */
package com.normevex.jiochatapp.task.worker;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.CallLog.Calls;

import com.dalnetix.cinclient.brokers.GetUserIdBroker;
import com.dalnetix.cinclient.brokers.GetUserIdBroker.GetUserIdListener;
import com.dalnetix.cinclient.entity.MessageBase;
import com.dalnetix.cintransaction.CinTransaction;
import com.dalnetix.cintransaction.cinmessage.CinBody;
import com.dalnetix.cintransaction.cinmessage.CinHeader;
import com.dalnetix.cintransaction.cinmessage.CinMessage;
import com.dalnetix.util.CinHelper;
import com.android.api.utils.FinLog;
import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.application.CoreContext;
import com.normevex.jiochatapp.contactsync.SyncContactManager;
import com.normevex.jiochatapp.core.worker.SessionUtil;
import com.normevex.jiochatapp.database.dao.contact.PhoneVersionDAO;
import com.normevex.jiochatapp.database.dao.contact.RCSContactDataDAO;
import com.normevex.jiochatapp.model.chat.MessageFactory;
import com.normevex.jiochatapp.model.sync.TContact;
import com.normevex.jiochatapp.service.CoreService;
import com.normevex.jiochatapp.task.Task;
import com.normevex.jiochatapp.task.TaskQueueEngine;
import com.normevex.jiochatapp.utils.PermissionUtils;
import com.normevex.jiochatapp.utils.ChatTextFormatter;

import java.util.ArrayList;
import java.util.Date;

public class GetUserIdWorker extends GetUserIdBroker implements
		GetUserIdListener {
	private TaskQueueEngine taskQueueEngine;
	private String uuid;

	public GetUserIdWorker() {
		// init gets the shared CIN client and this object as listener, so the ok and failed
		// callbacks below arrive here; the engine is given this broker.
		init(CoreContext.getInstance().mCinClient, this);
		taskQueueEngine = new TaskQueueEngine(this);
		uuid = ChatTextFormatter.getMobileUuid(CoreContext.getInstance().getContext());
	}

	/**
	 * Largest number of bodies per request.
	 */
	private static int batchSize = 30;
	/**
	 * Number of batch responses expected to finish the first sync; it is compared with
	 * receivedBatchCount in onGetUserIdOk.
	 */
	private int batchCount = 0;
	private int receivedBatchCount = 0;

	/**
	 * Must be called before any append, because the engine creates its queue here.
	 */
	public void initQueue() {
		taskQueueEngine.initQueue();
	}

	public void onDestory() {
		taskQueueEngine.onDestory();
	}

	public void append(String countryCode, String phone, String phoneAreaCode) {
		// A single-number request built by the inherited getUserId and queued like any other.
		append(getUserId(countryCode, phone, phoneAreaCode));
	}

	public void append(ArrayList<CinBody> bodysList, boolean isreverseSync) {
		FinLog.i("GetUserIdWorker", "append -- bodys count - " + bodysList.size());
		// Lists shorter than 30, an empty one included, go out as one request; during first sync
		// that request is flagged as last and counted as one batch.
		if (bodysList.size() < batchSize) {
			boolean isLastRequest = false;
			if (!CoreContext.getInstance().getSettingManager().getUserSetting().isSyncCompleted()) {
				isLastRequest = true;
				batchCount++;
			}
			append(getUserId(bodysList, isreverseSync, uuid, isLastRequest));
		} else {
			// The batch count is the ceiling of size / 30: 65 bodies give rem 5 and 3 batches, and
			// 60 give rem 0 and 2.
			int rem = bodysList.size() % batchSize;
			int batches;
			if (rem == 0) {
				batches = bodysList.size() / batchSize;
			} else {
				batches = bodysList.size() / batchSize + 1;
			}

			// Overwritten here, unlike the short-list path, which adds one.
			batchCount = batches;
			int batchIncreament = 0;
			FinLog.i("GetUserIdWorker", "append -- rem - " + rem);
			FinLog.i("GetUserIdWorker", "append -- batches - " + batches);
			ArrayList<CinBody> body = new ArrayList<CinBody>();
			int i = 0;
			for (CinBody cinBody : bodysList) {
				body.add(cinBody);
				i++;
				// Each full batch of 30 is sent, and its last-request flag is true until sync is
				// completed, whichever branch below runs.
				if (i == batchSize) {
					batchIncreament++;
					if (!CoreContext.getInstance().getSettingManager().getUserSetting().isSyncCompleted()) {
						if (batches == batchIncreament) {
							FinLog.i("GetUserIdWorker", "append -- if batchIncreament - " + batchIncreament);
							append(getUserId(body, isreverseSync, uuid, true));
							// A new list is made instead of calling clear(), so the list already
							// handed to getUserId is not changed afterwards.
							body = new ArrayList<CinBody>();
							i = 0;
						} else {
							append(getUserId(body, isreverseSync, uuid, true));
							body = new ArrayList<CinBody>();
							i = 0;
						}
					} else {
						append(getUserId(body, isreverseSync, uuid, false));
						body = new ArrayList<CinBody>();
						i = 0;
					}
				}
			}
			// The remainder: with 65 bodies the loop sends 30 and 30 and these 5 go here; with 60
			// the list is empty and nothing is sent.
			if (body.size() > 0) {
				if (!CoreContext.getInstance().getSettingManager().getUserSetting().isSyncCompleted()) {
					FinLog.i("GetUserIdWorker", "append -- list batchIncreament - " + batchIncreament);
				}
				append(getUserId(body, isreverseSync, uuid,
						!CoreContext.getInstance().getSettingManager().getUserSetting().isSyncCompleted()));
			}
		}
	}

	public void append(CinMessage msg) {
		// Queued without persistence, so pending requests exist only in memory.
		taskQueueEngine.append(msg, Task.TASK_TYPE_GET_USER_ID);
	}

	@Override
	public void onGetUserIdOk(CinTransaction transaction, ArrayList<CinBody> response) {
		FinLog.i("---------------- --> getuserId result : " + response.size());
		// The engine is released first, so the queue may send the next request while this response
		// is still being stored.
		taskQueueEngine.setResult(true);
		taskQueueEngine.goOnWork();
		ContentResolver cr = CoreContext.getInstance().getContext().getContentResolver();
		ArrayList<Long> userIdList = new ArrayList<Long>();
		ArrayList<String> phoneList = new ArrayList<String>();
		ArrayList<String> countryPhoneList = new ArrayList<String>();
		ArrayList<ContentValues> cvList = new ArrayList<ContentValues>();
		FinLog.d("GetUserIdWorker-onGetUserIdOk", "CinBody Count >> " + response.size());
		for (CinBody body : response) {
			CinMessage msg = CinHelper.parseMsgFromBody(body);
			long userId = getUserIdFromBody(msg);
			String mobileNum = getMobileNumberFromBody(msg);
			int activeStatus = getIsRegisterFromBody(msg);
			String url = getPortraitIDFromBody(msg);
			getPortraitSizeFromBody(msg);
			byte[] portraitByteData = getPortraitBodyFromBody(msg);
			// Portraits are written on a separate thread, and only when bytes came back and
			// storage read permission is granted.
			if (portraitByteData != null
					&& PermissionUtils.checkReadExternalStoragePermission(CoreContext.getInstance().getContext())) {
				PortraitSaveThread thread = new PortraitSaveThread(this, userId, url, portraitByteData);
				thread.start();
			}

			int state = getUserMoodFromBody(msg);
			int sex = getUserGenderFromBody(msg);
			String name = getUserNameFromBody(msg);
			getUserLanguageFromBody(msg);
			int expression = getUserExpressionFromBody(msg);
			long messageVersion = getMessageVersionFromBody(msg);
			int isReverseSync = getReverseSyncFromBody(msg);

			FinLog.d("GetUserIdWorker-onGetUserIdOk", "User ID >> " + userId + " :: Name >> " + name + " :: Mobile >> "
					+ mobileNum + " :: Active >> " + activeStatus);
			// Every returned entry is listed, including those with a user id of 0 or less, which
			// get no row.
			userIdList.add(userId);
			phoneList.add(mobileNum);
			// card message: phone, sex, expression, mood, portrait, nickname
			CinMessage card = new CinMessage((byte) 102);
			card.addHeader(new CinHeader((byte) 65, mobileNum));
			card.addHeader(new CinHeader((byte) 69, sex));
			card.addHeader(new CinHeader((byte) 68, expression));
			card.addHeader(new CinHeader((byte) 67, state));
			card.addHeader(new CinHeader((byte) 70, url));
			card.addHeader(new CinHeader((byte) 66, name));
			if (userId > 0) {
				ContentValues cv = new ContentValues();
				cv.put("user_id", userId);
				cv.put("mobile_num", mobileNum);
				cv.put("active_status", activeStatus);
				cv.put("rcs_data", card.toBytes());
				cv.put("rcs_name", name);
				if (userId == 100001L) {
					cv.put("contact_id", Integer.MAX_VALUE);
					cv.put("phone_book_name", name);
				}
				cv.put("rcs_avatar", url);
				// Card version is 0 for status 0, the server's message version for status 1, and
				// left unset for any other status.
				if (activeStatus == 0) {
					cv.put("card_version", 0);
				}
				if (activeStatus == 1) {
					cv.put("card_version", messageVersion);
				}
				cv.put("reverse_sync", isReverseSync);
				// The row is updated by mobile number first; values that matched no row are
				// collected for one bulk insert below.
				if (!RCSContactDataDAO.updateValue(CoreContext.getInstance().getContext(), cv, mobileNum)) {
					cvList.add(cv);
				}
			}

		}

		if (cvList.size() > 0) {
			RCSContactDataDAO.bulkInsert(CoreContext.getInstance().getContext(), cvList.toArray(new ContentValues[0]));
		}
		
		ArrayList<ContentValues> phoneVersionCVList=new ArrayList<ContentValues>();
		// Every number in the original request gets phone versions 0 and 0, either updated in
		// place or bulk inserted.
		for (CinBody requestBody:transaction.request().getBodys()) {
			CinMessage requestMsg = CinHelper.parseMsgFromBody(requestBody);
			String mobileNum =getMobileFromBody(requestMsg);
			countryPhoneList.add(mobileNum);
			if(!PhoneVersionDAO.update(cr, mobileNum,0L,0L))
			{
				phoneVersionCVList.add(PhoneVersionDAO.createContentValues(mobileNum, 0L, 0L));
			}
		}
		if (phoneVersionCVList.size() > 0) {
			PhoneVersionDAO.bultInsert(cr, phoneVersionCVList.toArray(new ContentValues[0]));
		}

		// Requested numbers that the server did not return are left: a request for A, B and C
		// answered with A and C leaves B, whose card version is then set to 0. Matching is exact
		// string equality.
		countryPhoneList.removeAll(phoneList);
		
		for (String mobileNum : countryPhoneList) {
			ContentValues cv = new ContentValues();
			cv.put("card_version", 0);
			RCSContactDataDAO.updateValue(CoreContext.getInstance().getContext(), cv, mobileNum);
		}

		if(userIdList.size()>0)
		{
			Bundle bundle=new Bundle();
			bundle.putSerializable("user_id_list", userIdList);
			bundle.putSerializable("phone_list", phoneList);
			CoreService.sendToMain("NOTIFY_USER_ID_REFRESH", 1048581, bundle);
		}

		// A request carrying header -103 only advances receivedBatchCount; any other request
		// instead passes each returned number's local contacts that have a contact id to
		// SyncContactManager.addContact, pausing 50 ms between them.
		boolean isLastRequest = transaction.request().containsHeader((byte) -103);
		if (isLastRequest) {
			receivedBatchCount++;
		} else {
			for (String mobileNum : phoneList) {
				ArrayList<TContact> tContactList = RCSContactDataDAO
						.getDataByMobileNum(CoreContext.getInstance().getContext(), mobileNum);
				for (TContact tContact : tContactList) {
					if (tContact != null && tContact.getMobileNum()!=null && tContact.getContactId() > 0) {
						FinLog.i("CoreContext", "Core Context phone--"+tContact.getMobileNum()+",cardversion--" + tContact.getCardVersion() +",contactId-"+tContact.getContactId());
						SyncContactManager.addContact(CoreContext.getInstance().getContext(), tContact.getMobileNum(),String.valueOf(tContact.getUserId()), (tContact.isActiveUser() ? 1 : 0), 1);
						try {
							Thread.sleep(50);
						} catch (Exception e) {
							FinLog.logException(e);
						}
					}
				}
			}
		}

		// Example: 65 bodies during first sync set batchCount to 3, and the third response whose
		// request carries header -103 completes the sync. The isSyncCompleted check keeps this
		// block from running again once the flag is set.
		if (receivedBatchCount == batchCount) {
			if (!CoreContext.getInstance().getSettingManager().getUserSetting().isSyncCompleted()) {
				CoreContext.getInstance().getSettingManager().getUserSetting().setSyncCompleted(true);
				if (CoreContext.getInstance().getSettingManager().getUserSetting().isFirstLogin()) {
					ContentResolver resolver = CoreContext.getInstance().getContext().getContentResolver();
					CoreContext.getInstance().getSettingManager().getUserSetting().setSyncCompleted(true);
					ArrayList<TContact> recentCallContatcs = getRecentCallContacts(resolver);
					int i = 0;
					// Active contacts get news_array entries in list order, indexed by i, and the
					// others get the sync_message2 text.
					String[] messages = CoreContext.getInstance().getContext().getResources().getStringArray(R.array.news_array);
					for (TContact contact : recentCallContatcs) {
						MessageBase base = MessageFactory.createMessage(1, CinHelper.getHexUUID());
						base.setRead(true);
						base.setLocalSequence(1);
						base.setLocalDatetime(System.currentTimeMillis());
						base.setDatetime(System.currentTimeMillis());
						base.setDirection(1);
						if (contact.isActiveUser()) {
							base.setContent(messages[i]);
						} else {
							base.setContent(CoreContext.getInstance().getContext().getResources().getString(R.string.sync_message2));
						}
						// Each message is marked read, with direction 1 and local sequence 1,
						// before its session is created.
						SessionUtil.creatSession(0, contact.getUserId(), 0L, null, base, resolver, true);
						i++;
					}
				}
				CoreService.sendToMain("NOTIFY_CONTACT_SYNC_COMPLETED", 1048579, null);
				CoreContext.getInstance().addContactToNative();
				CoreContext.getInstance().mNewsAlertManager.setSyncCompleted(true);
			}
		}
		// Set after every successful response, whether or not sync has completed.
		CoreContext.getInstance().getSettingManager().getCommonSetting().setIsSyncContactUpgradeCompleted(true);
	}

	@Override
	public void onGetUserIdFailed(byte errorType, CinTransaction arg1) {
		FinLog.d("GetUserIdWorker","---------------- --> getuserId onGetUserIdFailed!!  failType : " + errorType);
		if (errorType == 2 || errorType == 3) {
			taskQueueEngine.setResult(false);
		} else {
			taskQueueEngine.setResult(true);
		}
		taskQueueEngine.setResult(false);
		// With result false, the released doWork sleeps one second and puts this task back at the
		// queue tail.
		taskQueueEngine.goOnWork();
	}

	/**
	 * Picks up to 10 contacts, preferring recently called active users.
	 */
	private static ArrayList<TContact> getRecentCallContacts(ContentResolver cr) {
		ArrayList<TContact> contactList = new ArrayList<TContact>();
		try {
			ArrayList<TContact> notActiveContactList = new ArrayList<TContact>();
			StringBuffer sb = new StringBuffer();
			String selection = Calls.TYPE + "= ? ";
			String[] selectionArgs = { Calls.OUTGOING_TYPE + "" };
			String sortOrder = Calls.DEFAULT_SORT_ORDER;
			// Outgoing calls only, in the call log's default order, newest first.
			Cursor cur = cr.query(Calls.CONTENT_URI, null, selection, selectionArgs, sortOrder);
			int numColumn = cur.getColumnIndex(Calls.NUMBER);
			int typeColumn = cur.getColumnIndex(Calls.TYPE);
			int dateColumn = cur.getColumnIndex(Calls.DATE);
			int durationColumn = cur.getColumnIndex(Calls.DURATION);
			while (cur.moveToNext()) {
				String number = cur.getString(numColumn);
				String type = cur.getString(typeColumn);
				String date = cur.getString(dateColumn);
				Date d = new Date(Long.valueOf(date));
				String duration = cur.getString(durationColumn);
				// Numbers with no local contact row are skipped.
				TContact contact = RCSContactDataDAO.getContactByMobNum(CoreContext.getInstance().getContext(), number);
				if (contact == null)
					continue;
				if (contact.isActiveUser() && !contactList.contains(contact)
						&& contact.getUserId() != CoreContext.getInstance().mActiveUser.userId) {
					// Inserted at the front, so the most recent call ends up last in the returned
					// list.
					contactList.add(0, contact);
				} else {
					// Inactive contacts, repeats and the user's own entry land here for the third
					// pass.
					notActiveContactList.add(contact);
				}
				if (contactList.size() == 10) {
					break;
				}

			}

			if (contactList.size() < 10) {
				// The second pass fills from all stored contacts that are active, not a robot, not
				// the user and not already present.
				ArrayList<TContact> contactList1 = RCSContactDataDAO.getAllData(cr);
				for (TContact contact : contactList1) {
					if (contact.isActiveUser() && !contactList.contains(contact) && contactList.size() < 10 &&
							!CinHelper.isRobot(contact.getUserId())&& contact.getUserId()!=CoreContext.getInstance().mActiveUser.userId) {
						contactList.add(0, contact);
					} else if (contactList.size() == 10) {
						break;
					}
				}

			}
			if (contactList.size() < 10) {
				for (TContact contact : notActiveContactList) {
					// The third pass takes leftovers that have a positive, non-robot user id and a
					// mobile number other than the user's.
					boolean isActiviated = contact.getUserId() > 0 && !CinHelper.isRobot(contact.getUserId());
					if (isActiviated && !contactList.contains(contact) && contactList.size() < 10 && !contact.getMobileNum().equals(CoreContext.getInstance().mActiveUser.mobileNum)) {
						contactList.add(0, contact);
					} else if (contactList.size() == 10) {
						break;
					}
				}

			}
			cur.close();
		} catch (SecurityException e) {
		}
		// After a SecurityException, such as from the call log query without permission, the list
		// collected so far is returned.
		return contactList;
	}
}
