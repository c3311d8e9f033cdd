// Stand-in for the sign-in SDK's account accessor (the SDK is not served here): only a field type
// of SignInListener, with no members.
package common;

public interface AccountAccessor {
}
