/*
 * Runnable that flushes queued event groups through the controller on whichever thread runs it.
 * Action 0 flushes the regular group and then the push-notification-viewed group. Any other action
 * calls b() on the config, logs, and flushes only the push-notification-viewed group.
 */
package app.memory2;

import android.content.Context;

import app.callsignal.DeviceInfo2;

import logging.ViewHelper;

import com.clevertap.android.sdk.CleverTapInstanceConfig;
import com.clevertap.android.sdk.events.EventGroup;

public final class ViewedEventTask implements Runnable {
  public final DeviceInfo2 controller;
  public final Context context;
  public final int action;

  @Override
  public final void run() {
    switch (action) {
      case 0:
        this.controller.flushQueue(this.context, EventGroup.REGULAR);
        this.controller.flushQueue(this.context, EventGroup.PUSH_NOTIFICATION_VIEWED);
        break;
      default:
        ((CleverTapInstanceConfig)this.controller.config).b();
        ViewHelper.log("Pushing Notification Viewed event onto queue flush async");
        this.controller.flushQueue(this.context, EventGroup.PUSH_NOTIFICATION_VIEWED);
    }

  }

public ViewedEventTask(final DeviceInfo2 controller, final Context context, int action){
        this.action = action;
        this.controller = controller;
        this.context = context;
    }
}
