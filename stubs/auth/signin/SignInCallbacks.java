// Stand-in for the sign-in SDK's sign-in callbacks (the SDK is not served here): a marker
// interface; SignInListener needs no members from it.
package auth.signin;

public interface SignInCallbacks {
}
