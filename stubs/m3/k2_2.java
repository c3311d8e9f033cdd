// Stand-in for the ads SDK's second background start-up task (the SDK is not served here):
// runs m2_2.c(context, null), as j2_2 does.
package m3;

import android.content.Context;

public final class k2_2 extends j2_2 {
    public k2_2(m2_2 manager, Context context) {
        super(manager, context);
    }
}
