/*
 * Lists the user's groups in a searchable list and turns contact-picker results into follow-up
 * actions. Picked members lead to CreateGroupActivity, whose result is sent to the server as a
 * group request over the main core connection. Picked contacts can also open a one-to-one or
 * multi-person chat, or start a group call. The list is filled once from the GroupManager snapshot
 * in initData. Later group-list broadcasts are throttled and then handed to refreshRunnable on the
 * main-looper handler. The adapter's selectedPosition is reset to -1 in initData, initTitle and
 * onResume.
 */
package com.normevex.jiochatapp.ui.activitys.group;

import com.dalnetix.cintransaction.cinmessage.CinMessage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.normevex.jiochatapp.manager.GroupManager;

import app.chat.notify.SyncPacketHandler;

import com.clevertap.android.sdk.inapp.ScreenTouchListener;
import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.model.ContactItemViewModel;
import com.normevex.jiochatapp.model.RCSGroup;
import com.normevex.jiochatapp.model.sync.TContact;
import com.normevex.jiochatapp.ui.activitys.ActionHandler;
import com.normevex.jiochatapp.ui.activitys.BaseActivity;
import com.normevex.jiochatapp.ui.activitys.ContactPickerActivity;
import com.normevex.jiochatapp.ui.navigation.NavBarLayout;
import com.normevex.jiochatapp.ui.viewsupport.CustomSearchView;
import com.normevex.jiochatapp.utils.NavigationUtils;

import app.core.RcsAppContext;
import app.group.actions.ActionClickListener;
import app.group.actions.SwitchRunnable;
import app.dispatch.CoreServiceConnection;
import app.ui.GroupPickerAdapter;
import app.session.CallbackDispatcher;

import synodex.notify.DialogCallback;

import kotlinx.coroutines.y_2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;

public class GroupListActivity extends BaseActivity {

    public ListView listView;
    public GroupPickerAdapter adapter;
    public CustomSearchView searchView;
    public GroupManager contactCache;
    public Handler handler;
    public Timer timer;
    /**
     * Time in milliseconds of the last accepted NOTIFY_GROUP_LIST_REFRESH_UI broadcast. It starts
     * at 0, so the first broadcast always passes the throttle in onReceive.
     */
    public long lastRefreshTime = 0;
    /**
     * Posted by onReceive through handler after a delay. Because it is one final instance, every
     * accepted broadcast posts the same runnable.
     */
    public final SwitchRunnable refreshRunnable = new SwitchRunnable(this, 0);
    public final ActionClickListener adapterListener = new ActionClickListener(this, 1);
    public final CallbackDispatcher searchTextListener = new CallbackDispatcher(this, 17);
    public final app.device.ActionHandler searchCloseListener = new app.device.ActionHandler(this, 14);

    /**
     * Picker requests 14 and 13 cap the selection at 4 and 5 contacts respectively; any other
     * request code sets no limit. The same groupId goes under both group extras. The picker's
     * result comes back through onRegisterActivityResult with the requestCode passed here.
     */
    public static void startContactPicker(GroupListActivity activity, int requestCode, long groupId) {
        Intent intent = new Intent();
        intent.setClass(activity, ContactPickerActivity.class);
        intent.putExtra("picker_selection_type", 1);
        intent.putExtra("picker_contact_type", 0);
        intent.putExtra("group_id", groupId);
        intent.putExtra("group_id_for_call", groupId);
        if (requestCode == 14) {
            intent.putExtra("picker_count_limit", 4);
        } else if (requestCode == 13) {
            intent.putExtra("picker_count_limit", 5);
        }
        activity.launchActivityForResult(intent, requestCode);
    }

    @Override
    public final void findViewById() {
        listView = findViewById(R.id.group_list);
        searchView = findViewById(R.id.search_text);
        // Both listeners are assigned before init() and the query is cleared after it, so the
        // search box starts empty with its callbacks already wired.
        searchView.queryTextListener = searchTextListener;
        searchView.closeListener = searchCloseListener;
        searchView.init();
        searchView.setQueryHint(getString(R.string.common_search));
        searchView.clearQuery();
        // The timer is created here and cancelled in onDestroy.
        timer = new Timer();
        listView.setOnTouchListener(new ScreenTouchListener(this,4));
    }

    @Override
    public final void initData(Bundle savedInstanceState) {
        contactCache = RcsAppContext.instance.getContactCache();
        // A refresh of the cache is queued first; the snapshot below is the group list as it is now.
        contactCache.refreshGroups();
        // The list is copied into a new ArrayList, so the adapter holds its own list rather than
        // the manager's.
        ArrayList<RCSGroup> listTemp = new ArrayList<RCSGroup>();
        listTemp.addAll(contactCache.getGroupList());
        adapter = new GroupPickerAdapter();
        adapter.groups = new ArrayList<>();
        adapter.selectedPosition = -1;
        adapter.context = this;
        adapter.setGroups(listTemp);
        // Bound to the main looper so that refreshRunnable, posted from onReceive, runs on the UI
        // thread.
        handler = new Handler(getMainLooper());
        View _listEmpty = findViewById(R.id.list_empty);
        findViewById(R.id.group_list_layout).setBackgroundResource(R.drawable.fragment_bg_pattern);

        listView.setAdapter(adapter);
        adapter.listView = listView;
        adapter.clickListener = adapterListener;
        // ListView shows _listEmpty in place of the rows whenever the adapter reports no items.
        listView.setEmptyView(_listEmpty);
    }

    @Override
    public final void initTitle(NavBarLayout navBar) {
        navBar.setBackButton(this);
        navBar.setTitleRes(R.string.common_Create_group);
        navBar.bindNavCallback(new ActionHandler(this,14));
        // The adapter exists only after initData has run, hence the null check before the
        // selection is reset and the list redrawn.
        if (adapter != null) {
            adapter.selectedPosition = -1;
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public final int getLayoutId() {
        return R.layout.group_list;
    }

    @Override
    public final void onRegisterActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed picker and creation results fall through, so nothing happens for
        // them.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // members picked for a new group
                case 0: {
                    ArrayList<Long> userIds = new ArrayList<Long>();
                    if (data == null) {
                        return;
                    }
                    ArrayList<?> l = (ArrayList<?>) data.getSerializableExtra("data");
                    // An empty or missing selection ends here without opening CreateGroupActivity.
                    // Otherwise the default group name is the group_create string formatted with
                    // the user's own display name. The result of CreateGroupActivity returns under
                    // request 17.
                    if (l != null && l.size() > 0) {
                        for (ContactItemViewModel item : (ArrayList<ContactItemViewModel>) l) {
                            userIds.add(item.id);
                        }
                        String groupName = getString(R.string.group_create, RcsAppContext.instance.getSelfContact().getDisplayName());
                        Intent intent = new Intent(this, CreateGroupActivity.class);
                        intent.putExtra("type", 4100);
                        intent.putExtra("list", userIds);
                        intent.putExtra("name", groupName);
                        launchActivityForResult(intent, 17);
                    }
                }
                    break;
                // open a chat with the picked contacts
                case 12:
                    if (data != null) {
                        ArrayList<?> l = (ArrayList<?>) data.getSerializableExtra("data");
                        // With more than one pick, only non-empty phone numbers are gathered for a
                        // multi-person chat. For example, three picks where one has an empty
                        // telnum give a list of two numbers. With exactly one pick, the screen
                        // finishes and a chat opens with that contact.
                        if (l != null && l.size() > 0) {
                            if (l != null && l.size() > 1) {
                                ArrayList<String> list = new ArrayList<String>();
                                for (int i = 0; i < l.size(); i++) {
                                    ContactItemViewModel item = (ContactItemViewModel) l.get(i);
                                    if (item != null && !TextUtils.isEmpty(item.telnum)) {
                                        list.add(item.telnum);
                                    }
                                }
                                if (list.size() > 0) {
                                    NavigationUtils.openMultipleChat(this, null, list);
                                }
                            } else if (l != null && l.size() > 0) {
                                ContactItemViewModel item = (ContactItemViewModel) l.get(0);
                                finish();
                                NavigationUtils.openChatWithBundle(this, item.contactId, item.id, 0, item.telnum, true, -1, null);
                            }
                        }
                    }
                    break;
                // Create Group
                case 17:
                    // Triggered by the CreateGroupActivity result. The member ids and the group
                    // name come back from it, and the request is built with the user's own id and
                    // RCS name. The progress dialog shown again after send carries a
                    // DialogCallback.
                    ArrayList<?> l = (ArrayList<?>) data.getSerializableExtra("data");
                    if (l != null && l.size() > 0) {
                        showProgressDialog(0, 0, true, true, null);
                        ArrayList<Long> userIds = new ArrayList<Long>();
                        for (ContactItemViewModel item : (ArrayList<ContactItemViewModel>) l) {
                            userIds.add(item.id);
                        }
                        String groupName = data.getStringExtra("name");
                        TContact user = RcsAppContext.instance.getSelfContact();
                        CinMessage packet = SyncPacketHandler.buildGroupRequest(user.getUserId(), user.getRcsName(), groupName, userIds, 1);
                        CoreServiceConnection session = RcsAppContext.instance.getMainListener();
                        session.send(packet);
                        showProgressDialog(0, 0, true, true, new DialogCallback(this,5));
                    }
                    break;

                // group call with the picked contacts
                case 13:
                    if (data != null) {
                        ArrayList<?> list = (ArrayList<?>) data.getSerializableExtra("data");
                        // The group id defaults to 0 when the extra is absent. A call starts only
                        // when gid > 0 and at least one picked contact has a positive id. For
                        // example, picks with ids 0, 5 and 9 give [5, 9].
                        long gid = data.getLongExtra("groupIdForCall", 0L);
                        ArrayList<Long> userIds = new ArrayList<Long>();
                        if (list != null && list.size() > 0) {
                            for (ContactItemViewModel item : (ArrayList<ContactItemViewModel>) list) {
                                if (item.id > 0) {
                                    userIds.add(item.id);
                                }
                            }
                            if (userIds.size() > 0) {
                                if (gid > 0) {
                                    Context context = this;
                                    Intent intent = y_2.g(context, userIds, 2, gid);
                                    NavigationUtils.startAudioOrVideoCall(context, intent);
                                }
                            }
                        }
                    }
                    break;
                // group call with the picked contacts
                case 14:
                    if (data != null) {
                        ArrayList<?> list = (ArrayList<?>) data.getSerializableExtra("data");
                        // Same flow as case 13, except that 3 is passed to y_2.g where case 13
                        // passes 2.
                        long gid = data.getLongExtra("groupIdForCall", 0L);
                        ArrayList<Long> userIds = new ArrayList<Long>();
                        if (list != null && list.size() > 0) {
                            for (ContactItemViewModel item : (ArrayList<ContactItemViewModel>) list) {
                                if (item.id > 0) {
                                    userIds.add(item.id);
                                }
                            }
                            if (userIds.size() > 0) {
                                if (gid > 0) {
                                    Context context = this;
                                    Intent intent = y_2.g(context, userIds, 3, gid);
                                    NavigationUtils.startAudioOrVideoCall(context, intent);
                                }
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public final boolean registerReceiver() {
        return true;
    }

    @Override
    public final void onReceive(String type, int resultCode, Bundle bundle) {
        if ("NOTIFY_GROUP_LIST_REFRESH_UI".equals(type)) {
            // Throttle: a broadcast is accepted only if more than 1800 ms have passed since the
            // last accepted one. The refresh itself then runs 2000 ms later. For example, with
            // broadcasts at t=0, t=1000 and t=2500, the first and third are accepted and the
            // second is dropped, because 1000 ≤ 1800.
            if (System.currentTimeMillis() - lastRefreshTime > 1800) {
                lastRefreshTime = System.currentTimeMillis();
                handler.postDelayed(refreshRunnable, 2000);
            }
        }
    }

    @Override
    public final void setBroadcaseFilter(IntentFilter iFilter) {
        iFilter.addAction("NOTIFY_GROUP_LIST_REFRESH_UI");
    }

    @Override
    public final void onDestroy() {
        // The timer is created in findViewById, so it can be null if the activity is destroyed
        // before views are bound.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public final void onResume() {
        // Every return to this screen clears the highlighted row before the base class resumes.
        if (adapter != null) {
            adapter.selectedPosition = -1;
            adapter.notifyDataSetChanged();
        }
        super.onResume();
    }

    @Override
    public final void onPermissionRequestResult(Map<String, Boolean> grantedMap, int requestCode) {

    }

}
