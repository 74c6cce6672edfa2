package com.galsavik.jioads.jioreel.ssai;

/**
 * The shrinker's merged Runnable, made as {@code new p_2(kind, a, b)}. Kind 19 (MessageAdapter,
 * posted 500 ms after a message marked in its animatingIds is bound; a is the item's view holder,
 * b the message) is the message's one-time animation. No file shows which animation that is, and
 * nothing fills animatingIds (ScrollToLatestClickListener.markMentioned is always false), so the
 * kind does nothing here.
 */
public final class p_2 implements Runnable {

    public final int kind;
    public final Object a;
    public final Object b;

    public p_2(int kind, Object a, Object b) {
        this.kind = kind;
        this.a = a;
        this.b = b;
    }

    @Override
    public void run() {
        switch (this.kind) {
            case 19:
            default:
                break;
        }
    }
}
