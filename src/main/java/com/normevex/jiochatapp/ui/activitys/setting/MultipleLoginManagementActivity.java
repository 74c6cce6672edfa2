/*
 * Shows the account's logged-in devices in a list and keeps that list in step with broadcasts.
 * initData sends a request carrying the active user's id through the main service connection. The
 * reply arrives as a NOTIFY_TAKE_DEVICE_INFO broadcast; its content bytes are parsed into
 * DeviceInfo2 records and handed to the adapter. A NOTIFY_KICK_DEVICE broadcast removes the device
 * whose token it names. findViewById creates mAdapter and both broadcast branches read it, so
 * findViewById must have run before either broadcast is handled.
 */
package com.normevex.jiochatapp.ui.activitys.setting;

import com.dalnetix.cintransaction.cinmessage.CinBody;
import com.dalnetix.cintransaction.cinmessage.CinHeader;
import com.dalnetix.cintransaction.cinmessage.CinMessage;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.ListView;

import androidx.appcompat.app.CinRequestHandler;

import com.dalnetix.cinclient.entity.DeviceInfo2;
import com.dalnetix.cintransaction.cinmessage.CinMessageReader;
import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.ui.activitys.BaseActivity;
import com.normevex.jiochatapp.ui.adapters.DeviceUserAdapter;
import com.normevex.jiochatapp.ui.navigation.NavBarLayout;


import app.core.RcsAppContext;
import app.dispatch.CoreServiceConnection;

import com.dalnetix.util.CinHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class MultipleLoginManagementActivity extends BaseActivity {
   public ListView mListView;
   public DeviceUserAdapter mAdapter;

   @Override
   public final boolean registerReceiver() {
      return true;
   }

   @Override
   public final void onRegisterActivityResult(int requestCode, int resultCode, Intent intent) {
   }

   @Override
   public final void setBroadcaseFilter(IntentFilter filter) {
      filter.addAction("NOTIFY_TAKE_DEVICE_INFO");
      filter.addAction("NOTIFY_KICK_DEVICE");
   }

   @Override
   public final void onReceive(String action, int status, Bundle bundle) {
      super.onReceive(action, status, bundle);
      // match stays null unless a loop below finds a device with the wanted token. The loops don't
      // break, so if tokens repeat, the last matching device wins.
      DeviceInfo2 match = null;
      if (action.equals("NOTIFY_TAKE_DEVICE_INFO")) {
         if (status == 1048579) {
            // Each entry of the parsed message is itself an encoded message whose fields describe
            // one device.
            CinMessage message = CinMessageReader.parse(bundle.getByteArray("content"));
            ArrayList<DeviceInfo2> devices = new ArrayList<>();
            Iterator iterator = message.entries.iterator();

            while (iterator.hasNext()) {
               CinBody entry = (CinBody) iterator.next();
               DeviceInfo2 device = new DeviceInfo2();
               byte[] key = CinHelper.token;

               // Fields are dispatched on their type byte: type 6 is read as a long logon time,
               // and types 10, 23, 20 and 21 are read as strings. Any other type is ignored, so a
               // device can be left with some fields unset.
               for (CinHeader field : (ArrayList<CinHeader>) CinMessageReader.parse(entry.data).fields) {
                  byte type = field.type;
                  if (type != 6) {
                     if (type != 10) {
                        if (type != 23) {
                           if (type == 20) {
                              device.deviceToken = field.getString();
                           } else if (type == 21) {
                              device.clientVersion = field.getString();
                           }
                        } else {
                           device.clientName = field.getString();
                        }
                     } else {
                        device.clientType = field.getString();
                     }
                  } else {
                     device.logonTime = field.getLong();
                  }
               }

               devices.add(device);
            }

            DeviceUserAdapter adapter = this.mAdapter;
            // The adapter's list is replaced, not merged, so devices absent from this reply drop
            // out of the list.
            adapter.items = devices;

            // the current device is moved to the top of the list
            for (DeviceInfo2 device : devices) {
               // selectedKey is cast to String and compared with each token, so it must hold a
               // non-null String here.
               if (((String) adapter.selectedKey).equals(device.deviceToken)) {
                  match = device;
               }
            }

            // Removing the match and then inserting it at index 0 moves it to the head. With
            // devices A, B, C and a match on C, the list becomes C, A, B.
            adapter.items.remove(match);
            adapter.items.add(0, match);
            adapter.notifyDataSetChanged();
         }
      } else if (action.equals("NOTIFY_KICK_DEVICE") && status == 1048579) {
         // The kicked device is identified only by the token string in the broadcast bundle.
         String token = bundle.getString("token");
         DeviceUserAdapter adapter = this.mAdapter;

         for (DeviceInfo2 device : (List<DeviceInfo2>) adapter.items) {
            if (token.equals(device.deviceToken)) {
               match = device;
            }
         }

         // List.remove drops one occurrence of the match, and notifyDataSetChanged then redraws
         // the list without it.
         adapter.items.remove(match);
         adapter.notifyDataSetChanged();
      }

   }

   @Override
   public final void initTitle(NavBarLayout layout) {
      layout.setTitleRes(R.string.create_qr_name);
      layout.setBackButton(this);
   }

   @Override
   public final int getLayoutId() {
      return R.layout.multiple_login_management_layout;
   }

   @Override
   public final void findViewById() {
      this.mListView = this.findViewById(R.id.devices);
      DeviceUserAdapter adapter = new DeviceUserAdapter(this, 0);
      this.mAdapter = adapter;
      this.mListView.setAdapter(adapter);
   }

   @Override
   public final void onPermissionRequestResult(Map map, int requestCode) {
   }

   @Override
   public final void initData(Bundle bundle) {
      CoreServiceConnection connection = RcsAppContext.instance.getMainListener();
      long userId = RcsAppContext.instance.activeUser.userId;
      // The request is built with the fixed codes 2 and 15 and carries the user id in a header of
      // type 2. The reply is handled in onReceive.
      CinMessage packet = CinRequestHandler.createRequest(2L, (byte)15);
      packet.addHeader(new CinHeader((byte)2, userId));
      connection.send(packet);
   }
}
