/*
 * Renders a chat message whose content is a JSON string as a custom bubble, on the left or right
 * of the row depending on the message direction. displayItemView first lets the base class bind
 * the row and then picks the left or right setup. Both setups read an "update_flag" boolean from
 * the content, reuse the bubble stored on the message unless it is missing or the flag is set, and
 * move that bubble into the side's content container. When the flag is set, clearUpdateFlag writes
 * the content back to the database with the flag false and, if that succeeds, updates the
 * in-memory message, so a later bind reuses the stored bubble. The holder is also the long-click
 * listener given to every bubble it builds.
 */
package com.normevex.jiochatapp.ui.holder;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.api.utils.FinLog;
import com.android.api.utils.android.DipPixUtil;
import com.normevex.jiochatapp.R;
import app.core.RcsAppContext;
import com.normevex.jiochatapp.database.dao.MessagesVirtualDAO;
import com.normevex.jiochatapp.model.chat.MessageText;
import com.normevex.jiochatapp.model.chat.RCSSession;
import app.chat.click.MessageAdapter;
import com.normevex.jiochatapp.ui.holder.custombubble.CustomBubble;
import com.normevex.jiochatapp.ui.holder.custombubble.MiniAppChatBubble;

import org.json.JSONException;
import org.json.JSONObject;

public class MiniAppItemHolder extends AbsMessageItemHolder implements View.OnLongClickListener {
    private String cachedText = null;

    /**
     * Returns true whatever holder object is passed, so this holder always reports that it needs
     * refreshing.
     */
    @Override
    public boolean need2Refresh(Object holder) {
        return true;
    }

    @Override
    public View initView(Activity mContext, MessageAdapter mAdapter) {
        this.mContext = mContext;
        this.mAdapter = mAdapter;
        this.type = 24;
        // The row is inflated without a parent, and the base-class initView overload then gets the
        // row plus the left and right content ids to look up inside it.
        convertView = View.inflate(mContext, R.layout.item_chat_miniapp_msg, null);
        initView(convertView, R.id.msg_left_content_miniapp, R.id.msg_right_content_miniapp);
        // Screen width in pixels is kept in the base field mScreenWidth for later layout use.
        mScreenWidth = DipPixUtil.getWindowDiaplay(mContext).getWidth();
        timeView = (TextView) convertView.findViewById(R.id.plain_text_date);
        return convertView;
    }

    @Override
    public void displayItemView(Activity mActivity, Object holder,
                                int firstVisibleItem, int visibleItemCount, int totalItemCount,
                                boolean scrollStateFlag) {
        super.displayItemView(mActivity, holder, firstVisibleItem, visibleItemCount, totalItemCount, scrollStateFlag);
        // Directions other than 0 and 2 go to the left side; 0 and 2 go to the right side.
        if (mMsg.getDirection() != 0 && mMsg.getDirection() != 2) {
            setupLeftAttendanceView(mLeftView);
        } else {
            setupRightAttendanceView(mRightView);
        }


    }

    /**
     * Binds the right side: it places the bubble, lets showView lay out the container, and then
     * sets the delivery-status and inbox-status views.
     */
    public void setupRightAttendanceView(View mRightView) {
        MessageText messageText = ((MessageText) mMsg);
        String msgContent = messageText.getContent();
        boolean updateFlag = false;
        // Content that is not valid JSON is only logged, which leaves updateFlag false, so a
        // bubble already stored on the message is reused.
        try {
            JSONObject jsonObject = new JSONObject(msgContent);
            if (jsonObject.has("update_flag"))
                updateFlag = jsonObject.getBoolean("update_flag");
        } catch (JSONException exception) {
            FinLog.logException(exception);
        }
        final View mContainer = mRightView.findViewById(R.id.msg_right_bg_linear);
        final ViewGroup mContentContainer = mContainer.findViewById(R.id.msg_right_content);
        final CustomBubble bubble;
        // A new bubble is built when the message has none yet or when the content asks for an
        // update; otherwise the bubble stored on the message is reused and keeps its state across
        // binds.
        if ((messageText != null && messageText.getBubble() == null) || updateFlag) {

            if (updateFlag) {
                // The flag is cleared before the bubble is built, so if the database write
                // succeeds the new bubble reads content that already has the flag set to false.
                clearUpdateFlag(messageText, msgContent);
            }
            bubble = createBubble(false, this);
            messageText.setBubble(bubble);
        } else
            bubble = messageText.getBubble();

        // A reused bubble may still be attached to another row, and a View can have only one
        // parent, so it is detached first; addView throws on a view that already has a parent.
        mContentContainer.removeAllViews();
        if (bubble.getParent() != null)
            ((ViewGroup) bubble.getParent()).removeView(bubble);
        mContentContainer.addView(bubble);
        showView(mRightView, mContainer, null, null, mMsg);

        ImageView msg_right_statue = mRightView.findViewById(R.id.msg_right_statue);
        ImageView msg_right_statue_second = mRightView.findViewById(R.id.msg_right_statue_second);
        ImageView inbox_statue = mRightView.findViewById(R.id.inbox_statue);
        TextView msg_right_name_time = mRightView.findViewById(R.id.plain_text_date);
        ImageView msg_right_unread = mRightView.findViewById(R.id.msg_right_unread);
        // The delivery-status icons and the inbox status, time and unread views all come from the
        // right-side row and are filled from the same message.
        this.messageStatus(mMsg, msg_right_statue,
                msg_right_statue_second);
        messageStatusInbox(mMsg, inbox_statue, msg_right_name_time, msg_right_unread);
        mContainer.setOnClickListener(new NoOpClickListener());

    }

    /**
     * Differs from the right side in three ways: it uses the content_container id, it passes the
     * content and inbox-title text views to showView, and it shows only the time instead of
     * delivery status.
     */
    public void setupLeftAttendanceView(final View mLeftView) {
        MessageText messageText = ((MessageText) mMsg);
        String msgContent = ((MessageText) mMsg).getContent();
        boolean updateFlag = false;
        try {
            JSONObject jsonObject = new JSONObject(msgContent);
            if (jsonObject.has("update_flag"))
                updateFlag = jsonObject.getBoolean("update_flag");
        } catch (JSONException exception) {
            FinLog.logException(exception);
        }
        FinLog.d("MiniAppItemHolder", "setupLeftAttendanceView: " + messageText.getContent());
        final CustomBubble bubble;
        final View container = mLeftView.findViewById(R.id.msg_left_bg_linear);
        TextView contentTextView = mLeftView.findViewById(R.id.msg_left_content);

        final ViewGroup contentContainer = container.findViewById(R.id.content_container);
        // The same rule as on the right side applies: build a bubble when none is stored or an
        // update is flagged, otherwise reuse the stored one.
        if ((messageText != null && messageText.getBubble() == null) || updateFlag) {

            if (updateFlag) {
                clearUpdateFlag(messageText, msgContent);
            }
            bubble = createBubble(true, this);
            messageText.setBubble(bubble);
        } else
            bubble = messageText.getBubble();

        // The bubble is detached from any earlier parent before it is added, for the same
        // single-parent reason as on the right side.
        contentContainer.removeAllViews();
        if (bubble.getParent() != null)
            ((ViewGroup) bubble.getParent()).removeView(bubble);
        contentContainer.addView(bubble);

        TextView leftInboxTitleTextView = mLeftView.findViewById(R.id.inbox_title);
        this.showView(mLeftView, container, contentTextView, leftInboxTitleTextView, mMsg);

        TextView msg_left_name_time = (TextView) mLeftView
                .findViewById(R.id.plain_text_date);
        messageTimeInbox(mMsg, msg_left_name_time);
        container.setOnClickListener(new NoOpClickListener());
    }

    // Writes the content back with "update_flag" cleared so the bubble is not rebuilt again.
    private void clearUpdateFlag(MessageText mMsg, String msgContent) {
        // If no session is found, nothing is written, so the flag stays true in storage and in
        // memory and the bubble is rebuilt on every bind.
        RCSSession rcsSession = RcsAppContext.instance.getGroupMessageManager().findSession(mMsg.getSessionID());
        if (rcsSession == null)
            return;

        try {
            int updateCount = 0;

            JSONObject jsonObject = new JSONObject(msgContent);
            jsonObject.put("update_flag", false);
            String newJson = jsonObject.toString();
            // The DAO returns a row count for the update, which the code checks next.
            updateCount = MessagesVirtualDAO.updateMessageContent(RcsAppContext.instance.getContext().getContentResolver(), rcsSession.getSessionId(), mMsg.getMessageId(), newJson);
            FinLog.d("MiniAppItemHolder", "setupLeftAttendanceView: ******* updated json **** :: " + newJson);
            // The in-memory content changes only when at least one row was updated, which keeps
            // memory in step with the database.
            if (updateCount > 0) {
                // The parameter mMsg hides the field here, so this.mMsg names the holder's current
                // message; both setup methods pass that same object.
                this.mMsg.setContent(newJson);
                FinLog.d("MiniAppItemHolder", "setupLeftAttendanceView: ************* update Success *******************");
            } else
                FinLog.d("MiniAppItemHolder", "setupLeftAttendanceView: ************* update failed *******************");

        } catch (JSONException exception) {
            FinLog.logException(exception);
        }
    }


    /**
     * isLeft is true for the left side and false for the right; the listener receives long presses
     * on the bubble.
     */
    private CustomBubble createBubble(boolean isLeft, View.OnLongClickListener listener) {
        return new MiniAppChatBubble(mContext, mMsg, isLeft, listener);
    }

    @Override
    public boolean onLongClick(View view) {
        // Long presses are passed to the base class's onPanelLongClick with false as its second
        // argument.
        return onPanelLongClick(view, false);
    }
}
