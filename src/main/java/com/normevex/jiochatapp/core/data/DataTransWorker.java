/*
 * Routes file transfer requests to one of two transports and keeps a registry of in-flight
 * transfers keyed by file id. Each public append method builds a typed upload or download entity
 * and hands it to startUpload or startDownload. Ids beginning with "CEPH" go through Retrofit
 * calls wrapped in HttpUploadEntity or HttpDownloadEntity, and other ids go through the entity's
 * own CinClient broker. A second request for an id already in its map is dropped. Download
 * entities call removeDownload when they finish or fail, and the stop methods remove an entry and
 * then cancel or pause it.
 */
package com.normevex.jiochatapp.core.data;

import com.android.api.utils.FinLog;
import com.normevex.jiochatapp.application.CoreContext;
import com.normevex.jiochatapp.core.RetrofitUtils;
import com.normevex.jiochatapp.model.chat.MessageForward;
import com.normevex.jiochatapp.model.chat.MessageImageText;
import com.normevex.jiochatapp.model.chat.MessageImages;
import com.normevex.jiochatapp.model.chat.MessageMultiple;
import com.normevex.jiochatapp.model.chat.MessageShareStory;
import com.normevex.jiochatapp.model.social.SocialTopicInfo;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import retrofit2.Call;

public class DataTransWorker
{

    public static final int BATCH_COUNT = 5;
    /**
     * Broker-based uploads in progress, keyed by file id; an entry blocks a second upload of the
     * same id until removeUpload or stopUpload clears it.
     */
    private HashMap<String, UploadBaseEntity> uploadTasks = new HashMap();

    /**
     * Broker-based downloads in progress, keyed by file id. receiveData looks chunks up here, so a
     * download only receives data while its entry is present.
     */
    private HashMap<String, DownloadBaseEntity> downloadTasks = new HashMap();

    /**
     * Retrofit-based transfers, keyed by file id, each holding the wrapper whose call is in
     * flight.
     */
    private HashMap<String, HttpUploadEntity> httpUploadTasks = new HashMap<String, HttpUploadEntity>();
    private HashMap<String, HttpDownloadEntity> httpDownloadTasks = new HashMap<String, HttpDownloadEntity>();

    private void startUpload(UploadBaseEntity entity)
    {

        // A null id takes the broker branch; HashMap accepts a null key, so at most one null-id
        // upload is registered at a time.
        if (null != entity.getFileId() && entity.getFileId().startsWith("CEPH"))
        {
            if (httpUploadTasks.containsKey(entity.getFileId()))
            {
                return;//this file is uploading,this request will be dropped
            }
            HttpUploadEntity uploadEntity = new HttpUploadEntity(entity);

            // The entry is stored before the request is enqueued, so the map already holds the
            // transfer when the callback runs.
            httpUploadTasks.put(entity.getFileId(), uploadEntity);

            // Builds a service bound to the upload URL for this id, using the OkHttp client
            // produced for this wrapper, and keeps the resulting call on the wrapper.
            uploadEntity.mCallback = RetrofitUtils.getService(RetrofitUtils.getUploadUrl(uploadEntity.mEntity.getFileId()), RetrofitUtils.getUploadBuilder(uploadEntity)).uploadFile(RetrofitUtils.getCredentials(), uploadEntity.mEntity.getFileId());
            // Retrofit runs the call asynchronously and reports to the wrapper, which is passed as
            // its Callback.
            uploadEntity.mCallback.enqueue(uploadEntity);

        }
        else
        {
            if (uploadTasks.containsKey(entity.getFileId()))
            {
                return;//this file is uploading,this request will be dropped
            }

            // The broker needs the shared CinClient before start() can send anything.
            entity.setClient(CoreContext.getInstance().mCinClient);
            uploadTasks.put(entity.getFileId(), entity);
            entity.start();
        }
    }

    private void startDownload(DownloadBaseEntity entity)
    {
        if (null != entity.getFileId() && entity.getFileId().startsWith("CEPH"))
        {
            if (httpDownloadTasks.containsKey(entity.getFileId()))
            {
                return;//this file is downloading,this request will be dropped
            }

            HttpDownloadEntity downloadEntity = new HttpDownloadEntity(entity);

            httpDownloadTasks.put(entity.getFileId(), downloadEntity);
            // Unlike the RMC path, the whole file id goes to getDownloadUrl and is sent again as
            // the download argument.
            String newUrl = RetrofitUtils.getDownloadUrl(downloadEntity.mEntity.getFileId());
            FinLog.i("DataTransWorker ##", "downloadUrl="+newUrl);
            OkHttpClient client = RetrofitUtils.getDownloadBuilder(downloadEntity);

            if (client == null) {
                FinLog.i("DataTransWorker ##", "client="+client);
            }

            Call<ResponseBody> call = RetrofitUtils.getService(newUrl,client).downloadFile(RetrofitUtils.getCredentials(), downloadEntity.mEntity.getFileId());
            if (call == null) {
                FinLog.i("DataTransWorker ##", "call="+call);
            }

            // Kept on the wrapper so stopDownload can cancel the transfer later.
            downloadEntity.mCall = call;

            call.enqueue(downloadEntity);
            FinLog.i("DataTransWorker ##", "downloadEntity="+downloadEntity);
        }
        else
        {
            if (downloadTasks.containsKey(entity.getFileId()))
            {
                return;//this file is downloading,this request will be dropped
            }

            // setClient binds the broker to the client and registers the entity as its own
            // listener, which must happen before startDownload sends the start request.
            entity.setClient(CoreContext.getInstance().mCinClient);

            downloadTasks.put(entity.getFileId(), entity);

            // startDownload may finish synchronously: when the file on disk already has the
            // expected size it calls onFileDownloadOk, which removes the entry just added.
            entity.startDownload();
        }

    }

    public void appendMessageMultiImageToDownload(String token, MessageImages image, int index, int status)
    {
        DownloadMsgMultiImgEntity entity = new DownloadMsgMultiImgEntity(token, image, index, status);
        startDownload(entity);
    }

    public void appendMessageToDownload(String token, MessageMultiple pp, int uploadStatus)
    {
        DownloadMsgEntity entity = new DownloadMsgEntity(token, pp, uploadStatus);
        startDownload(entity);
    }

    public void appendMessageImageTextToDownload(String token, MessageImageText pp, int index, int uploadStatus)
    {
        DownloadImageTextEntity entity = new DownloadImageTextEntity(token, pp, index, uploadStatus);
        startDownload(entity);
    }

    public void appendMessageForwardToDownLoad(String token, MessageForward pp,  int uploadStatus)
    {
        DownloadForwardEntity entity = new DownloadForwardEntity(token, pp, uploadStatus);
        startDownload(entity);
    }

    public void appendMessageForwardToSend(int chatType, int contactType, String to, MessageForward forward, String type)
    {
        UploadPPMsgForwardEntity entity = new UploadPPMsgForwardEntity(chatType, contactType, to, forward, type);
        startUpload(entity);
    }

    public void appendMessageMultiImageToSend(int contactType, int chatType, int index, String token, MessageImages image, String type)
    {
        // Arguments are reordered for the constructor: index first, then chatType before
        // contactType.
        UploadMsgMultiImgEntity entity = new UploadMsgMultiImgEntity(index, chatType, contactType, token, image, type);
        startUpload(entity);
    }

    public void appendRmcShareToDownload(String token, MessageShareStory entity)
    {
        DownloadRmcShareImageEntity rmcDownloadEntity = new DownloadRmcShareImageEntity(token, entity);
        startDownload(rmcDownloadEntity);
    }

    public void appendRmcShareToSend(int chatType, String to, MessageShareStory entity, String type)
    {
        UploadRmcShareImageEntity rmcUploadEntity = new UploadRmcShareImageEntity(chatType, to, entity, type);
        startUpload(rmcUploadEntity);
    }

    public void appendMessageToSend(int contactType, int chatType, String to, MessageMultiple pp, String type)
    {
        // Passed on as chatType then contactType, the reverse of this method's parameter order.
        UploadMsgEntity entity = new UploadMsgEntity(chatType, contactType, to, pp, type);
        startUpload(entity);
    }

    public void appendAvatarToUpload(String inputPath, String outputPath, String token, long timestamp)
    {
        // The constructor takes the token before the output path.
        UploadAvatarEntity entity = new UploadAvatarEntity(inputPath, token, outputPath, timestamp);
        startUpload(entity);
    }

    public void appendFavoriteMsgToUpload(final int chatType, final int favoriteType, MessageMultiple pp, String sessionId, int uploadStatus)
    {
        UploadFavoriteMsgEntity entity = new UploadFavoriteMsgEntity(chatType, favoriteType, pp, sessionId, uploadStatus);
        startUpload(entity);
    }

    public void appendFavoriteMsgToDownload(MessageMultiple pp, int uploadStatus)
    {
        DownloadFavoriteMsgEntity entity = new DownloadFavoriteMsgEntity(pp, uploadStatus);
        startDownload(entity);
    }

    public void appendFavoriteImagesToUpload(int chatType, int contactType, int favoriteType, MessageImages image, String sessionId, int index)
    {
        UploadFavoriteImagesEntity entity = new UploadFavoriteImagesEntity(chatType, contactType, favoriteType, image, sessionId, index);
        startUpload(entity);
    }

    public void appendFavoriteImagesToDownload(int type, MessageImages image, int index)
    {
        DownloadFavoriteImagesEntity entity = new DownloadFavoriteImagesEntity(type, image, index);
        startDownload(entity);
    }

    public void appendAvatarToDownload(long id, String index, long timestamp)
    {
        // The timestamp is narrowed to int and fills the constructor's expected-size argument; a
        // value of 0 makes the entity read the size from the avatar index setting instead.
        DownloadAvatarEntity entity = new DownloadAvatarEntity(id, index, (int)timestamp);
        startDownload(entity);
    }

    public void appendEmoticonToDownload(int type, long packageId, String inStrId, int expectedSize, String path)
    {
        DownloadEmticonEntity entity = new DownloadEmticonEntity(type, packageId, inStrId, expectedSize, path);
        startDownload(entity);
    }

    public void appendEmoticonPackageToDownload(long packageId, String inStrId, int expectedSize, boolean stopFlag)
    {
        // Acts as a toggle: an active download with this id is removed and paused, and the call
        // ends there whatever stopFlag says.
        DownloadBaseEntity data = downloadTasks.remove(inStrId);
        if (null != data)
        {
            data.pause();
            return;
        }
        // Only reached when no download was active; stopFlag true then does nothing.
        if (!stopFlag)
        {
            // Data type 2 with no path makes the entity write to a .zip in the emoticon directory
            // and watch network changes.
            DownloadEmticonEntity entity = new DownloadEmticonEntity(2, packageId, inStrId, expectedSize, null);
            startDownload(entity);
        }
    }

    public void receiveData(String token, byte[] data, long offset)
    {
        // Only broker downloads receive chunks here; an unknown token, such as one already stopped
        // or finished, drops the data silently.
        DownloadBaseEntity entity = downloadTasks.get(token);
        if (null != entity)
        {
            entity.receiveData(data, offset);
        }
    }

    public void removeUpload(String token)
    {
        // The prefix picks the map, matching the branch taken in startUpload.
        if(token.startsWith("CEPH"))
            httpUploadTasks.remove(token);
        else
            uploadTasks.remove(token);
    }

    public void removeDownload(String token)
    {
        // A null token clears the null-key entry from the broker map.
        if (null != token && token.startsWith("CEPH"))
        {
            httpDownloadTasks.remove(token);
        }
        else
        {
            downloadTasks.remove(token);
        }


    }

    public void removeDownloadRmc(String token)
    {

        // Clears only the Retrofit map with no prefix check, because RMC downloads are registered
        // there under their file id whatever its prefix.
        if (null != httpDownloadTasks)
        {
            httpDownloadTasks.remove(token);
        }
    }

    /**
     * stop Stop to download current file
     *
     * @param token
     */
    public synchronized void stopDownload(String token)
    {
        // The broker map is cleared first for every token, so a CEPH-prefixed id is removed from
        // both maps.
        DownloadBaseEntity entity = downloadTasks.remove(token);
        if (null != token && token.startsWith("CEPH"))
        {
            // cancel() runs only when a wrapper was registered; a missing entry makes this a
            // no-op.
            HttpDownloadEntity httpDlEntity = httpDownloadTasks.remove(token);

            if (null != httpDlEntity)
            {
                httpDlEntity.cancel();
            }
        }
        else
        {
            if (null != entity)
            {
                // pause() sends a pause request and closes the stream; the partial file stays on
                // disk so a later startDownload resumes from its length.
                entity.pause();
            }
            else
            {
                // Tokens without the prefix can still belong to a Retrofit transfer, such as an
                // RMC download registered under its file id.
                if(null != token && null != httpDownloadTasks && !httpDownloadTasks.isEmpty())
                {
                    HttpDownloadEntity httpDlEntity = httpDownloadTasks.remove(token);

                    if(null != httpDlEntity) {
                        // The entry has already left the map at this point; cancel() runs only
                        // when the wrapped entity's id contains the token.
                        if (httpDlEntity.mEntity.mFileId.contains(token)) {
                            httpDlEntity.cancel();
                        }
                    }
                }
            }
        }
    }

    public void stopUpload(String token) {
        String keyName = null;
        // Every entry is offered the token and decides itself whether it matches; if several
        // match, the last key visited is the one removed.
        for (Map.Entry<String, UploadBaseEntity> stringUploadBaseEntityEntry : uploadTasks.entrySet()) {
            boolean matched = stringUploadBaseEntityEntry.getValue().cancel(token);
            if (matched)
                keyName = stringUploadBaseEntityEntry.getKey();
        }
        if (keyName != null)
            uploadTasks.remove(keyName);

        // The Retrofit map is searched only when no broker entity matched.
        if (keyName == null) {
            for (Map.Entry<String, HttpUploadEntity> stringUploadBaseEntityEntry : httpUploadTasks.entrySet()) {
                boolean matched = stringUploadBaseEntityEntry.getValue().cancel(token);
                if (matched)
                    keyName = stringUploadBaseEntityEntry.getKey();
            }
            if (keyName != null)
                httpUploadTasks.remove(keyName);
        }
    }

    /**
     * append social cover to download
     *
     * @param friendId
     * @param index
     * @param type
     */
    public void appendSocialCoverToDownload(long friendId, String index, int type)
    {
        DownloadSocialCoverEntity entity = new DownloadSocialCoverEntity(friendId, index, type);
        startDownload(entity);
    }

    /**
     * Append social cover to data upload.
     * @param path
     * @param type
     * @param index
     */
    public void appendSocialCoverToUpload(String path, int type, String index)
    {
        UploadSocialCoverEntity entity = new UploadSocialCoverEntity(path, type, index);
        startUpload(entity);
    }

    /**
     * Append Social Topic To upload.
     * @param sociallitem
     * @param type
     * @param index
     */
    public void appendSocialTopicToUpload(SocialTopicInfo sociallitem, int type,int index)
    {
        UploadSocialImageEntity entity = new UploadSocialImageEntity(sociallitem, type, index);
        startUpload(entity) ;
    }

    /**
     * Append social thumb to download.
     * @param topicInfo
     * @param type
     */
    public void appendSocialThumbToDownload(SocialTopicInfo topicInfo, int type)
    {
        DownloadSocialThumbEntity downloadThumbEntity = new DownloadSocialThumbEntity(topicInfo, type);
        startDownload(downloadThumbEntity);
    }

    public void appendSocialImageToDownload(String fileId, int expectedSize, String index, int type, String downloadFolderPath)
    {
        DownloadSocialImageEntity downloadImageEntity = new DownloadSocialImageEntity(fileId, expectedSize, index, type, downloadFolderPath);
        startDownload(downloadImageEntity);
    }

    //Download rmc
    public void appendRmcStoriesToDownload(String fileId,String fileUrl,long expectedSize,long duration,String filePath, boolean isChannel)
    {
        // RMC stories bypass startDownload and always use the Retrofit path, whatever the id's
        // prefix.
        DownloadRmcStoriesEntity downloadRmcEntity = new DownloadRmcStoriesEntity(fileId,fileUrl,expectedSize,duration,filePath, isChannel);
        try{
            HttpDownloadEntity downloadEntity;
            // An id already present is ignored, so repeating the call does not start a second
            // request.
            if (!httpDownloadTasks.containsKey(downloadRmcEntity.getFileId()))
            {
                downloadEntity = new HttpDownloadEntity(downloadRmcEntity);

                httpDownloadTasks.put(downloadRmcEntity.getFileId(), downloadEntity);
                OkHttpClient client = RetrofitUtils.getDownloadBuilder(downloadEntity);

                if (client == null) {
                    FinLog.i("DataTransWorker ##", "client=" + client);
                }

                String remoteId = downloadEntity.mEntity.getFileId();
                // The id is split as a path: for "a/b/c.mp4" the name is "c.mp4" and the base URL
                // becomes "a/b/".
                String fileName = remoteId.substring(remoteId.lastIndexOf('/') + 1);
                String newUrl = null;
                try{
                    // With no separator, lastIndexOf gives -1, substring throws, and newUrl stays
                    // null after the exception is logged.
                    newUrl = remoteId.substring(0,remoteId.lastIndexOf(File.separator));
                    newUrl = newUrl + "/";
                }catch(Exception e){
                    FinLog.logException(e);
                }
                Call<ResponseBody> call = RetrofitUtils.getServiceurl(newUrl,client).downloadFile(RetrofitUtils.getCredentials(), fileName);
                if (call == null) {
                    FinLog.i("DataTransWorker ##", "call=" + call);
                }
                downloadEntity.mCall = call;

                call.enqueue(downloadEntity);
                FinLog.i("DataTransWorker ##", "call.enqueue :::: downloadEntity=" + downloadEntity);
                FinLog.i("DataTransWorker ##", "XXX~~~~~~downloadRequestAsurl Done ******:" + filePath);
            }
        }catch(Exception e) {
            // Any failure while building or enqueuing the call removes the entry so a later
            // request for this id can try again.
            FinLog.logException(e);
            httpDownloadTasks.remove(downloadRmcEntity.getFileId());
        }
    }

}
