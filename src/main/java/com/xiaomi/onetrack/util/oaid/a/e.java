/*
 * Client side of a Binder interface with one remote call. asInterface turns an IBinder into an e:
 * it returns the in-process implementation when one is registered under the descriptor, and
 * otherwise wraps the binder in Proxy. Proxy.a writes three strings into a parcel, sends
 * transaction 1 and reads back one string, returning null on any failure.
 */
package com.xiaomi.onetrack.util.oaid.a;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public interface e extends IInterface {

    abstract class Stub extends Binder implements e {
        public static e asInterface(IBinder binder) {
            // A null binder gives a null result, so callers must check before use.
            if (binder == null) return null;
            IInterface localInterface = binder.queryLocalInterface(HexDecryptUtils.decrypt(new byte[]{}, 210));
            // The local lookup succeeds only when the binder lives in this process and was
            // attached under the same descriptor. Otherwise every call crosses processes through
            // Proxy.
            if (localInterface != null && localInterface instanceof e) {
                return (e) localInterface;
            } else {
                return new Proxy(binder);
            }
        }

        public static class Proxy implements e {

            public IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            public String a(String packageName, String key, String aidlVersion) {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    try {
                        // The token must match the descriptor the service checks, and the three
                        // strings must be written in the order the service reads them.
                        data.writeInterfaceToken(Base64DecryptUtils.decrypt(new byte[]{}, 221));
                        data.writeString(packageName);
                        data.writeString(key);
                        data.writeString(aidlVersion);
                        // Flags 0 makes this a synchronous call that blocks until the service
                        // replies.
                        remote.transact(1, data, reply, 0);
                        // readException rethrows a remote failure locally. The catch then prints
                        // the stack trace and the method returns null.
                        reply.readException();
                        return reply.readString();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return null;
                } finally {
                    // The finally block recycles both parcels on every path, including the return
                    // inside try, so no pooled parcel is leaked.
                    data.recycle();
                    reply.recycle();
                }
            }
        }
    }
}
