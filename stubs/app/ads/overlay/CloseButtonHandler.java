// Stand-in for the ads SDK's close button listener (the SDK is not served here).
package app.ads.overlay;

public interface CloseButtonHandler {
    void onCloseButtonClicked();
}
