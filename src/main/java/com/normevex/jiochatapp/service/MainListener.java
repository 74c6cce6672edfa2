package com.normevex.jiochatapp.service;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Callback interface the core service uses to push results and events back into the main process.
 */
public interface MainListener extends android.os.IInterface
{
    public void coreToMain(java.lang.String cmd, int errorCode, android.os.Bundle sent)
            throws android.os.RemoteException;

    /**
     * Binder-side base for MainListener; subclasses implement coreToMain and receive calls decoded by
     * onTransact.
     */
    public abstract static class Stub extends Binder
      implements MainListener
    {
      public Stub()
      {
        attachInterface(this, "com.normevex.jiochatapp.service.MainListener");
      }

      /**
       * In the same process this returns the stub itself, so calls skip parceling; otherwise a proxy
       * wraps the remote binder.
       */
      public static MainListener asInterface(IBinder obj)
      {
        if (obj == null) {
          return null;
        }
        IInterface iin = obj.queryLocalInterface("com.normevex.jiochatapp.service.MainListener");
        if (iin != null) {
          if (iin instanceof MainListener)
            return (MainListener)iin;
        }
        return new MainListenerProxy(obj);
      }

      public IBinder asBinder()
      {
        return this;
      }

      public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
        throws RemoteException
      {
        String descriptor = "com.normevex.jiochatapp.service.MainListener";
        switch (code)
        {
        // This is the binder interface-descriptor query code; it answers with the descriptor string.
        case 1598968902:
          reply.writeString(descriptor);
          return true;
        case 1:
          data.enforceInterface(descriptor);
          String _arg0 = data.readString();
          int _arg1 = data.readInt();
          Bundle _arg2;
          // A leading int flags whether a Bundle follows; 0 means null.
          if (data.readInt() != 0)
            _arg2 = Bundle.CREATOR.createFromParcel(data);
          else {
            _arg2 = null;
          }
          coreToMain(_arg0, _arg1, _arg2);
          reply.writeNoException();
          // The Bundle is written back after the call, so changes the implementation makes to it reach
          // the caller.
          if (_arg2 != null) {
            reply.writeInt(1);
            _arg2.writeToParcel(reply, 1);
          } else {
            reply.writeInt(0);
          }
          return true;
        }
        return super.onTransact(code, data, reply, flags);
      }
    }
}
