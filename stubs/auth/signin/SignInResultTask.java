// Stand-in for the sign-in SDK's delivery of a sign-in result (the SDK is not served here): a
// failed status goes to the listener's handleSignInFailure; success needs nothing.
package auth.signin;

import connection.ConnectionStatus;

public final class SignInResultTask implements Runnable {
    public final SignInListener listener;
    public final ConnectionStatus status;

    public SignInResultTask(SignInListener listener, ConnectionStatus status) {
        this.listener = listener;
        this.status = status;
    }

    @Override
    public void run() {
        if (!status.isSuccess()) {
            listener.handleSignInFailure(status);
        }
    }
}
