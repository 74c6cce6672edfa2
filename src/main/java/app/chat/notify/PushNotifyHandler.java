/*
 * Builds protocol requests for favorite messages and the emoticon shop, and turns the replies and
 * failures of those transactions into local database writes, preference updates and CoreService
 * notifications. onResponse and onErrorResponse first branch on iFxsOffhook and then on the
 * request's method and event, so each listener kind sees only its own commands. The shop sync is a
 * chain of transactions that share state through the SyncRequest listener: the list reply (event
 * 1) stores the server version and new ids in it, the detail reply (event 2) consumes and clears
 * them, and then the recommend request (event 6) is sent.
 */
package app.chat.notify;

import com.dalnetix.cintransaction.CinTransaction;
import com.dalnetix.cintransaction.cinmessage.CinBody;
import com.dalnetix.cintransaction.cinmessage.CinHeader;
import com.dalnetix.cintransaction.cinmessage.CinMessage;
import com.dalnetix.cintransaction.cinmessage.CinResponse;
import com.dalnetix.util.CinHelper;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.CinRequestHandler;
import androidx.fragment.app.p0_2;

import com.dalnetix.cinclient.entity.RawPayload;
import com.dalnetix.cintransaction.cinmessage.CinMessageReader;
import com.fasterxml.jackson.annotation.h0_2;
import com.normevex.jiochatapp.config.Directory;
import com.normevex.jiochatapp.config.PathUtils;
import com.normevex.jiochatapp.database.dao.EmoticonPackageDAO;
import com.normevex.jiochatapp.database.dao.FavoriteMsgDAO;
import com.normevex.jiochatapp.database.dao.StickerRecommendDao;
import com.normevex.jiochatapp.database.dao.contact.RCSContactDataDAO;
import com.normevex.jiochatapp.service.CoreService;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.chat.favorite.RequestTask;
import app.chat.message.MessageUtils;
import app.config2.EmoticonItem;
import app.config2.MessageItemInfo;
import app.core.AppContextHolder;
import app.notify.CallbackRegistrar;
import app.notify.ContactSyncSender;
import app.notify.EmoticonMessageHandler;
import app.notify.FavoriteMsgSyncTask;
import app.notify.SelfCardHandler;
import app.notify.SyncRequest;
import toast.ToastUtils;
import com.normevex.jiochatapp.R;

/**
 * Handles the results of protocol requests and forwards them to the listener held in {@code listener}.
 */
public final class PushNotifyHandler extends CinRequestHandler
{
	/** Selects the listener kind: 0 device and QR code, 1 emoticon shop, 2 favorite messages, any other feedback and reports. */
	public final int	iFxsOffhook;

	/**
	 * reg picks the branch that both onResponse and onErrorResponse follow, and it cannot change after construction.
	 */
	public PushNotifyHandler(int reg)
	{
		super(1);
		iFxsOffhook = reg;
	}

	/**
	 * Compares canonical paths, so "." and ".." segments are resolved before the prefix test. Any
	 * IOException gives false, and the caller then skips the download.
	 */
	private static boolean isInsideDirectory(final String directory, final File file)
	{
		try
		{
			String basePath = new File(directory).getCanonicalPath();
			// The trailing separator stops a sibling from passing the prefix test: with base
			// "/data/emo", the file "/data/emo2/x.jpg" would match "/data/emo", but it does not
			// match "/data/emo/".
			if (!basePath.endsWith(File.separator))
				basePath = basePath + File.separator;
			return file.getCanonicalPath().startsWith(basePath);
		}
		catch (IOException e)
		{
			return false;
		}
	}

	public static CinMessage buildFavoriteDeleteRequest(long favoriteId)
	{
		// The first argument is the event and the second the method, so this is event 99 on method
		// 1, the event that the iFxsOffhook 2 branches treat as a delete.
		CinMessage node = CinRequestHandler.createRequest(99L, (byte) 1);
		// The id goes in header 18 of the request because both delete branches read it back from
		// the request, not from the reply.
		node.addHeader(new CinHeader((byte) 18, favoriteId));
		return node;
	}

	public static CinMessage buildCheckOrderCompleteRequest(long emoticonId)
	{
		// Event 5 on method 27. The emoticon branches in onResponse and onErrorResponse read
		// header 18 from the request to report which package was checked.
		CinMessage node = CinRequestHandler.createRequest(5L, (byte) 27);
		node.addHeader(new CinHeader(emoticonId, (byte) 18));
		return node;
	}

	public static CinMessage buildShopListRequest(long version)
	{
		// Event 1 on method 27, the list query that starts the shop sync chain. Header 21 carries
		// the caller's list version.
		CinMessage node = CinRequestHandler.createRequest(1L, (byte) 27);
		node.addHeader(new CinHeader(version, (byte) 21));
		return node;
	}

	/**
	 * Each element must be a Long, or the cast in the loop throws. The ids become type 1 headers
	 * of a nested message, and its bytes form the body, so the failure branch for event 97 can
	 * parse the body and recover the same ids. An empty list still sends a body, holding a message
	 * with no headers.
	 */
	public static CinMessage buildFavoriteGetRequest(List list)
	{
		CinMessage node = CinRequestHandler.createRequest(97L, (byte) 1);
		final CinMessage builder = new CinMessage((byte) 1);
		final Iterator iterator = list.iterator();
		while (iterator.hasNext())
			builder.addHeader(new CinHeader((byte) 1, (Long) iterator.next()));
		node.addBody(builder.toBytes());
		return node;
	}

	/**
	 * Event 98 on method 1. Header 22 carries the index, and the body is the whole serialized
	 * message being saved.
	 */
	public static CinMessage buildFavoriteAddRequest(final int index, final CinMessage message)
	{
		final CinMessage node = CinRequestHandler.createRequest(98L, (byte) 1);
		node.addHeader(new CinHeader((byte) 22, index));
		node.addBody(message.toBytes());
		return node;
	}

	public static CinMessage buildOrderCompleteRequest(long emoticonId)
	{
		// Event 3 on method 27. The reply branch takes the package id from header 18 of this
		// request.
		CinMessage node = CinRequestHandler.createRequest(3L, (byte) 27);
		node.addHeader(new CinHeader(emoticonId, (byte) 18));
		return node;
	}

	@Override
	public final void onResponse(final CinTransaction incomingPacket, final CinResponse cinResponse)
	{
		// Unlike the other branches, the default branch covers every value other than 0, 1 and 2.
		switch (iFxsOffhook)
		{
		default:
		{
			// Command 1 is feedback, 2 a social report, 3 the uploaded usage points and 5 the
			// uploaded channel usage points (both then cleared). 4 and unknown commands only touch
			// the listener.
			final int n = CinRequestHandler.getEvent(incomingPacket);
			if (n == 1)
			{
				((ContactSyncSender) (MessageHandler) listener).getClass();
				CoreService.notifyResult("NOTIFY_FEED_BACK_RESULT", true);
			}
			else if (n == 2)
			{
				((ContactSyncSender) (MessageHandler) listener).getClass();
				CoreService.notifyResult("NOTIFY_SOCIAL_REPORT", true);
			}
			else if (n == 3)
			{
				((ContactSyncSender) (MessageHandler) listener).getClass();
				AppContextHolder.instance.clearBuriedPoints();
			}
			else if (n == 4)
				((ContactSyncSender) (MessageHandler) listener).getClass();
			else if (n == 5)
			{
				final ContactSyncSender sender = (ContactSyncSender) (MessageHandler) listener;
				CinRequestHandler.getReason(incomingPacket);
				sender.getClass();
				AppContextHolder.instance.clearRmcBuriedPoints();
			}
			return;
		}
		case 0:
		{
			// Method 7 with event 8 forwards the token from header 20 of the original request. The
			// success notification carries only that token.
			if (incomingPacket.request.isMethod((byte) 7))
			{
				if (incomingPacket.request.isEvent((byte) 8))
				{
					final String token = CinRequestHandler.getStringHeader(incomingPacket.request, (byte) 20);
					final CallbackRegistrar registrar = (CallbackRegistrar) (MessageHandler) listener;
					registrar.getClass();
					final Bundle bundle = new Bundle();
					bundle.putString("token", token);
					CoreService.notifyWithData("NOTIFY_KICK_DEVICE", 1048579, bundle);
				}
			}
			else if (incomingPacket.request.isMethod((byte) 15))
			{
				if (incomingPacket.request.isEvent((byte) 2))
				{
					final CallbackRegistrar registrar = (CallbackRegistrar) (MessageHandler) listener;
					// The whole response is serialized, so the receiver gets every header and body
					// of the reply, not one parsed field.
					final byte[] content = cinResponse.toBytes();
					registrar.getClass();
					final Bundle bundle = new Bundle();
					bundle.putByteArray("content", content);
					CoreService.notifyWithData("NOTIFY_TAKE_DEVICE_INFO", 1048579, bundle);
				}
			}
			else if (incomingPacket.request.isMethod((byte) 1))
				switch (CinRequestHandler.getEvent(incomingPacket)) {
				case 12:
					 {
						// Both values come from request headers 18 and 22. They are stored as
						// strings under "KEY" and "index".
						final String replacement = incomingPacket.request.getHeader((byte) 18).getString();
						final String replacement2 = incomingPacket.request.getHeader((byte) 22).getString();
						final CallbackRegistrar registrar = (CallbackRegistrar) (MessageHandler) listener;
						registrar.getClass();
						final Bundle bundle = new Bundle();
						bundle.putString("KEY", replacement);
						bundle.putString("index", replacement2);
						CoreService.notifyWithData("NOTIFY_QRCODE_REG_CHECK", 1048579, bundle);
						break;
					}
				case 13:
					 {
						final CallbackRegistrar registrar = (CallbackRegistrar) (MessageHandler) listener;
						registrar.getClass();
						CoreService.notifyStatus(1048579, "NOTIFY_QRCODE_REG_ALLOW");
						break;
					}
				}
			return;
		}
		case 1:
		{
			// Commands are read from the request's event, because the reply is matched by what was
			// asked.
			final CinMessage builder = incomingPacket.request;
			// the first byte of the event value is the emoticon command
			switch (builder.event.value[0]) {
			case 3:
				 {
					final long emoticonId = builder.getHeader((byte) 18).getLong();
					// The bundle is the listener's own arguments object, not a new one, so each
					// order reply writes its id into the same shared bundle and replaces the
					// previous "KEY".
					final Bundle bundle = ((SyncRequest) (MessageHandler) listener).arguments;
					bundle.putLong("KEY", emoticonId);
					CoreService.notifyWithData("NOTIFY_EMOTICON_ORDER_COMPLETE_OK", 0, bundle);
					break;
				}
			case 5:
				 {
					final long emoticonId = builder.getHeader((byte) 18).getLong();
					final Bundle bundle = ((SyncRequest) (MessageHandler) listener).arguments;
					bundle.putLong("KEY", emoticonId);
					CoreService.notifyWithData("NOTIFY_EMOTICON_CHECK_ORDER_COMPLETE_OK", 0, bundle);
					break;
				}
			case 2:
				 {
					final SyncRequest syncRequest = (SyncRequest) (MessageHandler) listener;
					// Each body is a serialized message describing one shop package.
					final ArrayList shopEntries = incomingPacket.response.bodies;
					syncRequest.getClass();
					// The version stored here is the one the event 1 reply put in
					// syncRequest.timestamp before sending this detail request. This reply
					// therefore depends on that earlier step, and the list version advances only
					// once details arrive.
					AppContextHolder.instance.getPreferences().getGlobal().putLong(syncRequest.timestamp, "EMOTICON_LIST_VERSION");
					final ContentResolver contentResolver = AppContextHolder.instance.getContext().getContentResolver();
					// The shop table is emptied before reinsertion, so packages missing from this
					// reply disappear locally.
					EmoticonPackageDAO.deleteShop(contentResolver);
					final Iterator iterator = shopEntries.iterator();
					while (iterator.hasNext()) {
						final CinMessage entry = CinMessageReader.parse(((CinBody) iterator.next()).value);
						final EmoticonItem emoticonItem = new EmoticonItem();
						// Header types map onto item fields. Unknown types are ignored, and a
						// repeated type overwrites the earlier value.
						for (final CinHeader packetField : (ArrayList<CinHeader>) entry.headers) {
							switch (packetField.type) {
							case 1:
								 {
									emoticonItem.emoticonId = packetField.getLong();
									continue;
								}
							case 2:
								 {
									emoticonItem.packageName = packetField.getString();
									continue;
								}
							case 4:
								 {
									emoticonItem.fileSize = packetField.getLong();
									continue;
								}
							case 3:
								 {
									emoticonItem.updateTime = packetField.getLong();
									continue;
								}
							case 5:
								 {
									emoticonItem.md5 = packetField.getString();
									continue;
								}
							case 6:
								 {
									emoticonItem.title = packetField.getString();
									continue;
								}
							case 7:
								 {
									emoticonItem.iconUrl = packetField.getString();
									continue;
								}
							case 8:
								 {
									emoticonItem.expireTime = packetField.getLong();
									continue;
								}
							case 9:
								 {
									emoticonItem.localPath = packetField.getString();
									continue;
								}
							case 10:
								 {
									emoticonItem.description = packetField.getString();
									continue;
								}
							case 13:
								 {
									// The long is narrowed to int, so a value above
									// Integer.MAX_VALUE wraps. Height below is handled the same
									// way.
									emoticonItem.width = (int) packetField.getLong();
									continue;
								}
							case 14:
								 {
									emoticonItem.thumbUrl = packetField.getString();
									continue;
								}
							case 15:
								 {
									emoticonItem.height = (int) packetField.getLong();
									continue;
								}
							case 12:
								 {
									emoticonItem.thumbName = packetField.getString();
									continue;
								}
							default:
								continue;
							}
						}
						EmoticonPackageDAO.insertShop(AppContextHolder.instance.getContext(), emoticonItem);
						// A thumbnail is requested only when no file exists at the item's thumb
						// path, so unchanged packages are not downloaded again.
						if (!new File(emoticonItem.getThumbPath(AppContextHolder.instance.getContext())).exists())
							AppContextHolder.instance.coreListener.getImageCache().startDownload(new RequestTask(1, emoticonItem.thumbName, emoticonItem.width, emoticonItem.emoticonId, null));
					}
					// A null id resets the new flag on every row, and the loop below then sets it
					// for the ids saved by the list reply. For example, saved ids 7 and 9 leave
					// only those two rows marked.
					EmoticonPackageDAO.updateNew(AppContextHolder.instance.getContext().getContentResolver(), null, false);
					if (syncRequest.items != null) {
						final Iterator itemIterator = syncRequest.items.iterator();
						while (itemIterator.hasNext())
							EmoticonPackageDAO.updateNew(AppContextHolder.instance.getContext().getContentResolver(), String.valueOf(((CinHeader) itemIterator.next()).getLong()), true);
						// Drops the saved ids so a later detail reply cannot reapply a stale set.
						// The failure path in onErrorResponse does the same.
						syncRequest.items.clear();
						syncRequest.items = null;
					}
					CoreService.notifyStatus(1048577, "NOTIFY_EMOTICON_SHOP_LIST_CHANGE");
					// When no recommend version has been stored yet, it defaults to 0, so the
					// request asks for the full recommend list.
					final long recommendVersion = AppContextHolder.instance.getPreferences().getGlobal().getLong(0L, "RECOMMEND_EMOTICON_LIST_VERSION");
					final CinMessage recommendRequest = CinRequestHandler.createRequest(6L, (byte) 27);
					recommendRequest.addHeader(new CinHeader(recommendVersion, (byte) 21));
					syncRequest.request.sendTransaction(recommendRequest);
					break;
				}
			case 1:
				 {
					final SyncRequest syncRequest = (SyncRequest) (MessageHandler) listener;
					// The reply's header 21 version decides the path. For example, with local 5
					// and server 7 and at least one body, details are requested; with server 7 and
					// no bodies, the shop is cleared and 7 stored; with server 5 or lower, only
					// the new flags are refreshed.
					final long version = incomingPacket.response.getHeader((byte) 21).getLong();
					final CinMessage response = incomingPacket.response;
					final ArrayList shopEntries = response.bodies;
					final ArrayList newItems = response.getHeaders((byte) 18);
					syncRequest.getClass();
					final long localVersion = AppContextHolder.instance.getPreferences().getGlobal().getLong(0L, "EMOTICON_LIST_VERSION");
					final ContentResolver contentResolver = AppContextHolder.instance.getContext().getContentResolver();
					if (version > localVersion)
						if (shopEntries.isEmpty()) {
							EmoticonPackageDAO.deleteShop(contentResolver);
							AppContextHolder.instance.getPreferences().getGlobal().putLong(version, "EMOTICON_LIST_VERSION");
							CoreService.notifyStatus(1048577, "NOTIFY_EMOTICON_SHOP_LIST_CHANGE");
						}
						else {
							// The version and new ids are parked on the listener, not stored in
							// preferences, so the event 2 reply can apply them. If that reply
							// fails, the stored version stays old.
							syncRequest.timestamp = version;
							syncRequest.items = new ArrayList();
							syncRequest.items.addAll(newItems);
							final ArrayList list = new ArrayList();
							final Iterator entryIterator = shopEntries.iterator();
							while (entryIterator.hasNext())
								list.add(CinMessageReader.parse(((CinBody) entryIterator.next()).value).getHeader((byte) 1).getLong());
							final CinMessage detailRequest = CinRequestHandler.createRequest(2L, (byte) 27);
							final Iterator idIterator = list.iterator();
							while (idIterator.hasNext()) {
								detailRequest.addHeader(new CinHeader(((Long) idIterator.next()).longValue(), (byte) 18));
							}
							syncRequest.request.sendTransaction(detailRequest);
							// The ids already sit in the sent request's headers, so the temporary
							// list is no longer needed.
							list.clear();
						}
					else {
						// When the local list is current, only the new flags are rebuilt, using
						// the same reset-then-set order as the event 2 reply, and the chain goes
						// on to the recommend request.
						EmoticonPackageDAO.updateNew(contentResolver, null, false);
						for (final CinHeader packetField : (ArrayList<CinHeader>) newItems) {
							EmoticonPackageDAO.updateNew(contentResolver, String.valueOf(packetField.getLong()), true);
						}
						CoreService.notifyStatus(1048577, "NOTIFY_EMOTICON_SHOP_LIST_CHANGE");
						final long recommendVersion = AppContextHolder.instance.getPreferences().getGlobal().getLong(0L, "RECOMMEND_EMOTICON_LIST_VERSION");
						final CinMessage recommendRequest = CinRequestHandler.createRequest(6L, (byte) 27);
						recommendRequest.addHeader(new CinHeader(recommendVersion, (byte) 21));
						syncRequest.request.sendTransaction(recommendRequest);
					}
					break;
				}
			case 6:
				 {
					final long version = incomingPacket.response.getHeader((byte) 21).getLong();
					final SyncRequest syncRequest = (SyncRequest) (MessageHandler) listener;
					final ArrayList recommendEntries = incomingPacket.response.bodies;
					syncRequest.getClass();
					// Recommendations are replaced only when the server version is strictly newer.
					// Equal or older versions leave the table and the stored version unchanged.
					if (version > AppContextHolder.instance.getPreferences().getGlobal().getLong(0L, "RECOMMEND_EMOTICON_LIST_VERSION")) {
						final ContentResolver contentResolver = AppContextHolder.instance.getContext().getContentResolver();
						// Every recommendation row is deleted first. A newer version with no
						// bodies therefore leaves the table empty and still stores the version.
						StickerRecommendDao.deleteAll(contentResolver);
						if (recommendEntries != null && recommendEntries.size() > 0) {
							for (final CinBody blobEntry : (ArrayList<CinBody>) recommendEntries) {
								final CinMessage entry = CinMessageReader.parse(blobEntry.value);
								// Headers 1 to 4 of each body are read with no presence check.
								final long id = entry.getHeader((byte) 1).getLong();
								final String token = entry.getHeader((byte) 2).getString();
								final long size = entry.getHeader((byte) 3).getLong();
								final long order = entry.getHeader((byte) 4).getLong();
								final ContentValues contentValues = new ContentValues();
								contentValues.put("id", id);
								contentValues.put("recommendimagetoken", token);
								contentValues.put("recommendimagesize", size);
								contentValues.put("recommendimageorder", order);
								// Each inserted recommendation starts with its show flag set to 1.
								contentValues.put("recommendimageneedshow", 1);
								StickerRecommendDao.insertOrUpdateShop(contentResolver, contentValues);
								final String directory = String.valueOf(PathUtils.getDirectory(AppContextHolder.instance.getContext(), Directory.DIR_EMOTICON_RECOMMEND));
								// The file name comes straight from the server's token, so the
								// download happens only when the canonical path still lies under
								// the recommend directory.
								final String path = directory + token + ".jpg";
								final File file = new File(path);
								if (isInsideDirectory(directory, file) && !file.exists() && file.length() != size)
									AppContextHolder.instance.coreListener.getImageCache().startDownload(new RequestTask(1, token, (int) size, id, path));
							}
						}
						// The version is stored after all entries are processed and before
						// listeners are told of the change.
						AppContextHolder.instance.getPreferences().getGlobal().putLong(version, "RECOMMEND_EMOTICON_LIST_VERSION");
						CoreService.notifyStatus(1048577, "NOTIFY_EMOTICON_RECOMMEND_SHOP_LIST_CHANGE");
					}
					break;
				}
			case 4:
				 {
					final SyncRequest syncRequest = (SyncRequest) (MessageHandler) listener;
					final ArrayList myEntries = incomingPacket.response.bodies;
					syncRequest.getClass();
					// An empty reply changes nothing and sends no notification.
					if (myEntries.isEmpty())
						break;
					final Iterator iterator = myEntries.iterator();
					while (iterator.hasNext()) {
						// Only the package id in header 1 is taken from each body.
						// insertOrUpdateMy adds the package or refreshes the existing row.
						final long emoticonId = CinMessageReader.parse(((CinBody) iterator.next()).value).getHeader((byte) 1).getLong();
						EmoticonPackageDAO.insertOrUpdateMy(AppContextHolder.instance.getContext(), emoticonId);
						if (!new File(EmoticonItem.buildThumbPath(AppContextHolder.instance.getContext(), null)).exists())
							AppContextHolder.instance.coreListener.getImageCache().startDownload(new RequestTask(1, null, 0, emoticonId, null));
					}
					CoreService.notifyStatus(1048581, "NOTIFY_EMOTICON_MY_LIST_CHANGE");
					break;
				}
			default:
				break;
			}
			return;
		}
		case 2:
		{
			// Favorite commands are events 97 to 101 on method 1, matching the builders above.
			final int command = CinRequestHandler.getEvent(incomingPacket);
			final CinMessage builder = incomingPacket.request;
			switch (command) {
			case 97:
				 {
					CinRequestHandler.getLongHeader(cinResponse, (byte) 21);
					final ArrayList list = new ArrayList();
					final Iterator iterator = cinResponse.bodies.iterator();
					while (iterator.hasNext()) {
						// Each body parses to a message with the favorite id in header 1, the time
						// in header 2 and an optional nested body holding the saved message.
						final CinHeader blobEntry = (CinBody) iterator.next();
						final byte[] sharedBytes = CinHelper.BYTES;
						final CinMessage entry = CinMessageReader.parse(blobEntry.value);
						final long favoriteId = entry.getHeader((byte) 1).getLong();
						final long dateTime = entry.getHeader((byte) 2).getLong();
						final byte[] content = entry.getBody() == null ? null : entry.getBody().value;
						final RawPayload rawPayload = new RawPayload();
						rawPayload.favoriteId = favoriteId;
						rawPayload.dateTime = dateTime;
						rawPayload.content = content;
						list.add(rawPayload);
					}
					((EmoticonMessageHandler) (MessageHandler) listener).getClass();
					final long userId = AppContextHolder.instance.getActiveUser().userId;
					final ContentResolver contentResolver = AppContextHolder.instance.getContext().getContentResolver();
					// ids keeps the reply's body order and is sent to listeners after every item
					// is stored.
					final long[] ids = new long[list.size()];
					final int size = list.size();
					for (int i = 0; i < size; i++) {
						final RawPayload rawPayload = (RawPayload) list.get(i);
						ids[i] = rawPayload.favoriteId;
						final Context context = AppContextHolder.instance.getContext();
						final MessageItemInfo item = new MessageItemInfo();
						item.messageId = rawPayload.favoriteId;
						item.time = rawPayload.dateTime;
						final byte[] content = rawPayload.content;
						// Without content, the row is written with only its id and time, and the
						// emoticon and contact steps below are skipped.
						if (content != null) {
							final CinMessage message = CinMessageReader.parse(content);
							// Method 17 marks the item as outgoing. Otherwise header 11, if
							// present, supplies the text. Both cases then build the full message.
							if (message.isMethod((byte) 17))
								item.outgoing = true;
							else if (message.containsHeader((byte) 11))
								item.text = message.getHeader((byte) 11).getString();
							item.message = MessageUtils.buildMessage(context, true, userId, message);
							item.content = item.message.getMessageId();
						}
						FavoriteMsgDAO.update(contentResolver, item, 1, userId);
						if (item.message != null) {
							EmoticonMessageHandler.saveEmoticonFromMessage(contentResolver, item);
						}
						// A sender who is not the active user and has no contact row is added,
						// announced, and has a card request sent.
						if (item.message != null && item.message.getFrom() != userId && !RCSContactDataDAO.hasContactByUserId(contentResolver, item.message.getFrom())) {
							final ContentValues contentValues = new ContentValues();
							contentValues.put("user_id", item.message.getFrom());
							RCSContactDataDAO.insert(AppContextHolder.instance.getContext(), contentValues);
							final Bundle bundle = new Bundle();
							bundle.putLong("user_id", item.message.getFrom());
							CoreService.notifyWithData("NOTIFY_ADD_USER_TO_DB", 1048576, bundle);
							AppContextHolder.instance.coreListener.getCallModule().dispatchResponse(SelfCardHandler.buildCardRequest(item.message.getFrom(), 0L, false));
						}
					}
					final Bundle bundle = new Bundle();
					bundle.putLongArray("KEY", ids);
					CoreService.notifyWithData("NOTIFY_FAVORITE_MSG_GET", 1048579, bundle);
					break;
				}
			// Success reply for a favorite add.
			case 98:
				 {
					// The transaction tag must be a String message id, or this cast throws.
					final String messageId = (String) incomingPacket.tag;
					final long dateTime = CinRequestHandler.getLongHeader(cinResponse, (byte) 6);
					final long favoriteId = CinRequestHandler.getLongHeader(cinResponse, (byte) 18);
					CinRequestHandler.getLongHeader(cinResponse, (byte) 21);
					final byte[] body = builder.getBody().value;
					((EmoticonMessageHandler) (MessageHandler) listener).getClass();
					final ContentResolver contentResolver = AppContextHolder.instance.getContext().getContentResolver();
					final long userId = AppContextHolder.instance.getActiveUser().userId;
					// When no local row has that message id, nothing is updated, but listeners are
					// still told the add worked.
					final MessageItemInfo item = FavoriteMsgDAO.get(AppContextHolder.instance.getContext(), messageId, userId);
					if (item != null) {
						item.time = dateTime;
						item.type = 1;
						item.messageId = favoriteId;
						FavoriteMsgDAO.updateByMsgId(contentResolver, item, 1, userId);
					}
					final Bundle bundle = p0_2.c("KEY", favoriteId);
					bundle.putLong("datetime", dateTime);
					CoreService.notifyWithData("NOTIFY_FAVORITE_MSG_ADD", 1048579, bundle);
					break;
				}
			case 99:
				 {
					// The deleted id is taken from the request, so the notification names exactly
					// what was asked to be removed.
					final long favoriteId = CinRequestHandler.getLongHeader(builder, (byte) 18);
					CinRequestHandler.getLongHeader(cinResponse, (byte) 21);
					((EmoticonMessageHandler) (MessageHandler) listener).getClass();
					FavoriteMsgDAO.delete(AppContextHolder.instance.getContext().getContentResolver(), favoriteId);
					final Bundle bundle = new Bundle();
					bundle.putLong("KEY", favoriteId);
					CoreService.notifyWithData("NOTIFY_FAVORITE_MSG_DELETE", 1048579, bundle);
					break;
				}
			case 100:
				 {
					final ArrayList pendingIds = new ArrayList();
					// A reply without a body still posts the task, with an empty id list.
					if (cinResponse.getBody() != null) {
						final CinHeader body = cinResponse.getBody();
						final byte[] sharedBytes = CinHelper.BYTES;
						// The body is a nested message whose headers each carry one id as a long.
						final Iterator iterator = CinMessageReader.parse(body.value).headers.iterator();
						while (iterator.hasNext()) {
							pendingIds.add(((CinHeader) iterator.next()).getLong());
						}
					}
					((EmoticonMessageHandler) (MessageHandler) listener).getClass();
					final FavoriteMsgSyncTask favoriteMsgSyncTask = new FavoriteMsgSyncTask();
					favoriteMsgSyncTask.pendingIds = pendingIds;
					// The task runs on the work handler, not inside this callback.
					AppContextHolder.instance.workHandler.post(favoriteMsgSyncTask);
					break;
				}
			case 101:
				 {
					// Header 22 is stored as NEED_FAVORITE_REMAIN and also sent to listeners under
					// "index", along with the size from header 19.
					final long remain = CinRequestHandler.getLongHeader(cinResponse, (byte) 22);
					final long fileSize = CinRequestHandler.getLongHeader(cinResponse, (byte) 19);
					((EmoticonMessageHandler) (MessageHandler) listener).getClass();
					AppContextHolder.instance.getPreferences().getServiceSettings().putLong(remain, "NEED_FAVORITE_REMAIN");
					final Bundle bundle = new Bundle();
					bundle.putLong("index", remain);
					bundle.putLong("file_size", fileSize);
					CoreService.notifyWithData("NOTIFY_FAVORITE_MSG_REMAIN", 1048579, bundle);
					break;
				}
			default:
				break;
			}
			return;
		}
		}
	}

	@Override
	public final void onErrorResponse(final byte status, final CinTransaction incomingPacket)
	{
		final int hfs = this.iFxsOffhook;
		switch (hfs)
		{
		default:
		{
			// Events 1 and 2 report a failed result. Events 3 to 5 only cast the listener, so,
			// unlike on success, the usage points are not cleared and remain stored.
			final int k = CinRequestHandler.getEvent(incomingPacket);
			if (k == 1)
			{
				final ContactSyncSender sender = (ContactSyncSender) (MessageHandler) listener;
				final String text = CinRequestHandler.getReason(incomingPacket);
				sender.getClass();
				CoreService.notifyResult("NOTIFY_FEED_BACK_RESULT", false);
				h0_2.h0(text, incomingPacket, R.string.settings_sendingnote);
			}
			else if (k == 2)
			{
				final ContactSyncSender sender = (ContactSyncSender) (MessageHandler) listener;
				final String text = CinRequestHandler.getReason(incomingPacket);
				sender.getClass();
				CoreService.notifyResult("NOTIFY_SOCIAL_REPORT", false);
				h0_2.h0(text, incomingPacket, R.string.settings_sendingnote);
			}
			else if (k == 3 || k == 4 || k == 5)
			{
				final ContactSyncSender sender = (ContactSyncSender) (MessageHandler) listener;
				CinRequestHandler.getReason(incomingPacket);
				sender.getClass();
			}
			return;
		}
		case 0:
		{
			// The failure branches mirror the success branches but send a status code instead of
			// data.
			if (incomingPacket.request.isMethod((byte) 7))
			{
				if (incomingPacket.request.isEvent((byte) 8))
				{
					final CallbackRegistrar registrar = (CallbackRegistrar) (MessageHandler) listener;
					final String text = CinRequestHandler.getReason(incomingPacket);
					registrar.getClass();
					h0_2.h0(text, incomingPacket, -1);
					// A failed kick reports only a status, since the token is not sent.
					CoreService.notifyStatus(1048580, "NOTIFY_KICK_DEVICE");
				}
			}
			else if (incomingPacket.request.isMethod((byte) 15))
			{
				if (incomingPacket.request.isEvent((byte) 2))
				{
					((CallbackRegistrar) (MessageHandler) listener).getClass();
					CoreService.notifyStatus(1048580, "NOTIFY_TAKE_DEVICE_INFO");
				}
			}
			else if (incomingPacket.request.isMethod((byte) 1))
				switch (CinRequestHandler.getEvent(incomingPacket)) {
				case 12:
					 {
						final CinResponse response = incomingPacket.response;
						// The response can be null, so it is checked first. A status of -127 is
						// reported with a different code from every other failure.
						if (response != null && response.hasStatus((byte) -127)) {
							((CallbackRegistrar) (MessageHandler) listener).getClass();
							CoreService.notifyStatus(1048578, "NOTIFY_QRCODE_REG_CHECK");
							break;
						}
						((CallbackRegistrar) (MessageHandler) listener).getClass();
						CoreService.notifyStatus(1048580, "NOTIFY_QRCODE_REG_CHECK");
						break;
					}
				case 13:
					 {
						((CallbackRegistrar) (MessageHandler) listener).getClass();
						CoreService.notifyStatus(1048580, "NOTIFY_QRCODE_REG_ALLOW");
						break;
					}
				}
			return;
		}
		case 1:
		{
			// The reason is read once here, and order failures pass it to listeners under
			// "content".
			final String text = CinRequestHandler.getReason(incomingPacket);
			final CinMessage builder = incomingPacket.request;
			// the first byte of the event value is the emoticon command
			switch (builder.event.value[0]) {
			default:
				 {
					return;
				}
			case 3:
				 {
					final SyncRequest syncRequest = (SyncRequest) (MessageHandler) listener;
					final long emoticonId = builder.getHeader((byte) 18).getLong();
					// The same shared arguments bundle is used as on success, so "KEY" and
					// "content" overwrite what an earlier reply left there.
					final Bundle bundle = syncRequest.arguments;
					bundle.putLong("KEY", emoticonId);
					bundle.putString("content", text);
					CoreService.notifyWithData("NOTIFY_EMOTICON_ORDER_COMPLETE_FAILED", 0, bundle);
					return;
				}
			case 5:
				 {
					final SyncRequest syncRequest = (SyncRequest) (MessageHandler) listener;
					final long emoticonId = builder.getHeader((byte) 18).getLong();
					final Bundle bundle = syncRequest.arguments;
					bundle.putLong("KEY", emoticonId);
					bundle.putString("content", text);
					CoreService.notifyWithData("NOTIFY_EMOTICON_CHECK_ORDER_COMPLETE_FAILED", 0, bundle);
					return;
				}
			case 2:
				 {
					final SyncRequest syncRequest = (SyncRequest) (MessageHandler) listener;
					// Only the saved ids are dropped. syncRequest.timestamp keeps its value until
					// the next list reply with a newer version replaces it.
					if (syncRequest.items != null) {
						syncRequest.items.clear();
						syncRequest.items = null;
					}
					return;
				}
			case 4:
			case 6:
				 {
					((SyncRequest) (MessageHandler) listener).getClass();
					return;
				}
			case 1:
				 {
					((SyncRequest) (MessageHandler) listener).getClass();
					return;
				}
			}
		}
		case 2:
		{
			final int command = CinRequestHandler.getEvent(incomingPacket);
			final CinMessage builder2 = incomingPacket.request;
			switch (command) {
			default:
				 {
					return;
				}
			case 101:
				 {
					final EmoticonMessageHandler handler = (EmoticonMessageHandler) (MessageHandler) listener;
					CinRequestHandler.getReason(incomingPacket);
					handler.getClass();
					return;
				}
			case 100:
				 {
					((EmoticonMessageHandler) (MessageHandler) listener).getClass();
					return;
				}
			case 99:
				 {
					// As on success, the id comes from request header 18, so listeners can tell
					// which delete failed.
					final long favoriteId = CinRequestHandler.getLongHeader(builder2, (byte) 18);
					final EmoticonMessageHandler handler = (EmoticonMessageHandler) (MessageHandler) listener;
					CinRequestHandler.getReason(incomingPacket);
					handler.getClass();
					final Bundle bundle = new Bundle();
					bundle.putLong("KEY", favoriteId);
					CoreService.notifyWithData("NOTIFY_FAVORITE_MSG_DELETE", 1048580, bundle);
					return;
				}
			case 98:
				 {
					final String messageId = (String) incomingPacket.tag;
					final CinResponse response = incomingPacket.response;
					// A -127 status shows the reason as a toast when it is non-empty, sets the
					// local row's status to 1, and notifies with the message id. Other failures
					// send only a status.
					if (response != null && response.hasStatus((byte) -127)) {
						final EmoticonMessageHandler handler = (EmoticonMessageHandler) (MessageHandler) listener;
						final String text = CinRequestHandler.getReason(incomingPacket);
						handler.getClass();
						if (!TextUtils.isEmpty(text)) {
							ToastUtils.show(AppContextHolder.instance.getContext(), text);
						}
						FavoriteMsgDAO.updateStatus(AppContextHolder.instance.getContext().getContentResolver(), messageId, 1);
						final Bundle bundle = new Bundle();
						bundle.putString("message_id", messageId);
						CoreService.notifyWithData("NOTIFY_FAVORITE_MSG_ADD", 1048581, bundle);
						return;
					}
					final EmoticonMessageHandler handler = (EmoticonMessageHandler) (MessageHandler) listener;
					CinRequestHandler.getReason(incomingPacket);
					handler.getClass();
					CoreService.notifyStatus(1048580, "NOTIFY_FAVORITE_MSG_ADD");
					return;
				}
			case 97:
				 {
					// The failure reply has no ids, so the request body built by
					// buildFavoriteGetRequest is parsed back into them.
					final CinHeader body = builder2.getBody();
					final byte[] sharedBytes = CinHelper.BYTES;
					final CinMessage idList = CinMessageReader.parse(body.value);
					// The array is sized from the header count, so each id fills one slot in
					// request order.
					final long[] ids = new long[idList.headers.size()];
					final Iterator iterator = idList.headers.iterator();
					int index = 0;
					while (iterator.hasNext()) {
						ids[index] = ((CinHeader) iterator.next()).getLong();
						++index;
					}
					((EmoticonMessageHandler) (MessageHandler) listener).getClass();
					final Bundle bundle = new Bundle();
					bundle.putLongArray("KEY", ids);
					CoreService.notifyWithData("NOTIFY_FAVORITE_MSG_GET", 1048580, bundle);
					return;
				}
			}
		}
		}
	}
}
