// Stand-in for the ads SDK's boolean flag under its start-up name (the SDK is not served here):
// the same flag as adsinternal.AdFlag, whose value e() returns as a Boolean.
package m4;

import adsinternal.AdFlag;

public final class bp extends AdFlag {
    public bp(boolean value) {
        super(value);
    }

    public Object e() {
        return get();
    }
}
