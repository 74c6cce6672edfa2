package androidx.appcompat.widget;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.lifecycle.a0_2;

import app.chat.favorite.AvatarHdDownloadTask;
import app.chat.favorite.ChatTask;
import app.chat.favorite.ForwardMessageTask;
import app.chat.favorite.ImageMessageTask;
import app.chat.favorite.ImageSendTask;
import app.chat.favorite.MultiSendTask;
import app.chat.favorite.MultipleMessageTask;
import app.chat.favorite.MultipleMessageTask2;
import app.chat.favorite.PendingDownload;
import app.chat.favorite.ShareStoryTask;
import app.chat.favorite.TransferTask;
import app.chat.favorite.FileDownloadCallback;
import app.chat.favorite.VideoDownloadTask;
import app.chat.message.HeaderInterceptor;
import app.miniapp.MiniAppApi;
import app.core.AppContextHolder;
import app.notification2.TransferNotifier;

import com.dalnetix.cinclient.brokers.DataDownloadBroker;
import com.dalnetix.cinclient.entity.ClientImageInfo;
import com.normevex.jiochatapp.config.Directory;
import com.normevex.jiochatapp.config.PathUtils;
import com.normevex.jiochatapp.model.chat.MessageForward;
import com.normevex.jiochatapp.model.chat.MessageImages;
import com.normevex.jiochatapp.model.chat.MessageMultiple;
import com.normevex.jiochatapp.model.chat.MessageShareStory;
import com.normevex.jiochatapp.utils.ChatTextFormatter;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Call;
import retrofit2.Retrofit;

/**
 * The core's file transfer manager, moved into this package by the program's shrinker
 * (ServerMessageDispatcher.getImageCache(), the core's getTransferManager/getMediaDownloader/
 * getDownloadQueue): the new version of the old DataTransWorker. a = broker uploads by task id
 * (TransferTask), b = broker downloads by file id (PendingDownload), c = HTTP uploads
 * (FileUploadBody), d = HTTP downloads (FileDownloadCallback), e = uploads of each session (a0_2:
 * session id to message id to task), f = downloads of each session, g = the TransferNotifier that
 * shows them. MessageDispatcher's handler set reads the same a..g as its handlers.
 * (The lookups `new t3_2(context, 3)` are DataCache: their callers point at it.)
 */
public final class t3_2 {

    public Object a;
    public Object b;
    public Object c;
    public Object d;
    public Object e;
    public Object f;
    public Object g;

    /** The full-size portrait of a user (a peer's avatar of this index): AvatarHdDownloadTask. */
    public void downloadAvatarHd(Context context, long userId, String index, long size) {
        AvatarHdDownloadTask task = new AvatarHdDownloadTask();
        task.fileName = index;
        task.fileSize = (int) size;
        task.filePath = PathUtils.getAvatarPath(context, index, userId, false);
        task.params = new Bundle();
        task.params.putLong("user_id", userId);
        task.params.putString("index", index);
        startDownload(task);
    }

    /** Starts an upload: a task whose id is already uploading is dropped. */
    public void startUpload(TransferTask task) {
        HashMap uploads = (HashMap) a;
        if (uploads.containsKey(task.taskId)) {
            return;
        }
        task.register(AppContextHolder.instance.syncTask, task);
        uploads.put(task.taskId, task);
        task.sendStartRequest();
    }

    /**
     * Starts a download: a file already downloading is dropped; bytes already on disk are not asked
     * for again, and a file already complete finishes without a request.
     */
    public void startDownload(PendingDownload task) {
        HashMap downloads = (HashMap) b;
        if (downloads.containsKey(task.fileName)) {
            return;
        }
        task.register(AppContextHolder.instance.syncTask, task);
        downloads.put(task.fileName, task);
        task.prepareFile();
        try {
            if (task.outputStream == null) {
                task.outputStream = new FileOutputStream(task.file, true);
            }
            task.progress = (int) task.file.length();
        } catch (IOException ex) {
            task.onFinish(task.fileName, false);
            return;
        }
        if (task.progress >= task.fileSize) {
            task.index = task.progress;
            task.onFinish(task.fileName, true);
            return;
        }
        // One confirm for about every eighth of the chunks, 1 to 10: the task's parts per confirm.
        int batchCount = (task.fileSize + task.bufferSize - 1) / task.bufferSize / 8;
        task.maxRetries = Math.max(1, Math.min(10, batchCount));
        task.sendTransaction(DataDownloadBroker.start(task.fileName, task.progress, task.fileSize, task.bufferSize, task.maxRetries));
    }

    /** One picture of a favourite's pictures: stage 1 thumbnail, 2 file, 3 original. */
    public void uploadFavoriteImage(int stage, int index, int chatType, MessageImages images, String remoteKey, int requestId) {
        ImageMessageTask task = new ImageMessageTask();
        task.images = images;
        task.stage = stage;
        task.index = index;
        task.chatType = chatType;
        task.remoteKey = remoteKey;
        task.requestId = requestId;
        task.imageInfo = images.getImgInfo(index);
        setImageFile(task, task.imageInfo, stage);
        startUpload(task);
    }

    /** A favourite's file download: type 1 thumbnail, 2 file, 3 original. */
    public void downloadFavoriteFile(int type, MessageMultiple message) {
        MultipleMessageTask task = new MultipleMessageTask();
        task.type = type;
        task.message = message;
        if (type == 1) {
            task.fileName = message.getThumbId();
            task.fileSize = message.getThumbFileSize();
            task.filePath = message.getThumbPath();
        } else if (type == 2) {
            task.fileName = message.getFileId();
            task.fileSize = message.getFileSize();
            task.filePath = message.getFilePath();
        } else if (type == 3) {
            task.fileName = message.getOriginId();
            task.fileSize = message.getOriginSize();
            task.filePath = message.getOriginPath();
        }
        startDownload(task);
    }

    /** A favourite's file upload: stage 1 thumbnail, 2 file, 3 original. */
    public void uploadFavoriteFile(int stage, int chatType, MessageMultiple message, String remoteKey, int requestId) {
        MultipleMessageTask2 task = new MultipleMessageTask2();
        task.message = message;
        task.stage = stage;
        task.chatType = chatType;
        task.remoteKey = remoteKey;
        task.requestId = requestId;
        if (stage == 1) {
            task.taskId = message.getThumbId();
            task.totalSize = message.getThumbFileSize();
            task.filePath = message.getThumbPath();
        } else if (stage == 2) {
            task.taskId = message.getFileId();
            task.totalSize = message.getFileSize();
            task.filePath = message.getFilePath();
        } else if (stage == 3) {
            task.taskId = message.getOriginId();
            task.totalSize = message.getOriginSize();
            task.filePath = message.getOriginPath();
        }
        startUpload(task);
    }

    /** The picture of a forwarded message of a session. */
    public void downloadForwardedImage(String sessionId, MessageForward message) {
        ForwardMessageTask task = new ForwardMessageTask();
        task.type = 1;
        task.sessionId = sessionId;
        task.message = message;
        task.fileName = message.getImageId();
        task.fileSize = (int) message.getImageSize();
        task.filePath = message.getImagePath();
        startDownload(task);
    }

    /** One picture of a chat message's pictures: stage 1 thumbnail, 2 file, 3 original. */
    public void uploadChatImage(int stage, int index, int chatType, String chatKey, MessageImages images, String messageKey) {
        ImageSendTask task = new ImageSendTask();
        task.images = images;
        task.stage = stage;
        task.index = index;
        task.chatType = chatType;
        task.chatKey = chatKey;
        task.messageKey = messageKey;
        task.imageInfo = images.getImgInfo(index);
        setImageFile(task, task.imageInfo, stage);
        startUpload(task);
    }

    /** The picture of a shared story of a session; the task watches the network while it runs. */
    public void downloadSharedStoryImage(String sessionId, MessageShareStory message) {
        ShareStoryTask task = new ShareStoryTask();
        task.sessionId = sessionId;
        task.message = message;
        task.fileName = message.getmImageId();
        task.fileSize = message.getmImageSize();
        task.filePath = message.getmImagePath();
        task.requestHandler = AppContextHolder.instance.getBroadcast();
        task.pendingRequest = task.requestHandler.getReceiver(task);
        IntentFilter filter = new IntentFilter();
        filter.addAction("NOTIFY_NETWORK_CHANGED");
        task.requestHandler.register(task.pendingRequest, filter);
        startDownload(task);
    }

    /**
     * A channel's story video (intro: the channel's intro video) fetched over HTTP from its address
     * into the story cache; VideoDownloadTask copies it to saveDir. Keyed by the file name until the task is over.
     */
    public void downloadStoryVideo(long videoId, long channelId, String fileName, String saveDir, String url, boolean intro) {
        HashMap downloads = (HashMap) d;
        if (downloads.containsKey(fileName)) {
            return;
        }
        VideoDownloadTask task = new VideoDownloadTask();
        task.fileName = fileName;
        ((PendingDownload) task).fileName = url;
        task.fileDirectory = saveDir;
        task.fileId = videoId;
        task.channelId = channelId;
        task.isIntro = intro;
        task.filePath = PathUtils.getDirectoryPath(AppContextHolder.instance.getContext(), Directory.DIR_RMC_CACHE_TEMP) + fileName;
        FileDownloadCallback callback = new FileDownloadCallback(task);
        downloads.put(fileName, callback);
        LinkedHashMap headers = ChatTextFormatter.buildHeaders(true);
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new HeaderInterceptor(headers, callback))
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .build();
        int slash = url.lastIndexOf('/');
        Call call = new Retrofit.Builder().baseUrl(url.substring(0, slash + 1)).client(client).build()
                .create(MiniAppApi.class).downloadFile(headers, url.substring(slash + 1));
        callback.call = call;
        call.enqueue(callback);
    }

    /** A download of a session's video message moved on: it shows in the download notification. */
    public void showDownload(PendingDownload task) {
        if (!(task instanceof ChatTask) || ((ChatTask) task).message.getType() != 5) {
            return;
        }
        MessageMultiple message = ((ChatTask) task).message;
        a0_2 downloads = (a0_2) f;
        HashMap tasks = (HashMap) downloads.a.get(message.getSessionId());
        if (tasks == null) {
            tasks = new HashMap();
            downloads.a.put(message.getSessionId(), tasks);
        }
        tasks.put(message.getMessageId(), task);
        dropIdleSessions(downloads);
        if (g != null) {
            ((TransferNotifier) g).updateDownloadNotification(downloads);
        }
    }

    /** A download failed or was cancelled: it leaves the download notification. */
    public void hideDownload(PendingDownload task) {
        if (!(task instanceof ChatTask)) {
            return;
        }
        MessageMultiple message = ((ChatTask) task).message;
        a0_2 downloads = (a0_2) f;
        HashMap tasks = (HashMap) downloads.a.get(message.getSessionId());
        if (tasks == null || tasks.remove(message.getMessageId()) == null) {
            return;
        }
        dropIdleSessions(downloads);
        if (g != null) {
            ((TransferNotifier) g).updateDownloadNotification(downloads);
        }
    }

    /**
     * An upload ended (failed true: error or cancel): a chat message's upload leaves the upload
     * notification; returns that message (null for other uploads).
     */
    public MessageMultiple onUploadEnded(TransferTask task, boolean failed) {
        if (!(task instanceof MultiSendTask)) {
            return null;
        }
        MessageMultiple message = ((MultiSendTask) task).message;
        a0_2 uploads = (a0_2) e;
        HashMap tasks = (HashMap) uploads.a.get(message.getSessionId());
        if (tasks != null && tasks.remove(message.getMessageId()) != null) {
            dropIdleSessions(uploads);
            if (g != null) {
                ((TransferNotifier) g).updateUploadNotification(uploads);
            }
        }
        return message;
    }

    /** A download is over: its file id may be asked for again. */
    public void onDownloadEnded(PendingDownload task) {
        ((HashMap) b).remove(task.fileName);
    }

    /** A story video download by its address is over. */
    public void onStoryVideoDownloadEnded(String url) {
        ((HashMap) d).remove(url);
    }

    /** Drops the sessions with no transfer left, so an empty map means nothing runs. */
    public static void dropIdleSessions(a0_2 transfers) {
        Iterator it = transfers.a.entrySet().iterator();
        while (it.hasNext()) {
            Object tasks = ((Map.Entry) it.next()).getValue();
            if (tasks == null || ((Map) tasks).isEmpty()) {
                it.remove();
            }
        }
    }

    /**
     * The core's step for the main process's request -107 (ServerMessageDispatcher); nothing in the
     * tree sends that request or shows what the step does, so it does nothing.
     */
    public void t() {
    }

    private static void setImageFile(TransferTask task, ClientImageInfo info, int stage) {
        if (stage == 1) {
            task.taskId = info.getThumbId();
            task.totalSize = info.getThumbSize();
            task.filePath = info.getThumbPath();
        } else if (stage == 2) {
            task.taskId = info.getFileId();
            task.totalSize = info.getFileSize();
            task.filePath = info.getFilePath();
        } else if (stage == 3) {
            task.taskId = info.getOriginId();
            task.totalSize = info.getOriginSize();
            task.filePath = info.getOriginPath();
        }
    }
}
