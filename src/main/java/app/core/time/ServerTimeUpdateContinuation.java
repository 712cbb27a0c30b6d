/*
 * Coroutine body that finishes a server time update. It marks DateTimeReceiver.lastResult as done,
 * reports DateTimeReceiver.serverTime to the owning TimeUpdater's callback, then calls
 * notifyTimeUpdated. create builds a fresh instance bound to the same owner for invokeSuspend to
 * run. invoke performs the same steps inline without calling create.
 */
package app.core.time;

import app.network.ResultCallback;

import kotlin.Unit;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

@DebugMetadata(
        c = "com.jalsania.pjzc.tiantiwallpaper.base.time.TimeManager$updateServerTime$2$1",
        f = "TimeManager.kt",
        l = {},
        m = "invokeSuspend"
)
public final class ServerTimeUpdateContinuation extends SuspendLambda implements Function2<Object, Object, Object> {

    public final TimeUpdater owner;

    @Override
    public final Object invoke(Object value, Object continuation) {
        Unit unit = Unit.INSTANCE;
        Continuation completion = (Continuation) continuation;
        Intrinsics.checkNotNullParameter(completion, "completion");
        TimeUpdater owner = this.owner;
        completion.getContext();
        ResultKt.throwOnFailure(unit);
        DateTimeReceiver manager = DateTimeReceiver.INSTANCE;
        DateTimeReceiver.lastResult = unit;
        ResultCallback callback = owner.callback;
        long serverTime = DateTimeReceiver.serverTime;
        // The callback gets the time boxed as a Long with a null exception, before the other
        // listeners are notified.
        callback.onResult(new Long(serverTime), null);
        DateTimeReceiver.notifyTimeUpdated(manager);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // throwOnFailure rethrows when result is a failed Kotlin Result, so a failed resume stops
        // before any state or callback changes.
        ResultKt.throwOnFailure(result);
        DateTimeReceiver manager = DateTimeReceiver.INSTANCE;
        Unit unit = Unit.INSTANCE;
        DateTimeReceiver.lastResult = unit;
        ResultCallback callback = this.owner.callback;
        long serverTime = DateTimeReceiver.serverTime;
        callback.onResult(new Long(serverTime), null);
        DateTimeReceiver.notifyTimeUpdated(manager);
        return unit;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        Intrinsics.checkNotNullParameter(completion, "completion");
        return (Continuation) new ServerTimeUpdateContinuation(this.owner, completion);
    }

    public ServerTimeUpdateContinuation(TimeUpdater timeUpdater, Continuation completion) {
        super(2, completion);
        this.owner = timeUpdater;
    }
}
