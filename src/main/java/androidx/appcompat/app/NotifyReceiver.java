package androidx.appcompat.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alvinix.PeerVideoActivity;

import qa.RoomController;

/**
 * The program's own helper (not the library's): broadcast receivers merged into one class, told
 * apart by the case number (a: owner, b: case).
 * Case 6: the video room screen (PeerVideoActivity): NOTIFY_FINISH closes it for its group; the
 * Bluetooth broadcasts (the ones the call screen's CallStateReceiver reads) keep the room's
 * headset flags, a headset connected (viewVisible) and audio routed to it (bluetoothEnabled), and
 * the Bluetooth button shows them.
 */
public final class NotifyReceiver extends BroadcastReceiver {
    public final Object a;
    public final int b;

    public NotifyReceiver(Object owner, int type) {
        this.a = owner;
        this.b = type;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        switch (this.b) {
            case 6: {
                PeerVideoActivity activity = (PeerVideoActivity) this.a;
                String action = intent.getAction();
                if ("NOTIFY_FINISH".equals(action)) {
                    PeerVideoActivity.handleFinishNotify(activity, intent);
                    return;
                }
                RoomController room = activity.getRoom();
                if (room == null || action == null) {
                    return;
                }
                switch (action) {
                    case "Bluetooth_Connected":
                        room.viewVisible = true;
                        break;
                    case "Bluetooth_Disconnected":
                        room.viewVisible = false;
                        break;
                    case "Bluetooth_Start_Update_UI":
                        room.bluetoothEnabled = true;
                        break;
                    case "Bluetooth_Stop_Update_UI":
                        room.bluetoothEnabled = false;
                        break;
                    default:
                        return;
                }
                activity.updateBluetoothIcon(room.viewVisible, room.bluetoothEnabled);
                return;
            }
            default:
                return;
        }
    }
}
