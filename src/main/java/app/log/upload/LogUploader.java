/*
 * Uploads stored log events in batches and sends single tracked events. The constructor copies
 * three optional string resources into the static Logger settings, then runs uploadTask on a new
 * thread pool at once and again through UploadHandler one minute later. uploadTask reads every row
 * of the qiniueventdata table oldest first and turns each into a QiniuEventData. It joins their
 * Gson JSON with newlines and posts the batch to the configured URL. track posts one event
 * immediately, but only when the configured URL is present and matches an http or https pattern.
 */
package app.log.upload;

import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import app.common.util.ShareUtils;
import ralsabex.model.QiniuEventData;
import ralsabex.upload.EventUploader;
import ralsabex.trace.Logger;
import ralsabex.db.DatabaseManager;
import ralsabex.db.EventDao;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;

public class LogUploader {
    public static LogUploader INSTANCE;
    /**
     * Context used for resources, the upload URL and the DAO and uploader singletons, for the
     * whole life of this instance.
     */
    public Context context;


    /**
     * Batch upload that runs on a pool thread; it reads the whole table into memory first and only
     * then posts.
     */
    public Runnable uploadTask = new Runnable() {
        @Override
        public void run() {
            // Only checks that the EventDao singleton can be obtained for this context; a null
            // result throws NullPointerException before the database is touched.
            Objects.requireNonNull(EventDao.getInstance(context));
            ArrayList<QiniuEventData> data = new ArrayList<>();
            // The projection order must match the cursor indexes 0 to 7 read below; ordering by
            // time asc puts the oldest events first.
            Cursor cursor = DatabaseManager.getInstance().acquire()
                    .query("qiniueventdata",
                    new String[]{"app_version", "name", "qiNiuData", "sdk_imei", "sdk_version", "tag", "time", "type"},
                    null, null, null, null, "time asc");
            while (cursor.moveToNext()) {
                QiniuEventData event = new QiniuEventData();
                event.appVersion = cursor.getString(0);
                event.name = cursor.getString(1);
                event.qiNiuData = cursor.getString(2);
                event.sdkImei = cursor.getString(3);
                event.sdkVersion = cursor.getString(4);
                event.tag = cursor.getString(5);
                event.time = cursor.getLong(6);
                event.type = cursor.getString(7);
                data.add(event);
            }
            // The cursor is closed and the connection released before any network work, so the
            // database is not held while posting.
            cursor.close();
            DatabaseManager.getInstance().release();
            Logger.debug("queryForAllByUpdateTime " + data);
            // An empty table ends the run without any request.
            if (data.size() == 0) {
                Logger.debug("There is no data to post from db");
                return;
            }
            EventUploader eventUploader = EventUploader.getInstance(context);
            String url = ShareUtils.getUploadUrl(context);
            Logger.debug("submitDataList ");
            // Each event becomes one JSON line with a trailing newline, so three events give three
            // lines ending in a newline.
            StringBuilder builder = new StringBuilder();
            for (QiniuEventData event : data) {
                builder.append(new Gson().toJson(event));
                builder.append("\n");
            }
            Logger.debug(builder.toString());
            // The event list goes along with the encoded payload; what happens to it after posting
            // is up to EventUploader.
            eventUploader.postData(url, data, ShareUtils.toPayload(builder.toString()));
        }
    };
    /**
     * Only message code 1001 triggers work, and each such message starts uploadTask on a newly
     * created cached pool.
     */
    public class UploadHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what == 1001) {
                ExecutorService threadPool = Executors.newCachedThreadPool();
                threadPool.execute(uploadTask);
            }
        }
    }

    public LogUploader(Context context) {
        this.context = context;
        // Stays null when the resource is missing, and that null becomes Logger.tag.
        String tagName = null;
        try {
            tagName = context.getResources().getString(ShareUtils.getStringResId(context, "qiuniu_log_tag_name"));
        } catch (Resources.NotFoundException e) {
        }
        boolean isDebug = false;
        try {
            // Only the exact string true turns on debug output; any other value or a missing
            // resource leaves it off.
            isDebug = "true".equals(context.getResources().getString(ShareUtils.getStringResId(context, "qiniu_log_stack_trace")));
        } catch (Resources.NotFoundException e) {
        }
        int level = 0;
        try {
            // A missing resource leaves level 0, but a present non-numeric value throws
            // NumberFormatException out of the constructor.
            level = Integer.parseInt(context.getResources().getString(ShareUtils.getStringResId(context, "qiniu_log_level")));
        } catch (Resources.NotFoundException e) {
        }
        // These Logger fields are static, so the most recently constructed instance sets them for
        // everyone.
        Logger.debugEnabled = isDebug;
        Logger.level = level;
        Logger.tag = tagName;
        ExecutorService threadPool = Executors.newCachedThreadPool();
        threadPool.execute(uploadTask);

        // Runs the upload once more a minute after start.
        UploadHandler handler = new UploadHandler();
        // The no-argument Handler binds to the constructing thread's Looper, so that thread must
        // have one; 60000 ms is one minute.
        handler.sendEmptyMessageDelayed(1001, 60000L);
    }

    /**
     * Posts one event straight away without writing it to the database; an empty or malformed
     * upload URL logs an error and drops the event.
     */
    public final void track(QiniuEventData data) {

        Logger.debug(String.format("Track qiNiuData : < %s >", data.toString()));
        String url = ShareUtils.getUploadUrl(context);

        if (TextUtils.isEmpty(url)) {
            Logger.error("Url can not be found in the config xml");
            return;
        }

        // Accepts http or https, one or more dot-separated host labels of word characters or
        // hyphens, and an optional path starting with a slash; matches() requires the whole string
        // to fit.
        Pattern urlPattern = Pattern.compile("http(s)?://([\\w-]+\\.)+[\\w-]+(/[\\w- ./?%&=]*)?");

        if (!urlPattern.matcher(url).matches()) {
            Logger.error("There is a illegal url in the config xml , illegal url :" + url);
            return;
        }

        EventUploader eventUploader = EventUploader.getInstance(context);
        Object[] args = {"url:" + url};
        // Logs the target URL at level 1 under the shared tag before posting.
        Logger.log(1, Logger.tag, args);
        eventUploader.postData(url, data, ShareUtils.toPayload(new Gson().toJson(data)));
    }
}
