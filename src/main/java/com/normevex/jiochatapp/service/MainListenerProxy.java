package com.normevex.jiochatapp.service;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The core process's side of MainListener: sends coreToMain over the binder as transaction 1, in
 * the order MainListener.Stub.onTransact reads it, and reads the Bundle that the stub writes back.
 */
final class MainListenerProxy implements MainListener {
    private final IBinder remote;

    MainListenerProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    @Override
    public void coreToMain(String cmd, int errorCode, Bundle sent) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.normevex.jiochatapp.service.MainListener");
            data.writeString(cmd);
            data.writeInt(errorCode);
            if (sent != null) {
                data.writeInt(1);
                sent.writeToParcel(data, 0);
            } else {
                data.writeInt(0);
            }
            remote.transact(1, data, reply, 0);
            reply.readException();
            if (reply.readInt() != 0 && sent != null) {
                sent.readFromParcel(reply);
            }
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
