// Stand-in for the ads SDK's flag with a long value (the SDK is not served here).
package adcore;

public final class LongFlag extends Flag {
    public LongFlag(long defaultValue) {
        super(defaultValue);
    }
}
