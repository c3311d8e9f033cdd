// Stand-in for the ads SDK's source of the app's resources (the SDK is not served here): the
// resources of whatever context is set in `context`; null until something sets it.
package adruntime;

import android.content.Context;
import android.content.res.Resources;

public final class ResourceSource {
    public Context context;

    public Resources getResources() {
        return context == null ? null : context.getResources();
    }
}
