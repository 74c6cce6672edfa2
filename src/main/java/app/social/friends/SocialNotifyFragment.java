package app.social.friends;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import app.contacts.BaseFragment;
import app.core.RcsAppContext;
import app.listener.MultiTypeListener;
import app.social.ContactNotifyManager;
import app.swipe.list.CallLogLongClickListener;
import sync.record.RecordInfo;

import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.database.dao.social.SocialContactNotifyDAO;
import com.normevex.jiochatapp.ui.navigation.NavBarLayout;

import java.util.List;
import java.util.Map;

/**
 * The social friend requests (SocialRecommendContactsActivity): the notify rows the cover manager
 * keeps (ContactNotifyManager.notifyList, read from SocialContactNotifyDAO), newest first; a long
 * press offers deleting one (CallLogLongClickListener 10, BundleNotificationTextHelper 16), the
 * nav bar's clear item empties them (MultiTypeListener's default case asks, MultiDispatchListener's
 * default case clears); NOTIFY_SOCIAL_UI_REFRESH_CONTACT_NOTIFY_LIST redraws.
 */
public final class SocialNotifyFragment extends BaseFragment {
    /** The flag and index the row and menu listeners read (no other value is used). */
    public static final int DEFAULT_FLAG = 0;
    public static final int DEFAULT_INDEX = 0;

    public ListView listView;
    public CharSequence[] titles;
    public BaseAdapter notifyAdapter;
    public final CallLogLongClickListener rowLongClickListener = new CallLogLongClickListener(this, 10);

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_social_notify;
    }

    @Override
    public final void bindViews(LayoutInflater inflater, ViewGroup container, View rootView, Bundle savedInstanceState) {
        this.listView = rootView.findViewById(R.id.social_notify_list);
    }

    @Override
    public final void setupContent() {
        this.titles = new CharSequence[]{getString(R.string.general_delete)};
        final ContactNotifyManager manager = RcsAppContext.instance.getSocialCoverManager();
        if (manager.notifyList == null) {
            manager.notifyList = SocialContactNotifyDAO.getAllSocialContactNotify(manager.resolver);
        }
        this.notifyAdapter = new BaseAdapter() {
            @Override
            public int getCount() {
                List list = manager.notifyList;
                return list == null ? 0 : list.size();
            }

            @Override
            public Object getItem(int position) {
                return manager.notifyList.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
                RecordInfo record = (RecordInfo) getItem(position);
                row.setPadding(32, 32, 32, 32);
                row.setText(record.contact != null ? record.contact.getDisplayName() : record.path);
                row.setTag(record);
                row.setOnLongClickListener(rowLongClickListener);
                return row;
            }
        };
        this.listView.setAdapter(this.notifyAdapter);
        manager.markNotifiesRead();
    }

    @Override
    public final void setupNavBar(NavBarLayout navBarLayout) {
        if (navBarLayout != null) {
            navBarLayout.setBackButton(getActivity());
            navBarLayout.bindNavCallback(new MultiTypeListener(this, 15));
        }
    }

    @Override
    public final boolean isBroadcastEnabled() {
        return true;
    }

    @Override
    public final void configureFilter(IntentFilter filter) {
        filter.addAction("NOTIFY_SOCIAL_UI_REFRESH_CONTACT_NOTIFY_LIST");
    }

    @Override
    public final void onReceive(String action, int resultCode, Bundle data) {
        if ("NOTIFY_SOCIAL_UI_REFRESH_CONTACT_NOTIFY_LIST".equals(action) && this.notifyAdapter != null) {
            this.notifyAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void onDataReceived(Map map, int errorCode) {
    }

    @Override
    public final void handleActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
