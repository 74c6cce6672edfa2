package androidx.appcompat.app;

/** The type of w_2.a, a field read only to make sure its class is loaded. */
public final class v0_2 {

    private v0_2() {
    }
}
