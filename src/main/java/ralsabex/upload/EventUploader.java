/*
 * Posts event payloads with OkHttp and keeps the local table in step with the outcome. postData
 * tags each request with the event or event list it carries. When the response body is empty or
 * the text null, the matching rows are deleted by time. On any other body, or on a network
 * failure, saveUnsentRecords writes the events back to the table. Every database step locks the
 * EventDao singleton and pairs one acquire with one release on DatabaseManager.
 */
package ralsabex.upload;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import app.devicecode.HostInterceptor;

import ralsabex.db.DatabaseManager;
import ralsabex.db.EventDao;
import ralsabex.model.QiniuEventData;
import ralsabex.trace.Logger;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;

public class EventUploader {

    /**
     * Double-checked singleton; volatile lets other threads see a fully built instance. The first
     * caller's context is the one kept.
     */
    @SuppressLint("StaticFieldLeak")
    public static volatile EventUploader instance;
    public Context context;
    public OkHttpClient client;


    @SuppressLint("NewApi")
    public EventUploader(Context context) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // HostInterceptor runs on every request sent through this client.
        builder.addInterceptor(new HostInterceptor());
        client = builder.build();
        this.context=context;
    }

    public static EventUploader getInstance(Context context) {
        if (instance == null) {
            synchronized (EventUploader.class) {
                if (instance == null) {
                    instance = new EventUploader(context);
                }
            }
        }
        return instance;
    }


    /**
     * bytes become the body unchanged: the gzip and JSON headers describe them, but nothing here
     * compresses or encodes. data should be a QiniuEventData or a List of them, since only those
     * tag types are deleted or saved later.
     */
    public final void postData(String url, Object data, byte[] bytes) {
        RequestBody requestBody = RequestBody.create(null, bytes);
        Request.Builder reqBuilder = new Request.Builder();
        reqBuilder.url(url);
        reqBuilder.method("POST", requestBody);
        reqBuilder.header("Content-Encoding", "gzip");
        reqBuilder.header("Content-Type", "application/json");
        reqBuilder.header("User-Agent", "RalsaBex-Okhttp");
        reqBuilder.header("OsPlatform", "android");
        // Stored under Object.class, the key that Request.tag() with no argument reads, which is
        // how the callbacks recover data.
        reqBuilder.tag(Object.class, data);
        Request request = reqBuilder.build();
        Call call = client.newCall(request);
        Callback callback = new Callback() {
            @Override
            public void onResponse(Call call, Response response){
                InputStream is = response.body().byteStream();
                BufferedReader reader = new BufferedReader(new InputStreamReader(is));
                StringBuilder sb = new StringBuilder();
                try {
                    // Lines are joined without separators, so a body of one empty line gives an
                    // empty string, which counts as success.
                    for (String temp; (temp = reader.readLine()) != null; sb.append(temp));
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    try {
                        is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                String resultString = sb.toString();
                // Empty or the text null is handled as success; anything else, such as an error
                // JSON, is treated as not sent.
                if (TextUtils.isEmpty(resultString) || "null".equals(resultString)) {
                    Logger.debug("postData success ");
                    // 发送成功，按time从数据库删除已发送的事件
                    Object tag = call.request().tag();
                    if (tag instanceof QiniuEventData) {
                        QiniuEventData qiniuEventData = (QiniuEventData) tag;
                        if (qiniuEventData != null) {
                            // Locks the EventDao singleton, the same monitor saveUnsentRecords
                            // uses, so deletes and re-inserts do not interleave.
                            synchronized (EventDao.getInstance(context)) {
                                // Deletes at most one row because time is the primary key; an
                                // event that was never stored deletes 0.
                                int delete = DatabaseManager.getInstance().acquire()
                                        .delete("qiniueventdata", "time=?",
                                                new String[]{String.valueOf(qiniuEventData.time)});
                                DatabaseManager.getInstance().release();
                                Logger.debug("delete " + delete);
                            }
                        }
                    } else if (tag instanceof List) {
                        List<QiniuEventData> qiniuEventDataList = (List<QiniuEventData>) tag;
                        // One acquire covers the whole list, and the count drops back on the
                        // release after the loop.
                        synchronized (EventDao.getInstance(context)) {
                            SQLiteDatabase database = DatabaseManager.getInstance().acquire();
                            for (QiniuEventData qiniuEventData : qiniuEventDataList) {
                                Logger.debug("delete " + database.delete("qiniueventdata", "time=?",
                                        new String[]{String.valueOf(qiniuEventData.time)}));
                            }
                            DatabaseManager.getInstance().release();
                        }
                    }
                } else {
                    Logger.debug("resultString ： "+resultString);
                    // Re-saves the tagged events. An event whose time is already in the table is
                    // rejected by insert and logged.
                    saveUnsentRecords(EventUploader.this, call);
                }
            }

            @Override
            public void onFailure(Call call, IOException e){
                Logger.debug("onFailure : IOException-" + e.getLocalizedMessage());
                // Network failures also re-save the tagged events, so they stay in the table.
                saveUnsentRecords(EventUploader.this, call);
            }
        };
        call.enqueue(callback);
    }

    /**
     * 将请求tag中的事件保存到数据库
     *
     * @param call
     */
    public static void saveUnsentRecords(EventUploader eventUploader, Call call) {
        Request request = call.request();
        // Tags other than a QiniuEventData or a List are ignored, so nothing is saved for them.
        if (request.tag() instanceof QiniuEventData) {
            QiniuEventData qiniuEventData = (QiniuEventData) request.tag();
            if (qiniuEventData != null){
                // Calling EventDao.getInstance first also sets up DatabaseManager, so the
                // getInstance calls inside do not throw.
                synchronized (EventDao.getInstance(eventUploader.context)) {
                    EventDao.getInstance(eventUploader.context).insert(qiniuEventData,
                            DatabaseManager.getInstance()
                                            .acquire());
                    DatabaseManager.getInstance().release();
                }
            }
        } else if (request.tag() instanceof List) {
            List<QiniuEventData> qiniuEventDataList = (List<QiniuEventData>) request.tag();
            synchronized (EventDao.getInstance(eventUploader.context)) {
                EventDao eventDao = EventDao.getInstance(eventUploader.context);
                SQLiteDatabase database = DatabaseManager.getInstance()
                        .acquire();
                // Each insert is independent: a duplicate time in the list drops only that
                // element, and the rest are still written.
                for (QiniuEventData qiniuEventData : qiniuEventDataList) {
                    eventDao.insert(qiniuEventData, database);
                }
                DatabaseManager.getInstance().release();
            }
        }
    }
}
