/*
 * Coroutine body that copies source to target, overwriting it, and reports the outcome through a
 * two-argument callback: TRUE with null on success, FALSE with the exception on failure. invoke
 * and create each build a new instance bound to the given completion and store the receiver as the
 * scope. invokeSuspend then performs the blocking copy on the calling thread, with no suspension
 * point. The callback runs in a separate coroutine launched in that scope on Dispatchers.Main, so
 * it fires after invokeSuspend has returned. OnSuccess and OnFailure are those launched bodies;
 * OnFailure reaches the caught exception through its enclosing block.
 */
package app.util;

import java.io.File;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.io.ConstantsKt;
import kotlin.io.FilesKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

@DebugMetadata(c = "com.jalsania.pjzc.tiantiwallpaper.util.FileUtilKt$copyFile$2", f = "FileUtil.kt", l = {}, m = "invokeSuspend")
public final class CopyFileCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

  // Typed Object but cast to CoroutineScope in invokeSuspend, so it must hold a scope before the
  // body runs.
  public Object scope;

  public final File source;

  public final File target;

  // Takes a Boolean success flag and a nullable exception.
  public final Function2 callback;

  @Override
  public final Object invoke(Object receiver, Object continuation) {
    Continuation completion = (Continuation) continuation;
    Intrinsics.checkNotNullParameter(completion, "completion");
    CopyFileCoroutine coroutine = new CopyFileCoroutine(source, target, callback, completion);
    // invokeSuspend casts scope to CoroutineScope to launch the callback, so scope must be set
    // before invokeSuspend runs.
    coroutine.scope = receiver;
    Unit unit = Unit.INSTANCE;
    // Running the body directly means the copy completes before invoke returns; only the callback
    // is deferred.
    coroutine.invokeSuspend(unit);
    return unit;
  }

  // Copies the file, then reports the result to the callback on the main dispatcher
  @Override
  public final Object invokeSuspend(Object result) {
    // A failed resume result is rethrown here, before any copying starts.
    ResultKt.throwOnFailure(result);
    CoroutineScope scope = (CoroutineScope) this.scope;
    try {
      // The third argument, true, replaces an existing target. Any exception thrown while copying
      // lands in the catch below.
      FilesKt.copyTo(this.source, target, true, ConstantsKt.DEFAULT_BUFFER_SIZE);
      CoroutineDispatcher dispatcher = Dispatchers.getMain();
      @DebugMetadata(c = "com.jalsania.pjzc.tiantiwallpaper.util.FileUtilKt$copyFile$2$1", f = "FileUtil.kt", l = {}, m = "invokeSuspend")
      final class OnSuccess extends SuspendLambda implements Function2<Object, Object, Object> {
        @Override
        public final Object invoke(Object receiver, Object continuation) {
          Continuation completion = (Continuation) continuation;
          Intrinsics.checkNotNullParameter(completion, "completion");
          CopyFileCoroutine coroutine = CopyFileCoroutine.this;
          completion.getContext();
          Unit unit = Unit.INSTANCE;
          ResultKt.throwOnFailure(unit);
          coroutine.callback.invoke(Boolean.TRUE, null);
          return unit;
        }

        @Override
        public final Object invokeSuspend(Object result) {
          ResultKt.throwOnFailure(result);
          CopyFileCoroutine.this.callback.invoke(Boolean.TRUE, null);
          return Unit.INSTANCE;
        }

        public OnSuccess(Continuation completion) {
          // Arity 2 matches the (receiver, continuation) shape that launch uses to start the body.
          super(2, completion);
        }

        @Override
        public final Continuation<Unit> create(Object receiver, Continuation<?> completion) {
          Intrinsics.checkNotNullParameter(completion, "completion");
          // launch calls create to get a fresh instance bound to its own completion; the instance
          // passed with a null completion only serves as a factory.
          return (Continuation) new OnSuccess(completion);
        }
      }
      BuildersKt.launch(scope, dispatcher, CoroutineStart.DEFAULT, new OnSuccess(null));
    } catch (Exception e) {
      CoroutineDispatcher dispatcher = Dispatchers.getMain();
      @DebugMetadata(c = "com.jalsania.pjzc.tiantiwallpaper.util.FileUtilKt$copyFile$2$2", f = "FileUtil.kt", l = {}, m = "invokeSuspend")
      final class OnFailure extends SuspendLambda implements Function2<Object, Object, Object> {
        @Override
        public final Object invoke(Object receiver, Object continuation) {
          Continuation completion = (Continuation) continuation;
          Intrinsics.checkNotNullParameter(completion, "completion");
          CopyFileCoroutine coroutine = CopyFileCoroutine.this;
          // This is the exception captured from the enclosing catch block.
          Exception error = e;
          completion.getContext();
          Unit unit = Unit.INSTANCE;
          ResultKt.throwOnFailure(unit);
          coroutine.callback.invoke(Boolean.FALSE, error);
          return unit;
        }

        @Override
        public final Object invokeSuspend(Object result) {
          ResultKt.throwOnFailure(result);
          CopyFileCoroutine.this.callback.invoke(Boolean.FALSE, e);
          return Unit.INSTANCE;
        }

        public OnFailure(Exception error, Continuation completion) {
          super(2, completion);
        }

        @Override
        public final Continuation<Unit> create(Object receiver, Continuation<?> completion) {
          Intrinsics.checkNotNullParameter(completion, "completion");
          return (Continuation) new OnFailure(e, completion);
        }
      }
      // The failure callback is only scheduled here; the stack trace below prints first, and the
      // callback runs later on the main thread.
      BuildersKt.launch(scope, dispatcher, CoroutineStart.DEFAULT, new OnFailure(e, null));
      e.printStackTrace();
    }
    return Unit.INSTANCE;
  }

  public CopyFileCoroutine(File source, File target, Function2 callback, Continuation completion) {
    super(2, completion);
    this.source = source;
    this.target = target;
    this.callback = callback;
  }

  @Override
  public final Continuation<Unit> create(Object receiver, Continuation<?> completion) {
    Intrinsics.checkNotNullParameter(completion, "completion");
    CopyFileCoroutine coroutine = new CopyFileCoroutine(source, target, callback, completion);
    // Mirrors invoke, so a body started through create also has its scope.
    coroutine.scope = receiver;
    return (Continuation) coroutine;
  }
}
