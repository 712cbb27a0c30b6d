/*
 * Static helpers with no shared state: looking up a string resource by name, gzip-compressing text
 * for an upload body, and filling one parameter of a page request through a Kotlin lambda.
 * getUploadUrl builds on getStringResId.
 */
package app.common.util;

import android.content.Context;

import com.jalsania.router.activity.PageRequest;

import app.router.core.QueryParam;
import kotlin.jvm.functions.Function1;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPOutputStream;

public class ShareUtils {

    /**
     * The log upload URL from the string resource "qiniu_log_url"; "" when there is none.
     */
    public static String getUploadUrl(Context context) {
        int id = getStringResId(context, "qiniu_log_url");
        // getString is called only for an id that was found, so a missing resource gives ""
        // instead of an exception.
        return id == 0 ? "" : context.getString(id);
    }

    /**
     * The text gzip-compressed, as the uploads declare with Content-Encoding: gzip.
     */
    public static byte[] toPayload(String text) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The gzip stream is closed by try-with-resources before toByteArray runs, which flushes
        // the compressed data and writes the gzip trailer; reading the bytes inside the block
        // would give an incomplete stream.
        try (GZIPOutputStream gzip = new GZIPOutputStream(out)) {
            gzip.write(text.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    /**
     * Id of the app's string resource with that name, or 0 when there is none.
     */
    public static int getStringResId(Context context, String name) {
        return context.getResources().getIdentifier(name, "string", context.getPackageName());
    }

    /**
     * Lets the block fill a new QueryParam and puts its key and value into the request's
     * parameters.
     */
    public static void addParameter(PageRequest request, Function1<QueryParam, ?> block) {
        QueryParam param = new QueryParam();
        block.invoke(param);
        // The block has already run, so the key and value it left on the param are what the map
        // receives.
        request.getParameters().put(param.key, param.value);
    }
}
