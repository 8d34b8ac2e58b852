/*
 * Defines a Binder interface with one call that turns a long into a chunk count, in the usual AIDL
 * shape. Stub is the receiving side and Proxy is the sending side, which packs the argument into a
 * Parcel. asInterface picks between them: a binder living in the same process is returned as is,
 * and any other binder is wrapped in a Proxy. Both sides must agree on the descriptor string and
 * on transaction code 1, or enforceInterface rejects the call.
 */
package com.ss.android.socialbase.downloader.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IChunkCntCalculator extends IInterface {
    int calculateChunkCount(final long fileCount) throws RemoteException;

    public static abstract class Stub extends Binder implements IChunkCntCalculator{
        /**
         * Proxy writes this interface token and onTransact checks it, so it must be identical on
         * both ends of the connection.
         */
        private static final String DESCRIPTION = "com.ss.android.socialbase.downloader.depend.IChunkCntAidlCalculator";

        public Stub() {
            this.attachInterface(this, DESCRIPTION);
        }

        public static IChunkCntCalculator asInterface(final IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            // queryLocalInterface returns the object attached in the constructor only when the
            // binder is local, so same-process callers skip parceling entirely.
            final IInterface queryLocalInterface = iBinder.queryLocalInterface(DESCRIPTION);
            if (queryLocalInterface != null && queryLocalInterface instanceof IChunkCntCalculator) {
                return (IChunkCntCalculator) queryLocalInterface;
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
                case 1:
                    data.enforceInterface(DESCRIPTION);
                    // The long is read from the same position Proxy wrote it. The int result goes
                    // after writeNoException so that the caller's readException finds no error
                    // header first.
                    final int calculateChunkCount = calculateChunkCount(data.readLong());
                    reply.writeNoException();
                    reply.writeInt(calculateChunkCount);
                    return true;
                case IBinder.INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTION);
                    return true;
                default:
            }
            return super.onTransact(code, data, reply, flags);
        }

        static class Proxy implements IChunkCntCalculator {
            private IBinder remote;

            Proxy(final IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public int calculateChunkCount(final long fileCount) throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTION);
                    data.writeLong(fileCount);
                    // Flag 0 makes this a blocking two-way call, so the reply is filled before
                    // transact returns.
                    this.remote.transact(1, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    // Parcels come from a pool, so they are recycled in finally even when transact
                    // or readException throws.
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
