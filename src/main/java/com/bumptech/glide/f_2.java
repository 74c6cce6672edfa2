package com.bumptech.glide;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Environment;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.nio.charset.StandardCharsets;
import java.util.Locale;

/**
 * The program's own helpers that its shrinker moved into this package: storage checks and text
 * and duration formatting. AdServicesMeasurement extends it as a base.
 */
public class f_2 {

    /**
     * The longest start of text whose UTF-8 form fits in maxBytes, never cutting a character in
     * two.
     */
    public static String l(int maxBytes, String text) {
        if (text == null || text.getBytes(StandardCharsets.UTF_8).length <= maxBytes) {
            return text;
        }
        int bytes = 0;
        int end = 0;
        while (end < text.length()) {
            int codePoint = text.codePointAt(end);
            int size = new String(Character.toChars(codePoint)).getBytes(StandardCharsets.UTF_8).length;
            if (bytes + size > maxBytes) {
                break;
            }
            bytes += size;
            end += Character.charCount(codePoint);
        }
        return text.substring(0, end);
    }

    /** True when external storage is mounted and writable. */
    public static boolean o() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * True when the app may write to shared storage; otherwise asks the user for the permission
     * and returns false.
     */
    public static boolean p(Activity activity) {
        if (activity == null) {
            return false;
        }
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        ActivityCompat.requestPermissions(activity,
                new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
        return false;
    }

    /** A duration in seconds as minutes and seconds, for example 75 as "01:15". */
    public static String v(int seconds) {
        int value = Math.max(seconds, 0);
        return String.format(Locale.US, "%02d:%02d", value / 60, value % 60);
    }

    /** An object read back from its serialized bytes (null when they can't be read). */
    public static Object b(byte[] data) {
        return com.android.api.utils.Ojbect2ByteArray.byteArray2Object(data);
    }

    /** A serializable object's bytes, as b reads them back (a public account's menu list). */
    public static byte[] q(Object obj) {
        return com.android.api.utils.Ojbect2ByteArray.oject2ByteArray(obj);
    }

    /**
     * A new message of the given type (the readable MessageFactory.createMessage): a new id, now as
     * its time, received (direction 1) for types 1, 11 and 26, else sent; a voice message (3)
     * records at rate 4.
     */
    public static com.dalnetix.cinclient.entity.MessageBase c(int type, android.content.Context context) {
        return j(context, type, null);
    }

    /**
     * The message class of each type (the readable MessageFactory.buildMessage). With an id, the
     * message is one received under that id; without, a new one as c makes it.
     */
    public static com.dalnetix.cinclient.entity.MessageBase j(android.content.Context context, int type, String messageId) {
        com.dalnetix.cinclient.entity.MessageBase message = null;
        switch (type) {
            case 0:
            case 1:
            case 8:
            case 11:
            case 12:
            case 20:
            case 22:
            case 23:
            case 25:
            case 26:
                message = new com.normevex.jiochatapp.model.chat.MessageText();
                break;
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 9:
                message = new com.normevex.jiochatapp.model.chat.MessageMultiple(context);
                break;
            case 10:
                message = new com.normevex.jiochatapp.model.chat.MessageImages();
                break;
            case 13:
                message = new com.normevex.jiochatapp.model.chat.MessagePlainText();
                break;
            case 14:
                message = new com.normevex.jiochatapp.model.chat.MessageImageText();
                break;
            case 15:
                message = new com.normevex.jiochatapp.model.chat.MessageForward();
                break;
            case 17:
                message = new com.normevex.jiochatapp.model.chat.MessageForwardPublicCard();
                break;
            case 18:
                message = new com.normevex.jiochatapp.model.chat.MessageSingleCallLog();
                break;
            case 19:
                message = new com.normevex.jiochatapp.model.chat.MessageGroupCallLog();
                break;
            case 21:
                message = new com.normevex.jiochatapp.model.chat.MessageShareStory();
                break;
            case 24:
                message = new com.normevex.jiochatapp.model.chat.CustomJsonMessage();
                break;
        }
        message.setType(type);
        if (messageId == null) {
            message.setMessageId(com.dalnetix.util.CinHelper.getHexUUID());
            message.setDatetime(System.currentTimeMillis());
            message.setLocalDatetime(message.getDateTime());
            message.setDirection(type == 1 || type == 11 || type == 26 ? 1 : 0);
            if (type == 3) {
                ((com.normevex.jiochatapp.model.chat.MessageMultiple) message).setRate(4);
            }
            message.setRead(true);
        } else {
            message.setMessageId(messageId);
            message.setLocalDatetime(System.currentTimeMillis());
            message.setDirection(1);
        }
        return message;
    }
}
