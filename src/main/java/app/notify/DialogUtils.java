/*
 * Gathers static helpers that build and show the app's dialogs, create and refresh chat sessions
 * through a ContentResolver, and handle small platform chores: parent-activity lookup, trace
 * checks, locale persistence, browser choice and deep array printing. Most dialog builders inflate
 * a layout into a Dialog with the MyDialog style and hide the title when it is empty. They pass
 * button presses and cancels to a WarningDialogListener through listener objects, each of which
 * carries a per-button code; the many alias methods near the end forward to these builders.
 * Session work starts in getOrCreateSession, which builds a session, names it from contact or
 * group data, stores it if absent, creates its message tables and announces it, and can then call
 * saveSessionMessage to store a message and schedule a delayed dispatch. A few static fields act
 * as lazily filled caches shared by every caller: the reflected trace method and tag, and the
 * chosen browser package.
 */
package app.notify;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Trace;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.util.Xml;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.core.AppContextHolder;
import app.core.DispatchTask;
import app.core.RcsAppContext;
import app.ui.dialog.ItemSelectionListener;
import app.ui.dialog.MessageProgressDialog;
import app.ui.dialog.OptionsAdapter;
import app.ui.dialog.SelectionCancelListener;
import app.ui.dialog.SettingsToggleListener;
import app.ui.dialog.ToggleListener;
import app.ui.dialog.WarningCancelListener;
import app.ui.dialog.WarningClickListener;
import app.ui.dialog.WarningDialogListener;
import app.ui.dialog.WarningOkListener;

import androidx.core.content.res.ComplexColorCompat;
import androidx.core.content.res.TypedArrayUtils;

import com.dalnetix.cinclient.entity.MessageBase;
import com.android.api.R;
import com.fasterxml.jackson.databind.node.JsonNodeFactory;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.normevex.jiochatapp.database.dao.ChannelsDAO;
import com.normevex.jiochatapp.database.dao.ChatsDAO;
import com.normevex.jiochatapp.database.dao.GroupDAO;
import com.normevex.jiochatapp.database.dao.GroupMappingDAO;
import com.normevex.jiochatapp.database.dao.SessionDAO;
import com.normevex.jiochatapp.database.dao.contact.RCSContactDataDAO;
import com.normevex.jiochatapp.database.provider.ProviderExecSQL;
import com.normevex.jiochatapp.model.RCSGroup;
import com.normevex.jiochatapp.model.chat.MessageGroupCallLog;
import com.normevex.jiochatapp.model.chat.MessageShareStory;
import com.normevex.jiochatapp.model.chat.MessageSingleCallLog;
import com.normevex.jiochatapp.model.chat.MessageText;
import com.normevex.jiochatapp.model.chat.RCSSession;
import com.normevex.jiochatapp.model.sync.TContact;
import com.normevex.jiochatapp.service.CoreService;

import kotlin.UByteArray;
import kotlin.UIntArray;
import kotlin.ULongArray;
import kotlin.UShortArray;
import kotlin.jvm.functions.Function2;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

import com.dalnetix.cintransaction.cinmessage.CinBody;
import com.dalnetix.cintransaction.cinmessage.CinMessage;
import com.dalnetix.cintransaction.cinmessage.CinHeader;

import kotlinx.coroutines.intrinsics.UndispatchedKt;
import kotlinx.coroutines.internal.ScopeCoroutine;

import okio.Okio;
import okio.Sink;
import okio.Source;

import dates.DateUtils2;


public abstract class DialogUtils {
    /**
     * Cached reflective handle to Trace.isTagEnabled, filled by isTracingEnabled the first time
     * the reflective path runs and reused afterwards.
     */
    public static Method isTagEnabledMethod;
    /**
     * Value of Trace.TRACE_TAG_APP read by reflection at the same moment isTagEnabledMethod is
     * filled; it is passed as the argument on every reflective call.
     */
    public static long traceTagApp;
    public static Context appContext;
    /**
     * Cache for getPreferredBrowserPackage: once it holds a package name, that method returns it
     * without querying the PackageManager again.
     */
    public static String browserPackage;
    public static int defaultFlags;
    /** The next request id of the video room's signaling (each request takes one). */
    public static int requestCounter;

    /**
     * Builds a fresh JSON object {"type":"any"} on each call, so a caller may add fields to the
     * result without affecting other callers.
     */
    public static ObjectNode createAnyTypeSchema() {
        JsonNodeFactory factory = JsonNodeFactory.instance;
        ObjectNode node = new ObjectNode(factory);
        node.put("type", "any");
        return node;
    }

    /**
     * Reads a color attribute that may be either a plain color or a reference to a color resource,
     * but only when the XML element actually carries the android-namespace attribute. A literal
     * color value is returned through getNamedComplexColor with its data as the default. Any other
     * value is inflated from its resource id, and that result is returned if inflation succeeds.
     */
    public static ComplexColorCompat loadColorOrShader(TypedArray a, XmlPullParser xml, Resources.Theme theme, String name, int index) {
        if (hasAndroidAttribute(xml, name)) {
            TypedValue value = new TypedValue();
            a.getValue(index, value);
            int type = value.type;
            // if color
            if (type >= TypedValue.TYPE_FIRST_COLOR_INT && type <= TypedValue.TYPE_LAST_COLOR_INT) {
                return TypedArrayUtils.getNamedComplexColor(a, xml, theme, name, index, value.data);
            } else {
                // A non-color value, such as a reference to a color state list or gradient XML, is
                // inflated from its resource id; exceptions from the inflation are swallowed so
                // that a bad resource falls through to the plain lookup below.
                Resources resources = a.getResources();
                int resId = a.getResourceId(index, 0);
                ComplexColorCompat result = null;
                try {
                    result = ComplexColorCompat.inflate(resources, resId, theme);
                } catch (Exception ignored) {
                }
                if (result != null) return result;
            }
        }
        // Reached when the attribute is absent or inflation gave nothing; the default color passed
        // here is 0.
        return TypedArrayUtils.getNamedComplexColor(a, xml, theme, name, index, 0);
    }

    /**
     * Returns null when the attribute is absent from the XML, so a caller can tell a missing
     * attribute from one set to an empty string.
     */
    public static String getStringIfPresent(TypedArray a, XmlResourceParser xml, String name, int index) {
        if (!hasAndroidAttribute(xml, name)) return null;
        return a.getString(index);
    }

    /**
     * Picks a browser package to open web pages with, caching the answer in browserPackage.
     * Package names are gathered from two queries for activities that handle an http VIEW intent,
     * and the first of four fixed package names found in that list, in the order tested below,
     * becomes the choice.
     */
    public static String getPreferredBrowserPackage(Context context) {
        String defaultBrowser = browserPackage;
        if (defaultBrowser != null) {
            return defaultBrowser;
        }
        PackageManager pm = context.getPackageManager();
        Intent urlIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.example.com"));
        pm.resolveActivity(urlIntent, 0);
        List<ResolveInfo> resolvedActivityList = pm.queryIntentActivities(urlIntent, 0);
        List<String> packagesSupportingCustomTabs = new ArrayList<>();
        try {
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse("http://www.google.com"));
            PackageManager pm2 = context.getPackageManager();
            List<ResolveInfo> resolveInfos;
            if (Build.VERSION.SDK_INT >= 23){
                resolveInfos = pm2.queryIntentActivities(i, PackageManager.MATCH_ALL);
            } else {
                resolveInfos = pm2.queryIntentActivities(i, 0);
            }
            // Every matching activity's package is appended; the list may hold duplicates because
            // later checks only use contains.
            for (ResolveInfo info : resolveInfos) {
                packagesSupportingCustomTabs.add(info.activityInfo.packageName);
                String packageName = info.activityInfo.packageName;
                resolveInfos.size();
            }
        } catch (Exception e) {
            e.getMessage();
        }
        // Activities from the first query are appended after those from the second; the order does
        // not matter because only membership is tested.
        for (ResolveInfo info : resolvedActivityList) {
            packagesSupportingCustomTabs.add(info.activityInfo.packageName);
        }
        // A non-null cache returned at the top, so browserPackage is still null here. When the
        // list is empty, or holds none of the four names, it stays null and the next call queries
        // the PackageManager again.
        if (packagesSupportingCustomTabs.isEmpty()) {
            browserPackage = null;
        } else if (packagesSupportingCustomTabs.contains("com.android.chrome")) {
            browserPackage = "com.android.chrome";
        } else if (packagesSupportingCustomTabs.contains("com.chrome.beta")) {
            browserPackage = "com.chrome.beta";
        } else if (packagesSupportingCustomTabs.contains("com.chrome.dev")) {
            browserPackage = "com.chrome.dev";
        } else if (packagesSupportingCustomTabs.contains("com.google.android.apps.chrome")) {
            browserPackage = "com.google.android.apps.chrome";
        }
        return browserPackage;
    }

    /**
     * Finds the intent that leads to an activity's parent. The platform's own answer is used
     * first, then the manifest data read by getParentActivityName.
     */
    public static Intent resolveParentIntent(Activity activity) {
        Intent parentIntent = activity.getParentActivityIntent();
        if (parentIntent != null) {
            return parentIntent;
        }
        final String parentName;
        try {
            // A NameNotFoundException for the activity's own component is rethrown as an unchecked
            // IllegalArgumentException, so callers need no try block.
            parentName = getParentActivityName(activity, activity.getComponentName());
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalArgumentException(e);
        }
        if (parentName == null) {
            return null;
        }
        // The parent is assumed to live in the same package as the activity, since the
        // ComponentName is built from the activity as its context.
        final ComponentName target = new ComponentName(activity, parentName);
        try {
            // If the parent itself declares a parent, a plain component intent is returned; if
            // not, it is treated as a root and Intent.makeMainActivity adds ACTION_MAIN and
            // CATEGORY_LAUNCHER.
            return getParentActivityName(activity, target) == null
                    ? Intent.makeMainActivity(target)
                    : new Intent().setComponent(target);
        } catch (PackageManager.NameNotFoundException e) {
            // A parent that cannot be found in the PackageManager yields null rather than an
            // exception.
            return null;
        }
    }

    /**
     * Same resolution as resolveParentIntent, but for any component, and the parent is placed in
     * componentName's package rather than the caller's. NameNotFoundException from either lookup
     * propagates to the caller.
     */
    public static Intent resolveParentIntentForName(Context context, ComponentName componentName) throws PackageManager.NameNotFoundException {
        final String parentName = getParentActivityName(context, componentName);
        if (parentName == null) {
            return null;
        }
        final ComponentName target = new ComponentName(componentName.getPackageName(), parentName);
        return getParentActivityName(context, target) == null
                ? Intent.makeMainActivity(target)
                : new Intent().setComponent(target);
    }

    /**
     * Reads the parent activity name declared for a component. The parentActivityName manifest
     * attribute is checked first, then the android.support.PARENT_ACTIVITY meta-data entry. The
     * flag value passed to getActivityInfo depends on the SDK level. Returns null when neither is
     * set or the component has no meta-data.
     */
    public static String getParentActivityName(Context context, ComponentName componentName) throws PackageManager.NameNotFoundException {
        PackageManager pm = context.getPackageManager();
        int flags;
        if (Build.VERSION.SDK_INT >= 29) {
            flags = 269222528;
        } else if (Build.VERSION.SDK_INT >= 24) {
            flags = 787072;
        } else {
            flags = 640;
        }
        ActivityInfo info = pm.getActivityInfo(componentName, flags);
        if (info.parentActivityName != null) {
            return info.parentActivityName;
        }
        Bundle metaData = info.metaData;
        if (metaData == null) {
            return null;
        }
        String parentClassName = metaData.getString("android.support.PARENT_ACTIVITY");
        if (parentClassName == null) {
            return null;
        }
        // A relative class name is expanded with the caller's package name: ".Main" becomes the
        // caller's package followed by ".Main". Full names pass through unchanged.
        if (parentClassName.charAt(0) == '.') {
            parentClassName = context.getPackageName() + parentClassName;
        }
        return parentClassName;
    }

    /**
     * True when the element has the attribute in the android XML namespace, even if its value is
     * an empty string; only a missing attribute gives false.
     */
    public static boolean hasAndroidAttribute(XmlPullParser p, String name) {
        return p.getAttributeValue("http://schemas.android.com/apk/res/android", name) != null;
    }

    /**
     * Maps true to 4 and false to 0, so the result can be ORed straight into a flag word.
     */
    public static long boolToFlag(boolean val) {
        if (val) return 4L;
        return 0L;
    }

    /**
     * Stores one message for a session and then dispatches it. Type 4 sessions go into the channel
     * store keyed by the session id and the peer id written as a decimal string; every other type
     * goes into the chat store keyed by the session id.
     */
    public static void saveSessionMessage(ContentResolver cr, MessageBase message, RCSSession rcsSession) {
        if (rcsSession.getSessionType() == 4) {
            ChannelsDAO.insert(cr, message, rcsSession.getSessionId(),
                    rcsSession.getPeerId() + "");
        } else {
            ChatsDAO.insert(cr, message, rcsSession.getSessionId());
        }
        // The bundle carries the message id and session id from buildMessageBundle, plus the
        // session's user id, for the dispatch task.
        Bundle messageBundle = MessageBridge.buildMessageBundle(message.getMsgId(), rcsSession.getSessionId());
        messageBundle.putLong("user_id", rcsSession.getUserId());
        // Each call creates a Timer with its own thread, cancelled once the dispatch has run. The
        // dispatch runs 500 ms after the insert above has returned, off the caller's thread.
        final Timer timer = new Timer();
        final DispatchTask dispatchTask = new DispatchTask(messageBundle, 1);
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                try {
                    dispatchTask.run();
                } finally {
                    // Cancelling in finally ends the timer's thread even when the dispatch throws,
                    // so no idle timer thread is left behind for each saved message.
                    timer.cancel();
                }
            }
        }, 500);
    }

    /**
     * Returns true for an AssertionError that has a cause and whose message contains "getsockname failed".
     */
    public static final boolean isGetsockNameError(AssertionError e) {
        Throwable cause = e.getCause();
        String msg = e.getMessage();
        return cause != null && (msg != null && kotlin.text.StringsKt.contains(msg, "getsockname failed", false));
    }

    /**
     * Reports whether app-level tracing is on. Trace.isEnabled, which appeared in API level 29, is
     * tried first; on older systems its absence raises NoSuchMethodError, which is caught, and the
     * code falls through to the reflective isTagEnabled call.
     */
    public static boolean isTracingEnabled() {
        boolean enabled = false;
        try {
            if (isTagEnabledMethod == null) {
                return Trace.isEnabled();
            }
        } catch (NoSuchMethodError | NoClassDefFoundError ignored) {
        }
        try {
            if (isTagEnabledMethod == null) {
                // The field and method are looked up once and kept in the static cache; later
                // calls skip the lookups and go straight to invoke.
                traceTagApp = Trace.class.getField("TRACE_TAG_APP").getLong(null);
                isTagEnabledMethod = Trace.class.getMethod("isTagEnabled", Long.TYPE);
            }
            enabled = (Boolean) isTagEnabledMethod.invoke(null, traceTagApp);
        } catch (Exception e) {
            // Only an InvocationTargetException is rethrown, unwrapped to its cause (wrapped when
            // that cause is checked); other reflection failures are swallowed and the method
            // returns false.
            if (e instanceof InvocationTargetException) {
                Throwable cause = e.getCause();
                if (cause instanceof RuntimeException) {
                    throw (RuntimeException) cause;
                }
                throw new RuntimeException(cause);
            }
        }
        return enabled;
    }

    /**
     * With no theme, Resources.obtainAttributes resolves only values written in the AttributeSet,
     * and theme attribute references stay unresolved. Either way the caller owns the TypedArray
     * and must recycle it.
     */
    public static TypedArray obtainStyledAttributesCompat(Resources resources, Resources.Theme theme, AttributeSet set, int[] attrs) {
        if (theme == null) {
            return resources.obtainAttributes(set, attrs);
        }
        return theme.obtainStyledAttributes(set, attrs, 0, 0);
    }

    /**
     * Looks up one attribute, such as an enter or exit animation, in the platform
     * Animation.Activity style; returns -1 when the style does not set it, and recycles the array
     * before returning.
     */
    public static int getActivityAnimationResId(int attr, Context context) {
        TypedArray array = context.obtainStyledAttributes(android.R.style.Animation_Activity, new int[]{attr});
        int resourceId = array.getResourceId(0, -1);
        array.recycle();
        return resourceId;
    }

    /**
     * Persists the application locale list in an app-private XML file as a single locales element
     * with an application_locales attribute. An empty list deletes the file instead. Write errors
     * are swallowed, so a failed save leaves either no file or a partial one.
     */
    public static void saveApplicationLocales(Context context, String locales) {
        if (locales.equals("")) {
            context.deleteFile("androidx.appcompat.app.AppCompatDelegate.application_locales_record_file");
            return;
        }
        try (FileOutputStream fos = context.openFileOutput("androidx.appcompat.app.AppCompatDelegate.application_locales_record_file", Context.MODE_PRIVATE)) {
            final XmlSerializer serializer = Xml.newSerializer();
            serializer.setOutput(fos, null);
            serializer.startDocument("UTF-8", true);
            serializer.startTag(null, "locales");
            serializer.attribute(null, "application_locales", locales);
            serializer.endTag(null, "locales");
            serializer.endDocument();
        } catch (Exception ignored) {
        }
    }

    /**
     * Reads back the locale list stored by saveApplicationLocales. A missing file gives an empty
     * result. Parse and IO errors are swallowed and leave whatever value was read before the
     * failure.
     */
    public static String readApplicationLocales(Context context) {
        String applicationLocales = "";
        FileInputStream fis;
        try {
            fis = context.openFileInput("androidx.appcompat.app.AppCompatDelegate.application_locales_record_file");
        } catch (FileNotFoundException e) {
            return applicationLocales;
        }
        try {
            final XmlPullParser parser;
            parser = Xml.newPullParser();
            parser.setInput(fis, "UTF-8");
            // The depth before the first next() is 0, so the loop runs until the document ends or
            // an end tag closes back to that depth.
            int depth = parser.getDepth();
            int type;
            while ((type = parser.next()) != XmlPullParser.END_DOCUMENT
                    && (type != XmlPullParser.END_TAG || parser.getDepth() > depth)) {
                // End tags and text nodes are skipped; the first start tag named locales supplies
                // the value and stops the scan.
                if (type == XmlPullParser.END_TAG || type == XmlPullParser.TEXT) {
                    continue;
                }
                if (parser.getName().equals("locales")) {
                    applicationLocales = parser.getAttributeValue(null, "application_locales");
                    break;
                }
            }
        } catch (XmlPullParserException | IOException ignored) {
        } finally {
            try {
                // The stream is closed in finally so a parse failure does not leak the file
                // handle.
                fis.close();
            } catch (IOException ignored) {
            }
        }
        // An empty result removes the record file, so the next read finds no file and takes the
        // early return.
        if (applicationLocales.isEmpty()) {
            context.deleteFile("androidx.appcompat.app.AppCompatDelegate.application_locales_record_file");
        }
        return applicationLocales;
    }

    /**
     * Writes each byte as two lowercase hex digits. Formatting a Byte with %x adds 256 to negative
     * values, so {10, -1} becomes "0aff"; an empty array gives an empty string.
     */
    public static String toHexString(byte[] bytes) {
        StringBuilder builder = new StringBuilder(bytes.length * 2);
        for (int i = 0; i < bytes.length; i++) {
            builder.append(String.format("%02x", Byte.valueOf(bytes[i])));
        }
        return builder.toString();
    }

    /**
     * Throws IllegalArgumentException with the given message when the condition is false;
     * otherwise does nothing.
     */
    public static void checkArgument(boolean expression, String message) {
        if (!expression) {
            throw new IllegalArgumentException(message);
        }
    }

    /**
     * Uses a fixed default message; see the two-argument form.
     */
    public static void checkNotNull(Object value) {
        checkNotNull(value, "Argument must not be null");
    }

    public static void checkNotNull(Object value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
    }

    /**
     * A session matches when the search text appears, ignoring case, in the session's own name,
     * the contact's display name or the group name, tested in that order with the first hit
     * returning true. A null contact or group skips its test.
     */
    public static boolean matchesSearch(RCSSession session, String searchString) {
        TContact contact = session.getContact();
        RCSGroup group = session.getGroup();

        return (!TextUtils.isEmpty(session.getName()) && containsIgnoreCase(session.getName(), searchString))
                || contact != null && containsIgnoreCase(contact.getDisplayName(), searchString)
                || group != null && containsIgnoreCase(group.groupName, searchString);
    }

    /**
     * Both strings must be non-empty, so an empty search never matches. Case is folded with
     * toUpperCase in the default locale: "ann" matches "Joanna" because "JOANNA" contains "ANN".
     */
    public static boolean containsIgnoreCase(String string, String searchString) {
        return !TextUtils.isEmpty(string)
                && !TextUtils.isEmpty(searchString)
                && string.toUpperCase().contains(searchString.toUpperCase());
    }

    /**
     * Prints an array with nested arrays expanded, in the style of Arrays.deepToString. The
     * capacity guess is five characters per element plus two brackets. The length is clamped to
     * 429496729 because 429496729 * 5 + 2 equals Integer.MAX_VALUE, so the product cannot
     * overflow; a 3-element array starts with a capacity of 17.
     */
    public static String arrayToString(Object[] array) {
        if (array == null)
            return "null";

        int length = array.length;
        int capacity = length > 429496729 ? 429496729 : length;
        StringBuilder builder = new StringBuilder(capacity * 5 + 2);
        appendDeepArray(array, builder, new ArrayList<>());
        return builder.toString();
    }

    /**
     * Appends one array to result and recurses into nested object arrays. processed holds the
     * arrays on the current path from the outermost array down, which is how a cycle is detected.
     */
    public static final void appendDeepArray(Object[] array, StringBuilder result, ArrayList processed) {
        // Array equals is identity, so only the very same instance on the current path counts: an
        // array a = {1, a} prints "[1, [...]]".
        if (processed.contains(array)) {
            result.append("[...]");
            return;
        }

        processed.add(array);
        result.append('[');
        int length = array.length;
        for (int i = 0; i < length; i++) {
            if (i != 0)
                result.append(", ");

            Object element = array[i];
            if (element == null) {
                result.append("null");
            } else if (element instanceof Object[]) {
                appendDeepArray((Object[])element, result, processed);
            } else if (element instanceof byte[]) {
                result.append(Arrays.toString((byte[])element));
            } else if (element instanceof short[]) {
                result.append(Arrays.toString((short[])element));
            } else if (element instanceof int[]) {
                result.append(Arrays.toString((int[])element));
            } else if (element instanceof long[]) {
                result.append(Arrays.toString((long[])element));
            } else if (element instanceof float[]) {
                result.append(Arrays.toString((float[])element));
            } else if (element instanceof double[]) {
                result.append(Arrays.toString((double[])element));
            } else if (element instanceof char[]) {
                result.append(Arrays.toString((char[])element));
            } else if (element instanceof boolean[]) {
                result.append(Arrays.toString((boolean[])element));
            } else if (element instanceof UByteArray) {
                // Kotlin's unsigned arrays are not Java primitive arrays, so they are joined with
                // ", " between "[" and "]" to match the Arrays.toString style; a limit of -1 means
                // no truncation.
                result.append(kotlin.collections.CollectionsKt.joinToString((UByteArray) element, ", ", "[", "]", -1, "...", null));
            } else if (element instanceof UShortArray) {
                result.append(kotlin.collections.CollectionsKt.joinToString((UShortArray) element, ", ", "[", "]", -1, "...", null));
            } else if (element instanceof UIntArray) {
                result.append(kotlin.collections.CollectionsKt.joinToString((UIntArray) element, ", ", "[", "]", -1, "...", null));
            } else if (element instanceof ULongArray) {
                result.append(kotlin.collections.CollectionsKt.joinToString((ULongArray) element, ", ", "[", "]", -1, "...", null));
            } else {
                result.append(element.toString());
            }
        }
        result.append(']');
        // The array is removed once it is printed, so the same array appearing twice as siblings,
        // as in {x, x}, prints in full both times; only true self-nesting becomes "[...]".
        processed.remove(processed.size() - 1);
    }

    /**
     * Widens an int[] element by element into a new long[]. A long[] is returned as the same array
     * object, not a copy. Any other input, including null, gives null.
     */
    public static long[] toLongArray(Serializable obj) {
        long[] array = null;
        if (obj instanceof int[]) {
            int[] tempIds = (int[]) obj;
            array = new long[tempIds.length];
            for (int i = 0; i < tempIds.length; i++) {
                array[i] = tempIds[i];
            }
        } else if (obj instanceof long[]) {
            array = (long[]) obj;
        }
        return array;
    }

    /**
     * toIndex equal to size is allowed, as for an exclusive end bound; only a larger value throws.
     */
    public static final void checkToIndex(int toIndex, int size) {
        if (toIndex > size) {
            throw new IndexOutOfBoundsException("toIndex (" + toIndex + ") is greater than size (" + size + ").");
        }
    }

    /**
     * Builds a session object and completes it before storing. Synchronized on the class, so two
     * threads cannot both find no stored session and insert it twice. Type 0 sessions are named
     * from contact data, type 2 from group data. After storing, it creates the message tables and
     * search table, announces the session and optionally saves the message. The object returned is
     * the newly built one even when a stored session already existed.
     */
    public static synchronized RCSSession getOrCreateSession(int sessionType, long userId, long groupId, String temporaryId, MessageBase message, ContentResolver cr, boolean saveSessionMessage) {
        RCSSession rcsSession = com.normevex.jiochatapp.model.chat.SessionFactory.createSession(
                userId, groupId, temporaryId, sessionType, message);
        if (sessionType == 0) {
            // The name is set from getNameByUserId even when it is null; the contact is attached
            // only if one is found.
            TContact contact = RCSContactDataDAO.getContactByUserId(cr, userId);
            String name = RCSContactDataDAO.getNameByUserId(cr, userId);
            rcsSession.setName(name);
            if (contact != null) {
                rcsSession.setContact(contact);
            }
        } else if (sessionType == 2) {
            // For type 2 the userId is used as the group key: a stored group supplies the name and
            // its member ids, and without one only a stored group name is applied.
            RCSGroup group = GroupDAO.getGroupForSession(cr, userId);
            if (group != null) {
                rcsSession.setName(group.groupName);
                group.setMemberIds(GroupMappingDAO.getGroupMemberUserId(cr, userId));
                rcsSession.setGroup(group);
            } else {
                String groupName = GroupDAO.getGroupName(cr, userId);
                if (groupName != null)
                    rcsSession.setName(groupName);
            }
        }
        // The session row is inserted only when none exists for this user id, so calling again for
        // an existing conversation does not create a duplicate row.
        RCSSession curSession = SessionDAO.getSession(cr, userId);
        if (curSession == null) {
            SessionDAO.insert(cr, rcsSession);
        }

        String createTable;
        String createIndex;

        // Channel sessions (type 4) share one channel_message table keyed by channel_id and
        // msg_id. Every other session gets its own table named after the session id: a session id
        // of 42 gives chat_42 and an index named chat_42_index.
        if (rcsSession.getSessionType() == 4) {
            createTable = "CREATE TABLE IF NOT EXISTS channel_message (msg_id TEXT,msg_direction INTEGER,msg_content TEXT,msg_type INTEGER,msg_from INT64,msg_to INT64,msg_datatime INT64,msg_local_datatime INT64,msg_thumb_status INTEGER,msg_status INTEGER,msg_file_status INTEGER,msg_read INTEGER,msg_sequence INT64,msg_local_sequence INT64,msg_delete INTEGER,msg_tos BLOB,msg_multimedia BLOB,message_listen INTEGER DEFAULT 0,session_id TEXT,channel_msg_broadcast_type INTEGER,channel_id TEXT, PRIMARY KEY (channel_id, msg_id));";
            createIndex = "CREATE INDEX IF NOT EXISTS channel_message_index on channel_message (channel_id, msg_local_datatime, msg_status, msg_local_sequence, msg_datatime)";
        } else {
            String tableName = "chat_" + rcsSession.getSessionId();
            createTable = "CREATE TABLE IF NOT EXISTS " + tableName
                    + " (msg_id TEXT PRIMARY KEY,msg_direction INTEGER,msg_content TEXT,msg_type INTEGER,msg_from INT64,msg_to INT64,msg_datatime INT64,msg_local_datatime INT64,msg_thumb_status INTEGER,msg_status INTEGER,msg_file_status INTEGER,msg_read INTEGER,msg_sequence INT64,msg_local_sequence INT64,msg_delete INTEGER,msg_tos BLOB,msg_multimedia BLOB,message_listen INTEGER DEFAULT 0,session_id TEXT,mentions TEXT);";
            createIndex = "CREATE INDEX IF NOT EXISTS " + tableName + "_index"
                    + " on " + tableName
                    + " (msg_local_datatime, msg_status, msg_local_sequence, msg_datatime)";
        }
        // Both statements use IF NOT EXISTS, so running them again for a session whose tables
        // already exist changes nothing.
        ProviderExecSQL.execUserCipherSQL(cr, createTable, null);
        ProviderExecSQL.execUserCipherSQL(cr, createIndex, null);
        //create the FTS table
        String[] fullTextColumns = {
                "session_id",
                "msg_id",
                "msg_text" };
        String mTableNameFTS = "chat_fts";
        StringBuilder sbFullTextColumns = new StringBuilder();
        // Joins the column names with ", ", giving "session_id, msg_id, msg_text" for the single
        // FTS3 table that all sessions share.
        for (int i = 0; i < fullTextColumns.length; i++) {
            if (i > 0) {
                sbFullTextColumns.append(", ");
            }
            sbFullTextColumns.append(fullTextColumns[i]);
        }

        String createFTS = "CREATE VIRTUAL TABLE IF NOT EXISTS " + mTableNameFTS + " USING fts3(" +
                (sbFullTextColumns.toString())
                + ");";

        ProviderExecSQL.execUserCipherSQL(cr, createFTS, null);
        Bundle bundle = new Bundle();
        bundle.putSerializable("GET_SESSION", rcsSession);
        // The creation event goes through CoreService when AppContextHolder has an instance, and
        // otherwise through the broadcaster of RcsAppContext; either way the bundle carries the
        // session under GET_SESSION.
        if (AppContextHolder.instance != null) {
            CoreService.notifyEvent("NOTIFY_SESSION_CREATE_SESSION", 1048582, bundle);
        } else {
            RcsAppContext.instance.getBroadcast().sendBroadcast("NOTIFY_SESSION_CREATE_SESSION", 1048582, bundle);
        }

        // The message is saved only after the tables above exist, since the insert in
        // saveSessionMessage writes into them.
        if (saveSessionMessage) {
            saveSessionMessage(cr, message, rcsSession);
        }
        return rcsSession;
    }

    /**
     * Convenience form with groupId 0, no temporary id, and no message save.
     */
    public static RCSSession createSessionForUser(int sessionType, long userId, MessageBase message, ContentResolver cr) {
        return getOrCreateSession(sessionType, userId, 0L, null, message, cr, false);
    }

    /**
     * Shows a file detail dialog with icon, name, size and last-modified time. OK and Cancel
     * report to the listener with codes 5 and 6.
     */
    public static void showFileInfoDialog(Context context, String title, int icon, String fileName, String size, long file_time, final WarningDialogListener listener) {
        final ImageView file_icon;
        final TextView file_name;
        final TextView file_size;
        final TextView file_time1;
        final Button cancel;
        final Button ok;

        final Dialog dialog = new Dialog(context, R.style.MyDialog);
        dialog.getWindow().setBackgroundDrawable(new BitmapDrawable());
        dialog.setContentView(R.layout.alert_dialog_file_new);
        dialog.setCanceledOnTouchOutside(true);
        file_icon = dialog.findViewById(R.id.alert_dialog_file_icon);
        file_name = dialog.findViewById(R.id.alert_dialog_file_name);
        file_size = dialog.findViewById(R.id.alert_dialog_file_size);
        file_time1 = dialog.findViewById(R.id.alert_dialog_file_time);
        cancel = (Button) dialog.findViewById(R.id.btn_cancel);
        ok = (Button) dialog.findViewById(R.id.btn_ok);
        TextView choose_title = dialog.findViewById(R.id.dialog_file_title);
        choose_title.setText(title);

        file_icon.setImageResource(icon);
        file_name.setText(fileName);
        String size_body = context.getString(R.string.dialogfactory_size) + size;
        file_size.setText(size_body);
        Date last_time = new Date(file_time);

        // Built from Date's deprecated getters in the local time zone: the year offset is 1900 and
        // the month is zero-based, so month index 2 prints as 3. Month and day have no zero
        // padding; the time part comes from DateUtils2.formatTime.
        String LAST_TIME = last_time.getYear() + 1900 + "-" + (last_time.getMonth() + 1) + "-" + last_time.getDate();
        LAST_TIME = LAST_TIME + " " + DateUtils2.formatTime(file_time);
        file_time1.setText(context.getString(R.string.dialogfactory_modifydate) + LAST_TIME);

        ok.setText(R.string.common_ok);
        ok.setOnClickListener(new WarningClickListener(listener, 0, dialog, 5));
        cancel.setText(R.string.common_cancel);
        cancel.setOnClickListener(new WarningClickListener(listener, 0, dialog, 6));

        // This later call overrides the earlier setCanceledOnTouchOutside(true), so a touch
        // outside does not close the dialog.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Creates but does not show the progress dialog; its window background is made transparent
     * when the window exists, and the cancel listener is attached only when non-null.
     */
    public static MessageProgressDialog createProgressDialog(Context context, String msg, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        final MessageProgressDialog progressDialog = new MessageProgressDialog(context, R.style.MyDialog, msg);
        if (progressDialog.getWindow() != null)
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        progressDialog.setCancelable(cancelable);
        if (cancelListener != null)
            progressDialog.setOnCancelListener(cancelListener);
        return progressDialog;
    }

    /**
     * Shows a list of items in a dialog. A tap is passed, together with the items and the dialog,
     * to the item click listener. Cancelling by back or an outside touch reports the type and
     * items through SelectionCancelListener.
     */
    public static Dialog showListDialog(Context context, final int type, final String title, final CharSequence[] items, int selectIndex, final ItemSelectionListener listener) {
        final ListView listview;
        TextView dialog_title;

        final Dialog dialog = new Dialog(context, R.style.MyDialog);
        dialog.getWindow().setBackgroundDrawable(new BitmapDrawable());
        dialog.setContentView(R.layout.dialog_list);

        listview = dialog.findViewById(R.id.listview);
        dialog_title = dialog.findViewById(R.id.dialog_title);

        if (!TextUtils.isEmpty(title)) {
            dialog_title.setText(title);
        } else {
            dialog_title.setVisibility(View.GONE);
        }
        listview.setDivider(null);
        listview.setAdapter(new OptionsAdapter(context, items));
        listview.setOnItemClickListener(new androidx.appcompat.app.ListDialogItemClickListener(listener, items, dialog));
        dialog.setOnCancelListener(new SelectionCancelListener(listener, type, items, 0));
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.show();
        return dialog;
    }

    /**
     * Two-button warning dialog that ignores outside touches. Cancelling with back reports code 4,
     * OK reports 13 and Cancel reports 14.
     */
    public static Dialog showWarningDialog(Context context, String title, String message, String messageOK, String messageCancel, final WarningDialogListener listener) {
        final Dialog dialog = new Dialog(context, R.style.MyDialog);
        dialog.getWindow().setBackgroundDrawable(new BitmapDrawable());
        dialog.setContentView(R.layout.dialog_warning_updated);

        TextView titleTxt = dialog.findViewById(R.id.dialog_warning_title);
        TextView contentTxt = dialog.findViewById(R.id.dialog_warning_content);
        TextView ok = dialog.findViewById(R.id.dialog_warning_ok);
        TextView cancel = dialog.findViewById(R.id.dialog_warning_cancel);
        dialog.setCanceledOnTouchOutside(false);
        if (TextUtils.isEmpty(title)) {
            titleTxt.setVisibility(View.GONE);
        } else {
            titleTxt.setVisibility(View.VISIBLE);
            titleTxt.setText(title);
        }
        contentTxt.setText(message);
        dialog.setOnCancelListener(new WarningCancelListener(listener, 0, 4));
        // An empty OK or Cancel text leaves that button with its layout text and no click
        // listener.
        if (!TextUtils.isEmpty(messageOK)) {
            ok.setText(messageOK);
            ok.setOnClickListener(new WarningClickListener(listener, 0, dialog, 13));
        }
        if (!TextUtils.isEmpty(messageCancel)) {
            cancel.setText(messageCancel);
            cancel.setOnClickListener(new WarningClickListener(listener, 0, dialog, 14));
        }
        dialog.show();
        return dialog;
    }

    /**
     * Variant of the normal dialog with an optional icon and an OK button restyled from an
     * external drawable. Cancel reports code 3, OK 10, Cancel 11 and the single OK 12.
     */
    public static Dialog showPermissionDialog(Context context, String title, String message, String messageOK, String messageCancel, final WarningDialogListener listener, boolean cancelable, int blockSMSAlert) {
        final RelativeLayout rl_dialog_titleAndContent;
        final RelativeLayout icon_image_layout;
        final ImageView image;
        final TextView titleTxt;
        TextView contentTxt;
        final LinearLayout ll_bottom_button;
        final Button cancel;
        final Button ok;
        final Button int_ok;
        final Dialog dialog = new Dialog(context, R.style.MyDialog);
        dialog.getWindow().setBackgroundDrawable(new BitmapDrawable());
        dialog.setContentView(R.layout.dialog_warningdialog_permission);
        rl_dialog_titleAndContent = dialog.findViewById(R.id.rl_dialog_titleAndContent);
        rl_dialog_titleAndContent.setPadding(10, 20, 10, 20);
        icon_image_layout = dialog.findViewById(R.id.icon_image_layout);
        // -1 means no icon and hides the icon area; any other value is used as a drawable resource
        // id.
        if(blockSMSAlert != -1) {
            image = dialog.findViewById(R.id.icon_image);
            image.setImageResource(blockSMSAlert);
            icon_image_layout.setVisibility(View.VISIBLE);
        }else {
            icon_image_layout.setVisibility(View.GONE);
        }
        contentTxt = dialog.findViewById(R.id.dialog_warning_content);
        contentTxt.setGravity(Gravity.CENTER);

        titleTxt = dialog.findViewById(R.id.dialog_warning_title);
        contentTxt = dialog.findViewById(R.id.dialog_warning_content);
        ll_bottom_button = dialog.findViewById(R.id.ll_dialog_bottom_button);
        cancel = (Button) dialog.findViewById(R.id.btn_cancel);
        ok = (Button) dialog.findViewById(R.id.btn_ok);
        int_ok = dialog.findViewById(R.id.btn_single_ok);

        Drawable pressed = null;
        // The pressed-state drawable is looked up by name in another installed package's
        // resources. Any failure leaves null, which clears the OK button's background.
        try {
            Resources moduleResources = context.getPackageManager().getResourcesForApplication("com.normevex.jiochatapp");
            int resId = moduleResources.getIdentifier("dialog_button_pressed", "drawable", "com.normevex.jiochatapp");
            pressed = moduleResources.getDrawable(resId, context.getTheme());
        } catch (Exception ignored) {

        }
        ok.setBackgroundDrawable(pressed);
        ok.setTextColor(Color.WHITE);
        dialog.setCanceledOnTouchOutside(cancelable);
        if (TextUtils.isEmpty(title)) {
            titleTxt.setVisibility(View.GONE);
        } else {
            titleTxt.setVisibility(View.VISIBLE);
            titleTxt.setText(title);
        }
        contentTxt.setText(message);
        dialog.setOnCancelListener(new WarningCancelListener(listener, 0, 3));
        if (!TextUtils.isEmpty(messageOK)) {
            ok.setText(messageOK);
            int_ok.setText(messageOK);
            ok.setOnClickListener(new WarningClickListener(listener, 0, dialog, 10));
        }

        final String messageCancel1 = messageCancel;
        // Without Cancel text, the two-button row turns INVISIBLE, keeping its space, and the
        // single OK button shows in its place.
        if (!TextUtils.isEmpty(messageCancel1)) {
            cancel.setText(messageCancel1);
            cancel.setOnClickListener(new WarningClickListener(listener, 0, dialog, 11));
        } else {
            ll_bottom_button.setVisibility(View.INVISIBLE);
            int_ok.setVisibility(View.VISIBLE);
        }
        int_ok.setOnClickListener(new WarningClickListener(listener, 0, dialog, 12));
        dialog.show();
        return dialog;
    }


    /**
     * Packs session state into a CinMessage: user id, temporary id, session type and the top and
     * archive flags as 1 or 0. When a message is given, its type and a type-specific payload are
     * added as well.
     */
    public static CinMessage buildSessionStruct(long userId, String temporary, int sessionType, MessageBase message, boolean top, boolean archive) {
        CinMessage sessionPkt = new CinMessage((byte) 124);
        sessionPkt.addField(new CinHeader(userId, (byte) 2));
        sessionPkt.addField(new CinHeader(temporary, (byte) 11));
        sessionPkt.addField(new CinHeader(sessionType, (byte) 10));
        sessionPkt.addField(new CinHeader(top ? 1L : 0L, (byte) -3));
        sessionPkt.addField(new CinHeader(archive ? 1L : 0L, (byte) 19));

        MessageBase mb = message;
        // A null message adds neither a type header nor a payload entry.
        if (mb != null) {
            sessionPkt.addField(new CinHeader(mb.getMsgType(), (byte) 13));
            // Types 18, 19 and 21 contribute their own packets. Type 0 is wrapped by hand below.
            // Any other type gets only the type header and no payload.
            if (mb.getMsgType() == 18) {
                sessionPkt.addEntry(MessageSingleCallLog.toPacket((MessageSingleCallLog) mb));
            } else if (mb.getMsgType() == 19) {
                sessionPkt.addEntry(MessageGroupCallLog.toPacket((MessageGroupCallLog) mb));
            }
            else if (mb.getMsgType() == 21) {
                sessionPkt.addEntry(((MessageShareStory) mb).toPacket());
            } else if (mb.getMsgType() == 0) {
                // The text message is rebuilt as a nested CinMessage, serialized to bytes and
                // attached as a body entry. The cast assumes every type-0 message is a
                // MessageText.
                MessageText text = (MessageText) mb;
                CinMessage contentPkt = new CinMessage((byte) 1);
                contentPkt.addField(new CinHeader(text.getMessageId(), (byte) 1));
                contentPkt.addField(new CinHeader(text.getDateTime(), (byte) 2));
                contentPkt.addField(new CinHeader(text.getDirection(), (byte) 3));
                contentPkt.addField(new CinHeader(text.getSequence(), (byte) 19));
                contentPkt.addField(new CinHeader(text.getMsgType(), (byte) 10));
                contentPkt.addField(new CinHeader(text.isDeleted() ? 1L : 0L, (byte) 6));
                contentPkt.addField(new CinHeader(text.getLocalSequence(), (byte) 5));
                contentPkt.addField(new CinHeader(text.getMultimediaData(), (byte) 27));
                contentPkt.addEntry(MessageBridge.wrapString(text.getContent()));
                CinBody blob = new CinBody(contentPkt.toBytes(), (byte) -1);
                sessionPkt.addEntry(blob);
            }
        }
        return sessionPkt;

    }

    /**
     * Normal dialog with index 0, OK and Cancel labels taken from string resources, and
     * outside-touch cancel enabled.
     */
    public static Dialog showOkCancelDialog(Context activity,String title, String message, final WarningDialogListener listener) {
        return showNormalDialog(activity, 0, title, message, activity.getString(R.string.common_ok), activity.getString(R.string.common_cancel), listener, true);
    }

    /**
     * Forwards to showNormalDialog with cancelable true.
     */
    public static Dialog showIndexedDialog(Context context, int index, String title, String message, String messageOK, String messageCancel, int blockSMSAlert, WarningDialogListener listener) {
        return showNormalDialog(context, index, title, message, messageOK, messageCancel, listener, true);
    }

    /**
     * Core confirm dialog. The index goes into every listener so one WarningDialogListener can
     * serve several dialogs. Cancelling reports code 0, OK 0, Cancel 1 and the single OK 2; the
     * cancel listener's code and OK's are both 0, and they are told apart by their listener
     * classes.
     */
    public static Dialog showNormalDialog(Context context, final int index, String title, String message, String messageOK, String messageCancel, final WarningDialogListener listener, boolean cancelable) {
        final TextView titleTxt;
        final TextView contentTxt;
        final LinearLayout ll_bottom_button;
        final Button cancel;
        final Button ok;
        final Button int_ok;
        final Dialog dialog = new Dialog(context, R.style.MyDialog);
        dialog.getWindow().setBackgroundDrawable(new BitmapDrawable());
        dialog.setContentView(R.layout.dialog_warningdialog_normal);

        titleTxt = dialog.findViewById(R.id.dialog_warning_title);
        contentTxt = dialog.findViewById(R.id.dialog_warning_content);
        ll_bottom_button = dialog.findViewById(R.id.ll_dialog_bottom_button);
        cancel = (Button) dialog.findViewById(R.id.btn_cancel);
        ok = (Button) dialog.findViewById(R.id.btn_ok);
        int_ok = dialog.findViewById(R.id.btn_single_ok);
        dialog.setCanceledOnTouchOutside(cancelable);
        if (TextUtils.isEmpty(title)) {
            titleTxt.setVisibility(View.GONE);
        } else {
            titleTxt.setVisibility(View.VISIBLE);
            titleTxt.setText(title);
        }
        contentTxt.setText(message);
        dialog.setOnCancelListener(new WarningCancelListener(listener, index, 0));
        if (!TextUtils.isEmpty(messageOK)) {
            ok.setText(messageOK);
            int_ok.setText(messageOK);
            ok.setOnClickListener(new WarningClickListener(listener, index, dialog, 0));
        }

        // When messageCancel is empty, the two-button row becomes INVISIBLE and the single OK
        // button carries the OK text instead.
        if (!TextUtils.isEmpty(messageCancel)) {
            cancel.setText(messageCancel);
            cancel.setOnClickListener(new WarningClickListener(listener, index, dialog, 1));
        } else {
            ll_bottom_button.setVisibility(View.INVISIBLE);
            int_ok.setVisibility(View.VISIBLE);
        }
        int_ok.setOnClickListener(new WarningClickListener(listener, index, dialog, 2));
        dialog.show();
        return dialog;
    }


    /**
     * Delete-message dialog offering delete for everyone or for me, with an optional checkbox
     * whose state goes to sModeListener.
     */
    public static void showRecallDialog(boolean isOppositionRead, boolean isOneWeek, Context context,
                                        String title, String message, String messageOK, String messageCancel,
                                        final WarningDialogListener listener, final ToggleListener sModeListener) {
        CheckBox dialog_check_box;
        TextView titleTxt;
        TextView contentTxt;
        TextView delete_for_everyone_txt;
        TextView delete_for_me_txt;
        TextView delete_cancel;
        TextView dialog_deleted_contentTxt;
        LinearLayout ll_bottom_button;
        Button cancel;
        TextView ok;
        Button int_ok;
        RelativeLayout dialog_check_box1;
        final Dialog dialog = new Dialog(context, R.style.MyDialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_warningdialog_recall);
        dialog_check_box = dialog.findViewById(R.id.dialog_check_box);
        titleTxt = dialog.findViewById(R.id.dialog_warning_title);
        contentTxt = dialog.findViewById(R.id.dialog_warning_content);
        delete_for_everyone_txt = dialog.findViewById(R.id.txt_delete_for_everyone);
        delete_for_me_txt = dialog.findViewById(R.id.txt_delete_for_me);
        delete_cancel = dialog.findViewById(R.id.txt_cancel);
        dialog_deleted_contentTxt = dialog.findViewById(R.id.dialog_deleted_preview_txt);
        ll_bottom_button = dialog.findViewById(R.id.ll_dialog_bottom_button);
        cancel = (Button) dialog.findViewById(R.id.btn_cancel);
        ok = dialog.findViewById(R.id.btn_ok);
        int_ok = dialog.findViewById(R.id.btn_single_ok);
        dialog_check_box1 = dialog.findViewById(R.id.checkboxlayout);
        // When isOneWeek is true, the delete-for-everyone action and its preview text are hidden.
        if (!isOneWeek) {
            delete_for_everyone_txt.setVisibility(View.VISIBLE);
            dialog_deleted_contentTxt.setVisibility(View.VISIBLE);
        } else {
            delete_for_everyone_txt.setVisibility(View.GONE);
            dialog_deleted_contentTxt.setVisibility(View.GONE);
        }
        if (isOppositionRead) {
            contentTxt.setText(message);
            contentTxt.setVisibility(TextView.VISIBLE);
            dialog_check_box1.setVisibility(View.VISIBLE);
            dialog_check_box.setVisibility(CheckBox.VISIBLE);
            dialog_check_box.setChecked(true);
            // The listener is told "true" at once so its state matches the pre-checked box before
            // any user input; sModeListener must be non-null whenever isOppositionRead is true.
            sModeListener.onToggled(true);
            dialog_check_box.setOnCheckedChangeListener(new SettingsToggleListener(sModeListener, 0));
        } else {
            contentTxt.setVisibility(View.GONE);
        }
        dialog.setCanceledOnTouchOutside(true);
        if (TextUtils.isEmpty(title)) {
            titleTxt.setVisibility(View.GONE);
        } else {
            titleTxt.setVisibility(View.VISIBLE);
            titleTxt.setText(title);
        }
        dialog.setOnCancelListener(new WarningCancelListener(listener, 0, 1));
        // The two delete actions receive WarningOkListener codes 0 and 1, and only when messageOK
        // is non-empty; otherwise they do nothing when tapped.
        if (!TextUtils.isEmpty(messageOK)) {
            ok.setText(messageOK);
            int_ok.setText(messageOK);
            delete_for_everyone_txt.setOnClickListener(new WarningOkListener(listener, dialog, 0));
            delete_for_me_txt.setOnClickListener(new WarningOkListener(listener, dialog, 1));
        }
        if (!TextUtils.isEmpty(messageCancel)) {
            cancel.setText(messageCancel);
            cancel.setOnClickListener(new WarningClickListener(listener, 0, dialog, 3));

        } else {
            ll_bottom_button.setVisibility(View.INVISIBLE);
            int_ok.setVisibility(View.VISIBLE);
        }
        // These two lines hide both the button row and the single OK button whatever the branch
        // above chose, so the delete actions and the cancel text are the visible controls.
        ll_bottom_button.setVisibility(View.GONE);
        int_ok.setVisibility(View.GONE);
        int_ok.setOnClickListener(new WarningClickListener(listener, 0, dialog, 4));
        delete_cancel.setOnClickListener(new androidx.appcompat.app.c_2(dialog, 1));
        dialog.show();
    }

    /**
     * Scales by the display density and rounds: 16 dp at density 2.625 is 42.0, so it gives 42 px.
     */
    public static int dpToPx(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * Uses the platform method from API 26 on.
     */
    public static void setTooltipText(View view, CharSequence tooltipText) {
        if (Build.VERSION.SDK_INT >= 26) {
            view.setTooltipText(tooltipText);
        } else {
            // Below API 26 the library's handler shows the tooltip on long click and hover.
            androidx.appcompat.widget.TooltipCompat.setTooltipText(view, tooltipText);
        }
    }

    // Sink writing to the socket's output stream, guarded by a socket timeout.
    public static final Sink socketSink(Socket socket) throws IOException {
        return Okio.sink(socket);
    }

    /**
     * Wraps any InputStream as an Okio Source without buffering; closing the source closes the
     * stream.
     */
    public static final Source streamSource(InputStream stream) {
        return Okio.source(stream);
    }

    // Source reading from the socket's input stream, guarded by a socket timeout.
    public static final Source socketSource(Socket socket) throws IOException {
        return Okio.source(socket);
    }

    // Runs the block directly in the coroutine; returns the suspension marker or the completed state.
    public static final Object runUndispatchedOrReturn(ScopeCoroutine coroutine, ScopeCoroutine receiver, Function2 block) {
        return UndispatchedKt.startUndispatchedOrReturn(coroutine, receiver, block);
    }

    /**
     * Loads a session by id and returns null if none is stored. A found session is marked shown
     * and saved as shown, announced under GET_SESSION, and given a name when it has none.
     */
    public static RCSSession getOrRefreshSession(ContentResolver cr, long sessionId) {
        RCSSession session = SessionDAO.getSession(cr, sessionId);
        if (session != null && !session.isShow()) {
            session.setShow(true);
            SessionDAO.showSession(cr, session.getSessionId(), "SessionManager");
        }
        if (session != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("GET_SESSION", session);
            CoreService.notifyEvent("NOTIFY_SESSION_GET_SESSION", 1048582, bundle);
        }
        // A missing name is filled from the contact (type 0) or group (type 2) found under the
        // same id, and the session row is then updated even if no name was found.
        if (session != null && session.getName() == null) {
            if (session.getSessionType() == 0) {
                TContact tContact = RCSContactDataDAO.getContactByUserId(cr, sessionId);
                if (tContact != null)
                    session.setName(tContact.getDisplayName());
            } else if (session.getSessionType() == 2) {
                RCSGroup rcsGroup = GroupDAO.getGroup(cr, sessionId);
                if (rcsGroup != null)
                    session.setName(rcsGroup.groupName);
            }
            SessionDAO.update(cr, session);
        }
        return session;
    }

    /**
     * Returns a new ARGB_8888 bitmap the size of the input, with the image clipped to a centred
     * circle. The input bitmap is neither changed nor recycled.
     */
    public static Bitmap toCircleBitmap(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Path path = new Path();
        // The center uses integer halves, so an odd width of 101 centers at 50. The radius is
        // min(width / 2, height / 2). For 100x100 that gives 50, which fills the square. For
        // 100x300 it gives a radius of 50 around (50, 150), touching the left and right edges.
        // Pixels outside the circle stay transparent.
        path.addCircle((float) (width / 2), (float) (height / 2), Math.min((width / 2), (height / 2)), Path.Direction.CCW);
        Canvas canvas = new Canvas(output);
        canvas.clipPath(path);
        canvas.drawBitmap(bitmap, 0, 0, null);
        return output;
    }

    /**
     * Returns type-0 sessions from the group message manager, keyed by session id. The result is
     * an empty map when the app context or its manager is missing.
     */
    public static HashMap getChatSessionMap() {
        HashMap sessionList = new HashMap<>();
        List<RCSSession> chatSessions = null;
        if (RcsAppContext.instance!= null && RcsAppContext.instance.getGroupMessageManager() != null) {
            chatSessions = RcsAppContext.instance.getGroupMessageManager().getSessions();
        }
        List<RCSSession> mDataList = new ArrayList<>();
        boolean searchNonEmptyKey = !TextUtils.isEmpty("");
        if (chatSessions != null) {
            for (RCSSession session : chatSessions) {
                // searchNonEmptyKey guards the text filter: when it is false every type-0 session
                // is kept, and when it is true matchesSearch also has to pass.
                if (session.getSessionType() == 0 && (!searchNonEmptyKey || matchesSearch(session, "")))
                    mDataList.add(session);
            }
        }
        for (RCSSession session : mDataList) {
            // A later session with the same id replaces an earlier one in the map.
            sessionList.put(session.getSessionId(), session);
        }
        return sessionList;
    }

    // ---- The other names the app's files call these dialogs and helpers by.

    /** (index, title, message, ok, cancel, listener, cancelable): showNormalDialog. */
    public static Dialog showConfirmDialog(Context context, int index, String title, String message, String messageOK, String messageCancel, WarningDialogListener listener, boolean cancelable) {
        return showNormalDialog(context, index, title, message, messageOK, messageCancel, listener, cancelable);
    }

    /**
     * Same arguments and same delegate as the first showConfirmDialog.
     */
    public static Dialog createConfirmDialog(Context context, int index, String title, String message, String messageOK, String messageCancel, WarningDialogListener listener, boolean cancelable) {
        return showNormalDialog(context, index, title, message, messageOK, messageCancel, listener, cancelable);
    }

    public static Dialog createDialog(Context context, int index, String title, String message, String messageOK, String messageCancel, WarningDialogListener listener, boolean cancelable) {
        return showNormalDialog(context, index, title, message, messageOK, messageCancel, listener, cancelable);
    }

    public static Dialog createMessageDialog(Context context, int index, String title, String message, String messageOK, String messageCancel, WarningDialogListener listener, boolean cancelable) {
        return showNormalDialog(context, index, title, message, messageOK, messageCancel, listener, cancelable);
    }

    public static Dialog createWarningDialog(Context context, int index, String title, String message, String messageOK, String messageCancel, WarningDialogListener listener, boolean cancelable) {
        return showNormalDialog(context, index, title, message, messageOK, messageCancel, listener, cancelable);
    }

    public static Dialog showMessageDialog(Context context, int index, String title, String message, String messageOK, String messageCancel, WarningDialogListener listener, boolean cancelable) {
        return showNormalDialog(context, index, title, message, messageOK, messageCancel, listener, cancelable);
    }

    public static Dialog showDialog(Context context, int index, String title, String message, String messageOK, String messageCancel, WarningDialogListener listener, boolean cancelable) {
        return showNormalDialog(context, index, title, message, messageOK, messageCancel, listener, cancelable);
    }

    /** (index, title, message, ok, cancel, icon, listener): showIndexedDialog. */
    public static Dialog showConfirmDialog(Context context, int index, String title, String message, String messageOK, String messageCancel, int blockSMSAlert, WarningDialogListener listener) {
        return showIndexedDialog(context, index, title, message, messageOK, messageCancel, blockSMSAlert, listener);
    }

    /** (title, message, ok, cancel, listener, cancelable, icon): showPermissionDialog. */
    public static Dialog showConfirmDialog(Context context, String title, String message, String messageOK, String messageCancel, WarningDialogListener listener, boolean cancelable, int blockSMSAlert) {
        return showPermissionDialog(context, title, message, messageOK, messageCancel, listener, cancelable, blockSMSAlert);
    }

    /**
     * Same arguments and delegate as the icon-last showConfirmDialog.
     */
    public static Dialog buildDialog(Context context, String title, String message, String messageOK, String messageCancel, WarningDialogListener listener, boolean cancelable, int blockSMSAlert) {
        return showPermissionDialog(context, title, message, messageOK, messageCancel, listener, cancelable, blockSMSAlert);
    }

    /** (title, message, ok, cancel, listener): showWarningDialog. */
    public static Dialog showConfirmDialog(Context context, String title, String message, String messageOK, String messageCancel, WarningDialogListener listener) {
        return showWarningDialog(context, title, message, messageOK, messageCancel, listener);
    }

    public static Dialog createConfirmDialog(Context context, String title, String message, String messageOK, String messageCancel, WarningDialogListener listener) {
        return showWarningDialog(context, title, message, messageOK, messageCancel, listener);
    }

    /** (title, message, listener) with OK and Cancel: showOkCancelDialog. */
    public static Dialog createConfirmDialog(Context context, String title, String message, WarningDialogListener listener) {
        return showOkCancelDialog(context, title, message, listener);
    }

    /**
     * Same as createConfirmDialog(context, title, message, listener).
     */
    public static Dialog showDialog(Context context, String title, String message, WarningDialogListener listener) {
        return showOkCancelDialog(context, title, message, listener);
    }

    /** (type, title, items, selected, listener): showListDialog. */
    public static Dialog showDialog(Context context, int type, String title, CharSequence[] items, int selectIndex, ItemSelectionListener listener) {
        return showListDialog(context, type, title, items, selectIndex, listener);
    }

    /** The progress dialog, not shown yet: createProgressDialog. */
    public static MessageProgressDialog showLoading(Context context, String msg, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        return createProgressDialog(context, msg, cancelable, cancelListener);
    }

    public static MessageProgressDialog showProgressDialog(Context context, String msg, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        return createProgressDialog(context, msg, cancelable, cancelListener);
    }

    /** createSessionForUser. */
    public static RCSSession createSession(int sessionType, long userId, MessageBase message, ContentResolver cr) {
        return createSessionForUser(sessionType, userId, message, cr);
    }

    /**
     * Forwards to createSessionForUser, so groupId is 0 and no message is saved; the session type
     * alone decides whether group data is looked up.
     */
    public static RCSSession loadGroupSession(int sessionType, long userId, MessageBase message, ContentResolver cr) {
        return createSessionForUser(sessionType, userId, message, cr);
    }

    /** getOrRefreshSession. */
    public static RCSSession findSession(ContentResolver cr, long sessionId) {
        return getOrRefreshSession(cr, sessionId);
    }

    /** getPreferredBrowserPackage. */
    public static String getCustomTabsPackage(Context context) {
        return getPreferredBrowserPackage(context);
    }

    /** checkNotNull(value, message). */
    public static void requireNonNullWithMessage(Object value, String message) {
        checkNotNull(value, message);
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the throwable is thrown as it is. When T is
        // inferred as an unchecked type at the call site, the compiler asks for no throws clause.
        throw (T) thrown;
    }

    // The names the screens call the same dialogs by: (index, title, message, ok, cancel,
    // listener, cancelable) is the normal dialog, (title, message, ok, cancel, listener) the
    // warning dialog, (index, title, message, ok, cancel, icon, listener) the indexed one,
    // (title, message, ok, cancel, listener, cancelable, icon) the permission one.
    public static Dialog showAlert(Context context, int index, String title, String message, String messageOK, String messageCancel, WarningDialogListener listener, boolean cancelable) { return showNormalDialog(context, index, title, message, messageOK, messageCancel, listener, cancelable); }
    /**
     * Same parameter order as showIndexedDialog, to which it forwards.
     */
    public static Dialog showChoiceDialog(Context context, int index, String title, String message, String messageOK, String messageCancel, int icon, WarningDialogListener listener) { return showIndexedDialog(context, index, title, message, messageOK, messageCancel, icon, listener); }
    /** Header 19 of a message sent: its status flags (MessageStatus), multi for a group send. */
    public static long getSendTime(boolean multi) {
        // Only multi is passed through; the three other arguments to MessageStatus.getValue are
        // fixed at false.
        return com.dalnetix.cinclient.entity.MessageStatus.getValue(false, false, multi, false);
    }
}
