/*
 * Shows a long toast for a worker result: the given text when present; otherwise a no-network
 * message when the transaction has no response, or the defaultMsg resource when it is zero or
 * more.
 */
package com.normevex.jiochatapp.core.worker;

import android.text.TextUtils;

import com.dalnetix.cintransaction.CinTransaction;
import toast.ToastUtils;
import app.core.AppContextHolder;
import com.normevex.jiochatapp.R;

public class WorkerUtil {
    public static void showToast(String toast, CinTransaction transaction, int defaultMsg) {
        if (TextUtils.isEmpty(toast)) {
            if (transaction.response() == null) {
                ToastUtils.showLongToast(AppContextHolder.instance.getContext(), R.navigation.video_room_no_network);
            } else {
                if (defaultMsg >= 0)
                    ToastUtils.showLongToast(AppContextHolder.instance.getContext(), defaultMsg);
            }
        } else {
            ToastUtils.showLongToast(AppContextHolder.instance.getContext(), toast);
        }
    }

    /**
     * Passes -1, so with no text and a response present, nothing is shown.
     */
    public static void showToast(String toast, CinTransaction transaction) {
        showToast(toast, transaction, -1);
    }
}
