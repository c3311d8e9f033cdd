// Stand-in for the ads SDK's overlay flags (the SDK is not served here): the close button's
// style ("default", "white" or "black"), fade-in time and fade-in listener switch.
package adcore;

public final class AdFlags {
    public static final StringFlag CLOSE_BUTTON_STYLE = new StringFlag("default");
    public static final LongFlag CLOSE_BUTTON_FADE_IN_MS = new LongFlag(0L);
    public static final BooleanFlag CLOSE_BUTTON_FADE_IN_LISTENER = new BooleanFlag(false);
}
