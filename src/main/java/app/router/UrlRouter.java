package app.router;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import kotlin.jvm.internal.Intrinsics;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public final class UrlRouter implements UrlHandler {

  public static final UrlRouter instance = new UrlRouter();

  public static final Map<String, UrlHandler> handlers = new HashMap<>();

  static {
    WebUrlHandler webHandler = new WebUrlHandler();
    handlers.put("http", webHandler);
    handlers.put("https", webHandler);
  }

  @Override public void handle(Context context, String url, int flags) {
    Intrinsics.checkParameterIsNotNull(context, "context");
    Intrinsics.checkParameterIsNotNull(url, "url");
    // Trim leading and trailing characters up to and including the space
    int end = url.length() - 1;
    int start = 0;
    boolean startFound = false;

    while (start <= end) {
      // Before the first kept character is found this tests the char at start, afterwards the char
      // at end; any char with code at or below space counts as blank.
      boolean blank = url.charAt(startFound ? end : start) <= ' ';

      if (!startFound) {
        if (!blank) {
          startFound = true;
        } else {
          ++start;
        }
      } else {
        if (!blank) {
          break;
        }

        --end;
      }
    }

    // For an empty or all-blank url, start passes end, so this yields an empty string.
    String target = url.subSequence(start, end + 1).toString();
    Uri uri = Uri.parse(target);
    Intrinsics.checkExpressionValueIsNotNull(uri, "uri");
    String scheme = uri.getScheme();
    if (TextUtils.isEmpty(scheme)) {
      scheme = "http";
      target = String.format("%s://%s", Arrays.copyOf(new Object[]{"http", target}, 2));
      Intrinsics.checkExpressionValueIsNotNull(target, "java.lang.String.format(format, *args)");
    }

    Map<String, UrlHandler> handlerMap = handlers;
    if (scheme == null) {
      Intrinsics.throwNpe();
      throw null;
    }
    UrlHandler handler = handlerMap.get(scheme);
    if (handler != null) {
      handler.handle(context, target, flags);
    } else {
      Intent intent = new Intent();
      // Flags of zero or less leave the intent's default flags untouched.
      if (flags > 0) {
        intent.setFlags(flags);
      }

      intent.setData(uri);
      context.startActivity(intent);
    }
  }
}
