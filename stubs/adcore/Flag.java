// Stand-in for the ads SDK's flag (the SDK is not served here): a key with a default value, read
// through adclient.FlagValues.
package adcore;

public abstract class Flag {
    public final Object defaultValue;

    protected Flag(Object defaultValue) {
        this.defaultValue = defaultValue;
    }
}
