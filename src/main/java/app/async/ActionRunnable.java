/*
 * Bundles many small, unrelated jobs into one Runnable. An action code set at construction picks a
 * branch of run(), and that branch casts target and payload to the types it expects and acts on
 * them. Most branches are UI follow-ups posted to handlers or views: toasts and dialogs, pager and
 * list refreshes, camera previews, and filter thumbnails. Some branches chain: case 18 posts a
 * case-17 runnable whose target is itself, and case 11 posts a case-10 runnable the same way, so
 * the later step reads the earlier runnable's fields. Cases 21-24, 28 and the default branch serve
 * a WebSocket, and cases 25-27 hand work to kotlinx coroutine dispatchers.
 */
package app.async;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.ListView;

import androidx.dynamicanimation.animation.g_2;

import com.android.api.utils.FinLog;
import com.dalnetix.cinclient.entity.MessageBase;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.normevex.jiochatapp.config.Directory;
import com.normevex.jiochatapp.config.PathUtils;
import com.normevex.jiochatapp.database.dao.GroceryDAO;
import com.normevex.jiochatapp.model.ActiveRegion;
import com.normevex.jiochatapp.model.camerafeature.Image;
import com.normevex.jiochatapp.ui.activitys.register.RegisterPicCodeActivity;
import com.normevex.jiochatapp.ui.activitys.setting.AboutActivity;
import com.normevex.jiochatapp.ui.activitys.setting.PasswordSettingActivity;
import com.normevex.jiochatapp.ui.activitys.social.SocialImagesActivity;
import com.normevex.jiochatapp.ui.viewsupport.ImagePreviewView;
import com.normevex.jiochatapp.utils.ContentResponseCallback;
import com.normevex.jiochatapp.utils.PermissionUtils;
import com.linkedin.android.spyglass.mentions.MentionSpan;
import com.linkedin.android.spyglass.ui.MentionsEditText;
import com.thetransactioncompany.jsonrpc2.JSONRPC2ParseException;

import fi.vtt.nubomedia.jsonrpcwsandroid.JsonRpcWebSocketClient;

import app.callsignal.ConfirmCancelListener;
import app.callsignal.ConfirmDeleteListener;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.net.ssl.SSLException;

import kotlin.coroutines.EmptyCoroutineContext;


import org.java_websocket.enums.Role;
import org.java_websocket.exceptions.InvalidDataException;
import org.java_websocket.exceptions.NotSendableException;
import org.webrtc.jni.android.StatisticsParser;

import app.contacts.CallLogFragment;
import app.contacts.CallStatsFragment;
import app.contacts.ContactsFragment;
import app.contacts.DispatchTask;

import com.normevex.jiochatapp.model.IceStatsModel;

import app.account.delete.ConfirmMobNumFragment;
import handlers.AdapterClickListener;
import app.chat.bubble.MiniAppBridge;
import camera.CameraCallback;
import camera.CameraFragment;
import app.chat.click.GifAdapter;
import app.chat.click.PhotoPagerAdapter;
import org.java_websocket.client.WebSocketClient;
import app.ui.contactcard.ContactDetailFragment;
import app.core.RcsAppContext;
import setting.dialog.LogoutConfirmListener;
import effect.EffectGroup;
import filters.FilterAdapter;
import filters.FilterItem;
import app.photo.edit.PhotoEditorState;
import androidx.recyclerview.widget.RecyclerView;
import filters.FilterStore;
import org.java_websocket.framing.TextFrame;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import graphics.BitmapHelper;
import app.imaging.ImageUtils;
import app.io.FileUtils;
import com.thetransactioncompany.jsonrpc2.JSONRPC2Message;
import com.thetransactioncompany.jsonrpc2.JSONRPC2Notification;
import com.thetransactioncompany.jsonrpc2.JSONRPC2Request;
import com.thetransactioncompany.jsonrpc2.JSONRPC2Response;
import app.listener.MultiTypeListener;
import app.listener.ViewCallbackHandler;
import app.chat.message.BackgroundTask;
import app.product.ApiResponse;
import com.bumptech.glide.request.FutureTarget;
import fi.vtt.nubomedia.kurentoroomclientandroid.RoomError;
import fi.vtt.nubomedia.kurentoroomclientandroid.RoomListener;
import fi.vtt.nubomedia.kurentoroomclientandroid.RoomNotification;
import fi.vtt.nubomedia.kurentoroomclientandroid.RoomResponse;
import toast.ToastUtils;
import tone.CurveAdjust;
import tone.GainAdjust;
import tone.OffsetAdjust;
import org.java_websocket.WebSocket;
import org.java_websocket.AbstractWebSocket;
import org.java_websocket.WebSocketImpl;
import com.normevex.jiochatapp.R;
import android.view.View;

/**
 * Runnable whose work is selected by an action code; {@code target} is the object acted on
 * and {@code payload} carries the action's argument.
 */
public final class ActionRunnable implements Runnable {
    /**
     * Selects the branch of run(). The dedicated constructors fix it at 20 or 28, and any value
     * outside 0-28 falls into the default branch, which runs the socket write loop.
     */
    public int action;
    /**
     * Each branch casts this to its own expected type, so an action code paired with the wrong
     * kind of target fails with a ClassCastException only when run() executes.
     */
    public final Object target;
    /**
     * The action's argument (case 27: the task to run).
     */
    public Object payload;

    /**
     * Builds a case-20 runnable with no payload, so run() does nothing until payload is set to a
     * MentionSpan.
     */
    public ActionRunnable(MentionsEditText mentionsEditText) {
        this.action = 20;
        this.target = mentionsEditText;
    }

    /**
     * The variant argument is ignored; the result is the same as the one-argument constructor.
     */
    public ActionRunnable(MentionsEditText mentionsEditText, int variant) {
        this(mentionsEditText);
    }

    /**
     * Cases 21-23 are the room server's JSON-RPC socket events, handed on to the room client's
     * listener (target: fi.vtt...RoomListener, the nubomedia library's public callbacks).
     */
    private void onSocketOpen() {
        ((RoomListener) this.target).onRoomConnected();
    }

    /**
     * The payload must be the Exception raised by the socket; getMessage() is called but its value
     * is discarded, and the exception itself goes to the listener's onError.
     */
    private void onSocketError() {
        Exception exception = (Exception) this.payload;
        exception.getMessage();
        ((RoomListener) this.target).onError(exception);
    }

    /**
     * The payload is the raw text frame. The parser decides whether it is a request, a response or
     * a notification, and only responses and notifications reach the listener.
     */
    private void onSocketMessage() {
        RoomListener listener = (RoomListener) this.target;
        try {
            JSONRPC2Message rpcMessage = JSONRPC2Message.parse((String) this.payload);
            if (rpcMessage instanceof JSONRPC2Request) {
                // requests coming from the server are not handled
                JSONRPC2Request request = (JSONRPC2Request) rpcMessage;
                // The named and positional parameters are read into locals, but nothing is passed
                // on, so the server's requests have no effect.
                JSONRPC2Request rpcRequest = (JSONRPC2Request) rpcMessage;
                Map map = rpcRequest.getNamedParams();
                List list = rpcRequest.getPositionalParams();
            } else if (rpcMessage instanceof JSONRPC2Response) {
                JSONRPC2Response response = (JSONRPC2Response) rpcMessage;
                // When the response carries an error, the result is dropped, so the listener sees
                // either a result or an error but never both.
                if (response.getError() != null) {
                    listener.onRoomError(new RoomError(response.getError().getCode(), response.getError().getMessage()));
                    return;
                }
                // the answer's fields, each as a list of strings
                Map<String, List<String>> values = new java.util.HashMap<>();
                // Only a Map result is converted; any other result type leaves the map empty.
                // Example: a result of {"sessionId":"abc","count":3} becomes
                // {"sessionId":["abc"],"count":["3"]}.
                if (response.getResult() instanceof Map) {
                    for (Map.Entry entry : ((Map<?, ?>) response.getResult()).entrySet()) {
                        values.put(String.valueOf(entry.getKey()), Collections.singletonList(String.valueOf(entry.getValue())));
                    }
                }
                // A numeric id is narrowed with intValue(), so 5L becomes 5. A string or null id
                // becomes -1, so the string "5" also becomes -1.
                Object id = response.getID();
                listener.onRoomResponse(new RoomResponse(id instanceof Number ? ((Number) id).intValue() : -1, null, values, null));
            } else if (rpcMessage instanceof JSONRPC2Notification) {
                JSONRPC2Notification notification = (JSONRPC2Notification) rpcMessage;
                // The notification's method name and named parameters are passed through
                // unchanged.
                listener.onRoomNotification(new RoomNotification(notification.getMethod(), notification.getNamedParams()));
            }
        } catch (JSONRPC2ParseException parseException) {
            // messages that cannot be parsed are dropped
        }
    }

    /**
     * Called from the finally block of the default branch. Closing a socket that was never created
     * is skipped, and an IOException from close() is reported through onError instead of being
     * thrown.
     */
    public final void closeSocket() {
        WebSocketClient socketClient = (WebSocketClient) this.target;
        try {
            if (socketClient.getSocket() != null) {
                socketClient.getSocket().close();
            }
        } catch (IOException iOException) {
            socketClient.onError(iOException);
        }
    }

    /**
     * Moves queued frames from the connection's outQueue onto the socket's output stream until the
     * thread is interrupted. Each buffer is written from index 0 up to its limit, so it must be
     * backed by an accessible array.
     */
    public final void writeLoop() throws IOException {
        WebSocketClient socketClient = (WebSocketClient) this.target;
        try {
            while (!Thread.interrupted()) {
                // take() blocks until a frame is queued. An interrupt while waiting lands in the
                // catch below, which drains what is left.
                ByteBuffer byteBuffer = (ByteBuffer) ((WebSocketImpl) socketClient.getConnection()).outQueue.take();
                socketClient.getSocket().getOutputStream().write(byteBuffer.array(), 0, byteBuffer.limit());
                socketClient.getSocket().getOutputStream().flush();
            }
        } catch (InterruptedException interruptedException) {
            // flush whatever is still queued before giving up
            for (ByteBuffer byteBuffer : ((WebSocketImpl) socketClient.getConnection()).outQueue) {
                socketClient.getSocket().getOutputStream().write(byteBuffer.array(), 0, byteBuffer.limit());
                socketClient.getSocket().getOutputStream().flush();
            }
            // Catching InterruptedException clears the thread's interrupt flag, so it is set again
            // here and the interruption stays visible after the method returns.
            Thread.currentThread().interrupt();
        }
    }

    @Override
    public final void run() {
        // clientMask is used only by case 24, as the masking flag for client-role connections.
        int actionCode = this.action;
        int taskCount = 0;
        boolean clientMask = true;
        switch (actionCode) {
            // The target is a BackgroundTask whose own target is the picture-code registration
            // screen. A null payload falls back to the generic verification-code error string.
            case 0: {
                BackgroundTask backgroundTask = (BackgroundTask) this.target;
                String errorText = (String) this.payload;
                if (errorText != null) {
                    ToastUtils.showText((RegisterPicCodeActivity) backgroundTask.target, errorText);
                    return;
                } else {
                    ToastUtils.showTextRes(R.string.settings_verificationcodeerror, (RegisterPicCodeActivity) backgroundTask.target);
                    return;
                }
            }
            case 1: {
                // The progress dialog is dismissed first so it does not stay above the alert. The
                // alert cannot be cancelled, so the user must press one of the two buttons; the
                // listener tells them apart by the 0 or 1 it is given.
                PolicyLoadTask channelHelper = (PolicyLoadTask) this.target;
                channelHelper.dismissProgressDialog();
                AlertDialog.Builder builder = new AlertDialog.Builder((AboutActivity) channelHelper.activity);
                builder.setMessage(R.string.settings_updatestitle);
                builder.setPositiveButton(R.string.general_quit, new LogoutConfirmListener(this, 0));
                builder.setNegativeButton(R.string.general_updatenow, new LogoutConfirmListener(this, 1));
                builder.setCancelable(false);
                builder.show();
                return;
            }
            case 2: {
                // TextUtils.isEmpty treats both null and "" as empty, and either one shows the
                // generic failure string; otherwise the text from the payload is shown as the
                // alert.
                BackgroundTask backgroundTask2 = (BackgroundTask) this.target;
                String resultText = (String) this.payload;
                if (TextUtils.isEmpty((String) resultText)) {
                    ToastUtils.showAlertRes(R.string.settings_setfailure, (PasswordSettingActivity) backgroundTask2.target);
                    return;
                } else {
                    ToastUtils.showAlert((PasswordSettingActivity) backgroundTask2.target, resultText);
                    return;
                }
            }
            case 3: {
                SocialImagesActivity socialImagesActivity = (SocialImagesActivity) this.target;
                PhotoPagerAdapter photoPagerAdapter = socialImagesActivity.pagerAdapter;
                // A null list keeps the adapter's current messages, but the pager is still
                // refreshed below.
                List images = (List) this.payload;
                if (images != null) {
                    photoPagerAdapter.messages = images;
                }
                socialImagesActivity.pagerAdapter.notifyDataSetChanged();
                // The counter and buttons are set here only for the first page; with five images
                // the counter reads "1/5".
                if (socialImagesActivity.position == 0) {
                    socialImagesActivity.enabled = false;
                    socialImagesActivity.counterText.setText((socialImagesActivity.position + 1) + "/" + socialImagesActivity.pagerAdapter.getCount());
                    socialImagesActivity.updateButtonVisibility(socialImagesActivity.pagerAdapter.getMessage(socialImagesActivity.position));
                }
                // Passing false jumps straight to the page without the scroll animation.
                socialImagesActivity.viewPager.setCurrentItem(socialImagesActivity.position, false);
                return;
            }
            case 4: {
                // The adapter's callback gets null before the download starts and the saved file
                // only after success; if anything fails, null is the only call it sees.
                AdapterClickListener adapterClickListener = (AdapterClickListener) this.target;
                ((ViewCallbackHandler) ((GifAdapter) adapterClickListener.target).sourceList).onImageFileReady(null);
                try {
                    // The file name is the current time in milliseconds, <millis>.gif, placed in
                    // the app's image directory.
                    String targetPath = PathUtils.getDirectoryPath(((GifAdapter) adapterClickListener.target).context, Directory.DIR_IMAGE) + String.valueOf(System.currentTimeMillis()) + ".gif";
                    GifAdapter gifAdapter = (GifAdapter) adapterClickListener.target;
                    String gifUrl = (String) this.payload;
                    RequestBuilder requestBuilder = Glide.with(gifAdapter.context).asGif().load(gifUrl);
                    // Glide's submit(150, 100) requests a 150 by 100 target. The get() below
                    // blocks until the load finishes, so this case has to run off the main thread.
                    FutureTarget requestFuture = requestBuilder.submit(150, 100);
                    File file = new File(targetPath);
                    try {
                        GifDrawable gifImage = (GifDrawable) requestFuture.get();
                        // An existing file with the same name is not rewritten, but it is still
                        // handed to the callback afterwards.
                        if (!file.exists()) {
                            // The read-only view has its own position, so rewinding and reading it
                            // to copy the GIF's bytes leaves the drawable's buffer untouched.
                            ByteBuffer byteBuffer = gifImage.getBuffer().asReadOnlyBuffer();
                            byte[] bytes = new byte[byteBuffer.remaining()];
                            byteBuffer.rewind();
                            byteBuffer.get(bytes);
                            FileUtils.writeFileBytes(file, bytes);
                            FileUtils.scanMediaFile(((GifAdapter) adapterClickListener.target).context, file);
                        }
                    } finally {
                        // The finally block releases the Glide request even when get() throws.
                        Glide.with(gifAdapter.context).clear(requestFuture);
                    }
                    ((ViewCallbackHandler) ((GifAdapter) adapterClickListener.target).sourceList).onImageFileReady(file);
                    return;
                } catch (Exception exception) {
                    FinLog.d("ActionRunnable", "Giphy GIF save failed:: " + exception);
                    return;
                }
            }
            case 5: {
                // Scrolls the payload ListView back to the top only while the fragment is attached
                // to an activity that is not finishing.
                CallLogFragment callLogFragment = (CallLogFragment) this.target;
                if (callLogFragment.getActivity() != null && !callLogFragment.getActivity().isFinishing()) {
                    ((ListView) this.payload).smoothScrollToPosition(0);
                    return;
                }
                return;
            }
            case 6: {
                // A blank or whitespace-only query empties the list before the reload; any other
                // query reloads on top of the current items.
                String query = (String) this.payload;
                if (query.trim().length() == 0) {
                    ((ContactsFragment) this.target).items.clear();
                }
                ContactsFragment contactsFragment = (ContactsFragment) this.target;
                contactsFragment.reloadContacts();
                return;
            }
            // Cases 7 and 8 forward parsed RTP statistics or an ICE stats model to the stats
            // fragment.
            case 7: {
                ((CallStatsFragment) this.target).showRtpStats((StatisticsParser) this.payload);
                return;
            }
            case 8: {
                ((CallStatsFragment) this.target).showIceStats((IceStatsModel) this.payload);
                return;
            }
            // The payload is a recorded video's path. It is wrapped as a one-item list with type
            // "video" and opened in the preview; a null path does nothing.
            case 9: {
                if (((String) this.payload) != null) {
                    new File((String) this.payload).length();
                    ArrayList arrayList = new ArrayList();
                    arrayList.add(new Image(0L, "video", ((String) this.payload).toString(), false));
                    CameraFragment cameraFragment = (CameraFragment) this.target;
                    cameraFragment.openPreview(cameraFragment.createBundle(true, arrayList, true));
                    return;
                }
                return;
            }
            case 10: {
                ((CameraCallback) ((ActionRunnable) this.target).target).fragment.progressBar.setVisibility(View.GONE);
                CameraFragment cameraFragment2 = ((CameraCallback) ((ActionRunnable) this.target).target).fragment;
                cameraFragment2.openPreview(cameraFragment2.createBundle(false, (ArrayList) this.payload, true));
                return;
            }
            case 11: {
                // Both steps swallow errors. If processing fails, photoPath stays null, new
                // File(null) throws and is ignored, and the null check below stops the preview.
                String photoPath = null;
                try {
                    photoPath = ((CameraCallback) this.target).fragment.processPhotoBytes((byte[]) this.payload);
                } catch (Exception exception) {
                }
                try {
                    ((CameraCallback) this.target).fragment.videoFile = new File(photoPath);
                } catch (Exception exception) {
                }
                if (photoPath != null && ((CameraCallback) this.target).fragment.videoFile != null) {
                    ArrayList arrayList2 = new ArrayList();
                    arrayList2.add(new Image(0L, "Image", ((CameraCallback) this.target).fragment.videoFile.toString(), false));
                    // The preview step is posted to the fragment's handler; with no handler, the
                    // photo is saved but no preview opens.
                    Handler handler = ((CameraCallback) this.target).fragment.handler;
                    if (handler != null) {
                        // Passing this as the target lets case 10 reach the CameraCallback through
                        // its target field.
                        handler.post(new ActionRunnable(10, this, (Object) arrayList2));
                        return;
                    }
                    return;
                }
                return;
            }
            case 12: {
                // The photo editor of a preview page (media.f_2 kind 19 posts this with the page's
                // snapshot in sourceBitmap and its filter list in panel).
                PhotoEditorState filterPanel = (PhotoEditorState) this.target;
                // Builds six filter thumbnails from the editor's source bitmap. All six items
                // start from the same bitmap, and the first is added without a filter.
                Bitmap bitmap = filterPanel.sourceBitmap;
                FilterItem originalItem = new FilterItem();
                FilterItem item2 = new FilterItem();
                FilterItem item3 = new FilterItem();
                FilterItem item4 = new FilterItem();
                FilterItem item5 = new FilterItem();
                FilterItem item6 = new FilterItem();
                originalItem.bitmap = bitmap;
                item2.bitmap = bitmap;
                item3.bitmap = bitmap;
                item4.bitmap = bitmap;
                item5.bitmap = bitmap;
                item6.bitmap = bitmap;
                // FilterStore's static lists are replaced, so items and results from any earlier
                // editor are dropped.
                ArrayList previousItems = FilterStore.items;
                FilterStore.items = new ArrayList<>();
                FilterStore.results = new ArrayList<>();
                FilterStore.addItem(originalItem);
                // CurveAdjust takes four point arrays. Item 2 fills only the first, item 3 only
                // the second and adds an offset of 30 and a gain of 1.0, items 4 and 6 fill all
                // four, and item 5 fills only the fourth.
                g_2[] curve1 = new g_2[8];
                curve1[0] = new g_2(0.0f, 0.0f);
                curve1[1] = new g_2(34.0f, 6.0f);
                curve1[2] = new g_2(69.0f, 23.0f);
                curve1[3] = new g_2(100.0f, 58.0f);
                curve1[4] = new g_2(150.0f, 154.0f);
                curve1[5] = new g_2(176.0f, 196.0f);
                curve1[6] = new g_2(207.0f, 233.0f);
                curve1[7] = new g_2(255.0f, 255.0f);
                EffectGroup group2 = new EffectGroup(2);
                group2.add(new CurveAdjust(curve1, null, null, null));
                item2.filter = group2;
                FilterStore.addItem(item2);
                g_2[] curve2 = new g_2[8];
                curve2[0] = new g_2(0.0f, 0.0f);
                curve2[1] = new g_2(86.0f, 34.0f);
                curve2[2] = new g_2(117.0f, 41.0f);
                curve2[3] = new g_2(146.0f, 80.0f);
                curve2[4] = new g_2(170.0f, 151.0f);
                curve2[5] = new g_2(200.0f, 214.0f);
                curve2[6] = new g_2(225.0f, 242.0f);
                curve2[7] = new g_2(255.0f, 255.0f);
                EffectGroup group3 = new EffectGroup(2);
                group3.add(new CurveAdjust(null, curve2, null, null));
                OffsetAdjust offsetAdjust = new OffsetAdjust();
                offsetAdjust.amount = 30;
                group3.add(offsetAdjust);
                GainAdjust gainAdjust = new GainAdjust();
                gainAdjust.amount = 1.0f;
                group3.add(gainAdjust);
                item3.filter = group3;
                FilterStore.addItem(item3);
                g_2[] curve3 = new g_2[5];
                curve3[0] = new g_2(0.0f, 0.0f);
                curve3[1] = new g_2(80.0f, 43.0f);
                curve3[2] = new g_2(149.0f, 102.0f);
                curve3[3] = new g_2(201.0f, 173.0f);
                curve3[4] = new g_2(255.0f, 255.0f);
                g_2[] curve4 = new g_2[5];
                curve4[0] = new g_2(0.0f, 0.0f);
                curve4[1] = new g_2(125.0f, 147.0f);
                curve4[2] = new g_2(177.0f, 199.0f);
                curve4[3] = new g_2(213.0f, 228.0f);
                curve4[4] = new g_2(255.0f, 255.0f);
                g_2[] curve5 = new g_2[6];
                curve5[0] = new g_2(0.0f, 0.0f);
                curve5[1] = new g_2(57.0f, 76.0f);
                curve5[2] = new g_2(103.0f, 130.0f);
                curve5[3] = new g_2(167.0f, 192.0f);
                curve5[4] = new g_2(211.0f, 229.0f);
                curve5[5] = new g_2(255.0f, 255.0f);
                g_2[] curve6 = new g_2[7];
                curve6[0] = new g_2(0.0f, 0.0f);
                curve6[1] = new g_2(38.0f, 62.0f);
                curve6[2] = new g_2(75.0f, 112.0f);
                curve6[3] = new g_2(116.0f, 158.0f);
                curve6[4] = new g_2(171.0f, 204.0f);
                curve6[5] = new g_2(212.0f, 233.0f);
                curve6[6] = new g_2(255.0f, 255.0f);
                EffectGroup group4 = new EffectGroup(2);
                group4.add(new CurveAdjust(curve3, curve4, curve5, curve6));
                item4.filter = group4;
                FilterStore.addItem(item4);
                g_2[] curve7 = new g_2[3];
                curve7[0] = new g_2(0.0f, 0.0f);
                curve7[1] = new g_2(165.0f, 114.0f);
                curve7[2] = new g_2(255.0f, 255.0f);
                EffectGroup group5 = new EffectGroup(2);
                group5.add(new CurveAdjust(null, null, null, curve7));
                item5.filter = group5;
                FilterStore.addItem(item5);
                g_2[] curve8 = new g_2[3];
                curve8[0] = new g_2(0.0f, 0.0f);
                curve8[1] = new g_2(174.0f, 109.0f);
                curve8[2] = new g_2(255.0f, 255.0f);
                g_2[] curve9 = new g_2[4];
                curve9[0] = new g_2(0.0f, 0.0f);
                curve9[1] = new g_2(70.0f, 114.0f);
                curve9[2] = new g_2(157.0f, 145.0f);
                curve9[3] = new g_2(255.0f, 255.0f);
                g_2[] curve10 = new g_2[3];
                curve10[0] = new g_2(0.0f, 0.0f);
                curve10[1] = new g_2(109.0f, 138.0f);
                curve10[2] = new g_2(255.0f, 255.0f);
                g_2[] curve11 = new g_2[3];
                curve11[0] = new g_2(0.0f, 0.0f);
                curve11[1] = new g_2(113.0f, 152.0f);
                curve11[2] = new g_2(255.0f, 255.0f);
                EffectGroup group6 = new EffectGroup(2);
                group6.add(new CurveAdjust(curve8, curve9, curve10, curve11));
                item6.filter = group6;
                FilterStore.addItem(item6);
                // The payload is the Context used to look up the thumbnail size.
                Context context = (Context) this.payload;
                try {
                    // Each item is scaled to a square of the dimension resource, whose float value
                    // is truncated (72.6 px becomes 72). It is then filtered, passed through
                    // BitmapHelper.transform, and added to the results. An exception ends the
                    // loop, and the results added so far are kept.
                    for (FilterItem filterItem : FilterStore.items) {
                        float dimension = context.getResources().getDimension(R.dimen.filter_thumbnail_size);
                        // Passing false as the last argument scales without bilinear filtering.
                        filterItem.bitmap = Bitmap.createScaledBitmap(filterItem.bitmap, (int) dimension, (int) dimension, false);
                        Bitmap scaledBitmap = filterItem.bitmap;
                        EffectGroup effectGroup = filterItem.filter;
                        filterItem.bitmap = effectGroup.apply(scaledBitmap);
                        filterItem.bitmap = BitmapHelper.transform(filterItem.bitmap);
                        FilterStore.results.add(filterItem);
                    }
                } catch (Exception exception) {
                }
                ArrayList results = FilterStore.results;
                // The adapter gets the editor both as its listener and as its panel. The editor's
                // panel must be a RecyclerView for the cast below to succeed.
                FilterAdapter filterAdapter = new FilterAdapter();
                // The tiles' taps filter this editor's photo (PublicMenuClickListener reads the
                // listener as the editor: left null, every tap failed).
                filterAdapter.listener = filterPanel;
                results.size();
                filterAdapter.items = results;
                filterAdapter.panel = filterPanel;
                ((RecyclerView) filterPanel.panel).setAdapter(filterAdapter);
                filterAdapter.notifyDataSetChanged();
                return;
            }
            case 13: {
                // Invites are sent only when the service settings carry an invite tiny URL. Here
                // the fragment is reached through the MultiTypeListener's target, while case 14
                // holds the fragment directly.
                if (RcsAppContext.instance.getSettingsManager().getServiceSettings().getInviteTinyUrl() != null) {
                    ((ContactDetailFragment) ((MultiTypeListener) this.target).target).inviteNumbers((List) this.payload);
                    return;
                }
                return;
            }
            case 14: {
                if (RcsAppContext.instance.getSettingsManager().getServiceSettings().getInviteTinyUrl() != null) {
                    ((ContactDetailFragment) this.target).inviteNumbers((List) this.payload);
                    return;
                }
                return;
            }
            case 15: {
                // Shows the chosen region's name with its flag drawn on the left, padded by 20 px,
                // and writes its country code into the ISO field.
                ConfirmMobNumFragment confirmMobNumFragment = (ConfirmMobNumFragment) this.target;
                confirmMobNumFragment.regionName.setText(((ActiveRegion) this.payload).getName());
                confirmMobNumFragment.regionName.setCompoundDrawablesWithIntrinsicBounds(((ActiveRegion) this.payload).getFlagRes(), 0, 0, 0);
                confirmMobNumFragment.regionName.setCompoundDrawablePadding(20);
                confirmMobNumFragment.regionIso.setText(((ActiveRegion) this.payload).getCountryCode());
                return;
            }
            case 16: {
                // The payload is Base64 text in the DEFAULT flavour (flag 0). It is turned into a
                // String with the platform charset and handed to the card renderer.
                MiniAppBridge miniAppBridge = (MiniAppBridge) this.target;
                MessageBase messageBase = miniAppBridge.host.message;
                if (messageBase != null) {
                    // The message id is copied into the callback before the data is handled, so
                    // handleJsRequest can read it.
                    miniAppBridge.host.cardRenderer.messageId = messageBase.getMessageId();
                }
                app.session.MiniAppBridge countryCode = miniAppBridge.host.cardRenderer;
                String encodedData = (String) this.payload;
                try {
                    // Malformed Base64 makes decode throw IllegalArgumentException; that and any
                    // error from handleJsRequest are swallowed.
                    countryCode.handleJsRequest(new String(Base64.decode(encodedData, 0)));
                    return;
                } catch (Exception exception) {
                    return;
                }
            }
            case 17: {
                // target is the loading runnable (case 18), whose payload is the image path
                if (((ActionRunnable) this.target).payload != null && ((String) ((ActionRunnable) this.target).payload).toLowerCase().endsWith(".gif")) {
                    ImagePreviewView imagePreviewView = (ImagePreviewView) ((ActionRunnable) this.target).target;
                    String gifPath = (String) ((ActionRunnable) this.target).payload;
                    imagePreviewView.errorView.setVisibility(View.GONE);
                    imagePreviewView.loadingView.setVisibility(View.GONE);
                    imagePreviewView.photoView.setVisibility(View.GONE);
                    imagePreviewView.gifView.setVisibility(View.VISIBLE);
                    try {
                        imagePreviewView.gifView.setImageDrawable(new pl.droidsonroids.gif.GifDrawable(gifPath));
                        return;
                    } catch (Exception exception) {
                        exception.getMessage();
                        return;
                    }
                } else {
                    try {
                        // The EXIF orientation is read from the file path and defaults to 0 when
                        // the tag is missing, and the decoded bitmap is rotated to match. If
                        // reading fails, the exception is swallowed and the loading view stays as
                        // it was.
                        int attributeInt = new ExifInterface((String) ((ActionRunnable) this.target).payload).getAttributeInt("Orientation", 0);
                        ImagePreviewView imagePreviewView2 = (ImagePreviewView) ((ActionRunnable) this.target).target;
                        Bitmap decodedBitmap = (Bitmap) this.payload;
                        Bitmap rotatedBitmap = ImagePreviewView.rotateBitmap(decodedBitmap, attributeInt);
                        ImagePreviewView imagePreviewView3 = (ImagePreviewView) ((ActionRunnable) this.target).target;
                        imagePreviewView3.loadingView.setVisibility(View.GONE);
                        imagePreviewView3.photoView.setImageBitmap(rotatedBitmap);
                        imagePreviewView3.photoView.setVisibility(View.VISIBLE);
                        imagePreviewView3.gifView.setVisibility(View.GONE);
                        imagePreviewView3.errorView.setVisibility(View.GONE);
                        return;
                    } catch (Exception exception) {
                        return;
                    }
                }
            }
            case 18: {
                // Compresses and decodes the image at the payload path, then posts the result to
                // the view so that the view changes run on its UI thread.
                ImagePreviewView imagePreviewView4 = (ImagePreviewView) this.target;
                try {
                    byte[] compressPathToBytes = ImageUtils.compressImageToBytes(imagePreviewView4.getContext(), (String) this.payload);
                    Bitmap decodedBitmap = BitmapFactory.decodeByteArray(compressPathToBytes, 0, compressPathToBytes.length);
                    if (decodedBitmap != null) {
                        // Success posts a case-17 runnable with this as its target, so case 17 can
                        // read both the path and the view from it.
                        imagePreviewView4.post(new ActionRunnable(17, this, decodedBitmap));
                        return;
                    } else {
                        // A null decode and any exception both post the same DispatchTask kind 12.
                        imagePreviewView4.post(new DispatchTask(this, 12));
                        return;
                    }
                } catch (Exception exception) {
                    imagePreviewView4.post(new DispatchTask(this, 12));
                    return;
                }
            }
            case 19: {
                // Nothing is stored when the response is null, its status is not "true" (any
                // case), or its trimmed version equals the stored one ignoring case. A stored
                // "1.2" with a response of " 1.2 " is skipped, while "1.3" replaces the rows.
                ContentResponseCallback contentResponseCallback = (ContentResponseCallback) this.target;
                Context context2 = contentResponseCallback.context;
                ContentResolver contentResolver = contentResponseCallback.resolver;
                String storedVersion = contentResponseCallback.fileName;
                ApiResponse apiResponse = (ApiResponse) this.payload;
                if (apiResponse == null || !apiResponse.getStatus().equalsIgnoreCase("true") || apiResponse.getVersion().trim().equalsIgnoreCase(storedVersion)) {
                    return;
                }
                // Old rows are deleted through the callback's resolver, then the sanitized fields
                // are inserted through the context's resolver.
                GroceryDAO.delete(contentResolver);
                GroceryDAO.insert(context2.getContentResolver(), PermissionUtils.sanitize(apiResponse.getVersion()), PermissionUtils.sanitize(apiResponse.getStatus()), PermissionUtils.sanitize(apiResponse.getUnit()), PermissionUtils.sanitize(apiResponse.getStaple()), PermissionUtils.sanitize(apiResponse.getBrand()));
                return;
            }
            case 20: {
                // Acts only while the view is pressed.
                // The long-press flag (isLongPressed) is private to the served spyglass
                // MentionsEditText, which runs its own long-click check; only the selection is kept.
                if (((MentionsEditText) this.target).isPressed()) {
                    // The span must be attached to the current text: getSpanStart and getSpanEnd
                    // return -1 for a span that is not there.
                    if (((MentionSpan) this.payload) != null) {
                        SpannableStringBuilder mentionsText = ((MentionsEditText) this.target).getMentionsText();
                        ((MentionsEditText) this.target).setSelection(mentionsText.getSpanStart((MentionSpan) this.payload), mentionsText.getSpanEnd((MentionSpan) this.payload));
                        ((MentionsEditText) this.target).deselectAllSpans();
                        return;
                    }
                    return;
                }
                return;
            }
            case 21: {
                onSocketOpen();
                return;
            }
            case 22: {
                onSocketError();
                return;
            }
            case 23: {
                onSocketMessage();
                return;
            }
            case 24: {
                // sends one JSON-RPC request (payload) as a text frame on the room socket (target)
                WebSocketClient socketClient = (WebSocketClient) this.target;
                // A request made while the socket is not open is dropped without any error.
                if (socketClient.isOpen()) {
                    JSONRPC2Request roomInfo = (JSONRPC2Request) this.payload;
                    String text = roomInfo.toString();
                    WebSocketImpl engine = ((WebSocketImpl) socketClient.getConnection());
                    if (text == null) {
                        throw new IllegalArgumentException("Cannot send 'null' data to a WebSocketImpl.");
                    }
                    // Only client-role connections mask their frames, as RFC 6455 requires of
                    // clients; a server-role draft sends unmasked frames.
                    boolean masked = engine.getDraft().getRole() != Role.CLIENT ? false : clientMask;
                    TextFrame dataFrame = new TextFrame();
                    dataFrame.setPayload(ByteBuffer.wrap(text.getBytes(StandardCharsets.UTF_8)));
                    dataFrame.setTransferemasked(masked);
                    try {
                        // isValid throws InvalidDataException for a malformed frame; it is
                        // rewrapped as the unchecked NotSendableException.
                        dataFrame.isValid();
                    } catch (InvalidDataException invalidDataException) {
                        throw new NotSendableException(invalidDataException);
                    }
                    // The request goes out as a single text frame.
                    engine.sendFrame((List) Collections.singletonList(dataFrame));
                    return;
                }
                return;
            }
            case 25: {
                ((kotlinx.coroutines.CancellableContinuation) this.target).resumeUndispatched((kotlinx.coroutines.CoroutineDispatcher) this.payload, kotlin.Unit.INSTANCE);
                return;
            }
            case 26: {
                ((kotlinx.coroutines.CancellableContinuation) this.payload).resumeUndispatched((kotlinx.coroutines.CoroutineDispatcher) this.target, kotlin.Unit.INSTANCE);
                return;
            }
            case 27: {
                // runs a queued task on kotlinx's limited dispatcher (target): its own worker takes
                // the queue's next tasks after this one and hands itself back to the underlying
                // dispatcher after 16 in a row; a throwing task goes to the coroutine exception
                // handler there
                kotlinx.coroutines.CoroutineDispatcher worker = (kotlinx.coroutines.CoroutineDispatcher) this.target;
                // The task is dispatched with an empty coroutine context.
                worker.dispatch(EmptyCoroutineContext.INSTANCE, (Runnable) this.payload);
                return;
            }
            case 28: {
                ((ArrayList) this.payload).clear();
                try {
                    ((ArrayList) this.payload).addAll(Collections.singletonList(((WebSocketImpl) ((WebSocketClient) (AbstractWebSocket) this.target).getConnection())));
                    long threshold;
                    synchronized (this.target) {
                        // The threshold is 1.5 timeouts before now, in nanoTime units. With a 60 s
                        // timeout, a connection is checked against a point 90 s back.
                        threshold = (long) (System.nanoTime() - (java.util.concurrent.TimeUnit.SECONDS.toNanos(((AbstractWebSocket) this.target).getConnectionLostTimeout()) * 1.5d));
                    }
                    // Java-WebSocket's public side of the check: an open connection is pinged (the
                    // library's own timer closes one whose pong is older than the threshold).
                    for (WebSocket connection : (ArrayList<WebSocket>) this.payload) {
                        if (connection.isOpen()) {
                            connection.sendPing();
                        }
                    }
                } catch (Exception e) {
                }
                ((ArrayList) this.payload).clear();
                return;
            }
            default: {
                // Any action code without its own case runs the write loop. The thread is renamed
                // with its id, for example "WebSocketWriteThread-42".
                Thread.currentThread().setName("WebSocketWriteThread-" + Thread.currentThread().getId());
                try {
                    writeLoop();
                    return;
                } catch (IOException iOException) {
                    WebSocketClient socketClient = (WebSocketClient) this.target;
                    // An SSLException is reported to onError before the connection is closed;
                    // other IOExceptions only close it. The finally block closes the socket on
                    // every path, including a normal return after an interrupt.
                    if (iOException instanceof SSLException) {
                        socketClient.onError(iOException);
                    }
                    ((WebSocketImpl) socketClient.getConnection()).closeConnection();
                    return;
                } finally {
                    closeSocket();
                }
            }
        }
    }

    /**
     * Builds a case-28 runnable whose payload is a fresh list that the sweep fills and clears on
     * each run.
     */
    public ActionRunnable(AbstractWebSocket socketBase) {
        this.action = 28;
        this.target = socketBase;
        this.payload = new ArrayList<WebSocket>();
    }

    /**
     * General form used for chained steps; the caller must pair the action code with the target
     * and payload types that case casts to.
     */
    public ActionRunnable(int action, Object target, Object payload) {
        this.action = action;
        this.target = target;
        this.payload = payload;
    }
}
