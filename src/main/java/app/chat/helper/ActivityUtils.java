/*
 * Static helpers for a chat client, in three groups, plus an inert Jackson BeanProperty.
 * evaluateOperator judges one CleverTap in-app trigger condition by sending each operator to
 * compareNumber, checkEquals or getCT; checkEquals falls back to checkElementInList when only one
 * side is a list, and isWithinDistance gives a separate great-circle distance test. createMessage
 * turns wire fields into a MessageBase, and saveReceivedMessage then stores it with its session,
 * unread count, media downloads and broadcast events. updateMiniAppMessage rewrites a stored
 * message's JSON and hands it to updateMessageContent, which writes it back and raises a change
 * event. The rest map integer codes to labels, pick an image loader, or copy push data into a
 * Bundle; the only shared state is the lazily built instance guarded by lock, the enabled flag and
 * CacheHolder's static holder.
 */
package app.chat.helper;

import com.normevex.jiochatapp.model.chat.MessageFactory;

import android.app.ActivityManager;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.util.Base64;

import androidx.appcompat.widget.t3_2;

import app.core.AppContextHolder;
import async.task.TaskRegistry;
import app.chat.favorite.ChatTask;
import app.chat.favorite.ImageDownloadTask;
import app.chat.favorite.RequestTask;
import app.chat.notify.ImageFetchTask;
import app.imagecache.BitmapLoader;
import com.clevertap.android.sdk.Logger;
import com.dalnetix.util.CinHelper;
import com.clevertap.android.sdk.pushnotification.PushConstants;
import app.notify.MessageBridge;
import com.dalnetix.cinclient.brokers.CardBroker;
import com.dalnetix.cinclient.brokers.PublicBroker;
import app.notify.DialogUtils;

import com.dalnetix.cinclient.entity.ConversionInfo;
import com.dalnetix.cinclient.entity.MessageBase;
import com.dalnetix.cinclient.entity.PublicEntity;
import com.clevertap.android.sdk.CleverTapInstanceConfig;
import com.clevertap.android.sdk.inapp.evaluation.TriggerOperator;
import com.clevertap.android.sdk.inapp.evaluation.TriggerValue;
import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.PropertyMetadata;
import com.fasterxml.jackson.databind.PropertyName;
import com.fasterxml.jackson.databind.SerializationConfig;
import com.fasterxml.jackson.databind.cfg.MapperConfig;
import com.fasterxml.jackson.databind.introspect.AnnotatedMember;
import com.fasterxml.jackson.databind.type.TypeFactory;
import com.google.firebase.messaging.RemoteMessage;
import com.normevex.jiochatapp.application.RCSApplication;
import com.normevex.jiochatapp.cache.image.ImageData;
import com.normevex.jiochatapp.config.Directory;
import com.normevex.jiochatapp.database.dao.ChannelsDAO;
import com.normevex.jiochatapp.database.dao.ChatsDAO;
import com.normevex.jiochatapp.database.dao.EmoticonDAO;
import com.normevex.jiochatapp.database.dao.GroupDAO;
import com.normevex.jiochatapp.database.dao.PublicDAO;
import com.normevex.jiochatapp.database.dao.SessionDAO;
import com.normevex.jiochatapp.database.dao.SessionInfoDAO;
import com.normevex.jiochatapp.database.dao.contact.RCSContactDataDAO;
import com.normevex.jiochatapp.model.RCSGroup;
import com.normevex.jiochatapp.model.chat.MessageForward;
import com.normevex.jiochatapp.model.chat.MessageImageText;
import com.normevex.jiochatapp.model.chat.MessageImages;
import com.normevex.jiochatapp.model.chat.MessageMultiple;
import com.normevex.jiochatapp.model.chat.MessageShareStory;
import com.normevex.jiochatapp.model.chat.MessageText;
import com.normevex.jiochatapp.model.chat.RCSSession;
import com.normevex.jiochatapp.service.CoreService;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import kotlin.NoWhenBranchMatchedException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every BeanProperty method here returns an empty, null or unknown answer: no name, an empty
 * format, unknown type, no member, no annotations and no aliases, so the object behaves as a
 * property that carries nothing.
 */
public final class ActivityUtils implements com.fasterxml.jackson.databind.BeanProperty {
    /**
     * Assigned only by initCache, inside a double-checked lock on lock; being volatile lets the
     * unsynchronized first check see a fully built object.
     */
    public static volatile ActivityUtils instance;

    /**
     * Monitor used only by initCache; getCacheHolder synchronizes on the ActivityUtils object
     * itself instead.
     */
    public static final Object lock = new Object();

    /**
     * Starts true; within this class it is only read, by isWithinDistance.
     */
    public static boolean enabled = true;

    // Checks whether the actual trigger value contains the expected one
    public static boolean getCT(TriggerValue expected, TriggerValue actual) {
        // The cleaned strings take part in the substring and set tests, while the raw strings str2
        // and str4 only decide which branch runs: both raw strings present means a plain substring
        // test.
        String str = expected.stringValueCleaned();
        String str2 = expected.stringValue();
        String str3 = actual.stringValueCleaned();
        String str4 = actual.stringValue();
        boolean result = false;
        // Case-sensitive substring test of actual within expected's cleaned form, e.g. actual
        // "premium pro" contains expected "pro" and gives true, while expected "Pro" gives false.
        if (str4 != null && str2 != null) {
            result = kotlin.text.StringsKt.contains(str3, str, false);
        } else {
            boolean isList = expected.isList();
            Iterable iterable = expected.listValueWithCleanedStringIfPresent();
            // Expected is a list and actual a string: true as soon as any String element of the
            // expected list is a substring of the cleaned actual string; running out of elements
            // returns false.
            if (isList && str4 != null) {
                // The String elements of iterable, as the library's filterIsInstance gives them.
                Iterator iterator = kotlin.collections.CollectionsKt.filterIsInstance(iterable, String.class).iterator();
                String str5;
                do {
                    // On exhaustion the false result is returned; leaving the loop through a match
                    // falls to the result = true line below.
                    if (!iterator.hasNext()) {
                        return result;
                    }
                    str5 = (String) iterator.next();
                } while (!kotlin.text.StringsKt.contains(str3, str5, false));
            } else {
                boolean isExpectedList = expected.isList();
                Iterable iterable2 = actual.listValueWithCleanedStringIfPresent();
                // With both sides lists the code skips this block and asks whether the two lists
                // share an exact element; otherwise only "actual is a list and expected has a
                // string" can still succeed.
                if (!isExpectedList || !actual.isList()) {
                    if (actual.isList() && str2 != null) {
                        ArrayList arrayList3 = new ArrayList<>();
                        for (Object obj3 : iterable2) {
                            if (obj3 instanceof String) {
                                arrayList3.add(obj3);
                            }
                        }
                        // Exact membership of the cleaned expected string among the actual list's
                        // String elements, e.g. expected "b" against actual ["a","b"] gives true;
                        // non-String elements are dropped first.
                        result = kotlin.collections.CollectionsKt.contains(kotlin.collections.CollectionsKt.toSet(arrayList3), str);
                    }
                    return result;
                }
                ArrayList arrayList = new ArrayList<>();
                for (Object obj : iterable2) {
                    if (obj instanceof String) {
                        arrayList.add(obj);
                    }
                }
                // Only String elements count on both sides, so numbers inside either list are
                // ignored by this overlap test.
                Set actualSet = kotlin.collections.CollectionsKt.toSet(arrayList);
                ArrayList arrayList2 = new ArrayList<>();
                for (Object obj2 : iterable) {
                    if (obj2 instanceof String) {
                        arrayList2.add(obj2);
                    }
                }
                // An expected list with no String elements never matches.
                if (arrayList2.isEmpty()) {
                    return result;
                }
                Iterator it = arrayList2.iterator();
                do {
                    if (!it.hasNext()) {
                        return result;
                    }
                } while (!actualSet.contains((String) it.next()));
            }
            // Reached only by leaving one of the two match loops through a match; the first branch
            // sets result directly and never comes here.
            result = true;
        }
        return result;
    }

    public static MessageBase createMessage(int chatType, int contentType, long senderId, long targetId, byte[] idBytes,
            long flags, long time, long sequence) {
        // The same hex text of idBytes serves both as the factory's id and as the message id set
        // below.
        MessageBase base = MessageFactory.createMessage(contentType, CinHelper.bytes2Hex(idBytes));
        // chatType 1: direction 0 when the sender is the active user, otherwise 1, and sender and
        // target are kept as given; saveReceivedMessage treats direction 0 as already read and
        // counts only direction 1 as unread.
        if (chatType == 1) {
            if (senderId == AppContextHolder.instance.getActiveUser().userId) {
                base.setDirection(0);
            } else {
                base.setDirection(1);
            }
            base.setReceiverId(targetId);
            base.setFrom(senderId);
        } else if ((flags & 2L) == 2L) {
            base.setDirection(0);
            base.setReceiverId(senderId);
            base.setFrom(targetId);
        } else {
            base.setDirection(1);
            base.setReceiverId(targetId);
            base.setFrom(senderId);
        }
        base.setSequence(sequence);
        base.setMessageId(CinHelper.bytes2Hex(idBytes));
        base.setTime(time);
        return base;
    }

    // Compares a string, number or boolean against the elements of the list
    public static boolean checkElementInList(List list, Object obj) {
        // found starts true and is returned directly on a match; only the Boolean branch clears
        // it, right before returning it.
        boolean isString = obj instanceof String;
        boolean found = true;
        // For a String value the String elements are tried first against the value trimmed and
        // lowercased with Locale.ROOT; the elements themselves are not lowercased, so an element
        // "Yes" never matches the value "yes".
        if (isString) {
            // The String elements of list, as the library's filterIsInstance gives them.
            Iterator iterator = kotlin.collections.CollectionsKt.filterIsInstance(list, String.class).iterator();
            String str;
            String lowerCase;
            do {
                if (!iterator.hasNext()) {
                    // The Number elements of list, as the library's filterIsInstance gives them.
                    Iterator iterator2 = kotlin.collections.CollectionsKt.filterIsInstance(list, Number.class).iterator();
                    double value;
                    Double parsed;
                    do {
                        if (!iterator2.hasNext()) {
                            return false;
                        }
                        value = ((Number) iterator2.next()).doubleValue();
                        // An unparseable value gives null for every element, so this pass then
                        // returns false.
                        String lowerCase2 = kotlin.text.StringsKt.trim((String) obj).toString().toLowerCase(Locale.ROOT);
                        parsed = kotlin.text.StringsKt.toDoubleOrNull(lowerCase2);
                    } while (parsed == null || value != parsed.doubleValue());
                    return found;
                }
                str = (String) iterator.next();
                lowerCase = kotlin.text.StringsKt.trim((String) obj).toString().toLowerCase(Locale.ROOT);
            } while (!kotlin.jvm.internal.Intrinsics.areEqual(str, lowerCase));
            return found;
        }
        // For a Number value the Number elements are compared by double value first, then each
        // String element is trimmed, lowercased and parsed; e.g. 3 matches the element " 3.00 ".
        if (obj instanceof Number) {
            double value = ((Number) obj).doubleValue();
            // The Number elements of list, as the library's filterIsInstance gives them.
            Iterator iterator = kotlin.collections.CollectionsKt.filterIsInstance(list, Number.class).iterator();
            do {
                if (!iterator.hasNext()) {
                    // The String elements of list, as the library's filterIsInstance gives them.
                    Iterator iterator2 = kotlin.collections.CollectionsKt.filterIsInstance(list, String.class).iterator();
                    Double parsed;
                    do {
                        if (!iterator2.hasNext()) {
                            return false;
                        }
                        String lowerCase = kotlin.text.StringsKt.trim((String) iterator2.next()).toString().toLowerCase(Locale.ROOT);
                        parsed = kotlin.text.StringsKt.toDoubleOrNull(lowerCase);
                    } while (parsed == null || parsed.doubleValue() != value);
                    return found;
                }
            } while (((Number) iterator.next()).doubleValue() != value);
            return found;
        }
        // A Boolean matches only String elements equal to "true" or "false" exactly; Boolean
        // elements in the list are never examined.
        if (obj instanceof Boolean) {
            // The String elements of list, as the library's filterIsInstance gives them.
            Iterator iterator = kotlin.collections.CollectionsKt.filterIsInstance(list, String.class).iterator();
            while (iterator.hasNext()) {
                if (kotlin.jvm.internal.Intrinsics.areEqual((String) iterator.next(), String.valueOf(((Boolean) obj).booleanValue()))) {
                    return found;
                }
            }
            found = false;
            return found;
        }
        // Any value that is not a String, Number or Boolean, including null, gives false.
        return false;
    }

    public static boolean evaluateOperator(TriggerOperator op, TriggerValue expected, TriggerValue actual) {
        Object obj = actual.getValue();
        boolean z2 = false;
        // An absent actual value satisfies only NotSet; every other operator, Set included, is
        // false then.
        if (obj == null) {
            return op == TriggerOperator.NotSet ? true : z2;
        }
        switch (op) {
            // Set needs nothing beyond the non-null value already checked, so it breaks out to the
            // final return true.
            case Set:
                break;
            case LessThan:
                return compareNumber(expected, actual, true);
            case GreaterThan:
                return compareNumber(expected, actual, false);
            case Equals:
                return checkEquals(expected, actual);
            case NotEquals:
                // NotEquals is the negation of checkEquals: a mismatch breaks to return true.
                if (!checkEquals(expected, actual)) {
                    break;
                }
                return z2;
            case Between:
                {
                    // Between needs a list of at least two entries; a null or shorter list gives
                    // false.
                    List list = expected.listValue();
                    if (list != null) {
                        int size = list.size();
                        Double parsed = null;
                        if (size < 2) {
                            list = null;
                        }
                        if (list != null) {
                            // Only the first two entries are used, each a parsed String or a
                            // Number as double; a third entry is ignored.
                            List firstTwo = kotlin.collections.CollectionsKt.take((Iterable) list, 2);
                            if (firstTwo != null) {
                                Iterable iterable = (Iterable) firstTwo;
                                ArrayList arrayList = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(iterable, 10));
                                for (Object object : iterable) {
                                    arrayList.add(object instanceof String ? kotlin.text.StringsKt.toDoubleOrNull((String) object)
                                            : object instanceof Number ? Double.valueOf(((Number) object).doubleValue()) : null);
                                }
                                // One entry that is neither a numeric String nor a Number fails
                                // the whole test, e.g. ["a", 5].
                                if (arrayList.contains(null)) {
                                    return z2;
                                }
                                // The actual value is its number, or failing that its raw string
                                // parsed as a double; neither gives false.
                                Number number = actual.numberValue();
                                double d;
                                if (number != null) {
                                    d = number.doubleValue();
                                } else {
                                    String str = actual.stringValue();
                                    if (str != null) {
                                        parsed = kotlin.text.StringsKt.toDoubleOrNull(str);
                                    }
                                    if (parsed == null) {
                                        return z2;
                                    }
                                    d = parsed;
                                }
                                Object obj2 = arrayList.get(0);
                                double lowerBound = ((Number) obj2).doubleValue();
                                Object obj3 = arrayList.get(1);
                                // Inclusive on both ends with the first entry as lower bound: [10,
                                // "20"] accepts 10, 15 and 20, while [20, 10] accepts nothing.
                                if (d <= ((Number) obj3).doubleValue() && lowerBound <= d) {
                                    break;
                                }
                            }
                            return z2;
                        }
                    }
                    return z2;
                }
            case Contains:
                return getCT(expected, actual);
            case NotContains:
                // NotContains is the negation of getCT, breaking to true when nothing is
                // contained.
                if (!getCT(expected, actual)) {
                    break;
                }
                return z2;
            case NotSet:
                // The actual value is known to be non-null here, so NotSet is false.
                return z2;
            default:
                // Any TriggerOperator constant not named above ends here and throws instead of
                // returning.
                throw new NoWhenBranchMatchedException();
        }
        // Shared success exit for Set, NotEquals, Between and NotContains.
        return true;
    }

    // Haversine distance in kilometres between the two locations
    public static boolean isWithinDistance(double maxDistanceKm, Location expectedLoc, Location actualLoc) {
        boolean geoFenceEnabled = enabled;
        // Degrees become radians by multiplying by pi/180; the geofence flag read above takes no
        // part in the result.
        double lat1 = expectedLoc.getLatitude() * 0.017453292519943295;
        double lat2 = actualLoc.getLatitude() * 0.017453292519943295;
        double deltaLat = (actualLoc.getLatitude() - expectedLoc.getLatitude()) * 0.017453292519943295;
        double deltaLon = (actualLoc.getLongitude() - expectedLoc.getLongitude()) * 0.017453292519943295;
        double dSin = Math.sin(deltaLat / 2.0);
        double dSin2 = Math.sin(deltaLon / 2.0);
        double dCos = Math.cos(lat1);
        // h is the haversine term sin²(Δlat/2) + cos(lat1)·cos(lat2)·sin²(Δlon/2), always between
        // 0 and 1 for real coordinates.
        double h = Math.cos(lat2) * dCos * dSin2 * dSin2 + dSin * dSin;
        // atan2(√h, √(1−h)) is half the central angle and 12756.4 is the 2R of the haversine
        // formula, giving kilometres, compared inclusively. Example: two points one degree of
        // latitude apart give h ≈ 7.615e-5 and a half angle ≈ 0.0087266, so ≈ 111.32 km, within
        // 112 but not within 111.
        return Math.atan2(Math.sqrt(h), Math.sqrt(1.0 - h)) * 12756.4 <= maxDistanceKm;
    }

    public static boolean checkEquals(TriggerValue expected, TriggerValue actual) {
        boolean isList = expected.isList();
        List iterable = expected.listValueWithCleanedStringIfPresent();
        List iterable2 = actual.listValueWithCleanedStringIfPresent();
        boolean result;
        // Two lists are equal as sets of their cleaned values, so order and duplicates are
        // ignored: ["a","b","a"] equals ["b","a"].
        if (isList && actual.isList()) {
            HashSet expectedSet = new HashSet<>(kotlin.collections.MapsKt.mapCapacity(
                    kotlin.collections.CollectionsKt.collectionSizeOrDefault(iterable, 12)));
            kotlin.collections.CollectionsKt.toCollection(iterable, expectedSet);
            HashSet actualSet = new HashSet<>(kotlin.collections.MapsKt.mapCapacity(
                    kotlin.collections.CollectionsKt.collectionSizeOrDefault(iterable2, 12)));
            kotlin.collections.CollectionsKt.toCollection(iterable2, actualSet);
            result = kotlin.jvm.internal.Intrinsics.areEqual(expectedSet, actualSet);
        } else if (actual.isList()) {
            result = checkElementInList(iterable2, expected.getValue());
        } else if (expected.isList()) {
            result = checkElementInList(iterable, actual.getValue());
        } else {
            Number number = expected.numberValue();
            String str = actual.stringValueCleaned();
            Number number2 = actual.numberValue();
            // An expected number is compared with actual's number, or with actual's cleaned string
            // parsed as a double, e.g. 5 equals "5.0"; an unparseable actual gives false.
            if (number != null) {
                double d;
                if (number2 != null) {
                    d = number2.doubleValue();
                } else {
                    Double parsed;
                    if (str != null) {
                        parsed = kotlin.text.StringsKt.toDoubleOrNull(str);
                    } else {
                        parsed = null;
                    }
                    if (parsed == null) {
                        return false;
                    }
                    d = parsed;
                }
                if (number.doubleValue() == d) {
                    return true;
                }
            } else {
                String str2 = expected.stringValueCleaned();
                // An actual number with a non-numeric expected side compares only if expected's
                // cleaned string parses, e.g. expected "7" equals actual 7.
                if (number2 != null) {
                    if (str2 == null) {
                        return false;
                    }
                    Double parsed2 = kotlin.text.StringsKt.toDoubleOrNull(str2);
                    if (parsed2 == null) {
                        return false;
                    }
                    double d = parsed2;
                    if (number2.doubleValue() == d) {
                        return true;
                    }
                } else if (actual.stringValue() != null) {
                    // With no number on either side, the d strings are compared only when actual.stringValue()
                    // is non-null. Otherwise the result is false.
                    return kotlin.jvm.internal.Intrinsics.areEqual(str2, str);
                }
            }
            result = false;
        }
        return result;
    }

    public static boolean compareNumber(TriggerValue expected, TriggerValue actual, boolean lessThan) {
        // The actual side must be numeric, either as a number or as its raw string parsed;
        // otherwise the comparison is false before the expected side is read.
        Number number = actual.numberValue();
        Double parsed = null;
        boolean result = false;
        double doubleValue;
        if (number != null) {
            doubleValue = number.doubleValue();
        } else {
            String str = actual.stringValue();
            Double parsedActual;
            if (str != null) {
                parsedActual = kotlin.text.StringsKt.toDoubleOrNull(str);
            } else {
                parsedActual = null;
            }
            if (parsedActual == null) {
                return result;
            }
            doubleValue = parsedActual;
        }
        List list = expected.listValue();
        if (list != null) {
            // When the value taken from the list yields a number, its result is returned and
            // expected.numberValue() and expected.stringValue() are never read. They are only the fallback when the list
            // is null or yields no number. Example: list value "10", f of 3 and actual 5 under
            // LessThan gives true.
            Object next = kotlin.collections.CollectionsKt.firstOrNull(list);
            // A first list entry that is null, non-numeric text such as "abc", or another type
            // falls through to the scalar expected value below.
            if (next != null) {
                Number firstNumber;
                if (next instanceof String) {
                    firstNumber = kotlin.text.StringsKt.toDoubleOrNull((String) next);
                } else if (next instanceof Number) {
                    firstNumber = ((Number) next).doubleValue();
                } else {
                    firstNumber = null;
                }
                if (firstNumber != null) {
                    double dDoubleValue2 = firstNumber.doubleValue();
                    // Comparisons are strict in both directions, so equal values give false for
                    // LessThan and for GreaterThan.
                    return (lessThan ? doubleValue < dDoubleValue2 : doubleValue > dDoubleValue2) ? true : result;
                }
            }
        }
        // Scalar threshold: expected's number, or its raw string parsed; neither gives false.
        // Example: expected "10" with actual 7 is true for LessThan and false for GreaterThan.
        Number number2 = expected.numberValue();
        double dDoubleValue;
        if (number2 != null) {
            dDoubleValue = number2.doubleValue();
        } else {
            String str2 = expected.stringValue();
            if (str2 != null) {
                parsed = kotlin.text.StringsKt.toDoubleOrNull(str2);
            }
            if (parsed == null) {
                return result;
            }
            dDoubleValue = parsed;
        }
        if (lessThan ? doubleValue < dDoubleValue : doubleValue > dDoubleValue) {
            result = true;
        }
        return result;
    }

    public static final void initCache(Context context, CleverTapInstanceConfig config) {
        Object cacheLock = ActivityUtils.lock;
        // Double-checked locking: once instance is set, later calls return without touching the
        // preference cache, even when given a different context or config.
        if (instance == null) {
            synchronized (cacheLock) {
                if (instance == null) {
                    // The cache itself is CleverTap's preference cache, built on its io task.
                    com.clevertap.android.sdk.CTPreferenceCache.getInstance(context, config);
                    // instance is published only after the preference cache call has returned, so
                    // a failure there leaves instance null and lets the next call try again.
                    instance = new ActivityUtils();
                }
            }
        }
    }

    public static String getMessageTypeName(int i) {
        String s;
        // Maps message type codes to labels through nested tests: -1 GIF, 0 Text, 2 Image, 3
        // Voice, 4 File, 5 Video, 6 Sticker, 8 Contact Card, 9 Location, 12 Free SMS, 13 to 15
        // Rich Media, 17 Channel Contact Card, 18 and 19 Call Record, 21 Story Share, 25
        // Micro_App, 26 Mini App, 28 Deleted indicator, 62 Clubbed. Every other code, 1 included,
        // gives "Unknown Type"; type 25 is what updateMiniAppMessage assigns.
        if (i != -1) {
            if (i != 0) {
                if (i != 2) {
                    if (i != 3) {
                        if (i != 4) {
                            if (i != 5) {
                                if (i != 6) {
                                    if (i != 8) {
                                        if (i != 9) {
                                            if (i != 21) {
                                                if (i != 28) {
                                                    if (i != 62) {
                                                        if (i != 25) {
                                                            if (i != 26) {
                                                                switch (i) {
                                                                    case 12:
                                                                        s = "Free SMS";
                                                                        break;
                                                                    case 13:
                                                                    case 14:
                                                                    case 15:
                                                                        s = "Rich Media";
                                                                        break;
                                                                    default:
                                                                        switch (i) {
                                                                            case 17:
                                                                                s = "Channel Contact Card";
                                                                                break;
                                                                            case 18:
                                                                            case 19:
                                                                                s = "Call Record";
                                                                                break;
                                                                            default:
                                                                                s = "Unknown Type";
                                                                                break;
                                                                        }
                                                                        break;
                                                                }
                                                            } else {
                                                                s = "Mini App";
                                                            }
                                                        } else {
                                                            s = "Micro_App";
                                                        }
                                                    } else {
                                                        s = "Clubbed";
                                                    }
                                                } else {
                                                    s = "Deleted indicator";
                                                }
                                            } else {
                                                s = "Story Share";
                                            }
                                        } else {
                                            s = "Location";
                                        }
                                    } else {
                                        s = "Contact Card";
                                    }
                                } else {
                                    s = "Sticker";
                                }
                            } else {
                                s = "Video";
                            }
                        } else {
                            s = "File";
                        }
                    } else {
                        s = "Voice";
                    }
                } else {
                    s = "Image";
                }
            } else {
                s = "Text";
            }
        } else {
            s = "GIF";
        }
        return s;
    }

    public static String getTabName(int i) {
        // 0 to 5 give Chats_Tab, Stories_Tab, Channels_Tab, Calls_Tab, Games_Tab and
        // Cancel_GamesTab; any other index gives null, so callers must handle null.
        return i != 0
                ? i != 1
                ? i != 2 ? i != 3 ? i != 4 ? i != 5 ? null : "Cancel_GamesTab" : "Games_Tab" : "Calls_Tab"
                : "Channels_Tab" : "Stories_Tab" : "Chats_Tab";
    }

    public static String getChatTypeName(int i) {
        // -2 Call, 7 Explore, 0 P2P, 1 Broadcast, 2 Group, 4 Channel, 5 Channel List; all other
        // codes, 3 and 6 included, give "Unknown_Type".
        return i != -2
                ? i != 7
                ? i != 0
                ? i != 1 ? i != 2 ? i != 4 ? i != 5 ? "Unknown_Type" : "Channel List" : "Channel" : "Group"
                : "Broadcast" : "P2P" : "Explore" : "Call";
    }

    // Milliseconds as seconds with two decimals
    public static String formatSeconds(long millis) {
        // The pattern allows no integer digit, so 1500 gives "1.50", 250 gives ".25" and 0 gives
        // ".00"; DecimalFormat uses the default locale's symbols, so the separator may be a comma.
        return new DecimalFormat("#.00").format(millis / 1000.0);
    }

    public static String getTopActivityName(Context context) {
        // "activity" is the system service name for ActivityManager.
        ActivityManager systemService = (ActivityManager) context.getSystemService("activity");
        try {
            // From API 21 the app's own first task is read; older releases ask for the single most
            // recent running task.
            if (android.os.Build.VERSION.SDK_INT >= 21) {
                List<ActivityManager.AppTask> appTasks = systemService.getAppTasks();
                if (appTasks != null && !appTasks.isEmpty()) {
                    // A null task info or top activity throws here and is absorbed by the catch,
                    // ending in the empty result.
                    return appTasks.get(0).getTaskInfo().topActivity.getClassName();
                }
            } else {
                List<ActivityManager.RunningTaskInfo> runningTasks = systemService.getRunningTasks(1);
                if (runningTasks != null && !runningTasks.isEmpty()) {
                    return runningTasks.get(0).topActivity.getClassName();
                }
            }
        } catch (Exception e1) {}
        // Empty string for no tasks, an older-release empty list, or any exception.
        return "";
    }

    public static androidx.appcompat.app.CinRequestHandler createImageLoader(ImageData imageData) {
        // Cache type 1 gets a fetch task carrying the ImageData, 11 gets BitmapLoader(1), 12 gets
        // BitmapLoader(0), and any other type gets null.
        int type = imageData.getCacheType();
        androidx.appcompat.app.CinRequestHandler loader;
        if (type != 1) {
            if (type != 11) {
                if (type != 12) {
                    loader = null;
                } else {
                    loader = new BitmapLoader(0);
                }
            } else {
                loader = new BitmapLoader(1);
            }
        } else {
            // The contact portrait: the core fetches it and the task reads its data.
            ImageFetchTask task = new ImageFetchTask(4);
            task.data = imageData;
            loader = task;
        }
        // Every loader built above has its connection pointed at the same ImageData; the null case
        // returns with nothing set.
        if (loader != null) {
            loader.connection = imageData;
        }
        return loader;
    }

    public static boolean isWrappedInBrackets(String plainText) {
        // The first and last characters are checked, so "[]" and "[x]" pass, while "[", "" and
        // "x]" fail; the second length check repeats the first.
        return plainText.length() > 0 && kotlin.text.CharsKt.equals(plainText.charAt(0), '[', false) && plainText.length() > 0
                && kotlin.text.CharsKt.equals(plainText.charAt(kotlin.text.StringsKt.getLastIndex(plainText)), ']', false);
    }

    public static void updateMiniAppMessage(long peerId, long miniAppId, String messageId, String content) {
        // The session is found by peer, and the message is then found through ChatsDAO by session
        // id; a missing session or message changes nothing.
        RCSSession session = SessionDAO.getSession(AppContextHolder.instance.getContext().getContentResolver(), peerId);
        if (session != null) {
            MessageBase base = ChatsDAO.findMessage(AppContextHolder.instance.getContext(), session.getSessionId(), messageId);
            if (base == null) {
                return;
            }
            // A type 0 message is retyped to 25 and saved before the JSON is parsed, so invalid
            // content still leaves the new type stored.
            if (base.getType() == 0) {
                base.setType(25);
                ChatsDAO.update(AppContextHolder.instance.getContext().getContentResolver(), base, session.getSessionId());
            }
            try {
                // Content must be a JSON object; mini_app_id and update_flag are added and the
                // result goes through updateMessageContent, which looks the session up again and
                // sends the change event. A JSONException is swallowed, so no content update or
                // event follows.
                JSONObject object = new JSONObject(content);
                object.put("mini_app_id", miniAppId);
                object.put("update_flag", true);
                updateMessageContent(messageId, object.toString(), peerId);
            } catch (JSONException e1) {}
        }
    }

    // Stores an incoming message, creating or updating its session, and notifies listeners
    public static void saveReceivedMessage(int chatType, MessageBase base) {
        ContentResolver contentResolver = AppContextHolder.instance.getContext().getContentResolver();
        // The peer is the receiver for chatType 1 or any message not of direction 1, otherwise the
        // sender; e.g. chatType 2, direction 1 from user 42 gives peer 42.
        long peerId = chatType == 1 || base.getDirection() != 1 ? base.getReceiverId() : base.getFrom();
        int unknownPeer;
        int peerType;
        // chatType 2 or 4 count the peer as unknown (peerType -1, unknownPeer 1) unless the
        // message is type 12 or a contact exists; chatType 1 takes peerType from the group's
        // msgType (0 without a group); chatType 3 is unknown when the public account is absent;
        // other types are known.
        if (chatType != 2 && chatType != 4) {
            if (chatType == 1) {
                RCSGroup group = GroupDAO.getGroup(contentResolver, peerId);
                peerType = group != null ? group.msgType : 0;
                unknownPeer = 0;
            } else if (chatType != 3 || PublicDAO.containsOne(contentResolver, peerId)) {
                peerType = 0;
                unknownPeer = 0;
            } else {
                peerType = -1;
                unknownPeer = 1;
            }
        } else if (base.getType() == 12 || RCSContactDataDAO.hasContactByUserId(contentResolver, peerId)) {
            peerType = 0;
            unknownPeer = 0;
        } else {
            peerType = -1;
            unknownPeer = 1;
        }
        // Direction 0 messages are stored as status 1 and read, and only direction 1 raises the
        // unread count below.
        if (base.getDirection() == 0) {
            base.setStatus(1);
            base.setRead(true);
        }
        RCSSession session = DialogUtils.findSession(contentResolver, peerId);
        PublicEntity entity = null;
        int newSession;
        if (session == null) {
            if (base.getDirection() == 1) {
                // Unread is read and rewritten by peer id before any session exists, as a count
                // plus one rather than an atomic increment.
                SessionInfoDAO.updateUnreadCount(contentResolver, peerId,
                        SessionInfoDAO.getUnreadCount(contentResolver, peerId) + 1);
            }
            // Local sequence for a new session: chatTypes 1, 2 and 3 use sequence × 100 (sequence
            // 7 gives 700), chatType 4 starts at 1, and other types keep whatever was already set.
            if (chatType != 2 && chatType != 1 && chatType != 3) {
                if (chatType == 4) {
                    base.setLocalSequence(1L);
                }
            } else {
                base.setLocalSequence(base.getSequence() * 100L);
            }
            // An unknown direct peer, unless the message is type 12, is written to the contact
            // table as an active user id and announced with an add-user event before its session
            // is made.
            if ((chatType == 2 || chatType == 4) && peerType == -1 && base.getType() != 12) {
                ContentValues values = new ContentValues();
                values.put("user_id", Long.valueOf(peerId));
                values.put("active_status", Integer.valueOf(1));
                RCSContactDataDAO.insertOrUpdate(AppContextHolder.instance.getContext(), values, peerId);
                Bundle bundle = new Bundle();
                bundle.putLong("user_id", peerId);
                CoreService.notifyEvent("NOTIFY_ADD_USER_TO_DB", 1048576, bundle);
            }
            // Session type follows chatType: 1 gives 2, 3 gives 4, 4 gives 6, anything else 0;
            // only type 12 messages pass their mobile number along.
            if (chatType == 1) {
                session = DialogUtils.getOrCreateSession(2, peerId, base.getSequence(), null, base, contentResolver, false);
            } else if (chatType == 3) {
                session = DialogUtils.getOrCreateSession(4, peerId, base.getSequence(), null, base, contentResolver, false);
            } else if (chatType == 4) {
                session = DialogUtils.getOrCreateSession(6, peerId, base.getSequence(), null, base, contentResolver, false);
            } else {
                String s = base.getType() == 12 ? ((MessageText) base).getMobileNum() : null;
                session = DialogUtils.getOrCreateSession(0, peerId, base.getSequence(), s, base, contentResolver, false);
            }
            // The new session's info row records this message's sequence as the highest index
            // seen.
            ConversionInfo info = new ConversionInfo();
            info.peerId = peerId;
            info.maxMsgIndex = base.getSequence();
            SessionInfoDAO.insertOrUpdate(contentResolver, info);
            // newSession later picks the event code sent with message_received.
            newSession = 1;
        } else {
            long messageSequence;
            // Duplicate check by message id, in the channel table for chatType 3 and the chat
            // table otherwise; a positive stored sequence means the id already exists.
            if (chatType == 3) {
                messageSequence = ChannelsDAO.getMessageSequence(contentResolver, session.getPeerId(), base.getMessageId());
            } else {
                messageSequence = ChatsDAO.getMessageSequence(contentResolver, session.getSessionId(), base.getMessageId());
            }
            if (messageSequence > 0L) {
                // the same message was already stored
                if (messageSequence == base.getSequence()) {
                    return;
                }
                // Same id but a different sequence gets a fresh random hex id, so both messages
                // are kept.
                base.setMessageId(CinHelper.getHexUUID());
            }
            if (base.getDirection() == 1) {
                SessionInfoDAO.updateUnreadCount(contentResolver, peerId,
                        SessionInfoDAO.getUnreadCount(contentResolver, peerId) + 1);
            }
            // Sequences above zero set the local sequence by chatType, lift the session's max
            // version when index is at least the stored one, and make this message the session's
            // last one when its local sequence is at least the stored maximum; the maximum is read
            // before the insert below, so existing rows are what it is compared against.
            long index = base.getSequence();
            if (index > 0L) {
                if (chatType != 2 && chatType != 1 && chatType != 3) {
                    if (chatType == 4) {
                        base.setLocalSequence(ChatsDAO.getMaxLocalSequence(contentResolver, session.getSessionId()) + 1L);
                    }
                } else {
                    base.setLocalSequence(base.getSequence() * 100L);
                }
                if (index >= session.getMaxVersion()) {
                    session.setMaxVersion(index);
                    ConversionInfo info = new ConversionInfo();
                    info.peerId = peerId;
                    info.maxMsgIndex = index;
                    SessionInfoDAO.insertOrUpdate(contentResolver, info);
                }
                long maxLocalSequence = session.getSessionType() == 4
                        ? ChannelsDAO.getMaxLocalSequence(contentResolver, session.getPeerId())
                        : ChatsDAO.getMaxLocalSequence(contentResolver, session.getSessionId());
                if (base.getLocalSequence() >= maxLocalSequence) {
                    session.setLastMessage(base);
                }
                SessionDAO.update(contentResolver, session);
            } else if (chatType == 4) {
                base.setLocalSequence((session.getSessionType() == 4
                        ? ChannelsDAO.getMaxLocalSequence(contentResolver, session.getPeerId())
                        : ChatsDAO.getMaxLocalSequence(contentResolver, session.getSessionId())) + 1L);
                SessionDAO.updateSessionLastMessage(contentResolver, session.getSessionId(), base);
            }
            newSession = 0;
        }
        // File messages and type 3 are marked file status 12 before the insert, so the stored row
        // carries it.
        if (base.isFileMessage()) {
            base.setFileStatus(12);
        }
        if (base.getType() == 3) {
            base.setFileStatus(12);
        }
        base.setSessionId(session.getSessionId());
        // Sessions of type 4 go to the channel table keyed by the peer id as text; all others go
        // to the chat table by session id.
        if (session.getSessionType() == 4) {
            ChannelsDAO.insert(contentResolver, base, session.getSessionId(),
                    session.getPeerId() + "");
        } else {
            ChatsDAO.insert(contentResolver, base, session.getSessionId());
        }
        // Only the first matching case of this chain runs: type 10 images, type 15 with forwarded
        // content, type 14, any other type with a thumbnail, or type 21 when its story needs a
        // download.
        if (base.getType() == 10) {
            t3_2 worker = AppContextHolder.instance.coreListener.getImageCache();
            String s = session.getSessionId();
            MessageImages images = (MessageImages) base;
            worker.startDownload(new ImageDownloadTask(s, images, 1, 0));
        } else if (base.getType() == 15) {
            MessageForward forward = (MessageForward) base;
            if (forward.getForwardContent() != null) {
                AppContextHolder.instance.coreListener.getImageCache().downloadForwardedImage(session.getSessionId(), forward);
            }
        } else if (base.getType() == 14) {
            t3_2 worker = AppContextHolder.instance.coreListener.getImageCache();
            String s = session.getSessionId();
            MessageImageText text = (MessageImageText) base;
            worker.startDownload(new ImageDownloadTask(s, text, 0));
        } else if (base.hasThumb()) {
            t3_2 worker = AppContextHolder.instance.coreListener.getImageCache();
            String s = session.getSessionId();
            MessageMultiple multiple = (MessageMultiple) base;
            ChatTask task = new ChatTask(worker, s, multiple, 1);
            worker.showDownload(task);
            worker.startDownload(task);
        } else if (base.getType() == 21) {
            MessageShareStory story = (MessageShareStory) base;
            if (story.isDownloadNeeded()) {
                AppContextHolder.instance.coreListener.getImageCache().downloadSharedStoryImage(session.getSessionId(), story);
            }
        }
        // This type 3 task runs outside the chain above, so a type 3 message that also has a
        // thumbnail gets both a mode 1 and a mode 2 ChatTask.
        if (base.getType() == 3) {
            t3_2 worker = AppContextHolder.instance.coreListener.getImageCache();
            String s = session.getSessionId();
            MessageMultiple multiple = (MessageMultiple) base;
            ChatTask task = new ChatTask(worker, s, multiple, 2);
            worker.showDownload(task);
            worker.startDownload(task);
        }
        // A type 6 sticker whose file id has no emoticon row gets one, with status 1, its size and
        // dimensions, and a url in the single-emoticon directory ending in the file id, and then a
        // download request; a known sticker is not fetched again.
        if (base.getType() == 6) {
            MessageMultiple multiple = (MessageMultiple) base;
            String s = multiple.getFileId();
            int packageId = (int) multiple.getStickerPackageId();
            long fileSize = multiple.getFileSize();
            if (EmoticonDAO.getEmoticon(contentResolver, s) == null) {
                com.normevex.jiochatapp.model.chat.DownloadState item = new com.normevex.jiochatapp.model.chat.DownloadState();
                item.fileId = s;
                item.fileSize = (int) fileSize;
                item.packageId = packageId;
                item.setUrl(com.normevex.jiochatapp.config.PathUtils.getDirectoryPath(AppContextHolder.instance.getContext(),
                        Directory.DIR_EMOTICON_SINGLE) + s);
                item.status = 1;
                item.dateTime = base.getDateTime();
                item.width = (int) multiple.getMediaWidth();
                item.height = (int) multiple.getMediaHeight();
                EmoticonDAO.insert(contentResolver, item);
                AppContextHolder.instance.coreListener.getImageCache().startDownload(new RequestTask(5, s, packageId, -1L, item.path));
            }
        }
        // New sessions raise one event code, existing ones another; both go out with the
        // message_received action at the end.
        int event = newSession != 0 ? 1048582 : 1048576;
        Bundle bundle = MessageBridge.buildMessageBundle(base.getMessageId(), session.getSessionId());
        // A group whose msgType is 2 sets status true; for chatType 3 the block further below sets
        // status again.
        if (chatType == 1 && peerType == 2) {
            bundle.putBoolean("status", true);
        }
        // An unknown channel peer is stored as an attentive public account and its card info
        // requested; an unknown direct peer gets a card request instead. chatType 1 never has an
        // unknown peer.
        if (unknownPeer != 0) {
            if (chatType != 2 && chatType != 4) {
                if (chatType == 3) {
                    ContentValues values = new ContentValues();
                    values.put("public_id", Long.valueOf(peerId));
                    values.put("public_is_attentive", Integer.valueOf(1));
                    PublicDAO.insertOrUpdateOne(contentResolver, peerId, values);
                    AppContextHolder.instance.coreListener.getPublicAccountHandler()
                            .sendRequest(PublicBroker.requestPublicCardInfo(peerId, 0L));
                }
            } else {
                AppContextHolder.instance.coreListener.getCallModule()
                        .dispatchResponse(CardBroker.takeCard(peerId, 0L, false));
            }
        }
        // Public account messages raise a notification only when the account is in the focus list
        // with follow status 1, setting status false; otherwise status is true. The read flag for
        // the public account list is cleared either way.
        if (chatType == 3) {
            for (PublicEntity entity1 : (ArrayList<PublicEntity>) (ArrayList) PublicDAO.getFocusPublicList(
                    AppContextHolder.instance.getContext().getContentResolver())) {
                if (peerId == entity1.getPublicId() && entity1.getFollowStatus() == 1L) {
                    entity = entity1;
                    break;
                }
            }
            if (entity != null) {
                AppContextHolder.instance.notifier.notifyMessage(session.getSessionType(), base);
                bundle.putBoolean("status", false);
            } else {
                bundle.putBoolean("status", true);
            }
            AppContextHolder.instance.getPreferences().getPreferences().putBoolean("SESSION_READ_PUBLIC_ACCOUNT_LIST", false);
        } else {
            AppContextHolder.instance.notifier.notifyMessage(session.getSessionType(), base);
        }
        // The session's last message must be non-null here; for an existing session whose last
        // message was not replaced, LAST_MESSAGE_ID names the earlier message rather than this
        // one.
        MessageBase lastMessage = session.getLastMessage();
        bundle.putLong("user_id", session.getPeerId());
        bundle.putString("LAST_MESSAGE_ID", lastMessage.getMessageId());
        CoreService.notifyEvent("message_received", event, bundle);
    }

    // Reads forward flag, owner and source message id from a Base64 encoded JSON array
    public static void applyForwardInfo(MessageBase base, String encoded) {
        if (encoded != null) {
            try {
                // The Base64 text is decoded with default flags, read with the platform charset
                // and stripped of every backslash before JSON parsing.
                String s1 = new String(Base64.decode(encoded, 0)).replaceAll("\\\\", "");
                JSONArray array = new JSONArray(s1);
                String sourceId = null;
                long owner = 0L;
                int forwarded = 0;
                // Each object overwrites the three values, so the last object in the array wins; a
                // missing key throws, skipping the setters so the message is left as it was.
                for (int i1 = 0; i1 < array.length(); i1++) {
                    JSONObject jsonObject = array.getJSONObject(i1);
                    if (jsonObject != null) {
                        forwarded = jsonObject.getInt("mFwd");
                        owner = jsonObject.getLong("mOwner");
                        sourceId = jsonObject.getString("smid");
                    }
                }
                // Only mFwd equal to 1 marks a forward; an empty array still sets forward 0 and
                // owner 0, because the defaults pass the checks below.
                if (forwarded == 1) {
                    base.setForward(1);
                } else {
                    base.setForward(0);
                }
                if (owner >= 0L) {
                    base.setMsgOwner(owner);
                }
                // An empty or absent smid leaves the original forward id unchanged.
                if (sourceId != null && !sourceId.isEmpty()) {
                    base.setOriginalForwardMsgId(sourceId);
                }
            } catch (Exception e1) {}
        }
    }

    public static Bundle toBundle(RemoteMessage message) {
        try {
            Bundle bundle = new Bundle();
            // Every data entry is copied as a string extra under its own key.
            for (Map.Entry<String, String> entry : message.getData().entrySet()) {
                bundle.putString(entry.getKey(), entry.getValue());
            }
            String tag = PushConstants.LOG_TAG;
            Logger.v(tag);
            return bundle;
        } catch (Throwable e1) {
            e1.printStackTrace();
            String tag = PushConstants.LOG_TAG;
            int level = com.clevertap.android.sdk.CleverTapAPI.getDebugLevel();
            return null;
        }
    }

    public static void updateMessageContent(String messageId, String content, long peerId) {
        RCSSession session = SessionDAO.getSession(RCSApplication.instance.getContentResolver(), peerId);
        if (session != null) {
            int isChannel;
            // Session type 4 marks a channel, whose messages are keyed by peer id; other sessions
            // are keyed by session id.
            if (session.getSessionType() == 4) {
                isChannel = 1;
            } else {
                isChannel = 0;
            }
            // Nothing is written or announced unless the message exists and content is non-null.
            if ((isChannel != 0 ? ChannelsDAO.findMessage(AppContextHolder.instance.getContext(), session.getPeerId(), messageId)
                    : ChatsDAO.findMessage(AppContextHolder.instance.getContext(), session.getSessionId(), messageId)) != null
                    && content != null) {
                if (isChannel != 0) {
                    ChannelsDAO.updateMessageContent(AppContextHolder.instance.getContext().getContentResolver(),
                            session.getPeerId(), messageId, content);
                } else {
                    ChatsDAO.updateMessageContent(AppContextHolder.instance.getContext().getContentResolver(),
                            session.getSessionId(), messageId, content);
                }
                // The event bundle holds the message id and session id and carries content twice,
                // under content and TEMPLATE_MESSAGE.
                Bundle bundle = com.google.android.gms.internal.location.a_2.bundleOf("message_id", messageId);
                bundle.putString("session_id", session.getSessionId());
                bundle.putString("content", content);
                bundle.putString("TEMPLATE_MESSAGE", content);
                CoreService.notifyEvent("notify_miniapp_html_message_changed", 1048581, bundle);
            }
        }
    }

    @Override
    public PropertyName getFullName() {
        // The fixed no-name constant rather than null.
        return PropertyName.NO_NAME;
    }

    @Override
    public JsonFormat.Value findPropertyFormat(MapperConfig<?> config, Class<?> baseType) {
        // An empty format value, not null, unlike findFormatOverrides.
        return JsonFormat.Value.empty();
    }

    @Override
    public JsonInclude.Value findPropertyInclusion(MapperConfig<?> config, Class<?> baseType) {
        // Null, so no inclusion rule is supplied for this property.
        return null;
    }

    @Override
    public PropertyName getWrapperName() {
        return null;
    }

    @Override
    public boolean isRequired() {
        return false;
    }

    @Override
    public boolean isVirtual() {
        return false;
    }

    @Override
    public <A extends java.lang.annotation.Annotation> A getAnnotation(Class<A> annotationType) {
        return null;
    }

    @Override
    public <A extends java.lang.annotation.Annotation> A getContextAnnotation(Class<A> annotationType) {
        return null;
    }

    @Override
    public JsonFormat.Value findFormatOverrides(com.fasterxml.jackson.databind.AnnotationIntrospector introspector) {
        return null;
    }

    @Override
    public java.util.List<PropertyName> findAliases(MapperConfig<?> config) {
        // An empty list rather than null.
        return java.util.Collections.emptyList();
    }

    @Override
    public void depositSchemaProperty(com.fasterxml.jackson.databind.jsonFormatVisitors.JsonObjectFormatVisitor visitor,
            com.fasterxml.jackson.databind.SerializerProvider provider) {
        // An empty property adds nothing to the schema.
    }

    @Override
    public AnnotatedMember getMember() {
        return null;
    }

    @Override
    public PropertyMetadata getMetadata() {
        // Neither required nor optional is claimed.
        return PropertyMetadata.STD_REQUIRED_OR_OPTIONAL;
    }

    @Override
    public String getName() {
        // The empty name matches getFullName's no-name.
        return "";
    }

    @Override
    public JavaType getType() {
        // Type lookups get Jackson's unknown type instead of null.
        return TypeFactory.unknownType();
    }

    // Lazily creates the shared cache holder
    public CacheHolder getCacheHolder() {
        // Double-checked creation: the unsynchronized read of the volatile static field avoids
        // locking once the holder exists, and the second read inside the block keeps two racing
        // callers from both creating one.
        CacheHolder holder = CacheHolder.instance;
        if (holder == null) {
            // Locks the ActivityUtils object even though the holder is static, unlike initCache,
            // which locks the shared lock object.
            synchronized (this) {
                holder = CacheHolder.instance;
                if (holder == null) {
                    holder = new CacheHolder();
                    CacheHolder.instance = holder;
                }
            }
        }
        return holder;
    }

    /** The holder getCacheHolder makes once (read by nothing else in the files). */
    public static final class CacheHolder {
        /**
         * Written only by getCacheHolder, after construction, under that method's lock.
         */
        public static volatile CacheHolder instance;
    }
}
