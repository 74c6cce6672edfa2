package app.notify;

/**
 * Work that a handler hands to a thread of its own; kind 1 stores the delivery and read receipts
 * of a receipt response (MessageReceiptHandler, events 16 and 17) as the pushed receipts are
 * stored (BackgroundTask 1): a group message's receipt is kept per member and the message's status
 * follows the members' count, a one-to-one message's status follows its receipt, which is kept
 * too; the screens are told (NOTIFY_UPDATE_UI: the message's receipt screen shows them).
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
        if (kind == 1) {
            new BackgroundTask(1, owner, payload).run();
        }
    }
}
