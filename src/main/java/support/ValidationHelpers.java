package support;

/**
 * Checks of the collection casts (PermissionUtils.asMutableList and the like).
 */
public final class ValidationHelpers {

    private ValidationHelpers() {
    }

    /**
     * Drops the stack frames up to and including the last one of the named class, so the trace
     * starts at the caller of the failed cast.
     */
    public static <T extends Throwable> T trimStackTrace(String className, T throwable) {
        StackTraceElement[] stack = throwable.getStackTrace();
        int last = -1;
        for (int i = 0; i < stack.length; i++) {
            if (className.equals(stack[i].getClassName())) {
                last = i;
            }
        }
        StackTraceElement[] rest = new StackTraceElement[stack.length - last - 1];
        System.arraycopy(stack, last + 1, rest, 0, rest.length);
        throwable.setStackTrace(rest);
        return throwable;
    }
}
