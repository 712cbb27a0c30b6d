/*
 * Receives a bound service's binder in the connection callback and moves it, on a shared pool
 * thread, into a queue that holds at most one binder for other code to take. Disconnection changes
 * no state.
 */
package app.binder;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

// Hands the connected service binder to waiting callers through a single-slot queue.
public final class BinderConnection implements ServiceConnection {
    /**
     * Zero core threads and at most three workers, idle ones ending after 60 seconds; the pool
     * queues up to 2048 tasks and DiscardPolicy silently drops any beyond that.
     */
    public static final ThreadPoolExecutor executor = new ThreadPoolExecutor(0, 3, 60L, TimeUnit.SECONDS, new LinkedBlockingQueue(2048), new ThreadPoolExecutor.DiscardPolicy());
    public boolean bound = false;
    /**
     * Capacity 1: while an earlier binder is still untaken, offer returns false and the new binder
     * is dropped.
     */
    public final LinkedBlockingQueue<IBinder> binderQueue = new LinkedBlockingQueue<>(1);

    @Override
    public final void onServiceConnected(final ComponentName name, final IBinder binder) {
        executor.execute(new Runnable() {
            @Override
            public final void run() {
                try {
                    System.currentTimeMillis();
                    BinderConnection.this.binderQueue.offer(binder);
                } catch (Throwable throwable) {
                    throwable.getClass().getSimpleName();
                }
            }
        });
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        System.currentTimeMillis();
    }

}
