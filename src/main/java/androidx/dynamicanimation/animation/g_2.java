package androidx.dynamicanimation.animation;

/**
 * A knot of a photo filter's tone curve: input level a, output level b (0..255).
 */
public final class g_2 {
    public final float a;
    public final float b;

    public g_2(float a, float b) {
        this.a = a;
        this.b = b;
    }
}
