/*
 * Callback interface that reports an int state value and a visibility flag as separate events.
 */
package app.ads.overlay;

public interface OverlayStateListener {
    void onStateChanged(int newState);
    void onVisibilityChanged(boolean visible);
}
