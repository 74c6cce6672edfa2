/*
 * Binds grouped call log entries to list rows, showing each as a plain number row, an RCS
 * single-contact row or an RCS group row. getView reuses rows through a CallLogViewHolder tag and
 * stores per-row data as view tags for the click listeners that every row shares. It also looks
 * contacts up in the session contact cache. A number missing from the 100-entry contact cache gets
 * an EMPTY placeholder and is queued for a CallLogQueryThread, which startLoaderThread creates at
 * most once until stopLoaderThread clears it. After the first row is drawn, onPreDraw posts
 * message 2 to the UI handler unless a thread exists or loading was cancelled.
 */
package app.calllog.ui;

import com.normevex.jiochatapp.common.IntentCommonBuilder;
import android.app.Activity;
import android.content.res.Resources;
import android.database.Cursor;
import android.os.Looper;
import android.text.TextUtils;
import android.util.LruCache;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import contact.sort.AvatarDisplayHelper;
import com.fasterxml.jackson.databind.deser.std.g_2;
import com.normevex.jiochatapp.model.calllog.CallLogBean;
import com.normevex.jiochatapp.model.calllog.GroupMetadata;
import com.normevex.jiochatapp.model.sync.TContact;
import com.normevex.jiochatapp.ui.calllog.CallTypeIconsView;
import com.normevex.jiochatapp.ui.viewsupport.ContactHeaderView;
import app.core.RcsAppContext;
import app.dispatch2.UiHandler;
import kotlinx.coroutines.y_2;
import app.swipe.list.CallLogLongClickListener;
import app.session.ContactSearchCache;
import com.normevex.jiochatapp.ui.calllog.PhoneNumberHelper;
import widget.CallLogItemViews;

import java.util.ArrayList;
import java.util.LinkedList;
import com.normevex.jiochatapp.R;

public final class CallLogAdapter extends BaseAdapter implements ViewTreeObserver.OnPreDrawListener {
    public static final int NO_FLAG = 0;

    public final Activity activity;
    public final FragmentManager host;
    public final ContactInfoResolver resolver;
    /**
     * Contact info per phone number, bounded to 100 entries by the LruCache built in the
     * constructor; getView reads that LruCache directly through the cache field.
     */
    public final ContactInfoCache contactInfoCache;
    /**
     * Numbers waiting for a background lookup; the list is also the monitor that enqueueLookup
     * locks and notifies, so any other thread touching it must synchronize on it too.
     */
    public final LinkedList<ContactCacheKey> pendingQueue;
    public final ContactSearchCache contactRepository;

    public final PhoneNumberHelper resourceHelper;
    public final g_2 groupRenderer;

    /**
     * GroupMetadata rows in display order; null counts as empty for getCount and getItem.
     */
    public ArrayList groups;
    /**
     * Non-null only between startLoaderThread and stopLoaderThread; both methods change it under
     * the adapter's monitor.
     */
    public CallLogQueryThread loaderThread;
    /**
     * The observer this adapter registered on; set when a row is inflated while it is null, and
     * cleared again by onPreDraw.
     */
    public ViewTreeObserver preDrawObserver = null;
    public Cursor callCursor;
    public Cursor contactCursor;
    public boolean refreshPending = false;
    /**
     * When true, isEmpty reports a non-empty adapter even with no groups.
     */
    public boolean hasPendingData = false;
    /**
     * Cleared by the call history screen (CallRecordActivity) for the list it embeds, as it makes
     * its contact list unclickable; nothing reads it.
     */
    public boolean enabled = true;

    /**
     * Created once and shared by every row, so whatever differs per row has to travel in the view
     * tags that getView rewrites on each bind.
     */
    public final CallLogClickListener itemClickListener = new CallLogClickListener(this, 0);
    public final CallLogLongClickListener itemLongClickListener = new CallLogLongClickListener(this, 5);
    public final CallLogClickListener actionClickListener = new CallLogClickListener(this, 1);

    /**
     * Main-looper handler; onPreDraw posts message 2 to it and stopLoaderThread removes any
     * message 2 still queued.
     */
    public final UiHandler uiHandler = new UiHandler(this, Looper.getMainLooper(), 12);
    /**
     * Reset in startLoaderThread, set through the thread's adapter reference in stopLoaderThread
     * and read in onPreDraw; volatile makes each write visible across threads.
     */
    public volatile boolean cancelled = false;

    public CallLogAdapter(FragmentActivity fragmentActivity, FragmentManager fragment, ContactInfoResolver contactInfoResolver) {
        this.activity = fragmentActivity;
        this.host = fragment;
        this.resolver = contactInfoResolver;

        // When an entry is evicted, the next bind of that number finds nothing and queues it
        // again.
        LruCache cache = new LruCache(100);
        this.contactInfoCache = new ContactInfoCache(cache);
        this.pendingQueue = new LinkedList();

        Resources resources = fragmentActivity.getResources();

        resources.getString(R.string.calldetails_incomingcalls);
        resources.getString(R.string.calldetails_outgoingcalls);
        resources.getString(R.string.calldetails_missedcalls);
        resources.getString(R.string.calldetails_incomingvoicecalls);
        resources.getString(R.string.calldetails_outgoingvoicecalls);
        resources.getString(R.string.calldetails_missedvoicecalls);
        resources.getString(R.string.calldetails_incomingvideocalls);
        resources.getString(R.string.calldetails_outgoingvideocalls);
        resources.getString(R.string.calldetails_missedvideocalls);
        resources.getString(R.string.type_rcs_voip_outgoing);
        resources.getString(R.string.general_multiplayeraudio);
        resources.getString(R.string.general_multiplayvideo);

        // Session contact cache used by getView for name, user id and group lookups.
        this.contactRepository = RcsAppContext.instance.getSessionManager();
        this.resourceHelper = new PhoneNumberHelper(resources);
        this.groupRenderer = new g_2(resources, this.resourceHelper);
    }

    public final void enqueueLookup(String phoneNumber, CallLogBean.ContactInfo info, boolean startIfNeeded) {
        ContactCacheKey key = new ContactCacheKey(phoneNumber, info);
        // Duplicates are dropped through the key's equals, so a number already waiting is queued
        // once; notifyAll wakes any thread waiting on the list's monitor.
        synchronized (this.pendingQueue) {
            if (!this.pendingQueue.contains(key)) {
                this.pendingQueue.add(key);
                this.pendingQueue.notifyAll();
            }
        }
        // The thread is started outside the queue lock; callers passing false only add work for a
        // thread that may already be running.
        if (startIfNeeded) {
            startLoaderThread();
        }
    }

    @Override
    public final GroupMetadata getItem(int position) {
        // Returns null for a position at or past the end and when groups is null or empty.
        if (position < getCount() && this.groups != null && this.groups.size() > 0) {
            return (GroupMetadata) this.groups.get(position);
        }
        return null;
    }

    /**
     * A second call while a thread exists does nothing; cancelled is reset first so a restart
     * after stopLoaderThread is not seen as cancelled.
     */
    public final synchronized void startLoaderThread() {
        if (this.loaderThread != null) {
            return;
        }
        this.cancelled = false;
        this.loaderThread = new CallLogQueryThread(this);
        // Priority 1 is Thread.MIN_PRIORITY, so lookups yield to the UI thread.
        this.loaderThread.setPriority(1);
        this.loaderThread.start();
    }

    public final synchronized void stopLoaderThread() {
        // Removing message 2 first keeps a delayed message posted by onPreDraw from being handled
        // after the stop.
        this.uiHandler.removeMessages(2);
        if (this.loaderThread != null) {
            // The flag is set before the interrupt, and the field is nulled so the next
            // startLoaderThread builds a fresh thread.
            this.loaderThread.adapter.cancelled = true;
            this.loaderThread.interrupt();
            this.loaderThread = null;
        }
    }

    @Override
    public final int getCount() {
        return this.groups == null ? 0 : this.groups.size();
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view;
        CallLogViewHolder calllogListItem;

        // Rows are inflated only when no recycled view is offered; the holder goes into the row's
        // tag and is read back on later binds.
        if (convertView == null) {
            view = ((LayoutInflater) this.activity.getSystemService("layout_inflater")).inflate(2131558614, parent, false);
            calllogListItem = new CallLogViewHolder(
                    (RelativeLayout) view.findViewById(R.id.call_log_primary_layout),
                    (RelativeLayout) view.findViewById(R.id.call_log_secondary_layout),
                    view.findViewById(R.id.call_log_action_view),
                    new CallLogItemViews(
                            (TextView) view.findViewById(R.id.im_send_succss_iv),
                            (TextView) view.findViewById(R.id.call_log_time),
                            view.findViewById(R.id.chat_input_layout),
                            (CallTypeIconsView) view.findViewById(R.id.jio_money_send_button),
                            (TextView) view.findViewById(R.id.call_log_badge)
                    )
            );
            // Listeners are attached once per inflated row; later binds only replace the tags they
            // read.
            calllogListItem.primaryHeader.setOnClickListener(this.itemClickListener);
            calllogListItem.secondaryHeader.setOnClickListener(this.itemClickListener);
            calllogListItem.actionView.setOnClickListener(this.actionClickListener);
            calllogListItem.actionView.setOnLongClickListener(this.itemLongClickListener);
            view.setTag(calllogListItem);
            // Only a row inflated while no observer is held registers, so onPreDraw fires once per
            // registration.
            if (this.preDrawObserver == null) {
                View root = view;
                ViewTreeObserver observer = view.getViewTreeObserver();
                this.preDrawObserver = observer;
                observer.addOnPreDrawListener(this);
                view = root;
            }
        } else {
            view = convertView;
        }

        // With no group at this position the view is returned as it was.
        GroupMetadata item = getItem(position);
        if (item != null) {
            calllogListItem = (CallLogViewHolder) view.getTag();
            CallLogBean callLog = item.callLogBean;
            String phoneNumber = callLog.number;
            int callType = callLog.type;
            CallLogBean.ContactInfo contactInfo = callLog.contactInfo;

            // Tags are rewritten on every bind because rows are recycled: the headers carry the
            // number and group with 0 for primary and 1 for secondary, and the position goes under
            // a key so it does not clash with the action view's plain tag.
            calllogListItem.primaryHeader.setTag(new CallLogItemData(phoneNumber, item, 0));
            calllogListItem.secondaryHeader.setTag(new CallLogItemData(phoneNumber, item, 1));
            calllogListItem.actionView.setTag(R.id.call_log_tag_position, Integer.valueOf(position));
            ContactSearchCache repository = this.contactRepository;
            // The action view's plain tag follows the call type: below 11 it is y_2.k(number) when
            // there is a number, 31 to 39 and anything above 40 get null, and the rest take the
            // last branch.
            if (callType < 11) {
                if (!TextUtils.isEmpty(phoneNumber)) {
                    calllogListItem.actionView.setTag(y_2.k(phoneNumber));
                } else {
                    calllogListItem.actionView.setTag(null);
                }
            } else if (callType > 30 && callType < 40) {
                if (!TextUtils.isEmpty(phoneNumber)) {
                    calllogListItem.actionView.setTag(null);
                } else {
                    calllogListItem.actionView.setTag(null);
                }
            } else if (callType > 40) {
                if (!TextUtils.isEmpty(phoneNumber)) {
                    calllogListItem.actionView.setTag(null);
                } else {
                    calllogListItem.actionView.setTag(null);
                }
            } else {
                // Types 11 to 30 and exactly 40 land here; a tag is set only when a matching
                // contact is found, and cleared otherwise so a recycled view keeps no earlier
                // action.
                calllogListItem.actionView.setTag(null);
                // A null number goes through normalizeNumber and is searched as an empty string.
                TContact contact = repository.getContactByName(ContactInfoResolver.normalizeNumber(phoneNumber));
                if (contact != null) {
                    // Types 11 to 20 get an audio-call intent and 21 to 30 a video-call intent for
                    // the contact's user id; type 40 keeps the null tag.
                    if (callType > 10 && callType < 21) {
                        calllogListItem.actionView.setTag(IntentCommonBuilder.getAudioCallIntent(this.activity, contact.getUserId(), phoneNumber));
                    } else if (callType > 20 && callType < 31) {
                        calllogListItem.actionView.setTag(IntentCommonBuilder.getVideoCallIntent(this.activity, contact.getUserId(), phoneNumber));
                    }
                }
            }
            // RCS entries branch on baseCallType: 0 to 2 is a single contact, 4 and 5 a group; any
            // other value only reaches the icon binding at the end.
            if (item.callLogBean.isRcs) {
                CallLogBean.ContactInfo EMPTY = CallLogBean.ContactInfo.EMPTY;
                if (item.callLogBean.baseCallType >= 0 && item.callLogBean.baseCallType < 3) {
                    TContact contact = null;
                    // A present userId must be numeric or Long.parseLong throws; a missing id
                    // gives 0, which skips the group lookup.
                    long groupId = item.callLogBean.userId != null ? Long.parseLong(item.callLogBean.userId) : 0L;
                    if (groupId > 0) {
                        contact = repository.getFirstContactByGroupId(groupId);
                    }
                    // Falls back to a lookup by the raw number when there is no id or the id
                    // matched no contact.
                    if (contact == null) {
                        contact = repository.getContactByName(item.callLogBean.number);
                    }
                    if (contact != null) {
                        // The resolved user id is written back into the bean, so later binds of
                        // this entry use the group lookup.
                        if (item.callLogBean.userId == null) {
                            item.callLogBean.userId = String.valueOf(contact.getUserId());
                        }
                        // Replaces the tag chosen by the call-type branch above for types 11 to
                        // 30.
                        if (callType > 10 && callType < 21) {
                            calllogListItem.actionView.setTag(IntentCommonBuilder.getAudioCallIntent(this.activity, contact.getUserId(), phoneNumber));
                        } else if (callType > 20 && callType < 31) {
                            calllogListItem.actionView.setTag(IntentCommonBuilder.getVideoCallIntent(this.activity, contact.getUserId(), phoneNumber));
                        }
                        PhoneNumberKey key = new PhoneNumberKey(phoneNumber);
                        ContactInfoCacheEntry entry = (ContactInfoCacheEntry) ((LruCache) this.contactInfoCache.cache).get(key);
                        if (entry != null) {
                            CallLogBean.ContactInfo cached = (CallLogBean.ContactInfo) entry.info;
                        }
                        // The same cache protocol as in the non-RCS branch: on a first sighting
                        // the EMPTY placeholder is stored and the number queued with the thread
                        // started. A later bind re-queues the number, without starting the thread,
                        // only when the entry's counter no longer equals the value captured at its
                        // creation.
                        if (PhoneNumberHelper.canPlaceCallsTo(phoneNumber)) {
                            if (entry == null) {
                                this.contactInfoCache.put(key, EMPTY);
                                enqueueLookup(phoneNumber, contactInfo, true);
                            } else {
                                int newCount = entry.counter.get();
                                if (entry.initialCount != newCount) {
                                    enqueueLookup(phoneNumber, contactInfo, false);
                                }
                            }
                        }
                    }
                    ((ContactHeaderView) calllogListItem.primaryHeader.findViewById(R.id.call_log_primary_header)).rcsMode = true;
                    if (contact != null) {
                        CallLogBean bean = item.callLogBean;
                        // A contact without a local contact id shows its RCS name; any other
                        // contact shows its display name.
                        if (!contact.hasContactId()) {
                            bean.name = contact.getRcsName();
                        } else {
                            bean.name = contact.getDisplayName();
                        }
                        // Single-contact rows show only the primary layout, with the bean stored
                        // under the item key.
                        calllogListItem.secondaryHeader.setVisibility(View.GONE);
                        calllogListItem.secondaryLayout.setVisibility(View.GONE);
                        calllogListItem.primaryHeader.setVisibility(View.VISIBLE);
                        // "Rcs" here and "Sys" in the plain branch mark which kind of row the
                        // header shows.
                        calllogListItem.primaryHeader.setContentDescription("Rcs");
                        calllogListItem.primaryHeader.setTag(R.id.call_log_tag_item, bean);
                        AvatarDisplayHelper.showAvatar(calllogListItem.primaryLayout, contact, 2131231215, false);
                    }
                } else if (item.callLogBean.baseCallType > 3 && item.callLogBean.baseCallType < 6) {
                    int participantCount = 3;
                    // The last argument to y_2.f stays 3 only for types 21 to 30 and exactly 41;
                    // every other type gives 2. For example, 25 keeps 3, while 15 and 45 give 2.
                    if ((callType > 10 && callType < 21) || ((callType <= 20 || callType >= 31) && (callType <= 40 || callType >= 50 || callType != 41))) {
                        participantCount = 2;
                    }
                    ArrayList memberIds = new ArrayList();
                    // userId must be numeric ids joined by '_', e.g. "12_34" gives 12 and 34; a
                    // null id or a non-numeric piece throws.
                    String[] members = item.callLogBean.userId.split("_");
                    String groupDisplayName = item.callLogBean.number;
                    for (String member : members) {
                        memberIds.add(Long.valueOf(Long.parseLong(member)));
                    }
                    calllogListItem.actionView.setTag(y_2.f(this.activity, memberIds, null, participantCount));
                    CallLogBean bean = item.callLogBean;
                    // Group rows show only the secondary layout, and the portrait comes from a new
                    // TContact carrying the bean's contact info.
                    calllogListItem.primaryHeader.setVisibility(View.GONE);
                    calllogListItem.secondaryLayout.setVisibility(View.VISIBLE);
                    calllogListItem.secondaryHeader.setVisibility(View.VISIBLE);
                    calllogListItem.secondaryHeader.setTag(R.id.call_log_tag_item, bean);
                    ArrayList contacts = new ArrayList();
                    String[] groupIds = bean.userId.split("_");
                    for (String gid : groupIds) {
                        contacts.add(repository.getFirstContactByGroupId(Long.parseLong(gid)));
                    }
                    TContact contact = new TContact();
                    contact.setContactInfo(bean.contactInfo);
                    AvatarDisplayHelper.showContactPortrait(calllogListItem.secondaryLayout, contact);
                }
                // Every RCS entry, whatever its baseCallType, has its icons view handed to
                // groupRenderer with the bean and the group's child count.
                this.groupRenderer.bindCallLogItem(this.activity, calllogListItem.iconsView, item.callLogBean, item.childCount);
            } else {
                // Non-RCS rows always get y_2.k(number) as the action tag, replacing the tag the
                // call-type branch chose.
                calllogListItem.actionView.setTag(y_2.k(phoneNumber));
                PhoneNumberKey key2 = new PhoneNumberKey(phoneNumber);
                ContactInfoCacheEntry cached2 = (ContactInfoCacheEntry) ((LruCache) this.contactInfoCache.cache).get(key2);
                CallLogBean.ContactInfo cached2info = cached2 == null ? null : (CallLogBean.ContactInfo) cached2.info;
                CallLogBean.ContactInfo localInfo = contactInfo;
                // A number that cannot be called shows EMPTY info and is never queued.
                if (!PhoneNumberHelper.canPlaceCallsTo(phoneNumber)) {
                    localInfo = CallLogBean.ContactInfo.EMPTY;
                } else if (cached2 == null) {
                    this.contactInfoCache.put(key2, CallLogBean.ContactInfo.EMPTY);
                    enqueueLookup(phoneNumber, localInfo, true);
                } else {
                    int newCount2 = cached2.counter.get();
                    if (cached2.initialCount != newCount2) {
                        enqueueLookup(phoneNumber, localInfo, false);
                    }
                    // While the cache still holds EMPTY, the call log's own contact info is shown
                    // instead of the cached one.
                    localInfo = cached2info == CallLogBean.ContactInfo.EMPTY ? localInfo : cached2info;
                }
                // Dashes and whitespace are stripped for the contact search, e.g. "555-123 4567"
                // becomes "5551234567"; an empty number searches with null.
                String searchKey = TextUtils.isEmpty(phoneNumber) ? null : phoneNumber.replaceAll("\\-|\\s", "");
                TContact contact = repository.getContactByName(searchKey);
                calllogListItem.secondaryHeader.setVisibility(View.GONE);
                calllogListItem.secondaryLayout.setVisibility(View.GONE);
                calllogListItem.primaryHeader.setVisibility(View.VISIBLE);
                ((ContactHeaderView) calllogListItem.primaryHeader.findViewById(R.id.call_log_primary_header)).rcsMode = false;
                calllogListItem.primaryHeader.setContentDescription("Sys");
                // Stores localInfo.number, which comes from the cache when cached info replaced
                // the call log's own.
                calllogListItem.primaryHeader.setTag(R.id.call_log_tag_number, localInfo.number);
                // With no matching contact the avatar is built from localInfo.
                if (contact == null) {
                    contact = new TContact();
                    contact.setContactInfo(localInfo);
                }
                AvatarDisplayHelper.showAvatar(calllogListItem.primaryLayout, contact, 2131231215, false);
                this.groupRenderer.bindCallLogItem(this.activity, calllogListItem.iconsView, item.callLogBean, item.childCount);
            }
        }
        return view;
    }

    @Override
    public final boolean isEmpty() {
        // Reporting non-empty while data is pending keeps an AdapterView from switching to its
        // empty view.
        if (this.hasPendingData) {
            return false;
        }
        return super.isEmpty();
    }

    @Override
    public final boolean onPreDraw() {
        // isAlive is checked because removing a listener from a dead ViewTreeObserver throws.
        if (this.preDrawObserver != null && this.preDrawObserver.isAlive()) {
            this.preDrawObserver.removeOnPreDrawListener(this);
        }
        this.preDrawObserver = null;
        // Message 2 is posted after 1000 ms only when no thread exists and loading was not
        // cancelled; returning true lets the draw go ahead.
        if (this.loaderThread == null && !CallLogAdapter.this.cancelled) {
            this.uiHandler.sendEmptyMessageDelayed(2, 1000L);
        }
        return true;
    }
}
