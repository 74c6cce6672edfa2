/*
 * Fetches an avatar bitmap synchronously over the Cin connection. loadBitmap reads the
 * ImageDataRCS in data and parks a fresh latch in target. It registers a LoadCallback for the
 * target id in the core connection's dispatcher map, sends a download request, then blocks up to
 * 30 seconds before decoding whatever avatar file is on disk. data must be set before loadBitmap
 * is called. Both response handlers test only for event 66.
 */
package app.chat.notify;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.appcompat.app.CinRequestHandler;

import app.core.AppContextHolder;
import app.core.RcsAppContext;
import app.dispatch.CoreServiceConnection;
import app.notify.SelfCardHandler;
import app.notify.StatusMessage;
import app.session.CallbackDispatcher;

import com.dalnetix.cintransaction.CinTransaction;
import com.dalnetix.cintransaction.cinmessage.CinHeader;
import com.dalnetix.cintransaction.cinmessage.CinMessage;
import com.dalnetix.cintransaction.cinmessage.CinResponse;
import com.normevex.jiochatapp.cache.image.ImageDataRCS;
import com.normevex.jiochatapp.config.PathUtils;
import com.normevex.jiochatapp.receiver.FcmTokenUploadRequestFailListner;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class ImageFetchTask extends CinRequestHandler {

    public static ImageFetchTask instance;
    /** The image asked for (an ImageDataRCS) and the latch its answer releases. */
    public Object data;
    /**
     * Reassigned to a new one-count latch on every loadBitmap call.
     */
    public Object target;

    public ImageFetchTask(Context context, int type) {
        // The handler base takes the kind only: the data class this picked (InputStream for type
        // 1, ParcelFileDescriptor otherwise) was the image loader base's, which no file holds.
        super(type);
    }

    /**
     * Returns null when the avatar file is still absent after the wait, whether the wait timed
     * out, was interrupted or was released.
     */
    public Bitmap loadBitmap() {
        ImageDataRCS imageData = (ImageDataRCS) this.data;
        this.target = new CountDownLatch(1);
        app.imagecache.LoadCallback callback = new app.imagecache.LoadCallback(this);
        // Assistant ids take mode 2 and the group download request; every other id takes mode 0
        // and the self-card update request.
        int downloadMode = com.dalnetix.util.CinHelper.isAssistant(imageData.getTargetId()) ? 2 : 0;
        CoreServiceConnection connection = RcsAppContext.instance.getMainListener();
        long downloadId = imageData.getTargetId();
        String downloadFileName = imageData.getFileName();
        CallbackDispatcher callbackDispatcher = connection.dispatcher;
        HashMap callbackMap = (HashMap) callbackDispatcher.target;
        // Locked because the map object belongs to the dispatcher; an id already waiting gets this
        // callback appended, so two fetches of one id each keep their callback.
        synchronized (callbackMap) {
            if (callbackMap.containsKey(downloadId)) {
                ((ArrayList) callbackMap.get(downloadId)).add(callback);
            } else {
                ArrayList<Object> callbackList = new ArrayList<>();
                callbackList.add(callback);
                callbackMap.put(downloadId, callbackList);
            }
        }
        if (downloadMode == 0) {
            connection.send(SelfCardHandler.buildUpdateRequest(downloadId, downloadFileName));
        } else if (downloadMode == 2) {
            // Built here with one header that carries the target id.
            CinMessage groupDownloadReq = CinRequestHandler.createRequest(23L, (byte) 16);
            groupDownloadReq.addHeader(new CinHeader((byte) 2, downloadId));
            connection.send(groupDownloadReq);
        }
        // The timeout bounds the block, so an unreleased latch still falls through to the file
        // check after 30 seconds.
        try {
            ((CountDownLatch) this.target).await(30L, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            // stop waiting and use whatever file is already there
            Thread.currentThread().interrupt();
        }
        Context context = RcsAppContext.instance.getContext();
        String imagePath = PathUtils.getAvatarPath(context, imageData.getFileName(), imageData.getTargetId(), true);
        File imageFile = new File(imagePath);
        // decodeFile can still return null for a file it cannot decode.
        if (imageFile.exists()) {
            Bitmap bitmap;
            bitmap = BitmapFactory.decodeFile(imagePath);
            return bitmap;
        }
        return null;
    }

    /**
     * Always null; nothing here produces a substitute image.
     */
    public Bitmap loadFallback() {
        return null;
    }

    @Override
    public void onErrorResponse(byte code, CinTransaction packet) {
        if (CinRequestHandler.getEvent(packet) == 66) {
            ((ReplyListener) ((MessageHandler) this.listener)).getClass();
        }
    }

    @Override
    public void onResponse(CinTransaction packet, CinResponse response) {
        // As in onErrorResponse, only response code 66 reaches this branch.
        if (CinRequestHandler.getEvent(packet) == 66) {
            ((StatusMessage) ((ReplyListener) ((MessageHandler) this.listener))).getClass();
            AppContextHolder.instance.getContext();
            int value = FcmTokenUploadRequestFailListner.failCount;
        }
    }

    public ImageFetchTask(int type) {
        super(type);
    }
}
