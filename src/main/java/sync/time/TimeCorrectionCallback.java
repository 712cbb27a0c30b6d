package sync.time;

import app.devicecode.Logger;

import i.g0;
import i.h_2;
import i.i0;
import i.i_2;
import i.l0.e_2;
import i.x;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * Handles the asynchronous reply to a correction POST and stores the server-minus-local offset on
 * the owner.
 */
public class TimeCorrectionCallback implements i_2 {
    public final ClientTimeCorrector owner;

    public TimeCorrectionCallback(ClientTimeCorrector owner) {
        this.owner = owner;
    }

    @Override
    public void b(h_2 call, IOException e) {
        Logger.debug("correctionTime  okHttp onFailure = " + e.getLocalizedMessage());
    }

    @Override
    public void a(h_2 call, g0 response) {
        if (response.e()) {
            if (null != response.k) {
                try {
                    // The body must match this pattern exactly, milliseconds included, and is read
                    // as GMT+8 wall time.
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss SSS");
                    dateFormat.setTimeZone(TimeZone.getTimeZone("GMT+8"));
                    i0 body = response.k;
                    try (j.h_2 source = body.n()) {
                        Charset charset = StandardCharsets.UTF_8;
                        x contentType = body.l();
                        if (contentType != null) {
                            // 无法识别的字符集时使用UTF-8
                            try {
                                String charsetName = contentType.c;
                                if (charsetName != null) {
                                    charset = Charset.forName(charsetName);
                                }
                            } catch (IllegalArgumentException ignored) {
                            }
                        }
                        String dateStr = source.P(e_2.a(source, charset));
                        // A body that does not match the pattern throws ParseException, caught
                        // below, so timeOffset keeps its previous value.
                        Date date = dateFormat.parse(dateStr);
                        long serverTime = date.getTime();
                        // Local time is read after the reply arrives, so network delay lowers the
                        // offset; server 10 000 and local 9 200 gives 800, server ahead.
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
        }
    }
}
