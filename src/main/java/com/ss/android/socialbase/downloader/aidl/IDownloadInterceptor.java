/*
 * Asks another process a yes-or-no question with no arguments, through transaction code 1. Proxy
 * sends only the interface token and turns the int in the reply back into a boolean.
 * Stub.onTransact calls shouldIntercept on the implementing object and writes 1 for true and 0 for
 * false. asInterface hands back the local Stub for same-process binders and otherwise wraps the
 * binder in Proxy.
 */
package com.ss.android.socialbase.downloader.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IDownloadInterceptor extends IInterface {
    boolean shouldIntercept() throws RemoteException;

    public static abstract class Stub extends Binder implements IDownloadInterceptor{
        private static final String DESCRIPTION = "com.ss.android.socialbase.downloader.depend.IDownloadAidlInterceptor";

        public Stub() {
            this.attachInterface(this, DESCRIPTION);
        }

        public static IDownloadInterceptor asInterface(final IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            final IInterface queryLocalInterface = iBinder.queryLocalInterface(DESCRIPTION);
            if (queryLocalInterface != null && queryLocalInterface instanceof IDownloadInterceptor) {
                return (IDownloadInterceptor) queryLocalInterface;
            }
            return new Proxy(iBinder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(final int code, final Parcel data, final Parcel reply, final int flags) throws RemoteException {
            switch (code) {
                default:
                    return super.onTransact(code, data, reply, flags);
                case IBinder.INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTION);
                    return true;
                case 1:
                    data.enforceInterface(DESCRIPTION);
                    // No arguments are read, so enforceInterface above is the only check made on
                    // the incoming data.
                    final boolean shouldIntercept = shouldIntercept();
                    reply.writeNoException();
                    // The boolean is sent as an int, which is why Proxy reads it back with
                    // readInt.
                    reply.writeInt((shouldIntercept ? 1 : 0));
                    return true;
            }
        }

        static class Proxy implements IDownloadInterceptor {
            private IBinder remote;

            Proxy(final IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public boolean shouldIntercept() throws RemoteException {
                boolean intercept;
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTION);
                    this.remote.transact(1, data, reply, 0);
                    reply.readException();
                    // Any nonzero int counts as true, so the 1 written by onTransact maps back to
                    // true and 0 maps to false.
                    if (reply.readInt() != 0) {
                        intercept = true;
                    } else {
                        intercept = false;
                    }
                    return intercept;
                } finally {
                    // The parcels are recycled in finally, so the pool gets them back even when
                    // the remote call throws.
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
