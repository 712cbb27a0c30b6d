/*
 * Gathers static helpers for preferences, the paged wallpaper lists, the record of downloaded
 * wallpaper files, setting a live wallpaper, config dates and MD5. Downloaded files live as one
 * JSON id-to-path map in PREFS: downloaded() reads it, saveDownloadedWallpaper rewrites it whole,
 * and getDownloadedWallpapers adds the bundled videos on demand. setWallpaper copies the file off
 * the main thread and hands the outcome to WallpaperSetter. The chooser's result returns through
 * onSetWallpaperResult, which records the current wallpaper only while pendingWallpaper is set.
 * The static fields are shared across the whole process.
 */
package f.h.b;

import android.app.Activity;
import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import app.devicecode.HostConfig;
import app.network.ApiManager;
import app.network.ResultCallback;
import app.network.api.LatestWallpaperService;
import app.network.api.WallpaperListCallback;
import app.network.api.WallpaperPageCallback;
import app.network.api.WallpaperPageService;
import app.setup.viewmodel.SetUpViewModel;
import app.util.CopyFileCoroutine;
import app.util.ShareUtils;
import app.util.StringMapTypeToken;
import app.wallpaper.WallpaperSetter;

import com.google.gson.Gson;
import com.jalsania.pjzc.tiantiwallpaper.livewallpaper.TTWallpaperService;
import com.jalsania.pjzc.tiantiwallpaper.network.entity.Wallpaper;
import com.jalsania.pjzc.tiantiwallpaper.setwallpaper.SetWallpaperActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Ref;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;

/**
 * The app's own static helpers: preferences, the wallpaper lists and files, config times, MD5.
 */
public final class f_2 {

    /**
     * Reads a string from the named preferences file; "" when the key is absent.
     */
    public static String getPrefString(Context context, String file, String key) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE).getString(key, "");
    }

    /**
     * Writes a string to the named preferences file.
     */
    public static void putPrefString(Context context, String file, String key, String value) {
        // apply() updates the in-memory values at once and writes to disk later, so a read right
        // after already sees the new value.
        context.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    /**
     * Finds a declared field of the class or of one of its superclasses.
     */
    public static Field findField(Class<?> type, String name) throws NoSuchFieldException {
        // Walks from the given class up through its superclasses, so the nearest declaration wins
        // and private fields of superclasses are found as well.
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            try {
                return c.getDeclaredField(name);
            } catch (NoSuchFieldException ignored) {
            }
        }
        throw new NoSuchFieldException(name);
    }

    /**
     * Base URL of the SDK server (tracking and server time) from the active host map; "" when the
     * map has none.
     */
    public static String getSdkBaseUrl() {
        String host = HostConfig.getInstance().getBaseUrl(HostConfig.SDK_HOST);
        // Callers append paths, e.g. getSdkBaseUrl() + "/getServerTime/java", so a missing host
        // never yields null.
        return host == null ? "" : host;
    }

    /** The settings screen's view model, which its dialogs bind. */
    public static SetUpViewModel setUpViewModel;

    /** The chooser activity while it is open; downloads post their progress to its UI thread. */
    public static Activity chooserActivity;

    /** The wallpaper whose live-wallpaper chooser (request 23) is open. */
    public static Wallpaper pendingWallpaper;

    /** The app's preferences file: the current wallpaper and the downloaded ones. */
    public static final String PREFS = "aiqi_sp_file";
    private static final String DOWNLOADED = "downloaded_wallpapers";
    /**
     * Both list queries ask for pages of this size.
     */
    private static final int PAGE_SIZE = 10;

    /** Queries a page of the type-1 (video) wallpaper list. */
    public static void queryVideoWallpapers(int page, ResultCallback callback) {
        // Builds the service from the shared Retrofit on each call. enqueue runs asynchronously,
        // and the outcome reaches callback through WallpaperPageCallback.
        ApiManager.instance.getRetrofit().create(WallpaperPageService.class).getWallpapers(page, PAGE_SIZE)
                .enqueue(new WallpaperPageCallback(callback));
    }

    /** Queries a page of the type-0 (image) wallpaper list. */
    public static void queryImageWallpapers(int page, ResultCallback callback) {
        ApiManager.instance.getRetrofit().create(LatestWallpaperService.class).getLatestWallpapers(page, PAGE_SIZE)
                .enqueue(new WallpaperListCallback(callback));
    }

    /** Reads a string from the app's preferences; "" when the key is absent. */
    public static String getAppPrefString(Context context, String key) {
        return getPrefString(context, PREFS, key);
    }

    /**
     * Downloaded wallpaper id -> local file path. The bundled wallpapers (assets/wallpapers, file
     * "01.mp4" is id "#01") are copied out and recorded on first use.
     */
    public static HashMap<String, String> getDownloadedWallpapers(Context context) {
        HashMap<String, String> map = downloaded(context);
        try {
            // An IOException here leaves the map as built so far.
            for (String name : context.getAssets().list("wallpapers")) {
                // The id is the name up to its first dot: "a.b.mp4" gives "#a".
                String id = "#" + name.substring(0, name.indexOf('.'));
                File file = new File(context.getFilesDir(), name);
                // Recorded ids are skipped before any copy, so a bundled file is copied once while
                // its entry stays. A failed copy records nothing and is tried again on the next
                // call.
                if (!map.containsKey(id) && ShareUtils.copyAsset(context, "wallpapers/" + name, file)) {
                    saveDownloadedWallpaper(id, file.getAbsolutePath(), context);
                    map.put(id, file.getAbsolutePath());
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return map;
    }

    /** Records the local file of a downloaded wallpaper. */
    public static void saveDownloadedWallpaper(String id, String path, Context context) {
        // Reads, changes and rewrites the whole map; an existing id gets its path replaced.
        HashMap<String, String> map = downloaded(context);
        map.put(id, path);
        putPrefString(context, PREFS, DOWNLOADED, new Gson().toJson(map));
    }

    private static HashMap<String, String> downloaded(Context context) {
        String json = getAppPrefString(context, DOWNLOADED);
        // An absent key reads as empty and gives a new map; the type token tells Gson the map's
        // generic type.
        return json.isEmpty() ? new HashMap<>() : new Gson().fromJson(json, new StringMapTypeToken().getType());
    }

    /** Opens the preview screen of a wallpaper. */
    public static void openPreview(Context context, Wallpaper wallpaper) {
        context.startActivity(new Intent(context, SetWallpaperActivity.class).putExtra("wallpaper", wallpaper));
    }

    /**
     * Sets a downloaded wallpaper: copies its file into the slot of the live-wallpaper service that
     * is not the current wallpaper, then WallpaperSetter opens the system chooser for that service.
     */
    public static void setWallpaper(Activity activity, Wallpaper wallpaper) {
        String path = getDownloadedWallpapers(activity).get(wallpaper.getId());
        Ref.BooleanRef first = new Ref.BooleanRef();
        WallpaperInfo current = WallpaperManager.getInstance(activity).getWallpaperInfo();
        // True when no live wallpaper is set or another service runs it, which gives the
        // wallpaper_video.mp4 slot. While TTWallpaperService is current, the copy goes to
        // wallpaper_video2.mp4 instead.
        first.element = current == null || !TTWallpaperService.class.getName().equals(current.getServiceName());
        // The services read their file through the device-protected storage context.
        Context storage = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? activity.createDeviceProtectedStorageContext() : activity;
        File dir = storage.getExternalFilesDir(null);
        // getExternalFilesDir gives null when shared storage is unavailable; internal storage is
        // used then.
        if (dir == null) {
            dir = storage.getFilesDir();
        }
        copyFile(new File(path), new File(dir, first.element ? "wallpaper_video.mp4" : "wallpaper_video2.mp4"),
                new WallpaperSetter(activity, first, wallpaper, path));
    }

    /** Copies a file on the IO dispatcher; the callback gets (copied, error) on the main thread. */
    public static void copyFile(File source, File target, Function2 callback) {
        // GlobalScope binds the copy to no lifecycle, so it keeps running after the calling
        // activity finishes.
        BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getIO(), CoroutineStart.DEFAULT,
                new CopyFileCoroutine(source, target, callback, null));
    }

    /** Records a wallpaper as the current one (by id; the lists mark it). */
    public static void saveCurrentWallpaper(Context context, Wallpaper wallpaper, String path) {
        putPrefString(context, PREFS, "current_wallpaper", wallpaper.getId());
    }

    /** Handles the live-wallpaper chooser's result: on RESULT_OK its wallpaper becomes the current one. */
    public static void onSetWallpaperResult(Activity activity, int requestCode, int resultCode) {
        // A cancelled chooser or another request code leaves pendingWallpaper untouched.
        if (requestCode == 23 && resultCode == Activity.RESULT_OK && pendingWallpaper != null) {
            saveCurrentWallpaper(activity, pendingWallpaper, getDownloadedWallpapers(activity).get(pendingWallpaper.getId()));
            // Cleared so a later result cannot record it a second time.
            pendingWallpaper = null;
        }
    }

    /**
     * Lower-case hex MD5 of the file's bytes.
     */
    public static String md5Hex(File file) throws IOException, NoSuchAlgorithmException {
        MessageDigest digest = MessageDigest.getInstance("MD5");
        try (InputStream in = new FileInputStream(file)) {
            // Hashes in 8 KB chunks, and only the n bytes each read returned.
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                digest.update(buffer, 0, n);
            }
        }
        // Sign 1 reads the digest as positive. BigInteger drops leading zeros and %032x puts them
        // back, so a digest starting 0x0f still gives "0f…" in 32 characters.
        return String.format("%032x", new BigInteger(1, digest.digest()));
    }

    /**
     * Epoch milliseconds of a config time "yyyy-MM-dd HH:mm:ss" in the device's time zone; 0 when
     * the text is absent or not in that form.
     */
    public static long parseConfigTime(String date) {
        try {
            // A new formatter per call, as SimpleDateFormat keeps parse state and cannot be shared
            // across threads. parse ignores any text after the seconds.
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse(date).getTime();
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }

    /**
     * A config time as the dialogs show it, "2024年1月1日 10:00"; text not in the config form is
     * shown as it is.
     */
    public static String formatConfigTime(String date) {
        long time = parseConfigTime(date);
        // M and d are unpadded: "2024-03-05 08:07:00" becomes "2024年3月5日 08:07".
        return time == 0 ? date : new SimpleDateFormat("yyyy年M月d日 HH:mm", Locale.getDefault()).format(time);
    }
}
