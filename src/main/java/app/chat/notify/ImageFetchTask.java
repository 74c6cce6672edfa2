package app.chat.notify;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.ParcelFileDescriptor;

import androidx.appcompat.app.BaseTask;

import app.core.AppContextHolder;
import app.core.RcsAppContext;
import app.dispatch.CoreServiceConnection;
import app.notify.SelfCardHandler;
import app.notify.StatusMessage;
import app.session.CallbackDispatcher;

import com.normevex.jiochatapp.cache.image.ImageDataRCS;
import com.normevex.jiochatapp.config.PathUtils;
import com.normevex.jiochatapp.receiver.FcmTokenUploadRequestFailListner;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Requests an image download over the core connection and blocks until a callback releases the
 * latch or 30 seconds pass.
 */
public class ImageFetchTask extends BaseTask {

    public static ImageFetchTask instance;

    public ImageFetchTask(Context context, int type) {
        // Type 1 selects InputStream as the data class; every other type selects
        // ParcelFileDescriptor.
        super(context, type != 1 ? ParcelFileDescriptor.class : InputStream.class);
    }

    @Override
    public Bitmap loadBitmap() {
        ImageDataRCS imageData = (ImageDataRCS) this.data;
        // A fresh latch per load, so a count released by an earlier load cannot end this wait
        // early.
        this.target = new CountDownLatch(1);
        app.imagecache.LoadCallback callback = new app.imagecache.LoadCallback(this);
        // Mode 2 sends the group download request; mode 0 sends the self-card update request.
        int downloadMode = app.assistant.AssistantChecker.isAssistant(imageData.getId()) ? 2 : 0;
        CoreServiceConnection connection = RcsAppContext.instance.getMainListener();
        long downloadId = imageData.getId();
        String downloadFileName = imageData.getFileName();
        CallbackDispatcher callbackDispatcher = connection.session;
        HashMap callbackMap = (HashMap) callbackDispatcher.target;
        // Callbacks are grouped by download id, so concurrent loads of the same id each get
        // notified.
        if (callbackMap.containsKey(downloadId)) {
            ((ArrayList) callbackMap.get(downloadId)).add(callback);
        } else {
            ArrayList<Object> callbackList = new ArrayList<>();
            callbackList.add(callback);
            callbackMap.put(downloadId, callbackList);
        }
        if (downloadMode == 0) {
            connection.send(SelfCardHandler.buildUpdateRequest(downloadId, downloadFileName));
        } else if (downloadMode == 2) {
            // The group request carries the download id under header 2.
            app.cin.Packet groupDownloadReq = BaseTask.createRequest(23L, (byte) 16);
            BaseTask.addHeader(groupDownloadReq, (byte) 2, downloadId);
            connection.send(groupDownloadReq);
        }
        try {
            ((CountDownLatch) this.target).await(30L, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            // stop waiting and use whatever file is already there
        }
        // The file is checked whether or not the wait ended by timeout, so a file written late
        // still gets decoded.
        Context context = RcsAppContext.instance.getContext();
        String imagePath = PathUtils.getImagePath(context, imageData.getFileName(), imageData.getId(), true);
        File imageFile = new File(imagePath);
        if (imageFile.exists()) {
            Bitmap bitmap;
            bitmap = BitmapFactory.decodeFile(imagePath);
            return bitmap;
        }
        // No file means no bitmap; callers get null rather than an exception.
        return null;
    }

    @Override
    public Bitmap loadFallback() {
        // There is no fallback image; this always returns null.
        return null;
    }

    @Override
    public void handleReply(byte code, app.protocol.IncomingPacket packet) {
        // Only response code 66 is acted on; other codes are ignored.
        if (BaseTask.getResponseCode(packet) == 66) {
            ((ReplyListener) ((MessageHandler) this.target)).getClass();
        }
    }

    @Override
    public void handleMessage(app.protocol.IncomingPacket packet, app.cin.CinResponse response) {
        // As in handleReply, only response code 66 reaches this branch.
        if (BaseTask.getResponseCode(packet) == 66) {
            ((StatusMessage) ((ReplyListener) ((MessageHandler) this.target))).getClass();
            AppContextHolder.instance.getContext();
            int value = FcmTokenUploadRequestFailListner.failCount;
        }
    }

    public ImageFetchTask(int type) {
        super(type);
    }
}
