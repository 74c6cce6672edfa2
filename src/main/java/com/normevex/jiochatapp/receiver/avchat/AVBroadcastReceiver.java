package com.normevex.jiochatapp.receiver.avchat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.normevex.jiochatapp.av.util.AVException;
import com.normevex.jiochatapp.synodex.model.EndSessionType;

import app.core.RcsAppContext;
import app.dravino.DraviNoController;

/**
 * Takes the actions of the call notifications (their "notification_type"): 2 accepts the
 * incoming call (AVUINotificationHelper's Accept), 4 hangs the call up (its Hang Up and
 * CallNotificationHelper's), 5 leaves the video room (ActionHandler's hang-up of the room's
 * notification); any other type (the notification itself) opens the call screen.
 */
public class AVBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        RcsAppContext appContext = RcsAppContext.instance;
        DraviNoController controller = appContext.getCallManager().avHelper;
        switch (intent.getIntExtra("notification_type", 0)) {
            case 2:
                controller.startSession(true);
                break;
            case 4:
                try {
                    controller.hangUpCall();
                } catch (AVException e) {
                    // no call is going on any more: nothing to hang up
                }
                break;
            case 5:
                appContext.getCallManager().roomManager.endSession(EndSessionType.END);
                break;
            default:
                controller.openCallScreen(context, null);
                break;
        }
    }
}
