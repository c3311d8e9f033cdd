// Stand-in for the ads SDK's flag with a String value (the SDK is not served here).
package adcore;

public final class StringFlag extends Flag {
    public StringFlag(String defaultValue) {
        super(defaultValue);
    }
}
