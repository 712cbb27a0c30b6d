/*
 * Builds a Retrofit client with 30-second timeouts and a HostInterceptor, and exposes one
 * streaming GET that takes its URL per call. saveToDisk copies a response body into the app's
 * external files directory, falling back to the internal files directory when external storage is
 * unavailable. A file of the same name is replaced. saveToDisk blocks, so it runs on a worker
 * thread (WallpaperDownloadCallback starts one). Progress and success are posted through
 * f_2.chooserActivity.runOnUiThread, which needs that activity to be set, while failures reach the
 * callback directly on the worker thread.
 */
package app.download.core;

import android.content.Context;
import android.util.Log;

import app.choose.adapter.DownloadCallback;
import app.choose.adapter.DownloadSuccessTask;
import app.choose.adapter.ProgressUpdater;
import app.devicecode.HostInterceptor;

import f.h.b.f_2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * Streams files through Retrofit into app storage and posts progress to f_2.chooserActivity's UI
 * thread.
 */
public class WallpaperDownloadService {

    public OkHttpClient client;
    public WallpaperApi api;

    public interface WallpaperApi {
        @GET
        @Streaming
        Call<ResponseBody> fetchFile(@Url String serverAndPath);
    }

    public WallpaperDownloadService() {
        this.client = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(new HostInterceptor())
                .build();


        Retrofit.Builder retrofitbuilder = new Retrofit.Builder();
        retrofitbuilder.client(client);
        // Relative paths passed to fetchFile resolve against this base; the trailing slash keeps
        // its last segment in the result.
        retrofitbuilder.baseUrl("https://cms-static.example/upload/common_cms/");
        api = retrofitbuilder.build().create(WallpaperApi.class);
    }

    void saveToDisk(Response<ResponseBody> response, String filename, DownloadCallback callback, Context context) {
        // Retrofit returns a null body for non-2xx responses, so server errors also end up in this
        // branch.
        if (response.body() == null) {
            Log.d("WallpaperDownloadManger", "Response is null");
            callback.onDownloadFailed();
        } else {
            InputStream inputStream = null;
            OutputStream outputStream = null;
            inputStream = response.body().byteStream();
            long filesize = response.body().contentLength();

            try {
                File dir = context.getExternalFilesDir(null);
                if (dir == null) {
                    dir = context.getFilesDir();
                }
                File file = new File(dir, filename);
                if (file.exists()) {
                    file.delete();
                }

                outputStream = new FileOutputStream(file);
                byte[] data = new byte[512];
                int count;
                long progress = 0L;
                // Reads 512-byte chunks and posts a progress update after every chunk when the
                // server gave the length (-1 when it streams the file, 0 for an empty one).
                while ((count = inputStream.read(data)) != -1) {
                    outputStream.write(data, 0, count);
                    progress += count;
                    // Progress and completion are delivered on the UI thread
                    if (filesize > 0) {
                        // The long multiply comes before the division so small fractions don't
                        // floor to 0. For example, 3,072 of 10,000 bytes gives 307,200 / 10,000 =
                        // 30. One Runnable is posted per 512-byte chunk, so a 10 MB file queues
                        // about 20,000 UI updates.
                        f_2.chooserActivity.runOnUiThread(new ProgressUpdater(callback, (int) (progress * 100 / filesize)));
                    }
                }
                // The whole file has been read (a short body throws instead), so success is
                // posted once the stream ends.
                f_2.chooserActivity.runOnUiThread(new DownloadSuccessTask(callback, file.getAbsolutePath()));
            } catch (IOException e) {
                Log.d("WallpaperDownloadManger", "Write file failed");
                // Unlike progress and success, failure is reported on the worker thread. Whatever
                // was written so far stays on disk.
                callback.onDownloadFailed();
                e.printStackTrace();
            } finally {
                // Runs for both outcomes. Each close has its own try, so an error closing the
                // output still lets the input close.
                try {
                    if (outputStream != null) {
                        outputStream.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                try {
                    if (inputStream != null) {
                        inputStream.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
