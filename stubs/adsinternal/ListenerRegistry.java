// Stand-in for the ads SDK's settings service that takes a start-up listener (the SDK is not
// served here): it just keeps the last listener given.
package adsinternal;

import android.os.RemoteException;

public final class ListenerRegistry {
    public InitListener listener;

    public void setInitListener(InitListener listener) throws RemoteException {
        this.listener = listener;
    }
}
