package ralsabex.trace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.DatabaseUtils;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import app.TestServer;
import app.devicecode.HttpClientHolder;
import app.log.upload.LogUploader;
import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;
import ralsabex.db.DatabaseManager;
import ralsabex.db.EventDao;
import ralsabex.model.QiniuEventData;
import ralsabex.upload.EventUploader;

@RunWith(RobolectricTestRunner.class)
public class TraceUploadTest {
    @Rule
    public final TestServer testServer = new TestServer();
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void freshProcess() {
        Tracer.instance = null;
        LogUploader.INSTANCE = null;
        EventUploader.instance = null;
        EventDao.instance = null;
        DatabaseManager.instance = null;
    }

    @Test
    public void tracedCallIsUploadedWithItsDurations() throws Exception {
        Request request = new Request.Builder().url(testServer.server.baseUrl() + "/index/index").build();
        try (Response response = new HttpClientHolder(context).client.newCall(request).execute()) {
            assertEquals(404, response.code());
            response.body().string();
        }
        TestServer.await(() -> !testServer.server.uploads("/log/upload").isEmpty());
        JsonObject event = JsonParser.parseString(testServer.server.uploads("/log/upload").get(0)).getAsJsonObject();
        assertEquals("monitor", event.get("name").getAsString());
        assertEquals("1.1.4", event.get("app_version").getAsString());
        assertEquals(Tracer.getInstance().sdkImei, event.get("sdk_id").getAsString());
        JsonObject durations = JsonParser.parseString(event.get("content").getAsString()).getAsJsonObject();
        assertTrue(durations.has("ttt"));
        assertEquals(8, durations.size());
    }

    @Test
    public void aCookieSetOnOnePathIsSentToAnotherOfTheSameHost() {
        CookieJar jar = new HttpClientHolder(context).client.cookieJar();
        HttpUrl login = HttpUrl.get("http://localhost/user/login");
        List<Cookie> session = List.of(Cookie.parse(login, "session=1; Path=/"));
        jar.saveFromResponse(login, session);
        assertEquals(session, jar.loadForRequest(HttpUrl.get("http://localhost/index/index")));
    }

    @Test
    public void storedEventIsSentInTheBatchAndDeleted() throws Exception {
        QiniuEventData stored = new QiniuEventData();
        stored.qiNiuData = "{\"ttt\":12}";
        EventDao.getInstance(context).insert(stored, DatabaseManager.getInstance().acquire());
        DatabaseManager.getInstance().release();
        new LogUploader(context);
        TestServer.await(() -> !testServer.server.uploads("/log/upload").isEmpty());
        List<String> uploads = testServer.server.uploads("/log/upload");
        JsonObject event = JsonParser.parseString(uploads.get(0).trim()).getAsJsonObject();
        assertEquals(stored.time, event.get("time").getAsLong());
        assertEquals("{\"ttt\":12}", event.get("content").getAsString());
        TestServer.await(() -> {
            long rows = DatabaseUtils.queryNumEntries(DatabaseManager.getInstance().acquire(), "qiniueventdata");
            DatabaseManager.getInstance().release();
            return rows == 0;
        });
    }
}
