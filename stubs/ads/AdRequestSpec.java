// Stand-in for the ads SDK's ad request (the SDK is not served here): carries an empty extras
// bundle as its request data.
package ads;

import android.os.Bundle;

public final class AdRequestSpec {
    public final Bundle requestData = new Bundle();

    public AdRequestSpec(Builder builder) {
    }

    /** Builder of the request; has no settings. */
    public static final class Builder {
    }
}
