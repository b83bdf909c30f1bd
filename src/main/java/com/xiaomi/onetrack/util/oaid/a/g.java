/*
 * Binder interface whose Proxy issues three remote calls over the same IBinder. getVaid uses
 * transaction 3 and returns a string, isSupported uses 2 and returns a flag decoded from an int,
 * and d uses 6 and returns nothing. c answers false locally without a transaction. Each remote
 * method writes an interface token, calls synchronously, rethrows remote errors through
 * readException and, on any Throwable, recycles its parcels and falls back to a default: null,
 * false or a silent return.
 */
package com.xiaomi.onetrack.util.oaid.a;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public interface g extends IInterface {
    /**
     * Stub declares no constructor body or asInterface, so Proxy objects are built directly from
     * an IBinder.
     */
    abstract class Stub extends Binder implements g {
        public static class Proxy implements g {
            private IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public String getVaid() {
                String vaid = null;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Base64DecryptUtils.decrypt(new byte[]{}, 60));
                    // Transaction code 3 selects this operation on the service side, so the number
                    // must match the service's own numbering.
                    remote.transact(3, data, reply, 0);
                    reply.readException();
                    vaid = reply.readString();
                } catch (Throwable throwable) {
                    reply.recycle();
                    data.recycle();
                    return vaid;
                }
                reply.recycle();
                data.recycle();
                return vaid;
            }

            @Override
            public boolean c() {
                // This never contacts the remote side and always reports false.
                return false;
            }

            @Override
            public boolean isSupported() {
                boolean supported = false;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(HexDecryptUtils.decrypt(new byte[]{},228));
                    remote.transact(2, data, reply, 0);
                    reply.readException();
                    // Any nonzero int counts as supported: 1 or -1 gives true, and 0 gives false.
                    // The int is read after readException because the reply puts the exception
                    // header first.
                    if (reply.readInt() != 0) {
                        supported = true;
                    }
                    reply.recycle();
                    data.recycle();
                } catch (Throwable throwable) {
                    reply.recycle();
                    data.recycle();
                    throwable.printStackTrace();
                }
                return supported;
            }

            @Override
            public void d() {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Base64DecryptUtils.decrypt(new byte[]{}, 129));
                    // Transaction 6 carries no reply payload, so only the exception header is
                    // checked.
                    remote.transact(6, data, reply, 0);
                    reply.readException();
                } catch (Throwable throwable) {
                    // Errors are swallowed, so the caller cannot tell whether the remote call took
                    // effect.
                    reply.recycle();
                    data.recycle();
                    return;
                }
                reply.recycle();
                data.recycle();
            }
        }
    }

    /**
     * Proxy implements all four declarations, three of them through remote transactions.
     */
    boolean c();

    boolean isSupported();

    void d();

    String getVaid();
}
