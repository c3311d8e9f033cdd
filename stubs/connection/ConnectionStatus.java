// Stand-in for the sign-in SDK's connection result (the SDK is not served here): a code, 0 for
// success.
package connection;

public final class ConnectionStatus {
    public static final int SUCCESS = 0;

    public final int code;

    public ConnectionStatus(int code) {
        this.code = code;
    }

    public boolean isSuccess() {
        return code == SUCCESS;
    }

    @Override
    public String toString() {
        return "ConnectionStatus{code=" + code + "}";
    }
}
