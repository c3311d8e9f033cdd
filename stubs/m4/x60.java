// Stand-in for the ads SDK's background executors (the SDK is not served here).
package m4;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class x60 {
    public static final Executor a = Executors.newSingleThreadExecutor();
    public static final Executor b = Executors.newSingleThreadExecutor();
}
