// Stand-in for the ads SDK's runtime (the SDK is not served here): holds only the resource source.
package adruntime;

public final class AdRuntime {
    public static final AdRuntime INSTANCE = new AdRuntime();

    public final ResourceSource resourceSource = new ResourceSource();
}
