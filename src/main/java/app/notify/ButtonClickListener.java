package app.notify;

import android.content.ContentResolver;

import app.core.AppContextHolder;

import com.dalnetix.cinclient.entity.MessageReceiptEntity;
import com.dalnetix.util.CinHelper;
import com.normevex.jiochatapp.database.dao.MessageReceiptDetailsDAO;
import com.normevex.jiochatapp.service.CoreService;

import java.util.ArrayList;

/**
 * Work that a handler hands to a thread of its own; kind 1 stores the delivery and read receipts
 * of a receipt response (MessageReceiptHandler, events 16 and 17): a group message's receipt is
 * kept per member and the message's status follows the members' count, a one-to-one message's
 * status follows its receipt, which is kept too (as BackgroundTask 1 keeps the pushed receipts); the
 * screens are told (NOTIFY_UPDATE_UI: the message's receipt screen shows them).
 */
public final class ButtonClickListener implements Runnable {

    public final int kind;
    public final Object owner;
    public final Object payload;

    public ButtonClickListener(int kind, Object owner, Object payload) {
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
    }

    @Override
    public void run() {
        if (kind != 1) {
            return;
        }
        ContentResolver resolver = AppContextHolder.instance.getContext().getContentResolver();
        ArrayList receipts = MessageReceiptHandler.parseMsgReceipt((ArrayList) payload);
        for (Object item : receipts) {
            MessageReceiptEntity receipt = (MessageReceiptEntity) item;
            if (CinHelper.isGroupId(receipt.getSessionId())) {
                MessageReceiptDetailsDAO.insertOrUpdate(resolver, receipt.getMessageId(), receipt.getSessionId(),
                        receipt.getReceiverId(), receipt.getReceiptId(), receipt.getDeliveryTime(),
                        receipt.getMessageStatus(), receipt.getMessageReadTime());
                MessageReceiptHandler.updateGroupMessageStatus(resolver, receipt.getSessionId(), receipt.getMessageId());
            } else {
                MessageReceiptHandler.updateMessageStatusFromReceipt(resolver, receipt.getSessionId(),
                        receipt.getMessageId(), receipt.getDeliveryTime(), receipt.getMessageReadTime());
                MessageReceiptDetailsDAO.insert(resolver, receipt.getMessageId(), receipt.getSessionId(),
                        receipt.getReceiverId(), receipt.getReceiptId(), receipt.getDeliveryTime(),
                        receipt.getMessageStatus(), receipt.getMessageReadTime());
            }
        }
        CoreService.broadcast("NOTIFY_UPDATE_UI", 1048577, null);
    }
}
