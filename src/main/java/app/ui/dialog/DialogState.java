/*
 * Plain holder for a handler, a context and a receiver, plus a static Method slot that every
 * instance shares.
 */
package app.ui.dialog;

import android.content.BroadcastReceiver;

import android.content.Context;

import app.device.ActionHandler;

import java.lang.reflect.Method;

public final class DialogState
{
    public ActionHandler helper;
    public static Method dialogClass;
    public Context context;
    public BroadcastReceiver presenter;
}
