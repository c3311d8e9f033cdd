// Stand-in for the ads SDK's flag with a boolean value (the SDK is not served here).
package adcore;

public final class BooleanFlag extends Flag {
    public BooleanFlag(boolean defaultValue) {
        super(defaultValue);
    }
}
