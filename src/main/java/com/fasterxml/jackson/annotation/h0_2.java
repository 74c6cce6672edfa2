package com.fasterxml.jackson.annotation;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.dalnetix.cinclient.entity.MessageBase;
import com.normevex.jiochatapp.model.chat.RCSSession;
import com.normevex.jiochatapp.model.chat.SessionFactory;

import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

/**
 * The program's own helpers that its shrinker moved into this package: view look-ups for the
 * bindings, SQL and text pieces, list and coroutine steps.
 */
public final class h0_2 {

    private h0_2() {
    }

    /** Appends count bind placeholders, "?" joined by ",". */
    public static void e(StringBuilder builder, int count) {
        for (int i = 0; i < count; i++) {
            builder.append('?');
            if (i < count - 1) {
                builder.append(',');
            }
        }
    }

    /** The continuation as its dispatcher will run it. */
    public static <T> Continuation<T> I(Continuation<T> continuation) {
        return IntrinsicsKt.intercepted(continuation);
    }

    /** True when text is null or empty. */
    public static boolean L(CharSequence text) {
        return text == null || text.length() == 0;
    }

    /** The values joined with ",", as an SQL IN list or a stats line. */
    public static String M(Iterable<?> values) {
        return TextUtils.join(",", values);
    }

    /** The view with the id below root (root itself not included), or null. */
    public static View n(int id, View root) {
        if (!(root instanceof ViewGroup)) {
            return null;
        }
        ViewGroup group = (ViewGroup) root;
        for (int i = 0; i < group.getChildCount(); i++) {
            View found = group.getChildAt(i).findViewById(id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The index of the list's last element. */
    public static int x(List<?> list) {
        return list.size() - 1;
    }

    /**
     * A recalled message's line in a notification (MessageNotifier, BundleNotificationTextHelper,
     * type 28): the "message was deleted" text. Nothing shows a change made to it, so it is
     * returned as it is.
     */
    public static String C(String text) {
        return text;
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

    /** A session with this peer, as SessionFactory.createSession makes it. */
    public static RCSSession g(long peerId, long version, String mobiles, int targetType, MessageBase message) {
        return SessionFactory.createSession(peerId, version, mobiles, targetType, message);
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
