/*
 * One adapter class serves two lists, chosen by constructor: blocked contacts (flag 0) and contact
 * notifications (flag 1). For blocked contacts, items holds TContact objects. For notifications it
 * holds FileSize entries, and each entry's length field is the key used to look up the contact.
 * getView binds each row and tags its clickable views with the contact. The adapter is itself the
 * click listener: onClick reads that tag and the view id to unblock, delete or open a contact
 * card, then calls back through host to the owning activity's refreshList.
 */
package app.contact.list;

import com.dalnetix.cintransaction.cinmessage.CinMessage;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.config2.NetworkStateMonitor;
import app.core.RcsAppContext;
import app.emoji.FileSize;
import app.socket.AnalyticsTracker;
import app.ui.listeners.ContactNotificationDialogListener;
import contact.sort.AvatarDisplayHelper;

import com.normevex.jiochatapp.database.dao.BuriedPointDAO;
import com.normevex.jiochatapp.database.dao.contact.ContactNotificationDAO;
import com.normevex.jiochatapp.model.sync.TContact;
import com.normevex.jiochatapp.ui.activitys.ActionHandler;
import com.normevex.jiochatapp.ui.activitys.contact.ContactBlackListActivity;
import com.normevex.jiochatapp.ui.activitys.contact.ContactCardActivity;
import com.normevex.jiochatapp.ui.activitys.contact.ContactNotificationListActivity;
import com.normevex.jiochatapp.ui.viewsupport.ContactHeaderView;
import com.normevex.jiochatapp.utils.NavigationUtils;

import toast.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import com.normevex.jiochatapp.R;

public final class ContactRowAdapter extends BaseAdapter implements View.OnClickListener {
    public final Context context;
    // 0: blocked contacts, 1: contact notifications
    public final int flag;
    /**
     * Holds an ActionHandler for flag 0 and a ContactNotificationDialogListener for flag 1.
     * onClick casts it to the matching type, which is why flag and host are only ever set together
     * by the same constructor.
     */
    public final Object host;
    /**
     * Starts empty and is filled by the caller. Its element type depends on flag: TContact for 0,
     * FileSize for 1.
     */
    public List items;

    @Override
    public final int getCount() {
        switch (this.flag) {
            case 0:
                return this.items.size();
            default:
                return this.items.size();
        }
    }

    @Override
    public final Object getItem(int position) {
        int i = this.flag;
        Object obj = null;
        switch (i) {
            case 0:
                // Positions at or past the end return null instead of throwing.
                if (this.items.size() > position) {
                    obj = this.items.get(position);
                }
                return obj;
            default:
                if (this.items.size() > position) {
                    obj = this.items.get(position);
                }
                return obj;
        }
    }

    @Override
    public final long getItemId(int position) {
        switch (this.flag) {
            case 0:
                // Ids are plain positions, so an item's id changes when items before it are added
                // or removed.
                return (long) position;
            default:
                return (long) position;
        }
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        Context context = this.context;
        View view;
        RelativeLayout relativeLayout;
        ContactHeaderView contactHeaderView;
        TextView textView2;
        switch (this.flag) {
            case 0:
                TContact tContact = (TContact) this.items.get(position);
                if (convertView == null) {
                    view = LayoutInflater.from(context).inflate(2131558888, null, false);
                    view.setTag(tContact);
                } else {
                    view = convertView;
                }
                TextView textView = view.findViewById(R.id.contact_black_list_unblock);
                relativeLayout = view.findViewById(R.id.device_user_adapter_avatar_layout);
                contactHeaderView = view.findViewById(R.id.device_user_adapter_header_view);
                // The avatar view and the online icon are kept as the layout's tag, and that
                // layout is passed to showAvatar.
                relativeLayout.setTag(new View[]{contactHeaderView, (TextView) view.findViewById(R.id.online_icon)});
                TextView textView4 = view.findViewById(R.id.device_user_adapter_name_view);
                textView2 = view.findViewById(R.id.device_user_adapter_number_view);
                View findViewById = view.findViewById(R.id.contact_black_list_row);
                if (tContact != null) {
                    AvatarDisplayHelper.showAvatar(relativeLayout, tContact, 2131231215, false);
                    textView4.setText(tContact.getDisplayName());
                    textView2.setText(tContact.resolveMobileNum());
                    // The avatar's spoken description is the display name followed by the
                    // profile-button string.
                    contactHeaderView.setContentDescription(tContact.getDisplayName().concat(" ").concat(context.getResources().getString(R.string.profile_button_v_description)));
                }
                // The unblock button, avatar and row all share this adapter as listener. The tag
                // tells onClick which contact was hit, and the view id tells it which action to
                // take.
                textView.setOnClickListener(this);
                textView.setTag(tContact);
                contactHeaderView.setOnClickListener(this);
                contactHeaderView.setTag(tContact);
                findViewById.setOnClickListener(this);
                findViewById.setTag(tContact);
                return view;
            default:
                // The notification item's length field is the contact key; a null result from
                // getContact is handled below.
                TContact notifyContact = RcsAppContext.instance.getSessionManager().getContact(((FileSize) this.items.get(position)).length);
                if (convertView == null) {
                    convertView = LayoutInflater.from(context).inflate(2131558903, null, false);
                }
                view = convertView;
                view.setTag(notifyContact);
                View actionView = view.findViewById(R.id.contact_notification_delete);
                relativeLayout = view.findViewById(R.id.contact_notification_avatar_layout);
                ContactHeaderView contactHeaderView3 = view.findViewById(R.id.contact_notification_header);
                relativeLayout.setTag(new View[]{contactHeaderView3, (TextView) view.findViewById(R.id.contact_notification_avatar_text)});
                textView4 = view.findViewById(R.id.contact_notification_name);
                textView2 = view.findViewById(R.id.contact_notification_status);
                View findViewById2 = view.findViewById(R.id.contact_notification_row);
                if (notifyContact != null) {
                    contactHeaderView3.setVisibility(View.VISIBLE);
                    contactHeaderView3.setDefaultImage(2131231875);
                    AvatarDisplayHelper.showAvatar(relativeLayout, notifyContact, 2131231215, false);
                    textView4.setText(notifyContact.getDisplayName());
                    textView2.setText(context.getString(R.string.filter_join));
                } else {
                    contactHeaderView3.setVisibility(View.INVISIBLE);
                    textView4.setText("");
                    textView2.setText("");
                }
                actionView.setOnClickListener(this);
                actionView.setTag(notifyContact);
                contactHeaderView3.setOnClickListener(this);
                contactHeaderView3.setTag(notifyContact);
                findViewById2.setOnClickListener(this);
                findViewById2.setTag(notifyContact);
                return view;
        }
    }

    @Override
    public final void onClick(View view) {
        switch (this.flag) {
            case 0: {
                int id = view.getId();
                Object tag = view.getTag();
                // Views without a TContact tag are ignored, so rows bound to a null contact do
                // nothing when clicked.
                if (tag != null && (tag instanceof TContact)) {
                    TContact tContact = (TContact) tag;
                    if (id == R.id.contact_black_list_unblock) {
                        // Unblocking needs a network connection; without one, only a failure toast
                        // is shown.
                        if (NetworkStateMonitor.isNetworkAvailable(this.context)) {
                            // A null host skips the whole unblock step, including the analytics
                            // record and the request.
                            if (((ActionHandler) this.host) != null) {
                                AnalyticsTracker.getInstance();
                                AnalyticsTracker.screenName = "Blocked List";
                                ContactBlackListActivity activity = (ContactBlackListActivity) ((ActionHandler) this.host).target;
                                int i = ContactBlackListActivity.INITIAL_STATE;
                                BuriedPointDAO.updateBuriedPoint(activity.getContentResolver(), null, 700L, 104L, 1012L, 7001041012L, 0, 1L);
                                long userId = tContact.getUserId();
                                // The request is built from the contact's number, user id and name
                                // and sent through the main listener. refreshList runs as soon as
                                // send returns, without waiting for a reply.
                                CinMessage packet = app.notify.BlackListHandler.buildBlackListRequest(tContact.resolveMobileNum(), 0, userId, tContact.getDisplayName());
                                RcsAppContext.instance.getMainListener().send(packet);
                                activity.refreshList();
                            }
                        } else {
                            ToastUtils.show(R.string.general_operatfail, this.context);
                        }
                    } else if (id == R.id.device_user_adapter_header_view || id == R.id.contact_black_list_row) {
                        Context context = this.context;
                        Intent intent = new Intent(context, ContactCardActivity.class);
                        intent.putExtra("CONTACT_BCM", tContact);
                        intent.putExtra("RCS_CARD_FROM_BLACK_LIST", true);
                        context.startActivity(intent);
                    }
                }
                return;
            }
            default: {
                int id = view.getId();
                Object tag = view.getTag();
                if (tag != null && (tag instanceof TContact)) {
                    TContact tContact = (TContact) tag;
                    // Delete removes the stored notification for the contact's user id, then the
                    // owning activity reloads its list.
                    if (id == R.id.contact_notification_delete) {
                        ContactActionListener contactActionListener = (ContactActionListener) this.host;
                        if (contactActionListener != null) {
                            // The two casts require host to be a ContactNotificationDialogListener
                            // that also implements ContactActionListener.
                            ContactNotificationDialogListener contactNotificationDialogListener = (ContactNotificationDialogListener) contactActionListener;
                            ContactNotificationDAO.delete(RcsAppContext.instance.getContext().getContentResolver(), tContact.getUserId());
                            int i = ContactNotificationListActivity.INITIAL_STATE;
                            contactNotificationDialogListener.activity.refreshList();
                        }
                    } else if (id == R.id.contact_notification_header || id == R.id.contact_notification_row) {
                        // Tapping the avatar or the row records an analytics point, then opens the
                        // contact card.
                        BuriedPointDAO.updateBuriedPoint(RcsAppContext.instance.getContext().getContentResolver(), null, 400L, 107L, 1000L, 4001071000L, 0, 1L);
                        NavigationUtils.openContactCard(this.context, tContact);
                    }
                }
                return;
            }
        }
    }

    /**
     * Blocked-contacts mode (flag 0); its clicks reach ContactBlackListActivity through the
     * handler's target.
     */
    public ContactRowAdapter(Context context, ActionHandler actionHandler) {
        this.items = new ArrayList();
        this.flag = 0;
        this.context = context;
        this.host = actionHandler;
    }

    /**
     * Contact-notification mode (flag 1); deletes refresh the listener's activity.
     */
    public ContactRowAdapter(Context context, ContactNotificationDialogListener contactNotificationDialogListener) {
        this.items = new ArrayList();
        this.flag = 1;
        this.context = context;
        this.host = contactNotificationDialogListener;
    }
}
