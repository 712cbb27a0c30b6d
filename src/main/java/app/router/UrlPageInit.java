package app.router;

import com.jalsania.router.activity.PageRequest;

import f.h.b.f_2;

import h.o.a.l;
import h.o.b.i_2;
import h.o.b.j_2;

/**
 * Configures a PageRequest for the "web" page in order: name, then the url query parameter, then
 * the flags.
 */
public final class UrlPageInit extends j_2 implements l {

  public final String url;

  public final int flags;

  @Override
  public Object n(Object o) {
    PageRequest request = (PageRequest) o;
    i_2.f(request, "$receiver");
    request.setName("web");
    f_2.i0(request, new UrlPageRequestLambda(this));
    // Flags are set unconditionally here, including zero.
    request.setFlags(flags);
    return h.j_2.a;
  }

  public UrlPageInit(String url, int flags) {
    super(1);
    this.url = url;
    this.flags = flags;
  }
}
