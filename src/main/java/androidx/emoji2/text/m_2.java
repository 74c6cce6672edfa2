package androidx.emoji2.text;

import com.galsavik.jiowebviewsdk.ResponseCallback;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The program's own helper (not the library's): runnables of several owners merged into one
 * class, told apart by the case number (a: owner, b: case, c and d: the case's values).
 * Case 29: a retrofit call whose callbacks run on an executor (ResponseCallback over a
 * retrofit2.ExecutorCallbackCall) hands a failure on to the caller's callback (c) with its throwable (d).
 * Case 30: the same call hands a response (d) on to the caller's callback (c).
 */
public final class m_2 implements Runnable {
    public final Object a;
    public final int b;
    public final Object c;
    public final Object d;

    public m_2(Object owner, int type, Object first, Object second) {
        this.a = owner;
        this.b = type;
        this.c = first;
        this.d = second;
    }

    @Override
    public final void run() {
        switch (this.b) {
            case 29:
                ((Callback) this.c).onFailure((Call) ((ResponseCallback) this.a).target, (Throwable) this.d);
                return;
            case 30:
                ((Callback) this.c).onResponse((Call) ((ResponseCallback) this.a).target, (Response) this.d);
                return;
            default:
                return;
        }
    }
}
