package com.normevex.jiochatapp.av.ui;

import android.app.Activity;
import android.os.Bundle;

import com.normevex.jiochatapp.receiver.avchat.AVBroadcastReceiver;

/**
 * The call notification's actions that bring the call forward (CallNotificationHelper's types 2
 * and 3, started as an activity so the call screen may open from the notification): a screen with
 * no view of its own that hands the action to AVBroadcastReceiver, which takes the call
 * notifications' actions, and closes.
 */
public class DraviNoTransperentActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new AVBroadcastReceiver().onReceive(this, getIntent());
        finish();
    }
}
