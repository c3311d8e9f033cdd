// Stand-in for the ads SDK's flag values (the SDK is not served here): each flag reads as its
// default until set.
package adclient;

import java.util.HashMap;
import java.util.Map;

import adcore.Flag;

public final class FlagValues {
    private final Map<Flag, Object> values = new HashMap<>();

    /** The value set for the flag, or its default. */
    public synchronized Object get(Flag flag) {
        return values.containsKey(flag) ? values.get(flag) : flag.defaultValue;
    }

    /** Sets the flag's value; null restores the default. */
    public synchronized void set(Flag flag, Object value) {
        if (value == null) {
            values.remove(flag);
        } else {
            values.put(flag, value);
        }
    }
}
