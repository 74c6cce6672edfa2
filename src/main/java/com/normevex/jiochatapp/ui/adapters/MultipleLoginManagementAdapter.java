/*
 * Lists the devices signed in to the current account and lets the user log other devices out. The
 * constructor derives this device's token by joining the mobile UUID and the active user id.
 * setDeviceInfos moves the matching device to the head of the list, and getView uses the same
 * comparison to show a current-device marker in place of the logout button. A logout tap reads the
 * device token stored in the button's tag and sends a kick message built by DeviceAdminBroker
 * through the main listener. remove and add edit the held list in place.
 */
package com.normevex.jiochatapp.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalnetix.cinclient.brokers.DeviceAdminBroker;
import com.dalnetix.cinclient.entity.DeviceInfo;
import com.normevex.jiochatapp.R;
import app.core.RcsAppContext;
import com.normevex.jiochatapp.utils.ChatTextFormatter;

import java.util.ArrayList;
import java.util.List;

public class MultipleLoginManagementAdapter extends BaseAdapter implements View.OnClickListener {

    List<DeviceInfo> devices;
    private Context context;
    private LayoutInflater inflater;
    private String deviceToken;

    public MultipleLoginManagementAdapter(Context context) {
        this.context = context;
        devices = new ArrayList<DeviceInfo>();
        inflater = LayoutInflater.from(this.context);
        // The token is the UUID and the user id joined with no separator: a UUID "abc" and user id
        // 42 give "abc42". It must equal DeviceInfo.getDeviceToken exactly, case included. It is
        // computed once, so activeUser must be set before construction.
        deviceToken = ChatTextFormatter.getMobileUuid(RcsAppContext.instance.getContext()) + RcsAppContext.instance.activeUser.userId;
    }

    @Override
    public int getCount() {
        return devices.size();
    }

    @Override
    public DeviceInfo getItem(int position) {
        // There is no bounds check, so an invalid position throws IndexOutOfBoundsException.
        return devices.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            // The row layout is inflated with a null parent, so its root layout params are not
            // resolved against the list.
            convertView = inflater.inflate(R.layout.multiple_login_device_item, null);
        }

        DeviceInfo deviceInfo = (DeviceInfo) devices.get(position);

        ImageView deviceIcon = convertView.findViewById(R.id.multiple_login_device_icon);
        TextView deviceName = convertView.findViewById(R.id.multiple_login_device_clientname);
        TextView attachedTo = convertView.findViewById(R.id.multiple_login_device_clientno);
        ImageView current = convertView.findViewById(R.id.multi_login_current_device_icon);
        Button logout = convertView.findViewById(R.id.multiple_login_logout_btn);
        // The tag and the listener are set on every bind, so a recycled button always carries the
        // current row's token. The adapter itself is the one listener for all rows.
        logout.setTag(deviceInfo.getDeviceToken());
        logout.setOnClickListener(this);

        // The label is the string resource followed by " ( ", the client type and " )".
        deviceName.setText(this.context.getString(R.string.multi_device_device_name_attatched_to) + " ( " + deviceInfo.getClientType() + " )");

        // The client type is matched case-insensitively against two strings, each picking the
        // tablet or the mobile icon. Any other value, including an empty one, gets the desktop
        // icon.
        if (deviceInfo.getClientType().equalsIgnoreCase("IPHONE")) {
            deviceIcon.setImageResource(R.drawable.tablet_multilogin);
        } else if (deviceInfo.getClientType().equalsIgnoreCase("ANDROID")) {
            deviceIcon.setImageResource(R.drawable.mobile_multilogin);
        } else {
            deviceIcon.setImageResource(R.drawable.desktop_multilogin);
        }

        attachedTo.setText(deviceInfo.getClientName());

        // The row's token is compared with this device's token, and only a match hides the logout
        // button. getDeviceToken must be non-null here, because equals is called on it.
        if (deviceInfo.getDeviceToken().equals(deviceToken)) {
            current.setVisibility(View.VISIBLE);
            logout.setVisibility(View.GONE);
        } else { 
            logout.setVisibility(View.VISIBLE);

            current.setVisibility(View.GONE);
        }

        return convertView;
    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.multiple_login_logout_btn) {
            String checkedDevices = (String) v.getTag();

            // The kick message is sent at once, but the list is not changed here; a caller has to
            // call remove to drop the row.
            RcsAppContext.instance.getMainListener().sendCinMessage(DeviceAdminBroker.kickOtherDevice(checkedDevices));

        }

    }

    /**
     * The caller's list is kept and reordered in place, so it must support remove and add at index
     * 0; an unmodifiable list throws UnsupportedOperationException. If several entries share the
     * token, the last one found is moved. Example: [A, B, C] with C current becomes [C, A, B].
     */
    public void setDeviceInfos(List<DeviceInfo> devices) {
        this.devices = devices;
        // Move this device to the top of the list
        DeviceInfo deviceToRemove = null;
        for (DeviceInfo info : this.devices) {
            if (deviceToken.equals(info.getDeviceToken())) {
                deviceToRemove = info;
            }
        }
        if (deviceToRemove != null) {
            this.devices.remove(deviceToRemove);
            this.devices.add(0, deviceToRemove);
        }
        notifyDataSetChanged();
    }

    /**
     * The parameter shadows the field, so matching uses the argument's token. The last match is
     * removed. With no match, toRemove is null and List.remove(null) removes nothing unless the
     * list holds a null entry; the list is still notified.
     */
    public void remove(String deviceToken) {
        DeviceInfo toRemove = null;
        for (DeviceInfo info : devices) {
            if (deviceToken.equals(info.getDeviceToken())) {
                toRemove = info;
            }
        }
        devices.remove(toRemove);
        notifyDataSetChanged();
    }

    /**
     * Appends without notifying, so the caller must call notifyDataSetChanged before the ListView
     * shows the new entry.
     */
    public void add(DeviceInfo info) {
        devices.add(info);
    }

}
