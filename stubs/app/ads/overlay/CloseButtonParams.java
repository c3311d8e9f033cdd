// Stand-in for the ads SDK's close button layout (the SDK is not served here): size and paddings
// in dp.
package app.ads.overlay;

public final class CloseButtonParams {
    public final int size;
    public final int paddingLeft;
    public final int paddingRight;
    public final int paddingBottom;

    public CloseButtonParams(int size, int paddingLeft, int paddingRight, int paddingBottom) {
        this.size = size;
        this.paddingLeft = paddingLeft;
        this.paddingRight = paddingRight;
        this.paddingBottom = paddingBottom;
    }
}
