/*
 * Runs a download as a foreground service and mirrors its progress in a notification with id 233.
 * onCreate sets up the channel and a shared notification builder. onStartCommand enters the
 * foreground and registers the listener with the DownloadManager singleton. The listener's
 * callbacks then rewrite the same notification for start, progress, success, failure and cancel. A
 * failure notification restarts this service with an "error" extra, and onStartCommand answers
 * that by starting the download again.
 */
package com.jalsania.pjzc.tiantiwallpaper.downloader;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.jalsania.pjzc.aqwallpaper.R;
import com.jalsania.pjzc.tiantiwallpaper.main.activity.MainActivity;

import app.download.core.DownloadListener;
import app.download.core.DownloadManager;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;

public final class DownloadService extends Service {

    public static final int defaultCode = 0;

    /**
     * Returned from onBind. LocalBinder declares no members, so a bound client gets the connection
     * and nothing else.
     */
    public final LocalBinder binder = new LocalBinder();

    public NotificationManagerCompat notificationManager;
    /**
     * Built in onCreate and reused by every callback, so each update keeps the title, icon and
     * channel and changes only progress, text and intent.
     */
    public NotificationCompat.Builder notificationBuilder;

    public final class LocalBinder extends Binder {
    }

    public final DownloadListener downloadListener = new DownloadListener() {

        @Override
        public void onStart(long downloadedBytes, long fileBytes) {
            // The percentage is clamped to the int range and then rounded. For example, 512 of
            // 2048 bytes gives 25.0, which becomes 25. Zero of zero bytes gives NaN and throws. A
            // positive count over zero file bytes gives infinity, which becomes Integer.MAX_VALUE.
            double percent = ((double) downloadedBytes / (double) fileBytes) * 100;
            if (Double.isNaN(percent)) {
                throw new IllegalArgumentException("Cannot round NaN value.");
            }
            int progress = Integer.MAX_VALUE;
            if (!(percent > Integer.MAX_VALUE)) {
                progress = percent < Integer.MIN_VALUE ? Integer.MIN_VALUE : (int) Math.round(percent);
            }

            notificationBuilder.setProgress(100, progress, false);
            notificationBuilder.setContentText(progress + "%");

            // Reusing id 233, the id passed to startForeground, replaces the foreground
            // notification instead of adding a second one.
            notificationManager.notify(233, notificationBuilder.build());
        }

        @Override
        public void onProgress(float percent, long downloadedBytes, String speed) {
            // The ".0" pattern keeps one decimal place, so 42.37 becomes "42.4" in the text while
            // the bar gets Math.round, which is 42. A NaN percent is formatted first, but the
            // check below throws before that text is used.
            String percentText = new DecimalFormat(".0").format(percent);
            if (Float.isNaN(percent)) {
                throw new IllegalArgumentException("Cannot round NaN value.");
            }
            notificationBuilder.setProgress(100, Math.round(percent), false);
            notificationBuilder.setContentText(percentText + "% (" + speed + ")");

            notificationManager.notify(233, notificationBuilder.build());
        }

        @Override
        public void onSuccess(String filePath) {
            final DownloadService context = DownloadService.this;
            Toast.makeText(context, R.string.on_download_finish_toast, Toast.LENGTH_LONG).show();
            // When DownloadManager returns no install intent, tapping the notification opens
            // MainActivity instead.
            Intent installIntent = DownloadManager.INSTANCE.createInstallIntent(context);
            if (installIntent == null) {
                installIntent = new Intent(context, MainActivity.class);
            }
            PendingIntent pendingIntent = PendingIntent.getActivity(
                    context,
                    2333,
                    installIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT
            );

            notificationBuilder.setContentText(context.getText(R.string.notification_download_finish));
            notificationBuilder.setContentIntent(pendingIntent);

            // Sound, vibration and lights; this also sets FLAG_SHOW_LIGHTS.
            notificationBuilder.setDefaults(Notification.DEFAULT_ALL);

            notificationManager.notify(233, notificationBuilder.build());

            // false keeps the finish notification visible after leaving the foreground. onCancel
            // passes true, which removes it.
            stopForeground(false);
        }

        @Override
        public void onFailure(Throwable throwable) {
            final DownloadService context = DownloadService.this;
            Toast.makeText(context, R.string.on_download_error_toast, Toast.LENGTH_LONG).show();
            // Tapping the failure notification starts this service again with error=true, which
            // onStartCommand treats as a request to restart the download.
            Intent startServiceIntent = new Intent(context, DownloadService.class);
            startServiceIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startServiceIntent.putExtra("error", true);
            PendingIntent pendingIntent = PendingIntent.getService(
                    context,
                    2333,
                    startServiceIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT
            );

            notificationBuilder.setContentText(context.getText(R.string.notification_download_error));
            notificationBuilder.setContentIntent(pendingIntent);

            notificationManager.notify(233, notificationBuilder.build());

            stopForeground(false);
        }

        @Override
        public void onCancel() {
            Toast.makeText(
                    DownloadService.this,
                    R.string.on_download_canceled_toast,
                    Toast.LENGTH_LONG
            ).show();
            stopForeground(true);
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();

        notificationManager = NotificationManagerCompat.from(getApplicationContext());

        // Channels exist only from Android O on. Older versions get a builder with no channel id
        // and an explicit priority instead.
        int SDK_INT = Build.VERSION.SDK_INT;
        if (SDK_INT >= Build.VERSION_CODES.O) {
            String channelName = getString(R.string.notification_channel_name);
            String channelDesc = getString(R.string.notification_channel_desc);

            NotificationChannel notificationChannel = new NotificationChannel(
                    "download_service",
                    channelName,
                    NotificationManager.IMPORTANCE_DEFAULT
            );
            notificationChannel.setDescription(channelDesc);
            if (SDK_INT >= Build.VERSION_CODES.O) {
                notificationManager.createNotificationChannel(notificationChannel);
            }
        }

        // The default tap action opens MainActivity with FLAG_ACTIVITY_CLEAR_TOP. onSuccess and
        // onFailure later replace it.
        Intent intent = new Intent(this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(
                this,
                2333,
                intent,
                0
        );
        NotificationCompat.Builder builder;
        if (SDK_INT >= Build.VERSION_CODES.O) {
            builder = new NotificationCompat.Builder(getApplicationContext(), "download_service");
        } else {
            builder = new NotificationCompat.Builder(getApplicationContext(), (String) null);
            builder.setPriority(NotificationCompat.PRIORITY_DEFAULT);
        }

        notificationBuilder = builder;
        builder.setContentIntent(pendingIntent);

        String title = getString(R.string.notification_title);
        CharSequence text = title;
        // A title longer than 5120 characters is cut to its first 5120.
        if (text != null && title.length() > 5120) {
            text = title.subSequence(0, 5120);
        }
        builder.setContentTitle(text);
        builder.setSmallIcon(R.mipmap.ic_notification);
        // Silent, so the frequent progress re-posts make no sound.
        builder.setSilent(true);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Setup your notifications
        // Progress is indeterminate until the first onStart call. startForeground comes before
        // any other work, because a started foreground service must call it promptly.
        notificationBuilder.setProgress(0, 0, true);

        // Create a notification for the foreground service.
        startForeground(233, notificationBuilder.build());
        DownloadManager manager = DownloadManager.INSTANCE;
        // The listener is held in a field, so it stays reachable for as long as this service
        // lives. Only a WeakReference to it is handed to the manager.
        manager.addListener(new WeakReference<>(downloadListener));

        Bundle extras;
        Object value;
        if (intent != null && (extras = intent.getExtras()) != null) {
            value = extras.get("error");
        } else {
            value = null;
        }
        // A download restart happens only for a Boolean true. A null intent, missing extras, an
        // absent key or a non-Boolean value all leave the download alone.
        Boolean error = value instanceof Boolean ? (Boolean) value : null;
        if (error != null && error) {
            // 由下载失败通知启动时重新开始下载
            manager.startDownload(this, true, null);
        }
        // If the process is killed, the system restarts the service and redelivers the last
        // intent, so an error=true intent would trigger the restart again.
        return Service.START_REDELIVER_INTENT;
    }

    // 绑定
    @Override
    public IBinder onBind(Intent intent) {

        return binder;
    }

    @Override
    public boolean onUnbind(Intent intent) {

        return super.onUnbind(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        stopSelf();
    }
}
