/*
 * Backs a list of contact notifications and shows, for each one, the contact it belongs to. On
 * every bind, getView resolves the notification's user id to a TContact through the session
 * manager. It stores that contact as the tag of the row and of its three clickable parts. onClick
 * reads the tag back: the local_view view reports the contact to OnNotificationItemClickListener,
 * while the portrait and the item area record a usage point through BuriedPointDAO and open the
 * contact card. Rows whose contact cannot be found carry a null tag and ignore taps.
 */
package com.normevex.jiochatapp.ui.adapters.contact;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.core.RcsAppContext;
import com.normevex.jiochatapp.common.CommonPortrait;
import com.normevex.jiochatapp.database.dao.BuriedPointDAO;
import com.normevex.jiochatapp.model.sync.ContactNotification;
import com.normevex.jiochatapp.model.sync.TContact;
import com.normevex.jiochatapp.ui.viewsupport.ContactHeaderView;
import com.normevex.jiochatapp.utils.ActivityJumper;

import java.util.ArrayList;
import java.util.List;
import com.normevex.jiochatapp.R;

/**
 * 实现联系人消息通知列表适配器.
 */
public class ContactNotificationListAdapter extends BaseAdapter implements View.OnClickListener {

    private Context                              context;

    private List<ContactNotification>            notifications;

    private ContactNotificationListAdapter.OnNotificationItemClickListener itemClickListener;

    public ContactNotificationListAdapter(Context context , ContactNotificationListAdapter.OnNotificationItemClickListener paramItemClickListener) {
        this.notifications = new ArrayList<ContactNotification>();
        this.context = context;
        itemClickListener = paramItemClickListener;
    }

    public void setData(List<ContactNotification> list) {
        // Keeps the caller's list by reference, with no copy and no notify.
        this.notifications = list;
    }

    public int getCount() {
        return notifications.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null at or past the end of the list.
        if (notifications.size() > position) {
            return notifications.get(position);
        }
        return null;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int paramInt, View paramView, ViewGroup paramViewGroup) {
        ContactNotification localContactNotification = (ContactNotification) notifications.get(paramInt);
        // The lookup runs on every bind, so a contact that appears in or leaves the session
        // manager shows up once the row is rebound.
        TContact localTContact = RcsAppContext.instance.getSessionManager()
                .getContactByUserId(localContactNotification.getUserId());
        if (paramView == null) {
            paramView = LayoutInflater.from(context).inflate(R.layout.list_item_contact_notification, null, false);
        }
        // The row itself is tagged with the contact as well, which may be null.
        paramView.setTag(localTContact);
        final View localView = paramView.findViewById(R.id.contact_notification_list_adapter_local_view);
        RelativeLayout localLinearLayout = paramView.findViewById(R.id.contact_notification_list_adapter_local_linear_layout);
        ContactHeaderView localContactHeaderView = paramView.findViewById(R.id.contact_notification_list_adapter_local_contact_header_view);
        // The portrait and text pair for the layout passed to CommonPortrait.setContactPortrait.
        final View[] arrayOfView = { localContactHeaderView, (TextView) paramView.findViewById(R.id.chat_sticker_container) };
        localLinearLayout.setTag(arrayOfView);
        TextView localTextView1 = paramView.findViewById(R.id.contact_notification_list_adapter_local_text_view1);
        TextView localTextView2 = paramView.findViewById(R.id.contact_notification_list_adapter_local_text_view2);
        View localItemView = paramView.findViewById(R.id.local_item_view);
        // Without a contact, the portrait is hidden and the texts are cleared.
        if (localTContact != null) {
            localContactHeaderView.setVisibility(View.VISIBLE);
            localContactHeaderView.setOverlayDrawable(2131233295);
            CommonPortrait.setContactPortrait(localLinearLayout, localTContact, 2131231193);
            localTextView1.setText(localTContact.getDisplayName());
            // The second line is a fixed string resource, the same for every notification.
            localTextView2.setText(context.getString(2131755341));
        } else {
            // INVISIBLE, unlike GONE, keeps the portrait's space in the layout.
            localContactHeaderView.setVisibility(View.INVISIBLE);
            localTextView1.setText("");
            localTextView2.setText("");
        }
        // Each clickable part gets the listener and the same contact tag on every bind, since row
        // views are reused.
        localView.setOnClickListener(this);
        localView.setTag(localTContact);

        localContactHeaderView.setOnClickListener(this);
        localContactHeaderView.setTag(localTContact);
        localItemView.setOnClickListener(this);
        localItemView.setTag(localTContact);

        return paramView;
    }

    public void onClick(View paramView) {
        int i = paramView.getId();
        Object tag = paramView.getTag();
        // A null tag, which comes from a notification without a matching contact, ends the tap
        // here.
        if ((tag != null) && ((tag instanceof TContact))) {
            TContact contact = (TContact) tag;
            if (i == R.id.contact_notification_list_adapter_local_view) {
                // The listener is optional; with none set, taps on this view do nothing.
                if (itemClickListener != null) itemClickListener.onItemClick(contact);
            } else if ((i == R.id.contact_notification_list_adapter_local_contact_header_view) || (i == R.id.local_item_view)) {
                // Records a fixed usage point through the content resolver before opening the
                // card. The numeric arguments are constants passed as they are.
                BuriedPointDAO.updateBuriedPoint(RcsAppContext.instance
                                                         .getContext()
                                                         .getContentResolver(),
                                                 null,
                                                 400L,
                                                 107L,
                                                 1000L,
                                                 4001071000L,
                                                 0,
                                                 1L);
                ActivityJumper.intoContactCard(context, contact);
            }
        }
    }

    /**
     * Implemented by the host and called with the row's contact when the local_view view is
     * tapped.
     */
    public static interface OnNotificationItemClickListener {
        public void onItemClick(TContact contact);
    }
}
