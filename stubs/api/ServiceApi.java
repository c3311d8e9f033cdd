// Stand-in for the sign-in SDK's API description (the SDK is not served here): only its client
// type is used.
package api;

public interface ServiceApi {
    interface Client {
        void reportError(String message);
    }
}
