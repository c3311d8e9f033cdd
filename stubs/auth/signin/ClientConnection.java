// Stand-in for the sign-in SDK's connection of one client (the SDK is not served here): records
// the last connection failure.
package auth.signin;

import api.ServiceApi;

import connection.ConnectionStatus;

public final class ClientConnection {
    public final ApiManager manager;
    public final ServiceApi.Client client;
    /** The last failure given to handleConnectionFailed, or null. */
    public ConnectionStatus lastFailure;

    public ClientConnection(ApiManager manager, ServiceApi.Client client) {
        this.manager = manager;
        this.client = client;
    }

    /** Records the failure; the cause is not kept. */
    public void handleConnectionFailed(ConnectionStatus failure, Exception cause) {
        this.lastFailure = failure;
    }
}
