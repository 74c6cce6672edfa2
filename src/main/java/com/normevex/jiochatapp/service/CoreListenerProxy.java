package com.normevex.jiochatapp.service;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The main process's side of CoreListener: sends each call over the binder with the transaction
 * code and argument order that CoreListener.Stub.onTransact reads.
 */
final class CoreListenerProxy implements CoreListener {
    private final IBinder remote;

    CoreListenerProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    @Override
    public void mainToCore(byte method, int result, byte[] bf) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.normevex.jiochatapp.service.CoreListener");
            data.writeByte(method);
            data.writeInt(result);
            data.writeByteArray(bf);
            remote.transact(Stub.TRANSACTION_mainToCore, data, reply, 0);
            reply.readException();
            if (bf != null) {
                reply.readByteArray(bf);
            }
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public void registerListener(MainListener cb) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.normevex.jiochatapp.service.CoreListener");
            data.writeStrongBinder(cb != null ? cb.asBinder() : null);
            remote.transact(Stub.TRANSACTION_registerListener, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
