package androidx.work;

public interface b_2 {
}
