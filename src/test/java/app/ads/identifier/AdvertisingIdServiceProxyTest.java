/*
 * Checks AdvertisingIdServiceProxy against a local Binder that plays the advertising-id service.
 * Each proxy method must send its transaction code under the service's interface descriptor, then
 * read a no-exception header followed by the value. The fake throws on unknown codes and answers
 * code 2 with the int it received, so isAdTrackingLimited returns true only if the proxy writes
 * true as its argument.
 */
package app.ads.identifier;

import static org.junit.Assert.*;

import android.os.Binder;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdvertisingIdServiceProxyTest {
    @Test
    public void readsIdAndFlagsFromTheBinder() throws Exception {
        // the service: 1 = id, 2 = limit-tracking flag (asked with a boolean), 6 = enabled flag
        Binder service = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                // enforceInterface fails the transaction unless the proxy wrote this descriptor
                // first, so a wrong token would break every call.
                data.enforceInterface("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
                if (code != 1 && code != 2 && code != 6) {
                    throw new IllegalArgumentException("code " + code);
                }
                reply.writeNoException();
                if (code == 1) {
                    reply.writeString("ad-id");
                } else {
                    // Code 6 always answers 1, which the proxy must read as true for
                    // isAdIdEnabled.
                    reply.writeInt(code == 2 ? data.readInt() : 1); // 2 echoes its argument
                }
                return true;
            }
        };
        AdvertisingIdService proxy = new AdvertisingIdServiceProxy(service);
        assertEquals("ad-id", proxy.getAdvertisingId());
        assertTrue(proxy.isAdTrackingLimited());
        assertTrue(proxy.isAdIdEnabled());
    }
}
