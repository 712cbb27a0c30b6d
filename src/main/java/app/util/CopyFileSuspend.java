/*
 * Suspend body that copies source to target, overwriting it, and returns the target File as its
 * result. invoke and invokeSuspend perform the same copy; create builds a new instance for a given
 * completion and ignores the receiver. There is no suspension point, so the copy blocks the thread
 * that resumes the body. An exception is printed and then rethrown, so whoever awaits the result
 * sees the failure instead of a File.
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

@DebugMetadata(c = "com.jalsania.pjzc.tiantiwallpaper.util.FileUtilKt$copyFile$4", f = "FileUtil.kt", l = {}, m = "invokeSuspend")
public final class CopyFileSuspend extends SuspendLambda implements Function2<Object, Object, Object> {

  public final File source;

  public final File target;

  @Override
  public final Object invoke(Object receiver, Object continuation) {
    Continuation completion = (Continuation) continuation;
    Intrinsics.checkNotNullParameter(completion, "completion");
    File source = this.source;
    File target = this.target;
    completion.getContext();
    // Unit is never a failure value, so this check always passes.
    ResultKt.throwOnFailure(Unit.INSTANCE);
    try {
      FilesKt.copyTo(source, target, true, ConstantsKt.DEFAULT_BUFFER_SIZE);
      return target;
    } catch (Exception e) {
      e.printStackTrace();
      throw e;
    }
  }

  public CopyFileSuspend(File source, File target, Continuation completion) {
    super(2, completion);
    this.source = source;
    this.target = target;
  }

  @Override
  public final Continuation<Unit> create(Object receiver, Continuation<?> completion) {
    Intrinsics.checkNotNullParameter(completion, "completion");
    return (Continuation<Unit>) (Continuation) new CopyFileSuspend(source, target, completion);
  }

  @Override
  public final Object invokeSuspend(Object result) {
    ResultKt.throwOnFailure(result);
    try {
      File source = this.source;
      File target = this.target;
      FilesKt.copyTo(source, target, true, ConstantsKt.DEFAULT_BUFFER_SIZE);
      return target;
    } catch (Exception e) {
      e.printStackTrace();
      // Rethrowing after printing keeps the failure visible to the caller; returning here would
      // hand back a target that was never written.
      throw e;
    }
  }
}
