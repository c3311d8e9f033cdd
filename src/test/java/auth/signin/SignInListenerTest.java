/*
 * Checks that SignInListener doesn't handle a failed connection result on the calling thread. It
 * posts the result to ApiManager's main-thread handler, where the ClientConnection registered for
 * the same ApiIdentifier records the failure and reports it to the client. The client is a lambda
 * that collects message strings, so the exact report text can be compared.
 */
package auth.signin;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;

import api.ServiceApi;

import connection.ConnectionStatus;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SignInListenerTest {
    @Test
    public void postsTheResultAndHandsAFailureToTheClientConnection() {
        ApiManager manager = new ApiManager(new Handler(Looper.getMainLooper()));
        List<String> errors = new ArrayList<>();
        ServiceApi.Client client = errors::add;
        ClientConnection connection = new ClientConnection(manager, client);
        ApiIdentifier<?> api = new ApiIdentifier<>("signin");
        // The connection must be registered under the same ApiIdentifier the listener gets, or the
        // posted result would find nothing to update.
        manager.clientConnections.put(api, connection);
        SignInListener listener = new SignInListener(manager, client, api);

        ConnectionStatus failure = new ConnectionStatus(4);
        listener.onConnectionResult(failure);
        assertNull(connection.lastFailure); // posted, not yet run
        // Idling the paused main looper runs the posted work.
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(failure, connection.lastFailure);
        assertEquals(List.of("onSignInFailed for " + client.getClass().getName() + " with " + failure), errors);
    }
}
