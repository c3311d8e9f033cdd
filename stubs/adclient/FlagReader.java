// Stand-in for the ads SDK's flag reader (the SDK is not served here): returns a flag's fixed
// value.
package adclient;

import adsinternal.AdFlag;

public final class FlagReader {
    /** Returns the flag's value as a Boolean. */
    public Object read(AdFlag flag) {
        return flag.get();
    }
}
