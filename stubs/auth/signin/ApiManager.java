// Stand-in for the sign-in SDK's API manager (the SDK is not served here): a handler and the
// client connections by API.
package auth.signin;

import android.os.Handler;

import java.util.HashMap;
import java.util.Map;

public final class ApiManager {
    public final Handler handler;
    public final Map<ApiIdentifier<?>, ClientConnection> clientConnections = new HashMap<>();

    public ApiManager(Handler handler) {
        this.handler = handler;
    }
}
