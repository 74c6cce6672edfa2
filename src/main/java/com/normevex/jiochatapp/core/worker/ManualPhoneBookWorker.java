/*
 * Runs a manual phone-book sync with the server, either uploading all device contacts or importing
 * cloud contacts into the device. It is its own broker and listener: the constructor binds it to
 * the shared CinClient, and init(boolean, long) must be called before run() because that call sets
 * the mode, version and ContentResolver. In upload mode, run() queues every system contact and
 * uploadBatch sends them in batches of at most 20, with onUploadOk sending the next batch until
 * the end flag is set. In download mode, onDownloadOk pages through server records and groups them
 * by hex MD5 into logsByMd5, which run() later compares with the local hashes before inserting the
 * missing contacts. finishSync resets the shared state and reports the result to the main side.
 */
package com.normevex.jiochatapp.core.worker;

import android.content.ContentResolver;
import android.os.Bundle;

import com.dalnetix.cinclient.brokers.ManualPhoneBookBroker;
import com.dalnetix.cintransaction.CinTransaction;
import com.dalnetix.cintransaction.cinmessage.CinBody;
import com.dalnetix.cintransaction.cinmessage.CinMessage;
import com.dalnetix.cintransaction.cinmessage.CinMessageReader;
import com.dalnetix.cintransaction.cinmessage.CinResponse;
import com.dalnetix.util.CinHelper;
import com.android.api.utils.FinLog;
import com.normevex.jiochatapp.application.CoreContext;
import com.normevex.jiochatapp.database.dao.contact.SysContactDAO;
import com.normevex.jiochatapp.model.sync.SyncContactLog;
import com.normevex.jiochatapp.model.sync.SysContact;
import com.normevex.jiochatapp.service.CoreService;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class ManualPhoneBookWorker extends ManualPhoneBookBroker implements ManualPhoneBookBroker.ManualPhoneBookListener, Runnable
{
    /**
     * Version sent with each download page request; it is set by init and reset to 0 by
     * finishSync.
     */
    private long version;
    /**
     * Cloud records keyed by hex MD5, where duplicates share one list. It is filled by
     * onDownloadOk and consumed and then cleared by a download-mode run().
     */
    private HashMap<String, ArrayList<SyncContactLog>> logsByMd5;
    private int totalCount = 0;
    private int downloadedCount = 0;
    private boolean uploadMode;
    /**
     * Contacts still waiting to be uploaded; its remaining size drives both the progress index and
     * the end-of-upload flag.
     */
    private LinkedList<SysContact> contactQueue;
    private boolean uploading = false;
    private ContentResolver contentResolver;
    
    public ManualPhoneBookWorker()
    {
        init(CoreContext.getInstance().mCinClient, this);
    }
    
    public void init(boolean uploadMode, long version)
    {
        this.uploadMode = uploadMode;
        this.uploading = uploadMode;
        this.version = version;
        contentResolver = CoreContext.getInstance().getContext().getContentResolver();
    }
    
    @Override
    public void run()
    {
        if (uploadMode)
        {
            String countryCode = CoreContext.getInstance().getSettingManager().getCommonSetting().getCountryCode();
            contactQueue = SysContactDAO.readAllContactList(contentResolver, countryCode);
            totalCount = contactQueue.size();
            uploadBatch();
        }
        else
        {
            // Download mode relies on onDownloadOk having already filled logsByMd5, and reports a
            // failure when nothing was downloaded.
            if (logsByMd5 == null || logsByMd5.isEmpty())
            {
            	finishSync(false, -1);
            	return;
            }
            HashMap<String, ArrayList<SyncContactLog>> localMap = PhoneBookUploadWorker.loadLocalContactHash(contentResolver);
            if (localMap == null)
            {
                finishSync(false, -1);
                return;
            }
            // collect the cloud records that have fewer (or no) copies in the local phone book
            List<SyncContactLog> list = new ArrayList<SyncContactLog>();
            for (Map.Entry<String, ArrayList<SyncContactLog>> e : logsByMd5.entrySet())
            {
                String md5 = e.getKey();
                ArrayList<SyncContactLog> cloudLogs = e.getValue();
                // remove() takes each matched entry out of the local map; local hashes with no
                // cloud record are ignored. For example, if the cloud has 3 records for an MD5 and
                // the device has 1, the first 2 cloud records are imported. If the device has as
                // many or more, none are imported.
                ArrayList<SyncContactLog> localLogs = localMap.remove(md5);
                if (localLogs == null)
                {
                    list.addAll(cloudLogs);
                }
                else
                {
                    int localCount = localLogs.size();
                    int cloudCount = cloudLogs.size();
                    int diff = cloudCount - localCount;
                    if (diff > 0)
                    {
                        for (int i = 0; i < diff; i++)
                        {
                            list.add(cloudLogs.get(i));
                        }
                    }
                }
            }
            int size = 0;
            if (!list.isEmpty())
            {
                size = list.size();
                List<SysContact> entities = new ArrayList<SysContact>();
                for (SyncContactLog log : list)
                {
                    SysContact entity = new SysContact();
                    CinMessage msg = CinMessageReader.parse(log.value);
                    entity.parseSyncData(msg);
                    entities.add(entity);
                }
                SysContactDAO.insertCloudContactsDataToPhonebook(contentResolver, entities);
            }
            // Reports the number of contacts inserted, which is 0 when nothing was missing.
            finishSync(true, size);
        }
    }
    
    private void uploadBatch()
    {
        // With no contacts, only a notification is sent: no request goes out and finishSync is not
        // called.
        if (totalCount == 0)
        {
            CoreService.sendToMain("NOTIFY_PHONE_BOOK_UPLOAD_PORCESS", 1048578);
        }
        else
        {
            Bundle bundle = new Bundle();
            // Progress equals the contacts already taken from the queue; with 45 contacts, the
            // second call reports index 20 of 45.
            bundle.putInt("index", totalCount - contactQueue.size());
            bundle.putInt("total_count", totalCount);
            CoreService.sendToMain("NOTIFY_PHONE_BOOK_UPLOAD_PORCESS", 1048577, bundle);
            ArrayList<CinBody> list = new ArrayList<CinBody>();
            try
            {
                // digest() resets the MessageDigest after each call, so every contact gets its own
                // independent MD5.
                MessageDigest md = MessageDigest.getInstance("MD5");
                int i = 0;
                // at most 20 contacts per upload request
                while (true)
                {
                    SysContact contact = contactQueue.poll();
                    if (contact == null)
                    {
                        break;
                    }
                    byte[] bb = contact.toSyncData().toBytes();
                    CinBody dtl = getUploadAddBody(md.digest(bb), bb);
                    list.add(dtl);
                    if (++i == 20)
                    {
                        break;
                    }
                }
                // The flag is true once the queue is drained. With 40 contacts, the second batch
                // takes the last 20 and is sent as the final one, with no empty third request.
                boolean endOfUpload = contactQueue.isEmpty();
                sendRequest(upload(endOfUpload, list));
            }
            catch (Exception e)
            {
                FinLog.logException(e);
                finishSync(false, -1);
            }
        }
    }
    
    /**
     * Clears all sync state and notifies the main side. Upload mode reports only success, while
     * download mode reports localDoneCount, which is -1 on failure.
     */
    private void finishSync(boolean success, int localDoneCount)
    {
        uploading = false;
        logsByMd5 = null;
        contactQueue = null;
        version = 0;
        totalCount = 0;
        if (uploadMode)
        {
            CoreService.sendToMain("NOTIFY_PHONE_BOOK_UPLOAD_PORCESS", success);
        }
        else
        {
            Bundle bundle = new Bundle();
            bundle.putInt("total_count", localDoneCount);
            CoreService.sendToMain("NOTIFY_PHONE_BOOK_DOWNLOAD_PORCESS", 1048583, bundle);
        }
    }
    
    @Override
    public void onDownloadOk(boolean hasMore, int page, long recordVersion, ArrayList<CinBody> list, int totalCount)
    {
        Bundle bundle = new Bundle();
        // Page 0 starts a new download, so the counter and the map are reset; here totalCount is
        // the parameter, not the field.
        if (page == 0)
        {
            downloadedCount = 0;
            logsByMd5 = new HashMap<String, ArrayList<SyncContactLog>>();
            bundle.putInt("total_count", totalCount);
        }
        for (CinBody d : list)
        {
            CinMessage msg = CinHelper.parseMsgFromBody(d);
            SyncContactLog log = new SyncContactLog();
            log.value = msg.getBody().getValue();
            // The raw digest is read with key 1 from each record and turned into hex, so that it
            // matches the keys in the local hash map.
            byte[] md5 = getValue(msg, (byte) 1);
            log.md5 = CinHelper.bytes2Hex(md5);
            ArrayList<SyncContactLog> logs = logsByMd5.get(log.md5);
            if (logs == null)
            {
                logs = new ArrayList<SyncContactLog>();
                logsByMd5.put(log.md5, logs);
            }
            logs.add(log);
        }
        downloadedCount += list.size();
        bundle.putInt("index", downloadedCount);
        // While more pages remain, the next page is requested with the stored version. After the
        // last page, only the observer and the main side are notified; the import itself happens
        // in run().
        if (hasMore)
        {
            sendRequest(download(page + 1, version));
            CoreService.sendToMain("NOTIFY_PHONE_BOOK_DOWNLOAD_PORCESS", 1048577, bundle);
        }
        else
        {
            CoreContext.getInstance().mSysContactObserver.manualDownloadFinish();
            CoreService.sendToMain("NOTIFY_PHONE_BOOK_DOWNLOAD_PORCESS", 1048579);
        }
    }
    
    @Override
    public void onDownloadFailed(CinTransaction tnx)
    {
        finishSync(false, -1);
    }
    
    @Override
    public void onUploadOk(boolean endOfUpload, CinResponse response)
    {
        // The final upload response is also forwarded as a version result, after the state has
        // been cleared; earlier responses trigger the next batch.
        if (endOfUpload)
        {
            finishSync(true, -1);
            Bundle bundle = new Bundle();
            bundle.putByteArray("content", response.toBytes());
            CoreService.sendToMain("NOTIFY_PHONE_BOOK_GET_VERSION", 1048579, bundle);
        }
        else
        {
            uploadBatch();
        }
    }
    
    @Override
    public void onUploadFailed(CinTransaction tnx)
    {
        finishSync(false, -1);
    }
    
    @Override
    public void onGetVersionOk(CinResponse response)
    {
        Bundle bundle = new Bundle();
        bundle.putByteArray("content", response.toBytes());
        CoreService.sendToMain("NOTIFY_PHONE_BOOK_GET_VERSION", 1048579, bundle);
    }
    
    @Override
    public void onGetVersionFailed(CinTransaction tnx)
    {
        CoreService.sendToMain("NOTIFY_PHONE_BOOK_GET_VERSION", 1048580);
    }
    
    /**
     * True from an upload-mode init until finishSync runs.
     */
    public boolean isUploading()
    {
        return uploading;
    }
}
