/*
 * Defines a Binder interface for asking a remote service for OAID and VAID values, each with and
 * without a string argument, and whether the service supports them. Stub.asInterface hands back
 * the local implementation when the binder lives in this process and otherwise wraps it in Proxy.
 * Each Proxy method marshals its call into a Parcel, sends it with a fixed transaction code and
 * reads the reply. Stub.onTransact is the receiving side and decodes the same codes, so both
 * tables must stay in step: 1 getOaid, 2 getVaid, 3 isSupported, 4 getOaid(String), 5
 * getVaid(String).
 */
package com.xiaomi.onetrack.util.oaid.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public interface IOaidExtended extends IInterface {
    String getOaid();

    String getOaid(String str);

    String getVaid();

    String getVaid(String str);

    boolean isSupported();

    abstract class Stub extends Binder implements IOaidExtended {

        /**
         * A null binder gives null; a binder whose local interface is an IOaidExtended is used
         * directly with no parceling; anything else is wrapped in a Proxy.
         */
        public static IOaidExtended asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface localInterface = binder.queryLocalInterface(Base64DecryptUtils.decrypt(new byte[]{}, 157));
            if (localInterface != null && (localInterface instanceof IOaidExtended)) {
                return (IOaidExtended) localInterface;
            }
            return new Proxy(binder);
        }

        @Override // android.os.Binder
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Every incoming call except the interface query is checked against this descriptor by
            // enforceInterface, so a request carrying a different interface token is rejected
            // before the method runs.
            String descriptor = HexDecryptUtils.decrypt(new byte[]{}, 200);
            switch (code) {
                case 1:
                    data.enforceInterface(descriptor);
                    String oaid = getOaid();
                    reply.writeNoException();
                    reply.writeString(oaid);
                    return true;
                case 2:
                    data.enforceInterface(descriptor);
                    String vaid = getVaid();
                    reply.writeNoException();
                    reply.writeString(vaid);
                    return true;
                case 3:
                    data.enforceInterface(descriptor);
                    boolean isSupported = isSupported();
                    reply.writeNoException();
                    // Booleans travel as ints, 1 for true and 0 for false, which matches
                    // Proxy.isSupported treating any non-zero value as true.
                    reply.writeInt(isSupported ? 1 : 0);
                    return true;
                case 4:
                    data.enforceInterface(descriptor);
                    // Codes 4 and 5 read exactly one string argument from the request; the
                    // matching Proxy methods write exactly one string after the token.
                    String oaid2 = getOaid(data.readString());
                    reply.writeNoException();
                    reply.writeString(oaid2);
                    return true;
                case 5:
                    data.enforceInterface(descriptor);
                    String vaid2 = getVaid(data.readString());
                    reply.writeNoException();
                    reply.writeString(vaid2);
                    return true;
                // Answers the standard interface query with the descriptor alone, without
                // enforcing an interface token.
                case INTERFACE_TRANSACTION /* 1598968902 */:
                    reply.writeString(descriptor);
                    return true;
                default:
                    // Codes this switch does not know get Binder's default handling.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * Every Proxy call obtains two Parcels and recycles both in a finally block, so they go
         * back to the pool whether the transaction succeeds or fails.
         */
        public static class Proxy implements IOaidExtended {
            private IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override // android.os.IInterface
            public IBinder asBinder() {
                return null;
            }

            @Override
            public String getOaid() {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    try {
                        data.writeInterfaceToken(HexDecryptUtils.decrypt(new byte[]{}, 91));
                        this.remote.transact(1, data, reply, 0);
                        // readException rethrows an error reported by the remote side, which the
                        // catch below turns into a null result with a printed stack trace.
                        reply.readException();
                        return reply.readString();
                    } catch (Exception e) {
                        e.printStackTrace();
                        // A null return can mean a failed transaction or a remote null string;
                        // callers cannot tell the two apart.
                        return null;
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean isSupported() {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                boolean supported = false;
                try {
                    data.writeInterfaceToken(HexDecryptUtils.decrypt(new byte[]{}, 112));
                    this.remote.transact(3, data, reply, 0);
                    reply.readException();
                    // Any non-zero reply reads as supported, for example 1 gives true and 0 gives
                    // false.
                    if (reply.readInt() != 0) {
                        supported = true;
                    }
                } catch (Throwable e) {
                    // a failed call reports as unsupported
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return supported;
            }

            @Override
            public String getVaid() {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    try {
                        data.writeInterfaceToken(HexDecryptUtils.decrypt(new byte[]{}, 215));
                        this.remote.transact(2, data, reply, 0);
                        reply.readException();
                        return reply.readString();
                    } catch (Exception e) {
                        e.printStackTrace();
                        return null;
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public String getOaid(String str) {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    try {
                        data.writeInterfaceToken(Base64DecryptUtils.decrypt(new byte[]{}, 75));
                        // The argument follows the interface token, the same order onTransact
                        // reads it in for code 4.
                        data.writeString(str);
                        this.remote.transact(4, data, reply, 0);
                        reply.readException();
                        return reply.readString();
                    } catch (Exception e) {
                        e.printStackTrace();
                        return null;
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public String getVaid(String str) {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    try {
                        data.writeInterfaceToken(HexDecryptUtils.decrypt(new byte[]{}, 101));
                        // The argument follows the token, matching how onTransact reads code 5.
                        data.writeString(str);
                        this.remote.transact(5, data, reply, 0);
                        reply.readException();
                        return reply.readString();
                    } catch (Exception e) {
                        e.printStackTrace();
                        return null;
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
