package app.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.jalsania.pjzc.tiantiwallpaper.network.datasource.DownloadInfo;
import com.jalsania.pjzc.tiantiwallpaper.network.entity.Header;
import com.jalsania.pjzc.tiantiwallpaper.network.entity.Page;
import com.jalsania.pjzc.tiantiwallpaper.network.entity.Wallpaper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.math.BigInteger;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import app.TestServer;
import app.network.api.ConfigRepository;
import app.network.api.DownloadInfoQueryKt;
import app.network.api.DownloadRepository;
import app.network.api.LatestWallpaperService;
import app.network.api.RecordCallback;
import app.network.api.RecordRepository;
import app.network.api.WallpaperListCallback;
import app.network.api.WallpaperPageCallback;
import app.network.api.WallpaperPageService;
import app.network.api.WifiRecordCallback;
import app.network.api.WifiRecordRepository;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

@RunWith(RobolectricTestRunner.class)
public class NetworkTest {
    @Rule
    public final TestServer testServer = new TestServer();

    private static <T> T await(AtomicReference<T> result) throws InterruptedException {
        TestServer.await(() -> result.get() != null);
        return result.get();
    }

    @Test
    public void configIsFetchedAndKept() throws Exception {
        AtomicReference<Object> result = new AtomicReference<>();
        ConfigRepository.instance.fetchConfig((header, t) -> result.set(header != null ? header : t));
        assertTrue(await(result) instanceof Header);
        assertEquals("2030-12-31 23:59:59", ConfigRepository.instance.config.getDlbtnEndTime());
    }

    @Test
    public void eachWallpaperListIsPaged() throws Exception {
        AtomicReference<Object> page = new AtomicReference<>();
        ApiManager.instance.getRetrofit().create(WallpaperPageService.class).getWallpapers(2, 2)
                .enqueue(new WallpaperPageCallback((h, t) -> page.set(h)));
        List<Wallpaper> videos = ((Header<Page<List<Wallpaper>>>) await(page)).data.getData();
        assertEquals(1, videos.size());
        assertEquals("vid-3", videos.get(0).getId());

        AtomicReference<Object> latest = new AtomicReference<>();
        ApiManager.instance.getRetrofit().create(LatestWallpaperService.class).getLatestWallpapers(3, 2)
                .enqueue(new WallpaperListCallback((h, t) -> latest.set(h)));
        List<Wallpaper> images = ((Header<Page<List<Wallpaper>>>) await(latest)).data.getData();
        assertEquals(1, images.size());
        assertTrue(images.get(0).getWallpaper().startsWith(testServer.server.baseUrl()));
    }

    @Test
    public void downloadInfoCarriesTheMd5OfTheServedFile() throws Exception {
        Header<DownloadInfo> info = (Header<DownloadInfo>) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> DownloadInfoQueryKt.queryDownloadInfo(new DownloadRepository(), continuation));
        assertEquals(Integer.valueOf(0), info.code);
        assertEquals(testServer.server.baseUrl() + "/files/app.apk", info.data.url);
        byte[] apk = Files.readAllBytes(new File("stubs/server/data/files/app.apk").toPath());
        String md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(apk)));
        assertEquals(md5, info.data.md5.toLowerCase());
    }

    @Test
    public void phoneNumberIsRecordedAndABadOneRefused() throws Exception {
        RecordRepository repository = new RecordRepository();
        AtomicReference<Header<Boolean>> ok = new AtomicReference<>();
        repository.api.recordPhone("13800138000", "device-1")
                .enqueue(new RecordCallback(repository, (h, t) -> ok.set((Header<Boolean>) h)));
        assertEquals(Boolean.TRUE, await(ok).data);
        assertEquals("13800138000", testServer.server.phoneRecords().get(0).get("mobile"));

        AtomicReference<Header<Boolean>> refused = new AtomicReference<>();
        repository.api.recordPhone("12345", "device-1")
                .enqueue(new RecordCallback(repository, (h, t) -> refused.set((Header<Boolean>) h)));
        assertNull(await(refused).data);
        assertEquals(1, testServer.server.phoneRecords().size());
    }

    @Test
    public void wifiStateIsRecorded() throws Exception {
        WifiRecordRepository repository = new WifiRecordRepository();
        repository.api.recordWifi("OPEN", "device-1").enqueue(new WifiRecordCallback(repository));
        TestServer.await(() -> !testServer.server.wifiRecords().isEmpty());
        assertEquals("OPEN", testServer.server.wifiRecords().get(0).get("wifiState"));
    }
}
