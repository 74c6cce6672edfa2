/*
 * Implements several unrelated roles in one class: each instance picks its role by classId and
 * keeps its two collaborators in state and data. Most methods cast state and data to the types
 * that role's constructor stored, so a method called on an instance of another role fails with a
 * ClassCastException. The roles include a Room-backed preference store (kind 0), window-inset
 * handling for a ViewPager (kind 2), an insertion-ordered map with a read cursor (kind 3), values
 * grouped by key in use order (kind 5), buckets of class pairs (kind 7), in-app frequency limits
 * (kind 8) and JSON-RPC response parsing (kind 18). The rest are Glide encoding and orientation
 * helpers and UI callbacks for menus, warning dialogs and item pickers. Within one container kind
 * the methods share the same state and data, so put2, removeValue and pollValue all keep the one
 * cursor in data consistent.
 */
package app.callsignal;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.webkit.SslErrorHandler;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.util.Pair;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.viewpager.widget.ViewPager;
import androidx.work.impl.WorkDatabase;
import androidx.work.impl.model.PreferenceDao_Impl;

import app.contacts.CallLogFragment;

import com.bumptech.glide.load.EncodeStrategy;
import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceEncoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;
import com.clevertap.android.sdk.inapp.ImpressionManager;
import com.clevertap.android.sdk.inapp.TriggerManager;
import com.clevertap.android.sdk.inapp.evaluation.LimitAdapter;
import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.synodex.model.Action;
import com.normevex.jiochatapp.synodex.model.VideoRoomException;
import com.normevex.jiochatapp.synodex.ui.VideoRoomsListFragment;
import com.normevex.jiochatapp.model.ContactItemViewModel;
import com.normevex.jiochatapp.model.RCSGroup;
import com.normevex.jiochatapp.ui.activitys.BaseActivity;
import com.normevex.jiochatapp.ui.activitys.ContactPickerActivity;
import com.normevex.jiochatapp.ui.activitys.FullScreenWebViewActivity;
import com.normevex.jiochatapp.ui.activitys.ShowPrivacyPolicyActivity;
import com.normevex.jiochatapp.ui.activitys.contact.ContactCollectionListActivity;
import com.normevex.jiochatapp.ui.navigation.NavBarLayout;
import com.normevex.jiochatapp.ui.viewsupport.OnIndexSelectListener;
import com.thetransactioncompany.jsonrpc2.JSONRPC2Error;
import com.thetransactioncompany.jsonrpc2.JSONRPC2ParseException;
import com.thetransactioncompany.jsonrpc2.JSONRPC2Parser;
import fi.vtt.nubomedia.kurentoroomclientandroid.RoomError;

import java.util.concurrent.ConcurrentHashMap;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Semaphore;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.EmptyList;

public final class ConfirmCancelListener implements OnApplyWindowInsetsListener, ResourceEncoder, OnIndexSelectListener, app.menu.NavBarCallback, app.ui.dialog.WarningDialogListener, app.ui.dialog.ItemSelectionListener {
    // Selects which of the merged behaviours this instance carries out.
    public final int classId;
    /**
     * Second collaborator of the chosen kind; its type depends on classId, e.g. the
     * PreferenceDao_Impl for kind 0, the ViewPager for kind 2 or the cursor AtomicInteger for kind
     * 3.
     */
    public final Object data;
    /**
     * First collaborator of the chosen kind, e.g. the RoomDatabase for kind 0, the LinkedHashMap
     * of kind 3 or the ArrayDeque of keys of kind 5.
     */
    public final Object state;

    /**
     * Stores both collaborators as given; the caller must pass objects of the types that the
     * chosen kind's methods cast them to.
     */
    public ConfirmCancelListener(int classId, Object state, Object data) {
        this.classId = classId;
        this.state = state;
        this.data = data;
    }

    // Kind 3: values in the order they were put, read one by one from a cursor (state = the
    // ordered map, data = the cursor's position).
    public final synchronized void put2(Object key, Object value) {
        // Removing first keeps the cursor consistent and moves an existing key to the end, since
        // LinkedHashMap.put on an existing key would keep its old position. E.g. keys a, b, c with
        // cursor 2: put2(a, x) removes a (index 0 < 2, cursor becomes 1) and appends it, giving b,
        // c, a with c still the next value read.
        removeValue(key);
        ((LinkedHashMap) this.state).put(key, value);
    }

    /**
     * Kind 8: true only when every limit passes isWithinLimit; an empty list means no limits and
     * passes, and the loop stops at the first failing limit.
     */
    public final boolean allWithinLimits(String campaignId, ArrayList limits) {
        // A null campaignId is rejected with an exception before any limit is checked.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(campaignId, "campaignId");
        if (limits.isEmpty()) {
            return true;
        }
        Iterator it = limits.iterator();
        while (it.hasNext()) {
            if (!isWithinLimit((LimitAdapter) it.next(), campaignId)) {
                return false;
            }
        }
        return true;
    }

    // Kind 5: values grouped by key (data = key -> its values), the keys in use order (state: first
    // = least recently used).
    public final void addToList(Object key, Object value) {
        // Only a key seen for the first time is placed in the use order; later values for it leave
        // its position alone.
        ArrayList values = (ArrayList) ((Map) this.data).get(key);
        if (values == null) {
            values = new ArrayList();
            // a new key goes in at the least recently used end
            ((ArrayDeque) this.state).addFirst(key);
            ((Map) this.data).put(key, values);
        }
        values.add(value);
    }

    /**
     * Kind 3: removes key and returns its value, or null when absent. The keys are copied into a
     * list to find the key's position, so each call costs time in proportion to the map size.
     */
    public final synchronized Object removeValue(Object key) {
        LinkedHashMap values = (LinkedHashMap) this.state;
        ArrayList keys = new ArrayList(values.keySet());
        // An absent key gives -1 here, which leaves the cursor unchanged.
        int index = keys.indexOf(key);
        // a value before the cursor leaves it on the same next value
        if (index >= 0 && index < ((AtomicInteger) this.data).get()) {
            ((AtomicInteger) this.data).decrementAndGet();
        }
        return values.remove(key);
    }

    /**
     * Kind 5: walks keys from the least recently used end and takes the last value added under the
     * first key that still has one. Keys found empty on the way are dropped, so null comes back
     * only after every key has been removed. E.g. order [k1, k2] with k1 -> [] and k2 -> [x, y]:
     * k1 is removed, y is returned and k2 keeps [x].
     */
    public final Object removeLast() {
        Iterator keys = ((ArrayDeque) this.state).iterator();
        while (keys.hasNext()) {
            Object key = keys.next();
            ArrayList values = (ArrayList) ((Map) this.data).get(key);
            int size = values != null ? values.size() : 0;
            Object value = null;
            if (size > 0) {
                value = values.remove(size - 1);
            }
            if (value != null) {
                return value;
            }
            // drop the empty key
            keys.remove();
            ((Map) this.data).remove(key);
        }
        return null;
    }

    /**
     * Counts all stored values, including those the cursor has already passed.
     */
    public final synchronized long getCount() {
        return ((LinkedHashMap) this.state).size();
    }

    @Override
    public final EncodeStrategy getEncodeStrategy(Options options) {
        // Delegates to the wrapped encoder, so a drawable is stored the same way as the bitmap it
        // holds.
        return ((ResourceEncoder) this.data).getEncodeStrategy(options);
    }

    /**
     * Opens the file behind the rewinder, wraps it in a buffered stream that draws its buffer from
     * the ArrayPool in data, and lets the parser read the orientation from the header.
     */
    public final int getOrientation(ImageHeaderParser parser) throws IOException {
        RecyclableBufferedInputStream stream = null;
        try {
            // rewindAndGet puts the descriptor back at its start before the stream is built, so
            // the parser reads from the first byte.
            stream = new RecyclableBufferedInputStream(new FileInputStream(((ParcelFileDescriptorRewinder) this.state)
                    .rewindAndGet().getFileDescriptor()), (ArrayPool) this.data);
            return parser.getOrientation(stream, (ArrayPool) this.data);
        } finally {
            // release returns the stream's buffer to the pool; the rewind after it leaves the
            // descriptor at its start for the next reader, even when parsing throws.
            if (stream != null) {
                stream.release();
            }
            ((ParcelFileDescriptorRewinder) this.state).rewindAndGet();
        }
    }

    /**
     * Kind 0: returns the long_value column of the Preference row for key, or null when no row
     * matches or the column is SQL NULL. The query object comes from Room's pool, so it is
     * released in finally together with the cursor.
     */
    public final Long getLongValue(String key) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT long_value FROM Preference where `key`=?", 1);
        query.bindString(1, key);
        ((RoomDatabase) this.state).assertNotSuspendingTransaction();
        // false asks Room not to copy the result into memory; the cursor reads straight from the
        // database.
        Cursor cursor = androidx.room.util.DBUtil.query((RoomDatabase) this.state, query, false, null);
        try {
            return cursor.moveToFirst() && !cursor.isNull(0) ? Long.valueOf(cursor.getLong(0)) : null;
        } finally {
            cursor.close();
            query.release();
        }
    }

    /**
     * Kind 0: writes preference into the Preference table inside one transaction. Without
     * setTransactionSuccessful before endTransaction the write is rolled back, so an exception
     * from the DAO leaves the table unchanged.
     */
    public final void insertPreference(Preference2 preference) {
        ((RoomDatabase) this.state).assertNotSuspendingTransaction();
        ((RoomDatabase) this.state).beginTransaction();
        try {
            // The row is created with 0 and then given preference.value, which may be null.
            androidx.work.impl.model.Preference row = new androidx.work.impl.model.Preference(preference.key, 0L);
            row.mValue = preference.value;
            ((PreferenceDao_Impl) this.data).insertPreference(row);
            ((RoomDatabase) this.state).setTransactionSuccessful();
        } finally {
            ((RoomDatabase) this.state).endTransaction();
        }
    }

    /**
     * Kind 7: walks buckets in the order held in state and collects each registered resource class
     * that accepts dataClass as input and is assignable to resourceClass, each class once. E.g.
     * with an entry (InputStream, Bitmap), a call with (FileInputStream, Object) adds Bitmap,
     * since InputStream accepts FileInputStream and Object accepts Bitmap. Buckets without a list
     * are skipped.
     */
    public final synchronized ArrayList getAssignableTypes(Class dataClass, Class resourceClass) {
        ArrayList types;
        types = new ArrayList();
        for (String bucket : (List<String>) this.state) {
            List entries = (List) ((Map) this.data).get(bucket);
            if (entries != null) {
                Iterator it = entries.iterator();
                while (it.hasNext()) {
                    // an entry: (data class, resource class)
                    Pair<Class, Class> entry = (Pair<Class, Class>) it.next();
                    if (entry.first.isAssignableFrom(dataClass) && resourceClass.isAssignableFrom(entry.second) && !types.contains(entry.second)) {
                        types.add(entry.second);
                    }
                }
            }
        }
        return types;
    }

    @Override
    public final MenuBuilder getMenuAdapter() {
        // Builds a fresh menu on each call with the items for sending a message, making a call and
        // clearing the call log, in that order.
        MenuBuilder menuBuilder = new MenuBuilder(17);
        menuBuilder.addItem(R.id.context_menu_frd_send_message, 0, R.string.contextmenu_frd_send_message, 0, false);
        menuBuilder.addItem(R.id.context_menu_frd_make_call, 0, R.string.contextmenu_frd_make_call, 0, false);
        menuBuilder.addItem(R.id.context_menu_frd_call_log_clear, 0, R.string.contextmenu_frd_clear_call_log, 0, false);
        return menuBuilder;
    }

    /**
     * Kind 7: adds bucket at the end of the bucket order the first time it is seen and returns its
     * live list, so entries added to the result are seen by getAssignableTypes. A second call with
     * the same bucket returns the same list and does not reorder buckets.
     */
    public final synchronized List getOrCreateList(String bucket) {
        List list;
        if (!((List) this.state).contains(bucket)) {
            ((List) this.state).add(bucket);
        }
        list = (List) ((Map) this.data).get(bucket);
        if (list == null) {
            list = new ArrayList();
            ((Map) this.data).put(bucket, list);
        }
        return list;
    }

    /**
     * Kind 5: marks key as most recently used and takes the last value added under it, or null if
     * it has none. A missing key gets an empty list, so it is tracked in the order even when
     * nothing is returned.
     */
    public final Object pollLeastRecent(Object key) {
        ArrayList values = (ArrayList) ((Map) this.data).get(key);
        if (values == null) {
            values = new ArrayList();
            ((Map) this.data).put(key, values);
        }
        // the key becomes the most recently used
        ((ArrayDeque) this.state).remove(key);
        ((ArrayDeque) this.state).addLast(key);
        if ((values != null ? values.size() : 0) > 0) {
            return values.remove(values.size() - 1);
        }
        return null;
    }

    /**
     * Reading a value moves neither the cursor nor the key's position.
     */
    public final synchronized Object get2(Object key) {
        return ((LinkedHashMap) this.state).get(key);
    }

    /**
     * Kind 3: returns the value at the cursor and advances it, or null once all values have been
     * read. E.g. values [x, y]: calls return x, y, then null until reset sets the cursor back to
     * 0. The values are copied into a list on each call to index them.
     */
    public final synchronized Object pollValue() {
        LinkedHashMap values = (LinkedHashMap) this.state;
        int index = ((AtomicInteger) this.data).get();
        if (index >= values.size()) {
            return null;
        }
        ((AtomicInteger) this.data).incrementAndGet();
        return new ArrayList(values.values()).get(index);
    }

    /**
     * Only the cursor is cleared; the stored values stay.
     */
    public final synchronized void reset() {
        ((AtomicInteger) this.data).set(0);
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        WindowInsetsCompat applied = ViewCompat.onApplyWindowInsets(view, insets);
        if (applied.isConsumed()) {
            return applied;
        }
        // The Rect from the constructor is reused on every call; all four sides are overwritten
        // here, so nothing from an earlier pass remains.
        Rect rect = (Rect) this.state;
        rect.left = applied.getSystemWindowInsetLeft();
        rect.top = applied.getSystemWindowInsetTop();
        rect.right = applied.getSystemWindowInsetRight();
        rect.bottom = applied.getSystemWindowInsetBottom();
        int childCount = ((ViewPager) this.data).getChildCount();
        // keep the smallest inset reported by any child
        for (int i = 0; i < childCount; i++) {
            // Each child receives applied, not what an earlier child returned, so every page sees
            // the full insets.
            WindowInsetsCompat childInsets = ViewCompat.dispatchApplyWindowInsets(((ViewPager) this.data).getChildAt(i), applied);
            rect.left = Math.min(childInsets.getSystemWindowInsetLeft(), rect.left);
            rect.top = Math.min(childInsets.getSystemWindowInsetTop(), rect.top);
            rect.right = Math.min(childInsets.getSystemWindowInsetRight(), rect.right);
            rect.bottom = Math.min(childInsets.getSystemWindowInsetBottom(), rect.bottom);
        }
        return applied.replaceSystemWindowInsets(rect.left, rect.top, rect.right, rect.bottom);
    }

    @Override
    public final void onIndexSelected(int index) {
        // Kind 14: the social list's action sheet on an own comment (data = the list's adapter,
        // state = the comment); item 1 deletes it (the social manager's event 5 on 98).
        ((app.chat.list.ChatSessionAdapter) this.data).mImageLoader.popupWindow.dismiss();
        // The sheet is closed for every index; any index other than 1 does nothing more.
        if (index == 1) {
            app.core.RcsAppContext.instance.getSocialContentManager().getClass();
            app.social.SocialTopicManager.sendCommentRequest((sync.record.ChatSyncRecord) this.state);
        }
    }

    @Override
    public final boolean onItemAction(app.menu.NavItem item) {
        // Handles the call log's nav bar items; each branch returns false, and an unknown id does
        // nothing.
        int id = item.itemId;
        if (id == 2131364193) {
            CallLogFragment contactFragment = (CallLogFragment) this.data;
            // Clearing is offered only when the fragment exists and its contact observer is not
            // empty.
            if (contactFragment != null && !contactFragment.contactObserver.isEmpty()) {
                ((CallLogFragment) this.data).showClearCallLogDialog();
            }
            return false;
        }
        // Both picker branches open ContactPickerActivity with the same extras but a different
        // count limit and request code, 5 with code 9 here and 4 with code 10 below, so the result
        // handler can tell them apart.
        if (id == 2131364228) {
            Intent intent = new Intent();
            intent.setClass(((CallLogFragment) this.data).getActivity(), ContactPickerActivity.class);
            intent.putExtra("picker_selection_type", 1);
            intent.putExtra("picker_contact_type", 0);
            intent.putExtra("picker_count_limit", 5);
            intent.putExtra("picker_hide_normevexAssistant", true);
            ((BaseActivity) ((CallLogFragment) this.data).getActivity()).launchActivityForResult(intent, 9);
            return false;
        }
        if (id != 2131364230) {
            if (id != 2131364242) {
                return false;
            }
            // The tapped item is hidden before the bar shows its search field.
            item.setVisibility(View.GONE);
            // the search item: the bar shows its search field (as VideoRoomsListFragment opens it)
            ((NavBarLayout) this.state).setSearchVisible(true, (app.contacts.BaseFragment) this.data);
            return false;
        }
        Intent intent2 = new Intent();
        intent2.setClass(((CallLogFragment) this.data).getActivity(), ContactPickerActivity.class);
        intent2.putExtra("picker_selection_type", 1);
        intent2.putExtra("picker_contact_type", 0);
        intent2.putExtra("picker_count_limit", 4);
        intent2.putExtra("picker_hide_normevexAssistant", true);
        ((BaseActivity) ((CallLogFragment) this.data).getActivity()).launchActivityForResult(intent2, 10);
        return false;
    }

    @Override
    public final void onItemsChosen(CharSequence[] items, int index) {
        // The chosen label is compared with the activity's localized strings; only the start-chat
        // label leads to an action, opening a chat with the contact id, row id and number from the
        // view model in state.
        if (items[index].toString().equals(((ContactCollectionListActivity) this.data).getString(R.string.str_start_chat))) {
            ContactCollectionListActivity contactCollectionListActivity = (ContactCollectionListActivity) this.data;
            ContactItemViewModel contactItemViewModel = (ContactItemViewModel) this.state;
            com.normevex.jiochatapp.utils.NavigationUtils.openChatWithBundle(contactCollectionListActivity, contactItemViewModel.contactId, contactItemViewModel.id, 0, contactItemViewModel.telnum, false, -1L, null);
        } else if (!items[index].toString().equals(((ContactCollectionListActivity) this.data).getString(R.string.str_send_message))) {
            items[index].toString().equals(((ContactCollectionListActivity) this.data).getString(R.string.str_copy_message));
        }
    }

    @Override
    public final void onWarningDialogCancel(int which) {
        // Kind 10 ignores a cancel; every other kind cancels the pending SSL error handler, which
        // stops the load that raised the error.
        switch (this.classId) {
            case 10:
                break;
            case 11:
                ((SslErrorHandler) this.state).cancel();
                break;
            case 12:
                ((SslErrorHandler) this.state).cancel();
                break;
            default:
                ((SslErrorHandler) this.state).cancel();
                break;
        }
    }

    @Override
    public final void onWarningDialogOK(int which) {
        // OK on kind 10 asks to join the group's video room; the SSL kinds cancel the handler,
        // close their screen and clear its dialog reference.
        switch (this.classId) {
            case 10: {
                VideoRoomsListFragment fragment = (VideoRoomsListFragment) this.data;
                RCSGroup group = (RCSGroup) this.state;
                try {
                    fragment.roomController.requestJoinRoom(group.groupId);
                } catch (VideoRoomException e) {
                    // Network unavailable and socket not connected count as offline; the toast
                    // gets two flags, whether the error says the room is already joined and
                    // whether it is not one of these offline cases.
                    boolean offline = e.getType() == VideoRoomException.Type.NETWORK_UNAVAILABLE
                            || e.getType() == VideoRoomException.Type.SOCKET_NOT_CONNECTED;
                    app.room.util.RoomUtils.showActionToast(fragment.activity, Action.EXIT_ROOM, e.getType() == VideoRoomException.Type.ALREADY_IN_ROOM, !offline);
                }
                break;
            }
            case 11:
                ((SslErrorHandler) this.state).cancel();
                ((FullScreenWebViewActivity) ((com.clevertap.android.sdk.inapp.WebScreenClient) this.data).screen).finish();
                ((FullScreenWebViewActivity) ((com.clevertap.android.sdk.inapp.WebScreenClient) this.data).screen).dialog = null;
                break;
            case 12:
                ((SslErrorHandler) this.state).cancel();
                ((ShowPrivacyPolicyActivity) ((com.clevertap.android.sdk.inapp.WebScreenClient) this.data).screen).finish();
                ((ShowPrivacyPolicyActivity) ((com.clevertap.android.sdk.inapp.WebScreenClient) this.data).screen).dialog = null;
                break;
            default:
                ((SslErrorHandler) this.state).cancel();
                ((story.WebStoryFragment) ((app.player.listener.WebPageClient) this.data).owner).getActivity().finish();
                ((story.WebStoryFragment) ((app.player.listener.WebPageClient) this.data).owner).dialog = null;
                break;
        }
    }

    /**
     * The menu is built anew by getMenuAdapter, so a supplied adapter has no effect.
     */
    @Override
    public final void setMenuAdapter(MenuBuilder menuBuilder) {
    }

    // Kind 8 is CleverTap's in-app LimitsMatcher (state = its ImpressionManager, data = its TriggerManager):
    // the cases follow LimitType's order and hand the counting on to the library's public counters.
    public final boolean isWithinLimit(LimitAdapter limit, String campaignId) {
        ImpressionManager store = (ImpressionManager) this.state;
        // Cases 0 to 6 pass while the count stays below the limit: limit 3 with 2 impressions in
        // the window passes, 3 fails. Case 7 passes on every limit-th trigger and throws
        // ArithmeticException for a limit of 0; case 8 passes only on exactly the limit-th
        // trigger.
        switch (limit.getLimitType().ordinal()) {
            case 0: {
                // Case 0 counts all recorded impressions of the campaign, with no time window.
                List list = store.getImpressions(campaignId);
                return list.size() < limit.getLimit();
            }
            case 1:
                return store.perSession(campaignId) < limit.getLimit();
            case 2:
                return store.perSecond(campaignId, limit.getFrequency()) < limit.getLimit();
            case 3:
                return store.perMinute(campaignId, limit.getFrequency()) < limit.getLimit();
            case 4:
                return store.perHour(campaignId, limit.getFrequency()) < limit.getLimit();
            case 5:
                // start of today, moved back by the configured number of days
                return store.perDay(campaignId, limit.getFrequency()) < limit.getLimit();
            case 6:
                // start of the current week, moved back by the configured number of weeks
                return store.perWeek(campaignId, limit.getFrequency()) < limit.getLimit();
            case 7:
                return ((TriggerManager) this.data).getTriggers(campaignId) % limit.getLimit() == 0;
            case 8:
                return ((TriggerManager) this.data).getTriggers(campaignId) == limit.getLimit();
            default:
                // Any ordinal past the known limit types throws NoWhenBranchMatchedException.
                throw new NoWhenBranchMatchedException();
        }
    }

    @Override
    public final String toString() {
        // Kind 5 lists each key with the number of values under it; other kinds use Object's
        // default text. E.g. key a with 2 values used after key b with none gives
        // "GroupedLinkedMap( {a:2}, {b:0} )".
        switch (this.classId) {
            case 5:
                // most recently used first
                Iterator keys = ((ArrayDeque) this.state).descendingIterator();
                boolean hasEntries = false;
                StringBuilder builder = new StringBuilder("GroupedLinkedMap( ");
                while (keys.hasNext()) {
                    Object key = keys.next();
                    hasEntries = true;
                    builder.append('{');
                    builder.append(key);
                    builder.append(':');
                    ArrayList values = (ArrayList) ((Map) this.data).get(key);
                    builder.append(values != null ? values.size() : 0);
                    builder.append("}, ");
                }
                if (hasEntries) {
                    // Drops the trailing ", " after the last entry; with no keys nothing is
                    // dropped and the result is "GroupedLinkedMap(  )".
                    builder.delete(builder.length() - 2, builder.length());
                }
                builder.append(" )");
                return builder.toString();
            default:
                return super.toString();
        }
    }

    /**
     * Unwraps the drawable's bitmap into a BitmapResource backed by the pool in state and hands it
     * to the wrapped bitmap encoder in data; resource must hold a BitmapDrawable.
     */
    @Override
    public final boolean encode(Object resource, File file, Options options) {
        return ((ResourceEncoder) this.data).encode(new BitmapResource(((BitmapDrawable) ((Resource) resource).get()).getBitmap(), (BitmapPool) this.state), file, options);
    }

    /**
     * Same as the first constructor with data passed first; only the parameter order differs.
     */
    public ConfirmCancelListener(Object data, Object state, int classId) {
        this.classId = classId;
        this.data = data;
        this.state = state;
    }

    /**
     * Kind 0: the DAO is built on the same database that state holds, so getLongValue and
     * insertPreference work on one database.
     */
    public ConfirmCancelListener(WorkDatabase workDatabase) {
        this.classId = 0;
        this.state = workDatabase;
        this.data = new PreferenceDao_Impl(workDatabase);
    }

    /**
     * Kind 18: parses json as a JSON-RPC 2.0 response into data; a response carrying an error also
     * puts a RoomError with the error's code and message into state. Text that fails to parse
     * leaves both null instead of throwing.
     */
    public ConfirmCancelListener(String json) {
        this.classId = 18;
        com.thetransactioncompany.jsonrpc2.JSONRPC2Response response;
        Object error = null;
        try {
            JSONRPC2Parser.Option[] options = new JSONRPC2Parser.Option[0];
            response = new MenuBuilder(options).parseResponse(json);
            if (response.getError() != null) {
                JSONRPC2Error rpcError = response.getError();
                error = new RoomError(rpcError.getCode(), rpcError.getMessage());
            }
        } catch (JSONRPC2ParseException e) {
            response = null;
        }
        this.data = response;
        this.state = error;
    }

    /**
     * Kind 2: the Rect is the scratch area that onApplyWindowInsets refills on each pass.
     */
    public ConfirmCancelListener(ViewPager viewPager) {
        this.classId = 2;
        this.data = viewPager;
        this.state = new Rect();
    }

    /**
     * Kind 8: the impression store answers the count limits, the trigger counter the trigger
     * limits.
     */
    public ConfirmCancelListener(ImpressionManager store, TriggerManager counter) {
        this.classId = 8;
        this.state = store;
        this.data = counter;
    }

    /**
     * Builds the kinds that need only fresh containers: 3 an ordered map with a cursor, 5 an
     * ArrayDeque of keys with a map of lists, 7 a bucket list with a map of lists, 17 a semaphore
     * with a concurrent map, and 19 and each remaining id their own pair.
     */
    public ConfirmCancelListener(int classId) {
        this.classId = classId;
        if (classId == 3) {
            // empty: no values, the cursor before the first
            this.state = new LinkedHashMap();
            this.data = new AtomicInteger(0);
            return;
        }
        if (classId != 5) {
            if (classId != 7) {
                if (classId == 17) {
                    // No permits and fair ordering: acquirers wait for a release and are served in
                    // arrival order.
                    this.state = new Semaphore(0, true);
                    this.data = new ConcurrentHashMap();
                    return;
                } else if (classId != 19) {
                    this.state = new AtomicReference(u.c_2.a);
                    this.data = new Object();
                    return;
                } else {
                    this.state = new f9.a_2(27);
                    this.data = new org.slf4j.helpers.a_2();
                    return;
                }
            }
            this.state = new ArrayList();
            this.data = new HashMap();
            return;
        }
        this.state = new ArrayDeque();
        this.data = new HashMap();
    }
}
