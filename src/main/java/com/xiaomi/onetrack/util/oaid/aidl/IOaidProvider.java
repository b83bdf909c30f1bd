/*
 * Client-side Binder proxy exposing a single OAID query, sent to the remote service as transaction
 * code 3 with only the interface token in the request.
 */
package com.xiaomi.onetrack.util.oaid.aidl;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.android.lib.string.decrypt.Base64DecryptUtils;

public interface IOaidProvider extends IInterface {
    public String getOaid();

    final class Proxy implements IOaidProvider {
        private IBinder remote;

        public Proxy(IBinder remote) {
            this.remote = remote;
        }

        @Override
        public IBinder asBinder() {
            return this.remote;
        }

        @Override
        public String getOaid() {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();
            String _result = null;
            try {
                try {
                    _data.writeInterfaceToken(Base64DecryptUtils.decrypt(new byte[]{}, 138));
                    this.remote.transact(3, _data, _reply, 0);
                    _reply.readException();
                    // A reply is read only after readException passes; any failure leaves _result
                    // null, prints the stack trace and still recycles both Parcels.
                    _result = _reply.readString();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                return _result;
            } finally {
                _data.recycle();
                _reply.recycle();
            }
        }
    }
}
