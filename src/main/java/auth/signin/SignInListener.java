/*
 * Moves sign-in results onto the owning ApiManager's handler and routes failures to a client
 * connection. onConnectionResult posts a SignInResultTask to the owner's handler instead of
 * handling the status on the calling thread. handleSignInFailure must run on the connection
 * manager's handler thread, as checkHandlerThread enforces. The constructor starts pendingResult
 * and requestedScopes as null and signInInProgress as false.
 */
package auth.signin;

import api.ServiceApi;

import com.google.android.gms.common.api.Scope;

import common.AccountAccessor;
import common.Checks;
import common.ServiceClient;

import connection.ConnectionStatus;

import java.util.Set;

public final class SignInListener implements ServiceClient.ProgressCallbacks, SignInCallbacks {
    public final ApiManager owner;

    public final ServiceApi.Client signInClient;

    public final ApiIdentifier<?> signInOptions;

    public AccountAccessor pendingResult;

    public Set<Scope> requestedScopes;

    public boolean signInInProgress;

    public SignInListener(ApiManager manager, ServiceApi.Client client, ApiIdentifier<?> apiIdentifier) {
        this.owner = manager;
        this.pendingResult = null;
        this.requestedScopes = null;
        this.signInInProgress = false;
        this.signInClient = client;
        this.signInOptions = apiIdentifier;
    }

    @Override
    public final void onConnectionResult(ConnectionStatus status) {
        this.owner.handler.post(new SignInResultTask(this, status));
    }

    public final void handleSignInFailure(ConnectionStatus failure) {
        // The connection is looked up in the owner's map under signInOptions, the same identifier
        // passed to the constructor.
        ClientConnection connection = (ClientConnection) this.owner.clientConnections.get(this.signInOptions);
        // With no connection registered under that identifier, the failure is dropped without any
        // report.
        if (connection != null) {
            Checks.checkHandlerThread(connection.manager.handler);
            ServiceApi.Client client = connection.client;
            String clientName = client.getClass().getName();
            String failureText = String.valueOf(failure);
            // The message names the client's runtime class and the status's string form;
            // String.valueOf turns a null status into "null" instead of throwing.
            client.reportError("onSignInFailed for " + clientName + " with " + failureText);
            connection.handleConnectionFailed(failure, null);
        }
    }
}
