package toast;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.normevex.jiochatapp.R;

/**
 * Short and long toasts from a text or a string resource; callable from any thread (the toast is
 * shown on the main thread). The many names are the ones the callers use; they differ only in
 * length.
 */
public final class ToastUtils {

    private ToastUtils() {
    }

    private static void toast(final Context context, final CharSequence text, final int duration) {
        if (context == null || text == null) {
            return;
        }
        final Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(appContext, text, duration).show();
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(appContext, text, duration).show();
                }
            });
        }
    }

    private static void toast(Context context, int textRes, int duration) {
        if (context != null) {
            toast(context, context.getText(textRes), duration);
        }
    }

    public static void show(int textRes, Context context) {
        toast(context, textRes, Toast.LENGTH_SHORT);
    }

    public static void show(Context context, CharSequence text) {
        toast(context, text, Toast.LENGTH_SHORT);
    }

    public static void showToast(int textRes, Context context) {
        toast(context, textRes, Toast.LENGTH_SHORT);
    }

    public static void showToast(Context context, CharSequence text) {
        toast(context, text, Toast.LENGTH_SHORT);
    }

    public static void showToastRes(int textRes, Context context) {
        toast(context, textRes, Toast.LENGTH_SHORT);
    }

    public static void showToastResource(int textRes, Context context) {
        toast(context, textRes, Toast.LENGTH_SHORT);
    }

    public static void showToastMessage(Context context, CharSequence text) {
        toast(context, text, Toast.LENGTH_SHORT);
    }

    public static void showToastLong(int textRes, Context context) {
        toast(context, textRes, Toast.LENGTH_LONG);
    }

    public static void showText(Context context, CharSequence text) {
        toast(context, text, Toast.LENGTH_SHORT);
    }

    public static void showTextRes(int textRes, Context context) {
        toast(context, textRes, Toast.LENGTH_SHORT);
    }

    public static void showTextToast(Context context, CharSequence text) {
        toast(context, text, Toast.LENGTH_SHORT);
    }

    public static void showMessage(int textRes, Context context) {
        toast(context, textRes, Toast.LENGTH_SHORT);
    }

    public static void showMessage(Context context, CharSequence text) {
        toast(context, text, Toast.LENGTH_SHORT);
    }

    public static void showMessageRes(int textRes, Context context) {
        toast(context, textRes, Toast.LENGTH_SHORT);
    }

    public static void showError(int textRes, Context context) {
        toast(context, textRes, Toast.LENGTH_SHORT);
    }

    public static void showErrorToast(int textRes, Context context) {
        toast(context, textRes, Toast.LENGTH_SHORT);
    }

    public static void showErrorMessage(Context context, CharSequence text) {
        toast(context, text, Toast.LENGTH_SHORT);
    }

    public static void showWarning(int textRes, Context context) {
        toast(context, textRes, Toast.LENGTH_SHORT);
    }

    public static void showWarningToast(int textRes, Context context) {
        toast(context, textRes, Toast.LENGTH_SHORT);
    }

    public static void showNotice(int textRes, Context context) {
        toast(context, textRes, Toast.LENGTH_SHORT);
    }

    public static void showAlert(Context context, CharSequence text) {
        toast(context, text, Toast.LENGTH_SHORT);
    }

    public static void showAlertRes(int textRes, Context context) {
        toast(context, textRes, Toast.LENGTH_SHORT);
    }

    public static void showShort(int textRes, Context context) {
        toast(context, textRes, Toast.LENGTH_SHORT);
    }

    public static void showShortToast(int textRes, Context context) {
        toast(context, textRes, Toast.LENGTH_SHORT);
    }

    public static void showShortToast(Context context, int textRes) {
        toast(context, textRes, Toast.LENGTH_SHORT);
    }

    public static void showShortToast(Context context, CharSequence text) {
        toast(context, text, Toast.LENGTH_SHORT);
    }

    public static void showLong(int textRes, Context context) {
        toast(context, textRes, Toast.LENGTH_LONG);
    }

    public static void showLongToast(int textRes, Context context) {
        toast(context, textRes, Toast.LENGTH_LONG);
    }

    public static void showLongToast(Context context, int textRes) {
        toast(context, textRes, Toast.LENGTH_LONG);
    }

    public static void showLongToast(Context context, CharSequence text) {
        toast(context, text, Toast.LENGTH_LONG);
    }

    public static void mediumToast(Context context, CharSequence text) {
        toast(context, text, Toast.LENGTH_LONG);
    }

    /** Tells where a file was saved to, or that saving failed (savedPath null). */
    public static void showSaveResult(Context context, String savedPath) {
        if (savedPath != null) {
            showSavedToast(context, savedPath);
        } else {
            toast(context, R.string.shared_save_failed, Toast.LENGTH_SHORT);
        }
    }

    /** Tells where a file was saved to. */
    public static void showSavedToast(Context context, String savedPath) {
        if (context != null) {
            toast(context, context.getString(R.string.shared_saved_to, savedPath), Toast.LENGTH_SHORT);
        }
    }
}
