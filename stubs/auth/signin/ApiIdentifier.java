// Stand-in for the sign-in SDK's API key (the SDK is not served here): a named key, equal only to
// itself.
package auth.signin;

public final class ApiIdentifier<T> {
    public final String name;

    public ApiIdentifier(String name) {
        this.name = name;
    }
}
