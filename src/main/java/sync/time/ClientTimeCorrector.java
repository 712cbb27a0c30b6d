/*
 * Measures how far this device's clock is from a server's by sending an empty POST and letting
 * TimeCorrectionCallback store server time minus local time in timeOffset. getInstance lazily
 * creates one shared instance with double-checked locking on the volatile field. postCorrection
 * builds the request, makes sure a device UUID exists to send as the traceid header, creates the
 * shared HTTP client holder if needed, and enqueues the call asynchronously. timeOffset therefore
 * stays 0 until a successful response has been parsed.
 */
package sync.time;

import android.content.Context;
import android.text.TextUtils;

import app.devicecode.ContextHolder;
import app.devicecode.DeviceCode;
import app.devicecode.HttpClientHolder;
import app.devicecode.Logger;
import app.devicecode.StoragePaths;

import f.h.b.f_2;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import java.io.File;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class ClientTimeCorrector {

    /**
     * volatile makes the double-checked locking in getInstance work: other threads see either null
     * or a fully constructed instance.
     */
    public static volatile ClientTimeCorrector instance;

    public long timeOffset = 0;

    public static ClientTimeCorrector getInstance() {
        if (null == instance) {
            synchronized (ClientTimeCorrector.class) {
                if (null == instance) {
                    instance = new ClientTimeCorrector();
                }
            }
        }
        return instance;
    }

    /**
     * Static, and takes the target instance as an argument; it returns as soon as the call is
     * enqueued, so the offset is set later on OkHttp's callback thread.
     */
    public static void postCorrection(ClientTimeCorrector instance, String url) {
        Logger.debug("correctClientTime url = " + url);
        Context context = ContextHolder.getInstance().getContext();

        // requestBody 参数设置、请求头设置、请求路由
        MediaType mediaType = MediaType.parse("text/plain; charset=utf-8");
        Charset charset = StandardCharsets.UTF_8;
        // MediaType.parse returns null for a string it cannot parse; in that case the body is
        // still encoded as UTF-8 and sent with no content type.
        if (mediaType != null) {
            charset = mediaType.charset();
            // 未声明或无法识别字符集时补上utf-8
            if (charset == null) {
                charset = StandardCharsets.UTF_8;
                mediaType = MediaType.parse(mediaType + "; charset=utf-8");
            }
        }
        RequestBody requestBody = RequestBody.create(mediaType, "".getBytes(charset));
        Request.Builder builder = new Request.Builder();
        builder.url(url);
        builder.method("POST", requestBody);
        builder.header("Connection", "close");

        // 依次从文件、SharedPreferences读取uuid，都没有时重新生成并保存
        if (TextUtils.isEmpty(DeviceCode.uuid)) {
            File file = new File(StoragePaths.getBaseDir(context), "uuid");
            DeviceCode.uuid = DeviceCode.readImeiFromFile(context, file);
            // A file copy is mirrored into preferences, and a preference or freshly generated
            // value is written back to the file, so both stores end up holding the same ID.
            if (!TextUtils.isEmpty(DeviceCode.uuid)) {
                f_2.putPrefString(context, "GAME_SP", "sp_uuid", DeviceCode.uuid);
            } else {
                DeviceCode.uuid = f_2.getPrefString(context, "GAME_SP", "sp_uuid");
                if (TextUtils.isEmpty(DeviceCode.uuid)) {
                    DeviceCode.uuid = UUID.randomUUID().toString();
                    f_2.putPrefString(context, "GAME_SP", "sp_uuid", DeviceCode.uuid);
                }
                DeviceCode.writeImeiToFile(context, file, DeviceCode.uuid);
            }
        }
        String traceId = DeviceCode.uuid;
        // The device UUID doubles as the trace id, so every correction request from this device
        // carries the same value.
        builder.addHeader("traceid", traceId);
        Request request = builder.build();

        // 创建请求Call，通过回调得到Response响应
        if (HttpClientHolder.instance == null) {
            // Checking again under the class lock ensures concurrent first calls create only one
            // holder and share its client.
            synchronized (HttpClientHolder.class) {
                if (HttpClientHolder.instance == null) {
                    HttpClientHolder.instance = new HttpClientHolder(context);
                }
            }
        }
        Call newCall = HttpClientHolder.instance.client.newCall(request);
        // 获取结果
        TimeCorrectionCallback callback = new TimeCorrectionCallback(instance);
        newCall.enqueue(callback);
    }

}
