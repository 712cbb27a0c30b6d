/*
 * Backs the wallpaper screen: it holds the LiveData the views observe, the dialogs it opens and
 * the loaded config. handleConfigAction picks an action from indexData: showing a remind dialog,
 * downloading, installing, launching another app, or cancelling the download. showTimerDialog uses
 * config to decide whether to ask for a phone number, and openWebPage and shareImage open other
 * screens.
 */
package app.wallpaper.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.jalsania.pjzc.tiantiwallpaper.network.entity.BaseConfig;
import com.jalsania.pjzc.tiantiwallpaper.network.entity.Wallpaper;

import app.download.core.DownloadManager;
import app.router.UrlRouter;
import app.sdk.track.EventTracker;
import app.util.ShareUtils;
import app.wallpaper.dialog.BenefitDialog;
import app.wallpaper.dialog.PhoneNumberDialog;
import app.wallpaper.dialog.RemindDialog;

import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class WallpaperViewModel extends ViewModel {

    /**
     * Router URLs in the app's own scheme; WEB_VIEW_URL gets the target page appended as a url
     * query parameter.
     */
    public static final String CHOOSE_WALLPAPER_URL;
    public static final String WEB_VIEW_URL;
    public static final String SET_UP_URL;

    static {
        CHOOSE_WALLPAPER_URL = "ttwallpaper://chooseWallpaper";
        WEB_VIEW_URL = "ttwallpaper://webView";
        SET_UP_URL = "ttwallpaper://setUp";
    }

    public final MutableLiveData<String> urlData = new MutableLiveData<>();
    public final MutableLiveData<String> textData = new MutableLiveData<>();
    public final MutableLiveData<Integer> indexData = new MutableLiveData<>();
    public final MutableLiveData<String> messageData = new MutableLiveData<>();
    public final MutableLiveData<Boolean> enabledData = new MutableLiveData<>();
    public final MutableLiveData<Integer> pageData = new MutableLiveData<>();
    public final MutableLiveData<Boolean> flagData = new MutableLiveData<>();

    public Uri shareUri = null;
    public BenefitDialog wallpaperDialog;
    /**
     * The phone number dialog; PhoneRecordCallback dismisses it after a successful record, and
     * showTimerDialog replaces it each time it opens one.
     */
    public PhoneNumberDialog dialog;
    public Wallpaper wallpaper = new Wallpaper();
    public RemindDialog chooseDialog;
    /**
     * Must be set before showTimerDialog, which does nothing while it is null.
     */
    public BaseConfig config;

    public void openWebPage(View view, String url) {
        EventTracker.getInstance().track("501156",
                null,
                true);
        final String targetUrl = WEB_VIEW_URL + "?url=" + URLEncoder.encode(url);
        UrlRouter.instance.handle(view.getContext(),
                targetUrl,
                0);
    }

    public void handleConfigAction(View view, final BaseConfig config) {
        // A null index becomes 0, which matches no case, so nothing happens; only values 1 to 5
        // select an action.
        switch (indexData.getValue() != null ? indexData.getValue() : 0) {
            case 2:
                EventTracker.getInstance().track("501150", null, true);
                chooseDialog = new RemindDialog(view.getContext(), config, this);
                chooseDialog.show();
                break;
            case 1:
                EventTracker.getInstance().track("501150", null, true);
                DownloadManager.INSTANCE.startDownload
                        (view.getContext(), false, false);
                break;
            case 3:
                // The installed flag is written before the install intent is built, so it is set
                // even when no intent comes back.
                ShareUtils.putBoolean(view.getContext(),
                        "installed",
                        true);
                final DownloadManager m = DownloadManager.INSTANCE;
                final Context ctx = view.getContext();
                final Intent intent = m.createInstallIntent(ctx);
                if (intent != null) {
                    ctx.startActivity(intent);
                }
                break;
            case 4:
                final Context context = view.getContext();
                // No launch intent once the game has been uninstalled.
                final Intent launch = context.getPackageManager()
                        .getLaunchIntentForPackage("com.jalsania.aqcs.aqcssy.bt");
                if (launch != null) {
                    context.startActivity(launch);
                }
                break;
            case 5:
                DownloadManager.INSTANCE.cancelTask();
                break;

        }
    }

    public void showTimerDialog(Context context) {
        if (config == null) {
            return;
        }
        String timer = config.getTimerTime();
        boolean isSend = false;
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = format.parse(timer);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            // The parsed time is moved to midnight and then one day ahead, so any time on a given
            // day yields the start of the next day.
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);

            calendar.add(Calendar.DATE, 1);

            // The cut-off is formatted back in the same pattern for ShareUtils.hasPassed; once it
            // has passed, no dialog is shown.
            isSend = ShareUtils.hasPassed(format.format(calendar.getTime()));
        } catch (ParseException e) {
            // An unparsable timer leaves isSend false, so the dialog is still shown.
            e.printStackTrace();
        }
        if (!isSend) {
            dialog = new PhoneNumberDialog(context, this);
            dialog.show();
        }
    }

    public void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Opens the system share chooser for one image URI.
     */
    public final void shareImage(Context context,
                                 Uri uri) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        shareIntent.setType("image/*");
        shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        shareIntent.putExtra(Intent.EXTRA_STREAM,
                uri);
        Intent chooserIntent = Intent.createChooser(shareIntent,
                "分享");
        // The chooser carries the read grant so the chosen app can open the shared URI.
        chooserIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(chooserIntent);
    }
}
