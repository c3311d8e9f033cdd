/*
 * Single-method callback interface; implementers receive onClose with no arguments.
 */
package app.ads.overlay;

public interface OverlayCloseListener {
    void onClose();
}
