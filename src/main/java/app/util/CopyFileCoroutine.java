package app.util;

import c.a.a.m;
import c.a.c0;
import c.a.e0;
import c.a.n0;

import h.j_2;
import h.l.j.a.h_2;
import h.o.a.p;
import h.o.b.i_2;

import java.io.File;

/**
 * Copies source to target. The callback gets (TRUE, null) after a copy that did not throw, or
 * (FALSE, exception) after one that did. Either call is launched as a separate coroutine in the
 * captured scope.
 */
@h.l.j.a.e_2(c = "com.jalsania.pjzc.tiantiwallpaper.util.FileUtilKt$copyFile$2", f = "FileUtil.kt", l = {}, m = "invokeSuspend")
public final class CopyFileCoroutine extends h_2 implements p {

  public Object scope;

  public final File source;

  public final File target;

  public final p callback;

  @Override
  public final Object m(Object receiver, Object continuation) {
    h.l.d_2 completion = (h.l.d_2) continuation;
    i_2.e(completion, "completion");
    CopyFileCoroutine coroutine = new CopyFileCoroutine(source, target, callback, completion);
    // o casts scope to e0 to launch the callback, so scope must be set before o runs.
    coroutine.scope = receiver;
    j_2 unit = j_2.a;
    coroutine.o(unit);
    return unit;
  }

  // Copies the file, then reports the result to the callback on the main dispatcher
  @Override
  public final Object o(Object result) {
    g.f.a.a.a.x0(result);
    e0 scope = (e0) this.scope;
    try {
      h.n.d_2.a(this.source, target, true, 0, 4);
      c0 dispatcher = n0.a;
      @h.l.j.a.e_2(c = "com.jalsania.pjzc.tiantiwallpaper.util.FileUtilKt$copyFile$2$1", f = "FileUtil.kt", l = {}, m = "invokeSuspend")
      final class OnSuccess extends h_2 implements p {
        @Override
        public final Object m(Object receiver, Object continuation) {
          h.l.d_2 completion = (h.l.d_2) continuation;
          i_2.e(completion, "completion");
          CopyFileCoroutine coroutine = CopyFileCoroutine.this;
          completion.d();
          j_2 unit = j_2.a;
          g.f.a.a.a.x0(unit);
          coroutine.callback.m(Boolean.TRUE, null);
          return unit;
        }

        @Override
        public final Object o(Object result) {
          g.f.a.a.a.x0(result);
          CopyFileCoroutine.this.callback.m(Boolean.TRUE, null);
          return j_2.a;
        }

        public OnSuccess(h.l.d_2 completion) {
          super(2, completion);
        }

        @Override
        public final h.l.d_2<j_2> h(Object receiver, h.l.d_2<?> completion) {
          i_2.e(completion, "completion");
          return (h.l.d_2<j_2>) (h.l.d_2) new OnSuccess(completion);
        }
      }
      // Reached only when the copy returned without throwing.
      g.f.a.a.a.T(scope, m.b, null, new OnSuccess(null), 2, null);
    } catch (Exception e) {
      c0 dispatcher = n0.a;
      @h.l.j.a.e_2(c = "com.jalsania.pjzc.tiantiwallpaper.util.FileUtilKt$copyFile$2$2", f = "FileUtil.kt", l = {}, m = "invokeSuspend")
      final class OnFailure extends h_2 implements p {
        @Override
        public final Object m(Object receiver, Object continuation) {
          h.l.d_2 completion = (h.l.d_2) continuation;
          i_2.e(completion, "completion");
          CopyFileCoroutine coroutine = CopyFileCoroutine.this;
          // The caught exception is captured here and becomes the callback's second argument.
          Exception error = e;
          completion.d();
          j_2 unit = j_2.a;
          g.f.a.a.a.x0(unit);
          coroutine.callback.m(Boolean.FALSE, error);
          return unit;
        }

        @Override
        public final Object o(Object result) {
          g.f.a.a.a.x0(result);
          CopyFileCoroutine.this.callback.m(Boolean.FALSE, e);
          return j_2.a;
        }

        public OnFailure(Exception error, h.l.d_2 completion) {
          super(2, completion);
        }

        @Override
        public final h.l.d_2<j_2> h(Object receiver, h.l.d_2<?> completion) {
          i_2.e(completion, "completion");
          return (h.l.d_2<j_2>) (h.l.d_2) new OnFailure(e, completion);
        }
      }
      // The exception is not rethrown. Failure is reported only through the callback, and this
      // coroutine still returns unit.
      g.f.a.a.a.T(scope, m.b, null, new OnFailure(e, null), 2, null);
      e.printStackTrace();
    }
    return j_2.a;
  }

  public CopyFileCoroutine(File source, File target, p callback, h.l.d_2 completion) {
    super(2, completion);
    this.source = source;
    this.target = target;
    this.callback = callback;
  }

  @Override
  public final h.l.d_2<j_2> h(Object receiver, h.l.d_2<?> completion) {
    i_2.e(completion, "completion");
    // Each start gets a new instance carrying its own receiver as scope, so runs do not share
    // state.
    CopyFileCoroutine coroutine = new CopyFileCoroutine(source, target, callback, completion);
    coroutine.scope = receiver;
    return (h.l.d_2<j_2>) (h.l.d_2) coroutine;
  }
}
