// Stand-in for the ads SDK's start-up listener (the SDK is not served here): an object with no
// behaviour, only passed to m3.ListenerRegistry.
package m4;

public final class sy {
}
