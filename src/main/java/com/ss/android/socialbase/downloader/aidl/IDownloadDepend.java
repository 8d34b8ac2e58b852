/*
 * Carries a download status notice across processes. Proxy packs a DownloadInfo, a
 * DownloadExtraInfo and an int flag into a Parcel under transaction code 1. Stub.onTransact
 * unpacks them in the same order and hands them to notifyDownloadStatus on the receiving object.
 * asInterface returns the local Stub for same-process binders and wraps any other binder in Proxy.
 * Either object argument may be null, because a leading int marker tells the receiver whether a
 * parcelable body follows.
 */
package com.ss.android.socialbase.downloader.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.ss.android.socialbase.downloader.extra.DownloadExtraInfo;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

public interface IDownloadDepend extends IInterface {
    void notifyDownloadStatus(final DownloadInfo downloadInfo, final DownloadExtraInfo downloadExtraInfo, final int flag)throws RemoteException;

    public static abstract class Stub extends Binder implements IDownloadDepend{
        /**
         * The token is checked by enforceInterface before any argument is read, so both sides must
         * use this exact string.
         */
        private static final String DESCRIPTION ="com.ss.android.socialbase.downloader.depend.IDownloadAidlDepend";
        public Stub() {
            this.attachInterface(this, DESCRIPTION);
        }

        public static IDownloadDepend asInterface(final IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            final IInterface queryLocalInterface = iBinder.queryLocalInterface(DESCRIPTION);
            if (queryLocalInterface != null && queryLocalInterface instanceof IDownloadDepend) {
                return (IDownloadDepend) queryLocalInterface;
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
                // Codes other than 1 and the interface query fall through to Binder's own
                // handling.
                default:
                    return super.onTransact(code, data, reply, flags);
                case IBinder.INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTION);
                    return true;
                case 1:
                    data.enforceInterface(DESCRIPTION);
                    DownloadInfo downloadInfo;
                    // Marker int: 0 means the sender passed null, and any other value means a
                    // DownloadInfo body follows, which is rebuilt with its CREATOR.
                    if (0 != data.readInt()) {
                        downloadInfo = DownloadInfo.CREATOR.createFromParcel(data);
                    } else {
                        downloadInfo = null;
                    }
                    DownloadExtraInfo downloadExtraInfo;
                    // The extra info uses the same marker scheme. It must be read after the
                    // DownloadInfo body because Parcel reads are positional.
                    if (0 != data.readInt()) {
                        downloadExtraInfo = DownloadExtraInfo.CREATOR.createFromParcel(data);
                    } else {
                        downloadExtraInfo = null;
                    }
                    // The flag is the last int Proxy writes, so it can only be read once both
                    // optional bodies have been consumed.
                    this.notifyDownloadStatus(downloadInfo, downloadExtraInfo, data.readInt());
                    // The call has no return value, so the reply carries only the no-exception
                    // header.
                    reply.writeNoException();
                    return true;
            }
        }

        static class Proxy implements IDownloadDepend {
            private IBinder remote;

            Proxy(IBinder iBinder) {
                this.remote = iBinder;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public void notifyDownloadStatus(final DownloadInfo downloadInfo, final DownloadExtraInfo downloadExtraInfo, final int flag) throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTION);
                    // Example: with a DownloadInfo and a null extra info, the data holds the
                    // token, then 1, the DownloadInfo body, 0, and finally the flag.
                    if (downloadInfo != null) {
                        data.writeInt(1);
                        downloadInfo.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    if (downloadExtraInfo != null) {
                        data.writeInt(1);
                        downloadExtraInfo.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    data.writeInt(flag);
                    // Even though nothing is returned, flag 0 waits for the reply, so a remote
                    // exception surfaces through readException.
                    this.remote.transact(1, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }

}
