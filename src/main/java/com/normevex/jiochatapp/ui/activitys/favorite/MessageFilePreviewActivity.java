/*
 * Shows one file message, from a favorite or from a chat, with its name or thumbnail, its size, a
 * progress bar and an action button. initData loads the message from FavoriteMsgDAO when the "KEY"
 * extra is true, which is the default, or otherwise from the channel or chat tables for the given
 * session, and closes the screen if nothing is found. state and the button label follow whether
 * the media data is present: 3 with the open-with label, or 1 with the cancel label. Broadcasts
 * for this message's id then advance progress, load the thumbnail, or switch to state 3.
 * onRegisterActivityResult forwards the loaded message to a picked group or contact.
 */
package com.normevex.jiochatapp.ui.activitys.favorite;

import app.imaging.ImageUtils;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.c_2;


import app.io.FileUtils;

import com.normevex.jiochatapp.database.dao.ChannelsDAO;
import com.normevex.jiochatapp.database.dao.ChatsDAO;
import com.normevex.jiochatapp.database.dao.FavoriteMsgDAO;
import com.normevex.jiochatapp.model.ContactItemViewModel;
import com.normevex.jiochatapp.model.chat.MessageMultiple;
import com.normevex.jiochatapp.model.chat.RCSSession;
import com.normevex.jiochatapp.model.sync.TContact;
import com.normevex.jiochatapp.ui.activitys.BaseActivity;
import com.normevex.jiochatapp.ui.activitys.chat.filebrowser.FileBrowserUtils;
import com.normevex.jiochatapp.ui.navigation.NavBarLayout;
import com.normevex.jiochatapp.utils.NavigationUtils;

import app.device.ActionHandler;

import app.config2.MessageItemInfo;

import app.core.RcsAppContext;

import util.StringUtils;

import java.util.ArrayList;
import java.util.Map;
import com.normevex.jiochatapp.R;

public class MessageFilePreviewActivity extends BaseActivity {
    public static final int INITIAL_STATE = 0;
    public Button actionButton;
    public ImageView thumbView;
    public ProgressBar progressBar;
    public TextView progressText, titleText, fileSizeText;

    public boolean fromFavorites;
    public MessageMultiple message;
    public MessageItemInfo favoriteItem;
    public int state;
    /**
     * Computed once in initData and reused as the total in every progress text.
     */
    public String totalSizeText;
    public View navView;
    public final c_2 downloadClickListener = new c_2(this, 28);

    @Override
    public final void findViewById() {
        navView = findViewById(R.id.content_layout);
        thumbView = findViewById(R.id.thumb_view);
        titleText = findViewById(2131364262);
        fileSizeText = findViewById(2131364265);
        progressBar = findViewById(2131364263);
        progressText = findViewById(2131364264);
        actionButton = findViewById(R.id.action_button);
        actionButton.setOnClickListener(downloadClickListener);
    }

    @Override
    public final void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // A missing "KEY" extra counts as true, so the favorites path is taken unless the caller
        // passes false.
        fromFavorites = intent.getBooleanExtra("KEY", true);
        String key = intent.getStringExtra("message_id");

        if (fromFavorites) {
            favoriteItem = FavoriteMsgDAO.get(this, key, RcsAppContext.instance.activeUser.userId);
            if (favoriteItem == null) {
                // Closing here skips the rest of initData, so message stays null and onReceive
                // returns at its first check.
                finish();
                return;
            }
            // The cast assumes the favorite is a MessageMultiple.
            message = (MessageMultiple) favoriteItem.message;
        } else {
            String sessionId = intent.getStringExtra("session_id");
            RCSSession session = RcsAppContext.instance.getGroupMessageManager().getSession(sessionId);
            // Session type 4 reads from the channel table by the session's channel id. Any other
            // type, or a missing session, reads from the chat table by session id.
            if (session != null && session.getSessionType() == 4) {
                message = (MessageMultiple) ChannelsDAO.findMessage(this, session.getChannelId(), key);
            } else {
                message = (MessageMultiple) ChatsDAO.findMessage(this, sessionId, key);
            }
        }
        if (message == null) {
            finish();
            return;
        }

        totalSizeText = FileUtils.formatFileSize(message.getFileSize());
        fileSizeText.setText(totalSizeText);
        // Type 4 shows the file name and an icon picked from it. Type 5 hides the title and uses
        // the decoded thumbnail when present, or else a fixed image. Other types keep the layout's
        // defaults.
        if (message.getMessageType() == 4) {
            titleText.setText(message.getFileName());
            thumbView.setImageResource(FileBrowserUtils.getFileIconRes(message.getFileName()));
        } else if (message.getMessageType() == 5) {
            titleText.setVisibility(View.GONE);
            fileSizeText.setText(totalSizeText);

            thumbView.setImageResource(FileBrowserUtils.getFileIconRes(message.getFileName()));
            if (message.hasThumbMediaData()) {
                Bitmap bitmap = BitmapFactory.decodeFile(message.getThumbPath(), ImageUtils.createDecodeOptions());
                thumbView.setImageBitmap(bitmap);
            } else {
                thumbView.setImageResource(2131231214);
                // Requested with action 1 for this message id. When NOTIFY_FAVORITE_MSG_THUMB_OK
                // for this id arrives, onReceive decodes the thumbnail from the same path.
                RcsAppContext.instance.getMainListener().sendContactAction(1, -1, message.getMessageId());
            }
        }

        //更新消息转态
        if (message.hasMediaData()) {
            progressText.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            actionButton.setText(R.string.general_useotherapplicationsopen);
            state = 3;
        } else {
            // Progress starts at "0K / " plus the formatted total. Action 2 is sent only on the
            // favorites path, while chat messages enter state 1 without a request.
            progressText.setText("0K / " + totalSizeText);
            if (fromFavorites) {
                RcsAppContext.instance.getMainListener().sendContactAction(2, -1, message.getMessageId());
            }
            state = 1;
            actionButton.setText(R.string.general_cancel);
        }
    }

    @Override
    public final void initTitle(NavBarLayout navBarLayout) {
        navBarLayout.setTitleRes(R.string.general_viewfile);
        navBarLayout.setBackButton(this);
        navBarLayout.bindNavCallback(new ActionHandler(this, 11));
    }

    @Override
    public final void onRegisterActivityResult(int requestCode, int resultCode, Intent data) {
        if (data != null) {
            ArrayList sels = (ArrayList) data.getSerializableExtra("data");
            if (sels != null && sels.size() > 0) {
                ContactItemViewModel model = (ContactItemViewModel) sels.get(0);
                finish();
                long uid;
                boolean isGroup;
                if (model.modelType == 1L) {
                    uid = model.id;
                    isGroup = true;
                } else {
                    TContact contact = RcsAppContext.instance.getSessionManager().getContactByContactId(model.contactId);
                    uid = contact != null ? contact.getUserId() : 0L;
                    isGroup = false;
                }

                // Forwards the message already loaded in initData, not a fresh copy from the
                // database.
                NavigationUtils.forwardSingleMessage(this, isGroup, uid, message);
            }
        }
    }

    @Override
    public final void onPermissionRequestResult(Map map, int requestCode) {
    }

    @Override
    public final void onReceive(String action, int code, Bundle bundle) {
        super.onReceive(action, code, bundle);
        // This filter runs before any action check, so broadcasts for other messages, or arriving
        // after initData closed early, change nothing.
        if (this.message == null || !bundle.getString("message_id").equals(this.message.getMessageId())) {
            return;
        }
        if (action.equals("NOTIFY_FAVORITE_MSG_FILE_OK")) {
            this.progressText.setVisibility(View.INVISIBLE);
            this.progressBar.setVisibility(View.INVISIBLE);
            actionButton.setText(R.string.general_useotherapplicationsopen);
            this.state = 3;
        } else if (action.equals("NOTIFY_FAVORITE_MSG_THUMB_OK")) {
            // Only type 5 shows a thumbnail; for other types this broadcast is ignored.
            if (this.message.getMessageType() == 5) {
                Bitmap bitmap = BitmapFactory.decodeFile(this.message.getThumbPath(), ImageUtils.createDecodeOptions());
                thumbView.setImageBitmap(bitmap);
            }
        } else if (action.equals("NOTIFY_FAVORITE_MSG_FILE_PROCESS")) {
            int received = bundle.getInt("index");
            progressText.setText(FileUtils.formatFileSize(received) + " / " + totalSizeText);
            // received * 100L is done in long arithmetic, so the product cannot overflow int
            // before the division; 524288 of 1048576 bytes gives 52428800 / 1048576 = 50 percent.
            progressBar.setProgress((int) (received * 100L / message.getFileSize()));
        }
    }

    @Override
    public final boolean registerReceiver() {
        return true;
    }

    @Override
    public final void setBroadcaseFilter(IntentFilter broadcaseFilter) {
        StringUtils.addActions(broadcaseFilter,
                "NOTIFY_FAVORITE_MSG_FILE_OK",
                "NOTIFY_FAVORITE_MSG_FILE_PROCESS",
                "NOTIFY_FAVORITE_MSG_THUMB_OK");
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_message_file_preview;
    }

}
