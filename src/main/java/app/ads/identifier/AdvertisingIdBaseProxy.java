/*
 * Wraps a remote binder and supplies the request and call steps shared by the advertising-ID
 * proxy: obtainRequest starts a parcel with the interface token, callers append arguments, then
 * transact sends it.
 */
package app.ads.identifier;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class AdvertisingIdBaseProxy implements IInterface {
    public final IBinder remote;

    public AdvertisingIdBaseProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public final IBinder asBinder() {
        return this.remote;
    }

    public final Parcel transact(int code, Parcel data) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            this.remote.transact(code, data, reply, 0);
            reply.readException();
            return reply;
        } catch (RuntimeException e) {
            reply.recycle();
            throw e;
        } finally {
            // The request parcel is always recycled here, so callers must not touch it after the
            // call; the returned reply belongs to the caller, who must recycle it.
            data.recycle();
        }
    }

    public final Parcel obtainRequest() {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
        return data;
    }
}
