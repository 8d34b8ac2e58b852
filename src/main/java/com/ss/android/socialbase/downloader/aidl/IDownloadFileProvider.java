/*
 * Lets one process ask another for a file Uri given two strings, using transaction code 1. Proxy
 * writes both strings, blocks on transact and reads back an optional Uri. Stub.onTransact reads
 * the strings in the same order, calls getFileUri on the implementing object and writes the
 * result. asInterface returns the local Stub when the binder lives in the same process and
 * otherwise wraps it in Proxy. A null Uri travels as a single 0 marker.
 */
package com.ss.android.socialbase.downloader.aidl;

import android.net.Uri;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

public interface IDownloadFileProvider extends IInterface {
    Uri getFileUri(final String extra, final String param) throws RemoteException;

    public static abstract class Stub extends Binder implements IDownloadFileProvider{
        private static final String DESCRIPTION = "com.ss.android.socialbase.downloader.depend.IDownloadAidlFileProvider";

        public Stub() {
            this.attachInterface(this, DESCRIPTION);
        }

        public static IDownloadFileProvider asInterface(final IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            final IInterface queryLocalInterface = iBinder.queryLocalInterface(DESCRIPTION);
            if (queryLocalInterface != null && queryLocalInterface instanceof IDownloadFileProvider) {
                return (IDownloadFileProvider) queryLocalInterface;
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
                    // The interface and Proxy give the two strings different parameter names, so
                    // only their order links them: the first readString receives the value Proxy
                    // wrote first.
                    final Uri fileUri = this.getFileUri(data.readString(), data.readString());
                    reply.writeNoException();
                    if (fileUri != null) {
                        reply.writeInt(1);
                        // The marker 1 written just before tells Proxy that a Uri body follows.
                        // PARCELABLE_WRITE_RETURN_VALUE marks the object as a return value.
                        fileUri.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                        return true;
                    }
                    reply.writeInt(0);
                    return true;
            }
        }

        static class Proxy implements IDownloadFileProvider {
            private IBinder remote;

            Proxy(final IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public Uri getFileUri(final String name, final String path) throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTION);
                    data.writeString(name);
                    data.writeString(path);
                    this.remote.transact(1, data, reply, 0);
                    reply.readException();
                    Uri uri;
                    // Reads the marker written by onTransact. A value of 0 gives null; otherwise
                    // the Uri is rebuilt through Uri.CREATOR from the rest of the reply.
                    if (reply.readInt() != 0) {
                        uri = Uri.CREATOR.createFromParcel(reply);
                    } else {
                        uri = null;
                    }
                    return uri;
                } finally {
                    // Both pooled parcels are returned in finally, whether the transaction
                    // succeeds or throws.
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }

}
