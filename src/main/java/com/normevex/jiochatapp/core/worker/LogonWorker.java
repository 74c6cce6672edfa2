/*
 * Logs the client on to the chat server and reacts to socket events. logon() sets up a CinClient
 * with version data and event handlers, registers it with CoreContext and connects to the
 * "host:port" endpoint from settings, passing this object as the socket callback. On a fresh
 * connection, onconnected builds a CinUser from the active account and device, prepares the
 * LogonBroker and clears group and session caches. It then starts LogonWorkerTask on a new thread
 * and, if an old message table exists, blocks until latchCountDown() is called before sending a
 * credential check or a challenge. disconnected() either schedules a retry alarm or resets the
 * retry count, and a successful logon result uploads the FCM push token.
 */
package com.normevex.jiochatapp.core.worker;

import com.normevex.jiochatapp.application.RCSApplication;
import com.normevex.jiochatapp.config.Directory;
import android.text.TextUtils;

import com.dalnetix.cinclient.CinClient;
import com.dalnetix.cinclient.brokers.LogonBroker;
import com.dalnetix.cinclient.entity.CinUser;
import com.dalnetix.cinclient.socket.ICinSocketCallback;
import com.dalnetix.cintransaction.CinTransaction;
import com.dalnetix.cintransaction.cinmessage.CinResponse;
import com.dalnetix.util.CinBase64;
import com.dalnetix.util.CinHelper;
import com.android.api.upload.NetworkUtils;
import com.android.api.utils.FinLog;
import com.android.api.utils.android.DeviceUtil;
import com.normevex.jiochatapp.application.CoreContext;
import com.normevex.jiochatapp.config.DirectoryBuilder;
import com.normevex.jiochatapp.core.event.CinClientEventImpl;
import com.normevex.jiochatapp.core.event.CinClientMessageEventImpl;
import com.normevex.jiochatapp.core.event.CinClientRtmEventImpl;
import com.normevex.jiochatapp.core.event.CinClientSocialEventImpl;
import com.normevex.jiochatapp.database.dao.MessagesVirtualDAO;
import com.normevex.jiochatapp.database.provider.ProviderExecSQL;
import com.normevex.jiochatapp.manager.InternationalManager;
import com.normevex.jiochatapp.manager.KeepAliveManager;
import app.config2.ActiveUser;
import com.normevex.jiochatapp.utils.PreferenceUtils;
import com.normevex.jiochatapp.utils.ChatTextFormatter;

import java.util.concurrent.CountDownLatch;

public class LogonWorker implements com.dalnetix.cinclient.brokers.LogonBroker.LogonListener, ICinSocketCallback
{
    
    /**
     * Limit on failed attempts, exposed to callers; it is not read anywhere in this class.
     */
    public final static int MAX_FAILED_COUNT = 5;
    /**
     * Created only when an old message table must be migrated, so latchCountDown() does nothing
     * while it is still null.
     */
    private CountDownLatch connectLatch;
    private FcmWorker fcmWorker;
    private LogonBroker logonBroker;
    /**
     * Starts true and is only read and written through isWait/setWait.
     */
    private boolean waiting = true;
    
    /**
     * Static follow-up to a registration: clears the message table and reloads the active user. It
     * also moves every contact row whose card_version is 0 to -1.
     */
    public static void registerOk()
    {
        CoreContext.getInstance().clearMessageTable();
        CoreContext.getInstance().initActiveUser();
        ProviderExecSQL.execSQL(CoreContext.getInstance().getContext().getContentResolver(),
                "UPDATE tcontact SET card_version= -1 WHERE card_version= 0");
    }
    
    /**
     * Creates the broker lazily and then keeps reusing the same instance, so onconnected and
     * isSocketAuthorized see the same broker.
     */
    public LogonBroker getLogonBroker()
    {
        if (logonBroker == null)
        {
            logonBroker = new LogonBroker();
        }
        return logonBroker;
    }
    
    /**
     * Synchronized so that two callers cannot set up and connect clients at the same time; each
     * call builds a new client configuration and connects it.
     */
    public synchronized void logon()
    {
        CinClient inclient = CinClient.initialize();
        // the build number is the part after the last dot of the full version name
        String versionCode = "3.2.7.4.0211".substring("3.2.7.4.0211".lastIndexOf(".") + 1);
        inclient.crashPath = DirectoryBuilder.getRcsRootPath(RCSApplication.getInstance()) + ".crash";
        inclient.versionId = "3.2.7.4";
        inclient.versionCode = versionCode;
        inclient.setClientEvent(new CinClientEventImpl());
        inclient.setMessageEvent(new CinClientMessageEventImpl());
        inclient.setRtmEvent(new CinClientRtmEventImpl());
        inclient.setSocialEvent(new CinClientSocialEventImpl());
        // The client must be registered with CoreContext before connecting, because onconnected
        // and reconnect read it back as mCinClient.
        CoreContext.getInstance().initCinClient(inclient);
        connect(inclient);
    }
    
    public void connect(CinClient cinClient)
    {
        try
        {
            // The endpoint is split at ":" so that "host:443" gives host "host" and port 443. A
            // value with no colon or a port that is not a number throws, and the exception is only
            // logged, so no connection is attempted.
            String IpPortStr = CoreContext.getInstance().getSettingManager().getCommonSetting().getServerIpEndPoint();
            String[] s = IpPortStr.split(":");
            cinClient.connect(s[0], Integer.valueOf(s[1]), this);
        }
        catch (Exception e)
        {
            FinLog.logException(e);
        }
    }
    
    /**
     * Returns false until a broker has been created by the first fresh connection.
     */
    public boolean isSocketAuthorized()
    {
        return logonBroker != null && logonBroker.isSocketAuthorized();
    }
    
    @Override
    public void onconnected(boolean alreadyConnected)
    {
        FinLog.d("LogonWorker", "Cinclient - LogonBroker  LogonWorker alreadyConnected FCM " + alreadyConnected);
        // The network state is updated even when the socket was already connected, before the
        // early return.
        CoreContext.netWorkState.setNetworkState((byte) 2);
        if (alreadyConnected)
        {
            return;
        }
        else
        {
            ActiveUser account = CoreContext.getInstance().mActiveUser;
            CinUser user = new CinUser();
            user.setUserId(account.userId);
            user.setPassword(account.getPwdStr());
            user.setToken(account.getTokenStr());
            // Stores the token as bytes in a static CinHelper field, which is shared by the whole
            // process.
            CinHelper.token = CinHelper.toByteArray(account.token);
            int index = CoreContext.getInstance().getSettingManager().getCommonSetting().getCurrentLanguageIndex();
            if (index == -1)
            {
                String tempStr = InternationalManager.getInstance().getLanguageCode(index);
                for (int i = 0; i < InternationalManager.REAL_LANGUAGE_CODE.length; i++)
                {
                    if (InternationalManager.REAL_LANGUAGE_CODE[i].equals(tempStr))
                    {
                        index = i;
                        break;
                    }
                }
            }
            user.setLanguage(index < 0 ? 0 : index);
            user.setDescription(DeviceUtil.getPhoneModel());
            user.setClientType(2);
            user.setClientVersion("3.2.7.4");
            user.setClientCapability(523181L);
            user.setOem(100001L);
            String uuid = ChatTextFormatter.getMobileUuid(CoreContext.getInstance().getContext());
            user.setDeviceId(uuid);
            final String fcmToken = PreferenceUtils.getPreferences(CoreContext.getInstance().getContext())
                    .getString("fcm_token", "");
            FinLog.d("LogonWorker", "LogonWorker :: onConnected()-- FCM token:: " + fcmToken);
            // The push token is only set when the preference holds a non-empty value, so a first
            // logon before FCM registration goes out without one.
            if (!TextUtils.isEmpty(fcmToken))
            {
                user.setPushToken(fcmToken);
            }
            LogonBroker broker = getLogonBroker();
            broker.init(CoreContext.getInstance().mCinClient, this);
            broker.setUser(user);
            FinLog.d("LogonWorkeronConnected()--logonworker--challenge--0x01--1");
            // These static caches belong to the previous connection and are emptied before a new
            // logon starts.
            if (!GroupWorker.groupInitMap.isEmpty())
            {
                GroupWorker.groupInitMap.clear();
            }
            if (!MessageHistoryWorker.sessionSequenceMap.isEmpty())
            {
                MessageHistoryWorker.sessionSequenceMap.clear();
            }
            // The task runs on its own thread, so the await below blocks only this callback
            // thread. The latch is created before the thread starts, so its countDown is not lost.
            boolean oldTableExist = MessagesVirtualDAO.isOldMessageTableExist(CoreContext.getInstance().getContext(), CoreContext.getInstance().mActiveUser.userId);
            if (oldTableExist)
            {
                connectLatch = new CountDownLatch(1);
            }
            new Thread(new LogonWorkerTask(this)).start();
            // wait until the old message table has been migrated, see latchCountDown()
            if (oldTableExist)
            {
                try
                {
                    connectLatch.await();
                }
                catch (InterruptedException e)
                {
                }
            }
            // A stored Base64 credential replaces the one on the client. When the preference is
            // empty, any credential the client already holds stays and is used for the check
            // below.
            String encodedCredential = PreferenceUtils.getPreferences(CoreContext.getInstance().getContext())
                    .getString("normevex_credentials", "");
            if (!TextUtils.isEmpty(encodedCredential))
            {
                CoreContext.getInstance().mCinClient.credential = CinBase64.decode(encodedCredential);
            }
            if (CoreContext.getInstance().mCinClient.credential != null)
            {
                FinLog.d("LogonWorker", "Cinclient - LogonBroker  LogonWorker CheckCredential ");
                // logonBroker is non-null here because getLogonBroker() created it above.
                logonBroker.checkCredential();
            }
            else
            {
                FinLog.d("LogonWorker", "Cinclient - LogonBroker LogonWorker Challenge ");
                logonBroker.challenge();
            }
        }
    }
    
    /**
     * Called from outside this callback to release the thread that is waiting in onconnected.
     */
    public void latchCountDown()
    {
        if (connectLatch != null)
        {
            connectLatch.countDown();
        }
    }
    
    @Override
    public void disconnected()
    {
        // The keep-alive alarm is cancelled first. With a network, a retry alarm is scheduled
        // using the current retry expiry; without one, the state is marked offline and the retry
        // count is reset.
        KeepAliveManager.cancelAlarm(CoreContext.getInstance().getContext());
        if (NetworkUtils.isNetworkAvailable(CoreContext.getInstance().getContext()))
        {
            CoreContext.netWorkState.setNetworkState((byte) 0);
            KeepAliveManager.setNextFinAlarm(CoreContext.getInstance().getContext(), KeepAliveManager.getRetryExpire(), true);
        }
        else
        {
            CoreContext.netWorkState.setNetworkState((byte) -1);
            KeepAliveManager.resetRetryCount();
        }
    }
    
    @Override
    public void onSendBack(int code)
    {
        
    }
    
    @Override
    public void onRecvBack(int code)
    {
        
    }
    
    @Override
    public void connectFailed()
    {
        FinLog.d("Network", "Network state: state == NETWORK_STATE_UNCONNECT >> connectFailed");
    }
    
    /**
     * Does nothing when no client has been initialised. Otherwise it drops the current socket and
     * reconnects to the endpoint that is read from settings at that moment, and parse errors are
     * only logged, as in connect().
     */
    public void reconnect()
    {
        CinClient CC = CoreContext.getInstance().mCinClient;
        if (CC != null)
        {
            try
            {
                CoreContext.netWorkState.setNetworkState((byte) 0);
                CC.disconnect(false);
                String IpPortStr = CoreContext.getInstance().getSettingManager().getCommonSetting().getServerIpEndPoint();
                String[] s = IpPortStr.split(":");
                CC.connect(s[0], Integer.valueOf(s[1]), this);
            }
            catch (Exception e)
            {
                FinLog.logException(e);
            }
        }
    }
    
    public boolean isWait()
    {
        return waiting;
    }
    
    public void setWait(boolean wait)
    {
        this.waiting = wait;
    }
    
    /**
     * Only a successful logon triggers the FCM token upload; a failure is ignored here.
     */
    @Override
    public void onLogonResult(CinTransaction tnx, CinResponse response, boolean status)
    {
        if (status)
        {
            fcmWorker = FcmWorker.getFcmWorkerInstance();
            fcmWorker.uploadFcmTokenToServer();
        }
    }
}
