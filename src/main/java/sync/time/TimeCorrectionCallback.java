/*
 * Handles the time-correction response: it reads the body as a timestamp in the pattern yyyy-MM-dd
 * HH:mm:ss SSS at GMT+8 and writes server time minus current local time into the owner's
 * timeOffset. Network failures and unsuccessful statuses are only logged, and parse errors are
 * printed, so the previous offset stays in place.
 */
package sync.time;

import app.devicecode.Logger;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.Util;
import okio.BufferedSource;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class TimeCorrectionCallback implements Callback {
    public final ClientTimeCorrector owner;

    public TimeCorrectionCallback(ClientTimeCorrector owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        Logger.debug("correctionTime  okHttp onFailure = " + e.getLocalizedMessage());
    }

    @Override
    public void onResponse(Call call, Response response) {
        if (response.isSuccessful()) {
            if (null != response.body()) {
                try {
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss SSS");
                    // The fixed GMT+8 zone makes the string read as that zone's wall time; a body
                    // ending 12:00:00 000 maps to 04:00:00 UTC.
                    dateFormat.setTimeZone(TimeZone.getTimeZone("GMT+8"));
                    ResponseBody body = response.body();
                    // try-with-resources closes the source, and with it the response body, once
                    // reading finishes or throws.
                    try (BufferedSource source = body.source()) {
                        Charset charset = StandardCharsets.UTF_8;
                        MediaType contentType = body.contentType();
                        if (contentType != null) {
                            // 无法识别的字符集时使用UTF-8
                            charset = contentType.charset(charset);
                        }
                        // bomAwareCharset lets a leading byte-order mark override the charset
                        // taken from the content type.
                        String dateStr = source.readString(Util.bomAwareCharset(source, charset));
                        Date date = dateFormat.parse(dateStr);
                        long serverTime = date.getTime();
                        // Local time is read after parsing; a server time of 1000500 and a local
                        // time of 1000000 give an offset of 500, meaning the local clock is half a
                        // second behind.
                        long localTime = System.currentTimeMillis();
                        // 获得时间差(毫秒)
                        owner.timeOffset = serverTime - localTime;
                        Logger.debug("logTime timeDifference = " + owner.timeOffset);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                Logger.debug("correctionTime response.body is null");
            }
        } else {
            Logger.debug("correctionTime response is failed");
            // This response's body is never read, so it is closed here to release the connection.
            response.close();
        }
    }
}
