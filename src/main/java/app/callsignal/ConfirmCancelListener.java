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
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.viewpager.widget.ViewPager;
import androidx.work.impl.WorkDatabase;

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

import java.util.concurrent.ConcurrentHashMap;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Semaphore;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.EmptyList;

public final class ConfirmCancelListener implements OnApplyWindowInsetsListener, ResourceEncoder, r3.m_2, r3.i_2, OnIndexSelectListener, app.menu.NavBarCallback, app.ui.dialog.WarningDialogListener, app.ui.dialog.ItemSelectionListener {
    // Selects which of the merged behaviours this instance carries out.
    public final int classId;
    public final Object data;
    public final Object state;

    public ConfirmCancelListener(int classId, Object state, Object data) {
        this.classId = classId;
        this.state = state;
        this.data = data;
    }

    public final synchronized void put2(Object key, Object value) {
        ((HashMap) this.data).put(key, ((p3.c_2) this.state).a(value));
    }

    public final boolean allWithinLimits(String campaignId, ArrayList limits) {
        wa.b_2.j(campaignId, "campaignId");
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

    public final void addToList(i4.k_2 key, Object value) {
        i4.f_2 entry = (i4.f_2) ((Map) this.data).get(key);
        if (entry == null) {
            entry = new i4.f_2(key);
            entry.d = entry;
            entry.c = entry;
            // link the new entry in just before the head sentinel
            i4.f_2 head = (i4.f_2) this.state;
            entry.c = head;
            entry.d = head.d;
            head.d = entry;
            entry.d.c = entry;
            ((Map) this.data).put(key, entry);
        } else {
            key.a();
        }
        if (entry.b == null) {
            entry.b = new ArrayList();
        }
        entry.b.add(value);
    }

    public final synchronized p3.d_2 removeValue(Object key) {
        p3.d_2 node;
        node = (p3.d_2) ((HashMap) this.data).remove(key);
        ((p3.c_2) this.state).b(node);
        return node;
    }

    public final Object removeLast() {
        i4.f_2 entry = ((i4.f_2) this.state).d;
        while (true) {
            if (entry.equals((i4.f_2) this.state)) {
                return null;
            }
            ArrayList values = entry.b;
            int size = values != null ? values.size() : 0;
            Object value = null;
            if (size > 0) {
                value = entry.b.remove(size - 1);
            }
            if (value != null) {
                return value;
            }
            // unlink the empty entry and release its key
            i4.f_2 prev = entry.d;
            prev.c = entry.c;
            entry.c.d = prev;
            Object key = entry.a;
            ((Map) this.data).remove(key);
            ((i4.k_2) key).a();
            entry = entry.d;
        }
    }

    public final long getCount() {
        long count;
        p3.c_2 queue = (p3.c_2) this.state;
        synchronized (queue) {
            count = queue.d;
        }
        return count;
    }

    @Override
    public final EncodeStrategy getEncodeStrategy(Options options) {
        return ((ResourceEncoder) this.data).getEncodeStrategy(options);
    }

    public final int getOrientation(ImageHeaderParser parser) throws IOException {
        RecyclableBufferedInputStream stream = null;
        try {
            stream = new RecyclableBufferedInputStream(new FileInputStream(((ParcelFileDescriptorRewinder) this.state)
                    .rewindAndGet().getFileDescriptor()), (ArrayPool) this.data);
            return parser.getOrientation(stream, (ArrayPool) this.data);
        } finally {
            if (stream != null) {
                stream.release();
            }
            ((ParcelFileDescriptorRewinder) this.state).rewindAndGet();
        }
    }

    public final Long getLongValue(String key) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT long_value FROM Preference where `key`=?", 1);
        query.bindString(1, key);
        ((RoomDatabase) this.state).assertNotSuspendingTransaction();
        Cursor cursor = com.bumptech.glide.e_2.A((RoomDatabase) this.state, query, false);
        try {
            return cursor.moveToFirst() && !cursor.isNull(0) ? Long.valueOf(cursor.getLong(0)) : null;
        } finally {
            cursor.close();
            query.release();
        }
    }

    public final void insertPreference(Preference2 preference) {
        ((RoomDatabase) this.state).assertNotSuspendingTransaction();
        ((RoomDatabase) this.state).beginTransaction();
        try {
            ((EntityInsertionAdapter) this.data).insert(preference);
            ((RoomDatabase) this.state).setTransactionSuccessful();
        } finally {
            ((RoomDatabase) this.state).endTransaction();
        }
    }

    public final synchronized ArrayList getAssignableTypes(Class dataClass, Class resourceClass) {
        ArrayList types;
        types = new ArrayList();
        for (String bucket : (List<String>) this.state) {
            List entries = (List) ((Map) this.data).get(bucket);
            if (entries != null) {
                Iterator it = entries.iterator();
                while (it.hasNext()) {
                    t4.c_2 entry = (t4.c_2) it.next();
                    if (entry.a.isAssignableFrom(dataClass) && resourceClass.isAssignableFrom(entry.b) && !types.contains(entry.b)) {
                        types.add(entry.b);
                    }
                }
            }
        }
        return types;
    }

    @Override
    public final MenuBuilder getMenuAdapter() {
        MenuBuilder menuBuilder = new MenuBuilder(17);
        menuBuilder.addItem(R.id.context_menu_frd_send_message, 0, R.string.contextmenu_frd_send_message, 0, false);
        menuBuilder.addItem(R.id.context_menu_frd_make_call, 0, R.string.contextmenu_frd_make_call, 0, false);
        menuBuilder.addItem(R.id.context_menu_frd_call_log_clear, 0, R.string.contextmenu_frd_clear_call_log, 0, false);
        return menuBuilder;
    }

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

    public final Object pollLeastRecent(i4.k_2 key) {
        i4.f_2 entry = (i4.f_2) ((Map) this.data).get(key);
        if (entry == null) {
            entry = new i4.f_2(key);
            ((Map) this.data).put(key, entry);
        } else {
            key.a();
        }
        // move the entry right after the head sentinel
        i4.f_2 prev = entry.d;
        prev.c = entry.c;
        entry.c.d = prev;
        entry.c = (entry.d = (i4.f_2) this.state).c;
        entry.d.c = entry;
        entry.c.d = entry;
        ArrayList values = entry.b;
        if ((values != null ? values.size() : 0) > 0) {
            ArrayList entryValues = entry.b;
            return entryValues.remove(entryValues.size() - 1);
        }
        return null;
    }

    public final synchronized Object get2(Object key) {
        Object result;
        p3.d_2 node = (p3.d_2) ((HashMap) this.data).get(key);
        result = null;
        if (node != null) {
            Object value = node.d;
            if (value != null) {
                result = value;
            }
        }
        return result;
    }

    public final Object pollValue() {
        p3.d_2 node;
        p3.c_2 queue = (p3.c_2) this.state;
        synchronized (queue) {
            if (queue.c.b.equals(queue.b)) {
                node = null;
            } else {
                node = queue.c.b;
                queue.c = node;
            }
        }
        Object result = null;
        if (node != null) {
            Object value = node.d;
            if (value != null) {
                result = value;
            }
        }
        return result;
    }

    public final void reset() {
        p3.c_2 queue = (p3.c_2) this.state;
        synchronized (queue) {
            queue.c = queue.a;
        }
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        WindowInsetsCompat applied = ViewCompat.onApplyWindowInsets(view, insets);
        if (applied.isConsumed()) {
            return applied;
        }
        Rect rect = (Rect) this.state;
        rect.left = applied.getSystemWindowInsetLeft();
        rect.top = applied.getSystemWindowInsetTop();
        rect.right = applied.getSystemWindowInsetRight();
        rect.bottom = applied.getSystemWindowInsetBottom();
        int childCount = ((ViewPager) this.data).getChildCount();
        // keep the smallest inset reported by any child
        for (int i = 0; i < childCount; i++) {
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
        if (index == 1) {
            app.core.RcsAppContext.instance.getSocialContentManager().getClass();
            app.social.SocialTopicManager.sendCommentRequest((sync.record.ChatSyncRecord) this.state);
        }
    }

    @Override
    public final boolean onItemAction(app.menu.NavItem item) {
        int id = item.itemId;
        if (id == 2131364193) {
            CallLogFragment contactFragment = (CallLogFragment) this.data;
            if (contactFragment != null && !contactFragment.contactObserver.isEmpty()) {
                ((CallLogFragment) this.data).showClearCallLogDialog();
            }
            return false;
        }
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
            item.setVisibility(8);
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
        switch (this.classId) {
            case 10:
                break;
            case 11:
                ((SslErrorHandler) this.state).proceed();
                break;
            case 12:
                ((SslErrorHandler) this.state).proceed();
                break;
            default:
                ((SslErrorHandler) this.state).proceed();
                break;
        }
    }

    @Override
    public final void onWarningDialogOK(int which) {
        switch (this.classId) {
            case 10: {
                VideoRoomsListFragment fragment = (VideoRoomsListFragment) this.data;
                RCSGroup group = (RCSGroup) this.state;
                try {
                    fragment.roomController.requestJoinRoom(group.groupId);
                } catch (VideoRoomException e) {
                    boolean offline = e.getType() == VideoRoomException.Type.NETWORK_UNAVAILABLE
                            || e.getType() == VideoRoomException.Type.SOCKET_NOT_CONNECTED;
                    app.room.util.RoomUtils.showActionToast(fragment.activity, Action.EXIT_ROOM, e.getType() == VideoRoomException.Type.ALREADY_IN_ROOM, !offline);
                }
                break;
            }
            case 11:
                ((SslErrorHandler) this.state).cancel();
                ((FullScreenWebViewActivity) ((com.clevertap.android.sdk.inapp.d_2) this.data).b).finish();
                ((FullScreenWebViewActivity) ((com.clevertap.android.sdk.inapp.d_2) this.data).b).dialog = null;
                break;
            case 12:
                ((SslErrorHandler) this.state).cancel();
                ((ShowPrivacyPolicyActivity) ((com.clevertap.android.sdk.inapp.d_2) this.data).b).finish();
                ((ShowPrivacyPolicyActivity) ((com.clevertap.android.sdk.inapp.d_2) this.data).b).dialog = null;
                break;
            default:
                ((SslErrorHandler) this.state).cancel();
                ((story.WebStoryFragment) ((app.player.listener.WebPageClient) this.data).owner).getActivity().finish();
                ((story.WebStoryFragment) ((app.player.listener.WebPageClient) this.data).owner).dialog = null;
                break;
        }
    }

    @Override
    public final void setMenuAdapter(MenuBuilder menuBuilder) {
    }

    // Kind 8 is CleverTap's in-app LimitsMatcher (state = its ImpressionManager, data = its TriggerManager):
    // the cases follow LimitType's order and hand the counting on to the library's public counters.
    public final boolean isWithinLimit(LimitAdapter limit, String campaignId) {
        ImpressionManager store = (ImpressionManager) this.state;
        switch (limit.getLimitType().ordinal()) {
            case 0: {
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
                throw new NoWhenBranchMatchedException();
        }
    }

    @Override
    public final String toString() {
        switch (this.classId) {
            case 5:
                i4.f_2 entry = ((i4.f_2) this.state).c;
                boolean hasEntries = false;
                StringBuilder builder = new StringBuilder("GroupedLinkedMap( ");
                while (!entry.equals((i4.f_2) this.state)) {
                    hasEntries = true;
                    builder.append('{');
                    builder.append(entry.a);
                    builder.append(':');
                    ArrayList values = entry.b;
                    builder.append(values != null ? values.size() : 0);
                    builder.append("}, ");
                    entry = entry.c;
                }
                if (hasEntries) {
                    builder.delete(builder.length() - 2, builder.length());
                }
                builder.append(" )");
                return builder.toString();
            default:
                return super.toString();
        }
    }

    @Override
    public final boolean encode(Object resource, File file, Options options) {
        return ((ResourceEncoder) this.data).encode(new BitmapResource(((BitmapDrawable) ((Resource) resource).get()).getBitmap(), (BitmapPool) this.state), file, options);
    }

    public ConfirmCancelListener(Object data, Object state, int classId) {
        this.classId = classId;
        this.data = data;
        this.state = state;
    }

    public ConfirmCancelListener(WorkDatabase workDatabase) {
        this.classId = 0;
        this.state = workDatabase;
        this.data = new b_2(this, workDatabase, 1);
    }

    public ConfirmCancelListener(String json) {
        this.classId = 18;
        com.thetransactioncompany.jsonrpc2.JSONRPC2Response response;
        Object error = null;
        try {
            JSONRPC2Parser.Option[] options = new JSONRPC2Parser.Option[0];
            response = new MenuBuilder(options).parseResponse(json);
            if (response.getError() != null) {
                JSONRPC2Error rpcError = response.getError();
                error = new q0.h_2(rpcError.getCode(), rpcError.getMessage(), 4);
            }
        } catch (JSONRPC2ParseException e) {
            response = null;
        }
        this.data = response;
        this.state = error;
    }

    public ConfirmCancelListener(ViewPager viewPager) {
        this.classId = 2;
        this.data = viewPager;
        this.state = new Rect();
    }

    public ConfirmCancelListener(ImpressionManager store, TriggerManager counter) {
        this.classId = 8;
        this.state = store;
        this.data = counter;
    }

    public ConfirmCancelListener(int classId) {
        this.classId = classId;
        if (classId == 3) {
            // empty queue: head and tail sentinels linked to each other
            p3.c_2 queue = new p3.c_2();
            p3.d_2 head = new p3.d_2(null);
            queue.a = head;
            p3.d_2 tail = new p3.d_2(null);
            queue.b = tail;
            head.b = tail;
            tail.a = head;
            queue.c = head;
            queue.d = 0L;
            this.state = queue;
            this.data = new HashMap();
            return;
        }
        if (classId != 5) {
            if (classId != 7) {
                if (classId == 17) {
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
        this.state = new i4.f_2(null);
        this.data = new HashMap();
    }
}
