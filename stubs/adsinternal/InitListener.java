// Stand-in for the ads SDK's start-up listener (the SDK is not served here): an object with no
// behaviour, only passed to ListenerRegistry.
package adsinternal;

public final class InitListener {
}
