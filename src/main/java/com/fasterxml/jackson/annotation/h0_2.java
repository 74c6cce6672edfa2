package com.fasterxml.jackson.annotation;

import android.text.TextUtils;

import com.dalnetix.cinclient.entity.MessageBase;

/**
 * The program's own helpers that its shrinker moved into this package: a channel check for
 * notifications, a picture's address and the toast for a refused request.
 */
public final class h0_2 {

    private h0_2() {
    }

    /**
     * Whether channel messages come from a channel pinned to the chats list (the first message's
     * sender, PublicEntity pinToChat 1): MessageNotifier counts their push as "Pin To Chat" rather
     * than "Channel" and, before Android 7, notifies only for them.
     */
    public static boolean K(java.util.ArrayList messages) {
        com.dalnetix.cinclient.entity.PublicEntity channel = com.normevex.jiochatapp.database.dao.PublicDAO.getOne(
                com.normevex.jiochatapp.application.RCSApplication.instance.getContentResolver(),
                ((MessageBase) messages.get(0)).getFrom());
        return channel != null && channel.getPinToChat() == 1L;
    }

    /**
     * The address of a picture given as text: content and file addresses as they are, any other
     * text as a file path shared through the app's file provider.
     */
    public static android.net.Uri k0(android.content.Context context, String path) {
        android.net.Uri uri = android.net.Uri.parse(path);
        if ("content".equals(uri.getScheme()) || "file".equals(uri.getScheme())) {
            return uri;
        }
        return androidx.core.content.FileProvider.getUriForFile(context, "com.normevex.jiochatapp.files", new java.io.File(path));
    }
    /**
     * A request the server refused (the handlers' t callbacks): its reason text is shown, or, when
     * the answer has none, the given string (-1: nothing).
     */
    public static void h0(String reason, com.dalnetix.cintransaction.CinTransaction transaction, int textRes) {
        final android.content.Context context = com.normevex.jiochatapp.application.RCSApplication.instance;
        final CharSequence text = !TextUtils.isEmpty(reason) ? reason : textRes != -1 ? context.getString(textRes) : null;
        if (text != null) {
            new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> toast.ToastUtils.show(context, text));
        }
    }
}
