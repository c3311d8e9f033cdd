/*
 * Implements the advertising-ID calls by sending transactions 1, 2 and 6 through the base proxy
 * and reading one value from each reply. Each method recycles its reply after reading it, because
 * transact hands ownership of the reply to the caller.
 */
package app.ads.identifier;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class AdvertisingIdServiceProxy extends AdvertisingIdBaseProxy implements AdvertisingIdService {
    public AdvertisingIdServiceProxy(IBinder binder) {
        super(binder);
    }

    @Override
    public final String getAdvertisingId() throws RemoteException {
        Parcel reply = transact(1, obtainRequest());
        String id = reply.readString();
        reply.recycle();
        return id;
    }

    @Override
    public final boolean isAdTrackingLimited() throws RemoteException {
        Parcel data = obtainRequest();
        // Writes an int argument of 1 after the interface token; this is the only call here that
        // sends an argument.
        data.writeInt(1);
        Parcel reply = transact(2, data);
        boolean result = reply.readInt() != 0;
        reply.recycle();
        return result;
    }

    @Override
    public final boolean isAdIdEnabled() throws RemoteException {
        Parcel reply = transact(6, obtainRequest());
        boolean result = reply.readInt() != 0;
        reply.recycle();
        return result;
    }
}
