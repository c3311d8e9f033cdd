/*
 * Declares the three calls the advertising-ID proxy makes over binder; each can fail with
 * RemoteException.
 */
package app.ads.identifier;

import android.os.IInterface;
import android.os.RemoteException;

public interface AdvertisingIdService extends IInterface {
    String getAdvertisingId() throws RemoteException;

    boolean isAdIdEnabled() throws RemoteException;

    boolean isAdTrackingLimited() throws RemoteException;
}
