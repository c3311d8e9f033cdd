// Stand-in for the ads SDK's flag reader (the SDK is not served here): returns a flag's fixed
// value.
package m3;

import m4.bp;

public final class FlagReader {
    /** Returns the flag's value as a Boolean. */
    public Object a(bp flag) {
        return flag.e();
    }
}
