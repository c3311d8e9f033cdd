// Stand-in for the ads SDK's settings service that takes a start-up listener (the SDK is not
// served here): it just keeps the last listener given.
package m3;

import android.os.RemoteException;

import m4.sy;

public final class ListenerRegistry {
    public sy listener;

    public void m3(sy listener) throws RemoteException {
        this.listener = listener;
    }
}
