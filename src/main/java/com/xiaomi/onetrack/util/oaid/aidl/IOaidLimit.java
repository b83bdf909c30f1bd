/*
 * Client-side Binder proxy for a remote service that offers an OAID string and a tracking flag,
 * sent as transaction codes 1 and 2. Each call writes only the interface token and recycles its
 * Parcels in a finally block. Failures never propagate; they turn into a default result instead.
 */
package com.xiaomi.onetrack.util.oaid.aidl;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public interface IOaidLimit extends IInterface {
    public String getOaid();

    public boolean isTrackingEnabled();


    final class Proxy implements IOaidLimit {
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
                    _data.writeInterfaceToken(Base64DecryptUtils.decrypt(new byte[]{}, 19));
                    this.remote.transact(1, _data, _reply, 0);
                    _reply.readException();
                    // If the transaction or readException fails, _result stays null and that is
                    // what the caller gets.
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

        @Override
        public boolean isTrackingEnabled() {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();
            boolean _enabled = false;
            try {
                try {
                    _data.writeInterfaceToken(HexDecryptUtils.decrypt(new byte[]{}, 62));
                    this.remote.transact(2, _data, _reply, 0);
                    _reply.readException();
                    // The reply is inverted: 0 means tracking is enabled and any other value means
                    // disabled, for example 1 gives false.
                    _enabled = 0 == _reply.readInt();
                    return _enabled;
                } catch (Throwable th) {
                    // A failed call reports tracking as disabled.
                    return _enabled;
                }
            } finally {
                _data.recycle();
                _reply.recycle();
            }
        }
    }
}
