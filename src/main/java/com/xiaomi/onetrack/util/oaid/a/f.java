/*
 * Binder interface exposing getOaid. Its Stub registers itself under a descriptor and converts
 * IBinders to the interface, and Proxy performs the remote call. Proxy.getOaid sends transaction 1
 * carrying only the interface token and reads a single string reply.
 */
package com.xiaomi.onetrack.util.oaid.a;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public interface f extends IInterface {

    abstract class Stub extends Binder implements f{
        /**
         * attachInterface makes queryLocalInterface on this binder return this object when it is
         * called in the same process.
         */
        public Stub() {
            attachInterface(this, Base64DecryptUtils.decrypt(new byte[]{}, 50));
        }

        /**
         * Unlike the static converter in e, this is an instance method, so it can be called only
         * through an instance of a concrete Stub subclass.
         */
        public f asInterface(IBinder binder) {
            if (binder == null) return null;
            IInterface localInterface = binder.queryLocalInterface(Base64DecryptUtils.decrypt(new byte[]{}, 77));
            // instanceof is false for null, so a missing local interface falls through to Proxy.
            if (localInterface instanceof f) return (f) localInterface;
            return new Proxy(binder);
        }
    }

    String getOaid();

    class Proxy implements f{
        private IBinder remote;

        public Proxy(IBinder remote) {
            this.remote = remote;
        }

        @Override
        public IBinder asBinder() {
            return remote;
        }

        @Override
        public String getOaid() {
            String oaid = null;
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(HexDecryptUtils.decrypt(new byte[]{},133));
                remote.transact(1, data, reply, 0);
                reply.readException();
                oaid = reply.readString();
            } catch (Throwable throwable) {
                reply.recycle();
                data.recycle();
                throwable.printStackTrace();
                return oaid;
            }
            // Without a finally block, the success path has to repeat the recycling itself.
            reply.recycle();
            data.recycle();
            return oaid;
        }
    }

}
