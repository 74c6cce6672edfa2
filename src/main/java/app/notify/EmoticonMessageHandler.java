/*
 * Downloads media and stores emoticon records for incoming chat messages. The constructor builds a
 * PushNotifyHandler with mode 2 and registers this object with the app's shared syncTask, keeping
 * it in dispatcher. The static saveEmoticonFromMessage does not use that state: it checks a
 * message once for a thumbnail and then by type, so one message can start more than one download.
 */
package app.notify;

import android.content.ContentResolver;

import app.chat.favorite.RequestTask;
import app.chat.notify.MessageHandler;
import app.chat.notify.PushNotifyHandler;
import app.config2.MessageItemInfo;
import app.core.AppContextHolder;
import com.normevex.jiochatapp.config.Directory;
import com.normevex.jiochatapp.config.PathUtils;
import com.normevex.jiochatapp.database.dao.EmoticonDAO;
import com.normevex.jiochatapp.model.chat.DownloadState;
import com.normevex.jiochatapp.model.chat.MessageMultiple;

public final class EmoticonMessageHandler implements MessageHandler {
    public final PushNotifyHandler dispatcher;

    public EmoticonMessageHandler() {
        dispatcher = new PushNotifyHandler(2);
        dispatcher.register(AppContextHolder.instance.syncTask, this);
    }

    public static void saveEmoticonFromMessage(ContentResolver resolver, MessageItemInfo item) {
        // The thumbnail check does not exclude the type checks below, so a type 6 message with a
        // thumbnail gets both the favorite download with argument 1 and the emoticon path. Each
        // branch casts the message to MessageMultiple, so any other message class that reaches one
        // throws ClassCastException.
        if (item.message.hasThumb()) {
            AppContextHolder.instance.coreListener.getImageCache().downloadFavoriteFile(1, (MessageMultiple) item.message);
        }
        if (item.message.getMessageType() == 0x03) {
            AppContextHolder.instance.coreListener.getImageCache().downloadFavoriteFile(2, (MessageMultiple) item.message);
        }
        if (item.message.getMessageType() == 6) {
            // Store an emoticon record when it is not known yet
            String fileId = ((MessageMultiple) item.message).getFileId();
            int fileSize = ((MessageMultiple) item.message).getFileSize();
            // A fileId that already has a record is left alone: nothing is inserted and no
            // download starts, so a repeated emoticon costs only this lookup.
            if (EmoticonDAO.getEmoticon(resolver, fileId) == null) {
                DownloadState downloadState = new DownloadState();
                downloadState.fileId = fileId;
                // Package id -1 is also passed to the download queue, and the file goes in the
                // single-emoticon directory.
                downloadState.packageId = -1L;
                downloadState.fileSize = fileSize;
                downloadState.setUrl(PathUtils.getDirectory(AppContextHolder.instance.getContext(), Directory.DIR_EMOTICON_SINGLE) + fileId);
                downloadState.status = 1;
                downloadState.messageId = item.message.getMessageId();
                EmoticonDAO.insert(resolver, downloadState);
                AppContextHolder.instance.coreListener.getImageCache().startDownload(new RequestTask(5, fileId, fileSize, -1L, downloadState.path));
            }
        }
    }
}
