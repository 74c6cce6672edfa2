package androidx.emoji2.text;

/**
 * Background jobs of the program that its shrinker merged into one class and moved into this
 * package ({@code new Thread(new p_2(kind))}): 2 and 3 run when NavigationUtils opens a single or a
 * group chat, 4 and 5 are made there but never started, 6 is UserHelper's clean-up of the old
 * channel thumbnails (done once, until RMC_THUMB_CLEANUP_COMPLETED is set). None of them shows
 * what it works on, so they do nothing.
 */
public final class p_2 implements Runnable {

    public final int a;

    public p_2(int kind) {
        this.a = kind;
    }

    @Override
    public void run() {
    }
}
