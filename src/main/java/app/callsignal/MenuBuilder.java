/*
 * Holds a type code and two untyped slots, primary and secondary, whose contents each constructor
 * fixes, and most methods cast those slots to what their own job needs, so a method only works on
 * an instance built for that job. The jobs include parsing JSON-RPC 2.0 requests, notifications
 * and responses against an option set, keeping a NavItem list, grouping pooled bitmaps by size and
 * config, querying a Room dependency table, writing jsoup nodes as HTML, merging client-side
 * in-app JSON into a store, and answering warning dialogs. Callers must pair a constructor with
 * the matching methods. For example, parseRequest needs the Option[] constructor (type 18), where
 * primary is the JSON parser and secondary is the option set.
 */
package app.callsignal;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Messenger;
import android.webkit.SslErrorHandler;

import androidx.core.util.Pools;
import androidx.lifecycle.a0_2;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.work.impl.model.DependencyDao_Impl;

import com.bumptech.glide.load.model.ModelLoaderRegistry;
import com.clevertap.android.sdk.CleverTapInstanceConfig;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.introspect.TypeResolutionContext;
import com.fasterxml.jackson.databind.type.TypeBindings;
import com.fasterxml.jackson.databind.type.TypeFactory;
import com.normevex.jiochatapp.synodex.ui.JoinRoomEmptyActivity;
import com.normevex.jiochatapp.model.ContactItemViewModel;
import com.normevex.jiochatapp.ui.activitys.ChannelsWebViewActivity;
import com.normevex.jiochatapp.ui.activitys.PublicWebViewActivity;
import com.normevex.jiochatapp.ui.activitys.chat.filebrowser.SelectPicturesActivity;
import com.normevex.jiochatapp.utils.PermissionUtils;
import com.thetransactioncompany.jsonrpc2.JSONRPC2Error;
import com.thetransactioncompany.jsonrpc2.JSONRPC2ParseException;
import com.thetransactioncompany.jsonrpc2.JSONRPC2Parser;

import app.contacts.ContactItemClickListener2;
import app.core.RcsAppContext;
import app.listener.MultiTypeListener;
import app.menu.NavItem;
import app.player.listener.WebPageClient;
import app.ui.dialog.WarningDialogListener;
import androidx.collection.ArrayMap;
import logging.ViewHelper;
import net.minidev.json.parser.JSONParser;
import net.minidev.json.writer.JsonReaderI;
import net.minidev.json.JSONValue;
import com.thetransactioncompany.jsonrpc2.JSONRPC2Notification;
import com.thetransactioncompany.jsonrpc2.JSONRPC2Request;
import com.thetransactioncompany.jsonrpc2.JSONRPC2Response;
import com.clevertap.android.sdk.inapp.store.preference.InAppStore;
import com.clevertap.android.sdk.inapp.store.preference.StoreRegistry;
import story.StoryWebFragment;
import com.bumptech.glide.util.MultiClassKey;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.lang.reflect.Type;
import java.nio.charset.CharsetEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

import okio.ByteString;

import org.json.JSONArray;
import org.json.JSONException;
import org.jsoup.SerializationException;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.nodes.Node;
import org.jsoup.select.NodeVisitor;
import com.normevex.jiochatapp.R;

/**
 * Each interface reads the slots in its own way: resolveType needs a TypeFactory and TypeBindings,
 * head and tail need a StringBuilder, and the two dialog callbacks switch on type.
 */
public final class MenuBuilder implements TypeResolutionContext, WarningDialogListener, NodeVisitor {
    /**
     * Only onWarningDialogCancel, onWarningDialogOK and toString read this. Every other method
     * depends on the runtime classes of the two slots instead.
     */
    public int type;
    /**
     * Contents depend on the constructor: a JSONParser for type 18, a StringBuilder for type 19, a
     * RoomDatabase for the Room constructor, and a NavItem list for type 17.
     */
    public Object primary;
    /**
     * The partner of primary: the option set for type 18, jsoup OutputSettings for type 19, and
     * the current MultiTypeListener for a NavItem list once setListener has run.
     */
    public Object secondary;

    public MenuBuilder() {
        // Passes an empty option array to the options constructor, giving a type 18 parser with no
        // options: the version is checked, only standard members are read, objects are unordered,
        // and a null error counts as present.
        this(new LinkedList<JSONRPC2Parser.Option>().toArray(new JSONRPC2Parser.Option[0]));
    }

    /**
     * Checks presence, then string type, then exact value. A numeric 2.0 fails as not a JSON
     * string, and "2" fails the last check; line is carried into each exception.
     */
    public static void validateVersion(Object versionNode, String line) throws JSONRPC2ParseException {
        if (versionNode == null) {
            throw new JSONRPC2ParseException(
                "Invalid JSON-RPC 2.0: Version string missing",
                line
            );
        }
        if (!(versionNode instanceof String)) {
            throw new JSONRPC2ParseException(
                "Invalid JSON-RPC 2.0: Version not a JSON string",
                line
            );
        }
        if (!(((String) versionNode).equals("2.0"))) {
            throw new JSONRPC2ParseException(
                "Invalid JSON-RPC 2.0: Version must be \"2.0\"",
                line
            );
        }
    }

    public static String describeBitmap(int width, int height, Bitmap.Config config) {
        // For example, 100, 200 and ARGB_8888 give "[100x200], ARGB_8888".
        return "[" + width + "x" + height + "], " + config;
    }

    // JSON's escapes for the characters below 0x80 (null: the character is written as it is).
    private static String[] jsonEscapes() {
        String[] table = new String[128];
        for (int i = 0; i <= 0x1f; i++) {
            table[i] = String.format("\\u%04x", i);
        }
        table['"'] = "\\\"";
        table['\\'] = "\\\\";
        table['\t'] = "\\t";
        table['\b'] = "\\b";
        table['\n'] = "\\n";
        table['\r'] = "\\r";
        table['\f'] = "\\f";
        return table;
    }

    // Writes each string as a quoted JSON string and keeps its bytes without the leading quote.
    public static MenuBuilder encodeStrings(String... argv) {
        try {
            ByteString[] result = new ByteString[argv.length];
            okio.Buffer buffer = new okio.Buffer();
            for (int i = 0; i < argv.length; ++i) {
                String value = argv[i];
                String[] REPLACEMENT_CHARS = jsonEscapes();
                buffer.writeByte('\"');

                int last = 0;
                int length = value.length();
                for (int j = 0; j < length; ++j) {
                    char c = value.charAt(j);
                    String replacement;
                    // ASCII characters go through the table. U+2028 and U+2029 are escaped because
                    // JavaScript treats them as line breaks. Any other non-ASCII character is
                    // copied unchanged as UTF-8.
                    if (c < 0x0080) {
                        replacement = REPLACEMENT_CHARS[c];
                        if (replacement == null) {
                            continue;
                        }
                    } else if (c == '\u2028') {
                        replacement = "\\u2028";
                    } else if (c == '\u2029') {
                        replacement = "\\u2029";
                    } else {
                        continue;
                    }

                    // Unescaped characters are written as one run, from last up to j, before each
                    // escape, so only escaped characters break up the output.
                    if (last < j) {
                        buffer.writeUtf8(value, last, j);
                    }
                    buffer.writeUtf8(replacement);
                    last = j + 1;
                }
                if (last < length) {
                    buffer.writeUtf8(value, last, length);
                }

                buffer.writeByte('\"');
                // Drops the opening quote and drains the rest, closing quote included, which
                // leaves the buffer empty for the next string. For example, a"b yields a\"b
                // followed by a quote.
                buffer.readByte();
                result[i] = buffer.readByteString(buffer.size());
            }

            // okio builds a selection table over the encoded names. The returned type 3 instance
            // keeps a copy of the raw strings in primary and the table in secondary.
            Object unmodifiableResult = okio.Options.of(result);
            return new MenuBuilder(3, argv.clone(), unmodifiableResult);
        } catch (IOException e) {
            // okio.Buffer works in memory, so the IOException path is not expected and is rethrown
            // as an AssertionError.
            throw new AssertionError(e);
        }
    }

    /**
     * Saves the listener in secondary so items added later by addEntry get it too, then sets it on
     * every item already in the list.
     */
    public final void setListener(MultiTypeListener changeListener) {
        secondary = changeListener;
        for (int i = 0; i < ((List<Object>) primary).size(); ++i) {
            ((NavItem) ((List<Object>) primary).get(i)).changeListener = changeListener;
        }
    }

    // The bitmap pool's strategy: bitmaps grouped by their exact size and config, the key a value
    // list of the three (equal keys for equal attributes, so no key objects are pooled).
    public final void put(Bitmap bitmap) {
        int value = bitmap.getWidth();
        int value2 = bitmap.getHeight();
        Bitmap.Config value3 = bitmap.getConfig();
        List<Object> key = Arrays.asList(value, value2, value3);

        ((ConfirmCancelListener) secondary).addToList(key, bitmap);
    }

    /**
     * Builds its key the same way put does, so only an exact match of width, height and config can
     * be returned. A 100x100 ARGB_8888 request never gets a 100x100 RGB_565 bitmap.
     */
    public final Bitmap get(int width, int height, Bitmap.Config config) {
        List<Object> key = Arrays.asList(width, height, config);

        return (Bitmap) ((ConfirmCancelListener) secondary).pollLeastRecent(key);
    }

    /**
     * Jackson builds the JavaType and resolves type variables in type against the bindings held in
     * secondary.
     */
    @Override
    public final JavaType resolveType(Type type) {
        return ((TypeFactory) primary).constructType(type, (TypeBindings) secondary);
    }

    public final String describe(int value, int value2, Bitmap.Config config) {
        return describeBitmap(value, value2, config);
    }

    /**
     * Uses Glide's byte-size helper. For a freshly allocated 100x100 ARGB_8888 bitmap at 4 bytes
     * per pixel, that is 40,000.
     */
    public final int getSize(Bitmap value) {
        return com.bumptech.glide.util.Util.getBitmapByteSize(value);
    }

    public final String describe(Bitmap bitmap) {
        return describeBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
    }

    /**
     * add and addItem both delegate to addEntry with their arguments in the same order.
     */
    public final NavItem add(int itemId, int iconResId, int group, int state, boolean removable) {
        return addEntry(itemId, iconResId, group, state, removable);
    }

    public final NavItem addItem(int itemId, int iconResId, int group, int state, boolean removable) {
        return addEntry(itemId, iconResId, group, state, removable);
    }

    /**
     * Passes the five arguments in order to NavItem, together with the listener currently in
     * secondary (null until setListener runs), then appends the item to the list in primary.
     */
    public final NavItem addEntry(int txt, int title, int id, int group, boolean removable) {
        NavItem newEntry = new NavItem(txt, title, id, group, removable, (MultiTypeListener) secondary);
        ((List<Object>) primary).add(newEntry);
        return newEntry;
    }

    // Type 19 writes a traversed tree's HTML into primary through jsoup's public node API: an
    // element's tags around its children, any other node as jsoup writes it.
    @Override
    public final void head(Node node, int depth) {
        StringBuilder accum = (StringBuilder) primary;
        if (node instanceof Element) {
            Element element = (Element) node;
            // jsoup's attributes().html() writes its own leading space before each attribute, so
            // nothing is added after the tag name.
            accum.append('<').append(element.tagName()).append(element.attributes().html());
            // An empty self-closing element ends here as a tag such as br followed by " />", and
            // tail writes nothing for it. Every other element stays open until tail closes it
            // after its children.
            accum.append(element.tag().isSelfClosing() && element.childNodeSize() == 0 ? " />" : ">");
        } else {
            // Text, comments and other non-element nodes write their whole outer HTML here, and
            // tail adds nothing for them.
            accum.append(node.outerHtml());
        }
    }

    /**
     * Synchronized so that two concurrent calls can't each read the stored array and overwrite the
     * other's additions. New entries go after the ones already saved.
     */
    public final synchronized void addInAppJson(JSONArray jsonArray) throws JSONException {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(jsonArray, "jsonArray");
        JSONArray inAppArray = getInAppArray();
        int length = jsonArray.length();
        int i = 0;
        while (i < length) {
            try {
                // getJSONObject throws for an entry that isn't an object, such as a number. That
                // entry is logged and skipped, and the remaining entries are still appended.
                inAppArray.put(jsonArray.getJSONObject(i));
            } catch (Exception e) {
                String str = ((CleverTapInstanceConfig) primary).getAccountId();
                e.getMessage();
                ViewHelper.logDebug();
            }
            i++;
        }
        // The merged array is written back only when the registry has a store. Without one, the
        // additions go nowhere.
        InAppStore store = ((StoreRegistry) secondary).getInAppStore();
        if (store != null) {
            store.storeClientSideInApps(inAppArray);
        }
    }

    @Override
    public final void tail(Node childNode, int currentDepth) {
        // Closes only elements. An empty self-closing element was already finished by head, so it
        // gets no closing tag.
        if (!childNode.nodeName().equals("#text") && childNode instanceof Element) {
            Element element = (Element) childNode;
            if (!(element.tag().isSelfClosing() && element.childNodeSize() == 0)) {
                ((StringBuilder) primary).append("</").append(element.tagName()).append('>');
            }
        }
    }

    public final synchronized ArrayList findAllByClass(Class<?> cls) {
        // Returns a new list, so the caller can change it without touching the registry's data.
        return new ArrayList<>(((ModelLoaderRegistry) primary).getDataClasses(cls));
    }

    public final ArrayList getDependentWorkIds(String prerequisiteId) {
        // Room's pooled query with one bind slot. A null prerequisiteId binds SQL NULL, and
        // because = never matches NULL, the result is empty.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT work_spec_id FROM dependency WHERE prerequisite_id=?", 1);
        if (prerequisiteId == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, prerequisiteId);
        }

        ((RoomDatabase) primary).assertNotSuspendingTransaction();

        // false asks Room not to copy the cursor, and null passes no cancellation signal.
        // assertNotSuspendingTransaction ran first because this query blocks.
        Cursor cursor = androidx.room.util.DBUtil.query((RoomDatabase) primary, query, false, null);
        try {
            // Pre-sized to the row count. A row whose work_spec_id is NULL adds a null entry
            // instead of being skipped.
            ArrayList arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                arrayList.add(cursor.isNull(0) ? null : cursor.getString(0));
            }
            return arrayList;
        } finally {
            // Closing the cursor and returning the query to Room's pool run on every exit,
            // including exceptions. The released query must not be used again.
            cursor.close();
            query.release();
        }
    }

    public final NavItem findItem(int id) {
        return findById(id);
    }

    /**
     * Scans in insertion order and returns the first item with that itemId, or null if none has
     * it.
     */
    public final NavItem findById(int id) {
        Iterator<NavItem> it = ((List<NavItem>) primary).iterator();
        while (it.hasNext()) {
            NavItem next = it.next();
            if (next.itemId == id) {
                return next;
            }
        }
        return null;
    }

    @Override
    public final void onWarningDialogCancel(int id) {
        switch (type) {
            // Type 10 finishes the join screen and clears pendingJoin, whereas its OK path sets
            // the flag. Types 11, 12 and the default refuse the page by cancelling the SSL
            // handler. Types 13 and 15 ignore a cancel.
            case 10:
                ((JoinRoomEmptyActivity) secondary).finish();
                ((JoinRoomEmptyActivity) secondary).pendingJoin = false;
                return;
            case 11:
                ((SslErrorHandler) primary).cancel();
                return;
            case 12:
                ((SslErrorHandler) primary).cancel();
                return;
            case 13:
            case 15:
                break;
            default:
                ((SslErrorHandler) primary).cancel();
                break;
        }
    }

    @Override
    public final void onWarningDialogOK(int id) {
        switch (type) {
            case 10:
                // For type 10, primary must be a Context. pendingJoin is set after the settings
                // screen opens, so the join screen can tell the user left for settings.
                PermissionUtils.openAppSettings((Context) primary);
                ((JoinRoomEmptyActivity) secondary).pendingJoin = true;
                return;
            case 11:
                ((SslErrorHandler) primary).cancel();
                ((ChannelsWebViewActivity) ((com.clevertap.android.sdk.inapp.WebScreenClient) secondary).screen).finish();
                ((ChannelsWebViewActivity) ((com.clevertap.android.sdk.inapp.WebScreenClient) secondary).screen).dialog = null;
                return;
            case 12:
                ((SslErrorHandler) primary).cancel();
                ((PublicWebViewActivity) ((com.clevertap.android.sdk.inapp.WebScreenClient) secondary).screen).finish();
                ((PublicWebViewActivity) ((com.clevertap.android.sdk.inapp.WebScreenClient) secondary).screen).dialog = null;
                return;
            case 13:
                Intent intent = new Intent();
                // The chosen file goes back to the caller as an extra, with result code -1,
                // Android's RESULT_OK, before the picker finishes.
                intent.putExtra("file", (File) primary);
                ((SelectPicturesActivity) secondary).setResult(-1, intent);
                ((SelectPicturesActivity) secondary).finish();
                return;
            case 15:
                ((ContactItemClickListener2) secondary).fragment.inviteNumber
                    = ((ContactItemViewModel) primary).telnum;
                // The number is stored on the fragment first, and both branches read it from
                // there. With no referral code, the invite flow opens; with one, progress is shown
                // and the invite is sent directly. Without an invite manager, neither happens.
                if (RcsAppContext.instance.getSettingsManager().getServiceSettings().getInviteReferralCode() == null) {
                    if (RcsAppContext.instance.getInviteReferralManager() != null) {
                        RcsAppContext.instance.getInviteReferralManager().openInvite(((ContactItemClickListener2) secondary).fragment.getActivity(), ((ContactItemClickListener2) secondary).fragment.inviteNumber);
                    }
                } else if (RcsAppContext.instance.getInviteReferralManager() != null) {
                    ((ContactItemClickListener2) secondary).fragment.showProgress();
                    RcsAppContext.instance.getInviteReferralManager().sendInvite(((ContactItemClickListener2) secondary).fragment.inviteNumber);
                }
                return;
            default:
                ((SslErrorHandler) primary).cancel();
                ((StoryWebFragment) ((WebPageClient) secondary).owner).getActivity().finish();
                ((StoryWebFragment) ((WebPageClient) secondary).owner).dialog = null;
                return;
        }
    }

    /** The items the bar's popup lists (OptionsAdapter) and its clicks index. */
    public final ArrayList getVisibleItems() {
        return getPendingEntries();
    }

    public final ArrayList getItems() {
        return getPendingEntries();
    }

    /**
     * Keeps items that are ready and not removable, in list order. For example, a ready removable
     * item is left out.
     */
    public final ArrayList getPendingEntries() {
        ArrayList arrayList = new ArrayList();
        for (int i = 0; i < ((List<Object>) primary).size(); i++) {
           NavItem entry = (NavItem) ((List<Object>) primary).get(i);
            if (entry.isReady() && !entry.removable) {
                arrayList.add(entry);
            }
        }
        return arrayList;
    }

    public final JSONArray getInAppArray() throws JSONException {
        // Kind 8: the library's own in-app store reads (and decrypts) the saved client-side in-apps.
        InAppStore store = ((StoreRegistry) secondary).getInAppStore();
        // With no store, an empty array is returned, so addInAppJson still has a base to append
        // to.
        if (store == null) {
            return new JSONArray();
        }
        return store.readClientSideInApps();
    }

    public final boolean hasIncompletePrerequisites(String workSpecId) {
        // Counts dependency rows whose prerequisite is a workspec with a state other than 2. One
        // such prerequisite is enough for true.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT COUNT(*)>0 FROM dependency WHERE work_spec_id=? AND prerequisite_id IN (SELECT id FROM workspec WHERE state!=2)", 1);
        if (workSpecId == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, workSpecId);
        }

        RoomDatabase database = (RoomDatabase) primary;
        database.assertNotSuspendingTransaction();

        Cursor cursor = androidx.room.util.DBUtil.query(database, query, false, null);
        try {
            // COUNT always yields one row, so the empty-cursor branch is only a guard. A value of
            // 1 means true and 0 means false.
            if (!cursor.moveToFirst()) {
                return false;
            }
            int i = cursor.getInt(0);
            boolean z = true;
            if (i != 0) {
                return z;
            }
            z = false;
            return z;
        } finally {
            cursor.close();
            query.release();
        }
    }

    public final Bitmap removeLast() {
        return (Bitmap) ((ConfirmCancelListener) secondary).removeLast();
    }

    /**
     * With ALLOW_NULL_ERROR_IN_RESPONSE, "error": null counts as no error. Without it, the key
     * alone counts, whatever its value.
     */
    public final boolean hasErrorKey(Map<String, Object> jsonObject) {
        if (Collections.unmodifiableSet((Set) secondary).contains(
            JSONRPC2Parser.Option.ALLOW_NULL_ERROR_IN_RESPONSE)) {
            return jsonObject.get("error") != null;
        }
        return jsonObject.containsKey("error");
    }

    public final boolean hasSpecialEntry() {
        // A null or empty list gives false. Otherwise the result is true as soon as one item has
        // the recommended-account id.
        if (primary != null && ((List<Object>) primary).size() >= 1) {
            for (int i = 0; i < ((List<Object>) primary).size(); ++i) {
                if (((NavItem) ((List<Object>) primary).get(i)).itemId == R.id.id_ft_recommended_account) {
                     return true;
                }
            }
        }
        return false;
    }

    @Override
    public final String toString() {
        // Type 5, the bitmap strategy from MenuBuilder(5), prints a header followed by secondary's
        // own text. Every other type falls back to Object's default.
        switch (type) {
            case 5:
                return "AttributeStrategy:\n  " + (ConfirmCancelListener) secondary;
            default:
                return super.toString();
        }
    }

    public final Map parseJsonObject(String line) throws JSONRPC2ParseException {
        Object json;
        // A blank or whitespace-only line is rejected before parsing, with position 1.
        if (line.trim().isEmpty()) {
            throw new JSONRPC2ParseException("Invalid JSON: Empty string", 1, line);
        }
        try {
            // PRESERVE_ORDER selects an ordered reader, so members keep their textual order.
            // Otherwise the default reader builds an unordered map.
            if (((Set) secondary).contains(JSONRPC2Parser.Option.PRESERVE_ORDER)) {
                JSONParser reader = (JSONParser) primary;
                JsonReaderI orderedReader = (JsonReaderI) (
                    new net.minidev.json.writer.JsonReader()).DEFAULT_ORDERED;
                // the parser makes its string reader on first use
                json = reader.parse(line, orderedReader);
            } else {
                JSONParser reader = (JSONParser) primary;
                json = reader.parse(line, (JsonReaderI) JSONValue.defaultReader.DEFAULT);
            }
        } catch (Exception e) {
            // Any failure in the parser becomes the same "Invalid JSON" error at position 1, and
            // the original cause is dropped.
            throw new JSONRPC2ParseException("Invalid JSON", 1, line);
        }

        // A top-level array is rejected as a batch. Any other non-object value, such as a bare
        // string or number, is rejected as not a JSON object.
        if (json instanceof List) {
            throw new JSONRPC2ParseException(
                "JSON-RPC 2.0 batch requests/notifications not supported",
                line
            );
        } else if (!(json instanceof Map)) {
            throw new JSONRPC2ParseException(
                "Invalid JSON-RPC 2.0 message: Message must be a JSON object",
                line
            );
        } else {
            return (Map) json;
        }
    }

    /**
     * Builds a notification from one JSON object. Because each standard member is removed as it is
     * read, whatever stays in the map is the set of non-standard members.
     */
    public final JSONRPC2Notification parseNotification(String line
    ) throws JSONRPC2ParseException {
        Map jsonObject = this.parseJsonObject(line);
        Object jsonrpcNode = jsonObject.remove("jsonrpc");
        if (!((Set<JSONRPC2Parser.Option>) secondary).contains(
            JSONRPC2Parser.Option.IGNORE_VERSION)) {
            validateVersion(jsonrpcNode, line);
        }

        String method;
        Object methodNode = jsonObject.remove("method");
        // Each failure only records its message here, and the single throw at the end raises it.
        if (methodNode == null) {
            method = "Invalid JSON-RPC 2.0 notification: Method name missing";
        } else if (!(methodNode instanceof String)) {
            method = "Invalid JSON-RPC 2.0 notification: Method name not a JSON string";
        } else {
            if (!((String) methodNode).isEmpty()) {
                JSONRPC2Notification request2;
                Object params = jsonObject.remove("params");
                // params may be absent, an array (positional) or an object (named). Any other
                // type, such as a number, is rejected.
                if (params == null) {
                    request2 = new JSONRPC2Notification((String) methodNode);
                } else {
                    if (params instanceof List) {
                        request2 = new JSONRPC2Notification((String) methodNode, (List<Object>) params);
                    } else {
                        if (params instanceof Map) {
                            request2 = new JSONRPC2Notification((String) methodNode, (Map<String, Object>) params);
                        } else {
                            throw new JSONRPC2ParseException(
                                "Invalid JSON-RPC 2.0 notification: Method parameters have unexpected JSON type",
                                line
                            );
                        }
                    }
                }
                // Any remaining member is appended here, including an id member, since
                // notifications never remove one.
                if (((Set<JSONRPC2Parser.Option>) secondary).contains(
                    JSONRPC2Parser.Option.PARSE_NON_STD_MEMBERS)) {
                    for (Map.Entry entry : (Set<Map.Entry>) jsonObject.entrySet()) {
                        String key = (String) entry.getKey();
                        Object val = entry.getValue();
                        request2.appendNonStdMember(key, val);
                    }
                }
                return request2;
            }
            method = "Invalid JSON-RPC 2.0 notification: Method name is an empty string";
        }
        throw new JSONRPC2ParseException(method, line);
    }

    /**
     * Works like parseNotification but also needs an id. Each failure records its message and
     * falls through to the single throw at the end.
     */
    public final JSONRPC2Request parseRequest(String line) throws JSONRPC2ParseException {
        Map jsonObject = this.parseJsonObject(line);
        Object version = jsonObject.remove("jsonrpc");
        if (!((Set<JSONRPC2Parser.Option>) secondary).contains(
            JSONRPC2Parser.Option.IGNORE_VERSION)) {
            validateVersion(version, line);
        }

        Object method = jsonObject.remove("method");
        String methodName;
        if (method == null) {
            methodName = "Invalid JSON-RPC 2.0 request: Method name missing";
        } else {
            Object requestId;
            if (!(method instanceof String)) {
                methodName = "Invalid JSON-RPC 2.0 request: Method name not a JSON string";
            } else if (((String) method).isEmpty()) {
                methodName = "Invalid JSON-RPC 2.0 request: Method name is an empty string";
            } else if (jsonObject.containsKey("id")) {
                if ((requestId = jsonObject.remove("id")) == null
                    || requestId instanceof Number
                    || requestId instanceof Boolean
                    || requestId instanceof String
                ) {
                    JSONRPC2Request request;
                    Object params = jsonObject.remove("params");
                    if (params == null) {
                        request = new JSONRPC2Request((String) method, requestId);
                    } else {
                        if (params instanceof List) {
                            request = new JSONRPC2Request(
                                (String) method, (List<Object>) params, requestId);
                        } else {
                            if (params instanceof Map) {
                                request = new JSONRPC2Request(
                                    (String) method, (Map<String, Object>) params, requestId);
                            } else {
                                throw new JSONRPC2ParseException(
                                    "Invalid JSON-RPC 2.0 request: Method parameters have unexpected JSON type",
                                    line
                                );
                            }
                        }
                    }
                    if (((Set<JSONRPC2Parser.Option>) secondary).contains(
                        JSONRPC2Parser.Option.PARSE_NON_STD_MEMBERS)) {
                        for (Map.Entry entry : (Set<Map.Entry>) jsonObject.entrySet()) {
                            String key = (String) entry.getKey();
                            Object value = entry.getValue();
                            request.appendNonStdMember(key, value);
                        }
                    }
                    return request;
                }
                methodName = "Invalid JSON-RPC 2.0 request: Identifier not a JSON scalar";
            } else {
                methodName = "Invalid JSON-RPC 2.0 request: Missing identifier";
            }
        }
        throw new JSONRPC2ParseException(methodName, line);
    }

    /**
     * Builds either a result response or an error response. The id is checked first, and leftover
     * members are attached last under PARSE_NON_STD_MEMBERS.
     */
    public final JSONRPC2Response parseResponse(String line
    ) throws JSONRPC2ParseException {
        JSONRPC2Response response = null;
        Map jsonObject = this.parseJsonObject(line);
        Object version = jsonObject.remove("jsonrpc");
        if (!((Set<JSONRPC2Parser.Option>) secondary).contains(
            JSONRPC2Parser.Option.IGNORE_VERSION)) {
            validateVersion(version, line);
        }

        // An absent id and an explicit null both give a null id. Only objects and arrays are
        // rejected.
        Object id = jsonObject.remove("id");
        if (id != null
            && !(id instanceof Number)
            && !(id instanceof Boolean)
            && !(id instanceof String)
        ) {
            throw new JSONRPC2ParseException(
                "Invalid JSON-RPC 2.0 response: Identifier not a JSON scalar",
                line
            );
        } else {
            // A result wins only when hasErrorKey finds no error, so the null-error option decides
            // whether "result" with "error": null is accepted.
            if (jsonObject.containsKey("result") && !hasErrorKey(jsonObject)) {
                Object result = jsonObject.remove("result");
                response = new JSONRPC2Response((Object) null);
                response.setID(null);
                response.setResult(result);
                if (id != null && !(id instanceof Boolean) && !(id instanceof Number) && !(id instanceof String)) {
                    response.setID(id.toString());
                } else {
                    response.setID(id);
                }
            } else {
                // Reached when the result branch did not apply. Result with error, and neither
                // present, both throw; only an error without a result goes on.
                if (jsonObject.containsKey("result") || !hasErrorKey(jsonObject)) {
                    if (jsonObject.containsKey("result") && hasErrorKey(jsonObject)) {
                        throw new JSONRPC2ParseException(
                            "Invalid JSON-RPC 2.0 response: You cannot have result and error at the same time",
                            line
                        );
                    } else {
                        throw new JSONRPC2ParseException(
                            "Invalid JSON-RPC 2.0 response: Neither result nor error specified",
                            line
                        );
                    }
                }
                Object error = jsonObject.remove("error");
                // With default options, {"jsonrpc":"2.0","error":null,"id":1} counts as having an
                // error, passes the check above and fails here. With ALLOW_NULL_ERROR_IN_RESPONSE,
                // the same line fails earlier as having neither result nor error.
                if (error == null) {
                    throw new JSONRPC2ParseException(
                        "Invalid JSON-RPC 2.0 response: Missing error object", line);
                }

                Map errMap;
                try {
                    // The cast to Map fails for a string or array error, and that failure becomes
                    // a parse error.
                    errMap = (Map) error;
                } catch (ClassCastException e) {
                    throw new JSONRPC2ParseException(
                        "Invalid JSON-RPC 2.0 response: Error object not a JSON object", line);
                }

                int errCode;
                try {
                    // A missing code makes the cast yield null and intValue throw, while a string
                    // code fails the cast. Both become the same parse error.
                    errCode = ((Number) errMap.get("code")).intValue();
                } catch (Exception e) {
                    throw new JSONRPC2ParseException(
                        "Invalid JSON-RPC 2.0 response: Error code missing or not an integer",
                        line
                    );
                }

                String errMessage;
                try {
                    errMessage = (String) errMap.get("message");
                } catch (Exception e) {
                    throw new JSONRPC2ParseException(
                        "Invalid JSON-RPC 2.0 response: Error message missing or not a string",
                        line
                    );
                }

                // data is optional and passed through as whatever JSON value was parsed, or null
                // when absent.
                Object errData = errMap.get("data");
                JSONRPC2Error rpcError = new JSONRPC2Error(errCode, errMessage, errData);
                response = new JSONRPC2Response((Object) null);
                response.setID(null);
                response.setError(rpcError);
                if (id != null && !(id instanceof Boolean) && !(id instanceof Number) && !(id instanceof String)) {
                    response.setID(id.toString());
                } else {
                    response.setID(id);
                }
            }

            // By now result or error, id and jsonrpc have been removed, so only unknown members
            // remain to be attached.
            if (((Set<JSONRPC2Parser.Option>) secondary).contains(
                JSONRPC2Parser.Option.PARSE_NON_STD_MEMBERS)) {
                for (Object o : jsonObject.entrySet()) {
                    Map.Entry entry = (Map.Entry) o;
                    String key = (String) entry.getKey();
                    Object value = entry.getValue();
                     response.appendNonStdMember(key, value);
                }
            }

            return response;
        }
    }

    public final void cacheList(Class<?> cls, Class<?> cls2, Class<?> cls3, List<Class<?>> classes) {
        // The ArrayMap is locked because callers may use it from several threads. put replaces any
        // list stored under an equal key.
        synchronized ((ArrayMap) secondary) {
            ((ArrayMap) secondary).put(
                new MultiClassKey(cls, cls2, cls3), classes);
        }
    }

    public MenuBuilder(int type) {
        // Type 14 leaves both slots null. Type 17 starts an empty NavItem list with no listener.
        // Type 7 gets an AtomicReference and the ArrayMap that cacheList uses. Every other type
        // gets ConfirmCancelListener(5) in secondary, as the bitmap methods expect.
        this.type = type;
        if (type != 14) {
            if (type != 17) {
                if (type != 7) {
                    this.secondary = new ConfirmCancelListener(5);
                } else {
                    this.primary = new AtomicReference();
                    this.secondary = new ArrayMap();
                }
            } else {
                this.primary = new ArrayList<>();
                this.secondary = null;
            }
        }
    }

    public MenuBuilder(int type, Serializable primary, Object secondary) {
        // Stores both slots as given. encodeStrings uses this for type 3 with the copied names and
        // the okio Options.
        this.type = type;
        this.primary = primary;
        this.secondary = secondary;
    }

    public MenuBuilder(RoomDatabase primary, int type) {
        // Type 2 pairs the database with an identity set and rejects a null database. Any other
        // type pairs it with a generated dependency DAO. In both cases, primary is the database
        // that the two dependency queries read.
        this.type = type;
        if (type != 2) {
            this.primary = primary;
            this.secondary = new DependencyDao_Impl(primary);
        } else {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(primary, "database");
            this.primary = primary;
            // Membership is by reference, so two equal but distinct objects are both kept.
            Set buffer = Collections.newSetFromMap(new IdentityHashMap<>());
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(buffer, "newSetFromMap(IdentityHashMap())");
            this.secondary = buffer;
        }
    }

    public MenuBuilder(Pools.Pool<List<Throwable>> workLaunchRequest) {
        // Builds a new ModelLoaderRegistry over the given pool and continues as type 6.
        this(new ModelLoaderRegistry(workLaunchRequest));
    }

    public MenuBuilder(Object secondary, Object primary, int type) {
        // The order is secondary first, then primary, unlike the other two-slot constructors.
        this.type = type;
        this.secondary = secondary;
        this.primary = primary;
    }

    public MenuBuilder(CleverTapInstanceConfig primary, StoreRegistry secondary) {
        // Type 8: addInAppJson reads the config only for its account id when an entry fails, and
        // the registry supplies the in-app store.
        this.type = 8;
        this.primary = primary;
        this.secondary = secondary;
    }

    public MenuBuilder(ModelLoaderRegistry primary) {
        // Type 6 keeps the registry in primary for findAllByClass, and secondary is set to
        // a0_2(2).
        this.type = 6;
        this.secondary = new a0_2(2);
        this.primary = primary;
    }

    public MenuBuilder(
        StringBuilder primary,
        Document.OutputSettings secondary
    ) {
        // Type 19 pairs the buffer that head and tail append HTML to with jsoup's output settings.
        this.type =  (19);
        this.primary = primary;
        this.secondary = secondary;
        Document.OutputSettings settings = (Document.OutputSettings) this.secondary;
        CharsetEncoder encoder = settings.charset().newEncoder();
    }

    public MenuBuilder(IBinder primary, Bundle secondary
    ) {
        // Type 1 wraps the binder in a Messenger so messages can be sent through it, and the
        // bundle is kept in secondary.
        this.type = 1;
        this.primary = new Messenger(primary);
        this.secondary = secondary;
    }

    public MenuBuilder(JSONRPC2Parser.Option[] options
    ) {
        this.type =  (18);
        this.secondary = new HashSet();
        JSONParser parser = new JSONParser(4032);
        this.primary = parser;
        Object optionSet = this.secondary;
        // The options are copied into the HashSet, so repeats collapse and later changes to the
        // caller's array have no effect. Every parse method tests membership in this set.
        List optionList = Arrays.asList(options);
        ((Set)optionSet).addAll(optionList);
    }
}
