/*
 * Exercises the wallpaper chooser against TestServer, with the shadows named in Config and
 * retrofit2 instrumented so that those shadows apply to it. Each test builds
 * ChooseWallpaperActivity and waits until both list fragments hold more than two items. It then
 * binds adapter rows itself to read their state. Downloaded and current wallpaper records are kept
 * through f_2, so what one step saves is what the next bind shows. Setting a wallpaper copies its
 * file into a fixed slot file in device-protected external storage, then starts the live-wallpaper
 * picker for a result.
 */
package com.jalsania.pjzc.tiantiwallpaper.choosewallpaper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.jalsania.pjzc.tiantiwallpaper.choosewallpaper.activity.ChooseWallpaperActivity;
import com.jalsania.pjzc.tiantiwallpaper.livewallpaper.TTWallpaperService;
import com.jalsania.pjzc.tiantiwallpaper.network.entity.Wallpaper;
import com.jalsania.pjzc.tiantiwallpaper.setwallpaper.SetWallpaperActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.ShadowRetrofitPlatform;
import app.ShadowWallpaperManager;
import app.TestServer;
import app.choose.adapter.WallpaperAdapter;
import app.databinding.SetWallpaperBinding;
import app.databinding.WallpaperItemBinding;
import app.wallpaper.list.WallpaperListFragment;
import f.h.b.f_2;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowRetrofitPlatform.class, ShadowWallpaperManager.class}, instrumentedPackages = "retrofit2")
public class ChooserTest {
    @Rule
    public final TestServer testServer = new TestServer();

    private static ActivityController<ChooseWallpaperActivity> chooser() throws InterruptedException {
        ActivityController<ChooseWallpaperActivity> controller = Robolectric.buildActivity(ChooseWallpaperActivity.class).setup();
        ChooseWallpaperActivity activity = controller.get();
        // secondFragment.wallpapers is null until its first load, so it is tested before any size
        // is read. The waits end only once both lists have more than two items.
        TestServer.await(() -> activity.secondFragment.wallpapers != null
                && activity.firstFragment.wallpapers.size() > 2 && activity.secondFragment.wallpapers.size() > 2);
        return controller;
    }

    private static ChooseWallpaperActivity openChooser() throws InterruptedException {
        return chooser().get();
    }

    private static List<String> ids(WallpaperListFragment list) {
        List<String> ids = new ArrayList<>();
        for (Wallpaper wallpaper : list.wallpapers) {
            ids.add(wallpaper.getId());
        }
        return ids;
    }

    /** Binds a list item as the list shows it. */
    private static WallpaperItemBinding item(WallpaperListFragment list, int position) {
        // The holder comes straight from the adapter, not from the RecyclerView. It therefore
        // reflects the list data at call time, and layout never recycles it.
        WallpaperAdapter adapter = list.adapter;
        WallpaperAdapter.ViewHolder holder = (WallpaperAdapter.ViewHolder) adapter.onCreateViewHolder(list.binding.recyclerView, 0);
        adapter.onBindViewHolder(holder, position);
        return holder.binding;
    }

    @Test
    public void chooserShowsBothListsSwitchesTabsAndCloses() throws Exception {
        ChooseWallpaperActivity activity = openChooser();
        // The ids are compared as ordered lists, so any change in the items' order fails the test.
        assertEquals(Arrays.asList("#01", "#02", "vid-1", "vid-2", "vid-3"), ids(activity.firstFragment));
        assertEquals(Arrays.asList("#03", "#04", "img-1", "img-2", "img-3", "img-4", "img-5"), ids(activity.secondFragment));
        activity.binding.optionTwoButton.performClick();
        assertEquals(1, activity.binding.pager.getCurrentItem());
        activity.binding.closeButton.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void listMarksDownloadedAndCurrentRefreshesAndSaysWhenThereIsNoMore() throws Exception {
        Wallpaper current = new Wallpaper();
        current.setId("vid-2");
        // Both records are saved before the chooser opens, so the first bind already reads them.
        // vid-1 at position 2 shows as settable, and vid-2 at position 3 shows as current.
        f_2.saveDownloadedWallpaper("vid-1", "/downloads/vid1.mp4", RuntimeEnvironment.getApplication());
        f_2.saveCurrentWallpaper(RuntimeEnvironment.getApplication(), current, null);
        ChooseWallpaperActivity activity = openChooser();
        WallpaperListFragment list = activity.firstFragment;
        assertEquals("点击设置", item(list, 2).itemButton.getText().toString());
        assertEquals("当前桌面", item(list, 3).itemButton.getText().toString());
        // Position 4 is neither downloaded nor current. Its button text has two lines, and the
        // test reads the second one after splitting on the newline.
        assertEquals("上架", item(list, 4).itemButton.getText().toString().split("\n")[1]);

        // There is no further page, so load-more shows the no-more toast and leaves all five items
        // in place.
        list.onLoadMore(list.binding.refreshLayout);
        TestServer.await(() -> "没有更多壁纸啦".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(5, list.wallpapers.size());

        f_2.saveDownloadedWallpaper("vid-2", "/downloads/vid2.mp4", activity);
        // Refresh reloads from the first page and re-reads the downloaded records. vid-2 at index
        // 3 then reports isDownload, and pageIndex is back at 1.
        list.onRefresh(list.binding.refreshLayout);
        TestServer.await(() -> list.wallpapers.get(3).isDownload());
        assertEquals(1, list.pageIndex);
    }

    @Test
    public void itemDownloadsItsFileAndAFailureToasts() throws Exception {
        ChooseWallpaperActivity activity = openChooser();
        WallpaperListFragment list = activity.firstFragment;
        WallpaperItemBinding item = item(list, 2);
        item.itemButton.performClick();
        // Both conditions matter: the record must be written and the downloading flag cleared. The
        // stored file must then equal the served file byte for byte.
        TestServer.await(() -> f_2.getDownloadedWallpapers(activity).containsKey("vid-1") && !list.wallpapers.get(2).getDownloading());
        assertArrayEquals(Files.readAllBytes(new File("stubs/server/data/files/vid1.mp4").toPath()),
                Files.readAllBytes(new File(f_2.getDownloadedWallpapers(activity).get("vid-1")).toPath()));
        assertEquals("点击设置", item.itemButton.getText().toString());

        // Pointing item 3 at a path the server does not serve makes its download fail.
        list.wallpapers.get(3).setWallpaper(testServer.server.baseUrl() + "/upload/common_cms/missing.mp4");
        WallpaperItemBinding failing = item(list, 3);
        failing.itemButton.performClick();
        // Scrolled away: the row now shows the downloaded item, and the failure leaves it so.
        list.adapter.onBindViewHolder(new WallpaperAdapter.ViewHolder(failing.getRoot(), failing), 2);
        TestServer.await(() -> "网络请求出现问题啦~请再次点击下载吧".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(list.wallpapers.get(3).isDownload());
        assertEquals("点击设置", failing.itemButton.getText().toString());
    }

    @Test
    public void aFileStreamedWithoutItsLengthIsDownloadedToo() throws Exception {
        // Files are served chunked, so the download has to finish with no length known beforehand.
        testServer.server.chunkedFiles = true;
        ChooseWallpaperActivity activity = openChooser();
        WallpaperListFragment list = activity.firstFragment;
        WallpaperItemBinding item = item(list, 2);
        item.itemButton.performClick();
        TestServer.await(() -> f_2.getDownloadedWallpapers(activity).containsKey("vid-1"));
        assertEquals("点击设置", item.itemButton.getText().toString());
    }

    @Test
    public void settingCopiesTheFileIntoAServiceSlotAndTheResultMarksItCurrent() throws Exception {
        ActivityController<ChooseWallpaperActivity> controller = chooser();
        ChooseWallpaperActivity activity = controller.get();
        WallpaperAdapter.ViewHolder shown = (WallpaperAdapter.ViewHolder)
                activity.firstFragment.binding.recyclerView.findViewHolderForAdapterPosition(0);
        shown.binding.itemButton.performClick();
        // The picker starts only after work the click kicks off, hence the wait.
        TestServer.await(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        // The result is expected under this request code. The picker intent names
        // TTWallpaperService as the live wallpaper component.
        assertEquals(23, started.requestCode);
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, started.intent.getAction());
        assertEquals(new ComponentName(activity, TTWallpaperService.class),
                started.intent.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
        File slot = new File(activity.createDeviceProtectedStorageContext().getExternalFilesDir(null), "wallpaper_video.mp4");
        // The slot file must be a byte-for-byte copy of the downloaded file recorded for #01.
        assertArrayEquals(Files.readAllBytes(new File(f_2.getDownloadedWallpapers(activity).get("#01")).toPath()), Files.readAllBytes(slot.toPath()));

        // The result is delivered while the activity is stopped, and the restart lifecycle then
        // applies it. Idling the main looper lets the row rebind to the current-wallpaper label.
        controller.pause().stop();
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, null);
        controller.restart().start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("当前桌面", shown.binding.itemButton.getText().toString());
    }

    @Test
    public void previewLoopsTheVideoOrShowsTheImageSetsItAndCloses() throws Exception {
        ChooseWallpaperActivity chooser = openChooser();
        item(chooser.firstFragment, 0).previewImage.performClick();
        Intent preview = shadowOf(chooser).getNextStartedActivity();
        // The preview plays the downloaded file of #01. Giving the shadow player a 1000 ms
        // duration for that exact source lets it prepare.
        Uri video = Uri.fromFile(new File(f_2.getDownloadedWallpapers(chooser).get("#01")));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(chooser, video), new ShadowMediaPlayer.MediaInfo(1000, 0));
        SetWallpaperActivity activity = Robolectric.buildActivity(SetWallpaperActivity.class, preview).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, activity.binding.videoView.getVisibility());
        assertEquals(View.GONE, activity.binding.imageView.getVisibility());
        // 1500 ms runs past the 1000 ms length, so the player still playing shows that the video
        // loops.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertTrue(activity.binding.videoView.player.isPlaying());

        activity.binding.button.performClick();
        // Setting goes through the same picker flow. After the picker starts, 200 more ms of
        // main-looper time lets the preview activity finish.
        TestServer.await(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(activity.isFinishing());

        // An item from the second list previews in the image view instead of the video view.
        item(chooser.secondFragment, 0).previewImage.performClick();
        SetWallpaperActivity image = Robolectric.buildActivity(SetWallpaperActivity.class,
                shadowOf(chooser).getNextStartedActivity()).setup().get();
        assertEquals(View.VISIBLE, image.binding.imageView.getVisibility());
        ((SetWallpaperBinding) image.binding).backButton.performClick();
        assertTrue(image.isFinishing());
    }
}
