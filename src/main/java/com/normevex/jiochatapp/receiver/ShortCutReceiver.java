package com.normevex.jiochatapp.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.normevex.jiochatapp.R;

/**
 * Hears that the user accepted a pinned shortcut request (the chats list, the channels list and
 * the channel menu point the request's result intent here with the label in "shorcutLabel") and
 * tells the user the shortcut is there.
 */
public class ShortCutReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String label = intent.getStringExtra("shorcutLabel");
        Toast.makeText(context, context.getString(R.string.shortcut_created, label != null ? label : ""),
                Toast.LENGTH_SHORT).show();
    }
}
