package androidx.appcompat.widget;

/**
 * The program's holder of a callback's screen and argument (MultiCallbackListener kind 1: the chat
 * screen and the contact to invite).
 */
public final class ArgHolder {
    public final Object target;
    public final Object arg;

    public ArgHolder(Object target, Object arg) {
        this.target = target;
        this.arg = arg;
    }
}
