/*
 * Defines the binder interface the main process uses to call into the core: a method id plus a
 * result code and byte buffer, and registration of a MainListener callback. Stub unmarshals
 * incoming transactions and calls the implementation. asInterface returns the local object within
 * the same process or a CoreListenerProxy across processes.
 */
package com.normevex.jiochatapp.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface CoreListener extends IInterface {
    /**
     * Proxy for main process
     * 
     * @param method
     *            Identifier of the method to be called
     * @param result
     *            The result code of mainToCore
     * @param bf
     *            Data buff of input parameters
     * @throws RemoteException
     */
    public void mainToCore(byte method, int result, byte[] bf) throws RemoteException;

    public void registerListener(MainListener cb) throws RemoteException;

    public static abstract class Stub extends android.os.Binder implements CoreListener {
        /** Construct the stub and attach it to the interface. */
        public Stub() {
            this.attachInterface(this, "com.normevex.jiochatapp.service.CoreListener");
        }

        /**
         * Cast an IBinder object into an CoreListener interface, generating a proxy if needed.
         */
        public static CoreListener asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            // A same-process binder yields the stub itself, so calls skip parceling.
            IInterface iin = (IInterface) obj.queryLocalInterface("com.normevex.jiochatapp.service.CoreListener");
            if (((iin != null) && (iin instanceof CoreListener))) {
                return ((CoreListener) iin);
            }
            return new CoreListenerProxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString("com.normevex.jiochatapp.service.CoreListener");
                    return true;
                }
                // Arguments are read as byte, int, then byte array, so callers must write them in
                // that order; the buffer is written back after the call, so changes mainToCore
                // makes to it reach the caller.
                case TRANSACTION_mainToCore: {
                    data.enforceInterface("com.normevex.jiochatapp.service.CoreListener");

                    byte method = data.readByte();
                    int result = data.readInt();
                    byte[] buffer = data.createByteArray();

                    this.mainToCore(method, result, buffer);
                    reply.writeNoException();
                    reply.writeByteArray(buffer);
                    return true;
                }
                case TRANSACTION_registerListener: {
                    data.enforceInterface("com.normevex.jiochatapp.service.CoreListener");
                    MainListener callback;
                    // The callback binder is wrapped, so a remote listener becomes a MainListener
                    // proxy.
                    callback = MainListener.Stub.asInterface(data.readStrongBinder());
                    this.registerListener(callback);
                    reply.writeNoException();
                    return true;
                }
            }
            // Unknown codes fall through to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * These codes must match the ones callers send: registerListener uses the first call code
         * and mainToCore the next one.
         */
        static final int TRANSACTION_mainToCore = (IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_registerListener = (IBinder.FIRST_CALL_TRANSACTION + 0);
    }
}
