// Stand-in for the in-app billing client (its source is not served here).
// The client. It binds to no store: connecting always succeeds, the user owns nothing,
// and every buy flow ends as cancelled by the user. Results arrive on the main thread.
package com.android.billingclient.api;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;

public class b_2 {
    private static final String TAG = "BillingClient";

    /** Connection state: 0 disconnected, 1 connecting, 2 connected, 3 closed. */
    public volatile int a;
    /** Library version, sent with buy requests. */
    public String b = "stand-in";
    /** Holds the purchases listener; a() tears it down. */
    public e2.p_2 d;
    public Context e;
    public Context f;
    /** The bound store service; always null here, as nothing is bound. */
    public Object g;
    public a_2 h;
    /** Feature support: subscriptions, subscription updates, extra buy params, acknowledge, multi-item. */
    public boolean i, j, l, m, o;
    /** Whether pending purchases are enabled. */
    public boolean p;
    public ExecutorService q;

    private final Handler main = new Handler(Looper.getMainLooper());

    public b_2(boolean enablePendingPurchases, Context context, e2.d_2 purchasesListener) {
        Context app = context.getApplicationContext();
        this.e = app != null ? app : context;
        this.f = this.e;
        this.p = enablePendingPurchases;
        this.d = new e2.p_2(purchasesListener);
    }

    /** Starts the connection; the listener hears the outcome on the main thread. */
    public void c(e2.b_2 listener) {
        if (a()) {
            main.post(() -> listener.a(j_2.j));
            return;
        }
        if (a == 3) {
            s4.a_2.f(TAG, "Client was already closed and can't be reused.");
            main.post(() -> listener.a(j_2.k));
            return;
        }
        a = 1;
        if (q == null) {
            q = Executors.newSingleThreadExecutor(r -> {
                Thread t = new Thread(r, "billing-stand-in");
                t.setDaemon(true);
                return t;
            });
        }
        a_2 connection = new a_2(listener);
        h = connection;
        // The library binds the store service and reports from onServiceConnected; here success
        // waits only for this post, so when c runs on the main thread, a() is still false on
        // return.
        main.post(() -> {
            e2.b_2 target;
            synchronized (connection.a) {
                if (connection.b) {
                    return;
                }
                target = connection.c;
                // Every feature counts as supported, while the library sets each flag by asking
                // the bound store service.
                i = j = l = m = o = true;
                a = 2;
            }
            s4.a_2.c(TAG, "Billing service connected (stand-in).");
            if (target != null) {
                target.a(j_2.j);
            }
        });
    }

    /** Whether the client is connected. */
    public boolean a() {
        return a == 2;
    }

    /** The purchases the user owns: always none. */
    public h_2 b() {
        return new h_2(new ArrayList<>());
    }

    /**
     * Runs the task on the client's executor. Returns null when it can't be queued. If it
     * hasn't finished after timeoutMs, it is cancelled and onTimeout (if any) runs.
     */
    public Future<?> e(Callable<?> task, long timeoutMs, Runnable onTimeout) {
        ExecutorService executor = q;
        if (executor == null) {
            return null;
        }
        Future<?> future;
        try {
            future = executor.submit(task);
        } catch (RejectedExecutionException ex) {
            s4.a_2.f(TAG, "Task rejected, treating the client as disconnected: " + ex);
            a = 0;
            return null;
        }
        main.postDelayed(() -> {
            if (!future.isDone()) {
                future.cancel(true);
                s4.a_2.f(TAG, "Task is taking too long, cancelled.");
                if (onTimeout != null) {
                    onTimeout.run();
                }
            }
        }, timeoutMs);
        return future;
    }

    /** The result matching the connection state. */
    public c_2 g() {
        return a == 2 ? j_2.j : j_2.k;
    }

    /** Reports a buy-flow result to the purchases listener on the main thread. */
    public void d(c_2 result) {
        main.post(() -> {
            e2.d_2 listener = d.b;
            if (listener != null) {
                listener.y(result, null);
            }
        });
    }

    /** The store-service connection. Nothing binds it here, so its callbacks never run. */
    public final class a_2 implements ServiceConnection {
        /** Lock for b and c. */
        public final Object a = new Object();
        /** Set when the connection was ended by the app. */
        public boolean b;
        /** The state listener; null once the connection was ended. */
        public e2.b_2 c;

        public a_2(e2.b_2 listener) {
            this.c = listener;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    }
}
