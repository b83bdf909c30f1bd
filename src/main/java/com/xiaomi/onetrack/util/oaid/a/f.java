package com.xiaomi.onetrack.util.oaid.a;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public interface f extends IInterface {

    abstract class b extends Binder implements f{
        public b() {
            attachInterface(this, Base64DecryptUtils.decrypt(new byte[]{}, 50));
        }

        public f a(IBinder binder) {
            if (binder == null) return null;
            IInterface localInterface = binder.queryLocalInterface(Base64DecryptUtils.decrypt(new byte[]{}, 77));
            if (localInterface == null) return null;
            return new a_2(binder);
        }
    }

    String a();

    class a_2 implements f{
        private IBinder a;

        public a_2(IBinder remote) {
            this.a = remote;
        }

        @Override
        public IBinder asBinder() {
            return a;
        }

        @Override
        public String a() {
            String oaid = null;
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(HexDecryptUtils.decrypt(new byte[]{},133));
                a.transact(1, data, reply, 0);
                reply.readException();
                oaid = reply.readString();
            } catch (Throwable throwable) {
                reply.recycle();
                data.recycle();
                throwable.printStackTrace();
            }
            reply.recycle();
            data.recycle();
            return oaid;
        }
    }

}
