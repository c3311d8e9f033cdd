// Stand-in for the sign-in SDK's service client (the SDK is not served here): only its
// connection progress callback is used.
package common;

import connection.ConnectionStatus;

public interface ServiceClient {
    interface ProgressCallbacks {
        void onConnectionResult(ConnectionStatus status);
    }
}
