/*
 * Tests the launcher screen against TestServer's config, file and phone-record endpoints, with
 * shadows for the wallpaper manager and the images media store. Every test goes through open(),
 * which resets static state, starts the app, opens MainActivity and waits for its view model's
 * config. The buttons' labels and layouts are computed from that config. The local await moves the
 * main looper 20 ms per poll, so posted and delayed work runs while background threads finish.
 * Config fields and server delays are set on the rule before open(), so the first fetch already
 * returns them.
 */
package com.jalsania.pjzc.tiantiwallpaper.main.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.provider.CalendarContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.jalsania.pjzc.aqwallpaper.R;
import com.jalsania.pjzc.tiantiwallpaper.choosewallpaper.activity.ChooseWallpaperActivity;
import com.jalsania.pjzc.tiantiwallpaper.setup.SetUpActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import app.ShadowImagesMedia;
import app.ShadowRetrofitPlatform;
import app.ShadowWallpaperManager;
import app.TestHost;
import app.TestServer;
import app.databinding.MainBinding;
import app.databinding.MainBindingImpl;
import app.network.api.ConfigRepository;
import app.wallpaper.dialog.BenefitDialog;
import app.wallpaper.dialog.PhoneNumberDialog;
import f.h.b.f_2;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowRetrofitPlatform.class, ShadowWallpaperManager.class, ShadowImagesMedia.class}, instrumentedPackages = "retrofit2")
public class MainActivityTest {
    @Rule
    public final TestServer testServer = new TestServer();

    /** Starts the app, opens the launcher and waits for its config. */
    private static MainActivity open() throws Exception {
        // Every video plays for a second.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // A new process has fetched no config yet.
        ConfigRepository.instance.config = null;
        // The shadow's fields are static, so the refusal a previous test set must be cleared.
        ShadowImagesMedia.refused = false;
        TestHost.startApp();
        MainActivity activity = TestHost.open(MainActivity.class, new Intent());
        // Labels come from the config, so no test reads the screen before the config is set.
        await(() -> activity.viewModel.config != null);
        return activity;
    }

    /** Lets the screen's frames and the app's threads run until the condition holds. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        TestServer.await(() -> {
            // Without moving the main looper forward, results posted back to it would never run
            // while the test thread polls.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return done.getAsBoolean();
        });
    }

    private static ViewGroup content(Dialog dialog) {
        return (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
    }

    private static String lastSharedImage() {
        // The last insert is the file the most recent share handed to the media store.
        return ShadowImagesMedia.inserted.get(ShadowImagesMedia.inserted.size() - 1);
    }

    private static String text(View button) {
        return ((TextView) button).getText().toString();
    }

    @Test
    public void backgroundVideoLoopsAndRestartsAfterAnError() throws Exception {
        MainActivity activity = open();
        MediaPlayer player = activity.mainBinding.videoView.player;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertTrue(player.isPlaying());
        // An error clears videoPrepared at once. The activity then prepares and plays again, which
        // the await observes.
        shadowOf(player).invokeErrorListener(1, 0);
        assertFalse(activity.videoPrepared);
        await(() -> activity.videoPrepared && player.isPlaying());
    }

    @Test
    public void finishedDownloadTurnsTheButtonIntoInstall() throws Exception {
        MainActivity activity = open();
        // The first tap downloads the package. When that finishes the label turns to install, and
        // the second tap starts ACTION_VIEW with the package archive MIME type.
        activity.mainBinding.applyButton.performClick();
        await(() -> "立即安装".equals(text(activity.mainBinding.applyButton)));
        activity.mainBinding.applyButton.performClick();
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    @Test
    public void beforeItsDownloadTimeTheButtonRemindsWithTheConfigDates() throws Exception {
        // The download opens in 2099; the appointment has closed.
        testServer.server.configFields.putAll(Map.of("dlbtn_dl_start_time", "2099-01-01 10:00:00",
                "yybtn_end_time", "2024-06-01 00:00:00", "dialog_public_time", "2099-02-01 10:00:00",
                "dialog_dl_time", "2099-01-01 10:00:00"));
        // With the download start still ahead and the appointment already closed, the screen shows
        // only the download layout with the reminder label.
        MainActivity activity = open();
        MainBinding screen = activity.mainBinding;
        await(() -> "下载提醒".equals(text(screen.setButton)));
        assertEquals(View.VISIBLE, screen.downloadLayout.getVisibility());
        assertEquals(View.GONE, screen.appointmentDownloadLayout.getVisibility());
        screen.setButton.performClick();
        ViewGroup dialog = content(activity.viewModel.chooseDialog);
        // Child 1 shows dialog_public_time and child 2 shows dialog_dl_time. Each is rewritten
        // from the config's dash-separated form into the Chinese year, month and day form, keeping
        // hours and minutes and dropping seconds. Child 0 closes the dialog.
        await(() -> "2099年2月1日 10:00".equals(text(dialog.getChildAt(1))));
        assertEquals("2099年1月1日 10:00", text(dialog.getChildAt(2)));
        dialog.getChildAt(0).performClick();
        assertFalse(activity.viewModel.chooseDialog.isShowing());
    }

    @Test
    public void anInstalledGameIsLaunched() throws Exception {
        ComponentName game = new ComponentName("com.jalsania.aqcs.aqcssy.bt", "com.jalsania.aqcs.aqcssy.bt.Main");
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        // Registering a launcher activity for the game's package makes the screen treat the game
        // as installed.
        packages.addActivityIfNotPresent(game);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        packages.addIntentFilterForActivity(game, launcher);
        MainActivity activity = open();
        await(() -> "进入游戏".equals(text(activity.mainBinding.applyButton)));
        activity.mainBinding.applyButton.performClick();
        assertEquals(game, shadowOf(activity).getNextStartedActivity().getComponent());
        // Uninstalled meanwhile: the tap opens nothing.
        packages.removeActivity(game);
        // Installation is checked again on each tap rather than kept from start-up.
        activity.mainBinding.applyButton.performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void buttonsOpenTheAppointmentPageTheChooserAndTheSettings() throws Exception {
        MainActivity activity = open();
        MainBindingImpl screen = (MainBindingImpl) activity.mainBinding;
        screen.bothAppointmentButton.performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        // The appointment page opens in WebViewActivity at a URL built from the test server's base
        // URL.
        assertEquals(testServer.server.baseUrl() + "/files/appointment.html", page.getStringExtra("url"));
        screen.moreWallpapersButton.performClick();
        assertEquals(ChooseWallpaperActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        screen.settingsButton.performClick();
        assertEquals(SetUpActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void menuHidesAndShows() throws Exception {
        MainActivity activity = open();
        // Tapping the cover hides the menu layout, which the await waits for. A tap on the root
        // shows it again at once.
        activity.mainBinding.coverView.performClick();
        await(() -> activity.mainBinding.rootLayout.getVisibility() == View.GONE);
        activity.mainBinding.getRoot().performClick();
        assertEquals(View.VISIBLE, activity.mainBinding.rootLayout.getVisibility());
    }

    @Test
    public void gameButtonFollowsTheConfigTimesAndARunningDownloadCancels() throws Exception {
        MainActivity activity = open();
        MainBinding screen = activity.mainBinding;
        // The server's config opens both the appointment and the download windows.
        await(() -> "立即下载".equals(text(screen.applyButton)));
        assertEquals(View.VISIBLE, screen.appointmentDownloadLayout.getVisibility());
        assertEquals(View.GONE, screen.downloadLayout.getVisibility());
        assertEquals(View.GONE, screen.appointmentLayout.getVisibility());

        // The app file comes late, so the download is under way when the button is clicked again.
        testServer.server.filesDelay = 1000;
        // The first tap starts the download, and while it runs the label turns to cancel and the
        // progress view shows. The second tap cancels, which restores the download label and hides
        // the progress view.
        screen.applyButton.performClick();
        await(() -> "取消下载".equals(text(screen.applyButton)));
        assertEquals(View.VISIBLE, screen.applyProgress.getVisibility());
        screen.applyButton.performClick();
        await(() -> "立即下载".equals(text(screen.applyButton)));
        assertEquals(View.GONE, screen.applyProgress.getVisibility());
    }

    @Test
    public void giftAsksForTheCalendarAddsTheCountdownAndLaterOpensThePhoneDialog() throws Exception {
        // Registers a fake calendar under the calendar authority so that the app's event insert
        // can be read back.
        CalendarProvider calendar = Robolectric.setupContentProvider(CalendarProvider.class, CalendarContract.AUTHORITY);
        MainActivity activity = open();
        activity.mainBinding.receiveBenefitButton.performClick();
        BenefitDialog gift = activity.viewModel.wallpaperDialog;
        // The positive button closes the gift dialog and requests permissions with request code 1.
        gift.findViewById(R.id.positive_btn).performClick();
        assertFalse(gift.isShowing());
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(1, request.requestCode);
        // The test grants the permissions and delivers the result itself. The handler then writes
        // one event whose start equals the configured time parsed by f_2.parseConfigTime.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        activity.onRequestPermissionsResult(1, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals("Launch countdown", calendar.events.get(0).getAsString(CalendarContract.Events.TITLE));
        assertEquals((Long) f_2.parseConfigTime("2030-06-01 20:00:00"), calendar.events.get(0).getAsLong(CalendarContract.Events.DTSTART));

        // On a later visit the gift's button opens the phone dialog.
        MainActivity later = TestHost.open(MainActivity.class, new Intent());
        await(() -> later.viewModel.config != null);
        later.mainBinding.receiveBenefitButton.performClick();
        // After the calendar step has run once, the same button opens the phone dialog instead.
        later.viewModel.wallpaperDialog.findViewById(R.id.positive_btn).performClick();
        assertTrue(later.viewModel.dialog.isShowing());
    }

    @Test
    public void phoneDialogRecordsTheNumberAndSaysWhetherItWorked() throws Exception {
        // The calendar was asked for on an earlier visit.
        RuntimeEnvironment.getApplication().getSharedPreferences("aiqi_sp_file", 0).edit().putBoolean("remind", true).commit();
        MainActivity activity = open();
        activity.mainBinding.receiveBenefitButton.performClick();
        activity.viewModel.wallpaperDialog.findViewById(R.id.positive_btn).performClick();
        PhoneNumberDialog dialog = activity.viewModel.dialog;
        EditText number = dialog.findViewById(R.id.phone_number);
        View send = content(dialog).getChildAt(2);
        // The three-digit number is refused with a toast, and the dialog stays open.
        number.setText("123");
        // The test waits until the send view has a click listener before tapping it.
        await(send::hasOnClickListeners);
        send.performClick();
        await(() -> "invalid mobile number: '123'".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(dialog.isShowing());
        // A valid number is posted to the server, which records it under mobile. Success shows a
        // toast and closes the dialog.
        number.setText("13800138000");
        send.performClick();
        await(() -> "手机登记成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(dialog.isShowing());
        assertEquals("13800138000", testServer.server.phoneRecords().get(0).get("mobile"));
    }

    @Test
    public void shareSendsTheConfigsImage() throws Exception {
        MainActivity activity = open();
        // The share image path is filled in separately from the config, so it gets its own wait.
        await(() -> activity.viewModel.config.getShareImagePath() != null);
        ((MainBindingImpl) activity.mainBinding).shareButton.performClick();
        // The shared file must equal the server's image byte for byte. The send intent inside the
        // chooser carries the view model's shareUri as its stream.
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/data/files/share.png")),
                Files.readAllBytes(Paths.get(lastSharedImage())));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(activity.viewModel.shareUri, send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void withoutAConfigImageShareSendsTheBundledOne() throws Exception {
        // An empty share_img makes the app fall back to the bundled default image.
        testServer.server.configFields.put("share_img", "");
        MainActivity activity = open();
        ((MainBindingImpl) activity.mainBinding).shareButton.performClick();
        assertArrayEquals(Files.readAllBytes(Paths.get("src/main/assets/default_share.jpg")),
                Files.readAllBytes(Paths.get(lastSharedImage())));
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());

        // A gallery that refuses the image: the file goes out through the FileProvider.
        ShadowImagesMedia.refused = true;
        ((MainBindingImpl) activity.mainBinding).shareButton.performClick();
        // The send intent is read from the chooser's EXTRA_INTENT.
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.jalsania.pjzc.aqwallpaper.fileProvider", ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getAuthority());
    }

    @Test
    public void setButtonSetsTheShownWallpaper() throws Exception {
        MainActivity activity = open();
        // The set button starts the picker for a result with code 23. An OK result records #01
        // under current_wallpaper in the app preferences.
        activity.mainBinding.setWallpaperButton.performClick();
        await(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult chooser = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(23, chooser.requestCode);
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK, null);
        assertEquals("#01", f_2.getAppPrefString(activity, "current_wallpaper"));
    }

    /** The device's calendar: one calendar, and the events written to it. */
    public static class CalendarProvider extends ContentProvider {
        /**
         * Values of each inserted event, in insert order. The test reads the first one.
         */
        final List<ContentValues> events = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Every query, whatever its selection, returns one calendar with _ID 1, so the app
            // always finds a calendar to write to.
            MatrixCursor calendars = new MatrixCursor(new String[] {CalendarContract.Calendars._ID});
            calendars.addRow(new Object[] {1});
            return calendars;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Only inserts into the events table are kept. Every insert returns its Uri with id 1
            // appended.
            if (uri.equals(CalendarContract.Events.CONTENT_URI)) {
                events.add(values);
            }
            return ContentUris.withAppendedId(uri, 1);
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
