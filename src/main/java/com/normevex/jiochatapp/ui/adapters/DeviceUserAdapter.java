/*
 * Backs a list in one of two modes chosen by type. With type 0 it lists DeviceInfo2 entries and
 * marks the row whose device token equals a key built from the mobile UUID and the active user's
 * id. Each other device row's button sends a request carrying that row's token over the main
 * core-service connection. Any other type lists TUser entries as single-choice rows: a click
 * stores the user, redraws the list to move the radio check, and copies the user to a
 * ListDialogHolder when selectedKey holds a listener. The fields selected and selectedKey change
 * meaning with the mode, so their casts depend on type.
 */
package com.normevex.jiochatapp.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galsavik.jioads.R;
import com.dalnetix.cinclient.entity.DeviceInfo2;
import com.normevex.jiochatapp.model.sync.TContact;
import com.normevex.jiochatapp.model.sync.TUser;
import com.normevex.jiochatapp.ui.viewsupport.ContactHeaderView;
import com.normevex.jiochatapp.ui.viewsupport.ListDialogHolder;
import com.normevex.jiochatapp.utils.ChatTextFormatter;
import app.core.RcsAppContext;
import app.dispatch.CoreServiceConnection;
import app.listener.MultiDispatchListener;
import contact.sort.AvatarDisplayHelper;
import com.dalnetix.cintransaction.cinmessage.CinHeader;
import com.dalnetix.cintransaction.cinmessage.CinRequest;

import java.util.ArrayList;
import java.util.List;

public final class DeviceUserAdapter extends BaseAdapter implements View.OnClickListener {
    /**
     * Fixed at construction. Every overridden method switches on it: 0 gives the device list and
     * any other value gives the user list.
     */
    public final int type;
    public final Context context;
    /**
     * Raw list whose elements must be DeviceInfo2 in mode 0 and TUser otherwise, because getView
     * casts them without checks.
     */
    public List items = new ArrayList();
    /**
     * In mode 0 this holds the LayoutInflater used by getView. In other modes it holds the chosen
     * TUser, which stays null until a row is clicked.
     */
    public Object selected = null;
    /**
     * In mode 0 this is the string matched against each device token. In other modes onClick casts
     * it to MultiDispatchListener, so it must hold one or be null.
     */
    public Object selectedKey;

    public DeviceUserAdapter(Context c, int param) {
        this.type = param;
        this.context = c;
        // When type is not 0, the inflater and device key are not set here; the default branches build
        // rows with their own inflater.
        if (param == 0) {
            this.items = new ArrayList();
            this.selected = LayoutInflater.from(this.context);
            // Example: UUID abc and userId 42 give abc42, and a device whose token is exactly
            // abc42 is shown as the current one.
            this.selectedKey = ChatTextFormatter.getMobileUuid(RcsAppContext.instance.getContext()) + RcsAppContext.instance.activeUser.userId;
        }
    }

    @Override
    public final int getCount() {
        // Both modes return the full list size; the switch does not change the result.
        switch (this.type) {
            case 0:
                return this.items.size();
            default:
                return this.items.size();
        }
    }

    @Override
    public final Object getItem(int position) {
        // Mode 0 lets get throw IndexOutOfBoundsException for a bad position. Other modes return
        // null when the position is at or past the end.
        switch (this.type) {
            case 0:
                return (DeviceInfo2) this.items.get(position);
            default:
                return items.size() > position ? items.get(position) : null;
        }
    }

    @Override
    public final long getItemId(int position) {
        switch (this.type) {
            case 0:
                return position;
            default:
                return position;
        }
    }

    @Override
    public final View getView(final int position, View contentView, ViewGroup parent) {
        View convertView;
        switch (this.type) {
            case 0:
                // Fresh rows are inflated with the inflater held in selected.
                if (contentView == null) {
                    convertView = ((LayoutInflater) this.selected).inflate(2131558526, null);
                } else {
                    convertView = contentView;
                }

                DeviceInfo2 deviceInfo = (DeviceInfo2) items.get(position);
                ImageView DeviceIcon = convertView.findViewById(R.id.device_icon);
                TextView Name = convertView.findViewById(R.id.name);
                TextView DeviceName = convertView.findViewById(R.id.device_name);
                ImageView Check = convertView.findViewById(R.id.check);

                Button button = convertView.findViewById(R.id.button);
                // The token travels on the button's tag so that onClick can read it back without
                // knowing the row position.
                button.setTag(deviceInfo.deviceToken);
                button.setOnClickListener(this);
                Name.setText(this.context.getString(R.string.app_name) + " ( " + deviceInfo.clientType + " )");
                // clientType is compared ignoring case, and anything other than IPHONE or ANDROID
                // gets the third icon. A null clientType throws at this check.
                if (deviceInfo.clientType.equalsIgnoreCase("IPHONE")) {
                    DeviceIcon.setImageResource(2131232152);
                } else if (deviceInfo.clientType.equalsIgnoreCase("ANDROID")) {
                    DeviceIcon.setImageResource(2131232151);
                } else
                    DeviceIcon.setImageResource(2131232154);
                DeviceName.setText(deviceInfo.clientName);
                // The current device shows a check mark instead of the button, so this list offers
                // no request action for it.
                if (deviceInfo.deviceToken.equals(this.selectedKey)) {
                    Check.setVisibility(View.VISIBLE);
                    button.setVisibility(View.GONE);
                } else {
                    button.setVisibility(View.VISIBLE);
                    Check.setVisibility(View.GONE);
                }
                break;
            default:
                // The user is read before the row is resolved. A null entry skips the fill below,
                // so a reused row keeps what it showed before.
                TUser user = (TUser) this.items.get(position);
                if (contentView == null) {
                    convertView = LayoutInflater.from(context).inflate(2131558887, null, false);
                    // The click listener is set only on fresh rows, because reused rows already
                    // carry it.
                    convertView.setOnClickListener(this);
                } else {
                    convertView = contentView;
                }
                // a recycled row must carry the user it now shows
                convertView.setTag(user);
                RadioButton radioButton = convertView.findViewById(R.id.radio_button);
                RelativeLayout avatar_layout = convertView.findViewById(R.id.device_user_adapter_avatar_layout);
                ContactHeaderView header_view = convertView.findViewById(R.id.device_user_adapter_header_view);
                TextView online_icon = convertView.findViewById(R.id.online_icon);
                // The avatar layout carries its header and online views as a tag before it is
                // handed to AvatarDisplayHelper.
                avatar_layout.setTag(new View[]{header_view, online_icon});
                TextView name_view = convertView.findViewById(R.id.device_user_adapter_name_view);
                TextView number_view = convertView.findViewById(R.id.device_user_adapter_number_view);
                if (user != null) {
                    // A new TContact wraps the user so that the contact-based avatar helper can
                    // draw it.
                    TContact contact = new TContact();
                    contact.setRcsUser(user);
                    AvatarDisplayHelper.showAvatar(avatar_layout, contact, 2131231215, false);
                    name_view.setText(user.getDisplayName());
                    number_view.setText(user.getPhoneNumber());
                    // Reference comparison: only the exact TUser object stored by onClick shows as
                    // checked, not an equal copy.
                    radioButton.setChecked(user == (TUser) selected);
                }
                break;
        }
        return convertView;
    }

    @Override
    public final void onClick(View v) {

        switch (this.type) {
            case 0:
                // In mode 0 only the row button reacts; clicks on other views are ignored.
                if (v.getId() == R.id.button) {
                    String DeviceId = (String) v.getTag();
                    CoreServiceConnection connection = RcsAppContext.instance.getMainListener();
                    // The request is built from the fixed codes in this call. Header 20 carries
                    // the device token read from the button's tag, and the request goes out on the
                    // connection returned by getMainListener.
                    CinRequest p = androidx.appcompat.app.CinRequestHandler.createRequest(8L, (byte) 7);
                    p.addHeader(new CinHeader((byte) 20, DeviceId));
                    connection.send(p);
                }
                break;
            default:
                Object obj = v.getTag();
                // Tags that are not a TUser, null included, are ignored.
                if (obj != null && (obj instanceof TUser)) {
                    TUser user = (TUser) obj;
                    // The choice is stored and the list is redrawn so exactly one radio button
                    // shows checked; it is then passed on to the owning ListDialogHolder when a
                    // listener is set.
                    this.selected = user;
                    this.notifyDataSetChanged();
                    // selectedKey is used here as the listener. Its owner must be a
                    // ListDialogHolder, or the cast throws.
                    MultiDispatchListener l = (MultiDispatchListener) this.selectedKey;
                    if (l != null) {
                        ListDialogHolder l1 = (ListDialogHolder) l.owner;
                        l1.selectedUser = user;
                    }
                }
                break;
        }
    }
}
