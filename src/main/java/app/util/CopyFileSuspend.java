package app.util;

import h.j_2;
import h.l.j.a.h_2;
import h.o.a.p;
import h.o.b.i_2;

import java.io.File;

/**
 * Copies source to target and returns target. Unlike CopyFileCoroutine, a failure is printed and
 * then rethrown, so the caller receives the exception.
 */
@h.l.j.a.e_2(c = "com.jalsania.pjzc.tiantiwallpaper.util.FileUtilKt$copyFile$4", f = "FileUtil.kt", l = {}, m = "invokeSuspend")
public final class CopyFileSuspend extends h_2 implements p {

  public final File source;

  public final File target;

  @Override
  public final Object m(Object receiver, Object continuation) {
    h.l.d_2 completion = (h.l.d_2) continuation;
    i_2.e(completion, "completion");
    File source = this.source;
    File target = this.target;
    completion.d();
    g.f.a.a.a.x0(j_2.a);
    try {
      h.n.d_2.a(source, target, true, 0, 4);
      return target;
    } catch (Exception e) {
      e.printStackTrace();
      // Rethrown after logging so the failed copy is never reported as a returned File.
      throw e;
    }
  }

  public CopyFileSuspend(File source, File target, h.l.d_2 completion) {
    super(2, completion);
    this.source = source;
    this.target = target;
  }

  @Override
  public final h.l.d_2<j_2> h(Object receiver, h.l.d_2<?> completion) {
    i_2.e(completion, "completion");
    return (h.l.d_2<j_2>) (h.l.d_2) new CopyFileSuspend(source, target, completion);
  }

  @Override
  public final Object o(Object result) {
    g.f.a.a.a.x0(result);
    try {
      File source = this.source;
      File target = this.target;
      h.n.d_2.a(source, target, true, 0, 4);
      return target;
    } catch (Exception e) {
      e.printStackTrace();
      throw e;
    }
  }
}
