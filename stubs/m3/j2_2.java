// Stand-in for the ads SDK's first background start-up task (the SDK is not served here):
// runs m2_2.c(context, null).
package m3;

import android.content.Context;

public class j2_2 implements Runnable {
    public final m2_2 manager;
    public final Context context;

    public j2_2(m2_2 manager, Context context) {
        this.manager = manager;
        this.context = context;
    }

    @Override
    public void run() {
        manager.c(context, null);
    }
}
