// Stand-in for the ads SDK's ad size (the SDK is not served here): a width and height in dp.
package g3;

import android.content.Context;

public final class f {
    public final int widthDp;
    public final int heightDp;

    public f(int widthDp, int heightDp) {
        this.widthDp = widthDp;
        this.heightDp = heightDp;
    }

    /** Anchored banner size: the given width and a fixed 50 dp height (context unused). */
    public static f a(Context context, int widthDp) {
        return new f(widthDp, 50);
    }
}
