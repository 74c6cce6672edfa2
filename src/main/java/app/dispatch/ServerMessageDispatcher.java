/*
 * Routes packets arriving from a core listener to handler modules. dispatchEvent parses the raw
 * bytes into a CinMessage and chooses a route from the packet type and sub-type; type 1 is passed
 * on to dispatchByType, type 98 to dispatchSocial, type 26 to handleServerPush, and types 4 and 12
 * to handleChatMessage. A few cases are handled in place: contact favourites, the
 * foreground/background state push, session pushes and network changes. The modules live in public
 * fields that are built lazily by getters, and most getters rebind the module to
 * AppContextHolder.instance.syncTask on every call, so callers should reach a module through its
 * getter and not read the field directly. Any exception raised while handling an event is
 * swallowed in dispatchEvent, so a malformed packet is dropped without a trace.
 */
package app.dispatch;

import android.content.ContentResolver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.os.RemoteException;
import android.text.TextUtils;

import androidx.appcompat.app.CinRequestHandler;
import androidx.appcompat.widget.t3_2;
import androidx.emoji2.text.u_2;
import androidx.lifecycle.a0_2;

import com.dalnetix.cinclient.entity.MessageBase;
import com.normevex.jiochatapp.database.dao.SessionInfoDAO;
import com.normevex.jiochatapp.database.dao.contact.FavorContactDAO;
import com.normevex.jiochatapp.model.chat.MessageGroupCallLog;
import com.normevex.jiochatapp.model.chat.MessageShareStory;
import com.normevex.jiochatapp.model.chat.MessageSingleCallLog;
import com.normevex.jiochatapp.model.chat.MessageText;
import com.normevex.jiochatapp.model.chat.RCSSession;
import com.normevex.jiochatapp.service.CoreService;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Timer;
import java.util.concurrent.CountDownLatch;

import notify.AlertModule;
import notify.ChatRequestHandler;
import app.notify.AppBootstrap;
import app.notify.BlackListHandler;
import app.notify.CallLogHandler;
import app.notify.SelfCardHandler;
import app.notify.CallbackRegistrar;
import app.notify.ContactSyncTask;
import app.notify.ContactUploadTask;
import app.notify.RmcChannelHandler;
import app.notify.VideoRoomResponder;
import app.notify.FavorContactSync;
import app.notify.GroupEventHandler;
import app.notify.InviteReferralHandler;
import notify.MessageActionModule;
import app.notify.MessageBridge;
import app.notify.MessageReceiptHandler;
import app.notify.NotificationSettingsHandler;
import app.notify.JioCareContactHandler;
import app.notify.PublicAccountHandler;
import notify.ServerConfigHandler;
import app.notify.DialogUtils;
import app.notify.EmoticonMessageHandler;
import app.notify.StatusMessage;
import app.notify.SyncRequest;
import app.notify.TinyUrlHandler;
import notify.SyncHelper;

import app.device.ActionHandler;
import com.dalnetix.util.CinHelper;
import com.dalnetix.util.CinBase64;
import observer.ContactObserver;
import app.core.AppContextHolder;
import core.IdleTimerTask;
import com.normevex.jiochatapp.model.sync.FavorContact;
import normevex.sync.MiniAppModule;
import app.config2.NetworkChangeTask;
import app.config2.NetworkStateMonitor;
import app.session.MessageNotifier;
import com.normevex.jiochatapp.manager.KeepAliveManager;
import com.dalnetix.cintransaction.cinmessage.CinMessage;
import com.dalnetix.cintransaction.cinmessage.CinRequest;
import com.normevex.jiochatapp.core.worker.JioMoneyWorker;
import com.normevex.jiochatapp.core.worker.social.SocialContentWorker;
import com.normevex.jiochatapp.core.worker.social.SocialListWorker;
import com.normevex.jiochatapp.database.dao.social.SocialTopicInfoDAO;
import com.normevex.jiochatapp.model.social.SocialTopicInfo;
import com.normevex.jiochatapp.model.social.SocialTopicInfoFactory;
import com.dalnetix.cinclient.brokers.social.SocialContentBroker;
import sync.record.ChatMessageRecord;
import com.dalnetix.cintransaction.cinmessage.CinHeader;
import receiver.ScreenReceiver;
import screen.ScreenStateMonitor;
import app.chat.notify.LogonResponseHandler;
import app.contact.sync.ContactSyncManager;
import app.chat.favorite.AvatarUploadTask;
import app.notification2.TransferNotifier;

/**
 * Implements CoreListenerStub. dispatchEvent and registerListener are its overrides, and the other
 * public methods are helpers those overrides reach. One instance holds every module for the
 * process, so the fields below are shared by all event types that route to them.
 */
public final class ServerMessageDispatcher extends CoreListenerStub {
    public static final int NONE;
    /**
     * Set by registerListener. sendToClient forwards an event only while this is non-null and the
     * binder is alive, so replacing it with null silences every later forward.
     */
    public MainListener remoteCallback;
    public RmcChannelHandler dataModule;
    public BlackListHandler chatModule;
    public MessageBridge messageModule;
    public PublicAccountHandler publicAccountHandler;
    public CallLogHandler callLogHandler;
    public SelfCardHandler callModule;
    /**
     * Built on the first getImageCache call and then kept. Unlike most modules it is never rebound
     * to a connection, so it keeps whatever it was given when it was built.
     */
    public t3_2 imageCache;
    /**
     * Created inside getImageCache together with imageCache, from the context and active user id
     * at that moment. It stays null until the first file transfer, avatar or story call.
     */
    public TransferNotifier mediaStore;
    public GroupEventHandler inviteModule;
    public VideoRoomResponder statusModule;
    public AlertModule alertModule;
    public NotificationSettingsHandler notifyModule;
    public StatusMessage shareModule;
    /**
     * Non-null once startScreenMonitor has run. That null check is what keeps the screen receiver
     * from being registered twice.
     */
    public ScreenStateMonitor screenStateMonitor;
    /**
     * Created lazily and shared by onScreenTurnedOff and the type-11 background push. Both
     * schedule an IdleTimerTask 15 000 ms ahead on this one Timer, and nothing here cancels
     * earlier tasks, so repeated background events queue several checks.
     */
    public Timer idleTimer;
    public SyncHelper syncHelper;
    public MessageReceiptHandler contactSync;
    public CoreService coreService;
    public JioCareContactHandler presenceModule;
    public InviteReferralHandler voipModule;
    public TinyUrlHandler tinyUrlHandler;
    public MessageActionModule messageActionModule;
    /** The public accounts' one-to-one message handler (AppContextHolder.setupCoreListener). */
    public ChatRequestHandler groupModule;
    public JioMoneyWorker jioMoneyWorker;

    static {
        NONE = 0;
    }

    /**
     * Handles the contact push (event type 26) that dispatchEvent receives. The first byte of
     * field 10 chooses the action: 1 syncs all contacts, 2 syncs one user from field 21, 3 applies
     * a favourite change carried in the body, 6 checks the stored server contact version, and 9
     * sends a query for the user in field 1. Any other value does nothing.
     */
    public static void handleServerPush(CinMessage paramPacket) {
        // A packet that carries an Event is a reply, not a push, so it goes to ContactSyncTask
        // and the switch below never runs.
        if (paramPacket.Event != null) {
            new ContactSyncTask().sendTransaction((CinMessage) paramPacket);
            return;
        }
        // getField can return null (dispatchEvent tests for it on field 13), so a push without
        // field 10 throws here. When called from dispatchEvent, that exception is caught and the
        // push is dropped.
        byte byte0 = paramPacket.getField((byte) 10).value[0];
        switch (byte0) {
            case 1:
                // The whole list is synced, with -1 in place of a user id and true as the flag.
                // Case 2 passes a concrete id and false.
                AppContextHolder.instance.contactObserver.syncContacts(-1L, true);
                break;
            case 2: {
                long userId = paramPacket.getField((byte) 21).getLong();
                AppContextHolder.instance.contactObserver.syncContacts(userId, false);
                break;
            }
            case 3: {
                CinHeader localPacketField = paramPacket.getBody();
                byte[] arrayOfByte = CinHelper.BYTES;
                // The body's bytes hold a second, nested CinMessage. In it, field 2 is the
                // nickname, field 3 the phone number, and field 1 equal to 1 marks a removal; any
                // other value means an add.
                CinMessage localPacket = com.dalnetix.cintransaction.cinmessage.CinMessageReader.parse(localPacketField.value);
                String nickName = localPacket.getField((byte) 2).getString();
                String phoneNumber = localPacket.getField((byte) 3).getString();
                boolean isRemove = localPacket.getField((byte) 1).getLong() == 1L;
                ContactObserver contactCache = AppContextHolder.instance.contactObserver;
                // The favourites sync object is created once on the shared ContactObserver and
                // reused by later pushes, together with the resolver it carries.
                if (contactCache.favorSync == null) {
                    contactCache.favorSync = new FavorContactSync();
                }
                FavorContactSync favorSync = contactCache.favorSync;
                ContentResolver resolver = favorSync.resolver;
                // Entries are fetched by nickname only. The loops below narrow them by phone
                // number.
                ArrayList<FavorContact> favorites = FavorContactDAO.getAllList(resolver, nickName);
                // When the push carries no phone number, every entry with that nickname counts as
                // a match. When it carries one, only entries whose mobile is equal to it match.
                boolean noPhone = TextUtils.isEmpty(phoneNumber);
                // Removal. A matching entry in status 1 is moved to status 3 and the loop stops. A
                // matching entry in status 2 is deleted and the loop goes on. Other statuses are
                // left alone. Example: two matches, the first in status 2 and the second in status
                // 1: the first is deleted, the second becomes 3.
                if (isRemove) {
                    for (FavorContact favorite : favorites) {
                        // Skips entries with an empty mobile or a different mobile, but only when
                        // the push named a phone number.
                        if (!noPhone && (TextUtils.isEmpty(favorite.mobile) || !favorite.mobile.equals(phoneNumber))) {
                            continue;
                        }
                        int status = favorite.status;
                        if (status == 1) {
                            FavorContactDAO.update(resolver, favorite.id, 3);
                            break;
                        }
                        if (status == 2) {
                            FavorContactDAO.delete(resolver, favorite.id);
                        }
                    }
                } else {
                    // Adding. A matching entry in status 3 is moved back to status 1 and nothing
                    // is inserted. Any other matching entry clears insertNeeded. Only when the
                    // list is exhausted with no match is a new row inserted. Example: an empty
                    // list inserts the nickname and phone in status 2.
                    Iterator<FavorContact> iterator = favorites.iterator();
                    // a new entry is inserted only when no matching entry exists
                    boolean insertNeeded = true;
                    while (true) {
                        if (!iterator.hasNext()) {
                            if (insertNeeded) {
                                // A new favourite is inserted in status 2, the same status the
                                // removal branch deletes outright.
                                FavorContactDAO.insert(resolver, nickName, phoneNumber, 2);
                            }
                            break;
                        }
                        FavorContact favorite = iterator.next();
                        if (!noPhone && (TextUtils.isEmpty(favorite.mobile) || !favorite.mobile.equals(phoneNumber))) {
                            continue;
                        }
                        if (favorite.status == 3) {
                            FavorContactDAO.update(resolver, favorite.id, 1);
                            break;
                        }
                        // A match in any status other than 3 means the favourite already exists,
                        // so the loop keeps scanning only in case a status-3 row follows.
                        insertNeeded = false;
                    }
                }
                // The broadcast goes out whether or not a row changed. type is 0 for a removal and
                // 1 for an add, so listeners can tell the two apart.
                Bundle paramBundle = new Bundle();
                paramBundle.putString("KEY", nickName);
                paramBundle.putString("phone_number", phoneNumber);
                paramBundle.putInt("type", isRemove ? 0 : 1);
                CoreService.broadcast("NOTIFY_CONTACT_FAVOR_CHANGE", 0x100003, paramBundle);
                // The favourites are uploaded only when the SYNC_CONTACT_SETTING preference is
                // true. A missing preference counts as false.
                if (AppContextHolder.instance.getSettings().getPreferences().getBoolean("SYNC_CONTACT_SETTING", false)) {
                    favorSync.uploadFavorContacts();
                }
                break;
            }
            case 6: {
                AppContextHolder holder = AppContextHolder.instance;
                // The locally stored SERVER_CONTACT_VERSION, or 0 when it was never stored, is
                // handed to checkVersion. In this getLong the default value comes first.
                holder.contactObserver.checkVersion(holder.getSettings().getPreferences().getLong(0L, "SERVER_CONTACT_VERSION"));
                break;
            }
            case 9: {
                long userId = paramPacket.getField((byte) 1).getLong();
                ContactObserver contactCache = AppContextHolder.instance.contactObserver;
                // The query module is created once on the shared ContactObserver, as a
                // ContactUploadTask, and reused for later type-9 pushes.
                if (contactCache.contactQueryModule == null) {
                    contactCache.contactQueryModule = new ContactUploadTask();
                }
                CinRequestHandler queryModule = contactCache.contactQueryModule;
                // The outgoing request carries header 1 set to the user id from the push and
                // header 18 set to 1, and is sent through the observer's query module.
                CinMessage packet = CinRequestHandler.createRequest(9L, (byte) 26);
                packet.addHeader(new CinHeader((byte) 1, userId));
                packet.addHeader(new CinHeader((byte) 18, 1L));
                queryModule.sendTransaction(packet);
                break;
            }
        }
    }

    /**
     * The getters below all follow one pattern. The module is built lazily on the first call and
     * then kept. setConnection is called with the current session on every call, so a module built under an
     * earlier session is moved to the present one before it is used.
     */
    public final SyncHelper getSyncHelper() {
        // The helper is built and registered once. The setConnection call after the block then
        // runs on every call.
        if (syncHelper == null) {
            SyncHelper helper = new SyncHelper(1);
            helper.register(AppContextHolder.instance.syncTask, helper);
            helper.helper = new u_2(helper);
            syncHelper = helper;
        }
        syncHelper.setConnection(AppContextHolder.instance.syncTask);
        return syncHelper;
    }

    /**
     * Used by dispatchEvent for sub-types 16 and 17 of type 2, and of types 31 and 32, which reach
     * the same branch.
     */
    public final MessageReceiptHandler getContactSync() {
        if (contactSync == null) {
            MessageReceiptHandler module = new MessageReceiptHandler(1);
            module.register(AppContextHolder.instance.syncTask, module);
            contactSync = module;
        }
        contactSync.setConnection(AppContextHolder.instance.syncTask);
        return contactSync;
    }

    /**
     * The shared message module. handleChatMessage sends through it, and so do the default route
     * of dispatchEvent, the type-2 fallback and the toast of a type-124 session push.
     */
    public final MessageBridge getMessageHandler() {
        if (messageModule == null) {
            MessageBridge bridge = new MessageBridge(1);
            bridge.register(AppContextHolder.instance.syncTask, bridge);
            messageModule = bridge;
        }
        messageModule.setConnection(AppContextHolder.instance.syncTask);
        return messageModule;
    }

    /**
     * The content resolver is taken from the application context only when the handler is first
     * built. miniAppVersionChanged starts as false. Type 30 packets reach this handler unless
     * their sub-type is 113.
     */
    public final PublicAccountHandler getPublicAccountHandler() {
        if (publicAccountHandler == null) {
            PublicAccountHandler handler = new PublicAccountHandler(1);
            handler.miniAppVersionChanged = false;
            handler.register(AppContextHolder.instance.syncTask, handler);
            handler.contentResolver = AppContextHolder.instance.getContext().getContentResolver();
            handler.refreshHelper = new u_2(handler);
            publicAccountHandler = handler;
        }
        publicAccountHandler.setConnection(AppContextHolder.instance.syncTask);
        return publicAccountHandler;
    }

    /**
     * As with the public account handler, the resolver is captured once at build time.
     * dispatchEvent uses this module for type 33 unless the sub-type is 85.
     */
    public final RmcChannelHandler getDataModule() {
        if (dataModule == null) {
            RmcChannelHandler module = new RmcChannelHandler(1);
            module.register(AppContextHolder.instance.syncTask, module);
            module.resolver = AppContextHolder.instance.getContext().getContentResolver();
            dataModule = module;
        }
        dataModule.setConnection(AppContextHolder.instance.syncTask);
        return dataModule;
    }

    /**
     * Built with 3 where most modules here take 1. It serves type 28 packets.
     */
    public final VideoRoomResponder getStatusModule() {
        if (statusModule == null) {
            VideoRoomResponder module = new VideoRoomResponder(3);
            module.register(AppContextHolder.instance.syncTask, module);
            statusModule = module;
        }
        statusModule.setConnection(AppContextHolder.instance.syncTask);
        return statusModule;
    }

    /**
     * Runs its body once; later calls find screenStateMonitor set and return. It is called on each
     * type-11 state push with field 10 equal to 1. It registers a receiver for screen on, screen
     * off and user present, and then reports the current screen state once through
     * onScreenTurnedOn or onScreenTurnedOff.
     */
    public final void startScreenMonitor() {
        if (screenStateMonitor == null) {
            Context localContext = AppContextHolder.instance.getContext();
            ScreenStateMonitor monitor = new ScreenStateMonitor();
            monitor.context = localContext;
            monitor.receiver = new ScreenReceiver(monitor, 0);
            try {
                // The lookup result is kept in a static field. If the method is not found, the
                // exception is discarded and the field stays unset, so the invoke below fails and
                // the screen is treated as off.
                ScreenStateMonitor.isScreenOnMethod = PowerManager.class.getMethod("isScreenOn");
            } catch (NoSuchMethodException localNoSuchMethodException) {
                localNoSuchMethodException.toString();
            }
            // The field is set before the receiver is registered, so a second call returns early
            // even if registration below throws.
            screenStateMonitor = monitor;
            // The callback's host is cast back to ServerMessageDispatcher below, which is how
            // screen changes reach onScreenTurnedOn and onScreenTurnedOff on this instance.
            monitor.callback = new ActionHandler(this, 4);
            IntentFilter localIntentFilter = new IntentFilter();
            localIntentFilter.addAction("android.intent.action.SCREEN_ON");
            localIntentFilter.addAction("android.intent.action.SCREEN_OFF");
            localIntentFilter.addAction("android.intent.action.USER_PRESENT");
            ScreenReceiver receiver = monitor.receiver;
            Context monitorContext = monitor.context;
            monitorContext.registerReceiver(receiver, localIntentFilter);
            // "power" is the value of Context.POWER_SERVICE.
            PowerManager powerManager = (PowerManager) monitorContext.getSystemService("power");
            // leaving this block means the screen is off or its state could not be read
            whenScreenOn: {
                try {
                    // The invoke result is unboxed. An invoke on a missing method, or a null
                    // result, throws, and the catch then falls through to the screen-off path.
                    if (!(Boolean) ScreenStateMonitor.isScreenOnMethod.invoke(powerManager)) {
                        break whenScreenOn;
                    }
                } catch (Exception e) {
                    break whenScreenOn;
                }
                ActionHandler callback = monitor.callback;
                if (callback != null) {
                    ((ServerMessageDispatcher) callback.host).onScreenTurnedOn();
                }
                // Returning here keeps the screen-off report below from also running after a
                // screen-on report.
                return;
            }
            ActionHandler callback = monitor.callback;
            if (callback != null) {
                ((ServerMessageDispatcher) callback.host).onScreenTurnedOff();
            }
        }
    }

    /**
     * The screen is on (startScreenMonitor, ScreenReceiver): the keep-alive stops counting the
     * device as locked. No keep-alive is posted and no idle timer is started.
     */
    public final void onScreenTurnedOn() {
        // Only the lock flag changes. mIsForeground keeps whatever value the last state push or
        // screen-off event gave it.
        KeepAliveManager.mIsLocked = false;
    }

    /**
     * The screen is off (startScreenMonitor, ScreenReceiver): the keep-alive counts the app as in
     * the background and locked, and one keep-alive is posted at once (a pending one is replaced).
     */
    public final void onScreenTurnedOff() {
        // The lock flag is set both before and after getInstance. mIsForeground is cleared before
        // the keep-alive is scheduled, so that keep-alive sees the background and locked state.
        KeepAliveManager.mIsLocked = true;
        KeepAliveManager reporter = KeepAliveManager.getInstance();
        reporter.getClass();
        KeepAliveManager.mIsForeground = false;
        KeepAliveManager.mIsLocked = true;
        reporter.scheduleKeepAlive();
        // This timer is shared with the type-11 background path in dispatchEvent. Each screen-off
        // event adds its own 15 s idle check without cancelling earlier ones.
        if (idleTimer == null) {
            idleTimer = new Timer();
        }
        idleTimer.schedule(new IdleTimerTask(this), 15000L);
    }

    /**
     * Serves sub-types 64 and 65 of type 1, and the sub-types of type 1 that break out of the
     * dispatchByType switch to its last line.
     */
    public final NotificationSettingsHandler getNotifyModule() {
        if (notifyModule == null) {
            NotificationSettingsHandler module = new NotificationSettingsHandler(1);
            module.register(AppContextHolder.instance.syncTask, module);
            notifyModule = module;
        }
        notifyModule.setConnection(AppContextHolder.instance.syncTask);
        return notifyModule;
    }

    /**
     * Follows the same build-once pattern, but rebinds through setCinClient instead of
     * setConnection. A new request is sent on every call; nothing is queued here.
     */
    public final JioMoneyWorker getJioMoneyWorker() {
        if (jioMoneyWorker == null) {
            jioMoneyWorker = new JioMoneyWorker();
        }
        jioMoneyWorker.setCinClient(AppContextHolder.instance.syncTask);
        return jioMoneyWorker;
    }

    /**
     * The social requests (type 98), routed as the old core's SocialAidlHandler.receive routes
     * them: by event to a social worker, or, without one, by the local action in field 10 (2: the
     * stored topic of field 5 is published). A topic with pictures, a cover and a picture download
     * queue on the old core's transfer worker (DataTransWorker), which this core has not; they go
     * nowhere.
     */
    public final void dispatchSocial(CinMessage packet) {
        // A packet without an Event is a local action. Only field 10 equal to 2 does anything; any
        // other value returns at once.
        if (packet.Event == null) {
            if ((int) packet.getField((byte) 10).getLong() == 2) {
                String messageId = packet.getField((byte) 5).getString();
                // The stored record is looked up by the message id from field 5, through the
                // application context's resolver.
                ChatMessageRecord record = SocialTopicInfoDAO.get(AppContextHolder.instance.getContext().getContentResolver(), messageId);
                // Only a record with no files is published here: its content and location are
                // copied onto a fresh topic before sending.
                if (record.files == null || record.files.isEmpty()) {
                    SocialTopicInfo topic = SocialTopicInfoFactory.createTopic();
                    topic.content = record.content;
                    topic.location = record.location;
                    // The message id rides along with the publish request as its object. A new
                    // worker is created for every publish.
                    new SocialContentWorker().sendRequestWithObj(SocialContentBroker.publishTopic(record.attachments, topic.getRequestBodys()), messageId);
                }
            }
            return;
        }
        // The first byte of the Event chooses the worker: 1 to 6 go to a new SocialContentWorker,
        // 7 and 8 to a new SocialListWorker, and anything else is dropped. The packet is cast to
        // CinRequest, so a packet that is not one throws.
        switch (packet.Event.getValue()[0]) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
                new SocialContentWorker().sendRequest((CinRequest) packet);
                return;
            case 7:
            case 8:
                new SocialListWorker().sendRequest((CinRequest) packet);
                return;
            default:
                return;
        }
    }

    /**
     * Reached from dispatchEvent for types 4 and 12 only. Type 12 goes to the message module
     * unchanged. Type 4 first records the offline unread count for its session.
     */
    public final void handleChatMessage(ContentResolver resolver, byte type, CinMessage packet) {
        if (type == 4) {
            // Field 22 holds the session id, and field 9 the unread count. Field 18, the sender,
            // is optional and becomes 0 when absent.
            long sessionId = packet.getField((byte) 22).getLong();
            long fromId = packet.hasField((byte) 18) ? packet.getField((byte) 18).getLong() : 0L;
            int unreadCount = (int) packet.getField((byte) 9).getLong();
            // The last argument is true only for a positive count. Example: 3 unread passes true;
            // 0 or a negative value passes false. The count itself is passed unchanged either way.
            if (unreadCount > 0) {
                SessionInfoDAO.updateOffReadCount(resolver, sessionId, unreadCount, fromId, true);
            } else {
                SessionInfoDAO.updateOffReadCount(resolver, sessionId, unreadCount, fromId, false);
            }
            // Field 9 is removed after the count is stored, so the packet the message module
            // receives no longer carries it.
            packet.removeField((byte) 9);
        }
        MessageBridge messageHandler = getMessageHandler();
        messageHandler.getClass();
        messageHandler.sendPacket((CinMessage) packet, null);
    }

    /**
     * Forwards an event to the registered remote callback, but only while one is set and
     * isBinderAlive() holds. A RemoteException or any other exception is swallowed, so callers
     * never learn whether delivery failed.
     */
    public final void sendToClient(String paramString, int type, Bundle paramBundle) {
        if (this.remoteCallback != null && isBinderAlive()) {
            try {
                this.remoteCallback.onEvent(paramString, type, paramBundle);
            } catch (RemoteException localRemoteException) {
            } catch (Exception localException) {
                String.format("action:%s--type:%d--bundle:%s", paramString, Integer.valueOf(type), paramBundle.toString());
            }
        }
    }

    /**
     * Routes type-1 packets, called from dispatchEvent with the packet's sub-type as type.
     * Sub-types 3, 4, 33 and 37 to 40 leave the switch and go to the notify module on the last
     * line. Every other listed case returns on its own, and unlisted values are dropped.
     */
    public final void dispatchByType(int type, CinMessage paramPacket) {
        switch (type) {
            case 3:
            case 4:
            case 33:
            case 37:
            case 38:
            case 39:
            case 40:
                break;
            case 5:
            case 6: {
                // The blacklist handler has no getter. It is built here on first use and rebound
                // to the current connection before each send, as the getters do.
                if (chatModule == null) {
                    chatModule = new BlackListHandler();
                }
                chatModule.setConnection(AppContextHolder.instance.syncTask);
                CinRequestHandler blackList = chatModule;
                blackList.getClass();
                blackList.sendTransaction((CinMessage) paramPacket);
                return;
            }
            case 8:
            case 10:
            case 17:
                // Sub-types 8, 10 and 17 are treated as responses by the call module and are not
                // sent as new transactions.
                getCallModule().dispatchResponse(paramPacket);
                return;
            case 12:
                // Before being sent, the packet gets a header built from the current connection's
                // credential and 9. Sub-type 13 below is sent without it.
                paramPacket.addField(new CinHeader(AppContextHolder.instance.syncTask.credential, (byte) 9));
                // A new CallbackRegistrar is built for every packet, and the packet goes out
                // through its dispatcher.
                new CallbackRegistrar().dispatcher.sendTransaction((CinMessage) paramPacket);
                return;
            case 13:
                new CallbackRegistrar().dispatcher.sendTransaction((CinMessage) paramPacket);
                return;
            case 99:
                // A favourite's delete goes to the server through the favourites' handler, whose
                // answer removes the favourite from the store.
                new EmoticonMessageHandler().dispatcher.sendTransaction((CinMessage) paramPacket);
                return;
            case 64:
                // The free SMS day and month quotas are set to -2 (not known) before the notify
                // module asks the server for them again.
                AppContextHolder.instance.getSettings().getPreferences().setFreeSmsDayQuota(-2L);
                AppContextHolder.instance.getSettings().getPreferences().setFreeSmsMonthQuota(-2L);
                getNotifyModule().sendTransaction((CinMessage) paramPacket);
                return;
            case 65:
                getNotifyModule().sendTransaction((CinMessage) paramPacket);
                return;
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
                // Every listed sub-type goes to the money worker as a CinRequest. A packet that is
                // not one throws here and is dropped by dispatchEvent's catch.
                getJioMoneyWorker().sendRequest((CinRequest) paramPacket);
                return;
            case 66:
                // The share module is built once, with no getter, and rebound on each use. The
                // incoming packet is not forwarded; it only triggers sendFcmToken.
                if (shareModule == null) {
                    shareModule = new StatusMessage(1);
                }
                shareModule.setConnection(AppContextHolder.instance.syncTask);
                shareModule.sendFcmToken();
                return;
            default:
                return;
        }
        // Reached only by the sub-types that break out of the switch: 3, 4, 33 and 37 to 40.
        getNotifyModule().sendTransaction((CinMessage) paramPacket);
    }

    /**
     * The single entry for every event from the core. The bytes are parsed first, and then the
     * type picks a route in this order: 4 and 12 go to chat, 7 to login and session control, 35 to
     * calls, 98 to social, 1 to dispatchByType, 2 to its sub-type branch, 11 to state or alerts,
     * 15 to calls and transfers, 16 to groups, 124 to sessions, 125 to the network debounce, and
     * the rest to the switch. Any exception aborts the event silently.
     */
    @Override
    public final void dispatchEvent(byte type, int subType, byte[] bytes) {
        // The resolver is fetched before parsing. Types 4, 12 and 124 use it.
        ContentResolver localContentResolver = AppContextHolder.instance.getContext().getContentResolver();
        try {
            CinMessage packet = com.dalnetix.cintransaction.cinmessage.CinMessageReader.parse(bytes);
            // Type -128 does no routing. Its branch at the end only touches the connection's
            // options, through a cast, and the bootstrap.
            if (type != -128) {
                // Breaking out of this label runs handleChatMessage. Type 12 breaks out
                // explicitly, and type 4 reaches the same call because it skips the whole block.
                chatMessage: {
                    if (type != 4) {
                        if (type != 7) {
                            if (type != 35) {
                                if (type != 98) {
                                    if (type != 1) {
                                        if (type != 2) {
                                            if (type == 11) {
                                                // A type-11 packet without an Event is a state
                                                // push. Only a value of 1 in field 10 changes
                                                // anything. Packets with an Event go to the
                                                // alert module.
                                                if (packet.Event == null) {
                                                    if ((int) packet.getField((byte) 10).getLong() == 1) {
                                                        // Field 19 present: the main process is in front
                                                        // (CoreServiceConnection.sendSync). Its notifications
                                                        // are then held back, and the keep-alive counts the
                                                        // app as in the foreground rather than locked.
                                                        boolean inFront = packet.hasField((byte) 19);
                                                        MessageNotifier notifier = AppContextHolder.instance.notifier;
                                                        // Without a notifier, the suppressed flag and the
                                                        // news setting are left as they were, but the screen
                                                        // monitor and keep-alive steps below still run.
                                                        if (notifier != null) {
                                                            // The notification with id 11255809 is cancelled
                                                            // only when the main process comes to the front, not
                                                            // when it was already there.
                                                            if (!MessageNotifier.suppressed && inFront) {
                                                                try {
                                                                    notifier.notificationManager.cancel(11255809);
                                                                } catch (Exception e2) {
                                                                }
                                                            }
                                                            MessageNotifier.suppressed = inFront;
                                                            if (!inFront) {
                                                                // The news alert setting is read again only when
                                                                // the main process leaves the front; the default is
                                                                // enabled.
                                                                notifier.notifyEnabled = AppContextHolder.instance.getSettings().getPreferences().getBoolean("NEWS_ALERT_NOTIFY", true);
                                                            }
                                                        }
                                                        // The first push also reports the current screen
                                                        // state, which can set the keep-alive flags and
                                                        // queue an idle check. The two assignments below
                                                        // then overwrite the flags. Example: main process in
                                                        // front while the screen is off: onScreenTurnedOff
                                                        // locks and posts, then foreground is set true,
                                                        // locked false, and a second keep-alive is posted.
                                                        startScreenMonitor();
                                                        KeepAliveManager reporter = KeepAliveManager.getInstance();
                                                        reporter.getClass();
                                                        KeepAliveManager.mIsForeground = inFront;
                                                        KeepAliveManager.mIsLocked = !inFront;
                                                        reporter.scheduleKeepAlive();
                                                        if (!inFront) {
                                                            if (idleTimer == null) {
                                                                idleTimer = new Timer();
                                                            }
                                                            // Only when the main process leaves the front is an idle check scheduled,
                                                            // 15 s later, as in startScreenMonitor.
                                                            idleTimer.schedule(new IdleTimerTask(this), 15000L);
                                                        }
                                                        AppContextHolder.instance.getClass();
                                                    }
                                                    return;
                                                }
                                                // A type-11 packet with an Event goes to the alert
                                                // module as a transaction.
                                                getAlertModule().sendTransaction((CinMessage) packet);
                                                return;
                                            }
                                            if (type == 12) {
                                                break chatMessage;
                                            }
                                            // Type 15 by sub-type: 1 is a call response, 2 goes to
                                            // a new CallbackRegistrar, 126 starts an avatar
                                            // upload, 127 downloads an HD avatar, and any other
                                            // sub-type is ignored.
                                            if (type == 15) {
                                                if (subType == 1) {
                                                    getCallModule().dispatchResponse(packet);
                                                    return;
                                                }
                                                if (subType == 2) {
                                                    new CallbackRegistrar().dispatcher.sendTransaction((CinMessage) packet);
                                                    return;
                                                }
                                                if (subType == 126) {
                                                    // Field 22 holds the transfer id, field 7 the file
                                                    // path, field 8 the value stored as the task's
                                                    // localPath, and field 19 the target stored as
                                                    // groupId.
                                                    String transferId = packet.getField((byte) 22).getString();
                                                    String filePath = packet.getField((byte) 7).getString();
                                                    String description = packet.getField((byte) 8).getString();
                                                    long targetId = packet.getField((byte) 19).getLong();
                                                    t3_2 transferManager = getImageCache();
                                                    transferManager.getClass();
                                                    AvatarUploadTask task = new AvatarUploadTask();
                                                    task.localPath = description;
                                                    task.filePath = filePath;
                                                    task.taskId = transferId;
                                                    File file = new File(filePath);
                                                    // The size is set only when the file exists at that
                                                    // path. Otherwise the task keeps its default size
                                                    // and is still handed to startUpload.
                                                    if (file.exists()) {
                                                        task.totalSize = (int) file.length();
                                                    }
                                                    task.groupId = targetId;
                                                    transferManager.startUpload(task);
                                                    return;
                                                }
                                                if (subType == 127) {
                                                    // The sender comes from the packet's from header,
                                                    // not from a field. Fields 22 and 18 give the
                                                    // transfer id and target id.
                                                    long senderId = packet.from.getLong();
                                                    String transferId = packet.getField((byte) 22).getString();
                                                    long targetId = packet.getField((byte) 18).getLong();
                                                    getImageCache().downloadAvatarHd(AppContextHolder.instance.getContext(), senderId, transferId, targetId);
                                                }
                                                return;
                                            }
                                            if (type == 16) {
                                                // Type 16 is passed whole to the group module built
                                                // by getInviteModule.
                                                getInviteModule().dispatchGroupMessage(packet);
                                                return;
                                            }
                                            if (type == 124) {
                                                // Field 2 holds the session id, 10 the session type,
                                                // -3 (1 = store the message), 13 the message type
                                                // and 19 (1 = toast). Only field 13 is tested for
                                                // absence, and when missing it counts as 0, plain
                                                // text; a missing field among the others throws and
                                                // drops the event.
                                                long sessionId = packet.getField((byte) 2).getLong();
                                                int sessionType = (int) packet.getField((byte) 10).getLong();
                                                boolean shouldUpdate = packet.getField((byte) -3).getLong() == 1L;
                                                int messageType = (int) (packet.getField((byte) 13) == null ? 0L : packet.getField((byte) 13).getLong());
                                                boolean isToast = packet.getField((byte) 19).getLong() == 1L;
                                                MessageBase message = null;
                                                if (packet.getBody() != null) {
                                                    // The body is parsed by message type: 18 gives a
                                                    // single call log, 19 a group call log, 21 a shared
                                                    // story, and 0 text. Any other type, or no body,
                                                    // leaves message null.
                                                    if (messageType == 18) {
                                                        message = MessageSingleCallLog.parse(packet.getBody());
                                                    } else if (messageType == 19) {
                                                        message = MessageGroupCallLog.parse(packet.getBody());
                                                    } else if (messageType == 21) {
                                                        message = MessageShareStory.parse(packet.getBody());
                                                    } else if (messageType == 0) {
                                                        message = MessageText.parse(packet.getBody());
                                                    }
                                                }
                                                // A known session is updated only when the update
                                                // flag is set. An unknown one is created through
                                                // getOrCreateSession, which receives the flag and
                                                // the message, possibly null.
                                                RCSSession session = DialogUtils.findSession(localContentResolver, sessionId);
                                                if (session == null) {
                                                    session = DialogUtils.getOrCreateSession(sessionType, sessionId, 0L, null, message, localContentResolver, shouldUpdate);
                                                } else if (shouldUpdate) {
                                                    DialogUtils.saveSessionMessage(localContentResolver, message, session);
                                                }
                                                // A toast needs both the flag and a parsed message.
                                                // Example: message type 5 with toast 1 leaves
                                                // message null, so no toast is sent, although the
                                                // session may still be created.
                                                if (isToast && message != null) {
                                                    getMessageHandler().handleIncoming(MessageBridge.buildRequestMessage(session.getSessionId(), sessionType, message.getMessageId()));
                                                }
                                                return;
                                            }
                                            if (type == 125) {
                                                // Debounces network-state pushes on the monitor's
                                                // handler. Any task still pending is removed, and a
                                                // new one, holding the state as read now, is posted
                                                // 500 ms ahead. Example: three pushes within 200 ms
                                                // run only the last task, 500 ms after it arrived.
                                                NetworkStateMonitor monitor = AppContextHolder.getSessionStore();
                                                Handler moduleHandler = monitor.handler;
                                                moduleHandler.removeCallbacks(monitor.pendingTask);
                                                byte networkState = monitor.state;
                                                NetworkChangeTask task = new NetworkChangeTask();
                                                task.networkState = networkState;
                                                monitor.pendingTask = task;
                                                moduleHandler.postDelayed(task, 500L);
                                                return;
                                            }
                                            switch (type) {
                                                // The action to broadcast is taken from field 18. A
                                                // force_disconnect flag is attached only when field
                                                // 12 is present, and it is true only for the value
                                                // 1. Without field 12 the bundle is null.
                                                case -122: {
                                                    String action = packet.getField((byte) 18).getString();
                                                    Bundle paramBundle;
                                                    if (packet.hasField((byte) 12)) {
                                                        int forceValue = (int) packet.getField((byte) 12).getLong();
                                                        paramBundle = new Bundle();
                                                        paramBundle.putBoolean("force_disconnect", forceValue == 1);
                                                    } else {
                                                        paramBundle = null;
                                                    }
                                                    AppContextHolder.instance.getBroadcast().send(action, 0x100003, paramBundle);
                                                    return;
                                                }
                                                case -121: {
                                                    // Fields 18 and 19 are broadcast as a key and value
                                                    // pair under NOTIFY_UPDATE_SETTINGS.
                                                    String key = packet.getField((byte) 18).getString();
                                                    String value = packet.getField((byte) 19).getString();
                                                    Bundle paramBundle = new Bundle();
                                                    paramBundle.putString("key", key);
                                                    paramBundle.putString("value", value);
                                                    AppContextHolder.instance.getBroadcast().send("NOTIFY_UPDATE_SETTINGS", 0x100003, paramBundle);
                                                    return;
                                                }
                                                case -120:
                                                case -119: {
                                                    AppContextHolder.instance.contactObserver.getClass();
                                                    // A sync already running is not started again
                                                    // (scheduleSync only marks it wanted then).
                                                    ContactSyncManager.getInstance().scheduleSync();
                                                    return;
                                                }
                                                case -112: {
                                                    // Does nothing without a notifier. Field 10 is
                                                    // optional and is passed as null when absent.
                                                    if (AppContextHolder.instance.notifier != null) {
                                                        String sessionId = packet.getField((byte) 1).getString();
                                                        String paramString = packet.hasField((byte) 10) ? packet.getField((byte) 10).getString() : null;
                                                        AppContextHolder.instance.notifier.handleAction(sessionId, paramString);
                                                    }
                                                    return;
                                                }
                                                case -111: {
                                                    // Sub-types -111 and -110 read the same fields, 80
                                                    // to 84, and differ only in the final flag passed to
                                                    // downloadStoryVideo: false here, true for -110.
                                                    String badgerId = packet.getField((byte) 80).getString();
                                                    long socialId = packet.getField((byte) 83).getLong();
                                                    String str2 = packet.getField((byte) 81).getString();
                                                    String str3 = packet.getField((byte) 82).getString();
                                                    long fromId = packet.getField((byte) 84).getLong();
                                                    getImageCache().downloadStoryVideo(fromId, socialId, badgerId, str2, str3, false);
                                                    return;
                                                }
                                                case -110: {
                                                    String badgerId = packet.getField((byte) 80).getString();
                                                    long socialId = packet.getField((byte) 83).getLong();
                                                    String str2 = packet.getField((byte) 81).getString();
                                                    String str3 = packet.getField((byte) 82).getString();
                                                    long fromId = packet.getField((byte) 84).getLong();
                                                    getImageCache().downloadStoryVideo(fromId, socialId, badgerId, str2, str3, true);
                                                    return;
                                                }
                                                case -108:
                                                    // The contact list was set up in the main process:
                                                    // a contact sync (not started twice).
                                                    ContactSyncManager.getInstance().scheduleSync();
                                                    return;
                                                case -107:
                                                    // getImageCache builds the transfer object first if
                                                    // this is the first transfer-related event.
                                                    getImageCache().t();
                                                    return;
                                                // The connection's options must be a MiniAppModule;
                                                // otherwise the cast throws, the outer catch drops
                                                // the event, and no group sync is sent.
                                                case -106: {
                                                    ((MiniAppModule) AppContextHolder.instance.syncTask.options).getClass();
                                                    MiniAppModule.sendGroupSync(true);
                                                    return;
                                                }
                                                case -105: {
                                                    // Only the presence of field 51 counts, not its
                                                    // value.
                                                    boolean enabled = packet.hasField((byte) 51);
                                                    AppContextHolder.instance.updateOnlineState(enabled);
                                                    return;
                                                }
                                                case 25:
                                                    // A new handler is created for every server
                                                    // configuration packet.
                                                    new ServerConfigHandler().handle(packet);
                                                    return;
                                                case 26:
                                                    // The contact push is handled by the static method
                                                    // above.
                                                    handleServerPush(packet);
                                                    return;
                                                case 27:
                                                    // A new SyncRequest is built per packet, and the
                                                    // packet is sent through its request.
                                                    new SyncRequest().request.sendTransaction((CinMessage) packet);
                                                    return;
                                                case 28: {
                                                    CinRequestHandler module = getStatusModule();
                                                    module.getClass();
                                                    module.sendTransaction((CinMessage) packet);
                                                    return;
                                                }
                                                case 30:
                                                    // Type 30 with sub-type 113 goes to the presence
                                                    // module. Every other sub-type goes to the public
                                                    // account handler as a request.
                                                    if (subType == 113) {
                                                        getPresenceModule().sendTransaction((CinMessage) packet);
                                                        return;
                                                    }
                                                    getPublicAccountHandler().sendRequest(packet);
                                                    return;
                                                case 31:
                                                // Types 31 and 32 leave the switch and go on to the
                                                // type-2 branches below (the readable CoreDispatcher's
                                                // case 2, 31, 32).
                                                case 32:
                                                    break;
                                                case 33:
                                                    // Sub-type 85 is not forwarded. It broadcasts the
                                                    // connection's credential, Base64 encoded, and only
                                                    // when a credential exists. Every other sub-type of
                                                    // type 33 goes to the data module.
                                                    if (subType != 85) {
                                                        CinRequestHandler module = getDataModule();
                                                        module.getClass();
                                                        module.sendTransaction((CinMessage) packet);
                                                        return;
                                                    }
                                                    if (AppContextHolder.instance.syncTask.credential != null) {
                                                        Bundle paramBundle = new Bundle();
                                                        paramBundle.putString("Token", CinBase64.encode(AppContextHolder.instance.syncTask.credential));
                                                        CoreService.broadcast("GET_CEPH_TOKEN_FOR_RMC_STREAMING", 0x100003, paramBundle);
                                                    }
                                                    return;
                                                default:
                                                    // Any type not matched above goes to the message
                                                    // module as an incoming packet.
                                                    getMessageHandler().handleIncoming(packet);
                                                    return;
                                            }
                                        }
                                        if (subType == 27) {
                                            getCallModule().sendTransaction((CinMessage) packet);
                                            return;
                                        }
                                        if (subType == 14) {
                                            getJioMoneyWorker().sendRequest((CinRequest) packet);
                                            return;
                                        }
                                        // For type 2, sub-types 16 and 17 go to contact sync, 27
                                        // to the call module, 14 to the money worker, and 22 to
                                        // the short-link handler.
                                        // Everything else goes to the message handler.
                                        if (subType != 16 && subType != 17) {
                                            if (subType == 22) {
                                                getTinyUrlHandler().sendTransaction((CinMessage) packet);
                                                return;
                                            }
                                            getMessageHandler().handleIncoming(packet);
                                            return;
                                        }
                                        getContactSync().sendTransaction((CinMessage) packet);
                                        return;
                                    }
                                    // For type 1 the sub-type, not the type, becomes the key that
                                    // dispatchByType switches on.
                                    dispatchByType(subType, packet);
                                } else {
                                    dispatchSocial(packet);
                                }
                                return;
                            }
                            // Type 35 is forwarded only for sub-types 1 to 4. Other sub-types are
                            // dropped.
                            if (subType == 1 || subType == 2 || subType == 3 || subType == 4) {
                                getVoipModule().sendTransaction((CinMessage) packet);
                            }
                            return;
                        }
                        if (subType == 2) {
                            // A login reply with field 51 releases the bootstrap's login latch.
                            // One without it ends a new registration: the local data is reset (the readable
                            // LogonWorker.registerOk).
                            if (packet.hasField((byte) 51)) {
                                AppBootstrap bootstrap = AppContextHolder.instance.bootstrap;
                                if (bootstrap != null) {
                                    CountDownLatch latch = bootstrap.readyLatch;
                                    if (latch != null) {
                                        // Releases whatever waits on the bootstrap's latch. With
                                        // no bootstrap or no latch, the reply is ignored.
                                        latch.countDown();
                                    }
                                }
                                return;
                            }
                            AppBootstrap.resetLocalData();
                            return;
                        }
                        if (subType == 5) {
                            // Sub-type 5 logs the user out, passing true.
                            AppContextHolder.instance.logout(true);
                            return;
                        }
                        if (subType == 8) {
                            new CallbackRegistrar().dispatcher.sendTransaction((CinMessage) packet);
                            return;
                        }
                        if (subType == 32) {
                            // Sub-type 32 does not forward the incoming packet. It builds a new
                            // type-7 packet with header 13 set to 5 and sends that through the
                            // bootstrap's connector, creating and registering the connector first
                            // if needed. Nothing is sent without a bootstrap.
                            CinMessage packet2 = new CinMessage((byte) 7);
                            packet2.addField(new CinHeader((byte) 13, (byte) 5));
                            AppBootstrap bootstrap = AppContextHolder.instance.bootstrap;
                            if (bootstrap != null) {
                                if (bootstrap.connector == null) {
                                    bootstrap.connector = new LogonResponseHandler(1);
                                    // given the connection, as the logon (sendLogin) gives it
                                    bootstrap.connector.register(AppContextHolder.instance.syncTask, bootstrap);
                                }
                                bootstrap.connector.sendTransaction(packet2);
                            }
                            return;
                        }
                        if (subType == 127) {
                            // Unlike sub-type 32, the bootstrap is not checked for null here. A
                            // null bootstrap ends in an exception that the outer catch swallows.
                            AppContextHolder.instance.bootstrap.reconnect();
                        }
                        return;
                    }
                }
                // Types 4 and 12 both end here.
                handleChatMessage(localContentResolver, type, packet);
            } else {
                ((MiniAppModule) AppContextHolder.instance.syncTask.options).getClass();
                AppContextHolder.instance.bootstrap.getClass();
            }
        } catch (Exception localException) {
        }
    }

    @Override
    public final void registerListener(CallLogClickListener callback) {
        // Replaces any earlier callback; only the latest one receives events from sendToClient.
        remoteCallback = callback;
    }

    /**
     * Serves type-11 packets that carry an Event.
     */
    public final AlertModule getAlertModule() {
        if (alertModule == null) {
            AlertModule module = new AlertModule(1);
            module.register(AppContextHolder.instance.syncTask, module);
            alertModule = module;
        }
        alertModule.setConnection(AppContextHolder.instance.syncTask);
        return alertModule;
    }

    /**
     * Serves sub-types 8, 10 and 17 of type 1, sub-type 1 of type 15, and sub-type 27 of type 2.
     */
    public final SelfCardHandler getCallModule() {
        if (callModule == null) {
            SelfCardHandler module = new SelfCardHandler(1);
            module.register(AppContextHolder.instance.syncTask, module);
            module.loadingState = new u_2(module);
            callModule = module;
        }
        callModule.setConnection(AppContextHolder.instance.syncTask);
        return callModule;
    }

    /** The file transfers (MultiSendTask's name for getImageCache). */
    public final t3_2 getTransferManager() {
        return getImageCache();
    }

    /**
     * Built once, from the context and active user id of the first call, and never rebound to a
     * connection, so it does not follow a later change of user or connection.
     */
    public final t3_2 getImageCache() {
        if (imageCache == null) {
            // The same TransferNotifier instance is kept in mediaStore and handed to the new
            // object.
            TransferNotifier notifier = mediaStore = new TransferNotifier(AppContextHolder.instance.getContext(), AppContextHolder.instance.getActiveUser().userId);
            t3_2 cache = new t3_2();
            cache.a = new HashMap<>();
            cache.b = new HashMap<>();
            cache.c = new HashMap<>();
            cache.d = new HashMap<>();
            cache.f = new a0_2(new HashMap());
            cache.e = new a0_2(new HashMap());
            cache.g = notifier;
            imageCache = cache;
        }
        return imageCache;
    }

    /**
     * Built with 0 where most modules take 1. It serves type 16 and is also returned by
     * getGroupHandler.
     */
    public final GroupEventHandler getInviteModule() {
        if (inviteModule == null) {
            GroupEventHandler handler = new GroupEventHandler(0);
            handler.register(AppContextHolder.instance.syncTask, handler);
            handler.emojiHelper = new u_2(handler);
            inviteModule = handler;
        }
        inviteModule.setConnection(AppContextHolder.instance.syncTask);
        return inviteModule;
    }

    /** The short-link requests (GroupEventHandler hands group links on to it). */
    public final TinyUrlHandler getTinyUrlHandler() {
        // Serves sub-type 22 of types 2, 31 and 32.
        if (tinyUrlHandler == null) {
            TinyUrlHandler handler = new TinyUrlHandler(1);
            handler.register(AppContextHolder.instance.syncTask, handler);
            tinyUrlHandler = handler;
        }
        tinyUrlHandler.setConnection(AppContextHolder.instance.syncTask);
        return tinyUrlHandler;
    }

    /**
     * Serves sub-types 1 to 4 of type 35.
     */
    public final InviteReferralHandler getVoipModule() {
        if (voipModule == null) {
            InviteReferralHandler handler = new InviteReferralHandler(1);
            handler.register(AppContextHolder.instance.syncTask, handler);
            voipModule = handler;
        }
        voipModule.setConnection(AppContextHolder.instance.syncTask);
        return voipModule;
    }

    /**
     * Serves type 30 packets with sub-type 113.
     */
    public final JioCareContactHandler getPresenceModule() {
        if (presenceModule == null) {
            JioCareContactHandler module = new JioCareContactHandler(1);
            module.register(AppContextHolder.instance.syncTask, module);
            presenceModule = module;
        }
        presenceModule.setConnection(AppContextHolder.instance.syncTask);
        return presenceModule;
    }

    /**
     * The message push handler (SyncPacketHandler kind 1: read infos, statuses, offline call
     * logs), the one module field that no getter made; AppContextHolder.setupCoreListener calls it
     * last.
     */
    public final CallLogHandler getNewsModule() {
        // Follows the build-once, rebind-on-every-call pattern of the other getters.
        // getCallLogHandler returns the same instance.
        if (callLogHandler == null) {
            CallLogHandler handler = new CallLogHandler(1);
            handler.register(AppContextHolder.instance.syncTask, handler);
            handler.mainHandler = new u_2(handler);
            callLogHandler = handler;
        }
        callLogHandler.setConnection(AppContextHolder.instance.syncTask);
        return callLogHandler;
    }

    /**
     * Same pattern: built and registered once, then rebound to the current connection on each
     * call.
     */
    public final MessageActionModule getMessageActionModule() {
        if (messageActionModule == null) {
            MessageActionModule module = new MessageActionModule(1);
            module.register(AppContextHolder.instance.syncTask, module);
            messageActionModule = module;
        }
        messageActionModule.setConnection(AppContextHolder.instance.syncTask);
        return messageActionModule;
    }

    /** getInviteModule (MiniAppModule's name). */
    public final GroupEventHandler getGroupHandler() {
        return getInviteModule();
    }

    /** getNewsModule (MiniAppModule's name). */
    public final CallLogHandler getCallLogHandler() {
        return getNewsModule();
    }
}
