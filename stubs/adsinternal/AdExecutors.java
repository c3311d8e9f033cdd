// Stand-in for the ads SDK's background executors (the SDK is not served here).
package adsinternal;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class AdExecutors {
    public static final Executor background = Executors.newSingleThreadExecutor();
    public static final Executor startup = Executors.newSingleThreadExecutor();
}
