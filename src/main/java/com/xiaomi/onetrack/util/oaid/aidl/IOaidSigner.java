/*
 * Binder client for a remote service that returns a signed identifier for a package, given a key
 * and an IV. Stub.asInterface returns the local object when the binder is in this process and
 * implements IOaidSigner, and wraps it in Proxy otherwise. Proxy.getSignedId sends all three
 * strings as transaction code 1 and returns the reply string.
 */
package com.xiaomi.onetrack.util.oaid.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public interface IOaidSigner extends IInterface {
    abstract class Stub extends Binder implements IOaidSigner {
        /**
         * A null binder gives null rather than a Proxy around nothing.
         */
        public static IOaidSigner asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(HexDecryptUtils.decrypt(new byte[]{}, 93));
            if (iin == null || !(iin instanceof IOaidSigner)) {
                return new Proxy(obj);
            }
            return (IOaidSigner) iin;
        }

        public static class Proxy implements IOaidSigner {
            public IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            public String getSignedId(String packageName, String key, String iv) {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String result = null;
                try {
                    try {
                        data.writeInterfaceToken(Base64DecryptUtils.decrypt(new byte[]{}, 214));
                        // Parcel fields carry no names, so the order packageName, key, iv is the
                        // only thing that tells the three strings apart on the receiving side.
                        data.writeString(packageName);
                        data.writeString(key);
                        data.writeString(iv);
                        this.remote.transact(1, data, reply, 0);
                        reply.readException();
                        result = reply.readString();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Null means the call failed, after the stack trace was printed; both Parcels
                    // are still recycled by the finally block.
                    return result;
                } finally {
                    data.recycle();
                    reply.recycle();
                }
            }

            @Override // android.os.IInterface
            public IBinder asBinder() {
                return this.remote;
            }
        }
    }
}
